package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.screen.FormManager;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.ManagementScreen;
import app.screen.SoccerForm;
import core.GameState;
import core.MathUtil;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ralrarex.android.frame.Screen;
import stage.StageInfo;

/**
 * A whole league season of a new game played through the pages, frame by frame: the next match
 * button of the main scene, the match without input, its pages confirmed, day after day.
 */
class SeasonTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static final int CONFIRM = 0x100000;
	private static final int SOFT_LEFT = 0x200000;
	private static final int SOFT_RIGHT = 0x400000;

	@TempDir
	static Path data;

	private final FrameLoop loop = FrameLoop.getInstance();

	@BeforeAll
	static void boot() {
		Boot.boot(SeasonTest.data);
	}

	@AfterAll
	static void close() {
		Boot.close();
	}

	private int topMode() {
		final Screen top = this.loop.getScreen();
		return top instanceof ManagementScreen ? ((ManagementScreen) top).screenMode : -1;
	}

	@Test
	void aLeagueSeasonPlayedThroughTheMatchButtonEnds() throws InterruptedException {
		while (this.loop.getScreenCount() > 0) {
			this.loop.pop();
		}
		MathUtil.setSeed(11);
		GameContext.startGame(0, null);
		final GameState session = GameState.getInstance();
		session.setUp();
		FormManager.show(GameContext.mainScene);
		// The match menu's league row, the league list and yes on the entry page.
		Boot.frame(SOFT_RIGHT);
		Boot.frame(CONFIRM);
		Boot.frame(CONFIRM);
		for (int i = 0; i < 400 && this.topMode() != 34; ++i) {
			Boot.frame(i % 2 == 0 ? CONFIRM : 0);
		}
		Boot.frame(CONFIRM);
		Boot.frame(CONFIRM);
		assertEquals(0, session.getKind(), "in the league");
		final StageInfo league = GameContext.stages[session.stageIndex];
		final String log = GameContext.saveData.texts[10];
		// Each day: the next match button, the match without input, its pages confirmed. A day
		// whose button does nothing leaves the main scene on top, and the days stall.
		int idle = 0;
		for (int i = 0; i < 200000 && session.getKind() == 0 && idle < 100; ++i) {
			final Screen top = this.loop.getScreen();
			int keys = i % 2 == 0 ? CONFIRM : 0;
			if (top == GameContext.mainScene) {
				keys = i % 2 == 0 ? SOFT_LEFT : 0;
				idle++;
			} else if (top instanceof SoccerForm) {
				idle = 0;
				final int state = ((SoccerForm) top).state;
				// Confirm kicks off on the formation screen; the match itself runs alone.
				keys = state == 0 ? 0 : keys;
			}
			Boot.frame(keys);
		}
		assertEquals(2, session.getKind(), "the season is over");
		assertEquals(league.values.length - 1, session.roundIndex, "every day played");
		final int place = session.getRecord(0)[7];
		assertEquals(place, league.lastPlace, "the placing kept");
		assertEquals(place == 1 ? 4 : place == 2 ? 3 : place == 3 ? 2 : 1, league.bestResult);
		for (int i = 0; i < 400 && this.loop.getScreen() != GameContext.mainScene; ++i) {
			Boot.frame(i % 2 == 0 ? CONFIRM : 0);
		}
		assertSame(GameContext.mainScene, this.loop.getScreen());
		assertEquals(log, GameContext.saveData.texts[10], "errors caught by update or paint");
		assertTrue(session.getSchedule(session.roundIndex) == null);
	}
}
