package app.screen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Vector;

import app.input.TextInputDialog;
import core.GameState;
import ralrarex.android.storage.RecordStore;
import ralrarex.android.ui.AppView;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import ralrarex.android.ui.Music;
import ralrarex.android.ui.SoundManager;
import ralrarex.android.ui.Sprite;
import ralrarex.android.ui.SpriteSet;
import stage.Athlete;
import stage.ClubInfo;
import stage.Coach;
import stage.Event;
import stage.Facility;
import stage.FanBonus;
import stage.Formation;
import stage.GameEvent;
import stage.ItemFlagCheck;
import stage.MapChipMain;
import stage.MapChipMatch;
import stage.ModeCheckA;
import stage.ModeCheckL;
import stage.Sponsor;
import stage.Stadium;
import stage.StageInfo;

/**
 * The game's hub, all static: the master tables the boot screen loads, the sprite banks, the
 * settings record and the saved games (record store 0), the calendar and money, the screens, and
 * the messages, sounds and drawing every screen uses. Screens reach it through their field app.
 */
public final class GameContext {
	private static final GameContext instance = new GameContext();

	/** Games the title screen offers; slot k is record k + 2 of store 0, record 1 the settings. */
	public static final int SLOT_COUNT = 4;
	private static final int STORE = 0;
	private static final int SETTINGS_RECORD = 1;
	/** Marks a record this class wrote; an allocated record is all zeros. */
	private static final int SETTINGS_MAGIC = 0x53434331;
	private static final int GAME_MAGIC = 0x53434732;
	/** The settings record's sizes and the version a new record starts at. */
	private static final int VALUE_COUNT = 16;
	private static final int TEXT_COUNT = 12;
	private static final int SCORE_COUNT = 1;
	private static final int ERROR_LOG_SIZE = 1024;
	/** Message ids are below this; hasShown keeps one bit each. */
	private static final int MESSAGE_COUNT = 256;
	/** Digits of the number fonts are this far apart. */
	private static final int DIGIT_WIDTH = 7;

	//	Master tables (BootForm)

	public static Athlete[] athletes;
	public static ClubInfo[] clubs;
	public static Coach[] coaches;
	public static Formation[] formations;
	public static MapChipMatch[] matchChips;
	public static MapChipMain[] mapChips;
	public static Stadium[] stadiums;
	public static Event[] activities;
	public static Sponsor[] sponsors;
	public static FanBonus[] fanEvents;
	public static ModeCheckA[] cups;
	public static Facility[] facilities;
	public static ModeCheckL[] candidates;
	public static ItemFlagCheck[] trainings;
	public static StageInfo[] stages;
	public static GameEvent[] events;
	public static String[] helpPages;
	/** The news (news.txt): id, title and body with a <0> mark; postNews finds them by id. */
	public static int[] newsIds;
	public static String[] newsTitles;
	public static String[] newsBodies;
	public static String[] eventMessages;

	//	Sprite banks: record 1 of store 1 the main bank, 9 the event windows and scene panels,
	//	10 the town map chips, 3 the match actors (bodies, faces from image 300); the parts set.

	public static SpriteSet assets;
	public static SpriteSet eventAssets;
	public static SpriteSet tileSheet;
	public static SpriteSet bodySprites;
	public static SpriteSet partSprites;

	//	Settings and the saved game

	/** The settings record, see Record. */
	public static Record saveData;
	/** The career's texts: [0] the team name. */
	public static final Record profile = new Record(0, 1, 0);
	public static final Calendar calendar = new Calendar();
	public static final Setup setup = new Setup();
	/** The record being written, for the error text of a failed save. */
	public static String saveFileName = "";

	//	Screens

	public static final MainScene mainScene = new MainScene();
	public static final TitleForm titleForm = new TitleForm();
	public static final SoccerForm matchForm = new SoccerForm();
	/** The page a system menu choice goes back to. */
	public static ManagementScreen returnForm;
	public static final CityMap cityMap = new CityMap();
	public static final PitchView pitchView = new PitchView();
	public static final GoalNet goalNet = new GoalNet();
	public static final MatchCamera camera = new MatchCamera();
	/** The pitch of the match being played; the match form drops it at its end. */
	public static FieldView fieldView;
	public static Music bgm;
	public static Music jingle;
	public static final SoundTable sounds = new SoundTable();

	//	The match header the match form draws once and copies each frame

	public static Image headerImage;
	public static Graphics headerGfx;
	public static int headerTeamA;
	public static int headerTeamB;
	public static int headerTime;
	public static int headerMode;
	public static int headerTactic;
	public static int headerPhase;
	public static long headerMoney;
	public static int shownHomeScore;
	public static int shownAwayScore;

	/** Messages already shown in this career, one bit per id. */
	private static final boolean[] shown = new boolean[GameContext.MESSAGE_COUNT];
	private static String lastNews;
	/** The field sprites queued since beginFieldDraw: {sprite, depth, image, frame, effect, x, y}. */
	private static final Vector<int[]> fieldSprites = new Vector<int[]>();

	private GameContext() {
	}

	public static GameContext getInstance() {
		return GameContext.instance;
	}

	// ================================================================ settings record

	/**
	 * The settings and scores kept across games. values: [0] data version, [1] flags (bit 1 the
	 * download done), [2] files downloaded, [3] BGM and [4] SE volume 0-5, [5] boots left until
	 * the licence check, [9] option lock, [10] score rank, [12] screen priority, [13] fast
	 * speed, [14] fixed orientation (-1 none), [15] sub-panel mode. texts: [0] the best score's
	 * name, [10] the error log, [11] debug text. scores: [0] the best score.
	 */
	public static final class Record {
		public int[] values;
		public String[] texts;
		public long[] scores;

		Record(final int values, final int texts, final int scores) {
			this.values = new int[values];
			this.texts = new String[texts];
			this.scores = new long[scores];
		}

		void write(final DataOutputStream out) throws IOException {
			out.writeInt(this.values.length);
			for (int i = 0; i < this.values.length; ++i) {
				out.writeInt(this.values[i]);
			}
			out.writeInt(this.texts.length);
			for (int i = 0; i < this.texts.length; ++i) {
				out.writeBoolean(this.texts[i] != null);
				if (this.texts[i] != null) {
					out.writeUTF(this.texts[i]);
				}
			}
			out.writeInt(this.scores.length);
			for (int i = 0; i < this.scores.length; ++i) {
				out.writeLong(this.scores[i]);
			}
		}

		void read(final DataInputStream in) throws IOException {
			this.values = new int[in.readInt()];
			for (int i = 0; i < this.values.length; ++i) {
				this.values[i] = in.readInt();
			}
			this.texts = new String[in.readInt()];
			for (int i = 0; i < this.texts.length; ++i) {
				this.texts[i] = in.readBoolean() ? in.readUTF() : null;
			}
			this.scores = new long[in.readInt()];
			for (int i = 0; i < this.scores.length; ++i) {
				this.scores[i] = in.readLong();
			}
		}
	}

	/** Whether store 0 holds the settings; when it does they are loaded into saveData. */
	public static boolean hasSaveData() {
		final byte[] data = RecordStore.readRecord(GameContext.STORE, GameContext.SETTINGS_RECORD);
		if (data == null) {
			return false;
		}
		try {
			final DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			if (in.readInt() != GameContext.SETTINGS_MAGIC) {
				return false;
			}
			final Record record = new Record(0, 0, 0);
			record.read(in);
			GameContext.saveData = record;
			return true;
		} catch (final IOException e) {
			return false;
		}
	}

	/**
	 * Fresh settings: version 0 (the boot raises it), volumes 3, no file downloaded, and the
	 * licence check due on the first boot.
	 */
	public static void createSaveData() {
		final Record record = new Record(GameContext.VALUE_COUNT, GameContext.TEXT_COUNT, GameContext.SCORE_COUNT);
		record.values[3] = 3;
		record.values[4] = 3;
		record.values[14] = -1;
		record.texts[10] = "";
		record.texts[11] = "";
		GameContext.saveData = record;
	}

	/** Writes the settings to store 0. Called from the screens and the boot worker. */
	public static synchronized void save() {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			final DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(GameContext.SETTINGS_MAGIC);
			GameContext.saveData.write(out);
			out.flush();
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
		GameContext.saveFileName = "store" + GameContext.STORE + "/" + GameContext.SETTINGS_RECORD;
		RecordStore.open(GameContext.STORE).write(GameContext.SETTINGS_RECORD, bytes.toByteArray());
	}

	/** Adds a line to the error log of the settings (its last 1024 characters are kept) and saves it. */
	private static void logError(final String text) {
		if (GameContext.saveData == null) {
			return;
		}
		String log = String.valueOf(GameContext.saveData.texts[10]) + text + "\n";
		if (log.length() > GameContext.ERROR_LOG_SIZE) {
			log = log.substring(log.length() - GameContext.ERROR_LOG_SIZE);
		}
		GameContext.saveData.texts[10] = log;
		GameContext.save();
	}

	/** The best score, from the settings. */
	public static long getBestScore() {
		return GameContext.saveData.scores[0];
	}

	// ================================================================ saved games

	/** Whether save slot holds a game. */
	public static boolean hasGame(final int slot) {
		final byte[] data = RecordStore.readRecord(GameContext.STORE, slot + 2);
		if (data == null || data.length < 4) {
			return false;
		}
		try {
			return new DataInputStream(new ByteArrayInputStream(data)).readInt() == GameContext.GAME_MAGIC;
		} catch (final IOException e) {
			return false;
		}
	}

	/**
	 * A new game in slot for the team name (null keeps club 0's name): the calendar at its start,
	 * club 0's funds as the money, no message shown yet. The session then sets itself up.
	 */
	public static void startGame(final int slot, final String teamName) {
		if (slot < 0 || slot >= GameContext.SLOT_COUNT) {
			throw new IllegalArgumentException("slot " + slot);
		}
		GameContext.setup.slot = slot;
		if (teamName != null) {
			GameContext.clubs[0].name = teamName;
		}
		GameContext.setup.teamName = GameContext.clubs[0].name;
		GameContext.profile.texts[0] = GameContext.clubs[0].name;
		for (int i = 0; i < GameContext.calendar.date.length; ++i) {
			GameContext.calendar.date[i] = 0;
		}
		GameContext.calendar.money[0] = GameContext.clubs[0].funds;
		for (int i = 0; i < GameContext.shown.length; ++i) {
			GameContext.shown[i] = false;
		}
		GameContext.lastNews = null;
	}

	/**
	 * Saves the game of the current slot: the career's texts, calendar, money and messages seen,
	 * what the game changes in the tables (clubs, athletes, coaches, formations, facilities,
	 * activities, sponsors, cups, candidates, trainings and the stages' progress) and the session.
	 */
	public static synchronized void saveGame() throws IOException {
		final int record = GameContext.setup.slot + 2;
		GameContext.saveFileName = "store" + GameContext.STORE + "/" + record;
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(GameContext.GAME_MAGIC);
		GameContext.profile.write(out);
		for (int i = 0; i < GameContext.calendar.date.length; ++i) {
			out.writeInt(GameContext.calendar.date[i]);
		}
		out.writeLong(GameContext.calendar.money[0]);
		for (int i = 0; i < GameContext.shown.length; ++i) {
			out.writeBoolean(GameContext.shown[i]);
		}
		out.writeInt(GameContext.clubs.length);
		for (final ClubInfo club : GameContext.clubs) {
			out.writeUTF(club.name);
			out.writeUTF(club.shortName);
			out.writeInt(club.fans);
			out.writeInt(club.rating);
			out.writeInt(club.funds);
			out.writeInt(club.status);
			GameState.writeInts(out, club.stats);
		}
		out.writeInt(GameContext.athletes.length);
		for (final Athlete athlete : GameContext.athletes) {
			out.writeUTF(athlete.clubName);
			out.writeInt(athlete.level);
			out.writeInt(athlete.experience);
			out.writeInt(athlete.condition);
			out.writeInt(athlete.goals);
			out.writeInt(athlete.appearances);
			out.writeInt(athlete.flags);
			out.writeInt(athlete.role);
			GameState.writeInts(out, athlete.stats);
		}
		out.writeInt(GameContext.coaches.length);
		for (final Coach coach : GameContext.coaches) {
			out.writeInt(coach.state);
			out.writeInt(coach.careerMonths);
			out.writeInt(coach.bonus);
		}
		out.writeInt(GameContext.formations.length);
		for (final Formation formation : GameContext.formations) {
			out.writeInt(formation.enabled);
		}
		out.writeInt(GameContext.facilities.length);
		for (final Facility facility : GameContext.facilities) {
			out.writeInt(facility.level);
			out.writeInt(facility.status);
			out.writeInt(facility.progress);
			out.writeInt(facility.count);
			out.writeInt(facility.flags);
			out.writeInt(facility.cost);
			out.writeInt(facility.upkeep);
			GameState.writeInts(out, facility.effectValues);
		}
		out.writeInt(GameContext.activities.length);
		for (final Event region : GameContext.activities) {
			out.writeInt(region.status);
			out.writeInt(region.progress);
			out.writeInt(region.level);
			out.writeInt(region.value);
		}
		out.writeInt(GameContext.sponsors.length);
		for (final Sponsor sponsor : GameContext.sponsors) {
			out.writeInt(sponsor.kind);
			out.writeInt(sponsor.status);
		}
		out.writeInt(GameContext.cups.length);
		for (final ModeCheckA cup : GameContext.cups) {
			out.writeInt(cup.medals);
			out.writeInt(cup.tier);
			GameState.writeInts(out, cup.opponents);
		}
		out.writeInt(GameContext.candidates.length);
		for (final ModeCheckL candidate : GameContext.candidates) {
			out.writeInt(candidate.status);
		}
		out.writeInt(GameContext.trainings.length);
		for (final ItemFlagCheck training : GameContext.trainings) {
			out.writeInt(training.enabled);
		}
		out.writeInt(GameContext.stages.length);
		out.flush();
		for (final StageInfo stage : GameContext.stages) {
			stage.writeState(bytes);
		}
		GameState.getInstance().writeState(bytes);
		out.flush();
		RecordStore.open(GameContext.STORE).write(record, bytes.toByteArray());
	}

	/** Continues the game saved in slot (the tables must be the ones it was saved with). */
	public static synchronized void loadGame(final int slot) throws IOException {
		if (!GameContext.hasGame(slot)) {
			throw new IOException("no game in slot " + slot);
		}
		final ByteArrayInputStream bytes = new ByteArrayInputStream(RecordStore.readRecord(GameContext.STORE, slot + 2));
		final DataInputStream in = new DataInputStream(bytes);
		in.readInt();
		GameContext.setup.slot = slot;
		GameContext.profile.read(in);
		GameContext.setup.teamName = GameContext.profile.texts[0];
		for (int i = 0; i < GameContext.calendar.date.length; ++i) {
			GameContext.calendar.date[i] = in.readInt();
		}
		GameContext.calendar.money[0] = in.readLong();
		for (int i = 0; i < GameContext.shown.length; ++i) {
			GameContext.shown[i] = in.readBoolean();
		}
		GameContext.checkCount(in, GameContext.clubs.length);
		for (final ClubInfo club : GameContext.clubs) {
			club.name = in.readUTF();
			club.shortName = in.readUTF();
			club.fans = in.readInt();
			club.rating = in.readInt();
			club.funds = in.readInt();
			club.status = in.readInt();
			club.stats = GameState.readInts(in);
		}
		GameContext.checkCount(in, GameContext.athletes.length);
		for (final Athlete athlete : GameContext.athletes) {
			athlete.clubName = in.readUTF();
			athlete.level = in.readInt();
			athlete.experience = in.readInt();
			athlete.condition = in.readInt();
			athlete.goals = in.readInt();
			athlete.appearances = in.readInt();
			athlete.flags = in.readInt();
			athlete.role = in.readInt();
			athlete.stats = GameState.readInts(in);
		}
		GameContext.checkCount(in, GameContext.coaches.length);
		for (final Coach coach : GameContext.coaches) {
			coach.state = in.readInt();
			coach.careerMonths = in.readInt();
			coach.bonus = in.readInt();
		}
		GameContext.checkCount(in, GameContext.formations.length);
		for (final Formation formation : GameContext.formations) {
			formation.enabled = in.readInt();
		}
		GameContext.checkCount(in, GameContext.facilities.length);
		for (final Facility facility : GameContext.facilities) {
			facility.level = in.readInt();
			facility.status = in.readInt();
			facility.progress = in.readInt();
			facility.count = in.readInt();
			facility.flags = in.readInt();
			facility.cost = in.readInt();
			facility.upkeep = in.readInt();
			facility.effectValues = GameState.readInts(in);
		}
		GameContext.checkCount(in, GameContext.activities.length);
		for (final Event region : GameContext.activities) {
			region.status = in.readInt();
			region.progress = in.readInt();
			region.level = in.readInt();
			region.value = in.readInt();
		}
		GameContext.checkCount(in, GameContext.sponsors.length);
		for (final Sponsor sponsor : GameContext.sponsors) {
			sponsor.kind = in.readInt();
			sponsor.status = in.readInt();
		}
		GameContext.checkCount(in, GameContext.cups.length);
		for (final ModeCheckA cup : GameContext.cups) {
			cup.medals = in.readInt();
			cup.tier = in.readInt();
			cup.opponents = GameState.readInts(in);
		}
		GameContext.checkCount(in, GameContext.candidates.length);
		for (final ModeCheckL candidate : GameContext.candidates) {
			candidate.status = in.readInt();
		}
		GameContext.checkCount(in, GameContext.trainings.length);
		for (final ItemFlagCheck training : GameContext.trainings) {
			training.enabled = in.readInt();
		}
		GameContext.checkCount(in, GameContext.stages.length);
		for (final StageInfo stage : GameContext.stages) {
			stage.readState(bytes);
		}
		GameState.getInstance().readState(bytes);
		GameContext.lastNews = null;
	}

	/** Empties save slot. */
	public static synchronized void deleteGame(final int slot) {
		RecordStore.open(GameContext.STORE).write(slot + 2, new byte[0]);
	}

	/**
	 * Back to the saved game of the current slot, the return form showing page screenMode in style. A
	 * game that can't be read is logged and the game in play goes on.
	 */
	public static void restore(final int screenMode, final int style) {
		try {
			GameContext.loadGame(GameContext.setup.slot);
		} catch (final IOException e) {
			GameContext.logError("restore: " + e);
		}
		GameContext.returnForm.screenMode = screenMode;
		GameContext.returnForm.backgroundStyle = style;
	}

	private static void checkCount(final DataInputStream in, final int expected) throws IOException {
		final int count = in.readInt();
		if (count != expected) {
			throw new IOException("saved with " + count + " rows, the table has " + expected);
		}
	}

	// ================================================================ calendar and money

	/** date: [1] year, [2] month 0-11, [3] week 0-3. money: [0] the club's funds, in 万. */
	public static final class Calendar {
		public final int[] date = new int[4];
		public final long[] money = new long[1];

		Calendar() {
		}
	}

	public static boolean canAfford(final int amount) {
		return GameContext.calendar.money[0] >= amount;
	}

	/**
	 * Pays amount, booked as an expense of the month in category (the rows of the income and
	 * expense page, core.GameState.expenseLabels: 0 matches, 1 facilities, 2 sponsors, 3 salaries,
	 * 4 other).
	 */
	public static void spend(final int amount, final int category) {
		GameContext.calendar.money[0] -= amount;
		GameState.getInstance().finance[GameContext.calendar.date[2]][category][1] += amount;
	}

	/** Receives amount, booked as an income of the month in category (see spend). */
	public static void addIncome(final int amount, final int category) {
		GameContext.calendar.money[0] += amount;
		GameState.getInstance().finance[GameContext.calendar.date[2]][category][0] += amount;
	}

	// ================================================================ messages

	/**
	 * Opens the dialogue id of the dialogue table over the top form, text filling its <0> marks
	 * (nextField, when given, is added as the next field), and returns it.
	 */
	public static ManagementScreen showMessage(final int id, final String text, final String nextField) {
		final ManagementScreen message = ManagementScreen.fromTableRow(id, nextField == null ? text : text + "\t" + nextField);
		if (id >= 0 && id < GameContext.shown.length) {
			GameContext.shown[id] = true;
		}
		FormManager.open(message);
		return message;
	}

	/**
	 * Like showMessage, the popup in mode screenMode with speaker kind type (0 the manager, 1 an
	 * athlete, 2 a sponsor, 3 a coach, 4 a rival) and speaker argument (-1 none).
	 */
	public static ManagementScreen showEvent(final int id, final String text, final String nextField, final int screenMode, final int type,
			final int argument) {
		final ManagementScreen message = GameContext.showMessage(id, text, nextField);
		message.screenMode = screenMode;
		message.choiceType = type;
		message.argument = argument;
		return message;
	}

	/** Whether dialogue id was shown in this career. */
	public static boolean hasShown(final int id) {
		return id >= 0 && id < GameContext.shown.length && GameContext.shown[id];
	}

	/**
	 * Posts the news id with its <0> marks filled from text (tab-separated fields; null the
	 * news' default): it opens the news page and becomes the ticker's line.
	 */
	public static void postNews(final int id, final String text) {
		for (int i = 0; i < GameContext.newsIds.length; ++i) {
			if (GameContext.newsIds[i] == id) {
				GameContext.lastNews = GameContext.newsTitles[i];
				FormManager.open(ManagementScreen.fromRoster(i, text));
				return;
			}
		}
	}

	/** The title of the last news posted, or null. */
	public static String lastNews() {
		return GameContext.lastNews;
	}

	/**
	 * A mini-game (negotiation, the tally) starts (kind 4) or ends (0): the music changes to
	 * that scene's piece, 4 the mini-game's and 0 the town's.
	 */
	public static void playSceneMusic(final int kind) {
		GameContext.playBgm(kind);
	}

	// ================================================================ sound

	/** The sound-effect ids the settings page plays as samples. */
	public static final class SoundTable {
		public final int[] ids;

		SoundTable() {
			final int first = game.GameState.soundNames[0].length;
			this.ids = new int[game.GameState.soundNames[1].length];
			for (int i = 0; i < this.ids.length; ++i) {
				this.ids[i] = first + i;
			}
		}
	}

	/** Plays sound effect id, unless the SE volume is 0. */
	public static void playSound(final int id) {
		if (GameContext.saveData != null && GameContext.saveData.values[4] == 0) {
			return;
		}
		SoundManager.getInstance().play(id);
	}

	/** Plays music id, unless the BGM volume is 0. */
	public static void playBgm(final int id) {
		if (GameContext.saveData != null && GameContext.saveData.values[3] == 0) {
			return;
		}
		SoundManager.getInstance().play(id);
	}

	/** Plays the short piece id (a win, a level-up), at the BGM volume. */
	public static void playJingle(final int id) {
		GameContext.playBgm(id);
	}

	// ================================================================ drawing

	/** A window of w x h centred on the 240-unit canvas, with title in its top bar. */
	public static void drawWindow(final Graphics g, final int w, final int h, final String title) {
		final int x = (240 - w) / 2;
		final int y = (240 - h) / 2;
		g.setColor(Graphics.rgb(3, 59, 63));
		g.fillRect(x, y, w, h);
		g.setColor(Graphics.rgb(219, 249, 207));
		g.fillRect(x + 2, y + 20, w - 4, h - 22);
		g.setColor(Graphics.rgb(0, 162, 35));
		g.fillRect(x + 2, y + 2, w - 4, 16.0f);
		if (title != null) {
			g.setColor(Graphics.rgb(255, 255, 255));
			g.drawString(title, 120.0f, y + 3, 2);
		}
	}

	/** A window of w x h moved dy down from the centre, with caption; style is its frame width. */
	public static void drawCaptionBox(final Graphics g, final int w, final int h, final int dy, final String caption, final int style) {
		final int x = (240 - w) / 2;
		final int y = (240 - h) / 2 + dy;
		g.setColor(Graphics.rgb(3, 59, 63));
		g.fillRect(x, y, w, h);
		g.setColor(Graphics.rgb(219, 249, 207));
		g.fillRect(x + style, y + 20, w - 2 * style, h - 20 - style);
		if (caption != null) {
			g.setColor(Graphics.rgb(255, 255, 255));
			g.drawString(caption, 120.0f, y + 3, 2);
		}
	}

	/** An inset panel from x1, y1 to x2, y2. */
	public static void drawPanel(final Graphics g, final int x1, final int y1, final int x2, final int y2) {
		g.setColor(Graphics.rgb(255, 255, 255));
		g.fillRect(x1, y1, x2 - x1, y2 - y1);
		g.setColor(Graphics.rgb(181, 219, 166));
		g.drawRect(x1, y1, x2 - x1, y2 - y1);
	}

	/** value in the number font (the digits 0-9 are frames 0-9 of assets sprite font, a minus frame 10). */
	public static void drawNumber(final Graphics g, final int font, final long value, final int x, final int y, final int anchor) {
		GameContext.drawNumberPadded(g, font, value, x, y, 0, anchor);
	}

	/** drawNumber with at least pad digits, zeros in front. */
	public static void drawNumberPadded(final Graphics g, final int font, final long value, final int x, final int y, final int pad,
			final int anchor) {
		final StringBuilder digits = new StringBuilder(Long.toString(Math.abs(value)));
		while (digits.length() < pad) {
			digits.insert(0, '0');
		}
		if (value < 0) {
			digits.insert(0, '-');
		}
		final int width = digits.length() * GameContext.DIGIT_WIDTH;
		GameContext.drawDigits(g, font, digits.toString(), GameContext.alignX(x, width, anchor), y);
	}

	/** prefix, value in the number font and suffix, as one line placed by anchor. */
	public static void drawNumberText(final Graphics g, final int font, final String prefix, final long value, final String suffix,
			final int x, final int y, final int anchor) {
		final String digits = Long.toString(value);
		final int prefixWidth = g.getFont().stringWidth(prefix);
		final int width = prefixWidth + digits.length() * GameContext.DIGIT_WIDTH + g.getFont().stringWidth(suffix);
		final int left = GameContext.alignX(x, width, anchor);
		g.drawString(prefix, left, y);
		GameContext.drawDigits(g, font, digits, left + prefixWidth, y);
		g.drawString(suffix, left + prefixWidth + digits.length() * GameContext.DIGIT_WIDTH, y);
	}

	private static void drawDigits(final Graphics g, final int font, final String digits, final int left, final int y) {
		final Sprite sprite = GameContext.assets.sprites[font];
		for (int i = 0; i < digits.length(); ++i) {
			final char c = digits.charAt(i);
			final int frame = c == '-' ? 10 : c - '0';
			sprite.draw(g, left + i * GameContext.DIGIT_WIDTH, y, GameContext.assets.images, frame);
		}
	}

	/** The left edge of a run of width at x for the anchor (2 centre, 4 right, else left). */
	private static int alignX(final int x, final int width, final int anchor) {
		if ((anchor & 2) != 0) {
			return x - width / 2;
		}
		if ((anchor & 4) != 0) {
			return x - width;
		}
		return x;
	}

	/** Column j of the two option columns of a settings row from x to right: {left, right}. */
	public static int[] slotBounds(final int x, final int right, final int j) {
		return new int[] { x + (right - x) * j / 2, x + (right - x) * (j + 1) / 2 };
	}

	// ================================================================ the field sprite queue

	/** Starts a field frame: the queue is emptied. */
	public static void beginFieldDraw() {
		GameContext.fieldSprites.removeAllElements();
	}

	/**
	 * Queues frame of main-bank sprite with the source image image at x, y, at depth (drawn from
	 * the lowest depth up, so deeper sprites come in front); kind 8 is a field sprite, effect a
	 * glow drawn again over the field by drawFieldEffects, flags unused bits of the kind.
	 */
	public static void addSprite(final int kind, final int sprite, final int depth, final int image, final int frame, final int effect,
			final int x, final int y, final int flags) {
		final int[] entry = { sprite, depth, image, frame, effect, x, y };
		int i = GameContext.fieldSprites.size();
		while (i > 0 && GameContext.fieldSprites.elementAt(i - 1)[1] > depth) {
			--i;
		}
		GameContext.fieldSprites.insertElementAt(entry, i);
	}

	/** Draws the queued field sprites. */
	public static void drawField(final Graphics g) {
		for (int i = 0; i < GameContext.fieldSprites.size(); ++i) {
			GameContext.drawFieldSprite(g, GameContext.fieldSprites.elementAt(i));
		}
	}

	/** Draws the queued sprites that glow once more, added over the field. */
	public static void drawFieldEffects(final Graphics g) {
		g.setBlend(1, 255, 255);
		for (int i = 0; i < GameContext.fieldSprites.size(); ++i) {
			final int[] entry = GameContext.fieldSprites.elementAt(i);
			if (entry[4] != 0) {
				GameContext.drawFieldSprite(g, entry);
			}
		}
		g.setBlend(0, 255, 0);
	}

	/** One match step: the sprites on the field animate. */
	public static void update() {
		final java.util.HashSet<Integer> done = new java.util.HashSet<Integer>();
		for (int i = 0; i < GameContext.fieldSprites.size(); ++i) {
			final int sprite = GameContext.fieldSprites.elementAt(i)[0];
			if (done.add(sprite)) {
				GameContext.assets.sprites[sprite].update();
			}
		}
	}

	private static void drawFieldSprite(final Graphics g, final int[] entry) {
		game.GameState.drawSpriteGrid(g, entry[5], entry[6], GameContext.assets.sprites[entry[0]], GameContext.assets.images[entry[2]],
				entry[3]);
	}

	// ================================================================ new game

	/** The new-team page's input: the slot and team name of the game to start. */
	public static final class Setup {
		public int slot;
		public String teamName;

		Setup() {
		}

		/**
		 * Asks for a text (prompt, the default text, the width limit: half-width 1, others 2):
		 * the text, or null on cancel.
		 */
		public String inputText(final String prompt, final String text, final int maxWidth) {
			final String input = new TextInputDialog(prompt, text, maxWidth).showAndWait(AppView.getInstance());
			// An edited text comes back with "\b" after it.
			if (input != null && input.endsWith("\b")) {
				return input.substring(0, input.length() - 1);
			}
			return input;
		}
	}
}
