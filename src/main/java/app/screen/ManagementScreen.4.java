package app.screen;

import app.effects.GameCanvas;
import game.GameState;
import ralrarex.android.ui.Canvas;
import stage.Athlete;
import stage.Formation;
import stage.ItemFlagCheck;
import stage.StageInfo;
import stage.ModeCheckA;
import stage.ModeCheckL;
import stage.Event;
import stage.Facility;
import stage.Sponsor;
import util.ColorTable;
import util.MathUtil;

/**
 * Menu screen showing a pop-up list of selectable rows.
 */
public final class ManagementScreen extends BaseScreen {

	/** Values of {@link #mode2} that change how the rows are drawn. */
	private static final int MODE2_CAMPAIGN    = 3;
	private static final int MODE2_MULTI       = 4;
	private static final int MODE2_BGM_OPTIONS = 5;
	private static final int MODE2_SE_OPTIONS  = 7;

	/** Row labels, indexed by row id. */
	private static final String[]	labels;
	/** Shared output of {@link #setSlotState(int, int)}: animation kind, vertical offset, frame. */
	private static int[]		slotState;

	private int	openStep;

	private int	starFrame;

	/** Row entries; element 0 of each is the row id. */
	private int[][] rows;
	private final int   selectedColor;
	private final int   normalColor;
	public int  mode2;
	/** Index of the highlighted row. */
	private int cursor;

	// --- private methods ---

	private void drawRows(final Canvas g2, final int type) {
		// W is the list height, 29 px per row plus 5. H, chosen by type, is its width.
		final int W = this.rows.length * 29 + 5;
		final int[] widths = { 105, 85, 42 };
		final int H = widths[type];
		final GameCanvas gameCanvas = GameCanvas.getInstance();
		int offsetX = 0;
		int offsetY = 0;
		// keep the list on screen
		if (g2.getTranslateX() + H > gameCanvas.getWidth()) {
			// The shift is negative and pulls the right edge back inside the canvas. For example,
			// translate 250, width 105 and canvas 320 give -35.
			offsetX = gameCanvas.getWidth() - H - g2.getTranslateX();
		}
		if (g2.getTranslateY() + W > gameCanvas.getHeight()) {
			offsetY = gameCanvas.getHeight() - W - g2.getTranslateY();
		}
		for (int i = 0; i < this.rows.length; i++)
		{
		final int[] xx = this.rows[i];
		// The reveal scale is in thousandths: openStep 0, 1, 2 and 3 give 0, 333, 666 and 1000.
		int clip = this.openStep * 1000 / 3;
		// Each type owns two frames, and the cursor row uses the lower one.
		int frame = type * 2 + 1;
		if (i == this.cursor) {
			--frame;
		}
		GameState.drawFrameScaled(g2, 1 + offsetX, 1 + offsetY + i * 29, GameContext.GameAssets.sprites[22], GameContext.GameAssets.images, frame, clip, clip);
		int textX = 10 + offsetX;
		if (type == 0) {
			textX += 10;
		}
		int textY = 7 + offsetY + i * 29;
		int lockX = textX;
		if (this.mode2 == MODE2_CAMPAIGN) {
			int lockIdx = 0;
			if (xx[0] == 0) {
				lockIdx = 0;
			}
			if (xx[0] == 1) {
				lockIdx = 1;
			}
			// Ids 2 and 3 swap icons, and any id not listed keeps icon 0.
			if (xx[0] == 3) {
				lockIdx = 2;
			}
			if (xx[0] == 2) {
				lockIdx = 3;
			}
			if (xx[0] == 4) {
				lockIdx = 4;
			}
			if (xx[0] == 5) {
				lockIdx = 5;
			}
			GameContext.GameAssets.drawIcon(g2, lockX - 17, textY - 2, 93, lockIdx);
			textX += 42;
			// The hit id carries the row index in its low bits, so a tap maps back to rows[i].
			GameCanvas.addHitArea(g2, 8, 0 + offsetX, 0 + offsetY + i * 29, H, 29, 0x20000 | i);
		} else if (this.mode2 == MODE2_MULTI) {
			int lockIdx = 0;
			if (xx[0] == 21) {
				lockIdx = 4;
			}
			if (xx[0] == 22) {
				lockIdx = 5;
			}
			GameContext.GameAssets.drawIcon(g2, lockX - 17, textY - 2, 93, lockIdx);
			textX += 42;
			GameCanvas.addHitArea(g2, 8, 0 + offsetX, 0 + offsetY + i * 29, H, 29, 0x20000 | i);
		} else {
			GameCanvas.addHitArea(g2, 9, 0 + offsetX, 0 + offsetY + i * 29, H, 29, 0x20000 | i);
			textX += 34;
		}
		if (i == this.cursor) {
			g2.setColor(this.selectedColor);
		} else {
			g2.setColor(this.normalColor);
		}
		// Labels, stars and the arrow appear only once the reveal is complete. Until then only the
		// scaled frames are drawn.
		if (this.openStep < 3) {
			continue;
		}
		g2.drawString(labels[xx[0]], textX, textY + 2, 2);
		if (this.openStep >= 3) {
			if (this.mode2 == MODE2_CAMPAIGN) {
				final int rowId = xx[0];
				if (rowId == 0) {
					if (StageInfo.anyUnlocked() || ModeCheckA.hasNotice()) {
						drawStar(g2, lockX - 18, textY - 5, this.starFrame);
					}
				} else if (rowId == 1) {
					if (ItemFlagCheck.hasNotice()) {
						drawStar(g2, lockX - 18, textY - 5, this.starFrame);
					}
				} else if (rowId == 2) {
					if (ModeCheckL.hasNotice() || Event.hasNotice() || Facility.hasNotice() || Sponsor.hasNotice()) {
						drawStar(g2, lockX - 18, textY - 5, this.starFrame);
					}
				} else if (rowId == 3 && (Formation.hasNotice() || Athlete.hasNotice())) {
					drawStar(g2, lockX - 18, textY - 5, this.starFrame);
				}
			} else if (this.mode2 == MODE2_BGM_OPTIONS) {
				final int rowId = xx[0];
				if (rowId == 6) {
					if (StageInfo.anyUnlocked()) {
						drawStar(g2, lockX - 7 - 12, textY - 5, this.starFrame);
					}
				} else if (rowId == 8 && ModeCheckA.hasNotice()) {
					drawStar(g2, lockX - 7 - 12, textY - 5, this.starFrame);
				}
			} else if (this.mode2 == MODE2_SE_OPTIONS) {
				final int rowId = xx[0];
				if (rowId == 12) {
					if (ModeCheckL.hasNotice()) {
						drawStar(g2, lockX - 7 - 12, textY - 5, this.starFrame);
					}
				} else if (rowId == 14) {
					if (Event.hasNotice()) {
						drawStar(g2, lockX - 7 - 12, textY - 5, this.starFrame);
					}
				} else if (rowId == 15) {
					if (Facility.hasNotice()) {
						drawStar(g2, lockX - 7 - 12, textY - 5, this.starFrame);
					}
				} else if (rowId == 16 && Sponsor.hasNotice()) {
					drawStar(g2, lockX - 7 - 12, textY - 5, this.starFrame);
				}
			}
			// The arrow is drawn only while this screen is the current one.
			if (i == this.cursor && GameState.isCurrent(this)) {
				int arrowOffset = 0;
				if (type == 2) {
					arrowOffset = 3;
				}
				// Lists left of x 120 get the arrow past their right edge, and lists further right
				// get it on their left.
				if (offsetX < 120) {
					GameContext.GameAssets.sprites[61].draw(g2,
							arrowOffset + (offsetX + H) + 2,
							offsetY + 5 + i * 29 + 8,
							GameContext.GameAssets.images);
				} else {
					GameContext.GameAssets.sprites[60].draw(g2, offsetX - 2,
							offsetY + 5 + i * 29 + 8, GameContext.GameAssets.images);
				}
			}
		}
	}
	}

	/**
	 * Draws a row of {@code |n|} pips starting at {@code (x, y)} with a
	 * 9 px stride. Positive counts use frame 14, negative counts frame 15;
	 * nothing is drawn for 0.
	 *
	 * @param g2 target canvas.
	 * @param x  left edge of the first pip.
	 * @param y  top edge of the pips.
	 * @param n  signed pip count.
	 */
	private static void drawPips(final Canvas g2, final int x, final int y, final int n) {
		if (n == 0) {
			return;
		}
		final GameState gameCanvas = GameState.getInstance();
		if (n >= 0) {
			for (int i = 0; i < n; ++i) {
				GameState.drawFrame(
					g2, x + i * 9, y,
					gameCanvas.imageBank.sprites[35],
					gameCanvas.imageBank.images[103],
					14
				);
			}
		} else {
			// For Integer.MIN_VALUE the negation stays negative, so nothing is drawn.
			final int limit = -n;
			for (int j = 0; j < limit; ++j) {
				GameState.drawFrame(
					g2, x + j * 9, y,
					gameCanvas.imageBank.sprites[35],
					gameCanvas.imageBank.images[103],
					15
				);
			}
		}
	}

	/** Same as {@code fromPair}, with the cursor on the second row. */
	public static ManagementScreen createSelected(final String s, final String s2) {
		final ManagementScreen mainMenuCanvas = fromPair(s, s2);
		mainMenuCanvas.cursor = 1;
		return mainMenuCanvas;
	}

	/**
	 * Fills {@link #slotState} for the given tick and animation type:
	 * <code>[0]</code> = animation kind, <code>[1]</code> = vertical offset,
	 * <code>[2]</code> = frame index.
	 */
	private static void setSlotState(int arg1, int type) {
		// slotState is shared and overwritten on every call, so callers must read it before the
		// next call. A type outside 0..3 only resets the offset.
		int speedMode;
		int colorIdx;
		if (type == 2) {
			// jump: offset follows a*t + b*t*(t+1)/2, never below the ground line
			speedMode = (arg1 % 20) - 3;
			float mult = -10.0f;
			float a = MathUtil.velocity(mult, 7);
			float b = MathUtil.gravity(mult, 7);
			slotState[1] = (int)(a * speedMode + b * speedMode * (speedMode + 1) / 2.0f);
			if (slotState[1] > 0) {
				slotState[1] = 0;
			}
			if (slotState[1] < 0) {
				slotState[0] = 2;
			} else {
				slotState[0] = 0;
			}
			slotState[2] = 0;
			// Frame 1 is used only in the air, from t = 7 on.
			if (slotState[0] == 2 && speedMode >= 7) {
				slotState[2] = 1;
			}
			return;
		}
		slotState[1] = 0;
		if (type == 0) {
			slotState[0] = 1;
			// The last threshold is the cycle length, and the frame is the first threshold the
			// position falls below.
			int total = ColorTable.frameThresholds[ColorTable.frameThresholds.length - 1];
			colorIdx = arg1 % total;
			if (colorIdx < ColorTable.frameThresholds[0]) {
				slotState[2] = 0;
				return;
			}
			if (colorIdx < ColorTable.frameThresholds[1]) {
				slotState[2] = 1;
				return;
			}
			if (colorIdx < ColorTable.frameThresholds[2]) {
				slotState[2] = 2;
			}
			return;
		}
		if (type == 1) {
			slotState[0] = 10;
			int total = ColorTable.frameDuration * 4;
			// There are four frames of frameDuration ticks each. For example, duration 5 and tick
			// 12 give position 12 and frame 2.
			speedMode = arg1 % total;
			colorIdx = speedMode / ColorTable.frameDuration;
			slotState[2] = colorIdx;
			return;
		}
		if (type == 3) {
			slotState[0] = 4;
			int total = 12;
			colorIdx = arg1 % total;
			// This is a 12-tick cycle: ticks 0 to 5 give frame 0 and ticks 6 to 11 give frame 1.
			int speed = colorIdx / 6;
			slotState[2] = speed;
		}
	}

}
