package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.screen.FormManager;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.ManagementScreen;
import app.screen.TeamEditScreen;
import core.GameState;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Vector;
import match.PitchLayout;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ralrarex.android.frame.Screen;
import ralrarex.android.ui.TextLog;
import stage.Athlete;
import stage.ClubInfo;

/** What the club's pages show: team info's sponsors, the scorers, the next match's date, the story check. */
class ClubPagesTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static final int LEFT = 0x10000;
	private static final int UP = 0x20000;
	private static final int RIGHT = 0x40000;
	private static final int DOWN = 0x80000;
	private static final int CONFIRM = 0x100000;
	private static final int SOFT_LEFT = 0x200000;
	private static final int SOFT_RIGHT = 0x400000;

	@TempDir
	static Path data;

	private final FrameLoop loop = FrameLoop.getInstance();
	private final GameState session = GameState.getInstance();

	@BeforeAll
	static void boot() {
		Boot.boot(ClubPagesTest.data);
	}

	@AfterAll
	static void close() {
		// The match day left for the bus ride is the main scene's last phase.
		GameContext.mainScene.setPhase(0);
		Boot.close();
	}

	@BeforeEach
	void newGame() {
		while (this.loop.getScreenCount() > 0) {
			this.loop.pop();
		}
		GameContext.startGame(0, null);
		this.session.setUp();
		FormManager.show(GameContext.mainScene);
	}

	/** The texts page draws, opened on top, after its first frame. */
	private static Vector<String> shown(final ManagementScreen page) throws InterruptedException {
		FormManager.open(page);
		Boot.frame(0);
		final TextLog log = new TextLog();
		page.paint(log);
		return new Vector<String>(log.texts);
	}

	@Test
	void teamInfoShowsTheSponsorsUnderContractAndTheirPaymentPerMatch() throws Exception {
		int paid = 0;
		for (int i = 0; i < GameContext.sponsors.length; ++i) {
			GameContext.sponsors[i].status = i < 2 ? 2 : 0;
			paid += i < 2 ? GameContext.sponsors[i].payment() : 0;
		}
		final ManagementScreen page = new ManagementScreen(67, (byte) 0);
		assertTrue(shown(page).contains("2社"));
		final Field perMatch = ManagementScreen.class.getDeclaredField("pageWidth");
		perMatch.setAccessible(true);
		assertEquals(paid, perMatch.getInt(page));
	}

	@Test
	void theScorersRankGoalsNotTheMatchRating() {
		this.session.setKind(0);
		this.session.stageIndex = 0;
		this.session.reset();
		final Athlete scorer = this.session.squad.elementAt(10);
		this.session.match.goalLog.removeAllElements();
		this.session.match.goalLog.addElement(Integer.valueOf(scorer.id));
		this.session.match.goalLog.addElement(Integer.valueOf(scorer.id));
		this.session.updateRecords();
		// The result page's rating of another player.
		this.session.squad.elementAt(0).points = 100;
		final Vector names = new Vector();
		final Vector records = new Vector();
		ClubInfo.collect(GameContext.stages[0], names, records);
		assertEquals(scorer.name + " " + scorer.firstName, names.elementAt(0));
		assertEquals(2, ((int[]) records.elementAt(0))[0]);
	}

	@Test
	void theNextMatchIsShownOnTheDateItIsPlayedInALeagueAndInACup() throws InterruptedException {
		// League 2 and cup 2 give a start week (12) in their data, no week the match is played.
		this.session.setKind(0);
		this.session.stageIndex = 1;
		this.session.reset();
		this.playsOnTheDateShown();
		this.session.setKind(1);
		this.session.cupId = 1;
		this.session.roundIndex = 0;
		this.session.currentWeek = 0;
		GameContext.cups[1].opponents = new int[] { 1 };
		this.playsOnTheDateShown();
	}

	private void playsOnTheDateShown() throws InterruptedException {
		String date = null;
		for (final String text : shown(new ManagementScreen(3, 4, 24))) {
			date = text.matches("\\d+月\\d+周") ? text : date;
		}
		FormManager.show(GameContext.mainScene);
		GameContext.mainScene.setPhase(0);
		// The next match button: the week passes, the wipe, then the bus ride to the match.
		Boot.frame(SOFT_LEFT);
		for (int i = 0; i < 400 && !(this.loop.getScreen() instanceof ManagementScreen
				&& ((ManagementScreen) this.loop.getScreen()).screenMode == 78); ++i) {
			Boot.frame(0);
		}
		final int[] today = GameContext.calendar.date;
		assertEquals((today[2] + 1) + "月" + (today[3] + 1) + "周", date);
	}

	/** Confirm turns the help pages, where it closes the save message; back closes them. */
	@Test
	void theHelpPagesTurnOnConfirm() throws InterruptedException {
		final ManagementScreen help = new ManagementScreen(15, (byte) 0);
		assertTrue(shown(help).contains(GameContext.helpPages[0]));
		Boot.frame(CONFIRM);
		assertSame(help, this.loop.getScreen());
		final TextLog log = new TextLog();
		help.paint(log);
		assertTrue(log.texts.contains(GameContext.helpPages[1]), log.texts.toString());
		Boot.frame(SOFT_RIGHT);
		assertSame(GameContext.mainScene, this.loop.getScreen());
	}

	@Test
	void theDebugScreensStoryCheckShowsEachStorysRecords() throws InterruptedException {
		FormManager.open(new TeamEditScreen());
		// Left turns from page 0 to the last page, which takes it too; right comes back to it.
		Boot.frame(LEFT);
		Boot.frame(RIGHT);
		Boot.frame(UP); // the story check
		for (int story = 0; story < GameContext.eventMessages.length; ++story) {
			Boot.frame(CONFIRM);
			final Screen top = this.loop.getScreen();
			assertTrue(top instanceof ManagementScreen && ((ManagementScreen) top).screenMode == 13, "story " + story);
			for (int i = 0; i < 400 && this.loop.getScreen() == top; ++i) {
				Boot.frame(i % 2 == 0 ? CONFIRM : 0);
			}
			Boot.frame(RIGHT); // the next story
		}
	}

	/** With no match running, the debug screen's pages draw and the grid page changes the grid. */
	@Test
	void theDebugScreensPagesWorkWithNoMatchRunning() throws InterruptedException {
		FormManager.open(new TeamEditScreen());
		for (int i = 0; i < 4; ++i) {
			Boot.frame(RIGHT); // from the story check to the grid page, by the match's pages
		}
		Boot.frame(DOWN); // the columns
		final int columns = PitchLayout.columns;
		Boot.frame(LEFT);
		assertEquals(columns - 1, PitchLayout.columns);
		Boot.frame(RIGHT);
		assertEquals(columns, PitchLayout.columns);
		Boot.frame(UP);
		for (int i = 0; i < 7; ++i) {
			Boot.frame(RIGHT); // the rest, back to the story check
		}
		assertTrue(this.loop.getScreen() instanceof TeamEditScreen);
	}
}
