package core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.screen.GameContext;
import c.InputTable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import stage.Athlete;
import stage.ClubInfo;
import stage.Coach;
import stage.Facility;
import stage.Formation;
import stage.ModeCheckA;
import stage.ModeCheckL;
import stage.Sponsor;
import stage.StageInfo;

/**
 * The session through the members the pages call, in a small world: club 0 "Home" and three
 * rivals in a four-club league with a 300 prize and a 20 entry fee.
 */
class GameStateTest {
	GameState session;
	StageInfo league;

	@BeforeEach
	void world() {
		String[] names = { "Home", "Club 1", "Club 2", "Club 3" };
		ClubInfo[] clubs = new ClubInfo[names.length];
		for (int i = 0; i < clubs.length; i++) {
			clubs[i] = new ClubInfo(i + "\t" + names[i] + "\tC" + i + "\t" + i + "\t0\t" + i + "\t0,1,2,3,4,5\t0\t100\t"
					+ (200 + i * 50) + "\t0\t" + (i == 0 ? 0 : 1) + "\t300,300,300,300,300\t1000");
		}
		GameContext.clubs = clubs;
		Athlete[] athletes = new Athlete[names.length * 12];
		for (int i = 0; i < athletes.length; i++) {
			athletes[i] = new Athlete(i + "\tA" + i + "\tF\t" + names[i / 12] + "\t" + i + "\t0\t0\t1\t300,300,300,300,300\t200,300\t50\t10\t5\t0");
		}
		GameContext.athletes = athletes;
		Coach coach = new Coach("0\tCoach\tC\t0\t0\t1\t10,15,20,25\t0\t0\t300,341,382,423,464\t50\tComment");
		coach.state = 1;
		GameContext.coaches = new Coach[] { coach };
		GameContext.formations = new Formation[] { new Formation("0\t4-4-2\t8,4/6,1/6,3/6,5/6,7/4,1/4,3/4,5/4,7/2,3/2,5\t0") };
		league = new StageInfo("0\tLeague\tTable\t0,1,2,3\t-\t-\t-\t300\t1\t20\t2\t0\tText\t0\t30");
		GameContext.stages = new StageInfo[] { league };
		GameContext.cups = new ModeCheckA[0];
		GameContext.facilities = new Facility[] {
				new Facility("0\tHall\tA hall.\t0\t0\t100\t50\t5\t3\t0\t0,1,2,3\t4,5,6,7\t10,20\t1\t0"),
				new Facility("1\tShop\tA shop.\t6\t1\t120\t60\t6\t4\t1\t1,2,3,4\t8,9,10,11\t11,21\t1\t2") };
		Facility.init();
		GameContext.calendar.date[1] = 0;
		GameContext.calendar.date[2] = 0;
		GameContext.calendar.date[3] = 0;
		GameContext.calendar.money[0] = 1000;
		session = GameState.getInstance();
		session.setUp();
	}

	/** What mode 35 does on yes. */
	void enterLeague() {
		assertTrue(GameContext.canAfford(league.startIndex));
		GameContext.spend(league.startIndex, 4);
		session.setPhase(0);
		session.stageIndex = 0;
		session.reset();
		session.roundIndex = 0;
	}

	/** What the match screen does after a league match: states 2 and 4. */
	boolean playDay(int goalsFor, int goalsAgainst) {
		session.match.scores[0] = goalsFor;
		session.match.scores[1] = goalsAgainst;
		session.finishLeagueDay();
		session.updateRecords();
		boolean champion = StageInfo.isChampion();
		session.resetDay();
		if (champion) {
			session.winFlag = 1;
		}
		session.roundIndex++;
		session.advanceLeague();
		return champion;
	}

	@Test
	void enteringALeagueChargesItsFeeAndEveryClubMeetsEveryOther() {
		enterLeague();
		assertEquals(980, GameContext.calendar.money[0]);
		assertEquals(0, session.getMode());
		Set<String> pairs = new HashSet<String>();
		for (int day = 0; day < 3; day++) {
			assertNotNull(session.getSchedule(day));
			for (int f = 0; f < session.fixtures.length; f++) {
				int a = Math.min(session.fixtures[f][0], session.fixtures[f][1]);
				int b = Math.max(session.fixtures[f][0], session.fixtures[f][1]);
				assertTrue(pairs.add(a + "-" + b));
			}
			playDay(1, 1);
		}
		assertEquals(6, pairs.size());
		assertNull(session.getSchedule(3));
	}

	@Test
	void aPlayedDayRecordsResultsAndStandingsOrderByPointsThenGoalDifference() {
		enterLeague();
		int[] mine = session.getSchedule(0);
		session.match.scores[0] = 3;
		session.match.scores[1] = 1;
		session.finishLeagueDay();
		for (int f = 0; f < session.fixtures.length; f++) {
			if (session.fixtures[f][0] == 0) {
				assertArrayEquals(new int[] { 3, 1 }, session.results[f]);
			} else if (session.fixtures[f][1] == 0) {
				assertArrayEquals(new int[] { 1, 3 }, session.results[f]);
			}
		}
		int[] row = session.getRecord(0);
		assertEquals(3, row[0]);
		assertEquals(1, row[1]);
		assertEquals(2, row[6]);
		assertEquals(0, session.getRecord(league.values[mine[0]])[0]);
		for (int i = 0; i < session.schedule.length; i++) {
			int[] r = session.getRecord(session.schedule[i][0]);
			assertEquals(i + 1, r[7]);
			if (i > 0) {
				int[] above = session.getRecord(session.schedule[i - 1][0]);
				assertTrue(above[0] > r[0] || above[0] == r[0] && above[6] >= r[6]);
			}
		}
	}

	@Test
	void theSeasonEndsWithAChampionAndAPrize() {
		enterLeague();
		int prizes = 0;
		for (int day = 0; day < 3; day++) {
			if (playDay(9, 0)) {
				prizes += league.goalScore;
			}
		}
		assertEquals(300, prizes);
		assertEquals(2, session.getMode());
		assertEquals(0, session.schedule[0][0]);
		assertEquals(4, league.maxScore);
		assertEquals(1, league.extraCount);
		assertEquals(0, session.remainingMatches());
	}

	@Test
	void trainingRaisesTheTrainedAbilities() {
		Athlete athlete = session.squad.elementAt(0);
		assertFalse(session.canPay(1, 30));
		session.addResearch(0, 100);
		assertTrue(session.canPay(1, 30));
		session.pay(1, 30);
		assertEquals(70, session.research[0]);
		athlete.train(new int[] { 20, 0, 40, 0, 0 });
		assertEquals(320, athlete.stats[0]);
		assertEquals(340, athlete.stats[2]);
	}

	@Test
	void recruitingAndSponsorNegotiationChangeTheSquadAndTheMoney() {
		ModeCheckL offer = new ModeCheckL("0\t20\t50\t0\t10\t5\t40\t207");
		Athlete target = GameContext.athletes[offer.athleteId];
		int size = session.squad.size();
		GameContext.spend(offer.cost, 4);
		for (int tries = 0; tries < 1000 && GameState.scores[3] < 100; tries++) {
			GameState.applySponsor(offer.kind, offer.value);
		}
		assertTrue(GameState.scores[3] >= 100);
		assertEquals(GameState.scores[3], GameState.percentOf(100, 100));
		Athlete.markRecruited(target.id);
		assertEquals(size + 1, session.squad.size());
		assertEquals(950, GameContext.calendar.money[0]);

		Sponsor sponsor = new Sponsor("0\tSponsor\t1\t0\t0\t20\t30\t100\t10\t0\t100\t0\t0\t206\t100,1\tTerms");
		assertTrue(session.canPay(sponsor.currency, sponsor.cost));
		session.pay(sponsor.currency, sponsor.cost);
		GameState.applySponsor(sponsor.groupId, sponsor.sponsorId);
		assertEquals(930, GameContext.calendar.money[0]);
		assertFalse(session.canPay(sponsor.currency, 931));
	}

	@Test
	void buildingUpgradingAndRemovingAFacility() {
		assertEquals(2, session.facilities.length);
		InputTable plot = session.facilities[0];
		Facility hall = GameContext.facilities[0];
		GameContext.spend(hall.buildCost, 1);
		plot.place(hall.id);
		assertEquals(0, plot.id);
		assertEquals(Facility.TYPE_BUILDING, plot.type);
		assertEquals(1, hall.count);
		assertEquals(1, hall.level);
		assertEquals(900, GameContext.calendar.money[0]);
		assertTrue(hall.canUpgrade());
		hall.upgrade();
		hall.finishUpgrade();
		assertEquals(2, hall.level);
		plot.remove();
		assertEquals(-1, plot.id);
		assertEquals(0, hall.count);
	}

	@Test
	void savingDuringASeasonAndLoadingItBackContinuesTheSameDay() throws IOException {
		enterLeague();
		playDay(2, 1);
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		session.writeState(saved);
		int[] standing = session.getRecord(0).clone();
		int[] next = session.getSchedule(1);
		int[][] today = session.fixtures;

		playDay(0, 4);
		session.readState(new ByteArrayInputStream(saved.toByteArray()));
		assertEquals(0, session.getMode());
		assertEquals(1, session.roundIndex);
		assertArrayEquals(standing, session.getRecord(0));
		assertArrayEquals(next, session.getSchedule(1));
		assertArrayEquals(today, session.fixtures);
		assertEquals(1, session.history.size());
	}
}
