package match;

import java.util.Vector;

import app.screen.GameContext;
import core.GameState;
import core.MathUtil;
import soccer.ScoreTable;
import stage.Athlete;
import stage.ClubInfo;
import stage.Formation;

/**
 * A small world for match tests: club 0 (the user's, squad ids 22..32) against club 1 (ids
 * 33..43), a 4-4-2, and a stand-in for SoccerForm's per-step work and command queue.
 */
final class MatchFixture {
	/** SoccerForm state set by a {1, state} command; 0 while the match runs. */
	int state;
	final GameState session = GameState.getInstance();

	MatchFixture(long seed, int userStat, int rivalStat, int venue) {
		MathUtil.setSeed(seed);
		PitchLayout.init();
		PitchLayout.load(0, new int[5][9]);
		Athlete[] athletes = new Athlete[44];
		for (int i = 0; i < athletes.length; ++i) {
			int stat = i < 22 ? 300 : i < 33 ? userStat : rivalStat;
			athletes[i] = athlete(i, i < 22 ? "" : i < 33 ? "Home" : "Away", stat);
		}
		GameContext.athletes = athletes;
		GameContext.clubs = new ClubInfo[]{club("Home", 0, userStat), club("Away", 1, rivalStat)};
		Formation formation = new Formation();
		formation.positions = new int[][]{{8, 4}, {6, 1}, {6, 3}, {6, 5}, {6, 7}, {4, 1}, {4, 3}, {4, 5}, {4, 7}, {2, 3}, {2, 5}};
		GameContext.formations = new Formation[]{formation};
		this.session.formationIndex = 0;
		this.session.squad.removeAllElements();
		for (int i = 22; i < 33; ++i) {
			this.session.squad.addElement(athletes[i]);
		}
		this.session.match.setTeams(0, 1, venue);
		this.session.match.prepare();
		this.session.match.goalLog.removeAllElements();
		this.session.match.start(true);
	}

	private static Athlete athlete(int id, String club, int stat) {
		Athlete athlete = new Athlete();
		athlete.id = id;
		athlete.name = "A" + id;
		athlete.clubName = club;
		athlete.stats = new int[]{stat, stat, stat, stat, stat};
		athlete.recalc();
		return athlete;
	}

	private static ClubInfo club(String name, int flag, int stat) {
		ClubInfo club = new ClubInfo();
		club.name = name;
		club.flag = flag;
		club.stats = new int[]{stat, stat, stat, stat, stat};
		return club;
	}

	/**
	 * One SoccerForm step in state 0: the command queue as SoccerForm drains it, then ball, sides,
	 * players, rules and the gauges of side 0.
	 */
	void step() {
		MatchInfo match = this.session.match;
		Vector queue = match.events;
		while (queue.size() > 0) {
			int[] command = (int[])queue.firstElement();
			if (command[0] == 1) {
				this.state = command[1];
				queue.removeElementAt(0);
				break;
			}
			if (command[0] == 4) {
				if (command[1] == 0) {
					match.setPhase(10);
					match.cutinTeam = command[2];
					match.cutinPlayer = command[3];
					match.cutinKind = command[4];
				}
				++command[1];
				if (command[1] >= ScoreTable.timeline[ScoreTable.timeline.length - 1]) {
					match.setPhase(0);
					queue.removeElementAt(0);
					continue;
				}
			} else if (command[0] == 5) {
				match.setPhase(command[1]);
				queue.removeElementAt(0);
				continue;
			}
			break;
		}
		if (this.state != 0) {
			return;
		}
		this.session.ball.update();
		for (int side = 0; side < this.session.sides.length; ++side) {
			this.session.sides[side].update();
		}
		match.updatePlayers();
		match.updateRules();
		for (int i = 0; i < this.session.sides[0].players.length; ++i) {
			GameContext.athletes[this.session.sides[0].players[i].athleteId].update();
		}
	}

	/**
	 * Steps until full time sends SoccerForm to state 2, at most limit steps.
	 */
	void playOut(int limit) {
		for (int i = 0; i < limit && this.state == 0; ++i) {
			this.step();
		}
	}

	/**
	 * Steps until the kick-off has been taken and play runs.
	 */
	void kickOff() {
		for (int i = 0; i < 200 && (this.session.match.phase != 0 || this.session.match.events.size() > 0); ++i) {
			this.step();
		}
	}
}
