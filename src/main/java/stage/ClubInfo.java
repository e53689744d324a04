package stage;

import app.screen.GameContext;
import core.GameState;
import java.util.Vector;
import ralrarex.android.util.TextUtil;

/**
 * Club (team.txt). Club 0 is the player's club.
 */
public final class ClubInfo extends ClassPreload {
    public String name;
    public String shortName;
    public int emblem;
    public int mascot;
    public int kit;
    public int[] faces;
    public int stadium;
    public int fans;
    public int rating;
    public int formationIndex;
    public int flag;
    public int[] stats;
    public int funds;

    public int status;
    public int grade;
    /** Editable match power 0..650; apply() turns it into rating 50..700. */
    public int power;

    public ClubInfo() {
    }

    public ClubInfo(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.name = fields[1];
        this.shortName = fields[2];
        this.emblem = Integer.parseInt(fields[3]);
        this.mascot = Integer.parseInt(fields[4]);
        this.kit = Integer.parseInt(fields[5]);
        this.faces = TextUtil.parseInts(fields[6], ",");
        this.stadium = Integer.parseInt(fields[7]);
        this.fans = Integer.parseInt(fields[8]);
        this.rating = Integer.parseInt(fields[9]);
        this.formationIndex = Integer.parseInt(fields[10]);
        this.flag = Integer.parseInt(fields[11]);
        this.stats = TextUtil.parseInts(fields[12], ",");
        this.funds = Integer.parseInt(fields[13]);
        this.power = this.rating - 50;
    }

    /**
     * Makes the edited power the club's rating (power 0..650 gives rating 50..700).
     */
    public void apply() {
        this.rating = this.power + 50;
    }

    /**
     * Sets every stat to total, capped at Athlete.MAX_STAT.
     */
    public void setTotalPower(int total) {
        for (int i = 0; i < this.stats.length; i++) {
            this.stats[i] = Math.min(total, Athlete.MAX_STAT);
        }
    }

    /**
     * Scorer ranking of a league, best first: names gets the athletes' full names and records
     * int[]{goals, clubId}. Club 0 counts the squad; another club counts the athletes whose
     * clubName is its name.
     */
    public static void collect(StageInfo league, Vector names, Vector records) {
        Vector squad = GameState.getInstance().squad;
        for (int slot = 0; slot < league.values.length; slot++) {
            int clubId = league.values[slot];
            for (int i = 0; i < GameContext.athletes.length; i++) {
                Athlete a = GameContext.athletes[i];
                boolean member = clubId == 0 ? squad.indexOf(a) != -1
                        : squad.indexOf(a) == -1 && a.clubName.equals(GameContext.clubs[clubId].name);
                if (!member) {
                    continue;
                }
                int at = 0;
                while (at < records.size() && ((int[]) records.elementAt(at))[0] >= a.goals) {
                    at++;
                }
                names.insertElementAt(a.name + " " + a.firstName, at);
                records.insertElementAt(new int[] { a.goals, clubId }, at);
            }
        }
    }
}
