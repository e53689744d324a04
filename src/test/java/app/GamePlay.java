package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.screen.AppShell;
import app.screen.BootForm;
import app.screen.FormManager;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.InputState;
import app.screen.ManagementScreen;
import app.screen.SoccerForm;
import core.GameState;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.function.BooleanSupplier;
import javax.swing.JPanel;
import ralrarex.android.frame.Screen;
import ralrarex.android.storage.RecordStore;
import ralrarex.android.ui.App;

/**
 * The game as a player meets it, run by GameRun in a JVM of its own (the game keeps its state in
 * statics and its frame loop starts once): AppShell.main starts it and keys go through the
 * stand-in's event queue as the window posts them. A scenario that fails throws, which ends the
 * JVM with a non-zero status.
 */
public final class GamePlay {
	static final int UP = 0x20000;
	static final int RIGHT = 0x40000;
	static final int DOWN = 0x80000;
	static final int CONFIRM = 0x100000;

	/** The window's stand-in: the event queue listens to it like to the game's view. */
	private static final JPanel view = new JPanel();
	private static String last = "";

	private GamePlay() {
	}

	public static void main(final String[] args) throws Exception {
		App.getInstance().getEventQueue().listen(GamePlay.view);
		final java.lang.reflect.Method scenario = GamePlay.class.getDeclaredMethod(args[0]);
		int status = 0;
		try {
			scenario.invoke(null);
		} catch (final java.lang.reflect.InvocationTargetException e) {
			// The frame thread would keep the JVM alive: the failure ends it.
			e.getCause().printStackTrace();
			status = 1;
		}
		System.exit(status);
	}

	/**
	 * A first launch: the boot screen makes the settings, loads the data and, the countdown of
	 * the licence check having run out, asks the licence server, which refuses.
	 */
	static void refusal() throws Exception {
		start();
		waitUntil(() -> "BootForm:4".equals(String.valueOf(FormManager.getForm(0))), 20000, "the refusal");
		Thread.sleep(300);
		log();
		assertEquals("BootForm:4", String.valueOf(FormManager.getForm(0)), "the boot screen stays on the refusal");
		assertEquals("ManagementScreen(1) x2", top(), "the message of the refusal");
		assertEquals("通信错误(HTTP 403)", game.GameState.errorMessage());
		assertTrue(GameContext.hasSaveData(), "the settings are saved");
		assertTrue(GameContext.saveData.values[5] <= 0, "the countdown starts again only after a granted check");
	}

	/** A launch with settings whose licence check is not due yet: the data loads and the title shows. */
	static void title() throws Exception {
		savedSettings(5);
		start();
		waitFor("TitleForm x1", 20000);
		assertTrue(GameContext.hasSaveData());
		assertEquals(4, GameContext.saveData.values[5], "the countdown drops by one each boot");
	}

	/**
	 * From the title a new game in slot 1 to the main screen, into the first league through the
	 * main menu, and its first match day played through the match form back to the main screen.
	 */
	static void newGame() throws Exception {
		toMainScene();
		final GameState session = GameState.getInstance();
		assertEquals("Home Club", GameContext.clubs[0].name);
		assertTrue(session.squad.size() >= 11, "a full eleven, not " + session.squad.size());
		key(CONFIRM); // the main menu
		waitFor("ManagementScreen(3) x2", 2000);
		key(CONFIRM); // matches
		waitFor("ManagementScreen(5) x3", 2000);
		key(CONFIRM); // the league: its list, after the message of the tier
		confirmUntil("ManagementScreen(34)", 10);
		key(CONFIRM); // League 1
		waitFor("ManagementScreen(35)", 2000);
		key(CONFIRM); // entered, back to the main screen under its messages
		confirmUntil("MainScene x1", 20);
		assertEquals(0, session.getKind());
		assertEquals(0, session.stageIndex);
		assertEquals(0, session.roundIndex);
		// The match takes 2700 frames: the frame loop runs as fast as it can for it.
		FrameLoop.getInstance().setTargetFps(1000);
		key(RIGHT); // the next match
		key(CONFIRM);
		// The week passes, the wipe, the bus ride, the match; confirm moves the match form on, its
		// formation screen before the kick-off included.
		confirmUntil("SoccerForm", 100);
		for (int i = 0; !top().startsWith("MainScene x1"); ++i) {
			if (i == 300) {
				throw new AssertionError("the match day does not end, top form " + top());
			}
			key(CONFIRM);
		}
		assertEquals(1, session.roundIndex, "the first match day is played");
		assertEquals(1, session.getRecord(0)[1] + session.getRecord(0)[2] + session.getRecord(0)[3], "one result booked");
	}

	/**
	 * From the main screen each entry of the main menu, with the menus a title opens, reaches its
	 * page (matches, special training, club management, team, information, system) and backs out
	 * to the main screen again, reading the messages shown on a first visit.
	 */
	static void mainMenu() throws Exception {
		toMainScene();
		GameState.getInstance().unlockMenu(2 | 4 | 8 | 16 | 32);
		final int[] pages = { 5, 45, 7, 26, 11, 12 };
		for (int entry = 0; entry < pages.length; ++entry) {
			key(CONFIRM); // the main menu
			waitFor("ManagementScreen(3) x2", 2000);
			for (int i = 0; i < entry; ++i) {
				key(DOWN);
			}
			key(CONFIRM);
			final int page = pages[entry];
			waitUntil(() -> opened(page), 2000, "page " + page);
			for (int i = 0; !top().startsWith("MainScene x1"); ++i) {
				if (i == 20) {
					throw new AssertionError("page " + page + " does not lead back, top form " + top());
				}
				if (top().startsWith("ManagementScreen(0)")) {
					key(CONFIRM); // a message: read on
				} else {
					back();
				}
			}
		}
	}

	/** A new game in slot 1 from the title to the main screen. */
	static void toMainScene() throws InterruptedException {
		savedSettings(5);
		start();
		waitFor("TitleForm x1", 20000);
		key(CONFIRM); // the title's menu
		key(DOWN); // new game
		key(CONFIRM); // its save slots
		key(CONFIRM); // slot 1
		waitFor("ManagementScreen(71) x2", 2000);
		key(CONFIRM); // the team name: headless the dialog is dismissed and the club's name stays
		key(UP); // start
		key(CONFIRM);
		waitFor("MainScene x1", 5000);
	}

	/** Whether a management screen in screenMode page is open, on top or under its messages. */
	static boolean opened(final int page) {
		final FrameLoop loop = FrameLoop.getInstance();
		for (int i = 0; i < loop.getScreenCount(); ++i) {
			final Screen s = loop.getScreen(i);
			if (s instanceof ManagementScreen && ((ManagementScreen) s).screenMode == page) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Presses the right soft key, back, as its key on the window's sub panel does, then lets a few
	 * frames see it.
	 */
	static void back() throws InterruptedException {
		InputState.press(0x400000);
		Thread.sleep(200);
		log();
	}

	/** Presses confirm until the top form starts with prefix, at most presses times. */
	static void confirmUntil(final String prefix, final int presses) throws InterruptedException {
		for (int i = 0; !top().startsWith(prefix); ++i) {
			if (i == presses) {
				throw new AssertionError("after " + presses + " presses waiting for " + prefix + ", top form " + top());
			}
			key(CONFIRM);
		}
	}

	/** Settings saved by an earlier run, whose countdown to the next licence check is at countdown. */
	static void savedSettings(final int countdown) {
		final RecordStore store = RecordStore.open(0);
		store.allocate(8192);
		for (int i = 0; i < 4; ++i) {
			store.allocate(46080);
		}
		GameContext.createSaveData();
		GameContext.saveData.values[5] = countdown;
		GameContext.save();
	}

	/** The top form, with its page or state, and the stack height: "ManagementScreen(3) x2". */
	static String top() {
		final FrameLoop loop = FrameLoop.getInstance();
		final Screen s = loop.getScreen();
		if (s == null) {
			return "none";
		}
		String name = s.getClass().getSimpleName();
		if (s instanceof ManagementScreen) {
			name += "(" + ((ManagementScreen) s).screenMode + ")";
		} else if (s instanceof SoccerForm) {
			name += "(" + ((SoccerForm) s).state + ")";
		} else if (s instanceof BootForm) {
			name = String.valueOf(s);
		}
		return name + " x" + loop.getScreenCount();
	}

	/** Waits at most millis for the top form to start with prefix; logs each new top form. */
	static void waitFor(final String prefix, final long millis) throws InterruptedException {
		waitUntil(() -> top().startsWith(prefix), millis, prefix);
	}

	/** Waits at most millis for done, failing with what. */
	static void waitUntil(final BooleanSupplier done, final long millis, final String what) throws InterruptedException {
		final long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			log();
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited for " + what + ", top form " + top());
			}
			Thread.sleep(10);
		}
		log();
	}

	/** Prints the top form when it changed. */
	static void log() {
		final String t = top();
		if (!t.equals(GamePlay.last)) {
			System.out.println("top " + t);
			GamePlay.last = t;
		}
	}

	/** Presses and releases the key of mask (up, right, down, else confirm) on the view, then lets a few frames see it. */
	static void key(final int mask) throws InterruptedException {
		final int code = mask == UP ? KeyEvent.VK_UP : mask == RIGHT ? KeyEvent.VK_RIGHT : mask == DOWN ? KeyEvent.VK_DOWN
				: KeyEvent.VK_ENTER;
		for (final KeyListener l : GamePlay.view.getKeyListeners()) {
			l.keyPressed(new KeyEvent(GamePlay.view, KeyEvent.KEY_PRESSED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED));
			l.keyReleased(new KeyEvent(GamePlay.view, KeyEvent.KEY_RELEASED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED));
		}
		Thread.sleep(200);
		log();
	}

	/** Boots with what the record folder holds. */
	static void start() {
		AppShell.main(new String[0]);
	}
}
