package stage;

import app.screen.GameContext;
import ralrarex.android.util.TextUtil;

/**
 * Formation (formation.txt): eleven (row, column) places on a 9 x 9 grid.
 */
public final class Formation extends ClassPreload {
    public String name;
    public int[][] positions;
    /** 1 draws the badge image. */
    public int badge;

    /** 1 = owned. */
    public int enabled;
    /** Raised when a coach's hire first enables the formation (Coach.assign). */
    boolean isNew;

    public Formation() {
    }

    public Formation(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.name = fields[1];
        this.positions = GameEvent.parseGrid(fields[2]);
        this.badge = Integer.parseInt(fields[3]);
    }

    public static boolean hasNotice() {
        Formation[] formations = GameContext.formations;
        for (int i = 0; i < formations.length; i++) {
            if (formations[i].isNew) {
                return true;
            }
        }
        return false;
    }
}
