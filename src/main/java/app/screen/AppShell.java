package app.screen;

/** The application around the game. */
public final class AppShell {
	private AppShell() {
	}

	/**
	 * Boot has shown its first screen. The desktop shell has no launch screen of its own to take
	 * down, so nothing else has to happen.
	 */
	public static void ready() {
	}
}
