package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.effects.GameCanvas;
import app.screen.FormManager;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.ManagementScreen;
import app.screen.SoccerForm;
import core.GameState;
import core.MathUtil;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ralrarex.android.frame.Screen;
import ralrarex.android.input.EventQueue;
import ralrarex.android.input.TouchEvent;
import ralrarex.android.ui.App;

/**
 * A league match day played with taps, frame by frame: each page of the day shows in turn and a
 * tap moves it on; the match form waits under the result dialog.
 */
class MatchDayTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static final int CONFIRM = 0x100000;
	private static final int SOFT_RIGHT = 0x400000;

	@TempDir
	static Path data;

	private final FrameLoop loop = FrameLoop.getInstance();
	private final EventQueue queue = App.getInstance().getEventQueue();
	private final JPanel view = new JPanel();

	@BeforeAll
	static void boot() {
		Boot.boot(MatchDayTest.data);
	}

	@AfterAll
	static void close() {
		Boot.close();
	}

	@Test
	void aLeagueMatchDayPlayedWithTapsShowsEachPageInTurn() throws InterruptedException {
		this.queue.listen(this.view);
		while (this.loop.getScreenCount() > 0) {
			this.loop.pop();
		}
		MathUtil.setSeed(11);
		GameContext.startGame(0, null);
		GameState.getInstance().setUp();
		FormManager.show(GameContext.mainScene);
		final GameCanvas canvas = GameCanvas.getInstance();
		final int left = canvas.marginX();
		// The match menu's league row and the league list; a tap on 参加 asks to join.
		Boot.frame(SOFT_RIGHT);
		Boot.frame(CONFIRM);
		Boot.frame(CONFIRM);
		for (int i = 0; i < 400 && !"MS34".equals(this.page()); ++i) {
			Boot.frame(i % 2 == 0 ? CONFIRM : 0);
		}
		// The list opens over a few frames before it takes taps.
		for (int i = 0; i < 10; ++i) {
			Boot.frame(0);
		}
		this.tap(left + 120, 222);
		assertEquals("MS35", this.page(), "参加 joins");
		Boot.frame(CONFIRM);
		for (int i = 0; i < 400 && this.loop.getScreen() != GameContext.mainScene; ++i) {
			Boot.frame(i % 2 == 0 ? CONFIRM : 0);
		}
		// The day, from the next match button: a tap every other frame moves each page on, the
		// formation step's kicks off; the match runs alone.
		this.tap(left + 59, canvas.height() - 14);
		final List<String> pages = new ArrayList<String>();
		final SoccerForm match = GameContext.matchForm;
		for (int i = 0; i < 20000 && (!pages.contains("SF0") || this.loop.getScreen() != GameContext.mainScene); ++i) {
			final String page = this.page();
			if (pages.isEmpty() || !page.equals(pages.get(pages.size() - 1))) {
				pages.add(page);
			}
			if ("MS37".equals(page)) {
				assertEquals(3, match.state, "the match form waits under the result");
			}
			if ("SF0".equals(page) || "SF8".equals(page) || i % 2 == 1) {
				Boot.frame(0);
			} else {
				this.tap(left + 120, 120);
			}
		}
		assertSame(GameContext.mainScene, this.loop.getScreen());
		assertEquals(List.of("main", "MS69", "main", "MS78", "MS79", "SF7", "SF8", "SF6", "SF0", "MS37", "SF3", "SF9",
				"SF14", "SF15", "SF16", "SF10", "SF11", "SF12", "MS33", "SF4", "SF5"), pages);
	}

	// The top form: MS and its page, SF and its state, or main.
	private String page() {
		final Screen top = this.loop.getScreen();
		if (top instanceof ManagementScreen) {
			return "MS" + ((ManagementScreen) top).screenMode;
		}
		return top instanceof SoccerForm ? "SF" + ((SoccerForm) top).state : top == GameContext.mainScene ? "main" : String.valueOf(top);
	}

	// A tap at x, y in canvas units, handed to the top form as the frame loop does, then a frame.
	private void tap(final int x, final int y) throws InterruptedException {
		final GameCanvas canvas = GameCanvas.getInstance();
		final int px = canvas.getX() + x * canvas.getScale() / 100;
		final int py = canvas.getY() + y * canvas.getScale() / 100;
		for (final int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			this.view.dispatchEvent(new MouseEvent(this.view, id, 0L, MouseEvent.BUTTON1_DOWN_MASK, px, py, 1, false, MouseEvent.BUTTON1));
		}
		this.queue.dispatch();
		TouchEvent event;
		while ((event = this.queue.poll()) != null) {
			if (this.loop.getScreen().onTouch(event)) {
				event.source.perform(this.loop.getScreen(), event);
			}
		}
		Boot.frame(0);
	}
}
