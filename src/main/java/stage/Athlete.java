package stage;

import app.screen.GameContext;
import core.GameState;
import match.ColorTable;
import ralrarex.android.util.TextUtil;

/**
 * Player (player.txt): identity and data columns, plus the match and career progress kept at run
 * time.
 */
public final class Athlete extends ClassPreload {
    public static final String[] STAT_NAMES = { "Speed", "Power", "Kick", "Guard", "Skill" };
    public static final String[] ABILITY_NAMES = { "Attack", "Defense", "Stamina", "Growth" };
    public static final String[] POSITION_NAMES = { "GK", "DF", "MF", "FW" };
    /** Level cap; experience is still taken off on a step at the cap. */
    public static final int MAX_LEVEL = 30;
    public static final int MAX_STAT = 1000;
    public static final int MAX_GAUGE = 10000;
    public static final int MAX_POPULARITY = 1000;

    public String name;
    public String firstName;
    public String clubName;
    public int faceId;
    public int position;
    public int type;
    public int level;
    public int[] stats;
    public int[] ranges;
    public int rating;
    public int popularity;
    private int wage;
    public int flags;

    public int role;
    public int experience;
    public int condition;
    public int goodMood;
    public int badMood;
    public int special;
    /** Match rating of the last match played (SoccerForm's result page). */
    public int points;
    /** Goals since the league began (core.GameState.reset): what its scorer ranking counts. */
    public int goals;
    public int newLevel;
    public int newExperience;
    public int levelUpTimer;
    public boolean leveledUp;
    public int[] researchResult;
    public int appearances;
    /** Set when the athlete joins through a negotiation; cleared by clearMarks. */
    private boolean marked;

    public Athlete() {
    }

    public Athlete(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.name = fields[1];
        this.firstName = fields[2];
        this.clubName = fields[3];
        this.faceId = Integer.parseInt(fields[4]);
        this.position = Integer.parseInt(fields[5]);
        this.type = Integer.parseInt(fields[6]);
        this.level = Integer.parseInt(fields[7]);
        this.stats = TextUtil.parseInts(fields[8], ",");
        this.ranges = TextUtil.parseInts(fields[9], ",");
        this.rating = Integer.parseInt(fields[10]);
        this.popularity = Integer.parseInt(fields[11]);
        this.wage = Integer.parseInt(fields[12]);
        this.flags = Integer.parseInt(fields[13]);
        this.newLevel = this.level;
        this.researchResult = new int[] { -1, 0 };
        this.recalc();
    }

    /**
     * Salary per match in 万.
     */
    public int salary() {
        return this.wage;
    }

    /**
     * Experience needed to leave the given level: 300 at level 1, 3200 at level 30.
     */
    public static int expForLevel(int level) {
        return level * 100 + 200;
    }

    /**
     * Works out newLevel and newExperience from the current level and experience plus budget. A
     * step needs strictly more than expForLevel(level), as in the reward count-up. commit also
     * writes the result to level and experience.
     */
    public void addExperience(int budget, boolean commit) {
        int lv = this.level;
        int exp = this.experience + budget;
        while (exp > expForLevel(lv)) {
            exp -= expForLevel(lv);
            lv = Math.min(lv + 1, MAX_LEVEL);
        }
        this.newLevel = lv;
        this.newExperience = exp;
        if (commit) {
            this.level = lv;
            this.experience = exp;
        }
    }

    public void setLevel(int lv) {
        this.level = Math.max(1, Math.min(lv, MAX_LEVEL));
        this.newLevel = this.level;
        this.experience = 0;
        this.newExperience = 0;
    }

    public void addPopularity(int n) {
        this.popularity = Math.max(0, Math.min(this.popularity + n, MAX_POPULARITY));
    }

    /**
     * Adds training gains to the five stats, each capped at MAX_STAT, and updates the role icon.
     */
    public void train(int[] gains) {
        for (int i = 0; i < this.stats.length && i < gains.length; i++) {
            this.stats[i] = Math.max(0, Math.min(this.stats[i] + gains[i], MAX_STAT));
        }
        this.recalc();
    }

    /**
     * Writes into out the stats that adding raw would give, without changing this athlete.
     */
    public void applyTargets(int[] raw, int[] out) {
        for (int i = 0; i < this.stats.length; i++) {
            out[i] = Math.max(0, Math.min(this.stats[i] + raw[i], MAX_STAT));
        }
    }

    public void recalc() {
        this.role = average(this.stats);
    }

    public boolean hasStatusMark() {
        return this.marked;
    }

    /**
     * Fires the full special gauge: the gauge empties and the player on the pitch is flagged
     * (262144) so it cannot fire again during this action.
     */
    public void useSpecial(ColorTable player) {
        this.special = 0;
        player.flags |= 262144;
    }

    /**
     * One match step: the special gauge refills by 5 plus 1 per 2000 condition.
     */
    public void update() {
        this.special = Math.min(this.special + 5 + this.condition / 2000, MAX_GAUGE);
    }

    /**
     * Grade 0..4 of ability i, from ranges[i] (100..850).
     */
    public static int abilityOf(int i, Athlete a) {
        return Math.max(0, Math.min((a.ranges[i] - 100) / 150, 4));
    }

    /**
     * Maps a stat 0..MAX_STAT onto 0..width pixels.
     */
    public static int statBar(int v, int width) {
        return Math.max(0, Math.min(v, MAX_STAT)) * width / MAX_STAT;
    }

    /**
     * Grade 0..3 of the mean stat, one per 250 points; shown with the role icon (frame 4 is none).
     */
    public static int average(int[] stats) {
        int sum = 0;
        for (int i = 0; i < stats.length; i++) {
            sum += stats[i];
        }
        return Math.min(sum / stats.length / 250, 3);
    }

    public static boolean hasNotice() {
        Athlete[] athletes = GameContext.athletes;
        for (int i = 0; i < athletes.length; i++) {
            if (athletes[i].marked) {
                return true;
            }
        }
        return false;
    }

    public static void clearMarks() {
        Athlete[] athletes = GameContext.athletes;
        for (int i = 0; i < athletes.length; i++) {
            athletes[i].marked = false;
        }
    }

    /**
     * Adds the athlete to the squad unless already there.
     */
    public static void recruit(int id) {
        GameState session = GameState.getInstance();
        Athlete athlete = GameContext.athletes[id];
        if (session.squad.indexOf(athlete) == -1) {
            session.squad.addElement(athlete);
        }
    }

    /**
     * recruit, and raise the new-member mark.
     */
    public static void markRecruited(int id) {
        recruit(id);
        GameContext.athletes[id].marked = true;
    }

    public static void dismiss(int id) {
        Athlete athlete = GameContext.athletes[id];
        GameState.getInstance().squad.removeElement(athlete);
        athlete.marked = false;
    }
}
