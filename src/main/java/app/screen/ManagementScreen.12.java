package app.screen;

import stage.Athlete;
import stage.ClubInfo;
import stage.Contest;
import stage.Event;
import stage.Facility;
import stage.Formation;
import stage.Sponsor;
import stage.StageInfo;

import core.GameState;
import core.HelpTable;
import core.MathUtil;

import data.MenuData;

import ralrarex.android.input.TouchEvent;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.TextBox;
import ralrarex.android.util.Device;

import java.util.Vector;

/**
 * A management screen whose contents and behaviour are chosen by mode2 when it is entered.
 */
public final class ManagementScreen extends BaseScreen {

    private static final int[][] indexPairs;
    public static final int PAINT_DIM;
    public static final int ICON_COLOR;

    private static int colorGray;

    private static int[] gridOffsets2;

    private static int[] columnOffsets;
    private static int[] gridOffsets;

    public static final String[] labels2;

    private static int[][] gridBuffer;

    private GameState session;

    private int scrollOffset;

    private int progress;

    private TextBox panel;

    private int[][] cellGrid;

    private Vector items;

    private Vector cupMatchData;

    private Sponsor building;

    private int[][] activeSlots;

    private HelpTable[] buttons;

    private int[][] levelTable;

    public static final int[][] buttonBounds;

    private int[] limits;

    private int[] counts;

    private int pageIndex;

    private ManagementScreen childScreen;

    private int neighborIndex;

    private int[] eventTypes;

    private int lastState;

    private long bestScore;

    private int[][] pairA;

    private int[][] pairB;

    private int slotCount;

    public Event background;

    public Athlete menuModel;

    public int buildingIndex;

    private String hint = "";

    private final int[] initialValues;

    private final int[] curveTable;
    private int hoverIndex;

    private int animFrames;

    public int mode2;

    private final int borderColor;

    private int selectedIndex;
    public int backgroundStyle;

    /**
     * Sets up the state for mode2 and returns true to stay open. When a mode dismisses itself, it
     * returns close(). Modes with no branch here fall through to updateForMode().
     */
    @Override
    public final boolean enter() {
        super.enter();
        this.hint = "init()";
        session = GameState.getInstance();
        this.lastState = -1;

        int x, y;
        this.progress = 0;
        // Each mode2 indexes a row of indexPairs holding two menuLabels indexes, so mode2 must be
        // below indexPairs.length.
        x = indexPairs[this.mode2][0];
        y = indexPairs[this.mode2][1];

        updateSlot(MenuData.menuLabels[x],
                MenuData.menuLabels[y]);

        if (this.mode2 == 3) {

            this.cellGrid = null;
            addEntry(0);
            addEntry(1);
            addEntry(2);
            addEntry(3);
            addEntry(4);
            addEntry(5);
        } else if (this.mode2 == 4) {

            this.cellGrid = null;

            this.addEntry(21);
            this.addEntry(22);

        } else if (this.mode2 == 5) {

            int state = session.getStatus();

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

        } else if (this.mode2 == 6) {
            // modes without a setup here still skip updateForMode()
        } else if (this.mode2 == 7) {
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

        } else if (this.mode2 == 11) {

            this.addEntry(17);
            this.addEntry(13);
            this.addEntry(18);
            this.addEntry(19);

        } else if (this.mode2 == 12) {

            this.addEntry(20);
            this.addEntry(21);
            this.addEntry(22);
            this.addEntry(23);
            this.addEntry(24);

        } else if (this.mode2 == 15) {
            this.panel = new TextBox();
            if (Device.isCompact()) {
                this.panel.setSize(146.0f, 124.0f);
                this.panel.setLines(6);
            } else {
                this.panel.setSize(186.0f, 124.0f);

                this.panel.setLines(8);
                this.panel.setPadding(10);
            }
            this.panel.setColor(Graphics.rgb(30, 30, 30));
            this.panel.setText(GameWorld.pageTexts[this.pageIndex]);
            this.panel.layout();

        } else if (this.mode2 == 16) {
            this.setContent("游戏保存中", "");
        } else if (this.mode2 == 17) {
        } else if (this.mode2 == 19) {
            GameWorld.signal(4);
            // The timestamp is taken after signal 4 and before the session is stored.
            bestScore = GameWorld.getTimestamp();
            this.session.store();
        } else if (this.mode2 == 13) {

        } else if (this.mode2 == 14) {
            // backgroundStyle is copied from settings slot 12.
            backgroundStyle = GameWorld.settings.values[12];

        } else if (this.mode2 == 22) {
            this.addEntry(26);
            this.addEntry(27);
            this.addEntry(28);

        } else if (this.mode2 == 23 || this.mode2 == 24 || this.mode2 == 25) {
        } else if (this.mode2 == 26) {
            // ownedFormations is rebuilt from scratch with every formation whose status is 1.
            if (this.session.ownedFormations.size() > 0) {
                this.session.ownedFormations.removeAllElements();
            }
            for (int i = 0; i < GameWorld.formations.length; i++) {
                if (GameWorld.formations[i].status == 1) {
                    this.session.ownedFormations.addElement(GameWorld.formations[i]);
                }
            }

            // The cursor moves to the current formation only if it has status 1 and so is in
            // ownedFormations. Otherwise cursor[1] keeps its earlier value.
            Formation temp_formation = GameWorld.formations[session.formationIndex];
            int temp_index = session.ownedFormations.indexOf(temp_formation);

            if (temp_index != -1) {
                this.session.cursor[1] = temp_index;
            }
            this.session.refreshFormation(false);
        } else if (this.mode2 == 27 || this.mode2 == 28
                || this.mode2 == 29
                || this.mode2 == 31) {

            // items is a separate Vector, so removing entries from it leaves session.players
            // untouched.
            this.items = new Vector();
            for (int i = 0; i < session.players.size(); i++) {
                Athlete a = (Athlete) session.players.elementAt(i);
                this.items.addElement(a);
            }

            if (this.mode2 == 28) {
                if (this.menuModel != null) {
                    int type = this.menuModel.type;
                    // Only the first 11 players are filtered by menuModel's type; players past
                    // index 10 stay in items whatever their type. This needs at least 11 players.
                    // If nothing is left, event 11 is shown and the screen closes.
                    for (int i = 0; i < 11; i++) {
                        Athlete a = (Athlete) session.players.elementAt(i);
                        if (a.type != type) {
                            this.items.removeElement(a);
                        }
                    }
                    if (this.items.size() == 0) {
                        GameWorld.showEvent(11, null, null);
                        return close();
                    }
                } else {
                    return close();
                }
            }
        } else if (this.mode2 == 30 || this.mode2 == 32) {
        } else if (this.mode2 == 33) {
            // In status 1 the current contest's title is shown and the screen closes. In status 2,
            // or on the stage's last round, mode 34 opens instead.
            int state = session.getStatus();
            if (state == 1) {
                Contest contest = GameWorld.contests[session.contestIndex];
                GameWorld.showEvent(19, contest.title, null);
                return close();
            }
            if (state == 2) {
                FormManager.open(null, new ManagementScreen(34, (byte) 0));
                return close();
            }
            StageInfo info = GameWorld.stages[session.stageIndex];
            if (session.roundIndex == info.rounds.length - 1) {
                FormManager.open(null,
                        new ManagementScreen(34, (byte) 0));
                return close();
            } else {

                this.items = new Vector();
                this.cupMatchData = new Vector();
                ClubInfo.collect(info, this.items, this.cupMatchData);

            }
        } else if (this.mode2 == 34) {
            this.items = new Vector();

            // The walk runs backwards, so items lists stages with status 1 in reverse array order.
            // Element 0, whose label fills the panel, is the last such stage in GameWorld.stages.
            for (int i = GameWorld.stages.length - 1; i >= 0; i--) {
                StageInfo info = GameWorld.stages[i];
                if (info.status == 1) {
                    this.items.addElement(info);
                }
            }
            if (this.items.size() == 0) {
                push(fromText("联盟不存在"));
                return close();
            }

            for (int i = 0; i < this.items.size(); i++) {
                StageInfo info = (StageInfo) this.items.elementAt(i);
                if (info.tier == 1) {
                    // Each tier's event is shown at most once, guarded by hasShown.
                    if (!GameWorld.hasShown(167)) {
                        GameWorld.showEvent(167,
                                null, null);
                    }
                } else if (info.tier == 2) {
                    if (!GameWorld.hasShown(168)) {
                        GameWorld.showEvent(168,
                                null, null);
                    }
                } else if (info.tier == 3) {
                    if (!GameWorld.hasShown(169)) {
                        GameWorld.showEvent(169, null, null);
                    }
                } else if (info.tier == 4) {
                    if (!GameWorld.hasShown(170)) {
                        GameWorld.showEvent(170,
                                null, null);
                    }
                }
            }

            StageInfo info = (StageInfo) this.items.elementAt(0);

            this.panel = new TextBox();
            info.drawLabel(panel);
        } else if (this.mode2 == 35) {
        } else if (this.mode2 == 36) {
            int state = session.getStatus();
            if (state == 0) {
                StageInfo info = GameWorld.stages[session.stageIndex];
                // In status 0, the main screen switches to mode 2 only when this is not the
                // stage's last round.
                if (session.roundIndex != info.rounds.length - 1) {
                    GameWorld.mainScreen.mode = 2;
                    GameWorld.mainScreen.refresh();
                }
                return close();
            }
            if (state == 1) {
                GameWorld.mainScreen.mode = 2;
                GameWorld.mainScreen.refresh();
                return close();
            }
            FormManager.open(null, fromText("种类决定"));
            return close();
        } else if (this.mode2 == 37) {

        } else if (this.mode2 == 38) {
            int size = session.players.size();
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
                this.buttons[i].x = MathUtil.interpolate(MathUtil.random(100), 0, 99, left, left + 53, true);
                this.buttons[i].y = MathUtil.interpolate(MathUtil.random(100), 0, 99, top, top - 13, true);
                Athlete a = (Athlete) session.players.elementAt(i);
                this.levelTable[i][0] = a.type;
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
            this.counts = new int[5];
            this.pairA = new int[5][2];
            this.pairB = new int[5][2];
            this.slotCount = 5;
        } else if (this.mode2 == 39) {
            this.items = new Vector();
            for (int i = 0; i < GameWorld.events.length; i++) {
                Event e = GameWorld.events[i];
                if (e.status != 0) {
                    this.items.addElement(e);
                }
            }
            if (this.items.size() == 0) {
                push(fromText("项目不存在。"));
                return close();
            }
        } else if (this.mode2 == 40) {
            Event e = this.background;
            this.panel = new TextBox();
            this.panel.setSize(124.0f, 47.0f);
            this.panel.setColor(ManagementScreen.ICON_COLOR);
            this.panel.setLines(5);
            this.panel.setText(e.name);
            this.panel.layout();
        } else if (this.mode2 == 41) {
            Event e = this.background;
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
            int levelFactor = MathUtil.interpolate(e.level, 0, 6, e.range[0],
                    e.range[1], true);
            for (int i = 0; i < Event.order.length; i++) {
                int attr = Event.order[i];
                if (attr == 3) {
                    int base2 = e.bonus;
                    // At level 6, the cap set in slot 4, the bonus is dropped so no further carry
                    // can occur.
                    if (e.level == 6) {
                        base2 = 0;
                    }
                    int width = gridOffsets2[6] - gridOffsets2[5];
                    int max = e.value;
                    int cur = e.level;
                    int base = base2;
                    ManagementScreen.gridBuffer[i][0] = width;
                    ManagementScreen.gridBuffer[i][1] = max;
                    ManagementScreen.gridBuffer[i][2] = 100;
                    ManagementScreen.gridBuffer[i][3] = cur;
                    ManagementScreen.gridBuffer[i][4] = 6;
                    ManagementScreen.gridBuffer[i][6] = base;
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
                    int num = MathUtil.interpolate(e.level, 0, 6, e.ranges[attr][0],
                            e.ranges[attr][1], true);
                    // Attribute 1 keeps the interpolated value without Event.adjust.
                    if (Event.order[i] != 1) {
                        num = Event.adjust(Event.order[i], base, num, levelFactor);
                    }
                    int width = gridOffsets2[6] - gridOffsets2[5];
                    setStatRow(i, width, base, 10000, num);
                    computeStat(i, attr, Event.growth(base, attr));

                }
            }

            this.items = new Vector();
            // The first 11 players are copied and then each position is exchanged with a random
            // position. Positions that draw themselves are left in place.
            for (int i = 0; i < 11; i++) {
                this.items.addElement(this.session.players.elementAt(i));
            }

            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                Athlete a = (Athlete) this.items.elementAt(i);
                int in = MathUtil.random(this.items.size());
                if (in == i) {
                    continue;
                }
                this.items.setElementAt(this.items.elementAt(in), i);
                this.items.setElementAt(a, in);
            }

        } else if (this.mode2 == 42) {
            this.items = new Vector();
            for (int i = 0; i < GameWorld.sponsors.length; i++) {
                Sponsor m = GameWorld.sponsors[i];
                // Two passes list every kind 1 sponsor before any kind 2 sponsor. Sponsors of kind
                // 0 or any other kind are left out.
                if (m.kind != 0
                        && m.kind == 1) {
                    this.items.addElement(GameWorld.sponsors[i]);
                }
            }
            for (int i = 0; i < GameWorld.sponsors.length; i++) {
                Sponsor m = GameWorld.sponsors[i];
                if (m.kind != 0
                        && m.kind == 2) {
                    this.items.addElement(GameWorld.sponsors[i]);
                }
            }

        } else if (this.mode2 == 43) {
            Sponsor sponsor = this.building;
            this.panel = new TextBox();
            this.panel.setSize(124.0f, 47.0f);
            this.panel.setColor(ManagementScreen.ICON_COLOR);
            this.panel.setLines(5);
            this.panel.setText(sponsor.name);
            this.panel.layout();
        } else if (this.mode2 == 44) {
            Sponsor sponsor = this.building;
            GameState.applySponsor(sponsor.groupId, sponsor.sponsorId);
            GameWorld.signal(4);
        } else if (this.mode2 == 60
                || this.mode2 == 61) {

            this.items = new Vector();
            for (int i = 0; i < GameWorld.facilities.length; i++) {
                Facility facility = GameWorld.facilities[i];

                // Mode 61 also drops gate, road and wall facilities. Both modes drop facilities
                // whose count is 0.
                if (this.mode2 == 61) {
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
                push(fromText("设施不存在。"));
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
                this.panel.setText(facility.name);
                this.panel.layout();

            }
        } else if (this.mode2 == 62
                || this.mode2 == 63) {

        } else if (this.mode2 == 64) {
            Facility facility = GameWorld.facilities[this.buildingIndex];

            int[] status = facility.getStats();
            // Integer.MAX_VALUE as the maximum leaves these rows uncapped.
            setStatRow(0, columnOffsets[5] - columnOffsets[4], facility.level, Integer.MAX_VALUE,
                    status[0]);
            setStatRow(1, columnOffsets[5] - columnOffsets[4], facility.grade, Integer.MAX_VALUE,
                    status[1]);
            // getStats must return at least two more entries than there are bonuses.
            for (int i = 0; i < facility.bonuses.length; i++) {
                setStatRow(i + 2, gridOffsets[3] - gridOffsets[2], facility.bonuses[i],
                        Integer.MAX_VALUE, status[i + 2]);
            }
        } else {
            return updateForMode();
        }

        return true;
    }

    @Override
    public final boolean handleEvent(TouchEvent evt) {
        // Every touch is reported as consumed, so none reach screens below.
        return true;
    }

    // the upper 16 bits of the key select the parameter
    @Override
    public final void setParam(int key, int value) {
        // Only the upper 16 bits pick the parameter and the low bits are ignored. For example,
        // 0x00040003 sets the scroll offset. Unknown keys are passed up with the low bits cleared.
        switch (key & 0xFFFF0000) {
        case 0x00020000:
            selectedIndex = value;
            break;
        case 0x00040000:
            scrollOffset = value;
            // The scroll offset is mirrored into the session as well as kept here.
            session.scrollOffset = value;
            break;
        case 0x00140000:
            pageIndex = value;
            break;
        case 0x00150000:
            animFrames = value;
            break;
        default:
            super.setParam(key & 0xFFFF0000, value);
            break;
        }
    }

}
