package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.effects.GameCanvas;
import app.screen.FormManager;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.ManagementScreen;
import c.InputTable;
import core.GameState;
import core.MathUtil;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import javax.swing.JPanel;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ralrarex.android.ui.TextLog;
import ralrarex.android.frame.Screen;
import ralrarex.android.input.EventQueue;
import ralrarex.android.input.TouchEvent;
import ralrarex.android.ui.App;
import stage.Facility;

/**
 * The town of a new career: a facility built on a plot picked there, its info page, its upgrade
 * running as the weeks pass to its result page, and its removal; and the rules they rest on.
 */
class TownTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static final int LEFT = 0x10000;
	private static final int DOWN = 0x80000;
	private static final int CONFIRM = 0x100000;
	private static final int SOFT_LEFT = 0x200000;
	private static final int SOFT_RIGHT = 0x400000;

	@TempDir
	static Path data;

	private final FrameLoop loop = FrameLoop.getInstance();
	private final JPanel view = new JPanel();
	private GameState session;

	@BeforeAll
	static void boot() {
		Boot.boot(TownTest.data);
	}

	@AfterAll
	static void close() {
		Boot.close();
	}

	@BeforeEach
	void newGame() throws InterruptedException {
		while (this.loop.getScreenCount() > 0) {
			this.loop.pop();
		}
		// The tables load once: the facilities as they were loaded.
		for (final Facility f : GameContext.facilities) {
			f.level = f.status = f.progress = f.count = f.flags = 0;
		}
		Facility.clearMarks();
		MathUtil.setSeed(11);
		GameContext.startGame(0, null);
		this.session = GameState.getInstance();
		this.session.setUp();
		FormManager.show(GameContext.mainScene);
		Boot.frame(0);
	}

	private int topMode() {
		final Screen top = this.loop.getScreen();
		return top instanceof ManagementScreen ? ((ManagementScreen) top).screenMode : -1;
	}

	private static long money() {
		return GameContext.calendar.money[0];
	}

	/** A week passes as on a match day: the main scene settles it and shows the screen wipe. */
	private void week() throws InterruptedException {
		GameContext.mainScene.setPhase(2);
		for (int i = 0; i < 130; ++i) {
			Boot.frame(0);
		}
	}

	/** A tap on the middle of plot 0 of the town, as the frame loop hands it to the top form. */
	private void tapPlot0() throws InterruptedException {
		final EventQueue queue = App.getInstance().getEventQueue();
		queue.listen(this.view);
		final GameCanvas canvas = GameCanvas.getInstance();
		final int x = canvas.getX() + (canvas.marginX() + 30) * canvas.getScale() / 100;
		final int y = canvas.getY() + (38 + 16) * canvas.getScale() / 100;
		for (final int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			this.view.dispatchEvent(new MouseEvent(this.view, id, 0L, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		}
		queue.dispatch();
		TouchEvent event;
		while ((event = queue.poll()) != null) {
			if (this.loop.getScreen().onTouch(event)) {
				event.source.perform(this.loop.getScreen(), event);
			}
		}
		Boot.frame(0);
	}

	@Test
	void aFacilityIsBuiltOnAPlotOfTheTownInspectedUpgradedAsWeeksPassAndRemoved() throws Exception {
		InputTable plot = this.session.facilities[0];
		final long funds = money();
		final String log = GameContext.saveData.texts[10];
		// A tap on the empty plot opens the build list for it; yes on the first facility builds it.
		this.tapPlot0();
		assertEquals(61, this.topMode());
		assertEquals(0, Boot.top().cursor);
		Boot.frame(CONFIRM);
		assertEquals(62, this.topMode());
		Boot.frame(CONFIRM);
		Boot.confirmToMain();
		assertTrue(plot.id != -1, "built on the plot");
		final Facility facility = GameContext.facilities[plot.id];
		assertEquals(1, facility.level);
		assertEquals(funds - facility.buildCost, money());

		// Left, then down picks plot 0 with the keys: confirm opens the facility's info page.
		Boot.frame(LEFT);
		Boot.frame(DOWN);
		Boot.frame(CONFIRM);
		assertEquals(65, this.topMode());
		assertEquals(facility.id, Boot.top().buildingIndex);
		Boot.frame(SOFT_RIGHT);
		assertSame(GameContext.mainScene, this.loop.getScreen());

		// The club menu (a season's end opens it): the facility row lists the one built first; yes invests.
		this.session.unlockMenu(2 | 4 | 16 | 32);
		Boot.frame(SOFT_RIGHT);
		Boot.frame(DOWN);
		Boot.frame(0);
		Boot.frame(DOWN);
		Boot.frame(CONFIRM);
		Boot.frame(DOWN);
		Boot.frame(0);
		Boot.frame(DOWN);
		Boot.frame(CONFIRM);
		for (int i = 0; i < 40 && this.topMode() != 60; ++i) {
			Boot.frame(i % 2 == 0 ? CONFIRM : 0);
		}
		Boot.frame(CONFIRM);
		assertEquals(63, this.topMode());
		assertEquals(facility.id, Boot.top().buildingIndex);
		Boot.frame(CONFIRM);
		Boot.confirmToMain();
		assertEquals(2, facility.status, "being upgraded");
		assertEquals(funds - facility.buildCost - facility.upgradeCost, money());

		final int price = facility.cost;
		// Three weeks take it to 150; the fourth to 200, and the idle main scene opens its result.
		for (int i = 0; i < 3; ++i) {
			this.week();
		}
		assertEquals(150, facility.progress);
		assertSame(GameContext.mainScene, this.loop.getScreen());
		this.week();
		assertEquals(64, this.topMode());
		// Its news shows the facility's name and new level apart.
		final ManagementScreen page = Boot.confirmTo(17);
		final TextLog news = new TextLog();
		Boot.frame(0);
		page.paint(news);
		assertTrue(String.join(" ", news.texts).contains(facility.name + " 2"), news.texts.toString());
		Boot.confirmToMain();
		assertEquals(2, facility.level);
		assertEquals(1, facility.status);
		assertEquals(price + Math.max(price / 10, 1), facility.cost, "the goods' price the result page showed");
		// The save keeps what the upgrade changed.
		GameContext.saveGame();
		facility.level = facility.cost = 0;
		GameContext.loadGame(0);
		assertEquals(2, facility.level);
		assertEquals(price + Math.max(price / 10, 1), facility.cost);
		plot = this.session.facilities[0];
		assertEquals(facility.id, plot.id);

		// The info page's left soft key asks to pull it down; yes empties the plot.
		Boot.frame(CONFIRM);
		assertEquals(65, this.topMode());
		assertEquals("撤去", Boot.top().leftLabel);
		Boot.frame(SOFT_LEFT);
		assertEquals(66, this.topMode());
		Boot.frame(CONFIRM);
		assertSame(GameContext.mainScene, this.loop.getScreen());
		assertEquals(-1, plot.id);

		// Without the money, the build list answers with message 14.
		GameContext.calendar.money[0] = 0;
		Boot.frame(CONFIRM);
		assertEquals(61, this.topMode());
		Boot.frame(CONFIRM);
		assertTrue(GameContext.hasShown(14));
		assertEquals(-1, plot.id);
		assertEquals(log, GameContext.saveData.texts[10], "errors caught by update or paint");
	}

	@Test
	void anUpgradeEndsAt200() {
		final Facility facility = GameContext.facilities[Facility.plotIds[0]];
		Facility.complete(facility);
		facility.upgrade();
		for (int i = 0; i < 3; ++i) {
			this.session.settle();
		}
		assertNull(this.session.duePage());
		this.session.settle();
		this.session.settle();
		assertEquals(200, facility.progress);
		final ManagementScreen result = this.session.duePage();
		assertEquals(64, result.screenMode);
		assertEquals(facility.id, result.buildingIndex);
		// Built again, a built facility stays as it is.
		Facility.complete(facility);
		assertEquals(2, facility.status);
	}

	@Test
	void theUpgradeListBuildsAnUnbuiltFacilityAndTheBuildListLeavesOutGatesRoadsAndWalls() throws InterruptedException {
		// The debug screen's switch that opens every facility.
		for (final Facility f : GameContext.facilities) {
			f.unlock(1);
		}
		final Facility gate = GameContext.facilities[0];
		assertEquals(Facility.TYPE_GATE, gate.type);
		FormManager.open(new ManagementScreen(61, (byte) 0));
		Boot.frame(0);
		Boot.frame(CONFIRM);
		assertEquals(62, this.topMode());
		assertEquals(Facility.TYPE_DECOR, GameContext.facilities[Boot.top().buildingIndex].type);
		FormManager.show(GameContext.mainScene);
		final long funds = money();
		FormManager.open(new ManagementScreen(60, (byte) 0));
		Boot.frame(0);
		Boot.frame(CONFIRM);
		assertEquals(63, this.topMode());
		assertEquals(gate.id, Boot.top().buildingIndex);
		Boot.frame(CONFIRM);
		Boot.confirmToMain();
		assertEquals(1, gate.level, "built");
		assertEquals(1, gate.status);
		assertEquals(funds - gate.upgradeCost, money());
	}
}
