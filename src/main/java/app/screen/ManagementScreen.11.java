package app.screen;

import control.TouchManager;
import core.GameState;
import core.MathUtil;
import game.GameUtil;
import java.util.Vector;
import ralrarex.android.form.Form;
import ralrarex.android.input.HitArea;
import ralrarex.android.system.Platform;
import ralrarex.android.ui.Font;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.TextBox;
import stage.Athlete;
import stage.ClubInfo;
import stage.Coach;
import stage.Event;
import stage.ModeCheckA;
import stage.Sponsor;
import stage.StageInfo;

/**
 * A single screen class that renders many dialog and overlay kinds, chosen by type_.
 */
public final class ManagementScreen extends BaseScreen {

	private static final int[][] TABLE;
	public static final int PAINT_DIM;
	public static final int PAINT_ON_YELLOW;
	private static int colorPeach;
	public static final int PAINT_HIGHLIGHT;
	public static final int PAINT_SELECTION;
	private static int colorGray;
	private static int fadeDuration;
	public static final String[] labels2;
	private static int selectedIndex2;
	private static int hoverIndex2;
	private static int animTick2;
	private static int[] clearTargets;
	/** 当前绘制阶段号，draw 出错时用于诊断 */
	private int drawStage;
	private GameState session;
	private int scrollOffset;
	private int progress;
	private String caption;
	private TextBox panel;
	private String[] options;
	private int variant;
	private String message;
	private int itemCount;
	private Vector items;
	private int pageIndex;
	private ManagementScreen parentScreen;
	private ManagementScreen childScreen;
	private String text;
	private int[] eventTypes;
	private String[] eventTexts;
	private int buttonMode;
	private long currentScore;
	private long bestScore;
	private int clearStep;
	private int clearIndex;
	public int choiceType;
	public int argument;
	public int seasonLevel;
	public Event background;
	public int cursor;
	private String hint = "";
	private final int[] initialValues;
	private final int[] curveTable;
	private int subState;
	private int clearPhase;
	private boolean hidden;
	public int type_;
	private int selectedIndex;
	public int backgroundStyle;
	private int drawX;
	private int drawY;

	@Override
	public final void draw(final Graphics canvas) {
		// 绘制坐标偏移（自适应屏幕）
		int ox = drawX;
		int oy = drawY;
		// On displays larger than 240 in either dimension, the 240×240 layout is centred by adding
		// half the excess to each axis. For example, 480×320 adds 120 to x and 40 to y. Form types
		// 9 and 2 skip this shift while this screen is in menu mode.
		if (Display.getWidth() > 240 || Display.getHeight() > 240) {
			int formType = FormManager.getForm(0).formType;
			if ((formType != 9 || !isMenuMode()) && (formType != 2 || !isMenuMode())) {
				ox += (Display.getWidth() - 240) / 2;
				oy += (Display.getHeight() - 240) / 2;
			}
		}
		// The origin moved here is always put back to 0,0 in the finally block. This holds even
		// for the early returns below and for rethrown exceptions, so later forms draw unshifted.
		canvas.moveLocalOrigin(ox, oy);

		try {
			// hint records the current method.
			this.hint = "_draw()";
			// A hidden screen or a positive seasonLevel draws nothing at all.
			if (!this.hidden && this.seasonLevel <= 0) {
				// 26 与 69 两种类型总是绘制
				if (this.type_ != 26 && this.type_ != 69) {
					// This screen is skipped when it is not the active form. A menu-mode screen
					// still draws, unless the top form is type 4 and is itself not in menu mode.
					if (!this.isMenuMode() && !GameUtil.isActive(this)) {
						return;
					}
					if (this.isMenuMode() && !GameUtil.isActive(this)) {
						final Form current = FormManager.getTopForm();
						// The cast relies on every form of type 4 being a ManagementScreen.
						if (current.formType == 4 && !((ManagementScreen) current).isMenuMode()) {
							return;
						}
					}
				}

				final Font font = canvas.getFont();
				if (this.type_ == 1 || this.type_ == 16 || this.type_ == 21) {
					this.drawStage = 205;
					GameContext.drawWindow(canvas, 210, 110, "\u6d88\u606f");
					GameContext.drawPanel(canvas, 26, 90, 213, 148);
					if (this.message != null) {
						TextBox.drawText(canvas, this.message, 26.0F, 115.0F, 187.0F, 32.0F, PAINT_ON_YELLOW, 34);
					}
					this.drawStage = 206;
					if (this.type_ != 16 || this.buttonMode == 2 && this.options != null && font != null) {
						this.drawStage = 2061;
						// The widest option sets one shared box width, so every highlight and
						// touch rect has the same size whichever option is selected.
						float maxWidth = 0.0F;
						for (int i = 0; i < this.options.length; i++) {
							if (this.options[i] != null) {
								float width = font.measureWidth(this.options[i]);
								if (maxWidth < width) {
									maxWidth = width;
								}
							}
						}
						float boxWidth = maxWidth + 2.0F;
						this.drawStage = 2062;
						// 选项按钮横向排列，间隔 72
						for (int i = 0; i < this.options.length; i++) {
							if (this.options[i] != null) {
								// Buttons are centred on x=120 and spaced 72 apart. Three options
								// give 48, 120 and 192. Two give 84 and 156. Four give 12, 84, 156
								// and 228, because (3*72)/2 is 108.
								int x = 120 - (this.options.length - 1) * 72 / 2 + i * 72;
								if (i == this.selectedIndex) {
									canvas.setColor(PAINT_SELECTION);
									canvas.fillRect(x - boxWidth / 2.0F - 5.0F, 164.0F, 10.0F + boxWidth, 17.0F);
								}
								canvas.setColor(PAINT_ON_YELLOW);
								canvas.drawAnchoredString(this.options[i], x, 167.0F, 2);
								// The low bits of the touch id carry the option index i. The
								// 0x20000 flag marks it as an option button.
								TouchManager.addTouchRect(canvas, 3, (int) (x - boxWidth / 2.0F - 5.0F), 164, (int) (10.0F + boxWidth), 17, 0x20000 | i);
							}
						}
					}
					this.drawStage = 207;
				} else if (this.type_ == 2) {
					// 不绘制
				} else if (this.type_ == 3) {
					final ClubInfo clubInfo = GameContext.clubs[0];
					final TouchManager touch = TouchManager.getInstance();
					final int matchType = this.session.matchType();
					// matchType 2 draws no next-match box. Any other type besides 0 and 1 shows a
					// weekDelta of 0.
					if (matchType != 2) {
						int sx = touch.marginX() + 1;
						int sy = touch.screenHeight() - 43 - 25;
						// 1/3(外框)
						canvas.setColor(Graphics.rgb(46, 209, 80));
						canvas.drawRect(sx, sy, 111.0F, 41.0F);
						// 2/3(中间线)
						canvas.setColor(Graphics.rgb(34, 154, 59));
						canvas.drawRect(sx + 1, sy + 1, 109.0F, 19.0F);
						canvas.drawRect(sx + 1, sy + 1 + 20, 109.0F, 19.0F);
						// 3/3(实体)
						canvas.setColor(Graphics.rgb(22, 96, 37));
						canvas.fillRect(sx + 2, sy + 2, 108.0F, 18.0F);
						canvas.fillRect(sx + 2, sy + 2 + 20, 108.0F, 18.0F);
						int weekDelta;
						if (matchType == 0) {
							// 渲染阵地赛的对手资料
							final StageInfo stageInfo = GameContext.stages[this.session.stageIndex];
							canvas.setColor(Graphics.rgb(255, 236, 238));
							canvas.drawString(stageInfo.name, sx + 5, sy + 5);
							// 排名
							final int[] rank = this.session.getStats(0);
							canvas.drawAnchoredString(rank[7] + "\u4f4d", sx + 105, sy + 5, 4);
							weekDelta = stageInfo.week - this.session.currentWeek;
						} else if (matchType == 1) {
							final ModeCheckA opponent = GameContext.opponents[this.session.opponentIndex];
							canvas.setColor(Graphics.rgb(255, 236, 238));
							canvas.drawString(opponent.name, sx + 5, sy + 5);
							weekDelta = opponent.week - this.session.currentWeek;
						} else {
							weekDelta = 0;
						}
						canvas.drawString("\u4e0b\u4e00\u573a\u6bd4\u8d5b", sx + 5, sy + 5 + 20);

						// There are 4 weeks to a month and 12 months, and the result is shown
						// 1-based. For example, with values[2]=10, values[3]=2 and weekDelta=5:
						// (2+5)/4=1, so the month is (10+1)%12+1=12 and the week is (5+2)%4+1=4.
						final int month = (GameContext.date.values[2] + (GameContext.date.values[3] + weekDelta) / 4) % 12 + 1;
						final int week = (weekDelta + GameContext.date.values[3]) % 4 + 1;
						canvas.drawAnchoredString(month + "\u6708" + week + "\u5468", sx + 105, sy + 5 + 20, 4);
					}
					{
						final int sx = touch.screenWidth() - 123 - touch.marginX();
						final int sy = touch.screenHeight() - 106;
						canvas.drawImage(GameContext.assets.images[134], sx, sy);
					}
					final int nx = touch.screenWidth() - 91 - touch.marginX();
					final int ny = touch.screenHeight() - 99;
					final int level = GameState.rankLevel();
					GameContext.drawNumber(canvas, 35, (long) (level + 1), nx, ny, 2);
					canvas.setColor(PAINT_ON_YELLOW);
					canvas.drawAnchoredString(GameState.rankNames[level], nx + 51, ny - 2, 2);
					{
						final int sx = touch.screenWidth() - 2 - touch.marginX();
						final int sy = touch.screenHeight() - 84;
						GameContext.drawDigits(canvas, 78, clubInfo.funds, sx - 14, sy, 0, 4);
					}
					final int rowY = touch.screenHeight() - 70;
					for (int i = 0; i < 3; i++) {
						final int sx = touch.screenWidth() - 2 - touch.marginX();
						final int sy = rowY + i * 14;
						final int n = Event.adjusted(Event.rawValue(i), i);
						if (i == 0) {
							GameContext.drawDigits(canvas, 78, n, sx - 14, sy, 0, 4);
						} else if (i == 1) {
							// Row 1 is a bar that maps 0–100 to 0–50 pixels, so 60 draws 30
							// pixels.
							final int lengthF = MathUtil.map(n, 0, 100, 0, 50, true);
							canvas.drawRegion(GameContext.assets.images[129], sx - 52 + 1 - 13, sy + 2, 1, 10, lengthF, 8);
						} else if (i == 2) {
							GameContext.drawNumber(canvas, 78, (long) n, sx - 14, sy + 1, 4);
						}
					}
					this.drawRows(canvas, 0);
					TouchManager.addCloseArea(HitArea.of(2));
				} else if (this.type_ == 4) {
					this.drawRows(canvas, 0);
					TouchManager.addCloseArea(HitArea.of(2));
				} else if (this.type_ == 8 || this.type_ == 5 || this.type_ == 7 || this.type_ == 6
						|| this.type_ == 9 || this.type_ == 10 || this.type_ == 11 || this.type_ == 12
						|| this.type_ == 22) {
					this.drawRows(canvas, 1);
					TouchManager.addCloseArea(HitArea.of(2));
				} else if (this.type_ == 0) {
					GameContext.drawWindow(canvas, 202, 122, "\u5bf9\u8bdd\u7a97\u53e3");
					GameContext.drawPanel(canvas, 27, 82, 214, 159);

					canvas.setColor(PAINT_ON_YELLOW);
					this.panel.draw(canvas, 37.0F, 100.0F);
					if (this.choiceType == 0) { // 0主角
						drawCharacter(canvas, 172, 0, 1, this.progress, 193, 189);
						canvas.setColor(PAINT_ON_YELLOW);
						canvas.drawString("\u59eb\u5ddd\u62c9\u62c9\u5b50", 84.0F, 174.0F);
					} else if (this.choiceType == 1) { // 1队员
						if (this.argument != -1) {
							final Athlete athlete = GameContext.athletes[this.argument];
							// The session holds a single pose, so setPose must come right before
							// each drawPose.
							this.session.setPose(0, this.session.teamColor, athlete.faceId, 0, 2);
							this.session.drawPose(canvas, 193, 189);
							canvas.setColor(PAINT_ON_YELLOW);
							canvas.drawString(athlete.lastName + athlete.firstName, 84.0F, 174.0F);
						}
					} else if (this.choiceType == 2) { // 2赞助商
						if (this.argument != -1) {
							final Sponsor sponsor = GameContext.sponsors[this.argument];
							Sponsor.drawLogo(canvas, sponsor.logoId, 193, 189);
							canvas.setColor(PAINT_ON_YELLOW);
							canvas.drawString(sponsor.name + "", 84.0F, 174.0F);
						}
					} else if (this.choiceType == 3) { // 3教练
						if (this.argument != -1) {
							final Coach coach = GameContext.coaches[this.argument];
							canvas.setColor(PAINT_ON_YELLOW);
							canvas.drawString(coach.lastName + coach.firstName + "\u9886\u961f", 60.0F, 174.0F);
							this.session.setPose(0, coach.style, coach.faceId, 0, 2);
							this.session.drawPose(canvas, 193, 189);
						}
					} else if (this.choiceType == 4 && this.argument != -1) { // 4敌对
						Sponsor.drawLogo(canvas, this.session.rivalFaces[this.argument], 193, 189);
						canvas.setColor(PAINT_ON_YELLOW);
						canvas.drawString(this.session.rivalNames[this.argument] + "", 84.0F, 174.0F);
					}
					TouchManager.addDefaultArea();
				} else if (this.type_ == 13) {
					// type：０球员　１教练
					final int kind = this.eventTypes[this.pageIndex];

					GameContext.drawWindow(canvas, 222, 170, "\u4e8b\u4ef6");
					GameContext.drawPanel(canvas, 15, 139, 224, 202);
					if (kind == 0) {
						canvas.drawImage(GameContext.eventAssets.images[0], 30.0F, 67.0F);
					} else {
						canvas.drawImage(GameContext.eventAssets.images[1], 30.0F, 67.0F);
					}
					canvas.drawImage(GameContext.eventAssets.images[2], 30.0F, 93.0F);

					// 选项方框
					canvas.setClip(0.0F, 159.0F, 240.0F, MathUtil.map(this.progress, 5, 60, 0, 48, true));
					TextBox.drawText(canvas, this.eventTexts[this.pageIndex], 28.0F, 159.0F, 182.0F, 49.0F, PAINT_ON_YELLOW, 2);
					canvas.resetClip();

					// 恒加速度：x = a * t + b * t * (t + 1) / 2
					final float a = MathUtil.initialVelocity(-6.0F, 15);
					final float b = MathUtil.acceleration(-6.0F, 15);
					canvas.setClip(30.0F, 67.0F, 180.0F, 58.0F);
					final int tick = this.progress % 80;
					for (int j = 0; j < 4; j++) {
						final int sx = j * 42 + 56;
						if (kind == 0) {
							// Each of the four sprites starts its 30-frame jump 6 frames after the
							// previous one, after a 16-frame delay. Outside that window it rests
							// at y=129. The whole cycle repeats every 80 frames.
							int t = tick - (j * 6 + 16);
							int sy;
							int frame;
							if (t >= 0 && t < 30) {
								// f1 and f2 are taken before t is incremented, so this matches the
								// formula above with the original t: a*t + b*t*(t+1)/2, offset
								// from y=129.
								final float f1 = t * a;
								final float f2 = t * b;
								t++;
								sy = GameUtil.limit((int) (t * f2 / 2.0F + f1) + 129, 129);
								frame = 1;
							} else {
								frame = 0;
								sy = 129;
							}
							GameUtil.drawSprite(canvas, sx, sy, GameContext.eventAssets.sheets[2], GameContext.eventAssets.images[5], frame);
						} else {
							// This alternates between 0 and 1 every 22 frames. The same value
							// picks the sprite frame and shifts x by one pixel.
							final int n = this.progress % 44 / 22;
							GameUtil.drawSprite(canvas, sx + n, 125, GameContext.eventAssets.sheets[3], GameContext.eventAssets.images[6], n);
						}
					}
					canvas.resetClip();

					// 指标：每 2 帧前进一格
					canvas.setClip(0.0F, 67.0F, 240.0F, 79.0F);
					final int step = this.progress / 2;
					if (kind == 0) {
						// The table index advances once every 2 frames and then holds at the last
						// entry, so the indicator stops at its final offset instead of reading
						// past the table.
						final int idx = step > initialValues.length - 1 ? initialValues.length - 1 : step;
						final int sy = initialValues[idx] + 148;
						GameUtil.drawSprite(canvas, 95, sy, GameContext.eventAssets.sheets[0], GameContext.eventAssets.images[3], 0);
						GameUtil.drawSprite(canvas, 143, sy, GameContext.eventAssets.sheets[0], GameContext.eventAssets.images[3], 1);
					} else if (kind == 1) {
						final int idx = step > curveTable.length - 1 ? curveTable.length - 1 : step;
						final int sy = curveTable[idx] + 148 - 3;
						GameUtil.drawSprite(canvas, 95, sy, GameContext.eventAssets.sheets[1], GameContext.eventAssets.images[4], 0);
						GameUtil.drawSprite(canvas, 142, sy, GameContext.eventAssets.sheets[1], GameContext.eventAssets.images[4], 1);
					}
					canvas.resetClip();

					TouchManager.addDefaultArea();
				} else if (this.type_ == 14) {
					this.paintSettings(canvas);
				} else if (this.type_ == 15) {
					int offsetX = !Platform.isCompact() ? 40 : 0;
					GameContext.drawWindow(canvas, offsetX + 180, 166, "\u6e38\u620f\u65b9\u6cd5 " + (this.pageIndex + 1) + "/" + GameContext.helpPages.length);
					// 渲染左右三角形指标
					TouchManager.drawArrow(canvas, 44 - this.progress % 20 / 5 - offsetX / 2, 56, GameContext.assets.sheets[24], 0, 16);
					final int rightX = this.progress % 20 / 5 + 193;
					TouchManager.drawArrow(canvas, offsetX / 2 + rightX, 56, GameContext.assets.sheets[24], 1, 18);
					GameContext.drawPanel(canvas, 37 - offsetX / 2, 60, offsetX / 2 + 203, 197);
					// 最后一页是关于本游戏的页面
					if (this.pageIndex == GameContext.helpPages.length - 1) {
						canvas.setColor(Graphics.rgb(30, 30, 30));
						canvas.drawAnchoredString("\u5173\u4e8e\u672c\u6e38\u620f", 120.0F, 80.0F, 2);
						canvas.drawAnchoredString("\u51a0\u519b\u8db3\u7403\u7269\u8bed", 120.0F, 166.0F, 2);
						canvas.drawAnchoredString("for \u793a\u4f8b\u5de5\u4f5c\u5ba4", 120.0F, 182.0F, 2);
						canvas.drawRegion(GameContext.assets.images[162], 43.0F, 101.0F, 13, 18, 154, 56);
						canvas.setColor(Graphics.rgb(43, 116, 190));
						canvas.drawRect(43.0F, 101.0F, 153.0F, 55.0F);
						canvas.setClip(43.0F, 101.0F, 154.0F, 56.0F);
						// The demo loops every 56 frames. The right player kicks on frames 0–5 and
						// the left player on frames 28–33. The ball x follows |cId-28|: frame 0
						// gives 80, frame 28 gives 161, and it then travels back.
						final int cId = animTick2 % 56;
						final Athlete playerLeft = GameContext.athletes[111];
						final Athlete playerRight = GameContext.athletes[112];
						// 踢球动作
						final boolean f = cId < 6;
						this.session.setPose(f ? 1 : 0, 2, playerRight.faceId, f ? 1 : 0, 1);
						this.session.drawPose(canvas, 73, 146);
						final boolean r = cId >= 28 && cId < 34;
						this.session.setPose(r ? 1 : 0, 1, playerLeft.faceId, r ? 1 : 0, 2);
						this.session.drawPose(canvas, 168, 146);
						// 渲染足球
						final int ballX = MathUtil.map(Math.abs(cId - 28), 28, 0, 80, 161, true);
						int ballY = 146;
						// The ball only arcs when selectedIndex2 is 1. The arc uses the same
						// constant-acceleration formula over |cId-28| frames and is capped at
						// y=146 so it never drops below the players' feet.
						if (selectedIndex2 == 1) {
							final float a = MathUtil.initialVelocity(hoverIndex2, 14);
							final float b = MathUtil.acceleration(hoverIndex2, 14);
							final int l = Math.abs(cId - 28);
							ballY = (int) (a * l + b * l * (l + 1) / 2.0F) + 146;
							if (ballY > 146) {
								ballY = 146;
							}
						}
						// The spin frame is 0–3, stepping every 3 frames within each half-cycle.
						// It is reversed on the outward half so the ball turns the other way when
						// it comes back.
						final int spin = cId % 28 % 12 / 3;
						final int frame = cId < 28 ? 3 - spin : spin;
						GameUtil.drawSprite(canvas, ballX, ballY, GameContext.assets.sheets[0], GameContext.assets.images[2], frame);
						canvas.resetClip();
					} else {
						this.panel.draw(canvas, 48 - offsetX / 2, 80.0F);
					}

					TouchManager.addScreenArea(HitArea.of(2));
				} else if (this.type_ == 17) {
					GameContext.drawWindow(canvas, 194, 186, "\u5f00\u5e55\u529b\u91cf\u901a\u4fe1 " + (this.pageIndex + 1) + "/" + this.itemCount);

					canvas.drawImage(GameContext.assets.images[133], 29.0F, 62.0F);

					canvas.setColor(PAINT_HIGHLIGHT);
					canvas.drawAnchoredString(this.caption, 120.0F, 69.0F, 2);

					// The page arrows are drawn only when there is more than one item.
					if (this.itemCount > 1) {
						// 渲染左右三角形指标
						TouchManager.drawArrow(canvas, 44 - this.progress % 20 / 5, 46, GameContext.assets.sheets[24], 0, 16);
						TouchManager.drawArrow(canvas, this.progress % 20 / 5 + 193, 46, GameContext.assets.sheets[24], 1, 18);
					}
					GameContext.drawPanel(canvas, 31, 82, 210, 209);
					// Each page scrolls 108 pixels, which is six 18-pixel lines.
					this.panel.drawScrolled(canvas, 41.0F, 106.0F, this.pageIndex * 18 * 6);
					TouchManager.addScreenArea(HitArea.of(2));
				} else if (this.type_ == 18) {
					// 不绘制
				} else if (this.type_ == 19) {
					final Font largeFont = canvas.getFont();
					GameContext.drawWindow(canvas, 222, 155, "\u901a\u5173\u70b9\u6570\u53d1\u8868");
					GameContext.drawPanel(canvas, 17, 81, 224, 177);

					canvas.drawImage(GameContext.eventAssets.images[11], 30.0F, 105.0F);

					GameContext.drawPanel(canvas, 21, 85, 218, 137);
					// Phase 4 switches both characters to pose 2.
					if (this.clearPhase == 4) {
						this.drawCharacter(canvas, 171, 2, 1, this.progress, 190, 181);
						this.drawCharacter(canvas, 172, 2, 0, this.progress, 51, 181);
					} else {
						this.drawCharacter(canvas, 171, 0, 1, this.progress, 190, 181);
						this.drawCharacter(canvas, 172, 0, 0, this.progress, 51, 181);
					}
					if (this.clearPhase == 0) {
						if (this.clearStep >= 15) {
							canvas.setColor(PAINT_ON_YELLOW);
							canvas.drawAnchoredString("\u90a3\u4e48\u9a6c\u4e0a", 120.0F, 105.0F, 2);
							// The second line appears halfway between step 15 and this phase's
							// target. For example, a target of 45 shows it from step 30. Phases
							// 0–6 all index clearTargets.
							if (this.clearStep >= (clearTargets[this.clearPhase] + 15) / 2) {
								canvas.drawAnchoredString("\u8fdb\u884c\u901a\u5173\u5f97\u5206\u8ba1\u7b97\u3002", 120.0F, 127.0F, 2);
							}
						}
						// Once the step reaches the target, the prompt sprite blinks, showing on
						// frames 21–39 of every 40.
						if (this.clearStep == clearTargets[this.clearPhase] && this.progress % 40 > 20) {
							GameUtil.drawSprite(canvas, 213, 179, GameContext.assets.sheets[63], GameContext.assets.images[72], 0);
						}
					} else if (this.clearPhase == 1) {
						if (this.clearStep >= 15) {
							canvas.setColor(PAINT_ON_YELLOW);
							canvas.drawAnchoredString(GameState.clearLabels[this.clearIndex][0], 120.0F, 105.0F, 2);
							if (this.clearStep >= (clearTargets[this.clearPhase] + 15) / 2) {
								canvas.drawAnchoredString(GameUtil.formatNumber(this.session.clearScores[this.clearIndex][0]) + GameState.clearLabels[this.clearIndex][1], 120.0F, 127.0F, 2);
							}
						}
					} else if (this.clearPhase == 2) {
						if (this.clearStep >= 15) {
							canvas.setColor(PAINT_ON_YELLOW);
							canvas.drawAnchoredString("\u8ffd\u52a0\u4e86", 120.0F, 117.0F, 2);
						}
					} else if (this.clearPhase == 3) {
						if (this.clearStep >= 15) {
							final String s = GameUtil.formatNumber(this.session.clearScores[this.clearIndex][1]);
							// The number and a 48-pixel allowance for the suffix are centred
							// together on x=120, and the suffix is drawn right after the number.
							final int offset = 120 - (largeFont.stringWidth(s) + 48) / 2;
							canvas.setColor(PAINT_HIGHLIGHT);
							canvas.drawString(s, offset, 117.0F);
							final int offset2 = largeFont.stringWidth(s) + offset;
							canvas.setColor(PAINT_ON_YELLOW);
							canvas.drawString("\u70b9\u901a\u5173\u70b9\u6570!!", offset2, 117.0F);
						}
						if (this.clearStep == clearTargets[this.clearPhase] && this.progress % 40 > 20) {
							GameUtil.drawSprite(canvas, 213, 179, GameContext.assets.sheets[63], GameContext.assets.images[72], 0);
						}
					} else if (this.clearPhase == 4) {
						canvas.setColor(PAINT_HIGHLIGHT);
						canvas.drawAnchoredString("\u9ad8\u5206\u699c\u66f4\u65b0\uff01", 120.0F, 117.0F, 2);
					} else if (this.clearPhase == 5) {
						if (this.clearStep >= 15) {
							canvas.setColor(PAINT_ON_YELLOW);
							canvas.drawAnchoredString("\u73b0\u5728\u2026", 120.0F, 117.0F, 2);
						}
					} else if (this.clearPhase == 6) {
						if (this.clearStep >= 15) {
							canvas.setColor(PAINT_ON_YELLOW);
							canvas.drawAnchoredString("\u901a\u5173\u5f97\u5206\u7684\u8ba1\u7b97", 120.0F, 105.0F, 2);
							if (this.clearStep >= (clearTargets[this.clearPhase] + 15) / 2) {
								canvas.drawAnchoredString("\u5df2\u7ecf\u5b8c\u6210\u4e86\u3002", 120.0F, 127.0F, 2);
							}
						}
						if (this.clearStep == clearTargets[this.clearPhase] && this.progress % 40 > 20) {
							GameUtil.drawSprite(canvas, 213, 167, GameContext.assets.sheets[63], GameContext.assets.images[72], 0);
						}
					}
					canvas.setColor(PAINT_ON_YELLOW);
					canvas.drawAnchoredString("\u73b0\u5728\u70b9\u6570:", 93.0F, 78.0F, 4);
					canvas.drawAnchoredString(GameUtil.formatNumber(this.currentScore) + "\u70b9", 213.0F, 78.0F, 4);
					canvas.setColor(PAINT_HIGHLIGHT);
					canvas.drawAnchoredString("\u9ad8\u5206\u699c  :", 93.0F, 192.0F, 4);
					canvas.drawAnchoredString(GameUtil.formatNumber(this.bestScore) + "\u70b9", 213.0F, 192.0F, 4);
					TouchManager.addScreenArea(HitArea.of(2));
				} else if (this.type_ == 20) {
					// 不绘制
				} else if (this.type_ == 23) {
					// 宽度随帧展开，高度由文本决定
					final int w = MathUtil.map(this.progress, 1, 3, 6, 232, true);
					int h = this.panel.getHeight() + 7 + 8;
					if (h < 59) {
						h = 59;
					}
					final int oy2 = 120 - h / 2;
					final int ox2 = 120 - w / 2;
					// 外框
					canvas.setColor(Graphics.rgb(43, 37, 32));
					canvas.drawRect(ox2, oy2, w - 1, h - 1);
					canvas.drawLine(ox2, oy2 + h - 2, ox2 + w - 1, oy2 + h - 2);
					// 中框
					canvas.setColor(Graphics.rgb(199, 184, 175));
					canvas.drawRect(ox2 + 1, oy2 + 1, w - 3, h - 4);
					canvas.setColor(Graphics.rgb(163, 150, 141));
					canvas.drawRect(ox2 + 2, oy2 + 2, w - 5, h - 6);
					canvas.setColor(Graphics.rgb(72, 61, 55));
					canvas.fillRect(ox2 + 3, oy2 + 3, w - 6, h - 7);

					if (this.progress >= 3) {
						canvas.setColor(Graphics.rgb(241, 241, 241));
						canvas.setColor(colorPeach);
						this.panel.draw(canvas, 120.0F, 120 - this.panel.getHeight() / 2);
						// 五十帧中，三十帧显示向下箭头
						if (this.progress % 50 < 30) {
							GameUtil.drawSprite(canvas, 223, h / 2 + 120 - 8, GameContext.assets.sheets[63], GameContext.assets.images[72], 0);
						}
					}
				} else if (this.type_ == 24) {
					// 淡入白色
					final int alpha = MathUtil.map(this.progress, 0, fadeDuration, 0, 255, true);
					if (alpha > 0) {
						canvas.setBlend(2, alpha, 255);
						canvas.setColor(Graphics.rgb(255, 255, 255));
						canvas.fillRect(0.0F, Viewport.top, 240.0F, Viewport.height);
						canvas.setBlend(0, 255, 0);
					}
				} else if (this.type_ == 25) {
					// 淡出白色
					final int alpha = MathUtil.map(this.progress, 0, fadeDuration, 255, 0, true);
					if (alpha > 0) {
						canvas.setBlend(2, alpha, 255);
						canvas.setColor(Graphics.rgb(255, 255, 255));
						canvas.fillRect(0.0F, Viewport.top, 240.0F, Viewport.height);
						canvas.setBlend(0, 255, 0);
					}
				} else if (this.type_ == 26) {
					this.session.drawField(canvas, false);
					this.session.drawOverlay(canvas, false);
				} else if (this.type_ == 27 || this.type_ == 28 || this.type_ == 47 || this.type_ == 31) {
					// 球员选择界面
					if (this.type_ == 47) {
						GameContext.drawWindow(canvas, 230, 200, "\u9009\u624b\u9009\u62e9");
					} else if (this.type_ == 31) {
						GameContext.drawWindow(canvas, 230, 200, "\u9009\u624b\u89e3\u96c7");
					} else {
						GameContext.drawWindow(canvas, 230, 200, "\u9009\u624b\u4fe1\u606f");
					}
					// 渲染列表（最多 8 行）
					for (int i = this.scrollOffset; i < this.items.size(); i++) {
						final int row = i - this.scrollOffset;
						if (row >= 8) {
							break;
						}

						final Athlete player = (Athlete) this.items.elementAt(i);
						// Players at positions 0–10 of lineup are drawn as team members, with a
						// yellow cell and their mood face. Other players get a grey cell and face
						// frame 4.
						final boolean isTeam = this.session.lineup.indexOf(player) < 11;

						final int sy = row * 18 + 67;
						if (isTeam) {
							canvas.setColor(Graphics.rgb(255, 230, 81));
						} else {
							canvas.setColor(Graphics.rgb(197, 197, 197));
						}
						canvas.fillRect(11.0F, sy, 63.0F, 18.0F);

						canvas.setColor(Graphics.rgb(180, 221, 210));
						canvas.drawRect(11.0F, sy, 62.0F, 17.0F);

						TouchManager.addButton(canvas, 11, 11, sy, 63, 18, 0x20000 | i, HitArea.of(16).withMargin(30, 0, 0, 0));
						// 渲染人形框
						canvas.setColor(Graphics.rgb(212, 255, 243));
						canvas.fillRect(12.0F, sy + 1, 20.0F, 16.0F);

						canvas.setColor(Graphics.rgb(180, 221, 210));
						canvas.drawLine(32.0F, sy, 32.0F, sy + 18 - 1);
						// 渲染人脸
						canvas.setColor(PAINT_ON_YELLOW);
						if (isTeam) {
							GameUtil.drawSprite(canvas, 12, sy + 3, GameContext.assets.sheets[47], GameContext.assets.images[51], player.mood);
						} else {
							GameUtil.drawSprite(canvas, 12, sy + 3, GameContext.assets.sheets[47], GameContext.assets.images[51], 4);
						}
						// 渲染姓
						canvas.setColor(PAINT_ON_YELLOW);
						canvas.drawAnchoredString(player.lastName, 52.0F, sy + 4, 2);
						if (player.hasStatusMark()) {
							drawStatusMark(canvas, 11, sy + 3, this.progress);
						}
						if (i == this.selectedIndex) {
							GameContext.assets.sheets[60].draw(canvas, 12.0F, sy + 9, GameContext.assets.images);
						}
					}
					// 渲染滚轴
					final HitArea upArea = HitArea.of(2);
					final HitArea downArea = HitArea.of(2);
					TouchManager.drawArrowArea(canvas, 24, 42, 54, GameContext.assets.sheets[24], 0, 17, upArea.withMargin(30, 30, 60, 5));
					TouchManager.drawArrowArea(canvas, 24, 42, 206, GameContext.assets.sheets[24], 1, 19, downArea.withMargin(30, 30, 5, 60));
					GameUtil.drawScrollBar(canvas, 77, 67, 145, this.items.size() - 1, 8);

					// 渲染选手数据详细
					final Athlete player = (Athlete) this.items.elementAt(this.selectedIndex);
					final boolean isTeam = this.session.lineup.indexOf(player) < 11;
					GameContext.drawPanel(canvas, 81, 47, 229, 108);
					canvas.drawImage(GameContext.assets.images[125], 94.0F, 61.0F);
					if (player.hasStatusMark()) {
						drawStatusMark(canvas, 98, 52, this.progress);
					} else if (isTeam) {
						canvas.drawImage(GameContext.assets.images[124], 95.0F, 52.0F);
					}
					// 渲染选手图像
					final int frame = this.progress % 16 / 4;
					this.session.setPose(0, this.session.teamColor, player.faceId, frame, 1);
					this.session.drawPose(canvas, 111, 88);
					// 状态条
					canvas.setColor(Graphics.rgb(29, 108, 1));
					canvas.drawLine(120.0F, 90.0F, 120.0F, 74.0F);
					canvas.drawLine(123.0F, 90.0F, 123.0F, 74.0F);
					// Condition runs from 0 to 10000 and maps to 0–17 pixels. For example, 5000
					// gives about 8. Yellow fills from the bottom and brown fills the rest of the
					// 17-pixel bar.
					final int gauge = MathUtil.map(player.condition, 0, 10000, 0, 17, true);
					canvas.setColor(Graphics.rgb(244, 216, 93));
					canvas.fillRect(121.0F, 90 - (gauge - 1), 2.0F, gauge);
					canvas.setColor(Graphics.rgb(60, 42, 16));
					canvas.fillRect(121.0F, 74.0F, 2.0F, 17 - gauge);
					// 渲染人名
					final int iWidth = font.stringWidth(player.lastName + " " + player.firstName) + 6;
					canvas.setColor(PAINT_SELECTION);
					canvas.fillRect(135.0F, 64.0F, iWidth, 14.0F);
					TouchManager.addAreaAt(Display.getWidth() / 2 + 18 - 20, Display.getHeight() / 2 - 55 - 10, HitArea.of(2));
					canvas.setColor(PAINT_ON_YELLOW);
					canvas.drawString(player.lastName + " " + player.firstName, 138.0F, 65.0F);
					// 位置名
					this.drawPositionTag(canvas, player.position, 142, 79);
					canvas.setColor(PAINT_ON_YELLOW);
					canvas.drawString(Athlete.positionNames[player.position], 162.0F, 81.0F);
					// 等级与经验
					canvas.setColor(Graphics.rgb(221, 251, 219));
					canvas.fillRect(85.0F, 96.0F, 54.0F, 21.0F);
					canvas.drawImage(GameContext.assets.images[126], 95.0F, 99.0F);
					GameContext.drawNumber(canvas, 79, (long) player.level, 123, 97, 2);
					canvas.drawRegion(GameContext.assets.images[118], 86.0F, 110.0F, 1, 0, 52, 5);
					final int iHeightMax = Athlete.expForLevel(player.level);
					// The experience bar is 50 pixels wide at the exp needed for the player's
					// current level.
					final int lengthF = MathUtil.map(player.exp, 0, iHeightMax, 0, 50, true);
					canvas.drawRegion(GameContext.assets.images[118], 87.0F, 111.0F, 2, 5, lengthF, 3);
					// 薪酬
					canvas.setColor(PAINT_HIGHLIGHT);
					canvas.drawString("\u85aa\u916c", 146.0F, 101.0F);
					GameContext.drawDigits(canvas, 35, player.salary(), 212, 102, 0, 4);
					GameUtil.drawSprite(canvas, 213, 102, GameContext.assets.sheets[35], GameContext.assets.images[103], 17);
					GameContext.drawPanel(canvas, 81, 110, 229, 214);
					// 渲染球员技术等级
					for (int i = 0; i < 4; i++) {
						canvas.drawImage(GameContext.assets.images[123], i * 31 + 92, 125.0F);
						canvas.setColor(PAINT_ON_YELLOW);
						canvas.drawString(Athlete.attributeNames[i], i * 31 + 92 + 4, 129.0F);
						final int value = Athlete.attributeRating(i, player);
						GameUtil.drawSprite(canvas, i * 31 + 81 + 31 + 2, 140, GameContext.assets.sheets[65], GameContext.assets.images[75], value);
					}
					// 渲染球员技能等级
					for (int i = 0; i < Athlete.skillNames.length; i++) {
						final int sy = i * 15 + 146;
						GameUtil.drawSprite(canvas, 92, sy, GameContext.assets.sheets[74], GameContext.assets.images[121], i);
						GameUtil.drawSprite(canvas, 108, sy, GameContext.assets.sheets[75], GameContext.assets.images[122], i);
						canvas.drawRegion(GameContext.assets.images[120], 135.0F, sy, 0, 0, 82, 15);
						final int barLength = Athlete.barLength(player.skills[i], 80);
						canvas.drawRegion(GameContext.assets.images[120], 136.0F, sy + 3, 1, i * 10 + 16, barLength, 9);
						if (GameState.debugMode == 1) {
							GameContext.drawNumber(canvas, 89, (long) player.skills[i], 222, sy + 5, 4);
						}
					}
				} else if (this.type_ != 29) {
					this.drawScreen(canvas);
				}
			}
		} catch (Exception e) {
			System.out.println("\u25a0SubForm.java draw()\u53d1\u751f\u9519\u8bef type_ = " + this.type_ + ", toString() = " + this.toString());
			throw e;
		} finally {
			// 绘制结束后重置坐标原点
			canvas.moveLocalOrigin(0, 0);
		}
	}
}
