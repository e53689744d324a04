package app.screen;

import data.HelpTable;
import data.Record;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import stage.Club;
import stage.Event;
import stage.League;
import stage.Sponsor;
import stage.StageInfo;
import stage.Team;

import java.util.Vector;

/**
 * The static tables here are shared by every instance, while the instance fields hold per-screen
 * state. All constructors pass 4 to the BaseScreen constructor.
 */
public final class ManagementScreen extends BaseScreen {

    /**
     * Because this field is static, a message stored by one instance is visible to all instances.
     */
    private static String lastMessage;
    /** Two values for each of the 83 table entries. */
    private static final int[][] sizeTable = {
            /*  0 */ {0, 0},
            /*  1 */ {0, 2},
            /*  2 */ {0, 2},
            /*  3 */ {3, 2},
            /*  4 */ {0, 2},
            /*  5 */ {0, 2},
            /*  6 */ {0, 2},
            /*  7 */ {0, 2},
            /*  8 */ {0, 2},
            /*  9 */ {0, 2},
            /* 10 */ {0, 2},
            /* 11 */ {0, 2},
            /* 12 */ {5, 2},
            /* 13 */ {0, 0},
            /* 14 */ {0, 2},
            /* 15 */ {0, 2},
            /* 16 */ {0, 2},
            /* 17 */ {0, 2},
            /* 18 */ {0, 2},
            /* 19 */ {0, 0},
            /* 20 */ {0, 0},
            /* 21 */ {0, 2},
            /* 22 */ {0, 2},
            /* 23 */ {0, 2},
            /* 24 */ {0, 0},
            /* 25 */ {0, 0},
            /* 26 */ {0, 2},
            /* 27 */ {8, 2},
            /* 28 */ {8, 2},
            /* 29 */ {8, 2},
            /* 30 */ {8, 2},
            /* 31 */ {0, 2},
            /* 32 */ {0, 2},
            /* 33 */ {0, 2},
            /* 34 */ {0, 2},
            /* 35 */ {0, 2},
            /* 36 */ {0, 2},
            /* 37 */ {0, 0},
            /* 38 */ {0, 0},
            /* 39 */ {0, 2},
            /* 40 */ {0, 2},
            /* 41 */ {0, 0},
            /* 42 */ {0, 2},
            /* 43 */ {0, 2},
            /* 44 */ {0, 0},
            /* 45 */ {7, 2},
            /* 46 */ {0, 2},
            /* 47 */ {0, 2},
            /* 48 */ {0, 0},
            /* 49 */ {0, 0},
            /* 50 */ {0, 2},
            /* 51 */ {0, 2},
            /* 52 */ {0, 0},
            /* 53 */ {0, 2},
            /* 54 */ {0, 2},
            /* 55 */ {0, 0},
            /* 56 */ {0, 0},
            /* 57 */ {0, 2},
            /* 58 */ {0, 2},
            /* 59 */ {0, 2},
            /* 60 */ {0, 2},
            /* 61 */ {0, 2},
            /* 62 */ {0, 2},
            /* 63 */ {0, 2},
            /* 64 */ {0, 0},
            /* 65 */ {10, 2},
            /* 66 */ {0, 2},
            /* 67 */ {0, 2},
            /* 68 */ {0, 2},
            /* 69 */ {0, 0},
            /* 70 */ {0, 0},
            /* 71 */ {0, 2},
            /* 72 */ {0, 0},
            /* 73 */ {0, 0},
            /* 74 */ {0, 2},
            /* 75 */ {0, 0},
            /* 76 */ {0, 0},
            /* 77 */ {0, 2},
            /* 78 */ {0, 0},
            /* 79 */ {0, 0},
            /* 80 */ {0, 0},
            /* 81 */ {0, 2},
            /* 82 */ {6, 2},
    };
    /** Menu and command labels. */
    private static final String[] labels = {"\u6bd4\u8d5b", "\u7279\u522b\u8bad\u7ec3", "\u7403\u961f\u7ecf\u8425",
            "\u7403\u961f\u7f16\u5236", "\u67e5\u770b\u4fe1\u606f", "\u7cfb\u7edf\u8bbe\u7f6e",
            "\u8054\u8d5b\u6218", "\u8868\u6f14\u8d5b", "\u5956\u676f\u8d5b", "\u5f03\u6743",
            "(test)\u4e0b\u6b21\u5bf9\u6218", "\u4f5c\u6218\u8bbe\u7f6e", "\u83b7\u5f97\u9009\u624b",
            "\u76d1\u7763\u60c5\u62a5", "\u5730\u57df\u6d3b\u52a8", "\u8bbe\u65bd\u5f3a\u5316",
            "\u8d5e\u52a9\u5546", "\u961f\u4f0d\u4fe1\u606f", "\u961f\u4f0d\u5386\u53f2",
            "\u6536\u652f\u4fe1\u606f", "\u4fdd\u5b58", "\u8bbe\u7f6e", "\u6e38\u620f\u65b9\u6cd5",
            "\u9ad8\u5206\u699c", "\u6e38\u620f\u7ed3\u675f", "\u65f6\u95f4\u5230", "\u7ee7\u7eed\u6e38\u620f",
            "\u91cd\u65b0\u5f00\u59cb", "\u5220\u9664", "\u8fd4\u56de\u6807\u9898"};
    public static final int TAB_FIRST = Graphics.rgb(247, 253, 247);
    public static final int PAINT_DIM = Graphics.rgb(44, 54, 105);
    public static final int ICON_COLOR = Graphics.rgb(92, 51, 31);
    private static int colorPeach = Graphics.rgb(255, 227, 217);
    public static final int COLOR_ORANGE = Graphics.rgb(255, 100, 25);
    public static final int PAINT_NEGATIVE = Graphics.rgb(0, 100, 255);
    public static final int COLOR_AMBER = Graphics.rgb(255, 187, 76);
    private static int colorGray = Graphics.rgb(156, 155, 155);
    private static String[] rankNames = {"", "\u94dc", "\u94f6", "\u91d1", "\u767d\u91d1"};
    private static final int[] rankSpacing = {12, 40, 66, 76};
    private static final int[] rowSpacing = {12, 22, 48};
    private static int[] columnOffsets2 = {12, 16, 24, 40};
    /**
     * Java runs static initializers in textual order, so columnOffsets2 must stay declared above
     * this line. With columnOffsets2[3] = 40 this yields {10, 50, 90, 130, 140}.
     */
    private static int[] tabOffsets = {10, columnOffsets2[3] + 10, columnOffsets2[3] * 2 + 10,
            columnOffsets2[3] * 3 + 10, columnOffsets2[3] * 3 + 20};
    /**
     * This depends on tabOffsets, rankSpacing and rowSpacing being initialized above it, so keep
     * them declared earlier. With tabOffsets[4] = 140, rankSpacing[3] = 76 and rowSpacing[2] = 48
     * this yields {10, 150, 155, 175, 180, 256, 304}.
     */
    private static int[] panelOffsets = {10, tabOffsets[4] + 10, tabOffsets[4] + 15, tabOffsets[4] + 35,
            tabOffsets[4] + 40, tabOffsets[4] + 40 + rankSpacing[3],
            tabOffsets[4] + 40 + rankSpacing[3] + rowSpacing[2]};
    private static int[] columnXs = {0, 0, 10, 60, 70, 130, 170};
    private static final int[] barBounds = {7, 13, 25};
    private static final int[] barThresholds = {5, 25};
    private static int[] buttonXs = {5, 130, 145, 150, 170, 175};
    private static int[] listXs = {5, 109, 119, 131, 141};
    private static int[] columnOffsets = {5, 29, 44, 74, 84, 96};
    private static int[] columnOffsets3 = {5, 55, 60, 72};
    private static int[] matchThresholds = {60, 75, 95, 115};
    /** Settings entries, their value labels, keys, toggles and value ranges. */
    private static String[] optionLabels = {"\u753b\u9762", "\u901f\u5ea6", "BGM", "\u97f3\u6548",
            "\u753b\u9762\u65cb\u8f6c"};
    /**
     * This array is indexed in parallel with optionLabels. Entries 2 and 3 are empty arrays, so
     * any code reading a value label for those options must not index into them.
     */
    private static String[][] optionValueLabels = {{"\u753b\u9762\u4f18\u5148", "\u901f\u5ea6\u4f18\u5148"},
            {"\u9ad8\u901f", "\u666e\u901a"}, new String[0], new String[0], {"\u81ea\u52a8", "\u56fa\u5b9a"}};
    /**
     * Each key is a small integer shifted left by 16 bits, for example 393216 = 6 << 16 and 720896
     * = 11 << 16. Keep them in the same index order as optionLabels.
     */
    private static int[] optionKeys = {393216, 458752, 524288, 589824, 720896};
    private static boolean[] optionToggles = {true, true, false, false, false, false};
    /**
     * These ranges line up with optionLabels by index. Entries with range 2 match the two value
     * labels given for them, and the entries with range 6 are the ones whose label arrays are
     * empty.
     */
    private static int[] optionRanges = {2, 2, 6, 6, 2};
    private static int defaultSpacing = 12;
    private static int[] rankThresholds = {3, 6, 9, 12};
    private static final int[] limits2 = {60, 60, 90};
    private static final int[] gridColumns = {8, 20, 8};
    private static final int[] gridRows = {8, 6, 8};
    private static final int[] positionSpans = {12, 35, 8};
    private static final int[] positionWeights = {4, 1, 2};
    public static final String[] directionLabels = {"\u7eb5", "\u6a2a", "\u659c"};
    private static final String[] colorNames = {"\u7eff\u8272", "\u7ea2\u8272", "\u7c89\u8272", "\u9ec4\u8272",
            "\u7d2b\u8272", "\u6d45\u84dd", "\u84dd\u8272", "\u9ed1\u8272", "\u767d\u8272"};
    private static final String[] abilityDescriptions = {"\u2026\u5c04\u95e8\u6210\u529f\u7387\u30fb\u4f20\u7403\u529b\u5ea6",
            "\u2026\u5954\u8dd1\u901f\u5ea6", "\u2026\u591a\u573a\u5730\u51c6\u786e\u5ea6",
            "\u2026\u4e0d\u6613\u8dcc\u5012", "\u2026\u5b88\u95e8\u5458\u80fd\u529b"};
    private static final String[] positionHints = {"\u6839\u636e\u9009\u624b\u80fd\u529b\u5c06\u4f1a\u88ab\u5206\u4e3a",
            "<co=FF1800>FEDCBA\u51e0\u4e2a\u7b49\u7ea7</co>\u7684\u4f4d\u7f6e\u3002",
            "<co=0A44FF>A\u7ea7</co>\u9644\u8fd1\u7684\u4f4d\u7f6e",
            "\u6bd4\u8f83\u5bb9\u6613\u53d1\u6325\u5b9e\u529b\u3002",
            "<co=0FA5FB>\u8bf7\u53c2\u8003\u8bbe\u7f6e\u7403\u5458\u4f4d\u7f6e\u3002</co>"};
    /**
     * These three fields are static, so the saved selection, page and scroll are shared by every
     * instance and outlive any single screen.
     */
    private static int savedSelection = 0;
    private static int savedPage = 0;
    private static int savedScroll = 0;
    /** Button hit boxes: {x, y, width, height}. */
    public static final int[][] buttonBounds = {{-20, -20, 40, 40}, {-20, -20, 40, 40}};
    private static int[] durations = {1500, 1000, 1000, 1500};
    private static int[] offsets = new int[3];
    /**
     * This 10 by 10 grid is static and starts as all zeros, so all instances read and write the
     * same cells.
     */
    private static int[][] cellGrid = new int[10][10];
    private static int[] clearTargets = {75, 75, 45, 45, 65, 45, 65, 9999};
    private int state;
    private Record record;
    private int selection;
    private int offsetX;
    private int offsetY;
    private int subIndex;
    private String caption;
    private Image image;
    private int[][] table;
    private String[] lines;
    private int lineCount;
    private String title;
    private String[] itemNames;
    private int itemCount;
    private int totalPages;
    private Vector entries;
    private Vector pendingEntries;
    private Event event;
    private League league;
    private Team team;
    private Sponsor sponsor;
    private int cursorX;
    private int cursorY;
    private int[][] activeSlots;
    private HelpTable[] tables;
    private int[][] cells;
    private int[] limits;
    private int[] selections;
    private int progress;
    private ManagementScreen parentScreen;
    private ManagementScreen childScreen;
    private String message;
    private int dialogMode;
    private int[] selectableSteps;
    private String[] names;
    private int drawX;
    private int drawY;
    private long startTime;
    private long lastTime;
    private int[][] rowValues;
    private int[][] columnValues;
    private int rowCount;
    private int touchX;
    private int touchY;
    public int posX;
    public int posY;
    public int kind;
    public Club club;
    public StageInfo stageInfo;
    public int value;
    public int maxValue;
    private String heading = "";
    private final int[] stepCosts = {13, 11, 10, 9, 7, 6, 5, 4, 3, 2, 1, 0, 0, 0, 0, 0,
            1, 1, 2, 3, 3, 2, 2, 1, 1, 0, 0};
    private final int[] weightTable = {0, 0, 1, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6, 7, 7, 6, 5, 4, 3, 2, 1, 1, 1, 2, 3};
    /**
     * Both indices start at -1, a value no array index can take, so they begin with nothing
     * hovered or active.
     */
    private int hoverIndex = -1;
    public int activeIndex = -1;
    private final int borderColor = Graphics.rgb(30, 30, 30);
    private final int highlightColor = Graphics.rgb(204, 220, 228);
    private final int[] insets = {5, 17};
    /** Unit steps: up, right, down, left. */
    private int[][] bands = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};
    private int animFrames = 0;
    private HelpTable rng = new HelpTable();
    private final int fontSize = 14;
    private final int gap = 6;
    private int animTick = 0;
    private boolean active = true;
    public int screenId;
    private int phase;
    public int mode;
    private int scrollX;
    private int scrollY;

    /**
     * Every field not set here keeps its Java default, so screenId, phase and mode are all 0.
     */
    public ManagementScreen() {
        super(4);
    }

    /**
     * This constructor fixes screenId to 33 and stores the given mode, with phase starting at 0.
     */
    public ManagementScreen(int mode) {
        super(4);
        screenId = 33;
        phase = 0;
        this.mode = mode;
    }

    /**
     * This constructor differs from the others by starting animFrames at 200 instead of 0. The
     * mode field keeps its default of 0.
     */
    public ManagementScreen(int screenId, byte flag) {
        super(4);
        this.screenId = screenId;
        phase = 0;
        animFrames = 200;
    }
}
