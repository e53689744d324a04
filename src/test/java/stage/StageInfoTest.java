/*
 * Builds a six-club league StageInfo and, before each test, resets the GameState singleton with
 * the player's record leading the table and slot 3's second. Tests set the round and the two
 * records' points, then check the champion, silver and final-stage rules. They also check the
 * parsed fields and the saved state's round trip.
 */
package stage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.screen.GameContext;
import core.GameState;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StageInfoTest {
    /** Six clubs, so five rounds (0..4); round 4 is the final one. */
    static final String LINE = "0\tLeague\tTable\t0,1,2,3,4,5\t0,1/2,3/4,5/0,2/1,3\t-\t-\t300\t1\t20\t2\t0\tText\t0\t30";

    GameState session;
    int[] mine;
    int[] second;

    @BeforeEach
    void season() {
        // Each test gets a fresh stage, so changes to its values do not carry over.
        GameContext.stages = new StageInfo[] { new StageInfo(LINE) };
        session = GameState.getInstance();
        session.setKind(0);
        session.stageIndex = 0;
        GameContext.athletes = new Athlete[0];
        session.reset();
        // Slot 0 (the player) leads; slot 3 is second.
        session.standings = new int[][] { { 0 }, { 3 } };
        mine = session.getRecord(0);
        second = session.getRecord(3);
        // Sets index 7 of the player's record to 1; the tests show that 2 there blocks the title.
        mine[7] = 1;
    }

    /**
     * Sets the round and index 0 of both records, the points being compared.
     */
    void points(int round, int me, int them) {
        session.roundIndex = round;
        mine[0] = me;
        second[0] = them;
    }

    @Test
    void parsesTheLine() {
        StageInfo league = GameContext.stages[0];
        assertEquals("League", league.title);
        assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5 }, league.values);
        assertEquals(5, league.plan.length);
        assertEquals(0, league.routes.length);
        assertEquals(1, league.tier);
        assertEquals(20, league.startIndex);
        assertEquals(30, league.winBonus);
    }

    @Test
    void championWhenTheLeadExceedsThePointsLeft() {
        // Round 2 of 0..4: two rounds left after this one, 6 points.
        points(2, 20, 13);
        // 20 − 13 = 7 beats the 6 points left, while 19 − 13 = 6 only equals them.
        assertTrue(StageInfo.isChampion());
        points(2, 19, 13);
        assertFalse(StageInfo.isChampion());
    }

    @Test
    void notChampionUnlessFirstOrInMode1() {
        points(2, 30, 10);
        mine[7] = 2;
        assertFalse(StageInfo.isChampion());
        mine[7] = 1;
        // With leagueTitleSecured set to 1, the check fails even with a 20-point lead.
        session.leagueTitleSecured = 1;
        assertFalse(StageInfo.isChampion());
    }

    @Test
    void tieOnTheFinalRoundNeedsRecord6() {
        points(4, 15, 15);
        mine[6] = 5;
        second[6] = 5;
        // On the final round, level points with equal index 6 count as the title; 4 against 5 does
        // not.
        assertTrue(StageInfo.isChampion());
        mine[6] = 4;
        assertFalse(StageInfo.isChampion());
        // A tie before the final round is not enough.
        mine[6] = 9;
        points(3, 15, 15);
        assertFalse(StageInfo.isChampion());
    }

    @Test
    void silverNeedsOneRoundLess() {
        // Round 2: the bound is 6 - 3 = 3.
        points(2, 17, 13);
        // 17 − 13 = 4 exceeds 3, while 16 − 13 = 3 does not.
        assertTrue(StageInfo.isSilverEligible());
        points(2, 16, 13);
        assertFalse(StageInfo.isSilverEligible());
    }

    @Test
    void finalStageIsRoundValuesLengthMinus2() {
        session.roundIndex = 4;
        // Six values give 6 − 2 = 4, and only kind 0 reports a final stage here.
        assertTrue(StageInfo.isFinalStage());
        session.roundIndex = 3;
        assertFalse(StageInfo.isFinalStage());
        session.roundIndex = 4;
        session.setKind(1);
        assertFalse(StageInfo.isFinalStage());
    }

    @Test
    void stateRoundTrip() throws IOException {
        StageInfo a = new StageInfo(LINE);
        a.markVisited();
        a.updateMaxScore(3);
        a.lastPlace = 2;
        a.values[1] = 9;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        a.writeState(out);
        StageInfo b = new StageInfo(LINE);
        b.readState(new ByteArrayInputStream(out.toByteArray()));
        // markVisited leaves status 1 and unlocked, and the written state carries bestResult,
        // lastPlace and the changed values; copyOfValues keeps the values parsed from the line.
        assertEquals(1, b.status);
        assertEquals(3, b.bestResult);
        assertEquals(2, b.lastPlace);
        assertTrue(b.unlocked);
        assertArrayEquals(a.values, b.values);
        assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5 }, b.copyOfValues);
    }

    @Test
    void setResultKeepsTheBestAndClearsThePlacing() {
        StageInfo a = new StageInfo(LINE);
        a.updateMaxScore(3);
        a.lastPlace = 2;
        a.setResult(1);
        assertEquals(3, a.bestResult);
        // setResult keeps the earlier best of 3 over the new 1 and resets lastPlace to -1.
        assertEquals(-1, a.lastPlace);
    }
}
