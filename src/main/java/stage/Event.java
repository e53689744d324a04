package stage;

import app.screen.GameContext;
import core.GameState;
import ralrarex.android.util.TextUtil;

/**
 * Regional fan activity (fanActData.txt), plus the club's fan stats 0..3 kept in the session's
 * fanStats.
 */
public final class Event extends ClassPreload {
    public static final String[] STAT_NAMES = { "Fans", "Mood", "Support", "Rank" };
    /** Upper bound of each fan stat. */
    public static final int[] STAT_MAX = { 10000, 1000, 10000, 100 };
    /** The activity result page's rows, in Event.order: 3 = the activity's level, else that fan stat. */
    public static final int[] RESULT_STATS = { 3, 0, 1, 2 };
    /** The match bonus page's rows: the fan stats 0..2. */
    public static final int[] keys = { 0, 1, 2 };
    /** Cumulative draw weights; the last entry is the total. */
    public static final int[] weights = { 50, 80, 95, 100 };
    public static int pick;
    /** Order the activity result rows are worked in. */
    public static final int[] order = new int[4];
    /** What each result row changes: 3 = the activity's level, else that fan stat. */
    public static final int[] slotTypes = { 3, 0, 1, 2 };
    public static final int MAX_LEVEL = 6;
    /** Points that carry into the next level. */
    public static final int LEVEL_POINTS = 100;
    /** Progress a running activity makes each week; it is done at DONE. */
    public static final int WEEK_PROGRESS = 50;
    public static final int DONE = 200;

    public String name;
    public int kind;
    public int type;
    public int image;
    public int level;
    public int currency;
    public int[] costRange;
    public int[][] effectRanges;
    /** Points toward the next level. */
    public int value;
    public int bonus;
    public int[] messageIds;
    /** Titles (leagues and cups) the career has won when the row opens; 0 = a new career. */
    public int opensAt;

    /** 0 = hidden, 1 = listed, 2 = running. */
    public int status;
    public int progress;
    private boolean fresh;

    public Event() {
    }

    public Event(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.name = fields[1];
        this.kind = Integer.parseInt(fields[2]);
        this.type = Integer.parseInt(fields[3]);
        this.image = Integer.parseInt(fields[4]);
        this.currency = Integer.parseInt(fields[5]);
        this.costRange = TextUtil.parseInts(fields[6], ",");
        this.effectRanges = GameEvent.parseGrid(fields[7]);
        this.value = Integer.parseInt(fields[8]);
        this.bonus = Integer.parseInt(fields[9]);
        this.messageIds = TextUtil.parseInts(fields[10], ",");
        this.level = Integer.parseInt(fields[11]);
        this.opensAt = Integer.parseInt(fields[12]);
    }

    public boolean isNew() {
        return this.fresh;
    }

    public void setState(int s) {
        this.status = s;
    }

    /**
     * Makes the activity available with status s; the first time also raises the new mark.
     */
    public void unlock(int s) {
        if (this.status == 0) {
            this.fresh = true;
        }
        this.status = s;
    }

    /** The stored fan stat i. */
    public static int storedStat(int i) {
        return GameState.getInstance().fanStats[i];
    }

    /**
     * Fan stat i as the match sees it: the stored value plus the bonusValue of every contracted
     * sponsor whose bonusStat is i, within 0..STAT_MAX[i].
     */
    public static int getStat(int i) {
        int v = storedStat(i);
        Sponsor[] sponsors = GameContext.sponsors;
        for (int s = 0; s < sponsors.length; s++) {
            if (sponsors[s].status == 2 && sponsors[s].bonusStat == i) {
                v += sponsors[s].bonusValue;
            }
        }
        return clamp(v, i);
    }

    public static void add(int delta, int i) {
        int[] stats = GameState.getInstance().fanStats;
        stats[i] = clamp(stats[i] + delta, i);
    }

    /** Stat 1 (0..1000) is shown as 0..100; the others as they are. */
    public static int toDisplay(int v, int i) {
        return i == 1 ? v / 10 : v;
    }

    /** toDisplay after holding v within the stat's range. */
    public static int scaleBy(int v, int i) {
        return toDisplay(clamp(v, i), i);
    }

    /** Grade 0..4 of a value of stat i. */
    public static int grade(int v, int i) {
        return Math.min(clamp(v, i) * 5 / STAT_MAX[i], 4);
    }

    public static int baseValue(int attr) {
        return storedStat(attr);
    }

    /**
     * Diminishing return: the gain num shrinks as base nears the top of the stat's range. factor
     * (the activity's cost at its level) does not change it.
     */
    public static int adjust(int attr, int base, int num, int factor) {
        return num * (STAT_MAX[attr] - clamp(base, attr)) / STAT_MAX[attr];
    }

    /** The shown value the gain is measured from. */
    public static int growth(int base, int attr) {
        return scaleBy(base, attr);
    }

    /**
     * Adds points to the activity; at LEVEL_POINTS below the level cap one level is gained and the
     * points carry over.
     */
    public static void applyLevel(int points, Event event) {
        event.value += points;
        if (event.value >= LEVEL_POINTS && event.level < MAX_LEVEL) {
            event.value -= LEVEL_POINTS;
            event.level++;
        }
    }

    public static void applyBonus(int amount, int type) {
        add(amount, type);
    }

    public static void rankUp(Event event) {
        if (event.level < MAX_LEVEL) {
            event.level++;
        }
    }

    /**
     * The first activity of the given kind whose status is not yet status, or -1.
     */
    public static int indexOf(int kind, int status) {
        Event[] activities = GameContext.activities;
        for (int i = 0; i < activities.length; i++) {
            if (activities[i].kind == kind && activities[i].status != status) {
                return i;
            }
        }
        return -1;
    }

    /** Sets the status of activity index; -1 does nothing. */
    public static void setFlag(int index, int status) {
        if (index >= 0) {
            GameContext.activities[index].unlock(status);
        }
    }

    /** A week passes: every running activity moves on, up to DONE. */
    public static void advanceWeek() {
        Event[] activities = GameContext.activities;
        for (int i = 0; i < activities.length; i++) {
            if (activities[i].status == 2) {
                activities[i].progress = Math.min(activities[i].progress + WEEK_PROGRESS, DONE);
            }
        }
    }

    /** The first running activity that is done, listed again (status 1, progress 0); or null. */
    public static Event takeFinished() {
        Event[] activities = GameContext.activities;
        for (int i = 0; i < activities.length; i++) {
            if (activities[i].status == 2 && activities[i].progress >= DONE) {
                activities[i].status = 1;
                activities[i].progress = 0;
                return activities[i];
            }
        }
        return null;
    }

    public static boolean hasNotice() {
        Event[] activities = GameContext.activities;
        for (int i = 0; i < activities.length; i++) {
            if (activities[i].fresh) {
                return true;
            }
        }
        return false;
    }

    public static void clearMarks() {
        Event[] activities = GameContext.activities;
        for (int i = 0; i < activities.length; i++) {
            activities[i].fresh = false;
        }
    }

    private static int clamp(int v, int i) {
        return Math.max(0, Math.min(v, STAT_MAX[i]));
    }
}
