package stage;

import app.screen.GameContext;
import core.GameState;
import java.util.Vector;
import ralrarex.android.util.TextUtil;

/**
 * Fan bonus / club-history achievement (fanBonus.txt). After a match, collect() lists the bonuses
 * the match earned.
 */
public final class FanBonus extends ClassPreload {
    /**
     * The bonuses of the last match, each an Object[6]: {String title, Integer title box width,
     * int[]{fan delta 0, 1, 2, actor count, motion}, Integer actor type (0 team, 1 one athlete,
     * 2 coach), int[] actor ids, Integer badge (1 = earned for the first time)}.
     */
    public static Vector entries;
    /** Margin between two levels of a power gap: level n needs a gap of n * 100 + 50. */
    private static final int GAP_STEP = 100;
    /** Starters shown for a team bonus. */
    private static final int TEAM_ACTORS = 5;

    public String label;
    public int type;
    public int level;
    public int value;
    /** Bit 4 = listed in the club history. */
    public int flags;

    /** 1 = achieved. */
    public int status;
    /** Year, month and week of the first achievement. */
    public int[] date;

    public FanBonus() {
    }

    public FanBonus(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.label = fields[1];
        this.type = Integer.parseInt(fields[2]);
        this.level = Integer.parseInt(fields[3]);
        this.value = Integer.parseInt(fields[4]);
        this.flags = Integer.parseInt(fields[5]);
        this.date = new int[3];
    }

    public static void init() {
        entries = new Vector();
    }

    /** Marks the bonus achieved, dated with the current calendar. */
    public void complete() {
        this.status = 1;
        int[] today = GameContext.calendar.date;
        this.date[0] = today[1];
        this.date[1] = today[2];
        this.date[2] = today[3];
    }

    /**
     * Adds an entry for every bonus the match just played earned, in table order. The conditions
     * by type (home side = the player's club, gap = away power - home power, need = level * 100 +
     * 50): 0 win with gap >= need; 1 loss with -gap >= need; 2 win with ticketBonus >= value;
     * 4 at least value goals in all; 5 one athlete scores 3 or more; 6, 7, 8 a starter's
     * condition, goodMood, badMood reaches value; 11 the coach's bonus reaches value; 12
     * supporterValue reaches value; 13 a draw with gap >= 150 (level 0) or -gap >= 150 (level 1);
     * 15 win by value goals or more. Other types are never earned by a match.
     */
    public static void collect() {
        GameState session = GameState.getInstance();
        int[] scores = session.match.scores;
        ClubInfo home = GameContext.clubs[session.match.teams[0]];
        ClubInfo away = GameContext.clubs[session.match.teams[1]];
        int gap = away.power - home.power;
        int motion = scores[0] > scores[1] ? 0 : scores[0] == scores[1] ? 1 : 2;
        int[] team = new int[Math.min(TEAM_ACTORS, session.squad.size())];
        for (int i = 0; i < team.length; i++) {
            team[i] = session.squad.elementAt(i).id;
        }
        FanBonus[] bonuses = GameContext.fanEvents;
        for (int i = 0; i < bonuses.length; i++) {
            FanBonus bonus = bonuses[i];
            int need = bonus.level * GAP_STEP + 50;
            int actorType = 0;
            int[] actors = team;
            boolean earned;
            switch (bonus.type) {
            case 0:
                earned = motion == 0 && gap >= need;
                break;
            case 1:
                earned = motion == 2 && -gap >= need;
                break;
            case 2:
                earned = motion == 0 && session.ticketBonus >= bonus.value;
                break;
            case 4:
                earned = scores[0] + scores[1] >= bonus.value;
                break;
            case 5: {
                int scorer = hatTrick(session.match.goalLog);
                earned = scorer != -1;
                actorType = 1;
                actors = new int[] { scorer };
                break;
            }
            case 6:
            case 7:
            case 8: {
                Athlete athlete = starterReaching(session.squad, bonus.type, bonus.value);
                earned = athlete != null;
                actorType = 1;
                actors = new int[] { earned ? athlete.id : -1 };
                break;
            }
            case 11:
                earned = GameContext.coaches[session.coachId].bonus >= bonus.value;
                actorType = 2;
                actors = new int[] { session.coachId };
                break;
            case 12:
                earned = session.supporterValue >= bonus.value;
                break;
            case 13:
                earned = motion == 1 && (bonus.level == 0 ? gap : -gap) >= 150;
                break;
            case 15:
                earned = scores[0] - scores[1] >= bonus.value;
                break;
            default:
                earned = false;
                break;
            }
            if (!earned) {
                continue;
            }
            int step = bonus.level + 1;
            int[] params = { step * 50, step * 10, step * 50, actors.length, motion };
            int badge = bonus.status == 0 ? 1 : 0;
            if (bonus.status == 0) {
                bonus.complete();
            }
            entries.addElement(new Object[] { bonus.label, Integer.valueOf(bonus.label.length() * 12 + 16),
                    params, Integer.valueOf(actorType), actors, Integer.valueOf(badge) });
        }
    }

    /** The id of an athlete logged 3 or more times in the goal log, or -1. */
    private static int hatTrick(Vector goalLog) {
        for (int i = 0; i < goalLog.size(); i++) {
            int id = ((Integer) goalLog.elementAt(i)).intValue();
            int goals = 0;
            for (int j = 0; j < goalLog.size(); j++) {
                if (((Integer) goalLog.elementAt(j)).intValue() == id) {
                    goals++;
                }
            }
            if (goals >= 3) {
                return id;
            }
        }
        return -1;
    }

    /** The first of the 11 starters whose condition (6), goodMood (7) or badMood (8) reaches value. */
    private static Athlete starterReaching(Vector squad, int type, int value) {
        for (int i = 0; i < 11 && i < squad.size(); i++) {
            Athlete a = (Athlete) squad.elementAt(i);
            int v = type == 6 ? a.condition : type == 7 ? a.goodMood : a.badMood;
            if (v >= value) {
                return a;
            }
        }
        return null;
    }
}
