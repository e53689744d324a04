package stage;

import app.screen.GameContext;
import ralrarex.android.util.TextUtil;

/**
 * Stadium-area facility / building (tenantData.txt).
 */
public final class Facility extends ClassPreload {
    public static final int TYPE_BUILDING = 0;
    public static final int TYPE_GATE = 1;
    public static final int TYPE_ROAD = 2;
    public static final int TYPE_WALL = 3;
    public static final int TYPE_DECOR = 4;
    public static final int TYPE_GROUND = 5;
    public static final int TYPE_SHOP = 6;
    public static final int TYPE_SPECIAL = 7;
    public static final int MAX_LEVEL = 5;
    /** Upgrade progress a week adds; an upgrade is done at 200. */
    public static final int WEEK_PROGRESS = 50;
    /** Names of the effect grades effectIndex gives. */
    public static final String[] EFFECT_NAMES = { "None", "Small", "Medium", "Large" };
    /** Id of the goods shop (type TYPE_SHOP), set by init; -1 if none. */
    public static int shopId = -1;
    /** Id of the special facility (type TYPE_SPECIAL), set by init; -1 if none. */
    public static int specialId = -1;
    /** Ids of the facilities that take a plot, in table order, set by init. */
    public static int[] plotIds = new int[0];

    public String name;
    public String description;
    public int type;
    public int iconIndex;
    public int buildCost;
    public int upgradeCost;
    public int upkeep;
    public int cost;
    public int rating;
    public int[] effectValues;
    public int[] staffSlots;
    private int income;
    /** Titles (leagues and cups) the career has won when the row opens; 0 = a new career. */
    public int opensAt;

    /** 0 until built. */
    public int level;
    /** 0 = not built, 1 = built, 2 = being upgraded. */
    public int status;
    public int progress;
    /** 0 until the facility opens (unlock): only open facilities are listed. */
    public int count;
    public int flags;
    private boolean fresh;

    public Facility() {
    }

    public Facility(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.name = fields[1];
        this.description = fields[2];
        this.type = Integer.parseInt(fields[3]);
        this.iconIndex = Integer.parseInt(fields[4]);
        this.buildCost = Integer.parseInt(fields[5]);
        this.upgradeCost = Integer.parseInt(fields[6]);
        this.upkeep = Integer.parseInt(fields[7]);
        this.cost = Integer.parseInt(fields[8]);
        this.rating = Integer.parseInt(fields[9]);
        this.effectValues = TextUtil.parseInts(fields[10], ",");
        this.staffSlots = TextUtil.parseInts(fields[11], ",");
        this.income = Integer.parseInt(fields[12]);
        this.opensAt = Integer.parseInt(fields[13]);
    }

    /**
     * Sets shopId, specialId and plotIds from the loaded table. Safe with no table.
     */
    public static void init() {
        shopId = -1;
        specialId = -1;
        Facility[] facilities = GameContext.facilities;
        if (facilities == null) {
            plotIds = new int[0];
            return;
        }
        int plots = 0;
        for (int i = 0; i < facilities.length; i++) {
            int t = facilities[i].type;
            if (t == TYPE_SHOP && shopId == -1) {
                shopId = facilities[i].id;
            }
            if (t == TYPE_SPECIAL && specialId == -1) {
                specialId = facilities[i].id;
            }
            if (t == TYPE_BUILDING || t == TYPE_SHOP || t == TYPE_SPECIAL) {
                plots++;
            }
        }
        plotIds = new int[plots];
        plots = 0;
        for (int i = 0; i < facilities.length; i++) {
            int t = facilities[i].type;
            if (t == TYPE_BUILDING || t == TYPE_SHOP || t == TYPE_SPECIAL) {
                plotIds[plots++] = facilities[i].id;
            }
        }
    }

    public boolean isLocked() {
        return this.status == 0;
    }

    public boolean isMaxLevel() {
        return this.level >= MAX_LEVEL;
    }

    public boolean isUnbuilt() {
        return this.level == 0;
    }

    /** The new mark, raised by unlock. */
    public boolean isNew() {
        return this.fresh;
    }

    /** Building an unbuilt facility counts as its first upgrade. */
    public boolean canUpgrade() {
        return this.status != 2 && !this.isMaxLevel();
    }

    public boolean hasDescription() {
        return this.description.length() > 0;
    }

    /** Opens the facility (count s); the first time also raises the new mark. */
    public void unlock(int s) {
        if (this.count == 0) {
            this.fresh = true;
        }
        this.count = s;
    }

    public void setLevel(int lv) {
        this.level = Math.max(0, Math.min(lv, MAX_LEVEL));
    }

    /** Starts an upgrade; progress runs 0..200 until finishUpgrade. */
    public void upgrade() {
        this.status = 2;
        this.progress = 0;
    }

    /** Ends an upgrade: the next level, with the gains of getStats(). */
    public void finishUpgrade() {
        int[] gains = this.getStats();
        this.setLevel(this.level + 1);
        this.cost += gains[0];
        this.upkeep += gains[1];
        for (int i = 0; i < this.effectValues.length; i++) {
            this.effectValues[i] += gains[i + 2];
        }
        this.status = 1;
        this.progress = 0;
    }

    /**
     * What the next level adds to {cost, upkeep, effectValues[0], ...}, the rows of the upgrade's
     * result page: a tenth of each, at least 1; at MAX_LEVEL nothing.
     */
    public int[] getStats() {
        int[] gains = new int[this.effectValues.length + 2];
        if (!this.isMaxLevel()) {
            gains[0] = Math.max(this.cost / 10, 1);
            gains[1] = Math.max(this.upkeep / 10, 1);
            for (int i = 0; i < this.effectValues.length; i++) {
                gains[i + 2] = Math.max(this.effectValues[i] / 10, 1);
            }
        }
        return gains;
    }

    /** Shop income per 10000 spectators: the table's rate times the level. */
    public float incomeRate() {
        return (float) this.income * this.level;
    }

    /** Builds an unbuilt facility at level 1; a built one stays as it is. */
    public static void complete(Facility facility) {
        if (facility.isUnbuilt()) {
            facility.level = 1;
            facility.status = 1;
        }
    }

    /** A week has passed: upgrades go on. */
    public static void advance() {
        Facility[] facilities = GameContext.facilities;
        for (int i = 0; i < facilities.length; i++) {
            if (facilities[i].status == 2) {
                facilities[i].progress = Math.min(facilities[i].progress + WEEK_PROGRESS, 200);
            }
        }
    }

    /** Effect grade of a rating 0..10: 0 none, 1..4 small, 5..8 medium, 9..10 large. */
    public static int effectIndex(int rating) {
        return rating <= 0 ? 0 : Math.min((rating + 3) / 4, 3);
    }

    public static boolean hasNotice() {
        Facility[] facilities = GameContext.facilities;
        for (int i = 0; i < facilities.length; i++) {
            if (facilities[i].fresh) {
                return true;
            }
        }
        return false;
    }

    public static void clearMarks() {
        Facility[] facilities = GameContext.facilities;
        for (int i = 0; i < facilities.length; i++) {
            facilities[i].fresh = false;
        }
    }
}
