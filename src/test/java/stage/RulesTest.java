/*
 * Builds game records from tab-separated lines and checks their rules: grid parsing, athlete
 * levels, training caps, sponsor pay, fan stats, activity levels, facility upgrades, the empty
 * training session and fan bonus collection. Several tests replace GameContext tables and fields
 * of the GameState singleton. Those tests therefore set every table they read before calling in.
 */
package stage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.screen.GameContext;
import core.GameState;
import org.junit.jupiter.api.Test;

class RulesTest {
    /**
     * Builds a player line with the given id and level; its five stats are 100, 200, 300, 400 and
     * 990, which the training test reads back.
     */
    static Athlete athlete(int id, int level) {
        return new Athlete(id + "\tName\tFirst\tClub 1\t" + id + "\t0\t1\t" + level
                + "\t100,200,300,400,990\t100,400,700,850\t300\t10\t25\t0");
    }

    @Test
    void gridParsing() {
        int[][] grid = GameEvent.parseGrid("1,2/3");
        assertEquals(2, grid.length);
        assertArrayEquals(new int[] { 1, 2 }, grid[0]);
        assertArrayEquals(new int[] { 3 }, grid[1]);
        // A lone "-" yields no rows.
        assertEquals(0, GameEvent.parseGrid("-").length);
    }

    @Test
    void experienceToLevel() {
        assertEquals(300, Athlete.expForLevel(1));
        Athlete a = athlete(0, 1);
        // Exactly the requirement is not enough.
        a.addExperience(300, false);
        // With false as the second argument, the gain stays pending: newLevel and newExperience
        // hold it while experience is unchanged.
        assertEquals(1, a.newLevel);
        assertEquals(300, a.newExperience);
        assertEquals(0, a.experience);
        // 300 + 400 + 1: two levels.
        a.addExperience(701, true);
        // From 0, the 701 pays 300 for level 2, leaving 401, which beats 400. It then pays 400 for
        // level 3, leaving 1.
        assertEquals(3, a.level);
        assertEquals(1, a.experience);
        // At the cap, experience is still taken off.
        a.setLevel(30);
        a.addExperience(3201, true);
        // At the cap, 3201 less the 3200 charged leaves 1, and the level stays 30.
        assertEquals(30, a.level);
        assertEquals(1, a.experience);
    }

    @Test
    void trainingCapsStatsAndSetsTheRole() {
        Athlete a = athlete(0, 1);
        int[] result = new int[5];
        a.applyTargets(new int[] { 10, 10, 10, 10, 10 }, result);
        // Targets add 10 to each stat into result, with 990 + 10 capped at 1000, while stats
        // themselves stay as they were.
        assertArrayEquals(new int[] { 110, 210, 310, 410, 1000 }, result);
        assertEquals(100, a.stats[0]);
        a.train(new int[] { 900, 900, 900, 900, 900 });
        // Training adds 900 to each stat; every sum passes 1000 and is capped.
        assertArrayEquals(new int[] { 1000, 1000, 1000, 1000, 1000 }, a.stats);
        assertEquals(3, a.role);
        assertEquals(25, a.salary());
        assertEquals(50, Athlete.statBar(500, 100));
        assertEquals(4, Athlete.abilityOf(3, a));
    }

    @Test
    void sponsorPayment() {
        Sponsor s = new Sponsor("0\tS\t1\t0\t0\t20\t40\t50\t20\t1\t100\t0\t0\t206\t100,3\tTerms\t0");
        // 20 at 50 % satisfaction, plus the perk 3.
        assertEquals(3, s.bonusAmount());
        assertEquals(13, s.payment());
        assertEquals("Terms", s.getTerms());
    }

    @Test
    void fanStatsStayInRangeAndCountSponsorBonuses() {
        GameState session = GameState.getInstance();
        session.fanStats = new int[4];
        // A single sponsor, with 100 where sponsorPayment's line had 50; setting its status to 2
        // later changes the reported stat.
        GameContext.sponsors = new Sponsor[] {
                new Sponsor("0\tS\t1\t0\t0\t20\t40\t100\t20\t1\t100\t0\t0\t206\t100,3\tTerms\t0") };
        Event.add(5000, 1);
        // The 5000 is stored capped at 1000 and shown as 100.
        assertEquals(1000, Event.storedStat(1));
        assertEquals(100, Event.toDisplay(1000, 1));
        GameContext.sponsors[0].setStatus(2);
        Event.add(-1000, 1);
        Event.add(50, 1);
        // 1000 − 1000 + 50 stores 50, and getStat reports 100 more than that once the sponsor's
        // status is 2.
        assertEquals(150, Event.getStat(1));
        assertEquals(50, Event.storedStat(1));
    }

    @Test
    void activityLevelCarriesOnce() {
        Event e = new Event("0\tA\t1\t1\t0\t0\t10,60\t10,100/5,50/10,100/1,10\t80\t30\t200,201,202,203,204,205\t2\t0");
        Event.applyLevel(130, e);
        assertEquals(3, e.level);
        assertEquals(110, e.value);
    }

    @Test
    void facilityUpgrade() {
        Facility f = new Facility("0\tShop\tText\t6\t0\t100\t50\t5\t3\t4\t0,1,2,3\t4,5,6,7\t30\t0");
        // The facility goes from locked to unlocked as new and unbuilt, is built at level 1, then
        // upgraded; while an upgrade is pending, no other may start.
        assertTrue(f.isLocked());
        f.unlock(1);
        assertTrue(f.isNew());
        assertTrue(f.isUnbuilt());
        Facility.complete(f);
        assertEquals(1, f.level);
        assertTrue(f.canUpgrade());
        f.upgrade();
        assertFalse(f.canUpgrade());
        f.finishUpgrade();
        assertEquals(2, f.level);
        assertEquals(4, f.cost);
        assertEquals(6, f.upkeep);
        assertArrayEquals(new int[] { 1, 2, 3, 4 }, f.effectValues);
        assertEquals(60.0F, f.incomeRate());
        assertEquals(1, Facility.effectIndex(f.rating));
    }

    @Test
    void trainingSessionStartsEmpty() {
        ItemFlagCheck.init();
        // init clears all three slots to -1 and sizes the result arrays: three capped gains and
        // five stats per result.
        assertArrayEquals(new int[] { -1, -1, -1 }, ItemFlagCheck.slotIds);
        assertEquals(3, ItemFlagCheck.cappedGains.length);
        assertEquals(5, ItemFlagCheck.resultStats[2].length);
        assertEquals(2, ItemFlagCheck.formatAmount(21));
    }

    @Test
    void fanBonusCollection() {
        GameState session = GameState.getInstance();
        // The home club's 200 against the away club's 500 make the gap of 300.
        GameContext.clubs = new ClubInfo[] {
                new ClubInfo("0\tHome\tH\t0\t0\t0\t0,1,2,3,4,5\t0\t100\t200\t0\t0\t1,2,3,4,5\t1000"),
                new ClubInfo("1\tAway\tA\t1\t1\t1\t0,1,2,3,4,5\t1\t100\t500\t0\t1\t1,2,3,4,5\t1000") };
        Athlete[] athletes = new Athlete[11];
        session.squad.removeAllElements();
        for (int i = 0; i < athletes.length; i++) {
            athletes[i] = athlete(i, 1);
            session.squad.addElement(athletes[i]);
        }
        GameContext.athletes = athletes;
        // Type 0 level 2 needs a win against a side 250 stronger; type 15 a win by 3.
        GameContext.fanEvents = new FanBonus[] { new FanBonus("0\tGiant\t0\t2\t0\t4"),
                new FanBonus("1\tRout\t15\t0\t3\t0"), new FanBonus("2\tDraw\t4\t0\t10\t0") };
        // Club 0 plays club 1 and wins 3-0.
        session.match.teams[0] = 0;
        session.match.teams[1] = 1;
        session.match.scores[0] = 3;
        session.match.scores[1] = 0;
        // init comes before collect; the first collect lists the bonus with a badge (entry[5] = 1)
        // and sets its status to 1.
        FanBonus.init();
        FanBonus.collect();
        // Gap 300: both wins count; 3 goals are not 10.
        assertEquals(2, FanBonus.entries.size());
        Object[] entry = (Object[]) FanBonus.entries.elementAt(0);
        assertEquals("Giant", entry[0]);
        int[] params = (int[]) entry[2];
        assertEquals(5, params[3]);
        assertEquals(0, params[4]);
        assertEquals(1, ((Integer) entry[5]).intValue());
        assertEquals(1, GameContext.fanEvents[0].status);
        // Earned again: listed, but no badge.
        FanBonus.entries.removeAllElements();
        FanBonus.collect();
        assertEquals(0, ((Integer) ((Object[]) FanBonus.entries.elementAt(0))[5]).intValue());
    }
}
