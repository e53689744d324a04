package stage;

import app.screen.GameContext;
import ralrarex.android.util.TextUtil;

/**
 * Training menu (trainingData.txt), plus the state of the training session under way.
 */
public final class ItemFlagCheck extends ClassPreload {
    /** Cumulative weights of the outcome tiers; the last entry is the total. */
    public static final int[] thresholds = { 50, 80, 100 };
    /** Athlete id per training slot, -1 = empty. */
    public static int[] slotIds;
    /** Index of the chosen menu, -1 = none. */
    public static int selected;
    public static int tier;
    /** Per slot and stat: the raw gains drawn for this session. */
    public static int[][] targets;
    /** Per slot and stat: the gains that apply once stats are capped. */
    public static int[][] cappedGains;
    /** Per slot and stat: the stats after training. */
    public static int[][] resultStats;

    public String name;
    public int label;
    public int kind;
    /** The currency the menu is paid in. */
    public int iconIndex;
    public int cost;
    /** Gain range {min, max} per stat. */
    public int[][] gainRanges;
    /** Titles (leagues and cups) the career has won when the row opens; 0 = a new career. */
    public int opensAt;

    /** 1 = listed. */
    public int enabled;
    private boolean fresh;

    public ItemFlagCheck() {
    }

    public ItemFlagCheck(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.name = fields[1];
        this.label = Integer.parseInt(fields[2]);
        this.kind = Integer.parseInt(fields[3]);
        this.iconIndex = Integer.parseInt(fields[4]);
        this.cost = Integer.parseInt(fields[5]);
        this.gainRanges = GameEvent.parseGrid(fields[6]);
        this.opensAt = Integer.parseInt(fields[7]);
    }

    /** Empties the training slots and the session tables. */
    public static void init() {
        slotIds = new int[] { -1, -1, -1 };
        selected = 0;
        tier = 0;
        targets = new int[3][5];
        cappedGains = new int[3][5];
        resultStats = new int[3][5];
    }

    public boolean isNew() {
        return this.fresh;
    }

    /** Lists the menu and raises its new mark. */
    public void complete() {
        if (this.enabled == 0) {
            this.fresh = true;
        }
        this.enabled = 1;
    }

    /** Pips 0..5 for a gain: one per 20 points begun. */
    public static int formatAmount(int value) {
        return Math.max(0, Math.min((value + 19) / 20, 5));
    }

    public static boolean hasNotice() {
        ItemFlagCheck[] trainings = GameContext.trainings;
        for (int i = 0; i < trainings.length; i++) {
            if (trainings[i].fresh) {
                return true;
            }
        }
        return false;
    }

    public static void clearMarks() {
        ItemFlagCheck[] trainings = GameContext.trainings;
        for (int i = 0; i < trainings.length; i++) {
            trainings[i].fresh = false;
        }
    }
}
