package app.screen;

import app.effects.SurfaceLayout;

/** The application around the game. */
public final class AppShell {
	private AppShell() {
	}

	/** Opens the window with its panels, puts the boot screen on the form stack and starts the frame loop. */
	public static void main(final String[] args) {
		SurfaceLayout.setup();
		final FrameLoop loop = FrameLoop.getInstance();
		loop.push(new BootForm());
		loop.start();
	}

	/**
	 * Boot has shown its first screen. The desktop shell has no launch screen of its own to take
	 * down, so nothing else has to happen.
	 */
	public static void ready() {
	}
}
