package stage;

import ralrarex.android.util.TextUtil;

/**
 * Town-map tile reference (mapchip_main.txt): the sprite and image index of the tile.
 */
public final class MapChipMain extends ClassPreload {
    public int xIndex;
    public int yIndex;

    public MapChipMain() {
    }

    public MapChipMain(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.xIndex = Integer.parseInt(fields[1]);
        this.yIndex = Integer.parseInt(fields[2]);
    }
}
