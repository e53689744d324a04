package app.screen;

import soccer.HelpTable;
import core.GameState;
import core.Timer;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.TextBox;
import stage.Athlete;
import stage.Event;
import stage.ModeCheckA;
import stage.Sponsor;
import stage.StageInfo;
import stage.ModeCheckL;
import app.effects.GameCanvas;
import core.MathUtil;
import soccer.ScoreTable;
import ralrarex.android.ui.Image;
import ralrarex.android.ui.Sprite;
import ralrarex.android.util.TextUtil;
import stage.ClubInfo;
import ralrarex.android.touch.TouchArea;
import stage.Formation;
import stage.ItemFlagCheck;
import stage.Facility;
import match.ColorTable;
import stage.Coach;
import game.TeamData;
import stage.MapChipMain;
import stage.FanBonus;
import ralrarex.android.util.BitFlags;
import ralrarex.android.util.Platform;
import soccer.CharTable;
import c.InputTable;
import ralrarex.android.ui.Viewport;
import ralrarex.android.frame.Screen;
import ralrarex.android.ui.Font;
import ralrarex.android.input.TouchEvent;

import java.util.Vector;

/**
 * The static tables here are shared by every instance, while the instance fields hold per-screen
 * state. All constructors pass 4 to the BaseScreen constructor.
 * <p>
 * Menu screen showing a pop-up list of selectable rows.
 * <p>
 * items holds Event, Athlete or Sponsor objects depending on the mode. selectedIndex is either an
 * index into items or 0 or 1 to pick one of the two dialog buttons.
 * <p>
 * Paints the panel for the negotiation, tournament, facility and confirmation views.
 * <p>
 * Draws the management windows; screenMode picks which one. 64 is the facility upgrade result, 65
 * facility info, 66 facility removal, 67 club summary, 68 ticket price, 69 screen wipe, 71 new
 * team entry, 72 player release, 74 income and expense, 75/76 fades, 77 club history, and 78/79
 * the squad and matchup views.
 * <p>
 * A single screen class that renders many dialog and overlay kinds, chosen by screenMode.
 * <p>
 * A management screen whose contents and behaviour are chosen by screenMode when it is entered.
 * <p>
 * A sub-screen whose behaviour depends on screenMode. update() runs one frame, and any mode not listed
 * falls through to handleInput().
 */
public final class ManagementScreen extends BaseScreen {

    //	入場料に対する評価。
    /**
     * Because this field is static, a message stored by one instance is visible to all instances.
     * <p>
     * ticketPriceHint is static and shared by every instance. It is only recomputed when the price changes.
     */
    private static String ticketPriceHint;
    /** Two values for each of the 83 table entries. */
    private static final int[][] indexPairs = {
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
    /**
     * Menu and command labels.
     * <p>
     * Row labels, indexed by row id.
     */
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
    //	施設説明パネルの文字色。
    public static final int ICON_COLOR = Graphics.rgb(92, 51, 31);
    private static int colorPeach = Graphics.rgb(255, 227, 217);
    public static final int PAINT_NEGATIVE = Graphics.rgb(255, 100, 25);
    public static final int PAINT_TITLE = Graphics.rgb(0, 100, 255);
    public static final int colorHighlight = Graphics.rgb(255, 187, 76);
    private static int colorGray = Graphics.rgb(156, 155, 155);
    private static String[] rankNames = {"", "\u94dc", "\u94f6", "\u91d1", "\u767d\u91d1"};
    private static final int[] rankSpacing = {12, 40, 66, 76};
    private static final int[] rowSpacing = {12, 22, 48};
    private static int[] tabSpacing = {12, 16, 24, 40};
    /**
     * Java runs static initializers in textual order, so tabSpacing must stay declared above
     * this line. With tabSpacing[3] = 40 this yields {10, 50, 90, 130, 140}.
     */
    private static int[] tabOffsets = {10, tabSpacing[3] + 10, tabSpacing[3] * 2 + 10,
            tabSpacing[3] * 3 + 10, tabSpacing[3] * 3 + 20};
    /**
     * This depends on tabOffsets, rankSpacing and rowSpacing being initialized above it, so keep
     * them declared earlier. With tabOffsets[4] = 140, rankSpacing[3] = 76 and rowSpacing[2] = 48
     * this yields {10, 150, 155, 175, 180, 256, 304}.
     */
    private static int[] panelOffsets = {10, tabOffsets[4] + 10, tabOffsets[4] + 15, tabOffsets[4] + 35,
            tabOffsets[4] + 40, tabOffsets[4] + 40 + rankSpacing[3],
            tabOffsets[4] + 40 + rankSpacing[3] + rowSpacing[2]};
    private static int[] eventResultTimes = {0, 0, 10, 60, 70, 130, 170};
    //	25フレーム周期内のタイミング。
    /**
     * The step window within each 25-frame column over which the gained digits slide in.
     */
    private static final int[] beatOffsets = {7, 13, 25};
    /**
     * The step within each 25-frame column from which the stat label box appears.
     */
    private static final int[] barThresholds = {5, 25};
    // frame marks of the training animation
    private static int[] barBounds = {5, 130, 145, 150, 170, 175};
    // frame marks of the sponsor negotiation animation
    private static int[] negotiationTimes = {5, 109, 119, 131, 141};
    private static int[] columnOffsets = {5, 29, 44, 74, 84, 96};
    private static int[] gridOffsets = {5, 55, 60, 72};
    private static int[] ceremonyTimes = {60, 75, 95, 115};
    /** Settings entries, their value labels, keys, toggles and value ranges. */
    private static String[] optionLabels = {"\u753b\u9762", "\u901f\u5ea6", "BGM", "\u97f3\u6548",
            "\u753b\u9762\u65cb\u8f6c"};
    /**
     * This array is indexed in parallel with optionLabels. Entries 2 and 3 are empty arrays, so
     * any code reading a value label for those options must not index into them.
     */
    private static String[][] SETTINGS_VALUES = {{"\u753b\u9762\u4f18\u5148", "\u901f\u5ea6\u4f18\u5148"},
            {"\u9ad8\u901f", "\u666e\u901a"}, new String[0], new String[0], {"\u81ea\u52a8", "\u56fa\u5b9a"}};
    /**
     * Each key is a small integer shifted left by 16 bits, for example 393216 = 6 << 16 and 720896
     * = 11 << 16. Keep them in the same index order as optionLabels.
     */
    private static int[] SETTINGS_INTENTS = {393216, 458752, 524288, 589824, 720896};
    private static boolean[] optionToggles = {true, true, false, false, false, false};
    /**
     * These ranges line up with optionLabels by index. Entries with range 2 match the two value
     * labels given for them, and the entries with range 6 are the ones whose label arrays are
     * empty.
     */
    private static int[] optionRanges = {2, 2, 6, 6, 2};
    private static int defaultSpacing = 12;
    private static int[] rankThresholds = {3, 6, 9, 12};
    private static final int[] captionFrames = {60, 60, 90};
    private static final int[] gridColumns = {8, 20, 8};
    private static final int[] gridRows = {8, 6, 8};
    private static final int[] positionSpans = {12, 35, 8};
    private static final int[] positionWeights = {4, 1, 2};
    public static final String[] sceneNames = {"\u7eb5", "\u6a2a", "\u659c"};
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
     * State of the ball demo on the last help page: the shot type (1 = lob), the lob's launch
     * speed and the frame counter. They are static, so they are shared by every instance.
     */
    private static int demoShotType = 0;
    private static int demoLaunchSpeed = 0;
    private static int demoTick = 0;
    /**
     * Button hit boxes: {x, y, width, height}.
     * <p>
     * Rows 0 and 1 are offsets added to each two-button rectangle in the hire, tournament and
     * confirmation views.
     */
    public static final int[][] buttonBounds = {{-20, -20, 40, 40}, {-20, -20, 40, 40}};
    private static int[] prizeAmounts = {1500, 1000, 1000, 1500};
    /** Shared output of {@link #setSlotState(int, int)}: animation kind, vertical offset, frame. */
    private static int[] slotState = new int[3];
    /**
     * This 10 by 10 grid is static and starts as all zeros, so all instances read and write the
     * same cells.
     * <p>
     * Each result row holds: [0] the step count of its animation, [1] the shown value, [2] the
     * limit or carry threshold, [3] the level, [4] the level cap, [5] the limit mode, [6] the
     * total gain spread over the steps, and [9] the change drawn beside the row.
     */
    private static int[][] gridBuffer = new int[10][10];
    private static int[] clearTargets = {75, 75, 45, 45, 65, 45, 65, 9999};
    /** 当前绘制阶段号，paint 出错时用于诊断 */
    private int drawStage;
    private GameState session;
    //	スクロールオフセット。
    private int scrollOffset;
    private int cursorX;
    //	処理経過フレーム数。
    private int progress;
    private int starFrame;
    private String rosterName;
    //	ウィンドウパネルイメージ。
    private TextBox panel;
    //	選択肢配列。
    /** Row entries; element 0 of each is the row id. */
    private int[][] entries;
    private String[] options;
    private int optionCount;
    private String detailText;
    private String[] itemNames;
    private int lineIndex;
    private int itemCount;
    private Vector items;
    private Vector cupMatchData;
    private StageInfo resourceLoader;
    private Sponsor building;
    private ModeCheckL negotiation;
    private ModeCheckA animator;
    private int pageWidth;
    private int pageHeight;
    private int[][] activeSlots;
    private HelpTable[] buttons;
    private int[][] levelTable;
    private int[] limits;
    private int[] cooldowns;
    //	ページ位置。
    private int pageIndex;
    //	確認メニュー。
    private ManagementScreen confirmDialog;
    //	子画面。
    private ManagementScreen childScreen;
    //	キャプション。
    private String caption;
    private int level;
    private int[] eventTypes;
    private String[] eventTexts;
    private int lastState;
    private int saveStep;
    private long currentScore;
    private long bestScore;
    private int[][] pairA;
    private int[][] fireworkOrder;
    private int slotCount;
    private int clearStep;
    private int clearIndex;
    public int choiceType;
    //	簡単なパラメータ。
    public int argument;
    public int delayFrames;
    public Event selectedEvent;
    public Athlete selectedAthlete;
    public int cursor;
    public int buildingIndex;
    private String hint = "";
    private int[] initialValues = {13, 11, 10, 9, 7, 6, 5, 4, 3, 2, 1, 0, 0, 0, 0, 0,
            1, 1, 2, 3, 3, 2, 2, 1, 1, 0, 0};
    private int[] curveTable = {0, 0, 1, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6, 7, 7, 6, 5, 4, 3, 2, 1, 1, 1, 2, 3};
    /**
     * Both indices start at -1, a value no array index can take, so they begin with nothing
     * hovered or active.
     */
    private int hoverIndex = -1;
    public int activeIndex = -1;
    private final int borderColor = Graphics.rgb(30, 30, 30);
    private final int highlightColor = Graphics.rgb(204, 220, 228);
    private int[] resultTimes = {5, 17};
    /**
     * Unit steps: up, right, down, left.
     * <p>
     * 四个方向的单位位移 { dx, dy }
     */
    private int[][] directions = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};
    private int animFrames = 0;
    private Timer timer = new Timer();
    private int cellSize = 14;
    private int cellMargin = 6;
    private int clearPhase = 0;
    private boolean active = true;
    /**
     * Selects which panel drawManagementPanel draws.
     */
    public int screenMode;
    //	選択位置。
    /**
     * Index of the highlighted row.
     * <p>
     * The meaning depends on screenMode: a slot or row in modes 45 and 52, a page-relative row in mode
     * 46, and an absolute list index in modes 51 and 53.
     */
    private int selectedIndex;
    public int backgroundStyle;
    private int drawX;
    private int drawY;

    /**
     * Every field not set here keeps its Java default, so screenMode, selectedIndex and backgroundStyle are all 0.
     */
    public ManagementScreen() {
        super(4);
    }

    /**
     * This constructor fixes screenMode to 33 and stores the given style, with selectedIndex starting at 0.
     */
    public ManagementScreen(int style) {
        super(4);
        screenMode = 33;
        selectedIndex = 0;
        this.backgroundStyle = style;
    }

    /**
     * This constructor differs from the others by starting animFrames at 200 instead of 0. The
     * backgroundStyle field keeps its default of 0.
     */
    public ManagementScreen(int screenMode, byte flag) {
        super(4);
        this.screenMode = screenMode;
        selectedIndex = 0;
        animFrames = 200;
    }

	public ManagementScreen(int screenMode, int x, int y) {
		super(4);
		// Unset indices, 11 to 15 and 25 to 26, stay 0.
		int[] values = new int[27];
		values[0] = 13;
		values[1] = 11;
		values[2] = 10;
		values[3] = 9;
		values[4] = 7;
		values[5] = 6;
		values[6] = 5;
		values[7] = 4;
		values[8] = 3;
		values[9] = 2;
		values[10] = 1;
		values[16] = 1;
		values[17] = 1;
		values[18] = 2;
		values[19] = 3;
		values[20] = 3;
		values[21] = 2;
		values[22] = 2;
		values[23] = 1;
		values[24] = 1;
		initialValues = values;
		int[] curve = new int[25];
		curve[2] = 1;
		curve[3] = 1;
		curve[4] = 2;
		curve[5] = 2;
		curve[6] = 3;
		curve[7] = 4;
		curve[8] = 4;
		curve[9] = 5;
		curve[10] = 5;
		curve[11] = 6;
		curve[12] = 6;
		curve[13] = 7;
		curve[14] = 7;
		curve[15] = 6;
		curve[16] = 5;
		curve[17] = 4;
		curve[18] = 3;
		curve[19] = 2;
		curve[20] = 1;
		curve[21] = 1;
		curve[22] = 1;
		curve[23] = 2;
		curve[24] = 3;
		curveTable = curve;
		// A value of -1 means no row and no highlight is selected.
		hoverIndex = -1;
		activeIndex = -1;
		resultTimes = new int[] { 5, 17 };
		// The order is up, right, down, left. The y axis grows downward, so up has dy = -1.
		int[][] dirs = new int[4][];
		int[] up = new int[2];
		up[1] = -1;
		dirs[0] = up;
		int[] right = new int[2];
		right[0] = 1;
		dirs[1] = right;
		int[] down = new int[2];
		down[1] = 1;
		dirs[2] = down;
		int[] left = new int[2];
		left[0] = -1;
		dirs[3] = left;
		directions = dirs;
		animFrames = 0;
		timer = new Timer();
		cellSize = 14;
		cellMargin = 6;
		clearPhase = 0;
		this.screenMode = screenMode;
		drawX = x;
		drawY = y;
		selectedIndex = 0;
		active = true;
	}

	public static ManagementScreen createSlot(int delayFrames)
	{
		ManagementScreen ui = new ManagementScreen(18, (byte) 0);
		ui.delayFrames = delayFrames;
		return ui;
	}

	/**
	 * 从选项表行创建选项弹窗。
	 *
	 * @param choiceIndex 选项索引
	 * @param key 替换参数(可空)
	 * @return 选项弹窗
	 */
	public static ManagementScreen fromTableRow(int choiceIndex, String key)
	{
		GameState state = GameState.getInstance();
		String def = game.GameState.dialogues[choiceIndex];
		// 格式: "type\targ\tlevel\titem1\titem2..."
		String[] fields = TextUtil.split(key != null ? TextUtil.format(def, key) : def, "\t", true, false);
		// The row needs at least 3 tab fields. Everything after the third becomes an item name.
		int type = Integer.parseInt(fields[0]);
		int arg = Integer.parseInt(fields[1]);
		// type 3 且参数为 -1 时使用默认数量
		int resolvedArg = arg == -1 && type == 3 ? state.defaultAmount : arg;
		ManagementScreen ui = new ManagementScreen();
		ui.caption = key;
		ui.screenMode = 0;
		ui.drawX = 0;
		ui.drawY = 0;
		ui.selectedIndex = 0;
		ui.choiceType = type;
		ui.argument = resolvedArg;
		ui.level = Integer.parseInt(fields[2]);
		ui.itemNames = new String[fields.length - 3];
		System.arraycopy(fields, 3, ui.itemNames, 0, fields.length - 3);
		ui.lineIndex = 0;
		ui.panel = new TextBox();
		ui.panel.setSize(172f, 60f);
		ui.panel.alignCenter();
		ui.panel.setColor(Graphics.rgb(37, 35, 54));
		ui.panel.setLines(4);
		// This needs at least one item, or itemNames[0] throws.
		ui.panel.setText(ui.itemNames[ui.lineIndex]);
		return ui;
	}

	/**
	 * 从文本字符串创建。
	 *
	 * @param options 说明文本
	 * @return Mode 1 屏幕
	 */
	public static ManagementScreen fromText(String options)
	{
		return fromPair(options, "");
	}

	public static ManagementScreen fromRecords(String data, String key, int row) {
		// Rows 49 to 52 substitute prizeAmounts[row - 49] with the unit suffix instead of key, so
		// prizeAmounts needs at least 4 entries. Every other row substitutes key.
		String[] records = TextUtil.split(row != 49 && row != 50 && row != 51 && row != 52
				? TextUtil.format(data, key)
				: TextUtil.format(data, formatAmount("<0>\u4e07\u5143", prizeAmounts[row - 49])), "\t", true, false);
		ManagementScreen ui = new ManagementScreen();
		ui.eventTypes = new int[records.length];
		ui.eventTexts = new String[records.length];
		for (int i = 0; i < records.length; i++) {
			// Each record must be "type&text". A record without "&" throws on pair[1], and a
			// non-numeric type throws NumberFormatException.
			String[] pair = TextUtil.split(records[i], "&", false, false);
			ui.eventTypes[i] = Integer.parseInt(pair[0]);
			ui.eventTexts[i] = pair[1];
		}
		ui.screenMode = 13;
		ui.drawX = 0;
		ui.drawY = 0;
		ui.selectedIndex = 0;
		return ui;
	}

	private static void computeStat(int row, int mode, int offset) {
		// Mode 3 keeps the raw base plus bonus, and other modes go through Event.scaleBy. Index 9
		// stores the result minus offset.
		int total = mode == 3
				? gridBuffer[row][1] + gridBuffer[row][6]
				: Event.scaleBy(gridBuffer[row][1] + gridBuffer[row][6], mode);
		gridBuffer[row][9] = total - offset;
	}

	/**
	 * 计算弹跳位移。
	 *
	 * @param frame 当前帧
	 * @param delay 停顿帧数
	 * @param speed 初速度参数
	 * @param duration 弹跳帧数
	 */
	private static void computeWave(int frame, int delay, int speed, int duration) {
		// The cycle is duration + delay frames, and offset starts delay/2 frames before zero. With
		// updateBounce's delay 6 and duration 14, the cycle is 20 frames and offset runs from -3 to
		// 16.
		int offset = frame % (duration + delay) - delay / 2;
		float start = MathUtil.velocity(speed, duration / 2);
		float step = MathUtil.gravity(speed, duration / 2);
		slotState[1] = (int) ((offset + 1) * (step * offset) / 2.0F + start * offset);
		// Positive results are clamped to 0, so slotState[1] is never above 0.
		if (slotState[1] > 0)
		{
			slotState[1] = 0;
		}
		// slotState[0] is 3 while slotState[1] is below 0 and 0 otherwise, so callers can key a second
		// effect to the bounce.
		if (slotState[1] < 0)
		{
			slotState[0] = 3;
		} else {
			slotState[0] = 0;
		}
	}

	private static void setStatRow(int row, int steps, int base, int limit, int bonus) {
		gridBuffer[row][0] = steps;
		gridBuffer[row][1] = base;
		gridBuffer[row][2] = limit;
		gridBuffer[row][6] = bonus;
		gridBuffer[row][5] = 0;
		// Index 7 holds base plus bonus capped at limit. Index 5 is cleared on every set.
		gridBuffer[row][7] = game.GameState.min(gridBuffer[row][1] + gridBuffer[row][6], gridBuffer[row][2]);
	}

	/**
	 * 绘制乘坐巴士的过场画面。
	 *
	 * @param g 绘图对象
	 * @param frame 动画帧
	 */
	public static void drawSquad(Graphics g, int frame) {
		GameCanvas canvas = GameCanvas.getInstance();
		// Alpha grows with frame, going from 0 to 180 as frame goes from 0 to 100.
		g.setColor(Graphics.rgba(0, 0, 0, MathUtil.lerp(frame, 0, 100, 0, 180, true)));
		// The origin is reset so the fill covers the whole canvas whatever translation is active,
		// then restored.
		int prevH = g.getOriginX();
		int prevI = g.getOriginY();
		g.setOrigin(0, 0);
		g.fillRect(0f, 0f, canvas.width(), canvas.height());
		g.setOrigin(prevH, prevI);
		GameContext data = GameContext.getInstance();
		GameState cs = GameState.getInstance();
		data.drawCaptionBox(g, 190, 106, -15, "乘坐巴士中", 7);
		data.drawPanel(g, 30, 84, 209, 155);
		g.setClip(32f, 91f, 175f, 72f);
		for (int i = 0; i < 3; i++) {
			g.drawImage(data.assets.images[184], i * 80 + 0, 97f);
		}
		g.resetClip();
		// This steps through walk frames 0 to 3, changing every 4 frames.
		int frameIndex = frame % 16 / 4;
		game.GameState.drawSpriteGrid(g, 165, 158, data.assets.sprites[46], data.assets.images[50], 1);
		g.setClip(32f, 74f, 179f, 126f);
		for (int i = 0; i < cs.squad.size(); i++) {
			Athlete p = cs.squad.elementAt(i);
			// Athletes enter from the left 15 px apart, moving 2 px per frame. Athlete 2 reaches x
			// = 25 at frame 15, and each is drawn only while x is between 25 and 165.
			int x = 25 - i * 15 + frame * 2;
			if (x >= 25 && x <= 165) {
				cs.setSprite(0, cs.teamEmblem, p.faceId, frameIndex, 1);
				cs.drawSprite(g, x, 162);
			}
		}
		g.resetClip();
	}

	public static void drawScore(Graphics g, int y, int value) {
		GameContext data = GameContext.getInstance();
		g.getFont().stringWidth("" + value);
		data.drawNumberPadded(g, 35, value, 84, y, 0, 1);
		game.GameState.drawSpriteGrid(g, 71, y, data.assets.sprites[35], data.assets.images[103], 16);
	}

	public static void drawValue(Graphics g, int x, int y, int value) {
		drawNumber(g, 35, x, y, value, 4);
	}

	private static void drawNumber(Graphics g, int numSprite, int x, int y, int value, int align) {
		GameContext data = GameContext.getInstance();
		// The width is scaled by 8/6 plus 10 px for the icon and gap. A string width of 12 gives
		// 16 + 10 = 26.
		int textWidth = g.getFont().stringWidth("" + value) * 8 / 6 + 8 + 2;
		// Align 1 puts the icon at x and the digits 10 px to its right. Align 2 centers on x.
		// Align 4 right-aligns the digits at x with the icon textWidth to the left. Any other
		// align draws nothing.
		if (align == 1) {
			// Negative values draw their magnitude with sheet 91 and a different icon.
			if (value >= 0) {
				data.drawNumber(g, numSprite, value, x + 10, y, 1);
				game.GameState.drawSpriteGrid(g, x, y, data.assets.sprites[35], data.assets.images[103], 14);
			} else {
				data.drawNumber(g, 91, -value, x + 10, y, 1);
				game.GameState.drawSpriteGrid(g, x, y, data.assets.sprites[91], data.assets.images[109], 15);
			}
		} else if (align == 2) {
			if (value >= 0) {
				data.drawNumber(g, numSprite, value, x - textWidth / 2 + 10, y, 1);
				game.GameState.drawSpriteGrid(g, x - textWidth / 2, y, data.assets.sprites[35],
						data.assets.images[103], 14);
			} else {
				data.drawNumber(g, 91, -value, x - textWidth / 2 + 10, y, 1);
				game.GameState.drawSpriteGrid(g, x - textWidth / 2, y, data.assets.sprites[91],
						data.assets.images[109], 15);
			}
		} else if (align == 4) {
			if (value >= 0) {
				data.drawNumber(g, numSprite, value, x, y, 4);
				game.GameState.drawSpriteGrid(g, x - textWidth, y, data.assets.sprites[35],
						data.assets.images[103], 14);
			} else {
				data.drawNumber(g, 91, -value, x, y, 4);
				// The negative icon sits 7 px further right than the positive one.
				game.GameState.drawSpriteGrid(g, x - textWidth + 7, y, data.assets.sprites[91],
						data.assets.images[109], 15);
			}
		}
	}

	public static void drawIcon(Graphics g, int iconSprite, int style, int base, int frameIndex, int x, int y) {
		// Style 2 alternates between base + 4 and base + 6 every 6 frames. An unknown style
		// ignores base and uses frame 0.
		int frame = style == 0 ? base + 0
				: style == 1 ? base + 2
				: style == 2 ? frameIndex % 12 / 6 * 2 + 4 + base
				: 0;
		GameContext data = GameContext.getInstance();
		game.GameState.drawSpriteGrid(g, x, y, data.assets.sprites[96], data.assets.images[iconSprite], frame);
	}

	/**
	 * 以默认宽度和颜色绘制标签。
	 *
	 * @param g 绘图对象
	 * @param text 标签
	 * @param x 中心 x
	 * @param y 中心 y
	 */
	private void drawLabel(Graphics g, String text, int x, int y) {
		drawTag(g, text, x, y, -1, PAINT_TITLE);
	}

	/**
	 * 绘制标签。
	 *
	 * @param g 绘图对象
	 * @param text 标签
	 * @param x 中心 x
	 * @param y 中心 y
	 * @param w 文字宽度 (-1 时使用固定宽度)
	 * @param color 文字颜色
	 */
	private void drawTag(Graphics g, String text, int x, int y, int w, int color) {
		g.setColor(color);
		if (w != -1)
		{
			// The box is w plus two 6 px caps. Its middle comes from the strip starting at source
			// x 6, drawn in one piece up to 60 px and otherwise as 60 px plus the rest. For w =
			// 80, the box is 92 and the middle is 60 + 20.
			int boxWidth = w + 12;
			if (boxWidth < 72)
			{
				g.drawRegion(GameContext.assets.images[130], x - boxWidth / 2 + 6, y - 9, 6, 0,
						boxWidth - 12, 18);
			} else {
				g.drawRegion(GameContext.assets.images[130], x - boxWidth / 2 + 6, y - 9, 6, 0, 60, 18);
				g.drawRegion(GameContext.assets.images[130], x - boxWidth / 2 + 6 + 60, y - 9, 6, 0,
						boxWidth - 12 - 60, 18);
			}
			g.drawRegion(GameContext.assets.images[130], x - boxWidth / 2, y - 9, 0, 0, 6, 18);
			g.drawRegion(GameContext.assets.images[130], boxWidth / 2 + x - 6, y - 9, 66, 0, 6, 18);
			// This is the 5x5 pointer below the box, from source x 72.
			g.drawRegion(GameContext.assets.images[130], x - 1, y + 7, 72, 0, 5, 5);
			g.drawString(text, x, y, 34);
		} else {
			// The fixed 72 px box is used when w is -1.
			g.drawRegion(GameContext.assets.images[130], x - 36, y - 9, 0, 0, 72, 18);
			g.drawOutlinedString(text, x, y, 34);
			g.drawRegion(GameContext.assets.images[130], x - 1, y + 7, 72, 0, 5, 5);
		}
	}

	/**
	 * 从队伍标签构造说明文本屏幕。
	 *
	 * @param teamIndex 队伍标签索引
	 * @param playerName 替换名称 (为空时使用默认名称)
	 * @return Mode 17 屏幕
	 */
	public static ManagementScreen fromRoster(int teamIndex, String playerName)
	{
		GameContext data = GameContext.getInstance();
		// Only null selects defaults[0], so an empty name is substituted as it is.
		String name = playerName == null ? data.setup.teamName : playerName;
		String teamDesc = TextUtil.format(data.newsBodies[teamIndex], name);
		ManagementScreen ui = new ManagementScreen();
		ui.screenMode = 17;
		ui.drawX = 0;
		ui.drawY = 0;
		ui.selectedIndex = 0;
		ui.rosterName = data.newsTitles[teamIndex];
		ui.detailText = teamDesc;
		ui.panel = new TextBox();
		ui.panel.setSize(159f, 106f);
		ui.panel.setColor(Graphics.rgb(37, 35, 54));
		ui.panel.setLines(6);
		ui.panel.setText(teamDesc);
		ui.panel.layout();
		ui.pageIndex = 0;
		// 每行 18 像素, 每页 6 行
		ui.itemCount = ((ui.panel.getHeight() + 6) / 18 + 5) / 6;
		return ui;
	}

	/**
	 * Each call grows the array by exactly one and copies the old rows. Duplicate values become
	 * separate entries, each starting as {value, 1}.
	 */
	private void addEntry(int value) {
		if (entries == null)
		{
			entries = new int[0][];
		}
		int[][] grown = new int[entries.length + 1][];
		if (entries.length > 0)
		{
			System.arraycopy(entries, 0, grown, 0, entries.length);
		}
		grown[grown.length - 1] = new int[] { value, 1 };
		entries = grown;
	}

	/**
	 * 绘制背景遮罩。 在弹窗使用。
	 *
	 * @param g 绘图对象
	 */
	public static void drawBackground(Graphics g) {
		GameCanvas gc = GameCanvas.getInstance();
		int prevH = g.getOriginX();
		int prevI = g.getOriginY();
		g.setOrigin(0, 0);
		g.setColor(Graphics.rgba(0, 0, 0, 180));
		g.fillRect(0f, 0f, gc.width(), gc.height());
		g.setOrigin(prevH, prevI);
	}

	public static void drawMatchup(Graphics g, int timer) {
		GameCanvas gameCanvas = GameCanvas.getInstance();
		int prevH = g.getOriginX();
		int prevI = g.getOriginY();
		g.setOrigin(0, 0);
		g.setColor(Graphics.rgba(0, 0, 0, 180));
		// Only the horizontal span from GameForm.originX across viewWidth is darkened.
		g.fillRect(GameForm.originX, 0f, GameForm.viewWidth, gameCanvas.height());
		g.setOrigin(prevH, prevI);
		GameContext data = GameContext.getInstance();
		GameState cs = GameState.getInstance();
		ClubInfo homeClub = data.clubs[cs.match.teams[0]];
		ClubInfo awayClub = data.clubs[cs.match.teams[1]];
		int matchType = cs.getKind();
		if (matchType == 0) {
			data.assets.drawIcon(g, 0, 120, 25, 0);
		} else if (matchType == 1) {
			ModeCheckA tournament = data.cups[cs.stageIndex];
			ScoreTable.drawFlag(g, 9, 1, 120);
			g.setColor(Graphics.rgb(255, 255, 255));
			g.drawString(tournament.name + "  " + (cs.roundIndex + 1) + "比赛", 120f, 12f, 2);
			data.assets.drawIcon(g, 0, 120, 32, 0);
		}
		g.setColor(Graphics.rgb(0, 162, 35));
		g.fillRect(4f, 61f, 232f, 17f);
		g.setColor(Graphics.rgb(3, 59, 63));
		g.drawLine(3f, 61f, 3f, 77f);
		g.drawLine(236f, 61f, 236f, 77f);
		g.drawLine(3f, 60f, 236f, 60f);
		game.GameState.drawSpriteGrid(g, 7, 65, data.assets.sprites[28], data.assets.images[33], homeClub.emblem);
		game.GameState.drawSpriteGrid(g, 221, 65, data.assets.sprites[28], data.assets.images[33], awayClub.emblem);
		g.setColor(Graphics.rgb(255, 255, 255));
		g.drawString(homeClub.name, 65f, 64f, 2);
		g.drawString(awayClub.name, 177f, 64f, 2);
		g.drawImage(data.assets.images[58], 112f, 65f);
		int homeFrame;
		if (cs.match.venue == 1) {
			homeFrame = 1;
		} else {
			homeFrame = 0;
		}
		game.GameState.drawSpriteGrid(g, 2, 51, data.assets.sprites[51], data.assets.images[60], homeFrame);
		// The away marker always takes the opposite frame of the home marker.
		game.GameState.drawSpriteGrid(g, 215, 51, data.assets.sprites[51], data.assets.images[60], 1 - homeFrame);
		for (int i = 0; i < 3; i++) {
			g.drawImage(data.assets.images[184], i * 80 + 0, 93f);
		}
		int mascotX;
		int frameParam;
		// Variant 0 shows the home mascot on the left, and any other variant shows the away mascot
		// on the right. Sheet and image indices are offset from the same mascot value.
		if (cs.match.venue == 0) {
			frameParam = homeClub.mascot;
			mascotX = 57;
		} else {
			frameParam = awayClub.mascot;
			mascotX = 183;
		}
		Sprite mascotSheet = data.assets.sprites[frameParam + 101];
		Image[] images = data.assets.images;
		frameParam += 185;
		game.GameState.drawSpriteGrid(g, mascotX, 147, mascotSheet, images[frameParam], 0);
		// This toggles between 0 and 1 every 5 frames. Pose 0 uses frame 0, and pose 4 uses the
		// other branch.
		int sideOffset = timer % 10 / 5;
		for (int k = 0; k < 3; k++) {
			if (sideOffset == 0) {
				cs.setSprite(0, homeClub.kit, homeClub.faces[k], sideOffset, 1);
			} else {
				cs.setSprite(4, homeClub.kit, homeClub.faces[k], 0, 1);
			}
			cs.drawSprite(g, k * 20 + 37, 156);
		}
		for (int k = 0; k < 3; k++) {
			if (sideOffset == 0) {
				cs.setSprite(0, awayClub.kit, awayClub.faces[k], sideOffset, 2);
			} else {
				cs.setSprite(4, awayClub.kit, awayClub.faces[k], 0, 2);
			}
			cs.drawSprite(g, k * 20 + 163, 156);
		}
		for (int k = 0; k < 2; k++) {
			int ox;
			if (k == 1) {
				ox = 129;
			} else {
				ox = 4;
			}
			ClubInfo teamInfo;
			// k is only 0 or 1 here, so teamInfo is never null below.
			if (k == 0) {
				teamInfo = homeClub;
			} else if (k == 1) {
				teamInfo = awayClub;
			} else {
				teamInfo = null;
			}
			g.setColor(Graphics.rgb(0, 124, 27));
			g.fillRect(ox, 174f, 107f, 17f);
			g.setColor(Graphics.rgb(0, 162, 35));
			g.fillRect(ox, 191f, 107f, 17f);
			g.setColor(Graphics.rgb(0, 124, 27));
			g.fillRect(ox, 208f, 107f, 17f);
			g.setColor(Graphics.rgb(3, 59, 63));
			g.drawLine(ox - 1, 174f, ox - 1, 225f);
			g.drawLine(ox + 107, 174f, ox + 107, 225f);
			g.drawLine(ox - 1, 225f, ox + 107, 225f);
			if (matchType == 0) {
				int[] stats = cs.getRecord(teamInfo.id);
				g.setColor(Graphics.rgb(255, 255, 255));
				g.drawString("联盟", ox + 19 + 0, 177f);
				data.drawNumber(g, 30, stats[7], ox + 77 + 0, 177, 4);
				g.setColor(Graphics.rgb(255, 255, 0));
				g.drawString("位", ox + 79 + 0, 177f);
			} else {
				int rating = teamInfo.rating;
				g.setColor(Graphics.rgb(255, 255, 255));
				g.drawString("球队评价", ox + 19 + 0, 177f);
				data.drawNumber(g, 30, rating, ox + 77 + 0 + 8 - 8 + 2, 177, 2);
			}
			g.drawImage(data.assets.images[57], ox + 37 + 0, 195f);
			int rankIndex = GameState.rankOf(teamInfo.rating);
			// rankIndex is zero-based, so it is shown as rankIndex + 1.
			data.drawNumber(g, 35, rankIndex + 1, ox + 53 + 0, 195, 1);
			g.setColor(Graphics.rgb(255, 255, 255));
			g.drawString(GameState.rankLabels[rankIndex], ox + 53 + 0, 211f, 2);
		}
	}

	/**
	 * 绘制编号图标 (每行 10 个, 16x16)。
	 *
	 * @param g 绘图对象
	 * @param index 图标序号
	 * @param y 绘制 y
	 */
	private void drawMarker(Graphics g, int index, int y) {
		// Index 23, for example, reads the 16x16 cell at source (48, 32).
		g.drawRegion(GameContext.assets.images[173], 23f, y, index % 10 * 16, index / 10 * 16, 16, 16);
	}

	public static void drawStar(Graphics g, int x, int y, int phase) {
		GameContext data = GameContext.getInstance();
		game.GameState.drawSpriteGrid(g, x, y, data.assets.sprites[98], data.assets.images[181], phase % 12 / 6);
	}

	/**
	 * 从文本 + 替换参数构造说明文本屏幕。
	 *
	 * @param options 说明文本
	 * @param defaultVal 替换参数
	 * @return Mode 1 屏幕
	 */
	public static ManagementScreen fromPair(String options, String defaultVal)
	{
		ManagementScreen ui = new ManagementScreen();
		ui.screenMode = 1;
		ui.setContent(options, defaultVal);
		return ui;
	}

	private static void updateBounce(int row) {
		computeWave(row, 6, -10, 14);
	}

	/**
	 * 把金额填入模板的 <0>, 金额按货币格式分组。
	 *
	 * @param template 含 <0> 的模板
	 * @param amount 金额
	 * @return 替换后的文本
	 */
	private static String formatAmount(String template, int amount) {
		return TextUtil.format(template, game.GameState.formatNumber(amount));
	}

    /**
     * Draws the view chosen by screenMode: 30 is player details, 32 is help, 33 is standings and
     * scorers, 34 is the cup list, and 35 is the cup entry prompt.
     */
    private void drawScreen(Graphics screen) {
        if (screenMode == 30) {
            app.drawWindow(screen, 228, 176, "选手信息");
            app.drawPanel(screen, 12, 69, 227, 190);
            Athlete selected = selectedAthlete;
            String fullName = new StringBuilder().append(selected.name).append(" ").append(selected.firstName).toString();
            screen.setColor(ICON_COLOR);
            screen.drawString(fullName, 120.0f, 65.0f, 2);
            // The rating sprite sits 27 px left of the name, which is centred on x 120. For a 60
            // px wide name that gives 120 - 30 - 27 = 63.
            game.GameState.drawSpriteGrid(screen, 120 - (screen.getFont().stringWidth(fullName) / 2) - 27, 65, app.assets.sprites[47], app.assets.images[51], selected.role);
            screen.drawRegion(app.assets.images[162], 16.0f, 85.0f, 0, 16, 122, 64);
            screen.setColor(Graphics.rgb(144, 165, 163));
            screen.drawRect(16.0f, 85.0f, 121.0f, 63.0f);
            // Roster positions 0 to 10 get the extra overlay image.
            if (session.squad.indexOf(selected) < 11) {
                screen.drawImage(app.assets.images[124], 16.0f, 83.0f);
            }
            // This gives frame 0 to 3, each held for 4 ticks. For example, progress 37 gives 37 %
            // 16 = 5, and 5 / 4 = 1.
            int frame = (progress % 16) / 4;
            session.setSprite(0, session.teamEmblem, selected.faceId, frame, 1);
            session.drawSprite(screen, 77, 125);
            screen.setColor(Graphics.rgb(29, 108, 1));
            screen.drawLine(86.0f, 124.0f, 86.0f, 108.0f);
            screen.drawLine(89.0f, 124.0f, 89.0f, 108.0f);
            // The result is a height inside the 17 px column from y 108 to 124. The yellow part
            // grows up from 124 and the dark part fills the rest, so the two always add up to 17.
            // At height 5, yellow covers 120 to 124 and dark covers 108 to 119.
            int moraleHeight = MathUtil.lerp(selected.condition, 0, 10000, 0, 17, true);
            screen.setColor(Graphics.rgb(244, 216, 93));
            screen.fillRect(87.0f, 124 - (moraleHeight - 1), 2.0f, moraleHeight);
            screen.setColor(Graphics.rgb(60, 42, 16));
            screen.fillRect(87.0f, 108.0f, 2.0f, 17 - moraleHeight);
            drawIcon(screen, selected.position, 149, 85);
            screen.setColor(ICON_COLOR);
            screen.drawString(Athlete.POSITION_NAMES[selected.position], 221.0f, 87.0f, 4);
            screen.setColor(PAINT_TITLE);
            screen.drawString("薪酬", 143.0f, 105.0f);
            screen.setColor(ICON_COLOR);
            screen.drawString(new StringBuilder().append(selected.salary()).append("万").toString(), 221.0f, 105.0f, 4);
            screen.setColor(PAINT_TITLE);
            screen.drawString("人气", 143.0f, 123.0f);
            screen.setColor(ICON_COLOR);
            screen.drawString(new StringBuilder().append(selected.popularity).toString(), 209.0f, 123.0f, 4);
            screen.setColor(Graphics.rgb(221, 251, 219));
            screen.fillRect(16.0f, 155.0f, 124.0f, 23.0f);
            screen.drawImage(app.assets.images[126], 31.0f, 160.0f);
            app.drawNumber(screen, 79, selected.level, 59, 157, 2);
            screen.drawRegion(app.assets.images[118], 22.0f, 172.0f, 1, 0, 52, 5);
            int maxWage = Athlete.expForLevel(selected.level);
            // The filled part of the 50 px contract bar covers contract out of maxWage. The number
            // drawn below shows what remains, maxWage - contract.
            int filledWidth = MathUtil.lerp(selected.experience, 0, maxWage, 0, 50, true);
            screen.drawRegion(app.assets.images[118], 23.0f, 173.0f, 2, 5, filledWidth, 3);
            screen.drawImage(app.assets.images[115], 103.0f, 157.0f);
            game.GameState.drawSpriteGrid(screen, 85, 157, app.assets.sprites[76], app.assets.images[117], 0);
            app.drawNumber(screen, 78, maxWage - selected.experience, 126, 166, 4);
            // The four ability boxes sit on a 31 px pitch starting at x 15: 15, 46, 77 and 108.
            for (int i = 0; i < 4; i++) {
                screen.drawImage(app.assets.images[123], (i * 31) + 15, 180.0f);
                screen.setColor(ICON_COLOR);
                screen.drawString(Athlete.ABILITY_NAMES[i], ((i * 31) + 15) + 4, 184.0f);
                int aptitude = Athlete.abilityOf(i, selected);
                game.GameState.drawSpriteGrid(screen, ((i * 31) + 15) + 23, 195, app.assets.sprites[65], app.assets.images[75], aptitude);
            }
            screen.setColor(Graphics.rgb(214, 236, 244));
            screen.drawRect(141.0f, 140.0f, 83.0f, 56.0f);
            // These per-row x shifts are indexed by statRow, so STAT_NAMES may hold at most five
            // entries. The colour chain below also covers only rows 0 to 4.
            int[] statOffsets = {8, 11, 13, 9, 11};
            for (int statRow = 0; statRow < Athlete.STAT_NAMES.length; statRow++) {
                // Rows step 11 px but each box is 12 px tall, so neighbouring outlines share a
                // pixel. The last row is 13 tall so its edge lands on 196: start 184, plus 13,
                // minus 1. That matches the outer rectangle drawn at 140 with height 56.
                int y = (statRow * 11) + 140;
                int height = 12;
                if (statRow == Athlete.STAT_NAMES.length - 1) {
                    height = 13;
                }
                screen.setColor(Graphics.rgb(214, 236, 244));
                screen.drawRect(141.0f, y, 30.0f, height - 1);
                screen.setColor(Graphics.rgb(255, 255, 223));
                screen.fillRect(142.0f, y + 1, 29.0f, height - 2);
                game.GameState.drawSpriteGrid(screen, 156 - statOffsets[statRow], y - 1, app.assets.sprites[75], app.assets.images[122], statRow);
                screen.setColor(Graphics.rgb(108, 94, 86));
                screen.drawRect(172.0f, y + 1, 51.0f, 10.0f);
                screen.setColor(Graphics.rgb(57, 57, 70));
                screen.fillRect(173.0f, (y + 1) + 1, 50.0f, 9.0f);
                // The bar is scaled to the 50 px width of the dark inner fill.
                int barWidth = Athlete.statBar(selected.stats[statRow], 50);
                if (statRow == 0) {
                    screen.setColor(Graphics.rgb(252, 54, 0));
                } else if (statRow == 1) {
                    screen.setColor(Graphics.rgb(84, 188, 255));
                } else if (statRow == 2) {
                    screen.setColor(Graphics.rgb(103, 255, 121));
                } else if (statRow == 3) {
                    screen.setColor(Graphics.rgb(248, 248, 248));
                } else if (statRow == 4) {
                    screen.setColor(Graphics.rgb(255, 251, 0));
                }
                screen.fillRect(173.0f, y + 2, barWidth, 9.0f);
            }
            screen.setColor(ICON_COLOR);
            screen.drawString("出场　" + selected.appearances + "比赛", 120.0f, 204.0f, 2);
            GameCanvas.flush();
        } else if (screenMode == 32) {
            // Help has two pages, chosen by selectedIndex 0 or 1, and is shown as n/2.
            app.drawWindow(screen, 228, 176, "说明 " + (selectedIndex + 1) + "/2");
            app.drawPanel(screen, 12, 69, 227, 190);
            // The two arrows bob in opposite directions. The left one moves through x 44 to 41 and
            // the right one through 193 to 196, one step every 5 ticks.
            int offset = 44 - ((progress % 20) / 5);
            GameCanvas.drawSpriteFrame(screen, offset, 51, app.assets.sprites[24], 0, 16);
            GameCanvas.drawSpriteFrame(screen, (progress % 20) / 5 + 193, 51, app.assets.sprites[24], 1, 18);
            screen.setColor(ICON_COLOR);
            if (selectedIndex == 0) {
                screen.drawString("球员资料", 120.0f, 64.0f, 2);
            } else if (selectedIndex == 1) {
                screen.drawString("位置评价", 120.0f, 64.0f, 2);
            }
            if (selectedIndex == 0) {
                for (int i = 0; i < abilityDescriptions.length; i++) {
                    int playerIconH = 84 + (i * 24);
                    game.GameState.drawSpriteGrid(screen, 16, playerIconH, app.assets.sprites[74], app.assets.images[121], i);
                    game.GameState.drawSpriteGrid(screen, 32, playerIconH, app.assets.sprites[75], app.assets.images[122], i);
                    screen.setColor(ICON_COLOR);
                    screen.drawString(abilityDescriptions[i], 62.0f, playerIconH + 2);
                    if (i != abilityDescriptions.length - 1) {
                        screen.setColor(Graphics.rgb(222, 234, 225));
                        screen.drawLine(13.0f, playerIconH + 20, 213.0f, playerIconH + 20);
                    }
                }
            } else {
                // These fixed sample aptitudes illustrate the position guide. They are not read
                // from any athlete.
                int[] positionAptitudes = {9, 4, 1, 0};
                for (int i = 0; i < 4; i++) {
                    screen.drawImage(app.assets.images[123], (i * 31) + 57, 88.0f);
                    screen.setColor(ICON_COLOR);
                    screen.drawString(Athlete.ABILITY_NAMES[i], ((i * 31) + 57) + 4, 92.0f);
                    int aptitude = positionAptitudes[i];
                    game.GameState.drawSpriteGrid(screen, ((i * 31) + 57) + 23, 103, app.assets.sprites[65], app.assets.images[75], aptitude);
                }
                for (int i = 0; i < 5; i++) {
                    screen.setColor(ICON_COLOR);
                    screen.drawRichText(positionHints[i], 19.0f, (i * 16) + 114);
                }
            }
            screen.setColor(colorHighlight);
            screen.fillRect(96.0f, 202.0f, 48.0f, 16.0f);
            screen.setColor(ICON_COLOR);
            screen.drawString("关闭", 120.0f, 204.0f, 2);
            app.assets.sprites[60].draw(screen, 92.0f, 211.0f, app.assets.images);
            GameCanvas.drawButton(screen, 2, 86, 194, 68, 36, 131072);
        } else if (screenMode == 33) {
            StageInfo stage = app.stages[session.stageIndex];
            // backgroundStyle is added to the round here. The final-day label shows when nextMatch
            // + 1 equals the length of stage.values.
            int nextMatch = session.roundIndex + backgroundStyle;
            if (pageIndex == 0 || pageIndex == 1) {
                app.drawWindow(screen, 228, 204, stage.subtitle + " " + (pageIndex + 1) + "/3");
            } else {
                app.drawWindow(screen, 228, 204, "得分排行 " + (pageIndex + 1) + "/3");
            }
            app.drawPanel(screen, 15, 55, 225, 201);
            int frameIndex = 44 - ((progress % 20) / 5);
            GameCanvas.drawSpriteFrame(screen, frameIndex, 37, app.assets.sprites[24], 0, 16);
            GameCanvas.drawSpriteFrame(screen, (progress % 20) / 5 + 193, 37, app.assets.sprites[24], 1, 18);
            switch (pageIndex) {
                case 0:
                    screen.setColor(Graphics.rgb(152, 152, 152));
                    if (nextMatch + 1 == stage.values.length) {
                        screen.drawString("最终日", 29.0f, 52.0f);
                    } else {
                        screen.drawString(new StringBuilder().append(nextMatch + 1).append("比赛").toString(), 29.0f, 52.0f);
                    }
                    game.GameState.drawSpriteGrid(screen, 142, 51, app.assets.sprites[36], app.assets.images[38], 6);
                    game.GameState.drawSpriteGrid(screen, 142 + 40, 51, app.assets.sprites[36], app.assets.images[38], 0);
                    game.GameState.drawSpriteGrid(screen, 152 + 42, 51, app.assets.sprites[36], app.assets.images[38], 2);
                    game.GameState.drawSpriteGrid(screen, 162 + 44, 51, app.assets.sprites[36], app.assets.images[38], 1);
                    break;
                case 1:
                    screen.setColor(Graphics.rgb(152, 152, 152));
                    if (nextMatch + 1 == stage.values.length) {
                        screen.drawString("最终日", 29.0f, 52.0f);
                    } else {
                        screen.drawString(new StringBuilder().append(nextMatch + 1).append("比赛").toString(), 29.0f, 52.0f);
                    }
                    screen.setColor(ICON_COLOR);
                    screen.drawString("得分", 139.0f, 51.0f, 1);
                    screen.drawString("失分", 139.0f + 31.0f, 51.0f, 1);
                    screen.drawString("差", 139.0f + 66.0f, 51.0f, 1);
                    break;
                case 2:
                    screen.setColor(ICON_COLOR);
                    screen.drawString("得分者", 68.0f, 51.0f);
                    screen.drawString("队伍名", 127.0f, 51.0f);
                    screen.drawString("得分", 190.0f, 51.0f);
                    break;
            }
            // The clip ends at y 209. Rows sit at a 23 px pitch from y 69, so six rows fit whole
            // (row 5 ends at 207); only the top two pixels of the seventh row (row == 6, from
            // 207) show.
            screen.setClip(20.0f, 68.0f, 201.0f, 141.0f);
            if (pageIndex == 0 || pageIndex == 1) {
                // The standings list starts at scrollOffset and draws at most seven rows, row 0
                // to 6.
                for (int i = scrollOffset; i < session.standings.length; i++) {
                    int row = i - scrollOffset;
                    if (row > 6) {
                        break;
                    }
                    // The row's fields are used as follows: [0] is the first number column, [1] to
                    // [3] are joined with dashes, [4] to [6] go under the scored, conceded and
                    // difference headers, and [8] indexes app.clubs.
                    int[] record = session.getRecord(session.standings[i][0]);
                    ClubInfo opponent = app.clubs[record[8]];
                    int rowY = 69 + (row * 23);
                    screen.setColor(Graphics.rgb(199, 223, 148));
                    screen.drawRect(20.0f, rowY, 200.0f, 23.0f);
                    // A club whose flag is 0 gets a filled row and a blue name.
                    if (opponent.flag == 0) {
                        screen.setColor(Graphics.rgb(210, 255, 158));
                        screen.fillRect(22.0f, rowY + 3, 197.0f, 18.0f);
                    }
                    screen.setColor(Graphics.rgb(139, 139, 139));
                    // Before any match is played (nextMatch 0) a placeholder sprite stands in for
                    // the rank. Otherwise first place uses number style 35 and every other rank
                    // uses style 78.
                    if (nextMatch == 0) {
                        game.GameState.drawSpriteGrid(screen, 31, rowY + 7, app.assets.sprites[78], app.assets.images[105], 15);
                    } else if (i == 0) {
                        int rankValue = i + 1;
                        app.drawNumber(screen, 35, rankValue, 39, rowY + 7, 4);
                    } else {
                        int rankValue = i + 1;
                        app.drawNumber(screen, 78, rankValue, 39, rowY + 7, 4);
                    }
                    screen.drawString("位", 41.0f, rowY + 6);
                    if (opponent.flag == 0) {
                        screen.setColor(Graphics.rgb(67, 72, 255));
                    } else {
                        screen.setColor(ICON_COLOR);
                    }
                    screen.drawString(opponent.name, 59.0f, rowY + 6);
                    screen.setColor(ICON_COLOR);
                    if (pageIndex == 0) {
                        app.drawNumber(screen, 35, record[0], 153, rowY + 7, 2);
                        if (opponent.flag == 0) {
                            screen.setColor(Graphics.rgb(67, 72, 255));
                        } else {
                            screen.setColor(ICON_COLOR);
                        }
                        screen.drawString(new StringBuilder().append(record[1]).append("-").append(record[2]).append("-").append(record[3]).toString(), 216.0f, rowY + 6, 4);
                    } else {
                        screen.drawString("" + record[4], 155.0f, rowY + 6, 4);
                        screen.drawString("" + record[5], 155.0f + 30.0f, rowY + 6, 4);
                        screen.drawString("" + record[6], 155.0f + 60.0f, rowY + 6, 4);
                    }
                }
            } else if (pageIndex == 2) {
                // Scorer page: items (names) and cupMatchData (int records) are parallel lists,
                // and cupMatchData must hold at least items.size() entries. record[0] is the
                // goals figure and record[1] indexes app.clubs.
                for (int i = scrollOffset; i < items.size(); i++) {
                    int row = i - scrollOffset;
                    if (row > 6) {
                        break;
                    }
                    String playerName = (String) items.elementAt(i);
                    int[] record = (int[]) cupMatchData.elementAt(i);
                    ClubInfo team = app.clubs[record[1]];
                    int rowY = 69 + (row * 23);
                    screen.setColor(Graphics.rgb(199, 223, 148));
                    screen.drawRect(20.0f, rowY, 200.0f, 23.0f);
                    if (team.flag == 0) {
                        screen.setColor(Graphics.rgb(210, 255, 158));
                        screen.fillRect(22.0f, rowY + 3, 197.0f, 18.0f);
                    }
                    screen.setColor(ICON_COLOR);
                    if (i == 0) {
                        int rankValue = i + 1;
                        app.drawNumber(screen, 35, rankValue, 39, rowY + 7, 4);
                    } else {
                        int rankValue = i + 1;
                        app.drawNumber(screen, 78, rankValue, 39, rowY + 7, 4);
                    }
                    screen.setColor(Graphics.rgb(139, 139, 139));
                    screen.drawString("位", 41.0f, rowY + 6);
                    if (team.flag == 0) {
                        screen.setColor(Graphics.rgb(92, 51, 31));
                    } else {
                        screen.setColor(Graphics.rgb(146, 146, 146));
                    }
                    screen.drawString(playerName, 71.0f, rowY + 6);
                    if (team.flag == 0) {
                        screen.setColor(Graphics.rgb(92, 51, 31));
                    } else {
                        screen.setColor(Graphics.rgb(146, 146, 146));
                    }
                    screen.drawString(team.name, 128.0f, rowY + 6);
                    screen.setColor(PAINT_TITLE);
                    screen.drawString(new StringBuilder().append(record[0]).append("点").toString(), 215.0f, rowY + 6, 4);
                }
            }
            screen.resetClip();
            // With backgroundStyle 0 the footer names the next opponent, or shows the final-day
            // label when findRow returns null. Any other style shows a next-page button,
            // highlighted while selectedIndex is 0.
            if (backgroundStyle == 0) {
                int[] currentMatch = session.getSchedule(session.roundIndex);
                if (currentMatch != null) {
                    game.GameState.drawSpriteGrid(screen, 24, 226, app.assets.sprites[0], app.assets.images[2], 0);
                    screen.setColor(Graphics.rgb(68, 58, 234));
                    screen.drawString("下个对战球队", 34.0f, 215.0f);
                    screen.setColor(ICON_COLOR);
                    // currentMatch[0] indexes stage.values, and that entry in turn indexes
                    // app.clubs.
                    screen.drawString(app.clubs[stage.values[currentMatch[0]]].name, 176.0f, 215.0f, 2);
                } else {
                    game.GameState.drawSpriteGrid(screen, 93, 226, app.assets.sprites[0], app.assets.images[2], 0);
                    game.GameState.drawSpriteGrid(screen, 147, 226, app.assets.sprites[0], app.assets.images[2], 0);
                    screen.setColor(ICON_COLOR);
                    screen.drawString("最终日", 120.0f, 215.0f, 2);
                }
            } else {
                if (selectedIndex == 0) {
                    screen.setColor(colorHighlight);
                    screen.fillRect(100.0f, 213.0f, 40.0f, 16.0f);
                }
                screen.setColor(ICON_COLOR);
                screen.drawString("下一页", 120.0f, 215.0f, 2);
                app.assets.sprites[60].draw(screen, 96.0f, 222.0f, app.assets.images);
            }
            // The scroll indicator's range is the last index of whichever list the current page
            // shows.
            if (pageIndex == 0 || pageIndex == 1) {
                game.GameState.drawScrollBar(screen, 227, 66, 146, session.standings.length - 1, 6);
            } else {
                game.GameState.drawScrollBar(screen, 227, 66, 146, items.size() - 1, 6);
            }
            GameCanvas.addCloseArea(TouchArea.of(2));
        } else if (screenMode == 34) {
            // The page counter and the side arrows appear only when there is more than one cup to
            // flip through.
            if (items.size() > 1) {
                app.drawWindow(screen, 228, 204, "联赛战 " + (pageIndex + 1) + "/" + items.size());
            } else {
                app.drawWindow(screen, 228, 204, "联赛战");
            }
            app.drawPanel(screen, 15, 55, 225, 201);
            if (items.size() > 1) {
                int frameIndex = 44 - ((progress % 20) / 5);
                GameCanvas.drawSpriteFrame(screen, frameIndex, 37, app.assets.sprites[24], 0, 16);
                GameCanvas.drawSpriteFrame(screen, (progress % 20) / 5 + 193, 37, app.assets.sprites[24], 1, 18);
            }
            // The items Vector holds StageInfo entries in this mode but Strings in mode 33, so it
            // must be refilled whenever screenMode changes; a leftover element of the other type throws
            // ClassCastException here.
            StageInfo cup = (StageInfo) items.elementAt(pageIndex);
            // scrollOffset 0 shows the cup details, and any other value shows the list of entered
            // clubs.
            if (scrollOffset == 0) {
                game.GameState.drawSpriteGrid(screen, 20, 47, app.assets.sprites[95], app.assets.images[97], cup.bestResult);
                screen.setColor(PAINT_TITLE);
                screen.drawString(cup.subtitle, 40.0f, 51.0f);
                screen.setColor(PAINT_TITLE);
                screen.drawString("上次", 164.0f, 51.0f);
                screen.setColor(ICON_COLOR);
                // A lastPlace of -1 shows "--" in place of the previous placing.
                if (cup.lastPlace == -1) {
                    screen.drawString("--位", 222.0f, 51.0f, 4);
                } else {
                    screen.drawString(new StringBuilder().append(cup.lastPlace).append("位").toString(), 222.0f, 51.0f, 4);
                }
            } else {
                screen.setColor(PAINT_TITLE);
                screen.drawString("参赛队伍一览", 120.0f, 51.0f, 2);
            }
            if (scrollOffset == 0) {
                app.drawPanel(screen, 20, 138, 221, 180);
                screen.setColor(PAINT_TITLE);
                screen.drawString("优胜奖金", 57.0f, 82.0f);
                app.drawNumberPadded(screen, 35, cup.goalScore, 172, 83, 0, 4);
                game.GameState.drawSpriteGrid(screen, 173, 83, app.assets.sprites[35], app.assets.images[103], 13);
                String[] infoLabels = {"难度", "费用", "比赛", "日程"};
                for (int i = 0; i < infoLabels.length; i++) {
                    // Labels fill a 2 by 2 grid with column i / 2 and row i % 2. For i = 2 that
                    // gives x 121, y 108. The values after each label use fixed coordinates that
                    // match this grid.
                    int boxX = 24 + ((i / 2) * 97);
                    int boxY = 108 + ((i % 2) * 19);
                    screen.setColor(Graphics.rgb(222, 234, 225));
                    screen.drawRect(boxX, boxY, 96.0f, 19.0f);
                    screen.setColor(Graphics.rgb(151, 151, 151));
                    screen.drawString(infoLabels[i], boxX + 8, boxY + 5);
                    if (i == 0) {
                        game.GameState.drawSpriteGrid(screen, 86, 125, app.assets.sprites[65], app.assets.images[75], cup.parTime);
                    } else if (i == 1) {
                        screen.setColor(ICON_COLOR);
                        screen.drawString(new StringBuilder().append(game.GameState.formatNumber(cup.startIndex)).append("万").toString(), 117.0f, 132.0f, 4);
                    } else if (i == 2) {
                        screen.setColor(ICON_COLOR);
                        screen.drawString("全", 159.0f, 112.0f);
                        screen.drawString("比赛", 159.0f + 28.0f, 112.0f);
                        // The match count shown is one less than the number of cup.values entries.
                        app.drawNumber(screen, 35, cup.values.length - 1, 185, 113, 4);
                    } else {
                        screen.setColor(ICON_COLOR);
                        screen.drawString("周后", 189.0f, 132.0f);
                        app.drawNumber(screen, 35, cup.stageIndex, 187, 133, 4);
                    }
                }
                panel.draw(screen, 24.0f, 155.0f, 0);
                drawIcon(screen, 172, 0, 0, progress, 32, 209);
                drawIcon(screen, 171, 0, 1, progress, 209, 209);
                // A bestResult of 4 counts as a won cup. The same field picks the sprite drawn
                // beside the subtitle.
                if (cup.bestResult == 4) {
                    screen.setColor(PAINT_TITLE);
                    screen.drawString("联赛获胜", 120.0f, 195.0f, 2);
                } else {
                    screen.setColor(colorGray);
                    screen.drawString("联赛未获胜", 120.0f, 195.0f, 2);
                }
            } else {
                int cupClubIdx = 0;
                // Sixteen slots fill two columns of eight on a 16 px pitch. Slot 5 lands at x 120,
                // y 106.
                for (int i = 0; i < 16; i++) {
                    int slotX = 19 + ((i % 2) * 101);
                    int slotY = 74 + ((i / 2) * 16);
                    screen.setColor(Graphics.rgb(199, 223, 148));
                    screen.drawRect(slotX, slotY, 74.0f, 16.0f);
                    screen.drawRect(slotX + 75, slotY, 26.0f, 16.0f);
                    if (i < cup.values.length) {
                        ClubInfo club;
                        // At most one zero id is skipped per slot. cupClubIdx can run ahead of the
                        // slot number, so trailing slots may stay blank. For values {0, 3, 5}:
                        // slot 0 skips index 0 and shows club 3, slot 1 shows club 5, and slot 2
                        // finds the index at 3, past the end, so club is null.
                        if (cupClubIdx < cup.values.length) {
                            // entries with club id 0 are skipped
                            if (cup.values[cupClubIdx] == 0) {
                                cupClubIdx++;
                            }
                            if (cupClubIdx < cup.values.length) {
                                club = app.clubs[cup.values[cupClubIdx]];
                            } else {
                                club = null;
                            }
                            cupClubIdx++;
                        } else {
                            club = null;
                        }
                        if (club != null) {
                            screen.setColor(ICON_COLOR);
                            screen.drawString(club.name, slotX + 8, slotY + 3);
                            // Strength is shown as strengthGrade + 1, a 1-based value.
                            app.drawNumber(screen, 35, GameState.strengthGrade(club.rating) + 1, slotX + 89, slotY + 4, 2);
                        }
                    }
                }
                screen.drawImage(app.assets.images[57], 100.0f, 65.0f);
                screen.drawImage(app.assets.images[57], 201.0f, 65.0f);
            }
            screen.setColor(colorHighlight);
            screen.fillRect(90.0f, 214.0f, 60.0f, 16.0f);
            screen.setColor(ICON_COLOR);
            screen.drawString("参加", 120.0f, 216.0f, 2);
            app.assets.sprites[60].draw(screen, 86.0f, 223.0f, app.assets.images);
            game.GameState.drawScrollBar(screen, 228, 66, 147, 1, 1);
            // 参加 joins, as confirm does; a tap elsewhere closes.
            GameCanvas.drawButton(screen, 2, 90, 214, 60, 16, 20);
            GameCanvas.addCloseArea(TouchArea.of(2));
        } else if (screenMode == 35) {
            app.drawWindow(screen, 228, 176, "联赛战");
            app.drawPanel(screen, 12, 136, 227, 205);
            StageInfo cup = resourceLoader;
            screen.drawImage(app.assets.images[162], 30.0f, 64.0f);
            for (int i = 0; i < 3; i++) {
                // The first three roster entries are drawn, so the roster must hold at least three
                // Athletes in this mode.
                Athlete player = session.squad.elementAt(i);
                session.setSprite(0, session.teamEmblem, player.faceId, (progress % 20) / 5, 1);
                session.drawSprite(screen, 100 + (i * 20), 129);
            }
            drawIcon(screen, 172, 0, 0, progress, 44, 140);
            drawIcon(screen, 171, 0, 1, progress, 196, 140);
            screen.setColor(ICON_COLOR);
            screen.drawString(cup.subtitle + "参战吗", 120.0f, 164.0f, 2);
            if (selectedIndex == 0) {
                screen.setColor(colorHighlight);
                screen.fillRect(46.0f, 193.0f, 58.0f, 16.0f);
                app.assets.sprites[60].draw(screen, 42.0f, 202.0f, app.assets.images);
            } else {
                screen.setColor(colorHighlight);
                screen.fillRect(135.0f, 193.0f, 58.0f, 16.0f);
                app.assets.sprites[60].draw(screen, 131.0f, 202.0f, app.assets.images);
            }
            screen.setColor(ICON_COLOR);
            screen.drawString("参战", 51.0f, 195.0f);
            screen.setColor(ICON_COLOR);
            screen.drawString("重新考虑", 140.0f, 195.0f);
            for (int i = 0; i < 2; i++) {
                // Each touch tile is a button's base rectangle (x 46 or 136, y 193, 58 by 16)
                // widened by its buttonBounds row. The button index, 0 or 1, is OR'ed into the low
                // bit of the id.
                GameCanvas.drawButton(screen, 3, buttonBounds[i][0] + ((i * 90) + 46), buttonBounds[i][1] + 193, buttonBounds[i][2] + 58, buttonBounds[i][3] + 16, 131072 | i);
            }
        } else if (screenMode != 36) {
            drawEventScreens(screen);
        }
    }

	/** Values of {@link #screenMode} that change how the rows are drawn. */
	private static final int SCREEN_MODE_CAMPAIGN    = 3;
	private static final int SCREEN_MODE_MULTI       = 4;
	private static final int SCREEN_MODE_BGM_OPTIONS = 5;
	private static final int SCREEN_MODE_SE_OPTIONS  = 7;

	// --- private methods ---

	private void drawRows(final Graphics g, final int type) {
		// The list is 29 px per row plus 5 high; its width is chosen by type.
		final int listHeight = this.entries.length * 29 + 5;
		final int[] widths = { 105, 85, 42 };
		final int listWidth = widths[type];
		final GameCanvas gameCanvas = GameCanvas.getInstance();
		int offsetX = 0;
		int offsetY = 0;
		// keep the list on screen
		if (g.getOriginX() + listWidth > gameCanvas.width()) {
			// The shift is negative and pulls the right edge back inside the canvas. For example,
			// translate 250, width 105 and canvas 320 give -35.
			offsetX = gameCanvas.width() - listWidth - g.getOriginX();
		}
		if (g.getOriginY() + listHeight > gameCanvas.height()) {
			offsetY = gameCanvas.height() - listHeight - g.getOriginY();
		}
		for (int i = 0; i < this.entries.length; i++)
		{
		final int[] entry = this.entries[i];
		// The reveal scale is in thousandths: progress 0, 1, 2 and 3 give 0, 333, 666 and 1000.
		int clip = this.progress * 1000 / 3;
		// Each type owns two frames, and the cursor row uses the lower one.
		int frame = type * 2 + 1;
		if (i == this.selectedIndex) {
			--frame;
		}
		game.GameState.drawFrameScaled(g, 1 + offsetX, 1 + offsetY + i * 29, GameContext.assets.sprites[22], GameContext.assets.images, frame, clip, clip);
		int textX = 10 + offsetX;
		if (type == 0) {
			textX += 10;
		}
		int textY = 7 + offsetY + i * 29;
		int lockX = textX;
		if (this.screenMode == SCREEN_MODE_CAMPAIGN) {
			int lockIdx = 0;
			if (entry[0] == 0) {
				lockIdx = 0;
			}
			if (entry[0] == 1) {
				lockIdx = 1;
			}
			// Ids 2 and 3 swap icons, and any id not listed keeps icon 0.
			if (entry[0] == 3) {
				lockIdx = 2;
			}
			if (entry[0] == 2) {
				lockIdx = 3;
			}
			if (entry[0] == 4) {
				lockIdx = 4;
			}
			if (entry[0] == 5) {
				lockIdx = 5;
			}
			GameContext.assets.drawIcon(g, lockX - 17, textY - 2, 93, lockIdx);
			textX += 42;
			// The hit id carries the row index in its low bits, so a tap maps back to entries[i].
			GameCanvas.drawButton(g, 8, 0 + offsetX, 0 + offsetY + i * 29, listWidth, 29, 0x20000 | i);
		} else if (this.screenMode == SCREEN_MODE_MULTI) {
			int lockIdx = 0;
			if (entry[0] == 21) {
				lockIdx = 4;
			}
			if (entry[0] == 22) {
				lockIdx = 5;
			}
			GameContext.assets.drawIcon(g, lockX - 17, textY - 2, 93, lockIdx);
			textX += 42;
			GameCanvas.drawButton(g, 8, 0 + offsetX, 0 + offsetY + i * 29, listWidth, 29, 0x20000 | i);
		} else {
			GameCanvas.drawButton(g, 9, 0 + offsetX, 0 + offsetY + i * 29, listWidth, 29, 0x20000 | i);
			textX += 34;
		}
		if (i == this.selectedIndex) {
			g.setColor(this.borderColor);
		} else {
			g.setColor(this.highlightColor);
		}
		// Labels, stars and the arrow appear only once the reveal is complete. Until then only the
		// scaled frames are drawn.
		if (this.progress < 3) {
			continue;
		}
		g.drawString(labels[entry[0]], textX, textY + 2, 2);
		if (this.progress >= 3) {
			if (this.screenMode == SCREEN_MODE_CAMPAIGN) {
				final int rowId = entry[0];
				if (rowId == 0) {
					if (StageInfo.anyUnlocked() || ModeCheckA.hasNotice()) {
						drawStar(g, lockX - 18, textY - 5, this.starFrame);
					}
				} else if (rowId == 1) {
					if (ItemFlagCheck.hasNotice()) {
						drawStar(g, lockX - 18, textY - 5, this.starFrame);
					}
				} else if (rowId == 2) {
					if (ModeCheckL.hasNotice() || Event.hasNotice() || Facility.hasNotice() || Sponsor.hasNotice()) {
						drawStar(g, lockX - 18, textY - 5, this.starFrame);
					}
				} else if (rowId == 3 && (Formation.hasNotice() || Athlete.hasNotice())) {
					drawStar(g, lockX - 18, textY - 5, this.starFrame);
				}
			} else if (this.screenMode == SCREEN_MODE_BGM_OPTIONS) {
				final int rowId = entry[0];
				if (rowId == 6) {
					if (StageInfo.anyUnlocked()) {
						drawStar(g, lockX - 7 - 12, textY - 5, this.starFrame);
					}
				} else if (rowId == 8 && ModeCheckA.hasNotice()) {
					drawStar(g, lockX - 7 - 12, textY - 5, this.starFrame);
				}
			} else if (this.screenMode == SCREEN_MODE_SE_OPTIONS) {
				final int rowId = entry[0];
				if (rowId == 12) {
					if (ModeCheckL.hasNotice()) {
						drawStar(g, lockX - 7 - 12, textY - 5, this.starFrame);
					}
				} else if (rowId == 14) {
					if (Event.hasNotice()) {
						drawStar(g, lockX - 7 - 12, textY - 5, this.starFrame);
					}
				} else if (rowId == 15) {
					if (Facility.hasNotice()) {
						drawStar(g, lockX - 7 - 12, textY - 5, this.starFrame);
					}
				} else if (rowId == 16 && Sponsor.hasNotice()) {
					drawStar(g, lockX - 7 - 12, textY - 5, this.starFrame);
				}
			}
			// The arrow is drawn only while this screen is the current one.
			if (i == this.selectedIndex && game.GameState.isCurrent(this)) {
				int arrowOffset = 0;
				if (type == 2) {
					arrowOffset = 3;
				}
				// Lists left of x 120 get the arrow past their right edge, and lists further right
				// get it on their left.
				if (g.getOriginX() + offsetX < 120) {
					GameContext.assets.sprites[61].draw(g,
							arrowOffset + (offsetX + listWidth) + 2,
							offsetY + 5 + i * 29 + 8,
							GameContext.assets.images);
				} else {
					GameContext.assets.sprites[60].draw(g, offsetX - 2,
							offsetY + 5 + i * 29 + 8, GameContext.assets.images);
				}
			}
		}
	}
	}

	/**
	 * Draws a row of {@code |n|} pips starting at {@code (x, y)} with a
	 * 9 px stride. Positive counts use frame 14, negative counts frame 15;
	 * nothing is drawn for 0.
	 *
	 * @param g target canvas.
	 * @param x  left edge of the first pip.
	 * @param y  top edge of the pips.
	 * @param n  signed pip count.
	 */
	private static void drawGrade(final Graphics g, final int x, final int y, final int n) {
		if (n == 0) {
			return;
		}
		final GameContext context = GameContext.getInstance();
		if (n >= 0) {
			for (int i = 0; i < n; ++i) {
				game.GameState.drawSpriteGrid(
					g, x + i * 9, y,
					context.assets.sprites[35],
					context.assets.images[103],
					14
				);
			}
		} else {
			// For Integer.MIN_VALUE the negation stays negative, so nothing is drawn.
			final int limit = -n;
			for (int j = 0; j < limit; ++j) {
				game.GameState.drawSpriteGrid(
					g, x + j * 9, y,
					context.assets.sprites[35],
					context.assets.images[103],
					15
				);
			}
		}
	}

	/** Same as {@code fromPair}, with the cursor on the second row. */
	public static ManagementScreen createSelected(final String options, final String defaultVal) {
		final ManagementScreen screen = fromPair(options, defaultVal);
		screen.selectedIndex = 1;
		return screen;
	}

	/**
	 * Fills {@link #slotState} for the given tick and animation type:
	 * <code>[0]</code> = animation kind, <code>[1]</code> = vertical offset,
	 * <code>[2]</code> = frame index.
	 */
	private static void setSlotState(int tick, int type) {
		// slotState is shared and overwritten on every call, so callers must read it before the
		// next call. A type outside 0..3 only resets the offset.
		int t;
		int phase;
		if (type == 2) {
			// jump: offset follows velocity*t + gravity*t*(t+1)/2, never below the ground line
			t = (tick % 20) - 3;
			float launchSpeed = -10.0f;
			float velocity = MathUtil.velocity(launchSpeed, 7);
			float gravity = MathUtil.gravity(launchSpeed, 7);
			slotState[1] = (int)(velocity * t + gravity * t * (t + 1) / 2.0f);
			if (slotState[1] > 0) {
				slotState[1] = 0;
			}
			if (slotState[1] < 0) {
				slotState[0] = 2;
			} else {
				slotState[0] = 0;
			}
			slotState[2] = 0;
			// Frame 1 is used only in the air, from t = 7 on.
			if (slotState[0] == 2 && t >= 7) {
				slotState[2] = 1;
			}
			return;
		}
		slotState[1] = 0;
		if (type == 0) {
			slotState[0] = 1;
			// The last threshold is the cycle length, and the frame is the first threshold the
			// position falls below.
			int total = ColorTable.frameTimes[ColorTable.frameTimes.length - 1];
			phase = tick % total;
			if (phase < ColorTable.frameTimes[0]) {
				slotState[2] = 0;
				return;
			}
			if (phase < ColorTable.frameTimes[1]) {
				slotState[2] = 1;
				return;
			}
			if (phase < ColorTable.frameTimes[2]) {
				slotState[2] = 2;
			}
			return;
		}
		if (type == 1) {
			slotState[0] = 10;
			int total = ColorTable.frameDuration * 4;
			// There are four frames of frameDuration ticks each. For example, duration 5 and tick
			// 12 give position 12 and frame 2.
			t = tick % total;
			phase = t / ColorTable.frameDuration;
			slotState[2] = phase;
			return;
		}
		if (type == 3) {
			slotState[0] = 4;
			int total = 12;
			phase = tick % total;
			// This is a 12-tick cycle: ticks 0 to 5 give frame 0 and ticks 6 to 11 give frame 1.
			int frame = phase / 6;
			slotState[2] = frame;
		}
	}

    /**
     * Draws modes 37 to 43: the match result, the celebration scene with fireworks, and the list,
     * confirmation and result screens for events and sponsors.
     */
    private void drawEventScreens(Graphics g) {
        if (screenMode == 37) {
            drawBackground(g);
            StageInfo stage = GameContext.stages[session.stageIndex];
            g.setColor(Graphics.rgba(162, 204, 153, 128));
            g.fillRect(5.0F, 34.0F, 231.0F, 199.0F);
            g.setColor(Graphics.rgba(106, 129, 78, 128));
            g.drawRect(7.0F, 36.0F, 226.0F, 194.0F);
            g.setColor(Graphics.rgba(108, 158, 107, 128));
            g.fillRect(8.0F, 37.0F, 225.0F, 193.0F);
            g.setColor(Graphics.rgba(178, 236, 179, 128));
            g.fillRect(10.0F, 94.0F, 220.0F, 80.0F);
            for (int i = 0; i < 3; i++) {
                ScoreTable.drawFlag(g, i * 17 + 40, i % 2, 120);
            }
            for (int i = 0; i < 3; i++) {
                ScoreTable.drawFlag(g, i * 17 + 176, 1 - i % 2, 120);
            }
            ClubInfo home = GameContext.clubs[session.match.teams[0]];
            ClubInfo away = GameContext.clubs[session.match.teams[1]];
            // 0: home won, 1: away won, 2: draw
            int outcome;
            if (session.match.scores[0] > session.match.scores[1]) {
                outcome = 0;
            } else if (session.match.scores[0] < session.match.scores[1]) {
                outcome = 1;
            } else {
                outcome = 2;
            }
            g.setColor(Graphics.rgb(255, 255, 255));
            g.drawString("\u7ed3\u679c", 120.0F, 43.0F, 2);
            g.drawString(home.name, 60.0F, 60.0F, 2);
            g.drawString(away.name, 180.0F, 60.0F, 2);
            GameContext.drawNumber(g, 30, session.match.scores[0], 60, 77, 2);
            GameContext.drawNumber(g, 30, session.match.scores[1], 180, 77, 2);
            game.GameState.drawSpriteGrid(g, 116, 77, GameContext.assets.sprites[35], GameContext.assets.images[103], 15);
            int reward = GameContext.matchForm.computePrizeMoney();
            if (outcome == 0) {
                updateBounce(progress - resultTimes[0]);
            }
            game.GameState.drawSpriteGrid(g, 68, 97, GameContext.assets.sprites[36], GameContext.assets.images[38], 7);
            game.GameState.drawSpriteGrid(g, 144, 97, GameContext.assets.sprites[36], GameContext.assets.images[38], 8);
            if (outcome == 0) {
                // On a win, the reward appears once resultTimes[0] is reached and then bounces.
                // Capping the frame count at 17 freezes it at the end of the bounce.
                if (progress >= resultTimes[0]) {
                    updateBounce(game.GameState.min(progress - resultTimes[0], 17));
                    GameContext.drawNumberPadded(g, 35, reward, 142, slotState[1] + 98, 0, 4);
                }
            } else {
                // Otherwise, the reward slides down 12 px into a 12-px clip strip between
                // resultTimes[0] and resultTimes[1], so before that it stays hidden above the
                // strip.
                g.setClip(0.0F, 98.0F, 240.0F, 12.0F);
                int offset = MathUtil.lerp(progress, resultTimes[0], resultTimes[1], -12, 0, true);
                GameContext.drawNumberPadded(g, 35, reward, 142, offset + 98, 0, 4);
                g.resetClip();
            }
            // Slots 0 to 2 are the home team and 3 to 5 the away team. Before resultTimes[1],
            // everyone uses motion 0. After it, the winning side bounces and the losing side takes
            // motion 11 with its base sprite one pixel higher. On a draw (outcome 2), neither test
            // matches, so both sides stay in motion 0.
            for (int slot = 0; slot < 6; slot++) {
                int side = slot / 3;
                int baseY = 0;
                int motion;
                int jump;
                if (progress >= resultTimes[1]) {
                    if (outcome == side) {
                        updateBounce(progress - resultTimes[1]);
                        motion = slotState[0];
                        jump = slotState[1];
                    } else if (outcome == 1 - side) {
                        motion = 11;
                        jump = 0;
                        baseY = -1;
                    } else {
                        motion = 0;
                        jump = 0;
                    }
                } else {
                    motion = 0;
                    jump = 0;
                }
                if (side == 0) {
                    baseY += 163;
                    game.GameState.drawSpriteGrid(g, slot * 18 + 44 - 1, baseY, GameContext.assets.sprites[0], GameContext.assets.images[2], 4);
                    session.setSprite(motion, home.kit, home.faces[slot], 0, 1);
                    session.drawSprite(g, slot * 18 + 44, jump + 162);
                } else {
                    baseY += 163;
                    game.GameState.drawSpriteGrid(g, (slot - 3) * 18 + 162, baseY, GameContext.assets.sprites[0], GameContext.assets.images[2], 4);
                    session.setSprite(motion, away.kit, away.faces[slot - 3], 0, 2);
                    session.drawSprite(g, (slot - 3) * 18 + 162, jump + 162);
                }
            }
            // Type 0 shows league positions taken from element 7 of each ranking row. Other types
            // show club ratings instead.
            if (session.getKind() == 0) {
                int[] team = session.getSchedule(session.roundIndex);
                int[] homeRank = session.getRecord(0);
                int[] awayRank = session.getRecord(stage.values[team[0]]);
                // Returning here also skips the attendance rows, the result line and the flush for
                // this frame.
                if (homeRank == null || awayRank == null) {
                    return;
                }
                g.setColor(Graphics.rgb(255, 255, 255));
                g.drawString("\u8054\u76df", 18.0F, 179.0F);
                GameContext.drawNumber(g, 30, homeRank[7], 89, 179, 4);
                g.setColor(Graphics.rgb(255, 255, 0));
                g.drawString("\u4f4d", 94.0F, 179.0F);
                g.setColor(Graphics.rgb(255, 255, 255));
                g.drawString("\u8054\u76df", 136.0F, 179.0F);
                GameContext.drawNumber(g, 30, awayRank[7], 207, 179, 4);
                g.setColor(Graphics.rgb(255, 255, 0));
                g.drawString("\u4f4d", 212.0F, 179.0F);
            } else {
                g.setColor(Graphics.rgb(255, 255, 255));
                g.drawString("\u7403\u961f\u8bc4\u4ef7", 18.0F, 179.0F);
                GameContext.drawNumber(g, 30, home.rating, 97, 179, 4);
                g.setColor(Graphics.rgb(255, 255, 255));
                g.drawString("\u7403\u961f\u8bc4\u4ef7", 136.0F, 179.0F);
                GameContext.drawNumber(g, 30, away.rating, 207, 179, 4);
            }
            g.setColor(Graphics.rgb(255, 255, 255));
            g.drawString("\u89c2\u4f17", 16.0F, 196.0F);
            GameContext.drawNumberPadded(g, 35, GameContext.matchForm.audienceValues[0], 92, 197, 0, 4);
            g.setColor(Graphics.rgb(255, 255, 0));
            g.drawString("\u4eba", 94.0F, 196.0F);
            g.setColor(Graphics.rgb(255, 255, 255));
            g.drawString("\u89c2\u4f17", 134.0F, 196.0F);
            GameContext.drawNumberPadded(g, 35, GameContext.matchForm.audienceValues[1], 210, 197, 0, 4);
            g.setColor(Graphics.rgb(255, 255, 0));
            g.drawString("\u4eba", 212.0F, 196.0F);
            g.drawRegion(GameContext.assets.images[172], 21.0F, 206.0F, 0, 0, 16, 21);
            if (progress >= resultTimes[1]) {
                g.setColor(Graphics.rgb(255, 255, 255));
                if (outcome == 0) {
                    g.drawRichText("\u6211\u4eec\u80dc\u5229\u4e86!!", 120.0F, 213.0F, 2);
                } else if (outcome == 1) {
                    g.drawRichText("\u5f88\u9057\u61be\u6211\u4eec\u8f93\u4e86", 120.0F, 213.0F, 2);
                } else {
                    g.drawRichText("\u5e73\u5c40\u4e86", 120.0F, 213.0F, 2);
                }
            }
            GameCanvas.flush();
            return;
        }
        if (screenMode == 38) {
            g.setOrigin(0, 0);
            GameCanvas touch = GameCanvas.getInstance();
            int width = touch.width();
            int height = touch.height();
            // The scene starts shifted down by three pixels per frame of ceremonyTimes[0] and
            // slides up to rest. For example, with ceremonyTimes[0] = 40, it starts 120 px down
            // and is 60 px down at frame 20.
            int scroll = MathUtil.lerp(progress, 0, ceremonyTimes[0], ceremonyTimes[0] * 3, 0, true);
            g.setColor(Graphics.rgb(23, 32, 58));
            g.fillRect(0.0F, 0.0F, width, height);
            // Sky gradient
            for (int y = 0; y < height - 100; y += 2) {
                g.setColor(Graphics.rgb(MathUtil.lerp(y, 0, 140, 23, 75, true), MathUtil.lerp(y, 0, 140, 32, 123, true),
                        MathUtil.lerp(y, 0, 140, 58, 168, true)));
                g.fillRect(0.0F, y + scroll, width, 2.0F);
            }
            // The artwork is laid out for a 240-px-wide field centred on the screen. On wider
            // screens, extra copies are pinned to both edges as well.
            if (width > 240) {
                g.drawImage(GameContext.assets.images[84], 0.0F, height - 130 + scroll);
                g.drawImage(GameContext.assets.images[84], width - 240, height - 130 + scroll);
            }
            g.drawImage(GameContext.assets.images[84], width / 2 - 120, height - 130 + scroll);
            g.drawImage(GameContext.assets.images[192], width / 2 - 120 - 40, height - 44 + scroll);
            g.drawImage(GameContext.assets.images[192], width / 2 + 120 - 40, height - 44 + scroll);
            g.drawImage(GameContext.assets.images[191], width / 2 - 96, height - 31 + scroll);
            // left and top place the 240 x 240 layout of buttons at the bottom centre of
            // the screen.
            int left = width / 2 - 120;
            int top = height - 240;
            for (int i = 0; i < activeSlots.length; i++) {
                int index = activeSlots[i][0];
                int x = (int) buttons[index].x + left;
                int y = (int) buttons[index].y + scroll + top;
                int pose;
                int drawY;
                if (progress >= ceremonyTimes[2]) {
                    // Each athlete repeats a 24-frame jump cycle shifted by its own offset in
                    // levelTable[index][1]. The first 5 frames of each cycle give t < 0 and
                    // keep the athlete standing. Until the offset has elapsed, Java's remainder is
                    // negative, so the athlete also stands.
                    int t = (progress - ceremonyTimes[2] - levelTable[index][1]) % 24 - 5;
                    if (t >= 0) {
                        float velocity = MathUtil.velocity(-6.0F, 7);
                        float gravity = MathUtil.gravity(-6.0F, 7);
                        float start = velocity * t + y;
                        float accel = gravity * t;
                        t++;
                        // This places the athlete on a parabola built from the two helpers. Any
                        // point below the ground line y is clamped back to it, so the rest of the
                        // cycle is spent standing. Pose 1 is used only while off the ground.
                        drawY = (int) (start + t * accel / 2.0F);
                        if (drawY > y) {
                            drawY = y;
                        }
                        if (drawY < y) {
                            pose = 1;
                        } else {
                            pose = 0;
                        }
                    } else {
                        pose = 0;
                        drawY = y;
                    }
                } else {
                    pose = 0;
                    drawY = y;
                }
                game.GameState.drawSpriteGrid(g, x, y, GameContext.assets.sprites[0], GameContext.assets.images[2], 4);
                Athlete athlete = GameContext.athletes[levelTable[index][0]];
                session.setSprite(15, session.teamEmblem, athlete.faceId, pose, 1);
                session.drawSprite(g, x, drawY);
            }
            if (progress >= ceremonyTimes[2]) {
                // The two 180-px banner columns are centred on screens at least 360 wide. On
                // narrower screens they start at x = 0 rather than at a negative x.
                int bannerX = game.GameState.max((width - 360) / 2, 0);
                // blink is 0 for ten frames, then 1 for ten frames.
                int blink = progress % 20 / 10;
                game.GameState.drawSpriteGrid(g, bannerX, scroll + 0, GameContext.assets.sprites[72], GameContext.assets.images[88], blink);
                game.GameState.drawSpriteGrid(g, bannerX + 180, scroll + 0, GameContext.assets.sprites[72], GameContext.assets.images[88], blink);
                game.GameState.drawSpriteGrid(g, bannerX, scroll + 0 + 40, GameContext.assets.sprites[72], GameContext.assets.images[88], blink);
                game.GameState.drawSpriteGrid(g, bannerX + 180, scroll + 0 + 40, GameContext.assets.sprites[72], GameContext.assets.images[88], blink);
                game.GameState.drawSpriteGrid(g, bannerX, scroll + 0 + 80, GameContext.assets.sprites[72], GameContext.assets.images[88], blink);
                game.GameState.drawSpriteGrid(g, bannerX + 180, scroll + 0 + 80, GameContext.assets.sprites[72], GameContext.assets.images[88], blink);
            }
            if (progress >= ceremonyTimes[2]) {
                // fireworkOrder is refilled from cooldowns every frame, so the sort below only
                // reorders this copy, and the ids in it still index cooldowns and
                // pairA.
                for (int i = 0; i < fireworkOrder.length; i++) {
                    fireworkOrder[i][0] = i;
                    fireworkOrder[i][1] = cooldowns[i];
                }
                // Sort by remaining life, longest first
                for (int i = 0; i < fireworkOrder.length - 1; i++) {
                    for (int j = fireworkOrder.length - 1; j > i; j--) {
                        if (fireworkOrder[i][1] < fireworkOrder[j][1]) {
                            int life = fireworkOrder[j][1];
                            fireworkOrder[j][1] = fireworkOrder[i][1];
                            fireworkOrder[i][1] = life;
                            int id = fireworkOrder[j][0];
                            fireworkOrder[j][0] = fireworkOrder[i][0];
                            fireworkOrder[i][0] = id;
                        }
                    }
                }
                int originX = width / 2 - 120;
                // This blend setting applies to every sprite in the loop and is reset right after,
                // so the drawing that follows is not blended.
                g.setBlend(1, 255, 255);
                for (int i = 0; i < fireworkOrder.length; i++) {
                    // A life of 0 means the slot holds no burst, so it is skipped.
                    if (fireworkOrder[i][1] != 0) {
                        int id = fireworkOrder[i][0];
                        // Age counts up from 0 as life runs down from rankThresholds[3]. The
                        // first three thresholds split it into four sprite frames. For example,
                        // with thresholds 5, 10, 15, 20, a life of 12 gives age 8 and frame 1.
                        int age = rankThresholds[3] - cooldowns[id];
                        int phase = age < rankThresholds[0] ? 0 : age < rankThresholds[1] ? 1 : age < rankThresholds[2] ? 2 : 3;
                        game.GameState.drawSpriteGrid(g, pairA[id][0] + originX, pairA[id][1] + scroll, GameContext.assets.sprites[69], GameContext.assets.images[82], phase);
                    }
                }
                g.setBlend(0, 255, 0);
            }
            if (progress >= ceremonyTimes[1]) {
                g.drawImage(GameContext.assets.images[85], width / 2 - 109, height - 169 + scroll);
                ClubInfo club = GameContext.clubs[0];
                g.setColor(colorPeach);
                g.drawString(club.name, width / 2, height - 169 + 7 + scroll, 2);
                g.drawImage(GameContext.assets.images[87], width / 2 - 48, height - 223 + scroll);
                int textY = height - 25;
                g.setColor(ICON_COLOR);
                int type = session.getKind();
                if (type == 0) {
                    g.drawString(GameContext.stages[session.stageIndex].title, width / 2, textY, 2);
                } else if (type == 1) {
                    g.drawString(GameContext.cups[session.cupId].name, width / 2, textY, 2);
                }
            }
            GameCanvas.flush();
            return;
        }
        if (screenMode == 39) {
            GameContext.drawWindow(g, 228, 204, "\u5730\u57df\u6d3b\u52a8");
            g.setColor(PAINT_TITLE);
            g.drawString("\u6d3b\u52a8\u5185\u5bb9", 25.0F, 49.0F);
            g.drawString("\u6392\u540d", 131.0F, 49.0F);
            g.drawString("\u8d39\u7528", 187.0F, 49.0F);
            GameContext.drawPanel(g, 15, 53, 224, 145);
            g.setColor(ICON_COLOR);
            // At most five rows are shown, starting at scrollOffset, 17 px apart from y = 68.
            for (int i = scrollOffset; i < items.size(); i++) {
                int row = i - scrollOffset;
                if (row >= 5) {
                    break;
                }
                Event event = (Event) items.elementAt(i);
                int y = row * 17 + 68;
                if (i == selectedIndex) {
                    g.setColor(colorHighlight);
                    g.fillRect(25.0F, y, 194.0F, 16.0F);
                }
                // Each button id carries the list index in the low bits above 0x20000, so a tap
                // reports which row was hit.
                GameCanvas.drawButton(g, 11, 25, y, 194, 16, 0x20000 | i, TouchArea.of(16).expand(30, 0, 0, 0));
                g.setColor(ICON_COLOR);
                g.drawString(event.name, 27.0F, y + 2);
                if (event.status == 2) {
                    g.setColor(ICON_COLOR);
                    g.drawString("\u6d3b\u52a8\u4e2d", 139.0F, y + 2);
                    // Progress runs from 0 to 200 and is shown as a percentage; for example, 150
                    // shows as 75.
                    int percent = MathUtil.lerp(event.progress, 0, 200, 0, 100, true);
                    GameContext.drawNumber(g, 35, percent, 199, y + 3, 4);
                    game.GameState.drawSpriteGrid(g, 200, y + 3, GameContext.assets.sprites[90], GameContext.assets.images[131], 1);
                } else if (event.kind == 0) {
                    game.GameState.drawSpriteGrid(g, 140, y + 14, GameContext.assets.sprites[65], GameContext.assets.images[75], 9);
                } else {
                    game.GameState.drawSpriteGrid(g, 140, y + 14, GameContext.assets.sprites[65], GameContext.assets.images[75], event.level);
                }
                if (event.status != 2) {
                    // Cost scales with level 0 to 6 across costRange; for example, a range of 100
                    // to 700 gives 400 at level 3. A cost the player cannot pay is drawn with
                    // number style 91 instead of 35.
                    int cost = MathUtil.lerp(event.level, 0, 6, event.costRange[0], event.costRange[1], true);
                    game.GameState.drawSpriteGrid(g, 174, y + 1, GameContext.assets.sprites[83], GameContext.assets.images[94], event.currency);
                    if (session.canPay(event.currency, cost)) {
                        GameContext.drawNumber(g, 35, cost, 216, y + 3, 4);
                    } else {
                        GameContext.drawNumber(g, 91, cost, 216, y + 3, 4);
                    }
                }
                if (event.isNew()) {
                    drawStar(g, 103, y + 2, progress);
                }
                if (i == selectedIndex) {
                    GameContext.assets.sprites[60].draw(g, 18.0F, y + 9, GameContext.assets.images);
                }
            }
            game.GameState.drawScrollBar(g, 226, 64, 93, items.size() - 1, 5);
            // selectedIndex must index an existing item, so an empty list throws here.
            Event current = (Event) items.elementAt(selectedIndex);
            GameContext.drawPanel(g, 15, 151, 224, 214);
            drawEventImage(g, current.image, 18, 166);
            for (int stat = 0; stat < 3; stat++) {
                int y = stat * 20 + 165;
                g.setColor(Graphics.rgb(207, 245, 229));
                g.fillRect(59.0F, y, 106.0F, 18.0F);
                g.setColor(Graphics.rgb(232, 249, 227));
                g.fillRect(166.0F, y, 54.0F, 18.0F);
                g.setColor(PAINT_TITLE);
                g.drawString(Event.STAT_NAMES[stat], 65.0F, y + 4);
                // The numbers below use fixed y values that match this row's y (170, 189 and 210
                // for rows at 165, 185 and 205). Moving the rows means moving these values too.
                int value = Event.toDisplay(Event.storedStat(stat), stat);
                if (stat == 0) {
                    GameContext.drawNumberPadded(g, 78, value, 147, 170, 0, 4);
                    game.GameState.drawSpriteGrid(g, 149, 171, GameContext.assets.sprites[78], GameContext.assets.images[105], 18);
                } else if (stat == 1) {
                    // A value of 0 to 100 fills up to 50 px; for example, 60 gives 30.
                    int barWidth = MathUtil.lerp(value, 0, 100, 0, 50, true);
                    g.drawRegion(GameContext.assets.images[129], 107.0F, 189.0F, 0, 0, 52, 10);
                    g.drawRegion(GameContext.assets.images[129], 108.0F, 190.0F, 1, 10, barWidth, 8);
                } else {
                    GameContext.drawNumber(g, 78, value, 147, 210, 4);
                }
                drawGrade(g, 181, y + 4, Event.grade(MathUtil.lerp(current.level, 0, 6, current.effectRanges[stat][0], current.effectRanges[stat][1], true), stat));
            }
            // animFrames counts down once per drawn frame. While it is zero, only the two plain
            // buttons are registered and the arrow sprites are not drawn.
            if (animFrames > 0) {
                animFrames--;
            }
            if (animFrames == 0) {
                GameCanvas.drawButton(g, 2, 90, 20, 70, 30, 1376456, TouchArea.of(2));
                GameCanvas.drawButton(g, 2, 90, 167, 70, 30, 1376456, TouchArea.of(2));
                return;
            }
            TouchArea upEffect = TouchArea.of(2);
            TouchArea downEffect = TouchArea.of(2);
            GameCanvas.drawIconButton(g, 24, 120, 57, GameContext.assets.sprites[24], 0, 17, upEffect.expand(40, 40, 45, 0));
            GameCanvas.drawIconButton(g, 24, 120, 144, GameContext.assets.sprites[24], 1, 19, downEffect.expand(40, 40, -15, 60));
            return;
        }
        if (screenMode == 40) {
            GameContext.drawWindow(g, 228, 176, "\u5730\u57df\u6d3b\u52a8");
            GameContext.drawPanel(g, 83, 52, 227, 134);
            GameContext.drawPanel(g, 12, 136, 227, 205);
            Event event = this.selectedEvent;
            drawEventImage(g, event.image, 30, 74);
            if (event.kind == 0) {
                g.setColor(ICON_COLOR);
                g.drawString(event.name, 155.0F, 71.0F, 2);
            } else {
                game.GameState.drawSpriteGrid(g, 116, 83, GameContext.assets.sprites[65], GameContext.assets.images[75], event.level);
                g.setColor(ICON_COLOR);
                g.drawString(event.name, 132.0F, 71.0F);
            }
            panel.draw(g, 95.0F, 88.0F, 0);
            for (int stat = 0; stat < 3; stat++) {
                int x = stat * 70 + 15;
                g.setColor(Graphics.rgb(207, 245, 229));
                g.fillRect(x, 150.0F, 42.0F, 17.0F);
                g.setColor(Graphics.rgb(232, 249, 227));
                g.fillRect(x + 42, 150.0F, 28.0F, 17.0F);
                g.setColor(PAINT_TITLE);
                g.drawString(Event.STAT_NAMES[stat], x + 3, 152.0F);
                drawGrade(g, x + 43, 153, Event.grade(MathUtil.lerp(event.level, 0, 6, event.effectRanges[stat][0], event.effectRanges[stat][1], true), stat));
            }
            g.setColor(ICON_COLOR);
            g.drawRichText("<co=4B8FFF>\u8d39\u7528</co>", 80.0F, 175.0F, 1);
            int cost = MathUtil.lerp(event.level, 0, 6, event.costRange[0], event.costRange[1], true);
            game.GameState.drawSpriteGrid(g, 125, 173, GameContext.assets.sprites[83], GameContext.assets.images[94], event.currency);
            if (session.canPay(event.currency, cost)) {
                GameContext.drawNumber(g, 35, cost, 144, 176, 1);
            } else {
                GameContext.drawNumber(g, 91, cost, 144, 176, 1);
            }
            // A selectedIndex of 0 highlights the left button; any other value highlights the right one.
            if (selectedIndex == 0) {
                g.setColor(colorHighlight);
                g.fillRect(46.0F, 192.0F, 58.0F, 16.0F);
                GameContext.assets.sprites[60].draw(g, 42.0F, 201.0F, GameContext.assets.images);
            } else {
                g.setColor(colorHighlight);
                g.fillRect(135.0F, 192.0F, 58.0F, 16.0F);
                GameContext.assets.sprites[60].draw(g, 131.0F, 201.0F, GameContext.assets.images);
            }
            g.setColor(ICON_COLOR);
            g.drawString("\u5b9e\u884c", 51.0F, 194.0F);
            g.setColor(ICON_COLOR);
            g.drawString("\u518d\u8003\u8651", 140.0F, 194.0F);
            // Each touch area starts from a 58 x 16 button at x 46 or 136 and is widened or
            // shifted by buttonBounds. The ids 0x20000 and 0x20001 tell the two apart.
            for (int i = 0; i < 2; i++) {
                GameCanvas.drawButton(g, 3, buttonBounds[i][0] + (i * 90 + 46), buttonBounds[i][1] + 192, buttonBounds[i][2] + 58, buttonBounds[i][3] + 16, 0x20000 | i);
            }
            return;
        }
        if (screenMode == 41) {
            GameContext.drawWindow(g, 228, 176, "\u5730\u57df\u6d3b\u52a8");
            GameContext.drawPanel(g, 12, 136, 227, 205);
            Event event = this.selectedEvent;
            g.drawImage(GameContext.eventAssets.images[10], 30.0F, 64.0F);
            g.drawImage(GameContext.eventAssets.images[8], 85.0F, 70.0F);
            drawEventImage(g, event.image, 100, 78);
            // In this mode items must hold at least six Athlete objects. The first three are
            // drawn from x = 41 and the rest from x = 165, 17 px apart.
            for (int i = 0; i < 6; i++) {
                Athlete athlete = (Athlete) items.elementAt(i);
                int x = i / 3 == 1 ? (i - 3) * 17 + 165 : i * 17 + 41;
                session.setSprite(0, session.teamEmblem, athlete.faceId, 0, i / 3 + 1);
                session.drawSprite(g, x, 142);
            }
            // Before eventResultTimes[3], only the caption is shown. Its second line is revealed
            // by a clip that grows from 0 to 12 px between eventResultTimes[2] and 30 frames
            // before eventResultTimes[3].
            if (progress >= eventResultTimes[3]) {
                for (int i = 0; i < Event.RESULT_STATS.length; i++) {
                    int y = i * 16 + 148;
                    int stat = Event.RESULT_STATS[i];
                    int[] result = gridBuffer[i];
                    g.setColor(PAINT_TITLE);
                    g.drawString(Event.STAT_NAMES[stat], 27.0F, y + 4);
                    Event.storedStat(stat);
                    int value = Event.toDisplay(result[1], stat);
                    if (stat == 3) {
                        game.GameState.drawSpriteGrid(g, 172, y + 16, GameContext.assets.sprites[65], GameContext.assets.images[75], result[3]);
                        // The bar maps a value of 0 to 100 onto 0 to 64 px. At level 6 it is drawn
                        // empty.
                        int barWidth = MathUtil.lerp(result[1], 0, 100, 0, 64, true);
                        if (result[3] == 6) {
                            barWidth = 0;
                        }
                        g.setColor(Graphics.rgb(160, 160, 160));
                        g.drawRect(98.0F, y + 5, 65.0F, 9.0F);
                        g.setColor(Graphics.rgb(0, 254, 0));
                        g.fillRect(99.0F, y + 5 + 1, barWidth, 8.0F);
                        g.setColor(Graphics.rgb(0, 0, 0));
                        g.fillRect(barWidth + 99, y + 5 + 1, 64 - barWidth, 8.0F);
                    } else if (stat == 0) {
                        GameContext.drawNumberPadded(g, 78, value, 152, y + 5, 0, 4);
                        game.GameState.drawSpriteGrid(g, 154, y + 6, GameContext.assets.sprites[78], GameContext.assets.images[105], 18);
                    } else if (stat == 1) {
                        int barWidth = MathUtil.lerp(value, 0, 100, 0, 50, true);
                        g.drawRegion(GameContext.assets.images[129], 101.0F, y + 4, 0, 0, 52, 10);
                        g.drawRegion(GameContext.assets.images[129], 102.0F, y + 5, 1, 10, barWidth, 8);
                        GameContext.drawNumberPadded(g, 78, value, 154, y + 4, 0, 1);
                    } else if (stat == 2) {
                        GameContext.drawNumber(g, 78, value, 152, y + 5, 4);
                    }
                }
                // The change markers start at eventResultTimes[4], six frames apart per row, and
                // each bounce stops after 12 frames.
                for (int i = 0; i < Event.RESULT_STATS.length; i++) {
                    int y = i * 16 + 153;
                    int[] result = gridBuffer[i];
                    int t = progress - eventResultTimes[4] - i * 6;
                    if (t >= 0) {
                        computeWave(game.GameState.min(t, 12), 0, -6, 12);
                        int change = result[9];
                        drawValue(g, 214, y + slotState[1], change);
                    }
                }
            } else {
                g.setColor(ICON_COLOR);
                g.drawString(new StringBuilder(String.valueOf(event.name)).append(" \u7684").toString(), 120.0F, 163.0F, 2);
                g.setClip(0.0F, 186.0F, 240.0F, MathUtil.lerp(progress, eventResultTimes[2], eventResultTimes[3] - 30, 0, 12, true));
                g.setColor(Graphics.rgb(0, 84, 255));
                g.drawString("\u6d3b\u52a8\u5b8c\u4e86\uff01", 120.0F, 186.0F, 2);
                g.resetClip();
            }
            GameCanvas.flush();
            return;
        }
        if (screenMode == 42) {
            GameContext.drawWindow(g, 228, 185, "\u8d5e\u52a9\u5546");
            g.setColor(PAINT_TITLE);
            g.drawString("\u53ef\u7b7e\u7ea6\u7684\u516c\u53f8", 25.0F, 59.0F);
            g.drawString("\u6ee1\u8db3", 141.0F, 59.0F);
            g.drawString("\u8d39\u7528", 187.0F, 59.0F);
            GameContext.drawPanel(g, 15, 62, 224, 171);
            g.setColor(ICON_COLOR);
            // At most six rows are shown, 17 px apart from y = 77.
            for (int i = scrollOffset; i < items.size(); i++) {
                int row = i - scrollOffset;
                if (row >= 6) {
                    break;
                }
                Sponsor sponsor = (Sponsor) items.elementAt(i);
                int y = row * 17 + 77;
                if (i == selectedIndex) {
                    g.setColor(colorHighlight);
                    g.fillRect(24.0F, y, 195.0F, 16.0F);
                }
                GameCanvas.drawButton(g, 11, 24, y, 195, 16, 0x20000 | i, TouchArea.of(16).expand(30, 0, 0, 0));
                // Status 2 marks a sponsor already under contract. Its row is greyed and shows the
                // payment instead of a cost.
                if (sponsor.status == 2) {
                    g.drawImage(GameContext.assets.images[178], 21.0F, y);
                }
                if (sponsor.isNew()) {
                    drawStar(g, 16, y + 2, progress);
                }
                if (sponsor.status == 2) {
                    g.setColor(Graphics.rgb(183, 165, 156));
                } else {
                    g.setColor(ICON_COLOR);
                }
                g.drawString(sponsor.name, 39.0F, y + 2);
                if (sponsor.status == 2) {
                    GameContext.drawNumber(g, 78, sponsor.payment, 156, y + 3, 4);
                    game.GameState.drawSpriteGrid(g, 157, y + 3, GameContext.assets.sprites[90], GameContext.assets.images[131], 1);
                }
                if (sponsor.status == 2) {
                    g.setColor(Graphics.rgb(183, 165, 156));
                    g.drawString("\u5408\u540c\u4e2d", 177.0F, y + 2);
                } else {
                    game.GameState.drawSpriteGrid(g, 174, y + 1, GameContext.assets.sprites[83], GameContext.assets.images[94], sponsor.currency);
                    if (session.canPay(sponsor.currency, sponsor.cost)) {
                        GameContext.drawNumber(g, 35, sponsor.cost, 216, y + 3, 4);
                    } else {
                        GameContext.drawNumber(g, 91, sponsor.cost, 216, y + 3, 4);
                    }
                }
                if (i == selectedIndex) {
                    GameContext.assets.sprites[60].draw(g, 18.0F, y + 9, GameContext.assets.images);
                }
            }
            game.GameState.drawScrollBar(g, 226, 70, 109, items.size() - 1, 6);
            GameContext.drawPanel(g, 15, 174, 224, 211);
            Sponsor current = (Sponsor) items.elementAt(selectedIndex);
            g.setColor(PAINT_TITLE);
            g.drawString("\u7279\u5178", 48.0F, 189.0F);
            g.setColor(ICON_COLOR);
            g.drawString("\u6bce\u6bd4\u8d5b", 111.0F, 189.0F, 2);
            g.drawString(Event.STAT_NAMES[current.bonusStat], 111.0F, 205.0F, 2);
            g.setColor(ICON_COLOR);
            g.drawString("+" + current.bonusAmount() + "\u4e07\u5143", 184.0F, 189.0F, 4);
            drawGrade(g, 148, 205, Event.grade(current.bonusValue, current.bonusStat));
            if (animFrames > 0) {
                animFrames--;
            }
            if (animFrames == 0) {
                GameCanvas.drawButton(g, 2, 90, 29, 70, 30, 1376456, TouchArea.of(2));
                GameCanvas.drawButton(g, 2, 90, 193, 70, 30, 1376456, TouchArea.of(2));
                return;
            }
            TouchArea upEffect = TouchArea.of(2);
            TouchArea downEffect = TouchArea.of(2);
            GameCanvas.drawIconButton(g, 24, 120, 66, GameContext.assets.sprites[24], 0, 17, upEffect.expand(40, 40, 45, 0));
            GameCanvas.drawIconButton(g, 24, 120, 170, GameContext.assets.sprites[24], 1, 19, downEffect.expand(40, 40, -15, 60));
            return;
        }
        if (screenMode == 43) {
            GameContext.drawWindow(g, 228, 176, "\u8d5e\u52a9\u5546");
            GameContext.drawPanel(g, 83, 52, 227, 134);
            GameContext.drawPanel(g, 12, 136, 227, 205);
            Sponsor sponsor = this.building;
            g.drawImage(GameContext.eventAssets.images[8], 11.0F, 73.0F);
            Sponsor.drawLogo(g, sponsor.logoId, 47, 136);
            drawLabel(g, "", 45, 95);
            game.GameState.drawSpriteGrid(g, 17, 90, GameContext.assets.sprites[90], GameContext.assets.images[131], 0);
            game.GameState.drawSpriteGrid(g, 64, 90, GameContext.assets.sprites[90], GameContext.assets.images[131], 1);
            int fee = sponsor.satisfaction;
            GameContext.drawNumber(g, 78, fee, 62, 90, 4);
            g.setColor(ICON_COLOR);
            g.drawString(sponsor.name, 155.0F, 71.0F, 2);
            panel.draw(g, 95.0F, 88.0F, 0);
            g.setColor(ICON_COLOR);
            g.drawString(new StringBuilder(String.valueOf(sponsor.name)).append("\u8fdb\u884c\u4ea4\u6d89").toString(), 120.0F,
                    157.0F, 2);
            g.setColor(PAINT_TITLE);
            g.drawString("\u8d39\u7528", 37.0F, 177.0F);
            game.GameState.drawSpriteGrid(g, 69, 175, GameContext.assets.sprites[83], GameContext.assets.images[94], sponsor.currency);
            if (session.canPay(sponsor.currency, sponsor.cost)) {
                GameContext.drawNumber(g, 35, sponsor.cost, 99, 178, 2);
            } else {
                GameContext.drawNumber(g, 91, sponsor.cost, 99, 178, 2);
            }
            g.setColor(ICON_COLOR);
            // A difficulty below 50, below 100, or 100 and above selects one of three labels.
            g.drawRichText("<co=4B8FFF>\u96be\u5ea6</co>  "
                    + (sponsor.difficulty < 50 ? "\u7b80\u5355" : sponsor.difficulty < 100 ? "\u666e\u901a" : "\u56f0\u96be"), 170.0F, 177.0F, 2);
            if (selectedIndex == 0) {
                g.setColor(colorHighlight);
                g.fillRect(46.0F, 193.0F, 58.0F, 16.0F);
                GameContext.assets.sprites[60].draw(g, 42.0F, 202.0F, GameContext.assets.images);
            } else {
                g.setColor(colorHighlight);
                g.fillRect(135.0F, 193.0F, 58.0F, 16.0F);
                GameContext.assets.sprites[60].draw(g, 131.0F, 202.0F, GameContext.assets.images);
            }
            g.setColor(ICON_COLOR);
            g.drawString("\u8c08\u5224", 51.0F, 195.0F);
            g.setColor(ICON_COLOR);
            g.drawString("\u518d\u8003\u8651", 140.0F, 195.0F);
            for (int i = 0; i < 2; i++) {
                GameCanvas.drawButton(g, 3, buttonBounds[i][0] + (i * 90 + 46), buttonBounds[i][1] + 193, buttonBounds[i][2] + 58, buttonBounds[i][3] + 16, 0x20000 | i);
            }
            // The clip keeps both blinking icons inside a 20-px strip starting at y = 194.
            g.setClip(0.0F, 194.0F, 240.0F, 20.0F);
            drawIcon(g, 172, 0, 0, progress, 26, 222);
            drawIcon(g, 171, 0, 1, progress, 212, 222);
            g.resetClip();
            return;
        }
        // Any mode other than 37 to 43 is drawn by drawManagementPanel.
        drawManagementPanel(g);
    }

    // Draws one 14x14 cell of the icon sheet; icons are laid out nine per row
    private void drawIcon(Graphics g, int icon, int x, int y) {
        // For example, icon 11 sits in column 2, row 1, at (28, 14).
        g.drawRegion(GameContext.assets.images[116], x, y, icon % 9 * 14, icon / 9 * 14, 14, 14);
    }

    // Steps the animated value of one result row to the given frame
    private static void animateRow(int step, int index) {
        // The gain is the difference between two consecutive interpolations, so the gains over
        // steps 1 to gridBuffer[index][0] add up to the whole of [6] with no rounding loss. For
        // example, if the curve reads 0, 2, 5, 7, 10 over four steps, the gains are 2, 3, 2, 3.
        int previous = MathUtil.lerp(step - 1, 0, gridBuffer[index][0], 0, gridBuffer[index][6], true);
        int gain = MathUtil.lerp(step, 0, gridBuffer[index][0], 0, gridBuffer[index][6], true) - previous;
        int[] result = gridBuffer[index];
        result[1] = gain + result[1];
        // Row mode 1 carries into the level counter [3]. When the value reaches the threshold [2],
        // it drops by [2] and the level rises, but never past [4]. Only one carry happens per
        // step, so a gain larger than [2] leaves the value above the threshold until later steps.
        // Mode 0 pins the value at [2], and any other mode leaves it unbounded.
        if (gridBuffer[index][5] == 1) {
            if (gridBuffer[index][1] >= gridBuffer[index][2] && gridBuffer[index][3] < gridBuffer[index][4]) {
                gridBuffer[index][1] -= gridBuffer[index][2];
                gridBuffer[index][3]++;
            }
        } else if (gridBuffer[index][5] == 0) {
            gridBuffer[index][1] = game.GameState.min(gridBuffer[index][1], gridBuffer[index][2]);
        }
    }

	/**
	 * Draws the panel selected by screenMode. Mode 48 draws nothing, and any mode not listed is passed
	 * to paintPanel.
	 */
	private void drawManagementPanel(Graphics g) {
		switch (this.screenMode) {
			case 44: {
				GameContext.drawWindow(g, 228, 176, "赞助商交涉");
				GameContext.drawPanel(g, 12, 136, 227, 205);
				Sponsor sponsor = this.building;

				g.drawImage(GameContext.eventAssets.images[7], 30.0F, 64.0F);
				g.drawImage(GameContext.eventAssets.images[8], 16.0F, 70.0F);

				drawIcon(g, 172, 0, 0, progress, 42, 133);
				drawIcon(g, 171, 0, 0, progress, 60, 133);

				// Negotiation timing is measured from negotiationTimes[0] over the span negotiationTimes[1] -
				// negotiationTimes[0]. split[0] == 1 means a line is shown, indexed by split[1] and
				// split[2].
				int[] split = GameState.negotiationLine(progress - negotiationTimes[0], negotiationTimes[1] - negotiationTimes[0]);
				if (split[0] == 1) {
					String text = GameState.negotiationLines[split[1]][split[2]];
					drawTag(g, text, 49, 94, g.getFont().stringWidth(text), PAINT_TITLE);
				}

				g.drawImage(GameContext.eventAssets.images[8], 155.0F, 70.0F);
				Sponsor.drawLogo(g, sponsor.logoId, 190, 133);

				int amount = GameState.pointsAt(progress - negotiationTimes[0], negotiationTimes[1] - negotiationTimes[0]);

				drawLabel(g, "", 189, 94);
				game.GameState.drawSpriteGrid(g, 159, 89, GameContext.assets.sprites[90], GameContext.assets.images[131], 0);
				game.GameState.drawSpriteGrid(g, 210, 89, GameContext.assets.sprites[90], GameContext.assets.images[131], 1);
				GameContext.drawNumber(g, 78, amount, 208, 89, 4);

				int[] bonus = GameState.negotiationBonus(progress - negotiationTimes[0], negotiationTimes[1] - negotiationTimes[0]);
				if (bonus[0] > 0) {
					int style = 78;
					int imageIndex;
					int shake;
					if (bonus[0] == 2) {
						// progress % 8 / 4 alternates between 0 and 1, so the bonus bounces
						// between 0 and -2 pixels every 4 frames.
						shake = progress % 8 / 4 * -2;
						style = 35;
						imageIndex = 103;
					} else {
						imageIndex = 105;
						shake = 0;
					}

					// This places the icon left of the number from the digit width scaled by 8/6
					// plus 10. For example, a 12-pixel-wide number gives 16 + 10 = 26.
					int iconOffset = g.getFont().stringWidth("" + bonus[1]) * 8 / 6 + 8 + 2;
					GameContext.drawNumber(g, style, bonus[1], 208, shake + 70, 4);
					game.GameState.drawSpriteGrid(g, 208 - iconOffset, shake + 70, GameContext.assets.sprites[style], GameContext.assets.images[imageIndex], 14);
				}

				if (progress < negotiationTimes[1]) {
					g.setColor(ICON_COLOR);
					g.drawString(sponsor.name + "交涉中", 120.0F, 153.0F, 2);
				} else {
					// After negotiationTimes[1] the result text is revealed by a clip whose height grows
					// from 0 to 12 between negotiationTimes[2] and negotiationTimes[3].
					g.setClip(0.0F, 153.0F, 240.0F, MathUtil.lerp(progress, negotiationTimes[2], negotiationTimes[3], 0, 12, true));
					String rate = GameState.describeRate(GameState.scores[3]);
					if (GameState.scores[3] < 100) {
						g.setColor(ICON_COLOR);
					} else {
						g.setColor(PAINT_TITLE);
					}
					g.drawString(rate, 120.0F, 153.0F, 2);
					g.resetClip();
				}

				// negotiation progress bar
				int fill = MathUtil.lerp(progress, negotiationTimes[0], negotiationTimes[1], 0, 156, true);
				g.setColor(Graphics.rgb(0, 0, 0));
				g.fillRect(41.0F, 170.0F, 158.0F, 10.0F);
				g.setColor(Graphics.rgb(115, 175, 188));
				g.drawRect(41.0F, 170.0F, 157.0F, 9.0F);
				g.setColor(Graphics.rgb(0, 254, 0));
				g.fillRect(42.0F, 171.0F, fill, 8.0F);

				// The clip confines the sliding cost markers to the 20-pixel band starting at y
				// 186.
				g.setClip(0.0F, 186.0F, 240.0F, 20.0F);
				for (int i = 0; i < GameState.markerKinds.length; i++) {
					int cost = GameState.markerKinds[i];
					// This is the frame at which cost marker i slides in: pct[i] percent of the
					// way through the negotiation, minus 5. For example, negotiationTimes = {20, 120}, pct
					// 50 gives 100 * 50 / 100 + 20 - 5 = 65. The marker then moves from y 186 to
					// 206 over frames 65 to 75.
					int base = (negotiationTimes[1] - negotiationTimes[0]) * GameState.markerPercents[i] / 100 + negotiationTimes[0] - 5;
					game.GameState.drawSpriteGrid(g, i * 50 + 70, MathUtil.lerp(progress - base, 0, 10, -20, 0, true) + 206, GameContext.assets.sprites[97], GameContext.assets.images[175], cost);
				}
				g.resetClip();

				GameCanvas.flush();
				break;
			}
			case 45: {
				GameContext.drawWindow(g, 228, 191, "特别练习");
				GameContext.drawPanel(g, 12, 129, 227, 213);
				g.drawImage(GameContext.eventAssets.images[11], 30.0F, 57.0F);

				for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
					int x = i * 54 + 66;
					// -1 marks an empty slot, which shows the empty frame and "---".
					if (ItemFlagCheck.slotIds[i] == -1) {
						game.GameState.drawSpriteGrid(g, x, 126, GameContext.assets.sprites[92], GameContext.assets.images[167], 1);
					} else {
						Athlete athlete = GameContext.athletes[ItemFlagCheck.slotIds[i]];
						game.GameState.drawSpriteGrid(g, x, 126, GameContext.assets.sprites[92], GameContext.assets.images[167], 0);

						// The pose cycles 0 to 3, changing every 5 frames in a 20-frame loop.
						int pose = progress % 20 / 5;
						session.setSprite(0, session.teamEmblem, athlete.faceId, pose, 1);
						session.drawSprite(g, x, 122);

						boolean isStarting = false;
						// A roster position below 11 counts as starting. Vector.indexOf returns -1
						// for an athlete not in the roster, which also lands in this branch.
						if (session.squad.indexOf(athlete) < 11) {
							isStarting = true;
						}

						if (isStarting) {
							game.GameState.drawSpriteGrid(g, x - 10, 125, GameContext.assets.sprites[47], GameContext.assets.images[51], athlete.role);
						} else {
							game.GameState.drawSpriteGrid(g, x - 10, 125, GameContext.assets.sprites[47], GameContext.assets.images[51], 4);
						}
					}

					if (selectedIndex == i) {
						session.drawSelectionFrame(g, x - 16, 94, progress, 31, 31);
					}

					// The hit area is tagged 0x20000 | i so the touched slot maps to selectedIndex
					// i.
					GameCanvas.drawButton(g, 3, x - 16 - 30, 79, 92, 62, 0x20000 | i);
				}

				g.setColor(Graphics.rgb(222, 234, 225));
				g.drawLine(14.0F, 170.0F, 224.0F, 170.0F);
				g.drawLine(14.0F, 195.0F, 224.0F, 195.0F);

				for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
					int x = i * 54 + 66;
					if (selectedIndex == i) {
						g.setColor(colorHighlight);
						g.fillRect(x - 20, 148.0F, 40.0F, 17.0F);
						game.GameState.drawSpriteGrid(g, x - 20 - 5, 156, GameContext.assets.sprites[24], GameContext.assets.images[27], 0);
						game.GameState.drawSpriteGrid(g, x + 20 + 5, 156, GameContext.assets.sprites[24], GameContext.assets.images[27], 1);
					}

					GameCanvas.drawButton(g, 3, x - 20 - 25, 145, 90, 23, 0x20000 | i);

					g.setColor(ICON_COLOR);
					if (ItemFlagCheck.slotIds[i] == -1) {
						g.drawString("---", x, 150.0F, 2);
					} else {
						g.drawString(GameContext.athletes[ItemFlagCheck.slotIds[i]].name, x, 150.0F, 2);
					}
				}

				// Indices 3 and 4 are the training row and the execute row, with hit tags 131075 =
				// 0x20003 and 131076 = 0x20004. Slot indices must stay below 3 so the tags of
				// slots and rows stay distinct.
				if (selectedIndex == 3) {
					g.setColor(colorHighlight);
					g.fillRect(63.0F, 175.0F, 85.0F, 16.0F);
				}
				GameCanvas.drawButton(g, 2, 40, 175, 160, 16, 131075);
				ItemFlagCheck flag = GameContext.trainings[ItemFlagCheck.selected];
				g.setColor(PAINT_TITLE);
				g.drawString("训练", 20.0F, 177.0F);
				g.setColor(ICON_COLOR);
				g.drawString(flag.name, 106.0F, 177.0F, 2);

				game.GameState.drawSpriteGrid(g, 152, 175, GameContext.assets.sprites[83], GameContext.assets.images[94], flag.iconIndex);
				if (session.canPay(flag.iconIndex, flag.cost)) {
					GameContext.drawNumber(g, 35, flag.cost, 193, 178, 4);
				} else {
					GameContext.drawNumber(g, 91, flag.cost, 193, 178, 4);
				}
				g.setColor(Graphics.rgb(151, 151, 152));
				g.drawString("消费", 195.0F, 177.0F);

				if (selectedIndex == 4) {
					g.setColor(colorHighlight);
					g.fillRect(90.0F, 200.0F, 60.0F, 16.0F);
				}
				GameCanvas.drawButton(g, 2, 40, 200, 160, 16, 131076);
				g.setColor(ICON_COLOR);
				g.drawString("实行", 120.0F, 202.0F, 2);

				if (selectedIndex == 4) {
					GameContext.assets.sprites[60].draw(g, 86.0F, 209.0F, GameContext.assets.images);
				}
				break;
			}
			case 46: {
				// Pages hold five rows. The page count is (size - 1) / 5 + 1, for example 11 items
				// give 3 pages.
				GameContext.drawWindow(g, 223, 182, "训练表" + (pageIndex + 1) + "/" + ((items.size() - 1) / 5 + 1));

				int arrowPulse = progress % 20 / 5;
				if (pageIndex > 0) {
					GameCanvas.drawSpriteFrame(g, 44 - arrowPulse, 47, GameContext.assets.sprites[24], 0, 16);
				}
				if (pageIndex < (items.size() - 1) / 5) {
					GameCanvas.drawSpriteFrame(g, arrowPulse + 193, 47, GameContext.assets.sprites[24], 1, 18);
				}

				g.setColor(PAINT_TITLE);
				g.drawString("名称", 52.0F, 60.0F);
				g.drawString("消费点数", 208.0F, 60.0F, 4);

				GameContext.drawPanel(g, 14, 63, 222, 155);

				g.setColor(ICON_COLOR);
				for (int i = pageIndex * 5; i < items.size(); i++) {
					int row = i - pageIndex * 5;
					if (row >= 5) {
						break;
					}
					ItemFlagCheck menu = (ItemFlagCheck) items.elementAt(i);
					int y = row * 17 + 78;

					drawMarker(g, menu.label, y);
					// In this mode selectedIndex is relative to the page (0 to 4), so the absolute
					// item index is selectedIndex + pageIndex * 5. Mode 53 instead keeps
					// selectedIndex absolute.
					if (i == selectedIndex + pageIndex * 5) {
						g.setColor(Graphics.rgb(247, 203, 125));
						g.fillRect(41.0F, y, 176.0F, 16.0F);
					}

					GameCanvas.drawButton(g, 11, 23, y, 192, 16, row | 0x20000, TouchArea.of(16).expand(30, 0, 0, 0));

					g.setColor(ICON_COLOR);
					g.drawString(menu.name, 41.0F, y + 2);

					game.GameState.drawSpriteGrid(g, 161, y + 1, GameContext.assets.sprites[83], GameContext.assets.images[94], menu.iconIndex);

					if (session.canPay(menu.iconIndex, menu.cost)) {
						GameContext.drawNumber(g, 35, menu.cost, 207, y + 4, 4);
					} else {
						GameContext.drawNumber(g, 91, menu.cost, 207, y + 4, 4);
					}

					if (menu.isNew()) {
						drawStar(g, 18, y + 2, progress);
					}

					if (i == selectedIndex + pageIndex * 5) {
						GameContext.assets.sprites[60].draw(g, 17.0F, y + 9, GameContext.assets.images);
					}
				}

				GameContext.drawPanel(g, 14, 159, 222, 204);

				// This reads the selected item unconditionally, so mode 46 needs at least one item
				// and a selectedIndex that points at a row on the current page.
				ItemFlagCheck menu = (ItemFlagCheck) items.elementAt(selectedIndex + pageIndex * 5);
				for (int i = 0; i < 5; i++) {
					// Five stat cells in two rows: i = 0 sits at (49, 173), i = 1 at (49, 194), i
					// = 2 at (116, 173) and i = 4 at (183, 173).
					int x = i / 2 * 67 + 49;
					int y = i % 2 * 21 + 173;

					g.setColor(Graphics.rgb(197, 255, 183));
					g.fillRect(x, y, 34.0F, 18.0F);

					// This shows the midpoint of the range, for example [2, 6] gives 4. Nothing is
					// drawn when the midpoint is 0 or less.
					int value = (menu.gainRanges[i][0] + menu.gainRanges[i][1]) / 2;
					if (value > 0) {
						drawGrade(g, x + 4, y + 5, ItemFlagCheck.formatAmount(value));
					}

					y += 3;
					game.GameState.drawSpriteGrid(g, x - 28, y, GameContext.assets.sprites[75], GameContext.assets.images[122], i);
				}
				break;
			}
			case 48:
				break;
			case 49: {
				GameContext.drawWindow(g, 228, 176, "特别练习");
				GameContext.drawPanel(g, 12, 136, 227, 205);

				ItemFlagCheck flag = GameContext.trainings[ItemFlagCheck.selected];
				// Per-stat horizontal nudges for the stat icons. This is the same table as sb in
				// mode 53, so the two must change together.
				int[] dx = {8, 11, 13, 9, 11};
				g.drawImage(GameContext.eventAssets.images[11], 30.0F, 64.0F);

				// training animation and the gained points above each athlete
				for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
					int x = i * 54 + 66;
					if (ItemFlagCheck.slotIds[i] != -1) {
						Athlete athlete = GameContext.athletes[ItemFlagCheck.slotIds[i]];

						int offset;
						int unit;
						int delta;
						// Before barBounds[2], setSlotState fills slotState for this frame. Note
						// the order: slotState[0] is the offset, slotState[2] the pose unit and
						// slotState[1] the vertical delta. After that frame the portrait rests at
						// zero.
						if (optionCount < barBounds[2]) {
							setSlotState(optionCount, flag.kind);
							offset = slotState[0];
							unit = slotState[2];
							delta = slotState[1];
						} else {
							offset = 0;
							unit = 0;
							delta = 0;
						}

						game.GameState.drawSpriteGrid(g, x, 130, GameContext.assets.sprites[0], GameContext.assets.images[2], 4);

						session.setSprite(offset, session.teamEmblem, athlete.faceId, unit, 1);
						session.drawSprite(g, x, delta + 129);

						// Each stat column gets a 25-frame window. For example, dt = 60 gives
						// column 2 at step 10. The span from barBounds[0] to barBounds[1] must stay
						// within 5 * 25 = 125 frames, or column would run past the five entries of
						// dx.
						if (optionCount >= barBounds[0] && optionCount < barBounds[1]) {
							int dt = optionCount - barBounds[0];
							int column = dt / 25;
							int step = dt % 25;
							int boxX = x - 13;
							if (step >= barThresholds[0]) {
								g.setColor(Graphics.rgb(214, 236, 244));
								g.drawRect(boxX, 87.0F, 30.0F, 12.0F);
								g.setColor(Graphics.rgb(255, 255, 223));
								g.fillRect(boxX + 1, 88.0F, 29.0F, 11.0F);
								game.GameState.drawSpriteGrid(g, boxX + 15 - dx[column], 86, GameContext.assets.sprites[75], GameContext.assets.images[122], column);
							}

							int amount = ItemFlagCheck.cappedGains[i][column];
							// The gained digits slide up from 12 pixels below over the beatOffsets
							// window. The clip hides them outside the 12-pixel band.
							int spd = MathUtil.lerp(step, beatOffsets[0], beatOffsets[1], 12, 0, true);

							g.setClip(boxX, 102.0F, 51.0F, 12.0F);
							// Gains under 10 use style 78 and larger gains use style 35.
							if (amount < 10) {
								drawNumber(g, 78, boxX + 6, spd + 102, amount, 1);
							} else {
								drawNumber(g, 35, boxX + 6, spd + 102, amount, 1);
							}
							g.resetClip();
						}
					}
				}

				// training progress bar
				int progB = MathUtil.lerp(optionCount, barBounds[0], barBounds[1], 0, 50, true);
				g.setColor(Graphics.rgb(0, 0, 0));
				g.fillRect(94.0F, 133.0F, 52.0F, 10.0F);
				g.setColor(Graphics.rgb(115, 175, 188));
				g.drawRect(94.0F, 133.0F, 51.0F, 9.0F);
				g.setColor(Graphics.rgb(0, 254, 0));
				g.fillRect(95.0F, 134.0F, progB, 8.0F);

				// Once the bar is full, image 188 is drawn over it.
				if (optionCount >= barBounds[1]) {
					g.drawImage(GameContext.assets.images[188], 107.0F, 131.0F);
				}

				// stat table: one row per stat, one column per athlete
				g.setColor(Graphics.rgb(214, 236, 244));
				g.drawRect(20.0F, 149.0F, 30.0F, 56.0F);

				for (int i = 0; i < Athlete.STAT_NAMES.length; i++) {
					int y = i * 13 + 149;
					int length;
					if (i == Athlete.STAT_NAMES.length - 1) {
						length = 13;
					} else {
						length = 12;
					}

					g.setColor(Graphics.rgb(214, 236, 244));
					g.drawRect(20.0F, y, 30.0F, length - 1);
					g.drawLine(20.0F, y + length, 205.0F, y + length);

					g.setColor(Graphics.rgb(255, 255, 223));
					g.fillRect(21.0F, y + 1, 29.0F, length - 2);

					game.GameState.drawSpriteGrid(g, 35 - dx[i], y - 1, GameContext.assets.sprites[75], GameContext.assets.images[122], i);

					for (int slot = 0; slot < ItemFlagCheck.slotIds.length; slot++) {
						int x = slot * 52 + 50;
						g.setColor(Graphics.rgb(214, 236, 244));
						g.drawRect(x, y, 51.0F, length - 1);
						if (ItemFlagCheck.slotIds[slot] != -1) {
							Athlete athlete = GameContext.athletes[ItemFlagCheck.slotIds[slot]];
							// Each displayed value counts from the athlete's current stat up to
							// startValues[slot][i] between barBounds[3] and barBounds[4]. It switches to
							// style 104 once it differs from the stored stat.
							int value = MathUtil.lerp(optionCount, barBounds[3], barBounds[4], athlete.stats[i], ItemFlagCheck.resultStats[slot][i], true);
							int style = athlete.stats[i] != value ? 104 : 89;

							g.setColor(Graphics.rgb(57, 57, 70));
							g.fillRect(x + 1, y + 1, 50.0F, length - 2);

							int wd = Athlete.statBar(value, 50);
							// Only stat indices 0 to 4 get a color. A sixth stat would also
							// overflow dx, so STAT_NAMES must have at most five entries.
							if (i == 0) {
								g.setColor(Graphics.rgb(252, 54, 0));
							} else if (i == 1) {
								g.setColor(Graphics.rgb(84, 188, 255));
							} else if (i == 2) {
								g.setColor(Graphics.rgb(103, 255, 121));
							} else if (i == 3) {
								g.setColor(Graphics.rgb(248, 248, 248));
							} else if (i == 4) {
								g.setColor(Graphics.rgb(255, 251, 0));
							}

							g.fillRect(x + 1, y + 1, wd, length - 2);
							GameContext.drawNumber(g, style, value, x + 26, y + 2, 2);
						}
					}
				}
				GameCanvas.addScreenArea(TouchArea.of(2));
				break;
			}
			case 50:
			case 51: {
				// Mode 50 shows the current coach with a policy selector. Mode 51 browses the
				// coaches in items, with selectedIndex as an absolute index.
				if (screenMode == 50) {
					GameContext.drawWindow(g, 228, 204, "领队");
				} else if (screenMode == 51) {
					GameContext.drawWindow(g, 228, 204, "领队 " + (selectedIndex + 1) + "/" + items.size());
					GameCanvas.drawSpriteFrame(g, 44 - progress % 20 / 5, 37, GameContext.assets.sprites[24], 0, 16);
					GameCanvas.drawSpriteFrame(g, progress % 20 / 5 + 193, 37, GameContext.assets.sprites[24], 1, 18);
				}
				GameContext.drawPanel(g, 18, 44, 223, 203);

				Coach coach;
				if (screenMode == 50) {
					coach = GameContext.coaches[session.coachId];
				} else if (screenMode == 51) {
					coach = (Coach) items.elementAt(selectedIndex);
				} else {
					// This branch is unreachable, because only modes 50 and 51 enter this case.
					coach = null;
				}

				g.drawImage(GameContext.assets.images[125], 23.0F, 62.0F);
				int pose = progress % 16 / 4;
				session.setSprite(0, coach.bodyId, coach.faceId, pose, 1);
				session.drawSprite(g, 40, 89);
				g.setColor(ICON_COLOR);
				g.drawString(coach.name + " " + coach.firstName, 59.0F, 65.0F);
				g.drawImage(GameContext.assets.images[126], 71.0F, 83.0F);
				GameContext.drawNumber(g, 79, coach.level, 101, 80, 2);
				for (int i = 0; i < 4; i++) {
					int x = i % 2 * 38 + 138;
					int y = i / 2 * 18 + 63;
					game.GameState.drawSpriteGrid(g, x, y, GameContext.assets.sprites[83], GameContext.assets.images[94], i);
					GameContext.drawNumber(g, 35, coach.abilities[i], x + 32, y + 3, 4);
				}

				GameContext.drawPanel(g, 25, 88, 119, 172);
				g.setColor(PAINT_TITLE);
				g.drawString("指导", 41.0F, 105.0F);
				game.GameState.drawSpriteGrid(g, 94, 116, GameContext.assets.sprites[65], GameContext.assets.images[75], coach.instructionType);
				g.setColor(Graphics.rgb(204, 224, 255));
				g.drawLine(29.0F, 118.0F, 116.0F, 118.0F);
				session.drawRadar(g, 71, 151, session.teamStats, session.teamStatsMax);
				for (int i = 0; i < GameState.radarLabelOffsets.length; i++) {
					game.GameState.drawSpriteGrid(g, GameState.radarLabelOffsets[i][0] + 71, GameState.radarLabelOffsets[i][1] + 151, GameContext.assets.sprites[75], GameContext.assets.images[122], i);
				}

				GameContext.drawPanel(g, 123, 88, 217, 172);
				Formation formation = GameContext.formations[coach.formationId];
				g.setColor(PAINT_TITLE);
				g.drawString("编队", 143.0F, 104.0F);
				g.setColor(ICON_COLOR);
				g.drawString(formation.name, 170.0F, 126.0F, 2);
				g.setColor(Graphics.rgb(204, 224, 255));
				g.drawLine(125.0F, 118.0F, 214.0F, 118.0F);
				g.setColor(Graphics.rgb(179, 255, 77));
				g.fillRect(133.0F, 142.0F, 75.0F, 34.0F);
				g.setColor(Graphics.rgb(142, 215, 45));
				g.drawRect(133.0F, 142.0F, 74.0F, 33.0F);
				// player dots on the small field
				for (int i = 0; i < formation.positions.length; i++) {
					// Formation cells run 0 to 8. Column [1] maps mirrored onto x 198 down to 143,
					// and row [0] onto y 144 to 173. Entry 0 is pinned to x 136 in its own color.
					int x = MathUtil.lerp(formation.positions[i][1], 0, 8, 198, 143, true);
					int y = MathUtil.lerp(formation.positions[i][0], 0, 8, 144, 173, true);
					if (i == 0) {
						x = 136;
						g.setColor(Graphics.rgb(18, 211, 86));
					} else {
						g.setColor(Graphics.rgb(6, 166, 254));
					}
					g.fillRect(x - 1, y - 1, 3.0F, 3.0F);
				}
				if (formation.badge == 1) {
					g.drawImage(GameContext.assets.images[179], 150.0F, 171.0F);
				}

				GameContext.drawPanel(g, 24, 176, 217, 198);
				if (screenMode == 50) {
					g.setColor(PAINT_TITLE);
					g.drawString("方针", 36.0F, 192.0F);
					g.setColor(colorHighlight);
					g.fillRect(81.0F, 190.0F, 122.0F, 16.0F);
					GameCanvas.drawIconButton(g, 18, 73, 198, GameContext.assets.sprites[24], 0, 16, new TouchArea().expand(30, 5, 20, 20));
					GameCanvas.drawIconButton(g, 18, 207, 198, GameContext.assets.sprites[24], 1, 18, new TouchArea().expand(5, 20, 20, 20));
					// In mode 50, selectedIndex is the policy index into POLICY_NAMES and is also
					// its hit tag.
					GameCanvas.drawButton(g, 2, 98, 180, 84, 36, selectedIndex | 0x20000);
					g.setColor(ICON_COLOR);
					g.drawString(Coach.POLICY_NAMES[selectedIndex], 140.0F, 192.0F, 2);
				} else if (screenMode == 51) {
					// The 20x19 clip shows only a small part of the portrait.
					g.setClip(25.0F, 188.0F, 20.0F, 19.0F);
					session.setSprite(0, coach.bodyId, coach.faceId, 0, 1);
					session.drawSprite(g, 36, 211);
					g.resetClip();
					g.setColor(ICON_COLOR);
					g.drawRichText(coach.comment, 49.0F, 193.0F);
				}

				if (screenMode == 50) {
					g.setColor(PAINT_TITLE);
					g.drawString("月薪", 28.0F, 218.0F);
					g.drawString("生涯", 133.0F, 218.0F);
					g.setColor(ICON_COLOR);
					g.drawString(game.GameState.formatNumber(coach.getSalary()) + "万", 105.0F, 218.0F, 4);
					g.drawString(game.GameState.formatNumber(coach.careerMonths) + "个月", 212.0F, 218.0F, 4);
				} else if (screenMode == 51) {
					g.setColor(PAINT_TITLE);
					g.drawString("月薪", 28.0F, 218.0F);
					g.setColor(ICON_COLOR);
					g.drawString(game.GameState.formatNumber(coach.getSalary()) + "万", 105.0F, 218.0F, 4);
					g.setColor(PAINT_TITLE);
					g.drawString("点击确定", 139.0F, 218.0F);
				}

				if (screenMode == 51) {
					GameCanvas.addScreenArea(TouchArea.of(2));
				}
				break;
			}
			case 52: {
				GameContext.drawWindow(g, 228, 176, "领队");
				GameContext.drawPanel(g, 12, 53, 227, 134);
				GameContext.drawPanel(g, 12, 136, 227, 205);
				Coach coach = GameContext.coaches[session.coachId];
				g.drawImage(GameContext.assets.images[125], 25.0F, 77.0F);
				int pose = progress % 16 / 4;
				session.setSprite(0, coach.bodyId, coach.faceId, pose, 1);
				session.drawSprite(g, 42, 104);
				g.setColor(ICON_COLOR);
				g.drawString(coach.name + " " + coach.firstName, 61.0F, 80.0F);
				g.drawImage(GameContext.assets.images[126], 73.0F, 98.0F);
				GameContext.drawNumber(g, 79, coach.level, 103, 95, 2);
				g.setColor(Graphics.rgb(221, 251, 219));
				g.fillRect(140.0F, 68.0F, 80.0F, 52.0F);
				g.drawImage(GameContext.assets.images[176], 152.0F, 71.0F);
				for (int i = 0; i < 4; i++) {
					int x = i % 2 * 38 + 143;
					int y = i / 2 * 18 + 83;
					game.GameState.drawSpriteGrid(g, x, y, GameContext.assets.sprites[83], GameContext.assets.images[94], i);
					GameContext.drawNumber(g, 35, coach.abilities[i], x + 32, y + 3, 4);
				}
				g.setColor(Graphics.rgb(199, 223, 148));
				g.drawLine(14.0F, 123.0F, 224.0F, 123.0F);
				g.setColor(PAINT_TITLE);
				g.drawString("指导", 28.0F, 128.0F);
				game.GameState.drawSpriteGrid(g, 81, 140, GameContext.assets.sprites[65], GameContext.assets.images[75], coach.instructionType);
				Formation formation = GameContext.formations[coach.formationId];
				g.setColor(PAINT_TITLE);
				g.drawString("编队", 115.0F, 127.0F);
				g.setColor(ICON_COLOR);
				g.drawString(formation.name, 195.0F, 127.0F, 2);
				g.setColor(ICON_COLOR);
				g.drawString(coach.name + "的合同要续约吗", 120.0F, 157.0F, 2);
				g.drawRichText("<co=4B8FFF>月薪</co> " + game.GameState.formatNumber(coach.getSalary()) + "万", 120.0F, 177.0F, 2);
				// selectedIndex 0 is "替换" and anything else is "延长". Their hit tags are 131072 =
				// 0x20000 and 131073 = 0x20001.
				if (selectedIndex == 0) {
					g.setColor(colorHighlight);
					g.fillRect(46.0F, 193.0F, 58.0F, 16.0F);
					GameContext.assets.sprites[60].draw(g, 42.0F, 202.0F, GameContext.assets.images);
				} else {
					g.setColor(colorHighlight);
					g.fillRect(135.0F, 193.0F, 58.0F, 16.0F);
					GameContext.assets.sprites[60].draw(g, 131.0F, 202.0F, GameContext.assets.images);
				}
				g.setColor(ICON_COLOR);
				g.drawString("替换", 57.0F, 195.0F);
				g.setColor(ICON_COLOR);
				g.drawString("延长", 140.0F, 195.0F);
				GameCanvas.drawButton(g, 2, 46, 193, 68, 16, 131072);
				GameCanvas.drawButton(g, 2, 136, 193, 68, 16, 131073);
				break;
			}
			case 53: {
				GameContext.drawWindow(g, 228, 204, "雇佣队员");
				g.setColor(ICON_COLOR);
				g.drawString("名称", 44.0F, 50.0F);
				g.drawString("交涉费用", 162.0F, 50.0F);

				GameContext.drawPanel(g, 16, 53, 223, 148);

				g.setColor(ICON_COLOR);
				// scrollOffset is the first visible item, and at most five rows are drawn.
				for (int i = scrollOffset; i < items.size(); i++) {
					int row = i - scrollOffset;
					if (row >= 5) {
						break;
					}

					ModeCheckL item = (ModeCheckL) items.elementAt(i);
					Athlete athlete = GameContext.athletes[item.athleteId];

					int indexY = row * 17 + 69;

					g.setColor(Graphics.rgb(196, 236, 169));
					g.fillRect(26.0F, indexY, 16.0F, 16.0F);
					g.setColor(Graphics.rgb(204, 204, 204));
					g.drawRect(26.0F, indexY, 15.0F, 15.0F);

					if (i == selectedIndex) {
						g.setColor(colorHighlight);
						g.fillRect(42.0F, indexY, 175.0F, 16.0F);
					}
					GameCanvas.drawButton(g, 11, 26, indexY, 191, 16, 0x20000 | i, TouchArea.of(16).expand(30, 0, 0, 0));

					g.setClip(26.0F, indexY, 13.0F, 16.0F);
					session.setSprite(0, session.teamEmblem, athlete.faceId, 0, 1);
					session.drawSprite(g, 34, indexY + 16 + 5);
					g.resetClip();

					g.setColor(ICON_COLOR);
					g.drawString(athlete.name + " " + athlete.firstName, 44.0F, indexY + 2);

					if (GameContext.canAfford(item.cost)) {
						g.setColor(ICON_COLOR);
					} else {
						g.setColor(PAINT_NEGATIVE);
					}
					g.drawString(game.GameState.formatNumber(item.cost) + "万", 214.0F, indexY + 2, 4);

					int kindIndex = Athlete.average(athlete.stats);
					game.GameState.drawSpriteGrid(g, 142, indexY + 1 + 1, GameContext.assets.sprites[47], GameContext.assets.images[51], kindIndex);

					int markY = row * 17 + 69;
					if (item.isPending()) {
						drawStar(g, 6, markY + 2, progress);
					}

					if (i == selectedIndex) {
						Sprite cursor = GameContext.assets.sprites[60];
						markY += 9;
						cursor.draw(g, 18.0F, markY, GameContext.assets.images);
					}
				}

				game.GameState.drawScrollBar(g, 225, 64, 96, items.size() - 1, 5);

				GameContext.drawPanel(g, 16, 152, 223, 218);

				// This reads the selected item unconditionally, so mode 53 needs a non-empty items
				// list.
				ModeCheckL item = (ModeCheckL) items.elementAt(selectedIndex);
				Athlete athlete = GameContext.athletes[item.athleteId];

				g.setColor(Graphics.rgb(223, 248, 200));
				g.fillRect(20.0F, 170.0F, 111.0F, 16.0F);
				g.drawImage(GameContext.assets.images[126], 27.0F, 174.0F);
				GameContext.drawNumber(g, 79, athlete.level, 54, 172, 2);

				g.setColor(PAINT_TITLE);
				g.drawString("人气", 80.0F, 173.0F);
				g.setColor(ICON_COLOR);
				g.drawString(String.valueOf(athlete.popularity), 125.0F, 173.0F, 4);

				g.setColor(PAINT_TITLE);
				g.drawString("心情", 39.0F, 190.0F);
				int mood = item.affinity;
				// Only a mood of exactly 100 uses style 35.
				if (mood == 100) {
					GameContext.drawNumber(g, 35, mood, 89, 191, 4);
				} else {
					GameContext.drawNumber(g, 78, mood, 89, 191, 4);
				}
				game.GameState.drawSpriteGrid(g, 91, 191, GameContext.assets.sprites[90], GameContext.assets.images[131], 1);

				g.setColor(Graphics.rgb(223, 248, 200));
				g.fillRect(20.0F, 206.0F, 111.0F, 16.0F);
				drawIcon(g, athlete.position, 38, 207);
				g.setColor(ICON_COLOR);
				g.drawString(Athlete.POSITION_NAMES[athlete.position], 58.0F, 209.0F);

				g.setColor(Graphics.rgb(214, 236, 244));
				g.drawRect(134.0F, 168.0F, 83.0F, 56.0F);

				int[] iconShifts = new int[] {8, 11, 13, 9, 11};
				for (int i = 0; i < Athlete.STAT_NAMES.length; i++) {
					int startY = i * 11 + 168;
					int length = 12;
					if (i == Athlete.STAT_NAMES.length - 1) {
						length = 13;
					}

					g.setColor(Graphics.rgb(214, 236, 244));
					g.drawRect(134.0F, startY, 30.0F, length - 1);

					g.setColor(Graphics.rgb(255, 255, 223));
					g.fillRect(135.0F, startY + 1, 29.0F, length - 2);

					game.GameState.drawSpriteGrid(g, 149 - iconShifts[i], startY - 1, GameContext.assets.sprites[75], GameContext.assets.images[122], i);

					g.setColor(Graphics.rgb(108, 94, 86));
					g.drawRect(165.0F, startY + 1, 51.0F, 10.0F);

					g.setColor(Graphics.rgb(57, 57, 70));
					g.fillRect(166.0F, startY + 1 + 1, 50.0F, 9.0F);

					int wd = Athlete.statBar(athlete.stats[i], 50);
					if (i == 0) {
						g.setColor(Graphics.rgb(252, 54, 0));
					} else if (i == 1) {
						g.setColor(Graphics.rgb(84, 188, 255));
					} else if (i == 2) {
						g.setColor(Graphics.rgb(103, 255, 121));
					} else if (i == 3) {
						g.setColor(Graphics.rgb(248, 248, 248));
					} else if (i == 4) {
						g.setColor(Graphics.rgb(255, 251, 0));
					}

					g.fillRect(166.0F, startY + 2, wd, 9.0F);
				}
				// The countdown runs inside drawing, so it ticks once per paint. The arrow
				// animation below lasts animFrames paints, then the static slots take over.
				if (animFrames > 0) {
					animFrames--;
				}
				if (animFrames == 0) {
					GameCanvas.drawButton(g, 2, 90, 20, 70, 30, 1376456, TouchArea.of(2));
					GameCanvas.drawButton(g, 2, 90, 170, 70, 30, 1376456, TouchArea.of(2));
					// This break leaves the whole switch, which skips the animated arrows.
					break;
				}
				TouchArea upArea = TouchArea.of(2);
				TouchArea downArea = TouchArea.of(2);
				GameCanvas.drawIconButton(g, 24, 120, 57, GameContext.assets.sprites[24], 0, 17, upArea.expand(40, 40, 45, 0));
				GameCanvas.drawIconButton(g, 24, 120, 147, GameContext.assets.sprites[24], 1, 19, downArea.expand(40, 40, -15, 60));
				break;
			}
			default:
				paintPanel(g);
				break;
		}
	}

	// one 40x55 cell of the face sheet, three cells per row
	private void drawEventImage(Graphics g, int index, int x, int y) {
		g.drawRegion(GameContext.assets.images[174], x, y, index % 3 * 40, index / 3 * 55, 40, 55);
	}

	/**
	 * Resets the cursor, scroll and selection so every dialog opens at its first choice.
	 */
	private void setContent(String title, String options) {
		drawX = 0;
		drawY = 0;
		selectedIndex = 0;
		detailText = title;
		// Options are tab-separated. An empty string yields the single choice "了解".
		this.options = TextUtil.split(options.length() == 0 ? "了解" : options, "\t", true, false);
	}

  /**
   * Chooses the view by screenMode: 54 hire offer, 55 negotiation in progress, 56 signing result, 57
   * table rows, 58 tournament list, 59 tournament detail, 60 and 61 facility upgrade and build
   * lists, 62 and 63 confirmation. Any other value goes to paintScreen. Every branch returns once
   * it has painted.
   */
  private void paintPanel(Graphics canvas) {
    if (screenMode == 54) {
      app.drawWindow(canvas, 228, 176, "雇佣队员");
      app.drawPanel(canvas, 12, 136, 227, 205);
      app.drawPanel(canvas, 97, 53, 227, 134);
      ModeCheckL negotiation = this.negotiation;
      Athlete athlete = app.athletes[negotiation.athleteId];
      canvas.drawImage(app.eventAssets.images[8], 19.0F, 73.0F);
      session.setSprite(0, 0, athlete.faceId, 0, 1);
      session.drawSprite(canvas, 55, 128);
      drawLabel(canvas, "", 53, 95);
      game.GameState.drawSpriteGrid(canvas, 25, 90, app.assets.sprites[90], app.assets.images[131], 0);
      game.GameState.drawSpriteGrid(canvas, 72, 90, app.assets.sprites[90], app.assets.images[131], 1);
      int value = negotiation.affinity;
      // An affinity of exactly 100 is drawn with number style 35. Every other value uses style 78.
      if (value == 100) {
        app.drawNumber(canvas, 35, value, 70, 90, 4);
      } else {
        app.drawNumber(canvas, 78, value, 70, 90, 4);
      }
      canvas.drawImage(app.assets.images[126], 31.0F, 133.0F);
      app.drawNumber(canvas, 79, athlete.level, 59, 131, 2);
      canvas.setColor(Graphics.rgb(197, 220, 224));
      canvas.drawRect(11.0F, 66.0F, 83.0F, 16.0F);
      canvas.setColor(Graphics.rgb(253, 255, 255));
      canvas.fillRect(12.0F, 67.0F, 82.0F, 15.0F);
      canvas.setColor(PAINT_TITLE);
      canvas.drawString("薪酬", 15.0F, 69.0F);
      canvas.setColor(ICON_COLOR);
      canvas.drawString(new StringBuilder(String.valueOf(athlete.salary())).append("万").toString(), 91.0F, 69.0F, 4);
      for (int i = 0; i < 4; i++) {
        canvas.drawImage(app.assets.images[123], (i * 31) + 100, 66.0F);
        canvas.setColor(ICON_COLOR);
        canvas.drawString(Athlete.ABILITY_NAMES[i], ((i * 31) + 100) + 4, 70.0F);
        int skill = Athlete.abilityOf(i, athlete);
        game.GameState.drawSpriteGrid(canvas, ((i * 31) + 100) + 23, 81, app.assets.sprites[65], app.assets.images[75], skill);
      }
      canvas.setColor(Graphics.rgb(214, 236, 244));
      canvas.drawRect(120.0F, 85.0F, 83.0F, 56.0F);
      // There is one horizontal shift per stat row for the label sprite drawn left of x 135. This
      // array needs at least Athlete.STAT_NAMES.length entries, or the loop throws
      // ArrayIndexOutOfBoundsException.
      int[] offsets = {8, 11, 13, 9, 11};
      for (int i = 0; i < Athlete.STAT_NAMES.length; i++) {
        // Rows start 11 pixels apart but are 12 tall, so neighbouring outlines share a pixel line.
        // The last row is 13 tall. For example, with five stats row 4 starts at y 129.
        int y = (i * 11) + 85;
        int h = 12;
        if (i == Athlete.STAT_NAMES.length - 1) {
          h = 13;
        }
        canvas.setColor(Graphics.rgb(214, 236, 244));
        canvas.drawRect(120.0F, y, 30.0F, h - 1);
        canvas.setColor(Graphics.rgb(255, 255, 223));
        canvas.fillRect(121.0F, y + 1, 29.0F, h - 2);
        game.GameState.drawSpriteGrid(canvas, 135 - offsets[i], y - 1, app.assets.sprites[75], app.assets.images[122], i);
        canvas.setColor(Graphics.rgb(108, 94, 86));
        canvas.drawRect(151.0F, y + 1, 51.0F, 10.0F);
        canvas.setColor(Graphics.rgb(57, 57, 70));
        canvas.fillRect(152.0F, y + 1 + 1, 50.0F, 9.0F);
        // Stat bars are scaled to 50 pixels, the width of the track drawn just above.
        int bar = Athlete.statBar(athlete.stats[i], 50);
        // Only indices 0 to 4 get their own bar color. A sixth stat would be drawn with the
        // setting left from the track fill.
        if (i == 0) {
          canvas.setColor(Graphics.rgb(252, 54, 0));
        } else if (i == 1) {
          canvas.setColor(Graphics.rgb(84, 188, 255));
        } else if (i == 2) {
          canvas.setColor(Graphics.rgb(103, 255, 121));
        } else if (i == 3) {
          canvas.setColor(Graphics.rgb(248, 248, 248));
        } else if (i == 4) {
          canvas.setColor(Graphics.rgb(255, 251, 0));
        }
        canvas.fillRect(152.0F, y + 2, bar, 9.0F);
      }
      canvas.setColor(ICON_COLOR);
      canvas.drawString(new StringBuilder(String.valueOf(athlete.clubName)).append(athlete.name).append("的交涉进行").toString(), 120.0F, 157.0F, 2);
      String costText = new StringBuilder(String.valueOf(game.GameState.formatNumber(negotiation.cost))).append("万").toString();
      // If the club cannot afford the cost, the amount is wrapped in a co tag so it shows in a
      // second color. The label keeps its own tag either way.
      canvas.drawRichText("<co=4B8FFF>费用</co> " + (!app.canAfford(negotiation.cost) ? "<co=FF6419>" + costText + "</co>" : costText), 120.0F, 177.0F, 2);
      // selectedIndex 0 highlights the left button. Any other value highlights the right one.
      if (selectedIndex == 0) {
        canvas.setColor(colorHighlight);
        canvas.fillRect(46.0F, 193.0F, 58.0F, 16.0F);
        app.assets.sprites[60].draw(canvas, 42.0F, 202.0F, app.assets.images);
      } else {
        canvas.setColor(colorHighlight);
        canvas.fillRect(135.0F, 193.0F, 58.0F, 16.0F);
        app.assets.sprites[60].draw(canvas, 131.0F, 202.0F, app.assets.images);
      }
      canvas.setColor(ICON_COLOR);
      canvas.drawString("谈判", 51.0F, 195.0F);
      canvas.setColor(ICON_COLOR);
      canvas.drawString("再考虑", 140.0F, 195.0F);
      for (int i = 0; i < 2; i++) {
        // buttonBounds rows hold offsets added to each base rectangle, 58 by 16 at x 46 + 90 * i.
        // The low bits of the id carry the button index i.
        GameCanvas.drawButton(canvas, 3, buttonBounds[i][0] + (i * 90) + 46, buttonBounds[i][1] + 193, buttonBounds[i][2] + 58, buttonBounds[i][3] + 16, 0x20000 | i);
      }
      return;
    } else if (screenMode == 55) {
      app.drawWindow(canvas, 228, 176, "与选手交涉签约");
      app.drawPanel(canvas, 12, 136, 227, 205);
      ModeCheckL negotiation = this.negotiation;
      Athlete athlete = app.athletes[negotiation.athleteId];
      canvas.drawImage(app.eventAssets.images[7], 30.0F, 64.0F);
      canvas.drawImage(app.eventAssets.images[8], 16.0F, 70.0F);
      drawIcon(canvas, 172, 0, 0, progress, 42, 133);
      drawIcon(canvas, 171, 0, 0, progress, 60, 133);
      // In this view the first four negotiationTimes entries act as progress thresholds. Every helper
      // receives progress relative to negotiationTimes[0], together with the span negotiationTimes[1] -
      // negotiationTimes[0].
      int[] info = GameState.negotiationLine(progress - negotiationTimes[0], negotiationTimes[1] - negotiationTimes[0]);
      if (info[0] == 1) {
        String text = GameState.negotiationLines[info[1]][info[2]];
        drawTag(canvas, text, 49, 94, canvas.getFont().stringWidth(text), PAINT_TITLE);
      }
      canvas.drawImage(app.eventAssets.images[8], 155.0F, 70.0F);
      session.setSprite(0, 0, athlete.faceId, 0, 2);
      session.drawSprite(canvas, 190, 133);
      int gain = GameState.pointsAt(progress - negotiationTimes[0], negotiationTimes[1] - negotiationTimes[0]);
      drawLabel(canvas, "", 189, 94);
      game.GameState.drawSpriteGrid(canvas, 159, 89, app.assets.sprites[90], app.assets.images[131], 0);
      game.GameState.drawSpriteGrid(canvas, 210, 89, app.assets.sprites[90], app.assets.images[131], 1);
      app.drawNumber(canvas, 78, gain, 208, 89, 4);
      int[] bonus = GameState.negotiationBonus(progress - negotiationTimes[0], negotiationTimes[1] - negotiationTimes[0]);
      if (bonus[0] > 0) {
        int icon = 78;
        int offsetY;
        int iconY;
        if (bonus[0] == 2) {
          // (progress % 8) / 4 is 0 for four frames and then 1 for four frames, so the bonus
          // number bobs between offsets 0 and -2. For example, progress 5 gives -2.
          offsetY = (((progress % 8) / 4) * -2);
          icon = 35;
          iconY = 103;
        } else {
          offsetY = 0;
          iconY = 105;
        }
        // The label width is the text width scaled by 8/6, plus 10 pixels. A text 12 pixels wide
        // gives 26, so the sprite sits at x 182, left of the number that ends at 208.
        int labelWidth = canvas.getFont().stringWidth("" + bonus[1]) * 8 / 6 + 8 + 2;
        app.drawNumber(canvas, icon, bonus[1], 208, offsetY + 70, 4);
        game.GameState.drawSpriteGrid(canvas, 208 - labelWidth, offsetY + 70, app.assets.sprites[icon], app.assets.images[iconY], 14);
      }
      // Before progress reaches negotiationTimes[1], only the "in negotiation" line shows. After that, the
      // result text appears, with the revealed height going from 0 to 12 between negotiationTimes[2] and
      // negotiationTimes[3].
      if (progress < negotiationTimes[1]) {
        canvas.setColor(ICON_COLOR);
        canvas.drawString(new StringBuilder(String.valueOf(athlete.clubName)).append("交涉中").toString(), 120.0F, 153.0F, 2);
      } else {
        canvas.setClip(0.0F, 153.0F, 240.0F, MathUtil.lerp(progress, negotiationTimes[2], negotiationTimes[3], 0, 12, true));
        String text = GameState.describeRate(GameState.scores[3]);
        // A result value below 100 uses ICON_COLOR. A value of 100 or more uses PAINT_TITLE.
        if (GameState.scores[3] < 100) {
          canvas.setColor(ICON_COLOR);
        } else {
          canvas.setColor(PAINT_TITLE);
        }
        canvas.drawString(text, 120.0F, 153.0F, 2);
        canvas.resetClip();
      }
      // The bar grows from 0 to 156 pixels over the same span. That width matches the inner area
      // starting at x 42 inside the 157-wide outline.
      int barWidth = MathUtil.lerp(progress, negotiationTimes[0], negotiationTimes[1], 0, 156, true);
      canvas.setColor(Graphics.rgb(0, 0, 0));
      canvas.fillRect(41.0F, 170.0F, 158.0F, 10.0F);
      canvas.setColor(Graphics.rgb(115, 175, 188));
      canvas.drawRect(41.0F, 170.0F, 157.0F, 9.0F);
      canvas.setColor(Graphics.rgb(0, 254, 0));
      canvas.fillRect(42.0F, 171.0F, barWidth, 8.0F);
      canvas.setClip(0.0F, 186.0F, 240.0F, 20.0F);
      for (int i = 0; i < GameState.markerKinds.length; i++) {
        int bonusId = GameState.markerKinds[i];
        // Each bonus icon's threshold is its percent of the span, starting from negotiationTimes[0] and
        // moved 5 frames earlier. For example, with a span of 100, negotiationTimes[0] of 20 and 50
        // percent, the threshold is 50 + 20 - 5 = 65. bonusPercents needs at least as many entries
        // as bonusIds.
        int threshold = ((negotiationTimes[1] - negotiationTimes[0]) * GameState.markerPercents[i]) / 100 + negotiationTimes[0] - 5;
        // The icon slides down by 20 pixels during the 10 frames after its threshold, from y 186
        // to y 206, with icons 50 pixels apart starting at x 70.
        game.GameState.drawSpriteGrid(canvas, (i * 50) + 70, MathUtil.lerp(progress - threshold, 0, 10, -20, 0, true) + 206, app.assets.sprites[97], app.assets.images[175], bonusId);
      }
      canvas.resetClip();
      GameCanvas.flush();
      return;
    } else if (screenMode == 56) {
      app.drawWindow(canvas, 228, 176, "事件");
      app.drawPanel(canvas, 12, 136, 227, 205);
      ModeCheckL negotiation = this.negotiation;
      Athlete athlete = app.athletes[negotiation.athleteId];
      canvas.drawImage(app.eventAssets.images[9], 30.0F, 64.0F);
      session.setSprite(15, session.teamEmblem, athlete.faceId, 0, 1);
      session.drawSprite(canvas, 120, 123);
      canvas.drawRegion(app.eventAssets.images[9], 111.0F, 120.0F, 81, 56, 20, 7);
      // The revealed height grows one pixel per progress step, up to 50.
      canvas.setClip(0.0F, 157.0F, 240.0F, MathUtil.lerp(progress, 0, 50, 0, 50, true));
      canvas.setColor(Graphics.rgb(0, 114, 255));
      canvas.drawString(new StringBuilder(String.valueOf(athlete.clubName)).append(athlete.name).append("已成功签约!!").toString(), 120.0F, 166.0F, 2);
      canvas.setColor(ICON_COLOR);
      canvas.drawString("知名度" + negotiation.fame + "上升了!", 120.0F, 187.0F, 2);
      canvas.resetClip();
      GameCanvas.flush();
      return;
    } else if (screenMode == 57) {
      canvas.setColor(Graphics.rgb(0, 0, 0));
      canvas.fillRect(90.0F, 24.0F, 60.0F, 192.0F);
      canvas.setColor(Graphics.rgb(255, 255, 255));
      // The row for index i is drawn at y 29 + 17 * i, two values per row.
      int[][] rows = app.matchChips[session.match.venue].rows;
      for (int i = 0; i < rows.length; i++) {
        canvas.drawString(new StringBuilder(String.valueOf(rows[i][0])).append(", ").append(rows[i][1]).toString(), 120.0F, (i * 17) + 29, 2);
      }
      return;
    } else if (screenMode == 58) {
      app.drawWindow(canvas, 228, 204, "奖杯赛");
      app.drawPanel(canvas, 15, 55, 225, 201);
      canvas.setColor(PAINT_TITLE);
      canvas.drawString("大会名称", 36.0F, 51.0F);
      canvas.drawString("排名", 133.0F, 51.0F);
      canvas.drawString("费用", 183.0F, 51.0F);
      // At most 6 rows show, starting at scrollOffset, 23 pixels apart from y 69. selectedIndex is
      // an index into items, not a row number.
      for (int i = scrollOffset; i < items.size(); i++) {
        int rowIndex = i - scrollOffset;
        if (rowIndex >= 6) {
          break;
        }
        ModeCheckA entry = (ModeCheckA) items.elementAt(i);
        int y = (rowIndex * 23) + 69;
        int tier = entry.tier;
        game.GameState.drawSpriteGrid(canvas, 17, y + 3, app.assets.sprites[95], app.assets.images[97], tier);
        if (i == selectedIndex) {
          canvas.setColor(colorHighlight);
          canvas.fillRect(34.0F, y + 4, 188.0F, 16.0F);
          app.assets.sprites[60].draw(canvas, 13.0F, y + 13, app.assets.images);
        }
        // The id uses the absolute item index, so scrolled rows still report their position in
        // items.
        GameCanvas.drawButton(canvas, 11, 10, y + 4, 236, 16, 0x20000 | i);
        canvas.setColor(ICON_COLOR);
        canvas.drawString(entry.name, 36.0F, y + 6);
        game.GameState.drawSpriteGrid(canvas, 142, y + 18, app.assets.sprites[65], app.assets.images[75], entry.iconId);
        // A fee of 0 always uses the affordable style, whatever canAfford returns.
        if (!app.canAfford(entry.fee) && entry.fee != 0) {
          app.drawNumberPadded(canvas, 91, entry.fee, 198, y + 7, 0, 4);
          game.GameState.drawSpriteGrid(canvas, 199, y + 7, app.assets.sprites[91], app.assets.images[109], 13);
        } else {
          app.drawNumberPadded(canvas, 78, entry.fee, 198, y + 7, 0, 4);
          game.GameState.drawSpriteGrid(canvas, 199, y + 7, app.assets.sprites[78], app.assets.images[105], 13);
        }
      }
      canvas.setColor(PAINT_TITLE);
      canvas.drawString("请选择要参加的大赛", 120.0F, 216.0F, 2);
      // The counter takes the last item index and a page size of 6.
      game.GameState.drawScrollBar(canvas, 227, 66, 146, items.size() - 1, 6);
      return;
    } else if (screenMode == 59) {
      app.drawWindow(canvas, 228, 204, "奖杯赛");
      app.drawPanel(canvas, 15, 55, 225, 201);
      ModeCheckA animator = this.animator;
      // In this view scrollOffset is a page switch: 0 shows the tournament details, any other
      // value shows the entry list.
      if (scrollOffset == 0) {
        game.GameState.drawSpriteGrid(canvas, 60, 47, app.assets.sprites[95], app.assets.images[97], animator.tier);
        canvas.setColor(PAINT_TITLE);
        canvas.drawString(animator.name, 120.0F, 51.0F, 2);
        game.GameState.drawSpriteGrid(canvas, 172, 63, app.assets.sprites[65], app.assets.images[75], animator.iconId);
      } else {
        canvas.setColor(PAINT_TITLE);
        canvas.drawString("参赛队伍一览", 120.0F, 51.0F, 2);
      }
      if (scrollOffset == 0) {
        app.drawPanel(canvas, 20, 138, 221, 180);
        canvas.setColor(PAINT_TITLE);
        canvas.drawString("优胜奖金", 57.0F, 82.0F);
        app.drawNumberPadded(canvas, 35, animator.reward, 172, 83, 0, 4);
        game.GameState.drawSpriteGrid(canvas, 173, 83, app.assets.sprites[35], app.assets.images[103], 13);
        String[] labels = {"难度", "费用", "比赛", "日程"};
        for (int i = 0; i < 4; i++) {
          // 2x2 grid: i / 2 picks the column, 97 apart, and i % 2 the row, 19 apart. This gives
          // (24,108), (24,127), (121,108) and (121,127).
          int left = ((i / 2) * 97) + 24;
          int top = ((i % 2) * 19) + 108;
          canvas.setColor(Graphics.rgb(222, 234, 225));
          canvas.drawRect(left, top, 96.0F, 19.0F);
          canvas.setColor(Graphics.rgb(151, 151, 151));
          canvas.drawString(labels[i], left + 8, top + 5);
          if (i == 0) {
            game.GameState.drawSpriteGrid(canvas, 86, 125, app.assets.sprites[65], app.assets.images[75], animator.iconId);
          } else if (i == 1) {
            canvas.setColor(ICON_COLOR);
            canvas.drawString(new StringBuilder(String.valueOf(game.GameState.formatNumber(animator.fee))).append("万").toString(), 117.0F, 132.0F, 4);
          } else if (i == 2) {
            canvas.setColor(ICON_COLOR);
            canvas.drawString("全", 159.0F, 112.0F);
            canvas.drawString("比赛", 187.0F, 112.0F);
            app.drawNumber(canvas, 35, animator.opponents.length, 185, 113, 4);
          } else {
            canvas.setColor(ICON_COLOR);
            canvas.drawString("周后", 189.0F, 132.0F);
            app.drawNumber(canvas, 35, animator.week, 187, 133, 4);
          }
        }
        panel.draw(canvas, 24.0F, 155.0F, 0);
        drawIcon(canvas, 172, 0, 0, progress, 32, 209);
        drawIcon(canvas, 171, 0, 1, progress, 209, 209);
        if (animator.tier == 4) {
          canvas.setColor(PAINT_TITLE);
          canvas.drawString("已制霸", 120.0F, 195.0F, 2);
        } else {
          canvas.setColor(colorGray);
          canvas.drawString("未制霸", 120.0F, 195.0F, 2);
        }
      } else {
        // There are always 16 framed slots, in two columns of 8 rows at 16-pixel spacing. Entries
        // beyond the sixteenth are not shown.
        for (int i = 0; i < 16; i++) {
          int left = ((i % 2) * 101) + 19;
          int top = ((i / 2) * 16) + 74;
          canvas.setColor(Graphics.rgb(199, 223, 148));
          canvas.drawRect(left, top, 74.0F, 16.0F);
          canvas.drawRect(left + 75, top, 26.0F, 16.0F);
          if (i < animator.opponents.length) {
            ClubInfo club = app.clubs[animator.opponents[i]];
            canvas.setColor(ICON_COLOR);
            canvas.drawString(club.name, left + 8, top + 3);
            GameContext state = app;
            // The shown cost is levelCost plus one.
            long cost = GameState.levelCost(club.rating) + 1;
            // Moving top down affects only the number. top is recomputed at the start of each
            // iteration.
            top += 4;
            state.drawNumber(canvas, 35, cost, left + 89, top, 2);
          }
        }
        canvas.drawImage(app.assets.images[57], 100.0F, 65.0F);
        canvas.drawImage(app.assets.images[57], 201.0F, 65.0F);
      }
      // This view highlights by pageIndex rather than selectedIndex.
      if (pageIndex == 0) {
        canvas.setColor(colorHighlight);
        canvas.fillRect(46.0F, 214.0F, 58.0F, 16.0F);
        app.assets.sprites[60].draw(canvas, 42.0F, 223.0F, app.assets.images);
      } else {
        canvas.setColor(colorHighlight);
        canvas.fillRect(135.0F, 214.0F, 58.0F, 16.0F);
        app.assets.sprites[60].draw(canvas, 131.0F, 223.0F, app.assets.images);
      }
      canvas.setColor(ICON_COLOR);
      canvas.drawString("参赛", 51.0F, 216.0F);
      canvas.setColor(ICON_COLOR);
      canvas.drawString("再考虑", 140.0F, 216.0F);
      for (int i = 0; i < 2; i++) {
        // These buttons use the prefix 0x140000 instead of 0x20000, which keeps their ids apart
        // from the list rows.
        GameCanvas.drawButton(canvas, 3, buttonBounds[i][0] + (i * 90) + 46, buttonBounds[i][1] + 214, buttonBounds[i][2] + 58, buttonBounds[i][3] + 16, 0x140000 | i);
      }
      // The counter is fixed at two pages: last index 1, page size 1.
      game.GameState.drawScrollBar(canvas, 228, 66, 147, 1, 1);
      return;
    } else if (screenMode == 60 || screenMode == 61) {
      if (screenMode == 60) {
        app.drawWindow(canvas, 228, 204, "设施强化");
      } else {
        app.drawWindow(canvas, 228, 204, "设施的建设");
      }
      canvas.setColor(PAINT_TITLE);
      canvas.setColor(PAINT_TITLE);
      canvas.drawString("可建设的建筑", 21.0F, 50.0F);
      if (screenMode == 60) {
        canvas.drawString("强化费用", 220.0F, 50.0F, 4);
      } else {
        canvas.drawString("建设费用", 220.0F, 50.0F, 4);
      }
      canvas.drawImage(app.assets.images[126], 131.0F, 51.0F);
      app.drawPanel(canvas, 15, 53, 224, 162);
      canvas.setColor(ICON_COLOR);
      for (int i = scrollOffset; i < items.size(); i++) {
        int rowIndex = i - scrollOffset;
        if (rowIndex >= 6) {
          break;
        }
        int y = (rowIndex * 17) + 68;
        Facility facility = (Facility) items.elementAt(i);
        int iconIndex = facility.iconIndex;
        // The icon sheet holds 10 icons of 16x16 per row. For example, iconIndex 23 reads from
        // column 3, row 2, at source (48,32).
        canvas.drawRegion(app.assets.images[98], 24.0F, y, (iconIndex % 10) * 16, (iconIndex / 10) * 16, 16, 16);
        if (i == selectedIndex) {
          canvas.setColor(colorHighlight);
          canvas.fillRect(41.0F, y, 179.0F, 16.0F);
        }
        GameCanvas.drawButton(canvas, 11, 25, y, 196, 16, 0x20000 | i, TouchArea.of(16).expand(30, 0, 0, 0));
        if (facility.isNew()) {
          drawStar(canvas, 17, y + 2, progress);
        }
        canvas.setColor(ICON_COLOR);
        canvas.drawString(facility.name, 42.0F, y + 2);
        if (screenMode == 60) {
          if (facility.status == 2) {
            canvas.setColor(ICON_COLOR);
            canvas.drawString("强化中", 139.0F, y + 2);
            // Upgrade progress runs from 0 to 200 and is shown as 0 to 100 percent. For example,
            // 150 shows as 75.
            int percent = MathUtil.lerp(facility.progress, 0, 200, 0, 100, true);
            app.drawNumber(canvas, 35, percent, 199, y + 3, 4);
            game.GameState.drawSpriteGrid(canvas, 200, y + 3, app.assets.sprites[90], app.assets.images[131], 1);
          } else {
            app.drawNumber(canvas, 79, facility.level, 139, y + 4 - 2, 2);
            // At maximum level no upgrade cost is drawn.
            if (!facility.isMaxLevel()) {
              if (app.canAfford(facility.upgradeCost)) {
                app.drawNumberPadded(canvas, 78, facility.upgradeCost, 206, y + 3, 0, 4);
                game.GameState.drawSpriteGrid(canvas, 207, y + 3, app.assets.sprites[78], app.assets.images[105], 17);
              } else {
                app.drawNumberPadded(canvas, 91, facility.upgradeCost, 206, y + 3, 0, 4);
                game.GameState.drawSpriteGrid(canvas, 207, y + 3, app.assets.sprites[91], app.assets.images[109], 17);
              }
            }
          }
        } else {
          app.drawNumber(canvas, 79, facility.level, 139, y + 4 - 2, 2);
          if (app.canAfford(facility.buildCost)) {
            app.drawNumberPadded(canvas, 78, facility.buildCost, 206, y + 3, 0, 4);
            game.GameState.drawSpriteGrid(canvas, 207, y + 3, app.assets.sprites[78], app.assets.images[105], 17);
          } else {
            app.drawNumberPadded(canvas, 91, facility.buildCost, 206, y + 3, 0, 4);
            game.GameState.drawSpriteGrid(canvas, 207, y + 3, app.assets.sprites[91], app.assets.images[109], 17);
          }
        }
        if (i == selectedIndex) {
          app.assets.sprites[60].draw(canvas, 18.0F, y + 9, app.assets.images);
        }
      }
      game.GameState.drawScrollBar(canvas, 226, 64, 110, items.size() - 1, 6);
      app.drawPanel(canvas, 15, 168, 224, 214);
      // selectedIndex must be a valid index into items. An empty Vector makes elementAt throw
      // ArrayIndexOutOfBoundsException.
      Facility selected = (Facility) items.elementAt(selectedIndex);
      if (!selected.isLocked()) {
        canvas.setColor(PAINT_TITLE);
        canvas.drawString("对选手的影响", 24.0F, 190.0F);
        canvas.drawString("一次的花费", 24.0F, 206.0F);
        canvas.setColor(ICON_COLOR);
        int effect = Facility.effectIndex(selected.rating);
        canvas.drawString(Facility.EFFECT_NAMES[effect], 120.0F, 190.0F, 2);
        canvas.drawString(new StringBuilder(String.valueOf(selected.cost)).append("万").toString(), 132.0F, 206.0F, 4);
        canvas.setColor(Graphics.rgb(255, 229, 149));
        canvas.drawRect(141.0F, 182.0F, 79.0F, 39.0F);
        canvas.setColor(Graphics.rgb(253, 252, 202));
        canvas.fillRect(142.0F, 183.0F, 78.0F, 38.0F);
        canvas.drawImage(app.assets.images[170], 153.0F, 174.0F);
        for (int i = 0; i < 4; i++) {
          int left = ((i / 2) * 37) + 146;
          int top = ((i % 2) * 18) + 186;
          game.GameState.drawSpriteGrid(canvas, left, top, app.assets.sprites[83], app.assets.images[94], i);
          app.drawNumber(canvas, 78, selected.effectValues[i], left + 26, top + 3, 2);
        }
      } else {
        panel.draw(canvas, 25.0F, 185.0F, 0);
      }
      // animFrames counts down once per paint. The two buttons are drawn only once it reaches 0;
      // until then the tinted sprites are drawn in their place.
      if (animFrames > 0) {
        animFrames--;
      }
      if (animFrames == 0) {
        GameCanvas.drawButton(canvas, 2, 90, 20, 70, 30, 0x1500C8, TouchArea.of(2));
        GameCanvas.drawButton(canvas, 2, 90, 184, 70, 30, 0x1500C8, TouchArea.of(2));
        return;
      } else {
        TouchArea tintA = TouchArea.of(2);
        TouchArea tintB = TouchArea.of(2);
        GameCanvas.drawIconButton(canvas, 24, 120, 57, app.assets.sprites[24], 0, 17, tintA.expand(40, 40, 45, 0));
        GameCanvas.drawIconButton(canvas, 24, 120, 161, app.assets.sprites[24], 1, 19, tintB.expand(40, 40, -15, 60));
        return;
      }
    } else if (screenMode != 62 && screenMode != 63) {
      paintScreen(canvas);
      return;
    } else {
      app.drawWindow(canvas, 228, 176, "确认");
      app.drawPanel(canvas, 12, 69, 230, 188);
      Facility facility = app.facilities[buildingIndex];
      canvas.drawImage(app.assets.images[126], 17.0F, 66.0F);
      app.drawNumber(canvas, 79, facility.level, 41, 64, 2);
      canvas.setColor(ICON_COLOR);
      canvas.drawString(facility.name, 52.0F, 65.0F);
      if (!facility.isLocked()) {
        canvas.setColor(PAINT_TITLE);
        canvas.drawString("维持费", 149.0F, 65.0F);
        canvas.setColor(ICON_COLOR);
        canvas.drawString(new StringBuilder(String.valueOf(game.GameState.formatNumber(facility.upkeep))).append("万").toString(), 225.0F, 65.0F, 4);
      }
      canvas.setColor(Graphics.rgb(181, 219, 166));
      canvas.drawRect(59.0F, 83.0F, 121.0F, 75.0F);
      canvas.setColor(Graphics.rgb(219, 249, 207));
      canvas.fillRect(60.0F, 84.0F, 120.0F, 74.0F);
      canvas.setClip(59.0F, 83.0F, 122.0F, 76.0F);
      if (!facility.isLocked()) {
        for (int i = 0; i < 4; i++) {
          // The four chips form a diamond: (90,99), (60,114), (120,114) and (90,129), with x from
          // left and y from bottom.
          int left = (90 + (i / 2) * 30) - (i % 2) * 30;
          int top = 99 + (i / 2) * 15;
          int bottom = top + (i % 2) * 15;
          MapChipMain chip;
          if (facility != null) {
            chip = app.mapChips[facility.staffSlots[i]];
          } else {
            chip = app.mapChips[TeamData.playerTeam.firstSlot + i];
          }
          game.GameState.drawSpriteGrid(canvas, left, bottom, app.tileSheet.sprites[chip.xIndex], app.tileSheet.images[chip.yIndex], 0);
        }
      } else if (facility.type == Facility.TYPE_GROUND) {
        int i;
        // Club 0 with status 1 uses grid 101 and image 185. Any other status uses grid 103 and
        // image 187.
        if (app.clubs[0].status == 1) {
          i = 0;
        } else {
          i = 2;
        }
        Sprite grid = app.assets.sprites[i + 101];
        Image[] images = app.assets.images;
        i += 185;
        game.GameState.drawSpriteGrid(canvas, 120, 140, grid, images[i], 0);
      } else if (facility.type == Facility.TYPE_WALL || facility.type == Facility.TYPE_DECOR) {
        canvas.drawRegion(app.assets.images[162], 59.0F, 89.0F, 0, 16, 122, 64);
        canvas.setColor(Graphics.rgb(144, 165, 163));
        canvas.drawRect(59.0F, 89.0F, 121.0F, 63.0F);
      }
      canvas.resetClip();
      // Mode 62 confirms a new building and counts how many of session.buildings share its type.
      // Mode 63 shows the level step from level to level + 1.
      if (screenMode == 62) {
        int count = 0;
        for (int i = 0; i < session.facilities.length; i++) {
          if (session.facilities[i].type == facility.type) {
            count++;
          }
        }
        // A count of 0 shows the "none on the ground yet" line instead of a count.
        if (count == 0) {
          canvas.setColor(PAINT_TITLE);
          canvas.drawString("场地内还没有", 120.0F, 164.0F, 2);
        } else {
          canvas.setColor(colorGray);
          canvas.drawString("场地内有" + count + "个建设完毕", 120.0F, 164.0F, 2);
        }
        canvas.setColor(ICON_COLOR);
        String costText = new StringBuilder(String.valueOf(game.GameState.formatNumber(facility.buildCost))).append("万元").toString();
        canvas.drawRichText("<co=4B8FFF>费用</co>  " + (!app.canAfford(facility.buildCost) ? "<co=FF6419>" + costText + "</co>" : costText), 120.0F, 182.0F, 2);
      } else if (!facility.isMaxLevel()) {
        canvas.drawImage(app.assets.images[126], 71.0F, 165.0F);
        app.drawNumber(canvas, 79, facility.level, 95, 163, 2);
        game.GameState.drawSpriteGrid(canvas, 110, 169, app.assets.sprites[24], app.assets.images[27], 1);
        game.GameState.drawSpriteGrid(canvas, 119, 169, app.assets.sprites[24], app.assets.images[27], 1);
        game.GameState.drawSpriteGrid(canvas, 128, 169, app.assets.sprites[24], app.assets.images[27], 1);
        canvas.drawImage(app.assets.images[126], 138.0F, 165.0F);
        app.drawNumber(canvas, 79, facility.level + 1, 162, 163, 2);
        canvas.setColor(ICON_COLOR);
        String costText = new StringBuilder(String.valueOf(game.GameState.formatNumber(facility.upgradeCost))).append("万元").toString();
        canvas.drawRichText("<co=4B8FFF>费用</co>  " + (!app.canAfford(facility.upgradeCost) ? "<co=FF6419>" + costText + "</co>" : costText), 120.0F, 182.0F, 2);
      } else {
        canvas.drawImage(app.assets.images[126], 105.0F, 165.0F);
        app.drawNumber(canvas, 79, facility.level, 129, 163, 2);
        canvas.setColor(PAINT_TITLE);
        canvas.drawString("最大LV", 120.0F, 182.0F, 2);
      }
      // At maximum level only the single "understood" label is drawn, with no drawButton call.
      if (!facility.isMaxLevel()) {
        if (selectedIndex == 0) {
          canvas.setColor(colorHighlight);
          canvas.fillRect(46.0F, 201.0F, 58.0F, 16.0F);
          app.assets.sprites[60].draw(canvas, 42.0F, 210.0F, app.assets.images);
        } else {
          canvas.setColor(colorHighlight);
          canvas.fillRect(141.0F, 201.0F, 70.0F, 16.0F);
          app.assets.sprites[60].draw(canvas, 137.0F, 210.0F, app.assets.images);
        }
        for (int i = 0; i < 2; i++) {
          GameCanvas.drawButton(canvas, 3, buttonBounds[i][0] + (i * 90) + 46, buttonBounds[i][1] + 201, buttonBounds[i][2] + 58, buttonBounds[i][3] + 16, 0x20000 | i);
        }
        canvas.setColor(ICON_COLOR);
        if (screenMode == 62) {
          canvas.drawString("建设", 51.0F, 203.0F);
        } else {
          canvas.drawString("投资", 51.0F, 203.0F);
        }
        canvas.setColor(ICON_COLOR);
        canvas.drawString("取消", 146.0F, 203.0F);
        return;
      } else {
        canvas.setColor(colorHighlight);
        canvas.fillRect(100.0F, 201.0F, 40.0F, 16.0F);
        canvas.setColor(ICON_COLOR);
        canvas.drawString("了解", 120.0F, 203.0F, 2);
        app.assets.sprites[60].draw(canvas, 96.0F, 210.0F, app.assets.images);
        GameCanvas.flush();
        return;
      }
    }
  }

    // Draws the window belonging to the current sub-mode.
    private void paintScreen(Graphics g) {

        if (this.screenMode == 64) {
            GameContext.drawWindow(g, 228, 176, "设施升级");
            GameContext.drawPanel(g, 12, 136, 227, 205);
            Facility bldg = GameContext.facilities[this.buildingIndex];
            g.setColor(Graphics.rgb(181, 219, 166));
            g.drawRect(60.0f, 66.0f, 121.0f, 75.0f);
            g.setColor(Graphics.rgb(219, 249, 207));
            g.fillRect(61.0f, 67.0f, 120.0f, 74.0f);
            // The clip matches the outer edge of the frame border, so chips that stick out are cut
            // at the box.
            g.setClip(60.0f, 66.0f, 122.0f, 76.0f);
            int chip = 0;
            while (chip < 4) {
                // These formulas place the four chips in a diamond. With the values here, chips
                // 0..3 land at (91,82), (61,97), (121,97) and (91,112). The other facility windows
                // use the same layout shifted by their own base x and y.
                int cx = chip / 2 * 30 + 91 - chip % 2 * 30;
                int rowY = chip / 2 * 15 + 82;
                int cy = chip % 2 * 15 + rowY;
                // With no facility, the chips are taken from the player team's four consecutive
                // map chips starting at firstSlot.
                MapChipMain tile = bldg != null ? GameContext.mapChips[bldg.staffSlots[chip]] : GameContext.mapChips[TeamData.playerTeam.firstSlot + chip];
                game.GameState.drawSpriteGrid(g, cx, cy, GameContext.tileSheet.sprites[tile.xIndex], GameContext.tileSheet.images[tile.yIndex], 0);
                chip++;
            }
            g.resetClip();
            if (this.pageIndex == 0) {
                // The clip height runs from 0 to 12 as progress moves from columnOffsets[0] to
                // columnOffsets[1], so the headline is revealed from the top down.
                g.setClip(0.0f, 156.0f, 240.0f, MathUtil.lerp(this.progress, columnOffsets[0], columnOffsets[1], 0, 12, true));
                g.setColor(ICON_COLOR);
                g.drawString(bldg.name + "的级别已经达到" + (bldg.level + 1) + "了!", 120.0f, 156.0f, 2);
                g.resetClip();
                g.setColor(PAINT_TITLE);
                g.drawString("商品价格", 53.0f, 178.0f);
                g.drawString("维持费/月", 53.0f, 194.0f);
                // Row 0 of gridBuffer holds the item price, row 1 the upkeep, and rows 2..5 the
                // four point kinds. Index 1 of each row is printed as the plain figure, and index
                // 6 is the animated value beside it.
                int[] itemData = gridBuffer[0];
                int[] upkeepData = gridBuffer[1];
                int itemPrice = itemData[1];
                int upkeepPrice = upkeepData[1];
                g.setColor(ICON_COLOR);
                g.drawString(itemPrice + "万", 158.0f, 178.0f, 4);
                g.drawString(upkeepPrice + "万", 158.0f, 194.0f, 4);
                int row = 0;
                while (row < 2) {
                    int yOff = (16 * row) + 178;
                    // The two animated values start 6 ticks apart: row 0 at columnOffsets[2] and
                    // row 1 at columnOffsets[2] + 6. The step handed to computeWave stops growing
                    // at 12.
                    int priceOff = (this.progress - columnOffsets[2]) - (6 * row);
                    if (priceOff >= 0) {
                        computeWave(game.GameState.min(priceOff, 12), 0, -6, 12);
                        int n = row == 0 ? itemData[6] : upkeepData[6];
                        drawValue(g, 188, yOff + slotState[1], n);
                    }
                    row++;
                }
                // The prompt blinks only after columnOffsets[5]. It is visible on ticks 21..39 of
                // every 40-tick cycle.
                if (this.progress >= columnOffsets[5] && this.progress % 40 > 20) {
                    game.GameState.drawSpriteGrid(g, 215, 207, GameContext.assets.sprites[63], GameContext.assets.images[72], 0);
                }
            } else {
                g.setColor(ICON_COLOR);
                g.drawString("可入手的点数", 120.0f, 156.0f, 2);
                int kind = 0;
                while (kind < 4) {
                    // The four point kinds are laid out two per column, top to bottom. kind 0..3
                    // gives (45,175), (45,193), (136,175) and (136,193). The same pattern at 37 px
                    // spacing is used in the info window.
                    int x = (kind / 2) * 91 + 45;
                    int yOff = (kind % 2) * 18 + 175;
                    int[] pointData = gridBuffer[2 + kind];
                    int countVal = pointData[1];
                    game.GameState.drawSpriteGrid(g, x, yOff, GameContext.assets.sprites[83], GameContext.assets.images[94], kind);
                    GameContext.drawNumber(g, 78, countVal, x + 26, yOff + 3, 2);
                    int valueX = x + 58;
                    int valueY = yOff + 3;
                    // Each point value starts 6 ticks after the previous one, counted from
                    // gridOffsets[0].
                    int delay = (this.progress - gridOffsets[0]) - (6 * kind);
                    if (delay >= 0) {
                        computeWave(game.GameState.min(delay, 12), 0, -6, 12);
                        int n = pointData[6];
                        drawValue(g, valueX, valueY + slotState[1], n);
                    }
                    kind++;
                }
                if (this.progress >= gridOffsets[3] && this.progress % 40 > 20) {
                    game.GameState.drawSpriteGrid(g, 215, 207, GameContext.assets.sprites[63], GameContext.assets.images[72], 0);
                }
            }
            GameCanvas.flush();
        } else if (this.screenMode == 65) {
            drawTitledPanel(g, 228, 176, "设施信息", 5, 20, 20, 12);
            // A buildingIndex of -1 marks that no facility is chosen.
            Facility bldg = this.buildingIndex != -1 ? GameContext.facilities[this.buildingIndex] : null;
            g.drawImage(GameContext.assets.images[126], 66.0f, 66.0f);
            GameContext.drawNumber(g, 79, bldg.level, 86, 64, 1);
            g.setColor(ICON_COLOR);
            g.drawString(bldg.name, 121.0f, 64.0f);
            g.setColor(PAINT_TITLE);
            g.drawString("商品价格", 21.0f, 164.0f);
            g.setColor(ICON_COLOR);
            g.drawString(bldg.cost + "万", 127.0f, 164.0f, 4);
            g.setColor(PAINT_TITLE);
            g.drawString("维持费/月", 21.0f, 180.0f);
            g.setColor(ICON_COLOR);
            g.drawString(game.GameState.formatNumber(bldg.upkeep) + "万", 127.0f, 180.0f, 4);
            g.setColor(Graphics.rgb(181, 219, 166));
            g.drawRect(14.0f, 83.0f, 121.0f, 75.0f);
            g.setColor(Graphics.rgb(219, 249, 207));
            g.fillRect(15.0f, 84.0f, 120.0f, 74.0f);
            g.setClip(14.0f, 83.0f, 122.0f, 76.0f);
            int chip = 0;
            while (chip < 4) {
                int cx = chip / 2 * 30 + 45 - chip % 2 * 30;
                int rowY = chip / 2 * 15 + 99;
                int cy = chip % 2 * 15 + rowY;
                MapChipMain tile = bldg != null ? GameContext.mapChips[bldg.staffSlots[chip]] : GameContext.mapChips[TeamData.playerTeam.firstSlot + chip];
                game.GameState.drawSpriteGrid(g, cx, cy, GameContext.tileSheet.sprites[tile.xIndex], GameContext.tileSheet.images[tile.yIndex], 0);
                chip++;
            }
            g.resetClip();
            g.setColor(Graphics.rgb(255, 229, 149));
            g.drawRect(138.0f, 83.0f, 86.0f, 47.0f);
            g.setColor(Graphics.rgb(253, 252, 202));
            g.fillRect(139.0f, 84.0f, 85.0f, 46.0f);
            g.setColor(ICON_COLOR);
            g.drawString("对选手的影响", 182.0f, 88.0f, 2);
            g.setColor(PAINT_TITLE);
            int n = Facility.effectIndex(bldg.rating);
            g.drawString(Facility.EFFECT_NAMES[n], 183.0f, 103.0f, 2);
            // A rating of 0..10 becomes a fill of 0..80 px inside the 82 px frame, so rating 5
            // gives a 40 px fill. The fill is drawn 1 px inside the frame from the lower strip of
            // the same image.
            int barWidth = MathUtil.lerp(bldg.rating, 0, 10, 0, 80, true);
            g.drawRegion(GameContext.assets.images[132], 141.0f, 118.0f, 0, 0, 82, 10);
            g.drawRegion(GameContext.assets.images[132], 142.0f, 119.0f, 1, 10, barWidth, 8);
            g.setColor(Graphics.rgb(255, 229, 149));
            g.drawRect(138.0f, 132.0f, 86.0f, 61.0f);
            g.setColor(Graphics.rgb(253, 252, 202));
            g.fillRect(139.0f, 133.0f, 85.0f, 60.0f);
            g.setColor(ICON_COLOR);
            g.drawString("可入手的点数", 142.0f, 138.0f);
            chip = 0;
            while (chip < 4) {
                int x = (chip / 2) * 37 + 145;
                int yOff = (chip % 2) * 18 + 156;
                game.GameState.drawSpriteGrid(g, x, yOff, GameContext.assets.sprites[83], GameContext.assets.images[94], chip);
                GameContext.drawNumber(g, 78, bldg.effectValues[chip], x + 26, yOff + 3, 2);
                chip++;
            }
            g.setColor(ICON_COLOR);
            g.drawRichText(bldg.description, 120.0f, 208.0f, 2);
        } else if (this.screenMode == 66) {
            drawTitledPanel(g, 228, 176, "设施信息", 5, 20, 20, 12);
            Facility bldg = this.buildingIndex != -1 ? GameContext.facilities[this.buildingIndex] : null;
            g.drawImage(GameContext.assets.images[126], 17.0f, 66.0f);
            GameContext.drawNumber(g, 79, bldg.level, 36, 64, 1);
            g.setColor(ICON_COLOR);
            g.drawString(bldg.name, 52.0f, 65.0f);
            g.setColor(PAINT_TITLE);
            g.drawString("维持费", 149.0f, 65.0f);
            g.setColor(ICON_COLOR);
            g.drawString(game.GameState.formatNumber(bldg.upkeep) + "万", 225.0f, 65.0f, 4);
            g.setColor(Graphics.rgb(181, 219, 166));
            g.drawRect(59.0f, 83.0f, 121.0f, 75.0f);
            g.setColor(Graphics.rgb(219, 249, 207));
            g.fillRect(60.0f, 84.0f, 120.0f, 74.0f);
            g.setClip(59.0f, 83.0f, 122.0f, 76.0f);
            int chip = 0;
            while (chip < 4) {
                int cx = chip / 2 * 30 + 90 - chip % 2 * 30;
                int rowY = chip / 2 * 15 + 99;
                int cy = chip % 2 * 15 + rowY;
                MapChipMain tile = bldg != null ? GameContext.mapChips[bldg.staffSlots[chip]] : GameContext.mapChips[TeamData.playerTeam.firstSlot + chip];
                game.GameState.drawSpriteGrid(g, cx, cy, GameContext.tileSheet.sprites[tile.xIndex], GameContext.tileSheet.images[tile.yIndex], 0);
                chip++;
            }
            g.resetClip();
            g.setColor(ICON_COLOR);
            g.drawString(bldg.name + "要撤去吗？", 120.0f, 172.0f, 2);
            // selectedIndex 0 highlights the left choice. Any other value highlights the right
            // one.
            if (this.selectedIndex == 0) {
                g.setColor(colorHighlight);
                g.fillRect(46.0f, 200.0f, 58.0f, 16.0f);
                GameContext.assets.sprites[60].draw(g, 42.0f, 209.0f, GameContext.assets.images);
            } else {
                g.setColor(colorHighlight);
                g.fillRect(135.0f, 200.0f, 70.0f, 16.0f);
                GameContext.assets.sprites[60].draw(g, 131.0f, 209.0f, GameContext.assets.images);
            }
            g.setColor(ICON_COLOR);
            g.drawString("撤去", 51.0f, 202.0f);
            g.setColor(ICON_COLOR);
            g.drawString("取消", 140.0f, 202.0f);
            // These ids are 0x20000 and 0x20001, the same base the history list uses as 0x20000 |
            // row. The low bits carry the option index, 0 for the left choice and 1 for the right.
            GameCanvas.drawButton(g, 2, 46, 200, 68, 16, 131072);
            GameCanvas.drawButton(g, 2, 136, 200, 68, 16, 131073);
        } else if (this.screenMode == 67) {
            ClubInfo club = GameContext.clubs[0];
            GameContext.drawWindow(g, 231, 185, club.name);
            GameContext.drawPanel(g, 12, 64, 230, 192);
            int[] stats = this.session.getRecord(0);
            g.drawImage(GameContext.assets.images[57], 31.0f, 60.0f);
            int yearIndex = GameState.eraIndex();
            // The year index counts from 0, so 1 is added for display. The same applies to
            // calendar.dates[1] on the right.
            GameContext.drawNumber(g, 35, yearIndex + 1, 47, 60, 1);
            g.setColor(ICON_COLOR);
            g.drawString(GameState.yearLabels[yearIndex], 120.0f, 60.0f, 2);
            g.drawString((GameContext.calendar.date[1] + 1) + "年目", 210.0f, 60.0f, 4);
            Coach coach = GameContext.coaches[this.session.coachId];
            g.setColor(Graphics.rgb(255, 251, 207));
            g.fillRect(16.0f, 79.0f, 99.0f, 42.0f);
            g.setColor(Graphics.rgb(228, 255, 207));
            g.fillRect(16.0f, 151.0f, 99.0f, 47.0f);
            g.setColor(PAINT_TITLE);
            g.drawString("领队", 19.0f, 84.0f);
            g.drawString("选手数", 19.0f, 103.0f);
            g.setColor(ICON_COLOR);
            g.drawString(coach.firstName + coach.name, 115.0f, 84.0f, 4);
            GameContext.drawNumber(g, 35, this.session.squad.size(), 98, 105, 4);
            g.drawString("人", 112.0f, 105.0f, 4);
            g.setColor(PAINT_TITLE);
            g.drawString("赞助商", 20.0f, 123.0f);
            // pageHeight is printed as the sponsor count, and pageWidth as the amount per match.
            g.drawString(this.pageHeight + "社", 65.0f, 123.0f);
            GameContext.drawNumberPadded(g, 35, this.pageWidth, 71, 138, 0, 4);
            game.GameState.drawSpriteGrid(g, 72, 138, GameContext.assets.sprites[35], GameContext.assets.images[103], 17);
            g.drawString("/比赛", 82.0f, 137.0f);
            // New int arrays start at zero, so types is {2, 0, 1}. The rows are drawn in that
            // order, and the middle row is type 0.
            int[] types = new int[3];
            types[0] = 2;
            types[2] = 1;
            int row = 0;
            while (row < 3) {
                int type = types[row];
                int y = (row * 16) + 153;
                g.setColor(PAINT_TITLE);
                g.drawString(Event.STAT_NAMES[type], 19.0f, y);
                int n = Event.toDisplay(Event.storedStat(type), type);
                if (type == 0) {
                    GameContext.drawNumberPadded(g, 35, n, 98, y + 2, 0, 4);
                    g.setColor(ICON_COLOR);
                    g.drawString("人", 112.0f, (y - 2) + 4, 4);
                } else if (type == 1) {
                    // A type 1 score of 0..100 fills 0..44 px of the bar, so 50 gives 22 px.
                    int cx = MathUtil.lerp(n, 0, 100, 0, 44, true);
                    g.drawRegion(GameContext.assets.images[129], 60.0f, y + 1, 0, 0, 52, 10);
                    g.drawRegion(GameContext.assets.images[129], 61.0f, y + 2, 1, 10, cx, 8);
                } else if (type == 2) {
                    GameContext.drawNumber(g, 35, n, 98, y + 1, 4);
                }
                row++;
            }
            int kind = this.session.getKind();
            if (kind == 0) {
                StageInfo stage = GameContext.stages[this.session.stageIndex];
                g.setColor(PAINT_TITLE);
                g.drawString("所属", 123.0f, 84.0f);
                g.drawString("联盟", 123.0f, 103.0f);
                g.setColor(ICON_COLOR);
                g.drawString(stage.title, 193.0f, 84.0f, 2);
                // This width reserves 8 px per digit plus 14 px for the suffix so that rank and
                // suffix sit centred near 193. For example, rank 12 gives 2 * 8 + 14 = 30, so the
                // number's anchor is at 194 and the suffix starts at 196.
                int labelWidth = String.valueOf(stats[7]).length() * 8 + 14;
                GameContext.drawNumberPadded(g, 35, stats[7], labelWidth / 2 + 193 - 14, 104, 0, 4);
                g.setColor(ICON_COLOR);
                g.drawString("位", labelWidth / 2 + 193 - 12, 103.0f);
            } else if (kind == 1) {
                ModeCheckA cup = GameContext.cups[this.session.cupId];
                g.setColor(PAINT_TITLE);
                g.drawString(cup.label, 171.0f, 84.0f, 2);
                g.setColor(ICON_COLOR);
                g.drawString("比赛", 164.0f, 103.0f);
                GameContext.drawNumberPadded(g, 35, this.session.roundIndex + 1, 162, 104, 0, 4);
            }
            g.setColor(Graphics.rgb(255, 251, 207));
            g.fillRect(119.0f, 125.0f, 107.0f, 54.0f);
            this.session.drawRadar(g, 174, 154, this.session.teamStats, this.session.teamStatsMax);
            int counter = 0;
            while (counter < GameState.radarLabelOffsets.length) {
                game.GameState.drawSpriteGrid(g, GameState.radarLabelOffsets[counter][0] + 174, GameState.radarLabelOffsets[counter][1] + 154, GameContext.assets.sprites[75], GameContext.assets.images[122], counter);
                counter++;
            }
            g.setColor(Graphics.rgb(255, 251, 207));
            g.fillRect(119.0f, 181.0f, 107.0f, 20.0f);
            g.setColor(PAINT_TITLE);
            g.drawString("球队评价", 133.0f, 185.0f);
            GameContext.drawNumber(g, 30, club.rating, 212, 185, 4);
            // record[0] counts wins, record[2] losses and record[1] the third outcome. All three
            // are summed for the games-played total.
            int total = (this.session.record[0] + this.session.record[1]) + this.session.record[2];
            g.setColor(ICON_COLOR);
            g.drawString(total + "战", 91.0f, 208.0f, 4);
            g.drawString(this.session.record[0] + "胜", 123.0f, 208.0f, 4);
            g.drawString(this.session.record[2] + "败", 155.0f, 208.0f, 4);
            g.drawString(this.session.record[1] + "分", 187.0f, 208.0f, 4);
            GameCanvas.flush();
        } else if (this.screenMode == 68) {
            drawTitledBox(g, 188, 110, "票价变更", 5, 5, 20);
            GameContext.drawNumberPadded(g, 31, this.session.ticketPrice, 145, 101, 4, 4);
            game.GameState.drawSpriteGrid(g, 147, 103, GameContext.assets.sprites[35], GameContext.assets.images[103], 12);
            // The upper limit grows by 2000 per ticketLevel from 3000 and stops at 20000. Level 0
            // gives 3000, level 4 gives 11000, and level 9 or higher gives 20000. The up arrow
            // appears only below this limit.
            int priceCap = game.GameState.min((this.session.rank * 2000) + 3000, 20000);
            int priceLevel = priceCap - priceCap % 1000;
            if (this.session.ticketPrice < priceLevel) {
                GameCanvas.drawIconButton(g, 18, 75, 107, GameContext.assets.sprites[24], 0, 16, new TouchArea().expand(60, 5, 30, 30));
            }
            // The down arrow appears only above 1000, which keeps 1000 as the lowest price
            // reachable from this window.
            if (this.session.ticketPrice > 1000) {
                GameCanvas.drawIconButton(g, 18, 167, 107, GameContext.assets.sprites[24], 1, 18, new TouchArea().expand(5, 60, 30, 30));
            }
            GameContext.drawPanel(g, 37, 117, 204, 139);
            g.drawRegion(GameContext.assets.images[172], 37.0f, 128.0f, 0, 0, 16, 21);
            g.setColor(ICON_COLOR);
            g.drawRichText(ticketPriceHint, 60.0f, 134.0f);
            g.setColor(colorHighlight);
            g.fillRect(100.0f, 157.0f, 40.0f, 16.0f);
            g.setColor(ICON_COLOR);
            g.drawString("决定", 120.0f, 159.0f, 2);
            GameCanvas.drawButton(g, 2, 95, 155, 50, 16, 131072);
        } else if (this.screenMode == 69) {
            GameCanvas hs = GameCanvas.getInstance();
            int ww = hs.width();
            int wh = hs.height();
            // The current origin is saved and reset to 0,0 so the wipe covers the whole screen
            // rather than the window's area. It is put back at the end of this branch, so any
            // early exit added between these points would leave later drawing shifted.
            int clipX = g.getOriginX();
            int clipY = g.getOriginY();
            g.setOrigin(0, 0);
            if (this.backgroundStyle == 0) {
                int tw = ww / gridColumns[0];
                int row = 0;
                while (row < gridRows[0]) {
                    int yOff = (wh * row) / gridRows[0];
                    // Each row starts growing positionWeights[0] * row ticks later than row 0.
                    // Its height rises to wh / gridRows[0] over positionSpans[0] ticks, so the
                    // rows fill top to bottom one after another.
                    int tileH = MathUtil.lerp(this.progress - (positionWeights[0] * row), 0, positionSpans[0], 0, wh / gridRows[0], true);
                    int count = 0;
                    while (count < gridColumns[0]) {
                        int xPos = (ww * count) / gridColumns[0];
                        g.drawRegion(GameContext.assets.images[89], xPos, yOff, xPos % 120, 0, tw, tileH);
                        count++;
                    }
                    row++;
                }
            }
            if (this.backgroundStyle == 1) {
                // One extra band covers the remainder of the height. For example, wh = 330 gives 9
                // bands, and the last is cut to 330 - 320 = 10 px by the min below. When wh is a
                // multiple of 40, the last band has height 0.
                int bandCount = (wh / 40) + 1;
                int row = 0;
                while (row < bandCount) {
                    int yOff = 40 * row;
                    int bandH = game.GameState.min(40, wh - yOff);
                    int count = 0;
                    while (count < gridColumns[1]) {
                        int xPos = (ww * count) / gridColumns[1];
                        // Here the delay runs per column instead of per row, so the columns open
                        // left to right across every 40 px band.
                        int tileW = MathUtil.lerp(this.progress - (positionWeights[1] * count), 0, positionSpans[1], 0, ww / gridColumns[1], true);
                        g.drawRegion(GameContext.assets.images[89], xPos, yOff, xPos % 120, 0, tileW, bandH);
                        count++;
                    }
                    row++;
                }
            }
            if (this.backgroundStyle == 2) {
                int columnCount = (hs.width() / 20) + 1;
                int rowCount = (hs.height() / 20) + 1;
                int row = 0;
                while (row < rowCount) {
                    int y = 20 * row;
                    int col = 0;
                    while (col < columnCount) {
                        int x = 20 * col;
                        // Each 20 px cell waits positionWeights[2] ticks per row plus per column,
                        // so cells on the same anti-diagonal grow together and the wipe runs from
                        // top-left to bottom-right. The source offset (x % 120, y % 40) repeats
                        // the pattern every 120 px across and 40 px down.
                        int tileW = MathUtil.lerp(this.progress - ((positionWeights[2] * row) + (positionWeights[2] * col)), 0, positionSpans[2], 0, 20, true);
                        int tileH = MathUtil.lerp(this.progress - ((positionWeights[2] * row) + (positionWeights[2] * col)), 0, positionSpans[2], 0, 20, true);
                        g.drawRegion(GameContext.assets.images[89], x, y, x % 120, y % 40, tileW, tileH);
                        col++;
                    }
                    row++;
                }
            }
            g.setOrigin(clipX, clipY);
        } else if (this.screenMode == 71) {
            GameContext.drawWindow(g, 228, 176, "新队伍信息登录");
            GameContext.drawPanel(g, 12, 52, 227, 185);
            ClubInfo club = GameContext.clubs[0];
            g.setColor(PAINT_TITLE);
            g.drawString("球队名称", 22.0f, 73.0f);
            g.drawString("简称名(4文字)", 22.0f, 93.0f);
            g.drawString("队伍颜色", 22.0f, 113.0f);
            g.setColor(colorHighlight);
            if (this.selectedIndex == 0) {
                g.fillRect(135.0f, 72.0f, 76.0f, 16.0f);
            } else if (this.selectedIndex == 1) {
                g.fillRect(135.0f, 92.0f, 76.0f, 16.0f);
            } else if (this.selectedIndex == 2) {
                g.fillRect(135.0f, 112.0f, 76.0f, 16.0f);
            }
            GameCanvas.drawButton(g, 11, 125, 72, 96, 16, 131072);
            GameCanvas.drawButton(g, 11, 125, 92, 96, 16, 131073);
            GameCanvas.drawButton(g, 11, 125, 112, 96, 16, 131074);
            GameCanvas.drawIconButton(g, 18, 124, 119, GameContext.assets.sprites[24], 0, 16, new TouchArea().expand(30, 5, 20, 20));
            GameCanvas.drawIconButton(g, 18, 216, 119, GameContext.assets.sprites[24], 1, 18, new TouchArea().expand(5, 20, 20, 20));
            if (this.selectedIndex != 3) {
                // The arrow's y is the highlighted row's top plus 10, so index 0..2 gives 82, 102
                // and 122. Index 3 is the join button, which draws its own arrow further down.
                GameContext.assets.sprites[60].draw(g, 131.0f, (this.selectedIndex * 20) + 82, GameContext.assets.images);
            }
            g.setColor(ICON_COLOR);
            g.drawString(club.name, 169.0f, 73.0f, 2);
            g.drawString(club.shortName, 169.0f, 93.0f, 2);
            // The 15 px added to the text width leaves room for the colour swatch. Subtracting
            // half of the total from 169 centres the swatch and name together.
            int nw = g.getFont().stringWidth(colorNames[this.session.teamEmblem]) + 15;
            game.GameState.drawSpriteGrid(g, 169 - (nw / 2), 114, GameContext.assets.sprites[28], GameContext.assets.images[33], this.session.teamEmblem);
            g.drawString(colorNames[this.session.teamEmblem], (169 - (nw / 2)) + 15, 113.0f);
            g.setClip(14.0f, 134.0f, 211.0f, 60.0f);
            game.GameState.drawSpriteGrid(g, 0, 134, GameContext.assets.sprites[32], GameContext.assets.images[34], 0);
            game.GameState.drawSpriteGrid(g, 120, 134, GameContext.assets.sprites[32], GameContext.assets.images[34], 0);
            game.GameState.drawSpriteGrid(g, 0, 161, GameContext.assets.sprites[33], GameContext.assets.images[35], 0);
            game.GameState.drawSpriteGrid(g, 120, 161, GameContext.assets.sprites[33], GameContext.assets.images[35], 0);
            g.resetClip();
            g.setColor(Graphics.rgb(213, 232, 220));
            g.drawRect(14.0f, 134.0f, 210.0f, 59.0f);
            g.drawRect(15.0f, 135.0f, 208.0f, 57.0f);
            int count = 0;
            while (count < 5) {
                int x = (count * 19) + 82;
                Athlete staff = GameContext.athletes[22 + count];
                game.GameState.drawSpriteGrid(g, x - 1, 185, GameContext.assets.sprites[0], GameContext.assets.images[2], 4);
                // The five previews come from staff entries 22..26, placed 19 px apart. Only the
                // first one goes through the call with the extra two arguments. progress % 20 / 5
                // steps the frame through 0..3 every 5 ticks.
                if (count == 0) {
                    this.session.setSprite(0, this.session.teamEmblem, staff.faceId, this.progress % 20 / 5, 1, 0, -1);
                } else {
                    this.session.setSprite(0, this.session.teamEmblem, staff.faceId, this.progress % 20 / 5, 1);
                }
                this.session.drawSprite(g, x, 184);
                count++;
            }
            if (this.selectedIndex == 3) {
                g.setColor(colorHighlight);
                g.fillRect(78.0f, 200.0f, 84.0f, 16.0f);
            }
            GameCanvas.drawButton(g, 11, 68, 200, 104, 16, 131075);
            g.setColor(PAINT_TITLE);
            g.drawString("加盟申请", 120.0f, 202.0f, 2);
            if (this.selectedIndex == 3) {
                GameContext.assets.sprites[60].draw(g, 74.0f, 209.0f, GameContext.assets.images);
            }
            g.setClip(0.0f, 198.0f, 240.0f, 20.0f);
            drawIcon(g, 172, 0, 0, this.progress, 26, 226);
            drawIcon(g, 171, 0, 1, this.progress, 212, 226);
            g.resetClip();
        } else if (this.screenMode == 72) {
            GameContext.drawWindow(g, 210, 110, "选手解雇");
            GameContext.drawPanel(g, 26, 90, 213, 148);
            g.setColor(ICON_COLOR);
            g.drawString("要解雇选手吗", 120.0f, 116.0f, 2);
            g.drawString("现在  " + this.session.squad.size() + " / 30名", 120.0f, 132.0f, 2);
            if (this.selectedIndex == 0) {
                g.setColor(colorHighlight);
                g.fillRect(54.0f, 162.0f, 58.0f, 16.0f);
                GameContext.assets.sprites[60].draw(g, 50.0f, 171.0f, GameContext.assets.images);
            } else {
                g.setColor(colorHighlight);
                g.fillRect(127.0f, 162.0f, 58.0f, 16.0f);
                GameContext.assets.sprites[60].draw(g, 123.0f, 171.0f, GameContext.assets.images);
            }
            g.setColor(ICON_COLOR);
            g.drawString("是", 71.0f, 164.0f);
            g.setColor(ICON_COLOR);
            g.drawString("否", 138.0f, 164.0f);
            GameCanvas.drawButton(g, 2, 46, 162, 68, 16, 131072);
            GameCanvas.drawButton(g, 2, 136, 162, 68, 16, 131073);
        } else if (this.screenMode == 74) {
            GameContext.drawWindow(g, 228, 176, "收支信息 " + (this.pageIndex + 1) + "/2");
            GameContext.drawPanel(g, 12, 69, 227, 190);
            // The arrows move 0..3 px outward every 20 ticks, the left one to the left and the
            // right one to the right.
            GameCanvas.drawSpriteFrame(g, 44 - ((this.progress % 20) / 5), 51, GameContext.assets.sprites[24], 0, 16);
            GameCanvas.drawSpriteFrame(g, ((this.progress % 20) / 5) + 193, 51, GameContext.assets.sprites[24], 1, 18);
            g.setColor(ICON_COLOR);
            if (this.pageIndex == 0) {
                g.drawString("月间", 28.0f, 65.0f);
            } else {
                g.drawString("年间", 28.0f, 65.0f);
            }
            g.setColor(colorGray);
            g.drawString("收入", 121.0f, 65.0f);
            g.drawString("支出", 194.0f, 65.0f);
            int net = 0;
            int count = 0;
            while (count < GameState.expenseLabels.length) {
                int y = (count * 18) + 90;
                g.setColor(ICON_COLOR);
                g.drawString(GameState.expenseLabels[count], 22.0f, y);
                // Row 4 gets no separator line. The blue line at y 180 below the rows divides them
                // from the profit line.
                if (count != 4) {
                    g.setColor(Graphics.rgb(199, 223, 148));
                    g.drawLine(22.0f, (y + 12) + 2, 220.0f, (y + 12) + 2);
                }
                g.setColor(PAINT_TITLE);
                int total;
                // Page 0 shows the month at calendar.dates[2], and page 1 adds up all 12 months.
                // Index 0 of the last dimension is income and index 1 is expense.
                if (this.pageIndex != 0) {
                    total = 0;
                    int month = 0;
                    while (month < 12) {
                        total += this.session.finance[month][count][0];
                        month++;
                    }
                } else {
                    total = this.session.finance[GameContext.calendar.date[2]][count][0];
                }
                g.drawString(game.GameState.formatNumber(total) + "万", 143.0f, y, 4);
                g.setColor(PAINT_NEGATIVE);
                int amt;
                if (this.pageIndex != 0) {
                    amt = 0;
                    int month = 0;
                    while (month < 12) {
                        amt += this.session.finance[month][count][1];
                        month++;
                    }
                } else {
                    amt = this.session.finance[GameContext.calendar.date[2]][count][1];
                }
                g.drawString(game.GameState.formatNumber(amt) + "万", 216.0f, y, 4);
                // The profit is income minus expense summed over every row. A result below zero is
                // drawn in the negative colour.
                net += total - amt;
                count++;
            }
            g.setColor(Graphics.rgb(146, 184, 247));
            g.drawLine(22.0f, 180.0f, 220.0f, 180.0f);
            g.setColor(ICON_COLOR);
            g.drawString("利益", 22.0f, 184.0f);
            if (net >= 0) {
                g.setColor(PAINT_TITLE);
            } else {
                g.setColor(PAINT_NEGATIVE);
            }
            g.drawString(game.GameState.formatNumber(net) + "万", 216.0f, 184.0f, 4);
            g.setClip(0.0f, 201.0f, 240.0f, 17.0f);
            drawIcon(g, 172, 0, 0, this.progress, 30, 229);
            drawIcon(g, 171, 0, 1, this.progress, 209, 229);
            g.resetClip();
            g.setColor(PAINT_TITLE);
            g.drawString("观众数", 55.0f, 204.0f);
            int audienceCount;
            if (this.pageIndex == 0) {
                // The yearly audience adds up every entry of the array, whatever its length,
                // instead of a fixed 12.
                audienceCount = this.session.audience[GameContext.calendar.date[2]];
            } else {
                audienceCount = 0;
                int i = 0;
                while (i < this.session.audience.length) {
                    audienceCount += this.session.audience[i];
                    i++;
                }
            }
            GameContext.drawNumberPadded(g, 78, audienceCount, 179, 205, 0, 4);
            game.GameState.drawSpriteGrid(g, 181, 206, GameContext.assets.sprites[78], GameContext.assets.images[105], 18);
            GameCanvas.addScreenArea(TouchArea.of(2));
        } else if (this.screenMode == 75 || this.screenMode == 76) {
            // Mode 75 fades to black and mode 76 fades back, each over defaultSpacing ticks.
            // Nothing is filled while alpha is 0.
            int alpha = 0;
            if (this.screenMode == 75) {
                alpha = MathUtil.lerp(this.progress, 0, defaultSpacing, 0, 255, true);
            } else if (this.screenMode == 76) {
                alpha = MathUtil.lerp(this.progress, 0, defaultSpacing, 255, 0, true);
            }
            if (alpha > 0) {
                GameCanvas gameCanvas = GameCanvas.getInstance();
                g.setColor(Graphics.rgba(0, 0, 0, alpha));
                g.fillRect(0.0f, 0.0f, gameCanvas.width(), gameCanvas.height());
                // The colour is set back to opaque black so later drawing does not inherit the
                // translucent fill.
                g.setColor(Graphics.rgb(0, 0, 0));
            }
        } else if (this.screenMode == 77) {
            GameContext.drawWindow(g, 228, 176, "俱乐部历史");
            GameContext.drawPanel(g, 12, 51, 227, 205);
            int index = this.scrollOffset;
            // At most 9 rows are shown, starting at scrollOffset, each 16 px below the last. An
            // empty list draws no rows, and the scroll bar then gets -1 as its range.
            while (index < this.items.size() && (index - this.scrollOffset) < 9) {
                int y = (index - this.scrollOffset) * 16 + 67;
                FanBonus fanButton = (FanBonus) this.items.elementAt(index);
                g.setColor(Graphics.rgb(222, 234, 225));
                g.drawLine(14.0f, y, 224.0f, y);
                g.drawLine(14.0f, y + 16, 224.0f, y + 16);
                if (index == this.selectedIndex) {
                    g.setColor(colorHighlight);
                    g.fillRect(15.0f, y + 1, 209.0f, 15.0f);
                }
                // The id holds the absolute item index, not the visible row, so a tap still
                // selects the right entry after scrolling.
                GameCanvas.drawButton(g, 11, 14, y, 209, 15, 0x20000 | index, TouchArea.of(16).expand(30, 0, 0, 0));
                if (fanButton.status == 1) {
                    g.drawImage(GameContext.assets.images[178], 16.0f, y + 1);
                    // The date parts are stored counting from 0 and are shown counting from 1.
                    // Entries whose status is not 1 hide both date and label.
                    String date = (fanButton.date[0] + 1) + "年" + (fanButton.date[1] + 1) + "/" + (fanButton.date[2] + 1);
                    g.setColor(PAINT_TITLE);
                    g.drawString(date, 85.0f, y + 3, 4);
                    g.setColor(ICON_COLOR);
                    g.drawString(fanButton.label, 94.0f, y + 3);
                    g.setColor(PAINT_TITLE);
                    g.drawString("达成", 204.0f, y + 3, 2);
                } else {
                    g.setColor(colorGray);
                    g.drawString("--年--/-", 85.0f, y + 3, 4);
                    g.drawString("？？？？", 98.0f, y + 3);
                    g.drawString("未达成", 204.0f, y + 3, 2);
                }
                if (index == this.selectedIndex) {
                    GameContext.assets.sprites[60].draw(g, 15.0f, y + 9, GameContext.assets.images);
                }
                index++;
            }
            g.setColor(Graphics.rgb(222, 234, 225));
            g.drawLine(90.0f, 68.0f, 90.0f, 210.0f);
            game.GameState.drawScrollBar(g, 228, 62, 154, this.items.size() - 1, 9);
        } else if (this.screenMode == 78) {
            drawSquad(g, this.progress);
            GameCanvas.flush();
        } else if (this.screenMode == 79) {
            drawMatchup(g, this.progress);
            GameCanvas.flush();
        }
    }

    /**
     * Draws a titled window of w by h centred on the 240 by 240 layout, with an inner panel inset
     * by left, top, right and bottom from the window's edges.
     */
    private void drawTitledPanel(Graphics g, int w, int h, String title, int left, int top, int right, int bottom) {
        int x = 120 - w / 2;
        int y = 120 - h / 2;
        GameContext.drawWindow(g, w, h, title);
        GameContext.drawPanel(g, x + left, y + top, x + w - right, y + h - bottom);
    }

    /**
     * Draws a titled window of w by h centred on the 240 by 240 layout and returns its layout:
     * [0] to [3] the window's left, top, right and bottom, [4] the content top, [5] the content
     * right, [6] the footer top and [7] the content left. The content panel is inset by padX and
     * padY below a 20-pixel title bar, and footH pixels at the bottom are left to the footer.
     */
    private int[] drawTitledBox(Graphics g, int w, int h, String title, int padX, int padY, int footH) {
        int left = 120 - w / 2;
        int top = 120 - h / 2;
        int[] layout = {left, top, left + w, top + h, top + 20 + padY, left + w - padX, top + h - footH, left + padX};
        GameContext.drawWindow(g, w, h, title);
        GameContext.drawPanel(g, layout[7], layout[4], layout[5], layout[6] - padY);
        return layout;
    }

    private void paintSettings(Graphics g) {
        int[] layout = drawTitledBox(g, 210, 186, "\u8bbe\u5b9a", 4, 4, 39);
        int x = layout[7] + 10;
        int y = layout[4] + 10;
        int valX = x + 65;
        int rightEdge = layout[5] - 15;

        for (int i = 0; i < optionLabels.length; i++) {
            int highlightWidth = 36;
            // highlightWidth is used as the highlight width, and only on platforms with item widths. Rows 2
            // and 3 get 54, row 4 gets 48 and the others get 36, each plus 2 when selected.
            if (i == 2 || i == 3) highlightWidth = 54;
            else if (i == 4) highlightWidth = 48;

            if (selectedIndex == i) {
                g.setRgb(159, 189, 255);
                if (Platform.useItemWidths()) {
                    highlightWidth += 2;
                    g.fillRect(x - 1, y - 1, highlightWidth, 14.0F);
                } else {
                    g.fillRect(x - 1, y - 1, 56.0F, 14.0F);
                }
            }
            int touchX = x + 30;
            // This touch box covers the whole row. Its code carries the row index in the low bits,
            // which selects the row.
            GameCanvas.drawButton(g, 6, -120, y - 6, touchX + 120, 24, 0x20000 | i);
            g.setRgb(30, 30, 30);
            g.drawString(optionLabels[i], x, y);
            int ownVal = getValue(SETTINGS_INTENTS[i], 0);
            // Toggle rows store the inverted value, so 0 and 1 swap before display and selection.
            if (optionToggles[i]) ownVal = (ownVal + 1) % 2;
            // Rows 2 and 3 are numeric. The value is drawn as a number with a touch box on each
            // side and a bar region between them.
            if (i == 2 || i == 3) {
                g.setColor(Graphics.rgb(30, 30, 30));
                g.drawNumber(ownVal, valX - 12, y);
                GameCanvas.drawButton(g, 21, touchX, y - 6, valX + 20 - touchX, 24, 0x20000 | i, new TouchArea().setCode(65552));
                GameCanvas.drawButton(g, 20, rightEdge - 20, y - 6, 240, 24, 0x20000 | i, new TouchArea().setCode(65554));
                int id = SETTINGS_INTENTS[i];
                TouchArea at = new TouchArea();
                at.bounds = new int[]{valX + 25, 0, rightEdge - valX - 50, 0, 6, 0};
                at.mode = 0;
                at.mode = 4;
                GameCanvas.drawButton(g, 19, valX + 25, y - 6, rightEdge - valX - 50, 24, id, at.setCode(0x20000 | i));
            } else {
                for (int j = 0; j < SETTINGS_VALUES[i].length; j++) {
                    int[] bounds = GameContext.slotBounds(valX, rightEdge, j);
                    boolean sel = false;
                    if (i == 4) {
                        // For row 4, option 0 matches a stored -1 and option 1 matches any other
                        // value.
                        if (j == 0 && ownVal == -1) sel = true;
                        if (j == 1 && ownVal != -1) sel = true;
                    } else if (ownVal == j) sel = true;

                    if (sel) {
                        g.setRgb(159, 189, 255);
                        // The highlight is 54 wide and centred on the slot, which is why it starts
                        // 27 left of the centre.
                        g.fillRect(bounds[0] + (bounds[1] - bounds[0]) / 2 - 26 - 1, y - 1, 54.0F, 14.0F);
                    }
                    g.setRgb(30, 30, 30);
                    // Option 0 of row 1 is greyed out and gets no touch box until progress flag 9
                    // is set.
                    if (i == 1 && j == 0 && GameContext.saveData.values[9] == 0) {
                        g.setRgb(128, 128, 128);
                    }
                    g.drawString(SETTINGS_VALUES[i][j], bounds[0] + (bounds[1] - bounds[0]) / 2, y, 2);
                    if (i != 1 || j != 0 || GameContext.saveData.values[9] != 0) {
                        int bucket;
                        if (i == 4) {
                            // Option 1 of row 4 writes the current orientation rather than a fixed
                            // index.
                            if (j == 0) bucket = -1;
                            else bucket = DeviceInfo.currentValue();
                        } else if (optionToggles[i]) bucket = (j + 1) % 2;
                        else bucket = j;
                        // The first option's touch box starts at touchX, so tapping near the label
                        // also picks it. Later options start just left of their slot.
                        if (j == 0) {
                            GameCanvas.drawButton(g, 6, touchX, y - 6, bounds[1] + 2 - touchX, 24, settingCode(SETTINGS_INTENTS[i], bucket), new TouchArea().setCode(0x20000 | i));
                        } else {
                            GameCanvas.drawButton(g, 6, bounds[0] - 2, y - 6, 240, 24, settingCode(SETTINGS_INTENTS[i], bucket), new TouchArea().setCode(0x20000 | i));
                        }
                    }
                }
            }
            // Rows are 24 pixels apart, matching the 24-pixel touch boxes.
            y += 24;
        }

        // Two lines of help for the selected row are drawn below the frame.
        int helpY = layout[6] + 4;
        if (selectedIndex == 0) {
            g.setColor(Graphics.rgb(30, 30, 30));
            g.drawString("\u9009\u62e9\u901f\u5ea6\u4f18\u5148\u5219\u4f1a", layout[7] + 15, helpY, 17);
            g.drawString("\u7701\u7565\u4e00\u90e8\u5206\u753b\u9762\u6548\u679c", layout[7] + 15, helpY + 18, 17);
        } else if (selectedIndex == 1) {
            g.setColor(Graphics.rgb(30, 30, 30));
            g.drawString("\u53d8\u66f4\u6e38\u620f\u901f\u5ea6", layout[7] + 15, helpY, 17);
            g.setColor(Graphics.rgb(200, 0, 0));
            g.drawString("\u901a\u5173\u540e\u5373\u53ef\u8bbe\u7f6e", layout[7] + 15, helpY + 18);
        } else if (selectedIndex == 2 || selectedIndex == 3) {
            g.setColor(Graphics.rgb(30, 30, 30));
            g.drawString("\u53d8\u66f4\u6e38\u620f\u4e2d\u7684", layout[7] + 15, helpY, 17);
            g.drawString("\u97f3\u91cf", layout[7] + 15, helpY + 18, 17);
        } else if (selectedIndex == 4) {
            g.setColor(Graphics.rgb(30, 30, 30));
            g.drawString("\u6839\u636e\u8bbe\u5907\u65b9\u5411", layout[7] + 15, helpY, 17);
            g.drawString("\u65cb\u8f6c\u753b\u9762", layout[7] + 15, helpY + 18, 17);
        }
    }

    private boolean updateForMode() {
        if (screenMode == 45) {

            // Clear slots whose athlete is no longer on the roster
            for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
                // -1 marks an empty slot.
                if (ItemFlagCheck.slotIds[i] == -1) continue;
                boolean found = false;
                for (int j = 0; j < session.squad.size(); j++) {
                    Athlete athlete = session.squad.elementAt(j);
                    if (ItemFlagCheck.slotIds[i] == athlete.id) {
                        found = true;
                        break;
                    }
                }
                if (!found) ItemFlagCheck.slotIds[i] = -1;
            }

            // Fill empty slots with athletes not placed yet
            for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
                if (ItemFlagCheck.slotIds[i] != -1) continue;
                for (int j = 0; j < session.squad.size(); j++) {
                    Athlete athlete = session.squad.elementAt(j);
                    boolean in = false;
                    for (int k = 0; k < ItemFlagCheck.slotIds.length; k++) {
                        if (athlete.id == ItemFlagCheck.slotIds[k]) {
                            in = true;
                            break;
                        }
                    }
                    if (!in) {
                        ItemFlagCheck.slotIds[i] = athlete.id;
                        break;
                    }
                }
            }

        } else if (screenMode == 46) {

            items = new Vector();
            for (int i = 0; i < GameContext.trainings.length; i++) {
                ItemFlagCheck training = GameContext.trainings[i];
                if (training.enabled == 1) items.addElement(training);
            }

            // -1 means no item is selected, so the cursor is left where it was.
            if (ItemFlagCheck.selected != -1) {
                int pos = items.indexOf(GameContext.trainings[ItemFlagCheck.selected]);
                // The list shows five items per page. For example, position 12 is page 2, row 2.
                selectedIndex = pos % 5;
                pageIndex = pos / 5;
            }
            return true;
        } else if (screenMode == 47) {

            items = new Vector();
            for (int i = 0; i < session.squad.size(); i++) {
                items.addElement(session.squad.elementAt(i));
            }

            for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
                // The slot being edited is skipped so that its own athlete stays selectable.
                if (ItemFlagCheck.slotIds[i] == -1 || backgroundStyle == i) continue;
                Athlete athlete = GameContext.athletes[ItemFlagCheck.slotIds[i]];
                items.removeElement(athlete);
            }

            if (ItemFlagCheck.slotIds[backgroundStyle] != -1) {
                Athlete athlete = GameContext.athletes[ItemFlagCheck.slotIds[backgroundStyle]];
                selectedIndex = items.indexOf(athlete);
                // When the slot's athlete is missing from the list, the cursor falls back to the
                // first row.
                if (selectedIndex == -1) {
                    selectedIndex = 0;
                }

                // These lines keep the cursor inside an 8-row window. For example, selectedIndex
                // 10 with scrollOffset 0 moves the offset to 3, which shows rows 3..10.
                if (scrollOffset > selectedIndex) scrollOffset = selectedIndex;
                if (scrollOffset + 8 <= selectedIndex) scrollOffset = selectedIndex - 8 + 1;
            }
            return true;
        } else if (screenMode == 48 || screenMode == 49) {

            // The roll is drawn against the last threshold, so the thresholds act as ascending
            // cumulative bounds and the first one above the roll picks the tier. For example, with
            // {50, 80, 100} a roll of 65 gives tier 1. If no threshold is above the roll, tier
            // keeps its previous value.
            int roll = MathUtil.random(ItemFlagCheck.thresholds[ItemFlagCheck.thresholds.length - 1]);
            for (int i = 0; i < ItemFlagCheck.thresholds.length; i++) {
                if (roll < ItemFlagCheck.thresholds[i]) {
                    ItemFlagCheck.tier = i;
                    break;
                }
            }
            ItemFlagCheck polyItem = GameContext.trainings[ItemFlagCheck.selected];
            for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
                if (ItemFlagCheck.slotIds[i] == -1) continue;
                Athlete athlete = GameContext.athletes[ItemFlagCheck.slotIds[i]];
                for (int j = 0; j < polyItem.gainRanges.length; j++) {
                    ItemFlagCheck.targets[i][j] = MathUtil.lerp(athlete.ranges[1], 200, 700, polyItem.gainRanges[j][0], polyItem.gainRanges[j][1], true);
                }

                athlete.recalc();
                athlete.applyTargets(ItemFlagCheck.targets[i], ItemFlagCheck.resultStats[i]);
                for (int j = 0; j < athlete.stats.length; j++) {
                    // This runs after recalc and applyTargets, so each delta is the start value
                    // minus the stats as they stand after the targets are applied.
                    ItemFlagCheck.cappedGains[i][j] = ItemFlagCheck.resultStats[i][j] - athlete.stats[j];
                }
            }
            return true;
        } else if (screenMode == 50) {

            Coach coach = GameContext.coaches[session.coachId];
            session.setRadarValues(coach.slot, coach.slot);
            selectedIndex = session.policy;
        } else if (screenMode == 51) {

            items = new Vector();
            for (int i = 0; i < GameContext.coaches.length; i++) {
                if (GameContext.coaches[i].state == 1)
                    items.addElement(GameContext.coaches[i]);
            }

            // At least one coach must be in state 1, because firstElement throws
            // NoSuchElementException on an empty Vector.
            Coach coach = (Coach) items.firstElement();
            session.setRadarValues(coach.slot, coach.slot);
            return true;
        } else if (screenMode == 52) {
        } else if (screenMode == 53) {

            items = new Vector();
            for (int i = 0; i < GameContext.candidates.length; i++) {
                ModeCheckL candidate = GameContext.candidates[i];
                if (candidate.status == 1) {
                    Athlete athlete = GameContext.athletes[candidate.athleteId];
                    // A negotiation whose athlete is already on the roster is set to status 2 and
                    // left out of the list.
                    if (session.squad.indexOf(athlete) != -1) candidate.setStatus(2);
                    else items.addElement(candidate);
                }
            }

            // When no negotiation is pending, message 124 is sent and the transition ends.
            if (items.size() != 0) return true;
            GameContext.showMessage(124, null, null);
            return close();
        } else if (screenMode == 54) {
        } else if (screenMode == 55) {

            ModeCheckL nego = negotiation;
            GameState.startNegotiation(nego.kind, nego.value);
            GameContext.playSceneMusic(4);
        } else if (screenMode == 56) {
        } else if (screenMode == 57) {
        } else if (screenMode == 58) {

            int result = session.getKind();
            // Results 0 and 1 end the transition with a message, and any other result goes on to
            // assign clubs to awards.
            if (result == 0) {
                StageInfo sq = GameContext.stages[session.stageIndex];
                GameContext.showMessage(18, sq.title, null);
                return close();
            }

            if (result == 1) {
                ModeCheckA cup = GameContext.cups[session.cupId];
                GameContext.showMessage(19, cup.name, null);
                return close();
            }

            Vector clubsByRating = new Vector();
            Vector candidates = new Vector();
            for (int i = 0; i < GameContext.clubs.length; i++) {
                // Club 0 is the player's club, whose rating is the reference, so it is never a
                // candidate.
                if (i != 0) clubsByRating.addElement(GameContext.clubs[i]);
            }

            // Sort the other clubs by rating, highest first
            for (int i = 0; i < clubsByRating.size() - 1; i++) {
                for (int j = clubsByRating.size() - 1; j > i; j--) {
                    ClubInfo c = (ClubInfo) clubsByRating.elementAt(i);
                    ClubInfo c2 = (ClubInfo) clubsByRating.elementAt(j);
                    if (c2.rating > c.rating) {
                        clubsByRating.setElementAt(c2, i);
                        clubsByRating.setElementAt(c, j);
                    }
                }
            }

            // Rating ranges around the player's club, one per kind
            int[][] ratingRanges = new int[][]{{-20, 5}, {-120, 20}, {0, 200}};
            int myRating = GameContext.clubs[0].rating;

            // Each award kind accepts clubs within its rating range around our rating. With our
            // rating at 500, kind 0 takes 480..505, kind 1 takes 380..520 and kind 2 takes
            // 500..700.
            for (int i = 0; i < ratingRanges.length; i++) {
                for (int id = 0; id < GameContext.cups.length; id++) {
                    ModeCheckA cup = GameContext.cups[id];
                    if (cup.kind != i) continue;

                    // The candidate list is reused for every award, so it is emptied before each
                    // one.
                    if (candidates.size() > 0) candidates.removeAllElements();
                    for (int j = 0; j < GameContext.clubs.length; j++) {
                        if (j == 0) continue;
                        ClubInfo c = GameContext.clubs[j];
                        if (c.rating >= ratingRanges[i][0] + myRating && c.rating <= ratingRanges[i][1] + myRating) {
                            candidates.addElement(c);
                        }
                    }

                    for (int j = 0; j < candidates.size() - 1; j++) {
                        for (int i2 = candidates.size() - 1; i2 > i; i2--) {
                            ClubInfo c = (ClubInfo) candidates.elementAt(j);
                            ClubInfo c2 = (ClubInfo) candidates.elementAt(i2);
                            if (c2.rating > c.rating) {
                                candidates.setElementAt(c2, j);
                                candidates.setElementAt(c, i2);
                            }
                        }
                    }

                    // A kind 0 award with locked == 0 always goes to club 1, whatever clubs are in
                    // range.
                    if (i == 0 && cup.locked == 0) {
                        cup.opponents = new int[1];
                        cup.opponents[0] = 1;
                    } else if (candidates.size() == 0) {
                        cup.opponents = new int[1];
                        int find = -1;
                        for (int j = 0; j < clubsByRating.size(); j++) {
                            ClubInfo c = (ClubInfo) clubsByRating.elementAt(j);
                            if (c.rating < myRating) {
                                find = c.id;
                                break;
                            }
                        }
                        if (find != -1) cup.opponents[0] = find;
                        else cup.opponents[0] = 1;
                    } else {
                        cup.opponents = new int[1];
                        // The assignee is picked at random among the in-range clubs.
                        int pos = MathUtil.random(candidates.size());
                        ClubInfo c = (ClubInfo) candidates.elementAt(pos);
                        cup.opponents[0] = c.id;
                    }
                }
            }

            items = new Vector();
            for (int i = 0; i < GameContext.cups.length; i++) {
                ModeCheckA cup = GameContext.cups[i];
                if (cup.medals != 0) items.addElement(cup);
            }

            // When no award has medals, a notice is pushed and the transition ends instead of
            // showing an empty list.
            if (items.size() == 0) {
                openChild(fromText("\u4e0d\u5b58\u5728\u5956\u676f\u8d5b"));
                return close();
            }
            return true;
        } else if (screenMode == 59) {

            items = new Vector();
            for (int i = 0; i < animator.opponents.length; i++) {
                items.addElement(GameContext.clubs[animator.opponents[i]]);
            }

            ModeCheckA at = animator;

            panel = new TextBox();
            panel.setSize(194.0F, 32.0F);
            panel.setColor(ICON_COLOR);
            panel.setPadding(5);
            panel.setText(at.label);
            panel.layout();
            return true;
        } else if (screenMode == 65) {

            // The slot is updated only while bit 2 of the building's flags is clear.
            if (!BitFlags.has(GameContext.facilities[buildingIndex].flags, 2)) {
                setHelpText(game.GameState.menuLabels[0], game.GameState.menuLabels[2]);
            }
        } else if (screenMode == 66) {
        } else if (screenMode == 67) {

            ClubInfo club = GameContext.clubs[0];
            for (int i = 0; i < club.stats.length; i++) {
                // Stat 4 is copied from roster entry 0. Every other stat is the sum over roster
                // entries 1 to 10 divided by 10, truncated. For example, a sum of 657 gives 65.
                // The roster needs at least 11 entries.
                if (i == 4) {
                    Athlete youngest = session.squad.elementAt(0);
                    club.stats[i] = youngest.stats[i];
                } else {
                    int sum = 0;
                    for (int j = 1; j < 11; j++) {
                        Athlete athlete = session.squad.elementAt(j);
                        sum += athlete.stats[i];
                    }
                    club.stats[i] = sum / 10;
                }
            }

            session.setRadarValues(club.stats, club.stats);
            pageWidth = GameContext.matchForm.sponsorIncome();
            pageHeight = GameContext.matchForm.countActiveSponsors();
            return true;
        } else if (screenMode == 68) {

            ticketPriceHint = "\u4ee5\u5de6\u53f3\u952e\u6765\u8bbe\u7f6e\u3002";
            backgroundStyle = session.ticketPrice;
        } else if (screenMode == 69) {
        } else if (screenMode == 71) {
        } else if (screenMode == 72) {
        } else if (screenMode == 74) {
        } else if (screenMode == 77) {

            items = new Vector();
            for (int i = 0; i < GameContext.fanEvents.length; i++) {
                if (BitFlags.has(GameContext.fanEvents[i].flags, 4)) {
                    items.addElement(GameContext.fanEvents[i]);
                }
            }
        }
        return true;
    }

    /**
     * Builds the touch code that sets the option key to value: the key's category in the high 16
     * bits and the value in the low 16 bits, which getValue and setValue split again.
     */
    private static int settingCode(int key, int value) {
        return key | (value & 0xFFFF);
    }

	private boolean handleInput() {
		if (screenMode == 42)
		{
			int n = items.size();
			if (InputState.isRepeat(131072))
			{
				// Adding n keeps the left operand non-negative, because Java's % keeps the
				// dividend's sign. For example, with n=5, index 0 wraps to 4. items must not be
				// empty, since n of 0 throws ArithmeticException.
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			// The list shows 6 rows. For example, selecting 7 with offset 0 moves the offset to 2,
			// so rows 2 to 7 are shown.
			if (scrollOffset + 6 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 6 + 1;
			}
			if (InputState.isPressed(1048576))
			{
				Sponsor.clearMarks();
				Sponsor sp = (Sponsor) items.elementAt(selectedIndex);
				// Sponsors with status 2 only show their terms. Any other status opens
				// negotiation.
				if (sp.status != 2)
				{
					ManagementScreen next = new ManagementScreen(43, (byte) 0);
					next.building = sp;
					return openChild(next);
				}
				else
				{
					GameContext.showMessage(144, sp.name + "\t" + sp.getTerms() + "\t" + sp.payment, null);
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				Sponsor.clearMarks();
				return close();
			}
		}
		else if (screenMode == 43)
		{
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				Sponsor sp = building;
				if (selectedIndex == 0)
				{
					// The fee is paid before the mini-game screen opens.
					if (session.canPay(sp.currency, sp.cost))
					{
						session.pay(sp.currency, sp.cost);
						ManagementScreen next = new ManagementScreen(44, (byte) 0);
						next.building = building;
						openChild(next);
					}
					else
					{
						GameContext.showMessage(13, null, null);
					}
				}
				else
				{
					return close();
				}
				close();
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 44)
		{
			int mx;
			for (int i = 0; i < GameState.markerKinds.length; i++)
			{
				int type = GameState.markerKinds[i];
				// A marker's frame is interpolated across the span:
				// (negotiationTimes[1]-negotiationTimes[0])*percent/100+negotiationTimes[0]-5. Multiplying before dividing
				// keeps integer precision. For example, with limits 10 and 110 and a 50% marker,
				// it is 100*50/100+10-5=55. The cue sounds on the frame after it, when progress-mx
				// is 1.
				mx = (negotiationTimes[1] - negotiationTimes[0]) * GameState.markerPercents[i] / 100 + negotiationTimes[0] - 5;
				if (type == 1 && progress - mx == 1)
				{
					GameContext.playSound(26);
				}
			}
			if (InputState.isPressed(1048576))
			{
				// Once pointsAt reports 100 or more for the elapsed span, a press skips progress
				// to the first marker frame still ahead. If none is ahead, it raises progress to
				// at least negotiationTimes[3].
				if (GameState.pointsAt(progress - negotiationTimes[0], negotiationTimes[1] - negotiationTimes[0]) >= 100)
				{
					//	タイミングがあっていた場合。
					for (int i = 0; i < GameState.markerKinds.length; i++)
					{
						mx = (negotiationTimes[1] - negotiationTimes[0]) * GameState.markerPercents[i] / 100 + negotiationTimes[0] - 5;
						if (progress < mx)
						{
							progress = mx;
							break;
						}
						else if (i == GameState.markerKinds.length - 1)
						{
							if (progress < negotiationTimes[3])
							{
								progress = negotiationTimes[3];
							}
						}
					}
				}
				// The outcome is read from GameState.scores[3] only after progress reaches
				// negotiationTimes[4]. A result of 100 or more counts as success.
				if (progress >= negotiationTimes[4])
				{
					Sponsor sp = building;

					sp.result = GameState.scores[3];
					if (sp.result >= 100)
					{
						ClubInfo ci = GameContext.clubs[0];
						GameContext.showEvent(sp.messageId, ci.name + "\t" + sp.rewards[0], null, 0, 0, -1);
						sp.setStatus(2);
						GameContext.postNews(27, sp.name);
					}
					else
					{
						GameContext.showMessage(92, null, null).argument = sp.id;
					}
					close();
					// The mini-game ends after this screen has closed.
					GameContext.playSceneMusic(0);
				}
			}
		}
		else if (screenMode == 45)
		{
			// Indices 0 to 2 are the three slots, and 3 and 4 are the entries below them. Moving
			// vertically from 3 or 4 returns to the last slot visited, which is kept in pageIndex.
			if (InputState.isRepeat(131072))
			{
				if (selectedIndex <= 2)
				{
					selectedIndex = 4;
				}
				else if (selectedIndex == 3)
				{
					selectedIndex = pageIndex;
				}
				else if (selectedIndex == 4)
				{
					selectedIndex = 3;
				}
			}
			else if (InputState.isRepeat(524288))
			{
				if (selectedIndex <= 2)
				{
					selectedIndex = 3;
				}
				else if (selectedIndex == 3)
				{
					selectedIndex = 4;
				}
				else if (selectedIndex == 4)
				{
					selectedIndex = pageIndex;
				}
			}
			else if (InputState.isRepeat(65536))
			{
				if (selectedIndex == 0)
				{
					selectedIndex = 2;
				}
				else if (selectedIndex == 1 || selectedIndex == 2)
				{
					selectedIndex--;
				}
			}
			else if (InputState.isRepeat(262144))
			{
				if (selectedIndex == 2)
				{
					selectedIndex = 0;
				}
				else if (selectedIndex == 0 || selectedIndex == 1)
				{
					selectedIndex++;
				}
			}
			// pageIndex records the last slot under the cursor so that vertical moves can come
			// back to it.
			if (selectedIndex < 3)
			{
				pageIndex = selectedIndex;
			}
			if (InputState.isPressed(1048576))
			{
				boolean flag = false;
				if (selectedIndex <= 2)
				{
					ManagementScreen sc = new ManagementScreen(47, (byte) 0);
					// The chosen slot is passed to mode 47 through backgroundStyle. Mode 47 writes
					// the chosen athlete id into that slot.
					sc.backgroundStyle = selectedIndex;
					return openChild(sc);
				}
				else if (selectedIndex == 3)
				{
					// The cursor is left on index 4, so it rests there when the item list closes.
					selectedIndex = 4;
					if (!GameContext.hasShown(159))
					{
						GameContext.showMessage(159, null, null);
					}
					return openChild(new ManagementScreen(46, (byte) 0));
				}
				else
				{
					//	使用中のスロットが１つでもあるか。
					for (int i = 0; i < ItemFlagCheck.slotIds.length; i++)
					{
						if (ItemFlagCheck.slotIds[i] != -1)
						{
							flag = true;
							break;
						}
					}
					if (flag)
					{
						// This charges the item chosen earlier in mode 46 through
						// ItemFlagCheck.selected.
						ItemFlagCheck item = GameContext.trainings[ItemFlagCheck.selected];
						if (session.canPay(item.iconIndex, item.cost))
						{
							session.pay(item.iconIndex, item.cost);
							return openChild(new ManagementScreen(49, (byte) 0));
						}
						else
						{
							GameContext.showMessage(12, null, null);
						}
					}
					else
					{
						GameContext.showMessage(10, null, null);
					}
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
			else if (game.GameState.isKeyPressed(7))
			{
				//	スロットを空きにする。
				if (selectedIndex <= 2)
				{
					// Flag 7 empties only the slot under the cursor. It does nothing on entries 3
					// or 4.
					ItemFlagCheck.slotIds[selectedIndex] = -1;
				}
			}
		}
		else if (screenMode == 46)
		{
			final int pageCapacity = 5;
			// Pages hold 5 items. For 12 items, pageTotal is (12-1)/5=2, giving pages 0 to 2. On
			// page 2, lastIndex is min(15,12)-1=11 and pageItems is 11%5+1=2 items.
			int pageTotal = (items.size() - 1) / pageCapacity;	//	ページ総数。
			int lastIndex = game.GameState.min((pageIndex + 1) * pageCapacity, items.size()) - 1;
			int pageItems = lastIndex % pageCapacity + 1;		//	pageItems: 選択項目数。

			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + pageItems) % pageItems;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % pageItems;
			}
			if (InputState.isRepeat(65536))
			{
				pageIndex = game.GameState.max(pageIndex - 1, 0);		//	少なくとも０以上。
			}
			if (InputState.isRepeat(262144))
			{
				pageIndex = game.GameState.min(pageIndex + 1, pageTotal);		//	最大ページを超えない。
			}
			if (selectedIndex + pageIndex * pageItems >= items.size())
			{
				selectedIndex = (items.size() - 1) % pageItems;		//	最下端へ。
			}
			if (InputState.isPressed(1048576))
			{
				ItemFlagCheck.clearMarks();
				// The absolute item index is the row on the page plus pageIndex*5.
				ItemFlagCheck item = (ItemFlagCheck) items.elementAt(selectedIndex + pageIndex * pageCapacity);
				if (session.canPay(item.iconIndex, item.cost))
				{
					ItemFlagCheck.selected = item.id;
					return close();
				}
				else
				{
					GameContext.showMessage(12, null, null);
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				//	終了。
				ItemFlagCheck.clearMarks();
				return close();
			}
		}
		else if (screenMode == 47)
		{
			int n = items.size();
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 8 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 8 + 1;
			}
			if (InputState.isPressed(1048576))
			{
				Athlete ai = (Athlete) items.elementAt(selectedIndex);
				ItemFlagCheck.slotIds[backgroundStyle] = ai.id;
				return close();
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 48)
		{
			//	入力処理なし。
		}
		else if (screenMode == 49)
		{
			optionCount++;
			// A beat cue sounds once per 25-frame cycle while the counter is in [barBounds[0],
			// barBounds[1]), at the cycle offset beatOffsets[0].
			if (optionCount >= barBounds[0] && optionCount < barBounds[1] && (optionCount - barBounds[0]) % 25 == beatOffsets[0])
			{
				GameContext.playSound(26);
			}
			if (optionCount == barBounds[3] + 1)
			{
				GameContext.playSound(22);
			}
			if (InputState.isPressed(1048576))
			{
				if (optionCount >= barBounds[0] && optionCount < barBounds[1])
				{
					// A press inside the bar snaps the counter to the beatOffsets[1] point of a
					// 25-frame cycle. If that point is still ahead in the current cycle, it goes
					// there; otherwise it goes to the next cycle's point. For example, with
					// barBounds[0]=10, beatOffsets[1]=12 and optionCount=40: elapsed=30, cycle=1 and
					// 30%25=5<12, so the counter becomes 25+12+10=47.
					int elapsed = optionCount - barBounds[0];
					int cycle = elapsed / 25;
					if (elapsed % 25 < beatOffsets[1])
					{
						optionCount = cycle * 25 + beatOffsets[1] + barBounds[0];
					}
					else
					{
						optionCount = (cycle + 1) * 25 + beatOffsets[1] + barBounds[0];
					}
					// Snapping can overshoot the bar's end, so the counter is clamped to
					// barBounds[1].
					if (optionCount >= barBounds[1])
					{
						optionCount = barBounds[1];
					}
				}
				// Training is applied only once the counter has reached the last bound. Every slot
				// that is not -1 trains its athlete with the level stored at the same index.
				if (optionCount >= barBounds[barBounds.length - 1])
				{
					for (int i = 0; i < ItemFlagCheck.slotIds.length; i++)
					{
						if (ItemFlagCheck.slotIds[i] != -1)
						{
							Athlete ai = GameContext.athletes[ItemFlagCheck.slotIds[i]];
							ai.train(ItemFlagCheck.cappedGains[i]);
							// Message 189 is shown at most once per game. It names only the first
							// stat found at 1000 or more.
							if (!GameContext.hasShown(189))
							{
								for (int j = 0; j < ai.stats.length; j++)
								{
									if (ai.stats[j] >= 1000)
									{
										GameContext.showMessage(189, ai.name + "\t" + Athlete.STAT_NAMES[j], null);
										break;
									}
								}
							}
						}
					}
					return close();
				}
			}
		}
		else if (screenMode == 50)
		{
			final int coachCount = Coach.POLICY_NAMES.length;
			int oldIndex = selectedIndex;
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + coachCount) % coachCount;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % coachCount;
			}
			// Help text is refreshed only when the selection changed this frame.
			if (oldIndex != selectedIndex)
			{
				if (selectedIndex != session.policy)
				{
					setHelpText(game.GameState.menuLabels[0], game.GameState.menuLabels[13]);
				}
				else
				{
					setHelpText(game.GameState.menuLabels[0], game.GameState.menuLabels[2]);
				}
			}
			// Flag 13 confirms the same way as a press. The policy and news change only when the
			// choice differs from the current policy.
			if (InputState.isPressed(1048576) || game.GameState.isKeyPressed(13))
			{
				if (selectedIndex != session.policy)
				{
					session.policy = selectedIndex;
					ManagementScreen mc;
					if (session.policy == 0)
					{
						mc = GameContext.showMessage(149, null, null);
					}
					else if (session.policy == 1)
					{
						mc = GameContext.showMessage(150, null, null);
					}
					else if (session.policy == 2)
					{
						mc = GameContext.showMessage(151, null, null);
					}
					else
					{
						// Policies above 2 show no message, so there is no screen to carry the
						// coach id.
						mc = null;
					}
					if (mc != null)
					{
						mc.argument = session.coachId;
					}
					session.applyPolicy();
					GameContext.postNews(37, null);
				}
				return close();
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 51)
		{
			int oldIndex = selectedIndex;
			int count = items.size();
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + count) % count;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % count;
			}
			if (oldIndex != selectedIndex)
			{
				Coach coach = (Coach) items.elementAt(selectedIndex);
				session.setRadarValues(coach.slot, coach.slot);
			}
			if (InputState.isPressed(1048576))
			{
				int currentId = session.coachId;
				Coach coach = (Coach) items.elementAt(selectedIndex);
				ManagementScreen mc;
				if (currentId != coach.id)
				{
					Coach.assign(coach.id, false, true);
					mc = GameContext.showMessage(113, null, null);
					mc.choiceType = 3;
					mc.argument = coach.id;
				}
				else
				{
					Coach.assign(coach.id, true, true);
					mc = GameContext.showMessage(114, null, null);
					mc.choiceType = 3;
					mc.argument = coach.id;
				}

				// The parent mode 52 reads this value after the child closes.
				activeIndex = 1;
				return close();
			}
			else if (game.GameState.isKeyPressed(2))
			{
				activeIndex = 0;
				return close();
			}
		}
		else if (screenMode == 52)
		{
			if (childScreen != null)
			{
				// Child mode 51 sets activeIndex to 1 on confirm and 0 on cancel. Only a confirm
				// closes this screen as well.
				if (childScreen.activeIndex == 1)
				{
					childScreen = null;
					return close();
				}
				childScreen = null;
			}
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				Coach coach = GameContext.coaches[session.coachId];
				if (selectedIndex == 0)
				{
					GameContext.showMessage(112, null, null);
					childScreen = new ManagementScreen(51, (byte) 0);
					return openChild(childScreen);
				}
				Coach.assign(coach.id, true, true);
				ManagementScreen mc = GameContext.showMessage(114, null, null);
				mc.choiceType = 3;
				mc.argument = coach.id;
				return close();
			}
		}
		else if (screenMode == 53)
		{
			int n = items.size();
			if (childScreen != null)
			{
				// A child result of 0 means the negotiation succeeded, so the list closes. Any
				// other result keeps the list open.
				if (childScreen.activeIndex == 0)
				{
					childScreen = null;
					return close();
				}
				childScreen = null;
			}
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 5 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 5 + 1;
			}
			if (InputState.isPressed(1048576))
			{
				ModeCheckL.clearMarks();
				ModeCheckL nc = (ModeCheckL) items.elementAt(selectedIndex);
				Athlete ai = GameContext.athletes[nc.athleteId];
				GameContext.showMessage(ai.type + 73, null, null);
				childScreen = new ManagementScreen(54, (byte) 0);
				childScreen.negotiation = nc;
				return openChild(childScreen);
			}
			else if (game.GameState.isKeyPressed(2))
			{
				ModeCheckL.clearMarks();
				return close();
			}
			else if (game.GameState.isKeyPressed(8))
			{
				ModeCheckL.clearMarks();
				ModeCheckL nc = (ModeCheckL) items.elementAt(selectedIndex);
				Athlete ai = GameContext.athletes[nc.athleteId];
				GameContext.showMessage(ai.type + 73, null, null);
			}
		}
		else if (screenMode == 54)
		{
			// A child pushed at the confirm step returns here. Its activeIndex is passed up
			// unchanged before this screen closes.
			if (childScreen != null)
			{
				activeIndex = childScreen.activeIndex;
				childScreen = null;
				return close();
			}
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				if (selectedIndex != 0)
				{
					return close();
				}
				ModeCheckL nc = negotiation;
				if (GameContext.canAfford(nc.cost))
				{
					GameContext.spend(nc.cost, 4);
					childScreen = new ManagementScreen(55, (byte) 0);
					childScreen.negotiation = negotiation;
					owner.open(null, childScreen);
				}
				else
				{
					GameContext.showMessage(14, null, null);
					activeIndex = 1;
					close();
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 55)
		{
			int cm, mx;
			for (int i = 0; i < GameState.markerKinds.length; i++)
			{
				cm = GameState.markerKinds[i];
				mx = (negotiationTimes[1] - negotiationTimes[0]) * GameState.markerPercents[i] / 100 + negotiationTimes[0] - 5;
				if (cm == 1 && progress - mx == 1)
				{
					GameContext.playSound(26);
				}
			}
			if (InputState.isPressed(1048576))
			{
				// The skip rules here match the sponsor mini-game in mode 44. Both read negotiationTimes
				// and the GameState marker tables.
				if (GameState.pointsAt(progress - negotiationTimes[0], negotiationTimes[1] - negotiationTimes[0]) >= 100)
				{
					//	タイミングがあっていた場合。
					for (int i = 0; i < GameState.markerKinds.length; i++)
					{
						mx = (negotiationTimes[1] - negotiationTimes[0]) * GameState.markerPercents[i] / 100 + negotiationTimes[0] - 5;
						if (progress < mx)
						{
							progress = mx;
							break;
						}
						else if (i == GameState.markerKinds.length - 1)
						{
							if (progress < negotiationTimes[3])
							{
								progress = negotiationTimes[3];
							}
						}
					}
				}
				if (progress >= negotiationTimes[4])
				{
					ModeCheckL nc = negotiation;
					nc.result = GameState.scores[3];
					// activeIndex is 0 on success and 1 on failure. The parent mode 54 copies this
					// value, and mode 53 closes only when it receives 0.
					if (nc.result >= 100)
					{
						GameContext.showMessage(145, null, null);
						ManagementScreen mc = new ManagementScreen(56, (byte) 0);
						mc.negotiation = negotiation;
						this.openChild(mc);
						activeIndex = 0;
					}
					else
					{
						GameContext.showMessage(122, null, null);
						activeIndex = 1;
					}
					close();
					GameContext.playSceneMusic(0);
				}
			}
		}
		else if (screenMode == 56)
		{
			owner.invalidate();
			if (progress == 1)
			{
				GameContext.playJingle(17);
			}

			// The jingle plays on frame 1. Input is accepted only from frame 50.
			if (progress >= 50)
			{
				if (InputState.isPressed(1048576))
				{
					ModeCheckL nc = negotiation;
					Athlete ai = GameContext.athletes[nc.athleteId];
					Event.setFlag(Event.indexOf(nc.kind, 2), 2);
					Athlete.markRecruited(ai.id);
					GameContext.showEvent(nc.messageId, null, null, 0, 1, ai.id);
					GameContext.showMessage(146, null, null);
					GameContext.showMessage(147, null, null);
					if (!GameContext.hasShown(173))
					{
						GameContext.showMessage(173, null, null);
					}

					return close();
				}
			}
		}
		else if (screenMode == 57)
		{
			if (InputState.isPressed(1048576))
			{
				return close();
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 58)
		{
			int n = items.size();
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 6 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 6 + 1;
			}
			if (InputState.isPressed(1048576))
			{
				//	選択。
				ManagementScreen next = new ManagementScreen(59, (byte) 0);
				next.animator = (ModeCheckA) items.elementAt(selectedIndex);
				ModeCheckA.clearMarks();
				return openChild(next);
			}
			else if (game.GameState.isKeyPressed(2))
			{
				ModeCheckA.clearMarks();
				return close();
			}
		}
		else if (screenMode == 59)
		{
			if (InputState.isRepeat(131072))
			{
				scrollOffset = game.GameState.max(scrollOffset - 1, 0);
			}
			if (InputState.isRepeat(524288))
			{
				scrollOffset = game.GameState.min(scrollOffset + 1, 1);
			}
			if (InputState.isRepeat(65536))
			{
				pageIndex = (pageIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				pageIndex = (pageIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				if (pageIndex != 0)
				{
					return close();
				}
				ModeCheckA ec = animator;
				// A fee of 0 is accepted even when canAfford is false.
				if (GameContext.canAfford(ec.fee) || ec.fee == 0)
				{
					GameContext.spend(ec.fee, 4);
					int cupId = animator.id;
					GameState gs = GameState.getInstance();
					// The game state is set to the target and its phase and timer are reset before
					// the scene switch reads them.
					gs.setKind(1);
					gs.cupId = cupId;
					gs.roundIndex = 0;
					gs.currentWeek = 0;
					owner.show(GameContext.mainScene);
					GameContext.showMessage(132, animator.name + "\t" + animator.title, null);
				}
				else
				{
					GameContext.showMessage(14, null, null);
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 60 || screenMode == 61)
		{
			int oldIndex = selectedIndex;
			int n = items.size();
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 6 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 6 + 1;
			}
			// The description panel is rebuilt only when the selection moves onto an unbuilt
			// facility. Otherwise the previous panel is kept.
			if (oldIndex != selectedIndex)
			{
				Facility facility = (Facility) items.elementAt(selectedIndex);
				if (facility.isUnbuilt())
				{
					panel = new ralrarex.android.ui.TextBox();
					panel.setSize(192.0F, 33.0F);
					panel.setColor(ICON_COLOR);
					panel.setLines(5);
					panel.setText(facility.description);
					panel.layout();
				}
			}
			if (InputState.isPressed(1048576))
			{
				Facility.clearMarks();
				Facility facility = (Facility) items.elementAt(selectedIndex);
				if (screenMode == 60)
				{
					if (facility.status == 2)
					{
						GameContext.showMessage(126, facility.name, null);
						return true;
					}
					else
					{
						ManagementScreen mc = new ManagementScreen(63, (byte) 0);
						mc.cursor = cursor;
						mc.buildingIndex = facility.id;
						return openChild(mc);
					}
				}
				else if (screenMode == 61)
				{
					if (GameContext.canAfford(facility.buildCost))
					{
						ManagementScreen mc = new ManagementScreen(62, (byte) 0);
						mc.cursor = cursor;
						mc.buildingIndex = facility.id;
						return openChild(mc);
					}
					else
					{
						GameContext.showMessage(14, null, null);
					}
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				Facility.clearMarks();
				return close();
			}
		}
		else if (screenMode == 62)
		{
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				if (selectedIndex != 0)
				{
					return close();
				}
				InputTable set = session.facilities[cursor];
				Facility facility = GameContext.facilities[buildingIndex];
				if (GameContext.canAfford(facility.buildCost))
				{
					GameContext.spend(facility.buildCost, 1);
					set.place(facility.id);
					GameContext.cityMap.update();
					owner.show(GameContext.mainScene);
					GameContext.postNews(31, facility.name);
				}
				else
				{
					GameContext.showMessage(14, null, null);
					return close();
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 63)
		{
			Facility facility = GameContext.facilities[buildingIndex];		//	施設。
			// At level 5 or above, the yes/no choice cannot be moved, so selectedIndex stays where
			// it was.
			if (facility.level < 5)
			{
				if (InputState.isRepeat(65536))
				{
					selectedIndex = (selectedIndex - 1 + 2) % 2;
				}
				if (InputState.isRepeat(262144))
				{
					selectedIndex = (selectedIndex + 1) % 2;
				}
			}
			if (InputState.isPressed(1048576))
			{
				if (selectedIndex != 0)
				{
					return close();
				}
				if (!facility.canUpgrade())
				{
					//	レベルアップ不可。
					return close();
				}
				if (!GameContext.canAfford(facility.upgradeCost))
				{
					//	資金不足。
					GameContext.showMessage(14, null, null);
					return close();
				}


				// The upgrade cost is spent before the unbuilt branch is taken.
				GameContext.spend(facility.upgradeCost, 1);
				if (!facility.isUnbuilt())
				{
					facility.upgrade();
					owner.show(GameContext.mainScene);
					GameContext.postNews(32, facility.name);
				}
				else
				{
					if (!facility.canUpgrade())
					{
						return close();
					}
					owner.show(GameContext.mainScene);
					Facility.complete(facility);
					if (facility.id == Facility.specialId)
					{
						GameContext.postNews(34, facility.name);
					}
					else
					{
						GameContext.postNews(33, facility.name);
					}
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 64)
		{
			if (progress == 3 && pageIndex == 0)
			{
				//	効果音。
				GameContext.playSound(25);
			}
			if (pageIndex == 0)
			{
				// Page 0 animates rows 0 and 1 between columnOffsets[4] and [5]. Page 1 animates
				// rows 2 to 5 between gridOffsets[2] and [3].
				if (progress >= columnOffsets[4] && progress <= columnOffsets[5])
				{
					for (int i = 0; i < 2; i++)
					{
						animateRow(progress - columnOffsets[4], i);
					}
				}
			}
			else
			{
				if (progress >= gridOffsets[2] && progress <= gridOffsets[3])
				{
					for (int i = 0; i < 4; i++)
					{
						animateRow(progress - gridOffsets[2], 2 + i);
					}
				}
			}
			if (InputState.isPressed(1048576))
			{
				// A press only advances after the current page's animation window has ended.
				// finishUpgrade runs at the end of page 1.
				if (pageIndex == 0)
				{
					if (progress >= columnOffsets[5])
					{
						pageIndex = 1;
						progress = 0;
					}
				}
				else
				{
					if (progress >= gridOffsets[3])
					{
						Facility facility = GameContext.facilities[buildingIndex];
						facility.finishUpgrade();
						GameContext.cityMap.update();
						GameContext.postNews(30, facility.name + "\t" + facility.level);
						return close();
					}
				}
			}
		}
		else if (screenMode == 65)
		{
			if (InputState.isPressed(1048576))
			{
				return close();
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
			else if (game.GameState.isKeyPressed(10))
			{
				close();
				// The follow-up screen keeps the same plot and facility. It is pushed onto the
				// owner after this screen closes.
				ManagementScreen next = new ManagementScreen(66, (byte) 0);
				next.cursor = cursor;
				next.buildingIndex = buildingIndex;
				return owner.open(null, next);
			}
		}
		else if (screenMode == 66)
		{
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				close();
				if (selectedIndex == 0)
				{
					// A cursor of -1 means no plot, and nothing is removed.
					if (cursor != -1)
					{
						session.facilities[cursor].remove();
						GameContext.cityMap.update();
					}
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 67)
		{
			if (InputState.isPressed(1048576))
			{
				return close();
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 68)
		{
			// The confirm dialog's answer is read on the frame after it closes. activeIndex 0 is
			// the first choice, 是.
			if (confirmDialog != null)
			{
				if (confirmDialog.activeIndex == 0)
				{
					confirmDialog = null;
					int money = MathUtil.lerp(this.selectedEvent.level, 0, 6, this.selectedEvent.costRange[0], this.selectedEvent.costRange[1], true);
					session.pay(this.selectedEvent.currency, money);
					GameContext.showMessage(141, null, null);
					return close();
				}
				else
				{
					confirmDialog = null;
				}
			}
			int limit = GameState.fairPrice(GameContext.matchForm.attendanceScore(false));
			// The price ceiling grows 2000 per rank from 3000, caps at 20000, and is floored to a
			// multiple of 1000. For example, rank 3 gives 9000, and rank 10 or higher gives 20000.
			int max = game.GameState.min(session.rank * 2000 + 3000, 20000);

			int cost = max - max % 1000;

			int currentExchange = session.ticketPrice;
			if (InputState.isRepeat(65536))
			{
				// Repeat on 65536 raises the price and 262144 lowers it, in steps of 1000, between
				// 1000 and the ceiling.
				session.ticketPrice = game.GameState.min(session.ticketPrice + 1000, cost);
			}
			if (InputState.isRepeat(262144))
			{
				session.ticketPrice = game.GameState.max(session.ticketPrice - 1000, 1000);
			}
			if (currentExchange != session.ticketPrice)
			{
				// The hint compares the price with GameState.fairPrice for the town rating. A
				// price at least 2400 under it reads as too cheap, 800 under as cheap, within 800
				// as fair, up to 2400 over as a little dear, and beyond that as a rip-off.
				int value = limit - session.ticketPrice;
				if (value >= 2400)
				{
					ticketPriceHint = "不会有些太便宜吗。";
				}
				else if (value >= 800)
				{
					ticketPriceHint = "挺便宜的。";
				}
				else if (value >= -800)
				{
					ticketPriceHint = "价格适中。";
				}
				else if (value >= -2400)
				{
					ticketPriceHint = "感觉有点小贵…。";
				}
				else
				{
					ticketPriceHint = "宰人啊！";
				}
			}
			if (InputState.isPressed(1048576))
			{
				confirmDialog = fromPair("门票的价格定为\n" + session.ticketPrice + "元没事吗", "是\t否");
				return openChild(confirmDialog);
			}
			else if (game.GameState.isKeyPressed(2))
			{
				// Cancelling restores the price from backgroundStyle, so backgroundStyle must hold
				// the price the screen opened with.
				session.ticketPrice = backgroundStyle;		//	取消。
				return close();
			}
		}
		else if (screenMode == 69)
		{
			// This closes after captionFrames[backgroundStyle] frames.
			if (progress >= captionFrames[backgroundStyle])
			{
				GameContext.mainScene.setPhase(3);
				return close();
			}
		}
		else if (screenMode == 70)
		{
			GameContext.mainScene.setPhase(0);
			GameContext.mainScene.begin();
			return close();
		}
		else if (screenMode == 71)
		{
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + 4) % 4;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % 4;
			}
			if (InputState.isRepeat(65536))
			{
				// Regions cycle through 8. Changing region moves the cursor to row 2.
				session.teamEmblem = (session.teamEmblem - 1 + 8) % 8;
				selectedIndex = 2;
			}
			if (InputState.isRepeat(262144))
			{
				session.teamEmblem = (session.teamEmblem + 1) % 8;
				selectedIndex = 2;
			}
			if (InputState.isPressed(1048576))
			{
				ClubInfo ci = GameContext.clubs[0];
				if (selectedIndex == 0)
				{
					String name = GameContext.setup.inputText("球队名(全角７文字)", ci.name, 14);
					if (name != null)
					{
						//	The club's athletes, which the new career's squad is taken from by
						//	club name, go with the new name.
						for (int i = 0; i < GameContext.athletes.length; i++)
						{
							if (GameContext.athletes[i].clubName.equals(ci.name))
							{
								GameContext.athletes[i].clubName = new String(name);
							}
						}
						ci.name = new String(name);
						GameContext.setup.teamName = new String(name);
						//	簡略名：半角を１、それ以外を２と数えて８まで。
						String shortName = "";
						int n = 0;
						for (int i = 0; i < name.length(); i++)
						{
							char c = name.charAt(i);
							String glyph = new String(new char[] {c});
							if (!glyph.equals("\u301c") && glyph.getBytes().length == 1)
							{
								n++;
							}
							else
							{
								n += 2;
							}
							if (n > 8)
							{
								break;
							}
							shortName += glyph;
						}
						ci.shortName = shortName;
					}
					owner.invalidate();
				}
				else if (selectedIndex == 1)
				{
					String shortName = GameContext.setup.inputText("简称名(全角４文字)", ci.shortName, 8);
					if (shortName != null)
					{
						ci.shortName = new String(shortName);
					}
					owner.invalidate();
				}
				else if (selectedIndex == 2)
				{
					//	決定キーでは何もしない。
				}
				else if (selectedIndex == 3)
				{
					try
					{
						GameContext.startGame(GameContext.setup.slot, GameContext.setup.teamName);
						session.setUp();
						owner.show(GameContext.mainScene);
					}
					catch (Exception e)
					{
						GameContext.saveData = null;
						GameContext.saveData = null;
						this.openChild(ManagementScreen.fromText("游戏开始失败"));
					}
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 72)
		{
			owner.invalidate();
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				if (selectedIndex != 0)
				{
					GameContext.showMessage(116, null, null);
					return close();
				}
				else
				{
					// The step in mode 31 opens only when there are more than 11 members.
					if (session.squad.size() > 11)
					{
						GameContext.showMessage(117, null, null);
						return openChild(new ManagementScreen(31, (byte) 0));
					}
					else
					{
						GameContext.showMessage(121, null, null);
					}
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 73)
		{
			// Runs once: the session settles and refreshes, then the screen closes on its first
			// input frame.
			session.settle();
			session.refresh();
			return close();
		}
		else if (screenMode == 74)
		{
			if (InputState.isRepeat(65536))
			{
				pageIndex = (pageIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				pageIndex = (pageIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				return close();
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 75 || screenMode == 76)
		{
			// Modes 75 and 76 close after defaultSpacing frames.
			if (progress >= defaultSpacing)
			{
				return close();
			}
		}
		else if (screenMode == 77)
		{
			int n = items.size();
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 9 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 9 + 1;
			}
			if (InputState.isPressed(1048576))
			{
				FanBonus cc = (FanBonus) items.elementAt(selectedIndex);
				if (cc.status != 0)
				{
					return close();
				}
				else
				{
					GameContext.showMessage(190, null, null);
				}
			}
			else if (game.GameState.isKeyPressed(2))
			{
				return close();
			}
		}
		else if (screenMode == 78)
		{
			owner.invalidate();
			GameContext.assets.sprites[60].update();
			// The result screen advances automatically after members*12+20 frames, or on a press.
			// For example, 15 members give 200 frames.
			if (progress >= session.squad.size() * 12 + 20 || InputState.isPressed(1048576))
			{
				GameContext.mainScene.finish();
				if (session.remainingMatches() == 0 && !GameContext.hasShown(176))
				{
					GameContext.showMessage(176, null, null);
				}

				// Mode 79 is opened before this screen closes.
				openChild(new ManagementScreen(79, (byte) 0));
				close();
			}
		}
		else if (screenMode == 79)
		{
			owner.invalidate();
			if (InputState.isPressed(1048576))
			{
				// Presses are ignored for the first 5 frames.
				if (progress >= 5)
				{
					CharTable.reset();
					owner.show(GameContext.matchForm);
				}
			}
		}
		else if (screenMode == 80)
		{
			GameContext.mainScene.setPhase(backgroundStyle);
			close();
		}
		// Modes that return nothing else report true.
		return true;
	}

	/**
	 * progress is capped at 3. A press, or 262144 in modes 3 to 12, forces it to 3 and returns the
	 * chosen entries row. Cancel, or 65536 in those modes, sets activeIndex to -1, dismisses the
	 * screen and returns null. entries must not be empty.
	 */
	private int[] resolveSelection() {
		progress += 1;
		int[] chosen;
		if (progress > 3) progress = 3;

		owner.invalidate();
		if (InputState.isRepeat(131072))
		{
			selectedIndex = (selectedIndex + entries.length - 1) % entries.length;
		}
		if (InputState.isRepeat(524288))
		{
			selectedIndex = (selectedIndex + 1) % entries.length;
		}

		if (InputState.isPressed(1048576) || ((screenMode == 3 || screenMode == 4 || screenMode == 5 || screenMode == 6 || screenMode == 7 || screenMode == 12 || screenMode == 11 || screenMode == 9 || screenMode == 10 || screenMode == 8) && InputState.isPressed(262144)))
		{
			//	進行せず、直ちに終了。
			progress = 3;
			owner.invalidate();
			chosen = entries[selectedIndex];
		}
		else if (game.GameState.isKeyPressed(2) || ((screenMode == 3 || screenMode == 4 || screenMode == 5 || screenMode == 6 || screenMode == 7 || screenMode == 12 || screenMode == 11 || screenMode == 9 || screenMode == 10 || screenMode == 8) && InputState.isPressed(65536)))
		{
			activeIndex = -1;
			owner.dismiss();
			chosen = null;
		}
		else
		{
			chosen = null;
		}
		return chosen;
	}

	/**
	 * The low 16 bits of key are masked off before the switch, so keys 131072 to 131072+65535 all
	 * read selectedIndex; for example, 131077 gives category 131072. The default branch passes the
	 * masked category to super, not the original key.
	 */
	@Override
	public final int getValue(int key, int arg) {
		//	下位16ビットを除いた値で問い合わせ項目を判別する。
		int category = ~0xffff & key;
		int value;
		switch (category) {
			case 131072:
				value = selectedIndex;
				break;
			case 262144:
				// While screenMode is 26 or the town scene is at stage 6, this reports
				// session.activeSlot instead of the list scroll offset.
				value = screenMode != 26 && GameContext.matchForm.state != 6 ? scrollOffset : session.activeSlot;
				break;
			// Categories 786432 through 1179648 step by 65536 and map in order to
			// session.counters[0] through counters[6].
			case 786432:
				value = session.counters[0];
				break;
			case 851968:
				value = session.counters[1];
				break;
			case 917504:
				value = session.counters[2];
				break;
			case 983040:
				value = session.counters[3];
				break;
			case 1048576:
				value = session.counters[4];
				break;
			case 1114112:
				value = session.counters[5];
				break;
			case 1179648:
				value = session.counters[6];
				break;
			case 1310720:
				value = pageIndex;
				break;
			default:
				value = super.getValue(category, arg);
				break;
		}
		return value;
	}

	@Override
	public final void paint(final Graphics canvas) {
		// 绘制坐标偏移（自适应屏幕）
		int ox = drawX;
		int oy = drawY;
		// On displays larger than 240 in either dimension, the 240×240 layout is centred by adding
		// half the excess to each axis. For example, 480×320 adds 120 to x and 40 to y. Form types
		// 9 and 2 skip this shift while this screen is in menu mode.
		if (Display.getWidth() > 240 || Display.getHeight() > 240) {
			int formType = FormManager.getForm(0).screenId;
			if ((formType != 9 || !isMenuMode()) && (formType != 2 || !isMenuMode())) {
				ox += (Display.getWidth() - 240) / 2;
				oy += (Display.getHeight() - 240) / 2;
			}
		}
		// The origin moved here is always put back to 0,0 in the finally block. This holds even
		// for the early returns below and for rethrown exceptions, so later forms draw unshifted.
		canvas.setOrigin(ox, oy);

		try {
			// hint records the current method.
			this.hint = "_draw()";
			// A hidden screen or a positive delayFrames draws nothing at all.
			if (!this.active && this.delayFrames <= 0) {
				// 26 与 69 两种类型总是绘制
				if (this.screenMode != 26 && this.screenMode != 69) {
					// This screen is skipped when it is not the active form. A menu-mode screen
					// still draws, unless the top form is type 4 and is itself not in menu mode.
					if (!this.isMenuMode() && !game.GameState.isCurrent(this)) {
						return;
					}
					if (this.isMenuMode() && !game.GameState.isCurrent(this)) {
						final Screen current = FormManager.getTopForm();
						// The cast relies on every form of type 4 being a ManagementScreen.
						if (current.screenId == 4 && !((ManagementScreen) current).isMenuMode()) {
							return;
						}
					}
				}

				final Font font = canvas.getFont();
				if (this.screenMode == 1 || this.screenMode == 16 || this.screenMode == 21) {
					this.drawStage = 205;
					GameContext.drawWindow(canvas, 210, 110, "\u6d88\u606f");
					GameContext.drawPanel(canvas, 26, 90, 213, 148);
					if (this.detailText != null) {
						TextBox.drawText(canvas, this.detailText, 26.0F, 115.0F, 187.0F, 32.0F, ICON_COLOR, 34);
					}
					this.drawStage = 206;
					if (this.screenMode != 16 || this.saveStep == 2 && this.options != null && font != null) {
						this.drawStage = 2061;
						// The widest option sets one shared box width, so every highlight and
						// touch rect has the same size whichever option is selected.
						float maxWidth = 0.0F;
						for (int i = 0; i < this.options.length; i++) {
							if (this.options[i] != null) {
								float width = font.stringWidth(this.options[i]);
								if (maxWidth < width) {
									maxWidth = width;
								}
							}
						}
						float boxWidth = maxWidth + 2.0F;
						this.drawStage = 2062;
						// 选项按钮横向排列，间隔 72
						for (int i = 0; i < this.options.length; i++) {
							if (this.options[i] != null) {
								// Buttons are centred on x=120 and spaced 72 apart. Three options
								// give 48, 120 and 192. Two give 84 and 156. Four give 12, 84, 156
								// and 228, because (3*72)/2 is 108.
								int x = 120 - (this.options.length - 1) * 72 / 2 + i * 72;
								if (i == this.selectedIndex) {
									canvas.setColor(colorHighlight);
									canvas.fillRect(x - boxWidth / 2.0F - 5.0F, 164.0F, 10.0F + boxWidth, 17.0F);
								}
								canvas.setColor(ICON_COLOR);
								canvas.drawString(this.options[i], x, 167.0F, 2);
								// The low bits of the touch id carry the option index i. The
								// 0x20000 flag marks it as an option button.
								GameCanvas.drawButton(canvas, 3, (int) (x - boxWidth / 2.0F - 5.0F), 164, (int) (10.0F + boxWidth), 17, 0x20000 | i);
							}
						}
					}
					this.drawStage = 207;
				} else if (this.screenMode == 2) {
					// 不绘制
				} else if (this.screenMode == 3) {
					final ClubInfo clubInfo = GameContext.clubs[0];
					final GameCanvas touch = GameCanvas.getInstance();
					final int matchType = this.session.getKind();
					// matchType 2 draws no next-match box. Any other type besides 0 and 1 shows a
					// weekDelta of 0.
					if (matchType != 2) {
						int sx = touch.marginX() + 1;
						int sy = touch.height() - 43 - 25;
						// 1/3(外框)
						canvas.setColor(Graphics.rgb(46, 209, 80));
						canvas.drawRect(sx, sy, 111.0F, 41.0F);
						// 2/3(中间线)
						canvas.setColor(Graphics.rgb(34, 154, 59));
						canvas.drawRect(sx + 1, sy + 1, 109.0F, 19.0F);
						canvas.drawRect(sx + 1, sy + 1 + 20, 109.0F, 19.0F);
						// 3/3(实体)
						canvas.setColor(Graphics.rgb(22, 96, 37));
						canvas.fillRect(sx + 2, sy + 2, 108.0F, 18.0F);
						canvas.fillRect(sx + 2, sy + 2 + 20, 108.0F, 18.0F);
						int weekDelta;
						if (matchType == 0) {
							// 渲染阵地赛的对手资料
							final StageInfo stageInfo = GameContext.stages[this.session.stageIndex];
							canvas.setColor(Graphics.rgb(255, 236, 238));
							canvas.drawString(stageInfo.title, sx + 5, sy + 5);
							// 排名
							final int[] rank = this.session.getRecord(0);
							canvas.drawString(rank[7] + "\u4f4d", sx + 105, sy + 5, 4);
							// The match button lets a week pass and plays day roundIndex (a day without
							// the club's match is played out at once): day r is played in week r + 1.
							int round = this.session.roundIndex;
							while (round < stageInfo.values.length && this.session.getSchedule(round) == null) {
								round++;
							}
							weekDelta = round + 1 - this.session.currentWeek;
						} else if (matchType == 1) {
							final ModeCheckA opponent = GameContext.cups[this.session.cupId];
							canvas.setColor(Graphics.rgb(255, 236, 238));
							canvas.drawString(opponent.name, sx + 5, sy + 5);
							weekDelta = this.session.roundIndex + 1 - this.session.currentWeek;
						} else {
							weekDelta = 0;
						}
						canvas.drawString("\u4e0b\u4e00\u573a\u6bd4\u8d5b", sx + 5, sy + 5 + 20);

						// There are 4 weeks to a month and 12 months, and the result is shown
						// 1-based. For example, with values[2]=10, values[3]=2 and weekDelta=5:
						// (2+5)/4=1, so the month is (10+1)%12+1=12 and the week is (5+2)%4+1=4.
						final int month = (GameContext.calendar.date[2] + (GameContext.calendar.date[3] + weekDelta) / 4) % 12 + 1;
						final int week = (weekDelta + GameContext.calendar.date[3]) % 4 + 1;
						canvas.drawString(month + "\u6708" + week + "\u5468", sx + 105, sy + 5 + 20, 4);
					}
					{
						final int sx = touch.width() - 123 - touch.marginX();
						final int sy = touch.height() - 106;
						canvas.drawImage(GameContext.assets.images[134], sx, sy);
					}
					final int nx = touch.width() - 91 - touch.marginX();
					final int ny = touch.height() - 99;
					final int level = GameState.rankLevel();
					GameContext.drawNumber(canvas, 35, level + 1, nx, ny, 2);
					canvas.setColor(ICON_COLOR);
					canvas.drawString(GameState.rankLabels[level], nx + 51, ny - 2, 2);
					{
						final int sx = touch.width() - 2 - touch.marginX();
						final int sy = touch.height() - 84;
						GameContext.drawNumberPadded(canvas, 78, clubInfo.funds, sx - 14, sy, 0, 4);
					}
					final int rowY = touch.height() - 70;
					for (int i = 0; i < 3; i++) {
						final int sx = touch.width() - 2 - touch.marginX();
						final int sy = rowY + i * 14;
						final int n = Event.toDisplay(Event.storedStat(i), i);
						if (i == 0) {
							GameContext.drawNumberPadded(canvas, 78, n, sx - 14, sy, 0, 4);
						} else if (i == 1) {
							// Row 1 is a bar that maps 0–100 to 0–50 pixels, so 60 draws 30
							// pixels.
							final int lengthF = MathUtil.lerp(n, 0, 100, 0, 50, true);
							canvas.drawRegion(GameContext.assets.images[129], sx - 52 + 1 - 13, sy + 2, 1, 10, lengthF, 8);
						} else if (i == 2) {
							GameContext.drawNumber(canvas, 78, n, sx - 14, sy + 1, 4);
						}
					}
					this.drawRows(canvas, 0);
					GameCanvas.addCloseArea(TouchArea.of(2));
				} else if (this.screenMode == 4) {
					this.drawRows(canvas, 0);
					GameCanvas.addCloseArea(TouchArea.of(2));
				} else if (this.screenMode == 8 || this.screenMode == 5 || this.screenMode == 7 || this.screenMode == 6
						|| this.screenMode == 9 || this.screenMode == 10 || this.screenMode == 11 || this.screenMode == 12
						|| this.screenMode == 22) {
					this.drawRows(canvas, 1);
					GameCanvas.addCloseArea(TouchArea.of(2));
				} else if (this.screenMode == 0) {
					GameContext.drawWindow(canvas, 202, 122, "\u5bf9\u8bdd\u7a97\u53e3");
					GameContext.drawPanel(canvas, 27, 82, 214, 159);

					canvas.setColor(ICON_COLOR);
					this.panel.draw(canvas, 37.0F, 100.0F);
					if (this.choiceType == 0) { // 0主角
						drawIcon(canvas, 172, 0, 1, this.progress, 193, 189);
						canvas.setColor(ICON_COLOR);
						canvas.drawString("\u59eb\u5ddd\u62c9\u62c9\u5b50", 84.0F, 174.0F);
					} else if (this.choiceType == 1) { // 1队员
						if (this.argument != -1) {
							final Athlete athlete = GameContext.athletes[this.argument];
							// The session holds a single pose, so setPose must come right before
							// each drawPose.
							this.session.setSprite(0, this.session.teamEmblem, athlete.faceId, 0, 2);
							this.session.drawSprite(canvas, 193, 189);
							canvas.setColor(ICON_COLOR);
							canvas.drawString(athlete.name + athlete.firstName, 84.0F, 174.0F);
						}
					} else if (this.choiceType == 2) { // 2赞助商
						if (this.argument != -1) {
							final Sponsor sponsor = GameContext.sponsors[this.argument];
							Sponsor.drawLogo(canvas, sponsor.logoId, 193, 189);
							canvas.setColor(ICON_COLOR);
							canvas.drawString(sponsor.name + "", 84.0F, 174.0F);
						}
					} else if (this.choiceType == 3) { // 3教练
						if (this.argument != -1) {
							final Coach coach = GameContext.coaches[this.argument];
							canvas.setColor(ICON_COLOR);
							canvas.drawString(coach.name + coach.firstName + "\u9886\u961f", 60.0F, 174.0F);
							this.session.setSprite(0, coach.bodyId, coach.faceId, 0, 2);
							this.session.drawSprite(canvas, 193, 189);
						}
					} else if (this.choiceType == 4 && this.argument != -1) { // 4敌对
						Sponsor.drawLogo(canvas, this.session.rivalFaces[this.argument], 193, 189);
						canvas.setColor(ICON_COLOR);
						canvas.drawString(this.session.rivalNames[this.argument] + "", 84.0F, 174.0F);
					}
					GameCanvas.addDefaultArea();
				} else if (this.screenMode == 13) {
					// type：０球员　１教练
					final int kind = this.eventTypes[this.pageIndex];

					GameContext.drawWindow(canvas, 222, 170, "\u4e8b\u4ef6");
					GameContext.drawPanel(canvas, 15, 139, 224, 202);
					if (kind == 0) {
						canvas.drawImage(GameContext.eventAssets.images[0], 30.0F, 67.0F);
					} else {
						canvas.drawImage(GameContext.eventAssets.images[1], 30.0F, 67.0F);
					}
					canvas.drawImage(GameContext.eventAssets.images[2], 30.0F, 93.0F);

					// 选项方框
					canvas.setClip(0.0F, 159.0F, 240.0F, MathUtil.lerp(this.progress, 5, 60, 0, 48, true));
					TextBox.drawText(canvas, this.eventTexts[this.pageIndex], 28.0F, 159.0F, 182.0F, 49.0F, ICON_COLOR, 2);
					canvas.resetClip();

					// 恒加速度：x = velocity * t + gravity * t * (t + 1) / 2
					final float velocity = MathUtil.velocity(-6.0F, 15);
					final float gravity = MathUtil.gravity(-6.0F, 15);
					canvas.setClip(30.0F, 67.0F, 180.0F, 58.0F);
					final int tick = this.progress % 80;
					for (int j = 0; j < 4; j++) {
						final int sx = j * 42 + 56;
						if (kind == 0) {
							// Each of the four sprites starts its 30-frame jump 6 frames after the
							// previous one, after a 16-frame delay. Outside that window it rests
							// at y=129. The whole cycle repeats every 80 frames.
							int t = tick - (j * 6 + 16);
							int sy;
							int frame;
							if (t >= 0 && t < 30) {
								// velocityTerm and gravityTerm are taken before t is incremented, so
								// this matches the formula above with the unincremented t, offset
								// from y=129.
								final float velocityTerm = t * velocity;
								final float gravityTerm = t * gravity;
								t++;
								sy = game.GameState.min((int) (t * gravityTerm / 2.0F + velocityTerm) + 129, 129);
								frame = 1;
							} else {
								frame = 0;
								sy = 129;
							}
							game.GameState.drawSpriteGrid(canvas, sx, sy, GameContext.eventAssets.sprites[2], GameContext.eventAssets.images[5], frame);
						} else {
							// This alternates between 0 and 1 every 22 frames. The same value
							// picks the sprite frame and shifts x by one pixel.
							final int n = this.progress % 44 / 22;
							game.GameState.drawSpriteGrid(canvas, sx + n, 125, GameContext.eventAssets.sprites[3], GameContext.eventAssets.images[6], n);
						}
					}
					canvas.resetClip();

					// 指标：每 2 帧前进一格
					canvas.setClip(0.0F, 67.0F, 240.0F, 79.0F);
					final int step = this.progress / 2;
					if (kind == 0) {
						// The table index advances once every 2 frames and then holds at the last
						// entry, so the indicator stops at its final offset instead of reading
						// past the table.
						final int idx = step > initialValues.length - 1 ? initialValues.length - 1 : step;
						final int sy = initialValues[idx] + 148;
						game.GameState.drawSpriteGrid(canvas, 95, sy, GameContext.eventAssets.sprites[0], GameContext.eventAssets.images[3], 0);
						game.GameState.drawSpriteGrid(canvas, 143, sy, GameContext.eventAssets.sprites[0], GameContext.eventAssets.images[3], 1);
					} else if (kind == 1) {
						final int idx = step > curveTable.length - 1 ? curveTable.length - 1 : step;
						final int sy = curveTable[idx] + 148 - 3;
						game.GameState.drawSpriteGrid(canvas, 95, sy, GameContext.eventAssets.sprites[1], GameContext.eventAssets.images[4], 0);
						game.GameState.drawSpriteGrid(canvas, 142, sy, GameContext.eventAssets.sprites[1], GameContext.eventAssets.images[4], 1);
					}
					canvas.resetClip();

					GameCanvas.addDefaultArea();
				} else if (this.screenMode == 14) {
					this.paintSettings(canvas);
				} else if (this.screenMode == 15) {
					int offsetX = !Platform.isCompact() ? 40 : 0;
					GameContext.drawWindow(canvas, offsetX + 180, 166, "\u6e38\u620f\u65b9\u6cd5 " + (this.pageIndex + 1) + "/" + GameContext.helpPages.length);
					// 渲染左右三角形指标
					GameCanvas.drawSpriteFrame(canvas, 44 - this.progress % 20 / 5 - offsetX / 2, 56, GameContext.assets.sprites[24], 0, 16);
					final int rightX = this.progress % 20 / 5 + 193;
					GameCanvas.drawSpriteFrame(canvas, offsetX / 2 + rightX, 56, GameContext.assets.sprites[24], 1, 18);
					GameContext.drawPanel(canvas, 37 - offsetX / 2, 60, offsetX / 2 + 203, 197);
					// 最后一页是关于本游戏的页面
					if (this.pageIndex == GameContext.helpPages.length - 1) {
						canvas.setColor(Graphics.rgb(30, 30, 30));
						canvas.drawString("\u5173\u4e8e\u672c\u6e38\u620f", 120.0F, 80.0F, 2);
						canvas.drawString("\u51a0\u519b\u8db3\u7403\u7269\u8bed", 120.0F, 166.0F, 2);
						canvas.drawString("for \u793a\u4f8b\u5de5\u4f5c\u5ba4", 120.0F, 182.0F, 2);
						canvas.drawRegion(GameContext.assets.images[162], 43.0F, 101.0F, 13, 18, 154, 56);
						canvas.setColor(Graphics.rgb(43, 116, 190));
						canvas.drawRect(43.0F, 101.0F, 153.0F, 55.0F);
						canvas.setClip(43.0F, 101.0F, 154.0F, 56.0F);
						// The demo loops every 56 frames. The right player kicks on frames 0–5 and
						// the left player on frames 28–33. The ball x follows |demoFrame-28|: frame 0
						// gives 80, frame 28 gives 161, and it then travels back.
						final int demoFrame = demoTick % 56;
						final Athlete playerLeft = GameContext.athletes[111];
						final Athlete playerRight = GameContext.athletes[112];
						// 踢球动作
						final boolean rightKicks = demoFrame < 6;
						this.session.setSprite(rightKicks ? 1 : 0, 2, playerRight.faceId, rightKicks ? 1 : 0, 1);
						this.session.drawSprite(canvas, 73, 146);
						final boolean leftKicks = demoFrame >= 28 && demoFrame < 34;
						this.session.setSprite(leftKicks ? 1 : 0, 1, playerLeft.faceId, leftKicks ? 1 : 0, 2);
						this.session.drawSprite(canvas, 168, 146);
						// 渲染足球
						final int ballX = MathUtil.lerp(Math.abs(demoFrame - 28), 28, 0, 80, 161, true);
						int ballY = 146;
						// The ball only arcs when demoShotType is 1. The arc uses the same
						// constant-acceleration formula over |demoFrame-28| frames and is capped at
						// y=146 so it never drops below the players' feet.
						if (demoShotType == 1) {
							final float velocity = MathUtil.velocity(demoLaunchSpeed, 14);
							final float gravity = MathUtil.gravity(demoLaunchSpeed, 14);
							final int t = Math.abs(demoFrame - 28);
							ballY = (int) (velocity * t + gravity * t * (t + 1) / 2.0F) + 146;
							if (ballY > 146) {
								ballY = 146;
							}
						}
						// The spin frame is 0–3, stepping every 3 frames within each half-cycle.
						// It is reversed on the outward half so the ball turns the other way when
						// it comes back.
						final int spin = demoFrame % 28 % 12 / 3;
						final int frame = demoFrame < 28 ? 3 - spin : spin;
						game.GameState.drawSpriteGrid(canvas, ballX, ballY, GameContext.assets.sprites[0], GameContext.assets.images[2], frame);
						canvas.resetClip();
					} else {
						this.panel.draw(canvas, 48 - offsetX / 2, 80.0F);
					}

					GameCanvas.addScreenArea(TouchArea.of(2));
				} else if (this.screenMode == 17) {
					GameContext.drawWindow(canvas, 194, 186, "\u5f00\u5e55\u529b\u91cf\u901a\u4fe1 " + (this.pageIndex + 1) + "/" + this.itemCount);

					canvas.drawImage(GameContext.assets.images[133], 29.0F, 62.0F);

					canvas.setColor(PAINT_TITLE);
					canvas.drawString(this.rosterName, 120.0F, 69.0F, 2);

					// The page arrows are drawn only when there is more than one item.
					if (this.itemCount > 1) {
						// 渲染左右三角形指标
						GameCanvas.drawSpriteFrame(canvas, 44 - this.progress % 20 / 5, 46, GameContext.assets.sprites[24], 0, 16);
						GameCanvas.drawSpriteFrame(canvas, this.progress % 20 / 5 + 193, 46, GameContext.assets.sprites[24], 1, 18);
					}
					GameContext.drawPanel(canvas, 31, 82, 210, 209);
					// Each page scrolls 108 pixels, which is six 18-pixel lines.
					this.panel.draw(canvas, 41.0F, 106.0F, this.pageIndex * 18 * 6);
					GameCanvas.addScreenArea(TouchArea.of(2));
				} else if (this.screenMode == 18) {
					// 不绘制
				} else if (this.screenMode == 19) {
					final Font largeFont = canvas.getFont();
					GameContext.drawWindow(canvas, 222, 155, "\u901a\u5173\u70b9\u6570\u53d1\u8868");
					GameContext.drawPanel(canvas, 17, 81, 224, 177);

					canvas.drawImage(GameContext.eventAssets.images[11], 30.0F, 105.0F);

					GameContext.drawPanel(canvas, 21, 85, 218, 137);
					// Phase 4 switches both characters to pose 2.
					if (this.clearPhase == 4) {
						this.drawIcon(canvas, 171, 2, 1, this.progress, 190, 181);
						this.drawIcon(canvas, 172, 2, 0, this.progress, 51, 181);
					} else {
						this.drawIcon(canvas, 171, 0, 1, this.progress, 190, 181);
						this.drawIcon(canvas, 172, 0, 0, this.progress, 51, 181);
					}
					if (this.clearPhase == 0) {
						if (this.clearStep >= 15) {
							canvas.setColor(ICON_COLOR);
							canvas.drawString("\u90a3\u4e48\u9a6c\u4e0a", 120.0F, 105.0F, 2);
							// The second line appears halfway between step 15 and this phase's
							// target. For example, a target of 45 shows it from step 30. Phases
							// 0–6 all index clearTargets.
							if (this.clearStep >= (clearTargets[this.clearPhase] + 15) / 2) {
								canvas.drawString("\u8fdb\u884c\u901a\u5173\u5f97\u5206\u8ba1\u7b97\u3002", 120.0F, 127.0F, 2);
							}
						}
						// Once the step reaches the target, the prompt sprite blinks, showing on
						// frames 21–39 of every 40.
						if (this.clearStep == clearTargets[this.clearPhase] && this.progress % 40 > 20) {
							game.GameState.drawSpriteGrid(canvas, 213, 179, GameContext.assets.sprites[63], GameContext.assets.images[72], 0);
						}
					} else if (this.clearPhase == 1) {
						if (this.clearStep >= 15) {
							canvas.setColor(ICON_COLOR);
							canvas.drawString(GameState.clearLabels[this.clearIndex][0], 120.0F, 105.0F, 2);
							if (this.clearStep >= (clearTargets[this.clearPhase] + 15) / 2) {
								canvas.drawString(game.GameState.formatNumber(this.session.clearScores[this.clearIndex][0]) + GameState.clearLabels[this.clearIndex][1], 120.0F, 127.0F, 2);
							}
						}
					} else if (this.clearPhase == 2) {
						if (this.clearStep >= 15) {
							canvas.setColor(ICON_COLOR);
							canvas.drawString("\u8ffd\u52a0\u4e86", 120.0F, 117.0F, 2);
						}
					} else if (this.clearPhase == 3) {
						if (this.clearStep >= 15) {
							final String scoreText = game.GameState.formatNumber(this.session.clearScores[this.clearIndex][1]);
							// The number and a 48-pixel allowance for the suffix are centred
							// together on x=120, and the suffix is drawn right after the number.
							final int numberX = 120 - (largeFont.stringWidth(scoreText) + 48) / 2;
							canvas.setColor(PAINT_TITLE);
							canvas.drawString(scoreText, numberX, 117.0F);
							final int suffixX = largeFont.stringWidth(scoreText) + numberX;
							canvas.setColor(ICON_COLOR);
							canvas.drawString("\u70b9\u901a\u5173\u70b9\u6570!!", suffixX, 117.0F);
						}
						if (this.clearStep == clearTargets[this.clearPhase] && this.progress % 40 > 20) {
							game.GameState.drawSpriteGrid(canvas, 213, 179, GameContext.assets.sprites[63], GameContext.assets.images[72], 0);
						}
					} else if (this.clearPhase == 4) {
						canvas.setColor(PAINT_TITLE);
						canvas.drawString("\u9ad8\u5206\u699c\u66f4\u65b0\uff01", 120.0F, 117.0F, 2);
					} else if (this.clearPhase == 5) {
						if (this.clearStep >= 15) {
							canvas.setColor(ICON_COLOR);
							canvas.drawString("\u73b0\u5728\u2026", 120.0F, 117.0F, 2);
						}
					} else if (this.clearPhase == 6) {
						if (this.clearStep >= 15) {
							canvas.setColor(ICON_COLOR);
							canvas.drawString("\u901a\u5173\u5f97\u5206\u7684\u8ba1\u7b97", 120.0F, 105.0F, 2);
							if (this.clearStep >= (clearTargets[this.clearPhase] + 15) / 2) {
								canvas.drawString("\u5df2\u7ecf\u5b8c\u6210\u4e86\u3002", 120.0F, 127.0F, 2);
							}
						}
						if (this.clearStep == clearTargets[this.clearPhase] && this.progress % 40 > 20) {
							game.GameState.drawSpriteGrid(canvas, 213, 167, GameContext.assets.sprites[63], GameContext.assets.images[72], 0);
						}
					}
					canvas.setColor(ICON_COLOR);
					canvas.drawString("\u73b0\u5728\u70b9\u6570:", 93.0F, 78.0F, 4);
					canvas.drawString(game.GameState.formatNumber(this.currentScore) + "\u70b9", 213.0F, 78.0F, 4);
					canvas.setColor(PAINT_TITLE);
					canvas.drawString("\u9ad8\u5206\u699c  :", 93.0F, 192.0F, 4);
					canvas.drawString(game.GameState.formatNumber(this.bestScore) + "\u70b9", 213.0F, 192.0F, 4);
					GameCanvas.addScreenArea(TouchArea.of(2));
				} else if (this.screenMode == 20) {
					// 不绘制
				} else if (this.screenMode == 23) {
					// 宽度随帧展开，高度由文本决定
					final int w = MathUtil.lerp(this.progress, 1, 3, 6, 232, true);
					int h = this.panel.getHeight() + 7 + 8;
					if (h < 59) {
						h = 59;
					}
					final int top = 120 - h / 2;
					final int left = 120 - w / 2;
					// 外框
					canvas.setColor(Graphics.rgb(43, 37, 32));
					canvas.drawRect(left, top, w - 1, h - 1);
					canvas.drawLine(left, top + h - 2, left + w - 1, top + h - 2);
					// 中框
					canvas.setColor(Graphics.rgb(199, 184, 175));
					canvas.drawRect(left + 1, top + 1, w - 3, h - 4);
					canvas.setColor(Graphics.rgb(163, 150, 141));
					canvas.drawRect(left + 2, top + 2, w - 5, h - 6);
					canvas.setColor(Graphics.rgb(72, 61, 55));
					canvas.fillRect(left + 3, top + 3, w - 6, h - 7);

					if (this.progress >= 3) {
						canvas.setColor(Graphics.rgb(241, 241, 241));
						canvas.setColor(colorPeach);
						this.panel.draw(canvas, 120.0F, 120 - this.panel.getHeight() / 2);
						// 五十帧中，三十帧显示向下箭头
						if (this.progress % 50 < 30) {
							game.GameState.drawSpriteGrid(canvas, 223, h / 2 + 120 - 8, GameContext.assets.sprites[63], GameContext.assets.images[72], 0);
						}
					}
				} else if (this.screenMode == 24) {
					// 淡入白色
					final int alpha = MathUtil.lerp(this.progress, 0, defaultSpacing, 0, 255, true);
					if (alpha > 0) {
						canvas.setBlend(2, alpha, 255);
						canvas.setColor(Graphics.rgb(255, 255, 255));
						canvas.fillRect(0.0F, Viewport.top, 240.0F, Viewport.height);
						canvas.setBlend(0, 255, 0);
					}
				} else if (this.screenMode == 25) {
					// 淡出白色
					final int alpha = MathUtil.lerp(this.progress, 0, defaultSpacing, 255, 0, true);
					if (alpha > 0) {
						canvas.setBlend(2, alpha, 255);
						canvas.setColor(Graphics.rgb(255, 255, 255));
						canvas.fillRect(0.0F, Viewport.top, 240.0F, Viewport.height);
						canvas.setBlend(0, 255, 0);
					}
				} else if (this.screenMode == 26) {
					this.session.drawFormation(canvas, false);
					this.session.drawFormationPanel(canvas, false);
				} else if (this.screenMode == 27 || this.screenMode == 28 || this.screenMode == 47 || this.screenMode == 31) {
					// 球员选择界面
					if (this.screenMode == 47) {
						GameContext.drawWindow(canvas, 230, 200, "\u9009\u624b\u9009\u62e9");
					} else if (this.screenMode == 31) {
						GameContext.drawWindow(canvas, 230, 200, "\u9009\u624b\u89e3\u96c7");
					} else {
						GameContext.drawWindow(canvas, 230, 200, "\u9009\u624b\u4fe1\u606f");
					}
					// 渲染列表（最多 8 行）
					for (int i = this.scrollOffset; i < this.items.size(); i++) {
						final int row = i - this.scrollOffset;
						if (row >= 8) {
							break;
						}

						final Athlete player = (Athlete) this.items.elementAt(i);
						// Players at positions 0–10 of lineup are drawn as team members, with a
						// yellow cell and their mood face. Other players get a grey cell and face
						// frame 4.
						final boolean isTeam = this.session.squad.indexOf(player) < 11;

						final int sy = row * 18 + 67;
						if (isTeam) {
							canvas.setColor(Graphics.rgb(255, 230, 81));
						} else {
							canvas.setColor(Graphics.rgb(197, 197, 197));
						}
						canvas.fillRect(11.0F, sy, 63.0F, 18.0F);

						canvas.setColor(Graphics.rgb(180, 221, 210));
						canvas.drawRect(11.0F, sy, 62.0F, 17.0F);

						GameCanvas.drawButton(canvas, 11, 11, sy, 63, 18, 0x20000 | i, TouchArea.of(16).expand(30, 0, 0, 0));
						// 渲染人形框
						canvas.setColor(Graphics.rgb(212, 255, 243));
						canvas.fillRect(12.0F, sy + 1, 20.0F, 16.0F);

						canvas.setColor(Graphics.rgb(180, 221, 210));
						canvas.drawLine(32.0F, sy, 32.0F, sy + 18 - 1);
						// 渲染人脸
						canvas.setColor(ICON_COLOR);
						if (isTeam) {
							game.GameState.drawSpriteGrid(canvas, 12, sy + 3, GameContext.assets.sprites[47], GameContext.assets.images[51], player.role);
						} else {
							game.GameState.drawSpriteGrid(canvas, 12, sy + 3, GameContext.assets.sprites[47], GameContext.assets.images[51], 4);
						}
						// 渲染姓
						canvas.setColor(ICON_COLOR);
						canvas.drawString(player.name, 52.0F, sy + 4, 2);
						if (player.hasStatusMark()) {
							drawStar(canvas, 11, sy + 3, this.progress);
						}
						if (i == this.selectedIndex) {
							GameContext.assets.sprites[60].draw(canvas, 12.0F, sy + 9, GameContext.assets.images);
						}
					}
					// 渲染滚轴
					final TouchArea upArea = TouchArea.of(2);
					final TouchArea downArea = TouchArea.of(2);
					GameCanvas.drawIconButton(canvas, 24, 42, 54, GameContext.assets.sprites[24], 0, 17, upArea.expand(30, 30, 60, 5));
					GameCanvas.drawIconButton(canvas, 24, 42, 206, GameContext.assets.sprites[24], 1, 19, downArea.expand(30, 30, 5, 60));
					game.GameState.drawScrollBar(canvas, 77, 67, 145, this.items.size() - 1, 8);

					// 渲染选手数据详细
					final Athlete player = (Athlete) this.items.elementAt(this.selectedIndex);
					final boolean isTeam = this.session.squad.indexOf(player) < 11;
					GameContext.drawPanel(canvas, 81, 47, 229, 108);
					canvas.drawImage(GameContext.assets.images[125], 94.0F, 61.0F);
					if (player.hasStatusMark()) {
						drawStar(canvas, 98, 52, this.progress);
					} else if (isTeam) {
						canvas.drawImage(GameContext.assets.images[124], 95.0F, 52.0F);
					}
					// 渲染选手图像
					final int frame = this.progress % 16 / 4;
					this.session.setSprite(0, this.session.teamEmblem, player.faceId, frame, 1);
					this.session.drawSprite(canvas, 111, 88);
					// 状态条
					canvas.setColor(Graphics.rgb(29, 108, 1));
					canvas.drawLine(120.0F, 90.0F, 120.0F, 74.0F);
					canvas.drawLine(123.0F, 90.0F, 123.0F, 74.0F);
					// Condition runs from 0 to 10000 and maps to 0–17 pixels. For example, 5000
					// gives about 8. Yellow fills from the bottom and brown fills the rest of the
					// 17-pixel bar.
					final int gauge = MathUtil.lerp(player.condition, 0, 10000, 0, 17, true);
					canvas.setColor(Graphics.rgb(244, 216, 93));
					canvas.fillRect(121.0F, 90 - (gauge - 1), 2.0F, gauge);
					canvas.setColor(Graphics.rgb(60, 42, 16));
					canvas.fillRect(121.0F, 74.0F, 2.0F, 17 - gauge);
					// 渲染人名
					final int iWidth = font.stringWidth(player.name + " " + player.firstName) + 6;
					canvas.setColor(colorHighlight);
					canvas.fillRect(135.0F, 64.0F, iWidth, 14.0F);
					GameCanvas.addAreaAt(Display.getWidth() / 2 + 18 - 20, Display.getHeight() / 2 - 55 - 10, TouchArea.of(2));
					canvas.setColor(ICON_COLOR);
					canvas.drawString(player.name + " " + player.firstName, 138.0F, 65.0F);
					// 位置名
					this.drawIcon(canvas, player.position, 142, 79);
					canvas.setColor(ICON_COLOR);
					canvas.drawString(Athlete.POSITION_NAMES[player.position], 162.0F, 81.0F);
					// 等级与经验
					canvas.setColor(Graphics.rgb(221, 251, 219));
					canvas.fillRect(85.0F, 96.0F, 54.0F, 21.0F);
					canvas.drawImage(GameContext.assets.images[126], 95.0F, 99.0F);
					GameContext.drawNumber(canvas, 79, player.level, 123, 97, 2);
					canvas.drawRegion(GameContext.assets.images[118], 86.0F, 110.0F, 1, 0, 52, 5);
					final int iHeightMax = Athlete.expForLevel(player.level);
					// The experience bar is 50 pixels wide at the exp needed for the player's
					// current level.
					final int lengthF = MathUtil.lerp(player.experience, 0, iHeightMax, 0, 50, true);
					canvas.drawRegion(GameContext.assets.images[118], 87.0F, 111.0F, 2, 5, lengthF, 3);
					// 薪酬
					canvas.setColor(PAINT_TITLE);
					canvas.drawString("\u85aa\u916c", 146.0F, 101.0F);
					GameContext.drawNumberPadded(canvas, 35, player.salary(), 212, 102, 0, 4);
					game.GameState.drawSpriteGrid(canvas, 213, 102, GameContext.assets.sprites[35], GameContext.assets.images[103], 17);
					GameContext.drawPanel(canvas, 81, 110, 229, 214);
					// 渲染球员技术等级
					for (int i = 0; i < 4; i++) {
						canvas.drawImage(GameContext.assets.images[123], i * 31 + 92, 125.0F);
						canvas.setColor(ICON_COLOR);
						canvas.drawString(Athlete.ABILITY_NAMES[i], i * 31 + 92 + 4, 129.0F);
						final int value = Athlete.abilityOf(i, player);
						game.GameState.drawSpriteGrid(canvas, i * 31 + 81 + 31 + 2, 140, GameContext.assets.sprites[65], GameContext.assets.images[75], value);
					}
					// 渲染球员技能等级
					for (int i = 0; i < Athlete.STAT_NAMES.length; i++) {
						final int sy = i * 15 + 146;
						game.GameState.drawSpriteGrid(canvas, 92, sy, GameContext.assets.sprites[74], GameContext.assets.images[121], i);
						game.GameState.drawSpriteGrid(canvas, 108, sy, GameContext.assets.sprites[75], GameContext.assets.images[122], i);
						canvas.drawRegion(GameContext.assets.images[120], 135.0F, sy, 0, 0, 82, 15);
						final int barLength = Athlete.statBar(player.stats[i], 80);
						canvas.drawRegion(GameContext.assets.images[120], 136.0F, sy + 3, 1, i * 10 + 16, barLength, 9);
						if (GameState.debugMode == 1) {
							GameContext.drawNumber(canvas, 89, player.stats[i], 222, sy + 5, 4);
						}
					}
				} else if (this.screenMode != 29) {
					this.drawScreen(canvas);
				}
			}
		} catch (Exception e) {
			System.out.println("\u25a0SubForm.java draw()\u53d1\u751f\u9519\u8bef type_ = " + this.screenMode + ", toString() = " + this.toString());
			throw e;
		} finally {
			// 绘制结束后重置坐标原点
			canvas.setOrigin(0, 0);
		}
	}

    /**
     * Sets up the state for screenMode and returns true to stay open. When a mode dismisses itself, it
     * returns close(). Modes with no branch here fall through to updateForMode().
     */
    @Override
    public final boolean initialize() {
        super.initialize();
        this.hint = "init()";
        session = GameState.getInstance();
        this.lastState = -1;

        int x, y;
        this.progress = 0;
        // Each screenMode indexes a row of indexPairs holding two menuLabels indexes, so screenMode must be
        // below indexPairs.length.
        x = indexPairs[this.screenMode][0];
        y = indexPairs[this.screenMode][1];

        setHelpText(game.GameState.menuLabels[x],
                game.GameState.menuLabels[y]);

        if (this.screenMode == 3) {

            this.entries = null;
            addEntry(0);
            addEntry(1);
            addEntry(2);
            addEntry(3);
            addEntry(4);
            addEntry(5);
        } else if (this.screenMode == 4) {

            this.entries = null;

            this.addEntry(21);
            this.addEntry(22);

        } else if (this.screenMode == 5) {

            int state = session.getKind();

            if (session.hasFlag(1)) {
                this.addEntry(6);
            }
            if (session.hasFlag(8)) {
                this.addEntry(8);
            }
            // Entry 9 is offered in every status except 2.
            if (state != 2) {
                this.addEntry(9);
            }

        } else if (this.screenMode == 6) {
            // modes without a setup here still skip updateForMode()
        } else if (this.screenMode == 7) {
            if (session.hasFlag(16)) {
                this.addEntry(12);
            }
            if (session.hasFlag(2)) {
                this.addEntry(14);
            }
            if (session.hasFlag(4)) {
                this.addEntry(15);
            }
            if (session.hasFlag(32)) {
                this.addEntry(16);
            }

        } else if (this.screenMode == 11) {

            this.addEntry(17);
            this.addEntry(13);
            this.addEntry(18);
            this.addEntry(19);

        } else if (this.screenMode == 12) {

            this.addEntry(20);
            this.addEntry(21);
            this.addEntry(22);
            this.addEntry(23);
            this.addEntry(24);

        } else if (this.screenMode == 15) {
            this.panel = new TextBox();
            if (Platform.isCompact()) {
                this.panel.setSize(146.0f, 124.0f);
                this.panel.setLines(6);
            } else {
                this.panel.setSize(186.0f, 124.0f);

                this.panel.setLines(8);
                this.panel.setPadding(10);
            }
            this.panel.setColor(Graphics.rgb(30, 30, 30));
            this.panel.setText(GameContext.helpPages[this.pageIndex]);
            this.panel.layout();

        } else if (this.screenMode == 16) {
            this.setContent("游戏保存中", "");
        } else if (this.screenMode == 17) {
        } else if (this.screenMode == 19) {
            GameContext.playSceneMusic(4);
            // The timestamp is taken after signal 4 and before the session is stored.
            bestScore = GameContext.getBestScore();
            this.session.fillClearTally();
        } else if (this.screenMode == 13) {

        } else if (this.screenMode == 14) {
            // backgroundStyle is copied from settings slot 12.
            backgroundStyle = GameContext.saveData.values[12];

        } else if (this.screenMode == 22) {
            this.addEntry(26);
            this.addEntry(27);
            this.addEntry(28);

        } else if (this.screenMode == 23 || this.screenMode == 24 || this.screenMode == 25) {
        } else if (this.screenMode == 26) {
            // ownedFormations is rebuilt from scratch with every formation whose status is 1.
            if (this.session.formationList.size() > 0) {
                this.session.formationList.removeAllElements();
            }
            for (int i = 0; i < GameContext.formations.length; i++) {
                if (GameContext.formations[i].enabled == 1) {
                    this.session.formationList.addElement(GameContext.formations[i]);
                }
            }

            // The cursor moves to the current formation only if it has status 1 and so is in
            // ownedFormations. Otherwise cursor[1] keeps its earlier value.
            Formation formation = GameContext.formations[session.formationIndex];
            int index = session.formationList.indexOf(formation);

            if (index != -1) {
                this.session.formationCursor[1] = index;
            }
            this.session.openFormation(false);
        } else if (this.screenMode == 27 || this.screenMode == 28
                || this.screenMode == 29
                || this.screenMode == 31) {

            // items is a separate Vector, so removing entries from it leaves session.players
            // untouched.
            this.items = new Vector();
            for (int i = 0; i < session.squad.size(); i++) {
                Athlete athlete = session.squad.elementAt(i);
                this.items.addElement(athlete);
            }

            if (this.screenMode == 28) {
                if (this.selectedAthlete != null) {
                    int type = this.selectedAthlete.type;
                    // Only the first 11 players are filtered by selectedAthlete's type; players past
                    // index 10 stay in items whatever their type. This needs at least 11 players.
                    // If nothing is left, event 11 is shown and the screen closes.
                    for (int i = 0; i < 11; i++) {
                        Athlete athlete = session.squad.elementAt(i);
                        if (athlete.type != type) {
                            this.items.removeElement(athlete);
                        }
                    }
                    if (this.items.size() == 0) {
                        GameContext.showMessage(11, null, null);
                        return close();
                    }
                } else {
                    return close();
                }
            }
        } else if (this.screenMode == 30 || this.screenMode == 32) {
        } else if (this.screenMode == 33) {
            // In status 1 the current contest's title is shown and the screen closes. In status 2,
            // or once the stage's last round is played, mode 34 opens instead.
            int state = session.getKind();
            if (state == 1) {
                ModeCheckA contest = GameContext.cups[session.cupId];
                GameContext.showMessage(19, contest.name, null);
                return close();
            }
            if (state == 2) {
                FormManager.open(null, new ManagementScreen(34, (byte) 0));
                return close();
            }
            StageInfo info = GameContext.stages[session.stageIndex];
            if (session.roundIndex == info.values.length - 1) {
                FormManager.open(null,
                        new ManagementScreen(34, (byte) 0));
                return close();
            } else {

                this.items = new Vector();
                this.cupMatchData = new Vector();
                ClubInfo.collect(info, this.items, this.cupMatchData);

            }
        } else if (this.screenMode == 34) {
            this.items = new Vector();

            // The walk runs backwards, so items lists stages with status 1 in reverse array order.
            // Element 0, whose label fills the panel, is the last such stage in GameWorld.stages.
            for (int i = GameContext.stages.length - 1; i >= 0; i--) {
                StageInfo info = GameContext.stages[i];
                if (info.status == 1) {
                    this.items.addElement(info);
                }
            }
            if (this.items.size() == 0) {
                openChild(fromText("联盟不存在"));
                return close();
            }

            for (int i = 0; i < this.items.size(); i++) {
                StageInfo info = (StageInfo) this.items.elementAt(i);
                if (info.tier == 1) {
                    // Each tier's event is shown at most once, guarded by hasShown.
                    if (!GameContext.hasShown(167)) {
                        GameContext.showMessage(167,
                                null, null);
                    }
                } else if (info.tier == 2) {
                    if (!GameContext.hasShown(168)) {
                        GameContext.showMessage(168,
                                null, null);
                    }
                } else if (info.tier == 3) {
                    if (!GameContext.hasShown(169)) {
                        GameContext.showMessage(169, null, null);
                    }
                } else if (info.tier == 4) {
                    if (!GameContext.hasShown(170)) {
                        GameContext.showMessage(170,
                                null, null);
                    }
                }
            }

            StageInfo info = (StageInfo) this.items.elementAt(0);

            this.panel = new TextBox();
            info.drawLabel(panel);
        } else if (this.screenMode == 35) {
        } else if (this.screenMode == 36) {
            int state = session.getKind();
            if (state == 0) {
                StageInfo info = GameContext.stages[session.stageIndex];
                // In status 0, the main screen switches to mode 2 only when this is not the
                // day after the stage's last round.
                if (session.roundIndex != info.values.length - 1) {
                    GameContext.mainScene.setPhase(2);
                    GameContext.mainScene.refresh();
                }
                return close();
            }
            if (state == 1) {
                GameContext.mainScene.setPhase(2);
                GameContext.mainScene.refresh();
                return close();
            }
            FormManager.open(null, fromText("种类决定"));
            return close();
        } else if (this.screenMode == 37) {

        } else if (this.screenMode == 38) {
            int size = session.squad.size();
            this.activeSlots = new int[size][2];
            this.buttons = new HelpTable[size];
            this.levelTable = new int[size][2];
            for (int i = 0; i < this.buttons.length; i++) {
                // Players are placed on a 3 by 3 grid that repeats every 9 players. Columns are 53
                // wide from x 40, and rows step 13 upward from y 210. For i = 4 the cell is left
                // 93, top 197, and the button lands at a random point inside that cell.
                int left = i % 9 % 3 * 53 + 40;
                int top = 210 - i % 9 / 3 * 13;
                this.buttons[i] = new HelpTable();
                this.buttons[i].x = MathUtil.lerp(MathUtil.random(100), 0, 99, left, left + 53, true);
                this.buttons[i].y = MathUtil.lerp(MathUtil.random(100), 0, 99, top, top - 13, true);
                Athlete athlete = session.squad.elementAt(i);
                this.levelTable[i][0] = athlete.type;
                // Each player gets its type and a random level of 5 plus random(20).
                this.levelTable[i][1] = MathUtil.random(20) + 5;
            }
            for (int i = 0; i < this.buttons.length; i++) {
                this.activeSlots[i][0] = i;
                this.activeSlots[i][1] = (int) this.buttons[i].y;
            }
            // order the slots by their y position
            for (int i = 0; i < this.activeSlots.length - 1; i++) {
                for (int j = this.activeSlots.length - 1; j > i; j--) {
                    if (this.activeSlots[i][1] > this.activeSlots[j][1]) {
                        int temp = this.activeSlots[j][1];
                        this.activeSlots[j][1] = this.activeSlots[i][1];
                        this.activeSlots[i][1] = temp;
                        temp = this.activeSlots[j][0];
                        this.activeSlots[j][0] = this.activeSlots[i][0];
                        this.activeSlots[i][0] = temp;
                    }
                }
            }
            // There are five slots, and only the middle three get a limit of 200.
            this.limits = new int[] { 0, 200, 200, 200, 0 };
            this.cooldowns = new int[5];
            this.pairA = new int[5][2];
            this.fireworkOrder = new int[5][2];
            this.slotCount = 5;
        } else if (this.screenMode == 39) {
            this.items = new Vector();
            for (int i = 0; i < GameContext.activities.length; i++) {
                Event e = GameContext.activities[i];
                if (e.status != 0) {
                    this.items.addElement(e);
                }
            }
            if (this.items.size() == 0) {
                openChild(fromText("项目不存在。"));
                return close();
            }
        } else if (this.screenMode == 40) {
            Event e = this.selectedEvent;
            this.panel = new TextBox();
            this.panel.setSize(124.0f, 47.0f);
            this.panel.setColor(ManagementScreen.ICON_COLOR);
            this.panel.setLines(5);
            this.panel.setText(e.name);
            this.panel.layout();
        } else if (this.screenMode == 41) {
            Event e = this.selectedEvent;
            // Event.weights is read as cumulative, with the last entry as the total. The first
            // index whose weight exceeds the draw is picked. With weights {10, 30, 60}, a draw of
            // 25 picks 1. If no entry exceeds the draw, Event.pick keeps its previous value.
            int diffY = MathUtil.random(Event.weights[Event.weights.length - 1]);
            for (int i = 0; i < Event.weights.length; i++) {
                if (diffY < Event.weights[i]) {
                    Event.pick = i;
                    break;
                }
            }
            // The fixed order processes attribute 3 first, then 0, 1 and 2. Row i of gridBuffer
            // follows this order, not the attribute number.
            Event.order[0] = 3;
            Event.order[1] = 0;
            Event.order[2] = 1;
            Event.order[3] = 2;
            // levelFactor maps level 0 to 6 linearly onto e.range.
            int levelFactor = MathUtil.lerp(e.level, 0, 6, e.costRange[0],
                    e.costRange[1], true);
            for (int i = 0; i < Event.order.length; i++) {
                int attr = Event.order[i];
                if (attr == 3) {
                    int bonus = e.bonus;
                    // At level 6, the cap set in slot 4, the bonus is dropped so no further carry
                    // can occur.
                    if (e.level == 6) {
                        bonus = 0;
                    }
                    int width = eventResultTimes[6] - eventResultTimes[5];
                    int value = e.value;
                    int cur = e.level;
                    ManagementScreen.gridBuffer[i][0] = width;
                    ManagementScreen.gridBuffer[i][1] = value;
                    ManagementScreen.gridBuffer[i][2] = 100;
                    ManagementScreen.gridBuffer[i][3] = cur;
                    ManagementScreen.gridBuffer[i][4] = 6;
                    ManagementScreen.gridBuffer[i][6] = bonus;
                    ManagementScreen.gridBuffer[i][5] = 1;
                    // Each row of gridBuffer holds width, value, the carry threshold 100, level,
                    // the level cap 6, a carry flag, and bonus. Slot 7 is value plus bonus and
                    // slot 8 is the level. When slot 7 reaches 100 below the cap, one carry moves
                    // 100 into the next level. For example, value 80, bonus 30 and level 2 give 10
                    // at level 3. Only one carry happens, even when the sum reaches 200.
                    ManagementScreen.gridBuffer[i][7] = ManagementScreen.gridBuffer[i][1]
                            + ManagementScreen.gridBuffer[i][6];
                    ManagementScreen.gridBuffer[i][8] = ManagementScreen.gridBuffer[i][3];
                    if (ManagementScreen.gridBuffer[i][7] >= ManagementScreen.gridBuffer[i][2]
                            && ManagementScreen.gridBuffer[i][3] < ManagementScreen.gridBuffer[i][4]
                            && ManagementScreen.gridBuffer[i][5] == 1) {
                        ManagementScreen.gridBuffer[i][7] -= ManagementScreen.gridBuffer[i][2];
                        ManagementScreen.gridBuffer[i][8]++;
                    }

                    computeStat(i, attr, e.value);
                } else {

                    int base = Event.baseValue(Event.order[i]);
                    int num = MathUtil.lerp(e.level, 0, 6, e.effectRanges[attr][0],
                            e.effectRanges[attr][1], true);
                    // Attribute 1 keeps the interpolated value without Event.adjust.
                    if (Event.order[i] != 1) {
                        num = Event.adjust(Event.order[i], base, num, levelFactor);
                    }
                    int width = eventResultTimes[6] - eventResultTimes[5];
                    setStatRow(i, width, base, 10000, num);
                    computeStat(i, attr, Event.growth(base, attr));

                }
            }

            this.items = new Vector();
            // The first 11 players are copied and then each position is exchanged with a random
            // position. Positions that draw themselves are left in place.
            for (int i = 0; i < 11; i++) {
                this.items.addElement(this.session.squad.elementAt(i));
            }

            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                Athlete athlete = (Athlete) this.items.elementAt(i);
                int other = MathUtil.random(this.items.size());
                if (other == i) {
                    continue;
                }
                this.items.setElementAt(this.items.elementAt(other), i);
                this.items.setElementAt(athlete, other);
            }

        } else if (this.screenMode == 42) {
            this.items = new Vector();
            for (int i = 0; i < GameContext.sponsors.length; i++) {
                Sponsor sponsor = GameContext.sponsors[i];
                // Two passes list every kind 1 sponsor before any kind 2 sponsor. Sponsors of kind
                // 0 or any other kind are left out.
                if (sponsor.kind != 0
                        && sponsor.kind == 1) {
                    this.items.addElement(GameContext.sponsors[i]);
                }
            }
            for (int i = 0; i < GameContext.sponsors.length; i++) {
                Sponsor sponsor = GameContext.sponsors[i];
                if (sponsor.kind != 0
                        && sponsor.kind == 2) {
                    this.items.addElement(GameContext.sponsors[i]);
                }
            }

        } else if (this.screenMode == 43) {
            Sponsor sponsor = this.building;
            this.panel = new TextBox();
            this.panel.setSize(124.0f, 47.0f);
            this.panel.setColor(ManagementScreen.ICON_COLOR);
            this.panel.setLines(5);
            this.panel.setText(sponsor.name);
            this.panel.layout();
        } else if (this.screenMode == 44) {
            Sponsor sponsor = this.building;
            GameState.startNegotiation(sponsor.groupId, sponsor.sponsorId);
            GameContext.playSceneMusic(4);
        } else if (this.screenMode == 60
                || this.screenMode == 61) {

            this.items = new Vector();
            for (int i = 0; i < GameContext.facilities.length; i++) {
                Facility facility = GameContext.facilities[i];

                // Mode 61 also drops gate, road and wall facilities. Both modes drop facilities
                // whose count is 0.
                if (this.screenMode == 61) {
                    if (facility.type == Facility.TYPE_GATE
                            || facility.type == Facility.TYPE_ROAD
                            || facility.type == Facility.TYPE_WALL) {
                        continue;
                    }
                }
                if (facility.count != 0)
                    this.items.addElement(facility);
            }
            if (this.items.size() == 0) {
                openChild(fromText("设施不存在。"));
                return close();
            }
            // The panel is built only when the first listed facility has a description. Otherwise
            // this.panel is left as it was.
            Facility facility = (Facility) this.items.elementAt(0);
            if (facility.hasDescription()) {
                this.panel = new TextBox();
                this.panel.setSize(192.0f, 33.0f);
                this.panel.setColor(ManagementScreen.ICON_COLOR);
                this.panel.setLines(5);
                this.panel.setText(facility.description);
                this.panel.layout();

            }
        } else if (this.screenMode == 62
                || this.screenMode == 63) {

        } else if (this.screenMode == 64) {
            Facility facility = GameContext.facilities[this.buildingIndex];

            int[] status = facility.getStats();
            // Integer.MAX_VALUE as the maximum leaves these rows uncapped.
            setStatRow(0, columnOffsets[5] - columnOffsets[4], facility.cost, Integer.MAX_VALUE,
                    status[0]);
            setStatRow(1, columnOffsets[5] - columnOffsets[4], facility.upkeep, Integer.MAX_VALUE,
                    status[1]);
            // getStats must return at least two more entries than there are bonuses.
            for (int i = 0; i < facility.effectValues.length; i++) {
                setStatRow(i + 2, gridOffsets[3] - gridOffsets[2], facility.effectValues[i],
                        Integer.MAX_VALUE, status[i + 2]);
            }
        } else {
            return updateForMode();
        }

        return true;
    }

    @Override
    public final boolean onTouch(TouchEvent evt) {
        // Every touch is reported as consumed, so none reach screens below.
        return true;
    }

    // the upper 16 bits of the key select the parameter
    @Override
    public final void setValue(int key, int value) {
        // Only the upper 16 bits pick the parameter and the low bits are ignored. For example,
        // 0x00040003 sets the scroll offset. Unknown keys are passed up with the low bits cleared.
        switch (key & 0xFFFF0000) {
        case 0x00020000:
            selectedIndex = value;
            break;
        case 0x00040000:
            scrollOffset = value;
            // The scroll offset is mirrored into the session as well as kept here.
            session.activeSlot = value;
            break;
        case 0x00140000:
            pageIndex = value;
            break;
        case 0x00150000:
            animFrames = value;
            break;
        default:
            super.setValue(key & 0xFFFF0000, value);
            break;
        }
    }

	@Override
	public final boolean update() {
		hint = "update()";
		// Wraps to 0 instead of overflowing: (MAX_VALUE - 1) + 1 equals MAX_VALUE, and MAX_VALUE %
		// MAX_VALUE is 0.
		progress = (progress + 1) % Integer.MAX_VALUE;
		starFrame = (starFrame + 1) % Integer.MAX_VALUE;
		FrameLoop loop = FrameLoop.getInstance();
		active = false;
		int value, n2, n3;
		// Countdown: while delayFrames is still above zero after the decrement, only the
		// background advances and the rest of the frame is skipped. With 3, two frames are skipped
		// and the third runs normally.
		if (delayFrames > 0) {
			FormManager.updateBackground();
			delayFrames--;
			if (delayFrames > 0) {
				return true;
			}
		}
		// more than one direction held at once cancels the input
		int count = 0;
		if (InputState.isHeld(131072)) {
			count++;
		}
		if (InputState.isHeld(524288)) {
			count++;
		}
		if (InputState.isHeld(65536)) {
			count++;
		}
		if (InputState.isHeld(262144)) {
			count++;
		}
		if (count > 1) {
			InputState.clearKeys();
		}
		cursorX = (cursorX + 1) % Integer.MAX_VALUE;
		// A queued sound plays once and is then cleared to -1, so it does not repeat next frame.
		if (lastState != -1) {
			GameContext.playSound(lastState);
		}
		lastState = -1;
		GameContext.assets.sprites[61].update();
		GameContext.assets.sprites[60].update();
		GameContext.assets.sprites[62].update();
		if (screenMode == 1 || screenMode == 21 || screenMode == 2) {
			if (InputState.isRepeat(262144)) {
				selectedIndex = (selectedIndex + 1) % options.length;
			} else if (InputState.isRepeat(65536)) {
				// Adding the length before the modulo keeps the index non-negative: from 0 with 3
				// fields, (0 - 1 + 3) % 3 is 2.
				selectedIndex = (selectedIndex - 1 + options.length) % options.length;
			} else if (InputState.isPressed(1048576)) {
				activeIndex = selectedIndex;
				loop.closeTop();
				if (screenMode == 21 && activeIndex == 0) {
					ralrarex.android.ui.App.openUrl(game.GameState.baseUrl);
				}
			} else if (game.GameState.isKeyPressed(2)) {
				loop.closeTop();
			}
		} else if (screenMode == 3) {
			// A confirm dialog opened on an earlier frame has returned. Its choice is read once
			// and cleared, and -1 ends this screen.
			if (confirmDialog != null) {
				value = confirmDialog.activeIndex;
				confirmDialog = null;
				if (value == -1) {
					return game.GameState.finishChoice();
				}
			}
			// A non-null result carries the chosen entry id in entry[0]. Null means nothing was chosen
			// this frame.
			int entry[] = resolveSelection();
			if (entry != null) {
				value = entry[0];
				if (value == 0) {
					if (session.hasFlag(1) || session.hasFlag(8)) {
						// Sub-menus open beside this one, 104 to the right and 29 down per row.
						// With selectedIndex 2 the y is drawY + 58.
						return openChild(new ManagementScreen(5, drawX + 104, drawY + selectedIndex * 29));
					}
					GameContext.showMessage(152, null, null);
				} else if (value == 1) {
					if (!GameContext.hasShown(158)) {
						GameContext.showMessage(158, null, null);
					}
					openChild(new ManagementScreen(45, (byte) 0));
				} else if (value == 2) {
					// Entry 2 needs any one of session flags 2, 16, 4 or 32. Otherwise message 152
					// style feedback (175) is shown and the screen closes.
					if (session.hasFlag(2) || session.hasFlag(16) || session.hasFlag(4) || session.hasFlag(32)) {
						return openChild(new ManagementScreen(7, drawX + 104, drawY + selectedIndex * 29));
					}
					GameContext.showMessage(175, null, null);
				} else if (value == 3) {
					openChild(new ManagementScreen(26, (byte) 0));
				} else if (value == 4) {
					return openChild(new ManagementScreen(11, drawX + 104, drawY + selectedIndex * 29));
				} else if (value == 5) {
					return openChild(new ManagementScreen(12, drawX + 104, drawY + selectedIndex * 29));
				}
				return game.GameState.finishChoice();
			} else if (game.GameState.isKeyPressed(3)) {
				loop.closeTop();
				return openChild(new ManagementScreen(16, (byte) 0));
			}
		} else if (screenMode == 4) {
			starFrame = (starFrame + 1) % Integer.MAX_VALUE;
			if (confirmDialog != null) {
				value = confirmDialog.activeIndex;
				confirmDialog = null;
				if (value == -1) {
					return game.GameState.finishChoice();
				}
			}
			int entry[] = resolveSelection();
			if (entry != null) {
				value = entry[0];
				if (value == 21) {
					openChild(new ManagementScreen(14, (byte) 0));
				} else if (value == 22) {
					openChild(new ManagementScreen(15, (byte) 0));
				} else if (value == 25) {
					session.options.value = ScoreTable.DEFAULT;
					session.options.dirty = true;
				}
				return game.GameState.finishChoice();
			}
		} else if (screenMode == 8) {
			if (confirmDialog != null) {
				if (confirmDialog.activeIndex == 0) {
					loop.closeTop();
				}
				confirmDialog = null;
				return false;
			}
			int entry[] = resolveSelection();
			if (entry != null) {
				return game.GameState.finishChoice();
			}
		} else if (screenMode == 5) {
			if (confirmDialog != null) {
				if (confirmDialog.activeIndex == 0) {
					confirmDialog = null;
					// Withdrawal and the tournament result 1 apply only when the entry state is 0.
					// Phase 2 is set in both cases.
					if (session.getKind() == 0) {
						session.withdraw();
						GameContext.stages[session.stageIndex].setResult(1);
					}
					session.setKind(2);
					return close();
				}
				confirmDialog = null;
			}
			int entry[] = resolveSelection();
			if (entry != null) {
				value = entry[0];
				if (value == 6) {
					openChild(new ManagementScreen(0));
				} else if (value == 7) {
				} else if (value == 8) {
					openChild(new ManagementScreen(58, (byte) 0));
				} else if (value == 9) {
					confirmDialog = createSelected("放弃参加中的比赛", "是\t否");
					return openChild(confirmDialog);
				}
				return game.GameState.finishChoice();
			}
		} else if (screenMode == 6) {
			int entry[] = resolveSelection();
			if (entry != null) {
				value = entry[0];
				if (value == 11) {
					openChild(new ManagementScreen(26, (byte) 0));
				}
				return game.GameState.finishChoice();
			}
		} else if (screenMode == 7) {
			int entry[] = resolveSelection();
			if (entry != null) {
				value = entry[0];
				if (value == 14) {
					if (!GameContext.hasShown(165)) {
						GameContext.showMessage(165, null, null);
					}
					openChild(new ManagementScreen(39, (byte) 0));
				} else if (value == 12) {
					// The roster is capped at 30 players.
					if (session.squad.size() >= 30) {
						GameContext.showMessage(143, null, null);
						return true;
					}
					if (!GameContext.hasShown(154)) {
						GameContext.showMessage(154, null, null);
					}
					int n = 0;
					for (int i = 0; i < GameContext.candidates.length; i++) {
						if (GameContext.candidates[i].status == 1) {
							n++;
						}
					}
					// With no candidates of status 1, the screen returns to main. Otherwise the
					// count is passed as the message text.
					if (n == 0) {
						GameContext.showMessage(124, null, null);
						return close();
					}
					GameContext.showMessage(123, new StringBuilder(String.valueOf(n)).toString(), null);
					openChild(new ManagementScreen(53, (byte) 0));
				} else if (value == 15) {
					if (!GameContext.hasShown(164)) {
						GameContext.showMessage(164, null, null);
					}
					openChild(new ManagementScreen(60, (byte) 0));
				} else if (value == 16) {
					if (!GameContext.hasShown(155)) {
						GameContext.showMessage(155, null, null);
					}
					openChild(new ManagementScreen(42, (byte) 0));
				}
				return game.GameState.finishChoice();
			}
		} else if (screenMode == 11) {
			int entry[] = resolveSelection();
			if (entry != null) {
				value = entry[0];
				if (value == 17) {
					openChild(new ManagementScreen(67, (byte) 0));
				} else if (value == 13) {
					openChild(new ManagementScreen(50, (byte) 0));
				} else if (value == 18) {
					openChild(new ManagementScreen(77, (byte) 0));
				} else if (value == 19) {
					openChild(new ManagementScreen(74, (byte) 0));
				}
				return game.GameState.finishChoice();
			}
		} else if (screenMode == 12) {
			if (confirmDialog != null) {
				if (confirmDialog.activeIndex == 0) {
					// Dialog 99 opens GameApp.baseUrl. Any other confirmed dialog here exits.
					if (confirmDialog.hoverIndex != 99) {
						return FormManager.exit();
					}
					confirmDialog = null;
					ralrarex.android.ui.App.openUrl(game.GameState.baseUrl);
				}
				confirmDialog = null;
			}
			int entry[] = resolveSelection();
			if (entry != null) {
				value = entry[0];
				if (value == 20) {
					openChild(new ManagementScreen(16, (byte) 0));
				} else if (value == 21) {
					openChild(new ManagementScreen(14, (byte) 0));
				} else if (value == 22) {
					openChild(new ManagementScreen(15, (byte) 0));
				} else if (value == 23) {
					openChild(new ResultCache());
				} else if (value == 24) {
					confirmDialog = createSelected("游戏结束", "是\t否");
					return openChild(confirmDialog);
				} else if (value == 29) {
					// The return form's mode and style are restored before the session is prepared
					// and that form reopens.
					GameContext.restore(GameContext.returnForm.screenMode, GameContext.returnForm.backgroundStyle);
					session.prepare();
					return FormManager.open(GameContext.returnForm);
				}
				return game.GameState.finishChoice();
			}
			if (game.GameState.isKeyPressed(5)) {
				return FormManager.open(null, new LineupForm());
			}
		} else if (screenMode == 22) {
			if (confirmDialog != null) {
				if (confirmDialog.activeIndex == 0) {
					return close();
				}
				confirmDialog = null;
			}
			int entry[] = resolveSelection();
			if (entry != null) {
				value = entry[0];
				// activeIndex records the chosen action (0, 1 or 2) for the caller. Actions 1 and
				// 2 go through a confirm dialog first.
				if (value == 26) {
					activeIndex = 0;
					return close();
				} else if (value == 27) {
					activeIndex = 1;
					confirmDialog = createSelected("覆盖现在的\n存档", "是\t否");
					return openChild(confirmDialog);
				} else if (value == 28) {
					activeIndex = 2;
					confirmDialog = createSelected("删除现在的\n存档", "是\t否");
					return openChild(confirmDialog);
				}
			}
		} else if (screenMode == 0) {
			panel.update();
			if (InputState.isPressed(1048576)) {
				if (panel.isFinished()) {
					lineIndex++;
					if (lineIndex < itemNames.length) {
						panel.setText(itemNames[lineIndex]);
					} else {
						// Level -1 marks the last entry, so running out of lines closes the
						// screen.
						if (level == -1) {
							return loop.closeTop();
						}
						// entry layout: <type>\t<arg>\t<next entry>\t<lines...>
						String string = game.GameState.dialogues[level];
						if (caption != null) {
							string = ralrarex.android.util.TextUtil.format(string, caption);
						}
						String[] split = ralrarex.android.util.TextUtil.split(string, "\t");
						level = Integer.parseInt(split[2]);
						// For example "0\t0\t7\tA\tB" gives next level 7 and lines {A, B}. An entry
						// needs at least one line after the level field, or itemNames[0] is out of
						// range.
						itemNames = new String[split.length - 3];
						System.arraycopy(split, 3, itemNames, 0, split.length - 3);
						lineIndex = 0;
						panel.setText(itemNames[lineIndex]);
					}
				} else {
					// The first press reveals the whole text. The next press advances to the
					// following line.
					panel.showAll();
				}
			}
		} else if (screenMode == 13) {
			value = eventTypes[pageIndex];
			if (progress == 1) {
				if (value == 0) {
					GameContext.playSound(17);
				} else if (value == 1) {
					GameContext.playSound(21);
				}
			}
			if (InputState.isPressed(1048576)) {
				// A press before frame 60 jumps to frame 60. Only a press from frame 60 on closes
				// the screen.
				if (progress < 60) {
					progress = 60;
				} else if (progress >= 60) {
					loop.closeTop();
				}
			} else if (game.GameState.isKeyPressed(2)) {
				loop.closeTop();
			}
		} else if (screenMode == 14) {
			progress = (progress + 1) % 20;
			progress = (progress + 1) % 20;
			if (InputState.isRepeat(131072)) {
				selectedIndex = (selectedIndex - 1 + optionLabels.length) % optionLabels.length;
			}
			if (InputState.isRepeat(524288)) {
				selectedIndex = (selectedIndex + 1) % optionLabels.length;
			}
			n2 = getValue(SETTINGS_INTENTS[selectedIndex], 0);
			// Toggle options are stored inverted: the shown value is (stored + 1) % 2.
			if (optionToggles[selectedIndex]) {
				++n2;
				n2 %= 2;
			}
			// Option 4 stores -1 for off, shown as 0; any other stored value shows as 1. Writing 1
			// stores DeviceInfo.currentValue().
			if (selectedIndex == 4) {
				if (n2 == -1) {
					n2 = 0;
				} else {
					n2 = 1;
				}
			}
			// Option 1 cannot be changed while record.flags[9] is 0.
			if (selectedIndex == 1 && GameContext.saveData.values[9] == 0) {
				n3 = n2;
			} else {
				n3 = n2;
				if (InputState.isRepeat(65536)) {
					n3 = (n2 - 1 + optionRanges[selectedIndex]) % optionRanges[selectedIndex];
				}
				if (InputState.isRepeat(262144)) {
					n3 = (n3 + 1) % optionRanges[selectedIndex];
				}
			}
			if (n2 != n3) {
				n2 = n3;
				if (optionToggles[selectedIndex]) {
					n2 = (n3 + 1) % 2;
				}
				n3 = n2;
				if (selectedIndex == 4) {
					if (n2 == 0) {
						n3 = -1;
					} else {
						n3 = DeviceInfo.currentValue();
					}
				}
				setValue(SETTINGS_INTENTS[selectedIndex], n3);
			}
			if (game.GameState.isKeyPressed(2)) {
				// Config save failures are ignored, so leaving the screen always succeeds.
				try {
					GameContext.save();
				} catch (Exception ex) {
				}
				return close();
			}
		} else if (screenMode == 15) {
			progress = (progress + 1) % Integer.MAX_VALUE;
			n3 = pageIndex;
			if (InputState.isPressed(1048576) || InputState.isRepeat(262144)) {
				// Confirm also moves forward, and the last page wraps to the first.
				pageIndex = (pageIndex + 1) % GameContext.helpPages.length;
			}
			if (InputState.isRepeat(65536)) {
				pageIndex = (pageIndex - 1 + GameContext.helpPages.length) % GameContext.helpPages.length;
			}
			if (n3 != pageIndex) {
				panel.setText(GameContext.helpPages[pageIndex]);
				panel.showAll();
			}
			if (pageIndex == GameContext.helpPages.length - 1) {
				demoTick = (demoTick + 1) % Integer.MAX_VALUE;
				// Fires on ticks 28, 56, 84 and so on, and only while the last help page is shown.
				if (demoTick % 56 % 28 == 0 && demoTick != 0) {
					demoShotType = MathUtil.random(2);
					demoLaunchSpeed = -(MathUtil.random(25) + 5);
				}
			}
			if (game.GameState.checkFlag(2, 1048576)) {
				return loop.closeTop();
			}
		} else if (screenMode == 16) {
			// Step 0 only advances, so at least one frame passes before saveGame runs.
			if (saveStep == 0) {
				saveStep = 1;
			} else if (saveStep == 1) {
				try {
					GameContext.saveGame();
					detailText = "游戏保存结束";
				} catch (Exception ex) {
					detailText = "保存失败【" + GameContext.saveFileName + "】" + ex;
					String[] texts = GameContext.saveData.texts;
					texts[10] = new StringBuilder(String.valueOf(texts[10])).append(ex.toString()).append(":")
							.append(detailText).toString();
					// Only the last 1024 characters of the error log are kept. A 1500-character
					// log keeps substring(476).
					if (GameContext.saveData.texts[10].length() > 1024) {
						GameContext.saveData.texts[10] = GameContext.saveData.texts[10]
								.substring(GameContext.saveData.texts[10].length() - 1024);
					}
					try {
						GameContext.save();
					} catch (Exception ex2) {
					}
				}
				saveStep = 2;
			} else if (saveStep == 2) {
				if (InputState.isPressed(1048576) || game.GameState.isKeyPressed(2)) {
					return loop.closeTop();
				}
			}
		} else if (screenMode == 17) {
			progress = (progress + 1) % 20;
			if (InputState.isRepeat(65536)) {
				// itemCount must be above zero. Arrows wrap around, but confirm on the last page
				// closes the screen.
				pageIndex = (pageIndex - 1 + itemCount) % itemCount;
			}
			n2 = pageIndex;
			if (InputState.isRepeat(262144)) {
				pageIndex = (n2 + 1 + itemCount) % itemCount;
			}
			if (InputState.isPressed(1048576)) {
				pageIndex++;
				if (pageIndex >= itemCount) {
					return loop.closeTop();
				}
			}
			if (game.GameState.isKeyPressed(2)) {
				return loop.closeTop();
			}
		} else if (screenMode == 18) {
			// backgroundStyle serves as a frame countdown here.
			backgroundStyle--;
			if (backgroundStyle <= 0) {
				return loop.closeTop();
			}
		} else if (screenMode == 19) {
			// Clear sequence: phase 0 waits for confirm, then phases 1 and 2 advance by
			// themselves. Phase 3 waits for confirm and then moves to phase 5, which loops back to
			// 1 until 7 entries are done. After that it goes to 4 (new best) or 6.
			// clearTargets[phase] is the frame count of each phase and must have at least 8
			// entries, because phase 7 reads it too.
			progress = (progress + 1) % Integer.MAX_VALUE;
			if (clearStep < clearTargets[clearPhase]) {
				clearStep++;
				// The points are added on the one frame the phase-3 step count reaches its target,
				// so each entry is counted once.
				if (clearStep == clearTargets[clearPhase] && clearPhase == 3) {
					currentScore += session.clearScores[clearIndex][1];
				}
			}
			if (clearStep >= clearTargets[clearPhase]) {
				if (clearPhase == 0) {
					if (InputState.isPressed(1048576)) {
						clearStep = 0;
						clearPhase = 1;
					}
				} else if (clearPhase == 1) {
					clearStep = 0;
					clearPhase = 2;
				} else if (clearPhase == 2) {
					clearStep = 0;
					clearPhase = 3;
				} else if (clearPhase == 3) {
					if (InputState.isPressed(1048576)) {
						clearStep = 0;
						clearIndex++;
						clearPhase = 5;
						if (clearIndex < 7) {
							clearPhase = 5;
						} else if (currentScore > bestScore) {
							clearPhase = 4;
						} else {
							clearPhase = 6;
						}
						System.out.println("■SubForm.java update_clearPoint() clearPoint_index = "
								+ clearIndex + ", clearPoint_mode = " + clearPhase);
					}
				} else if (clearPhase == 4) {
					clearStep = 0;
					clearPhase = 6;
				} else if (clearPhase == 5) {
					clearStep = 0;
					clearPhase = 1;
				} else if (clearPhase == 6) {
					FormManager.clear();
					GameContext.playSceneMusic(0);
					GameContext.showMessage(6, null, null);
					if (currentScore > bestScore) {
						// Rank from score: 100000 and up is 4, 75000 and up is 3, 50000 and up is
						// 2, otherwise 1. For example 80000 gives 3, which also indexes rankNames.
						if (currentScore >= 100000L) {
							GameContext.saveData.values[10] = 4;
						} else if (currentScore >= 75000L) {
							GameContext.saveData.values[10] = 3;
						} else if (currentScore >= 50000L) {
							GameContext.saveData.values[10] = 2;
						} else {
							GameContext.saveData.values[10] = 1;
						}
						GameContext.showMessage(
								4,
								new StringBuilder(String.valueOf(game.GameState.formatNumber(currentScore)))
										.append("\t")
										.append(rankNames[GameContext.saveData.values[10]]).toString(),
										null);
						// Best score and name are written only when the previous best was beaten.
						// The config save runs either way.
						GameContext.saveData.scores[0] = currentScore;
						GameContext.saveData.texts[0] = GameContext.profile.texts[0];
					} else {
						GameContext.showMessage(5, game.GameState.formatNumber(currentScore), null);
					}
					clearStep = 0;
					// Phase 7 matches no branch, so the sequence stays there.
					clearPhase = 7;
					try {
						GameContext.save();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} else if (screenMode == 23) {
			progress++;
			FormManager.updateBackground();
			// Input is ignored for the first 3 frames.
			if (progress > 3) {
				if (InputState.isPressed(1048576)) {
					loop.closeTop();
				} else if (game.GameState.isKeyPressed(2)) {
					loop.closeTop();
				}
			}
		} else if (screenMode == 24 || screenMode == 25) {
			progress++;
			FormManager.updateBackground();
			if (progress >= defaultSpacing) {
				close();
			}
		} else if (screenMode == 26) {
			if (progress == 1 && !GameContext.hasShown(160)) {
				GameContext.showMessage(160, null, null);
			}
			if (session.updateFormation(false)) {
				return close();
			}
		} else if (screenMode == 27 || screenMode == 28 || screenMode == 31) {
			if (confirmDialog != null) {
				if (confirmDialog.activeIndex == 0) {
					Athlete athlete = (Athlete) items.elementAt(selectedIndex);
					Athlete.dismiss(athlete.id);
					confirmDialog = null;
					// The follow-up message gets choiceType 1 and the dismissed athlete's id.
					ManagementScreen form = GameContext.showMessage(MathUtil.random(3) + 118, null, null);
					form.choiceType = 1;
					form.argument = athlete.id;
					return close();
				}
				confirmDialog = null;
				return true;
			} else {
				n2 = items.size();
				if (InputState.isRepeat(131072)) {
					selectedIndex = (selectedIndex - 1 + n2) % n2;
				}
				if (InputState.isRepeat(524288)) {
					selectedIndex = (selectedIndex + 1) % n2;
				}
				// Keeps the selection inside the 8 visible rows. Selecting 10 from offset 0 moves
				// the offset to 3. The list must not be empty, since the modulo divides by its
				// size.
				if (scrollOffset > selectedIndex) {
					scrollOffset = selectedIndex;
				}
				if (scrollOffset + 8 <= selectedIndex) {
					scrollOffset = selectedIndex - 8 + 1;
				}
				if (InputState.isPressed(1048576)) {
					Athlete athlete = (Athlete) items.elementAt(selectedIndex);
					Athlete.clearMarks();
					if (screenMode == 27) {
						ManagementScreen form = new ManagementScreen(30, (byte) 0);
						form.selectedAthlete = athlete;
						return openChild(form);
					} else if (screenMode == 31) {
						confirmDialog = createSelected(
								new StringBuilder(String.valueOf(athlete.name)).append("要解雇选手吗")
										.toString(), "是\t否");
						return openChild(confirmDialog);
					} else if (screenMode == 28) {
						// swap the chosen player with the one in the selected formation slot
						value = ((int[]) session.formations[session.selection[5] / 10]
								.elementAt(session.selection[5] % 10))[2];
						Athlete other = session.squad.elementAt(value);
						n2 = session.squad.indexOf(athlete);
						// The two players trade places, so the list size never changes.
						session.squad.setElementAt(athlete, value);
						session.squad.setElementAt(other, n2);
						close();
						session.refresh(6, false);
						return true;
					}
				} else if (game.GameState.isKeyPressed(2)) {
					Athlete.clearMarks();
					return close();
				} else if (game.GameState.isKeyPressed(8)) {
					return openChild(new ManagementScreen(32, (byte) 0));
				}
			}
		} else if (screenMode == 29) {
			n2 = items.size();
			if (InputState.isRepeat(131072)) {
				selectedIndex = (selectedIndex - 1 + n2) % n2;
			}
			if (InputState.isRepeat(524288)) {
				selectedIndex = (selectedIndex + 1) % n2;
			}
			if (InputState.isRepeat(65536)) {
				pageIndex = (pageIndex - 1 + 3) % 3;
			}
			if (InputState.isRepeat(262144)) {
				pageIndex = (pageIndex + 1) % 3;
			}
			if (scrollOffset > selectedIndex) {
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 9 <= selectedIndex) {
				scrollOffset = selectedIndex - 9 + 1;
			}
			if (InputState.isPressed(1048576)) {
				if (screenMode == 29) {
					return close();
				}
			} else if (game.GameState.isKeyPressed(2)) {
				return close();
			}
		} else if (screenMode == 30) {
			if (InputState.isPressed(1048576)) {
				return openChild(new ManagementScreen(32, (byte) 0));
			} else if (game.GameState.isKeyPressed(2)) {
				return close();
			} else if (game.GameState.isKeyPressed(8)) {
				return openChild(new ManagementScreen(32, (byte) 0));
			}
		} else if (screenMode == 32) {
			if (InputState.isRepeat(65536)) {
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144)) {
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576)) {
				return close();
			} else if (game.GameState.isKeyPressed(2)) {
				return close();
			}
		} else if (screenMode == 33) {
			FormManager.updateBackground();
			n2 = pageIndex;
			if (InputState.isRepeat(65536)) {
				pageIndex = (pageIndex - 1 + 3) % 3;
			}
			if (InputState.isRepeat(262144)) {
				pageIndex = (pageIndex + 1 + 3) % 3;
			}
			if (n2 != pageIndex) {
				// Pages 0 and 1 share a scroll position. Moving to or from page 2 resets it.
				if ((n2 == 0 || n2 == 1) && pageIndex == 2) {
					scrollOffset = 0;
				}
				if ((pageIndex == 0 || pageIndex == 1) && n2 == 2) {
					scrollOffset = 0;
				}
			}
			if (pageIndex == 0 || pageIndex == 1) {
				// Scroll positions for 6 visible rows: 10 clubs give offsets 0 to 4, wrapping.
				// With fewer than 6 rows no scrolling happens.
				n2 = session.standings.length - 6 + 1;
				if (n2 > 0) {
					if (InputState.isRepeat(131072)) {
						scrollOffset = (scrollOffset - 1 + n2) % n2;
					}
					if (InputState.isRepeat(524288)) {
						scrollOffset = (scrollOffset + 1) % n2;
					}
				}
			} else if (pageIndex == 2) {
				n2 = items.size() - 6 + 1;
				if (n2 > 0) {
					if (InputState.isRepeat(131072)) {
						scrollOffset = (scrollOffset - 1 + n2) % n2;
					}
					if (InputState.isRepeat(524288)) {
						scrollOffset = (scrollOffset + 1) % n2;
					}
				}
			}
			if (game.GameState.isKeyPressed(2)) {
				return close();
			}
			if (InputState.isPressed(1048576)) {
				return close();
			} else if (game.GameState.isKeyPressed(2)) {
				return close();
			}
		} else if (screenMode == 34) {
			if (InputState.isRepeat(131072)) {
				scrollOffset = game.GameState.max(scrollOffset - 1, 0);
			}
			if (InputState.isRepeat(524288)) {
				// The scroll offset is clamped to 0 or 1.
				scrollOffset = game.GameState.min(scrollOffset + 1, 1);
			}
			n2 = pageIndex;
			value = items.size();
			if (InputState.isRepeat(65536)) {
				pageIndex = (pageIndex - 1 + value) % value;
			}
			if (InputState.isRepeat(262144)) {
				pageIndex = (pageIndex + 1) % value;
			}
			if (n2 != pageIndex) {
				((StageInfo) items.elementAt(pageIndex)).drawLabel(panel);
			}
			if (InputState.isPressed(1048576)) {
				ManagementScreen form = new ManagementScreen(35, (byte) 0);
				form.resourceLoader = (StageInfo) items.elementAt(pageIndex);
				StageInfo.resetUnlocked();
				return openChild(form);
			} else if (game.GameState.isKeyPressed(2)) {
				StageInfo.resetUnlocked();
				return close();
			}
		} else if (screenMode == 35) {
			if (InputState.isRepeat(65536)) {
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144)) {
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576)) {
				if (selectedIndex != 0) {
					return close();
				} else {
					StageInfo stageInfo = resourceLoader;
					boolean existed = GameContext.canAfford(stageInfo.startIndex);
					if (existed) {
						GameContext.spend(stageInfo.startIndex, 4);
						int stageId = resourceLoader.id;
						GameState gameState = GameState.getInstance();
						// The tournament index is set before reset(), and turn is forced to 0
						// after it.
						gameState.setKind(0);
						gameState.stageIndex = stageId;
						gameState.reset();
						gameState.roundIndex = 0;
						FormManager.attach(GameContext.mainScene);
						GameContext.showMessage(128, new StringBuilder(String.valueOf(stageInfo.title)).append("\t")
								.append(stageInfo.tier).toString(), null);
						// The tutorial message appears only for stage 0, and only the first time.
						if (stageInfo.id == 0 && !GameContext.hasShown(174)) {
							GameContext.showMessage(174, null, null);
						}
					} else {
						GameContext.showMessage(14, null, null);
					}
				}
			} else if (game.GameState.isKeyPressed(2)) {
				return close();
			}
		} else if (screenMode == 36) {
			if (InputState.isPressed(1048576)) {
				GameContext.mainScene.refresh();
				return close();
			} else if (game.GameState.isKeyPressed(2)) {
				return close();
			}
		} else if (screenMode == 37) {
			FormManager.updateBackground();
			if (progress >= resultTimes[1]) {
				if (InputState.isPressed(1048576)) {
					return close();
				}
			}
		} else if (screenMode == 38) {
			if (progress == 1) {
				GameContext.playSound(20);
			}
			if (progress >= ceremonyTimes[2]) {
				for (int i = 0; i < cooldowns.length; i++) {
					if (cooldowns[i] > 0) {
						cooldowns[i]--;
					}
				}
				if (slotCount > 0) {
					slotCount--;
				}
				if (slotCount <= 0) {
					// weighted random pick; weights grow for the ones not picked
					int totalWeight = 0;
					for (int i = 0; i < limits.length; i++) {
						totalWeight += limits[i];
					}
					n2 = MathUtil.random(totalWeight);
					for (count = 0; count < limits.length; count++) {
						if (n2 < limits[count]) {
							n2 = count;
							break;
						} else {
							n2 -= limits[count];
						}
					}
					count = 0;
					for (int i = 0; i < cooldowns.length * 2; i++) {
						// The burst takes the column scanned, its cooldown and position alike.
						int column = i % cooldowns.length;
						if (cooldowns[column] <= 0) {
							if (count == n2) {
								cooldowns[column] = rankThresholds[3];
								// Column bounds split 24..216 into equal strips. With 4 cooldowns
								// each strip is 48 wide: column 0 spans 24..72 and column 3 spans
								// 168..216. The y position spans 28..91.
								value = MathUtil.lerp(column, 0,
										cooldowns.length - 1, 24, 216 - 192 / cooldowns.length, true);
								int stripRight = MathUtil.lerp(column, 0,
										cooldowns.length - 1, 24 + 192 / cooldowns.length, 216, true);
								pairA[column][0] = MathUtil.lerp(
										MathUtil.random(100), 0, 99, value, stripRight, true);
								pairA[column][1] = MathUtil.lerp(
										MathUtil.random(100), 0, 99, 28, 91, true);
								break;
							}
							count++;
						}
					}
					// The next pick comes after this many frames, counted down only once progress
					// reaches ceremonyTimes[2].
					slotCount = MathUtil.random(30) + 5;
					// When the placement loop broke, count equals the picked index, so that
					// weight drops to 0 and every other weight gains 100, making repeats of the
					// same pick less likely.
					for (int i = 0; i < limits.length; i++) {
						if (i == count) {
							limits[i] = 0;
						} else {
							limits[i] += 100;
						}
					}
				}
			}
			if (InputState.isPressed(1048576)) {
				// Confirm is ignored until ceremonyTimes[3] frames have passed.
				if (progress >= ceremonyTimes[3]) {
					return close();
				}
			}
		} else if (screenMode == 39) {
			n2 = items.size();
			if (InputState.isRepeat(131072)) {
				selectedIndex = (selectedIndex - 1 + n2) % n2;
			}
			if (InputState.isRepeat(524288)) {
				selectedIndex = (selectedIndex + 1) % n2;
			}
			if (scrollOffset > selectedIndex) {
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 5 <= selectedIndex) {
				scrollOffset = selectedIndex - 5 + 1;
			}
			if (InputState.isPressed(1048576)) {
				Event.clearMarks();
				Event event = (Event) items.elementAt(selectedIndex);
				if (event.status == 2) {
					GameContext.showMessage(127, event.name, null);
					return true;
				}
				ManagementScreen form = new ManagementScreen(40, (byte) 0);
				form.selectedEvent = event;
				return openChild(form);
			} else if (game.GameState.isKeyPressed(2)) {
				Event.clearMarks();
				return close();
			}
		} else if (screenMode == 40) {
			if (InputState.isRepeat(65536)) {
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144)) {
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576)) {
				Event event = selectedEvent;
				if (selectedIndex != 0) {
					return close();
				}
				// The cost is taken from costRange by event level, over levels 0 to 6.
				int upgradeIdx = MathUtil.lerp(event.level, 0, 6, event.costRange[0],
						event.costRange[1], true);
				n2 = upgradeIdx;
				if (session.canPay(event.currency, n2)) {
					// Type 0 opens mode 68 without paying here. Other types pay at once, mark the
					// event state 2, and show message 177 + type.
					if (event.type == 0) {
						ManagementScreen form = new ManagementScreen(68, (byte) 0);
						form.selectedEvent = event;
						openChild(form);
					} else {
						session.pay(event.currency, n2);
						event.setState(2);
						FormManager.attach(GameContext.mainScene);
						GameContext.postNews(35, event.name);
						if (event.type == 1) {
							GameContext.showMessage(178, null, null);
						} else if (event.type == 2) {
							GameContext.showMessage(179, null, null);
						} else if (event.type == 3) {
							GameContext.showMessage(180, null, null);
						} else if (event.type == 4) {
							GameContext.showMessage(181, null, null);
						} else if (event.type == 5) {
							GameContext.showMessage(182, null, null);
						} else if (event.type == 6) {
							GameContext.showMessage(183, null, null);
						}
					}
				} else {
					GameContext.showMessage(13, null, null);
				}
				close();
			} else if (game.GameState.isKeyPressed(2)) {
				return close();
			}
		} else if (screenMode == 41) {
			if (progress == eventResultTimes[2] + 1) {
				GameContext.playBgm(25);
			}
			if (progress >= eventResultTimes[5] && progress <= eventResultTimes[6]) {
				for (int i = 0; i < 4; i++) {
					animateRow(progress - eventResultTimes[5], i);
				}
			}
			if (progress == eventResultTimes[6]) {
				for (int i = 0; i < 4; i++) {
					// At the last animated frame, column 7 becomes the shown value. Column 8
					// replaces column 3 only where column 5 is 1.
					gridBuffer[i][1] = gridBuffer[i][7];
					if (gridBuffer[i][5] == 1) {
						gridBuffer[i][3] = gridBuffer[i][8];
					}
				}
			}
			if (InputState.isPressed(1048576)) {
				Event event = selectedEvent;
				// A press before eventResultTimes[4] skips to that frame. A press before
				// eventResultTimes[6] goes to the frame before it. From eventResultTimes[6] on, the
				// results are applied.
				if (progress < eventResultTimes[4]) {
					progress = eventResultTimes[4];
				} else if (progress >= eventResultTimes[6]) {
					n2 = event.level;
					for (int i = 0; i < 4; i++) {
						int row[] = gridBuffer[i];
						final int j = Event.slotTypes[i];
						// Slot type 3 applies to the event's level. Other types apply a bonus of
						// that type.
						if (j == 3) {
							Event.applyLevel(row[6], event);
						} else {
							Event.applyBonus(row[6], j);
						}
					}
					if (event.level != n2) {
						// A level change shows that level's message, indexed by level - 1.
						GameContext.showEvent(event.messageIds[event.level - 1], null, null, 0, 0, -1);
					}
					return close();
				} else {
					progress = eventResultTimes[6] - 1;
				}
			}
		} else {
			return handleInput();
		}
		return true;
	}

	@Override
	public final boolean isReady() {
		return true;
	}

	@Override
	public final boolean dispose() {
		return true;
	}

	public final boolean isMenuMode() {
		return screenMode == 3 || screenMode == 4 || screenMode == 5 || screenMode == 6 || screenMode == 7 || screenMode == 12
				|| screenMode == 22 || screenMode == 11 || screenMode == 8 || screenMode == 9 || screenMode == 10;
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final String toString() {
		return "SubForm:" + screenMode + "," + hint + "," + drawStage;
	}
}
