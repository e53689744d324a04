package match;

import java.util.Vector;

import app.screen.GameContext;
import core.GameState;
import core.MathUtil;
import ralrarex.android.ui.Graphics;
import soccer.HelpTable;
import soccer.ScoreTable;
import stage.Athlete;
import stage.ClubInfo;
import stage.Formation;

/**
 * The live match: clubs, score, clock and phase, and the rules that run it. Team index 0 is the
 * user's club (teams[0], scores[0]); on the pitch it plays as side 0, or as side 1 when awaySide.
 * Phases: 0 play, 1 goal, 8 kick-off, 9 full time, 10 special-move cut-in.
 * The engine hands SoccerForm its commands through events (SoccerForm's eventQueue): {1, state}
 * enters a state, {4, 0, side, player, kind} plays a cut-in, {5, phase} sets the phase.
 */
public final class MatchInfo {
	/** Displayed seconds of a match, and per step. */
	public static final float FULL_TIME = 5400.0F;
	public static final float CLOCK_STEP = 2.0F;
	public static final int ACT_NONE = 0;
	public static final int ACT_RUN = 1;
	public static final int ACT_DRIBBLE = 2;
	public static final int ACT_PASS = 3;
	public static final int ACT_SHOOT = 4;
	public static final int ACT_TACKLE = 5;
	public static final int ACT_SAVE = 6;
	/** Special kinds: power shot, dribble no one can tackle, ball won from anyone near. */
	public static final int SPECIAL_SHOT = 0;
	public static final int SPECIAL_DRIBBLE = 1;
	public static final int SPECIAL_STEAL = 2;
	private static final int SPECIAL_STEPS = 90;
	private static final float GOAL_WIDTH = 60.0F;

	/** Club ids; [0] the user's. */
	public int[] teams = new int[2];
	public int[] scores = new int[2];
	/** The user plays away, as side 1. */
	public boolean awaySide;
	public float clock;
	/** 0 at the user's stadium. */
	public int venue;
	public int phase;
	/** Side on the ball, or 2 when it is loose. */
	public int possession;
	/** One Integer per goal: the scorer's athlete id. */
	public Vector goalLog = new Vector();
	public int cutinTeam;
	public int cutinPlayer;
	public int cutinKind;
	public int cutinVariant;
	/** Team strength 0..1000 per team index, 500 plays the stats as they are. */
	public int[] powers = {500, 500};
	/** Commands for SoccerForm, int[] each, oldest first. */
	public final Vector events = new Vector();
	private int phaseTimer;
	private int cutinTick;
	/** The powers the players' stats were last scaled with. */
	private final int[] appliedPowers = {-1, -1};

	public MatchInfo() {
	}

	public void setTeams(int home, int away, int venue) {
		this.teams[0] = home;
		this.teams[1] = away;
		this.venue = venue;
		this.awaySide = venue != 0;
	}

	/**
	 * A new match between teams: score, clock and commands cleared, both line-ups on the pitch in
	 * kick-off shape, and a new ball.
	 */
	public void prepare() {
		GameState session = GameState.getInstance();
		this.scores[0] = 0;
		this.scores[1] = 0;
		this.clock = 0.0F;
		this.possession = 0;
		this.events.removeAllElements();
		session.ball = new Ball();
		session.sides = new MatchTeam[]{new MatchTeam(), new MatchTeam()};
		for (int team = 0; team < 2; ++team) {
			int side = this.sideOf(team);
			MatchTeam squad = session.sides[side];
			squad.side = side;
			squad.players = this.lineUp(team, side);
		}
		this.start(true);
		this.setPhase(8);
	}

	/**
	 * Applies formations and tactics; at 0:00 the players stand in kick-off shape. With squad, the
	 * user's side takes the session's formation, otherwise its club's.
	 */
	public void start(boolean squad) {
		GameState session = GameState.getInstance();
		for (int team = 0; team < 2; ++team) {
			ClubInfo club = GameContext.clubs[this.teams[team]];
			int formation = team == 0 && squad ? session.formationIndex : club.formationIndex;
			MatchTeam side = session.sides[this.sideOf(team)];
			this.applyFormation(side, GameContext.formations[formation]);
			side.rebuild();
			if (this.clock == 0.0F) {
				for (int i = 0; i < side.players.length; ++i) {
					ColorTable player = side.players[i];
					player.pos.x = player.home.x;
					player.pos.z = (side.side == 0 ? -1 : 1) * Math.max(900.0F - player.home.z, 60.0F);
					player.dest.set(player.pos);
				}
			}
		}
	}

	public void setPhase(int phase) {
		this.phase = phase;
		this.phaseTimer = 0;
		if (phase == 10) {
			this.cutinTick = 0;
		} else if (phase == 8) {
			Ball ball = GameState.getInstance().ball;
			ball.holder = null;
			ball.receiver = null;
			ball.shooter = null;
			ball.pos.setAll(0.0F, 0.0F, 0.0F);
			ball.vel.setAll(0.0F, 0.0F, 0.0F);
		}
	}

	/**
	 * Moves every player and plays the ball: the holder shoots, passes or dribbles, defenders
	 * tackle, passes are taken or cut out, keepers save.
	 */
	public void updatePlayers() {
		GameState session = GameState.getInstance();
		MatchTeam[] sides = session.sides;
		Ball ball = session.ball;
		if (this.phase == 10) {
			++this.cutinTick;
			return;
		}
		if (this.phase == 9) {
			return;
		}
		for (int team = 0; team < 2; ++team) {
			if (this.appliedPowers[team] != this.powers[team]) {
				// Stats are played scaled by the team's power, 500 as they are.
				this.appliedPowers[team] = this.powers[team];
				ColorTable[] players = sides[this.sideOf(team)].players;
				for (int i = 0; i < players.length; ++i) {
					for (int k = 0; k < players[i].stats.length; ++k) {
						players[i].stats[k] = players[i].base[k] * (500 + this.powers[team]) / 1000;
					}
				}
			}
		}
		if (this.phase == 8) {
			ColorTable kicker = this.kicker(sides[this.possession == 2 ? 0 : this.possession]);
			kicker.dest.setAll(0.0F, 0.0F, kicker.team == 0 ? -12.0F : 12.0F);
		}
		for (int s = 0; s < sides.length; ++s) {
			for (int i = 0; i < sides[s].players.length; ++i) {
				ColorTable player = sides[s].players[i];
				float speed = 2.2F + player.stats[0] / 250.0F;
				if (player == ball.holder) {
					speed *= player.specialTimer > 0 && player.specialKind == SPECIAL_DRIBBLE ? 1.3F : 0.8F;
				} else if (player.status == 0) {
					speed *= 0.7F;
				} else if (player.specialTimer > 0) {
					speed *= 1.6F;
				}
				player.moveToward(speed);
				player.action = player == ball.holder ? ACT_DRIBBLE : (player.flags & 2) != 0 ? ACT_RUN : ACT_NONE;
				if (player.specialTimer > 0 && --player.specialTimer == 0) {
					player.flags &= ~262144;
				}
			}
		}
		if (this.phase != 0) {
			return;
		}
		if (ball.holder != null) {
			this.playHolder(sides, ball);
		}
		if (ball.holder != null) {
			this.tackle(sides[1 - ball.holder.team], ball);
		} else {
			this.loose(sides, ball);
		}
	}

	/**
	 * Clock, goals, balls out of play, specials and the phase timeline.
	 */
	public void updateRules() {
		GameState session = GameState.getInstance();
		MatchTeam[] sides = session.sides;
		Ball ball = session.ball;
		++this.phaseTimer;
		if (this.phase == 1 && this.phaseTimer == 60) {
			this.events.addElement(new int[]{5, 8});
		} else if (this.phase == 8 && this.phaseTimer == 45) {
			ColorTable kicker = this.kicker(sides[this.possession == 2 ? 0 : this.possession]);
			kicker.pos.setAll(0.0F, 0.0F, kicker.team == 0 ? -8.0F : 8.0F);
			ball.take(kicker);
			this.events.addElement(new int[]{5, 0});
		}
		if (this.phase != 0) {
			return;
		}
		this.clock = Math.min(this.clock + CLOCK_STEP, FULL_TIME);
		if (this.clock >= FULL_TIME) {
			this.events.addElement(new int[]{5, 9});
			this.events.addElement(new int[]{1, 2});
			return;
		}
		if (ball.holder == null && Math.abs(ball.pos.z) > 900.0F) {
			int attacker = ball.pos.z > 0.0F ? 0 : 1;
			if (Math.abs(ball.pos.x) < GOAL_WIDTH && ball.pos.y < 45.0F) {
				ColorTable scorer = ball.shooter != null ? ball.shooter : ball.lastTouch;
				++this.scores[this.teamOf(attacker)];
				this.goalLog.addElement(Integer.valueOf(scorer != null ? scorer.athleteId : -1));
				this.possession = 1 - attacker;
				ball.vel.setAll(0.0F, 0.0F, 0.0F);
				ball.shooter = null;
				this.events.addElement(new int[]{5, 1});
				return;
			}
			// Goal kick: the defending keeper takes it in his box.
			ColorTable keeper = sides[1 - attacker].players[0];
			keeper.pos.setAll(0.0F, 0.0F, attacker == 0 ? 860.0F : -860.0F);
			ball.take(keeper);
		} else if (ball.holder == null && Math.abs(ball.pos.x) > 450.0F) {
			// Throw-in by the nearest player of the side that did not touch it last.
			int side = ball.lastTouch == null ? 0 : 1 - ball.lastTouch.team;
			ColorTable thrower = this.nearest(sides[side], ball.pos);
			thrower.pos.setAll(ball.pos.x > 0.0F ? 445.0F : -445.0F, 0.0F, ball.pos.z);
			ball.take(thrower);
			GameContext.playSound(LocaleTable.passSe[5]);
		}
		ColorTable owner = ball.holder != null ? ball.holder : ball.receiver;
		this.possession = owner != null ? owner.team : 2;
		for (int s = 0; s < sides.length; ++s) {
			for (int i = 0; i < sides[s].players.length; ++i) {
				ColorTable player = sides[s].players[i];
				Athlete athlete = GameContext.athletes[player.athleteId];
				if (s != this.sideOf(0) && player == ball.holder && athlete.special == Athlete.MAX_GAUGE && player.specialTimer == 0) {
					// The computer fires its specials as soon as a full gauge meets the ball.
					athlete.useSpecial(player);
				}
				if ((player.flags & 262144) != 0 && player.specialTimer == 0) {
					player.specialTimer = SPECIAL_STEPS;
					player.specialKind = player != ball.holder ? SPECIAL_STEAL : this.toGoal(player) < 450.0F ? SPECIAL_SHOT : SPECIAL_DRIBBLE;
					this.events.addElement(new int[]{4, 0, s, i, player.specialKind});
				}
			}
		}
	}

	/**
	 * The cut-in banner in phase 10, the goal and full-time captions.
	 */
	public void draw(Graphics g) {
		if (this.phase == 10) {
			int[] timeline = ScoreTable.timeline;
			int x = this.cutinTick < timeline[0] ? (timeline[0] - this.cutinTick) * 240 / timeline[0] : this.cutinTick < timeline[1] ? 0 : -(this.cutinTick - timeline[1]) * 240 / (timeline[timeline.length - 1] - timeline[1]);
			MatchTeam side = GameState.getInstance().sides[this.cutinTeam];
			Athlete athlete = GameContext.athletes[side.players[this.cutinPlayer].athleteId];
			g.setColor(this.cutinTeam == 0 ? Graphics.rgba(255, 64 + this.cutinVariant * 40, 0, 200) : Graphics.rgba(0, 64 + this.cutinVariant * 40, 255, 200));
			g.fillRect(x, 100.0F, 240.0F, 40.0F);
			g.setColor(Graphics.rgb(255, 255, 255));
			g.drawString(athlete.name, x + 120, 106.0F, 2);
			g.drawString(new String[]{"必杀射门", "必杀盘带", "必杀抢断"}[this.cutinKind], x + 120, 122.0F, 2);
		} else if (this.phase == 1) {
			g.setColor(Graphics.rgb(255, 255, 0));
			g.drawString("GOAL!", 120.0F, 110.0F, 2);
		} else if (this.phase == 9) {
			g.setColor(Graphics.rgb(255, 255, 255));
			g.drawString("比赛结束", 120.0F, 110.0F, 2);
		}
	}

	/**
	 * Pitch side of a team index.
	 */
	int sideOf(int team) {
		return this.awaySide ? 1 - team : team;
	}

	int teamOf(int side) {
		return this.awaySide ? 1 - side : side;
	}

	/**
	 * Eleven players for the team: the session's starters for the user's own club, otherwise the
	 * club's athletes; generic athletes (ids side * 11 + slot) play with the club's stats.
	 */
	private ColorTable[] lineUp(int team, int side) {
		ClubInfo club = GameContext.clubs[this.teams[team]];
		Vector chosen = new Vector();
		if (club.flag == 0) {
			Vector squad = GameState.getInstance().squad;
			for (int i = 0; i < squad.size() && chosen.size() < 11; ++i) {
				chosen.addElement(squad.elementAt(i));
			}
		} else {
			for (int i = 0; i < GameContext.athletes.length && chosen.size() < 11; ++i) {
				if (club.name.equals(GameContext.athletes[i].clubName)) {
					chosen.addElement(GameContext.athletes[i]);
				}
			}
		}
		ColorTable[] players = new ColorTable[11];
		for (int i = 0; i < players.length; ++i) {
			Athlete athlete = i < chosen.size() ? (Athlete)chosen.elementAt(i) : GameContext.athletes[side * 11 + i];
			int[] stats = i < chosen.size() ? athlete.stats : club.stats;
			ColorTable player = new ColorTable(athlete.id);
			player.index = i;
			player.team = side;
			player.role = athlete.role;
			player.base = stats;
			players[i] = player;
		}
		this.appliedPowers[team] = -1;
		return players;
	}

	/**
	 * Formation rows run from 0 at the opponent's end to 8 at the own goal (the keeper's row);
	 * row r stands 60 + (8 - r) * 100 forward of the own goal line, columns 0..8 run across. A
	 * formation whose outfield players stand on average past row 4.6 from goal plays as
	 * attacking, short of 3.4 as defensive.
	 */
	private void applyFormation(MatchTeam side, Formation formation) {
		int depth = 0;
		for (int i = 0; i < side.players.length; ++i) {
			int[] spot = formation.positions[i];
			side.players[i].home.setAll((spot[1] - 4) * 100.0F, 0.0F, 60.0F + (8 - spot[0]) * 100.0F);
			depth += i > 0 ? 8 - spot[0] : 0;
		}
		side.type = depth > 46 ? 1 : depth < 34 ? 2 : 0;
	}

	private void playHolder(MatchTeam[] sides, Ball ball) {
		ColorTable holder = ball.holder;
		MatchTeam team = sides[holder.team];
		MatchTeam other = sides[1 - holder.team];
		int dir = holder.team == 0 ? 1 : -1;
		++holder.state;
		holder.target = -1;
		float toGoal = this.toGoal(holder);
		boolean pressed = this.nearest(other, holder.pos).distanceTo(holder.pos) < 40.0F;
		if (holder.index == 0) {
			holder.dest.set(holder.pos);
			if (holder.state > 20) {
				this.pass(team, holder, ball, 500);
			}
			return;
		}
		holder.dest.setAll(holder.pos.x * 0.8F, 0.0F, dir * 820.0F);
		if (holder.specialTimer > 0 && holder.specialKind == SPECIAL_SHOT && toGoal < 450.0F) {
			this.shoot(holder, ball, true);
		} else if (MatchTeam.flags[2] == 1 && holder.state > 4 && (toGoal < 220.0F || toGoal < 380.0F && (team.turnCharge > team.time || pressed))) {
			this.shoot(holder, ball, false);
		} else if (holder.state % 6 == 0 && (holder.specialTimer == 0 || holder.specialKind != SPECIAL_DRIBBLE)) {
			int chance = MatchTeam.flags[1] == 0 ? 100 : team.tactic.passRate + (pressed ? 30 : 0);
			if (MatchTeam.flags[0] == 1 && MathUtil.random(100) < chance) {
				this.pass(team, holder, ball, team.distance);
			} else if (MathUtil.random(100) >= team.tactic.dribbleRate) {
				holder.dest.set(holder.pos);
			}
		}
	}

	/**
	 * Passes to the best placed mate: far forward, near the preferred length, free of opponents.
	 */
	private void pass(MatchTeam team, ColorTable holder, Ball ball, int length) {
		MatchTeam other = GameState.getInstance().sides[1 - holder.team];
		int dir = holder.team == 0 ? 1 : -1;
		ColorTable best = null;
		float bestScore = -400.0F;
		for (int i = 1; i < team.players.length; ++i) {
			ColorTable mate = team.players[i];
			float d = mate.distanceTo(holder.pos);
			if (mate == holder || d < 60.0F) {
				continue;
			}
			float score = dir * (mate.pos.z - holder.pos.z) * 0.5F - Math.abs(d - length) * 0.5F;
			for (int k = 0; k < other.players.length; ++k) {
				ColorTable rival = other.players[k];
				if (rival.distanceTo(mate.pos) < 60.0F) {
					score -= 120.0F;
				}
				if (this.onLine(holder.pos, mate.pos, rival.pos)) {
					score -= 150.0F;
				}
			}
			if (score > bestScore) {
				bestScore = score;
				best = mate;
			}
		}
		if (best == null) {
			if (holder.index == 0) {
				// A keeper with no one free clears it up the pitch.
				ball.kick(new HelpTable(0.0F, 0.0F, holder.pos.z + dir * 450.0F), 14.0F, 8.0F);
			}
			return;
		}
		float d = best.distanceTo(holder.pos);
		int error = (1000 - holder.stats[2]) / 25;
		HelpTable aim = new HelpTable(best.pos.x + (MathUtil.random(2 * error + 1) - error), 0.0F, best.pos.z + dir * (MathUtil.random(error + 1)));
		boolean lofted = d > 300.0F && team.tactic.kind == 2 || d > 420.0F;
		MatchTeam.mark(team.passerMap, holder.pos);
		MatchTeam.mark(team.offencePassMap, aim);
		holder.action = ACT_PASS;
		holder.target = best.index;
		holder.state = 0;
		ball.kick(aim, 7.0F + holder.stats[2] / 200.0F + d / 80.0F, lofted ? d / 50.0F : 0.0F);
		ball.receiver = best;
		best.dest.set(ball.landing());
		GameContext.playSound(LocaleTable.passSe[lofted ? 3 : 1]);
	}

	private void shoot(ColorTable holder, Ball ball, boolean special) {
		int dir = holder.team == 0 ? 1 : -1;
		int error = (1000 - holder.stats[2]) / (special ? 36 : 12);
		float x = MathUtil.random(61) - 30 + (MathUtil.random(2 * error + 1) - error);
		holder.action = ACT_SHOOT;
		holder.state = 0;
		ball.kick(new HelpTable(x, 0.0F, dir * 950.0F), 14.0F + holder.stats[2] / 80.0F + (special ? 6.0F : 0.0F), 3.0F);
		ball.shooter = holder;
		ball.shotPower = holder.stats[2] + holder.stats[1] / 2 + (special ? 300 : 0);
		ball.saveTried = false;
		GameContext.playSound(LocaleTable.randomPowerSe == 1 ? 15 + MathUtil.random(LocaleTable.shootSeList.length) : LocaleTable.kickShootSe);
	}

	/**
	 * The defending side's pressers try to win the ball off the holder.
	 */
	private void tackle(MatchTeam defenders, Ball ball) {
		ColorTable holder = ball.holder;
		if (MatchTeam.flags[3] == 0 || holder.specialTimer > 0 && holder.specialKind == SPECIAL_DRIBBLE) {
			return;
		}
		for (int i = 1; i < defenders.players.length; ++i) {
			ColorTable rival = defenders.players[i];
			boolean steal = rival.specialTimer > 0 && rival.specialKind == SPECIAL_STEAL;
			if (rival.distanceTo(holder.pos) > (steal ? 30.0F : 20.0F)) {
				continue;
			}
			int chance = 40 + (rival.stats[3] + rival.stats[1] / 2 - holder.stats[4] - holder.stats[1] / 2) / 8 + MatchTeam.defenceBonus;
			if (steal || MathUtil.random(1000) < Math.max(10, Math.min(chance, 300))) {
				rival.action = ACT_TACKLE;
				MatchTeam.mark(GameState.getInstance().sides[holder.team].lostBallMap, holder.pos);
				holder.state = 0;
				if (steal || MathUtil.random(2) == 0) {
					ball.take(rival);
				} else {
					ball.kick(new HelpTable(holder.pos.x + MathUtil.random(81) - 40, 0.0F, holder.pos.z + MathUtil.random(81) - 40), 4.0F, 0.0F);
					ball.lastTouch = rival;
				}
				return;
			}
		}
	}

	/**
	 * A ball in flight or loose: the keeper tries a shot coming at him, the receiver takes his
	 * pass, an opponent may cut it out, anyone takes a loose ball at his feet.
	 */
	private void loose(MatchTeam[] sides, Ball ball) {
		if (ball.shooter != null && !ball.saveTried) {
			ColorTable keeper = sides[1 - ball.shooter.team].players[0];
			if (Math.abs(ball.pos.z - keeper.pos.z) < 25.0F) {
				ball.saveTried = true;
				int chance = Math.max(5, Math.min(60 + (keeper.stats[3] - ball.shotPower) / 15 + MatchTeam.defenceBonus / 10, 95));
				if (MatchTeam.flags[4] == 1 && Math.abs(ball.pos.x - keeper.pos.x) < 25.0F + keeper.stats[3] / 20.0F && ball.pos.y < 60.0F && MathUtil.random(100) < chance) {
					keeper.action = ACT_SAVE;
					if (MathUtil.random(10) < 7) {
						ball.take(keeper);
					} else {
						ball.vel.setAll(ball.vel.x < 0.0F ? 4.0F : -4.0F, 2.0F, -ball.vel.z * 0.3F);
						ball.lastTouch = keeper;
						ball.shooter = null;
					}
				}
				return;
			}
		}
		if (ball.shooter != null && Math.abs(ball.vel.x) + Math.abs(ball.vel.z) < 1.0F) {
			// A shot that died in play is a loose ball.
			ball.shooter = null;
			ball.lastTouch = null;
		}
		if (ball.pos.y > 25.0F || ball.shooter != null) {
			return;
		}
		if (ball.receiver != null && ball.receiver.distanceTo(ball.pos) < 16.0F) {
			MatchTeam.mark(sides[ball.receiver.team].passerUseMap, ball.pos);
			ball.take(ball.receiver);
			return;
		}
		for (int s = 0; s < sides.length; ++s) {
			for (int i = 0; i < sides[s].players.length; ++i) {
				ColorTable player = sides[s].players[i];
				if (player == ball.lastTouch || player.distanceTo(ball.pos) > 12.0F) {
					continue;
				}
				if (ball.receiver == null) {
					ball.take(player);
					return;
				}
				if (s != ball.receiver.team) {
					int kick = ball.lastTouch != null ? ball.lastTouch.stats[2] : 500;
					if (MathUtil.random(100) < Math.max(5, Math.min(25 + (player.stats[3] - kick) / 40, 60))) {
						ball.take(player);
						return;
					}
				}
			}
		}
		float speed = Math.abs(ball.vel.x) + Math.abs(ball.vel.z);
		if (speed < 0.3F) {
			// A pass that died short is anyone's ball.
			ball.receiver = null;
			ball.lastTouch = null;
		}
	}

	/**
	 * The kick-off taker: the side's most forward player.
	 */
	private ColorTable kicker(MatchTeam side) {
		ColorTable kicker = side.players[side.players.length - 1];
		for (int i = 1; i < side.players.length; ++i) {
			if (side.players[i].home.z > kicker.home.z) {
				kicker = side.players[i];
			}
		}
		return kicker;
	}

	private ColorTable nearest(MatchTeam side, HelpTable p) {
		ColorTable nearest = side.players[0];
		for (int i = 1; i < side.players.length; ++i) {
			if (side.players[i].distanceTo(p) < nearest.distanceTo(p)) {
				nearest = side.players[i];
			}
		}
		return nearest;
	}

	private float toGoal(ColorTable player) {
		float dz = (player.team == 0 ? 900.0F : -900.0F) - player.pos.z;
		return (float)Math.sqrt(player.pos.x * player.pos.x + dz * dz);
	}

	/**
	 * Whether p stands within 30 of the segment from a to b.
	 */
	private boolean onLine(HelpTable a, HelpTable b, HelpTable p) {
		float dx = b.x - a.x;
		float dz = b.z - a.z;
		float t = ((p.x - a.x) * dx + (p.z - a.z) * dz) / Math.max(dx * dx + dz * dz, 1.0F);
		if (t < 0.0F || t > 1.0F) {
			return false;
		}
		float ex = a.x + dx * t - p.x;
		float ez = a.z + dz * t - p.z;
		return ex * ex + ez * ez < 900.0F;
	}
}
