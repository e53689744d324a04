package app.screen;

import match.PitchLayout;

/**
 * The nets of the two goals of the match screen: count parts each (2 or 3), from the top of the
 * net down to the goal line. The first part stands behind the players, the others in front.
 */
public final class GoalNet {
	/** Height of the net in pixels above the goal line, and the distance of a net behind it. */
	private static final int HEIGHT = 24;
	private static final int DEPTH = 10;

	public int count = 2;

	/** Lays the parts out again in PitchLayout's goal tables, for a changed count or grid. */
	public void rebuild() {
		PitchLayout.goalPositions = new int[this.count][];
		PitchLayout.goalPositionsAway = new int[this.count][];
		PitchLayout.goalSprites = new int[this.count][];
		PitchLayout.goalSpritesAway = new int[this.count][];
		PitchLayout.goalIndexes = new int[this.count];
		for (int i = 0; i < this.count; ++i) {
			final int y = -GoalNet.HEIGHT + i * GoalNet.HEIGHT / (this.count - 1);
			final int depth = i == 0 ? -GoalNet.DEPTH : GoalNet.DEPTH;
			PitchLayout.goalPositions[i] = new int[] { -GoalNet.DEPTH, y };
			PitchLayout.goalPositionsAway[i] = new int[] { GoalNet.DEPTH, y };
			// Frames 5 on are the home parts, the away parts follow them.
			PitchLayout.goalSprites[i] = new int[] { 2, 5 + i, depth };
			PitchLayout.goalSpritesAway[i] = new int[] { 2, 5 + this.count + i, depth };
			PitchLayout.goalIndexes[i] = i == 0 ? 0 : 1;
		}
	}
}
