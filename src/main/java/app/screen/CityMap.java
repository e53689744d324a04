package app.screen;

import app.effects.GameCanvas;
import c.InputTable;
import core.GameState;
import game.TeamData;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import stage.Facility;
import stage.MapChipMain;

/**
 * The town of the main screen: the plots of the club, four to a row, each a diamond of four map
 * chips (those of the facility on it, or the club's empty-plot chips) with the facility's name
 * and level. It is drawn once into an image and again whenever a facility changes.
 */
public final class CityMap {
	public static final int WIDTH = 240;
	public static final int HEIGHT = 100;
	/** Plots per row, and the distance between plots. */
	private static final int COLUMNS = 4;
	private static final int STEP_X = 60;
	private static final int STEP_Y = 32;

	private Image image;

	/** Draws the plots again: a facility was built, upgraded or pulled down. */
	public void update() {
		if (this.image == null) {
			this.image = Image.create(CityMap.WIDTH, CityMap.HEIGHT);
		}
		final Graphics g = this.image.getGraphics();
		g.setColor(Graphics.rgb(120, 190, 90));
		g.fillRect(0.0f, 0.0f, CityMap.WIDTH, CityMap.HEIGHT);
		final InputTable[] plots = GameState.getInstance().facilities;
		for (int k = 0; k < plots.length; ++k) {
			final int left = CityMap.left(k);
			final int top = CityMap.top(k);
			final Facility facility = plots[k].id == -1 ? null : GameContext.facilities[plots[k].id];
			// The four chips of a plot lie in a diamond, as on the facility pages.
			for (int i = 0; i < 4; ++i) {
				final int x = left + 30 + (i / 2) * 30 - (i % 2) * 30;
				final int y = top + 16 + (i / 2) * 15 + (i % 2) * 15;
				final MapChipMain chip = facility != null ? GameContext.mapChips[facility.staffSlots[i]]
						: GameContext.mapChips[TeamData.playerTeam.firstSlot + i];
				game.GameState.drawSpriteGrid(g, x, y, GameContext.tileSheet.sprites[chip.xIndex],
						GameContext.tileSheet.images[chip.yIndex], 0);
			}
			g.setColor(Graphics.rgb(90, 150, 70));
			CityMap.outline(g, left, top);
			if (facility != null) {
				g.setColor(Graphics.rgb(255, 255, 255));
				g.drawString(facility.name, left + 30, top + 9, 2);
				g.drawString("Lv" + facility.level, left + 30, top + 20, 2);
			}
		}
	}

	/** Left edge of plot k: odd rows are set half a plot to the right, so the diamonds interlock. */
	private static int left(final int k) {
		return (k % CityMap.COLUMNS) * CityMap.STEP_X + (k / CityMap.COLUMNS % 2) * (CityMap.STEP_X / 2);
	}

	private static int top(final int k) {
		return k / CityMap.COLUMNS * CityMap.STEP_Y;
	}

	/** The diamond of the plot whose box has its top left corner at left, top. */
	private static void outline(final Graphics g, final int left, final int top) {
		g.drawLine(left, top + 16, left + 30, top + 1);
		g.drawLine(left + 30, top + 1, left + 60, top + 16);
		g.drawLine(left + 60, top + 16, left + 30, top + 31);
		g.drawLine(left + 30, top + 31, left, top + 16);
	}

	/**
	 * Over the town drawn at x, y: the outline of the picked plot (-1 none), and each plot a touch
	 * area that sets the screen's value 0x20000 to the plot's index.
	 */
	public void drawPlots(final Graphics g, final int x, final int y, final int picked) {
		for (int k = 0; k < GameState.getInstance().facilities.length; ++k) {
			final int left = x + CityMap.left(k);
			final int top = y + CityMap.top(k);
			GameCanvas.drawButton(g, 3, left, top, CityMap.STEP_X, CityMap.STEP_Y, 0x20000 | k);
			if (k == picked) {
				g.setColor(Graphics.rgb(255, 236, 160));
				CityMap.outline(g, left, top);
			}
		}
	}

	/** Draws the town with its top left corner at x, y. */
	public void draw(final Graphics g, final int x, final int y) {
		if (this.image == null) {
			this.update();
		}
		g.drawImage(this.image, x, y);
	}
}
