package app.screen;

import app.effects.GameCanvas;
import core.GameState;
import core.MathUtil;
import ralrarex.android.ui.Graphics;
import ralrarex.game.config.GameConfig;

/**
 * The main screen: the calendar and the money, the news ticker, the town with the club's pitches
 * and practice ground, and the buttons of the next match (left soft key) and of the main menu
 * (right soft key); left and right choose between them and confirm presses the chosen one, at
 * first the main menu. Its phase runs a match day: 2 lets a week pass and opens the screen
 * wipe, which sets 3; 3 sets the match up and opens the bus ride, whose end calls finish; the
 * match-up then shows the match form, which hands back with open(0).
 */
public final class MainScene extends BaseScreen {
	/** Frames the calendar shows the new week before the match day's wipe. */
	private static final int WEEK_FRAMES = 20;
	/** Milliseconds the ticker takes to move one pixel further, and the gap between two passes. */
	private static final int TICKER_STEP = 25;
	private static final int TICKER_GAP = 40;
	/** Keys: left, up, right, down, confirm, the left and the right soft key. */
	private static final int LEFT = 0x10000;
	private static final int UP = 0x20000;
	private static final int RIGHT = 0x40000;
	private static final int DOWN = 0x80000;
	private static final int CONFIRM = 0x100000;
	private static final int SOFT_LEFT = 0x200000;
	private static final int SOFT_RIGHT = 0x400000;

	/** 0 idle, 1 waiting for a page it opened, 2 a week passes, 3 match day. */
	private int phase;
	private int frame;
	/** The chosen button: 0 the next match, 1 the main menu. */
	private int button = 1;
	/** The picked plot of the town, -1 while the buttons have the keys. */
	private int plot = -1;
	/** When the ticker started its first pass. */
	private long tickerStart = System.currentTimeMillis();

	public MainScene() {
		super(9);
	}

	public void setPhase(final int phase) {
		this.phase = phase;
		this.frame = 0;
	}

	/** Starts the scene anew: the town and pitches are drawn again and the ticker restarts. */
	public void begin() {
		this.tickerStart = System.currentTimeMillis();
		this.refresh();
	}

	/** The match day's lead-up is over: the scene is idle again when the match hands back. */
	public void finish() {
		this.setPhase(0);
	}

	/** Draws the town and the pitches again, for a changed facility, pitch count or practice level. */
	public void refresh() {
		GameContext.cityMap.update();
		GameContext.pitchView.refresh();
	}

	/** Comes back to the scene at phase (the match form after a match: 0). */
	public void open(final int phase) {
		this.setPhase(phase);
		this.refresh();
	}

	@Override
	public final boolean initialize() {
		super.initialize();
		this.setHelpText("比赛", "菜单");
		this.refresh();
		return true;
	}

	@Override
	public final boolean update() {
		++this.frame;
		if (this.phase == 2) {
			if (this.frame == 1) {
				GameState.getInstance().settle();
			}
			if (this.frame >= MainScene.WEEK_FRAMES) {
				final ManagementScreen wipe = new ManagementScreen(69, (byte) 0);
				wipe.backgroundStyle = MathUtil.random(3);
				this.setPhase(1);
				return this.openChild(wipe);
			}
			return true;
		}
		if (this.phase == 3) {
			return this.startMatchDay();
		}
		// Keys are the top form's: under a dialog (updateBackground) the scene only runs.
		if (this.phase != 0 || FormManager.getTopForm() != this) {
			return true;
		}
		// A page the calendar has made due opens when the scene is idle, one after the other.
		final BaseScreen due = GameState.getInstance().duePage();
		if (due != null) {
			return this.openChild(due);
		}
		// The debug screen opens with the key that turns debug mode on at boot.
		if (GameConfig.debugMode && InputState.isPressed(2)) {
			return this.openChild(new TeamEditScreen());
		}
		// Up and down walk the town's plots, and round to the buttons (-1) again; confirm on a plot
		// opens its page.
		final int plots = GameState.getInstance().facilities.length;
		if (InputState.isRepeat(MainScene.UP)) {
			this.plot = (this.plot + plots + 1) % (plots + 1) - 1;
		}
		if (InputState.isRepeat(MainScene.DOWN)) {
			this.plot = (this.plot + 2) % (plots + 1) - 1;
		}
		if (this.plot != -1 && InputState.isPressed(MainScene.CONFIRM)) {
			return this.openChild(this.plotPage(this.plot));
		}
		if (InputState.isRepeat(MainScene.LEFT | MainScene.RIGHT)) {
			this.button = 1 - this.button;
			this.plot = -1;
		}
		if (InputState.isPressed(MainScene.SOFT_LEFT) || this.button == 0 && InputState.isPressed(MainScene.CONFIRM)) {
			return this.openChild(new ManagementScreen(36, (byte) 0));
		}
		if (InputState.isPressed(MainScene.SOFT_RIGHT) || this.button == 1 && InputState.isPressed(MainScene.CONFIRM)) {
			return this.openChild(new ManagementScreen(3, this.canvas.marginX() + 4, 24));
		}
		return true;
	}

	/** The page of plot k: the build list for an empty plot, the facility's info page for a built one. */
	private ManagementScreen plotPage(final int k) {
		final int id = GameState.getInstance().facilities[k].id;
		final ManagementScreen page = new ManagementScreen(id == -1 ? 61 : 65, (byte) 0);
		page.cursor = k;
		page.buildingIndex = id;
		return page;
	}

	/** A tap on a plot of the town (key 0x20000, the plot as value) picks it and presses confirm. */
	@Override
	public void setValue(final int key, final int value) {
		if ((key & 0xFFFF0000) == 0x20000) {
			this.plot = value;
			InputState.press(MainScene.CONFIRM);
		} else {
			super.setValue(key, value);
		}
	}

	/**
	 * The teams of the day's match: the league's fixture of the round or the cup's opponent of the
	 * round, the player's club being home side 0. A league day without a match for the club is
	 * played out at once. Then the bus ride opens.
	 */
	private boolean startMatchDay() {
		final GameState session = GameState.getInstance();
		int opponent;
		int venue = 0;
		if (session.getKind() == 0) {
			final int[] fixture = session.getSchedule(session.roundIndex);
			if (fixture == null) {
				session.nextRound();
				this.setPhase(0);
				return true;
			}
			opponent = GameContext.stages[session.stageIndex].values[fixture[0]];
			venue = fixture[1];
		} else if (session.getKind() == 1 && session.roundIndex < GameContext.cups[session.cupId].opponents.length) {
			opponent = GameContext.cups[session.cupId].opponents[session.roundIndex];
		} else {
			this.setPhase(0);
			return true;
		}
		// A test match of the debug screen may have left its teams pending; this one has its own.
		SoccerForm.pendingTeamA = -1;
		SoccerForm.pendingTeamB = -1;
		SoccerForm.pendingMatch = -1;
		session.match.setTeams(0, opponent, venue);
		GameContext.fieldView = new FieldView();
		this.setPhase(1);
		return this.openChild(new ManagementScreen(78, (byte) 0));
	}

	@Override
	public final void paint(final Graphics g) {
		final GameCanvas canvas = GameCanvas.getInstance();
		final int width = canvas.width();
		final int height = canvas.height();
		final int left = canvas.marginX();
		final GameState session = GameState.getInstance();
		g.setColor(Graphics.rgb(120, 190, 90));
		g.fillRect(0.0f, 0.0f, width, height);
		// The calendar: year, month and week, and the money.
		final int[] date = GameContext.calendar.date;
		g.setColor(Graphics.rgb(22, 96, 37));
		g.fillRect(0.0f, 0.0f, width, 20.0f);
		g.setColor(Graphics.rgb(255, 255, 255));
		g.drawString("第" + (date[1] + 1) + "年 " + (date[2] + 1) + "月 第" + (date[3] + 1) + "周", left + 4, 4.0f);
		g.drawString(game.GameState.formatNumber(GameContext.calendar.money[0]) + "万", left + 236, 4.0f, 4);
		this.drawTicker(g, 22, width / 2);
		GameContext.cityMap.draw(g, left, 38);
		if (this.phase == 0 && FormManager.getTopForm() == this) {
			GameContext.cityMap.drawPlots(g, left, 38, this.plot);
		}
		GameContext.pitchView.draw(g, left, 40 + CityMap.HEIGHT);
		// The practice ground and its level.
		final int groundY = 42 + CityMap.HEIGHT + PitchView.HEIGHT;
		g.setColor(Graphics.rgb(190, 160, 100));
		g.fillRect(left + 4, groundY, 232.0f, 16.0f);
		g.setColor(Graphics.rgb(255, 255, 255));
		g.drawString("练习场 Lv" + (session.practiceLevel + 1), left + 8, groundY + 2);
		if (this.phase == 2) {
			g.drawString("比赛日临近…", width / 2, height / 2, 2);
		}
		// The buttons: the next match (left soft key) and the main menu (right soft key).
		final int buttonY = height - 24;
		for (int i = 0; i < 2; ++i) {
			g.setColor(i == this.button && this.plot == -1 ? Graphics.rgb(46, 209, 80) : Graphics.rgb(22, 96, 37));
			g.fillRect(left + 4 + i * 122, buttonY, 110.0f, 20.0f);
		}
		g.setColor(Graphics.rgb(255, 255, 255));
		g.drawString("下一场比赛", left + 59, buttonY + 4, 2);
		g.drawString("菜单", left + 181, buttonY + 4, 2);
		GameCanvas.drawButton(g, 3, left + 4, buttonY, 110, 20, 21);
		GameCanvas.drawButton(g, 3, left + 126, buttonY, 110, 20, 22);
	}

	/**
	 * Draws the news ticker, the last news posted, on the line at y: it runs from the right edge
	 * to the left across the canvas whose centre is x, and starts again.
	 */
	public void drawTicker(final Graphics g, final int y, final int x) {
		final String text = GameContext.lastNews();
		if (text == null) {
			return;
		}
		final int width = x * 2;
		final int textWidth = g.getFont().stringWidth(text);
		final int span = width + textWidth + MainScene.TICKER_GAP;
		final int textX = width - (int) ((System.currentTimeMillis() - this.tickerStart) / MainScene.TICKER_STEP % span);
		g.setColor(Graphics.rgb(0, 0, 0));
		g.fillRect(0.0f, y, width, 14.0f);
		g.setColor(Graphics.rgb(255, 236, 160));
		g.drawString(text, textX, y + 1);
	}
}
