package app.screen;

import stage.Athlete;
import stage.Coach;
import data.Entry;
import stage.Formation;
import stage.ItemFlagCheck;
import stage.ModeCheckL;
import stage.Sponsor;

import java.util.Vector;

import ralrarex.android.effect.Tween;
import ralrarex.android.text.TextUtil;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Sprite;
import logic.MathUtil;
import app.effects.GameCanvas;

public final class ManagementScreen extends BaseScreen {
	public static final int PAINT_DIM;
	public static final int ICON_COLOR;
	public static final int PAINT_NEGATIVE;
	public static final int PAINT_TITLE;
	public static final int colorHighlight;

	/**
	 * The step window within each 25-frame column over which the gained digits slide in.
	 */
	private static final int[] barBounds;
	/**
	 * The step within each 25-frame column from which the stat label box appears.
	 */
	private static final int[] barThresholds;
	// frame marks of the training animation
	private static int[] BUTTON_X;
	// frame marks of the sponsor negotiation animation
	private static int[] BUTTON_Y;
	private static int[] offsets;

	private logic.GameState state;
	private int scrollOffset;
	private int progress;
	private String[] choices;
	private int trainFrame;
	private String detailText;
	private Vector items;
	private Sponsor sponsor;
	private int pageIndex;
	public Entry primary;
	private int animFrames;
	/**
	 * Selects which panel drawManagementPanel draws.
	 */
	public int mode2;
	/**
	 * The meaning depends on mode2: a slot or row in modes 45 and 52, a page-relative row in mode
	 * 46, and an absolute list index in modes 51 and 53.
	 */
	private int selectedIndex;
	private int dialogCursor;
	private int dialogScroll;

	/**
	 * Draws the panel selected by mode2. Mode 48 draws nothing, and any mode not listed is passed
	 * to drawOtherPanel.
	 */
	private void drawManagementPanel(Graphics g) {
		switch (this.mode2) {
			case 44: {
				GameData.drawHeader(g, 228, 176, "赞助商交渉");
				GameData.drawPanel(g, 12, 136, 227, 205);
				Sponsor sponsor = this.sponsor;

				g.drawImage(GameData.bitmaps.images[7], 30.0F, 64.0F);
				g.drawImage(GameData.bitmaps.images[8], 16.0F, 70.0F);

				drawAnimation(g, 172, 0, 0, progress, 42, 133);
				drawAnimation(g, 171, 0, 0, progress, 60, 133);

				// Negotiation timing is measured from BUTTON_Y[0] over the span BUTTON_Y[1] -
				// BUTTON_Y[0]. split[0] == 1 means a line is shown, indexed by split[1] and
				// split[2].
				int[] split = logic.GameState.negotiationLine(progress - BUTTON_Y[0], BUTTON_Y[1] - BUTTON_Y[0]);
				if (split[0] == 1) {
					String text = logic.GameState.negotiationLines[split[1]][split[2]];
					drawTag(g, text, 49, 94, g.getFont().stringWidth(text), PAINT_TITLE);
				}

				g.drawImage(GameData.bitmaps.images[8], 155.0F, 70.0F);
				Sponsor.drawLogo(g, sponsor.logoId, 190, 133);

				int amount = logic.GameState.negotiationAmount(progress - BUTTON_Y[0], BUTTON_Y[1] - BUTTON_Y[0]);

				drawLabel(g, "", 189, 94);
				game.GameState.drawSpriteGrid(g, 159, 89, GameData.assets.sprites[90], GameData.assets.images[131], 0);
				game.GameState.drawSpriteGrid(g, 210, 89, GameData.assets.sprites[90], GameData.assets.images[131], 1);
				GameData.drawNumber(g, 78, amount, 208, 89, 4);

				int[] bonus = logic.GameState.negotiationBonus(progress - BUTTON_Y[0], BUTTON_Y[1] - BUTTON_Y[0]);
				if (bonus[0] > 0) {
					int style = 78;
					int imageIndex;
					int shake;
					if (bonus[0] == 2) {
						// progress % 8 / 4 alternates between 0 and 1, so the bonus bounces
						// between 0 and -2 pixels every 4 frames.
						shake = progress % 8 / 4 * -2;
						style = 35;
						imageIndex = 103;
					} else {
						imageIndex = 105;
						shake = 0;
					}

					// This places the icon left of the number from the digit width scaled by 8/6
					// plus 10. For example, a 12-pixel-wide number gives 16 + 10 = 26.
					int iconOffset = g.getFont().stringWidth("" + bonus[1]) * 8 / 6 + 8 + 2;
					GameData.drawNumber(g, style, bonus[1], 208, shake + 70, 4);
					game.GameState.drawSpriteGrid(g, 208 - iconOffset, shake + 70, GameData.assets.sprites[style], GameData.assets.images[imageIndex], 14);
				}

				if (progress < BUTTON_Y[1]) {
					g.setColor(ICON_COLOR);
					g.drawString(sponsor.name + "交涉中", 120.0F, 153.0F, 2);
				} else {
					// After BUTTON_Y[1] the result text is revealed by a clip whose height grows
					// from 0 to 12 between BUTTON_Y[2] and BUTTON_Y[3].
					g.setClip(0.0F, 153.0F, 240.0F, MathUtil.interpolate(progress, BUTTON_Y[2], BUTTON_Y[3], 0, 12, true));
					String rate = logic.GameState.describeRate(logic.GameState.levels[3]);
					if (logic.GameState.levels[3] < 100) {
						g.setColor(ICON_COLOR);
					} else {
						g.setColor(PAINT_TITLE);
					}
					g.drawString(rate, 120.0F, 153.0F, 2);
					g.resetClip();
				}

				// negotiation progress bar
				int fill = MathUtil.interpolate(progress, BUTTON_Y[0], BUTTON_Y[1], 0, 156, true);
				g.setColor(Graphics.rgb(0, 0, 0));
				g.fillRect(41.0F, 170.0F, 158.0F, 10.0F);
				g.setColor(Graphics.rgb(115, 175, 188));
				g.drawRect(41.0F, 170.0F, 157.0F, 9.0F);
				g.setColor(Graphics.rgb(0, 254, 0));
				g.fillRect(42.0F, 171.0F, fill, 8.0F);

				// The clip confines the sliding cost markers to the 20-pixel band starting at y
				// 186.
				g.setClip(0.0F, 186.0F, 240.0F, 20.0F);
				for (int i = 0; i < logic.GameState.costs.length; i++) {
					int cost = logic.GameState.costs[i];
					// This is the frame at which cost marker i slides in: pct[i] percent of the
					// way through the negotiation, minus 5. For example, BUTTON_Y = {20, 120}, pct
					// 50 gives 100 * 50 / 100 + 20 - 5 = 65. The marker then moves from y 186 to
					// 206 over frames 65 to 75.
					int base = (BUTTON_Y[1] - BUTTON_Y[0]) * logic.GameState.pct[i] / 100 + BUTTON_Y[0] - 5;
					game.GameState.drawSpriteGrid(g, i * 50 + 70, MathUtil.interpolate(progress - base, 0, 10, -20, 0, true) + 206, GameData.assets.sprites[97], GameData.assets.images[175], cost);
				}
				g.resetClip();

				GameCanvas.flush();
				break;
			}
			case 45: {
				GameData.drawHeader(g, 228, 191, "特别练习");
				GameData.drawPanel(g, 12, 129, 227, 213);
				g.drawImage(GameData.bitmaps.images[11], 30.0F, 57.0F);

				for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
					int x = i * 54 + 66;
					// -1 marks an empty slot, which shows the empty frame and "---".
					if (ItemFlagCheck.slotIds[i] == -1) {
						game.GameState.drawSpriteGrid(g, x, 126, GameData.assets.sprites[92], GameData.assets.images[167], 1);
					} else {
						Athlete athlete = GameData.athletes[ItemFlagCheck.slotIds[i]];
						game.GameState.drawSpriteGrid(g, x, 126, GameData.assets.sprites[92], GameData.assets.images[167], 0);

						// The pose cycles 0 to 3, changing every 5 frames in a 20-frame loop.
						int pose = progress % 20 / 5;
						state.setStat(0, state.startIndex, athlete.faceId, pose, 1);
						state.drawPortrait(g, x, 122);

						boolean isStarting = false;
						// A roster position below 11 counts as starting. Vector.indexOf returns -1
						// for an athlete not in the roster, which also lands in this branch.
						if (state.roster.indexOf(athlete) < 11) {
							isStarting = true;
						}

						if (isStarting) {
							game.GameState.drawSpriteGrid(g, x - 10, 125, GameData.assets.sprites[47], GameData.assets.images[51], athlete.rank);
						} else {
							game.GameState.drawSpriteGrid(g, x - 10, 125, GameData.assets.sprites[47], GameData.assets.images[51], 4);
						}
					}

					if (selectedIndex == i) {
						state.drawAvatar(g, x - 16, 94, progress, 31, 31);
					}

					// The hit area is tagged 0x20000 | i so the touched slot maps to selectedIndex
					// i.
					GameCanvas.drawSlot(g, 3, x - 16 - 30, 79, 92, 62, 0x20000 | i);
				}

				g.setColor(Graphics.rgb(222, 234, 225));
				g.drawLine(14.0F, 170.0F, 224.0F, 170.0F);
				g.drawLine(14.0F, 195.0F, 224.0F, 195.0F);

				for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
					int x = i * 54 + 66;
					if (selectedIndex == i) {
						g.setColor(colorHighlight);
						g.fillRect(x - 20, 148.0F, 40.0F, 17.0F);
						game.GameState.drawSpriteGrid(g, x - 20 - 5, 156, GameData.assets.sprites[24], GameData.assets.images[27], 0);
						game.GameState.drawSpriteGrid(g, x + 20 + 5, 156, GameData.assets.sprites[24], GameData.assets.images[27], 1);
					}

					GameCanvas.drawSlot(g, 3, x - 20 - 25, 145, 90, 23, 0x20000 | i);

					g.setColor(ICON_COLOR);
					if (ItemFlagCheck.slotIds[i] == -1) {
						g.drawString("---", x, 150.0F, 2);
					} else {
						g.drawString(GameData.athletes[ItemFlagCheck.slotIds[i]].name, x, 150.0F, 2);
					}
				}

				// Indices 3 and 4 are the training row and the execute row, with hit tags 131075 =
				// 0x20003 and 131076 = 0x20004. Slot indices must stay below 3 so the tags of
				// slots and rows stay distinct.
				if (selectedIndex == 3) {
					g.setColor(colorHighlight);
					g.fillRect(63.0F, 175.0F, 85.0F, 16.0F);
				}
				GameCanvas.drawSlot(g, 2, 40, 175, 160, 16, 131075);
				ItemFlagCheck flag = GameData.flags[ItemFlagCheck.selected];
				g.setColor(PAINT_TITLE);
				g.drawString("训练", 20.0F, 177.0F);
				g.setColor(ICON_COLOR);
				g.drawString(flag.name, 106.0F, 177.0F, 2);

				game.GameState.drawSpriteGrid(g, 152, 175, GameData.assets.sprites[83], GameData.assets.images[94], flag.iconIndex);
				if (state.canAfford(flag.iconIndex, flag.cost)) {
					GameData.drawNumber(g, 35, flag.cost, 193, 178, 4);
				} else {
					GameData.drawNumber(g, 91, flag.cost, 193, 178, 4);
				}
				g.setColor(Graphics.rgb(151, 151, 152));
				g.drawString("消费", 195.0F, 177.0F);

				if (selectedIndex == 4) {
					g.setColor(colorHighlight);
					g.fillRect(90.0F, 200.0F, 60.0F, 16.0F);
				}
				GameCanvas.drawSlot(g, 2, 40, 200, 160, 16, 131076);
				g.setColor(ICON_COLOR);
				g.drawString("实行", 120.0F, 202.0F, 2);

				if (selectedIndex == 4) {
					GameData.assets.sprites[60].draw(g, 86.0F, 209.0F, GameData.assets.images);
				}
				break;
			}
			case 46: {
				// Pages hold five rows. The page count is (size - 1) / 5 + 1, for example 11 items
				// give 3 pages.
				GameData.drawHeader(g, 223, 182, "训练表" + (pageIndex + 1) + "/" + ((items.size() - 1) / 5 + 1));

				int arrowPulse = progress % 20 / 5;
				if (pageIndex > 0) {
					GameCanvas.drawSlot(g, 44 - arrowPulse, 47, GameData.assets.sprites[24], 0, 16);
				}
				if (pageIndex < (items.size() - 1) / 5) {
					GameCanvas.drawSlot(g, arrowPulse + 193, 47, GameData.assets.sprites[24], 1, 18);
				}

				g.setColor(PAINT_TITLE);
				g.drawString("名称", 52.0F, 60.0F);
				g.drawString("消费点数", 208.0F, 60.0F, 4);

				GameData.drawPanel(g, 14, 63, 222, 155);

				g.setColor(ICON_COLOR);
				for (int i = pageIndex * 5; i < items.size(); i++) {
					int row = i - pageIndex * 5;
					if (row >= 5) {
						break;
					}
					ItemFlagCheck menu = (ItemFlagCheck) items.elementAt(i);
					int y = row * 17 + 78;

					drawName(g, menu.label, y);
					// In this mode selectedIndex is relative to the page (0 to 4), so the absolute
					// item index is selectedIndex + pageIndex * 5. Mode 53 instead keeps
					// selectedIndex absolute.
					if (i == selectedIndex + pageIndex * 5) {
						g.setColor(Graphics.rgb(247, 203, 125));
						g.fillRect(41.0F, y, 176.0F, 16.0F);
					}

					GameCanvas.drawSlot(g, 11, 23, y, 192, 16, row | 0x20000, Tween.create(16).set(30, 0, 0, 0));

					g.setColor(ICON_COLOR);
					g.drawString(menu.name, 41.0F, y + 2);

					game.GameState.drawSpriteGrid(g, 161, y + 1, GameData.assets.sprites[83], GameData.assets.images[94], menu.iconIndex);

					if (state.canAfford(menu.iconIndex, menu.cost)) {
						GameData.drawNumber(g, 35, menu.cost, 207, y + 4, 4);
					} else {
						GameData.drawNumber(g, 91, menu.cost, 207, y + 4, 4);
					}

					if (menu.isReady()) {
						drawStar(g, 18, y + 2, progress);
					}

					if (i == selectedIndex + pageIndex * 5) {
						GameData.assets.sprites[60].draw(g, 17.0F, y + 9, GameData.assets.images);
					}
				}

				GameData.drawPanel(g, 14, 159, 222, 204);

				// This reads the selected item unconditionally, so mode 46 needs at least one item
				// and a selectedIndex that points at a row on the current page.
				ItemFlagCheck menu = (ItemFlagCheck) items.elementAt(selectedIndex + pageIndex * 5);
				for (int i = 0; i < 5; i++) {
					// Five stat cells in two rows: i = 0 sits at (49, 173), i = 1 at (49, 194), i
					// = 2 at (116, 173) and i = 4 at (183, 173).
					int x = i / 2 * 67 + 49;
					int y = i % 2 * 21 + 173;

					g.setColor(Graphics.rgb(197, 255, 183));
					g.fillRect(x, y, 34.0F, 18.0F);

					// This shows the midpoint of the range, for example [2, 6] gives 4. Nothing is
					// drawn when the midpoint is 0 or less.
					int value = (menu.ranges[i][0] + menu.ranges[i][1]) / 2;
					if (value > 0) {
						drawPips(g, x + 4, y + 5, ItemFlagCheck.formatAmount(value));
					}

					y += 3;
					game.GameState.drawSpriteGrid(g, x - 28, y, GameData.assets.sprites[75], GameData.assets.images[122], i);
				}
				break;
			}
			case 48:
				break;
			case 49: {
				GameData.drawHeader(g, 228, 176, "特别练习");
				GameData.drawPanel(g, 12, 136, 227, 205);

				ItemFlagCheck flag = GameData.flags[ItemFlagCheck.selected];
				// Per-stat horizontal nudges for the stat icons. This is the same table as sb in
				// mode 53, so the two must change together.
				int[] dx = {8, 11, 13, 9, 11};
				g.drawImage(GameData.bitmaps.images[11], 30.0F, 64.0F);

				// training animation and the gained points above each athlete
				for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
					int x = i * 54 + 66;
					if (ItemFlagCheck.slotIds[i] != -1) {
						Athlete athlete = GameData.athletes[ItemFlagCheck.slotIds[i]];

						int offset;
						int unit;
						int delta;
						// Before BUTTON_X[2], computeSlotState fills offsets for this frame. Note
						// the order: offsets[0] is the offset, offsets[2] the pose unit and
						// offsets[1] the vertical delta. After that frame the portrait rests at
						// zero.
						if (trainFrame < BUTTON_X[2]) {
							computeSlotState(trainFrame, flag.kind);
							offset = offsets[0];
							unit = offsets[2];
							delta = offsets[1];
						} else {
							offset = 0;
							unit = 0;
							delta = 0;
						}

						game.GameState.drawSpriteGrid(g, x, 130, GameData.assets.sprites[0], GameData.assets.images[2], 4);

						state.setStat(offset, state.startIndex, athlete.faceId, unit, 1);
						state.drawPortrait(g, x, delta + 129);

						// Each stat column gets a 25-frame window. For example, dt = 60 gives
						// column 2 at step 10. The span from BUTTON_X[0] to BUTTON_X[1] must stay
						// within 5 * 25 = 125 frames, or column would run past the five entries of
						// dx.
						if (trainFrame >= BUTTON_X[0] && trainFrame < BUTTON_X[1]) {
							int dt = trainFrame - BUTTON_X[0];
							int column = dt / 25;
							int step = dt % 25;
							int xx = x - 13;
							if (step >= barThresholds[0]) {
								g.setColor(Graphics.rgb(214, 236, 244));
								g.drawRect(xx, 87.0F, 30.0F, 12.0F);
								g.setColor(Graphics.rgb(255, 255, 223));
								g.fillRect(xx + 1, 88.0F, 29.0F, 11.0F);
								game.GameState.drawSpriteGrid(g, xx + 15 - dx[column], 86, GameData.assets.sprites[75], GameData.assets.images[122], column);
							}

							int amount = ItemFlagCheck.levels[i][column];
							// The gained digits slide up from 12 pixels below over the barBounds
							// window. The clip hides them outside the 12-pixel band.
							int spd = MathUtil.interpolate(step, barBounds[0], barBounds[1], 12, 0, true);

							g.setClip(xx, 102.0F, 51.0F, 12.0F);
							// Gains under 10 use style 78 and larger gains use style 35.
							if (amount < 10) {
								drawDigits(g, 78, xx + 6, spd + 102, amount, 1);
							} else {
								drawDigits(g, 35, xx + 6, spd + 102, amount, 1);
							}
							g.resetClip();
						}
					}
				}

				// training progress bar
				int progB = MathUtil.interpolate(trainFrame, BUTTON_X[0], BUTTON_X[1], 0, 50, true);
				g.setColor(Graphics.rgb(0, 0, 0));
				g.fillRect(94.0F, 133.0F, 52.0F, 10.0F);
				g.setColor(Graphics.rgb(115, 175, 188));
				g.drawRect(94.0F, 133.0F, 51.0F, 9.0F);
				g.setColor(Graphics.rgb(0, 254, 0));
				g.fillRect(95.0F, 134.0F, progB, 8.0F);

				// Once the bar is full, image 188 is drawn over it.
				if (trainFrame >= BUTTON_X[1]) {
					g.drawImage(GameData.assets.images[188], 107.0F, 131.0F);
				}

				// stat table: one row per stat, one column per athlete
				g.setColor(Graphics.rgb(214, 236, 244));
				g.drawRect(20.0F, 149.0F, 30.0F, 56.0F);

				for (int i = 0; i < Athlete.STAT_NAMES.length; i++) {
					int y = i * 13 + 149;
					int length;
					if (i == Athlete.STAT_NAMES.length - 1) {
						length = 13;
					} else {
						length = 12;
					}

					g.setColor(Graphics.rgb(214, 236, 244));
					g.drawRect(20.0F, y, 30.0F, length - 1);
					g.drawLine(20.0F, y + length, 205.0F, y + length);

					g.setColor(Graphics.rgb(255, 255, 223));
					g.fillRect(21.0F, y + 1, 29.0F, length - 2);

					game.GameState.drawSpriteGrid(g, 35 - dx[i], y - 1, GameData.assets.sprites[75], GameData.assets.images[122], i);

					for (int slot = 0; slot < ItemFlagCheck.slotIds.length; slot++) {
						int x = slot * 52 + 50;
						g.setColor(Graphics.rgb(214, 236, 244));
						g.drawRect(x, y, 51.0F, length - 1);
						if (ItemFlagCheck.slotIds[slot] != -1) {
							Athlete athlete = GameData.athletes[ItemFlagCheck.slotIds[slot]];
							// Each displayed value counts from the athlete's current stat up to
							// limits[slot][i] between BUTTON_X[3] and BUTTON_X[4]. It switches to
							// style 104 once it differs from the stored stat.
							int value = MathUtil.interpolate(trainFrame, BUTTON_X[3], BUTTON_X[4], athlete.stats[i], ItemFlagCheck.limits[slot][i], true);
							int style = athlete.stats[i] != value ? 104 : 89;

							g.setColor(Graphics.rgb(57, 57, 70));
							g.fillRect(x + 1, y + 1, 50.0F, length - 2);

							int wd = Athlete.statBar(value, 50);
							// Only stat indices 0 to 4 get a color. A sixth stat would also
							// overflow dx, so STAT_NAMES must have at most five entries.
							if (i == 0) {
								g.setColor(Graphics.rgb(252, 54, 0));
							} else if (i == 1) {
								g.setColor(Graphics.rgb(84, 188, 255));
							} else if (i == 2) {
								g.setColor(Graphics.rgb(103, 255, 121));
							} else if (i == 3) {
								g.setColor(Graphics.rgb(248, 248, 248));
							} else if (i == 4) {
								g.setColor(Graphics.rgb(255, 251, 0));
							}

							g.fillRect(x + 1, y + 1, wd, length - 2);
							GameData.drawNumber(g, style, value, x + 26, y + 2, 2);
						}
					}
				}
				GameCanvas.drawSlot(Tween.create(2));
				break;
			}
			case 50:
			case 51: {
				// Mode 50 shows the current coach with a policy selector. Mode 51 browses the
				// coaches in items, with selectedIndex as an absolute index.
				if (mode2 == 50) {
					GameData.drawHeader(g, 228, 204, "领队");
				} else if (mode2 == 51) {
					GameData.drawHeader(g, 228, 204, "领队 " + (selectedIndex + 1) + "/" + items.size());
					GameCanvas.drawSlot(g, 44 - progress % 20 / 5, 37, GameData.assets.sprites[24], 0, 16);
					GameCanvas.drawSlot(g, progress % 20 / 5 + 193, 37, GameData.assets.sprites[24], 1, 18);
				}
				GameData.drawPanel(g, 18, 44, 223, 203);

				Coach coach;
				if (mode2 == 50) {
					coach = GameData.coaches[state.coachIndex];
				} else if (mode2 == 51) {
					coach = (Coach) items.elementAt(selectedIndex);
				} else {
					// This branch is unreachable, because only modes 50 and 51 enter this case.
					coach = null;
				}

				g.drawImage(GameData.assets.images[125], 23.0F, 62.0F);
				int pose = progress % 16 / 4;
				state.setStat(0, coach.bodyId, coach.faceId, pose, 1);
				state.drawPortrait(g, 40, 89);
				g.setColor(ICON_COLOR);
				g.drawString(coach.name + " " + coach.title, 59.0F, 65.0F);
				g.drawImage(GameData.assets.images[126], 71.0F, 83.0F);
				GameData.drawNumber(g, 79, coach.age, 101, 80, 2);
				for (int i = 0; i < 4; i++) {
					int x = i % 2 * 38 + 138;
					int y = i / 2 * 18 + 63;
					game.GameState.drawSpriteGrid(g, x, y, GameData.assets.sprites[83], GameData.assets.images[94], i);
					GameData.drawNumber(g, 35, coach.abilities[i], x + 32, y + 3, 4);
				}

				GameData.drawPanel(g, 25, 88, 119, 172);
				g.setColor(PAINT_TITLE);
				g.drawString("指导", 41.0F, 105.0F);
				game.GameState.drawSpriteGrid(g, 94, 116, GameData.assets.sprites[65], GameData.assets.images[75], coach.instructionType);
				g.setColor(Graphics.rgb(204, 224, 255));
				g.drawLine(29.0F, 118.0F, 116.0F, 118.0F);
				state.drawRadar(g, 71, 151, state.teamStats, state.teamStatsMax);
				for (int i = 0; i < logic.GameState.statOffsets.length; i++) {
					game.GameState.drawSpriteGrid(g, logic.GameState.statOffsets[i][0] + 71, logic.GameState.statOffsets[i][1] + 151, GameData.assets.sprites[75], GameData.assets.images[122], i);
				}

				GameData.drawPanel(g, 123, 88, 217, 172);
				Formation formation = GameData.formations[coach.formationId];
				g.setColor(PAINT_TITLE);
				g.drawString("编队", 143.0F, 104.0F);
				g.setColor(ICON_COLOR);
				g.drawString(formation.name, 170.0F, 126.0F, 2);
				g.setColor(Graphics.rgb(204, 224, 255));
				g.drawLine(125.0F, 118.0F, 214.0F, 118.0F);
				g.setColor(Graphics.rgb(179, 255, 77));
				g.fillRect(133.0F, 142.0F, 75.0F, 34.0F);
				g.setColor(Graphics.rgb(142, 215, 45));
				g.drawRect(133.0F, 142.0F, 74.0F, 33.0F);
				// player dots on the small field
				for (int i = 0; i < formation.positions.length; i++) {
					// Formation cells run 0 to 8. Column [1] maps mirrored onto x 198 down to 143,
					// and row [0] onto y 144 to 173. Entry 0 is pinned to x 136 in its own color.
					int x = MathUtil.interpolate(formation.positions[i][1], 0, 8, 198, 143, true);
					int y = MathUtil.interpolate(formation.positions[i][0], 0, 8, 144, 173, true);
					if (i == 0) {
						x = 136;
						g.setColor(Graphics.rgb(18, 211, 86));
					} else {
						g.setColor(Graphics.rgb(6, 166, 254));
					}
					g.fillRect(x - 1, y - 1, 3.0F, 3.0F);
				}
				if (formation.badge == 1) {
					g.drawImage(GameData.assets.images[179], 150.0F, 171.0F);
				}

				GameData.drawPanel(g, 24, 176, 217, 198);
				if (mode2 == 50) {
					g.setColor(PAINT_TITLE);
					g.drawString("方针", 36.0F, 192.0F);
					g.setColor(colorHighlight);
					g.fillRect(81.0F, 190.0F, 122.0F, 16.0F);
					GameCanvas.drawSlot(g, 18, 73, 198, GameData.assets.sprites[24], 0, 16, Tween.create().set(30, 5, 20, 20));
					GameCanvas.drawSlot(g, 18, 207, 198, GameData.assets.sprites[24], 1, 18, Tween.create().set(5, 20, 20, 20));
					// In mode 50, selectedIndex is the policy index into POLICY_NAMES and is also
					// its hit tag.
					GameCanvas.drawSlot(g, 2, 98, 180, 84, 36, selectedIndex | 0x20000);
					g.setColor(ICON_COLOR);
					g.drawString(Coach.POLICY_NAMES[selectedIndex], 140.0F, 192.0F, 2);
				} else if (mode2 == 51) {
					// The 20x19 clip shows only a small part of the portrait.
					g.setClip(25.0F, 188.0F, 20.0F, 19.0F);
					state.setStat(0, coach.bodyId, coach.faceId, 0, 1);
					state.drawPortrait(g, 36, 211);
					g.resetClip();
					g.setColor(ICON_COLOR);
					g.drawRichString(coach.comment, 49.0F, 193.0F);
				}

				if (mode2 == 50) {
					g.setColor(PAINT_TITLE);
					g.drawString("月薪", 28.0F, 218.0F);
					g.drawString("生涯", 133.0F, 218.0F);
					g.setColor(ICON_COLOR);
					g.drawString(game.GameState.formatNumber(coach.getSalary()) + "万", 105.0F, 218.0F, 4);
					g.drawString(game.GameState.formatNumber(coach.careerMonths) + "个月", 212.0F, 218.0F, 4);
				} else if (mode2 == 51) {
					g.setColor(PAINT_TITLE);
					g.drawString("月薪", 28.0F, 218.0F);
					g.setColor(ICON_COLOR);
					g.drawString(game.GameState.formatNumber(coach.getSalary()) + "万", 105.0F, 218.0F, 4);
					g.setColor(PAINT_TITLE);
					g.drawString("点击确定", 139.0F, 218.0F);
				}

				if (mode2 == 51) {
					GameCanvas.drawSlot(Tween.create(2));
				}
				break;
			}
			case 52: {
				GameData.drawHeader(g, 228, 176, "领队");
				GameData.drawPanel(g, 12, 53, 227, 134);
				GameData.drawPanel(g, 12, 136, 227, 205);
				Coach coach = GameData.coaches[state.coachIndex];
				g.drawImage(GameData.assets.images[125], 25.0F, 77.0F);
				int pose = progress % 16 / 4;
				state.setStat(0, coach.bodyId, coach.faceId, pose, 1);
				state.drawPortrait(g, 42, 104);
				g.setColor(ICON_COLOR);
				g.drawString(coach.name + " " + coach.title, 61.0F, 80.0F);
				g.drawImage(GameData.assets.images[126], 73.0F, 98.0F);
				GameData.drawNumber(g, 79, coach.age, 103, 95, 2);
				g.setColor(Graphics.rgb(221, 251, 219));
				g.fillRect(140.0F, 68.0F, 80.0F, 52.0F);
				g.drawImage(GameData.assets.images[176], 152.0F, 71.0F);
				for (int i = 0; i < 4; i++) {
					int x = i % 2 * 38 + 143;
					int y = i / 2 * 18 + 83;
					game.GameState.drawSpriteGrid(g, x, y, GameData.assets.sprites[83], GameData.assets.images[94], i);
					GameData.drawNumber(g, 35, coach.abilities[i], x + 32, y + 3, 4);
				}
				g.setColor(Graphics.rgb(199, 223, 148));
				g.drawLine(14.0F, 123.0F, 224.0F, 123.0F);
				g.setColor(PAINT_TITLE);
				g.drawString("指导", 28.0F, 128.0F);
				game.GameState.drawSpriteGrid(g, 81, 140, GameData.assets.sprites[65], GameData.assets.images[75], coach.instructionType);
				Formation formation = GameData.formations[coach.formationId];
				g.setColor(PAINT_TITLE);
				g.drawString("编队", 115.0F, 127.0F);
				g.setColor(ICON_COLOR);
				g.drawString(formation.name, 195.0F, 127.0F, 2);
				g.setColor(ICON_COLOR);
				g.drawString(coach.name + "的合同要续约吗", 120.0F, 157.0F, 2);
				g.drawRichString("<co=4B8FFF>月薪</co> " + game.GameState.formatNumber(coach.getSalary()) + "万", 120.0F, 177.0F, 2);
				// selectedIndex 0 is "替换" and anything else is "延长". Their hit tags are 131072 =
				// 0x20000 and 131073 = 0x20001.
				if (selectedIndex == 0) {
					g.setColor(colorHighlight);
					g.fillRect(46.0F, 193.0F, 58.0F, 16.0F);
					GameData.assets.sprites[60].draw(g, 42.0F, 202.0F, GameData.assets.images);
				} else {
					g.setColor(colorHighlight);
					g.fillRect(135.0F, 193.0F, 58.0F, 16.0F);
					GameData.assets.sprites[60].draw(g, 131.0F, 202.0F, GameData.assets.images);
				}
				g.setColor(ICON_COLOR);
				g.drawString("替换", 57.0F, 195.0F);
				g.setColor(ICON_COLOR);
				g.drawString("延长", 140.0F, 195.0F);
				GameCanvas.drawSlot(g, 2, 46, 193, 68, 16, 131072);
				GameCanvas.drawSlot(g, 2, 136, 193, 68, 16, 131073);
				break;
			}
			case 53: {
				GameData.drawHeader(g, 228, 204, "雇佣队员");
				g.setColor(ICON_COLOR);
				g.drawString("名称", 44.0F, 50.0F);
				g.drawString("交渉费用", 162.0F, 50.0F);

				GameData.drawPanel(g, 16, 53, 223, 148);

				g.setColor(ICON_COLOR);
				// scrollOffset is the first visible item, and at most five rows are drawn.
				for (int i = scrollOffset; i < items.size(); i++) {
					int row = i - scrollOffset;
					if (row >= 5) {
						break;
					}

					ModeCheckL item = (ModeCheckL) items.elementAt(i);
					Athlete athlete = GameData.athletes[item.athleteId];

					int indexY = row * 17 + 69;

					g.setColor(Graphics.rgb(196, 236, 169));
					g.fillRect(26.0F, indexY, 16.0F, 16.0F);
					g.setColor(Graphics.rgb(204, 204, 204));
					g.drawRect(26.0F, indexY, 15.0F, 15.0F);

					if (i == selectedIndex) {
						g.setColor(colorHighlight);
						g.fillRect(42.0F, indexY, 175.0F, 16.0F);
					}
					GameCanvas.drawSlot(g, 11, 26, indexY, 191, 16, 0x20000 | i, Tween.create(16).set(30, 0, 0, 0));

					g.setClip(26.0F, indexY, 13.0F, 16.0F);
					state.setStat(0, state.startIndex, athlete.faceId, 0, 1);
					state.drawPortrait(g, 34, indexY + 16 + 5);
					g.resetClip();

					g.setColor(ICON_COLOR);
					g.drawString(athlete.name + " " + athlete.title, 44.0F, indexY + 2);

					if (GameData.canAfford(item.cost)) {
						g.setColor(ICON_COLOR);
					} else {
						g.setColor(PAINT_NEGATIVE);
					}
					g.drawString(game.GameState.formatNumber(item.cost) + "万", 214.0F, indexY + 2, 4);

					int kindIndex = Athlete.average(athlete.stats);
					game.GameState.drawSpriteGrid(g, 142, indexY + 1 + 1, GameData.assets.sprites[47], GameData.assets.images[51], kindIndex);

					int markY = row * 17 + 69;
					if (item.isPending()) {
						drawStar(g, 6, markY + 2, progress);
					}

					if (i == selectedIndex) {
						Sprite cursor = GameData.assets.sprites[60];
						markY += 9;
						cursor.draw(g, 18.0F, markY, GameData.assets.images);
					}
				}

				game.GameState.drawSpriteGrid(g, 225, 64, 96, items.size() - 1, 5);

				GameData.drawPanel(g, 16, 152, 223, 218);

				// This reads the selected item unconditionally, so mode 53 needs a non-empty items
				// list.
				ModeCheckL item = (ModeCheckL) items.elementAt(selectedIndex);
				Athlete athlete = GameData.athletes[item.athleteId];

				g.setColor(Graphics.rgb(223, 248, 200));
				g.fillRect(20.0F, 170.0F, 111.0F, 16.0F);
				g.drawImage(GameData.assets.images[126], 27.0F, 174.0F);
				GameData.drawNumber(g, 79, athlete.energy, 54, 172, 2);

				g.setColor(PAINT_TITLE);
				g.drawString("人气", 80.0F, 173.0F);
				g.setColor(ICON_COLOR);
				g.drawString(String.valueOf(athlete.popularity), 125.0F, 173.0F, 4);

				g.setColor(PAINT_TITLE);
				g.drawString("心情", 39.0F, 190.0F);
				int pot = item.morale;
				// Only a morale of exactly 100 uses style 35.
				if (pot == 100) {
					GameData.drawNumber(g, 35, pot, 89, 191, 4);
				} else {
					GameData.drawNumber(g, 78, pot, 89, 191, 4);
				}
				game.GameState.drawSpriteGrid(g, 91, 191, GameData.assets.sprites[90], GameData.assets.images[131], 1);

				g.setColor(Graphics.rgb(223, 248, 200));
				g.fillRect(20.0F, 206.0F, 111.0F, 16.0F);
				drawKindIcon(g, athlete.kindIndex, 38, 207);
				g.setColor(ICON_COLOR);
				g.drawString(Athlete.KIND_NAMES[athlete.kindIndex], 58.0F, 209.0F);

				g.setColor(Graphics.rgb(214, 236, 244));
				g.drawRect(134.0F, 168.0F, 83.0F, 56.0F);

				int[] sb = new int[] {8, 11, 13, 9, 11};
				for (int i = 0; i < Athlete.STAT_NAMES.length; i++) {
					int startY = i * 11 + 168;
					int length = 12;
					if (i == Athlete.STAT_NAMES.length - 1) {
						length = 13;
					}

					g.setColor(Graphics.rgb(214, 236, 244));
					g.drawRect(134.0F, startY, 30.0F, length - 1);

					g.setColor(Graphics.rgb(255, 255, 223));
					g.fillRect(135.0F, startY + 1, 29.0F, length - 2);

					game.GameState.drawSpriteGrid(g, 149 - sb[i], startY - 1, GameData.assets.sprites[75], GameData.assets.images[122], i);

					g.setColor(Graphics.rgb(108, 94, 86));
					g.drawRect(165.0F, startY + 1, 51.0F, 10.0F);

					g.setColor(Graphics.rgb(57, 57, 70));
					g.fillRect(166.0F, startY + 1 + 1, 50.0F, 9.0F);

					int wd = Athlete.statBar(athlete.stats[i], 50);
					if (i == 0) {
						g.setColor(Graphics.rgb(252, 54, 0));
					} else if (i == 1) {
						g.setColor(Graphics.rgb(84, 188, 255));
					} else if (i == 2) {
						g.setColor(Graphics.rgb(103, 255, 121));
					} else if (i == 3) {
						g.setColor(Graphics.rgb(248, 248, 248));
					} else if (i == 4) {
						g.setColor(Graphics.rgb(255, 251, 0));
					}

					g.fillRect(166.0F, startY + 2, wd, 9.0F);
				}
				// The countdown runs inside drawing, so it ticks once per paint. The arrow
				// animation below lasts animFrames paints, then the static slots take over.
				if (animFrames > 0) {
					animFrames--;
				}
				if (animFrames == 0) {
					GameCanvas.drawSlot(g, 2, 90, 20, 70, 30, 1376456, Tween.create(2));
					GameCanvas.drawSlot(g, 2, 90, 170, 70, 30, 1376456, Tween.create(2));
					// This break leaves the whole switch, which skips the animated arrows.
					break;
				}
				Tween ss = Tween.create(2);
				Tween ss2 = Tween.create(2);
				GameCanvas.drawSlot(g, 24, 120, 57, GameData.assets.sprites[24], 0, 17, ss.set(40, 40, 45, 0));
				GameCanvas.drawSlot(g, 24, 120, 147, GameData.assets.sprites[24], 1, 19, ss2.set(40, 40, -15, 60));
				break;
			}
			default:
				drawOtherPanel(g);
				break;
		}
	}

	// one 40x55 cell of the face sheet, three cells per row
	private void drawFaceTile(Graphics g, int index, int x, int y) {
		g.drawRegion(GameData.assets.images[174], x, y, index % 3 * 40, index / 3 * 55, 40, 55);
	}

	/**
	 * Resets the cursor, scroll and selection so every dialog opens at its first choice.
	 */
	private void showDialog(String title, String options) {
		dialogCursor = 0;
		dialogScroll = 0;
		selectedIndex = 0;
		detailText = title;
		// Options are tab-separated. An empty string yields the single choice "了解".
		choices = TextUtil.split(options.length() == 0 ? "了解" : options, "\t", true, false);
	}
}
