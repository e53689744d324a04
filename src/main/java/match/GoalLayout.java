package match;

import soccer.HelpTable;

/**
 * The goal-mouth set drawn in front of the ball (the net seen from the pitch), same shape as the
 * stadium tables of PitchLayout, and the two camera points of the intro pan.
 */
public final class GoalLayout {
	public static int[][] goalPositions = {{-10, -24}, {-10, 0}};
	public static int[][] goalPositionsAway = {{10, -24}, {10, 0}};
	public static int[][] goalSprites = {{2, 9, 20}, {2, 10, 20}};
	public static int[][] goalSpritesAway = {{2, 11, 20}, {2, 12, 20}};
	public static int[] goalIndexes = {0, 1};
	public static HelpTable[] startPoints = {new HelpTable(-480.0F, -171.0F, 0.0F), new HelpTable(0.0F, 69.0F, 0.0F)};

	private GoalLayout() {
	}
}
