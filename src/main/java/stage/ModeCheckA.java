package stage;

import app.screen.GameContext;
import core.GameState;
import ralrarex.android.util.TextUtil;

/**
 * Cup / trophy tournament (questMatch.txt) and its progress.
 */
public final class ModeCheckA extends ClassPreload {
    public String name;
    public String title;
    public String label;
    /** 0..2, the rating band opponents are drawn from. */
    public int kind;
    public int locked;
    public int iconId;
    public int fee;
    public int reward;
    public int winBonus;
    public int week;
    /** Mask 2 (bit 1) = the deciding match gets the final music and ceremony. */
    public int flags;

    /** Opponent club ids, one per match. */
    public int[] opponents;
    /** Best result 0..4, 4 = conquered. */
    public int tier;
    /** Non-zero = listed. */
    public int medals;
    private boolean fresh;

    public ModeCheckA() {
    }

    public ModeCheckA(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.name = fields[1];
        this.title = fields[2];
        this.label = fields[3];
        this.kind = Integer.parseInt(fields[4]);
        this.locked = Integer.parseInt(fields[5]);
        this.iconId = Integer.parseInt(fields[6]);
        this.fee = Integer.parseInt(fields[7]);
        this.reward = Integer.parseInt(fields[8]);
        this.winBonus = Integer.parseInt(fields[9]);
        this.week = Integer.parseInt(fields[10]);
        this.flags = Integer.parseInt(fields[11]);
        this.opponents = new int[0];
    }

    /** Lists the cup with availability m; the first time also raises the new mark. */
    public void unlock(int m) {
        if (this.medals == 0) {
            this.fresh = true;
        }
        this.medals = m;
    }

    /**
     * True in cup play on the cup's last match while the player's side is not behind: before
     * kickoff that means the deciding match; after it, that the cup is won.
     */
    public static boolean isChampion() {
        GameState session = GameState.getInstance();
        if (session.getKind() != 1) {
            return false;
        }
        ModeCheckA cup = GameContext.cups[session.cupId];
        int[] scores = session.match.scores;
        return session.roundIndex == cup.opponents.length - 1 && scores[0] >= scores[1];
    }

    public static boolean hasNotice() {
        ModeCheckA[] cups = GameContext.cups;
        for (int i = 0; i < cups.length; i++) {
            if (cups[i].fresh) {
                return true;
            }
        }
        return false;
    }

    public static void clearMarks() {
        ModeCheckA[] cups = GameContext.cups;
        for (int i = 0; i < cups.length; i++) {
            cups[i].fresh = false;
        }
    }
}
