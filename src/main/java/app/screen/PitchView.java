package app.screen;

import core.GameState;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;

/**
 * The club's pitches on the main screen, one to two side by side (GameState.pitchCount). It is
 * drawn once into an image and again when the count changes.
 */
public final class PitchView {
	public static final int WIDTH = 240;
	public static final int HEIGHT = 36;

	private Image image;

	/** Draws the pitches again. */
	public void refresh() {
		if (this.image == null) {
			this.image = Image.create(PitchView.WIDTH, PitchView.HEIGHT);
		}
		final Graphics g = this.image.getGraphics();
		g.setColor(Graphics.rgb(120, 190, 90));
		g.fillRect(0.0f, 0.0f, PitchView.WIDTH, PitchView.HEIGHT);
		final int count = GameState.getInstance().pitchCount;
		final int width = PitchView.WIDTH / count;
		for (int i = 0; i < count; ++i) {
			final int x = i * width + 4;
			final int w = width - 8;
			g.setColor(Graphics.rgb(40, 150, 50));
			g.fillRect(x, 4.0f, w, PitchView.HEIGHT - 8);
			g.setColor(Graphics.rgb(255, 255, 255));
			g.drawRect(x + 2, 6.0f, w - 4, PitchView.HEIGHT - 12);
			g.drawLine(x + w / 2, 6.0f, x + w / 2, PitchView.HEIGHT - 6);
		}
	}

	/** Draws the pitches with their top left corner at x, y. */
	public void draw(final Graphics g, final int x, final int y) {
		if (this.image == null) {
			this.refresh();
		}
		g.drawImage(this.image, x, y);
	}
}
