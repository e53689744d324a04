/*
 * Provides a developer test screen whose pages inspect and tune a running match, edit club,
 * calendar, sound and sprite data, and jump to other screens. The 0x01 key cycles pageMode through
 * 0, 1 and 2, which hold eleven, seven and six pages. update() reads input for the page that
 * pageMode and pageIndex select, and paint() draws the same page, so each page's row count in the
 * input code must match the rows its drawing code builds. Most pages follow one pattern: up and
 * down wrap cursor over the rows, row 0 changes pages with left, right or decide, and every other
 * row changes one value. Most edits write straight into static tables on other classes or into the
 * GameState singleton. initialize() must run before update() or paint(), because it fetches
 * matchState and allocates cornerPoints and cornerCells.
 */
package app.screen;

import stage.Athlete;
import stage.ClubInfo;
import stage.Event;
import stage.Facility;
import stage.FanBonus;
import stage.Formation;
import stage.ItemFlagCheck;

import match.ColorTable;
import match.GameGfx;
import core.GameState;
import match.GoalLayout;
import soccer.HelpTable;
import match.LocaleTable;
import match.MatchTeam;
import core.MathUtil;
import match.PitchLayout;

import java.util.Vector;

import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import ralrarex.android.ui.SoundManager;
import ralrarex.android.util.BitFlags;
import ralrarex.android.util.TextUtil;

// 按键: 0x20000 上, 0x80000 下, 0x10000 左, 0x40000 右, 0x100000 决定
public final class TeamEditScreen extends BaseScreen {

	/**
	 * Which of the two sides (0 or 1) pageMode 0 pages 0 and 4 show. It is flipped with 1 - value,
	 * so it only holds 0 or 1, and being static it keeps its choice when the screen is opened
	 * again.
	 */
	private static int  teamHighlight;
	/**
	 * Player index that drawPitchOverlay fills in green on pageMode 0 page 4; update wraps it over
	 * 0 to 10.
	 */
	private static int  personHighlight;
	/**
	 * Selects one of nine heat maps in drawHeatMap, 0 offenceMap through 8 freeLineMap; update
	 * wraps it modulo 9, so it stays within the nine styleNames labels that paint uses.
	 */
	private static int  style;
	/**
	 * Grid toggle for the heat map: 0 draws the grey cell outlines and shows circleLabels[0] "○",
	 * 1 hides them and shows "×".
	 */
	private static int  borderOn;
	/**
	 * Side (0 or 1) whose players pageMode 0 page 2 lists.
	 */
	private static int  checkTeam;
	/**
	 * Which player field page 2 lists: 0 state, 1 action, 2 grid cell, 3 world x and z, 4 flag
	 * bits, 5 target; update wraps it modulo 6.
	 */
	private static int  checkIndex;
	/**
	 * Index into SoccerForm.testMatchModes. It is applied to SoccerForm.pendingMatch and to the match form only
	 * when a match is started from setup page 4.
	 */
	private static int  gameModeIndex  = 0;

	/**
	 * This flag and the other ...MaxOption fields, allPlayersAppear, allPlayersMaxLevel,
	 * allPlayersMaxTraining, loadTestMode and menuAllOpen hold 0 or 1 and index onOffLabels on the
	 * setup pages. They are static, so their values outlast this screen object; apart from
	 * researchPointMaxOption none is ever set back to 0, so a row guarded by a before check runs
	 * its action at most once per process.
	 */
	private static int facilityLevelMaxOption ;
	private static int rankMaxOption ;
	/**
	 * How many entries back in matchState.yearlyStats result page 0 reads; it wraps over the
	 * length of that array, so 0 shows the first entry.
	 */
	private static int yearsAgo ;
	/**
	 * Index into app.fanEvents for the fan bonus test. It wraps over the length of that
	 * array.
	 */
	private static int fanEventIndex ;

	private static int  coachLevelMaxOption  ;
	private static int  satisfactionMaxOption  ;
	private static int  sponsorMaxOption  ;
	private static int  supportMaxOption  ;

	private static int  leagueMaxOption  ;
	private static int  tradeMaxOption  ;
	/**
	 * Selection for the dialogue row on pageMode 0 page 10. With newsIndex and plotDialogueIndex
	 * it wraps over game.GameState.dialogues, app.newsTitles and app.eventMessages, and paint
	 * shows each index plus one.
	 */
	private static int  dialogueIndex  ;
	private static int  facilityMaxOption  ;

	private static int  championshipMaxOption  ;
	private static int newsIndex  ;
	private static int plotDialogueIndex ;
	private static int fanMaxOption  ;
	private static int trainingMaxOption ;

	private static int  fameMaxOption  ;
	private static int  regionActivityMaxOption  ;
	private static int  coachMaxOption  ;
	private static int  allPlayersAppear  ;

	private static int  allPlayersMaxLevel ;
	private static int  formationMaxOption ;
	private static int  allPlayersMaxTraining ;
	private static int totalPowerMaxOption  ;
	private static int  researchPointMaxOption  ;
	private static int  loadTestMode ;
	private static int  menuAllOpen ;

	/**
	 * Scores that the fan bonus test copies into matchState.match.scores. Index 0 pairs with teams[0]
	 * (club 0) and index 1 with teams[1] (club 1).
	 */
	public static int[] pendingScores = new int[2];
	/**
	 * Goal log that the fan bonus test fills: event type 5 appends the same athlete id three times
	 * as Integer objects.
	 */
	public static Vector pendingGoalLog = new Vector();

	/**
	 * Indexes into game.GameState.soundNames[0] (BGM) and soundNames[1] (SE) on the sound page;
	 * each wraps over its own array's length.
	 */
	private int bgmIndex;
	private int seIndex;
	/**
	 * Volume steps 0 to 5, mirrored into app.saveData.values[3] and [4]. The mixer gets step × 51,
	 * so 5 gives 255 and 3 gives 153, and step 0 also mutes the channel.
	 */
	private int bgmVolume;
	private int seVolume;

	/**
	 * Body sprite number 0 to 99, looked up at bodySprites.images[bodyIndex + 100]; for body type
	 * 14 drawPlayerEditor also passes bodyIndex + 100 to selectFrame.
	 */
	private int bodyIndex;
	/**
	 * Body type 0 to 16, used as index into the ColorTable offset and depth tables and into
	 * bodyAnimIndex.
	 */
	private int bodyType;
	/**
	 * Row under the "○" marker, shared by every page. update resets it to 0 when pageMode changes,
	 * and most pages switch only from row 0, so a new page usually starts on row 0.
	 */
	private int cursor;
	/**
	 * Facing 0 to 3 for the editor sprite; it also picks which headOffsets entry the head rows
	 * edit.
	 */
	private int direction = 1;
	/**
	 * 1 animates the editor sprite (selectFrame gets -1 and flag 2 is set), 0 freezes it on
	 * frameIndex.
	 */
	private int animeOn = 1;
	/**
	 * Frame shown when animeOn is 0, and the headOffsets and ballOffsets entry in use; handleInput
	 * keeps it below the frame count of the current body animation.
	 */
	private int frameIndex;

	/**
	 * Absolute index into bodySprites.images. The editor never picks a value below 300, and rows
	 * show it minus 300.
	 */
	private int faceValue = 300;
	/**
	 * Counts update() calls modulo Integer.MAX_VALUE; drawHeatMap uses frameCounter % 4 to blink
	 * the line, two frames per colour.
	 */
	private int frameCounter;
	/**
	 * Page within the current pageMode. Its range depends on the mode (0 to 10, 0 to 6 or 0 to 5),
	 * which is why a pageMode change resets it.
	 */
	private int pageIndex;
	/**
	 * 0 or 1; passed as playerDisplay.team and used as the first index of LocaleTable.ballOffsets.
	 */
	private int teamTag;

	/**
	 * ballOn, effectIndex and shadowOn choose which extra layers drawPlayerEditor queues beside
	 * the sprite; effectIndex 0 means no effect layer.
	 */
	private int ballOn;
	private int effectIndex;
	private int shadowOn;
	/**
	 * 0 selects the goalPositions and goalSprites arrays and 1 the ...Away arrays, on pageMode 0
	 * pages 8 and 9.
	 */
	private int goalPage;

	/**
	 * Entry edited on pages 8 and 9. Page 8 wraps it over PitchLayout.goalPositions and page 9
	 * over GoalLayout.goalPositions, so each Away array must be at least as long as its home
	 * array.
	 */
	private int goalIndex;
	/**
	 * Test-match setup for side A: index into app.clubs, power 0 to 1000 and index into
	 * app.formations, mirrored by the B fields. loadTeamSettings fills them from the clubs and the
	 * match start writes them back.
	 */
	private int teamAIndex;
	private int powerA;
	private int tacticA;
	/**
	 * Starts at 1 so the two test sides begin as clubs 0 and 1.
	 */
	private int teamBIndex = 1;

	private int powerB;
	private int tacticB;
	private int stadiumIndex;
	private int terrainIndex;
	/**
	 * Index of the first match record shown on result page 1, which lists at most 13 rows.
	 */
	private int historyStart;

	/**
	 * offenseTypeIndex picks which MatchTeam.typeBonus entry setup page 2 edits, and
	 * attackTypeIndex picks the attackDistances entry; both wrap over 0 to 2 to match the three
	 * names drawn.
	 */
	private int offenseTypeIndex;
	private int attackTypeIndex;
	/**
	 * Index into ManagementScreen.sceneNames; it becomes backgroundStyle of the screen opened from
	 * result page 3.
	 */
	private int sceneIndex;

	/**
	 * 0 selects the match pages drawn in paint and handled in update, 1 the setup pages in
	 * drawSetupPages and handleInput, 2 the result pages in drawResultPages and update.
	 */
	private int pageMode;

	/**
	 * Screen anchor for the goal previews, set to (120, 160) each time a preview draws.
	 */
	private int[]  panelOrigin  = new int[2];

	/**
	 * Sprite object that the player editor configures and draws at (194, 58); it is created once,
	 * so its tick keeps counting between frames.
	 */
	private ColorTable       playerDisplay     = new ColorTable(0);
	/**
	 * The GameState singleton, fetched in initialize; most pages read or change it directly.
	 */
	private GameState     matchState;
	/**
	 * Four corners of the selected side's area in world x and z, allocated in initialize and
	 * overwritten on every drawPitchOverlay call.
	 */
	private HelpTable[] cornerPoints;
	/**
	 * Screen x and y of each of those four corners, filled by drawPitchOverlay.
	 */
	private int[][]           cornerCells  ;

	/**
	 * Pass and header SE picks, each an index into LocaleTable.passSeList, for the rows 过人, 通关-,
	 * 传中, 掷球 and 头球 in that order; the stored sound id is pick + 8.
	 */
	private int[]             passSePicks = new int[5];
	/**
	 * Shoot SE picks for the 射门_kick and 射门_head rows, indexes into LocaleTable.shootSeList; the
	 * stored id is pick + 15.
	 */
	private int[]             shootSePicks      = new int[2];

	/**
	 * Indexed directly by the option flags, so each flag shown with it must stay within 0 to 2.
	 */
	private String[] onOffLabels      = new String[] { "off", "on", "on2" };
	private String[] arrowLabels      = new String[] { "↑", "→", "↓", "←" };
	/**
	 * Indexed by borderOn: "○" while the heat map grid is drawn, "×" while it is hidden.
	 */
	private String[] circleLabels     = new String[] { "○", "×" };
	/**
	 * One text line per listed player on pageMode 0 page 2, rebuilt on each paint; it has eleven
	 * slots, one per player row.
	 */
	private String[]   playerLines      = new String[11];

	/**
	 * Draw list for drawPlayerEditor of {kind, depth} pairs: kind 0 player, 1 ball, 2 shadow, 3
	 * effect. It is cleared and refilled each call, then sorted by depth.
	 */
	private Vector drawItems      = new Vector();

	// 状態 ----------------------------------------------------
	private final int                                          stateOff         = 0;
	private final int                                          stateOn          = 1;
	private final int                                          stateOn2         = 2;

	public TeamEditScreen() {
		super(5);
	}

	/**
	 * Draws the grid for one side on pageMode 0 page 4: the side's area as a translucent red box,
	 * the chosen player's cells in green and every player of that side as a yellow dot. World x
	 * from -450 to 450 maps across the grid and world z from 900 to -900 maps down it, so larger z
	 * is drawn higher.
	 */
	private void drawPitchOverlay(Graphics canvas, int teamNo, int playerNo) {
		MatchTeam team = matchState.sides[teamNo];

		// Centres the grid on x = 120 with 10-pixel cells. columns / 2 uses integer division, so
		// 12 columns give 60 and 11 columns give 70, leaving odd widths 5 px right of centre.
		int originX = 120 - PitchLayout.columns / 2 * 10;
		int originY = 60;

		canvas.setColor(Graphics.rgb(255, 255, 255));

		// Outlines every cell; the order does not matter because each outline has its own
		// position.
		for (int row = PitchLayout.rows - 1; row >= 0; row--) {
			for (int col = 0; col < PitchLayout.columns; col++) {
				canvas.drawRect(col * 10 + originX, row * 10 + originY, 10.0f, 10.0f);
			}
		}

		// area holds centre x, centre z, width and depth; with larger z drawn higher, corners 0 to
		// 3 come out as top-left, top-right, bottom-right and bottom-left.
		cornerPoints[0].x = team.area[0] - team.area[2] / 2.0f;
		cornerPoints[0].z = team.area[1] + team.area[3] / 2.0f;

		cornerPoints[1].x = team.area[0] + team.area[2] / 2.0f;
		cornerPoints[1].z = team.area[1] + team.area[3] / 2.0f;

		cornerPoints[2].x = team.area[0] + team.area[2] / 2.0f;
		cornerPoints[2].z = team.area[1] - team.area[3] / 2.0f;

		cornerPoints[3].x = team.area[0] - team.area[2] / 2.0f;
		cornerPoints[3].z = team.area[1] - team.area[3] / 2.0f;

		// Maps each corner to pixels. With 12 columns the x range is 60 to 180, so world x 0 lands
		// on 120 and x 225 on 150.
		for (int i = 0; i < cornerPoints.length; i++) {
			cornerCells[i][0] = (int) MathUtil.mapRange(cornerPoints[i].x, -450.0f,
					450.0f, originX, originX + PitchLayout.columns * 10, true);
			cornerCells[i][1] = (int) MathUtil.mapRange(cornerPoints[i].z, 900.0f,
					-900.0f, originY, originY + PitchLayout.rows * 10, true);
		}

		// The box spans from corner 0 to corner 1 across and from corner 0 to corner 2 down; alpha
		// 128 keeps the grid visible through it.
		canvas.setColor(Graphics.rgba(255, 0, 0, 128));
		canvas.fillRect(cornerCells[0][0], cornerCells[0][1], cornerCells[1][0]
				- cornerCells[0][0], cornerCells[2][1] - cornerCells[0][1]);

		// Only the player at playerNo is filled, covering rows cells[0][1] down to cells[3][1] and
		// columns cells[0][0] to cells[1][0].
		for (int i = 0; i < team.players.length; i++) {
			ColorTable player = team.players[i];
			if (i == playerNo) {
				canvas.setColor(Graphics.rgba(0, 255, 0, 220));
				for (int row = player.cells[0][1]; row >= player.cells[3][1]; row--) {
					for (int col = player.cells[0][0]; col <= player.cells[1][0]; col++) {
						// Grid row 0 is at the bottom, so rows - row - 1 flips it to a screen row;
						// with 18 rows, grid row 17 is drawn in the top screen row.
						canvas.fillRect(col * 10 + originX, (PitchLayout.rows - row
								- 1)
								* 10 + originY, 10.0f, 10.0f);
					}
				}
			}
		}

		// Player positions use the same mapping as the corners, so dots line up with the area box.
		for (int i = 0; i < team.players.length; i++) {
			ColorTable player = team.players[i];

			int px = (int) MathUtil.mapRange(player.pos.x, -450.0f, 450.0f,
					originX, originX + PitchLayout.columns * 10, true);
			int py = (int) MathUtil.mapRange(player.pos.z, 900.0f, -900.0f,
					originY, originY + PitchLayout.rows * 10, true);

			// Flagged players get a 10 px magenta disc 2 px up and left of the 6 px dot, which
			// then sits inside it like a ring.
			if (BitFlags.has(player.flags, 4)) {
				canvas.setColor(Graphics.rgb(255, 0, 255));
				canvas.fillOval(px - 2, py - 2, 10.0f, 10.0f);
			}

			canvas.setColor(Graphics.rgb(255, 255, 0));
			canvas.fillOval(px, py, 6.0f, 6.0f);
		}
	}

	/**
	 * Draws the seven setup pages for pageMode 1 as a list at a 14-pixel pitch: labels at x = 20,
	 * values at x = 120 and the "○" cursor at x = 5. Each page's row list must keep the order and
	 * count of the matching block in handleInput, since both use row position as the cursor value.
	 */
	private void drawSetupPages(Graphics canvas) {
		canvas.setColor(Graphics.rgb(0, 0, 0));
		canvas.fillRect(0.0f, 0.0f, 240.0f, 240.0f);

		// Counts formations with enabled == 1 for the 编队数 row.
		if (pageIndex == 0) {
			int activeCount = 0;
			for (int i = 0; i < app.formations.length; i++) {
				if (app.formations[i].enabled == 1) {
					activeCount++;
				}
			}

			// Date parts are stored from 0 and shown plus one, so date[2] = 0 shows as month 1.
			String[][] rows = { { "<< 下一页" + pageIndex + " >> ", "    0:window" },
					{ "年", "　　" + (app.calendar.date[1] + 1) },
					{ "月", "　　" + (app.calendar.date[2] + 1) },
					{ "周", "　　" + (app.calendar.date[3] + 1) },
					{ "资金(决定+)",
							"　　" + game.GameState.formatNumber(app.calendar.money[0]) + "万" },
					{ "比赛时间_STOP", "　　" + onOffLabels[SoccerForm.pendingDelay] },
					{ "比赛速度_5KEY", "　　" + onOffLabels[SoccerForm.pendingSkip] },
					{ "f_选手全员出现", "　　　　" + onOffLabels[allPlayersAppear] },
					{ "f_选手全员LVMAX", "　　　　" + onOffLabels[allPlayersMaxLevel] },
					{ "f_选手全员训练P_MAX",
							"　　　　" + onOffLabels[allPlayersMaxTraining] },
					{ "f_编队MAX", "　　　　" + onOffLabels[formationMaxOption] },
					{ "f_总合力MAX", "　　　　" + onOffLabels[totalPowerMaxOption] },
					{ "研究点数MAX",
							"　　　　" + onOffLabels[researchPointMaxOption] },
					{ "负荷检测模式", "　　　　" + onOffLabels[loadTestMode] },
					{ "菜单全部open", "　　　　" + onOffLabels[menuAllOpen] },
					{ "编队数", "　　　　" + activeCount } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}
		} else if (pageIndex == 1) {
			String[][] rows = {
					{ "<< 下一页" + pageIndex + " >> ", "    0:window" },
					{ "max_球迷", "　　　" + onOffLabels[fanMaxOption] },
					{ "max_应援", "　　　" + onOffLabels[supportMaxOption] },
					{ "max_知名度", "　　　" + onOffLabels[fameMaxOption] },
					{ "f_联盟战MAX", "　　　" + onOffLabels[leagueMaxOption] },
					{ "f_奖杯战MAX", "　　　" + onOffLabels[championshipMaxOption] },
					{ "f_训练MAX", "　　　" + onOffLabels[trainingMaxOption] },
					{ "f_地域活动MAX", "　　　" + onOffLabels[regionActivityMaxOption] },
					{ "f_交易MAX", "　　　" + onOffLabels[tradeMaxOption] },
					{ "f_施设MAX", "　　　" + onOffLabels[facilityMaxOption] },
					{ "f_赞助商MAX", "　　　" + onOffLabels[sponsorMaxOption] },
					{ "f_领队MAX", "　　　" + onOffLabels[coachMaxOption] },
					{ "领队LV_MAX", "　　　" + onOffLabels[coachLevelMaxOption] },
					{ "地域活动RANK_MAX",
							"　　　" + onOffLabels[rankMaxOption] },
					{ "赞助商满足度_MAX",
							"　　　" + onOffLabels[satisfactionMaxOption] },
					{ "施设LV_MAX",
							"　　　" + onOffLabels[facilityLevelMaxOption] } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}
		} else if (pageIndex == 2) {
			// Label arrays indexed by offenseTypeIndex and attackTypeIndex, which handleInput
			// keeps within 0 to 2.
			String[] typeNames = { "通常", "进攻重视", "防守重视" };
			String[] attackNames = { "通常", "运球主体", "长传主体" };

			int activeCount = 0;
			for (int i = 0; i < app.trainings.length; i++) {
				if (app.trainings[i].enabled == 1) {
					activeCount++;
				}
			}

			String[][] rows = { { "<< 下一页" + pageIndex + " >> ", "　　　　" },
					{ "爆发MAX", "" },
					{ "编队类型", "" + typeNames[offenseTypeIndex] },
					{ "类型补正值", "" + MatchTeam.typeBonus[offenseTypeIndex] },
					{ "防守补正", "" + MatchTeam.defenceBonus },
					{ "进攻类型", "　　　　" + attackNames[attackTypeIndex] },
					{ "进攻:距离test",
							"　　　　"
									+ MatchTeam.attackDistances[attackTypeIndex] },
					{ "进攻:TIMEtest", "　　　　" + MatchTeam.attackTime },
					{ "球队历史", "　　　　" },
					{ "训练数", "　　　　" + activeCount } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}
		} else if (pageIndex == 3) {
			// The rows below turn a stored sound id back into an index into soundNames[1]. The
			// stored id is the pick +8 for pass sounds and +15 for shoot sounds. Subtracting the
			// soundNames[0] length removes the BGM block that SE ids sit after, as playSound does.
			// For example, with 8 BGM names a pass pick of 2 gives id 10 and SE index 2.
			String[][] rows = { { "<< 下一页" + pageIndex + " >> ", "　　　　" },
					{ "BGM_测试", "" + game.GameState.soundNames[0][bgmIndex] },
					{ "SE_测试", "" + game.GameState.soundNames[1][seIndex] },
					{ "BGM音量", "" + bgmVolume },
					{ "SE音量", "" + seVolume },
					{ "力量音随机", "" + onOffLabels[LocaleTable.randomPowerSe] },
					{
							"过人",
							"" + game.GameState.soundNames
									[1][passSePicks[0] + 8
											- game.GameState.soundNames[0].length] },
					{
							"通关-",
							"" + game.GameState.soundNames
									[1][passSePicks[1] + 8
											- game.GameState.soundNames[0].length] },
					{
							"传中",
							"" + game.GameState.soundNames
									[1][passSePicks[2] + 8
											- game.GameState.soundNames[0].length] },
					{
							"掷球",
							"" + game.GameState.soundNames
									[1][passSePicks[3] + 8
											- game.GameState.soundNames[0].length] },
					{
							"头球",
							"" + game.GameState.soundNames
									[1][passSePicks[4] + 8
											- game.GameState.soundNames[0].length] },
					{
							"射门_kick",
							"" + game.GameState.soundNames
									[1][shootSePicks[0] + 15
											- game.GameState.soundNames[0].length] },
					{
							"射门_head",
							"" + game.GameState.soundNames
									[1][shootSePicks[1] + 15
											- game.GameState.soundNames[0].length] } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}
		} else if (pageIndex == 4) {
			String[][] rows = { { "<< 下一页" + pageIndex + " >> ", "　　　　" },
					{ "比赛开始", "　　　" },
					{ "Ｐ１球队", "　　　" + app.clubs[teamAIndex].name },
					{ "Ｐ１战力值", "　　　" + powerA },
					{ "Ｐ１编队", "　　　" + app.formations[tacticA].name },
					{ "Ｐ２球队", "　　　" + app.clubs[teamBIndex].name },
					{ "Ｐ２战力值", "　　　" + powerB },
					{ "Ｐ２编队", "　　　" + app.formations[tacticB].name },
					{ "露天体育场", "　　　" + app.stadiums[stadiumIndex].name },
					{ "露天体育场的土",
							"　　　" + PitchLayout.terrainNames[terrainIndex] },
					{ "test_state", "　　　" },
					{ "两球队战力500(决定)", "　　　" },
					{ "两球队战力1000(决定)", "　　　" } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}
		} else if (pageIndex == 5) {
			// These are the same array objects handleInput edits, so the rows show a changed
			// offset on the next frame.
			int[] bodyOffsets = ColorTable.bodyOffsets[bodyType];
			int[] headOffsets = ColorTable.headOffsets[bodyType][direction][frameIndex];

			String[][] rows = { { "<< 下一页" + pageIndex + " >> ", "　　　　" },
					{ "face", "" + (faceValue - 300) },
					{ "body", "" + bodyIndex },
					{ "seb", "" + ColorTable.depthBias[bodyType] },
					{ "direct", "" + direction },
					{ "frame", "" + frameIndex },
					{ "anime", "" + onOffLabels[animeOn] },
					{ "body_ox", "" + bodyOffsets[0] },
					{ "body_oy", "" + bodyOffsets[1] },
					{ "head_ox", "" + headOffsets[0] },
					{ "head_oy", "" + headOffsets[1] },
					{ "head_f", "" },
					{ "team", "" + teamTag },
					{ "ball", "" + onOffLabels[ballOn] },
					{ "eff", "" + ColorTable.effectNames[effectIndex] },
					{ "shadow", "" + onOffLabels[shadowOn] } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}

			// The sprite preview draws after the rows, in the grey box at the right.
			drawPlayerEditor(canvas);
		} else if (pageIndex == 6) {
			String[][] rows = {
					{ "<< 下一页" + pageIndex + " >> ", "　　　　" },
					{ "主画面_练习环境Lv", "　　　" + matchState.practiceLevel },
					{ "主画面_球场数", "　　　" + matchState.pitchCount } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}
		}
	}

	/**
	 * Draws the six result pages for pageMode 2: yearly totals, match history, two lists of
	 * shortcuts, a fan bonus picker, and a page listing one text from the save data.
	 */
	private void drawResultPages(Graphics canvas) {
		canvas.setColor(Graphics.rgb(0, 0, 0));
		canvas.fillRect(0.0f, 0.0f, 240, 240);

		if (pageIndex == 0) {
			// Each yearly entry needs at least nine values, read in the order funds, wins, draws,
			// losses, four research totals and team rating.
			int[] values = matchState.yearlyStats[yearsAgo];

			String[][] rows = { { "<< 下一页" + pageIndex + " >> ", "　　　　" },
					{ "检测年数", "　　　" + yearsAgo + "年前" },
					{ "t_资金", "　　　" + values[0] },
					{ "t_胜利", "　　　" + values[1] },
					{ "t_平局", "　　　" + values[2] },
					{ "t_失败", "　　　" + values[3] },
					{ "t_研究_粉丝", "　　　" + values[4] },
					{ "t_研究_主意", "　　　" + values[5] },
					{ "t_研究_体能", "　　　" + values[6] },
					{ "t_研究_战术", "　　　" + values[7] },
					{ "t_球队评价", "　　　" + values[8] } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}
		} else if (pageIndex == 1) {
			String[][] rows = {
					{ "<< 下一页" + pageIndex + " >> ", "　　　　" },
					{ "比赛No  比赛对手      得分  结果", "　　　　" } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
			}

			// Lists up to 13 records from historyStart; the break stops at the 13th row.
			for (int idx = historyStart; idx < matchState.history.size(); idx++) {
				int row = idx - historyStart;
				if (row >= 13) {
					break;
				}

				// 对手编号*10000 + 得分*100 + 失分
				int[] record = (int[]) matchState.history.elementAt(idx);
				// record[1] packs opponent, goals for and goals against: 30201 gives opponent 3, 2
				// for and 1 against, which holds only while each score stays below 100.
				int teamNo = record[1] / 10000;
				int goalsFor = (record[1] / 100) % 100;
				int goalsAgainst = record[1] % 100;
				// Row 0 starts at y = 38, the position of the third list row, below the two header
				// rows.
				int y = row * 14 + 38;

				canvas.setColor(Graphics.rgb(255, 255, 255));
				canvas.drawString(new StringBuilder(String.valueOf(record[0]))
						.toString(), 47.0f, y, 4);

				canvas.setColor(Graphics.rgb(255, 255, 255));
				canvas.drawString(app.clubs[teamNo].name, 66.0f, y);

				canvas.setColor(Graphics.rgb(255, 255, 255));
				canvas.drawString(new StringBuilder(String.valueOf(goalsFor)).append(
						"-").append(goalsAgainst).toString(), 166.0f, y, 2);

				// Win, draw and loss get "○", "△" and "×", the win in PAINT_NEGATIVE, the draw in
				// white and the loss in PAINT_TITLE.
				String mark;
				if (goalsFor > goalsAgainst) {
					canvas.setColor(ManagementScreen.PAINT_NEGATIVE);
					mark = "○";
				} else if (goalsFor == goalsAgainst) {
					canvas.setColor(Graphics.rgb(255, 255, 255));
					mark = "△";
				} else {
					canvas.setColor(ManagementScreen.PAINT_TITLE);
					mark = "×";
				}

				canvas.drawString(mark, 206.0f, y);
			}

			// The scroll bar gets the last history index and the 13 visible rows.
			game.GameState.drawScrollBar(canvas, 226, 38, 181, matchState.history.size() - 1,
					13);
		} else if (pageIndex == 2) {
			String[][] rows = { { "<< 下一页" + pageIndex + " >> ", "　　　　" },
					{ "比赛画面迁移测试(决定)", "　　　" },
					{ "新编辑画面测试(决定)", "　　　" },
					{ "主画面测试(决定)", "　　　" },
					{ "标题(决定)", "　　　" },
					{ "其它比赛结果(决定)", "　　　" },
					{ "比赛结束(决定)", "　　　" },
					{ "球迷活动(决定)", "　　　" },
					{ "领队(决定)", "　　　" },
					{ "交易列表(决定)", "　　　" },
					{ "成员一览(决定)", "　　　" },
					{ "奖金画面检测(决定)_选手", "　　　" },
					{ "奖金画面检测(决定)_粉丝", "　　　" },
					{ "奖金画面检测(决定)_收支信息", "　　　" },
					{ "奖金画面检测(决定)_选手new[", "　　　" } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}
		} else if (pageIndex == 3) {
			String[][] rows = { { "<< 下一页" + pageIndex + " >> ", "　　　　" },
					{ "优胜场景", "　　　" },
					{ "场景切换", "　　　" + ManagementScreen.sceneNames[sceneIndex] },
					{ "事件_喜", "　　　" },
					{ "事件_悲", "　　　" },
					{ "游戏开始", "　　　" },
					{ "年末人事_领队", "　　　" },
					{ "年末人事_选手", "　　　" },
					{ "年末人事", "　　　" },
					{ "施设升级", "　　　" },
					{ "收支报告", "　　　" } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}
		} else if (pageIndex == 4) {
			String[][] rows = { { "<< 下一页" + pageIndex + " >> ", "　　　　" },
					{ "粉丝奖金检测",
							"　　　"
									+ app.fanEvents[fanEventIndex].label } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}
		} else if (pageIndex == 5) {
			String[][] rows = { { "<< 下一页" + pageIndex + " >> ", "　　　　" } };

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < rows.length; i++) {
				canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
				canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
				if (cursor == i) {
					canvas.drawString("○", 5.0f, i * 14 + 10);
				}
			}

			// Save text 11 is split on newlines and listed from the second row down.
			String text = app.saveData.texts[11];
			String[] lines   = TextUtil.split(text, "\n");

			canvas.setColor(Graphics.rgb(255, 255, 255));
			for (int i = 0; i < lines.length; i++) {
				canvas.drawString(lines[i], 20.0f, 14 + i * 14 + 10);
			}
		}
	}

	/**
	 * Draws the grid as a heat map for the highlighted side on pageMode 0 page 0, then, while the
	 * ball has a holder or receiver, overlays both sides' areas, the highlighted side's first line
	 * and every player. The map comes from the side field that style selects and is drawn with
	 * grid row rows - 1 at the top.
	 */
	private void drawHeatMap(Graphics canvas) {
		int[][] heat = null;

		MatchTeam team = matchState.sides[teamHighlight];
		MatchTeam other = matchState.sides[1 - teamHighlight];

		// Each map is indexed [row][column] over PitchLayout.rows by PitchLayout.columns; paint
		// wraps this method in a try, so a missing map or side only skips the drawing.
		if (style == 0) {
			heat = team.offenceMap;
		} else if (style == 1) {
			heat = team.defenceMap;
		} else if (style == 2) {
			heat = team.offencePassMap;
		} else if (style == 3) {
			heat = team.passerMap;
		} else if (style == 4) {
			heat = team.freeRunMap;
		} else if (style == 5) {
			heat = team.defendMap;
		} else if (style == 6) {
			heat = team.lostBallMap;
		} else if (style == 7) {
			heat = team.passerUseMap;
		} else if (style == 8) {
			heat = team.freeLineMap;
		}

		int originX = 120 - PitchLayout.columns / 2 * 10;
		int originY = 60;

		int drawRow = 0;
		// drawRow counts screen rows from the top while row walks grid rows from the top one down,
		// so grid row rows - 1 appears at screen row 0.
		for (int row = PitchLayout.rows - 1; row >= 0; row--) {
			for (int col = 0; col < PitchLayout.columns; col++) {
				int value = heat[row][col];

				// Values below 20 are blue, then cyan, green and yellow for each further band of
				// 20, and 80 or more red; a value of 55 draws green.
				if (value < 20) {
					canvas.setColor(Graphics.rgb(0, 0, 255));
				} else if (value < 40) {
					canvas.setColor(Graphics.rgb(0, 255, 255));
				} else if (value < 60) {
					canvas.setColor(Graphics.rgb(0, 255, 0));
				} else if (value < 80) {
					canvas.setColor(Graphics.rgb(255, 255, 0));
				} else {
					canvas.setColor(Graphics.rgb(255, 0, 0));
				}

				canvas.fillRect(col * 10 + originX, drawRow * 10 + originY,
						10.0f, 10.0f);
			}
			drawRow++;
		}

		// Cell outlines draw when borderOn is 0.
		if (borderOn == 0) {
			canvas.setColor(Graphics.rgb(128, 128, 128));
			for (int row = PitchLayout.rows - 1; row >= 0; row--) {
				for (int col = 0; col < PitchLayout.columns; col++) {
					canvas.drawRect(col * 10 + originX, row * 10 + originY,
							10.0f, 10.0f);
				}
			}
		}

		// Falls back to the other side's active player, so the black outline marks whichever side
		// has one.
		ColorTable active = team.getActivePlayer();
		if (active == null) {
			active = other.getActivePlayer();
		}

		canvas.setColor(Graphics.rgb(0, 0, 0));
		if (active != null) {
			canvas.drawRect(active.cell[0] * 10 + originX,
					(PitchLayout.rows - 1 - active.cell[1]) * 10 + originY,
					10.0f, 10.0f);
		}

		// -1 means neither a holder nor a receiver; the whole overlay below is then skipped.
		int ballTeam = -1;
		if (matchState.ball.holder != null) {
			ballTeam = matchState.ball.holder.team;
		} else if (matchState.ball.receiver != null) {
			ballTeam = matchState.ball.receiver.team;
		}

		if (ballTeam != -1) {
			MatchTeam teamA = matchState.sides[0];
			MatchTeam teamB = matchState.sides[1];

			// Side 1's box is drawn in pink and 2 px wider than the grid on both ends, while side
			// 0's box is exactly the grid width, so both stay visible when the areas overlap.
			int rightX = originX + PitchLayout.columns * 10;
			int topB = (int) MathUtil.mapRange(teamB.area[1] + teamB.area[3] / 2.0f, 900.0f, -900.0f, originY, originY + PitchLayout.rows * 10, true);
			int bottomB = (int) MathUtil.mapRange(teamB.area[1] - teamB.area[3] / 2.0f, 900.0f, -900.0f, originY, originY + PitchLayout.rows * 10, true);

			int leftFrame = originX - 2;
			int rightFrame = rightX + 2;
			canvas.setColor(Graphics.rgb(255, 168, 255));
			canvas.drawRect(leftFrame, topB, rightFrame - leftFrame, bottomB - topB);
			canvas.drawRect(leftFrame + 1, topB + 1, rightFrame - leftFrame - 2,
					bottomB - topB - 2);

			rightX = originX + PitchLayout.columns * 10;
			// Side 0's area box in orange-yellow, mapped the same way from its area centre and
			// depth.
			int topA = (int) MathUtil.mapRange(teamA.area[1] + teamA.area[3] / 2.0f, 900.0f, -900.0f, originY, originY + PitchLayout.rows * 10, true);
			int bottomA = (int) MathUtil.mapRange(teamA.area[1] - teamA.area[3] / 2.0f, 900.0f, -900.0f, originY, originY + PitchLayout.rows * 10, true);

			canvas.setColor(Graphics.rgb(255, 206, 16));
			canvas.drawRect(originX, topA, rightX - originX, bottomA - topA);
			canvas.drawRect(originX + 1, topA + 1, rightX - originX - 2, bottomA
					- topA - 2);

			rightX = originX + PitchLayout.columns * 10;
			// The line's world z is mapped to a y and drawn two pixels thick across the whole
			// grid.
			int lineY = (int) MathUtil.mapRange(team.lines[0].z, 900.0f, -900.0f, originY, originY + PitchLayout.rows * 10, true);

			// The colour switches every two frames, frameCounter % 4 of 0 or 1 against 2 or 3;
			// yellow tones for side 0, blue tones for side 1.
			if (frameCounter % 4 < 2) {
				if (team.side == 0) {
					canvas.setColor(Graphics.rgb(255, 255, 0));
				} else {
					canvas.setColor(Graphics.rgb(0, 0, 255));
				}
			} else {
				if (team.side == 0) {
					canvas.setColor(Graphics.rgb(200, 255, 100));
				} else {
					canvas.setColor(Graphics.rgb(100, 100, 255));
				}
			}

			if (ballTeam != -1) {
				canvas.drawLine(originX, lineY, rightX, lineY);
				canvas.drawLine(originX, lineY + 1.0f, rightX, lineY + 1.0f);
			}

			// Sides are drawn from the last down to side 0, so side 0's dots end on top.
			for (int t = matchState.sides.length - 1; t >= 0; t--) {
				for (int p = 0; p < matchState.sides[t].players.length; p++) {
					ColorTable player = matchState.sides[t].players[p];

					int px = (int) MathUtil.mapRange(player.pos.x, -450.0f, 450.0f, originX, originX + PitchLayout.columns * 10, true);
					int py = (int) MathUtil.mapRange(player.pos.z, 900.0f, -900.0f, originY, originY + PitchLayout.rows * 10, true);

					if (t == 1) {
						canvas.setColor(Graphics.rgb(0, 128, 128));
					} else {
						canvas.setColor(Graphics.rgb(255, 122, 0));
					}

					canvas.fillOval(px, py, 6.0f, 6.0f);
					canvas.setColor(Graphics.rgb(0, 0, 0));
					canvas.drawArc(px, py, 5.0f, 5.0f, 359.0f);

					if (BitFlags.has(player.flags, 4)) {
						canvas.setColor(Graphics.rgb(255, 0, 255));
						canvas.fillOval(px - 2, py - 2, 10.0f, 10.0f);
					}
				}
			}
		}
	}

	/**
	 * Draws the sprite preview for setup page 5 centred at (194, 58): the player sprite plus the
	 * ball, shadow and effect layers that are switched on, in depth order. It reads the editor
	 * fields and the static ColorTable and LocaleTable offsets, so an edited offset shows on the
	 * next frame.
	 */
	private void drawPlayerEditor(Graphics canvas) {
		// 球员形象
		int bodyTypeValue = bodyType;
		int directionValue = direction;
		int faceOffset = faceValue - 300;
		int bodyValue = bodyIndex;

		// Body type 14 takes body sprites numbered 100 higher than the other types.
		if (bodyTypeValue == 14) {
			bodyValue += 100;
		}

		playerDisplay.direction = directionValue;
		// Wraps tick to 0 when it would reach Integer.MAX_VALUE, so the + 1 never overflows.
		playerDisplay.tick = (playerDisplay.tick + 1) % Integer.MAX_VALUE;

		if (animeOn == 1) {
			playerDisplay.flags = BitFlags.set(playerDisplay.flags, 2);
		} else {
			playerDisplay.flags = BitFlags.clear(playerDisplay.flags, 2);
		}

		playerDisplay.team = teamTag;
		playerDisplay.mode = 3;

		// With animation on, -1 is passed in place of frameIndex; the returned value is handed to
		// draw below.
		int playerImage = animeOn == 1 ? playerDisplay.selectFrame(faceOffset, bodyValue, bodyTypeValue, -1) : playerDisplay.selectFrame(faceOffset, bodyValue, bodyTypeValue, frameIndex);

		// 球员头像形象框
		canvas.setColor(Graphics.rgb(200, 200, 200));
		// 50-pixel grey box from (169, 33), whose centre is (194, 58), the point every layer draws
		// from.
		canvas.fillRect(169.0f, 33.0f, 50.0f, 50.0f);

		// Cleared on every call so layers from the last frame do not pile up.
		if( drawItems.size() > 0 ) drawItems.removeAllElements();

		// The player's depth is offsets[6] plus 58, the ball's fixed depth, so offsets[6] decides
		// which covers the other: with offsets[6] = 5 the player depth is 63, so the player draws
		// after the ball and on top.
		int baseY = playerDisplay.offsets[6] + 58;

		// {种类, 排序用深度}
		drawItems.addElement(new int[]
		{ 0, baseY });

		// 画球
		int ballX = 0;
		int ballY = 0;

		// Ball offset comes from the table for the current team tag and frame, relative to (194,
		// 58).
		if (ballOn == 1) {
			ballX = LocaleTable.ballOffsets[teamTag][frameIndex][0];
			ballY = LocaleTable.ballOffsets[teamTag][frameIndex][1];
			drawItems.addElement(new int[]
			{ 1, 58 });
		}

		// 画阴影
		int shadowX = 0;
		int shadowY = 0;

		// The three GameState offset calls run in this order before offsetX and offsetY are read;
		// depth -1000 sorts the shadow before the other layers.
		if (shadowOn == 1) {
			GameState.beginOffset();
			GameState.stepOffset();
			GameState.endOffset();
			shadowX = GameState.offsetX;
			shadowY = GameState.offsetY;

			drawItems.addElement(new int[]
			{ 2, -1000 });
		}

		// 画特效
		int effectX = 0;
		int effectY = 0;

		// Depth 1000000 sorts the effect after all other layers.
		if (effectIndex != 0) {
			GameState.beginOffset();
			GameState.stepOffset();
			GameState.endOffset();
			effectX = GameState.offsetX;
			effectY = GameState.offsetY;

			drawItems.addElement(new int[]
			{ 3, 1000000 });
		}

		// 排序
		for (int i = 0; i < drawItems.size() - 1; i++) {
			for (int j = drawItems.size() - 1; j > i; j--) {
				int[] a = (int[]) drawItems.elementAt(i);
				int[] b = (int[]) drawItems.elementAt(j);

				if (b[1] < a[1]) {
					drawItems.setElementAt(b, i);
					drawItems.setElementAt(a, j);
				}
			}
		}

		// Lower depth draws first and ends up underneath.
		for (int i = 0; i < drawItems.size(); i++) {
			int[] item = (int[]) drawItems.elementAt(i);

			if (item[0] == 0) {
				playerDisplay.draw(canvas, 194, 58, playerImage, false);
			} else if (item[0] == 1) {
				game.GameState.drawSpriteGrid(canvas, ballX + 194, ballY + 58,
						app.assets.sprites[0], app.assets.images[2],
						0);
			} else if (item[0] == 2) {
				game.GameState.drawSpriteGrid(canvas, shadowX + 194, shadowY + 58,
						app.assets.sprites[0], app.assets.images[2],
						4);
			} else if (item[0] == 3) {
				game.GameState.drawSpriteGrid(canvas, effectX + 194, effectY + 58,
						app.assets.sprites[6], app.assets.images[9],
						0);
			}
		}
	}

	/**
	 * Previews the PitchLayout goal sprites on pageMode 0 page 8 and boxes the selected entry in
	 * yellow. Sprites are queued with app.addSprite between beginFieldDraw and drawField, while
	 * the box goes straight onto the canvas.
	 */
	private void drawFieldPreview(Graphics canvas) {
		app.beginFieldDraw();

		panelOrigin[0] = 120;
		panelOrigin[1] = 160;

		if (goalPage == 0) {
			for (int i = 0; i < PitchLayout.goalPositions.length; i++) {
				// Home and away entries get fixed extra offsets, -13/+17 for home and +12/+1 for
				// away, added to the (120, 160) anchor.
				int x = panelOrigin[0] + PitchLayout.goalPositions[i][0] - 13;
				int y = panelOrigin[1] + PitchLayout.goalPositions[i][1] + 17;
				int baseY = panelOrigin[1] + PitchLayout.goalPositions[i][1]
						+ 17;
				// The depth passed to addSprite is the entry's column 2 plus its screen y; the
				// depth row on page 8 edits that column.
				int depth = PitchLayout.goalSprites[i][2] + baseY;

				app.addSprite(8, 0, depth, PitchLayout.goalSprites[i][0],
						PitchLayout.goalSprites[i][1], 0, x, y, 0);

				// The box spans half the sprite width on each side of x and the full sprite height
				// above y.
				if (i == goalIndex) {
					Image sprite = app.assets.images[PitchLayout.goalSprites[i][0]];
					canvas.setColor(Graphics.rgb(255, 255, 0));
					canvas.drawRect(x - sprite.getWidth() / 2, y - sprite.getHeight(),
							sprite.getWidth(), sprite.getHeight());
				}
			}
		}

		if (goalPage == 1) {
			for (int i = 0; i < PitchLayout.goalPositionsAway.length; i++) {
				int x = panelOrigin[0] + PitchLayout.goalPositionsAway[i][0] + 12;
				int y = panelOrigin[1] + PitchLayout.goalPositionsAway[i][1] + 1;
				int baseY = panelOrigin[1] + PitchLayout.goalPositionsAway[i][1] + 1;
				int depth = PitchLayout.goalSpritesAway[i][2] + baseY;

				app.addSprite(8, 0, depth, PitchLayout.goalSpritesAway[i][0],
						PitchLayout.goalSpritesAway[i][1], 0, x, y, 0);

				if (i == goalIndex) {
					Image sprite = app.assets.images[PitchLayout.goalSpritesAway[i][0]];
					canvas.setColor(Graphics.rgb(255, 255, 0));
					canvas.drawRect(x - sprite.getWidth() / 2, y - sprite.getHeight(),
							sprite.getWidth(), sprite.getHeight());
				}
			}
		}

		// Draws everything queued since beginFieldDraw.
		app.drawField(canvas);
	}

	/**
	 * Handles input for the seven setup pages of pageMode 1 and applies each change at once, often
	 * to static or shared data. Each page wraps cursor over its row count, and the counter i,
	 * bumped after every row block, gives each block the same position as its row in
	 * drawSetupPages. It returns FormManager.back()'s result when a page leaves the screen,
	 * otherwise true.
	 */
	private boolean handleInput() {
		// 画面选择
		if (pageIndex == 0) {
			final int itemNum = 16;

			// -------------------------------------
			// 移动光标
			// -------------------------------------------------------------------------

			if (inputState.isRepeat(0x20000)) {
				// Adding itemNum before the modulo keeps the result non-negative: from row 0, up
				// gives (0 - 1 + 16) % 16 = 15.
				cursor = ((cursor - 1) + itemNum) % itemNum;
			}
			if (inputState.isRepeat(0x80000)) {
				cursor = ((cursor + 1) + itemNum) % itemNum;
			}

			// -------------------------------------
			// 值的变化 & 决定
			// -------------------------------------------------------------------------

			int i = 0;
			{
				// 画面选择
				if (cursor == i) {
					if (inputState.isRepeat(0x10000)) {
						// Page switching wraps over seven pages; left from page 0 goes to page 6.
						pageIndex = ((pageIndex - 1) + 7) % 7;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 7;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 7;
					}
				}
				i++;

				// 年
				if (cursor == i) {
					// Year stays within 0 to 100 and is shown plus one.
					if (inputState.isRepeat(0x10000)) {
						app.calendar.date[1] = game.GameState.max(
								app.calendar.date[1] - 1, 0);
					}
					if (inputState.isRepeat(0x40000)) {
						app.calendar.date[1] = game.GameState.min(
								app.calendar.date[1] + 1, 100);
					}
				}
				i++;

				// 月
				if (cursor == i) {
					if (inputState.isRepeat(0x10000)) {
						// Month wraps over 0 to 11 and week over 0 to 3; neither carries into the
						// other.
						app.calendar.date[2] = ((app.calendar.date[2] - 1) + 12) % 12;
					}
					if (inputState.isRepeat(0x40000)) {
						app.calendar.date[2] = ((app.calendar.date[2] + 1) + 12) % 12;
					}
				}
				i++;

				// 周
				if (cursor == i) {
					if (inputState.isRepeat(0x10000)) {
						app.calendar.date[3] = ((app.calendar.date[3] - 1) + 4) % 4;
					}
					if (inputState.isRepeat(0x40000)) {
						app.calendar.date[3] = ((app.calendar.date[3] + 1) + 4) % 4;
					}
				}
				i++;

				// 资金
				if (cursor == i) {
					// Left and right step funds by 10000 and decide adds 1000000, each passed
					// through the clamp helpers; decide is read with isRepeat here, so holding it
					// keeps adding.
					if (inputState.isRepeat(0x10000)) {
						app.calendar.money[0] = game.GameState
								.clampMoneyMin(app.calendar.money[0] - 10000L);
					}
					if (inputState.isRepeat(0x40000)) {
						app.calendar.money[0] = game.GameState
								.clampMoneyMax(app.calendar.money[0] + 10000L);
					}
					if (inputState.isRepeat(0x100000)) {
						app.calendar.money[0] = game.GameState
								.clampMoneyMax(app.calendar.money[0] + 1000000L);
					}
				}
				i++;

				// 比赛时间
				if (cursor == i) {
					// Any of left, right or decide sets this static SoccerForm flag to 1.
					if (inputState.isRepeat(0x10000)
							|| inputState.isRepeat(0x40000)
							|| inputState.isRepeat(0x100000)) {
						SoccerForm.pendingDelay = 1;
					}
				}
				i++;

				// 比赛速度
				if (cursor == i) {
					if (inputState.isRepeat(0x10000)
							|| inputState.isRepeat(0x40000)
							|| inputState.isRepeat(0x100000)) {
						SoccerForm.pendingSkip = 1;
					}
				}
				i++;

				// 选手全员出现
				if (cursor == i) {
					// before lets the action below run only on the frame the flag changes from 0
					// to 1; after that the flag stays 1 and further presses do nothing.
					int before = allPlayersAppear;
					if (inputState.isRepeat(0x10000)
							|| inputState.isRepeat(0x40000)
							|| inputState.isRepeat(0x100000)) {
						allPlayersAppear = 1;
					}

					if (before != allPlayersAppear) {
						// Walks athletes from the end and stops recruiting once squad reaches
						// 30. The size is checked before each recruit. Athletes with flag 12 set
						// are skipped.
						for (int p = app.athletes.length - 1; p >= 0; p--) {
							if (matchState.squad.size() < 30) {
								Athlete athlete = app.athletes[p];

								if (!BitFlags.has(athlete.flags, 12)) {
									Athlete.recruit(p);
								}
							}
						}
					}
				}
				i++;

				// 选手全员lv max
				if (cursor == i) {
					int before = allPlayersMaxLevel;
					if (inputState.isRepeat(0x10000)
							|| inputState.isRepeat(0x40000)
							|| inputState.isRepeat(0x100000)) {
						allPlayersMaxLevel = 1;
					}

					if (before != allPlayersMaxLevel) {
						// Level 30 is set for every athlete without flag 12, whether or not they
						// are in the squad.
						for (int p = 0; p < app.athletes.length; p++) {
							Athlete athlete = app.athletes[p];

							if (!BitFlags.has(athlete.flags, 12)) {
								athlete.setLevel(30);
							}
						}
					}
				}
				i++;

				// 选手全员训练P max
				if (cursor == i) {
					int before = allPlayersMaxTraining;
					if (inputState.isRepeat(0x10000)
							|| inputState.isRepeat(0x40000)
							|| inputState.isRepeat(0x100000)) {
						allPlayersMaxTraining = 1;
					}

					if (before != allPlayersMaxTraining) {
						// Five training values of 1000 each, passed to train for every athlete
						// without flag 12.
						int[] training = new int[5];
						for (int t = 0; t < training.length; t++) {
							training[t] = 1000;
						}

						for (int p = 0; p < app.athletes.length; p++) {
							Athlete athlete = app.athletes[p];

							if (!BitFlags.has(athlete.flags, 12)) {
								athlete.train(training);
							}
						}
					}
				}
				i++;

				// 编队max
				if (cursor == i) {
					int before = formationMaxOption;
					if (inputState.isRepeat(0x10000)
							|| inputState.isRepeat(0x40000)
							|| inputState.isRepeat(0x100000)) {
						formationMaxOption = 1;
					}

					if (before != formationMaxOption) {
						// Enables every formation, so the 编队数 row then shows the full count.
						for (int t = 0; t < app.formations.length; t++) {
							app.formations[t].enabled = 1;
						}
					}
				}
				i++;

				// 总合力max
				if (cursor == i) {
					int before = totalPowerMaxOption;
					if (inputState.isRepeat(0x10000)
							|| inputState.isRepeat(0x40000)
							|| inputState.isRepeat(0x100000)) {
						totalPowerMaxOption = 1;
					}

					if (before != totalPowerMaxOption) {
						// Only club 0 is raised.
						app.clubs[0].setTotalPower(1000);
					}
				}
				i++;

				// 研究点数max
				if (cursor == i) {
					// Unlike the rows around it this one has no before check: while the flag is 1
					// and the cursor stays on this row, every update adds 10000 to each research
					// slot, so 30 frames add 300000 per slot. Left sets the flag back to 0.
					if (inputState.isRepeat(0x10000)) {
						researchPointMaxOption = 0;
					}
					if (inputState.isRepeat(0x40000)) {
						researchPointMaxOption = 1;
					}

					if (researchPointMaxOption == 1) {
						for (int t = 0; t < matchState.research.length; t++) {
							matchState.addResearch(t, 10000);
						}
					}
				}
				i++;

				// 负荷检测
				if (cursor == i) {
					// Shares loadTestMode with the 负荷检测 row on pageMode 0 page 10, so the bulk
					// setup below runs only from whichever of the two sets the flag first.
					int before = loadTestMode;
					if (inputState.isRepeat(0x10000)
							|| inputState.isRepeat(0x40000)
							|| inputState.isRepeat(0x100000)) {
						loadTestMode = 1;
					}

					if (before != loadTestMode) {
						for (int t = 0; t < matchState.facilities.length; t++) {
							// Facility.plotIds must have at least as many entries as
							// matchState.facilities.
							matchState.facilities[t].setKind(Facility.plotIds[t]);
							matchState.facilities[t].setLevel(6);
							matchState.facilities[t].setCount(1);
						}

						// This pass walks athletes from index 0 up, while the 选手全员出现 row walks
						// from the end, so the two fill the squad from opposite ends of
						// app.athletes.
						for (int p = 0; p < app.athletes.length; p++) {
							if (matchState.squad.size() < 30) {
								Athlete athlete = app.athletes[p];

								if (!BitFlags.has(athlete.flags, 12)) {
									Athlete.recruit(p);
								}
							}
						}

						for (int t = 0; t < matchState.research.length; t++) {
							matchState.addResearch(t, 10000);
						}
						// Practice level and pitch count go up by one but not past 2, and the
						// matching views are refreshed after each change.
						app.clubs[0].grade = 2;
						matchState.pitchCount = game.GameState
								.min(matchState.pitchCount + 1, 2);
						app.pitchView.refresh();
						matchState.practiceLevel = game.GameState
								.min(matchState.practiceLevel + 1, 2);
						app.mainScene.refresh();
					}

				}
				i++;

				// 菜单全部open
				if (cursor == i) {
					if (inputState.isRepeat(0x10000)
							|| inputState.isRepeat(0x40000)
							|| inputState.isRepeat(0x100000)) {
						menuAllOpen = 1;
						// Unlocks menu bits 1, 2, 4, 8, 16 and 32, again on every repeat while a
						// key is held.
						for (int t = 0; t < 6; t++) {
							matchState.unlockMenu(1 << t);
						}
					}

				}
				i++;

				// 编队数
				if (cursor == i) {
					// Edits how many formations are enabled: it counts them, moves the count by
					// one within 0 to the total, then rewrites the flags.
					int count = 0;
					int max = app.formations.length;
					for (int t = 0; t < app.formations.length; t++) {
						if (app.formations[t].enabled == 1) {
							count++;
						}
					}

					int newCount = count;

					if (inputState.isRepeat(0x10000)) {
						newCount = game.GameState.max(count - 1, 0);
					}
					if (inputState.isRepeat(0x40000)) {
						newCount = game.GameState.min(newCount + 1, max);
					}

					// Rewrites every flag so that exactly the first newCount formations are
					// enabled; with formations 0, 2 and 4 enabled, right enables 0 to 3 and
					// disables 4.
					if (count != newCount) {
						for (int t = 0; t < app.formations.length; t++) {
							Formation formation = app.formations[t];

							formation.enabled = 0;

							if (t < newCount) {
								formation.enabled = 1;
							}
						}
					}
				}
				i++;
			}

			// 返回
			if (game.GameState.isKeyPressed(2)) {
				// Leaves the screen and hands back FormManager.back()'s result.
				return FormManager.back();
			}
		}

		// 球迷画面
		else if (pageIndex == 1) {
			final int itemNum = 16;

			// -------------------------------------
			// 移动光标
			// -------------------------------------------------------------------------

			if (inputState.isRepeat(0x20000)) {
				cursor = ((cursor - 1) + itemNum) % itemNum;
			}
			if (inputState.isRepeat(0x80000)) {
				cursor = ((cursor + 1) + itemNum) % itemNum;
			}

			// -------------------------------------
			// 值的变化 & 决定
			// -------------------------------------------------------------------------

			int i = 0;

			// 画面选择
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					pageIndex = ((pageIndex - 1) + 7) % 7;
				}
				if (inputState.isRepeat(0x40000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
				if (inputState.isPressed(0x100000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
			}
			i++;

			// max_球迷
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					fanMaxOption = 1;
					// Sets the three fan stats, 0 and 2 to 10000 and 1 to 1000, on every repeat;
					// these rows have no before check.
					matchState.fanStats[0] = 10000;
				}
			}
			i++;

			// max_应援
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					supportMaxOption = 1;
					matchState.fanStats[1] = 1000;
				}
			}
			i++;

			// max_知名度
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					fameMaxOption = 1;
					matchState.fanStats[2] = 10000;
				}
			}
			i++;

			// 联盟max
			if (cursor == i) {
				int before = leagueMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					leagueMaxOption = 1;
				}

				// Marks every stage visited and unlocks menu bit 1.
				if (before != leagueMaxOption) {
					for (int t = 0; t < app.stages.length; t++) {
						app.stages[t].markVisited();
					}
					matchState.unlockMenu(1);
				}
			}
			i++;

			// 奖杯max
			if (cursor == i) {
				int before = championshipMaxOption;

				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					championshipMaxOption = 1;
				}

				// Unlocks every cup with value 2 and also unlocks menu bit 1, the same bit the
				// league row uses.
				if (before != championshipMaxOption) {
					for (int t = 0; t < app.cups.length; t++) {
						app.cups[t].unlock(2);
					}
					matchState.unlockMenu(1);
				}
			}
			i++;

			// 训练MAX
			if (cursor == i) {
				int before = trainingMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					trainingMaxOption = 1;
				}

				if (before != trainingMaxOption) {
					for (int t = 0; t < app.trainings.length; t++) {
						app.trainings[t].complete();
					}
				}
			}
			i++;

			// 地域活动MAX
			if (cursor == i) {
				int before = regionActivityMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					regionActivityMaxOption = 1;
				}

				if (before != regionActivityMaxOption) {
					for (int t = 0; t < app.activities.length; t++) {
						app.activities[t].unlock(1);
					}
				}
			}
			i++;

			// f_交易MAX
			if (cursor == i) {
				int before = tradeMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					tradeMaxOption = 1;
				}

				if (before != tradeMaxOption) {
					for (int t = 0; t < app.candidates.length; t++) {
						app.candidates[t].unlock(1);
					}
				}
			}
			i++;

			// f_施设MAX
			if (cursor == i) {
				int before = facilityMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					facilityMaxOption = 1;
				}

				if (before != facilityMaxOption) {
					for (int t = 0; t < app.facilities.length; t++) {
						app.facilities[t].unlock(1);
					}
				}
			}
			i++;

			// f_赞助商MAX
			if (cursor == i) {
				int before = sponsorMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					sponsorMaxOption = 1;
				}

				if (before != sponsorMaxOption) {
					for (int t = 0; t < app.sponsors.length; t++) {
						app.sponsors[t].unlock(1);
					}
				}
			}
			i++;

			// f_领队MAX
			if (cursor == i) {
				int before = coachMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					coachMaxOption = 1;
				}

				if (before != coachMaxOption) {
					for (int t = 0; t < app.coaches.length; t++) {
						app.coaches[t].unlock();
					}
				}
			}
			i++;

			// 领队LV_MAX
			if (cursor == i) {
				int before = coachLevelMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					coachLevelMaxOption = 1;
				}

				if (before != coachLevelMaxOption) {
					for (int t = 0; t < app.coaches.length; t++) {
						app.coaches[t].setLevel(9);
					}
				}
			}
			i++;

			// 地域活动RANK_MAX
			if (cursor == i) {
				int before = rankMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					rankMaxOption = 1;
				}

				if (before != rankMaxOption) {
					for (int t = 0; t < app.activities.length; t++) {
						Event event = app.activities[t];
						// Each activity is ranked up six times in a row.
						for (int p = 0; p < 6; p++) {
							Event.rankUp(event);
						}
					}
				}
			}
			i++;

			// 赞助商满足度_MAX
			if (cursor == i) {
				int before = satisfactionMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					satisfactionMaxOption = 1;
				}

				if (before != satisfactionMaxOption) {
					for (int t = 0; t < app.sponsors.length; t++) {
						// Satisfaction is written directly as 100 for every sponsor.
						app.sponsors[t].satisfaction = 100;
					}
				}
			}
			i++;

			// 施设等级 MAX
			if (cursor == i) {
				int before = facilityLevelMaxOption;
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					facilityLevelMaxOption = 1;
				}

				if (before != facilityLevelMaxOption) {
					for (int t = 0; t < app.facilities.length; t++) {
						// Sets every facility in app.facilities to level 5. The load test
						// uses matchState.facilities and level 6.
						app.facilities[t].setLevel(5);
					}
				}
			}

			// 返回
			if (game.GameState.isKeyPressed(2)) {
				return FormManager.back();
			}

		}

		// 球队画面
		else if (pageIndex == 2) {
			final int itemNum = 10;

			// -------------------------------------
			// 移动光标
			// -------------------------------------------------------------------------

			if (inputState.isRepeat(0x20000)) {
				cursor = ((cursor - 1) + itemNum) % itemNum;
			}
			if (inputState.isRepeat(0x80000)) {
				cursor = ((cursor + 1) + itemNum) % itemNum;
			}

			// -------------------------------------
			// 值的变化 & 决定
			// -------------------------------------------------------------------------

			int i = 0;

			// 画面选择
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					pageIndex = ((pageIndex - 1) + 7) % 7;
				}
				if (inputState.isRepeat(0x40000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
				if (inputState.isPressed(0x100000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
			}
			i++;

			// 爆发MAX
			if (cursor == i) {
				// Sets special to 10000 for every squad member and leaves the screen at once,
				// returning from handleInput.
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isPressed(0x100000)) {
					for (int p = 0; p < matchState.squad.size(); p++) {
						Athlete athlete = matchState.squad.elementAt(p);
						athlete.special = 10000;
					}

					return FormManager.back();
				}
			}
			i++;

			// 编队类型
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					offenseTypeIndex = ((offenseTypeIndex - 1) + 3) % 3;
				}
				if (inputState.isRepeat(0x40000)) {
					offenseTypeIndex = ((offenseTypeIndex + 1) + 3) % 3;
				}
			}
			i++;

			// 类型补正
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					// Steps of 10 within -1000 to 1000 on the entry that offenseTypeIndex selects.
					MatchTeam.typeBonus[offenseTypeIndex] = game.GameState.max(
							MatchTeam.typeBonus[offenseTypeIndex] - 10, -1000);
				}
				if (inputState.isRepeat(0x40000)) {
					MatchTeam.typeBonus[offenseTypeIndex] = game.GameState.min(
							MatchTeam.typeBonus[offenseTypeIndex] + 10, 1000);
				}
			}
			i++;

			// 防守 补正
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					MatchTeam.defenceBonus = game.GameState.max(
							MatchTeam.defenceBonus - 10, -1000);
				}
				if (inputState.isRepeat(0x40000)) {
					MatchTeam.defenceBonus = game.GameState.min(
							MatchTeam.defenceBonus + 10, 1000);
				}
			}
			i++;

			// 进攻类型
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					attackTypeIndex = ((attackTypeIndex - 1) + 3) % 3;
				}
				if (inputState.isRepeat(0x40000)) {
					attackTypeIndex = ((attackTypeIndex + 1) + 3) % 3;
				}
			}
			i++;

			// 进攻 距离test
			if (cursor == i) {
				int valueBefore = MatchTeam.attackDistances[attackTypeIndex];

				if (inputState.isRepeat(0x10000)) {
					MatchTeam.attackDistances[attackTypeIndex] = game.GameState
							.max(MatchTeam.attackDistances[attackTypeIndex] - 10,
									-1000);
				}
				if (inputState.isRepeat(0x40000)) {
					MatchTeam.attackDistances[attackTypeIndex] = game.GameState
							.min(MatchTeam.attackDistances[attackTypeIndex] + 10,
									1000);
				}

				// A running match is updated only when the edited type is the match form's current
				// attack type and teams exist. The value goes to team 0, or to team 1 when
				// matchState.match.awaySide is set.
				if (valueBefore != MatchTeam.attackDistances[attackTypeIndex]
						&& matchState.sides != null) {
					if (attackTypeIndex == app.matchForm.selectedTab) {
						System.out.println("■DebugForm.java update_gameParam() 数据修正处理");

						if (!matchState.match.awaySide) {
							matchState.sides[0].distance = MatchTeam.attackDistances[attackTypeIndex];
						} else {
							matchState.sides[1].distance = MatchTeam.attackDistances[attackTypeIndex];
						}
					}
				}
			}
			i++;

			// 进攻 TIMEtest
			if (cursor == i) {
				int valueBefore = MatchTeam.attackTime;

				if (inputState.isRepeat(0x10000)) {
					MatchTeam.attackTime = game.GameState.max(
							MatchTeam.attackTime - 10, 0);
				}
				if (inputState.isRepeat(0x40000)) {
					MatchTeam.attackTime = game.GameState.min(
							MatchTeam.attackTime + 10, 1000);
				}

				// Unlike the distance row, a changed time is copied to the running match whatever
				// tab is selected; it goes to side 0, or to side 1 when awaySide is set.
				if (valueBefore != MatchTeam.attackTime && matchState.sides != null) {
					if (!matchState.match.awaySide) {
						matchState.sides[0].time = MatchTeam.attackTime;
					} else {
						matchState.sides[1].time = MatchTeam.attackTime;
					}
				}
			}
			i++;

			// 球队历史
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)
						|| inputState.isRepeat(0x40000)
						|| inputState.isRepeat(0x100000)) {
					// Completes every fan event on each repeat of any of the three keys.
					for (int t = 0; t < app.fanEvents.length; t++) {
						app.fanEvents[t].complete();
					}

				}
			}
			i++;

			// 训练数
			if (cursor == i) {
				// Same count-and-prefix scheme as the 编队数 row on page 0, applied to app.trainings.
				int count = 0;
				int max = app.trainings.length;
				for (int t = 0; t < app.trainings.length; t++) {
					if (app.trainings[t].enabled == 1) {
						count++;

					}
				}

				int newCount = count;

				if (inputState.isRepeat(0x10000)) {
					newCount = game.GameState.max(count - 1, 0);
				}
				if (inputState.isRepeat(0x40000)) {
					newCount = game.GameState.min(newCount + 1, max);
				}

				if (count != newCount) {
					for (int t = 0; t < app.trainings.length; t++) {
						ItemFlagCheck trainingItem = app.trainings[t];

						trainingItem.enabled = 0;

						if (t < newCount) {
							trainingItem.enabled = 1;
						}
					}
				}
			}
			i++;

			// 返回
			if (game.GameState.isKeyPressed(2)) {
				return FormManager.back();
			}
		}

		// 声音系画面
		else if (pageIndex == 3) {
			final int itemNum = 13;

			// -------------------------------------
			// 移动光标
			// -------------------------------------------------------------------------

			if (inputState.isRepeat(0x20000)) {
				cursor = ((cursor - 1) + itemNum) % itemNum;
			}
			if (inputState.isRepeat(0x80000)) {
				cursor = ((cursor + 1) + itemNum) % itemNum;
			}

			// -------------------------------------
			// 值的变化 & 决定
			// -------------------------------------------------------------------------

			int i = 0;
			// Fetched once per call for the volume rows.
			SoundManager audio = SoundManager.getInstance();

			// 画面选择
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					pageIndex = ((pageIndex - 1) + 7) % 7;
				}
				if (inputState.isRepeat(0x40000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
				if (inputState.isPressed(0x100000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
			}
			i++;

			// BGM测试
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					// Decide plays the chosen BGM by its index.
					bgmIndex = ((bgmIndex - 1) + game.GameState.soundNames[0].length)
							% game.GameState.soundNames[0].length;
				}
				if (inputState.isRepeat(0x40000)) {
					bgmIndex = ((bgmIndex + 1) + game.GameState.soundNames[0].length)
							% game.GameState.soundNames[0].length;
				}
				if (inputState.isPressed(0x100000)) {
					app.playBgm(bgmIndex);
				}
			}
			i++;

			// SE测试
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					seIndex = ((seIndex - 1) + game.GameState.soundNames[1].length)
							% game.GameState.soundNames[1].length;
				}
				if (inputState.isRepeat(0x40000)) {
					seIndex = ((seIndex + 1) + game.GameState.soundNames[1].length)
							% game.GameState.soundNames[1].length;
				}
				if (inputState.isPressed(0x100000)) {
					// SE ids sit after the BGM block, so SE index 2 with 8 BGM names plays id 10.
					app.playSound(seIndex
							+ game.GameState.soundNames[0].length);
				}
			}
			i++;

			// BGM音量
			if (cursor == i) {
				int before = bgmVolume;
				if (inputState.isRepeat(0x10000)) {
					bgmVolume = ((bgmVolume - 1) + 6) % 6;
				}
				if (inputState.isRepeat(0x40000)) {
					bgmVolume = ((bgmVolume + 1) + 6) % 6;
				}

				// Writes the step to save data first and then drives the mixer from that stored
				// value: step 4 sets volume 204, and step 0 also sets mute.
				if (before != bgmVolume) {
					app.saveData.values[3] = bgmVolume;
					audio.setVolume(0,
							app.saveData.values[3] * 51);

					audio.setMute(0,
							(app.saveData.values[3] == 0));
				}
			}
			i++;

			// SE音量
			if (cursor == i) {
				int before = seVolume;
				if (inputState.isRepeat(0x10000)) {
					seVolume = ((seVolume - 1) + 6) % 6;
				}
				if (inputState.isRepeat(0x40000)) {
					seVolume = ((seVolume + 1) + 6) % 6;
				}

				if (before != seVolume) {
					app.saveData.values[4] = seVolume;
					audio.setVolume(1,
							app.saveData.values[4] * 51);

					audio.setMute(1,
							(app.saveData.values[4] == 0));

					// Plays sounds.ids[5] after each SE volume change.
					audio.play(app.sounds.ids[5]);
				}
			}
			i++;

			// 力量音随机
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					// Left and right both flip the value between 0 and 1.
					LocaleTable.randomPowerSe = (1 - LocaleTable.randomPowerSe);
				}
				if (inputState.isRepeat(0x40000)) {
					LocaleTable.randomPowerSe = (1 - LocaleTable.randomPowerSe);
				}
			}
			i++;

			// 过人
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					// Wraps over LocaleTable.passSeList; the other pass rows do the same for their
					// own slot.
					passSePicks[0] = ((passSePicks[0] - 1) + LocaleTable.passSeList.length)
							% LocaleTable.passSeList.length;
				}
				if (inputState.isRepeat(0x40000)) {
					passSePicks[0] = ((passSePicks[0] + 1) + LocaleTable.passSeList.length)
							% LocaleTable.passSeList.length;
				}
			}
			i++;

			// 通关
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					passSePicks[1] = ((passSePicks[1] - 1) + LocaleTable.passSeList.length)
							% LocaleTable.passSeList.length;
				}
				if (inputState.isRepeat(0x40000)) {
					passSePicks[1] = ((passSePicks[1] + 1) + LocaleTable.passSeList.length)
							% LocaleTable.passSeList.length;
				}
			}
			i++;

			// 传中
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					passSePicks[2] = ((passSePicks[2] - 1) + LocaleTable.passSeList.length)
							% LocaleTable.passSeList.length;
				}
				if (inputState.isRepeat(0x40000)) {
					passSePicks[2] = ((passSePicks[2] + 1) + LocaleTable.passSeList.length)
							% LocaleTable.passSeList.length;
				}
			}
			i++;

			// 掷球
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					passSePicks[3] = ((passSePicks[3] - 1) + LocaleTable.passSeList.length)
							% LocaleTable.passSeList.length;
				}
				if (inputState.isRepeat(0x40000)) {
					passSePicks[3] = ((passSePicks[3] + 1) + LocaleTable.passSeList.length)
							% LocaleTable.passSeList.length;
				}
			}
			i++;

			// 头球
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					passSePicks[4] = ((passSePicks[4] - 1) + LocaleTable.passSeList.length)
							% LocaleTable.passSeList.length;
				}
				if (inputState.isRepeat(0x40000)) {
					passSePicks[4] = ((passSePicks[4] + 1) + LocaleTable.passSeList.length)
							% LocaleTable.passSeList.length;
				}
			}
			i++;

			// 射门 kick
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					shootSePicks[0] = ((shootSePicks[0] - 1) + LocaleTable.shootSeList.length)
							% LocaleTable.shootSeList.length;
				}
				if (inputState.isRepeat(0x40000)) {
					shootSePicks[0] = ((shootSePicks[0] + 1) + LocaleTable.shootSeList.length)
							% LocaleTable.shootSeList.length;
				}
			}
			i++;

			// 射门 head
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					shootSePicks[1] = ((shootSePicks[1] - 1) + LocaleTable.shootSeList.length)
							% LocaleTable.shootSeList.length;
				}
				if (inputState.isRepeat(0x40000)) {
					shootSePicks[1] = ((shootSePicks[1] + 1) + LocaleTable.shootSeList.length)
							% LocaleTable.shootSeList.length;
				}
			}
			i++;

			// 反映到效果音设定
			if (inputState.isRepeat(0x10000)
					|| inputState.isRepeat(0x40000)) {
				// Runs on any left or right press anywhere on this page, not only on the pick
				// rows, and rewrites every id from the picks. Pass slots 0 and 1 both take pick 0
				// and slots 3 and 4 both take pick 2; a pass pick of 3 writes id 11 and a shoot
				// pick of 3 writes id 18.
				LocaleTable.passSe[0] = passSePicks[0] + 8;
				LocaleTable.passSe[1] = passSePicks[0] + 8;
				LocaleTable.passSe[2] = passSePicks[1] + 8;
				LocaleTable.passSe[3] = passSePicks[2] + 8;
				LocaleTable.passSe[4] = passSePicks[2] + 8;
				LocaleTable.passSe[5] = passSePicks[3] + 8;
				LocaleTable.headSe = passSePicks[4] + 8;
				LocaleTable.kickShootSe = shootSePicks[0] + 15;
				LocaleTable.headShootSe = shootSePicks[1] + 15;
			}

			// 返回
			if (game.GameState.isKeyPressed(2)) {
				return FormManager.back();
			}
		}

		// 战力值系画面
		else if (pageIndex == 4) {
			final int itemNum = 13;

			// -------------------------------------
			// 移动光标
			// -------------------------------------------------------------------------

			if (inputState.isRepeat(0x20000)) {
				cursor = ((cursor - 1) + itemNum) % itemNum;
			}
			if (inputState.isRepeat(0x80000)) {
				cursor = ((cursor + 1) + itemNum) % itemNum;
			}

			//
			if (inputState.isRepeat(0x02)) {
				// Keys 0x02 and 0x04 preset both powers to 30 or to 1000 from any row.
				powerA = 30;
				powerB = 30;
			}
			if (inputState.isRepeat(0x04)) {
				powerA = 1000;
				powerB = 1000;
			}

			// -------------------------------------
			// 值的变化 & 决定
			// -------------------------------------------------------------------------

			int i = 0;


			// 画面选择
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					pageIndex = ((pageIndex - 1) + 7) % 7;
				}
				if (inputState.isRepeat(0x40000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
				if (inputState.isPressed(0x100000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
			}
			i++;

			// 比赛开始 (决定键在下面处理)
			i++;

			// Ｐ１球队
			if (cursor == i) {
				int max = app.clubs.length;
				int before = teamAIndex;
				if (inputState.isRepeat(0x10000)) {
					teamAIndex = ((teamAIndex - 1) + max) % max;
				}
				if (inputState.isRepeat(0x40000)) {
					teamAIndex = ((teamAIndex + 1) + max) % max;
				}

				// loadTeamSettings reloads powers and formations for both sides from their clubs,
				// so changing either team also discards edits to the other side's power and
				// formation.
				if (before != teamAIndex) {
					loadTeamSettings();
				}
			}
			i++;

			// Ｐ１战力值
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					powerA = game.GameState.max(powerA - 10, 0);
				}
				if (inputState.isRepeat(0x40000)) {
					powerA = game.GameState.min(powerA + 10, 1000);
				}
			}
			i++;

			// Ｐ1编队
			if (cursor == i) {
				int max = app.formations.length;

				if (inputState.isRepeat(0x10000)) {
					tacticA = ((tacticA - 1) + max) % max;
				}
				if (inputState.isRepeat(0x40000)) {
					tacticA = ((tacticA + 1) + max) % max;
				}
			}
			i++;

			// Ｐ２球队
			if (cursor == i) {
				int max = app.clubs.length;
				int before = teamBIndex;
				if (inputState.isRepeat(0x10000)) {
					teamBIndex = ((teamBIndex - 1) + max) % max;
				}
				if (inputState.isRepeat(0x40000)) {
					teamBIndex = ((teamBIndex + 1) + max) % max;
				}

				if (before != teamBIndex) {
					loadTeamSettings();
				}
			}
			i++;

			// Ｐ２战力值
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					powerB = game.GameState.max(powerB - 10, 0);
				}
				if (inputState.isRepeat(0x40000)) {
					powerB = game.GameState.min(powerB + 10, 1000);
				}
			}
			i++;

			// Ｐ2编队
			if (cursor == i) {
				int max = app.formations.length;

				if (inputState.isRepeat(0x10000)) {
					tacticB = ((tacticB - 1) + max) % max;
				}
				if (inputState.isRepeat(0x40000)) {
					tacticB = ((tacticB + 1) + max) % max;
				}
			}
			i++;

			// 露天体育场
			if (cursor == i) {
				int max = app.stadiums.length;

				if (inputState.isRepeat(0x10000)) {
					stadiumIndex = ((stadiumIndex - 1) + max) % max;
				}
				if (inputState.isRepeat(0x40000)) {
					stadiumIndex = ((stadiumIndex + 1) + max) % max;
				}
			}
			i++;

			// 露天体育场的土
			if (cursor == i) {
				int max = PitchLayout.terrainNames.length;

				if (inputState.isRepeat(0x10000)) {
					terrainIndex = ((terrainIndex - 1) + max) % max;
				}
				if (inputState.isRepeat(0x40000)) {
					terrainIndex = ((terrainIndex + 1) + max) % max;
				}
			}
			i++;

			// 状态测试
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					gameModeIndex = ((gameModeIndex - 1) + SoccerForm.testMatchModes.length)
							% SoccerForm.testMatchModes.length;
				}
				if (inputState.isRepeat(0x40000)) {
					gameModeIndex = ((gameModeIndex + 1) + SoccerForm.testMatchModes.length)
							% SoccerForm.testMatchModes.length;
				}
			}
			i++;

			// 两球队战力500(决定)
			if (cursor == i) {
				if (inputState.isPressed(0x100000)) {
					powerA = 500;
					powerB = 500;
				}
			}
			i++;

			// 两球队战力1000(决定)
			if (cursor == i) {
				if (inputState.isPressed(0x100000)) {
					powerA = 1000;
					powerB = 1000;
				}
			}
			i++;

			// 比赛开始
			if (inputState.isPressed(0x100000)) {
				// This block checks only decide, not the cursor, so decide on any row of this page
				// starts a match with the values as they stand after the row blocks above have
				// run.
				ClubInfo teamA = app.clubs[teamAIndex];
				ClubInfo teamB = app.clubs[teamBIndex];

				teamA.power = powerA;
				teamB.power = powerB;

				teamA.formationIndex = tacticA;
				teamB.formationIndex = tacticB;

				// The club indices go to SoccerForm, and side A's formation goes to matchState as
				// well as to its club.
				SoccerForm.pendingTeamA = teamAIndex;
				SoccerForm.pendingTeamB = teamBIndex;
				matchState.formationIndex = tacticA;

				// apply() runs on both clubs after their power and formation are written.
				teamA.apply();
				teamB.apply();

				// The form is shown, then given pendingMatch, game and app before enterState; this
				// is where this class sets app, which result pages 2 and 4 test before calling
				// enterState.
				FormManager.show(app.matchForm);

				SoccerForm.pendingMatch = SoccerForm.testMatchModes[gameModeIndex];
				app.matchForm.game = matchState;
				app.matchForm.app = app;

				app.matchForm.enterState(SoccerForm.testMatchModes[gameModeIndex]);

				// Any exception while loading the pitch layout or computing attendance is
				// swallowed, and initialize() still runs.
				try {
					PitchLayout.load(stadiumIndex,
							app.stadiums[stadiumIndex].layout);
					app.matchForm.computeAttendance();
				} catch (Exception e) {
				}

				app.matchForm.initialize();

				// Terrain is assigned after initialize().
				PitchLayout.terrain = terrainIndex;
			}

			// 返回
			if (game.GameState.isKeyPressed(2)) {
				return FormManager.back();
			}
		}

		// 选手画面
		else if (pageIndex == 5) {
			// For body type 14 the current frame also becomes the sprite's team value, before any
			// row is handled.
			if (bodyType == 14) {
				playerDisplay.team = frameIndex;
			}

			final int itemNum = 16;
			// -------------------------------------
			// 移动光标
			// -------------------------------------------------------------------------

			if (inputState.isRepeat(0x20000)) {
				cursor = ((cursor - 1) + itemNum) % itemNum;
			}
			if (inputState.isRepeat(0x80000)) {
				cursor = ((cursor + 1) + itemNum) % itemNum;
			}

			// -------------------------------------
			// 值的变化 & 决定
			// -------------------------------------------------------------------------

			int i = 0;

			// 画面选择
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					pageIndex = ((pageIndex - 1) + 7) % 7;
				}
				if (inputState.isRepeat(0x40000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
				if (inputState.isPressed(0x100000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
			}
			i++;

			// face
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					// Steps down until it finds a non-null image, wrapping from below 300 to the
					// last image; it needs at least one non-null image at index 300 or above, or
					// the loop never ends.
					do {
						faceValue = faceValue - 1;
						if (faceValue < 300) {
							faceValue = app.bodySprites.images.length - 1;
						}
					} while (app.bodySprites.images[faceValue] == null);
				}
				if (inputState.isRepeat(0x40000)) {
					do {
						faceValue = faceValue + 1;
						if (faceValue >= app.bodySprites.images.length) {
							faceValue = 300;
						}
					} while (app.bodySprites.images[faceValue] == null);
				}
			}
			i++;

			// 身体
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					// Same search over bodySprites.images[100] to [199], wrapping between 0 and
					// 99; it needs a non-null image in that range to end.
					do {
						bodyIndex -= 1;
						if (bodyIndex < 0) {
							bodyIndex = 99;
						}

					} while (app.bodySprites.images[bodyIndex
							+ 100] == null);
				}
				if (inputState.isRepeat(0x40000)) {
					do {
						bodyIndex += 1;
						if (bodyIndex >= 100) {
							bodyIndex = 0;
						}
					} while (app.bodySprites.images[bodyIndex
							+ 100] == null);
				}
			}
			i++;

			// 身体类型
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					// 17 body types. bodyOffsets, headOffsets, depthBias and bodyAnimIndex must
					// all have at least 17 entries.
					bodyType = ((bodyType - 1) + 17) % 17;
				}
				if (inputState.isRepeat(0x40000)) {
					bodyType = ((bodyType + 1) + 17) % 17;
				}
			}
			i++;

			// direct
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					direction = ((direction - 1) + 4) % 4;
				}
				if (inputState.isRepeat(0x40000)) {
					direction = ((direction + 1) + 4) % 4;
				}
			}
			i++;

			// frame
			if (cursor == i) {
				// Frame count of the current body animation; right stops at count - 1 and left at
				// 0.
				int bodyResIndex = ColorTable.bodyAnimIndex[bodyType];
				int maxFrame = app.bodySprites.sprites[bodyResIndex]
						.getFrameCount();

				if (inputState.isRepeat(0x10000)) {
					frameIndex = game.GameState.max(frameIndex - 1, 0);
				}
				if (inputState.isRepeat(0x40000)) {
					frameIndex = game.GameState.min(frameIndex + 1,
							maxFrame - 1);
				}
			}
			i++;

			// anime
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					animeOn = (1 - animeOn);
				}
				if (inputState.isRepeat(0x40000)) {
					animeOn = (1 - animeOn);
				}
			}
			i++;

			// body_ox
			if (cursor == i) {
				// Edits the static ColorTable.bodyOffsets entry in place within -100 to 100, so
				// the change outlasts this screen.
				int[] offsets = ColorTable.bodyOffsets[bodyType];
				if (inputState.isRepeat(0x10000)) {
					offsets[0] = game.GameState.max(offsets[0] - 1,
							-100);
				}
				if (inputState.isRepeat(0x40000)) {
					offsets[0] = game.GameState.min(offsets[0] + 1, 100);
				}
			}
			i++;

			// body_oy
			if (cursor == i) {
				int[] offsets = ColorTable.bodyOffsets[bodyType];
				if (inputState.isRepeat(0x10000)) {
					offsets[1] = game.GameState.max(offsets[1] - 1,
							-100);
				}
				if (inputState.isRepeat(0x40000)) {
					offsets[1] = game.GameState.min(offsets[1] + 1, 100);
				}
			}
			i++;

			// head_ox
			if (cursor == i) {
				// Head offsets are per body type, direction and frame, so direction and frame pick
				// the entry these rows edit.
				int[] offsets = ColorTable.headOffsets[bodyType][direction][frameIndex];
				if (inputState.isRepeat(0x10000)) {
					offsets[0] = game.GameState.max(offsets[0] - 1,
							-100);
				}
				if (inputState.isRepeat(0x40000)) {
					offsets[0] = game.GameState.min(offsets[0] + 1, 100);
				}
			}
			i++;

			// head_oy
			if (cursor == i) {
				int[] offsets = ColorTable.headOffsets[bodyType][direction][frameIndex];
				if (inputState.isRepeat(0x10000)) {
					offsets[1] = game.GameState.max(offsets[1] - 1,
							-100);
				}
				if (inputState.isRepeat(0x40000)) {
					offsets[1] = game.GameState.min(offsets[1] + 1, 100);
				}
			}
			i++;

			// head_f (无操作)
			i++;

			// team
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					teamTag = (1 - teamTag);
				}

				if (inputState.isRepeat(0x40000)) {
					teamTag = (1 - teamTag);
				}
			}
			i++;

			// ball
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					ballOn = (1 - ballOn);
				}
				if (inputState.isRepeat(0x40000)) {
					ballOn = (1 - ballOn);
				}
			}
			i++;

			// 特效
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					// Wraps over ColorTable.effects, while setup page 5 shows
					// ColorTable.effectNames at the same index, so effectNames needs at least as
					// many entries.
					effectIndex = ((effectIndex - 1) + ColorTable.effects.length)
							% ColorTable.effects.length;
				}
				if (inputState.isRepeat(0x40000)) {
					effectIndex = ((effectIndex + 1) + ColorTable.effects.length)
							% ColorTable.effects.length;
				}
			}
			i++;

			// shadow
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					shadowOn = (1 - shadowOn);
				}
				if (inputState.isRepeat(0x40000)) {
					shadowOn = (1 - shadowOn);
				}
			}
			i++;

			// 帧数超出时修正
			int bodyResIndex = ColorTable.bodyAnimIndex[bodyType];
			// A body type change can leave frameIndex past the new animation's last frame, so it
			// is clamped back on every update.
			if (frameIndex >= app.bodySprites.sprites[bodyResIndex].getFrameCount()) {
				frameIndex = app.bodySprites.sprites[bodyResIndex].getFrameCount() - 1;
			}

			// 返回
			if (game.GameState.isKeyPressed(2)) {
				return FormManager.back();
			}

		}

		// 主画面
		else if (pageIndex == 6) {
			final int itemNum = 3;

			// -------------------------------------
			// 移动光标
			// -------------------------------------------------------------------------

			if (inputState.isRepeat(0x20000)) {
				cursor = ((cursor - 1) + itemNum) % itemNum;
			}
			if (inputState.isRepeat(0x80000)) {
				cursor = ((cursor + 1) + itemNum) % itemNum;
			}

			// -------------------------------------
			// 值的变化 & 决定
			// -------------------------------------------------------------------------

			int i = 0;

			// 画面选择
			if (cursor == i) {
				if (inputState.isRepeat(0x10000)) {
					pageIndex = ((pageIndex - 1) + 7) % 7;
				}
				if (inputState.isRepeat(0x40000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
				if (inputState.isPressed(0x100000)) {
					pageIndex = ((pageIndex + 1)) % 7;
				}
			}
			i++;

			// 练习环境Lv
			if (cursor == i) {
				// Practice level 0 to 2; the main scene refreshes only when the value changed.
				int before = matchState.practiceLevel;
				if (inputState.isRepeat(0x10000)) {
					matchState.practiceLevel = game.GameState.max(matchState.practiceLevel - 1, 0);
				}
				if (inputState.isRepeat(0x40000)) {
					matchState.practiceLevel = game.GameState.min(matchState.practiceLevel + 1, 2);
				}

				if (before != matchState.practiceLevel) {
					app.mainScene.refresh();
				}
			}
			i++;

			// 球场数
			if (cursor == i) {
				// Pitch count 1 to 2; the pitch view and the main scene both refresh on a change.
				int before = matchState.pitchCount;
				if (inputState.isRepeat(0x10000)) {
					matchState.pitchCount = game.GameState.max(matchState.pitchCount - 1, 1);
				}
				if (inputState.isRepeat(0x40000)) {
					matchState.pitchCount = game.GameState.min(matchState.pitchCount + 1, 2);
				}
				if (before != matchState.pitchCount) {
					app.pitchView.refresh();
					app.mainScene.refresh();
				}
			}
			i++;

			// Decide on any row of this page leaves the screen, row 0 included.
			if (inputState.isPressed(0x100000)) {
				// 返回
				return FormManager.back();
			}

			// 返回
			if (game.GameState.isKeyPressed(2)) {
				return FormManager.back();
			}
		}

		return true;
	}

	/**
	 * Same as drawFieldPreview but reads the GoalLayout tables, for pageMode 0 page 9.
	 */
	private void drawGoalPreview(Graphics canvas) {
		app.beginFieldDraw();

		panelOrigin[0] = 120;
		panelOrigin[1] = 160;

		if (goalPage == 0) {
			for (int i = 0; i < GoalLayout.goalPositions.length; i++) {
				int x = panelOrigin[0] + GoalLayout.goalPositions[i][0] - 13;
				int y = panelOrigin[1] + GoalLayout.goalPositions[i][1] + 17;

				int baseY = panelOrigin[1] + GoalLayout.goalPositions[i][1]
						+ 17;
				int depth = GoalLayout.goalSprites[i][2] + baseY;

				app.addSprite(8, 0, depth, GoalLayout.goalSprites[i][0],
						GoalLayout.goalSprites[i][1], 0, x, y, 0);

				if (i == goalIndex) {
					Image sprite = app.assets.images[GoalLayout.goalSprites[i][0]];

					canvas.setColor(Graphics.rgb(255, 255, 0));
					canvas.drawRect(x - sprite.getWidth() / 2, y - sprite.getHeight(),
							sprite.getWidth(), sprite.getHeight());
				}
			}
		}

		if (goalPage == 1) {
			for (int i = 0; i < GoalLayout.goalPositionsAway.length; i++) {
				int x = panelOrigin[0] + GoalLayout.goalPositionsAway[i][0] + 12;
				int y = panelOrigin[1] + GoalLayout.goalPositionsAway[i][1] + 1;

				int baseY = panelOrigin[1] + GoalLayout.goalPositionsAway[i][1]
						+ 1;
				int depth = GoalLayout.goalSpritesAway[i][2] + baseY;

				app.addSprite(8, 0, depth, GoalLayout.goalSpritesAway[i][0],
						GoalLayout.goalSpritesAway[i][1], 0, x, y, 0);

				if (i == goalIndex) {
					Image sprite = app.assets.images[GoalLayout.goalSpritesAway[i][0]];

					canvas.setColor(Graphics.rgb(255, 255, 0));
					canvas.drawRect(x - sprite.getWidth() / 2, y - sprite.getHeight(),
							sprite.getWidth(), sprite.getHeight());
				}
			}
		}

		app.drawField(canvas);
	}

	/**
	 * Copies power and formation index from both selected clubs into the editor fields; initialize
	 * calls it, and so does any change of either team on setup page 4.
	 */
	private void loadTeamSettings() {
		ClubInfo teamA = app.clubs[teamAIndex];
		ClubInfo teamB = app.clubs[teamBIndex];

		powerA = teamA.power;
		powerB = teamB.power;
		tacticA = teamA.formationIndex;
		tacticB = teamB.formationIndex;
	}

	@Override
	public final int getValue(int x, int y) { return 0; }


	/**
	 * Clears the screen, then draws the page chosen by pageMode and pageIndex: the match
	 * inspection pages here for mode 0, or drawSetupPages and drawResultPages for modes 1 and 2.
	 * Rows use a 14-pixel pitch with labels at x = 20, values at x = 120 and the cursor mark at x
	 * = 5.
	 */
	@Override
	public final void paint(Graphics canvas) {
		canvas.setColor(Graphics.rgb(0, 0, 0));
		canvas.fillRect(0.0f, 0.0f, 240, 240);

		if (pageMode == 0) {
			canvas.setColor(Graphics.rgb(0, 0, 0));
			canvas.fillRect(0.0f, 0.0f, 240, 240);

			// 球系画面--------------------------------------------------------------------------------
			if (pageIndex == 0) {
				// Nine names, one per heat map style.
				String[] styleNames = new String[] { "new_offence",
						"new_deffence", "new_offence_Pass", "passer2",
						"freerun2", "防守用", "丢球用", "传球者用", "我方自由线用" };
			 	String[][] rows = new String[][] {
						{ "<< 下一页" +  pageIndex  + " >> ", "　　　　" },
						{ "球队", "" +  teamHighlight  },
						{ "种类", "" + styleNames[style] },
						{ "边框" + circleLabels[borderOn], "" }, };

				// Any exception from the heat map is swallowed so the rows below still draw.
				try {
					drawHeatMap(canvas);
				} catch (Exception e) {
				}

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}

				}
			}

			// 球队设定画面--------------------------------------------------------------------------------
			else if (pageIndex == 1) {

				// One row per MatchTeam flag after the header; flagNames needs at least as many
				// entries as flags, and update uses flags.length + 1 as the row count.
				String[][] rows = new String[MatchTeam.flags.length + 1][];

				rows[0] = new String[2];
				rows[0][0] = "<< 下一页" +  pageIndex  + " >> ";
				rows[0][1] = "　　　　" ;

				for (int i = 0; i < MatchTeam.flags.length; i++) {
					rows[i + 1] = new String[2];
					rows[i + 1][0] = MatchTeam.flagNames[i];
					rows[i + 1][1] = "　　　　" + MatchTeam.flags[i];
				}

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}
				}

			} else if (pageIndex == 2) {

				// Rebuilds the text for the chosen side's players; when matchState.sides is null
				// the loop does not run and the lines keep their last text.
				for (int i = 0; matchState.sides != null && i < matchState.sides[checkTeam].players.length; i++) {
					try {
						ColorTable athlete = matchState.sides[checkTeam].players[i];

						if (checkIndex == 0) {
							playerLines[i] = "" + athlete.state;
						}
						if (checkIndex == 1) {
							playerLines[i] = "" + athlete.action;
						}
						if (checkIndex == 2) {
							playerLines[i] = athlete.cell[0] + ", "
									+ athlete.cell[1];
						}
						if (checkIndex == 3) {
							playerLines[i] = (int) athlete.pos.x
									+ ", " + (int) athlete.pos.z;
						}
						// One character per value 1 << bit for bits 0 to 19, "1" where
						// BitFlags.has reports it, bit 0 first.
						if (checkIndex == 4) {
							playerLines[i] = "";
							for (int bit = 0; bit < 20; bit++) {
								if (BitFlags.has(athlete.flags, 1 << bit)) {
									playerLines[i] += "1";
								} else {
									playerLines[i] += "0";
								}
							}
						}
						if (checkIndex == 5) {
							playerLines[i] = "" + athlete.target;
						}
					} catch (Exception e) {
					}
				}

				String[][] rows = new String[][] {
						{ "<< 下一页" +  pageIndex  + " >> ", "　　　　" },
						{ "球队", "　　　" +  checkTeam  },
						{ "检测项目", "　　　" + MatchTeam.checkNames[checkIndex] },
						{ "player : 0", "　　　" },
						{ "player : 1", "　　　" },
						{ "player : 2", "　　　" },
						{ "player : 3", "　　　" },
						{ "player : 4", "　　　" },
						{ "player : 5", "　　　" },
						{ "player : 6", "　　　" },
						{ "player : 7", "　　　" },
						{ "player : 8", "　　　" },
						{ "player : 9", "　　　" },
						{ "player :10", "　　　" }, };

				// Player i's text goes into row i + 3, after the three header rows.
				for (int i = 0; i < 11; i++) {
					try {
						rows[i + 3][1] = "　　　" + playerLines[i];
					} catch (Exception e) {
					}
				}

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}
				}

			}
			// 地图系画面--------------------------------------------------------------------------------
			else if (pageIndex == 3) {
				int xMax = PitchLayout.columns;
				int yMax = PitchLayout.rows;

				String[][] rows = new String[][] {
						{ "<< 下一页" +  pageIndex  + " >> ", "　　　　" },
						{ "横地图边缘数", "　　　" +  xMax  },
						{ "纵地图边缘数", "　　　" + yMax },
						{ "镜头模式:手动(默认)", "　　　决定" }, { "镜头模式:足球中心", "　　　决定" },
						{ "镜头模式:自动移动", "　　　决定" }, { "射门挡球网数", "　　　" +  app.goalNet.count } };

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}
				}

			} else if (pageIndex == 4) {

				String[][] rows = new String[][] {
						{ "<< 下一页" +  pageIndex  + " >> ", "　　　　" },
						{ "球队", "" +  teamHighlight  },
						{ "p_id", "" +  personHighlight  }, };

				// The overlay needs match sides, so it is drawn only once they exist.
				if (matchState.sides != null) {
					drawPitchOverlay(canvas,  teamHighlight,
							 personHighlight );
				}

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}
				}

			} else if (pageIndex == 5) {
				String[][] rows = new String[][] {
						{ "<< 下一页" +  pageIndex  + " >> ", "　　　　" },
						{ "联盟更新", "　　　第" +  (matchState.roundIndex + 1)  + "节" },
						{ "球队数", "　　　" +  matchState.teamCount  }, };

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}
				}

			} else if (pageIndex == 6) {
				String[][] rows = new String[][] {
						{ "<< 下一页" +  pageIndex  + " >> ", "　　　　" },
						{ "team0_tearnCharge", "　　　" + (matchState.sides != null ? "" + matchState.sides[0].turnCharge : "") },
						{ "team1_tearnCharge", "　　　" + (matchState.sides != null ? "" + matchState.sides[1].turnCharge : "") }, };

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}
				}

			} else if (pageIndex == 7) {
				String[][] rows = new String[][] {
						{ "<< 下一页" +  pageIndex  + " >> ", "　　　　" },
						{ "比赛场景(决定)", "　　　" },
						{ "战力值_我方", "　　　" +  matchState.match.powers[0]  },
						{ "战力值_敌方", "　　　" + matchState.match.powers[1] },
						{ "编队_我方", "　　　" }, { "编队_敌方", "　　　" }, };

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}
				}

			} else if (pageIndex == 8) {

				// panel
				int[] offsets = null;
				int depthA = 0;

				// Picks the home or away entry for goalIndex; the rows show that entry's
				// goalIndexes value, offsets and depth.
				if (goalPage == 0) {
					offsets = PitchLayout.goalPositions[goalIndex];
					depthA = PitchLayout.goalSprites[goalIndex][2];
				}

				if (goalPage == 1) {
					offsets = PitchLayout.goalPositionsAway[goalIndex];
					depthA = PitchLayout.goalSpritesAway[goalIndex][2];
				}

				String[][] rows = new String[][] {
						{ "<< 下一页" +  pageIndex  + " >> ", "　　　　" },
						{ "GOAL", "　　　" +  goalPage },
						{ "GOAL_INDEX", "　　　" +  PitchLayout.goalIndexes[goalIndex]  },
						{ "OX", "　　　" +  offsets[0]  },
						{ "OY", "　　　" +  offsets[1]  },
						{ "depth", "　　　" +  depthA  }, };

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}
				}

				drawFieldPreview(canvas);

			} else if (pageIndex == 9) {
				int[] offsets = null;
				int depthA = 0;

				if (goalPage == 0) {
					offsets = GoalLayout.goalPositions[goalIndex];
					depthA = GoalLayout.goalSprites[goalIndex][2];
				}

				if (goalPage == 1) {
					offsets = GoalLayout.goalPositionsAway[goalIndex];
					depthA = GoalLayout.goalSpritesAway[goalIndex][2];
				}

				String[][] rows = new String[][] {
						{ "<< 下一页" +  pageIndex  + " >> ", "　　　　" },
						{ "GOAL", "　　　" +  goalPage },
						{ "GOAL_INDEX", "　　　" +  GoalLayout.goalIndexes[goalIndex]  },
						{ "OX", "　　　" +  offsets[0]  },
						{ "OY", "　　　" +  offsets[1]  },
						{ "depth", "　　　" +  depthA  }, };

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}
				}

				drawGoalPreview(canvas);

			} else if (pageIndex == 10) {
				// Only the text before the first tab is shown.
				String value = game.GameState.dialogues[dialogueIndex];
				String dialogueText = TextUtil.split(value,
						"\t")[0];

				String[][] rows = new String[][] {
						{ "<< 下一页" +  pageIndex  + " >> ", "　　　　" },
						{ "負荷检测", "　　　" +  onOffLabels[loadTestMode]  },
						{ "ＦＰＳ表示", "　　　" +  onOffLabels[GameState.showFps]  },
						{ "新闻检测", "　　" + (newsIndex + 1) + ":"
								+ app.newsTitles[newsIndex] },
						{ "对话文检测", "　　" + (dialogueIndex + 1) + ":"
								+ dialogueText },
						{ "剧情对话检测", "　　" + (plotDialogueIndex + 1) + ":"
								+ TextUtil.split(app.eventMessages[plotDialogueIndex], "\t")[0] }, };

				canvas.setColor(Graphics.rgb(255, 255, 255));
				for (int i = 0; i < rows.length; i++) {
					canvas.drawString(rows[i][0], 20.0f, i * 14 + 10);
					canvas.drawString(rows[i][1], 120.0f, i * 14 + 10);
					if (cursor == i) {
						canvas.drawString("○", 5.0f, i * 14 + 10);
					}
				}

			}
		} else if (pageMode == 1) {
			drawSetupPages(canvas);
		} else if (pageMode == 2) {
			drawResultPages(canvas);
		}
	}

	/**
	 * Fetches the GameState singleton, sizes the screen, returns to pageMode 0, allocates the
	 * pitch overlay buffers and loads the test-match, volume and SE settings from their current
	 * sources, then opens on page 10 of pageMode 0.
	 */
	@Override
	public final boolean initialize() {
		super.initialize();
		// Fetched before anything else here, since paint and update read it on every page.
		matchState = GameState.getInstance();

		setBounds(game.GameState.screenRect[0],
				game.GameState.screenRect[2]);

		pageMode = 0;

		cornerPoints = new HelpTable[4];
		for (int i = 0; i < cornerPoints.length; i++) {
			cornerPoints[i] = new HelpTable();
		}

		cornerCells = new int[4][2];

		loadTeamSettings();

		// Volume rows start from the saved steps, so the first change steps from those values.
		bgmVolume = app.saveData.values[3];
		seVolume = app.saveData.values[4];

		// Inverse of the +8 applied when the sound page writes picks back. shootSePicks are not read
		// here, so the shoot rows start at 0.
		passSePicks[0] = LocaleTable.passSe[0] - 8;
		passSePicks[1] = LocaleTable.passSe[2] - 8;
		passSePicks[2] = LocaleTable.passSe[3] - 8;
		passSePicks[3] = LocaleTable.passSe[5] - 8;
		passSePicks[4] = LocaleTable.headSe - 8;

		// Starts on the page with load test, FPS and text checks.
		pageIndex = 10;

		return true;
	}

	@Override
	public final void setValue(int type, int keyCode) { }

	/**
	 * Runs once per frame: advances frameCounter, switches pageMode on key 0x01, then handles the
	 * current page's input. pageMode 1 goes through handleInput, while pageMode 0 and 2 pages are
	 * handled inline below with the same cursor and row-0 page switching scheme. It returns true
	 * on every path.
	 */
	@Override
	public final boolean update() {
		frameCounter = (frameCounter + 1)  % Integer.MAX_VALUE;

		if (inputState.isPressed(0x01)) {
			// The three modes have 11, 7 and 6 pages, so pageIndex and cursor are reset to 0 to
			// stay within range of the new mode.
			pageMode = ((pageMode + 1) % 3);
			pageIndex = 0;
			cursor = 0;
		}

		if (pageMode == 0) {
			// 球系画面-----------------------------------------------------------------------------------------------------------------

			if (pageIndex == 0) {

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + 4) % 4;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + 4) % 4;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						// pageMode 0 has eleven pages, so switching wraps modulo 11: left from
						// page 0 gives 10.
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				// 球队
				if (cursor == 1) {
					if (inputState.isRepeat(0x10000)) {
						teamHighlight = 1 - teamHighlight;
					}
					if (inputState.isRepeat(0x40000)) {
						teamHighlight = 1 - teamHighlight;
					}
				}

				// 种类
				if (cursor == 2) {
					if (inputState.isRepeat(0x10000)) {
						// Wraps over the nine heat map styles.
						style = ((style - 1) + 9) % 9;
					}
					if (inputState.isRepeat(0x40000)) {
						style = ((style + 1) + 9) % 9;
					}
				}

				// 边框
				if (cursor == 3) {
					if (inputState.isRepeat(0x10000)) {
						borderOn = 1 - borderOn;
					}
					if (inputState.isRepeat(0x40000)) {
						borderOn = 1 - borderOn;
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					// back() is called without returning, so the rest of update still runs this
					// frame.
					FormManager.back();
				}
			}

			// 球队设定画面--------------------------------------------------------------------------------
			else if (pageIndex == 1) {

				// One row per team flag plus the header row.
				int itemNum = MatchTeam.flags.length + 1;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				// Left and right flip flag k between 0 and 1 while the cursor is on its row k + 1.
				for (int k = 0; k < MatchTeam.flags.length; k++) {
					if (cursor == k + 1) {
						if (inputState.isRepeat(0x10000)) {
							MatchTeam.flags[k] = 1 - MatchTeam.flags[k];
						}
						if (inputState.isRepeat(0x40000)) {
							MatchTeam.flags[k] = 1 - MatchTeam.flags[k];
						}
					}
				}

				// 线重新设定
				if ((inputState.isRepeat(0x10000) || inputState.isRepeat(0x40000))
						&& matchState.sides != null) {
					// Any left or right press on this page, including page switching on row 0,
					// makes both sides call resetLines when sides exist.
					matchState.sides[0].resetLines();
					matchState.sides[1].resetLines();
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
				return true;
			}

			else if (pageIndex == 2) {
				int itemNum = 3;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				// 队
				if (cursor == 1) {
					if (inputState.isRepeat(0x10000)) {
						checkTeam = 1 - checkTeam;
					}
					if (inputState.isRepeat(0x40000)) {
						checkTeam = 1 - checkTeam;
					}
				}

				// 种类
				if (cursor == 2) {
					if (inputState.isRepeat(0x10000)) {
						// Wraps over the six checks page 2 can show.
						checkIndex = ((checkIndex - 1) + 6) % 6;
					}
					if (inputState.isRepeat(0x40000)) {
						checkIndex = ((checkIndex + 1) + 6) % 6;
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}

			else if (pageIndex == 3) {

				// 移动选择项目----------------------------------------------------------------------------------------------------------------

				int itemNum = 7;
				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// Snapshots grid size and net count before the edits; any difference afterwards
				// triggers the rebuild below.
				int xMax = PitchLayout.columns;
				int yMax = PitchLayout.rows;
				int netCount = 0;
				if (app.goalNet !=  null ) {
					netCount = app.goalNet.count;
				}

				// 值的变化--------------------------------------------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				// 横地图边缘数
				if (cursor == 1) {
					if (inputState.isRepeat(0x10000)) {
						// Grid columns and rows stay within 1 to 100; drawPitchOverlay and
						// drawHeatMap size every grid from them.
						PitchLayout.columns = game.GameState.max(
								PitchLayout.columns - 1, 1);
					}
					if (inputState.isRepeat(0x40000)) {
						PitchLayout.columns = game.GameState.min(
								PitchLayout.columns + 1, 100);
					}
				}

				// 纵地图边缘数
				if (cursor == 2) {
					if (inputState.isRepeat(0x10000)) {
						PitchLayout.rows = game.GameState.max(
								PitchLayout.rows - 1, 1);
					}
					if (inputState.isRepeat(0x40000)) {
						PitchLayout.rows = game.GameState.min(
								PitchLayout.rows + 1, 100);
					}
				}

				// 镜头模式:手动(默认)
				if (cursor == 3 && inputState.isPressed(0x100000)) {
					// Each camera row sets its mode on decide and leaves the screen; the else then
					// skips the net row, the rebuild and the back check for that frame.
					app.camera.setMode(0);
					FormManager.back();
				}
				// 镜头模式:足球中心
				else if (cursor == 4 && inputState.isPressed(0x100000)) {
					app.camera.setMode(1);
					FormManager.back();
				}
				// 镜头模式:自动移动
				else if (cursor == 5 && inputState.isPressed(0x100000)) {
					app.camera.setMode(2);
					FormManager.back();
				} else {
					// 射门挡球网数
					if (cursor == 6) {
						if (inputState.isRepeat(0x10000)) {
							// Net count stays within 2 to 3.
							app.goalNet.count = game.GameState.max(
									app.goalNet.count - 1, 2);
						}
						if (inputState.isRepeat(0x40000)) {
							app.goalNet.count = game.GameState.min(
									app.goalNet.count + 1, 3);
						}
					}

					// 处理-----------------------------------------------------------------------------------------------------------------------

					if (app.goalNet !=  null
							&& (xMax != PitchLayout.columns
							|| yMax != PitchLayout.rows
							|| netCount != app.goalNet.count)) {
						// After a size or net change, the graphics, the goal net and each side's
						// data are rebuilt in that order.
						GameGfx.refresh();

						app.goalNet.rebuild();

						// 比赛数据更新
						for (int p = 0; matchState.sides != null && p < matchState.sides.length; p++) {
							matchState.sides[p].rebuild();
						}
					}

					// 返回
					if (game.GameState.isKeyPressed(0x02)) {
						FormManager.back();
					}
				}
			}

			// 选手画面------------------------------------------------------------------------------------------------------------------------
			else if (pageIndex == 4) {
				int itemNum = 3;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				// 球队
				if (cursor == 1) {
					if (inputState.isRepeat(0x10000)) {
						teamHighlight = 1 - teamHighlight;
					}
					if (inputState.isRepeat(0x40000)) {
						teamHighlight = 1 - teamHighlight;
					}
				}

				// 选手
				if (cursor == 2) {
					if (inputState.isRepeat(0x10000)) {
						// Wraps over 0 to 10 for the overlay's highlighted player.
						personHighlight = ((personHighlight - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						personHighlight = ((personHighlight + 1) + 11) % 11;
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}

			else if (pageIndex == 5) {
				int itemNum = 3;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				// 联盟更新
				if (cursor == 1 && inputState.isPressed(0x100000)) {
					// Decide on this row advances matchState to the next round; paint shows
					// roundIndex + 1.
					matchState.nextRound();
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}

			else if (pageIndex == 6) {
				int itemNum = 2;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}

			else if (pageIndex == 7) {
				int itemNum = 6;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				if (cursor == 1 && inputState.isPressed(0x100000)) {
					// 比赛场景
					FormManager.show(app.matchForm);
				}

				// 战力值_我方
				if (cursor == 2) {
					// Steps of 100 within 0 to 1000 on matchState.match.powers.
					if (inputState.isRepeat(0x10000)) {
						matchState.match.powers[0] = game.GameState.max(
								matchState.match.powers[0] - 100, 0);
					}
					if (inputState.isRepeat(0x40000)) {
						matchState.match.powers[0] = game.GameState.min(
								matchState.match.powers[0] + 100, 1000);
					}
				}

				// 战力值_敌方
				if (cursor == 3) {
					if (inputState.isRepeat(0x10000)) {
						matchState.match.powers[1] = game.GameState.max(
								matchState.match.powers[1] - 100, 0);
					}
					if (inputState.isRepeat(0x40000)) {
						matchState.match.powers[1] = game.GameState.min(
								matchState.match.powers[1] + 100, 1000);
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}

			else if (pageIndex == 8) {
				int itemNum = 6;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				// GOAL
				if (cursor == 1) {
					if (inputState.isRepeat(0x10000)) {
						goalPage = 1 - goalPage;
					}
					if (inputState.isRepeat(0x40000)) {
						goalPage = 1 - goalPage;
					}
				}

				// goal_index
				if (cursor == 2) {
					if (inputState.isRepeat(0x10000)) {
						// goalIndex wraps over the home array's length even when goalPage selects
						// the away array.
						goalIndex = ((goalIndex - 1) + PitchLayout.goalPositions.length)
								% PitchLayout.goalPositions.length;
					}
					if (inputState.isRepeat(0x40000)) {
						goalIndex = ((goalIndex + 1) + PitchLayout.goalPositions.length)
								% PitchLayout.goalPositions.length;
					}
				}

				// OX
				if (cursor == 3) {
					// Picks the home or away offset pair by goalPage and edits it in place within
					// -1000 to 1000.
					int[] offsets = null;
					if (goalPage == 0) {
						offsets = PitchLayout.goalPositions[goalIndex];
					}

					if (goalPage == 1) {
						offsets = PitchLayout.goalPositionsAway[goalIndex];
					}

					if (inputState.isRepeat(0x10000)) {
						offsets[0] = game.GameState.max(offsets[0] - 1,
								-1000);
					}
					if (inputState.isRepeat(0x40000)) {
						offsets[0] = game.GameState.min(offsets[0] + 1, 1000);
					}
				}

				// OY
				if (cursor == 4) {
					int[] offsets = null;
					if (goalPage == 0) {
						offsets = PitchLayout.goalPositions[goalIndex];
					}

					if (goalPage == 1) {
						offsets = PitchLayout.goalPositionsAway[goalIndex];
					}

					if (inputState.isRepeat(0x10000)) {
						offsets[1] = game.GameState.max(offsets[1] - 1,
								-1000);
					}
					if (inputState.isRepeat(0x40000)) {
						offsets[1] = game.GameState.min(offsets[1] + 1, 1000);
					}
				}

				// depth
				if (cursor == 5) {
					// Reads the depth from the array goalPage selects, steps it within -1000 to
					// 1000 and writes it back to the same array.
					int depthA;
					if (goalPage == 0) {
						depthA = PitchLayout.goalSprites[goalIndex][2];
					} else {
						depthA = 0;
					}

					if (goalPage == 1) {
						depthA = PitchLayout.goalSpritesAway[goalIndex][2];
					}

					if (inputState.isRepeat(0x10000)) {
						depthA = game.GameState.max(depthA - 1, -1000);
					}
					if (inputState.isRepeat(0x40000)) {
						depthA = game.GameState.min(depthA + 1, 1000);
					}

					if (goalPage == 0) {
						PitchLayout.goalSprites[goalIndex][2] = depthA;
					}

					if (goalPage == 1) {
						PitchLayout.goalSpritesAway[goalIndex][2] = depthA;
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}

			else if (pageIndex == 9) {
				int itemNum = 6;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// Page 8 wraps goalIndex over PitchLayout's arrays, which can leave it past the
				// end of GoalLayout.goalPositions, so it is reset to 0 before use.
				if (goalIndex >= GoalLayout.goalPositions.length) {
					goalIndex = 0;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				// GOAL
				if (cursor == 1) {
					if (inputState.isRepeat(0x10000)) {
						goalPage = 1 - goalPage;
					}
					if (inputState.isRepeat(0x40000)) {
						goalPage = 1 - goalPage;
					}
				}

				// goal_index
				if (cursor == 2) {
					if (inputState.isRepeat(0x10000)) {
						goalIndex = ((goalIndex - 1) + GoalLayout.goalPositions.length)
								% GoalLayout.goalPositions.length;
					}
					if (inputState.isRepeat(0x40000)) {
						goalIndex = ((goalIndex + 1) + GoalLayout.goalPositions.length)
								% GoalLayout.goalPositions.length;
					}
				}

				// OX
				if (cursor == 3) {
					int[] offsets = null;
					if (goalPage == 0) {
						offsets = GoalLayout.goalPositions[goalIndex];
					}

					if (goalPage == 1) {
						offsets = GoalLayout.goalPositionsAway[goalIndex];
					}

					if (inputState.isRepeat(0x10000)) {
						offsets[0] = game.GameState.max(offsets[0] - 1,
								-1000);
					}
					if (inputState.isRepeat(0x40000)) {
						offsets[0] = game.GameState.min(offsets[0] + 1, 1000);
					}
				}

				// OY
				if (cursor == 4) {
					int[] offsets = null;
					if (goalPage == 0) {
						offsets = GoalLayout.goalPositions[goalIndex];
					}

					if (goalPage == 1) {
						offsets = GoalLayout.goalPositionsAway[goalIndex];
					}

					if (inputState.isRepeat(0x10000)) {
						offsets[1] = game.GameState.max(offsets[1] - 1,
								-1000);
					}
					if (inputState.isRepeat(0x40000)) {
						offsets[1] = game.GameState.min(offsets[1] + 1, 1000);
					}
				}

				// depth
				if (cursor == 5) {
					int depthA;
					if (goalPage == 0) {
						depthA = GoalLayout.goalSprites[goalIndex][2];
					} else {
						depthA = 0;
					}

					if (goalPage == 1) {
						depthA = GoalLayout.goalSpritesAway[goalIndex][2];
					}

					if (inputState.isRepeat(0x10000)) {
						depthA = game.GameState.max(depthA - 1, -1000);
					}
					if (inputState.isRepeat(0x40000)) {
						depthA = game.GameState.min(depthA + 1, 1000);
					}

					if (goalPage == 0) {
						GoalLayout.goalSprites[goalIndex][2] = depthA;
					}

					if (goalPage == 1) {
						GoalLayout.goalSpritesAway[goalIndex][2] = depthA;
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			} else if (pageIndex == 10) {
				int itemNum = 6;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 11) % 11;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 11;
					}
				}

				if (cursor == 1) {
					// 负荷检测
					int loadTestModeBefore = loadTestMode;

					if (inputState.isRepeat(0x10000)
							|| inputState.isRepeat(0x40000) || inputState.isRepeat(0x100000)) {
						// Same bulk setup as the 负荷检测 row on setup page 0, guarded by the same
						// static flag.
						loadTestMode = 1;
					}

					if (loadTestModeBefore != loadTestMode) {
						for (int p = 0; p < matchState.facilities.length; p++) {
							matchState.facilities[p].setKind(Facility.plotIds[p]);
							matchState.facilities[p].setLevel(6);
							matchState.facilities[p].setCount(1);
						}

						for (int p = 0; p < app.athletes.length; p++) {

							if (matchState.squad.size() < 30) {
								Athlete athlete = app.athletes[p];

								if (!BitFlags.has(athlete.flags,
										12)) {
									Athlete.recruit(p);
								}
							}
						}

						for (int t = 0; t < matchState.research.length; t++) {
							matchState.addResearch(t, 10000);
						}

						app.clubs[0].grade = 2;
						matchState.pitchCount = game.GameState.min(
								matchState.pitchCount + 1, 2);
						app.pitchView.refresh();

						matchState.practiceLevel = game.GameState.min(
								matchState.practiceLevel + 1, 2);
						app.mainScene.refresh();
					}
				}

				if (cursor == 2) {
					// ＦＰＳ表示
					if (inputState.isRepeat(0x10000)) {
						// FPS display toggles between 0 and 1 on left, right or decide.
						GameState.showFps = (GameState.showFps - 1 + 2) % 2;
					}
					if (inputState.isRepeat(0x40000)) {
						GameState.showFps = (GameState.showFps + 1 + 2) % 2;
					}
					if (inputState.isPressed(0x100000)) {
						GameState.showFps = (GameState.showFps + 1 + 2) % 2;
					}
				}

				if (cursor == 3) {
					// 新闻检测
					int max = app.newsTitles.length;
					if (inputState.isRepeat(0x10000)) {
						newsIndex = ((newsIndex - 1) + max) % max;
					}
					if (inputState.isRepeat(0x40000)) {
						newsIndex = ((newsIndex + 1) + max) % max;
					}
					if (inputState.isRepeat(0x100000)) {
						// Decide is read with isRepeat here, so holding it keeps passing a new
						// message built from newsIndex to showMessage.
						ManagementScreen result = ManagementScreen.fromRoster(
								newsIndex, null);
						game.GameState.showMessage(result);
					}
				}

				if (cursor == 4) {
					// 对话文数据检测
					int max = game.GameState.dialogues.length;
					if (inputState.isRepeat(0x10000)) {
						dialogueIndex = ((dialogueIndex - 1) + max)
								% max;
					}
					if (inputState.isRepeat(0x40000)) {
						dialogueIndex = ((dialogueIndex + 1) + max)
								% max;
					}
					if (inputState.isPressed(0x100000)) {
						// Builds a message from the dialogue table row and passes it to
						// showMessage.
						ManagementScreen result = ManagementScreen.fromTableRow(
								dialogueIndex, "<x>");
						game.GameState.showMessage(result);
					}
				}

				if (cursor == 5) {
					// 剧情对话数据检测
					int max = app.eventMessages.length;
					if (inputState.isRepeat(0x10000)) {
						plotDialogueIndex = ((plotDialogueIndex - 1) + max)
								% max;
					}
					if (inputState.isRepeat(0x40000)) {
						plotDialogueIndex = ((plotDialogueIndex + 1) + max)
								% max;
					}
					if (inputState.isPressed(0x100000)) {
						ManagementScreen result = ManagementScreen
								.fromRecords(app.eventMessages[plotDialogueIndex],
										"<x>", plotDialogueIndex);
						game.GameState.showMessage(result);
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}
		}

		else if (pageMode == 1) {
			// handleInput's return value is not used here.
			handleInput();
		}

		else if (pageMode == 2) {

			// 结果画面
			if (pageIndex == 0) {
				int itemNum = 2;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 6) % 6;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 6;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 6;
					}
				}

				// 表示检测年
				if (cursor == 1) {
					// Wraps over matchState.yearlyStats.
					int max = matchState.yearlyStats.length;

					if (inputState.isRepeat(0x10000)) {
						yearsAgo = ((yearsAgo - 1) + max) % max;
					}
					if (inputState.isRepeat(0x40000)) {
						yearsAgo = ((yearsAgo + 1) + max) % max;
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}

			// 结果
			else if (pageIndex == 1) {

				// 画面切换------------------------------------------------------------------------------

				if (inputState.isRepeat(0x10000)) {
					// This page has no cursor rows: left, right and decide switch pages, and up
					// and down scroll the list.
					pageIndex = ((pageIndex - 1) + 6) % 6;
				}
				if (inputState.isRepeat(0x40000)) {
					pageIndex = ((pageIndex + 1)) % 6;
				}
				if (inputState.isPressed(0x100000)) {
					pageIndex = ((pageIndex + 1)) % 6;
				}

				// 滚动
				{
					// Scroll starts run from 0 to size - 13, at least one position; with 20
					// records there are 8 starts, the last showing records 7 to 19, and up from 0
					// wraps to 7.
					int max = Math.max(1, matchState.history.size()
							- 13 + 1);
					if (inputState.isRepeat(0x20000)) {
						historyStart = ((historyStart - 1) + max) % max;
					}

					if (inputState.isRepeat(0x80000)) {
						historyStart = ((historyStart + 1)) % max;
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}

			// 其它画面测试
			else if (pageIndex == 2) {

				int itemNum = 15;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 6) % 6;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 6;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 6;
					}
				}

				// 比赛画面迁移测试(决定)
				if (cursor == 1 && inputState.isPressed(0x100000)) {
					FormManager.back();
				}
				// 新编辑画面测试(决定)
				else if (cursor == 2 && inputState.isPressed(0x100000)) {
					// Each shortcut below opens a ManagementScreen built with a fixed code as a
					// child of this screen.
					openChild(new ManagementScreen( 0x1a,
							(byte) 0));
				} else {
					// 主画面测试(决定)
					if (cursor == 3 && inputState.isPressed(0x100000)) {
						// Sets the camera path from GoalLayout's first two start points and camera
						// mode 0 before showing the main scene.
						GameGfx.camera.from = GoalLayout.startPoints[0];
						GameGfx.camera.to = GoalLayout.startPoints[1];

						app.camera.setMode( 0 );
						FormManager.show(app.mainScene);
					}

					// 标题(决定)
					if (cursor == 4 && inputState.isPressed(0x100000)) {
						FormManager.show(app.titleForm);
					}

					// 其它比赛结果(决定)
					if (cursor == 5) {
						inputState.isPressed(0x100000);
					}

					// 比赛结束(决定)
					if (cursor == 6 && inputState.isPressed(0x100000)) {
						// Leaves this screen first, then opens the child screen.
						FormManager.back();
						openChild(new ManagementScreen( 0x25,
								(byte) 0));
					}
					// 球迷活动(决定)
					else if (cursor == 7 && inputState.isPressed(0x100000)) {
						openChild(new ManagementScreen( 0x27,
								(byte) 0));
					}
					// 领队(决定)
					else if (cursor == 8 && inputState.isPressed(0x100000)) {
						openChild(new ManagementScreen( 0x32,
								(byte) 0));
					}
					// 交易列表(决定)
					else if (cursor == 9 && inputState.isPressed(0x100000)) {
						openChild(new ManagementScreen( 0x35,
								(byte) 0));
					}
					// 成员一览(决定)
					else if (cursor == 10 && inputState.isPressed(0x100000)) {
						openChild(new ManagementScreen( 0x1d,
								(byte) 0));
					} else {
						// 奖金画面检测(决定)_选手
						if (cursor == 11 && inputState.isPressed(0x100000)) {
							FormManager.show(app.matchForm);
						}

						// 奖金画面检测(决定)_粉丝
						if (cursor == 12 && inputState.isPressed(0x100000)) {
							FormManager.show(app.matchForm);

							// Rows 12 to 14 store state 9, 10 or 14 in pendingMatch and call
							// enterState only once the form has app.
							SoccerForm.pendingMatch = 9;
							if (app.matchForm.app != null) {
								app.matchForm.enterState(9);
							}
						}

						// 奖金画面检测(决定)_收支信息
						if (cursor == 13 && inputState.isPressed(0x100000)) {
							FormManager.show(app.matchForm);

							SoccerForm.pendingMatch = 10;
							if (app.matchForm.app != null) {
								app.matchForm.enterState(10);
							}
						}

						// 奖金画面检测(决定)_选手new
						if (cursor == 14 && inputState.isPressed(0x100000)) {
							FormManager.show(app.matchForm);

							SoccerForm.pendingMatch = 14;
							if (app.matchForm.app != null) {
								app.matchForm.enterState(14);
							}
						}

						// 返回
						if (game.GameState.isKeyPressed(0x02)) {
							FormManager.back();
						}
					}
				}
			}

			// detection系画面------------------------------------------------------------------------------------------------------------
			else if (pageIndex == 3) {

				int itemNum = 11;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 6) % 6;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 6;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 6;
					}
				}

				// 优胜场景
				if (cursor == 1 && inputState.isPressed(0x100000)) {
					openChild(new ManagementScreen( 0x26,
							(byte) 0));
				} else {
					// 场景切换
					if (cursor == 2) {
						// Left and right wrap over the scene names.
						int max = ManagementScreen.sceneNames.length;
						if (inputState.isRepeat(0x10000)) {
							sceneIndex = ((sceneIndex - 1) + max)
									% max;
						}
						if (inputState.isRepeat(0x40000)) {
							sceneIndex = ((sceneIndex + 1)) % max;
						}

						if (inputState.isPressed(0x100000)) {
							FormManager.back();

							// Opens a child screen whose backgroundStyle is the chosen scene, then
							// returns so nothing else on this page runs this frame.
							ManagementScreen screen = new ManagementScreen(
									69, (byte) 0);

							screen.backgroundStyle = sceneIndex;
							openChild(screen);

							return true;
						}
					}

					// 事件_喜
					if (cursor == 3 && inputState.isPressed(0x100000)) {
						FormManager.back();
						app.showMessage(1, null, null);
					}

					// 事件_悲
					if (cursor == 4 && inputState.isPressed(0x100000)) {
						FormManager.back();
						app.showMessage(2, null, null);
					}

					// 游戏开始
					if (cursor == 5 && inputState.isPressed(0x100000)) {
						openChild(new ManagementScreen( 0x47,
								(byte) 0));
					}
					// 年末人事_领队
					else if (cursor == 6 && inputState.isPressed(0x100000)) {
						openChild(new ManagementScreen( 0x34,
								(byte) 0));
					}
					// 年末人事_选手
					else if (cursor == 7 && inputState.isPressed(0x100000)) {
						openChild(new ManagementScreen( 0x48,
								(byte) 0));
					} else {
						// 年末人事
						if (cursor == 8 && inputState.isPressed(0x100000)) {
							ClubInfo teamInfo = app.clubs[0];
							// The message text is the club 0 name, a tab and the squad size;
							// clearState runs after showMessage.
							String value = teamInfo.name + "\t"
									+ matchState.squad.size();

							app.showMessage(110, value, null);
							clearState();
						}

						// 施设升级
						if (cursor == 9 && inputState.isPressed(0x100000)) {
							// buildingIndex 5 is set before the screen is opened as a child.
							ManagementScreen screen = new ManagementScreen(
									64, (byte) 0);

							screen.buildingIndex = 5;
							openChild(screen);
						}
						// 收支报告
						else if (cursor == 10 && inputState.isPressed(0x100000)) {
							openChild(new ManagementScreen( 0x4a,
									(byte) 0));
						}
						// 返回
						else if (game.GameState.isKeyPressed(0x02)) {
							FormManager.back();
						}
					}
				}
			}

			// 粉丝系画面------------------------------------------------------------------------------------------------------------
			else if (pageIndex == 4) {
				int itemNum = 2;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 值的变化------------------------------------------------------------------------------

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 6) % 6;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 6;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 6;
					}
				}

				// 粉丝奖金检测
				if (cursor == 1) {
					// Left and right wrap fanEventIndex over app.fanEvents.
					int max = app.fanEvents.length;

					if (inputState.isRepeat(0x10000)) {
						fanEventIndex = (fanEventIndex - 1 + max) % max;
					}

					if (inputState.isRepeat(0x40000)) {
						fanEventIndex = (fanEventIndex + 1) % max;
					}

					if (inputState.isPressed(0x100000)) {
						// Clears state first, then forces the match to club 0 against club 1, so
						// ownClub and opponentClub below are clubs 0 and 1.
						clearState();
						FanBonus event = app.fanEvents[fanEventIndex];
						matchState.match.teams[0] = 0;
						matchState.match.teams[1] = 1;

						ClubInfo ownClub = app.clubs[matchState.match.teams[0]];
						ClubInfo opponentClub = app.clubs[matchState.match.teams[1]];

						// 按事件类型设定比分与战力
						if (event.type == 0) {
							// Type 0 sets a 5-0 win and gives club 1 power level × 100 + 50 while
							// club 0 gets 0; level 2 gives 250.
							pendingScores[0] = 5;
							pendingScores[1] = 0;

							ownClub.power = 0;
							opponentClub.power = event.level * 100 + 50;
						}

						// Type 13 sets a 1-1 draw; level 0 gives power 150 to club 1, and level 1
						// gives it to club 0.
						if (event.type == 13
								&& event.level == 0) {
							pendingScores[0] = 1;
							pendingScores[1] = 1;

							ownClub.power = 0;
							opponentClub.power = 150;
						}

						if (event.type == 13
								&& event.level == 1) {
							pendingScores[0] = 1;
							pendingScores[1] = 1;

							ownClub.power = 150;
							opponentClub.power = 0;
						}

						// Type 1 mirrors type 0: a 0-5 loss with club 0 at level × 100 + 50 and
						// club 1 at 0.
						if (event.type == 1) {
							pendingScores[0] = 0;
							pendingScores[1] = 5;

							ownClub.power = event.level * 100 + 50;
							opponentClub.power = 0;
						}

						if (event.type == 2) {
							pendingScores[0] = 5;
							pendingScores[1] = 0;

							// Type 2 is a 5-0 win with the event value as ticket bonus; types 15
							// and 4 only set scores, 5-0 and 5-5.
							matchState.ticketBonus = event.value;
						}

						if (event.type == 15) {
							pendingScores[0] = 5;
							pendingScores[1] = 0;
						}

						if (event.type == 4) {
							pendingScores[0] = 5;
							pendingScores[1] = 5;
						}

						if (event.type == 5) {
							// Reads squad index 7, so the team must have at least 8 members for
							// types 5 to 8.
							Athlete athlete = matchState.squad
									.elementAt(7);

							// The same athlete is logged three times, giving three goal entries
							// for squad member 7.
							pendingGoalLog.addElement(new Integer(athlete.id));
							pendingGoalLog.addElement(new Integer(athlete.id));
							pendingGoalLog.addElement(new Integer(athlete.id));
						}

						if (event.type == 6) {
							Athlete athlete = matchState.squad
									.elementAt(7);
							athlete.condition = event.value;
						}

						if (event.type == 7) {
							Athlete athlete = matchState.squad
									.elementAt(7);
							athlete.goodMood = event.value;
						} else if (event.type == 8) {
							Athlete athlete = matchState.squad
									.elementAt(7);
							athlete.badMood = event.value;
						}

						if (event.type == 11) {
							// The bonus goes to the coach at matchState.coachId.
							app.coaches[matchState.coachId].bonus = event.value;
						}

						if (event.type == 12) {
							matchState.supporterValue = event.value;
						}

						// The scores are written both before and after enterState(9). After this
						// block they equal pendingScores whatever the form does.
						FormManager.show(app.matchForm);
						matchState.match.scores[0] = pendingScores[0];
						matchState.match.scores[1] = pendingScores[1];

						SoccerForm.pendingMatch = 9;
						// enterState is called only when app is set, which happens when a match
						// is started from setup page 4.
						if (app.matchForm.app != null) {
							app.matchForm.enterState(9);
						}

						matchState.match.scores[0] = pendingScores[0];
						matchState.match.scores[1] = pendingScores[1];
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}

			else if (pageIndex == 5) {

				// A single row, so up and down leave cursor at 0.
				int itemNum = 1;

				// 移动光标------------------------------------------------------------------------------

				if (inputState.isRepeat(0x20000)) {
					cursor = ((cursor - 1) + itemNum) % itemNum;
				}
				if (inputState.isRepeat(0x80000)) {
					cursor = ((cursor + 1) + itemNum) % itemNum;
				}

				// 画面切换
				if (cursor == 0) {
					if (inputState.isRepeat(0x10000)) {
						pageIndex = ((pageIndex - 1) + 6) % 6;
					}
					if (inputState.isRepeat(0x40000)) {
						pageIndex = ((pageIndex + 1)) % 6;
					}
					if (inputState.isPressed(0x100000)) {
						pageIndex = ((pageIndex + 1)) % 6;
					}
				}

				// 返回
				if (game.GameState.isKeyPressed(0x02)) {
					FormManager.back();
				}
			}
		}

		return true;
	}

	@Override
	public final boolean isReady() {
		return true;
	}

	@Override
	public final boolean dispose() {
		return true;
	}

}
