package app.screen;

import app.effects.GameCanvas;
import core.GameState;
import core.MathUtil;
import core.ScoreTable;
import core.Timer;
import app.screen.GameData;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import ralrarex.android.ui.SpriteSheet;
import ralrarex.android.ui.TextBox;
import ralrarex.android.util.StringUtil;
import stage.Athlete;
import stage.ClubInfo;
import stage.Event;
import stage.Tournament;

public final class ManagementScreen extends BaseScreen {

	public static final int LABEL_COLOR;
	private static int[] prizeAmounts;
	private static int[] bounce;
	private static int[][] statRows;
	private int animFrames;
	private String rosterName;
	private TextBox panel;
	private int[][] entries;
	private String detailText;
	private String[] itemNames;
	private int lineIndex;
	private int itemCount;
	private int pageIndex;
	private String textArg;
	private int level;
	private int[] eventTypes;
	private String[] eventTexts;
	public int choiceType;
	public int argument;
	public int seasonLevel;
	private String hint = "";
	private final int[] initialValues;
	private final int[] curveTable;
	private int activeRow;
	public int highlightIndex;
	private final int shadowColor;
	private final int iconColor;
	private final int[] closeOffsetX;
	/** 四个方向的单位位移 { dx, dy } */
	private int[][] directions;
	private int tick;
	private Timer timer;
	private final int cellSize;
	private final int cellMargin;
	private int frameCount;
	private boolean active;
	public int mode2;
	private int selectedIndex;
	public int subMode;
	private int drawX;
	private int drawY;

	public ManagementScreen(int mode2, int x, int y) {
		super(4);
		// Unset indices, 11 to 15 and 25 to 26, stay 0.
		int[] values = new int[27];
		values[0] = 13;
		values[1] = 11;
		values[2] = 10;
		values[3] = 9;
		values[4] = 7;
		values[5] = 6;
		values[6] = 5;
		values[7] = 4;
		values[8] = 3;
		values[9] = 2;
		values[10] = 1;
		values[16] = 1;
		values[17] = 1;
		values[18] = 2;
		values[19] = 3;
		values[20] = 3;
		values[21] = 2;
		values[22] = 2;
		values[23] = 1;
		values[24] = 1;
		initialValues = values;
		int[] curve = new int[25];
		curve[2] = 1;
		curve[3] = 1;
		curve[4] = 2;
		curve[5] = 2;
		curve[6] = 3;
		curve[7] = 4;
		curve[8] = 4;
		curve[9] = 5;
		curve[10] = 5;
		curve[11] = 6;
		curve[12] = 6;
		curve[13] = 7;
		curve[14] = 7;
		curve[15] = 6;
		curve[16] = 5;
		curve[17] = 4;
		curve[18] = 3;
		curve[19] = 2;
		curve[20] = 1;
		curve[21] = 1;
		curve[22] = 1;
		curve[23] = 2;
		curve[24] = 3;
		curveTable = curve;
		// A value of -1 means no row and no highlight is selected.
		activeRow = -1;
		highlightIndex = -1;
		shadowColor = Graphics.rgb(30, 30, 30);
		iconColor = Graphics.rgb(204, 220, 228);
		closeOffsetX = new int[] { 5, 17 };
		// The order is up, right, down, left. The y axis grows downward, so up has dy = -1.
		int[][] dirs = new int[4][];
		int[] up = new int[2];
		up[1] = -1;
		dirs[0] = up;
		int[] right = new int[2];
		right[0] = 1;
		dirs[1] = right;
		int[] down = new int[2];
		down[1] = 1;
		dirs[2] = down;
		int[] left = new int[2];
		left[0] = -1;
		dirs[3] = left;
		directions = dirs;
		tick = 0;
		timer = new Timer();
		cellSize = 14;
		cellMargin = 6;
		frameCount = 0;
		this.mode2 = mode2;
		drawX = x;
		drawY = y;
		selectedIndex = 0;
		active = true;
	}

	public static ManagementScreen createSlot(int seasonLevel)
	{
		ManagementScreen ui = new ManagementScreen(18, (byte) 0);
		ui.seasonLevel = seasonLevel;
		return ui;
	}

	/**
	 * 从选项表行创建选项弹窗。
	 *
	 * @param choiceIndex 选项索引
	 * @param key 替换参数(可空)
	 * @return 选项弹窗
	 */
	public static ManagementScreen fromTableRow(int choiceIndex, String key)
	{
		GameState state = GameState.getInstance();
		String def = GameData.names[choiceIndex];
		// 格式: "type\targ\tlevel\titem1\titem2..."
		String[] fields = StringUtil.split(key != null ? StringUtil.format(def, key) : def, "\t", true, false);
		// The row needs at least 3 tab fields. Everything after the third becomes an item name.
		int type = Integer.parseInt(fields[0]);
		int arg = Integer.parseInt(fields[1]);
		// type 3 且参数为 -1 时使用默认数量
		int resolvedArg = arg == -1 && type == 3 ? state.defaultAmount : arg;
		ManagementScreen ui = new ManagementScreen();
		ui.textArg = key;
		ui.mode2 = 0;
		ui.drawX = 0;
		ui.drawY = 0;
		ui.selectedIndex = 0;
		ui.choiceType = type;
		ui.argument = resolvedArg;
		ui.level = Integer.parseInt(fields[2]);
		ui.itemNames = new String[fields.length - 3];
		System.arraycopy(fields, 3, ui.itemNames, 0, fields.length - 3);
		ui.lineIndex = 0;
		ui.panel = new TextBox();
		ui.panel.setSize(172f, 60f);
		ui.panel.alignCenter();
		ui.panel.setColor(Graphics.rgb(37, 35, 54));
		ui.panel.setLineSpacing(4);
		// This needs at least one item, or itemNames[0] throws.
		ui.panel.setText(ui.itemNames[ui.lineIndex]);
		return ui;
	}

	/**
	 * 从文本字符串创建。
	 *
	 * @param options 说明文本
	 * @return Mode 1 屏幕
	 */
	public static ManagementScreen fromText(String options)
	{
		return fromPair(options, "");
	}

	public static ManagementScreen fromRecords(String data, String key, int row) {
		// Rows 49 to 52 substitute prizeAmounts[row - 49] with the unit suffix instead of key, so
		// prizeAmounts needs at least 4 entries. Every other row substitutes key.
		String[] records = StringUtil.split(row != 49 && row != 50 && row != 51 && row != 52
				? StringUtil.format(data, key)
				: StringUtil.format(data, formatAmount("<0>\u4e07\u5143", prizeAmounts[row - 49])), "\t", true, false);
		ManagementScreen ui = new ManagementScreen();
		ui.eventTypes = new int[records.length];
		ui.eventTexts = new String[records.length];
		for (int i = 0; i < records.length; i++) {
			// Each record must be "type&text". A record without "&" throws on pair[1], and a
			// non-numeric type throws NumberFormatException.
			String[] pair = StringUtil.split(records[i], "&", false, false);
			ui.eventTypes[i] = Integer.parseInt(pair[0]);
			ui.eventTexts[i] = pair[1];
		}
		ui.mode2 = 13;
		ui.drawX = 0;
		ui.drawY = 0;
		ui.selectedIndex = 0;
		return ui;
	}

	private static void computeStat(int row, int mode, int offset) {
		// Mode 3 keeps the raw base plus bonus, and other modes go through Event.scaleBy. Index 9
		// stores the result minus offset.
		int total = mode == 3
				? statRows[row][1] + statRows[row][6]
				: Event.scaleBy(statRows[row][1] + statRows[row][6], mode);
		statRows[row][9] = total - offset;
	}

	/**
	 * 计算弹跳位移。
	 *
	 * @param frame 当前帧
	 * @param delay 停顿帧数
	 * @param speed 初速度参数
	 * @param duration 弹跳帧数
	 */
	private static void computeWave(int frame, int delay, int speed, int duration) {
		// The cycle is duration + delay frames, and offset starts delay/2 frames before zero. With
		// resetRow's delay 6 and duration 14, the cycle is 20 frames and offset runs from -3 to
		// 16.
		int offset = frame % (duration + delay) - delay / 2;
		float start = MathUtil.sinApprox(speed, duration / 2);
		float step = MathUtil.cosApprox(speed, duration / 2);
		bounce[1] = (int) ((offset + 1) * (step * offset) / 2.0F + start * offset);
		// Positive results are clamped to 0, so bounce[1] is never above 0.
		if (bounce[1] > 0)
		{
			bounce[1] = 0;
		}
		// bounce[0] is 3 while bounce[1] is below 0 and 0 otherwise, so callers can key a second
		// effect to the bounce.
		if (bounce[1] < 0)
		{
			bounce[0] = 3;
		} else {
			bounce[0] = 0;
		}
	}

	private static void setStatRow(int row, int type, int base, int limit, int bonus) {
		statRows[row][0] = type;
		statRows[row][1] = base;
		statRows[row][2] = limit;
		statRows[row][6] = bonus;
		statRows[row][5] = 0;
		// Index 7 holds base plus bonus capped at limit. Index 5 is cleared on every set.
		statRows[row][7] = GameData.min(statRows[row][1] + statRows[row][6], statRows[row][2]);
	}

	/**
	 * 绘制乘坐巴士的过场画面。
	 *
	 * @param g 绘图对象
	 * @param frame 动画帧
	 */
	public static void drawSquad(Graphics g, int frame) {
		GameCanvas canvas = GameCanvas.getInstance();
		// Alpha grows with frame, going from 0 to 180 as frame goes from 0 to 100.
		g.setColor(Graphics.rgba(0, 0, 0, MathUtil.mapRange(frame, 0, 100, 0, 180, true)));
		// The origin is reset so the fill covers the whole canvas whatever translation is active,
		// then restored.
		int prevH = g.getOriginX();
		int prevI = g.getOriginY();
		g.setOrigin(0, 0);
		g.fillRect(0f, 0f, canvas.width(), canvas.height());
		g.setOrigin(prevH, prevI);
		GameData data = GameData.getInstance();
		GameState cs = GameState.getInstance();
		data.drawCaptionBox(g, 190, 106, -15, "乘坐巴士中", 7);
		data.drawFrame(g, 30, 84, 209, 155);
		g.setClip(32f, 91f, 175f, 72f);
		for (int i = 0; i < 3; i++) {
			g.drawImage(data.imageBank.images[184], i * 80 + 0, 97f);
		}
		g.clearClip();
		// This steps through walk frames 0 to 3, changing every 4 frames.
		int frameIndex = frame % 16 / 4;
		GameData.drawSpriteGrid(g, 165, 158, data.imageBank.sheets[46], data.imageBank.images[50], 1);
		g.setClip(32f, 74f, 179f, 126f);
		for (int i = 0; i < cs.athletes.size(); i++) {
			Athlete p = (Athlete) cs.athletes.elementAt(i);
			// Athletes enter from the left 15 px apart, moving 2 px per frame. Athlete 2 reaches x
			// = 25 at frame 15, and each is drawn only while x is between 25 and 165.
			int x = 25 - i * 15 + frame * 2;
			if (x >= 25 && x <= 165) {
				cs.prepareSlot(0, cs.startSlot, p.slot, frameIndex, 1);
				cs.drawAthlete(g, x, 162);
			}
		}
		g.clearClip();
	}

	public static void drawScore(Graphics g, int y, int value) {
		GameData data = GameData.getInstance();
		g.getFont().stringWidth("" + value);
		data.drawTally(g, 35, value, 84, y, 0, 1);
		GameData.drawSpriteGrid(g, 71, y, data.imageBank.sheets[35], data.imageBank.images[103], 16);
	}

	public static void drawValue(Graphics g, int x, int y, int value) {
		drawNumber(g, 35, x, y, value, 4);
	}

	private static void drawNumber(Graphics g, int numSprite, int x, int y, int value, int align) {
		GameData data = GameData.getInstance();
		// The width is scaled by 8/6 plus 10 px for the icon and gap. A string width of 12 gives
		// 16 + 10 = 26.
		int textWidth = g.getFont().stringWidth("" + value) * 8 / 6 + 8 + 2;
		// Align 1 puts the icon at x and the digits 10 px to its right. Align 2 centers on x.
		// Align 4 right-aligns the digits at x with the icon textWidth to the left. Any other
		// align draws nothing.
		if (align == 1) {
			// Negative values draw their magnitude with sheet 91 and a different icon.
			if (value >= 0) {
				data.drawNumber(g, numSprite, value, x + 10, y, 1);
				GameData.drawSpriteGrid(g, x, y, data.imageBank.sheets[35], data.imageBank.images[103], 14);
			} else {
				data.drawNumber(g, 91, -value, x + 10, y, 1);
				GameData.drawSpriteGrid(g, x, y, data.imageBank.sheets[91], data.imageBank.images[109], 15);
			}
		} else if (align == 2) {
			if (value >= 0) {
				data.drawNumber(g, numSprite, value, x - textWidth / 2 + 10, y, 1);
				GameData.drawSpriteGrid(g, x - textWidth / 2, y, data.imageBank.sheets[35],
						data.imageBank.images[103], 14);
			} else {
				data.drawNumber(g, 91, -value, x - textWidth / 2 + 10, y, 1);
				GameData.drawSpriteGrid(g, x - textWidth / 2, y, data.imageBank.sheets[91],
						data.imageBank.images[109], 15);
			}
		} else if (align == 4) {
			if (value >= 0) {
				data.drawNumber(g, numSprite, value, x, y, 4);
				GameData.drawSpriteGrid(g, x - textWidth, y, data.imageBank.sheets[35],
						data.imageBank.images[103], 14);
			} else {
				data.drawNumber(g, 91, -value, x, y, 4);
				// The negative icon sits 7 px further right than the positive one.
				GameData.drawSpriteGrid(g, x - textWidth + 7, y, data.imageBank.sheets[91],
						data.imageBank.images[109], 15);
			}
		}
	}

	public static void drawIcon(Graphics g, int iconSprite, int style, int base, int frameIndex, int x, int y) {
		// Style 2 alternates between base + 4 and base + 6 every 6 frames. An unknown style
		// ignores base and uses frame 0.
		int frame = style == 0 ? base + 0
				: style == 1 ? base + 2
				: style == 2 ? frameIndex % 12 / 6 * 2 + 4 + base
				: 0;
		GameData data = GameData.getInstance();
		GameData.drawSpriteGrid(g, x, y, data.imageBank.sheets[96], data.imageBank.images[iconSprite], frame);
	}

	/**
	 * 以默认宽度和颜色绘制标签。
	 *
	 * @param g 绘图对象
	 * @param text 标签
	 * @param x 中心 x
	 * @param y 中心 y
	 */
	private void drawLabel(Graphics g, String text, int x, int y) {
		drawTag(g, text, x, y, -1, LABEL_COLOR);
	}

	/**
	 * 绘制标签。
	 *
	 * @param g 绘图对象
	 * @param text 标签
	 * @param x 中心 x
	 * @param y 中心 y
	 * @param w 文字宽度 (-1 时使用固定宽度)
	 * @param color 文字颜色
	 */
	private void drawTag(Graphics g, String text, int x, int y, int w, int color) {
		g.setColor(color);
		if (w != -1)
		{
			// The box is w plus two 6 px caps. Its middle comes from the strip starting at source
			// x 6, drawn in one piece up to 60 px and otherwise as 60 px plus the rest. For w =
			// 80, the box is 92 and the middle is 60 + 20.
			int boxWidth = w + 12;
			if (boxWidth < 72)
			{
				g.drawRegion(GameContext.GameAssets.images[130], x - boxWidth / 2 + 6, y - 9, 6, 0,
						boxWidth - 12, 18);
			} else {
				g.drawRegion(GameContext.GameAssets.images[130], x - boxWidth / 2 + 6, y - 9, 6, 0, 60, 18);
				g.drawRegion(GameContext.GameAssets.images[130], x - boxWidth / 2 + 6 + 60, y - 9, 6, 0,
						boxWidth - 12 - 60, 18);
			}
			g.drawRegion(GameContext.GameAssets.images[130], x - boxWidth / 2, y - 9, 0, 0, 6, 18);
			g.drawRegion(GameContext.GameAssets.images[130], boxWidth / 2 + x - 6, y - 9, 66, 0, 6, 18);
			// This is the 5x5 pointer below the box, from source x 72.
			g.drawRegion(GameContext.GameAssets.images[130], x - 1, y + 7, 72, 0, 5, 5);
			g.drawString(text, x, y, 34);
		} else {
			// The fixed 72 px box is used when w is -1.
			g.drawRegion(GameContext.GameAssets.images[130], x - 36, y - 9, 0, 0, 72, 18);
			g.drawOutlinedString(text, x, y, 34);
			g.drawRegion(GameContext.GameAssets.images[130], x - 1, y + 7, 72, 0, 5, 5);
		}
	}

	/**
	 * 从队伍标签构造说明文本屏幕。
	 *
	 * @param teamIndex 队伍标签索引
	 * @param playerName 替换名称 (为空时使用默认名称)
	 * @return Mode 17 屏幕
	 */
	public static ManagementScreen fromRoster(int teamIndex, String playerName)
	{
		GameData data = GameData.getInstance();
		// Only null selects defaults[0], so an empty name is substituted as it is.
		String name = playerName == null ? data.session.defaults[0] : playerName;
		String teamDesc = StringUtil.format(data.labels[teamIndex], name);
		ManagementScreen ui = new ManagementScreen();
		ui.mode2 = 17;
		ui.drawX = 0;
		ui.drawY = 0;
		ui.selectedIndex = 0;
		ui.rosterName = data.nameList[teamIndex];
		ui.detailText = teamDesc;
		ui.panel = new TextBox();
		ui.panel.setSize(159f, 106f);
		ui.panel.setColor(Graphics.rgb(37, 35, 54));
		ui.panel.setLineSpacing(6);
		ui.panel.setText(teamDesc);
		ui.panel.layout();
		ui.pageIndex = 0;
		// 每行 18 像素, 每页 6 行
		ui.itemCount = ((ui.panel.getTextHeight() + 6) / 18 + 5) / 6;
		return ui;
	}

	/**
	 * Each call grows the array by exactly one and copies the old rows. Duplicate values become
	 * separate entries, each starting as {value, 1}.
	 */
	private void addEntry(int value) {
		if (entries == null)
		{
			entries = new int[0][];
		}
		int[][] grown = new int[entries.length + 1][];
		if (entries.length > 0)
		{
			System.arraycopy(entries, 0, grown, 0, entries.length);
		}
		grown[grown.length - 1] = new int[] { value, 1 };
		entries = grown;
	}

	/**
	 * 绘制背景遮罩。 在弹窗使用。
	 *
	 * @param g 绘图对象
	 */
	public static void drawBackground(Graphics g) {
		GameCanvas gc = GameCanvas.getInstance();
		int prevH = g.getOriginX();
		int prevI = g.getOriginY();
		g.setOrigin(0, 0);
		g.setColor(Graphics.rgba(0, 0, 0, 180));
		g.fillRect(0f, 0f, gc.width(), gc.height());
		g.setOrigin(prevH, prevI);
	}

	public static void drawMatchup(Graphics g, int timer) {
		GameCanvas gameCanvas = GameCanvas.getInstance();
		int prevH = g.getOriginX();
		int prevI = g.getOriginY();
		g.setOrigin(0, 0);
		g.setColor(Graphics.rgba(0, 0, 0, 180));
		// Only the horizontal span from GameForm.originX across viewWidth is darkened.
		g.fillRect(GameForm.originX, 0f, GameForm.viewWidth, gameCanvas.height());
		g.setOrigin(prevH, prevI);
		GameData data = GameData.getInstance();
		GameState cs = GameState.getInstance();
		ClubInfo homeClub = data.facilities[cs.currentStage.waves[0]];
		ClubInfo awayClub = data.facilities[cs.currentStage.waves[1]];
		int matchType = cs.matchType();
		if (matchType == 0) {
			data.dialogs.draw(g, 25, 120);
		} else if (matchType == 1) {
			Tournament tournament = data.bonuses[cs.stageIndex];
			ScoreTable.drawBanner(g, 9, 1, 120);
			g.setColor(Graphics.rgb(255, 255, 255));
			g.drawString(tournament.name + "  " + (cs.matchIndex + 1) + "比赛", 120f, 12f, 2);
			data.dialogs.draw(g, 32, 120);
		}
		g.setColor(Graphics.rgb(0, 162, 35));
		g.fillRect(4f, 61f, 232f, 17f);
		g.setColor(Graphics.rgb(3, 59, 63));
		g.drawLine(3f, 61f, 3f, 77f);
		g.drawLine(236f, 61f, 236f, 77f);
		g.drawLine(3f, 60f, 236f, 60f);
		GameData.drawSpriteGrid(g, 7, 65, data.imageBank.sheets[28], data.imageBank.images[33], homeClub.emblem);
		GameData.drawSpriteGrid(g, 221, 65, data.imageBank.sheets[28], data.imageBank.images[33], awayClub.emblem);
		g.setColor(Graphics.rgb(255, 255, 255));
		g.drawString(homeClub.name, 65f, 64f, 2);
		g.drawString(awayClub.name, 177f, 64f, 2);
		g.drawImage(data.imageBank.images[58], 112f, 65f);
		int homeFrame;
		if (cs.currentStage.variant == 1) {
			homeFrame = 1;
		} else {
			homeFrame = 0;
		}
		GameData.drawSpriteGrid(g, 2, 51, data.imageBank.sheets[51], data.imageBank.images[60], homeFrame);
		// The away marker always takes the opposite frame of the home marker.
		GameData.drawSpriteGrid(g, 215, 51, data.imageBank.sheets[51], data.imageBank.images[60], 1 - homeFrame);
		for (int i = 0; i < 3; i++) {
			g.drawImage(data.imageBank.images[184], i * 80 + 0, 93f);
		}
		int mascotX;
		int frameParam;
		// Variant 0 shows the home mascot on the left, and any other variant shows the away mascot
		// on the right. Sheet and image indices are offset from the same mascot value.
		if (cs.currentStage.variant == 0) {
			frameParam = homeClub.mascot;
			mascotX = 57;
		} else {
			frameParam = awayClub.mascot;
			mascotX = 183;
		}
		SpriteSheet mascotSheet = data.imageBank.sheets[frameParam + 101];
		Image[] images = data.imageBank.images;
		frameParam += 185;
		GameData.drawSpriteGrid(g, mascotX, 147, mascotSheet, images[frameParam], 0);
		// This toggles between 0 and 1 every 5 frames. Pose 0 uses frame 0, and pose 4 uses the
		// other branch.
		int sideOffset = timer % 10 / 5;
		for (int k = 0; k < 3; k++) {
			if (sideOffset == 0) {
				cs.prepareSlot(0, homeClub.seedIndex, homeClub.playerIds[k], sideOffset, 1);
			} else {
				cs.prepareSlot(4, homeClub.seedIndex, homeClub.playerIds[k], 0, 1);
			}
			cs.drawAthlete(g, k * 20 + 37, 156);
		}
		for (int k = 0; k < 3; k++) {
			if (sideOffset == 0) {
				cs.prepareSlot(0, awayClub.seedIndex, awayClub.playerIds[k], sideOffset, 2);
			} else {
				cs.prepareSlot(4, awayClub.seedIndex, awayClub.playerIds[k], 0, 2);
			}
			cs.drawAthlete(g, k * 20 + 163, 156);
		}
		for (int k = 0; k < 2; k++) {
			int ox;
			if (k == 1) {
				ox = 129;
			} else {
				ox = 4;
			}
			ClubInfo teamInfo;
			// k is only 0 or 1 here, so teamInfo is never null below.
			if (k == 0) {
				teamInfo = homeClub;
			} else if (k == 1) {
				teamInfo = awayClub;
			} else {
				teamInfo = null;
			}
			g.setColor(Graphics.rgb(0, 124, 27));
			g.fillRect(ox, 174f, 107f, 17f);
			g.setColor(Graphics.rgb(0, 162, 35));
			g.fillRect(ox, 191f, 107f, 17f);
			g.setColor(Graphics.rgb(0, 124, 27));
			g.fillRect(ox, 208f, 107f, 17f);
			g.setColor(Graphics.rgb(3, 59, 63));
			g.drawLine(ox - 1, 174f, ox - 1, 225f);
			g.drawLine(ox + 107, 174f, ox + 107, 225f);
			g.drawLine(ox - 1, 225f, ox + 107, 225f);
			if (matchType == 0) {
				int[] stats = cs.statsFor(teamInfo.teamId);
				g.setColor(Graphics.rgb(255, 255, 255));
				g.drawString("联盟", ox + 19 + 0, 177f);
				data.drawNumber(g, 30, stats[7], ox + 77 + 0, 177, 4);
				g.setColor(Graphics.rgb(255, 255, 0));
				g.drawString("位", ox + 79 + 0, 177f);
			} else {
				int rating = teamInfo.rating;
				g.setColor(Graphics.rgb(255, 255, 255));
				g.drawString("球队评价", ox + 19 + 0, 177f);
				data.drawNumber(g, 30, rating, ox + 77 + 0 + 8 - 8 + 2, 177, 2);
			}
			g.drawImage(data.imageBank.images[57], ox + 37 + 0, 195f);
			int rankIndex = GameState.rankOf(teamInfo.rating);
			// rankIndex is zero-based, so it is shown as rankIndex + 1.
			data.drawNumber(g, 35, rankIndex + 1, ox + 53 + 0, 195, 1);
			g.setColor(Graphics.rgb(255, 255, 255));
			g.drawString(GameState.rankLabels[rankIndex], ox + 53 + 0, 211f, 2);
		}
	}

	/**
	 * 绘制编号图标 (每行 10 个, 16x16)。
	 *
	 * @param g 绘图对象
	 * @param index 图标序号
	 * @param y 绘制 y
	 */
	private void drawMarker(Graphics g, int index, int y) {
		// Index 23, for example, reads the 16x16 cell at source (48, 32).
		g.drawRegion(GameContext.GameAssets.images[173], 23f, y, index % 10 * 16, index / 10 * 16, 16, 16);
	}

	public static void drawStar(Graphics g, int x, int y, int phase) {
		GameData data = GameData.getInstance();
		GameData.drawSpriteGrid(g, x, y, data.imageBank.sheets[98], data.imageBank.images[181], phase % 12 / 6);
	}

	/**
	 * 从文本 + 替换参数构造说明文本屏幕。
	 *
	 * @param options 说明文本
	 * @param defaultVal 替换参数
	 * @return Mode 1 屏幕
	 */
	public static ManagementScreen fromPair(String options, String defaultVal)
	{
		ManagementScreen ui = new ManagementScreen();
		ui.mode2 = 1;
		ui.setContent(options, defaultVal);
		return ui;
	}

	private static void resetRow(int row) {
		computeWave(row, 6, -10, 14);
	}

}
