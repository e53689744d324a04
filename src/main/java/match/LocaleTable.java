package match;

/**
 * Sound ids of the match (each a sound index, SE ids following the BGM block) and where the ball
 * sits at a player's feet per kit and frame.
 */
public final class LocaleTable {
	/** 1 plays a random shoot sound instead of the kick or head one. */
	public static int randomPowerSe;
	public static int headSe = 12;
	public static int kickShootSe = 15;
	public static int headShootSe = 16;
	/** Pass sounds: dribble past, through pass (two), cross (two), throw-in. */
	public static int[] passSe = {8, 8, 9, 10, 10, 11};
	public static String[] passSeList = {"过人", "通关", "传中", "掷球", "头球", "停球", "长传"};
	public static String[] shootSeList = {"射门", "头球射门"};
	/** [kit][frame] = {dx, dy} from the feet. */
	public static int[][][] ballOffsets = new int[2][16][];

	static {
		for (int kit = 0; kit < ballOffsets.length; ++kit) {
			for (int frame = 0; frame < ballOffsets[kit].length; ++frame) {
				ballOffsets[kit][frame] = new int[]{kit == 0 ? 5 : -5, frame % 2 - 1};
			}
		}
	}

	public LocaleTable() {
	}
}
