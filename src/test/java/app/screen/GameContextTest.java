/*
 * Builds a tiny world in a temporary record store, then exercises the hub's settings record, saved
 * game slots and money booking. The world has two clubs, 24 athletes, one coach, formation, league
 * and facility, written straight into the hub's static tables. One test saves settings and a game,
 * overwrites the live state and checks that loading restores it. The other checks affordability
 * and the per-month, per-category ledger.
 */
package app.screen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.GameState;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ralrarex.android.storage.RecordStore;
import stage.Athlete;
import stage.ClubInfo;
import stage.Coach;
import stage.Event;
import stage.Facility;
import stage.Formation;
import stage.ItemFlagCheck;
import stage.ModeCheckA;
import stage.ModeCheckL;
import stage.Sponsor;
import stage.StageInfo;

/** The hub's settings, saved games and money, in a small world of two clubs in record store 0 of a temp folder. */
class GameContextTest {
	@TempDir
	Path data;

	@BeforeEach
	void world() {
		// Points storage at this test's temporary folder before the record store is opened.
		System.setProperty("ralrarex.data", this.data.toString());
		// What the boot screen does on the first launch.
		final RecordStore store = RecordStore.open(0);
		// The allocation order fixes the records: first one of 8192 bytes, then four of 46080.
		store.allocate(8192);
		for (int i = 0; i < 4; ++i) {
			store.allocate(46080);
		}
		final String[] names = { "Home", "Club 1" };
		GameContext.clubs = new ClubInfo[names.length];
		for (int i = 0; i < names.length; ++i) {
			// Both club rows end in 1000, which the first test sees as starting money: 1000 - 100
			// once 100 is spent.
			GameContext.clubs[i] = new ClubInfo(i + "\t" + names[i] + "\tC" + i + "\t" + i + "\t0\t" + i
					+ "\t0,1,2,3,4,5\t0\t100\t200\t0\t0\t300,300,300,300,300\t1000");
		}
		GameContext.athletes = new Athlete[24];
		for (int i = 0; i < GameContext.athletes.length; ++i) {
			// Athletes 0 to 11 belong to Home and 12 to 23 to Club 1, through names[i / 12].
			GameContext.athletes[i] = new Athlete(i + "\tA" + i + "\tF\t" + names[i / 12] + "\t" + i
					+ "\t0\t0\t1\t300,300,300,300,300\t200,300\t50\t10\t5\t0");
		}
		final Coach coach = new Coach("0\tCoach\tC\t0\t0\t1\t10,15,20,25\t0\t0\t300,341,382,423,464\t50\tComment");
		coach.state = 1;
		GameContext.coaches = new Coach[] { coach };
		GameContext.formations = new Formation[] { new Formation("0\t4-4-2\t8,4/6,1/6,3/6,5/6,7/4,1/4,3/4,5/4,7/2,3/2,5\t0") };
		GameContext.stages = new StageInfo[] { new StageInfo("0\tLeague\tTable\t0,1\t-\t-\t-\t300\t1\t20\t2\t0\tText\t0\t30") };
		GameContext.cups = new ModeCheckA[0];
		GameContext.candidates = new ModeCheckL[0];
		GameContext.activities = new Event[0];
		GameContext.sponsors = new Sponsor[0];
		GameContext.trainings = new ItemFlagCheck[0];
		GameContext.facilities = new Facility[] {
				new Facility("0\tHall\tA hall.\t0\t0\t100\t50\t5\t3\t0\t0,1,2,3\t4,5,6,7\t0\t0") };
		Facility.init();
	}

	@AfterEach
	void restoreProperty() {
		// The property is global to the JVM, so it is cleared to keep later tests off this folder.
		System.clearProperty("ralrarex.data");
	}

	@Test
	void aNewGameSavedAndLoadedAgainGivesTheSameSettingsAndGame() throws Exception {
		assertFalse(GameContext.hasSaveData());
		GameContext.createSaveData();
		GameContext.saveData.values[3] = 5;
		GameContext.saveData.texts[0] = "Best";
		GameContext.saveData.scores[0] = 1234L;
		GameContext.save();

		// Slot 1 with the club renamed Tester; loading must bring the name back onto clubs[0].
		GameContext.startGame(1, "Tester");
		final GameState session = GameState.getInstance();
		session.setUp();
		GameContext.spend(100, 1);
		GameContext.calendar.date[3] = 2;
		session.ticketPrice = 4000;
		GameContext.stages[0].markVisited();
		GameContext.saveGame();
		final int[] squad = new int[session.squad.size()];
		for (int i = 0; i < squad.length; ++i) {
			squad[i] = session.squad.elementAt(i).id;
		}

		// Everything changes, then comes back.
		GameContext.saveData = null;
		GameContext.clubs[0].name = "Other";
		GameContext.calendar.money[0] = 0;
		GameContext.calendar.date[3] = 0;
		session.ticketPrice = 1;
		session.squad.removeAllElements();
		GameContext.stages[0].unlocked = false;

		// With saveData nulled, this check and the three after it pass only if the settings are
		// read back from the store.
		assertTrue(GameContext.hasSaveData());
		assertEquals(5, GameContext.saveData.values[3]);
		assertEquals("Best", GameContext.saveData.texts[0]);
		assertEquals(1234L, GameContext.saveData.scores[0]);
		assertTrue(GameContext.hasGame(1));
		assertFalse(GameContext.hasGame(0));
		GameContext.loadGame(1);
		assertEquals("Tester", GameContext.clubs[0].name);
		assertEquals(1000 - 100, GameContext.calendar.money[0]);
		assertEquals(2, GameContext.calendar.date[3]);
		assertEquals(4000, session.ticketPrice);
		assertTrue(GameContext.stages[0].unlocked);
		final int[] loaded = new int[session.squad.size()];
		for (int i = 0; i < loaded.length; ++i) {
			loaded[i] = session.squad.elementAt(i).id;
		}
		// The squad comes back with the same members in the same order.
		assertArrayEquals(squad, loaded);

		GameContext.deleteGame(1);
		assertFalse(GameContext.hasGame(1));
	}

	@Test
	void moneyIsBookedByCategoryForTheMonth() {
		GameContext.startGame(0, null);
		final GameState session = GameState.getInstance();
		session.setUp();
		GameContext.calendar.date[2] = 3;
		final long start = GameContext.calendar.money[0];
		assertTrue(GameContext.canAfford((int) start));
		assertFalse(GameContext.canAfford((int) start + 1));
		GameContext.addIncome(70, 2);
		GameContext.spend(30, 2);
		GameContext.spend(50, 3);
		// 70 in, then 30 and 50 out, leaves start - 10.
		assertEquals(start - 10, GameContext.calendar.money[0]);
		// The ledger is indexed by month (date[2] = 3), then category, then income and spending,
		// so month 2 stays zero.
		assertArrayEquals(new int[] { 70, 30 }, session.finance[3][2]);
		assertArrayEquals(new int[] { 0, 50 }, session.finance[3][3]);
		assertArrayEquals(new int[] { 0, 0 }, session.finance[2][2]);
	}
}
