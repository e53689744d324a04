package stage;

import ralrarex.android.util.TextUtil;

/**
 * Stadium (stadium.txt): a name and the pitch layout PitchLayout.load reads.
 */
public final class Stadium extends ClassPreload {
    public String name;
    public int[][] layout;

    public Stadium() {
    }

    public Stadium(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.name = fields[1];
        this.layout = GameEvent.parseGrid(fields[2]);
    }
}
