package app.screen;

import app.effects.GameCanvas;

/**
 * Size of the screen the forms draw on, in layout units (the main canvas, 240 and more), and how
 * capable the device is.
 */
public final class Display {
	/** Heap below which the device counts as low-end and skips costly effects. */
	private static final long lowEndMemory = 64L * 1024 * 1024;

	private Display() {
	}

	public static int getWidth() {
		final GameCanvas canvas = GameCanvas.getInstance();
		return canvas == null ? 240 : canvas.width();
	}

	public static int getHeight() {
		final GameCanvas canvas = GameCanvas.getInstance();
		return canvas == null ? 240 : canvas.height();
	}

	public static boolean isLowEnd() {
		return Runtime.getRuntime().maxMemory() < Display.lowEndMemory;
	}
}
