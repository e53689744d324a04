package app.screen;

import core.GameState;
import soccer.CharTable;

/**
 * The camera of the match screen: 0 moved by hand with the arrow keys, 1 kept on the ball, 2
 * following the ball by itself (the ball eases it along as it moves).
 */
public final class MatchCamera {
	/** Pixels the camera moves per frame under a held arrow key. */
	private static final int STEP = 8;

	private int mode;

	public void setMode(final int mode) {
		this.mode = mode;
	}

	/** Once per frame of play: moves the camera as its mode wants. */
	public void poll() {
		if (this.mode == 0) {
			if (InputState.isHeld(0x10000)) {
				CharTable.position.x -= MatchCamera.STEP;
			}
			if (InputState.isHeld(0x40000)) {
				CharTable.position.x += MatchCamera.STEP;
			}
			if (InputState.isHeld(0x20000)) {
				CharTable.position.y -= MatchCamera.STEP;
			}
			if (InputState.isHeld(0x80000)) {
				CharTable.position.y += MatchCamera.STEP;
			}
		} else if (this.mode == 1) {
			final int[] point = new int[2];
			CharTable.toScreen(GameState.getInstance().ball.pos, point);
			CharTable.position.x = point[0];
			CharTable.position.y = point[1];
		}
	}
}
