package stage;

import app.screen.GameContext;
import core.GameState;
import core.MathUtil;
import ralrarex.android.util.TextUtil;

/**
 * Manager / coach (supervisor.txt).
 */
public final class Coach extends ClassPreload {
    /** One name per coaching policy; callers read only the count. */
    public static final String[] POLICY_NAMES = { "Balanced", "Attack", "Defense" };
    public static final int MAX_LEVEL = 9;

    public String name;
    public String firstName;
    public int faceId;
    public int bodyId;
    /** The coach level, drawn as Lv. */
    public int level;
    public int[] abilities;
    public int instructionType;
    public int formationId;
    public int[] slot;
    private int salary;
    public String comment;

    /** 1 = can be hired. */
    public int state;
    public int careerMonths;
    public int bonus;

    public Coach() {
    }

    public Coach(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.name = fields[1];
        this.firstName = fields[2];
        this.faceId = Integer.parseInt(fields[3]);
        this.bodyId = Integer.parseInt(fields[4]);
        this.level = Integer.parseInt(fields[5]);
        this.abilities = TextUtil.parseInts(fields[6], ",");
        this.instructionType = Integer.parseInt(fields[7]);
        this.formationId = Integer.parseInt(fields[8]);
        this.slot = TextUtil.parseInts(fields[9], ",");
        this.salary = Integer.parseInt(fields[10]);
        this.comment = fields[11];
    }

    /**
     * Monthly salary in 万.
     */
    public int getSalary() {
        return this.salary;
    }

    /**
     * After a match, the coach may turn what an athlete showed into research points: with a
     * chance of 40% + 5% per coach level, one of the four kinds, picked by the weights in
     * abilities, for abilities[kind] * (athlete level + bonus) / 10 + 1 points. Otherwise the
     * result is {-1, 0}.
     */
    public void train(Athlete athlete) {
        athlete.researchResult[0] = -1;
        athlete.researchResult[1] = 0;
        int total = 0;
        for (int i = 0; i < this.abilities.length; i++) {
            total += this.abilities[i];
        }
        if (total <= 0 || MathUtil.random(100) >= 40 + this.level * 5) {
            return;
        }
        int roll = MathUtil.random(total);
        int kind = 0;
        while (roll >= this.abilities[kind]) {
            roll -= this.abilities[kind];
            kind++;
        }
        athlete.researchResult[0] = kind;
        athlete.researchResult[1] = this.abilities[kind] * (athlete.level + this.bonus) / 10 + 1;
    }

    public void unlock() {
        this.state = 1;
    }

    public void setLevel(int lv) {
        this.level = Math.max(1, Math.min(lv, MAX_LEVEL));
    }

    /**
     * Makes coach id the session's coach. renew keeps the career count (a new contract with the
     * same coach); withFormation also enables the coach's formation.
     */
    public static void assign(int id, boolean renew, boolean withFormation) {
        Coach coach = GameContext.coaches[id];
        if (!renew) {
            coach.careerMonths = 0;
        }
        GameState.getInstance().coachId = id;
        if (withFormation) {
            Formation formation = GameContext.formations[coach.formationId];
            if (formation.enabled == 0) {
                formation.enabled = 1;
                formation.isNew = true;
            }
        }
    }
}
