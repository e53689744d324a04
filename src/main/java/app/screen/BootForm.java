/*
 * Runs the startup screen: initialize starts a worker thread on run, while update and paint, on
 * the screen loop, draw a loading animation and react to the phase the worker reaches. The
 * volatile phase field is the handoff: run moves it from 0 to loading (2), to authentication (3)
 * when the countdown in saveData.values[5] runs out, then to 5 on success or to 4 on error, with
 * failure and message set. loadGameData fills GameContext tables and sprite sets from record store
 * 1, and its progressValue/progressMax size the bar drawLoading paints.
 */
package app.screen;

import core.MathUtil;
import logic.ItemTable;
import soccer.ScoreTable;
import match.PitchLayout;
import logic.FontTable;
import match.ColorTable;
import logic.DrawTable;
import logic.ShapeTable;
import match.MatchTeam;
import c.InputTable;
import logic.GroupTable;
import logic.EffectTable;
import soccer.HelpTable;
import match.LocaleTable;
import soccer.CharTable;
import logic.MasterData;
import logic.TalkData;

import game.GameState;

import stage.Athlete;
import stage.ClassPreload;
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

import ralrarex.game.config.GameConfig;

import java.io.IOException;
import java.io.InputStream;

import ralrarex.android.resource.ResourceLoader;
import ralrarex.android.storage.RecordStore;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import ralrarex.android.ui.MessageBox;
import ralrarex.android.ui.SpriteSet;
import ralrarex.android.util.Archive;
import ralrarex.android.util.BitFlags;
import ralrarex.android.util.Localizer;
import ralrarex.android.util.StreamUtil;
import ralrarex.android.util.TextUtil;

public final class BootForm extends BaseScreen implements Runnable {
	/**
	 * setPhase uses this row by row, keyed by phase, as two indexes into GameState.menuLabels, so
	 * it needs a row for each phase number passed to setPhase (0 to 5 here).
	 */
	private static final int[][] labelPairs = new int[][] { new int[2], new int[2],
			new int[2], new int[2], new int[2], new int[2], new int[2] };
	private int spinTick;
	/**
	 * While nonzero, paint appends no dots to the status text; initialize resets it to 0.
	 */
	private int loadingComplete;
	/**
	 * Written by the worker thread in downloadAssets and loadGameData and read by paint to scale
	 * the bar; drawLoading draws no bar while this is 0.
	 */
	private int progressMax;
	private int progressValue;
	/**
	 * Counts 0 to 15 in update and is reset by each setPhase; paint turns it into the trailing
	 * dots.
	 */
	private int frameCounter;
	private int animTick;
	private byte[] authResponse;
	/**
	 * Once set in phase 4, update stops building screens and only keeps FormManager running.
	 */
	private ManagementScreen nextForm;
	/**
	 * Error text set by run before phase 4; update passes it to ManagementScreen.fromText or shows
	 * it in a MessageBox.
	 */
	private String message;
	private Image backBuffer;
	private Thread worker;
	/**
	 * Exception caught by the worker; handed to an ErrorForm when key mask 0x800 is held in phase
	 * 4.
	 */
	private Exception failure;
	private SpriteSet spriteSheet;
	/**
	 * Volatile because the worker thread writes it and the screen loop reads it in update and
	 * paint.
	 */
	private volatile int phase;
	/**
	 * Reset every half period from MathUtil.random(2); only the value 1 turns on the vertical arc
	 * of the moving dot.
	 */
	private int wobbleMode = 0;

	/**
	 * Always negative, from -(random(25) + 5); it seeds the starting speed and acceleration of the
	 * arc.
	 */
	private int wobbleOffset = 0;
	private int elapsedTicks = 0;
	/**
	 * rangeMin and rangeMax bound the dot's x position; period is the ticks per one-way sweep, so
	 * a full cycle is 40 ticks.
	 */
	private final int rangeMin = 66;
	private final int rangeMax = 174;
	private final int period = 20;
	/**
	 * Number of ticks a side sprite shows its alternate frame at the start of each half cycle.
	 */
	private final int blinkFrames = 5;

	public BootForm() {
		super(0);
	}

	/**
	 * Changes phase from either thread and restarts frameCounter, so the dot count in paint starts
	 * over with each new phase.
	 */
	private void setPhase(final int newPhase) {
		final int[] pair = BootForm.labelPairs[newPhase];
		this.setHelpText(GameState.menuLabels[pair[0]], GameState.menuLabels[pair[1]]);
		this.phase = newPhase;
		this.frameCounter = 0;
	}

	/**
	 * Draws the loading panel at fixed coordinates within the centred 240-by-240 area set up by
	 * paint, advancing its own tick each call, so the animation speed follows the paint rate
	 * rather than update.
	 */
	private void drawLoading(final Graphics canvas, final String text,
			final int progress, final int max) {
		canvas.drawImage(this.spriteSheet.images[0], 43.0f, 90.0f);
		this.spriteSheet.sprites[0].draw(canvas, 120.0f, 236.0f, this.spriteSheet.images, 5);
		// Wrapping at Integer.MAX_VALUE keeps the count from overflowing to a negative number.
		this.elapsedTicks = (this.elapsedTicks + 1) % Integer.MAX_VALUE;
		// With period 20, tick cycles 0 to 39: the first half sweeps one way and the second half
		// sweeps back.
		final int tick = this.elapsedTicks % (this.period * 2);
		// Fires at tick 0 and tick 20, the ends of each sweep, so each sweep gets its own wobble;
		// the elapsedTicks check skips the frame where the count has wrapped to 0.
		if (tick % this.period == 0 && this.elapsedTicks != 0) {
			this.wobbleMode = MathUtil.random(2);
			this.wobbleOffset = -(MathUtil.random(25) + 5);
		}
		// Left sprite shows frame 1 for ticks 0 to 4 and frame 0 otherwise.
		if (tick < this.blinkFrames) {
			this.spriteSheet.sprites[0].draw(canvas, 58.0f, 91.0f, this.spriteSheet.images, 1);
		} else {
			this.spriteSheet.sprites[0].draw(canvas, 58.0f, 91.0f, this.spriteSheet.images, 0);
		}
		// Right sprite shows frame 3 for ticks 20 to 24, mirroring the left one half a cycle
		// later.
		if (tick >= this.period && tick < this.period + this.blinkFrames) {
			this.spriteSheet.sprites[0].draw(canvas, 182.0f, 91.0f, this.spriteSheet.images, 3);
		} else {
			this.spriteSheet.sprites[0].draw(canvas, 182.0f, 91.0f, this.spriteSheet.images, 2);
		}
		// The input |tick - 20| falls from 20 to 0 and climbs back to 20 across the cycle, and the
		// pairs (20, 0) and (66, 174) are passed as the two ranges, e.g. tick 10 and tick 30 both
		// give input 10.
		final int dotX = MathUtil.lerp(Math.abs(tick - this.period),
				this.period, 0, this.rangeMin, this.rangeMax, true);
		int dotY = 91;
		if (this.wobbleMode == 1) {
			final float speed = MathUtil.velocity(this.wobbleOffset, 10);
			final float accel = MathUtil.gravity(this.wobbleOffset, 10);
			final int dist = Math.abs(tick - this.period);
			// Arc from a starting speed and a constant acceleration. After dist steps the offset
			// is speed*dist plus accel times the sum 1..dist. wobbleOffset is always negative, so the
			// dot rises above y 91.
			dotY = (int) (speed * dist + accel * dist * (dist + 1) / 2.0f) + 91;
			// Clamp so the arc never draws the dot below its resting row.
			if (dotY > 91) {
				dotY = 91;
			}
		}
		this.spriteSheet.sprites[0].draw(canvas, dotX, dotY, this.spriteSheet.images, 4);
		// The max check avoids dividing by zero; phase 3 passes 0 and 0, so it shows text only.
		// Width is progress * 60 / max, e.g. 15 of 30 gives 30 pixels.
		if (max > 0) {
			// Five fills build a bar four pixels high, with a lighter one-pixel line at row 129
			// above shaded rows 130 to 132.
			canvas.setColor(Graphics.rgb(169, 33, 0));
			canvas.fillRect(85.0f, 130.0f, progress * 60 / max, 4.0f);
			canvas.setColor(Graphics.rgb(255, 104, 122));
			canvas.fillRect(85.0f, 129.0f, progress * 60 / max, 1.0f);
			canvas.setColor(Graphics.rgb(255, 25, 51));
			canvas.fillRect(85.0f, 130.0f, progress * 60 / max, 1.0f);
			canvas.setColor(Graphics.rgb(255, 7, 37));
			canvas.fillRect(85.0f, 131.0f, progress * 60 / max, 1.0f);
			canvas.setColor(Graphics.rgb(246, 0, 29));
			canvas.fillRect(85.0f, 132.0f, progress * 60 / max, 1.0f);
		}
		// Text is drawn twice, the dark copy one pixel lower, giving a drop shadow.
		canvas.setColor(Graphics.rgb(55, 51, 35));
		canvas.drawString(text, 83.0f, 112.0f);
		canvas.setColor(Graphics.rgb(221, 221, 221));
		canvas.drawString(text, 83.0f, 111.0f);
	}

	/**
	 * Resumes a download across restarts: saveData.values[2] counts finished files and is saved
	 * after each one, so a restart continues from the next file.
	 */
	private void downloadAssets() throws IOException, InterruptedException {
		final String[] dataFiles = GameState.dataFiles;
		final RecordStore store = RecordStore.open(1);
		// chunkTotals maps a finished-file count to the number of records those files occupy; if
		// the store holds fewer, toSkip is negative and nothing is removed.
		final int skip = GameState.chunkTotals[GameContext.saveData.values[2]];
		// Drop records stored beyond the last completely downloaded file
		for (int toSkip = store.count() - skip, i = 0; i < toSkip; ++i) {
			store.removeLast();
		}
		// Each file adds 2 to progressValue plus one per chunk, so progressValue can go past
		// progressMax when files have many chunks.
		this.progressMax = dataFiles.length * 2 + 12;
		// Restores progress for completed work: 2 per finished file plus one per record already
		// kept.
		this.progressValue = GameContext.saveData.values[2] * 2 + store.count();
		for (int i = GameContext.saveData.values[2]; i < dataFiles.length; ++i) {
			final byte[][] chunks = GameState.fetchChunks(dataFiles[i]);
			++this.progressValue;
			for (int j = 0; j < chunks.length; ++j) {
				store.add(chunks[j]);
				++this.progressValue;
			}
			++this.progressValue;
			// Count and save after every file, so records and the saved count agree if the process
			// stops mid-download.
			++GameContext.saveData.values[2];
			GameContext.save();
		}
		// Sets bit 1 of saveData.values[1] only after every file is stored.
		GameContext.saveData.values[1] = BitFlags.set(GameContext.saveData.values[1], 1);
		GameContext.save();
		Thread.sleep(100L);
	}

	/**
	 * Builds every GameContext table from the archive in record 6 of store 1, then the sprite
	 * sets, then runs the static setup calls. On full success progressValue ends at 26 of 30, so
	 * the bar stops at 52 of 60 pixels.
	 */
	private void loadGameData() {
		preloadClasses();
		this.progressMax = 30;
		this.progressValue = 0;
		if (GameContext.assets != null) {
			GameContext.assets.release();
		}
		++this.progressValue;
		// Declared outside the try so the finally block can close it whatever step fails.
		Archive archive = null;
		try {
			byte[] bytes;
			final RecordStore store = RecordStore.open(1);
			bytes = store.read(6);
			archive = new Archive(bytes);
			// Each tab or line file gives one object per line via the matching constructor, stored
			// in a GameContext array sized to the line count.
			String[] playerLines = TextUtil.readLines(archive, "player.txt");
			GameContext.athletes = new Athlete[playerLines.length];
			for (int idx = 0; idx < GameContext.athletes.length; ++idx) {
				GameContext.athletes[idx] = new Athlete(playerLines[idx]);
			}
			++this.progressValue;
			String[] teamLines = TextUtil.readLines(archive, "team.txt");
			GameContext.clubs = new ClubInfo[teamLines.length];
			for (int idx = 0; idx < GameContext.clubs.length; ++idx) {
				GameContext.clubs[idx] = new ClubInfo(teamLines[idx]);
			}
			++this.progressValue;
			String[] supervisorLines = TextUtil.readLines(archive, "supervisor.txt");
			GameContext.coaches = new Coach[supervisorLines.length];
			for (int idx = 0; idx < GameContext.coaches.length; ++idx) {
				GameContext.coaches[idx] = new Coach(supervisorLines[idx]);
			}
			++this.progressValue;
			String[] formationLines = TextUtil.readLines(archive, "formation.txt");
			GameContext.formations = new Formation[formationLines.length];
			for (int idx = 0; idx < GameContext.formations.length; ++idx) {
				GameContext.formations[idx] = new Formation(formationLines[idx]);
			}
			++this.progressValue;
			String[] matchChipLines = TextUtil.readLines(archive, "mapchip_match.txt");
			GameContext.matchChips = new MapChipMatch[matchChipLines.length];
			for (int idx = 0; idx < GameContext.matchChips.length; ++idx) {
				GameContext.matchChips[idx] = new MapChipMatch(matchChipLines[idx]);
			}
			++this.progressValue;
			String[] mainChipLines = TextUtil.readLines(archive, "mapchip_main.txt");
			GameContext.mapChips = new MapChipMain[mainChipLines.length];
			for (int idx = 0; idx < GameContext.mapChips.length; ++idx) {
				GameContext.mapChips[idx] = new MapChipMain(mainChipLines[idx]);
			}
			++this.progressValue;
			String[] stadiumLines = TextUtil.readLines(archive, "stadium.txt");
			GameContext.stadiums = new Stadium[stadiumLines.length];
			for (int idx = 0; idx < GameContext.stadiums.length; ++idx) {
				GameContext.stadiums[idx] = new Stadium(stadiumLines[idx]);
			}
			++this.progressValue;
			String[] fanActLines = TextUtil.readLines(archive, "fanActData.txt");
			GameContext.activities = new Event[fanActLines.length];
			for (int idx = 0; idx < GameContext.activities.length; ++idx) {
				GameContext.activities[idx] = new Event(fanActLines[idx]);
			}
			++this.progressValue;
			String[] sponsorLines = TextUtil.readLines(archive, "sponsorData.txt");
			GameContext.sponsors = new Sponsor[sponsorLines.length];
			for (int idx = 0; idx < GameContext.sponsors.length; ++idx) {
				GameContext.sponsors[idx] = new Sponsor(sponsorLines[idx]);
			}
			++this.progressValue;
			String[] fanBonusLines = TextUtil.readLines(archive, "fanBonus.txt");
			GameContext.fanEvents = new FanBonus[fanBonusLines.length];
			for (int idx = 0; idx < GameContext.fanEvents.length; ++idx) {
				GameContext.fanEvents[idx] = new FanBonus(fanBonusLines[idx]);
			}
			++this.progressValue;
			String[] questLines = TextUtil.readLines(archive, "questMatch.txt");
			GameContext.cups = new ModeCheckA[questLines.length];
			for (int idx = 0; idx < GameContext.cups.length; ++idx) {
				GameContext.cups[idx] = new ModeCheckA(questLines[idx]);
			}
			++this.progressValue;
			String[] tenantLines = TextUtil.readLines(archive, "tenantData.txt");
			GameContext.facilities = new Facility[tenantLines.length];
			for (int idx = 0; idx < GameContext.facilities.length; ++idx) {
				GameContext.facilities[idx] = new Facility(tenantLines[idx]);
			}
			++this.progressValue;
			String[] tradeLines = TextUtil.readLines(archive, "tradePlayer.txt");
			GameContext.candidates = new ModeCheckL[tradeLines.length];
			for (int idx = 0; idx < GameContext.candidates.length; ++idx) {
				GameContext.candidates[idx] = new ModeCheckL(tradeLines[idx]);
			}
			++this.progressValue;
			String[] trainingLines = TextUtil.readLines(archive, "trainingData.txt");
			GameContext.trainings = new ItemFlagCheck[trainingLines.length];
			for (int idx = 0; idx < GameContext.trainings.length; ++idx) {
				GameContext.trainings[idx] = new ItemFlagCheck(trainingLines[idx]);
			}
			++this.progressValue;
			String[] leagueLines = TextUtil.readLines(archive, "leagueData.txt");
			GameContext.stages = new StageInfo[leagueLines.length];
			for (int idx = 0; idx < GameContext.stages.length; ++idx) {
				GameContext.stages[idx] = new StageInfo(leagueLines[idx]);
			}
			++this.progressValue;
			InputStream manualStream = null;
			try {
				manualStream = archive.open("manual.txt");
				bytes = StreamUtil.readAll(manualStream);
				// The whole file is split on '|', one string per help page.
				GameContext.helpPages = TextUtil.split(new String(bytes), "|");
			} finally {
				if (manualStream != null) {
					manualStream.close();
				}
			}
			++this.progressValue;
			InputStream talkStream = null;
			try {
				talkStream = archive.open("talk.txt");
				bytes = StreamUtil.readAll(talkStream);
				GameState.dialogues = TextUtil.split(new String(bytes), "|");
			} finally {
				if (talkStream != null) {
					talkStream.close();
				}
			}
			++this.progressValue;
			InputStream newsStream = null;
			try {
				newsStream = archive.open("news.txt");
				bytes = StreamUtil.readAll(newsStream);
				// Entries are split on '|' and their fields on tabs as id, title and body; a
				// non-numeric id throws NumberFormatException, which ends the table loading
				// through the outer catch.
				String[] newsLines = TextUtil.split(new String(bytes), "|");
				GameContext.newsIds = new int[newsLines.length];
				GameContext.newsTitles = new String[newsLines.length];
				GameContext.newsBodies = new String[newsLines.length];
				for (int idx = 0; idx < newsLines.length; ++idx) {
					String[] newsFields = TextUtil.split(newsLines[idx], "\t");
					GameContext.newsIds[idx] = Integer.parseInt(newsFields[0]);
					GameContext.newsTitles[idx] = newsFields[1];
					GameContext.newsBodies[idx] = newsFields[2];
				}
			} finally {
				if (newsStream != null) {
					newsStream.close();
				}
			}
			++this.progressValue;
			InputStream evtStream = null;
			try {
				evtStream = archive.open("evtmsgs.txt");
				bytes = StreamUtil.readAll(evtStream);
				GameContext.eventMessages = TextUtil.split(new String(bytes), "|");
			} finally {
				if (evtStream != null) {
					evtStream.close();
				}
			}
			++this.progressValue;
			String[] eventLines = TextUtil.readLines(archive, "events.txt");
			GameContext.events = new GameEvent[eventLines.length];
			for (int idx = 0; idx < eventLines.length; ++idx) {
				GameContext.events[idx] = new GameEvent(eventLines[idx]);
			}
			// The array is replaced by the result of GameState.sort, so later code sees events in
			// that order.
			GameContext.events = GameState.sort(GameContext.events);
			++this.progressValue;
			InputStream specialStream = null;
			try {
				specialStream = archive.open("talk_specialChara.txt");
				bytes = StreamUtil.readAll(specialStream);
				// Unlike the other text files, these entries are split on newlines, each holding
				// id, text and an integer value.
				String[] charLines = TextUtil.split(new String(bytes), "\n");
				TalkData talkData = TalkData.getInstance();
				talkData.charaIds = new int[charLines.length];
				talkData.charaTexts = new String[charLines.length];
				talkData.charaValues = new int[charLines.length];
				for (int idx = 0; idx < charLines.length; ++idx) {
					String[] charFields = TextUtil.split(charLines[idx], "\t");
					talkData.charaIds[idx] = Integer.parseInt(charFields[0]);
					talkData.charaTexts[idx] = charFields[1];
					talkData.charaValues[idx] = Integer.parseInt(charFields[2]);
				}
			} finally {
				if (specialStream != null) {
					specialStream.close();
				}
			}
			++this.progressValue;
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (archive != null) {
				archive.close();
			}
		}
		try {
			if (GameContext.assets != null) {
				GameContext.assets.release();
			}
			// Each sprite set is released before being replaced; records 1, 9, 10 and 3 of store 1
			// feed the four sets.
			GameContext.assets = new SpriteSet();
			GameContext.assets.load(RecordStore.readRecord(1, 1));
			++this.progressValue;
			if (GameContext.eventAssets != null) {
				GameContext.eventAssets.release();
			}
			GameContext.eventAssets = new SpriteSet();
			GameContext.eventAssets.load(RecordStore.readRecord(1, 9));
			++this.progressValue;
			if (GameContext.tileSheet != null) {
				GameContext.tileSheet.release();
			}
			GameContext.tileSheet = new SpriteSet();
			GameContext.tileSheet.load(RecordStore.readRecord(1, 10));
			++this.progressValue;
			if (GameContext.bodySprites != null) {
				GameContext.bodySprites.release();
			}
			GameContext.bodySprites = new SpriteSet();
			GameContext.bodySprites.load(RecordStore.readRecord(1, 3));
			++this.progressValue;
			// Loaded from GameState.spriteData rather than the record store. Parts in resetParts
			// are reset to state 0, then parts in activeParts get state 1, so a part in both lists
			// ends in state 1.
			GameContext.partSprites = new SpriteSet();
			GameContext.partSprites.load(GameState.spriteData[1][11]);
			for (int idx = 0; idx < GameState.resetParts.length; ++idx) {
				GameContext.partSprites.parts[GameState.resetParts[idx]].reset();
				GameContext.partSprites.parts[GameState.resetParts[idx]].setState(0);
			}
			for (int idx = 0; idx < GameState.activeParts.length; ++idx) {
				GameContext.partSprites.parts[GameState.activeParts[idx]].setState(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These run only after the tables above are filled, in this fixed order.
		Facility.init();
		FanBonus.init();
		PitchLayout.init();
		MasterData.prepare();
		ItemFlagCheck.init();
		MasterData.init();
		TalkData.getInstance().setup();
		preloadClasses();
	}

	// Instantiates each class once so they are loaded before they are needed
	private static void preloadClasses() {
		// loadGameData calls this both before and after loading. new BootForm() here only runs the
		// constructor; no worker starts, since that happens in initialize.
		new ClassPreload();
		new GameEvent();
		new Event();
		new FanBonus();
		new Formation();
		new StageInfo();
		new MapChipMain();
		new MapChipMatch();
		new Athlete();
		new ModeCheckA();
		new Sponsor();
		new Stadium();
		new Coach();
		new ClubInfo();
		new Facility();
		new ModeCheckL();
		new ItemFlagCheck();
		new BootForm();
		new TeamEditScreen();
		new FrameLoop();
		new GameForm();
		new ResultCache();
		new SoccerForm();
		new ManagementScreen();
		new LoadStep();
		new LocaleTable();
		CharTable.getInstance();
		new ItemTable();
		new ScoreTable();
		new MathUtil();
		new PitchLayout();
		new MasterData();
		new FontTable();
		new ColorTable(0);
		new DrawTable();
		new ShapeTable(0);
		new MatchTeam();
		new InputTable(0);
		new GroupTable(0, null);
		new EffectTable(1);
		TalkData.getInstance();
		new HelpTable();
	}

	/**
	 * Always returns 0; the screen takes no values.
	 */
	@Override
	public final int getValue(final int keyCode, final int action) {
		return 0;
	}

	/**
	 * Paints from the screen loop while the worker runs: solid fill, the 240-by-240 back buffer
	 * stretched over the display, then the panel centred, e.g. a 480-by-320 display gives origin
	 * (120, 40). Only phases 2 and 3 draw a panel.
	 */
	@Override
	public final void paint(final Graphics canvas) {
		canvas.setColor(Graphics.rgb(70, 28, 142));
		canvas.fillRect(0.0f, 0.0f, Display.getWidth(), Display.getHeight());
		canvas.drawRegion(this.backBuffer, 0.0f, 0.0f, Display.getWidth(), Display.getHeight(), 0, 0, 240,
				240);
		canvas.setOrigin((Display.getWidth() - 240) / 2, (Display.getHeight() - 240) / 2);
		if (this.phase != 0) {
			if (this.phase == 2) {
				// Phase 2 shows load progress; phase 3 below passes 0 and 0, so no bar.
				String text = Localizer.translate("游戏启动中");
				// One dot per full 4 of frameCounter beyond the first, e.g. frameCounter 13 gives
				// three dots. No dots are drawn once loadingComplete is nonzero.
				for (int i = 4; i < this.frameCounter
						&& this.loadingComplete == 0; i += 4) {
					text = text + ".";
				}
				this.drawLoading(canvas, text, this.progressValue,
						this.progressMax);
			} else if (this.phase == 3) {
				String text = Localizer.translate("认证中");
				for (int i = 4; i < this.frameCounter
						&& this.loadingComplete == 0; i += 4) {
					text = text + ".";
				}
				this.drawLoading(canvas, text, 0, 0);
			}
		}
		canvas.setOrigin(0, 0);
	}

	/**
	 * On first launch, reserves five records in store 0 (8192 bytes, then four of 46080) and
	 * writes fresh save data before anything reads it.
	 */
	@Override
	public final boolean initialize() {
		super.initialize();
		if (!GameContext.hasSaveData()) {
			try {
				// Reserve the save records on first launch
				final RecordStore store = RecordStore.open(0);
				store.allocate(8192);
				store.allocate(46080);
				store.allocate(46080);
				store.allocate(46080);
				store.allocate(46080);
			} catch (final Throwable t) {
				throw t;
			}
			GameContext.createSaveData();
			GameContext.save();
		}
		InputState.clearKeys();
		InputState.clearTouches();
		InputState.clearEvents();
		try {
			this.spriteSheet = new SpriteSet();
			this.spriteSheet.load(ResourceLoader.open("load.dat"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.spinTick = 0;
		this.loadingComplete = 0;
		this.backBuffer = Image.create(240, 240);
		final Graphics canvas = this.backBuffer.getGraphics();
		// 48 copies 5 pixels apart tile the 240-pixel-wide back buffer.
		for (int i = 0; i < 48; ++i) {
			canvas.drawImage(this.spriteSheet.images[1], i * 5, 0.0f);
		}
		// Phase must be 0 before the worker starts, since run begins by checking for phase 0.
		this.setPhase(0);
		this.message = null;
		this.authResponse = null;
		(this.worker = new Thread(this)).start();
		AppShell.ready();
		return true;
	}

	@Override
	public final void setValue(final int keyCode, final int action) {
	}

	/**
	 * Drives the screen loop while the worker runs. Phase 4 opens a management screen once if the
	 * sprite assets loaded, or else shows the error message box on every call. Phase 5 shows the
	 * title form, phase 6 hands over to FormManager, and any other phase waits 50 ms.
	 */
	@Override
	public final boolean update() throws InterruptedException {
		if (this.spriteSheet != null) {
			this.spriteSheet.sprites[0].update();
		}
		// Input 2 flips the global debug flag on any boot phase.
		if (InputState.isPressed(2)) {
			GameConfig.debugMode = !GameConfig.debugMode;
		}
		this.frameCounter = (this.frameCounter + 1) % 16;
		this.animTick = (this.animTick + 1) % Integer.MAX_VALUE;
		boolean updateReturn;
		if (this.phase == 4) {
			if (this.nextForm != null) {
				FormManager.update();
				if (InputState.isHeld(0x800)) {
					FormManager.open(new ErrorForm(this.failure));
				}
				updateReturn = true;
			} else if (GameContext.assets != null) {
				// Runs only on the first phase-4 call with assets loaded; nextForm being set sends
				// later calls to the branch above.
				this.nextForm = ManagementScreen.fromText(this.message);
				updateReturn = FormManager.open(this.nextForm);
			} else {
				// Created and shown again on each call while assets are null.
				final MessageBox popup = new MessageBox(0, "ｴﾗｰ");
				popup.setMessage(this.message);
				popup.show();
				FormManager.update();
				if (InputState.isHeld(0x800)) {
					FormManager.open(new ErrorForm(this.failure));
				}
				updateReturn = true;
			}
		} else if (this.phase == 6) {
			updateReturn = FormManager.update();
		} else {
			if (this.phase == 5) {
				FormManager.show(GameContext.titleForm);
			}
			Thread.sleep(50L);
			updateReturn = true;
		}
		return updateReturn;
	}

	@Override
	public final boolean isReady() {
		return true;
	}

	/**
	 * Frees the sprite sheet and back buffer; nulling them lets a second call skip both releases.
	 */
	@Override
	public final boolean dispose() {
		if (this.spriteSheet != null) {
			this.spriteSheet.release();
		}
		this.spriteSheet = null;
		if (this.backBuffer != null) {
			this.backBuffer.dispose();
		}
		this.backBuffer = null;
		return true;
	}

	/**
	 * Worker body. Each step checks the current phase, so success falls through to the next step
	 * and failure stores failure and message, sets phase 4 and returns. E.g. values[5] 12 becomes
	 * 11, phase stays 2, authentication is skipped and phase becomes 5.
	 */
	@Override
	public final void run() {
		this.progressMax = 0;
		this.progressValue = 0;
		try {
			if (this.phase == 0) {
				System.gc();
				try {
					// Raises the stored value at saveData.values[0] to at least 107 and saves only
					// when it changes.
					if (GameContext.saveData.values[0] < 107) {
						GameContext.saveData.values[0] = 107;
						GameContext.save();
					}
					this.setPhase(2);
				} catch (Exception e) {
					this.failure = e;
					this.message = "认证失败";
					this.setPhase(4);
					return;
				}
			}
			if (this.phase == 1) {
				try {
					this.downloadAssets();
					this.setPhase(2);
				} catch (Exception e) {
					this.failure = e;
					this.message = GameState.errorMessage();
					this.setPhase(4);
					return;
				}
			}
			if (this.phase == 2) {
				try {
					this.loadGameData();
					// saveData.values[5] counts down once per load; at 0 or below, authentication
					// runs.
					final int[] counters = GameContext.saveData.values;
					final int index = 5;
					--counters[index];
					GameContext.save();
					if (GameContext.saveData.values[5] <= 0) {
						Thread.sleep(100L);
						this.setPhase(3);
					}
				} catch (Exception e) {
					this.failure = e;
					this.message = "认证失败";
					this.setPhase(4);
					return;
				}
			}
			if (this.phase == 3) {
				try {
					this.authResponse = GameState.authenticate("-1", "0");
					// A successful authentication resets the countdown to 30, so it runs again
					// after 30 more loads.
					GameContext.saveData.values[5] = 30;
					GameContext.save();
					this.setPhase(2);
				} catch (Exception e) {
					this.failure = e;
					this.message = GameState.errorMessage();
					this.setPhase(4);
					return;
				}
			}
			// Reached only when no step failed; update then shows the title form.
			this.setPhase(5);
		} finally {
			// Clears the thread reference whether run ends normally, returns early or throws.
			this.worker = null;
		}
	}

	/**
	 * Reports the current phase, e.g. "BootForm:2" while loading.
	 */
	@Override
	public final String toString() {
		return "BootForm:" + this.phase;
	}
}
