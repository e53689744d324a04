package match;

import soccer.HelpTable;

/**
 * Match graphics state that follows the pitch grid: the size of a grid cell in match units, and
 * the camera pan of the match intro.
 */
public final class GameGfx {
	public static final Camera camera = new Camera();
	public static float cellWidth;
	public static float cellDepth;

	private GameGfx() {
	}

	/**
	 * Recomputes the cell size after PitchLayout.columns or rows changed.
	 */
	public static void refresh() {
		cellWidth = 900.0F / PitchLayout.columns;
		cellDepth = 1800.0F / PitchLayout.rows;
	}

	public static final class Camera {
		public HelpTable from = GoalLayout.startPoints[0];
		public HelpTable to = GoalLayout.startPoints[1];
	}
}
