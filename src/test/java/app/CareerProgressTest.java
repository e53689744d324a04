package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.screen.BootForm;
import app.screen.FormManager;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.ManagementScreen;
import app.screen.SoccerForm;
import app.screen.TitleForm;
import core.GameState;
import core.MathUtil;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ralrarex.android.frame.Screen;
import ralrarex.android.ui.TextLog;
import stage.Athlete;
import stage.Coach;
import stage.Event;
import stage.Facility;
import stage.ItemFlagCheck;
import stage.ModeCheckA;
import stage.ModeCheckL;
import stage.Sponsor;

/**
 * What a career from a new game opens as it goes (candidates, activities, cups, sponsors,
 * trainings, coaches), the weeks its activities run and what its save keeps; each test on freshly
 * loaded tables, through the pages frame by frame.
 */
class CareerProgressTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static final int RIGHT = 0x40000;
	private static final int DOWN = 0x80000;
	private static final int CONFIRM = 0x100000;
	private static final int SOFT_LEFT = 0x200000;

	@TempDir
	Path data;

	private final FrameLoop loop = FrameLoop.getInstance();
	private GameState session;

	/** A new launch, then a new game in slot 0 with its main scene shown. */
	@BeforeEach
	void newGame() {
		Boot.boot(this.data);
		MathUtil.setSeed(11);
		GameContext.startGame(0, null);
		this.session = GameState.getInstance();
		this.session.setUp();
		FormManager.show(GameContext.mainScene);
	}

	@AfterEach
	void close() {
		Boot.close();
	}

	/**
	 * League 1 entered through the match menu and won, each day booked as the match screen books
	 * it: the season's end opens the club menus and the title the next rows.
	 */
	private void winLeague() throws InterruptedException {
		Boot.menu(0, 0);
		Boot.confirmTo(34);
		Boot.frame(CONFIRM);
		Boot.frame(CONFIRM);
		Boot.confirmToMain();
		while (this.session.getKind() == 0) {
			if (this.session.getSchedule(this.session.roundIndex) == null) {
				this.session.nextRound();
				continue;
			}
			this.session.match.scores[0] = 9;
			this.session.match.scores[1] = 0;
			this.session.finishLeagueDay();
			this.session.updateRecords();
			++this.session.roundIndex;
			this.session.advanceLeague();
		}
		assertEquals(1, this.session.getRecord(0)[7], "champion");
	}

	/** The match menu's cup row lists the open cups; yes enters the first. */
	private void enterFirstCup() throws InterruptedException {
		Boot.menu(0, 1);
		Boot.confirmTo(58);
		Boot.frame(CONFIRM);
		Boot.confirmTo(59);
		Boot.frame(CONFIRM);
		Boot.confirmToMain();
	}

	@Test
	void aNewCareerOpensTheFirstRowsAndEachTitleTheNext() throws InterruptedException {
		assertTrue(this.session.squad.size() > 11, "substitutes");
		this.assertOpenFor(0);
		final ModeCheckL signed = GameContext.candidates[0];
		signed.setStatus(2);
		final Event running = GameContext.activities[1];
		running.setState(2);
		this.winLeague();
		this.assertOpenFor(1);
		// A cup lost opens nothing; one whose last match is not lost is won.
		final ModeCheckA cup = GameContext.cups[0];
		cup.opponents = new int[] { 1 };
		for (final int goals : new int[] { 0, 1 }) {
			this.session.setKind(1);
			this.session.cupId = 0;
			this.session.roundIndex = 0;
			this.session.match.scores[0] = goals;
			this.session.match.scores[1] = 1;
			this.session.advanceCup();
			this.assertOpenFor(1 + goals);
		}
		assertEquals(4, cup.tier);
		assertEquals(2, signed.status, "a signed candidate stays signed");
		assertEquals(2, running.status, "a running activity keeps running");
	}

	@Test
	void aCandidateOfTheCareerSignsAndItsSigningStartsAnActivity() throws InterruptedException {
		this.winLeague();
		GameContext.addIncome(100000, 0);
		final ModeCheckL offer = GameContext.candidates[0];
		final Athlete athlete = GameContext.athletes[offer.athleteId];
		final Event activity = GameContext.activities[Event.indexOf(offer.kind, 2)];
		final int size = this.session.squad.size();
		// The club menu's recruiting row, its first candidate negotiated until signed.
		Boot.menu(2, 0);
		Boot.confirmTo(53);
		for (int i = 0; i < 100000 && !this.session.squad.contains(athlete); ++i) {
			Boot.frame(i % 2 == 0 ? CONFIRM : 0);
		}
		assertEquals(size + 1, this.session.squad.size());
		assertEquals(2, activity.status, "running");
	}

	@Test
	void anActivityRunsFourWeeksAndItsResultRaisesTheFanStats() throws InterruptedException {
		this.winLeague();
		this.session.addResearch(GameContext.activities[1].currency - 1, 1000);
		// The club menu's activity row, its second activity bought.
		Boot.menu(2, 1);
		Boot.confirmTo(39);
		Boot.frame(DOWN);
		Boot.frame(CONFIRM);
		Boot.confirmTo(40);
		Boot.frame(CONFIRM);
		Boot.confirmToMain();
		final Event activity = GameContext.activities[1];
		assertEquals(2, activity.status, "running");
		final int[] stats = this.session.fanStats.clone();
		for (int week = 1; week <= 4; week++) {
			assertNull(this.session.duePage(), "nothing due in week " + week);
			this.session.settle();
			assertEquals(week * Event.WEEK_PROGRESS, activity.progress);
		}
		// The idle main scene opens the result page; confirmed, it is applied.
		Boot.frame(0);
		assertEquals(41, Boot.top().screenMode);
		// Confirm skips to the rows: the level, then the fan stats, labelled in the order they fill.
		Boot.frame(CONFIRM);
		final TextLog log = new TextLog();
		Boot.top().paint(log);
		log.texts.retainAll(Arrays.asList(Event.STAT_NAMES));
		assertEquals(Arrays.asList(Event.STAT_NAMES[3], Event.STAT_NAMES[0], Event.STAT_NAMES[1], Event.STAT_NAMES[2]), log.texts);
		Boot.confirmToMain();
		assertEquals(1, activity.status, "listed again");
		assertEquals(0, activity.progress);
		assertTrue(this.session.fanStats[0] > stats[0] && this.session.fanStats[2] > stats[2], Arrays.toString(this.session.fanStats));
	}

	@Test
	void aCupOfTheCareerIsEnteredAndItsMatchPlayed() throws InterruptedException {
		this.winLeague();
		final int played = this.session.history.size();
		this.enterFirstCup();
		assertEquals(1, this.session.getKind(), "in the cup");
		final ModeCheckA cup = GameContext.cups[this.session.cupId];
		// The next match button, the match without input and won, its pages confirmed.
		final Set<Integer> pages = new TreeSet<Integer>();
		for (int i = 0; i < 100000 && this.session.getKind() == 1; ++i) {
			final Screen top = this.loop.getScreen();
			int keys = i % 2 == 0 ? CONFIRM : 0;
			if (top == GameContext.mainScene) {
				keys = i % 2 == 0 ? SOFT_LEFT : 0;
			} else if (top instanceof SoccerForm) {
				final int state = ((SoccerForm) top).state;
				keys = state == 0 ? 0 : keys;
				if (state == 0) {
					this.session.match.scores[0] = this.session.match.scores[1] + 1;
				}
			} else if (top instanceof ManagementScreen) {
				pages.add(((ManagementScreen) top).screenMode);
			}
			Boot.frame(keys);
		}
		assertEquals(played + 1, this.session.history.size(), "the match booked");
		assertTrue(cup.tier > 0, "a result");
		// The first cup's final has its ceremony.
		assertTrue(pages.contains(75) && pages.contains(38), pages.toString());
		Boot.confirmToMain();
	}

	@Test
	void aTitleListsTheSecondSpecialTraining() throws InterruptedException {
		this.winLeague();
		this.session.addResearch(0, 1000);
		// The training page's menu row: the second menu of the list is chosen.
		Boot.menu(1);
		Boot.confirmTo(45);
		Boot.frame(DOWN);
		Boot.frame(CONFIRM);
		Boot.confirmTo(46);
		Boot.frame(DOWN);
		Boot.frame(CONFIRM);
		Boot.confirmTo(45);
		assertEquals(1, ItemFlagCheck.selected);
	}

	@Test
	void aTitleMakesASecondCoachHireable() throws InterruptedException {
		this.winLeague();
		// The hire list the contract page opens: the next coach is hired.
		FormManager.open(new ManagementScreen(51, (byte) 0));
		Boot.frame(RIGHT);
		Boot.frame(CONFIRM);
		Boot.confirmToMain();
		assertNotEquals(0, this.session.coachId);
		assertEquals(1, GameContext.coaches[this.session.coachId].state);
	}

	@Test
	void aSavedCareerContinuedKeepsItsSponsorsCandidatesActivitiesTrainingsAndCups() throws Exception {
		this.winLeague();
		// What play changes: a contract, a signing, an activity under way and levelled, a cup entered.
		GameContext.sponsors[1].setStatus(2);
		GameContext.candidates[1].setStatus(2);
		GameContext.activities[2].setState(2);
		this.session.settle();
		Event.applyLevel(130, GameContext.activities[3]);
		this.enterFirstCup();
		final String before = this.tables();
		final int income = GameContext.matchForm.sponsorIncome();
		assertTrue(income > 0);
		// The system menu's save row: the page saves on its second frame, 了解 (confirm) closes it.
		Boot.menu(5, 0);
		final ManagementScreen save = Boot.top();
		for (int i = 0; i < 12 && this.loop.getScreen() == save; ++i) {
			Boot.frame(i > 1 && i % 2 == 0 ? CONFIRM : 0);
		}
		assertNotSame(save, this.loop.getScreen());
		// A new launch loads the tables afresh; the title's continue, slot 0.
		new BootForm().run();
		assertNotEquals(before, this.tables());
		FormManager.show(new TitleForm());
		for (int i = 0; i < 3; ++i) {
			Boot.frame(CONFIRM);
		}
		assertSame(GameContext.mainScene, this.loop.getScreen());
		assertEquals(before, this.tables());
		assertEquals(income, GameContext.matchForm.sponsorIncome());
		assertEquals(1, this.session.remainingMatches(), "the cup match still to play");
	}

	/** What play changes in the tables of sponsors, candidates, activities, trainings and cups. */
	private String tables() {
		final StringBuilder s = new StringBuilder();
		for (final Sponsor x : GameContext.sponsors) {
			s.append(x.kind).append(x.status).append(',');
		}
		for (final ModeCheckL x : GameContext.candidates) {
			s.append(x.status).append(',');
		}
		for (final Event x : GameContext.activities) {
			s.append(x.status).append(x.progress).append(x.level).append(x.value).append(',');
		}
		for (final ItemFlagCheck x : GameContext.trainings) {
			s.append(x.enabled).append(',');
		}
		for (final ModeCheckA x : GameContext.cups) {
			s.append(x.medals).append(x.tier).append(Arrays.toString(x.opponents)).append(',');
		}
		return s.toString();
	}

	/** Exactly the rows the titles reach are open in each table. */
	private void assertOpenFor(final int titles) {
		for (final ModeCheckL c : GameContext.candidates) {
			assertEquals(c.opensAt <= titles, c.status != 0, "candidate " + c.id);
		}
		for (final Event e : GameContext.activities) {
			assertEquals(e.opensAt <= titles, e.status != 0, "activity " + e.id);
		}
		for (final ItemFlagCheck t : GameContext.trainings) {
			assertEquals(t.opensAt <= titles, t.enabled == 1, "training " + t.id);
		}
		for (final Sponsor s : GameContext.sponsors) {
			if (s.opensAt > 0) {
				assertEquals(s.opensAt <= titles, s.kind != 0, "sponsor " + s.id);
			}
		}
		for (final Facility f : GameContext.facilities) {
			assertEquals(f.opensAt <= titles, f.count != 0, "facility " + f.id);
		}
		for (final ModeCheckA c : GameContext.cups) {
			assertEquals(c.iconId <= titles, c.medals != 0, "cup " + c.id);
		}
		for (final Coach c : GameContext.coaches) {
			assertEquals(c.level <= titles + 1, c.state == 1, "coach " + c.id);
		}
	}
}
