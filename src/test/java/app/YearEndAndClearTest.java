package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.screen.FormManager;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.ManagementScreen;
import app.screen.ResultCache;
import core.GameState;
import core.MathUtil;
import java.lang.reflect.Field;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stage.Athlete;
import stage.Coach;

/**
 * The year end's personnel pages and the career's clear, opened by the main scene of a new game
 * as the calendar and the league make them due, driven frame by frame.
 */
class YearEndAndClearTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static final int LEFT = 0x10000;
	private static final int RIGHT = 0x40000;
	private static final int DOWN = 0x80000;
	private static final int CONFIRM = 0x100000;
	private static final int SOFT_RIGHT = 0x400000;

	@TempDir
	static Path data;

	private final FrameLoop loop = FrameLoop.getInstance();
	private GameState session;

	@BeforeAll
	static void boot() {
		Boot.boot(YearEndAndClearTest.data);
	}

	@AfterAll
	static void close() {
		Boot.close();
	}

	@BeforeEach
	void newGame() {
		while (this.loop.getScreenCount() > 0) {
			this.loop.pop();
		}
		MathUtil.setSeed(11);
		GameContext.startGame(0, null);
		this.session = GameState.getInstance();
		this.session.setUp();
		FormManager.show(GameContext.mainScene);
	}

	/** Frames on, reading the messages (mode 0): the next page on top, null when none opens. */
	private ManagementScreen next() throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			Boot.frame(Boot.top() != null && Boot.top().screenMode == 0 && i % 2 == 0 ? CONFIRM : 0);
			final ManagementScreen top = Boot.top();
			if (top != null && top.screenMode != 0) {
				return top;
			}
		}
		assertSame(GameContext.mainScene, this.loop.getScreen());
		return null;
	}

	private void keys(final int... keys) throws InterruptedException {
		for (final int k : keys) {
			Boot.frame(k);
			Boot.frame(0);
		}
	}

	/** December's last week passes on the main scene; the first page the year end opens. */
	private ManagementScreen endYear() throws InterruptedException {
		GameContext.calendar.date[2] = 11;
		GameContext.calendar.date[3] = 3;
		GameContext.mainScene.setPhase(2);
		for (int i = 0; i < 200 && (Boot.top() == null || Boot.top().screenMode == 69); i++) {
			Boot.frame(0);
		}
		assertEquals(1, GameContext.calendar.date[1], "the next year");
		return Boot.top();
	}

	/** The league of stage index won with every match 9-0, as the match screen books the days. */
	private void winLeague(final int index) {
		this.session.stageIndex = index;
		this.session.setKind(0);
		this.session.reset();
		while (this.session.getKind() == 0) {
			if (this.session.getSchedule(this.session.roundIndex) == null) {
				this.session.nextRound();
				continue;
			}
			this.session.match.scores[0] = 9;
			this.session.match.scores[1] = 0;
			this.session.finishLeagueDay();
			++this.session.roundIndex;
			this.session.advanceLeague();
		}
		assertEquals(1, GameContext.stages[index].lastPlace, "champion");
	}

	/** The main menu's system row, then its row. */
	private void systemMenu(final int row) throws InterruptedException {
		assertSame(GameContext.mainScene, this.loop.getScreen());
		Boot.frame(SOFT_RIGHT);
		for (int i = 0; i < 5; i++) {
			this.keys(DOWN);
		}
		Boot.frame(CONFIRM);
		for (int i = 0; i < row; i++) {
			this.keys(DOWN);
		}
		Boot.frame(CONFIRM);
	}

	/** Whether 高速 can be chosen: the settings' speed row changed with right, then left back. */
	private boolean fastSpeedChosen() throws InterruptedException {
		this.systemMenu(1);
		assertEquals(14, Boot.top().screenMode);
		final int before = GameContext.saveData.values[13];
		this.keys(DOWN, RIGHT);
		final boolean changed = GameContext.saveData.values[13] != before;
		this.keys(LEFT);
		FormManager.attach(GameContext.mainScene);
		return changed;
	}

	private static int topTier() {
		int top = 0;
		for (int i = 0; i < GameContext.stages.length; i++) {
			top = GameContext.stages[i].tier > GameContext.stages[top].tier ? i : top;
		}
		return top;
	}

	@Test
	void theYearEndOpensItsPersonnelPagesOneAfterTheOtherAndTheCoachIsRenewed() throws Exception {
		final Coach coach = GameContext.coaches[this.session.coachId];
		coach.careerMonths = 20;
		final int members = this.session.squad.size();
		final ManagementScreen personnel = this.endYear();
		assertEquals(0, personnel.screenMode, "message 110 first");
		final Field caption = ManagementScreen.class.getDeclaredField("caption");
		caption.setAccessible(true);
		assertEquals(GameContext.clubs[0].name + "\t" + members, caption.get(personnel));
		final ManagementScreen contract = this.next();
		assertEquals(52, contract.screenMode, "the coach's contract");
		assertEquals(2, this.loop.getScreenCount(), "over the main scene, the message closed");
		// 延长: the same coach, the career kept.
		this.keys(RIGHT, CONFIRM);
		assertEquals(72, this.next().screenMode, "the players");
		assertSame(coach, GameContext.coaches[this.session.coachId]);
		assertEquals(21, coach.careerMonths);
		// 否: nobody released, and nothing more opens.
		this.keys(RIGHT, CONFIRM);
		assertNull(this.next());
		assertEquals(members, this.session.squad.size());
	}

	@Test
	void atTheYearEndAnotherCoachIsHiredAndAPlayerReleased() throws InterruptedException {
		// Coaches hireable as the debug screen's f_领队MAX makes them.
		for (int i = 0; i < GameContext.coaches.length; i++) {
			GameContext.coaches[i].unlock();
		}
		final int old = this.session.coachId;
		// A twelfth member, as a signing adds one.
		this.session.squad.addElement(GameContext.athletes[GameContext.athletes.length - 1]);
		this.endYear();
		assertEquals(52, this.next().screenMode);
		// 替换, then the next coach of the list.
		this.keys(CONFIRM);
		assertEquals(51, this.next().screenMode);
		this.keys(RIGHT, CONFIRM);
		assertEquals(52, this.next().screenMode, "back on the contract page, which closes with the choice");
		assertEquals(72, this.next().screenMode);
		assertNotEquals(old, this.session.coachId);
		assertEquals(0, GameContext.coaches[this.session.coachId].careerMonths);
		// 是: the list of members, the first one released.
		final int members = this.session.squad.size();
		final Athlete first = this.session.squad.elementAt(0);
		this.keys(CONFIRM);
		assertEquals(31, this.next().screenMode);
		this.keys(CONFIRM, LEFT, CONFIRM);
		assertEquals(72, this.next().screenMode, "back to the question");
		assertEquals(members - 1, this.session.squad.size());
		assertFalse(this.session.squad.contains(first));
	}

	@Test
	void winningTheTopLeagueShowsTheClearThenTheHighScoreAndUnlocksFastSpeed() throws InterruptedException {
		GameContext.saveData.values[9] = 0;
		GameContext.saveData.scores[0] = 0;
		assertFalse(this.fastSpeedChosen(), "locked before the clear");
		this.winLeague(topTier());
		assertEquals(19, this.next().screenMode, "the clear tally");
		assertEquals(1, GameContext.saveData.values[9]);
		long total = 0;
		for (int i = 0; i < this.session.clearScores.length; i++) {
			total += this.session.clearScores[i][1];
		}
		assertTrue(total > 0);
		// The tally's steps confirmed, its messages read, back to the main scene.
		for (int i = 0; i < 4000 && this.loop.getScreen() != GameContext.mainScene; i++) {
			Boot.frame(i % 2 == 0 ? CONFIRM : 0);
		}
		assertNull(this.next(), "nothing more opens");
		// The save record keeps the new best, its club and the unlock.
		assertTrue(GameContext.hasSaveData());
		assertEquals(total, GameContext.saveData.scores[0]);
		assertEquals(GameContext.clubs[0].name, GameContext.saveData.texts[0]);
		assertEquals(1, GameContext.saveData.values[9]);
		this.systemMenu(3);
		assertTrue(this.loop.getScreen() instanceof ResultCache, "the high score page");
		FormManager.attach(GameContext.mainScene);
		assertTrue(this.fastSpeedChosen(), "高速 after the clear");
	}

	@Test
	void onlyTheTopTiersTitleClearsTheCareerAndElevenMembersCannotBeReleased() throws InterruptedException {
		GameContext.saveData.values[9] = 0;
		this.winLeague(0);
		assertEquals(1, GameContext.stages[1].status, "the next tier opened");
		assertNull(this.next(), "no clear");
		assertEquals(0, GameContext.saveData.values[9]);
		// 是 with eleven members: message 121 and no list.
		this.session.squad.setSize(11);
		FormManager.open(new ManagementScreen(72, (byte) 0));
		this.keys(CONFIRM);
		assertEquals(72, this.next().screenMode);
		assertEquals(11, this.session.squad.size());
	}
}
