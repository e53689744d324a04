/*
 * Turns one tab-separated table row into an id and a grid of numbers, split into rows by '/' and
 * into cells by ','.
 */
package stage;

import ralrarex.android.util.TextUtil;

/**
 * Match-map chip (mapchip_match.txt): a grid of number pairs.
 */
public final class MapChipMatch extends ClassPreload {
    /**
     * Has zero rows when the grid field is "-" or empty, so callers must handle an empty array.
     */
    public int[][] rows;

    public MapChipMatch() {
    }

    public MapChipMatch(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.rows = GameEvent.parseGrid(fields[1]);
    }
}
