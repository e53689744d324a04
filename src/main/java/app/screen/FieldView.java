package app.screen;

import match.GameGfx;
import match.PitchLayout;
import ralrarex.android.ui.Graphics;
import soccer.CharTable;
import soccer.HelpTable;

/**
 * The pitch of the match screen: its ground chips (one per cell of the stadium grid, from the
 * match chips of the cell's terrain) and its goals, queued on the field sprite queue of the hub at
 * the place the camera shows them. The match screen draws the ground into its background buffer
 * and the goals with the players.
 */
public final class FieldView {
	/** Depth of the ground chips: under everything on the pitch. */
	private static final int GROUND_DEPTH = -1000000;

	/** Scratch point and screen position. */
	private final HelpTable point = new HelpTable();
	private final int[] screen = new int[2];

	/**
	 * With all, queues the ground chips of every cell in view (the whole background is repainted);
	 * then, and always, the goal parts, which sort with the players.
	 */
	public void invalidate(final boolean all) {
		if (all) {
			for (int row = 0; row < PitchLayout.rows; ++row) {
				for (int column = 0; column < PitchLayout.columns; ++column) {
					this.queueCell(row, column, null);
				}
			}
			return;
		}
		this.queueGoal(-900.0F, PitchLayout.goalPositions, PitchLayout.goalSprites);
		this.queueGoal(900.0F, PitchLayout.goalPositionsAway, PitchLayout.goalSpritesAway);
	}

	/**
	 * The picture has been shifted by the camera move: queues again the cells under the strips it
	 * uncovered, delta {top, right, bottom, left} in pixels of the view.
	 */
	public void scroll(final int[] delta) {
		for (int row = 0; row < PitchLayout.rows; ++row) {
			for (int column = 0; column < PitchLayout.columns; ++column) {
				this.queueCell(row, column, delta);
			}
		}
	}

	/** Outlines the cells of the stadium grid (the debug grid of the settings). */
	public void drawGrid(final Graphics g) {
		g.setColor(Graphics.rgb(255, 255, 255));
		final int[] from = new int[2];
		for (int column = 0; column <= PitchLayout.columns; ++column) {
			final float x = -450.0F + column * GameGfx.cellWidth;
			this.toView(x, -900.0F, from);
			this.toView(x, 900.0F, this.screen);
			g.drawLine(from[0], from[1], this.screen[0], this.screen[1]);
		}
		for (int row = 0; row <= PitchLayout.rows; ++row) {
			final float z = -900.0F + row * GameGfx.cellDepth;
			this.toView(-450.0F, z, from);
			this.toView(450.0F, z, this.screen);
			g.drawLine(from[0], from[1], this.screen[0], this.screen[1]);
		}
	}

	/**
	 * Queues the chip of a cell that lies in the view, or with strips only one that reaches into
	 * one of them.
	 */
	private void queueCell(final int row, final int column, final int[] strips) {
		final int width = (int) (GameGfx.cellDepth / 2.0F) + 1;
		final int height = (int) (GameGfx.cellWidth / 3.0F) + 1;
		this.toView(-450.0F + (column + 0.5F) * GameGfx.cellWidth, -900.0F + (row + 0.5F) * GameGfx.cellDepth, this.screen);
		final int left = this.screen[0] - width / 2;
		final int top = this.screen[1] - height / 2;
		final int viewLeft = SoccerForm.originX;
		final int viewTop = SoccerForm.originY;
		final int viewRight = viewLeft + SoccerForm.viewWidth;
		final int viewBottom = viewTop + SoccerForm.viewHeight;
		if (left + width <= viewLeft || left >= viewRight || top + height <= viewTop || top >= viewBottom) {
			return;
		}
		if (strips != null && top >= viewTop + strips[0] && left + width <= viewRight - strips[1]
				&& top + height <= viewBottom - strips[2] && left >= viewLeft + strips[3]) {
			return;
		}
		final int terrain = PitchLayout.terrain;
		final int[][] chips = GameContext.matchChips[terrain % GameContext.matchChips.length].rows;
		// Neighbouring cells take the chips of the terrain in turn, so the grass shows stripes.
		final int[] chip = chips[(row + column) % chips.length];
		GameContext.addSprite(8, 0, FieldView.GROUND_DEPTH, chip[0], chip[1], 0, this.screen[0], this.screen[1], 0);
	}

	/** Queues the parts of the goal on the goal line z: their offsets, {sheet, frame, depth}. */
	private void queueGoal(final float z, final int[][] positions, final int[][] sprites) {
		this.toView(0.0F, z, this.screen);
		for (int i = 0; i < positions.length; ++i) {
			final int x = this.screen[0] + positions[i][0];
			final int y = this.screen[1] + positions[i][1];
			GameContext.addSprite(8, 0, y * 10 + sprites[i][2], sprites[i][0], sprites[i][1], 0, x, y, 0);
		}
	}

	/** Screen position of the ground point (x, z). */
	private void toView(final float x, final float z, final int[] out) {
		this.point.setAll(x, 0.0F, z);
		CharTable.toView(this.point, out);
	}
}
