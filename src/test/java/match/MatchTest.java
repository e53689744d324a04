/*
 * Plays seeded matches through MatchFixture and checks several outcomes. The 850-against-250 side
 * must win at least eight of ten seeds, and replaying one seed must give the same scores. The
 * computer's special must fire only at a full gauge. The user's special must fire only after
 * useSpecial, and play must stand still for the cut-in timeline.
 */
package match;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.screen.GameContext;
import stage.Athlete;

class MatchTest {
	@Test
	void strongerSideWinsMostSeededMatchesAndFullTimeEndsThem() {
		int wins = 0;
		for (int seed = 1; seed <= 10; ++seed) {
			// Seeds 1 to 10 make the last argument alternate 1, 0, 1, ..., so both of its values
			// are played while 850 and 250 stay fixed.
			MatchFixture fixture = new MatchFixture(seed, 850, 250, seed % 2);
			fixture.playOut(20000);
			MatchInfo match = fixture.session.match;
			assertEquals(2, fixture.state, "full time enters state 2");
			assertEquals(MatchInfo.FULL_TIME, match.clock, 0.0F);
			// Every goal adds one goalLog entry, so the log's size equals the two scores added
			// together.
			assertEquals(match.scores[0] + match.scores[1], match.goalLog.size());
			if (match.scores[0] > match.scores[1]) {
				++wins;
			}
		}
		assertTrue(wins >= 8, "wins " + wins);
	}

	@Test
	void sameSeedPlaysTheSameMatch() {
		MatchFixture first = new MatchFixture(7, 500, 500, 0);
		first.playOut(20000);
		// Copied so that the second run cannot alter the scores being compared.
		int[] scores = first.session.match.scores.clone();
		MatchFixture second = new MatchFixture(7, 500, 500, 0);
		second.playOut(20000);
		assertArrayEquals(scores, second.session.match.scores);
	}

	@Test
	void computerSpecialFiresOnlyWithFullGauge() {
		MatchFixture fixture = new MatchFixture(3, 500, 500, 0);
		fixture.kickOff();
		MatchInfo match = fixture.session.match;
		ColorTable rival = fixture.session.sides[1].players[9];
		Athlete athlete = GameContext.athletes[rival.athleteId];
		fixture.session.ball.take(rival);
		// One below MAX_GAUGE must neither set bit 262144 nor queue an event.
		athlete.special = Athlete.MAX_GAUGE - 1;
		match.events.removeAllElements();
		match.updateRules();
		assertEquals(0, rival.flags & 262144);
		assertEquals(0, match.events.size());
		athlete.special = Athlete.MAX_GAUGE;
		match.updateRules();
		assertEquals(0, athlete.special, "the gauge is spent");
		assertEquals(262144, rival.flags & 262144);
		int[] cutin = (int[])match.events.firstElement();
		assertArrayEquals(new int[]{4, 0, 1, 9}, new int[]{cutin[0], cutin[1], cutin[2], cutin[3]});
	}

	@Test
	void userSpecialNeedsThePressAndPlaysTheCutIn() {
		MatchFixture fixture = new MatchFixture(4, 500, 500, 0);
		fixture.kickOff();
		MatchInfo match = fixture.session.match;
		ColorTable player = fixture.session.sides[0].players[9];
		Athlete athlete = GameContext.athletes[player.athleteId];
		athlete.special = Athlete.MAX_GAUGE;
		match.updateRules();
		assertEquals(0, match.events.size(), "a full gauge alone does not fire the user's special");
		// What SoccerForm does on the confirm press.
		athlete.useSpecial(player);
		match.updateRules();
		assertEquals(4, ((int[])match.events.firstElement())[0]);
		fixture.step();
		assertEquals(10, match.phase);
		float x = player.pos.x;
		// With the steps just before and just after this loop, the step count equals the last
		// timeline value; with 30 that is 1 + 28 + 1.
		for (int i = 2; i < soccer.ScoreTable.timeline[soccer.ScoreTable.timeline.length - 1]; ++i) {
			fixture.step();
		}
		assertEquals(x, player.pos.x, 0.0F, "play stands still during the cut-in");
		fixture.step();
		assertEquals(0, match.phase);
	}
}
