package stage;

import ralrarex.android.util.TextUtil;

/**
 * Story event (events.txt): an id and the order it is sorted by. Also holds the grid parser the
 * other tables use.
 */
public final class GameEvent extends ClassPreload {
    public GameEvent() {
    }

    public GameEvent(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.order = Integer.parseInt(fields[1]);
    }

    /**
     * Rows are separated by '/', cells by ','. "-" or an empty field gives no rows. For example,
     * "1,2/3" gives {{1, 2}, {3}}.
     */
    public static int[][] parseGrid(String str) {
        if (str.length() == 0 || str.equals("-")) {
            return new int[0][];
        }
        String[] rows = TextUtil.split(str, "/");
        int[][] grid = new int[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            grid[i] = TextUtil.parseInts(rows[i], ",");
        }
        return grid;
    }
}
