/*
 * Runs one match day as a state machine on `state`: the stadium intro, the formation pick, the
 * live match, and then the chain of post-match reward and income pages. enterState sets up each
 * state and restarts frameCount. update advances frameCount, drains the match's shared event queue
 * first (type 1 commands switch states), then runs the current state's step, and paint draws by
 * the same state. After the match the flow goes 2, 3, 9 (fan bonuses, skipped to 14 when there are
 * none), 14, 15, 16, 10, 11, then 12 for league mode or straight to 4, then 5, which hands control
 * to the main scene. The field is drawn at zoomed size into two off-screen buffers and scaled onto
 * the screen, and a cached header image holds club names and scores.
 */
package app.screen;

import app.effects.GameCanvas;


import java.lang.reflect.Array;
import java.util.Vector;

import ralrarex.android.input.TouchEvent;
import ralrarex.android.touch.TouchArea;
import ralrarex.android.storage.RecordStore;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import ralrarex.android.ui.Music;
import ralrarex.android.ui.SoundManager;
import ralrarex.android.ui.Viewport;
import ralrarex.android.util.BitFlags;
import ralrarex.android.util.ObjectList;

import soccer.CharTable;
import match.ColorTable;
import game.GameState;
import soccer.HelpTable;
import core.MathUtil;
import match.PitchLayout;
import soccer.ScoreTable;
import soccer.Tactics;

import stage.Athlete;
import stage.ClubInfo;
import stage.Coach;
import stage.ModeCheckA;
import stage.Event;
import stage.Facility;
import stage.FanBonus;
import stage.Formation;
import stage.StageInfo;
import stage.Sponsor;

/**
 * 足球比赛主界面
 */
public final class SoccerForm extends BaseScreen {
   /**
    * holdDelays[1] is the frame count holdCounter is reset to when the tactic panel opens or
    * changes. paint maps holdDelays[1] - holdCounter from holdDelays[0] to holdDelays[1] onto a 0
    * to 110 pixel slide. The panel therefore stays in place while holdCounter runs from 30 down to
    * 10, then slides off to the right over the last 10 frames.
    */
   public static final int[] holdDelays = {20, 30};
   /**
    * Indexed by selectedTab (0 to 2). The same index picks the entry of Tactics.presets that
    * update assigns to the controlled side.
    */
   private static String[] modeNames = {"通常", "运球中心", "长传中心"};
   private static int[] modeColors = {Graphics.rgb(0, 0, 0), Graphics.rgb(255, 255, 84), Graphics.rgb(31, 143, 255)};
   private static int[][] stateTransitions;
   private static int topOffset;
   /**
    * originX/originY mark the top-left of the field view, below a header that is originY (21)
    * pixels high. paint resets viewWidth/viewHeight to the canvas size minus the origin.
    * renderMatch, drawScrollFrame and the state 6/7/8 drawing replace them with the zoomed sizes
    * while drawing into the buffers, then put the saved values back.
    */
   public static int originX;
   public static int originY;
   public static int viewWidth;
   public static int viewHeight;
   private static int[] scoreTiers;
   /**
    * Timeline of one fan bonus entry in state 9, in phaseTime frames: actors walk in until 30,
    * stand until 42, perform their motion until 102, stand until 114, and walk out until 144,
    * which ends the entry.
    */
   private static int[] phaseTimes;
   /**
    * Offsets added to phaseTimes[0] (30). The delta pop-ups hop until 30 + 25 = 55. The stat
    * numbers count from 30 + 40 = 70 to 30 + 55 = 85.
    */
   private static int[] bonusNumberTimes;
   private static int[] incomeRowEnds;
   /**
    * State 7 frame marks: the camera holds until 20, pans until 185, and the state ends at 205,
    * which is also the frame a tap jumps to.
    */
   private static int[] introTimes;
   /**
    * One row per stadium index, holding the start and end camera positions of the intro pan. In
    * every row the end lies 480 to the right of the start and 240 below it in y, e.g. (-480, -171)
    * to (0, 69).
    */
   private static HelpTable[][] cameraPaths;
   /**
    * audienceTimer marks for the attendance panel. Before 20 placeholders are shown. From 20 to 65
    * random numbers roll. From 65 the real counts and cheering fans are shown. From 95 to 115 the
    * comparison bar slides from the halfway point to the home share.
    */
   private static int[] audienceTimes;
   /**
    * State 14 frame marks. The budget figure counts up from 0 to 40. Experience flows into the
    * players from 55 to 95. At 95 the result is committed and the page buttons appear.
    */
   private static int[] rewardTimes;
   /**
    * State 15 frame marks. The bonus slides in from 10 to 22 and is shown until 47. Popularity
    * then counts up to its new value between 47 and 77.
    */
   private static int[] popularityTimes;
   /**
    * Slot s of the research page starts at frame 10 + 16 * s. The last slot (10) starts at 170 and
    * finishes its slide at 170 + 62 = 232, which is researchStarts[1].
    */
   private static int[] researchStarts;
   /**
    * Per-slot offsets on the research page: dots animate from 0 to 42, then the result slides in
    * from 42 to 62.
    */
   private static int[] researchSlotTimes;
   private static int cameraMode;
   private static int sideFlag;
   private static int homeFlag;
   private static int awayFlag;
   private static int kickoffFlag;
   private static int halfFlag;
   public static int homeScore;
   public static int awayScore;
   private static int goalTimer;
   public static int shotsHome;
   private static int shotsAway;
   private static int cornerHome;
   public static int currentRound;
   private static int ballOwner;
   public static int drawCount;
   public static int roundTotal;
   private static int matchStarted;
   private static int matchEnded;
   private static int pauseFlag;
   /**
    * When not -1, initialize enters this state instead of 7, after copying the score and goal log
    * from TeamEditScreen, and then resets it to -1.
    */
   public static int pendingMatch;
   /**
    * When either of pendingTeamA/pendingTeamB is not -1, initialize sets the match teams from
    * them, and entering state 0 starts the match with start(false) instead of start(true).
    */
   public static int pendingTeamA;
   public static int pendingTeamB;
   public static int pendingDelay;
   public static int pendingSkip;
   public static final int[] testMatchModes;
   private static int[] segmentSourceX;
   private static int[] segmentWidths;
   private int lastState;
   /**
    * Progress marker written throughout update, paint and the helpers. toString includes it, and
    * the exception handlers append toString to the save-data log, so the log shows how far a
    * failing call got.
    */
   private int debugStep;
   private int stadiumIndex;
   /**
    * The on-field player whose portrait, special gauge and name are shown at the bottom left. It
    * is re-chosen in state 0 whenever focusCooldown reaches 0.
    */
   private ColorTable focusPlayer;
   private int focusCooldown;
   /**
    * Frames since the last enterState. It advances once per update step and drives most timelines
    * on the post-match pages.
    */
   private int frameCount;
   private ManagementScreen matchMenu;
   private int tickCounter;
   private long updateMillis;
   private long drawMillis;
   /**
    * Current field scale in percent. The visible field area is (canvas size - origin) * 100 /
    * zoomPercent, so 200 shows half as many field pixels, magnified.
    */
   private int zoomPercent;
   /**
    * Set when entering state 14 from the opponent's rating and the result: rewardBudget is the
    * experience handed out, and rewardBonus is the popularity gain applied in state 15.
    */
   private int rewardBudget;
   private int rewardBonus;
   private int rewardExtra;
   /**
    * Counts frames in state 7 only. State 8 keeps drawing the attendance panel with the last
    * value, so the panel stays in its finished look during the fade.
    */
   private int audienceTimer;
   private boolean introShown;
   /**
    * Raw pinch level accumulated by touch action 12. setZoom receives a value derived from it, not
    * the level itself.
    */
   private int zoomLevel;
   /**
    * mainBuffer holds the scrolled field background kept between frames. fieldBuffer receives a
    * copy of it each frame plus players, ball and effects, and is then scaled onto the screen.
    * Both are recreated together whenever the canvas size changes.
    */
   private Image mainBuffer;
   private Graphics mainBufferGfx;
   private Image fieldBuffer;
   private Graphics fieldBufferGfx;
   /**
    * The same Vector object as game.match.events, so commands queued by the match are seen here
    * without copying.
    */
   private Vector eventQueue;
   /**
    * phaseTime is the frame within the current fan bonus entry (0 to 144); phaseIndex is the
    * entry's position in FanBonus.entries.
    */
   private int phaseTime;
   private int phaseIndex;
   /**
    * Displayed stat levels before the current entry's deltas. update adds each delta when moving
    * to the next entry, so the page shows a running total.
    */
   private int fansLevel;
   private int moodLevel;
   private int supportLevel;
   private int fansDelta;
   private int moodDelta;
   private int supportDelta;
   /**
    * Frame of the income count-up in state 10. renderStats reads it against incomeRowEnds, and
    * update skips it past empty rows.
    */
   private int incomeFrame;
   private int roundCount;
   /**
    * 0 shows each squad slot as a portrait, 1 shows the name. Soft key 6 toggles it on pages 14,
    * 15 and 16.
    */
   private int viewMode;
   private int sponsorCount;
   /**
    * Set by requestRedraw. The next drawScrollFrame then repaints the whole field instead of
    * shifting the old pixels.
    */
   private boolean forceRedraw;
   private boolean dragging;
   private boolean pressed;
   public core.GameState game;
   public int selection;
   public int selectedTab;
   /**
    * Frames the tactic panel stays open. While it is above 0, presses of the input bits
    * 65536/262144 cycle selectedTab instead of only opening the panel.
    */
   public int holdCounter;
   public int state;
   /**
    * pageIndex selects the page or button row on the reward pages, and tabIndex is the tab value.
    * Both are read and written through getValue/setValue under keys 131072 and 262144.
    */
   public int pageIndex;
   public int tabIndex;
   /**
    * Cleared on every entry to state 6.
    */
   private int[] slotCounts = new int[7];
   private int[] slotTotals = new int[7];
   private Vector rewardList = new Vector();
   /**
    * One row per income category, with [0] the income and [1] the expense, both shown with 万.
    * enterState(10) fills rows 0 to 4. Row 5 keeps its zeros, so the count-up skips it.
    */
   private int[][] incomeTable;
   private boolean autoPlay;
   private int lastIndex;
   private String titleText;
   private long elapsedTicks;
   private String hudText;
   /**
    * Pixel strips uncovered by the last scroll: [0] top, [1] right, [2] bottom, [3] left. Each is
    * filled and then passed to fieldView.scroll.
    */
   private int[] scrollDelta;
   private int tableWidth;
   private int tableMargin;
   /**
    * [0] home and [1] away attendance, set by computeAttendance.
    */
   public int[] audienceValues;
   private final float dragScale;
   private final float flingScale;
   private final float edgeFriction;
   private final float snapRate;
   private final float bounceRate;
   private final float slowdownRate;
   /**
    * Touch action 1 on source 17 stores the drag offset since the last touchHistory point in
    * cameraFrom (x and z) and zeroes cameraTo.
    */
   private HelpTable cameraFrom;
   private HelpTable cameraTo;
   private ObjectList touchHistory;
   private int[] touchPoint;

   static {
      // One row per state index (0 to 21). Each row holds the pair of GameState.menuLabels indices
      // used when entering that state.
      stateTransitions = new int[][]{{0, 4}, new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], {6, 0}, {6, 0}, {6, 0}, new int[2], new int[2], new int[2], new int[2], new int[2]};
      topOffset = 0;
      originX = 0;
      originY = 21;
      viewWidth = 240;
      // Starts as 240 - 21 - 0 = 219. paint recomputes it from the real canvas height each frame.
      viewHeight = 240 - originY - topOffset;
      scoreTiers = new int[]{20, 50, 70, 95};
      phaseTimes = new int[]{30, 42, 102, 114, 144};
      bonusNumberTimes = new int[]{25, 40, 55, 60};
      // Row end marks of the income count-up: row r animates between incomeRowEnds[r-1] and
      // incomeRowEnds[r].
      incomeRowEnds = new int[]{22, 44, 66, 88, 110, 130};
      introTimes = new int[]{20, 185, 205};
      // Indexed by stadiumIndex. State 7 reads these rows directly, so the stadium index must be
      // 0, 1 or 2.
      cameraPaths = new HelpTable[][]{{new HelpTable(-480.0F, -171.0F, 0.0F), new HelpTable(0.0F, 69.0F, 0.0F)}, {new HelpTable(-480.0F, -210.0F, 0.0F), new HelpTable(0.0F, 30.0F, 0.0F)}, {new HelpTable(-480.0F, -143.0F, 0.0F), new HelpTable(0.0F, 97.0F, 0.0F)}};
      audienceTimes = new int[]{20, 65, 95, 115};
      rewardTimes = new int[]{0, 40, 55, 95};
      popularityTimes = new int[]{10, 22, 47, 77};
      researchStarts = new int[]{10, 232};
      researchSlotTimes = new int[]{42, 62};
      cameraMode = 1;
      sideFlag = 0;
      homeFlag = 1;
      awayFlag = 0;
      kickoffFlag = 1;
      halfFlag = 0;
      homeScore = 0;
      awayScore = 0;
      goalTimer = 0;
      shotsHome = 0;
      shotsAway = 0;
      cornerHome = 0;
      currentRound = 0;
      ballOwner = 1;
      drawCount = 0;
      roundTotal = 0;
      matchStarted = 1;
      matchEnded = 1;
      pauseFlag = 0;
      pendingMatch = -1;
      pendingTeamA = -1;
      pendingTeamB = -1;
      pendingDelay = 0;
      pendingSkip = 0;
      testMatchModes = new int[]{0, 6, 7};
      // Source x and tile width in image 32 for header segments 0 to 6. With no side padding,
      // segments 1 to 5 add up to 14 + 85 + 42 + 85 + 14 = 240, the width computeOffsetX centres.
      segmentSourceX = new int[]{99, 0, 14, 99, 141, 226, 1};
      segmentWidths = new int[]{17, 14, 85, 42, 85, 14, 12};
   }

   public SoccerForm() {
      super(2);
      int[] dimensions = {6, 2};
      // Builds a 6 by 2 int array: six income rows, each holding income and expense.
      this.incomeTable = (int[][])Array.newInstance(int.class, dimensions);
      this.autoPlay = false;
      this.lastIndex = -1;
      this.titleText = "";
      this.elapsedTicks = 0L;
      this.hudText = "0";
      this.scrollDelta = new int[4];
      this.tableWidth = 131;
      this.tableMargin = 10;
      this.audienceValues = new int[2];
      this.dragScale = 0.5F;
      this.flingScale = 0.15F;
      this.edgeFriction = 0.05F;
      this.snapRate = 0.1F;
      this.bounceRate = 0.05F;
      this.slowdownRate = 0.1F;
      this.cameraFrom = new HelpTable();
      this.cameraTo = new HelpTable();
      this.touchHistory = new ObjectList();
      this.touchPoint = new int[2];
   }

   /**
    * Draws one header segment, 20 pixels high (originY - 1), from image 32 at source x
    * segmentSourceX[segment]. Segments 0, 2, 4 and 6 are tiled in pieces no wider than
    * segmentWidths[segment]; e.g. 100 pixels of segment 2 draw 85 then 15. Segments 1, 3 and 5 are
    * drawn once. Values outside 0 to 6 draw nothing.
    */
   private void drawSegments(Graphics graphics, int segment, int x, int width) {
      int height = originY - 1;
      if(segment == 0) {
         if(width <= segmentWidths[segment]) {
            graphics.drawRegion(app.assets.images[32], x, 0.0F, segmentSourceX[segment], 0, width, height);
         } else {
            int offset = 0;
            int part;
            for(; width > 0; width -= part) {
               part = GameState.min(width, segmentWidths[segment]);
               graphics.drawRegion(app.assets.images[32], x + offset, 0.0F, segmentSourceX[segment], 0, part, height);
               offset += part;
            }
         }
      } else if(segment != 1 && segment != 5 && segment != 3) {
         if(segment != 2 && segment != 4) {
            if(segment == 6) {
               if(width <= segmentWidths[segment]) {
                  graphics.drawRegion(app.assets.images[32], x, 0.0F, segmentSourceX[segment], 0, width, height);
               } else {
                  int offset = 0;
                  int part;
                  for(; width > 0; width -= part) {
                     part = GameState.min(width, segmentWidths[segment]);
                     graphics.drawRegion(app.assets.images[32], x + offset, 0.0F, segmentSourceX[segment], 0, part, height);
                     offset += part;
                  }
               }
            }
         } else if(width <= segmentWidths[segment]) {
            graphics.drawRegion(app.assets.images[32], x, 0.0F, segmentSourceX[segment], 0, width, height);
         } else {
            int offset = 0;
            int part;
            for(; width > 0; width -= part) {
               part = GameState.min(width, segmentWidths[segment]);
               graphics.drawRegion(app.assets.images[32], x + offset, 0.0F, segmentSourceX[segment], 0, part, height);
               offset += part;
            }
         }
      } else {
         graphics.drawRegion(app.assets.images[32], x, 0.0F, segmentSourceX[segment], 0, width, height);
         // Segments 1 and 5 (the end caps) also get a 3-pixel strip taken from one pixel further
         // into the source. It lies one pixel before the left edge for segment 1, and one pixel
         // before the right end for segment 5.
         if(segment == 1) {
            graphics.drawRegion(app.assets.images[32], x - 1, 0.0F, segmentSourceX[segment] + 1, 0, 3, height);
         } else if(segment == 5) {
            graphics.drawRegion(app.assets.images[32], x - 1 + width, 0.0F, segmentSourceX[segment] + 1, 0, 3, height);
         }
      }
   }

   /**
    * X position in the header for side 1 (left edge of the centred strip), 2 (home name centre), 4
    * (away name centre) and any other value (right cap). On a 480-wide device: padding 30, left
    * edge 90, home 162, away 319, right cap 376. These match the layout drawn by buildHeader.
    */
   private int computeOffsetX(int side) {
      int padding = sidePadding();
      // Left edge of the centred strip, 240 + 2 * padding wide, clamped at 0 on narrow screens. A
      // 240-wide screen has padding 0 and left edge 0.
      int x = GameState.max((this.canvas.width() - (padding * 2 + 240)) / 2, 0);
      if(side != 1) {
         int homeStart = x + segmentWidths[1];
         if(side == 2) {
            x = padding / 2 + homeStart + 43;
         } else {
            int awayStart = homeStart + (segmentWidths[2] + padding) + segmentWidths[3];
            x = side == 4 ? padding / 2 + awayStart + 43 : padding + segmentWidths[4] + awayStart;
         }
      }
      return x;
   }

   /**
    * Draws one live-match frame. It makes sure the buffers and header fit the canvas, refreshes
    * the header, draws the field and both sides into fieldBuffer at zoomed size, and scales that
    * onto the screen. It then adds the grid, the focus player panel, the match overlay and the
    * clock.
    */
   private void renderMatch(Graphics graphics) {
      this.debugStep = 600;
      long startMillis = System.currentTimeMillis();
      // Buffers are sized for the field area at the smallest zoom of 60 percent. A 240 by 320
      // canvas gives 401 by 534, so no zoom level can overflow them.
      int bufferWidth = this.canvas.width() * 100 / 60 + 1;
      int bufferHeight = this.canvas.height() * 100 / 60 + 1;
      // Recreated when missing or when the canvas size changed. The old Graphics objects are
      // disposed before their images.
      if(this.fieldBuffer == null || this.fieldBuffer.getWidth() != bufferWidth || this.fieldBuffer.getHeight() != bufferHeight) {
         if(this.fieldBuffer != null) {
            this.fieldBufferGfx.dispose();
            this.fieldBuffer.dispose();
            this.mainBufferGfx.dispose();
            this.mainBuffer.dispose();
         }

         this.fieldBuffer = Image.createBuffer(bufferWidth, bufferHeight, false);
         this.fieldBufferGfx = this.fieldBuffer.getGraphics();
         this.fieldBufferGfx.setRgb(0, 0, 0);
         this.fieldBufferGfx.fillRect(0.0F, 0.0F, bufferWidth, bufferHeight);
         this.mainBuffer = Image.createBuffer(bufferWidth, bufferHeight, false);
         this.mainBufferGfx = this.mainBuffer.getGraphics();
         this.mainBufferGfx.setRgb(0, 0, 0);
         this.mainBufferGfx.fillRect(0.0F, 0.0F, bufferWidth, bufferHeight);
         // The new mainBuffer is blank, so the next drawScrollFrame must repaint it fully instead
         // of shifting stale pixels.
         this.requestRedraw();
      }

      // The header image is built at canvas width, so a width change needs a full rebuild,
      // including a reset of the cached values that updateHud compares against.
      if(this.canvas.width() != app.headerImage.getWidth()) {
         this.buildHeader();
      }

      this.updateHud();
      graphics.drawRegion(app.headerImage, 0.0F, 0.0F, 0, 0, app.headerImage.getWidth(), originY);
      // Club names are stamped only on the first frame after enterState(0) clears introShown.
      // updateHud redraws only the scores after that.
      if(!this.introShown) {
         this.introShown = true;
         this.drawClubNames(graphics);
      }

      this.debugStep = 601;
      // The static view size is replaced by the zoomed size while drawing into the buffer. The
      // finally block restores it, even if drawing fails.
      int savedWidth = viewWidth;
      int savedHeight = viewHeight;
      Graphics fieldGraphics = graphics;
      try {
         fieldGraphics = this.inputState.begin(this.fieldBufferGfx);
         // At 60 percent on a 240 by 240 canvas this is 400 by 365: (240 - 0) * 100 / 60 and (240
         // - 21) * 100 / 60.
         viewWidth = this.computeScaleX();
         viewHeight = this.computeScaleY();
         CharTable.setViewport(originX, originY, viewWidth, viewHeight);
         this.drawScrollFrame();
         // Copies the background kept in mainBuffer, so fieldBuffer starts each frame from the
         // already scrolled field before the sides and the ball are drawn over it.
         fieldGraphics.blit(this.mainBuffer, originX, originY, originX, originY, viewWidth, viewHeight);
         fieldGraphics.clipRect(originX, originY, viewWidth, viewHeight);
         Viewport.push(originX, originY, viewWidth, viewHeight);
         app.beginFieldDraw();
         app.fieldView.invalidate(false);

         for(int side = 0; side < this.game.sides.length; ++side) {
            this.game.sides[side].draw();
         }

         this.game.ball.draw();
         app.drawField(fieldGraphics);
         app.drawFieldEffects(fieldGraphics);
         Viewport.pop();
         fieldGraphics.flush();
      } finally {
         this.inputState.end(fieldGraphics);
         viewWidth = savedWidth;
         viewHeight = savedHeight;
         CharTable.setViewport(originX, originY, viewWidth, viewHeight);
         // Runs in finally, so the screen always receives fieldBuffer. It maps between the zoomed
         // area (computeScaleX/Y) and the restored screen view area (viewWidth/viewHeight).
         graphics.drawRegion(this.fieldBuffer, originX, originY, viewWidth, viewHeight, originX, originY, this.computeScaleX(), this.computeScaleY());
      }

      this.debugStep = 602;
      // Draws the field grid when save value 12 is 1.
      if(app.saveData.values[12] == 1) {
         app.fieldView.drawGrid(graphics);
      }

      this.debugStep = 603;
      // Bottom-left panel for focusPlayer: portrait clipped to 20 by 19, special gauge, role icon
      // and name.
      if(this.focusPlayer != null) {
         this.debugStep = 604;
         int left = this.canvas.marginX();
         Athlete athlete = app.athletes[this.focusPlayer.athleteId];
         graphics.drawImage(app.assets.images[56], left + 0, originY + viewHeight - 20);
         this.debugStep = 605;
         graphics.setClip(left + 0, originY + viewHeight - 20, 20.0F, 19.0F);
         this.game.setSprite(0, this.game.teamEmblem, athlete.faceId, 0, 1);
         this.game.drawSprite(graphics, left + 10, originY + viewHeight + 3);
         graphics.resetClip();
         this.debugStep = 606;
         // Maps special from 0 to 10000 onto 0 to 17 pixels, e.g. 5000 gives about 8. The source
         // region starts 17 - gauge pixels down, so the bar grows upward from the bottom.
         int gauge = MathUtil.lerp(athlete.special, 0, 10000, 0, 17, true);
         graphics.drawRegion(app.assets.images[54], left + 18, originY + viewHeight - 1 - gauge, 0, 17 - gauge, 2, gauge);
         GameState.drawSpriteGrid(graphics, left + 23, originY + viewHeight - 15, app.assets.sprites[47], app.assets.images[51], this.focusPlayer.role);
         this.debugStep = 607;
         graphics.setColor(Graphics.rgb(246, 255, 225));
         graphics.drawString(athlete.name, left + 47, originY + viewHeight - 15);
      }

      this.debugStep = 608;
      this.game.match.draw(graphics);
      this.debugStep = 609;
      this.debugStep = 610;
      graphics.drawRegion(app.assets.images[32], 0.0F, 21.0F, 0, 20, 81, 13);
      if(!this.game.match.awaySide) {
         GameState.drawSpriteGrid(graphics, 4, 21, app.assets.sprites[48], app.assets.images[52], 0);
      } else {
         GameState.drawSpriteGrid(graphics, 4, 21, app.assets.sprites[48], app.assets.images[52], 1);
      }

      // The match clock split into minutes and two second digits, e.g. 125 seconds draws 2, the
      // separator sprite 10, then 0 and 5.
      int seconds = (int)this.game.match.clock;
      this.debugStep = 611;
      app.drawNumber(graphics, 29, seconds / 60, 41, 22, 4);
      GameState.drawSpriteGrid(graphics, 41, 22, app.assets.sprites[29], app.assets.images[101], 10);
      app.drawNumber(graphics, 29, seconds % 60 / 10, 54, 22, 4);
      app.drawNumber(graphics, 29, seconds % 60 % 10, 62, 22, 4);
      this.debugStep = 612;
      this.drawMillis = System.currentTimeMillis() - startMillis;
      this.debugStep = 613;
      this.debugStep = 699;
   }

   /**
    * Clamps the requested zoom to minZoom() through 200 percent. Only a changed value is stored,
    * and that also forces a full field redraw at the new scale.
    */
   private void setZoom(int zoom) {
      this.debugStep = 1010;
      // touchPoint doubles as scratch for the allowed range, minZoom() to 200 percent. Its
      // previous contents are overwritten.
      this.touchPoint[0] = this.minZoom();
      this.touchPoint[1] = 200;
      int[] range = this.touchPoint;
      int clamped = GameState.clamp(zoom, range[0], range[1]);
      if(clamped != this.zoomPercent) {
         this.computeScaleX();
         this.computeScaleY();
         this.zoomPercent = clamped;
         this.requestRedraw();
      }
   }

   /**
    * Income and expense table. Row r counts up while incomeFrame runs from incomeRowEnds[r-1] to
    * incomeRowEnds[r]; row 0 runs from 0 to 22. Row 4 shows the expense column in the negative
    * colour, the other rows show income.
    */
   private void renderStats(Graphics graphics) {
      this.debugStep = 722;
      app.drawWindow(graphics, 228, 204, "收支信息");
      app.drawPanel(graphics, 15, 55, 225, 201);
      String audienceText = "" + this.audienceValues[0];
      // Width of the centred attendance line: a 46-pixel label, 8 pixels per digit, 10 pixels of
      // spacing and an 8-pixel icon. For 12340 that is 104, so the label starts at x = 120 - 52 =
      // 68.
      int lineWidth = audienceText.length() * 8 + 46 + 10 + 8;
      graphics.setColor(ManagementScreen.PAINT_TITLE);
      graphics.drawString("观众数", 120 - lineWidth / 2, 51.0F);
      app.drawNumberPadded(graphics, 78, this.audienceValues[0], 120 - lineWidth / 2 + 46, 52, 0, 1);
      int numberX = 120 - lineWidth / 2 + 46;
      GameState.drawSpriteGrid(graphics, audienceText.length() * 8 + 10 + numberX, 53, app.assets.sprites[78], app.assets.images[105], 18);
      graphics.setColor(ManagementScreen.PAINT_TITLE);
      graphics.drawString("项目一览", 42.0F, 72.0F);
      graphics.drawString("收支", 191.0F, 72.0F, 2);
      graphics.setColor(Graphics.rgb(146, 184, 247));
      graphics.drawLine(20.0F, 86.0F, 218.0F, 86.0F);
      String[] labels = {"门票", "奖金", "商品贩卖", "赞助商", "球员薪资"};

      for(int row = 0; row < 5; ++row) {
         int y = row * 18 + 95;
         String label = new StringBuilder(String.valueOf(labels[row])).toString();
         // Row 3 appends the number of paying sponsors, e.g. 赞助商(3社).
         if(row == 3) {
            label = new StringBuilder(String.valueOf(label)).append("(").append(this.sponsorCount).append("社)").toString();
         }

         graphics.setColor(ManagementScreen.ICON_COLOR);
         graphics.drawString(label, 20.0F, y);
         if(row == 0) {
            // The ticket row also shows the ticket price with an icon placed right after its
            // digits.
            ManagementScreen.drawScore(graphics, y + 1, this.game.ticketPrice);
            GameState.drawSpriteGrid(graphics, graphics.getFont().stringWidth("" + this.game.ticketPrice) * 8 / 6 + 8 + 5 + 71, y + 1, app.assets.sprites[35], app.assets.images[103], 12);
         }

         if(row != 4) {
            graphics.setColor(Graphics.rgb(199, 223, 148));
            graphics.drawLine(20.0F, y + 12 + 2, 218.0F, y + 12 + 2);
         }

         graphics.setColor(ManagementScreen.ICON_COLOR);
         if(row == 0) {
            // Row 0 counts up from frame 0, so it has no earlier band to compare with.
            if(this.incomeFrame < incomeRowEnds[row]) {
               int income = MathUtil.lerp(this.incomeFrame, 0, incomeRowEnds[row], 0, this.incomeTable[row][0], true);
               graphics.setColor(ManagementScreen.PAINT_TITLE);
               graphics.drawString(new StringBuilder(String.valueOf(GameState.formatNumber(income))).append("万").toString(), 216.0F, y, 4);
            } else {
               graphics.setColor(ManagementScreen.PAINT_TITLE);
               graphics.drawString(new StringBuilder(String.valueOf(GameState.formatNumber(this.incomeTable[row][0]))).append("万").toString(), 216.0F, y, 4);
            }
         } else if(this.incomeFrame < incomeRowEnds[row - 1]) {
            if(row == 4) {
               graphics.setColor(ManagementScreen.PAINT_NEGATIVE);
            } else {
               graphics.setColor(ManagementScreen.PAINT_TITLE);
            }

            graphics.drawString("0万", 216.0F, y, 4);
         } else if(this.incomeFrame >= incomeRowEnds[row - 1] && this.incomeFrame < incomeRowEnds[row]) {
            int income = MathUtil.lerp(this.incomeFrame, incomeRowEnds[row - 1], incomeRowEnds[row], 0, this.incomeTable[row][0], true);
            int expense = MathUtil.lerp(this.incomeFrame, incomeRowEnds[row - 1], incomeRowEnds[row], 0, this.incomeTable[row][1], true);
            if(row == 4) {
               graphics.setColor(ManagementScreen.PAINT_NEGATIVE);
               graphics.drawString(new StringBuilder(String.valueOf(GameState.formatNumber(expense))).append("万").toString(), 216.0F, y, 4);
            } else {
               graphics.setColor(ManagementScreen.PAINT_TITLE);
               graphics.drawString(new StringBuilder(String.valueOf(GameState.formatNumber(income))).append("万").toString(), 216.0F, y, 4);
            }
         } else if(row == 4) {
            graphics.setColor(ManagementScreen.PAINT_NEGATIVE);
            graphics.drawString(new StringBuilder(String.valueOf(GameState.formatNumber(this.incomeTable[row][1]))).append("万").toString(), 216.0F, y, 4);
         } else {
            graphics.setColor(ManagementScreen.PAINT_TITLE);
            graphics.drawString(new StringBuilder(String.valueOf(GameState.formatNumber(this.incomeTable[row][0]))).append("万").toString(), 216.0F, y, 4);
         }
      }

      graphics.setColor(Graphics.rgb(146, 184, 247));
      graphics.drawLine(20.0F, 185.0F, 218.0F, 185.0F);
      graphics.setColor(ManagementScreen.ICON_COLOR);
      graphics.drawString("合计", 20.0F, 189.0F);
      int shownRows = 0;

      // shownRows is the first row whose band is not finished, or 5 at the end. The total sums
      // income minus expense of the finished rows; incomeFrame 50 counts rows 0 and 1.
      for(int tier = 0; tier < incomeRowEnds.length; ++tier) {
         if(this.incomeFrame < incomeRowEnds[tier] || tier == incomeRowEnds.length - 1) {
            shownRows = tier;
            break;
         }
      }

      int total = 0;

      for(int row = 0; row < shownRows && shownRows < this.incomeTable.length; ++row) {
         total = total + this.incomeTable[row][0] - this.incomeTable[row][1];
      }

      // The total is drawn in the negative colour once salaries push it below 0.
      if(total >= 0) {
         graphics.setColor(ManagementScreen.PAINT_TITLE);
      } else {
         graphics.setColor(ManagementScreen.PAINT_NEGATIVE);
      }

      graphics.drawString(new StringBuilder(String.valueOf(GameState.formatNumber(total))).append("万").toString(), 216.0F, 189.0F, 4);
      // Only state 11, after the count-up has finished, shows the next-page button. Its highlight
      // and arrow appear while pageIndex is 0.
      if(this.state == 11) {
         if(this.pageIndex == 0) {
            graphics.setColor(ManagementScreen.colorHighlight);
            graphics.fillRect(100.0F, 214.0F, 40.0F, 16.0F);
         }

         graphics.setColor(ManagementScreen.ICON_COLOR);
         graphics.drawString("下一页", 120.0F, 216.0F, 2);
         if(this.pageIndex == 0 && this.state == 11) {
            app.assets.sprites[60].draw(graphics, 96.0F, 223.0F, app.assets.images);
         }
      }

      GameCanvas.clearButtons();
      this.debugStep = 723;
   }

   /**
    * Stamps the club names onto the cached header and copies the header to the screen. In states
    * 0, 1, 7 and 8 both names are bright. Elsewhere the away name is bright when game.screenId is
    * 14 or 15, otherwise the home name is.
    */
   private void drawClubNames(Graphics graphics) {
      this.debugStep = 724;
      ClubInfo home = app.clubs[this.game.match.teams[0]];
      ClubInfo away = app.clubs[this.game.match.teams[1]];
      int homeX = this.computeOffsetX(2);
      int awayX = this.computeOffsetX(4);
      Graphics header = app.headerGfx;
      if(this.state != 0 && this.state != 1 && this.state != 7 && this.state != 8) {
         if(this.game.screenId != 14 && this.game.screenId != 15) {
            header.setColor(Graphics.rgb(214, 241, 255));
            header.drawString(home.name, homeX, 4.0F, 2);
            header.setColor(Graphics.rgb(128, 128, 128));
            header.drawString(away.name, awayX, 4.0F, 2);
         } else {
            header.setColor(Graphics.rgb(128, 128, 128));
            header.drawString(home.name, homeX, 4.0F, 2);
            header.setColor(Graphics.rgb(214, 241, 255));
            header.drawString(away.name, awayX, 4.0F, 2);
         }
      } else {
         header.setColor(Graphics.rgb(214, 241, 255));
         header.drawString(home.name, homeX, 4.0F, 2);
         header.drawString(away.name, awayX, 4.0F, 2);
      }

      // Lets updateHud redraw any score that changed before the header is copied out.
      this.updateHud();
      graphics.drawRegion(app.headerImage, 0.0F, 0.0F, 0, 0, app.headerImage.getWidth(), originY);
      this.debugStep = 725;
   }

   /**
    * Experience page (state 14). It shows the budget count-up and a 2-column grid of the 11 squad
    * slots with level, experience bar and level-up marker on page 0, or points on page 1.
    */
   private void renderExperience(Graphics graphics) {
      this.debugStep = 728;
      app.drawWindow(graphics, 228, 204, "奖励");
      app.drawPanel(graphics, 15, 55, 225, 201);
      graphics.setColor(ManagementScreen.ICON_COLOR);
      GameState.drawSpriteGrid(graphics, 81, 53, app.assets.sprites[76], app.assets.images[117], 0);
      graphics.drawString("获得", 140.0F, 51.0F);
      // The budget figure rises from 0 to rewardBudget over frames 0 to 40.
      int shownBudget = MathUtil.lerp(this.frameCount, rewardTimes[0], rewardTimes[1], 0, this.rewardBudget, true);
      app.drawNumberText(graphics, 35, "", shownBudget, "", 120, 52, 2);

      for(int slot = 0; slot < 11; ++slot) {
         // Slots fill column by column, six per column: slot 7 lands at x = 119, y = 93.
         int x = slot / 6 * 100 + 19;
         int y = slot % 6 * 23 + 70;
         Athlete athlete = this.game.squad.elementAt(slot);
         graphics.setColor(Graphics.rgb(199, 223, 148));
         graphics.drawRect(x, y, 100.0F, 23.0F);
         if(this.viewMode == 0) {
            graphics.setColor(Graphics.rgb(192, 212, 153));
            graphics.fillRect(x + 5, y + 4, 16.0F, 16.0F);
            graphics.setColor(Graphics.rgb(233, 240, 219));
            graphics.drawRect(x + 5, y + 4, 15.0F, 15.0F);
            graphics.setClip(x + 5, y + 4, 13.0F, 15.0F);
            this.game.setSprite(0, this.game.teamEmblem, athlete.faceId, 0, 1);
            this.game.drawSprite(graphics, x + 13, y + 25);
            graphics.resetClip();
            GameState.drawSpriteGrid(graphics, x + 21, y + 6, app.assets.sprites[47], app.assets.images[51], athlete.role);
         } else {
            graphics.setColor(ManagementScreen.ICON_COLOR);
            graphics.drawString(athlete.name, x + 5 + 1, y + 5 + 1);
         }

         if(this.pageIndex == 0) {
            graphics.setColor(ManagementScreen.ICON_COLOR);
            graphics.drawString("Lv:", x + 50, y + 4);
            if(athlete.levelUpTimer > 0) {
               // levelUpTimer falls from 12 to 0, moving the new level's digits from 12 pixels
               // above into place.
               int slide = MathUtil.lerp(athlete.levelUpTimer, 12, 0, -12, 0, true);
               // When the level reaches a multiple of ten both digits changed, so the whole number
               // slides inside a 20-pixel clip. Otherwise the tens digit stays still and only the
               // ones digit slides in a 10-pixel clip.
               if(athlete.level % 10 == 0) {
                  graphics.setClip(x + 89 - 20, y + 4, 20.0F, 12.0F);
                  app.drawNumberText(graphics, 79, "", athlete.level, "", x + 89, y + 4 + slide, 4);
                  graphics.resetClip();
               } else {
                  if(athlete.level / 10 > 0) {
                     app.drawNumberText(graphics, 79, "", athlete.level / 10, "", x + 89 - 10, y + 4, 4);
                  }

                  graphics.setClip(x + 89 - 10, y + 4, 10.0F, 12.0F);
                  app.drawNumberText(graphics, 79, "", athlete.level, "", x + 89, y + 4 + slide, 4);
                  graphics.resetClip();
               }
            } else {
               app.drawNumberText(graphics, 79, "", athlete.level, "", x + 89, y + 4, 4);
            }

            int needed = Athlete.expForLevel(athlete.level);
            // Experience toward the next level, mapped onto a 42-pixel bar inside a 44 by 4 frame.
            int bar = MathUtil.lerp(athlete.experience, 0, needed, 0, 42, true);
            graphics.setColor(Graphics.rgb(0, 0, 0));
            graphics.fillRect(x + 50, y + 15 + 2, 44.0F, 4.0F);
            graphics.setColor(Graphics.rgb(10, 149, 46));
            graphics.drawRect(x + 50, y + 15 + 2, 43.0F, 3.0F);
            graphics.setColor(Graphics.rgb(92, 255, 7));
            graphics.fillRect(x + 50 + 1, y + 15 + 1 + 2, bar, 2.0F);
         } else {
            app.drawNumberText(graphics, 79, "", athlete.points, "", x + 62 + 2 + 16, y + 6, 4);
            graphics.setColor(ManagementScreen.ICON_COLOR);
            graphics.drawString("点", x + 62 + 2 + 16 + 2, y + 6);
         }

         // The level-up marker blinks: 10 frames on, 10 off.
         if(athlete.leveledUp && this.frameCount % 20 / 10 == 0) {
            app.assets.drawIcon(graphics, x + 23, y + 25 - 1, 94, 0);
         }
      }

      if(this.pageIndex == 0) {
         graphics.setColor(ManagementScreen.colorHighlight);
         graphics.fillRect(60.0F, 214.0F, 40.0F, 16.0F);
      }

      graphics.setColor(ManagementScreen.ICON_COLOR);
      graphics.drawString("下一页", 80.0F, 216.0F, 2);
      if(this.pageIndex == 0 && this.frameCount >= rewardTimes[3]) {
         app.assets.sprites[60].draw(graphics, 56.0F, 223.0F, app.assets.images);
      }

      if(this.pageIndex == 1) {
         graphics.setColor(ManagementScreen.colorHighlight);
         graphics.fillRect(140.0F, 214.0F, 40.0F, 16.0F);
      }

      graphics.setColor(ManagementScreen.ICON_COLOR);
      graphics.drawString("计分", 160.0F, 216.0F, 2);
      if(this.pageIndex == 1 && this.frameCount >= rewardTimes[3]) {
         app.assets.sprites[60].draw(graphics, 136.0F, 223.0F, app.assets.images);
      }

      // Page buttons are registered only after the experience has been committed at frame 95.
      // Their keys are 0x20000 | button, the 131072 category that getValue/setValue map to
      // pageIndex.
      if(this.frameCount >= rewardTimes[3]) {
         for(int button = 0; button < 2; ++button) {
            GameCanvas.drawButton(graphics, 3, ManagementScreen.buttonBounds[button][0] + (button * 80 + 55), ManagementScreen.buttonBounds[button][1] + 214, ManagementScreen.buttonBounds[button][2] + 50, ManagementScreen.buttonBounds[button][3] + 16, 0x20000 | button);
         }

         GameCanvas.addScreenArea(TouchArea.of(2));
      } else {
         GameCanvas.clearButtons();
      }

      this.debugStep = 729;
   }

   /**
    * Popularity page (state 15). The value shown is athlete.popularity plus rewardBonus, but the
    * bonus is only added to the athletes when update leaves this page.
    */
   private void renderPopularity(Graphics graphics) {
      this.debugStep = 730;
      app.drawWindow(graphics, 228, 204, "奖励");
      app.drawPanel(graphics, 15, 55, 225, 201);
      graphics.setColor(ManagementScreen.ICON_COLOR);
      graphics.drawString("人气UP", 120.0F, 51.0F, 2);

      for(int slot = 0; slot < 11; ++slot) {
         int x = slot / 6 * 100 + 19;
         int y = slot % 6 * 23 + 70;
         Athlete athlete = this.game.squad.elementAt(slot);
         graphics.setColor(Graphics.rgb(199, 223, 148));
         graphics.drawRect(x, y, 100.0F, 23.0F);
         if(this.viewMode == 0) {
            graphics.setColor(Graphics.rgb(192, 212, 153));
            graphics.fillRect(x + 5, y + 4, 16.0F, 16.0F);
            graphics.setColor(Graphics.rgb(233, 240, 219));
            graphics.drawRect(x + 5, y + 4, 15.0F, 15.0F);
            graphics.setClip(x + 5, y + 4, 13.0F, 15.0F);
            this.game.setSprite(0, this.game.teamEmblem, athlete.faceId, 0, 1);
            this.game.drawSprite(graphics, x + 13, y + 25);
            graphics.resetClip();
            GameState.drawSpriteGrid(graphics, x + 21, y + 6, app.assets.sprites[47], app.assets.images[51], athlete.role);
         } else {
            graphics.setColor(ManagementScreen.ICON_COLOR);
            graphics.drawString(athlete.name, x + 5 + 1, y + 5 + 1);
         }

         if(this.pageIndex == 0) {
            // Before frame 10 nothing is drawn. From 10 to 47 the "+bonus" value slides down into
            // a clip. After that, popularity counts from its old to its new value until frame 77.
            if(this.frameCount >= popularityTimes[0]) {
               if(this.frameCount >= popularityTimes[0] && this.frameCount < popularityTimes[2]) {
                  int slide = MathUtil.lerp(this.frameCount, popularityTimes[0], popularityTimes[1], -12, 0, true);
                  graphics.setClip(x + 52, y + 5, 40.0F, 16.0F);
                  ManagementScreen.drawValue(graphics, x + 89, slide + (y + 7), this.rewardBonus);
                  graphics.resetClip();
               } else {
                  int popularity = MathUtil.lerp(this.frameCount, popularityTimes[2], popularityTimes[3], athlete.popularity, athlete.popularity + this.rewardBonus, true);
                  app.drawNumberText(graphics, 35, "", popularity, "", x + 89, y + 7, 4);
               }
            }
         } else {
            app.drawNumberText(graphics, 30, "", athlete.points, "", x + 62 + 2 + 16, y + 6, 4);
            graphics.setColor(ManagementScreen.ICON_COLOR);
            graphics.drawString("点", x + 62 + 2 + 16 + 2, y + 6);
         }
      }

      if(this.pageIndex == 0) {
         graphics.setColor(ManagementScreen.colorHighlight);
         graphics.fillRect(100.0F, 214.0F, 40.0F, 16.0F);
      }

      graphics.setColor(ManagementScreen.ICON_COLOR);
      graphics.drawString("下一页", 120.0F, 216.0F, 2);
      if(this.pageIndex == 0) {
         app.assets.sprites[60].draw(graphics, 96.0F, 223.0F, app.assets.images);
      }

      this.debugStep = 731;
   }

   /**
    * Research page (state 16). Each slot shows animated dots, then its research result, staggered
    * slot by slot.
    */
   private void renderResearch(Graphics graphics) {
      this.debugStep = 732;
      app.drawWindow(graphics, 228, 204, "奖励");
      app.drawPanel(graphics, 15, 55, 225, 201);
      graphics.setColor(ManagementScreen.ICON_COLOR);
      graphics.drawString("获得研究点数", 120.0F, 51.0F, 2);

      for(int slot = 0; slot < 11; ++slot) {
         int x = slot / 6 * 100 + 19;
         int y = slot % 6 * 23 + 70;
         Athlete athlete = this.game.squad.elementAt(slot);
         graphics.setColor(Graphics.rgb(199, 223, 148));
         graphics.drawRect(x, y, 100.0F, 23.0F);
         if(this.viewMode == 0) {
            graphics.setColor(Graphics.rgb(192, 212, 153));
            graphics.fillRect(x + 5, y + 4, 16.0F, 16.0F);
            graphics.setColor(Graphics.rgb(233, 240, 219));
            graphics.drawRect(x + 5, y + 4, 15.0F, 15.0F);
            graphics.setClip(x + 5, y + 4, 13.0F, 15.0F);
            this.game.setSprite(0, this.game.teamEmblem, athlete.faceId, 0, 1);
            this.game.drawSprite(graphics, x + 13, y + 25);
            graphics.resetClip();
            GameState.drawSpriteGrid(graphics, x + 21, y + 6, app.assets.sprites[47], app.assets.images[51], athlete.role);
         } else {
            graphics.setColor(ManagementScreen.ICON_COLOR);
            graphics.drawString(athlete.name, x + 5 + 1, y + 5 + 1);
         }

         if(this.pageIndex == 0) {
            graphics.drawImage(app.assets.images[165], x + 43, y + 2);
            // Slot s starts 16 frames after slot s - 1, and nothing is drawn for it before that.
            int elapsed = this.frameCount - researchStarts[0] - slot * 16;
            if(elapsed >= 0) {
               if(elapsed < researchSlotTimes[0]) {
                  // Dots grow from 0 to 4 over 42 frames. 4 is capped to 3, so at most three dots
                  // show.
                  int dots = MathUtil.lerp(elapsed, 0, researchSlotTimes[0], 0, 4, true);
                  if(dots >= 4) {
                     dots = 3;
                  }

                  graphics.setColor(ManagementScreen.ICON_COLOR);

                  for(int dot = 0; dot < dots; ++dot) {
                     graphics.drawString("\u30fb", x + 56 + dot * 12, y + 7);
                  }
                  continue;
               }

               // A result of -1 draws image 164 instead of the sliding result icon and number.
               if(athlete.researchResult[0] != -1) {
                  int slide = MathUtil.lerp(elapsed, researchSlotTimes[0], researchSlotTimes[1], -20, 0, true);
                  graphics.setClip(x + 43, y + 2, 56.0F, 20.0F);
                  GameState.drawSpriteGrid(graphics, x + 52, y + 4 + slide, app.assets.sprites[83], app.assets.images[94], athlete.researchResult[0]);
                  app.drawNumber(graphics, 78, athlete.researchResult[1], x + 82, y + 7 + slide, 2);
                  graphics.resetClip();
                  graphics.drawImage(app.assets.images[163], x + 62, y + 16);
               } else {
                  graphics.drawImage(app.assets.images[164], x + 47, y + 6);
               }
            }
         } else {
            app.drawNumberText(graphics, 79, "", athlete.points, "", x + 62 + 2 + 16, y + 6, 4);
            graphics.setColor(ManagementScreen.ICON_COLOR);
            graphics.drawString("点", x + 62 + 2 + 16 + 2, y + 6);
         }
      }

      if(this.pageIndex == 0) {
         graphics.setColor(ManagementScreen.colorHighlight);
         graphics.fillRect(100.0F, 214.0F, 40.0F, 16.0F);
      }

      graphics.setColor(ManagementScreen.ICON_COLOR);
      graphics.drawString("下一页", 120.0F, 216.0F, 2);
      if(this.pageIndex == 0) {
         app.assets.sprites[60].draw(graphics, 96.0F, 223.0F, app.assets.images);
      }

      GameCanvas.clearButtons();
      this.debugStep = 733;
   }

   /**
    * League results page (state 12). It lists every fixture of the current round with emblems,
    * short names and scores. Without a schedule for roundIndex it shows only the 最终日 text.
    */
   private void renderMatchResults(Graphics graphics) {
      this.debugStep = 726;
      app.drawWindow(graphics, 228, 204, "比赛结果");
      app.drawPanel(graphics, 15, 55, 225, 201);
      if(this.game.getSchedule(this.game.roundIndex) != null) {
         graphics.setColor(ManagementScreen.ICON_COLOR);
         graphics.drawString("第" + (this.game.roundIndex + 1) + "天", 120.0F, 51.0F, 2);

         for(int fixture = 0; fixture < this.game.fixtures.length; ++fixture) {
            // A draw leaves both flags false, so both names are grey and both scores use font 78.
            boolean homeWon = this.game.results[fixture][0] > this.game.results[fixture][1];
            boolean awayWon = this.game.results[fixture][0] < this.game.results[fixture][1];
            int y = fixture * 20 + 72;
            StageInfo league = app.stages[this.game.stageIndex];
            int homeSlot = this.game.fixtures[fixture][0];
            int awaySlot = this.game.fixtures[fixture][1];
            // Fixture entries are slots in the stage's team list, and values maps them to club
            // ids.
            int homeId = league.values[homeSlot];
            int awayId = league.values[awaySlot];
            ClubInfo home = app.clubs[homeId];
            ClubInfo away = app.clubs[awayId];
            GameState.drawSpriteGrid(graphics, 20, y, app.assets.sprites[28], app.assets.images[33], home.emblem);
            GameState.drawSpriteGrid(graphics, 209, y, app.assets.sprites[28], app.assets.images[33], away.emblem);
            // Club id 0 gets a highlight box and its own text colour, whatever the result.
            if(homeId == 0) {
               graphics.setColor(Graphics.rgb(210, 255, 158));
               graphics.fillRect(32.0F, y - 2, 60.0F, 16.0F);
               graphics.setColor(Graphics.rgb(67, 72, 255));
            } else if(homeWon) {
               graphics.setColor(Graphics.rgb(92, 51, 31));
            } else {
               graphics.setColor(Graphics.rgb(144, 144, 144));
            }

            graphics.drawString(home.shortName, 62.0F, y, 2);
            if(awayId == 0) {
               graphics.setColor(Graphics.rgb(210, 255, 158));
               graphics.fillRect(148.0F, y - 2, 60.0F, 16.0F);
               graphics.setColor(Graphics.rgb(67, 72, 255));
            } else if(awayWon) {
               graphics.setColor(Graphics.rgb(92, 51, 31));
            } else {
               graphics.setColor(Graphics.rgb(144, 144, 144));
            }

            graphics.drawString(away.shortName, 178.0F, y, 2);
            if(homeWon) {
               app.drawNumber(graphics, 35, this.game.results[fixture][0], 106, y + 2, 2);
            } else {
               app.drawNumber(graphics, 78, this.game.results[fixture][0], 106, y + 2, 2);
            }

            if(awayWon) {
               app.drawNumber(graphics, 35, this.game.results[fixture][1], 135, y + 2, 2);
            } else {
               app.drawNumber(graphics, 78, this.game.results[fixture][1], 135, y + 2, 2);
            }

            y += 2;
            GameState.drawSpriteGrid(graphics, 116, y, app.assets.sprites[35], app.assets.images[103], 15);
         }

         if(this.pageIndex == 0) {
            graphics.setColor(ManagementScreen.colorHighlight);
            graphics.fillRect(100.0F, 214.0F, 40.0F, 16.0F);
         }

         GameCanvas.clearButtons();
         graphics.setColor(ManagementScreen.ICON_COLOR);
         graphics.drawString("下一页", 120.0F, 216.0F, 2);
         if(this.pageIndex == 0) {
            app.assets.sprites[60].draw(graphics, 96.0F, 223.0F, app.assets.images);
         }

         this.debugStep = 727;
      } else {
         graphics.setColor(ManagementScreen.ICON_COLOR);
         graphics.drawString("最终日", 51.0F, 50.0F, 2);
      }
   }

   /**
    * Rebuilds the header image at canvas width and originY high, then draws the segment frame,
    * emblems and both club names. The cached team, time, mode, tactic, phase, money and score
    * values are reset to sentinels so later updates redraw everything.
    */
   private void buildHeader() {
      if(app.headerGfx != null) {
         app.headerGfx.dispose();
      }

      app.headerGfx = null;
      if(app.headerImage != null) {
         app.headerImage.dispose();
      }

      app.headerImage = null;
      app.headerImage = Image.create(this.canvas.width(), originY);
      app.headerGfx = app.headerImage.getGraphics();
      app.headerTeamA = -1;
      app.headerTeamB = -1;
      app.headerTime = -1;
      app.headerMode = -1;
      app.headerTactic = -1;
      app.headerPhase = -1;
      // Long.MIN_VALUE, so any real amount differs from it.
      app.headerMoney = -2147483648L;
      app.shownHomeScore = -1;
      app.shownAwayScore = -1;
      Graphics header = app.headerGfx;
      header.setColor(Graphics.rgb(0, 255, 0));
      header.fillRect(originX, originY, viewWidth, viewHeight);
      ClubInfo home = app.clubs[this.game.match.teams[0]];
      ClubInfo away = app.clubs[this.game.match.teams[1]];
      GameCanvas canvas = GameCanvas.getInstance();
      int padding = sidePadding();
      int left = GameState.max((canvas.width() - (padding * 2 + 240)) / 2, 0);
      // On a 480-wide canvas: padding 30 and left edge (480 - 300) / 2 = 90. Segment 6 tiles 0 to
      // 90 and 390 to 480, and segments 1 to 5 start at 90, 104, 219, 261 and 376.
      if(left > 0) {
         this.drawSegments(header, 6, 0, left);
         this.drawSegments(header, 6, canvas.width() - left, left);
      }

      this.drawSegments(header, 1, left, segmentWidths[1]);
      int homeStart = left + segmentWidths[1];
      this.drawSegments(header, 2, homeStart, segmentWidths[2] + padding);
      int scoreStart = segmentWidths[2] + padding + homeStart;
      this.drawSegments(header, 3, scoreStart, segmentWidths[3]);
      int awayStart = scoreStart + segmentWidths[3];
      this.drawSegments(header, 4, awayStart, segmentWidths[4] + padding);
      int rightStart = awayStart + (segmentWidths[4] + padding);
      this.drawSegments(header, 5, rightStart, segmentWidths[5]);
      GameState.drawSpriteGrid(header, left + 1, 4, app.assets.sprites[28], app.assets.images[33], this.game.teamEmblem);
      GameState.drawSpriteGrid(header, rightStart + 1, 4, app.assets.sprites[28], app.assets.images[33], away.emblem);
      header.setColor(Graphics.rgb(214, 241, 255));
      header.drawString(home.name, padding / 2 + homeStart + 43, 4.0F, 2);
      header.drawString(away.name, padding / 2 + awayStart + 43, 4.0F, 2);
   }

   /**
    * 30 pixels of extra width for each name segment on canvases wider than 240, otherwise 0.
    */
   private static int sidePadding() {
      return GameCanvas.getInstance().width() > 240 ? 30 : 0;
   }

   /**
    * Redraws only what changed in the header image. buildHeader resets the cached scores to
    * -1, so the first call draws both.
    */
   private void updateHud() {
      this.debugStep = 300;
      Graphics header = this.inputState.begin(app.headerGfx);
      // On the first frame of the live match the names are stamped again, at the same positions
      // computeOffsetX gives drawClubNames.
      if(this.state == 0 && this.frameCount == 1) {
         this.debugStep = 301;
         ClubInfo home = app.clubs[this.game.match.teams[0]];
         ClubInfo away = app.clubs[this.game.match.teams[1]];
         Graphics names = app.headerGfx;
         if(this.state == 0 || this.state == 1) {
            this.debugStep = 302;
            names.setColor(Graphics.rgb(214, 241, 255));
            int homeX = this.computeOffsetX(2);
            names.drawString(home.name, homeX, 4.0F, 2);
            int awayX = this.computeOffsetX(4);
            names.drawString(away.name, awayX, 4.0F, 2);
         }
      }

      this.debugStep = 303;
      this.debugStep = 304;
      // The home score is redrawn when either score changes, because its font depends on whether
      // home leads (font 31) or not (font 30).
      if(app.shownHomeScore != this.game.match.scores[0] || app.shownAwayScore != this.game.match.scores[1]) {
         app.shownHomeScore = this.game.match.scores[0];
         int scoreX = this.canvas.width() / 2 - 13;
         // Covers the old digits with a clean 17 by 16 patch of image 32 before drawing the new
         // ones.
         header.drawRegion(app.assets.images[32], this.canvas.width() / 2 - 21, 3.0F, 99, 3, 17, 16);
         if(this.game.match.scores[0] > this.game.match.scores[1]) {
            app.drawNumber(header, 31, this.game.match.scores[0], scoreX, 4, 2);
         } else {
            app.drawNumber(header, 30, this.game.match.scores[0], scoreX, 4, 2);
         }
      }

      // The away score always uses font 30, so only its own change matters.
      if(app.shownAwayScore != this.game.match.scores[1]) {
         app.shownAwayScore = this.game.match.scores[1];
         int scoreX = this.canvas.width() / 2 + 13;
         header.drawRegion(app.assets.images[32], this.canvas.width() / 2 + 4, 3.0F, 124, 3, 17, 16);
         app.drawNumber(header, 30, this.game.match.scores[1], scoreX, 4, 2);
      }

      this.inputState.end(header);
      this.debugStep = 399;
   }

   /**
    * Brings mainBuffer up to date with the camera. Mode 0 (no movement) and mode 1 shift the old
    * pixels and fill only the uncovered strips. Mode 2 repaints the whole view; it is used when
    * cameraMode is 0 and the camera moved, or when forceRedraw is set.
    */
   private void drawScrollFrame() {
      this.debugStep = 400;
      int mode = CharTable.lastPosition.x == CharTable.position.x && CharTable.lastPosition.y == CharTable.position.y ? 0 : cameraMode == 0 ? 2 : 1;
      if(this.forceRedraw) {
         this.forceRedraw = false;
         mode = 2;
      }

      Graphics frameGraphics = this.inputState.begin(this.mainBufferGfx);
      int savedWidth = viewWidth;
      int savedHeight = viewHeight;
      viewWidth = this.computeScaleX();
      viewHeight = this.computeScaleY();
      CharTable.setViewport(originX, originY, viewWidth, viewHeight);
      this.debugStep = 401;
      frameGraphics.setClip(originX, originY, viewWidth, viewHeight);
      Viewport.push(originX, originY, viewWidth, viewHeight);
      app.beginFieldDraw();
      this.debugStep = 402;
      if(mode != 2) {
         this.debugStep = 405;
         frameGraphics.setColor(Graphics.rgb(0, 0, 255));
         // The x change is negated, so when position.x goes from 100 to 104, dx is -4, the pixels
         // move left, and a 4-pixel strip opens on the right (scrollDelta[1]).
         int dx = -((int)CharTable.position.x - (int)CharTable.lastPosition.x);
         int dy = (int)CharTable.position.y - (int)CharTable.lastPosition.y;
         // lastPosition catches up here, so the next frame's delta is measured from this frame.
         CharTable.lastPosition.x = CharTable.position.x;
         CharTable.lastPosition.y = CharTable.position.y;
         frameGraphics.shiftArea(originX, originY, viewWidth, viewHeight, dx, dy);

         // Only one strip per axis can be non-zero, so all four are cleared first.
         for(int edge = 0; edge < this.scrollDelta.length; ++edge) {
            this.scrollDelta[edge] = 0;
         }

         if(dx > 0) {
            this.scrollDelta[3] = dx;
         } else {
            this.scrollDelta[1] = -dx;
         }

         if(dy > 0) {
            this.scrollDelta[0] = dy;
         } else {
            this.scrollDelta[2] = -dy;
         }

         int fillColor = Graphics.rgb(128, 210, 255);
         if(this.scrollDelta[0] > 0) {
            frameGraphics.setColor(fillColor);
            frameGraphics.fillRect(0.0F, originY, 240.0F, this.scrollDelta[0]);
         }

         if(this.scrollDelta[1] > 0) {
            frameGraphics.setColor(fillColor);
            frameGraphics.fillRect(viewWidth - this.scrollDelta[1], originY, this.scrollDelta[1], viewHeight);
         }

         if(this.scrollDelta[2] > 0) {
            frameGraphics.setColor(fillColor);
            frameGraphics.fillRect(0.0F, originY + viewHeight - this.scrollDelta[2], 240.0F, this.scrollDelta[2]);
         }

         if(this.scrollDelta[3] > 0) {
            frameGraphics.setColor(fillColor);
            frameGraphics.fillRect(originX, originY, this.scrollDelta[3], viewHeight);
         }

         app.fieldView.scroll(this.scrollDelta);
         this.debugStep = 406;
      } else {
         this.debugStep = 403;
         frameGraphics.setColor(Graphics.rgb(0, 0, 255));
         // A full repaint fills the view, invalidates the whole fieldView and syncs lastPosition,
         // so the next frame starts with no delta.
         frameGraphics.fillRect(originX, originY, viewWidth, viewHeight);
         app.fieldView.invalidate(true);
         CharTable.lastPosition.x = CharTable.position.x;
         CharTable.lastPosition.y = CharTable.position.y;
         this.debugStep = 404;
      }

      app.drawField(frameGraphics);
      this.debugStep = 407;
      Viewport.pop();
      frameGraphics.resetClip();
      this.inputState.end(frameGraphics);
      viewWidth = savedWidth;
      viewHeight = savedHeight;
      this.debugStep = 499;
   }

   /**
    * Smallest allowed zoom: 75 percent on canvases wider than 240, otherwise 60, the value the
    * buffer sizes are built for.
    */
   private int minZoom() {
      return this.canvas.width() > 240 ? 75 : 60;
   }

   /**
    * Field pixels covered at the current zoom, e.g. (240 - 0) * 100 / 120 = 200.
    */
   private int computeScaleX() {
      return (this.canvas.width() - originX) * 100 / this.zoomPercent;
   }

   private int computeScaleY() {
      return (this.canvas.height() - originY) * 100 / this.zoomPercent;
   }

   @Override
   public final int getValue(int key, int defaultValue) {
      this.debugStep = 1004;
      // Clears the low 16 bits, so key 0x20001 (131073) falls in category 131072.
      int category = ~0xffff & key;
      int value;
      switch(category) {
      case 131072:
         value = this.pageIndex;
         break;
      case 262144:
         // In state 6 this category reports the formation screen's active slot instead of
         // tabIndex.
         value = this.state == 6 ? this.game.activeSlot : this.tabIndex;
         break;
      default:
         // The superclass receives the category, not the full key.
         value = super.getValue(category, defaultValue);
         break;
      }

      return value;
   }

   /**
    * Scores how attractive the match is, for computeAttendance. It blends a base stat scaled by a
    * range stat, a bonus stat, the opponent rating (only when withOpponent) and the average
    * popularity of the 11 slots.
    */
   public final int attendanceScore(boolean withOpponent) {
      this.debugStep = 736;
      // game and app are fetched lazily, so this also works before initialize has run.
      if(this.game == null) {
         this.game = core.GameState.getInstance();
      }

      if(app == null) {
         app = GameContext.getInstance();
      }

      ClubInfo opponent = app.clubs[this.game.match.teams[1]];
      int popularitySum = 0;

      for(int slot = 0; slot < 11; ++slot) {
         popularitySum = this.game.squad.elementAt(slot).popularity + popularitySum;
      }

      int baseStat = Event.getStat(0);
      int rangeStat = Event.getStat(1);
      int bonusStat = Event.getStat(2);
      int averagePopularity = popularitySum / 11;
      int opponentStrength = withOpponent ? opponent.rating : 0;
      // The weights 0.5, 0.1, 0.05 and 0.1 add up to 0.75, and the sum is divided by that. E.g.
      // base 800, range stat 0 at venue 0 gives 600 * 0.5 = 300; bonus 100 adds 10, rating 200
      // adds 10, popularity 50 adds 5, and 325 / 0.75 gives 433.
      int score = (int)(((withOpponent && this.game.match.venue == 0 ? (int)(MathUtil.mapRange(rangeStat, 0.0F, 1000.0F, 0.75F, 1.0F, true) * baseStat) : (int)(MathUtil.mapRange(rangeStat, 0.0F, 1000.0F, 0.5F, 1.0F, true) * baseStat)) * 0.5F + bonusStat * 0.1F + 0.05F * opponentStrength + averagePopularity * 0.1F) / 0.75000006F);
      this.debugStep = 737;
      return score;
   }

   /**
    * Switches state and runs its setup. The loop lets state 9 fall through to 14 when no fan
    * bonuses were collected. Only state 9 leaves the loop with break, to load the first entry's
    * deltas after it.
    */
   public final void enterState(int nextState) {
      while(true) {
         // Every state index needs a row in stateTransitions (0 to 21). Each row is a pair of
         // indices into GameState.menuLabels.
         int[] transition = stateTransitions[nextState];
         if(transition != null) {
            this.setHelpText(GameState.menuLabels[transition[0]], GameState.menuLabels[transition[1]]);
         }

         // frameCount restarts at 0 on every state change. The per-state timelines (introTimes,
         // rewardTimes, popularityTimes, researchStarts) are measured from here.
         this.state = nextState;
         this.frameCount = 0;
         if(this.state == 0) {
            if(pendingTeamA == -1 && pendingTeamB == -1) {
               // start(true) when no pending teams were given, otherwise start(false), for teams
               // set in initialize.
               this.game.match.start(true);
            } else {
               this.game.match.start(false);
            }

            this.requestRedraw();
            // Track 2 plays on the final league day, or in cup mode with flag bit 2 set when
            // ModeCheckA.isChampion(); track 3 otherwise.
            int mode = this.game.getKind();
            int bgm;
            if(mode == 0) {
               if(StageInfo.isFinalStage()) {
                  bgm = 2;
               } else {
                  bgm = 3;
               }
            } else if(mode == 1 && BitFlags.has(app.cups[this.game.cupId].flags, 2) && ModeCheckA.isChampion()) {
               bgm = 2;
            } else {
               bgm = 3;
            }

            app.playBgm(bgm);
            this.introShown = false;
            return;
         }

         if(this.state == 6) {
            // The list is rebuilt from the formations with enabled == 1, and the cursor is put on
            // the current formation when it is among them.
            if(this.game.formationList.size() > 0) {
               this.game.formationList.removeAllElements();
            }

            for(int index = 0; index < app.formations.length; ++index) {
               if(app.formations[index].enabled == 1) {
                  this.game.formationList.addElement(app.formations[index]);
               }
            }

            Formation current = app.formations[this.game.formationIndex];
            int position = this.game.formationList.indexOf(current);
            if(position != -1) {
               this.game.formationCursor[1] = position;
            }

            for(int index = 0; index < this.slotCounts.length; ++index) {
               this.slotCounts[index] = 0;
            }

            // The formation screen is opened before its cursor and the opponent's tactic are set.
            this.game.openFormation(true);
            this.game.formationCursor[0] = 1;
            app.playBgm(1);
            ClubInfo opponent = app.clubs[this.game.match.teams[1]];
            this.game.setOpponentTactic(opponent.formationIndex, opponent.formationIndex);
            this.setHelpText(GameState.menuLabels[0], GameState.menuLabels[0]);
            return;
         }

         if(this.state == 7) {
            this.audienceTimer = 0;
            this.requestRedraw();
            return;
         }

         // State 9 skips this block and reaches the fan bonus setup after it. State 2 needs no
         // setup here.
         if(this.state != 9) {
            if(this.state == 10) {
               // Ticket income is price * home attendance / 10000, e.g. price 3000 and 20000 fans
               // give 6000 (万).
               this.incomeTable[0][0] = this.game.ticketPrice * this.audienceValues[0] / 10000;
               this.incomeTable[0][1] = 0;
               this.incomeTable[1][0] = this.computePrizeMoney();
               this.incomeTable[1][1] = 0;
               int[] goodsRow = this.incomeTable[2];
               this.debugStep = 739;
               int index = 0;
               boolean hasShop;
               // Goods income exists only when one of the club's facilities has Facility.shopId.
               // It is the shop's incomeRate * home attendance / 10000.
               while(true) {
                  if(index >= this.game.facilities.length) {
                     hasShop = false;
                     break;
                  }

                  if(this.game.facilities[index].id == Facility.shopId) {
                     hasShop = true;
                     break;
                  }

                  ++index;
               }

               int goodsIncome;
               if(!hasShop) {
                  goodsIncome = 0;
               } else {
                  float rate = app.facilities[Facility.shopId].incomeRate();
                  this.debugStep = 740;
                  goodsIncome = (int)(rate * this.audienceValues[0] / 10000.0F);
               }

               goodsRow[0] = goodsIncome;
               this.incomeTable[2][1] = 0;
               this.incomeTable[3][0] = this.sponsorIncome();
               this.incomeTable[3][1] = 0;
               this.incomeTable[4][0] = 0;
               int[] salaryRow = this.incomeTable[4];
               this.debugStep = 743;
               int salaries = 0;

               // Salaries of the first 11 squad slots form the only expense, shown in red on row
               // 4.
               for(int slot = 0; slot < 11; ++slot) {
                  salaries += this.game.squad.elementAt(slot).salary();
               }

               salaryRow[1] = salaries;
               this.incomeFrame = 0;
               this.roundCount = 0;
               this.viewMode = 0;
               // Counted once here, so the label in renderStats stays fixed during the count-up.
               this.sponsorCount = this.countActiveSponsors();
               return;
            }

            if(this.state != 2) {
               if(this.state == 14) {
                  // Copies newLevel/newExperience into the displayed values, so the page starts
                  // from them, and clears the level-up markers.
                  for(int slot = 0; slot < this.game.squad.size(); ++slot) {
                     Athlete athlete = this.game.squad.elementAt(slot);
                     athlete.level = athlete.newLevel;
                     athlete.experience = athlete.newExperience;
                     athlete.levelUpTimer = 0;
                     athlete.leveledUp = false;
                  }

                  ClubInfo home = app.clubs[this.game.match.teams[0]];
                  ClubInfo away = app.clubs[this.game.match.teams[1]];
                  // Opponent rating 50 maps to 150 and 700 to 2200, without clamping at this step,
                  // then the result is held within 150 to 5000. A draw halves it and a loss
                  // quarters it: rating 375 gives 1175, or 293 after a loss.
                  this.rewardBudget = MathUtil.lerp(away.rating, 50, 700, 150, 2200, false);
                  this.rewardBudget = GameState.clamp(this.rewardBudget, 150, 5000);
                  if(this.game.match.scores[0] == this.game.match.scores[1]) {
                     this.rewardBudget /= 2;
                  } else if(this.game.match.scores[0] < this.game.match.scores[1]) {
                     this.rewardBudget /= 4;
                  }

                  // Popularity bonus 0 to 15 and extra 5 to 15 over the same 50 to 700 rating
                  // range.
                  this.rewardBonus = MathUtil.lerp(away.rating, 50, 700, 0, 15, false);
                  this.rewardExtra = MathUtil.lerp(away.rating, 50, 700, 5, 15, false);
                  int maxRating = 0;
                  int minRating = Integer.MAX_VALUE;

                  for(int slot = 0; slot < this.game.squad.size(); ++slot) {
                     Athlete athlete = this.game.squad.elementAt(slot);
                     if(minRating > athlete.rating) {
                        minRating = athlete.rating;
                     }

                     if(maxRating < athlete.rating) {
                        maxRating = athlete.rating;
                     }
                  }

                  this.game.squad.size();
                  // 100 for a win, 80 for a draw, 60 for a loss.
                  int baseScore = 100 - (this.game.match.scores[0] > this.game.match.scores[1] ? 0 : this.game.match.scores[0] == this.game.match.scores[1] ? 1 : 2) * 20;
                  // Home minus away rating: +100 gives 80 and -100 gives 120, so a stronger
                  // opponent raises the score.
                  int strengthBonus = MathUtil.lerp(home.rating - away.rating, 100, -100, 80, 120, true);
                  // Half base plus half strength, then MathUtil.random(10) minus 5. A win against
                  // an equal opponent is 50 + 50 before the random part.
                  int performance = baseScore / 2 + strengthBonus / 2 + MathUtil.random(10) - 5;
                  int highPoints = MathUtil.lerp(performance, 0, 100, 0, 100, true);
                  int lowPoints = MathUtil.lerp(performance, 0, 100, 0, 30, true);

                  // Points are spread by rating: the lowest-rated athlete gets lowPoints (0 to 30
                  // of performance), the highest gets highPoints (0 to 100).
                  for(int slot = 0; slot < this.game.squad.size(); ++slot) {
                     Athlete athlete = this.game.squad.elementAt(slot);
                     athlete.points = MathUtil.lerp(athlete.rating, minRating, maxRating, lowPoints, highPoints, true);
                  }
                  return;
               }

               if(this.state == 16) {
                  Coach coach = app.coaches[this.game.coachId];

                  // The coach trains each of the first 11 squad slots once, when the research page
                  // opens.
                  for(int slot = 0; slot < 11; ++slot) {
                     coach.train(this.game.squad.elementAt(slot));
                  }
               }
            }
            return;
         }

         // Clears old entries before FanBonus.collect fills them again.
         if(FanBonus.entries.size() > 0) {
            FanBonus.entries.removeAllElements();
         }

         this.phaseTime = 0;
         this.phaseIndex = 0;
         FanBonus.collect();
         if(FanBonus.entries.size() != 0) {
            break;
         }

         // no bonus entries: skip straight to the reward screen
         nextState = 14;
      }

      // Levels come from the stored stats, and the deltas from the first entry's params
      // (entry[2]).
      this.fansLevel = Event.storedStat(0);
      this.moodLevel = Event.storedStat(1);
      this.supportLevel = Event.storedStat(2);
      int[] deltas = (int[])((Object[])FanBonus.entries.elementAt(0))[2];
      this.fansDelta = deltas[0];
      this.moodDelta = deltas[1];
      this.supportDelta = deltas[2];
   }

   /**
    * Draws the frame for the current state. The live match is drawn under every state except 4 to
    * 8. Pages 9 to 16 are drawn in a 240 by 240 box centred on the canvas.
    */
   @Override
   public final void paint(Graphics graphics) {
      this.debugStep = 500;
      // Resets the static view size to the full canvas below the header; renderMatch swaps it only
      // while drawing its buffer.
      viewWidth = this.canvas.width() - originX;
      viewHeight = this.canvas.height() - originY;
      // Zoom is held between minZoom() and 240 percent, for example after the device width
      // changes.
      int zoom = GameState.clamp(this.zoomPercent, this.minZoom(), 240);
      if(zoom != this.zoomPercent) {
         this.setZoom(zoom);
      }

      this.debugStep = 501;

      try {
         this.debugStep = 502;
         GameCanvas canvas = GameCanvas.getInstance();
         CharTable.setViewport(originX, originY, viewWidth, viewHeight);
         this.debugStep = 503;
         // States 6, 7 and 8 draw their own field below; 4 and 5 draw no field.
         if(this.state != 7 && this.state != 8 && this.state != 6 && this.state != 4 && this.state != 5) {
            this.debugStep = 504;
            this.renderMatch(graphics);
            this.debugStep = 505;
         }

         int savedOriginX = graphics.getOriginX();
         int savedOriginY = graphics.getOriginY();
         if(this.state == 9 || this.state == 10 || this.state == 11 || this.state == 12 || this.state == 13 || this.state == 14 || this.state == 15 || this.state == 16) {
            // Centres the 240 by 240 page: a 480 by 320 canvas moves the origin to (120, 40).
            graphics.setOrigin((canvas.width() - 240) / 2, (canvas.height() - 240) / 2);
            this.debugStep = 506;
            ManagementScreen.drawBackground(graphics);
            this.debugStep = 507;
         }

         if(this.state == 0) {
            this.debugStep = 508;
            // While source 17 is touched, its area covers a 2000-pixel square, so a drag that
            // leaves the view keeps reaching it.
            if(canvas.isTouched(17)) {
               TouchArea option = new TouchArea();
               option.value = 40;
               GameCanvas.drawButton(graphics, 17, -1000, -1000, 2000, 2000, 0, option);
            } else {
               GameCanvas.drawButton(graphics, 17, originX, originY, viewWidth, viewHeight, 0, new TouchArea());
            }

            this.debugStep = 509;
            if(this.holdCounter > 0) {
               this.debugStep = 510;
               int slide = MathUtil.lerp(holdDelays[1] - this.holdCounter, holdDelays[0], holdDelays[1], 0, 110, true);
               graphics.drawImage(app.assets.images[91], canvas.width() - 103 + slide, 22.0F);
               this.debugStep = 511;
               GameCanvas.drawSpriteFrame(graphics, canvas.width() - 99 + slide, 33, app.assets.sprites[24], 0, 16);
               GameCanvas.drawSpriteFrame(graphics, canvas.width() - 9 + slide, 33, app.assets.sprites[24], 1, 18);
               this.debugStep = 512;
               graphics.setColor(Graphics.rgb(245, 255, 139));
               graphics.drawString(modeNames[this.selectedTab], canvas.width() - 52 + slide, 27.0F, 2);
               this.debugStep = 513;
            } else {
               this.debugStep = 514;
               GameCanvas.drawButton(graphics, 2, canvas.width() - 120, 0, 120, 60, 65554);
            }

            this.debugStep = 515;
            if(this.focusPlayer != null) {
               this.debugStep = 516;
               int left = canvas.marginX();
               Athlete athlete = app.athletes[this.focusPlayer.athleteId];
               this.debugStep = 517;
               // With a full special gauge (10000) during phase 0, a bobbing prompt shows and a
               // button covers the lower half of the screen. animTimer % 10 / 5 flips between 0
               // and 1 every 5 frames.
               if(athlete.special == 10000 && this.game.match.phase == 0) {
                  this.debugStep = 518;
                  graphics.drawImage(app.assets.images[55], left + 2, originY + viewHeight - 29 - this.focusPlayer.animTimer % 10 / 5);
                  GameState.drawSpriteGrid(graphics, left + 87, originY + viewHeight - 23, app.assets.sprites[49], app.assets.images[53], 0);
                  if(this.focusPlayer.animTimer % 10 / 5 == 1) {
                     GameState.drawSpriteGrid(graphics, left + 94, originY + viewHeight - 17, app.assets.sprites[49], app.assets.images[53], 1);
                  }

                  GameCanvas.drawButton(graphics, 2, 0, canvas.height() / 2, canvas.width(), canvas.height() / 2, 131072);
               }

               this.debugStep = 519;
            }

            this.debugStep = 520;
            // The side sprite (frame 0 for the home side, 1 when awaySide) shows for the first 50
            // frames.
            if(this.frameCount < 50) {
               if(!this.game.match.awaySide) {
                  GameState.drawSpriteGrid(graphics, 77, 21, app.assets.sprites[105], app.assets.images[189], 0);
               } else {
                  GameState.drawSpriteGrid(graphics, 77, 21, app.assets.sprites[105], app.assets.images[189], 1);
               }
            }

            // During phase 8 the buttons registered above are cleared again.
            if(this.game.match.phase == 8) {
               GameCanvas.clearButtons();
            }

            this.debugStep = 521;
         } else if(this.state == 1) {
            this.debugStep = 522;
            this.drawClubNames(graphics);
         } else if(this.state == 6) {
            this.debugStep = 523;
            // Same buffer sizing as renderMatch: room for the smallest zoom of 60 percent.
            int bufferWidth = canvas.width() * 100 / 60 + 1;
            int bufferHeight = canvas.height() * 100 / 60 + 1;
            if(this.fieldBuffer == null || this.fieldBuffer.getWidth() != bufferWidth || this.fieldBuffer.getHeight() != bufferHeight) {
               if(this.fieldBuffer != null) {
                  this.fieldBufferGfx.dispose();
                  this.fieldBuffer.dispose();
                  this.mainBufferGfx.dispose();
                  this.mainBuffer.dispose();
               }

               this.fieldBuffer = Image.createBuffer(bufferWidth, bufferHeight, false);
               this.fieldBufferGfx = this.fieldBuffer.getGraphics();
               this.fieldBufferGfx.setRgb(0, 0, 0);
               this.fieldBufferGfx.fillRect(0.0F, 0.0F, bufferWidth, bufferHeight);
               this.mainBuffer = Image.createBuffer(bufferWidth, bufferHeight, false);
               this.mainBufferGfx = this.mainBuffer.getGraphics();
               this.mainBufferGfx.setRgb(0, 0, 0);
               this.mainBufferGfx.fillRect(0.0F, 0.0F, bufferWidth, bufferHeight);
               this.requestRedraw();
            }

            if(canvas.width() != app.headerImage.getWidth()) {
               this.buildHeader();
            }

            this.updateHud();
            graphics.drawRegion(app.headerImage, 0.0F, 0.0F, 0, 0, app.headerImage.getWidth(), originY);
            // The formation screen stamps the names every frame, and introShown is marked so the
            // intro does not stamp them again.
            this.introShown = true;
            this.drawClubNames(graphics);
            this.debugStep = 524;
            int savedWidth = viewWidth;
            int savedHeight = viewHeight;
            Graphics fieldGraphics = graphics;
            try {
               fieldGraphics = this.inputState.begin(this.fieldBufferGfx);
               viewWidth = this.computeScaleX();
               viewHeight = this.computeScaleY();
               this.debugStep = 525;
               this.drawScrollFrame();
               fieldGraphics.blit(this.mainBuffer, originX, originY, originX, originY, viewWidth, viewHeight);
               fieldGraphics.clipRect(originX, originY, viewWidth, viewHeight);
               Viewport.push(originX, originY, viewWidth, viewHeight);
               app.beginFieldDraw();
               app.fieldView.invalidate(false);
               app.drawField(fieldGraphics);
               Viewport.pop();
               fieldGraphics.flush();
               this.debugStep = 526;
            } finally {
               this.debugStep = 527;
               this.inputState.end(fieldGraphics);
               viewWidth = savedWidth;
               viewHeight = savedHeight;
               CharTable.setViewport(originX, originY, viewWidth, viewHeight);
               graphics.drawRegion(this.fieldBuffer, originX, originY, viewWidth, viewHeight, originX, originY, this.computeScaleX(), this.computeScaleY());
               this.debugStep = 528;
            }

            this.debugStep = 529;
            graphics.drawRegion(app.assets.images[32], 0.0F, 20.0F, 0, 20, 81, 13);
            if(!this.game.match.awaySide) {
               GameState.drawSpriteGrid(graphics, 4, 20, app.assets.sprites[48], app.assets.images[52], 0);
            } else {
               GameState.drawSpriteGrid(graphics, 4, 20, app.assets.sprites[48], app.assets.images[52], 1);
            }

            int seconds = (int)this.game.match.clock;
            app.drawNumber(graphics, 29, seconds / 60, 41, 21, 4);
            GameState.drawSpriteGrid(graphics, 41, 21, app.assets.sprites[29], app.assets.images[101], 10);
            app.drawNumber(graphics, 29, seconds % 60 / 10, 54, 21, 4);
            app.drawNumber(graphics, 29, seconds % 60 % 10, 62, 21, 4);
            this.debugStep = 530;
            this.debugStep = 531;
            // The formation view and panel are drawn in the centred 240 box, and the saved origin
            // is put back afterward.
            graphics.setOrigin((canvas.width() - 240) / 2, (canvas.height() - 240) / 2);
            this.game.drawFormation(graphics, true);
            this.game.drawFormationPanel(graphics, true);
            graphics.setOrigin(savedOriginX, savedOriginY);
            this.debugStep = 532;
         } else if(this.state == 7 || this.state == 8) {
            this.debugStep = 533;
            // States 7 and 8 draw the static field like state 6, then the attendance panel on top.
            int bufferWidth = canvas.width() * 100 / 60 + 1;
            int bufferHeight = canvas.height() * 100 / 60 + 1;
            if(this.fieldBuffer == null || this.fieldBuffer.getWidth() != bufferWidth || this.fieldBuffer.getHeight() != bufferHeight) {
               if(this.fieldBuffer != null) {
                  this.fieldBufferGfx.dispose();
                  this.fieldBuffer.dispose();
                  this.mainBufferGfx.dispose();
                  this.mainBuffer.dispose();
               }

               this.fieldBuffer = Image.createBuffer(bufferWidth, bufferHeight, false);
               this.fieldBufferGfx = this.fieldBuffer.getGraphics();
               this.fieldBufferGfx.setRgb(0, 0, 0);
               this.fieldBufferGfx.fillRect(0.0F, 0.0F, bufferWidth, bufferHeight);
               this.mainBuffer = Image.createBuffer(bufferWidth, bufferHeight, false);
               this.mainBufferGfx = this.mainBuffer.getGraphics();
               this.mainBufferGfx.setRgb(0, 0, 0);
               this.mainBufferGfx.fillRect(0.0F, 0.0F, bufferWidth, bufferHeight);
               this.requestRedraw();
            }

            if(canvas.width() != app.headerImage.getWidth()) {
               this.buildHeader();
            }

            this.updateHud();
            graphics.drawRegion(app.headerImage, 0.0F, 0.0F, 0, 0, app.headerImage.getWidth(), originY);
            if(!this.introShown) {
               this.introShown = true;
               this.drawClubNames(graphics);
            }

            this.debugStep = 534;
            int savedWidth = viewWidth;
            int savedHeight = viewHeight;
            Graphics fieldGraphics = graphics;
            try {
               fieldGraphics = this.inputState.begin(this.fieldBufferGfx);
               viewWidth = this.computeScaleX();
               viewHeight = this.computeScaleY();
               this.drawScrollFrame();
               fieldGraphics.blit(this.mainBuffer, originX, originY, originX, originY, viewWidth, viewHeight);
               fieldGraphics.clipRect(originX, originY, viewWidth, viewHeight);
               Viewport.push(originX, originY, viewWidth, viewHeight);
               app.beginFieldDraw();
               app.fieldView.invalidate(false);
               app.drawField(fieldGraphics);
               Viewport.pop();
               fieldGraphics.flush();
               this.debugStep = 535;
            } finally {
               this.inputState.end(fieldGraphics);
               viewWidth = savedWidth;
               viewHeight = savedHeight;
               CharTable.setViewport(originX, originY, viewWidth, viewHeight);
               graphics.drawRegion(this.fieldBuffer, originX, originY, viewWidth, viewHeight, originX, originY, this.computeScaleX(), this.computeScaleY());
            }

            this.debugStep = 536;
            graphics.drawRegion(app.assets.images[32], 0.0F, 20.0F, 0, 20, 81, 13);
            if(!this.game.match.awaySide) {
               GameState.drawSpriteGrid(graphics, 4, 20, app.assets.sprites[48], app.assets.images[52], 0);
            } else {
               GameState.drawSpriteGrid(graphics, 4, 20, app.assets.sprites[48], app.assets.images[52], 1);
            }

            int seconds = (int)this.game.match.clock;
            app.drawNumber(graphics, 29, seconds / 60, 41, 21, 4);
            GameState.drawSpriteGrid(graphics, 41, 21, app.assets.sprites[29], app.assets.images[101], 10);
            app.drawNumber(graphics, 29, seconds % 60 / 10, 54, 21, 4);
            app.drawNumber(graphics, 29, seconds % 60 % 10, 62, 21, 4);
            this.debugStep = 537;
            this.debugStep = 710;
            GameCanvas screen = GameCanvas.getInstance();
            // A 174 by 72 panel, centred and 78 pixels above the bottom edge.
            int panelX = screen.width() / 2 - 87;
            int panelY = screen.height() - 78;
            graphics.setColor(Graphics.rgb(46, 168, 59));
            graphics.fillRect(panelX, panelY, 174.0F, 72.0F);
            ClubInfo home = app.clubs[this.game.match.teams[0]];
            ClubInfo away = app.clubs[this.game.match.teams[1]];
            app.mainScene.drawTicker(graphics, 39, screen.width() / 2);
            graphics.drawRegion(app.assets.images[159], panelX + 5 - 1, panelY + 3 - 1, 0, 0, 166, 12);
            // Until frame 95 the bar shows half (82 of 164). From then to 115 it slides to the
            // home share, e.g. 30000 home against 10000 away ends at 123.
            if(this.audienceTimer < audienceTimes[2]) {
               graphics.drawRegion(app.assets.images[159], panelX + 5, panelY + 3, 1, 12, 82, 10);
            } else {
               int share = MathUtil.lerp(this.audienceValues[0], 0, this.audienceValues[0] + this.audienceValues[1], 0, 164, true);
               int barWidth = MathUtil.lerp(this.audienceTimer, audienceTimes[2], audienceTimes[3], 82, share, true);
               graphics.drawRegion(app.assets.images[159], panelX + 5, panelY + 3, 1, 12, barWidth, 10);
            }

            this.debugStep = 711;
            graphics.setColor(Graphics.rgb(251, 251, 97));
            graphics.drawOutlinedString("观众数", screen.width() / 2, panelY + 17, 2);
            graphics.drawImage(app.assets.images[161], screen.width() / 2 + 50, panelY + 15);
            int homeFrame = this.frameCount % 10 / 5;
            // The home fans cheer only from frame 65 on and only if home attendance is at least
            // the away one. The same rule, with the sides swapped, holds for the away fans below.
            if(this.audienceTimer < audienceTimes[1] || this.audienceValues[0] < this.audienceValues[1]) {
               homeFrame = 0;
            }

            for(int fan = 0; fan < 2; ++fan) {
               if(homeFrame == 0) {
                  this.game.setSprite(0, home.kit, home.faces[fan], homeFrame, 1);
               } else {
                  this.game.setSprite(4, home.kit, home.faces[fan], 0, 1);
               }

               this.game.drawSprite(graphics, screen.width() / 2 - 54 + fan * 20, panelY + 52);
            }

            int awayFrame = this.audienceTimer % 10 / 5;
            if(this.audienceTimer < audienceTimes[1] || this.audienceValues[1] < this.audienceValues[0]) {
               awayFrame = 0;
            }

            for(int fan = 0; fan < 2; ++fan) {
               if(awayFrame == 0) {
                  this.game.setSprite(0, away.kit, away.faces[fan], awayFrame, 2);
               } else {
                  this.game.setSprite(4, away.kit, away.faces[fan], 0, 2);
               }

               this.game.drawSprite(graphics, screen.width() / 2 + 23 + fan * 20, panelY + 52);
            }

            if(this.audienceTimer >= audienceTimes[1] && this.audienceValues[0] >= this.audienceValues[1]) {
               graphics.drawImage(app.assets.images[160], screen.width() / 2 - 66, panelY + 20);
            }

            this.debugStep = 712;
            int numberY = panelY + 58;
            // Placeholder sprite before frame 20, random six-digit numbers until 65, then the real
            // attendance.
            if(this.audienceTimer < audienceTimes[0]) {
               GameState.drawSpriteGrid(graphics, screen.width() / 2 - 45, numberY, app.assets.sprites[78], app.assets.images[105], 15);
               GameState.drawSpriteGrid(graphics, screen.width() / 2 + 41, numberY, app.assets.sprites[78], app.assets.images[105], 15);
            } else if(this.audienceTimer < audienceTimes[1]) {
               int homeRoll = MathUtil.random(1000000);
               int homeRight = screen.width() / 2 - 8;
               app.drawNumberPadded(graphics, 78, homeRoll, homeRight - 12, numberY, 0, 4);
               int awayRoll = MathUtil.random(1000000);
               int awayRight = screen.width() / 2 + 74;
               app.drawNumberPadded(graphics, 78, awayRoll, awayRight - 12, numberY, 0, 4);
            } else {
               int homeRight = screen.width() / 2 - 8;
               app.drawNumberPadded(graphics, 78, this.audienceValues[0], homeRight - 12, numberY, 0, 4);
               int awayRight = screen.width() / 2 + 74;
               app.drawNumberPadded(graphics, 78, this.audienceValues[1], awayRight - 12, numberY, 0, 4);
            }

            if(this.audienceTimer >= audienceTimes[0]) {
               int homeRight = screen.width() / 2 - 8;
               graphics.setColor(ManagementScreen.ICON_COLOR);
               GameState.drawSpriteGrid(graphics, homeRight - 11, numberY, app.assets.sprites[78], app.assets.images[105], 18);
               int awayRight = screen.width() / 2 + 74;
               graphics.setColor(ManagementScreen.ICON_COLOR);
               GameState.drawSpriteGrid(graphics, awayRight - 11, numberY, app.assets.sprites[78], app.assets.images[105], 18);
            }

            this.debugStep = 713;
            this.debugStep = 538;
            // State 8 fades the area below the header to black over 17 frames. update moves on to
            // state 6 at frame 25.
            if(this.state == 8) {
               int elapsed = this.frameCount;
               int alpha = MathUtil.lerp(this.frameCount, 0, 17, 0, 255, true);
               if(alpha >= 0 && elapsed >= 0) {
                  int top = originY - 3;
                  graphics.setColor(Graphics.rgba(0, 0, 0, alpha));
                  graphics.fillRect(0.0F, top, canvas.width(), canvas.height() - top);
                  graphics.setColor(Graphics.rgb(0, 0, 0));
               }
            }

            GameCanvas.addScreenArea(TouchArea.of(2));
            this.debugStep = 539;
         } else if(this.state == 9) {
            this.debugStep = 540;
            this.debugStep = 720;
            if(this.phaseIndex < FanBonus.entries.size()) {
               // Entry layout: [0] title, [1] title box width, [2] params (stat deltas in 0 to 2,
               // actor count in 3, motion in 4), [3] actor type, [4] actor ids, [5] badge flag.
               Object[] entry = (Object[])FanBonus.entries.elementAt(this.phaseIndex);
               String title = (String)entry[0];
               int titleWidth = (Integer)entry[1];
               int[] params = (int[])entry[2];
               int actorType = (Integer)entry[3];
               int[] actorIds = (int[])entry[4];
               int badge = (Integer)entry[5];
               graphics.setColor(Graphics.rgba(162, 204, 153, 128));
               graphics.fillRect(5.0F, 34.0F, 231.0F, 199.0F);
               graphics.setColor(Graphics.rgba(106, 129, 78, 128));
               graphics.drawRect(7.0F, 36.0F, 226.0F, 194.0F);
               graphics.setColor(Graphics.rgba(108, 158, 107, 128));
               graphics.fillRect(8.0F, 37.0F, 225.0F, 193.0F);
               graphics.setColor(Graphics.rgba(178, 236, 179, 128));
               graphics.fillRect(10.0F, 94.0F, 220.0F, 80.0F);
               graphics.setColor(Graphics.rgb(0, 0, 0));

               for(int flag = 0; flag < 3; ++flag) {
                  ScoreTable.drawFlag(graphics, flag * 17 + 40, flag % 2, 120);
               }

               for(int flag = 0; flag < 3; ++flag) {
                  ScoreTable.drawFlag(graphics, flag * 17 + 176, 1 - flag % 2, 120);
               }

               ClubInfo home = app.clubs[this.game.match.teams[0]];
               ClubInfo away = app.clubs[this.game.match.teams[1]];
               graphics.setColor(Graphics.rgb(255, 255, 255));
               graphics.drawString("比赛奖励", 120.0F, 43.0F, 2);
               graphics.drawString(home.name, 60.0F, 60.0F, 2);
               graphics.drawString(away.name, 180.0F, 60.0F, 2);
               app.drawNumber(graphics, 30, this.game.match.scores[0], 60, 77, 2);
               app.drawNumber(graphics, 30, this.game.match.scores[1], 180, 77, 2);
               GameState.drawSpriteGrid(graphics, 116, 77, app.assets.sprites[35], app.assets.images[103], 15);
               graphics.setColor(Graphics.rgb(223, 223, 220));
               graphics.drawRect(120 - titleWidth / 2, 97.0F, titleWidth - 1, 19.0F);
               graphics.setColor(Graphics.rgb(153, 152, 145));
               graphics.drawRect(120 - titleWidth / 2 + 1, 98.0F, titleWidth - 1 - 2, 17.0F);
               graphics.setColor(Graphics.rgb(224, 255, 255));
               graphics.fillRect(120 - titleWidth / 2 + 2, 99.0F, titleWidth - 1 - 3, 16.0F);
               graphics.setColor(ManagementScreen.ICON_COLOR);
               graphics.drawString(title, 120.0F, 101.0F, 2);
               if(badge == 1) {
                  graphics.drawImage(app.assets.images[177], 88.0F, 119.0F);
               }

               graphics.setClip(14.0F, 84.0F, 211.0F, 94.0F);
               int count = params[3];
               // Gap between actors shrinks from 5 pixels for 3 actors to 1 pixel for 7. 5 actors
               // get gap 3 and a row width of 5 * 14 + 4 * 3 = 82.
               int gap = MathUtil.lerp(count, 3, 7, 5, 1, true);
               int rowWidth = count * 14 + (count - 1) * gap;
               int offsetY;
               int centerX;
               int pose;
               int spriteY;
               int frame;
               if(this.phaseTime < phaseTimes[0]) {
                  // The row walks in from off the left edge until its centre reaches x = 120 at
                  // frame 30, cycling walk frames every 4 frames.
                  centerX = MathUtil.lerp(this.phaseTime, 0, phaseTimes[0], 7 - rowWidth / 2, 120, true);
                  frame = this.phaseTime % 16 / 4;
                  offsetY = 0;
                  pose = 10;
                  spriteY = 163;
               } else if(this.phaseTime < phaseTimes[1]) {
                  offsetY = 0;
                  centerX = 120;
                  pose = 0;
                  spriteY = 163;
                  frame = 0;
               } else if(this.phaseTime < phaseTimes[2]) {
                  int motion = params[4];
                  if(motion == 0) {
                     int t = (this.phaseTime - phaseTimes[1]) % 20 - 3;
                     float speed = MathUtil.velocity(-10.0F, 7);
                     spriteY = (int)((t + 1) * (MathUtil.gravity(-10.0F, 7) * t) / 2.0F + (speed * t + 163.0F));
                     if(spriteY > 163) {
                        spriteY = 163;
                     }

                     offsetY = 0;
                     centerX = 120;
                     pose = spriteY < 163 ? 3 : 0;
                     frame = 0;
                  } else if(motion == 1) {
                     offsetY = -1;
                     frame = 0;
                     centerX = 120;
                     pose = 11;
                     spriteY = 163;
                  } else if(motion == 2) {
                     // Motion 2 cycles frames 0, 1, 2 by the marks in ColorTable.frameTimes, whose
                     // last entry is the cycle length.
                     int cycle = (this.phaseTime - phaseTimes[1]) % ColorTable.frameTimes[ColorTable.frameTimes.length - 1];
                     if(cycle < ColorTable.frameTimes[0]) {
                        offsetY = 0;
                        centerX = 120;
                        pose = 1;
                        spriteY = 163;
                        frame = 0;
                     } else if(cycle < ColorTable.frameTimes[1]) {
                        offsetY = 0;
                        centerX = 120;
                        pose = 1;
                        spriteY = 163;
                        frame = 1;
                     } else if(cycle < ColorTable.frameTimes[2]) {
                        offsetY = 0;
                        centerX = 120;
                        pose = 1;
                        spriteY = 163;
                        frame = 2;
                     } else {
                        offsetY = 0;
                        centerX = 120;
                        pose = 1;
                        spriteY = 163;
                        frame = 0;
                     }
                  } else {
                     offsetY = 0;
                     centerX = 120;
                     frame = 0;
                     spriteY = 0;
                     pose = 0;
                  }
               } else if(this.phaseTime < phaseTimes[3]) {
                  offsetY = 0;
                  centerX = 120;
                  pose = 0;
                  spriteY = 163;
                  frame = 0;
               } else if(this.phaseTime < phaseTimes[4]) {
                  // Walks out until the row is past the right edge (x = 232 + half the row width).
                  centerX = MathUtil.lerp(this.phaseTime, phaseTimes[3], phaseTimes[4], 120, rowWidth / 2 + 232, true);
                  frame = this.phaseTime % 16 / 4;
                  offsetY = 0;
                  pose = 10;
                  spriteY = 163;
               } else {
                  offsetY = 0;
                  centerX = 0;
                  frame = 0;
                  spriteY = 0;
                  pose = 0;
               }

               int face = 0;
               int kit = 0;

               for(int actor = 0; actor < count; ++actor) {
                  int actorPose;
                  // Types 0 and 1 draw athletes in the team kit. Type 2 draws the coach, whose
                  // walk pose 10 maps to 0 and hop pose 3 to 16.
                  if(actorType != 0 && actorType != 1) {
                     if(actorType == 2) {
                        Coach coach = app.coaches[this.game.coachId];
                        face = coach.faceId;
                        kit = coach.bodyId;
                        if(pose == 10) {
                           actorPose = 0;
                        } else if(pose == 3) {
                           actorPose = 16;
                        } else {
                           actorPose = pose;
                        }
                     } else {
                        actorPose = pose;
                     }
                  } else {
                     face = app.athletes[actorIds[actor]].faceId;
                     kit = this.game.teamEmblem;
                     actorPose = pose;
                  }

                  // A shadow sprite at y = 164 is drawn under each actor, one pixel left of the
                  // body.
                  GameState.drawSpriteGrid(graphics, centerX - rowWidth / 2 + 7 + (gap + 14) * actor - 1, offsetY + 164, app.assets.sprites[0], app.assets.images[2], 4);
                  this.game.setSprite(actorPose, kit, face, frame, 1);
                  this.game.drawSprite(graphics, centerX - rowWidth / 2 + 7 + (gap + 14) * actor, spriteY);
               }

               graphics.resetClip();
               graphics.setColor(ManagementScreen.ICON_COLOR);

               // Row 0 shows fans as a padded number with icon, row 1 mood as a number plus a
               // 50-pixel bar for 0 to 100, and row 2 support as a number.
               for(int row = 0; row < Event.keys.length; ++row) {
                  int y = row * 17 + 178;
                  graphics.setColor(Graphics.rgb(255, 255, 255));
                  graphics.drawString(Event.STAT_NAMES[row], 36.0F, y + 2);
                  graphics.setColor(Graphics.rgb(37, 193, 173));
                  graphics.fillRect(82.0F, y, 87.0F, 14.0F);
                  int after;
                  int before;
                  if(row == 0) {
                     before = Event.toDisplay(this.fansLevel, 0);
                     after = Event.toDisplay(this.fansLevel + this.fansDelta, 0);
                     // Values hold at before until frame 70 (phaseTimes[0] + bonusNumberTimes[1]),
                     // count up until frame 85, then show after.
                     int shown = this.phaseTime < phaseTimes[0] + bonusNumberTimes[1] ? before : this.phaseTime >= phaseTimes[0] + bonusNumberTimes[1] && this.phaseTime < phaseTimes[0] + bonusNumberTimes[2] ? MathUtil.lerp(this.phaseTime - phaseTimes[0], bonusNumberTimes[1], bonusNumberTimes[2], before, after, true) : after;
                     app.drawNumberPadded(graphics, 78, shown, 153, y + 2, 0, 4);
                     GameState.drawSpriteGrid(graphics, 156, y + 3, app.assets.sprites[78], app.assets.images[105], 18);
                  } else if(row == 1) {
                     before = Event.toDisplay(this.moodLevel, 1);
                     after = Event.toDisplay(this.moodLevel + this.moodDelta, 1);
                     int shown;
                     if(this.phaseTime < phaseTimes[0] + bonusNumberTimes[1]) {
                        shown = before;
                     } else if(this.phaseTime >= phaseTimes[0] + bonusNumberTimes[1] && this.phaseTime < phaseTimes[0] + bonusNumberTimes[2]) {
                        shown = MathUtil.lerp(this.phaseTime - phaseTimes[0], bonusNumberTimes[1], bonusNumberTimes[2], before, after, true);
                     } else {
                        shown = after;
                     }

                     app.drawNumber(graphics, 78, shown, 163, y + 2, 4);
                     int bar = MathUtil.lerp(shown, 0, 100, 0, 50, true);
                     graphics.drawRegion(app.assets.images[129], 88.0F, y + 4 - 2, 0, 0, 52, 10);
                     graphics.drawRegion(app.assets.images[129], 89.0F, y + 5 - 2, 1, 10, bar, 8);
                  } else if(row == 2) {
                     before = Event.toDisplay(this.supportLevel, 2);
                     after = Event.toDisplay(this.supportLevel + this.supportDelta, 2);
                     int shown = this.phaseTime < phaseTimes[0] + bonusNumberTimes[1] ? before : this.phaseTime >= phaseTimes[0] + bonusNumberTimes[1] && this.phaseTime < phaseTimes[0] + bonusNumberTimes[2] ? MathUtil.lerp(this.phaseTime - phaseTimes[0], bonusNumberTimes[1], bonusNumberTimes[2], before, after, true) : after;
                     app.drawNumber(graphics, 78, shown, 123, y + 2, 2);
                  } else {
                     before = 0;
                     after = 0;
                  }

                  // Each changed stat pops its delta up and lets it fall back on an arc. Row 0
                  // starts at phaseTime 33, row 1 at 38 and row 2 at 43, and all rest at their
                  // baseline from 55 on.
                  if(this.phaseTime >= phaseTimes[0]) {
                     int diff = after - before;
                     if(diff != 0) {
                        if(this.phaseTime < phaseTimes[0] + bonusNumberTimes[0]) {
                           int t = this.phaseTime - phaseTimes[0] - (bonusNumberTimes[0] - (10 - row * 5) - 12);
                           if(t >= 0) {
                              float speed = MathUtil.velocity(-6.0F, 6);
                              float fall = MathUtil.gravity(-6.0F, 6);
                              float start = speed * t + (y + 2);
                              float pull = fall * t;
                              ++t;
                              int popY = (int)(t * pull / 2.0F + start);
                              if(popY >= y + 2) {
                                 popY = y + 2;
                              }

                              ManagementScreen.drawValue(graphics, 219, popY, diff);
                           }
                        } else {
                           ManagementScreen.drawValue(graphics, 219, y + 2, diff);
                        }
                     }
                  }
               }

               GameCanvas.clearButtons();
               this.debugStep = 721;
            }
         } else if(this.state == 10 || this.state == 11) {
            this.debugStep = 541;
            this.renderStats(graphics);
         } else if(this.state == 12) {
            this.debugStep = 542;
            this.renderMatchResults(graphics);
         } else if(this.state == 14) {
            this.debugStep = 543;
            this.renderExperience(graphics);
         } else if(this.state == 15) {
            this.debugStep = 544;
            this.renderPopularity(graphics);
         } else if(this.state == 16) {
            this.debugStep = 545;
            this.renderResearch(graphics);
         }

         this.debugStep = 546;
         // Restores the origin moved for the 240 box before any later drawing.
         if(this.state == 9 || this.state == 10 || this.state == 11 || this.state == 12 || this.state == 13 || this.state == 14 || this.state == 15 || this.state == 16) {
            graphics.setOrigin(savedOriginX, savedOriginY);
            // Each page waits for confirm: a tap outside its buttons confirms.
            GameCanvas.addDefaultArea();
         }

         this.debugStep = 547;
      } catch(Exception e) {
         e.printStackTrace();
         String[] logs = app.saveData.texts;
         logs[10] = logs[10] + e.toString() + ":" + this.toString() + "\n";
         if(app.saveData.texts[10].length() > 1024) {
            app.saveData.texts[10] = app.saveData.texts[10].substring(app.saveData.texts[10].length() - 1024);
         }

         try {
            app.save();
         } catch(Exception ignored) {
         }
      }

      this.debugStep = 599;
   }

   /**
    * Binds to the shared game state, applies any pending teams, prepares the match and enters the
    * first state. It then loads both music tracks, the stadium layout and attendance, sets the
    * default zoom and builds the header.
    */
   @Override
   public final boolean initialize() {
      this.debugStep = 0;
      super.initialize();
      this.debugStep = 1;
      this.game = core.GameState.getInstance();
      this.matchMenu = new ManagementScreen(4, 1, 24);
      this.eventQueue = this.game.match.events;
      this.debugStep = 2;
      if(pendingTeamA != -1 || pendingTeamB != -1) {
         // The schedule entry's [1] value is passed with the pending teams to setTeams.
         int[] schedule = this.game.getSchedule(this.game.roundIndex);
         this.game.match.setTeams(pendingTeamA, pendingTeamB, schedule[1]);
      }

      app.camera.setMode(2);
      this.debugStep = 3;
      this.game.match.prepare();
      this.debugStep = 4;
      // The goal log is cleared first, so only the copied pending goals remain.
      if(this.game.match.goalLog.size() > 0) {
         this.game.match.goalLog.removeAllElements();
      }

      this.debugStep = 5;
      if(pendingMatch != -1) {
         this.game.match.scores[0] = TeamEditScreen.pendingScores[0];
         this.game.match.scores[1] = TeamEditScreen.pendingScores[1];

         for(int index = 0; index < TeamEditScreen.pendingGoalLog.size(); ++index) {
            Integer goal = (Integer)TeamEditScreen.pendingGoalLog.elementAt(index);
            this.game.match.goalLog.addElement(goal);
         }

         this.enterState(pendingMatch);
         pendingMatch = -1;
      } else {
         this.enterState(7);
      }

      this.debugStep = 6;
      if(app.bgm != null) {
         app.bgm.release();
      }

      app.bgm = new Music();
      // Background music is read from record store 1, record 4, and the jingle from record 5; any
      // previous track is released first.
      app.bgm.load(RecordStore.readRecord(1, 4));
      this.debugStep = 7;
      if(app.jingle != null) {
         app.jingle.release();
      }

      app.jingle = new Music();
      app.jingle.load(RecordStore.readRecord(1, 5));
      this.debugStep = 8;

      try {
         this.debugStep = 9;
         // The stadium of the home club at venue 0, otherwise the away club's.
         this.stadiumIndex = (this.game.match.venue == 0 ? app.clubs[this.game.match.teams[0]] : app.clubs[this.game.match.teams[1]]).stadium;
         this.debugStep = 10;
         PitchLayout.load(this.stadiumIndex, app.stadiums[this.stadiumIndex].layout);
         this.debugStep = 11;
         this.requestRedraw();
      } catch(Exception e) {
         e.printStackTrace();
      }

      this.debugStep = 12;
      // Needs stadiumIndex from the block above for the stadium capacity.
      this.computeAttendance();
      this.debugStep = 13;
      // zoomLevel 120 corresponds to zoom 100 under the action 12 mapping (120 - 40 = 80, raised
      // to 100), so both start in agreement.
      this.zoomPercent = 100;
      this.zoomLevel = 120;
      this.debugStep = 14;
      this.buildHeader();
      this.debugStep = 15;
      // Volume is saved value 4 times 51, so a setting of 5 gives 255.
      SoundManager.getInstance().setVolume(1, app.saveData.values[4] * 51);
      this.debugStep = 16;
      this.debugStep = 17;
      return true;
   }

   /**
    * Handles only touch source 17 and returns false for it; every other source returns true.
    * Coordinates are divided by the zoom first, so x = 120 at zoom 200 becomes 60.
    */
   @Override
   public final boolean onTouch(TouchEvent event) {
      this.debugStep = 1002;
      boolean passThrough;
      if(event.source.id == 17) {
         int action = event.action;
         this.debugStep = 1000;
         float touchX = event.x * 100 / this.zoomPercent;
         float touchY = event.y * 100 / this.zoomPercent;
         switch(action) {
         case 1:
            // Action 1 records the drag offset from the last stored touch point, only while
            // dragging.
            if(this.touchHistory.size() > 0 && this.dragging) {
               int[] last = (int[])this.touchHistory.peek();
               this.cameraFrom.setAll((int)touchX - last[0], 0.0F, (int)touchY - last[1]);
               this.cameraTo.setAll(0.0F, 0.0F, 0.0F);
            }
            break;
         case 12: {
            this.pressed = false;
            // Action 12 adds zoom deltas to zoomLevel within minZoom()..240. Above 100 the
            // applied zoom is 40 less but not below 100, so levels 100 to 140 all give 100 and 180
            // gives 140.
            this.zoomLevel = GameState.clamp(this.zoomLevel + event.delta, this.minZoom(), 240);
            int level = this.zoomLevel;
            this.setZoom(level > 100 ? GameState.max(level - 40, 100) : level);
            this.dragging = false;
            break;
         }
         default:
            break;
         }

         this.debugStep = 1001;
         passThrough = false;
      } else {
         passThrough = true;
      }

      return passThrough;
   }

   /**
    * Mirror of getValue: category 131072 sets pageIndex and 262144 sets tabIndex. Other categories
    * go to the superclass without the low 16 bits.
    */
   @Override
   public final void setValue(int key, int value) {
      this.debugStep = 1003;
      int category = ~0xffff & key;
      switch(category) {
      case 131072:
         this.pageIndex = value;
         break;
      case 262144:
         this.tabIndex = value;
         break;
      default:
         super.setValue(category, value);
         break;
      }
   }

   /**
    * Advances the screen by one tick. The live match runs two steps when save value 13 is 1, every
    * other state runs one. Each step counts frameCount, drains the event queue, updates the app
    * and runs the current state.
    */
   @Override
   public final boolean update() {
      long startMillis = System.currentTimeMillis();
      this.tickCounter = (this.tickCounter + 1) % Integer.MAX_VALUE;
      int speed = app.saveData.values[13] == 1 ? 2 : 1;
      int steps = this.state != 0 ? 1 : speed;

      try {
         if(this.state == 0) {
            // The camera is polled once per tick, not once per step.
            app.camera.poll();
         }

         for(int step = 0; step < steps; ++step) {
            this.debugStep = 100;
            // The modulo wraps frameCount to 0 instead of letting it go negative at
            // Integer.MAX_VALUE.
            this.frameCount = (this.frameCount + 1) % Integer.MAX_VALUE;
            this.debugStep = 101;

            // Commands at the head of the queue: type 1 enters state command[1] and stops; types 0
            // and 3 are dropped and stop; types 2 and 5 (which sets the match phase) are dropped
            // and the loop goes on. A type 4 cut-in stays at the head, counting command[1] each
            // step until ScoreTable.timeline ends.
            while(this.eventQueue.size() > 0) {
               int[] command;
               if(this.eventQueue.size() == 0) {
                  command = null;
               } else {
                  command = (int[])this.eventQueue.firstElement();
               }

               int type = command[0];
               if(type == 1) {
                  this.enterState(command[1]);
                  this.eventQueue.removeElementAt(0);
                  break;
               }

               if(type == 0) {
                  this.eventQueue.removeElementAt(0);
                  break;
               }

               if(type == 2) {
                  this.eventQueue.removeElementAt(0);
                  continue;
               }

               if(type == 3) {
                  this.eventQueue.removeElementAt(0);
                  break;
               }

               if(type == 4) {
                  // On the cut-in's first step the match enters phase 10 with its team, player,
                  // kind and a random variant. Its end returns the match to phase 0.
                  if(command[1] == 0) {
                     this.game.match.setPhase(10);
                     this.game.match.cutinTeam = command[2];
                     this.game.match.cutinPlayer = command[3];
                     this.game.match.cutinKind = command[4];
                     this.game.match.cutinVariant = MathUtil.random(4);
                  }

                  ++command[1];
                  if(command[1] >= ScoreTable.timeline[ScoreTable.timeline.length - 1]) {
                     this.game.match.setPhase(0);
                     this.eventQueue.removeElementAt(0);
                     continue;
                  }
               } else if(type == 5) {
                  this.game.match.setPhase(command[1]);
                  this.eventQueue.removeElementAt(0);
                  continue;
               }
               break;
            }

            this.debugStep = 102;
            app.update();
            this.debugStep = 103;
            this.debugStep = 104;
            boolean consumed;
            if(this.state == 0) {
               this.debugStep = 105;
               this.debugStep = 200;
               this.game.ball.update();
               this.debugStep = 201;

               for(int side = 0; side < this.game.sides.length; ++side) {
                  this.game.sides[side].update();
               }

               this.debugStep = 202;
               this.game.match.updatePlayers();
               this.debugStep = 203;
               this.game.match.updateRules();
               this.debugStep = 204;
               this.debugStep = 106;
               this.debugStep = 700;
               // A chosen focus player is kept for 5 steps before it is chosen again, so the panel
               // does not flicker.
               if(this.focusCooldown > 0) {
                  --this.focusCooldown;
               } else {
                  this.focusPlayer = null;
                  this.debugStep = 701;
                  if(this.game.match.phase == 8) {
                     // In phase 8 the panel shows the controlled side's active player while the
                     // other side has possession.
                     if(!this.game.match.awaySide && this.game.match.possession == 1) {
                        this.focusPlayer = this.game.sides[0].players[this.game.sides[0].activeIndex];
                     } else if(this.game.match.awaySide && this.game.match.possession == 0) {
                        this.focusPlayer = this.game.sides[1].players[this.game.sides[1].activeIndex];
                     }
                  } else {
                     this.debugStep = 702;
                     if(!this.game.match.awaySide) {
                        this.debugStep = 703;
                        if(this.game.match.possession == 0) {
                           this.focusPlayer = this.game.sides[0].ballHolder();
                        } else if(this.game.match.possession == 1) {
                           for(int index = 0; index < this.game.sides[0].players.length; ++index) {
                              if(this.game.sides[0].players[index].status == 2) {
                                 this.focusPlayer = this.game.sides[0].players[index];
                                 break;
                              }
                           }
                        } else if(this.game.sides[0].waiting.size() > 0) {
                           this.focusPlayer = (ColorTable)this.game.sides[0].waiting.firstElement();
                        }
                     } else {
                        this.debugStep = 704;
                        if(this.game.match.possession == 0) {
                           for(int index = 0; index < this.game.sides[1].players.length; ++index) {
                              if(this.game.sides[1].players[index].status == 2) {
                                 this.focusPlayer = this.game.sides[1].players[index];
                                 break;
                              }
                           }
                        } else if(this.game.match.possession == 1) {
                           this.focusPlayer = this.game.sides[1].ballHolder();
                        } else if(this.game.sides[1].waiting.size() > 0) {
                           this.focusPlayer = (ColorTable)this.game.sides[1].waiting.firstElement();
                        }
                     }

                     this.debugStep = 705;
                     if(this.focusPlayer != null) {
                        this.focusCooldown = 5;
                     }

                     if(this.focusPlayer != null) {
                        int athleteId = this.focusPlayer.athleteId;
                        // Focus is dropped for athlete ids below 22 or beyond app.athletes.
                        if(athleteId < 22 || athleteId >= app.athletes.length) {
                           this.focusPlayer = null;
                        }
                     }

                     this.debugStep = 706;
                  }
               }

               this.debugStep = 107;
               if(this.focusPlayer != null && this.inputState.isRepeat(1048576)) {
                  this.debugStep = 108;
                  Athlete athlete = app.athletes[this.focusPlayer.athleteId];
                  // The special move needs a full gauge, flag bit 262144 clear on the player, and
                  // match phase 0.
                  if(athlete.special == 10000 && !BitFlags.has(this.focusPlayer.flags, 262144) && this.game.match.phase == 0) {
                     this.debugStep = 109;
                     athlete.useSpecial(this.focusPlayer);
                  }

                  this.debugStep = 110;
               }

               this.debugStep = 111;

               for(int index = 0; index < this.game.sides[0].players.length; ++index) {
                  ColorTable player = this.game.sides[0].players[index];
                  app.athletes[player.athleteId].update();
               }

               this.debugStep = 112;
               // Phase 1 freezes the panel countdown.
               if(this.game.match.phase != 1) {
                  if(this.holdCounter > 0) {
                     --this.holdCounter;
                  }

                  this.debugStep = 113;
               }

               int previousTab = this.selectedTab;
               this.debugStep = 114;
               // The first press of either direction only opens the panel. Presses while it is
               // open step selectedTab around 0 to 2, so going left from 0 gives 2.
               if(this.holdCounter == 0) {
                  if(this.inputState.isRepeat(65536) || this.inputState.isRepeat(262144)) {
                     this.holdCounter = holdDelays[1];
                  }
               } else {
                  if(this.inputState.isRepeat(65536)) {
                     this.selectedTab = (this.selectedTab - 1 + 3) % 3;
                  }

                  if(this.inputState.isRepeat(262144)) {
                     this.selectedTab = (this.selectedTab + 1 + 3) % 3;
                  }
               }

               this.debugStep = 115;
               // A new tab sets the tactic of the side being played (side 1 when awaySide), keeps
               // the panel open, and shows the help for tabs 2 and 1 once.
               if(previousTab != this.selectedTab) {
                  this.debugStep = 116;
                  if(!this.game.match.awaySide) {
                     this.game.sides[0].tactic = Tactics.presets[this.selectedTab];
                  } else {
                     this.game.sides[1].tactic = Tactics.presets[this.selectedTab];
                  }

                  this.holdCounter = holdDelays[1];
                  this.debugStep = 117;
                  if(this.selectedTab == 2) {
                     if(!app.hasShown(139)) {
                        app.showMessage(139, null, null);
                     }
                  } else if(this.selectedTab == 1 && !app.hasShown(140)) {
                     app.showMessage(140, null, null);
                  }

                  this.debugStep = 118;
               }

               this.debugStep = 119;
               // matchMenu opens when the soft key labelled 4 (菜单) is pressed. If it reports
               // consumption, the remaining double-speed step is skipped.
               if(GameState.isKeyPressed(4)) {
                  consumed = this.openChild(this.matchMenu);
               } else {
                  this.debugStep = 120;
                  this.debugStep = 199;
                  consumed = false;
               }
            } else {
               // Run under a dialog (FormManager.updateBackground), the pages wait for it to
               // close: none is passed before it has been seen.
               if(FormManager.getTopForm() != this) {
                  break;
               }

               if(this.state == 1) {
                  this.debugStep = 121;
                  if(this.frameCount >= 2) {
                     this.enterState(0);
                  }
               } else if(this.state == 2) {
                  this.debugStep = 122;
                  // record[0] counts wins, record[1] draws and record[2] losses; home goals add to
                  // goalsScored.
                  if(this.game.match.scores[0] > this.game.match.scores[1]) {
                     ++this.game.record[0];
                  } else if(this.game.match.scores[0] < this.game.match.scores[1]) {
                     ++this.game.record[2];
                  } else {
                     ++this.game.record[1];
                  }

                  this.game.goalsScored += this.game.match.scores[0];
                  this.debugStep = 123;
                  int mode = this.game.getKind();
                  if(mode == 0) {
                     this.game.finishLeagueDay();
                  }

                  this.debugStep = 124;
                  this.game.updateRecords();
                  // State 3 is entered before the result dialogs open. Since later states wait for
                  // the top form, state 3 only moves to 9 once all dialogs are closed.
                  this.enterState(3);
                  this.debugStep = 125;
                  if(mode == 0) {
                     if(StageInfo.isChampion()) {
                        this.openChild(new ManagementScreen(75, (byte)0));
                        this.openChild(new ManagementScreen(38, (byte)0));
                     }
                  } else if(mode == 1 && BitFlags.has(app.cups[this.game.cupId].flags, 2) && ModeCheckA.isChampion()) {
                     this.openChild(new ManagementScreen(75, (byte)0));
                     this.openChild(new ManagementScreen(38, (byte)0));
                  }

                  this.debugStep = 126;
                  this.openChild(new ManagementScreen(37, (byte)0));
                  this.debugStep = 127;
               } else if(this.state == 3) {
                  this.debugStep = 128;
                  this.enterState(9);
               } else if(this.state == 4) {
                  this.debugStep = 129;
                  // Closing the day resets it and the field camera, sets winFlag when champion,
                  // and advances the league (with the next round) or the cup.
                  this.game.menuState = 0;
                  this.game.resetDay();
                  CharTable.reset();
                  int mode = this.game.getKind();
                  this.debugStep = 130;
                  if(mode == 0) {
                     if(StageInfo.isChampion()) {
                        this.game.winFlag = 1;
                     }

                     ++this.game.roundIndex;
                     this.game.advanceLeague();
                  } else {
                     if(ModeCheckA.isChampion()) {
                        this.game.winFlag = 1;
                     }

                     this.game.advanceCup();
                  }

                  this.debugStep = 131;
                  this.enterState(5);
               } else if(this.state == 5) {
                  this.debugStep = 132;
                  // States 4 and 5 read no keys: one pressed while the day closes must not act on
                  // the main screen.
                  this.clearState();
                  FormManager.attach(app.mainScene);
                  app.mainScene.open(0);
               } else if(this.state == 6) {
                  this.debugStep = 133;
                  app.assets.sprites[61].update();
                  app.assets.sprites[60].update();
                  app.assets.sprites[62].update();
                  if(this.game.updateFormation(true)) {
                     this.enterState(0);
                  }
               } else if(this.state == 7) {
                  this.debugStep = 134;
                  ++this.audienceTimer;
                  this.requestRedraw();
                  // Audience intro camera: hold the stadium's start point until frame 20, pan to
                  // its end point by frame 185, then hold. stadiumIndex must be 0, 1 or 2, the rows
                  // of cameraPaths.
                  if(this.frameCount < introTimes[0]) {
                     CharTable.position.set(cameraPaths[this.stadiumIndex][0]);
                  } else if(this.frameCount < introTimes[1]) {
                     CharTable.position.x = MathUtil.mapRange(this.frameCount, introTimes[0], introTimes[1], cameraPaths[this.stadiumIndex][0].x, cameraPaths[this.stadiumIndex][1].x, true);
                     CharTable.position.y = MathUtil.mapRange(this.frameCount, introTimes[0], introTimes[1], cameraPaths[this.stadiumIndex][0].y, cameraPaths[this.stadiumIndex][1].y, true);
                  } else {
                     CharTable.position.set(cameraPaths[this.stadiumIndex][1]);
                  }

                  this.debugStep = 135;
                  // A tap jumps to the intro's end, but only from frame 65 on, once the attendance
                  // numbers have settled.
                  if(this.inputState.isPressed(1048576) && this.frameCount >= audienceTimes[1]) {
                     this.frameCount = introTimes[2];
                  }

                  this.debugStep = 136;
                  if(this.frameCount >= introTimes[2]) {
                     this.enterState(8);
                  }
               } else if(this.state == 8) {
                  this.debugStep = 137;
                  // After the 25-frame fade, state 6 opens and the camera is placed at the screen
                  // point of the field origin.
                  if(this.frameCount >= 25) {
                     this.enterState(6);
                     HelpTable origin = new HelpTable();
                     int[] screenPoint = new int[2];
                     CharTable.toScreen(origin, screenPoint);
                     CharTable.position.x = screenPoint[0];
                     CharTable.position.y = screenPoint[1];
                  }
               } else if(this.state == 9) {
                  this.debugStep = 138;
                  // The first tap skips to frame 67 (phaseTimes[1] + bonusNumberTimes[0]); a tap
                  // after that ends the entry.
                  if(this.inputState.isPressed(1048576)) {
                     if(this.phaseTime < phaseTimes[1] + bonusNumberTimes[0]) {
                        this.phaseTime = phaseTimes[1] + bonusNumberTimes[0];
                     } else {
                        this.phaseTime = phaseTimes[phaseTimes.length - 1];
                     }
                  }

                  // When an entry ends, its deltas are folded into the displayed levels and the
                  // next entry's deltas are loaded.
                  ++this.phaseTime;
                  if(this.phaseTime >= phaseTimes[phaseTimes.length - 1]) {
                     this.phaseTime = 0;
                     ++this.phaseIndex;
                     if(this.phaseIndex < FanBonus.entries.size()) {
                        this.fansLevel += this.fansDelta;
                        this.moodLevel += this.moodDelta;
                        this.supportLevel += this.supportDelta;
                        int[] deltas = (int[])((Object[])FanBonus.entries.elementAt(this.phaseIndex))[2];
                        this.fansDelta = deltas[0];
                        this.moodDelta = deltas[1];
                        this.supportDelta = deltas[2];
                     }

                     // After the last entry the deltas of every entry are added to the Event
                     // stats. Badge entries also add popularity to their actors: 1 each for type
                     // 0, 3 each for type 1.
                     if(this.phaseIndex >= FanBonus.entries.size()) {
                        this.enterState(14);

                        for(int index = 0; index < FanBonus.entries.size(); ++index) {
                           Object[] entry = (Object[])FanBonus.entries.elementAt(index);
                           int[] deltas = (int[])entry[2];
                           int actorType = (Integer)entry[3];
                           int[] actorIds = (int[])entry[4];
                           int badge = (Integer)entry[5];
                           Event.add(deltas[0], 0);
                           Event.add(deltas[1], 1);
                           Event.add(deltas[2], 2);
                           Event.storedStat(0);
                           if(badge == 1) {
                              if(actorType == 0) {
                                 for(int actor = 0; actor < actorIds.length; ++actor) {
                                    app.athletes[actorIds[actor]].addPopularity(1);
                                 }
                                 continue;
                              }

                              if(actorType == 1) {
                                 for(int actor = 0; actor < actorIds.length; ++actor) {
                                    app.athletes[actorIds[actor]].addPopularity(3);
                                 }
                              }
                           }
                        }
                     }
                  }
               } else if(this.state == 10) {
                  this.debugStep = 139;
                  // A tap jumps the count-up to its end at frame 130.
                  if(this.inputState.isPressed(1048576)) {
                     this.incomeFrame = incomeRowEnds[incomeRowEnds.length - 1];
                  }

                  // Finds the first row not yet finished. If both of its cells are 0,
                  // incomeFrame jumps to the end of that row, so empty rows take no time.
                  int tier = 0;
                  while(tier < incomeRowEnds.length) {
                     if(this.incomeFrame >= incomeRowEnds[tier]) {
                        ++tier;
                        continue;
                     }

                     // skip rows that have nothing to count up
                     if(this.incomeTable[tier][0] == 0 && this.incomeTable[tier][1] == 0) {
                        this.incomeFrame = incomeRowEnds[tier];
                     }
                     break;
                  }

                  this.debugStep = 140;
                  // Reaching 130 books every row at once and moves to state 11.
                  ++this.incomeFrame;
                  if(this.incomeFrame >= incomeRowEnds[incomeRowEnds.length - 1]) {
                     ++this.roundCount;
                     if(this.roundCount > 0) {
                        this.enterState(11);

                        // Rows 0 to 2 are booked in category 0, row 3 in 2, row 4 in 3 and row 5
                        // in 4, with income and expense booked separately.
                        for(int row = 0; row < this.incomeTable.length; ++row) {
                           if(row != 0 && row != 1 && row != 2) {
                              if(row == 3) {
                                 app.addIncome(this.incomeTable[row][0], 2);
                                 app.spend(this.incomeTable[row][1], 2);
                              } else if(row == 4) {
                                 app.addIncome(this.incomeTable[row][0], 3);
                                 app.spend(this.incomeTable[row][1], 3);
                              } else {
                                 app.addIncome(this.incomeTable[row][0], 4);
                                 app.spend(this.incomeTable[row][1], 4);
                              }
                           } else {
                              app.addIncome(this.incomeTable[row][0], 0);
                              app.spend(this.incomeTable[row][1], 0);
                           }
                        }
                     }
                  }
               } else if(this.state == 11) {
                  this.debugStep = 141;
                  app.assets.sprites[60].update();
                  // League mode shows the day's results (12) next, other modes go to closing the
                  // day (4).
                  if(this.inputState.isPressed(1048576) && this.pageIndex == 0) {
                     if(this.game.getKind() == 0) {
                        this.enterState(12);
                     } else {
                        this.enterState(4);
                     }
                  }
               } else if(this.state == 12) {
                  this.debugStep = 142;
                  app.assets.sprites[60].update();
                  if(this.inputState.isPressed(1048576) && this.pageIndex == 0) {
                     this.enterState(4);
                     // Closing the day is entered and another screen is opened on top; state 4
                     // acts once it is closed.
                     this.openChild(new ManagementScreen(1));
                  }
               } else if(this.state == 14) {
                  this.debugStep = 143;
                  app.assets.sprites[60].update();

                  for(int slot = 0; slot < this.game.squad.size(); ++slot) {
                     Athlete athlete = this.game.squad.elementAt(slot);
                     if(athlete.levelUpTimer > 0) {
                        // levelUpTimer drives the 12-frame digit slide in renderExperience.
                        --athlete.levelUpTimer;
                     }
                  }

                  this.debugStep = 144;
                  // From frame 55 to 95 each athlete gets that frame's share of rewardBudget, e.g.
                  // 400 over 40 frames is 10 per frame. Going past the needed amount raises the
                  // level by one, capped at 30, and starts the slide.
                  if(this.frameCount >= rewardTimes[2] && this.frameCount < rewardTimes[3]) {
                     for(int slot = 0; slot < this.game.squad.size(); ++slot) {
                        Athlete athlete = this.game.squad.elementAt(slot);
                        int previous = MathUtil.lerp(this.frameCount - 1, rewardTimes[2], rewardTimes[3], 0, this.rewardBudget, true);
                        athlete.experience = MathUtil.lerp(this.frameCount, rewardTimes[2], rewardTimes[3], 0, this.rewardBudget, true) - previous + athlete.experience;
                        int needed = Athlete.expForLevel(athlete.level);
                        if(athlete.experience > needed) {
                           athlete.experience -= needed;
                           athlete.level = GameState.min(athlete.level + 1, 30);
                           athlete.leveledUp = true;
                           athlete.levelUpTimer = 12;
                        }
                     }
                  }

                  this.debugStep = 145;
                  // Page switching is allowed only once the experience is committed.
                  if(this.frameCount >= rewardTimes[3]) {
                     if(this.inputState.isRepeat(65536)) {
                        this.pageIndex = (this.pageIndex - 1 + 2) % 2;
                     }

                     if(this.inputState.isRepeat(262144)) {
                        this.pageIndex = (this.pageIndex + 1) % 2;
                     }
                  }

                  // At frame 95 addExperience computes the real result and its
                  // newExperience/newLevel replace the animated values.
                  if(this.frameCount == rewardTimes[3]) {
                     for(int slot = 0; slot < 11; ++slot) {
                        Athlete athlete = this.game.squad.elementAt(slot);
                        athlete.addExperience(this.rewardBudget, false);
                        athlete.experience = athlete.newExperience;
                        if(athlete.level != athlete.newLevel) {
                           athlete.leveledUp = true;
                        }

                        athlete.level = athlete.newLevel;
                     }
                  }

                  if(this.inputState.isPressed(1048576)) {
                     // Sets frameCount one short of rewardTimes[3] (95). The next update increments
                     // first, so it lands exactly on 95 and the one-time commit below runs.
                     // Setting it to 95 directly would skip that check.
                     if(this.frameCount < rewardTimes[3]) {
                        this.frameCount = rewardTimes[3] - 1;
                     } else if(this.frameCount >= rewardTimes[3] && this.pageIndex == 0) {
                        this.enterState(15);
                     }
                  } else if(GameState.isKeyPressed(6)) {
                     // Without a tap, the soft key labelled 6 (切换) toggles the slots between
                     // portrait and name.
                     this.viewMode = 1 - this.viewMode;
                  }
               } else if(this.state == 15) {
                  this.debugStep = 146;
                  app.assets.sprites[60].update();
                  if(this.inputState.isPressed(1048576)) {
                     // The first tap skips to the end of the count-up; the next tap on page 0 adds
                     // rewardBonus to every athlete in the squad and opens the research page.
                     if(this.frameCount < popularityTimes[3]) {
                        this.frameCount = popularityTimes[3] - 1;
                     } else if(this.pageIndex == 0) {
                        for(int slot = 0; slot < this.game.squad.size(); ++slot) {
                           this.game.squad.elementAt(slot).addPopularity(this.rewardBonus);
                        }

                        this.enterState(16);
                     }
                  } else if(GameState.isKeyPressed(6)) {
                     this.viewMode = 1 - this.viewMode;
                  }
               } else if(this.state == 16) {
                  this.debugStep = 147;
                  app.assets.sprites[60].update();
                  if(this.inputState.isPressed(1048576)) {
                     // The first tap jumps to frame 232 (researchStarts[1]), when every slot's
                     // result has slid in. The next tap on page 0 books every result other than -1
                     // and moves to the income screen.
                     if(this.frameCount < researchStarts[1]) {
                        this.frameCount = researchStarts[1];
                     } else if(this.pageIndex == 0) {
                        for(int slot = 0; slot < 11; ++slot) {
                           Athlete athlete = this.game.squad.elementAt(slot);
                           if(athlete.researchResult[0] != -1) {
                              this.game.addResearch(athlete.researchResult[0], athlete.researchResult[1]);
                           }
                        }

                        this.enterState(10);
                     }
                  } else if(GameState.isKeyPressed(6)) {
                     this.viewMode = 1 - this.viewMode;
                  }
               }

               this.debugStep = 199;
               consumed = false;
            }

            if(consumed) {
               break;
            }
         }
      } catch(Exception e) {
         // Same logging as in paint: the last 1024 characters of save text 10 are kept and saved.
         e.printStackTrace();
         String[] logs = app.saveData.texts;
         logs[10] = logs[10] + e.toString() + ":" + this.toString() + "\n";
         if(app.saveData.texts[10].length() > 1024) {
            app.saveData.texts[10] = app.saveData.texts[10].substring(app.saveData.texts[10].length() - 1024);
         }

         try {
            app.save();
         } catch(Exception ignored) {
         }
      }

      // updateMillis records how long this tick took, including the logging path.
      this.updateMillis = System.currentTimeMillis() - startMillis;
      return true;
   }

   @Override
   public final boolean isReady() {
      return true;
   }

   /**
    * Releases both music tracks and the header graphics, and drops fieldView and the match sides.
    */
   @Override
   public final boolean dispose() {
      if(app.bgm != null) {
         app.bgm.release();
      }

      app.bgm = null;
      if(app.jingle != null) {
         app.jingle.release();
      }

      app.jingle = null;
      if(app.headerGfx != null) {
         app.headerGfx.dispose();
      }

      app.headerGfx = null;
      app.fieldView = null;
      this.game.sides = null;
      System.gc();
      return true;
   }

   /**
    * Makes the next drawScrollFrame repaint fully. Syncing lastPosition means no leftover scroll
    * delta is applied on top.
    */
   public final void requestRedraw() {
      this.forceRedraw = true;
      CharTable.lastPosition.set(CharTable.position);
   }

   /**
    * Estimates attendance. Home is capacityFor(score) * attendanceFactor(score) * 10000 /
    * ticketPrice, and away maps opponent fans 0 to 1000 onto 0 to 100000. Each then loses 10
    * percent and gains MathUtil.random(20) percent, is capped by the stadium and rounded down to a
    * multiple of 10.
    */
   public final void computeAttendance() {
      this.debugStep = 734;
      int score = this.attendanceScore(true);
      int factor = core.GameState.attendanceFactor(score);
      long audience = (int)(this.game.capacityFor(score) * factor) * 10000L / this.game.ticketPrice;
      this.audienceValues[0] = (int)audience;
      ClubInfo opponent = app.clubs[this.game.match.teams[1]];
      this.audienceValues[1] = MathUtil.lerp(opponent.fans, 0, 1000, 0, 100000, true);
      // For 30000 this gives 27000 plus 300 per point of the random value.
      this.audienceValues[0] = this.audienceValues[0] - this.audienceValues[0] * 10 / 100 + this.audienceValues[0] * MathUtil.random(20) / 100;
      this.audienceValues[1] = this.audienceValues[1] - this.audienceValues[1] * 10 / 100 + this.audienceValues[1] * MathUtil.random(20) / 100;
      int capacity;
      // Stadium 0 holds 40000 and stadium 1 holds 20000; other stadiums have no cap.
      if(this.stadiumIndex == 0) {
         capacity = 40000;
      } else if(this.stadiumIndex == 1) {
         capacity = 20000;
      } else {
         capacity = Integer.MAX_VALUE;
      }

      this.audienceValues[0] = GameState.min(this.audienceValues[0], capacity);
      this.audienceValues[1] = GameState.min(this.audienceValues[1], capacity);
      // Rounds down to a multiple of 10, e.g. 23457 becomes 23450.
      this.audienceValues[0] -= this.audienceValues[0] % 10;
      this.audienceValues[1] -= this.audienceValues[1] % 10;
      this.debugStep = 735;
   }

   /**
    * Prize money: in league mode the stage's winBonus for a home win, plus goalScore when
    * StageInfo.isChampion(). In cup mode the cup's winBonus, plus reward when
    * ModeCheckA.isChampion(). Other modes give 0.
    */
   public final int computePrizeMoney() {
      this.debugStep = 738;
      int mode = this.game.getKind();
      int bonus;
      if(mode == 0) {
         StageInfo league = app.stages[this.game.stageIndex];
         if(this.game.match.scores[0] > this.game.match.scores[1]) {
            bonus = league.winBonus + 0;
         } else {
            bonus = 0;
         }

         if(StageInfo.isChampion()) {
            bonus = league.goalScore + bonus;
         }
      } else if(mode == 1) {
         ModeCheckA cup = app.cups[this.game.cupId];
         if(this.game.match.scores[0] > this.game.match.scores[1]) {
            bonus = cup.winBonus + 0;
         } else {
            bonus = 0;
         }

         if(ModeCheckA.isChampion()) {
            bonus = cup.reward + bonus;
         }
      } else {
         bonus = 0;
      }

      return bonus;
   }

   /**
    * Sums the payment of every sponsor with status 2; app is fetched lazily like in
    * attendanceScore.
    */
   public final int sponsorIncome() {
      int total = 0;
      this.debugStep = 741;
      if(app == null) {
         app = GameContext.getInstance();
      }

      for(int index = 0; index < app.sponsors.length; ++index) {
         Sponsor sponsor = app.sponsors[index];
         if(sponsor.status == 2) {
            total += sponsor.payment();
         }
      }

      return total;
   }

   /**
    * Counts the same status-2 sponsors that sponsorIncome sums.
    */
   public final int countActiveSponsors() {
      int count = 0;
      this.debugStep = 742;

      for(int index = 0; index < app.sponsors.length; ++index) {
         if(app.sponsors[index].status == 2) {
            ++count;
         }
      }

      return count;
   }

   /**
    * The text appended to the error log: state, lastState and the last debugStep marker reached.
    */
   @Override
   public final String toString() {
      return "SoccerForm:" + this.state + "," + this.lastState + "," + this.debugStep;
   }
}
