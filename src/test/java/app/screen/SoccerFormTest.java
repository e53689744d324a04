package app.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.Boot;
import core.GameState;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import match.MatchInfo;
import match.MatchTeam;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ralrarex.android.frame.Screen;
import ralrarex.android.ui.App;
import ralrarex.android.ui.AppView;
import soccer.Tactics;

/**
 * A league match day of a new game on the shipped data, run frame by frame as the frame loop runs
 * it: the top form updated, then the view painted.
 */
class SoccerFormTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static final int LEFT = 0x10000;
	private static final int UP = 0x20000;
	private static final int RIGHT = 0x40000;
	private static final int DOWN = 0x80000;
	private static final int CONFIRM = 0x100000;
	private static final int SOFT_RIGHT = 0x400000;

	@TempDir
	static Path data;

	private final FrameLoop loop = FrameLoop.getInstance();
	private final SoccerForm form = GameContext.matchForm;
	private GameState session;

	@BeforeAll
	static void boot() {
		Boot.boot(SoccerFormTest.data);
	}

	@AfterAll
	static void close() {
		Boot.close();
	}

	/** A new game in the first league, and the bus ride to the match of venue. */
	private void matchDay(final int venue) {
		while (this.loop.getScreenCount() > 0) {
			this.loop.pop();
		}
		core.MathUtil.setSeed(11);
		GameContext.startGame(0, null);
		this.session = GameState.getInstance();
		this.session.setUp();
		this.session.setKind(0);
		this.session.stageIndex = 0;
		this.session.reset();
		this.session.roundIndex = 0;
		final int[] fixture = this.session.getSchedule(0);
		// What MainScene.startMatchDay and the bus ride (ManagementScreen 79) do.
		this.session.match.setTeams(0, GameContext.stages[0].values[fixture[0]], venue);
		GameContext.fieldView = new FieldView();
		this.loop.push(GameContext.mainScene);
		FormManager.show(this.form);
	}

	/** One frame: keys pressed since the last one, the top form's update, the paint. */
	private void frame(final int keys) throws InterruptedException {
		App.getInstance().getEventQueue().pressedKeys |= keys;
		final Screen top = this.loop.getScreen();
		top.update();
		AppView.getInstance().render();
	}

	/** Frames without keys until the form is in state, at most limit. */
	private void runTo(final int state, final int limit) throws InterruptedException {
		for (int i = 0; i < limit && this.form.state != state; ++i) {
			this.frame(0);
		}
		assertEquals(state, this.form.state);
	}

	/** The stadium intro and its fade play out; on the formation screen confirm kicks off. */
	private void kickOff() throws InterruptedException {
		this.runTo(8, 300);
		this.runTo(6, 100);
		this.frame(CONFIRM);
		assertEquals(0, this.form.state);
	}

	/**
	 * Down leads from the formation list to the field, where confirm opens the place's swap list;
	 * up leads back to the list, where confirm kicks off.
	 */
	@Test
	void theFormationScreensFieldOpensTheSwapListAndUpLeadsBackToTheList() throws InterruptedException {
		this.matchDay(0);
		this.runTo(8, 300);
		this.runTo(6, 100);
		this.frame(DOWN);
		this.frame(CONFIRM);
		assertEquals(6, this.form.state);
		assertEquals(28, ((ManagementScreen) this.loop.getScreen()).screenMode, "the swap list");
		for (int i = 0; i < 20 && this.loop.getScreen() != this.form; ++i) {
			this.frame(i % 2 == 0 ? SOFT_RIGHT : 0);
		}
		assertSame(this.form, this.loop.getScreen());
		this.frame(UP);
		this.frame(CONFIRM);
		assertEquals(0, this.form.state);
	}

	/** The first choice of a tab explains it in a message over the match; confirm closes it. */
	private void closeMessages() throws InterruptedException {
		for (int i = 0; i < 20 && this.loop.getScreen() != this.form; ++i) {
			this.frame(i % 2 == 0 ? CONFIRM : 0);
		}
		assertSame(this.form, this.loop.getScreen());
	}

	@Test
	void aMatchWithoutInputReachesFullTimeAndTheDayIsBooked() throws InterruptedException {
		this.matchDay(0);
		final int[] record = this.session.record.clone();
		final int goals = this.session.goalsScored;
		final long money = GameContext.calendar.money[0];
		final int[] before = this.session.finance[GameContext.calendar.date[2]][0].clone();
		// update and paint log what they catch here.
		final String log = GameContext.saveData.texts[10];
		this.kickOff();
		final MatchInfo match = this.session.match;
		// Full time sends the form to state 2, which books the result at once.
		for (int i = 0; i < 20000 && this.form.state == 0; ++i) {
			this.frame(0);
		}
		assertEquals(MatchInfo.FULL_TIME, match.clock, 0.0F);
		assertEquals(3, this.form.state);
		final int[] scores = match.scores.clone();
		final int result = scores[0] > scores[1] ? 0 : scores[0] == scores[1] ? 1 : 2;
		for (int i = 0; i < 3; ++i) {
			assertEquals(record[i] + (i == result ? 1 : 0), this.session.record[i], "record " + i);
		}
		assertEquals(goals + scores[0], this.session.goalsScored);
		assertEquals(scores[0] + scores[1], match.goalLog.size());

		// The result dialogs, the fan bonus, reward, popularity, research, income and the day's
		// results: each goes on with a confirm.
		final Set<Integer> states = new TreeSet<Integer>();
		for (int i = 0; i < 3000 && this.loop.getScreen() != GameContext.mainScene; ++i) {
			this.frame(i % 2 == 0 ? CONFIRM : 0);
			states.add(this.form.state);
		}
		assertSame(GameContext.mainScene, this.loop.getScreen());
		assertEquals(1, this.loop.getScreenCount());
		for (final int state : new int[] { 14, 15, 16, 10, 11, 12, 4, 5 }) {
			assertTrue(states.contains(state), "state " + state + " of " + states);
		}
		// The income page booked the gate (price times attendance) with the match income.
		final int[] after = this.session.finance[GameContext.calendar.date[2]][0];
		final int gate = this.session.ticketPrice * this.form.audienceValues[0] / 10000;
		assertTrue(after[0] - before[0] >= gate && gate > 0, "gate " + gate + " booked " + (after[0] - before[0]));
		assertTrue(GameContext.calendar.money[0] != money);
		assertEquals(1, this.session.roundIndex, "the next day");
		assertEquals(log, GameContext.saveData.texts[10], "errors caught by update or paint");
	}

	@Test
	void theTacticSelectorSetsTheUserSidesTactic() throws InterruptedException {
		// Away, the user's club plays as side 1.
		this.matchDay(1);
		this.kickOff();
		final MatchTeam user = this.session.sides[1];
		final MatchTeam rival = this.session.sides[0];
		// The selector keeps its tab from the last match, while both sides start normal.
		final int tab = this.form.selectedTab;
		assertSame(Tactics.presets[0], user.tactic);
		// The first press opens the selector, the next ones step its tabs.
		this.frame(RIGHT);
		assertEquals(tab, this.form.selectedTab);
		assertSame(Tactics.presets[0], user.tactic);
		this.frame(RIGHT);
		this.closeMessages();
		this.frame(RIGHT);
		this.closeMessages();
		final int chosen = (tab + 2) % 3;
		assertEquals(chosen, this.form.selectedTab);
		assertSame(Tactics.presets[chosen], user.tactic);
		assertSame(Tactics.presets[0], rival.tactic);
		this.frame(0);
		assertEquals(MatchTeam.attackDistances[chosen], user.distance);
		assertEquals(MatchTeam.attackDistances[0], rival.distance);
		this.frame(LEFT);
		assertSame(Tactics.presets[(tab + 1) % 3], user.tactic);
	}
}
