package match;

/**
 * The pitch grid and the goal sprites. Stadium.layout is the stadium's grid, one terrain kind per
 * cell (rows along the pitch, columns across); the terrain of the pitch is that of its first cell.
 * goalIndexes[i] is 0 for a goal part drawn behind the players and 1 for one drawn in front.
 */
public final class PitchLayout {
	public static int columns;
	public static int rows;
	public static int terrain;
	public static String[] terrainNames = {"草地", "土", "人工草"};
	public static int[][] goalPositions;
	public static int[][] goalPositionsAway;
	public static int[][] goalSprites;
	public static int[][] goalSpritesAway;
	public static int[] goalIndexes;

	public PitchLayout() {
	}

	/**
	 * A 9 x 18 grass grid with a two-part goal at each end.
	 */
	public static void init() {
		columns = 9;
		rows = 18;
		terrain = 0;
		goalPositions = new int[][]{{-10, -24}, {-10, 0}};
		goalPositionsAway = new int[][]{{10, -24}, {10, 0}};
		goalSprites = new int[][]{{2, 5, -10}, {2, 6, 10}};
		goalSpritesAway = new int[][]{{2, 7, -10}, {2, 8, 10}};
		goalIndexes = new int[]{0, 1};
		GameGfx.refresh();
	}

	public static void load(int stadium, int[][] layout) {
		rows = layout.length;
		columns = layout[0].length;
		terrain = layout[0][0];
		GameGfx.refresh();
	}
}
