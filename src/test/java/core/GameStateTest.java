package core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.Boot;
import app.screen.FormManager;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.ManagementScreen;
import app.screen.TitleForm;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ralrarex.android.frame.Screen;
import stage.Athlete;
import stage.ItemFlagCheck;
import stage.ModeCheckL;
import stage.Sponsor;
import stage.StageInfo;

/**
 * The season of a new game on the shipped data, played through the management pages as the frame
 * loop runs them: keys pressed, the top form updated, then the view painted.
 */
class GameStateTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static final int RIGHT = 0x40000;
	private static final int DOWN = 0x80000;
	private static final int CONFIRM = 0x100000;
	private static final int SOFT_RIGHT = 0x400000;
	private static final int SOFT_KEYS = 0x200000 | SOFT_RIGHT;

	@TempDir
	static Path data;

	private final FrameLoop loop = FrameLoop.getInstance();
	private GameState session;

	@BeforeAll
	static void boot() {
		Boot.boot(GameStateTest.data);
	}

	@AfterAll
	static void close() {
		Boot.close();
	}

	/** A new game in slot 0, its main scene shown. */
	@BeforeEach
	void newGame() throws ReflectiveOperationException {
		while (this.loop.getScreenCount() > 0) {
			this.loop.pop();
		}
		MathUtil.setSeed(11);
		GameContext.startGame(0, null);
		this.session = GameState.getInstance();
		// The session draws the negotiations and the other clubs' matches with its own random.
		final Field random = GameState.class.getDeclaredField("random");
		random.setAccessible(true);
		((Random) random.get(this.session)).setSeed(11);
		this.session.setUp();
		FormManager.show(GameContext.mainScene);
	}

	/** The page opened over the main scene, as the menus open it. */
	private ManagementScreen open(final ManagementScreen page) {
		FormManager.open(page);
		return page;
	}

	private static long money() {
		return GameContext.calendar.money[0];
	}

	/** What the session pays in currency: 0 money, k research of kind k - 1. */
	private long funds(final int currency) {
		return currency == 0 ? money() : this.session.research[currency - 1];
	}

	/** The match menu's league row, the league list and yes on the entry page. */
	private StageInfo enterLeague() throws InterruptedException {
		Boot.menu(0, 0);
		Boot.confirmTo(34);
		Boot.frame(CONFIRM);
		assertEquals(35, Boot.top().screenMode);
		final StageInfo league = GameContext.stages[this.firstOpenStage()];
		Boot.frame(CONFIRM);
		Boot.confirmToMain();
		return league;
	}

	/** The league the list shows first: the last one with status 1. */
	private int firstOpenStage() {
		for (int i = GameContext.stages.length - 1; i >= 0; i--) {
			if (GameContext.stages[i].status == 1) {
				return i;
			}
		}
		return -1;
	}

	/** What the match screen does at full time of a league match (state 2): the day booked. */
	private void bookDay(final int goalsFor, final int goalsAgainst) {
		this.session.match.scores[0] = goalsFor;
		this.session.match.scores[1] = goalsAgainst;
		this.session.finishLeagueDay();
		this.session.updateRecords();
	}

	/** What the match screen does when its pages are done (state 4): the next day. */
	private void nextDay() {
		this.session.resetDay();
		if (StageInfo.isChampion()) {
			this.session.winFlag = 1;
		}
		++this.session.roundIndex;
		this.session.advanceLeague();
	}

	/** A league day: the club's match, or the day played out by the main scene on a rest day. */
	private void playDay(final int goalsFor, final int goalsAgainst) {
		if (this.session.getSchedule(this.session.roundIndex) == null) {
			this.session.nextRound();
			return;
		}
		this.bookDay(goalsFor, goalsAgainst);
		this.nextDay();
	}

	@Test
	void enteringALeagueChargesItsFeeAndEveryClubMeetsEveryOther() throws InterruptedException {
		final long before = money();
		final int stage = this.firstOpenStage();
		final StageInfo league = this.enterLeague();
		assertEquals(stage, this.session.stageIndex);
		assertTrue(league.startIndex > 0, "a fee");
		assertEquals(before - league.startIndex, money());
		assertEquals(0, this.session.getKind());
		final int clubs = league.values.length;
		final Set<String> pairs = new HashSet<String>();
		for (int day = 0; day < clubs - 1 + clubs % 2; day++) {
			for (int f = 0; f < this.session.fixtures.length; f++) {
				final int a = Math.min(this.session.fixtures[f][0], this.session.fixtures[f][1]);
				final int b = Math.max(this.session.fixtures[f][0], this.session.fixtures[f][1]);
				assertTrue(pairs.add(a + "-" + b), "pair met twice " + a + "-" + b);
			}
			this.playDay(1, 1);
		}
		assertEquals(clubs * (clubs - 1) / 2, pairs.size());
		assertNull(this.session.getSchedule(this.session.roundIndex));
	}

	@Test
	void aPlayedDayRecordsResultsAndStandingsOrderByPointsThenGoalDifference() throws InterruptedException {
		this.enterLeague();
		this.bookDay(3, 1);
		boolean played = false;
		for (int f = 0; f < this.session.fixtures.length; f++) {
			if (this.session.fixtures[f][0] == 0) {
				assertArrayEquals(new int[] { 3, 1 }, this.session.results[f]);
				played = true;
			} else if (this.session.fixtures[f][1] == 0) {
				assertArrayEquals(new int[] { 1, 3 }, this.session.results[f]);
				played = true;
			}
		}
		assertTrue(played);
		final int[] mine = this.session.getRecord(0);
		assertEquals(3, mine[0], "points");
		assertEquals(2, mine[6], "goal difference");
		for (int i = 1; i < this.session.standings.length; i++) {
			final int[] above = this.session.getRecord(this.session.standings[i - 1][0]);
			final int[] row = this.session.getRecord(this.session.standings[i][0]);
			assertEquals(i + 1, row[7], "place");
			assertTrue(above[0] > row[0] || above[0] == row[0] && above[6] >= row[6], "order at " + i);
		}
		this.nextDay();
		// The match menu's league row now shows the standings instead of the league list.
		Boot.menu(0, 0);
		final ManagementScreen standings = Boot.top();
		assertEquals(33, standings.screenMode);
		Boot.frame(RIGHT);
		assertSame(standings, Boot.top());
		// Confirm closes it, back to the match menu.
		Boot.frame(CONFIRM);
		assertEquals(5, Boot.top().screenMode);
	}

	@Test
	void theSeasonEndsWithAChampionAndAPrize() throws InterruptedException {
		final StageInfo league = this.enterLeague();
		int prize = 0;
		int matches = 0;
		// The match screen the days are played on.
		GameContext.matchForm.initialize();
		for (int day = 0; this.session.getKind() == 0 && day < 40; day++) {
			if (this.session.getSchedule(this.session.roundIndex) == null) {
				this.session.nextRound();
				continue;
			}
			this.bookDay(9, 0);
			// The income page after the match books the bonus the match screen computes.
			prize += GameContext.matchForm.computePrizeMoney();
			this.nextDay();
			matches++;
		}
		assertEquals(2, this.session.getKind(), "the season is over");
		assertEquals(1, this.session.getRecord(0)[7]);
		assertEquals(league.goalScore + matches * league.winBonus, prize);
		assertEquals(4, league.bestResult);
		assertEquals(1, league.lastPlace);
		assertEquals(0, this.session.remainingMatches());
	}

	@Test
	void trainingRaisesTheTrainedAbilities() throws InterruptedException {
		for (int kind = 0; kind < this.session.research.length; kind++) {
			this.session.addResearch(kind, 5000);
		}
		// What an event does: the first menu is listed.
		GameContext.trainings[0].complete();
		final long funds = this.funds(GameContext.trainings[0].iconIndex);
		// The main menu's training row; its first opening is explained by a message.
		Boot.menu(1);
		Boot.confirmTo(45);
		final int[][] before = new int[ItemFlagCheck.slotIds.length][];
		for (int i = 0; i < before.length; i++) {
			assertTrue(ItemFlagCheck.slotIds[i] != -1, "slot " + i + " filled");
			before[i] = GameContext.athletes[ItemFlagCheck.slotIds[i]].stats.clone();
		}
		// The menu row, then the first menu of the list.
		Boot.frame(DOWN);
		Boot.frame(CONFIRM);
		Boot.confirmTo(46);
		Boot.frame(CONFIRM);
		final ItemFlagCheck item = GameContext.trainings[ItemFlagCheck.selected];
		Boot.confirmTo(45);
		// The start row: the menu is paid and the training runs.
		Boot.frame(CONFIRM);
		assertEquals(49, Boot.top().screenMode);
		assertEquals(funds - item.cost, this.funds(item.iconIndex));
		Boot.confirmTo(45);
		for (int i = 0; i < before.length; i++) {
			final int[] after = GameContext.athletes[ItemFlagCheck.slotIds[i]].stats;
			int gained = 0;
			for (int j = 0; j < after.length; j++) {
				assertEquals(before[i][j] + ItemFlagCheck.cappedGains[i][j], after[j], "slot " + i + " stat " + j);
				gained += ItemFlagCheck.cappedGains[i][j];
			}
			assertTrue(gained > 0, "slot " + i + " gained");
		}
	}

	/** Whether screen is still open, on top or under others. */
	private boolean isOpen(final Screen screen) {
		for (int i = 0; i < this.loop.getScreenCount(); i++) {
			if (this.loop.getScreen(i) == screen) {
				return true;
			}
		}
		return false;
	}

	/** Picks the top row of the list and negotiates: true when the list closed. */
	private boolean negotiate(final ManagementScreen list) throws InterruptedException {
		Boot.frame(CONFIRM);
		Boot.frame(CONFIRM);
		assertFalse(Boot.top() == list, "the negotiation runs");
		for (int i = 0; i < 4000 && this.loop.getScreen() != list && this.isOpen(list); ++i) {
			Boot.frame(i % 2 == 0 ? CONFIRM : 0);
		}
		// A list that got its negotiation back closes itself on success.
		if (this.loop.getScreen() == list) {
			Boot.frame(0);
		}
		return !this.isOpen(list);
	}

	/** The club management menu: its rows open once the first season is over. */
	private ManagementScreen clubMenu(final int row, final int screenMode) throws InterruptedException {
		this.session.unlockMenu(2 | 4 | 16 | 32);
		Boot.menu(2, row);
		return Boot.confirmTo(screenMode);
	}

	@Test
	void recruitingSignsTheAthleteForItsFee() throws InterruptedException {
		ModeCheckL offer = null;
		for (final ModeCheckL candidate : GameContext.candidates) {
			// The easiest one: the lowest level.
			if ((offer == null || candidate.value < offer.value) && !this.session.squad.contains(GameContext.athletes[candidate.athleteId])) {
				offer = candidate;
			}
		}
		// What an event does: the negotiation opens.
		offer.unlock(1);
		for (final ModeCheckL candidate : GameContext.candidates) {
			if (candidate != offer && candidate.status == 1) {
				candidate.setStatus(0);
			}
		}
		final Athlete athlete = GameContext.athletes[offer.athleteId];
		final int size = this.session.squad.size();
		// Match income enough for the tries (one in ten or so succeeds; the seed above makes it the first).
		GameContext.addIncome(50 * offer.cost, 0);
		final long before = money();
		final ManagementScreen list = this.clubMenu(0, 53);
		int tries = 1;
		while (!this.negotiate(list) && tries < 50) {
			tries++;
		}
		assertEquals(before - tries * offer.cost, money());
		assertEquals(size + 1, this.session.squad.size());
		assertTrue(this.session.squad.contains(athlete));
	}

	@Test
	void aSponsorNegotiationPaysItsFeeAndSignsTheContract() throws InterruptedException {
		Sponsor sponsor = null;
		for (final Sponsor s : GameContext.sponsors) {
			if ((sponsor == null || s.sponsorId < sponsor.sponsorId) && s.kind == 1) {
				sponsor = s;
			}
		}
		if (sponsor.currency > 0) {
			this.session.addResearch(sponsor.currency - 1, 20 * sponsor.cost);
		} else {
			GameContext.addIncome(20 * sponsor.cost, 0);
		}
		final long before = this.funds(sponsor.currency);
		final ManagementScreen list = this.clubMenu(3, 42);
		int tries = 0;
		do {
			assertFalse(this.negotiate(list), "the list stays open");
			assertSame(list, Boot.top());
			tries++;
		} while (sponsor.status != 2 && tries < 20);
		assertEquals(2, sponsor.status, "under contract");
		assertEquals(before - tries * sponsor.cost, this.funds(sponsor.currency));
	}

	@Test
	void savingDuringASeasonAndLoadingItBackContinuesTheSameDay() throws Exception {
		this.enterLeague();
		this.playDay(2, 1);
		final String log = GameContext.saveData.texts[10];
		// The system menu's save row: the page saves on its second frame, the soft key closes it.
		Boot.menu(5, 0);
		final ManagementScreen save = Boot.top();
		assertEquals(16, save.screenMode);
		Boot.frame(0);
		Boot.frame(0);
		for (int i = 0; i < 10 && this.loop.getScreen() == save; ++i) {
			Boot.frame(i % 2 == 0 ? SOFT_KEYS : 0);
		}
		assertFalse(this.loop.getScreen() == save, "closed");
		assertEquals(log, GameContext.saveData.texts[10], "errors of the save");
		final int day = this.session.roundIndex;
		final int[] standing = this.session.getRecord(0).clone();
		final int[] next = this.session.getSchedule(day);
		assertNotNull(next, "a match day");
		final long funds = money();

		this.playDay(0, 4);
		// The title page: a press opens its menu, continue, slot 0.
		FormManager.show(new TitleForm());
		for (int i = 0; i < 3; ++i) {
			Boot.frame(CONFIRM);
		}
		assertSame(GameContext.mainScene, this.loop.getScreen());
		assertEquals(0, this.session.getKind());
		assertEquals(day, this.session.roundIndex);
		assertArrayEquals(standing, this.session.getRecord(0));
		assertArrayEquals(next, this.session.getSchedule(day));
		assertEquals(funds, money());
		this.playDay(1, 0);
		assertEquals(day + 1, this.session.roundIndex);
		assertEquals(standing[0] + 3, this.session.getRecord(0)[0]);
	}
}
