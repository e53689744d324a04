package app.screen;

import core.GameContext;
import core.GameSession;
import core.MathUtil;
import game.GameState;
import java.util.Vector;
import stage.Athlete;
import stage.ClubInfo;
import stage.Event;
import stage.Facility;
import stage.MapChipMain;
import stage.ModeCheckA;
import stage.ModeCheckL;

// Paints the panel for the negotiation, tournament, facility and confirmation views.
public final class ManagementScreen extends BaseScreen {
  public static final int PAINT_TITLE;
  public static final int ICON_COLOR;
  private static int colorGray;
  public static final int colorHighlight;
  /**
   * Rows 0 and 1 are offsets added to each two-button rectangle in the hire, tournament and
   * confirmation views.
   */
  public static final int[][] buttonBounds;
  private static int[] buttonYs;
  private ralrarex.android.ui.b_2 panel;
  private int scrollOffset;
  private Vector items;
  private ModeCheckL negotiation;
  private ModeCheckA animator;
  public int mode2;
  private int animFrames;
  private int selectedIndex;
  private int progress;
  public Event background;
  private GameSession session;
  private int pageIndex;
  public int buildingIndex;

  /**
   * Chooses the view by mode2: 54 hire offer, 55 negotiation in progress, 56 signing result, 57
   * table rows, 58 tournament list, 59 tournament detail, 60 and 61 facility upgrade and build
   * lists, 62 and 63 confirmation. Any other value goes to paintScreen. Every branch returns once
   * it has painted.
   */
  private void paintPanel(ralrarex.android.ui.c_2 canvas) {
    if (mode2 == 54) {
      context.drawTitle(canvas, 228, 176, "雇佣队员");
      context.drawWindow(canvas, 12, 136, 227, 205);
      context.drawWindow(canvas, 97, 53, 227, 134);
      ModeCheckL negotiation = this.negotiation;
      Athlete athlete = context.athletes[negotiation.athleteId];
      canvas.a(context.bitmaps.images[8], 19.0F, 73.0F);
      session.configure(0, 0, athlete.id, 0, 1);
      session.draw(canvas, 55, 128);
      drawLabel(canvas, "", 53, 95);
      GameState.drawSpriteGrid(canvas, 25, 90, context.imageBank.grids[90], context.imageBank.images[131], 0);
      GameState.drawSpriteGrid(canvas, 72, 90, context.imageBank.grids[90], context.imageBank.images[131], 1);
      int value = negotiation.affinity;
      // An affinity of exactly 100 is drawn with number style 35. Every other value uses style 78.
      if (value == 100) {
        context.drawNumber(canvas, 35, (long) value, 70, 90, 4);
      } else {
        context.drawNumber(canvas, 78, (long) value, 70, 90, 4);
      }
      canvas.a(context.imageBank.images[126], 31.0F, 133.0F);
      context.drawNumber(canvas, 79, (long) athlete.salary, 59, 131, 2);
      canvas.a(ralrarex.android.ui.c_2.a(197, 220, 224));
      canvas.d(11.0F, 66.0F, 83.0F, 16.0F);
      canvas.a(ralrarex.android.ui.c_2.a(253, 255, 255));
      canvas.f(12.0F, 67.0F, 82.0F, 15.0F);
      canvas.a(PAINT_TITLE);
      canvas.a("薪酬", 15.0F, 69.0F);
      canvas.a(ICON_COLOR);
      canvas.a(new StringBuilder(String.valueOf(athlete.value())).append("万").toString(), 91.0F, 69.0F, 4);
      for (int i = 0; i < 4; i++) {
        canvas.a(context.imageBank.images[123], (i * 31) + 100, 66.0F);
        canvas.a(ICON_COLOR);
        canvas.a(Athlete.SKILL_NAMES[i], ((i * 31) + 100) + 4, 70.0F);
        int skill = Athlete.skillValue(i, athlete);
        GameState.drawSpriteGrid(canvas, ((i * 31) + 100) + 23, 81, context.imageBank.grids[65], context.imageBank.images[75], skill);
      }
      canvas.a(ralrarex.android.ui.c_2.a(214, 236, 244));
      canvas.d(120.0F, 85.0F, 83.0F, 56.0F);
      // There is one horizontal shift per stat row for the label sprite drawn left of x 135. This
      // array needs at least Athlete.STAT_NAMES.length entries, or the loop throws
      // ArrayIndexOutOfBoundsException.
      int[] offsets = {8, 11, 13, 9, 11};
      for (int i = 0; i < Athlete.STAT_NAMES.length; i++) {
        // Rows start 11 pixels apart but are 12 tall, so neighbouring outlines share a pixel line.
        // The last row is 13 tall. For example, with five stats row 4 starts at y 129.
        int y = (i * 11) + 85;
        int h = 12;
        if (i == Athlete.STAT_NAMES.length - 1) {
          h = 13;
        }
        canvas.a(ralrarex.android.ui.c_2.a(214, 236, 244));
        canvas.d(120.0F, y, 30.0F, h - 1);
        canvas.a(ralrarex.android.ui.c_2.a(255, 255, 223));
        canvas.f(121.0F, y + 1, 29.0F, h - 2);
        GameState.drawSpriteGrid(canvas, 135 - offsets[i], y - 1, context.imageBank.grids[75], context.imageBank.images[122], i);
        canvas.a(ralrarex.android.ui.c_2.a(108, 94, 86));
        canvas.d(151.0F, y + 1, 51.0F, 10.0F);
        canvas.a(ralrarex.android.ui.c_2.a(57, 57, 70));
        canvas.f(152.0F, y + 1 + 1, 50.0F, 9.0F);
        // Stat bars are scaled to 50 pixels, the width of the track drawn just above.
        int bar = Athlete.barLength(athlete.stats[i], 50);
        // Only indices 0 to 4 get their own bar color. A sixth stat would be drawn with the
        // setting left from the track fill.
        if (i == 0) {
          canvas.a(ralrarex.android.ui.c_2.a(252, 54, 0));
        } else if (i == 1) {
          canvas.a(ralrarex.android.ui.c_2.a(84, 188, 255));
        } else if (i == 2) {
          canvas.a(ralrarex.android.ui.c_2.a(103, 255, 121));
        } else if (i == 3) {
          canvas.a(ralrarex.android.ui.c_2.a(248, 248, 248));
        } else if (i == 4) {
          canvas.a(ralrarex.android.ui.c_2.a(255, 251, 0));
        }
        canvas.f(152.0F, y + 2, bar, 9.0F);
      }
      canvas.a(ICON_COLOR);
      canvas.a(new StringBuilder(String.valueOf(athlete.clubName)).append(athlete.name).append("的交涉进行").toString(), 120.0F, 157.0F, 2);
      String costText = new StringBuilder(String.valueOf(GameState.formatNumber((long) negotiation.cost))).append("万").toString();
      // If the club cannot afford the cost, the amount is wrapped in a co tag so it shows in a
      // second color. The label keeps its own tag either way.
      canvas.b("<co=4B8FFF>费用</co> " + (!context.canAfford(negotiation.cost) ? "<co=FF6419>" + costText + "</co>" : costText), 120.0F, 177.0F, 2);
      // selectedIndex 0 highlights the left button. Any other value highlights the right one.
      if (selectedIndex == 0) {
        canvas.a(colorHighlight);
        canvas.f(46.0F, 193.0F, 58.0F, 16.0F);
        context.imageBank.grids[60].a(canvas, 42.0F, 202.0F, context.imageBank.images);
      } else {
        canvas.a(colorHighlight);
        canvas.f(135.0F, 193.0F, 58.0F, 16.0F);
        context.imageBank.grids[60].a(canvas, 131.0F, 202.0F, context.imageBank.images);
      }
      canvas.a(ICON_COLOR);
      canvas.a("谈判", 51.0F, 195.0F);
      canvas.a(ICON_COLOR);
      canvas.a("再考虑", 140.0F, 195.0F);
      for (int i = 0; i < 2; i++) {
        // buttonBounds rows hold offsets added to each base rectangle, 58 by 16 at x 46 + 90 * i.
        // The low bits of the id carry the button index i.
        app.effects.GameCanvas.drawButton(canvas, 3, buttonBounds[i][0] + (i * 90) + 46, buttonBounds[i][1] + 193, buttonBounds[i][2] + 58, buttonBounds[i][3] + 16, 0x20000 | i);
      }
      return;
    } else if (mode2 == 55) {
      context.drawTitle(canvas, 228, 176, "与选手交涉签约");
      context.drawWindow(canvas, 12, 136, 227, 205);
      ModeCheckL negotiation = this.negotiation;
      Athlete athlete = context.athletes[negotiation.athleteId];
      canvas.a(context.bitmaps.images[7], 30.0F, 64.0F);
      canvas.a(context.bitmaps.images[8], 16.0F, 70.0F);
      drawIcon(canvas, 172, 0, 0, progress, 42, 133);
      drawIcon(canvas, 171, 0, 0, progress, 60, 133);
      // In this view the first four buttonYs entries act as progress thresholds. Every helper
      // receives progress relative to buttonYs[0], together with the span buttonYs[1] -
      // buttonYs[0].
      int[] info = GameSession.negotiationState(progress - buttonYs[0], buttonYs[1] - buttonYs[0]);
      if (info[0] == 1) {
        String text = GameSession.negotiationTexts[info[1]][info[2]];
        drawTag(canvas, text, 49, 94, canvas.f().a(text), PAINT_TITLE);
      }
      canvas.a(context.bitmaps.images[8], 155.0F, 70.0F);
      session.configure(0, 0, athlete.id, 0, 2);
      session.draw(canvas, 190, 133);
      int gain = GameSession.negotiationGain(progress - buttonYs[0], buttonYs[1] - buttonYs[0]);
      drawLabel(canvas, "", 189, 94);
      GameState.drawSpriteGrid(canvas, 159, 89, context.imageBank.grids[90], context.imageBank.images[131], 0);
      GameState.drawSpriteGrid(canvas, 210, 89, context.imageBank.grids[90], context.imageBank.images[131], 1);
      context.drawNumber(canvas, 78, (long) gain, 208, 89, 4);
      int[] bonus = GameSession.negotiationBonus(progress - buttonYs[0], buttonYs[1] - buttonYs[0]);
      if (bonus[0] > 0) {
        int icon = 78;
        int offsetY;
        int iconY;
        if (bonus[0] == 2) {
          // (progress % 8) / 4 is 0 for four frames and then 1 for four frames, so the bonus
          // number bobs between offsets 0 and -2. For example, progress 5 gives -2.
          offsetY = (((progress % 8) / 4) * -2);
          icon = 35;
          iconY = 103;
        } else {
          offsetY = 0;
          iconY = 105;
        }
        // The label width is the text width scaled by 8/6, plus 10 pixels. A text 12 pixels wide
        // gives 26, so the sprite sits at x 182, left of the number that ends at 208.
        int labelWidth = canvas.f().a("" + bonus[1]) * 8 / 6 + 8 + 2;
        context.drawNumber(canvas, icon, (long) bonus[1], 208, offsetY + 70, 4);
        GameState.drawSpriteGrid(canvas, 208 - labelWidth, offsetY + 70, context.imageBank.grids[icon], context.imageBank.images[iconY], 14);
      }
      // Before progress reaches buttonYs[1], only the "in negotiation" line shows. After that, the
      // result text appears, with the revealed height going from 0 to 12 between buttonYs[2] and
      // buttonYs[3].
      if (progress < buttonYs[1]) {
        canvas.a(ICON_COLOR);
        canvas.a(new StringBuilder(String.valueOf(athlete.clubName)).append("交涉中").toString(), 120.0F, 153.0F, 2);
      } else {
        canvas.b(0.0F, 153.0F, 240.0F, MathUtil.scale(progress, buttonYs[2], buttonYs[3], 0, 12, true));
        String text = GameSession.describeValue(GameSession.negotiationValues[3]);
        // A result value below 100 uses ICON_COLOR. A value of 100 or more uses PAINT_TITLE.
        if (GameSession.negotiationValues[3] < 100) {
          canvas.a(ICON_COLOR);
        } else {
          canvas.a(PAINT_TITLE);
        }
        canvas.a(text, 120.0F, 153.0F, 2);
        canvas.b();
      }
      // The bar grows from 0 to 156 pixels over the same span. That width matches the inner area
      // starting at x 42 inside the 157-wide outline.
      int barWidth = MathUtil.scale(progress, buttonYs[0], buttonYs[1], 0, 156, true);
      canvas.a(ralrarex.android.ui.c_2.a(0, 0, 0));
      canvas.f(41.0F, 170.0F, 158.0F, 10.0F);
      canvas.a(ralrarex.android.ui.c_2.a(115, 175, 188));
      canvas.d(41.0F, 170.0F, 157.0F, 9.0F);
      canvas.a(ralrarex.android.ui.c_2.a(0, 254, 0));
      canvas.f(42.0F, 171.0F, barWidth, 8.0F);
      canvas.b(0.0F, 186.0F, 240.0F, 20.0F);
      for (int i = 0; i < GameSession.bonusIds.length; i++) {
        int bonusId = GameSession.bonusIds[i];
        // Each bonus icon's threshold is its percent of the span, starting from buttonYs[0] and
        // moved 5 frames earlier. For example, with a span of 100, buttonYs[0] of 20 and 50
        // percent, the threshold is 50 + 20 - 5 = 65. bonusPercents needs at least as many entries
        // as bonusIds.
        int threshold = ((buttonYs[1] - buttonYs[0]) * GameSession.bonusPercents[i]) / 100 + buttonYs[0] - 5;
        // The icon slides down by 20 pixels during the 10 frames after its threshold, from y 186
        // to y 206, with icons 50 pixels apart starting at x 70.
        GameState.drawSpriteGrid(canvas, (i * 50) + 70, MathUtil.scale(progress - threshold, 0, 10, -20, 0, true) + 206, context.imageBank.grids[97], context.imageBank.images[175], bonusId);
      }
      canvas.b();
      app.effects.GameCanvas.flush();
      return;
    } else if (mode2 == 56) {
      context.drawTitle(canvas, 228, 176, "事件");
      context.drawWindow(canvas, 12, 136, 227, 205);
      ModeCheckL negotiation = this.negotiation;
      Athlete athlete = context.athletes[negotiation.athleteId];
      canvas.a(context.bitmaps.images[9], 30.0F, 64.0F);
      session.configure(15, session.mode, athlete.id, 0, 1);
      session.draw(canvas, 120, 123);
      canvas.a(context.bitmaps.images[9], 111.0F, 120.0F, 81, 56, 20, 7);
      // The revealed height grows one pixel per progress step, up to 50.
      canvas.b(0.0F, 157.0F, 240.0F, MathUtil.scale(progress, 0, 50, 0, 50, true));
      canvas.a(ralrarex.android.ui.c_2.a(0, 114, 255));
      canvas.a(new StringBuilder(String.valueOf(athlete.clubName)).append(athlete.name).append("已成功签约!!").toString(), 120.0F, 166.0F, 2);
      canvas.a(ICON_COLOR);
      canvas.a("知名度" + negotiation.fame + "上升了!", 120.0F, 187.0F, 2);
      canvas.b();
      app.effects.GameCanvas.flush();
      return;
    } else if (mode2 == 57) {
      canvas.a(ralrarex.android.ui.c_2.a(0, 0, 0));
      canvas.f(90.0F, 24.0F, 60.0F, 192.0F);
      canvas.a(ralrarex.android.ui.c_2.a(255, 255, 255));
      // The row for index i is drawn at y 29 + 17 * i, two values per row.
      int[][] rows = context.tables[session.rankIds[1]].rows;
      for (int i = 0; i < rows.length; i++) {
        canvas.a(new StringBuilder(String.valueOf(rows[i][0])).append(", ").append(rows[i][1]).toString(), 120.0F, (i * 17) + 29, 2);
      }
      return;
    } else if (mode2 == 58) {
      context.drawTitle(canvas, 228, 204, "奖杯赛");
      context.drawWindow(canvas, 15, 55, 225, 201);
      canvas.a(PAINT_TITLE);
      canvas.a("大会名称", 36.0F, 51.0F);
      canvas.a("排名", 133.0F, 51.0F);
      canvas.a("费用", 183.0F, 51.0F);
      // At most 6 rows show, starting at scrollOffset, 23 pixels apart from y 69. selectedIndex is
      // an index into items, not a row number.
      for (int i = scrollOffset; i < items.size(); i++) {
        int rowIndex = i - scrollOffset;
        if (rowIndex >= 6) {
          break;
        }
        ModeCheckA entry = (ModeCheckA) items.elementAt(i);
        int y = (rowIndex * 23) + 69;
        int tier = entry.tier;
        GameState.drawSpriteGrid(canvas, 17, y + 3, context.imageBank.grids[95], context.imageBank.images[97], tier);
        if (i == selectedIndex) {
          canvas.a(colorHighlight);
          canvas.f(34.0F, y + 4, 188.0F, 16.0F);
          context.imageBank.grids[60].a(canvas, 13.0F, y + 13, context.imageBank.images);
        }
        // The id uses the absolute item index, so scrolled rows still report their position in
        // items.
        app.effects.GameCanvas.drawButton(canvas, 11, 10, y + 4, 236, 16, 0x20000 | i);
        canvas.a(ICON_COLOR);
        canvas.a(entry.name, 36.0F, y + 6);
        GameState.drawSpriteGrid(canvas, 142, y + 18, context.imageBank.grids[65], context.imageBank.images[75], entry.iconId);
        // A fee of 0 always uses the affordable style, whatever canAfford returns.
        if (!context.canAfford(entry.fee) && entry.fee != 0) {
          context.drawAligned(canvas, 91, entry.fee, 198, y + 7, 0, 4);
          GameState.drawSpriteGrid(canvas, 199, y + 7, context.imageBank.grids[91], context.imageBank.images[109], 13);
        } else {
          context.drawAligned(canvas, 78, entry.fee, 198, y + 7, 0, 4);
          GameState.drawSpriteGrid(canvas, 199, y + 7, context.imageBank.grids[78], context.imageBank.images[105], 13);
        }
      }
      canvas.a(PAINT_TITLE);
      canvas.a("请选择要参加的大赛", 120.0F, 216.0F, 2);
      // The counter takes the last item index and a page size of 6.
      GameState.drawCounter(canvas, 227, 66, 146, items.size() - 1, 6);
      return;
    } else if (mode2 == 59) {
      context.drawTitle(canvas, 228, 204, "奖杯赛");
      context.drawWindow(canvas, 15, 55, 225, 201);
      ModeCheckA animator = this.animator;
      // In this view scrollOffset is a page switch: 0 shows the tournament details, any other
      // value shows the entry list.
      if (scrollOffset == 0) {
        GameState.drawSpriteGrid(canvas, 60, 47, context.imageBank.grids[95], context.imageBank.images[97], animator.tier);
        canvas.a(PAINT_TITLE);
        canvas.a(animator.name, 120.0F, 51.0F, 2);
        GameState.drawSpriteGrid(canvas, 172, 63, context.imageBank.grids[65], context.imageBank.images[75], animator.iconId);
      } else {
        canvas.a(PAINT_TITLE);
        canvas.a("参赛队伍一览", 120.0F, 51.0F, 2);
      }
      if (scrollOffset == 0) {
        context.drawWindow(canvas, 20, 138, 221, 180);
        canvas.a(PAINT_TITLE);
        canvas.a("优胜奖金", 57.0F, 82.0F);
        context.drawAligned(canvas, 35, animator.reward, 172, 83, 0, 4);
        GameState.drawSpriteGrid(canvas, 173, 83, context.imageBank.grids[35], context.imageBank.images[103], 13);
        String[] labels = {"难度", "费用", "比赛", "日程"};
        for (int i = 0; i < 4; i++) {
          // 2x2 grid: i / 2 picks the column, 97 apart, and i % 2 the row, 19 apart. This gives
          // (24,108), (24,127), (121,108) and (121,127).
          int left = ((i / 2) * 97) + 24;
          int top = ((i % 2) * 19) + 108;
          canvas.a(ralrarex.android.ui.c_2.a(222, 234, 225));
          canvas.d(left, top, 96.0F, 19.0F);
          canvas.a(ralrarex.android.ui.c_2.a(151, 151, 151));
          canvas.a(labels[i], left + 8, top + 5);
          if (i == 0) {
            GameState.drawSpriteGrid(canvas, 86, 125, context.imageBank.grids[65], context.imageBank.images[75], animator.iconId);
          } else if (i == 1) {
            canvas.a(ICON_COLOR);
            canvas.a(new StringBuilder(String.valueOf(GameState.formatNumber((long) animator.fee))).append("万").toString(), 117.0F, 132.0F, 4);
          } else if (i == 2) {
            canvas.a(ICON_COLOR);
            canvas.a("全", 159.0F, 112.0F);
            canvas.a("比赛", 187.0F, 112.0F);
            context.drawNumber(canvas, 35, (long) animator.entries.length, 185, 113, 4);
          } else {
            canvas.a(ICON_COLOR);
            canvas.a("周后", 189.0F, 132.0F);
            context.drawNumber(canvas, 35, (long) animator.weeksLeft, 187, 133, 4);
          }
        }
        panel.a(canvas, 24.0F, 155.0F, 0);
        drawIcon(canvas, 172, 0, 0, progress, 32, 209);
        drawIcon(canvas, 171, 0, 1, progress, 209, 209);
        if (animator.tier == 4) {
          canvas.a(PAINT_TITLE);
          canvas.a("已制霸", 120.0F, 195.0F, 2);
        } else {
          canvas.a(colorGray);
          canvas.a("未制覇", 120.0F, 195.0F, 2);
        }
      } else {
        // There are always 16 framed slots, in two columns of 8 rows at 16-pixel spacing. Entries
        // beyond the sixteenth are not shown.
        for (int i = 0; i < 16; i++) {
          int left = ((i % 2) * 101) + 19;
          int top = ((i / 2) * 16) + 74;
          canvas.a(ralrarex.android.ui.c_2.a(199, 223, 148));
          canvas.d(left, top, 74.0F, 16.0F);
          canvas.d(left + 75, top, 26.0F, 16.0F);
          if (i < animator.entries.length) {
            ClubInfo club = context.clubs[animator.entries[i]];
            canvas.a(ICON_COLOR);
            canvas.a(club.name, left + 8, top + 3);
            GameState state = context;
            // The shown cost is levelCost plus one.
            long cost = GameSession.levelCost(club.baseCost) + 1;
            // Moving top down affects only the number. top is recomputed at the start of each
            // iteration.
            top += 4;
            state.drawNumber(canvas, 35, cost, left + 89, top, 2);
          }
        }
        canvas.a(context.imageBank.images[57], 100.0F, 65.0F);
        canvas.a(context.imageBank.images[57], 201.0F, 65.0F);
      }
      // This view highlights by pageIndex rather than selectedIndex.
      if (pageIndex == 0) {
        canvas.a(colorHighlight);
        canvas.f(46.0F, 214.0F, 58.0F, 16.0F);
        context.imageBank.grids[60].a(canvas, 42.0F, 223.0F, context.imageBank.images);
      } else {
        canvas.a(colorHighlight);
        canvas.f(135.0F, 214.0F, 58.0F, 16.0F);
        context.imageBank.grids[60].a(canvas, 131.0F, 223.0F, context.imageBank.images);
      }
      canvas.a(ICON_COLOR);
      canvas.a("参赛", 51.0F, 216.0F);
      canvas.a(ICON_COLOR);
      canvas.a("再考虑", 140.0F, 216.0F);
      for (int i = 0; i < 2; i++) {
        // These buttons use the prefix 0x140000 instead of 0x20000, which keeps their ids apart
        // from the list rows.
        app.effects.GameCanvas.drawButton(canvas, 3, buttonBounds[i][0] + (i * 90) + 46, buttonBounds[i][1] + 214, buttonBounds[i][2] + 58, buttonBounds[i][3] + 16, 0x140000 | i);
      }
      // The counter is fixed at two pages: last index 1, page size 1.
      GameState.drawCounter(canvas, 228, 66, 147, 1, 1);
      return;
    } else if (mode2 == 60 || mode2 == 61) {
      if (mode2 == 60) {
        context.drawTitle(canvas, 228, 204, "设施强化");
      } else {
        context.drawTitle(canvas, 228, 204, "设施的建设");
      }
      canvas.a(PAINT_TITLE);
      canvas.a(PAINT_TITLE);
      canvas.a("可建设的建筑", 21.0F, 50.0F);
      if (mode2 == 60) {
        canvas.a("強化费用", 220.0F, 50.0F, 4);
      } else {
        canvas.a("建设费用", 220.0F, 50.0F, 4);
      }
      canvas.a(context.imageBank.images[126], 131.0F, 51.0F);
      context.drawWindow(canvas, 15, 53, 224, 162);
      canvas.a(ICON_COLOR);
      for (int i = scrollOffset; i < items.size(); i++) {
        int rowIndex = i - scrollOffset;
        if (rowIndex >= 6) {
          break;
        }
        int y = (rowIndex * 17) + 68;
        Facility facility = (Facility) items.elementAt(i);
        int iconIndex = facility.iconIndex;
        // The icon sheet holds 10 icons of 16x16 per row. For example, iconIndex 23 reads from
        // column 3, row 2, at source (48,32).
        canvas.a(context.imageBank.images[98], 24.0F, y, (iconIndex % 10) * 16, (iconIndex / 10) * 16, 16, 16);
        if (i == selectedIndex) {
          canvas.a(colorHighlight);
          canvas.f(41.0F, y, 179.0F, 16.0F);
        }
        app.effects.GameCanvas.drawButton(canvas, 11, 25, y, 196, 16, 0x20000 | i, ralrarex.android.a.d_2.a(16).a(30, 0, 0, 0));
        if (facility.needsRepair()) {
          drawStar(canvas, 17, y + 2, progress);
        }
        canvas.a(ICON_COLOR);
        canvas.a(facility.name, 42.0F, y + 2);
        if (mode2 == 60) {
          if (facility.status == 2) {
            canvas.a(ICON_COLOR);
            canvas.a("強化中", 139.0F, y + 2);
            // Upgrade progress runs from 0 to 200 and is shown as 0 to 100 percent. For example,
            // 150 shows as 75.
            int percent = MathUtil.scale(facility.progress, 0, 200, 0, 100, true);
            context.drawNumber(canvas, 35, (long) percent, 199, y + 3, 4);
            GameState.drawSpriteGrid(canvas, 200, y + 3, context.imageBank.grids[90], context.imageBank.images[131], 1);
          } else {
            context.drawNumber(canvas, 79, (long) facility.level, 139, y + 4 - 2, 2);
            // At maximum level no upgrade cost is drawn.
            if (!facility.isMaxLevel()) {
              if (context.canAfford(facility.upgradeCost)) {
                context.drawAligned(canvas, 78, facility.upgradeCost, 206, y + 3, 0, 4);
                GameState.drawSpriteGrid(canvas, 207, y + 3, context.imageBank.grids[78], context.imageBank.images[105], 17);
              } else {
                context.drawAligned(canvas, 91, facility.upgradeCost, 206, y + 3, 0, 4);
                GameState.drawSpriteGrid(canvas, 207, y + 3, context.imageBank.grids[91], context.imageBank.images[109], 17);
              }
            }
          }
        } else {
          context.drawNumber(canvas, 79, (long) facility.level, 139, y + 4 - 2, 2);
          if (context.canAfford(facility.buildCost)) {
            context.drawAligned(canvas, 78, facility.buildCost, 206, y + 3, 0, 4);
            GameState.drawSpriteGrid(canvas, 207, y + 3, context.imageBank.grids[78], context.imageBank.images[105], 17);
          } else {
            context.drawAligned(canvas, 91, facility.buildCost, 206, y + 3, 0, 4);
            GameState.drawSpriteGrid(canvas, 207, y + 3, context.imageBank.grids[91], context.imageBank.images[109], 17);
          }
        }
        if (i == selectedIndex) {
          context.imageBank.grids[60].a(canvas, 18.0F, y + 9, context.imageBank.images);
        }
      }
      GameState.drawCounter(canvas, 226, 64, 110, items.size() - 1, 6);
      context.drawWindow(canvas, 15, 168, 224, 214);
      // selectedIndex must be a valid index into items. An empty Vector makes elementAt throw
      // ArrayIndexOutOfBoundsException.
      Facility selected = (Facility) items.elementAt(selectedIndex);
      if (!selected.isLocked()) {
        canvas.a(PAINT_TITLE);
        canvas.a("对选手的影响", 24.0F, 190.0F);
        canvas.a("一次的花费", 24.0F, 206.0F);
        canvas.a(ICON_COLOR);
        int effect = Facility.effectIndex(selected.effects[1]);
        canvas.a(Facility.EFFECT_NAMES[effect], 120.0F, 190.0F, 2);
        canvas.a(new StringBuilder(String.valueOf(selected.cost)).append("万").toString(), 132.0F, 206.0F, 4);
        canvas.a(ralrarex.android.ui.c_2.a(255, 229, 149));
        canvas.d(141.0F, 182.0F, 79.0F, 39.0F);
        canvas.a(ralrarex.android.ui.c_2.a(253, 252, 202));
        canvas.f(142.0F, 183.0F, 78.0F, 38.0F);
        canvas.a(context.imageBank.images[170], 153.0F, 174.0F);
        for (int i = 0; i < 4; i++) {
          int left = ((i / 2) * 37) + 146;
          int top = ((i % 2) * 18) + 186;
          GameState.drawSpriteGrid(canvas, left, top, context.imageBank.grids[83], context.imageBank.images[94], i);
          context.drawNumber(canvas, 78, (long) selected.effectValues[i], left + 26, top + 3, 2);
        }
      } else {
        panel.a(canvas, 25.0F, 185.0F, 0);
      }
      // animFrames counts down once per paint. The two buttons are drawn only once it reaches 0;
      // until then the tinted sprites are drawn in their place.
      if (animFrames > 0) {
        animFrames--;
      }
      if (animFrames == 0) {
        app.effects.GameCanvas.drawButton(canvas, 2, 90, 20, 70, 30, 0x1500C8, ralrarex.android.a.d_2.a(2));
        app.effects.GameCanvas.drawButton(canvas, 2, 90, 184, 70, 30, 0x1500C8, ralrarex.android.a.d_2.a(2));
        return;
      } else {
        ralrarex.android.a.d_2 tintA = ralrarex.android.a.d_2.a(2);
        ralrarex.android.a.d_2 tintB = ralrarex.android.a.d_2.a(2);
        app.effects.GameCanvas.drawSpriteTinted(canvas, 24, 120, 57, context.imageBank.grids[24], 0, 17, tintA.a(40, 40, 45, 0));
        app.effects.GameCanvas.drawSpriteTinted(canvas, 24, 120, 161, context.imageBank.grids[24], 1, 19, tintB.a(40, 40, -15, 60));
        return;
      }
    } else if (mode2 != 62 && mode2 != 63) {
      paintScreen(canvas);
      return;
    } else {
      context.drawTitle(canvas, 228, 176, "確认");
      context.drawWindow(canvas, 12, 69, 230, 188);
      Facility facility = context.facilities[buildingIndex];
      canvas.a(context.imageBank.images[126], 17.0F, 66.0F);
      context.drawNumber(canvas, 79, (long) facility.level, 41, 64, 2);
      canvas.a(ICON_COLOR);
      canvas.a(facility.name, 52.0F, 65.0F);
      if (!facility.isLocked()) {
        canvas.a(PAINT_TITLE);
        canvas.a("维持费", 149.0F, 65.0F);
        canvas.a(ICON_COLOR);
        canvas.a(new StringBuilder(String.valueOf(GameState.formatNumber((long) facility.upkeep))).append("万").toString(), 225.0F, 65.0F, 4);
      }
      canvas.a(ralrarex.android.ui.c_2.a(181, 219, 166));
      canvas.d(59.0F, 83.0F, 121.0F, 75.0F);
      canvas.a(ralrarex.android.ui.c_2.a(219, 249, 207));
      canvas.f(60.0F, 84.0F, 120.0F, 74.0F);
      canvas.b(59.0F, 83.0F, 122.0F, 76.0F);
      if (!facility.isLocked()) {
        for (int i = 0; i < 4; i++) {
          // The four chips form a diamond: (90,99), (60,114), (120,114) and (90,129), with x from
          // left and y from bottom.
          int left = (90 + (i / 2) * 30) - (i % 2) * 30;
          int top = 99 + (i / 2) * 15;
          int bottom = top + (i % 2) * 15;
          MapChipMain chip;
          if (facility != null) {
            chip = context.mapChips[facility.chipIds[i]];
          } else {
            chip = context.mapChips[GameContext.currentPlayer.chipOffset + i];
          }
          GameState.drawSpriteGrid(canvas, left, bottom, context.chipBank.grids[chip.grid], context.chipBank.images[chip.index], 0);
        }
      } else if (facility.type == Facility.TYPE_GROUND) {
        int i;
        // Club 0 with status 1 uses grid 101 and image 185. Any other status uses grid 103 and
        // image 187.
        if (context.clubs[0].status == 1) {
          i = 0;
        } else {
          i = 2;
        }
        ralrarex.android.ui.g grid = context.imageBank.grids[i + 101];
        ralrarex.android.ui.j[] images = context.imageBank.images;
        i += 185;
        GameState.drawSpriteGrid(canvas, 120, 140, grid, images[i], 0);
      } else if (facility.type == Facility.TYPE_WALL || facility.type == Facility.TYPE_DECOR) {
        canvas.a(context.imageBank.images[162], 59.0F, 89.0F, 0, 16, 122, 64);
        canvas.a(ralrarex.android.ui.c_2.a(144, 165, 163));
        canvas.d(59.0F, 89.0F, 121.0F, 63.0F);
      }
      canvas.b();
      // Mode 62 confirms a new building and counts how many of session.buildings share its type.
      // Mode 63 shows the level step from level to level + 1.
      if (mode2 == 62) {
        int count = 0;
        for (int i = 0; i < session.buildings.length; i++) {
          if (session.buildings[i].type == facility.type) {
            count++;
          }
        }
        // A count of 0 shows the "none on the ground yet" line instead of a count.
        if (count == 0) {
          canvas.a(PAINT_TITLE);
          canvas.a("场地内还没有", 120.0F, 164.0F, 2);
        } else {
          canvas.a(colorGray);
          canvas.a("场地内有" + count + "个建设完毕", 120.0F, 164.0F, 2);
        }
        canvas.a(ICON_COLOR);
        String costText = new StringBuilder(String.valueOf(GameState.formatNumber((long) facility.buildCost))).append("万元").toString();
        canvas.b("<co=4B8FFF>费用</co>  " + (!context.canAfford(facility.buildCost) ? "<co=FF6419>" + costText + "</co>" : costText), 120.0F, 182.0F, 2);
      } else if (!facility.isMaxLevel()) {
        canvas.a(context.imageBank.images[126], 71.0F, 165.0F);
        context.drawNumber(canvas, 79, (long) facility.level, 95, 163, 2);
        GameState.drawSpriteGrid(canvas, 110, 169, context.imageBank.grids[24], context.imageBank.images[27], 1);
        GameState.drawSpriteGrid(canvas, 119, 169, context.imageBank.grids[24], context.imageBank.images[27], 1);
        GameState.drawSpriteGrid(canvas, 128, 169, context.imageBank.grids[24], context.imageBank.images[27], 1);
        canvas.a(context.imageBank.images[126], 138.0F, 165.0F);
        context.drawNumber(canvas, 79, (long) (facility.level + 1), 162, 163, 2);
        canvas.a(ICON_COLOR);
        String costText = new StringBuilder(String.valueOf(GameState.formatNumber((long) facility.upgradeCost))).append("万元").toString();
        canvas.b("<co=4B8FFF>费用</co>  " + (!context.canAfford(facility.upgradeCost) ? "<co=FF6419>" + costText + "</co>" : costText), 120.0F, 182.0F, 2);
      } else {
        canvas.a(context.imageBank.images[126], 105.0F, 165.0F);
        context.drawNumber(canvas, 79, (long) facility.level, 129, 163, 2);
        canvas.a(PAINT_TITLE);
        canvas.a("最大LV", 120.0F, 182.0F, 2);
      }
      // At maximum level only the single "understood" label is drawn, with no drawButton call.
      if (!facility.isMaxLevel()) {
        if (selectedIndex == 0) {
          canvas.a(colorHighlight);
          canvas.f(46.0F, 201.0F, 58.0F, 16.0F);
          context.imageBank.grids[60].a(canvas, 42.0F, 210.0F, context.imageBank.images);
        } else {
          canvas.a(colorHighlight);
          canvas.f(141.0F, 201.0F, 70.0F, 16.0F);
          context.imageBank.grids[60].a(canvas, 137.0F, 210.0F, context.imageBank.images);
        }
        for (int i = 0; i < 2; i++) {
          app.effects.GameCanvas.drawButton(canvas, 3, buttonBounds[i][0] + (i * 90) + 46, buttonBounds[i][1] + 201, buttonBounds[i][2] + 58, buttonBounds[i][3] + 16, 0x20000 | i);
        }
        canvas.a(ICON_COLOR);
        if (mode2 == 62) {
          canvas.a("建设", 51.0F, 203.0F);
        } else {
          canvas.a("投资", 51.0F, 203.0F);
        }
        canvas.a(ICON_COLOR);
        canvas.a("取消", 146.0F, 203.0F);
        return;
      } else {
        canvas.a(colorHighlight);
        canvas.f(100.0F, 201.0F, 40.0F, 16.0F);
        canvas.a(ICON_COLOR);
        canvas.a("了解", 120.0F, 203.0F, 2);
        context.imageBank.grids[60].a(canvas, 96.0F, 210.0F, context.imageBank.images);
        app.effects.GameCanvas.flush();
        return;
      }
    }
  }
}
