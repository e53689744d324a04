package soccer;

import ralrarex.android.ui.Graphics;

/**
 * Cheer flags of the fan scenes, and the timeline of the special-move cut-in.
 */
public final class ScoreTable {
	/** Default value of the session option that ManagementScreen resets. */
	public static final int DEFAULT = 0;
	/** Cut-in ticks: slide in until [0], hold until [1], slide out until [2], the full length. */
	public static int[] timeline = {8, 40, 48};
	private static final int[][] flagColors = {{255, 48, 48}, {48, 96, 255}};

	public ScoreTable() {
	}

	/**
	 * A 14x10 flag on a pole whose foot is at (x, y); variant 0 and 1 are the two colours.
	 */
	public static void drawFlag(Graphics g, int x, int variant, int y) {
		int[] color = flagColors[variant & 1];
		g.setColor(Graphics.rgb(230, 230, 230));
		g.drawLine(x, y, x, y - 24);
		g.setColor(Graphics.rgb(color[0], color[1], color[2]));
		g.fillRect(x + 1, y - 24, 14.0F, 10.0F);
	}
}
