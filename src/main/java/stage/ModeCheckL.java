package stage;

import app.screen.GameContext;
import ralrarex.android.util.TextUtil;

/**
 * Transfer negotiation for an athlete (tradePlayer.txt).
 */
public final class ModeCheckL extends ClassPreload {
    public int athleteId;
    public int cost;
    public int kind;
    public int value;
    public int fame;
    /** 0..100. */
    public int affinity;
    public int messageId;
    /** Titles (leagues and cups) the career has won when the row opens; 0 = a new career. */
    public int opensAt;

    /** 1 = open, 2 = done. */
    public int status;
    /** Mini-game score; 100 or more is a success. */
    public int result;
    private boolean fresh;

    public ModeCheckL() {
    }

    public ModeCheckL(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.athleteId = Integer.parseInt(fields[1]);
        this.cost = Integer.parseInt(fields[2]);
        this.kind = Integer.parseInt(fields[3]);
        this.value = Integer.parseInt(fields[4]);
        this.fame = Integer.parseInt(fields[5]);
        this.affinity = Integer.parseInt(fields[6]);
        this.messageId = Integer.parseInt(fields[7]);
        this.opensAt = Integer.parseInt(fields[8]);
    }

    /** The new mark, raised by unlock. */
    public boolean isPending() {
        return this.fresh;
    }

    public void setStatus(int s) {
        this.status = s;
    }

    /** Opens the negotiation with status s; the first time also raises the new mark. */
    public void unlock(int s) {
        if (this.status == 0) {
            this.fresh = true;
        }
        this.status = s;
    }

    public static boolean hasNotice() {
        ModeCheckL[] candidates = GameContext.candidates;
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].fresh) {
                return true;
            }
        }
        return false;
    }

    public static void clearMarks() {
        ModeCheckL[] candidates = GameContext.candidates;
        for (int i = 0; i < candidates.length; i++) {
            candidates[i].fresh = false;
        }
    }
}
