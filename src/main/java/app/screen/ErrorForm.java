package app.screen;

import app.effects.GameCanvas;
import ralrarex.android.touch.TouchArea;
import ralrarex.android.ui.Graphics;

/**
 * Crash details: the exception and its stack, one line each. Confirm, the right soft key or a tap
 * closes it.
 */
public final class ErrorForm extends BaseScreen {
	private final String[] lines;

	public ErrorForm(final Exception error) {
		super(6);
		final StackTraceElement[] stack = error == null ? new StackTraceElement[0] : error.getStackTrace();
		this.lines = new String[stack.length + 1];
		this.lines[0] = String.valueOf(error);
		for (int i = 0; i < stack.length; ++i) {
			this.lines[i + 1] = "  " + stack[i];
		}
	}

	@Override
	public final void paint(final Graphics g) {
		g.setColor(Graphics.rgb(0, 0, 0));
		g.fillRect(0.0f, 0.0f, Display.getWidth(), Display.getHeight());
		g.setColor(Graphics.rgb(255, 255, 255));
		// Lines that don't fit below the bottom edge are left out.
		for (int i = 0; i < this.lines.length && 4 + i * 18 < Display.getHeight(); ++i) {
			g.drawString(this.lines[i], 4.0f, 4 + i * 18);
		}
		GameCanvas.addCloseArea(TouchArea.of(2));
	}

	@Override
	public final boolean update() {
		if (InputState.isPressed(0x100000 | 0x400000)) {
			return close();
		}
		return true;
	}

	@Override
	public final String toString() {
		return "ErrorForm:" + this.lines[0];
	}
}
