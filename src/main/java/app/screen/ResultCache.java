package app.screen;

import app.effects.GameCanvas;
import ralrarex.android.touch.TouchArea;
import ralrarex.android.ui.Graphics;

/**
 * The high score: the best score and the name it was made with, from the save record. Confirm,
 * the right soft key or a tap closes it.
 */
public final class ResultCache extends BaseScreen {
	public ResultCache() {
		super(7);
	}

	@Override
	public final void paint(final Graphics g) {
		final int x = (Display.getWidth() - 240) / 2;
		final int y = (Display.getHeight() - 240) / 2;
		g.setColor(Graphics.rgb(0, 0, 0));
		g.fillRect(0.0f, 0.0f, Display.getWidth(), Display.getHeight());
		g.setColor(Graphics.rgb(255, 255, 255));
		g.drawString("最高记录", x + 120, y + 70, 2);
		final String name = GameContext.saveData.texts[0];
		g.drawString(name == null ? "---" : name, x + 120, y + 110, 2);
		g.drawString(String.valueOf(GameContext.saveData.scores[0]), x + 120, y + 140, 2);
		GameCanvas.addCloseArea(TouchArea.of(2));
	}

	@Override
	public final boolean update() {
		if (InputState.isPressed(0x100000 | 0x400000)) {
			return close();
		}
		return true;
	}
}
