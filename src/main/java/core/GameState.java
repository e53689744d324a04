package core;

import app.screen.FormManager;
import app.screen.GameContext;
import app.screen.InputState;
import app.screen.ManagementScreen;
import c.InputTable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.Vector;
import match.Ball;
import match.ColorTable;
import match.MatchInfo;
import match.MatchTeam;
import ralrarex.android.ui.Graphics;
import soccer.CharTable;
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

/**
 * The session: the career of the player's club (club 0) and the live match, one object for every
 * management page and the match screen. Money itself is GameContext.calendar.money[0] (in 万);
 * the calendar dates are GameContext.calendar.date ([1] year, [2] month 0..11, [3] week 0..3).
 */
public final class GameState {
	/** Squad cap; the first STARTERS members play. */
	private static final int MAX_SQUAD = 30;
	private static final int STARTERS = 11;
	/** Research point cap per kind (fans, ideas, stamina, tactics). */
	private static final int MAX_RESEARCH = 99999;

	private static GameState instance;

	/** Debug switches of the TeamEdit screen: FPS display 0/1, debug mode 0/1. */
	public static int showFps;
	public static int debugMode;
	/** Camera shift measured by beginOffset/stepOffset/endOffset. */
	public static int offsetX;
	public static int offsetY;
	private static final int[] offsetFrom = new int[2];
	private static final int[] offsetTo = new int[2];

	// ---------------------------------------------------------------- negotiation mini-game
	/** Sprite frame of each marker on the negotiation bar; kind 1 sounds the cue. */
	public static int[] markerKinds = { 0, 0, 1 };
	/** Where each marker sits, in percent of the bar. */
	public static int[] markerPercents = { 25, 50, 75 };
	/** Points reached at each marker; scores[3] is the result (100 or more succeeds). */
	public static int[] scores = new int[4];
	/** Lines said after a marker: [mood 0 poor, 1 fair, 2 good][marker]. */
	public static String[][] negotiationLines = {
			{ "这个条件有点难啊…", "再考虑一下吧。", "还差得远呢。" },
			{ "嗯，还不错。", "可以继续谈谈。", "条件接近了。" },
			{ "很有诚意！", "正合我意！", "就这么定了！" } };
	/** Frames a marker's line and bonus stay shown. */
	private static final int LINE_FRAMES = 30;
	private static final int BONUS_FRAMES = 20;

	// ---------------------------------------------------------------- labels
	/** Club rank names, rank 0..9. */
	public static String[] rankLabels = { "业余", "新人", "地方", "中坚", "实力", "强豪", "名门", "顶级", "传说", "王者" };
	/** Names of the club's era, by years in the game. */
	public static String[] yearLabels = { "创立期", "成长期", "飞跃期", "成熟期", "黄金期" };
	/** Rows of the income/expense report; GameContext books money under these categories. */
	public static String[] expenseLabels = { "比赛", "设施", "赞助商", "工资", "其他" };
	/** Clear tally entries: name and unit. */
	public static String[][] clearLabels = { { "资金", "万" }, { "胜利数", "胜" }, { "得分", "分" },
			{ "联盟优胜", "次" }, { "奖杯赛制霸", "次" }, { "球迷数", "人" }, { "球队评价", "点" } };
	/** Label positions around a radar chart centre, one per stat (radius 46). */
	public static int[][] radarLabelOffsets = { { -4, -52 }, { 40, -20 }, { 24, 32 }, { -32, 32 }, { -48, -20 } };

	// ---------------------------------------------------------------- competition
	/** 0 league, 1 cup, 2 none. */
	private int kind = 2;
	public int stageIndex;
	public int cupId;
	/** League day or cup match, from 0. */
	public int roundIndex;
	/** Weeks since the competition was entered. */
	public int currentWeek;
	/** 1 once the league title is secured this season (no second ceremony). */
	public int leagueTitleSecured;
	/** Set by the match screen when a title is won. */
	public int winFlag;
	public int menuState;
	/** Screen of the live match; 14 and 15 hide the club names in the header. */
	public int screenId;
	/** Wins, draws, losses of the year. */
	public int[] record = new int[3];
	public int goalsScored;
	/** Clubs in the league entered. */
	public int teamCount;
	/** Pairs of league slots per day. */
	private int[][][] rounds;
	/** Today's pairs of league slots (home, away) and their scores. */
	public int[][] fixtures = new int[0][];
	public int[][] results = new int[0][];
	/** Standings order: {club id, slot}, first place first. */
	public int[][] standings = new int[0][];
	/** Standings rows per league slot: [0] pts, [1..3] W-D-L, [4..6] GF/GA/GD, [7] position, [8] club. */
	private int[][] table = new int[0][];
	/** Matches played: {number, opponent * 10000 + goals for * 100 + goals against}. */
	public Vector history = new Vector();
	private int leagueTitles;
	private int cupTitles;
	/** Year-end personnel pages still due: 3 message 110, 2 the coach (mode 52), 1 the players (mode 72). */
	private int yearEndSteps;
	/** The top tier's league is won: the clear tally (mode 19) is due. */
	private boolean clearDue;
	private final Random random = new Random();

	// ---------------------------------------------------------------- club
	public Vector<Athlete> squad = new Vector<Athlete>();
	/** Team colour 0..7 (kit). */
	public int teamEmblem;
	public int coachId;
	/** Team policy 0 balanced, 1 attack, 2 defence (Coach.POLICY_NAMES). */
	public int policy;
	/** Club rank 0..9; it raises the ticket price ceiling. */
	public int rank;
	public int ticketPrice = 3000;
	public int ticketBonus;
	public int supporterValue;
	/** Fan stats: fans, support, fame, and a fourth (Event.STAT_NAMES). */
	public int[] fanStats = new int[4];
	/** Research points per kind. */
	public int[] research = new int[4];
	/** Town plots, one per buildable facility kind. */
	public InputTable[] facilities = new InputTable[0];
	public int practiceLevel;
	public int pitchCount = 1;
	/** Income [0] and expense [1] per month and expenseLabels row, in 万. */
	public int[][][] finance = new int[12][5][2];
	/** Spectators per month. */
	public int[] audience = new int[12];
	/** Per year, [0] this year: money, W, D, L, research 0..3, team rating. */
	public int[][] yearlyStats = new int[10][9];
	/** Clear tally: value and points per clearLabels entry. */
	public int[][] clearScores = new int[7][2];
	/** Rival clubs shown in dialogues: emblem and name. */
	public int[] rivalFaces = new int[0];
	public String[] rivalNames = new String[0];
	/** Amount a type 3 dialogue choice offers when its row gives -1. */
	public int defaultAmount;
	/** Values the screens' query keys 0xC0000..0x120000 report; nothing writes them, so they stay 0. */
	public int[] counters = new int[7];
	public Options options = new Options();
	/** Radar chart values: shown (filled) and outline. */
	public int[] teamStats = new int[5];
	public int[] teamStatsMax = new int[5];
	private int menuFlags;

	// ---------------------------------------------------------------- formations
	public Vector formationList = new Vector();
	/** Id of the formation the club plays. */
	public int formationIndex;
	/** [0] focus (0 formation list, 1 field), [1] index in formationList. */
	public int[] formationCursor = new int[2];
	/** Formation places grouped by grid row: int[]{row, column, squad index}. */
	public Vector[] formations = new Vector[9];
	/** [0] row and [1] place of the focused slot; [5] row * 10 + place of the slot picked for a swap. */
	public int[] selection = new int[6];
	/** Focused formation place 0..10 (also the scroll value of the formation screens). */
	public int activeSlot;
	private int opponentFormation = -1;
	private boolean inMatchView;
	private int blink;

	// ---------------------------------------------------------------- live match
	public MatchInfo match;
	public MatchTeam[] sides;
	public Ball ball;
	/** Actor that setSprite/drawSprite draw with. */
	private final ColorTable actor = new ColorTable(0);
	private int actorFrame;

	/** A value and a changed mark. */
	public static final class Options {
		public int value;
		public boolean dirty;
	}

	private GameState() {
		this.match = new MatchInfo();
		for (int i = 0; i < this.formations.length; i++) {
			this.formations[i] = new Vector();
		}
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new GameState();
		}
		return instance;
	}

	// ================================================================ competition kind

	/** 0 league, 1 cup, 2 none. */
	public int getKind() {
		return this.kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	/** Matches still to play in the competition entered; 0 with none. */
	public int remainingMatches() {
		if (this.kind == 0 && this.rounds != null) {
			return Math.max(this.rounds.length - this.roundIndex, 0);
		}
		if (this.kind == 1) {
			return Math.max(GameContext.cups[this.cupId].opponents.length - this.roundIndex, 0);
		}
		return 0;
	}

	// ================================================================ league

	/**
	 * Starts the league stageIndex: a single round robin (the stage's plan when it pairs every
	 * slot each day, else the circle method), standings at zero, day 0.
	 */
	public void reset() {
		StageInfo stage = GameContext.stages[this.stageIndex];
		int n = stage.values.length;
		this.teamCount = n;
		this.rounds = buildRounds(stage);
		this.table = new int[n][9];
		for (int slot = 0; slot < n; slot++) {
			this.table[slot][8] = stage.values[slot];
		}
		for (int i = 0; i < GameContext.athletes.length; i++) {
			GameContext.athletes[i].goals = 0;
		}
		this.roundIndex = 0;
		this.currentWeek = 0;
		this.leagueTitleSecured = 0;
		this.winFlag = 0;
		sortStandings();
		setDay();
	}

	private static int[][][] buildRounds(StageInfo stage) {
		int n = stage.values.length;
		int[][] plan = stage.plan;
		boolean usable = n % 2 == 0 && plan != null && plan.length == n - 1;
		for (int r = 0; usable && r < plan.length; r++) {
			usable = coversAll(plan[r], n);
		}
		int[][][] days;
		if (usable) {
			days = new int[n - 1][n / 2][];
			for (int r = 0; r < n - 1; r++) {
				for (int k = 0; k < n / 2; k++) {
					days[r][k] = new int[] { plan[r][2 * k], plan[r][2 * k + 1] };
				}
			}
			return days;
		}
		// Circle method: slot 0 stays, the others turn; an odd count adds a resting slot.
		int m = n % 2 == 0 ? n : n + 1;
		int[] ring = new int[m];
		for (int i = 0; i < m; i++) {
			ring[i] = i < n ? i : -1;
		}
		days = new int[m - 1][][];
		for (int r = 0; r < m - 1; r++) {
			Vector pairs = new Vector();
			for (int k = 0; k < m / 2; k++) {
				int a = ring[k];
				int b = ring[m - 1 - k];
				if (a != -1 && b != -1) {
					pairs.addElement(r % 2 == 0 ? new int[] { a, b } : new int[] { b, a });
				}
			}
			days[r] = new int[pairs.size()][];
			pairs.copyInto(days[r]);
			int last = ring[m - 1];
			for (int i = m - 1; i > 1; i--) {
				ring[i] = ring[i - 1];
			}
			ring[1] = last;
		}
		return days;
	}

	private static boolean coversAll(int[] row, int n) {
		if (row == null || row.length != n) {
			return false;
		}
		boolean[] seen = new boolean[n];
		for (int i = 0; i < n; i++) {
			if (row[i] < 0 || row[i] >= n || seen[row[i]]) {
				return false;
			}
			seen[row[i]] = true;
		}
		return true;
	}

	private void setDay() {
		if (this.rounds != null && this.roundIndex < this.rounds.length) {
			this.fixtures = this.rounds[this.roundIndex];
		} else {
			this.fixtures = new int[0][];
		}
		this.results = new int[this.fixtures.length][2];
	}

	/**
	 * The player's league match on a day: {opponent slot, venue (0 home, 1 away)}, or null when
	 * there is none (no league, the season is over, or a rest day).
	 */
	public int[] getSchedule(int round) {
		if (this.kind != 0 || this.rounds == null || round < 0 || round >= this.rounds.length) {
			return null;
		}
		int[][] day = this.rounds[round];
		for (int i = 0; i < day.length; i++) {
			if (day[i][0] == 0) {
				return new int[] { day[i][1], 0 };
			}
			if (day[i][1] == 0) {
				return new int[] { day[i][0], 1 };
			}
		}
		return null;
	}

	/** The standings row of a club of the league, or null for a club outside it. */
	public int[] getRecord(int clubId) {
		for (int slot = 0; slot < this.table.length; slot++) {
			if (this.table[slot][8] == clubId) {
				return this.table[slot];
			}
		}
		return null;
	}

	/**
	 * Books the league day after the player's match: the player's score from match.scores, the
	 * other pairs played out from the clubs' ratings, then the standings re-sorted.
	 */
	public void finishLeagueDay() {
		StageInfo stage = GameContext.stages[this.stageIndex];
		for (int f = 0; f < this.fixtures.length; f++) {
			int[] pair = this.fixtures[f];
			if (pair[0] == 0) {
				this.results[f][0] = this.match.scores[0];
				this.results[f][1] = this.match.scores[1];
			} else if (pair[1] == 0) {
				this.results[f][0] = this.match.scores[1];
				this.results[f][1] = this.match.scores[0];
			} else {
				playOut(stage, pair, this.results[f]);
			}
			book(pair, this.results[f]);
		}
		sortStandings();
	}

	/** Plays a pair of other clubs: up to six chances each, weighted by rating; home adds a little. */
	private void playOut(StageInfo stage, int[] pair, int[] score) {
		int home = stage.values[pair[0]];
		int away = stage.values[pair[1]];
		int homeRating = Math.max(GameContext.clubs[home].rating, 1);
		int awayRating = Math.max(GameContext.clubs[away].rating, 1);
		score[0] = goals(homeRating * 100 / (homeRating + awayRating) + 5);
		score[1] = goals(awayRating * 100 / (homeRating + awayRating) - 5);
		addScorers(home, score[0]);
		addScorers(away, score[1]);
	}

	/** Goals from six chances, each scoring with share * 0.4 percent. */
	private int goals(int share) {
		int n = 0;
		for (int i = 0; i < 6; i++) {
			if (this.random.nextInt(250) < share) {
				n++;
			}
		}
		return n;
	}

	/** Spreads the goals of a club that is not the player's over its athletes outside the squad. */
	private void addScorers(int clubId, int goals) {
		Vector pool = new Vector();
		String name = GameContext.clubs[clubId].name;
		for (int i = 0; i < GameContext.athletes.length; i++) {
			Athlete a = GameContext.athletes[i];
			if (name.equals(a.clubName) && this.squad.indexOf(a) == -1) {
				pool.addElement(a);
			}
		}
		for (int i = 0; i < goals && pool.size() > 0; i++) {
			((Athlete) pool.elementAt(this.random.nextInt(pool.size()))).goals++;
		}
	}

	private void book(int[] pair, int[] score) {
		int[] home = this.table[pair[0]];
		int[] away = this.table[pair[1]];
		tally(home, score[0], score[1]);
		tally(away, score[1], score[0]);
	}

	private static void tally(int[] row, int gf, int ga) {
		if (gf > ga) {
			row[0] += 3;
			row[1]++;
		} else if (gf == ga) {
			row[0] += 1;
			row[2]++;
		} else {
			row[3]++;
		}
		row[4] += gf;
		row[5] += ga;
		row[6] = row[4] - row[5];
	}

	/** Orders the slots by points, then goal difference, then goals for, and numbers the places. */
	private void sortStandings() {
		int n = this.table.length;
		int[] order = new int[n];
		for (int i = 0; i < n; i++) {
			order[i] = i;
		}
		for (int i = 1; i < n; i++) {
			int s = order[i];
			int j = i - 1;
			while (j >= 0 && ahead(s, order[j])) {
				order[j + 1] = order[j];
				j--;
			}
			order[j + 1] = s;
		}
		this.standings = new int[n][];
		for (int i = 0; i < n; i++) {
			this.standings[i] = new int[] { this.table[order[i]][8], order[i] };
			this.table[order[i]][7] = i + 1;
		}
	}

	private boolean ahead(int a, int b) {
		int[] rowA = this.table[a];
		int[] rowB = this.table[b];
		if (rowA[0] != rowB[0]) {
			return rowA[0] > rowB[0];
		}
		if (rowA[6] != rowB[6]) {
			return rowA[6] > rowB[6];
		}
		return rowA[4] > rowB[4];
	}

	/**
	 * After the day has moved on: a title won on this day is kept (mode 1), the next day's pairs
	 * are set, and after the last day the season ends.
	 */
	public void advanceLeague() {
		if (this.winFlag == 1) {
			this.leagueTitleSecured = 1;
		}
		if (this.rounds == null || this.roundIndex >= this.rounds.length) {
			endLeague();
			return;
		}
		setDay();
	}

	/**
	 * Season end: the stage keeps the best result (4 champion, 3 second, 2 third, 1 otherwise)
	 * and the last placing; a title opens the leagues of the next tier and the other menus.
	 */
	private void endLeague() {
		StageInfo stage = GameContext.stages[this.stageIndex];
		int place = getRecord(0)[7];
		stage.updateMaxScore(place == 1 ? 4 : place == 2 ? 3 : place == 3 ? 2 : 1);
		stage.lastPlace = place;
		if (place == 1) {
			this.leagueTitles++;
			openRows();
			// The top tier's title, after which no league opens, clears the career.
			this.clearDue = true;
			for (int i = 0; i < GameContext.stages.length; i++) {
				if (GameContext.stages[i].tier == stage.tier + 1) {
					GameContext.stages[i].markVisited();
					this.clearDue = false;
				}
			}
		}
		unlockMenu(2 | 4 | 8 | 16 | 32);
		this.fixtures = new int[0][];
		this.results = new int[0][];
		this.kind = 2;
	}

	/** Leaves the league entered: its tables are dropped. */
	public void withdraw() {
		this.rounds = null;
		this.table = new int[0][];
		this.standings = new int[0][];
		this.fixtures = new int[0][];
		this.results = new int[0][];
		this.roundIndex = 0;
		this.currentWeek = 0;
	}

	/** Debug: plays out the whole league day, the player's pair included, and moves on. */
	public void nextRound() {
		if (this.kind != 0 || this.rounds == null || this.roundIndex >= this.rounds.length) {
			return;
		}
		StageInfo stage = GameContext.stages[this.stageIndex];
		for (int f = 0; f < this.fixtures.length; f++) {
			playOut(stage, this.fixtures[f], this.results[f]);
			book(this.fixtures[f], this.results[f]);
		}
		sortStandings();
		this.roundIndex++;
		advanceLeague();
	}

	// ================================================================ cup

	/**
	 * After a cup match: a loss ends the run with a placing by round (1..3), a win or draw moves
	 * to the next match, and the last one won takes the cup (4).
	 */
	public void advanceCup() {
		if (this.kind != 1) {
			return;
		}
		ModeCheckA cup = GameContext.cups[this.cupId];
		int last = cup.opponents.length - 1;
		if (this.match.scores[0] < this.match.scores[1]) {
			cup.tier = Math.max(cup.tier, 1 + this.roundIndex * 2 / Math.max(last, 1));
			this.kind = 2;
		} else if (this.roundIndex >= last) {
			cup.tier = 4;
			this.cupTitles++;
			openRows();
			unlockMenu(2 | 4 | 8 | 16 | 32);
			this.kind = 2;
		} else {
			this.roundIndex++;
		}
	}

	// ================================================================ after a match

	/**
	 * Books a match played: the history row, the month's audience, the goal log's goals
	 * and an appearance for each starter.
	 */
	public void updateRecords() {
		this.audience[GameContext.calendar.date[2]] += GameContext.matchForm.audienceValues[0];
		int gf = this.match.scores[0];
		int ga = this.match.scores[1];
		this.history.addElement(new int[] { this.history.size() + 1, this.match.teams[1] * 10000 + gf * 100 + ga });
		Vector log = this.match.goalLog;
		for (int i = 0; i < log.size(); i++) {
			int id = ((Integer) log.elementAt(i)).intValue();
			if (id >= 0 && id < GameContext.athletes.length) {
				GameContext.athletes[id].goals++;
			}
		}
		for (int i = 0; i < Math.min(STARTERS, this.squad.size()); i++) {
			this.squad.elementAt(i).appearances++;
		}
	}

	/** Clears what the squad showed in the match (research results). */
	public void resetDay() {
		for (int i = 0; i < this.squad.size(); i++) {
			Athlete a = this.squad.elementAt(i);
			a.researchResult[0] = -1;
			a.researchResult[1] = 0;
		}
	}

	public void addResearch(int kind, int amount) {
		this.research[kind] = Math.min(this.research[kind] + amount, MAX_RESEARCH);
	}

	// ================================================================ money

	/** Currency 0 is money (万, GameContext.calendar.money[0]); currency k > 0 is research kind k - 1. */
	public boolean canPay(int currency, int amount) {
		if (currency == 0) {
			return GameContext.calendar.money[0] >= amount;
		}
		return this.research[currency - 1] >= amount;
	}

	/** Pays in a currency; money is booked as an "other" expense of the month. */
	public void pay(int currency, int amount) {
		if (currency == 0) {
			GameContext.spend(amount, 4);
		} else {
			this.research[currency - 1] -= amount;
		}
	}

	// ================================================================ calendar

	/**
	 * One week passes: the running activities and facility upgrades move on; at a month's end the coach's salary and
	 * the facilities' upkeep are paid, and after December the year ends.
	 */
	public void settle() {
		int[] date = GameContext.calendar.date;
		this.currentWeek++;
		date[3]++;
		Event.advanceWeek();
		Facility.advance();
		if (date[3] < 4) {
			return;
		}
		date[3] = 0;
		Coach coach = GameContext.coaches[this.coachId];
		coach.careerMonths++;
		GameContext.spend(coach.getSalary(), 3);
		for (int i = 0; i < this.facilities.length; i++) {
			if (this.facilities[i].id != -1) {
				GameContext.spend(GameContext.facilities[this.facilities[i].id].upkeep, 1);
			}
		}
		date[2]++;
		if (date[2] >= 12) {
			yearEnd();
		}
	}

	/**
	 * The next page the calendar has made due, which the main screen opens when it is idle and on
	 * top: each opens only after the one before it has closed. Null when none is due.
	 */
	public ManagementScreen duePage() {
		// An activity that has run its course: its result page.
		Event done = Event.takeFinished();
		if (done != null) {
			ManagementScreen page = new ManagementScreen(41, (byte) 0);
			page.selectedEvent = done;
			return page;
		}
		// The result of a facility's upgrade that has run its course (progress 200).
		for (int i = 0; i < GameContext.facilities.length; i++) {
			if (GameContext.facilities[i].status == 2 && GameContext.facilities[i].progress >= 200) {
				ManagementScreen page = new ManagementScreen(64, (byte) 0);
				page.buildingIndex = i;
				return page;
			}
		}
		// The year end's personnel: message 110 (club name, member count), the coach, the players.
		if (this.yearEndSteps > 0) {
			this.yearEndSteps--;
			if (this.yearEndSteps == 2) {
				return ManagementScreen.fromTableRow(110, GameContext.clubs[0].name + "\t" + this.squad.size());
			}
			return new ManagementScreen(this.yearEndSteps == 1 ? 52 : 72, (byte) 0);
		}
		// The career's clear: the tally, and 高速 unlocked in the settings.
		if (this.clearDue) {
			this.clearDue = false;
			GameContext.saveData.values[9] = 1;
			return new ManagementScreen(19, (byte) 0);
		}
		return null;
	}

	/** Keeps the year's figures in yearlyStats and starts the next year; its personnel pages are due. */
	private void yearEnd() {
		int[] date = GameContext.calendar.date;
		refresh();
		for (int i = this.yearlyStats.length - 1; i > 0; i--) {
			this.yearlyStats[i] = this.yearlyStats[i - 1];
		}
		this.yearlyStats[0] = new int[9];
		this.record = new int[3];
		this.finance = new int[12][5][2];
		this.audience = new int[12];
		date[2] = 0;
		date[1]++;
		refresh();
		this.yearEndSteps = 3;
	}

	/**
	 * Derived values: club 0's stats and rating from the starters (the policy leans them), the
	 * club rank and this year's row of yearlyStats.
	 */
	public void refresh() {
		ClubInfo club = GameContext.clubs[0];
		int n = Math.min(STARTERS, this.squad.size());
		if (n > 0) {
			int total = 0;
			for (int j = 0; j < club.stats.length; j++) {
				int sum = 0;
				for (int i = 0; i < n; i++) {
					sum += this.squad.elementAt(i).stats[j];
				}
				int v = sum / n * (100 + policyLean(j)) / 100;
				club.stats[j] = Math.min(v, Athlete.MAX_STAT);
				total += club.stats[j];
			}
			club.rating = 50 + total / club.stats.length * 650 / Athlete.MAX_STAT;
		}
		this.rank = rankLevel();
		int[] row = this.yearlyStats[0];
		row[0] = (int) GameContext.calendar.money[0];
		row[1] = this.record[0];
		row[2] = this.record[1];
		row[3] = this.record[2];
		for (int k = 0; k < 4; k++) {
			row[4 + k] = this.research[k];
		}
		row[8] = club.rating;
	}

	/** Percent a policy adds to stat j (Speed, Power, Kick, Guard, Skill). */
	private int policyLean(int j) {
		if (this.policy == 1) {
			return j == 2 || j == 4 ? 5 : j == 3 ? -5 : 0;
		}
		if (this.policy == 2) {
			return j == 1 || j == 3 ? 5 : j == 2 ? -5 : 0;
		}
		return 0;
	}

	/** Applies a changed team policy to the club's stats. */
	public void applyPolicy() {
		refresh();
	}

	/** The radar chart shows values, with outline as its frame. */
	public void setRadarValues(int[] values, int[] outline) {
		this.teamStats = values.clone();
		this.teamStatsMax = outline.clone();
	}

	public boolean hasFlag(int bit) {
		return (this.menuFlags & bit) != 0;
	}

	public void unlockMenu(int bits) {
		this.menuFlags |= bits;
	}

	/**
	 * Opens the rows of the career's tables that the titles won (leagues and cups) have reached:
	 * candidates, activities, trainings, facilities and hidden sponsors by their opensAt, cups up
	 * to that difficulty (iconId) and coaches up to one level above it.
	 */
	private void openRows() {
		int titles = this.leagueTitles + this.cupTitles;
		for (ModeCheckL candidate : GameContext.candidates) {
			if (candidate.status == 0 && candidate.opensAt <= titles) {
				candidate.unlock(1);
			}
		}
		for (Event activity : GameContext.activities) {
			if (activity.status == 0 && activity.opensAt <= titles) {
				activity.unlock(1);
			}
		}
		for (ItemFlagCheck training : GameContext.trainings) {
			if (training.opensAt <= titles) {
				training.complete();
			}
		}
		for (Sponsor sponsor : GameContext.sponsors) {
			if (sponsor.opensAt <= titles) {
				sponsor.unlock(1);
			}
		}
		for (ModeCheckA cup : GameContext.cups) {
			if (cup.iconId <= titles) {
				cup.unlock(2);
			}
		}
		for (Facility facility : GameContext.facilities) {
			if (facility.count == 0 && facility.opensAt <= titles) {
				facility.unlock(1);
			}
		}
		for (Coach coach : GameContext.coaches) {
			if (coach.level <= titles + 1) {
				coach.unlock();
			}
		}
	}

	// ================================================================ new game, tally

	/**
	 * A new career for club 0 (GameContext.startGame has set the name and the money): the rows a
	 * career without titles opens (openRows), its athletes, the first hireable coach, the club's
	 * formation, empty plots, and the league menu with the leagues of tier 1 open.
	 */
	public void setUp() {
		ClubInfo club = GameContext.clubs[0];
		this.kind = 2;
		this.stageIndex = 0;
		this.cupId = 0;
		this.roundIndex = 0;
		this.currentWeek = 0;
		this.leagueTitleSecured = 0;
		this.winFlag = 0;
		this.rounds = null;
		this.table = new int[0][];
		this.standings = new int[0][];
		this.fixtures = new int[0][];
		this.results = new int[0][];
		this.record = new int[3];
		this.goalsScored = 0;
		this.leagueTitles = 0;
		this.cupTitles = 0;
		this.yearEndSteps = 0;
		this.clearDue = false;
		this.history.removeAllElements();
		openRows();
		this.squad.removeAllElements();
		for (int i = 0; i < GameContext.athletes.length && this.squad.size() < MAX_SQUAD; i++) {
			if (club.name.equals(GameContext.athletes[i].clubName)) {
				this.squad.addElement(GameContext.athletes[i]);
			}
		}
		int coach = 0;
		for (int i = GameContext.coaches.length - 1; i >= 0; i--) {
			if (GameContext.coaches[i].state == 1) {
				coach = i;
			}
		}
		Coach.assign(coach, false, true);
		this.formationIndex = club.formationIndex;
		GameContext.formations[this.formationIndex].enabled = 1;
		this.policy = 0;
		this.ticketPrice = 3000;
		this.ticketBonus = 0;
		this.supporterValue = 0;
		this.fanStats = new int[4];
		this.fanStats[0] = club.fans;
		this.research = new int[4];
		this.facilities = new InputTable[Facility.plotIds.length];
		for (int i = 0; i < this.facilities.length; i++) {
			this.facilities[i] = new InputTable(i);
		}
		this.practiceLevel = 0;
		this.pitchCount = 1;
		this.finance = new int[12][5][2];
		this.audience = new int[12];
		this.yearlyStats = new int[10][9];
		this.menuFlags = 1;
		for (int i = 0; i < GameContext.stages.length; i++) {
			if (GameContext.stages[i].tier == 1) {
				GameContext.stages[i].markVisited();
			}
		}
		this.rivalFaces = new int[GameContext.clubs.length - 1];
		this.rivalNames = new String[GameContext.clubs.length - 1];
		for (int i = 1; i < GameContext.clubs.length; i++) {
			this.rivalFaces[i - 1] = GameContext.clubs[i].emblem;
			this.rivalNames[i - 1] = GameContext.clubs[i].name;
		}
		refresh();
	}

	/** Gets the session ready again after a restore: derived values and the formation places. */
	public void prepare() {
		refresh();
		refresh(6, this.inMatchView);
	}

	/** Fills the clear tally from the career. */
	public void fillClearTally() {
		refresh();
		int wins = this.record[0];
		for (int i = 1; i < this.yearlyStats.length; i++) {
			wins += this.yearlyStats[i][1];
		}
		int facilityLevels = 0;
		for (int i = 0; i < this.facilities.length; i++) {
			if (this.facilities[i].id != -1) {
				facilityLevels += GameContext.facilities[this.facilities[i].id].level;
			}
		}
		int money = (int) Math.max(GameContext.calendar.money[0], 0);
		int[][] s = this.clearScores;
		s[0][0] = money;
		s[0][1] = money / 10;
		s[1][0] = wins;
		s[1][1] = wins * 100;
		s[2][0] = this.goalsScored;
		s[2][1] = this.goalsScored * 20;
		s[3][0] = this.leagueTitles;
		s[3][1] = this.leagueTitles * 2000;
		s[4][0] = this.cupTitles;
		s[4][1] = this.cupTitles * 2000 + facilityLevels * 100;
		s[5][0] = this.fanStats[0];
		s[5][1] = this.fanStats[0] / 10;
		s[6][0] = GameContext.clubs[0].rating;
		s[6][1] = GameContext.clubs[0].rating * 10;
	}

	// ================================================================ ranks and prices

	/** Rank 0..9 of a club rating 50..700. */
	public static int rankOf(int rating) {
		return Math.max(0, Math.min((rating - 50) / 65, rankLabels.length - 1));
	}

	/** The player's club rank. */
	public static int rankLevel() {
		return rankOf(GameContext.clubs[0].rating);
	}

	/** Strength grade 0..9 shown for a club in lists. */
	public static int strengthGrade(int rating) {
		return Math.max(0, Math.min(rating / 70, 9));
	}

	/** Level of a cup opponent, 0..6 by rating. */
	public static int levelCost(int rating) {
		return Math.max(0, Math.min((rating - 50) / 100, 6));
	}

	/** Era index of the club: one per two years in the game. */
	public static int eraIndex() {
		return Math.min(GameContext.calendar.date[1] / 2, yearLabels.length - 1);
	}

	/** The price the town finds fair: 3000 plus 200 per rating point, up to 20000. */
	public static int fairPrice(int townRating) {
		return Math.min(3000 + townRating * 200, 20000);
	}

	/** Attendance percent for a fan score 0..1000: 20..120. */
	public static int attendanceFactor(int score) {
		return 20 + Math.max(0, Math.min(score, 1000)) / 10;
	}

	/**
	 * Takings in 万 a full house would bring at factor 1: 40 per pitch plus 20, raised by the
	 * practice level and up to a half by the fan score.
	 */
	public float capacityFor(int score) {
		float base = 20 + 40 * this.pitchCount + 10 * this.practiceLevel;
		return base * (1.0F + Math.max(0, Math.min(score, 1000)) / 2000.0F);
	}

	// ================================================================ negotiation mini-game

	/**
	 * Sets up a negotiation: kind 0 spreads the markers evenly, kind 1 late; each marker gains
	 * 20..50 points less the level, which makes scores[] (cumulative) and the result scores[3].
	 */
	public static void startNegotiation(int kind, int level) {
		GameState self = getInstance();
		markerPercents = kind == 1 ? new int[] { 20, 45, 80 } : new int[] { 25, 50, 75 };
		markerKinds = kind == 1 ? new int[] { 0, 1, 1 } : new int[] { 0, 0, 1 };
		int total = 0;
		for (int i = 0; i < 3; i++) {
			int gain = 20 + self.random.nextInt(31) - Math.min(level, 20) + (markerKinds[i] == 1 ? 5 : 0);
			total += Math.max(gain, 0);
			scores[i] = total;
		}
		scores[3] = total;
	}

	/** Frame (from the bar's start) at which marker i is reached. */
	private static int markerAt(int i, int span) {
		return span * markerPercents[i] / 100 - 5;
	}

	/** Index of the last marker reached, or -1. */
	private static int lastMarker(int elapsed, int span) {
		int last = -1;
		for (int i = 0; i < markerPercents.length && i < 3; i++) {
			if (elapsed >= markerAt(i, span)) {
				last = i;
			}
		}
		return last;
	}

	private static int gainAt(int i) {
		return scores[i] - (i > 0 ? scores[i - 1] : 0);
	}

	/** Points shown at a time of the negotiation: those of the markers reached. */
	public static int pointsAt(int elapsed, int span) {
		if (elapsed >= span) {
			return scores[3];
		}
		int i = lastMarker(elapsed, span);
		return i < 0 ? 0 : scores[i];
	}

	/** {1, mood, marker} while the line of the last marker reached is shown, else {0, 0, 0}. */
	public static int[] negotiationLine(int elapsed, int span) {
		int i = lastMarker(elapsed, span);
		if (i < 0 || elapsed - markerAt(i, span) >= LINE_FRAMES) {
			return new int[3];
		}
		int gain = gainAt(i);
		return new int[] { 1, gain >= 40 ? 2 : gain >= 25 ? 1 : 0, i };
	}

	/** {2 big or 1, points} while the gain of the last marker reached pops up, else {0, 0}. */
	public static int[] negotiationBonus(int elapsed, int span) {
		int i = lastMarker(elapsed, span);
		if (i < 0 || elapsed - markerAt(i, span) >= BONUS_FRAMES) {
			return new int[2];
		}
		int gain = gainAt(i);
		return new int[] { gain >= 40 ? 2 : 1, gain };
	}

	/** The verdict for a result. */
	public static String describeRate(int score) {
		if (score >= 100) {
			return "交涉成功！";
		}
		if (score >= 80) {
			return "差一点…交涉失败";
		}
		return "交涉失败";
	}

	// ================================================================ sprites

	/** Chooses the figure drawSprite draws: body pose, kit, face, frame and side (1 or 2). */
	public void setSprite(int pose, int kit, int face, int frame, int side) {
		this.actor.team = side;
		this.actorFrame = this.actor.selectFrame(face, kit, pose, frame);
	}

	/** setSprite with the actor's flags (bit 2 animates) and a direction 0..3 (-1 keeps it). */
	public void setSprite(int pose, int kit, int face, int frame, int side, int flags, int direction) {
		this.actor.flags = flags;
		if (direction >= 0) {
			this.actor.direction = direction;
		}
		setSprite(pose, kit, face, frame, side);
	}

	/** Draws the figure chosen by setSprite with its feet at (x, y). */
	public void drawSprite(Graphics g, int x, int y) {
		this.actor.draw(g, x, y, this.actorFrame, false);
	}

	/** The selection frame: four corners that breathe with phase, around a w x h box. */
	public void drawSelectionFrame(Graphics g, int x, int y, int phase, int w, int h) {
		int grow = phase % 16 < 8 ? 0 : 1;
		int len = 6;
		g.setColor(Graphics.rgb(255, 80, 40));
		int left = x - grow;
		int top = y - grow;
		int right = x + w + grow;
		int bottom = y + h + grow;
		g.fillRect(left, top, len, 2);
		g.fillRect(left, top, 2, len);
		g.fillRect(right - len, top, len, 2);
		g.fillRect(right - 2, top, 2, len);
		g.fillRect(left, bottom - 2, len, 2);
		g.fillRect(left, bottom - len, 2, len);
		g.fillRect(right - len, bottom - 2, len, 2);
		g.fillRect(right - 2, bottom - len, 2, len);
	}

	/** A radar chart of five values 0..Athlete.MAX_STAT around (x, y): outline, then the values. */
	public void drawRadar(Graphics g, int x, int y, int[] values, int[] outline) {
		g.setColor(Graphics.rgb(199, 223, 148));
		for (int i = 0; i < 5; i++) {
			g.drawLine(x, y, x + radarX(i, Athlete.MAX_STAT), y + radarY(i, Athlete.MAX_STAT));
		}
		g.setColor(Graphics.rgb(146, 184, 247));
		polygon(g, x, y, outline);
		g.setColor(Graphics.rgb(255, 120, 40));
		polygon(g, x, y, values);
	}

	private static void polygon(Graphics g, int x, int y, int[] v) {
		for (int i = 0; i < 5; i++) {
			int j = (i + 1) % 5;
			g.drawLine(x + radarX(i, v[i]), y + radarY(i, v[i]), x + radarX(j, v[j]), y + radarY(j, v[j]));
		}
	}

	/** Axis i points up and turns clockwise; the full value reaches 40 pixels. */
	private static int radarX(int i, int v) {
		return (int) (Math.sin(i * 2 * Math.PI / 5) * 40 * Math.min(v, Athlete.MAX_STAT) / Athlete.MAX_STAT);
	}

	private static int radarY(int i, int v) {
		return (int) (-Math.cos(i * 2 * Math.PI / 5) * 40 * Math.min(v, Athlete.MAX_STAT) / Athlete.MAX_STAT);
	}

	/** Camera offsets: begin takes the last camera point, step the current one, end the shift. */
	public static void beginOffset() {
		CharTable.toScreen(CharTable.lastPosition, offsetFrom);
	}

	public static void stepOffset() {
		CharTable.toScreen(CharTable.position, offsetTo);
	}

	public static void endOffset() {
		offsetX = offsetTo[0] - offsetFrom[0];
		offsetY = offsetTo[1] - offsetFrom[1];
	}

	// ================================================================ formations

	/** The opponent's formation, shown on the pre-match formation screen; its tactic comes with the club. */
	public void setOpponentTactic(int formation, int tactic) {
		this.opponentFormation = formation;
	}

	/** Opens the formation screen (inMatch before kickoff): focus on the list (1), places rebuilt. */
	public void openFormation(boolean inMatch) {
		this.inMatchView = inMatch;
		this.formationCursor[0] = 1;
		this.activeSlot = 0;
		for (int i = 0; i < this.selection.length; i++) {
			this.selection[i] = 0;
		}
		refresh(6, inMatch);
	}

	/**
	 * Rebuilds a view after the squad or the formation changed; view 6 is the formation screen,
	 * whose places are grouped by grid row, each holding the squad index that plays there.
	 */
	public void refresh(int view, boolean inMatch) {
		if (view != 6) {
			return;
		}
		for (int i = 0; i < this.formations.length; i++) {
			this.formations[i].removeAllElements();
		}
		int[][] places = GameContext.formations[this.formationIndex].positions;
		for (int i = 0; i < places.length; i++) {
			this.formations[places[i][0]].addElement(new int[] { places[i][0], places[i][1], i });
		}
		this.inMatchView = inMatch;
	}

	/** The place (row * 10 + index in the row) that formation place i has. */
	private int slotCode(int i) {
		int[] p = GameContext.formations[this.formationIndex].positions[i];
		return p[0] * 10 + this.formations[p[0]].indexOf(findPlace(p[0], i));
	}

	private int[] findPlace(int row, int i) {
		Vector line = this.formations[row];
		for (int k = 0; k < line.size(); k++) {
			int[] place = (int[]) line.elementAt(k);
			if (place[2] == i) {
				return place;
			}
		}
		return null;
	}

	/**
	 * One frame of the formation screen. On the list (cursor 1), left/right pick a formation and
	 * confirm ends; down moves to the field (cursor 0), where the arrows walk the places, confirm
	 * opens the swap list for the place and up returns to the list. Back ends. True when the
	 * screen is done.
	 */
	public boolean updateFormation(boolean inMatch) {
		int count = this.formationList.size();
		if (game.GameState.isKeyPressed(2)) {
			return true;
		}
		if (this.formationCursor[0] == 1) {
			if (count > 0 && InputState.isRepeat(0x10000)) {
				this.formationCursor[1] = (this.formationCursor[1] - 1 + count) % count;
				choose();
			}
			if (count > 0 && InputState.isRepeat(0x40000)) {
				this.formationCursor[1] = (this.formationCursor[1] + 1) % count;
				choose();
			}
			if (InputState.isRepeat(0x80000)) {
				this.formationCursor[0] = 0;
			}
			return InputState.isPressed(0x100000);
		}
		int places = GameContext.formations[this.formationIndex].positions.length;
		if (InputState.isRepeat(0x10000)) {
			this.activeSlot = (this.activeSlot - 1 + places) % places;
		}
		if (InputState.isRepeat(0x40000)) {
			this.activeSlot = (this.activeSlot + 1) % places;
		}
		if (InputState.isRepeat(0x20000)) {
			this.formationCursor[0] = 1;
		}
		int[] p = GameContext.formations[this.formationIndex].positions[this.activeSlot];
		this.selection[0] = p[0];
		this.selection[1] = slotCode(this.activeSlot) % 10;
		if (InputState.isPressed(0x100000) && this.activeSlot < this.squad.size()) {
			this.selection[5] = slotCode(this.activeSlot);
			ManagementScreen swap = new ManagementScreen(28, (byte) 0);
			swap.selectedAthlete = this.squad.elementAt(this.activeSlot);
			FormManager.open(swap);
		}
		return false;
	}

	private void choose() {
		Formation formation = (Formation) this.formationList.elementAt(this.formationCursor[1]);
		this.formationIndex = formation.id;
		refresh(6, this.inMatchView);
	}

	/** The field: a 9 x 9 grid of places, each with its player, the focused one framed. */
	public void drawFormation(Graphics g, boolean inMatch) {
		int ox = 30;
		int oy = 40;
		g.setColor(Graphics.rgb(40, 140, 60));
		g.fillRect(ox - 10, oy - 10, 200, 190);
		g.setColor(Graphics.rgb(255, 255, 255));
		g.drawRect(ox - 6, oy - 6, 192, 182);
		g.drawLine(ox - 6, oy + 85, ox + 186, oy + 85);
		int[][] places = GameContext.formations[this.formationIndex].positions;
		for (int i = 0; i < places.length && i < this.squad.size(); i++) {
			int x = ox + places[i][1] * 22 + 2;
			int y = oy + places[i][0] * 20 + 16;
			Athlete a = this.squad.elementAt(i);
			setSprite(0, this.teamEmblem, a.faceId, 0, 1);
			drawSprite(g, x, y);
			if (this.formationCursor[0] == 0 && i == this.activeSlot) {
				drawSelectionFrame(g, x - 10, y - 22, this.blink++, 20, 24);
			}
		}
	}

	/** The panel: formation name with its arrows, the list position and the opponent's formation. */
	public void drawFormationPanel(Graphics g, boolean inMatch) {
		g.setColor(Graphics.rgb(255, 251, 207));
		g.fillRect(20, 4, 200, 28);
		g.setColor(this.formationCursor[0] == 1 ? Graphics.rgb(255, 80, 40) : Graphics.rgb(92, 51, 31));
		Formation formation = GameContext.formations[this.formationIndex];
		g.drawString("< " + formation.name + " >", 120, 8, 2);
		int count = this.formationList.size();
		g.drawString((this.formationCursor[1] + 1) + "/" + count, 214, 8, 4);
		if (inMatch && this.opponentFormation >= 0 && this.opponentFormation < GameContext.formations.length) {
			g.setColor(Graphics.rgb(92, 51, 31));
			g.drawString("对手 " + GameContext.formations[this.opponentFormation].name, 120, 220, 2);
		}
		// updateFormation waits for confirm: a tap confirms.
		app.effects.GameCanvas.addDefaultArea();
	}

	// ================================================================ save

	/** Writes the session; readState reads it back in the same order. */
	public void writeState(OutputStream stream) throws IOException {
		DataOutputStream out = new DataOutputStream(stream);
		int[] ints = { this.kind, this.stageIndex, this.cupId, this.roundIndex, this.currentWeek, this.leagueTitleSecured,
				this.winFlag, this.goalsScored, this.teamCount, this.leagueTitles, this.cupTitles, this.teamEmblem,
				this.coachId, this.policy, this.rank, this.ticketPrice, this.ticketBonus, this.supporterValue,
				this.practiceLevel, this.pitchCount, this.defaultAmount, this.menuFlags, this.formationIndex,
				this.activeSlot };
		writeInts(out, ints);
		writeInts(out, this.record);
		writeInts(out, this.fanStats);
		writeInts(out, this.research);
		writeInts(out, this.audience);
		out.writeInt(this.squad.size());
		for (int i = 0; i < this.squad.size(); i++) {
			out.writeInt(this.squad.elementAt(i).id);
		}
		out.writeInt(this.facilities.length);
		for (int i = 0; i < this.facilities.length; i++) {
			out.writeInt(this.facilities[i].id);
		}
		out.writeBoolean(this.rounds != null);
		writeGrid(out, this.table);
		writeGrid(out, this.results);
		writeGrid(out, this.yearlyStats);
		for (int m = 0; m < 12; m++) {
			writeGrid(out, this.finance[m]);
		}
		out.writeInt(this.history.size());
		for (int i = 0; i < this.history.size(); i++) {
			writeInts(out, (int[]) this.history.elementAt(i));
		}
		out.writeInt(this.rivalNames.length);
		for (int i = 0; i < this.rivalNames.length; i++) {
			out.writeInt(this.rivalFaces[i]);
			out.writeUTF(this.rivalNames[i]);
		}
		out.flush();
	}

	/** Reads what writeState wrote; the league days are rebuilt from the stage entered. */
	public void readState(InputStream stream) throws IOException {
		DataInputStream in = new DataInputStream(stream);
		int[] v = readInts(in);
		this.kind = v[0];
		this.stageIndex = v[1];
		this.cupId = v[2];
		this.roundIndex = v[3];
		this.currentWeek = v[4];
		this.leagueTitleSecured = v[5];
		this.winFlag = v[6];
		this.goalsScored = v[7];
		this.teamCount = v[8];
		this.leagueTitles = v[9];
		this.cupTitles = v[10];
		this.teamEmblem = v[11];
		this.coachId = v[12];
		this.policy = v[13];
		this.rank = v[14];
		this.ticketPrice = v[15];
		this.ticketBonus = v[16];
		this.supporterValue = v[17];
		this.practiceLevel = v[18];
		this.pitchCount = v[19];
		this.defaultAmount = v[20];
		this.menuFlags = v[21];
		this.formationIndex = v[22];
		this.activeSlot = v[23];
		this.record = readInts(in);
		this.fanStats = readInts(in);
		this.research = readInts(in);
		this.audience = readInts(in);
		this.squad.removeAllElements();
		for (int i = in.readInt(); i > 0; i--) {
			this.squad.addElement(GameContext.athletes[in.readInt()]);
		}
		this.facilities = new InputTable[in.readInt()];
		for (int i = 0; i < this.facilities.length; i++) {
			this.facilities[i] = new InputTable(i);
			this.facilities[i].id = in.readInt();
			if (this.facilities[i].id != -1) {
				this.facilities[i].type = GameContext.facilities[this.facilities[i].id].type;
			}
		}
		boolean league = in.readBoolean();
		this.table = readGrid(in);
		int[][] dayResults = readGrid(in);
		this.yearlyStats = readGrid(in);
		for (int m = 0; m < 12; m++) {
			this.finance[m] = readGrid(in);
		}
		this.history.removeAllElements();
		for (int i = in.readInt(); i > 0; i--) {
			this.history.addElement(readInts(in));
		}
		int rivals = in.readInt();
		this.rivalFaces = new int[rivals];
		this.rivalNames = new String[rivals];
		for (int i = 0; i < rivals; i++) {
			this.rivalFaces[i] = in.readInt();
			this.rivalNames[i] = in.readUTF();
		}
		this.rounds = league ? buildRounds(GameContext.stages[this.stageIndex]) : null;
		sortStandings();
		setDay();
		if (dayResults.length == this.results.length) {
			this.results = dayResults;
		}
	}

	/** The length, then each value; readInts reads it back. */
	public static void writeInts(DataOutputStream out, int[] values) throws IOException {
		out.writeInt(values.length);
		for (int i = 0; i < values.length; i++) {
			out.writeInt(values[i]);
		}
	}

	public static int[] readInts(DataInputStream in) throws IOException {
		int[] values = new int[in.readInt()];
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readInt();
		}
		return values;
	}

	private static void writeGrid(DataOutputStream out, int[][] grid) throws IOException {
		out.writeInt(grid.length);
		for (int i = 0; i < grid.length; i++) {
			writeInts(out, grid[i]);
		}
	}

	private static int[][] readGrid(DataInputStream in) throws IOException {
		int[][] grid = new int[in.readInt()][];
		for (int i = 0; i < grid.length; i++) {
			grid[i] = readInts(in);
		}
		return grid;
	}
}
