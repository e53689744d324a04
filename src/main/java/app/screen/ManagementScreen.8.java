package app.screen;

import stage.Athlete;
import stage.ClubInfo;
import stage.Coach;
import stage.CupInfo;
import stage.Facility;
import stage.FanBonus;
import stage.MapChipMain;
import stage.Roster;
import stage.StageInfo;

import game.GameState;
import game.MathUtil;
import game.TeamData;
import app.effects.GameCanvas;
import ralrarex.android.touch.TouchArea;
import ralrarex.android.ui.Graphics;
import util.DrawUtil;
import java.util.Vector;

/**
 * Draws the management windows; mode2 picks which one. 64 is the facility upgrade result, 65
 * facility info, 66 facility removal, 67 club summary, 68 ticket price, 69 screen wipe, 71 new
 * team entry, 72 player release, 74 income and expense, 75/76 fades, 77 club history, and 78/79
 * the squad and matchup views.
 */
public final class ManagementScreen extends BaseScreen {
    private static final int[] gridRows;
    private static final int[] gridColumns;
    private static final int[] positionWeights;
    private static final int[] positionSpans;
    private static String hint;
    public static final String[] labels;
    public static final int ICON_COLOR;
    public static final int PAINT_NEGATIVE;
    public static final int PAINT_TITLE;
    public static final int colorHighlight;
    private static int colorGray;
    private static final String[] colorNames;
    private static int defaultSpacing;
    private int scrollOffset;
    private Vector items;
    public int cursor;
    private int pageIndex;
    private int pageWidth;
    private int pageHeight;
    private GameState gameState;
    private static int[] columnOffsets;
    private static int[] gridOffsets;
    private static int[] offsets;
    public Roster background;
    public int buildingIndex;
    public int mode2;
    private int progress;
    private int selectedIndex;
    private static int[][] gridBuffer;
    public int backgroundStyle;


    // Draws the window belonging to the current sub-mode.
    private void paintScreen(Graphics g) {

        if (this.mode2 == 64) {
            GameContext.drawWindowTitle(g, 228, 176, "施设升级");
            GameContext.drawWindowFrame(g, 12, 136, 227, 205);
            Facility bldg = GameContext.facilities[this.buildingIndex];
            g.setColor(Graphics.rgb(181, 219, 166));
            g.drawRect(60.0f, 66.0f, 121.0f, 75.0f);
            g.setColor(Graphics.rgb(219, 249, 207));
            g.fillRect(61.0f, 67.0f, 120.0f, 74.0f);
            // The clip matches the outer edge of the frame border, so chips that stick out are cut
            // at the box.
            g.setClip(60.0f, 66.0f, 122.0f, 76.0f);
            int plantCol = 0;
            while (plantCol < 4) {
                // These formulas place the four chips in a diamond. With the values here, chips
                // 0..3 land at (91,82), (61,97), (121,97) and (91,112). The other facility windows
                // use the same layout shifted by their own base x and y.
                int cx = plantCol / 2 * 30 + 91 - plantCol % 2 * 30;
                int rowY = plantCol / 2 * 15 + 82;
                int cy = plantCol % 2 * 15 + rowY;
                // With no facility, the chips are taken from the player team's four consecutive
                // map chips starting at firstSlot.
                MapChipMain tile = bldg != null ? GameContext.mapChips[bldg.staffSlots[plantCol]] : GameContext.mapChips[TeamData.playerTeam.firstSlot + plantCol];
                DrawUtil.drawSpriteGrid(g, cx, cy, GameContext.tileSheet.xs[tile.xIndex], GameContext.tileSheet.ys[tile.yIndex], 0);
                plantCol++;
            }
            g.clearClip();
            if (this.pageIndex == 0) {
                // The clip height runs from 0 to 12 as progress moves from columnOffsets[0] to
                // columnOffsets[1], so the headline is revealed from the top down.
                g.setClip(0.0f, 156.0f, 240.0f, MathUtil.mapRange(this.progress, columnOffsets[0], columnOffsets[1], 0, 12, true));
                g.setColor(ICON_COLOR);
                g.drawStringAligned(bldg.name + "的级别已经达到" + (bldg.level + 1) + "了!", 120.0f, 156.0f, 2);
                g.clearClip();
                g.setColor(PAINT_TITLE);
                g.drawString("商品价格", 53.0f, 178.0f);
                g.drawString("维持费/月", 53.0f, 194.0f);
                // Row 0 of gridBuffer holds the item price, row 1 the upkeep, and rows 2..5 the
                // four point kinds. Index 1 of each row is printed as the plain figure, and index
                // 6 is the animated value beside it.
                int[] itemData = gridBuffer[0];
                int[] upkeepData = gridBuffer[1];
                int itemPrice = itemData[1];
                int upkeepPrice = upkeepData[1];
                g.setColor(ICON_COLOR);
                g.drawStringAligned(itemPrice + "万", 158.0f, 178.0f, 4);
                g.drawStringAligned(upkeepPrice + "万", 158.0f, 194.0f, 4);
                int xOff = 0;
                while (xOff < 2) {
                    int yOff = (16 * xOff) + 178;
                    // The two animated values start 6 ticks apart: row 0 at columnOffsets[2] and
                    // row 1 at columnOffsets[2] + 6. The step handed to computeWave stops growing
                    // at 12.
                    int priceOff = (this.progress - columnOffsets[2]) - (6 * xOff);
                    if (priceOff >= 0) {
                        computeWave(DrawUtil.min(priceOff, 12), 0, -6, 12);
                        int n = xOff == 0 ? itemData[6] : upkeepData[6];
                        drawValue(g, 188, yOff + offsets[1], n);
                    }
                    xOff++;
                }
                // The prompt blinks only after columnOffsets[5]. It is visible on ticks 21..39 of
                // every 40-tick cycle.
                if (this.progress >= columnOffsets[5] && this.progress % 40 > 20) {
                    DrawUtil.drawSpriteGrid(g, 215, 207, GameContext.GameAssets.sprites[63], GameContext.GameAssets.images[72], 0);
                }
            } else {
                g.setColor(ICON_COLOR);
                g.drawStringAligned("可入手的点数", 120.0f, 156.0f, 2);
                int xOff = 0;
                while (xOff < 4) {
                    // The four point kinds are laid out two per column, top to bottom. xOff 0..3
                    // gives (45,175), (45,193), (136,175) and (136,193). The same pattern at 37 px
                    // spacing is used in the info window.
                    int x = (xOff / 2) * 91 + 45;
                    int yOff = (xOff % 2) * 18 + 175;
                    int[] pointData = gridBuffer[2 + xOff];
                    int countVal = pointData[1];
                    DrawUtil.drawSpriteGrid(g, x, yOff, GameContext.GameAssets.sprites[83], GameContext.GameAssets.images[94], xOff);
                    GameContext.drawNumber(g, 78, (long) countVal, x + 26, yOff + 3, 2);
                    int valueX = x + 58;
                    int valueY = yOff + 3;
                    // Each point value starts 6 ticks after the previous one, counted from
                    // gridOffsets[0].
                    int delay = (this.progress - gridOffsets[0]) - (6 * xOff);
                    if (delay >= 0) {
                        computeWave(DrawUtil.min(delay, 12), 0, -6, 12);
                        int n = pointData[6];
                        drawValue(g, valueX, valueY + offsets[1], n);
                    }
                    xOff++;
                }
                if (this.progress >= gridOffsets[3] && this.progress % 40 > 20) {
                    DrawUtil.drawSpriteGrid(g, 215, 207, GameContext.GameAssets.sprites[63], GameContext.GameAssets.images[72], 0);
                }
            }
            GameCanvas.present();
        } else if (this.mode2 == 65) {
            drawTitledPanel(g, 228, 176, "施设信息", 5, 20, 20, 12);
            // A buildingIndex of -1 marks that no facility is chosen.
            Facility bldg = this.buildingIndex != -1 ? GameContext.facilities[this.buildingIndex] : null;
            g.drawImage(GameContext.GameAssets.images[126], 66.0f, 66.0f);
            GameContext.drawNumber(g, 79, (long) bldg.level, 86, 64, 1);
            g.setColor(ICON_COLOR);
            g.drawString(bldg.name, 121.0f, 64.0f);
            g.setColor(PAINT_TITLE);
            g.drawString("商品价格", 21.0f, 164.0f);
            g.setColor(ICON_COLOR);
            g.drawStringAligned(bldg.price + "万", 127.0f, 164.0f, 4);
            g.setColor(PAINT_TITLE);
            g.drawString("维持费/月", 21.0f, 180.0f);
            g.setColor(ICON_COLOR);
            g.drawStringAligned(DrawUtil.formatNumber((long) bldg.upkeep) + "万", 127.0f, 180.0f, 4);
            g.setColor(Graphics.rgb(181, 219, 166));
            g.drawRect(14.0f, 83.0f, 121.0f, 75.0f);
            g.setColor(Graphics.rgb(219, 249, 207));
            g.fillRect(15.0f, 84.0f, 120.0f, 74.0f);
            g.setClip(14.0f, 83.0f, 122.0f, 76.0f);
            int plantCol = 0;
            while (plantCol < 4) {
                int cx = plantCol / 2 * 30 + 45 - plantCol % 2 * 30;
                int rowY = plantCol / 2 * 15 + 99;
                int cy = plantCol % 2 * 15 + rowY;
                MapChipMain tile = bldg != null ? GameContext.mapChips[bldg.staffSlots[plantCol]] : GameContext.mapChips[TeamData.playerTeam.firstSlot + plantCol];
                DrawUtil.drawSpriteGrid(g, cx, cy, GameContext.tileSheet.xs[tile.xIndex], GameContext.tileSheet.ys[tile.yIndex], 0);
                plantCol++;
            }
            g.clearClip();
            g.setColor(Graphics.rgb(255, 229, 149));
            g.drawRect(138.0f, 83.0f, 86.0f, 47.0f);
            g.setColor(Graphics.rgb(253, 252, 202));
            g.fillRect(139.0f, 84.0f, 85.0f, 46.0f);
            g.setColor(ICON_COLOR);
            g.drawStringAligned("对选手的影响", 182.0f, 88.0f, 2);
            g.setColor(PAINT_TITLE);
            int n = Facility.typeIndex(bldg.rating);
            g.drawStringAligned(Facility.effectLabels[n], 183.0f, 103.0f, 2);
            // A rating of 0..10 becomes a fill of 0..80 px inside the 82 px frame, so rating 5
            // gives a 40 px fill. The fill is drawn 1 px inside the frame from the lower strip of
            // the same image.
            int barWidth = MathUtil.mapRange(bldg.rating, 0, 10, 0, 80, true);
            g.drawRegion(GameContext.GameAssets.images[132], 141.0f, 118.0f, 0, 0, 82, 10);
            g.drawRegion(GameContext.GameAssets.images[132], 142.0f, 119.0f, 1, 10, barWidth, 8);
            g.setColor(Graphics.rgb(255, 229, 149));
            g.drawRect(138.0f, 132.0f, 86.0f, 61.0f);
            g.setColor(Graphics.rgb(253, 252, 202));
            g.fillRect(139.0f, 133.0f, 85.0f, 60.0f);
            g.setColor(ICON_COLOR);
            g.drawString("可入手的点数", 142.0f, 138.0f);
            plantCol = 0;
            while (plantCol < 4) {
                int x = (plantCol / 2) * 37 + 145;
                int yOff = (plantCol % 2) * 18 + 156;
                DrawUtil.drawSpriteGrid(g, x, yOff, GameContext.GameAssets.sprites[83], GameContext.GameAssets.images[94], plantCol);
                GameContext.drawNumber(g, 78, (long) bldg.staffLevels[plantCol], x + 26, yOff + 3, 2);
                plantCol++;
            }
            g.setColor(ICON_COLOR);
            g.drawMultilineAligned(bldg.description, 120.0f, 208.0f, 2);
        } else if (this.mode2 == 66) {
            drawTitledPanel(g, 228, 176, "施设信息", 5, 20, 20, 12);
            Facility bldg = this.buildingIndex != -1 ? GameContext.facilities[this.buildingIndex] : null;
            g.drawImage(GameContext.GameAssets.images[126], 17.0f, 66.0f);
            GameContext.drawNumber(g, 79, (long) bldg.level, 36, 64, 1);
            g.setColor(ICON_COLOR);
            g.drawString(bldg.name, 52.0f, 65.0f);
            g.setColor(PAINT_TITLE);
            g.drawString("维持费", 149.0f, 65.0f);
            g.setColor(ICON_COLOR);
            g.drawStringAligned(DrawUtil.formatNumber((long) bldg.upkeep) + "万", 225.0f, 65.0f, 4);
            g.setColor(Graphics.rgb(181, 219, 166));
            g.drawRect(59.0f, 83.0f, 121.0f, 75.0f);
            g.setColor(Graphics.rgb(219, 249, 207));
            g.fillRect(60.0f, 84.0f, 120.0f, 74.0f);
            g.setClip(59.0f, 83.0f, 122.0f, 76.0f);
            int plantCol = 0;
            while (plantCol < 4) {
                int cx = plantCol / 2 * 30 + 90 - plantCol % 2 * 30;
                int rowY = plantCol / 2 * 15 + 99;
                int cy = plantCol % 2 * 15 + rowY;
                MapChipMain tile = bldg != null ? GameContext.mapChips[bldg.staffSlots[plantCol]] : GameContext.mapChips[TeamData.playerTeam.firstSlot + plantCol];
                DrawUtil.drawSpriteGrid(g, cx, cy, GameContext.tileSheet.xs[tile.xIndex], GameContext.tileSheet.ys[tile.yIndex], 0);
                plantCol++;
            }
            g.clearClip();
            g.setColor(ICON_COLOR);
            g.drawStringAligned(bldg.name + "要撤去吗？", 120.0f, 172.0f, 2);
            // selectedIndex 0 highlights the left choice. Any other value highlights the right
            // one.
            if (this.selectedIndex == 0) {
                g.setColor(colorHighlight);
                g.fillRect(46.0f, 200.0f, 58.0f, 16.0f);
                GameContext.GameAssets.sprites[60].draw(g, 42.0f, 209.0f, GameContext.GameAssets.images);
            } else {
                g.setColor(colorHighlight);
                g.fillRect(135.0f, 200.0f, 70.0f, 16.0f);
                GameContext.GameAssets.sprites[60].draw(g, 131.0f, 209.0f, GameContext.GameAssets.images);
            }
            g.setColor(ICON_COLOR);
            g.drawString("撤去", 51.0f, 202.0f);
            g.setColor(ICON_COLOR);
            g.drawString("取消", 140.0f, 202.0f);
            // These ids are 0x20000 and 0x20001, the same base the history list uses as 0x20000 |
            // row. The low bits carry the option index, 0 for the left choice and 1 for the right.
            GameCanvas.drawButton(g, 2, 46, 200, 68, 16, 131072);
            GameCanvas.drawButton(g, 2, 136, 200, 68, 16, 131073);
        } else if (this.mode2 == 67) {
            ClubInfo club = GameContext.clubs[0];
            GameContext.drawWindowTitle(g, 231, 185, club.name);
            GameContext.drawWindowFrame(g, 12, 64, 230, 192);
            int[] stats = this.gameState.getTeamStats(0);
            g.drawImage(GameContext.GameAssets.images[57], 31.0f, 60.0f);
            int yearIndex = GameState.currentYear();
            // The year index counts from 0, so 1 is added for display. The same applies to
            // calendar.dates[1] on the right.
            GameContext.drawNumber(g, 35, (long) (yearIndex + 1), 47, 60, 1);
            g.setColor(ICON_COLOR);
            g.drawStringAligned(GameState.yearLabels[yearIndex], 120.0f, 60.0f, 2);
            g.drawStringAligned((GameContext.calendar.dates[1] + 1) + "年目", 210.0f, 60.0f, 4);
            Coach coach2 = GameContext.coaches[this.gameState.coachIndex];
            g.setColor(Graphics.rgb(255, 251, 207));
            g.fillRect(16.0f, 79.0f, 99.0f, 42.0f);
            g.setColor(Graphics.rgb(228, 255, 207));
            g.fillRect(16.0f, 151.0f, 99.0f, 47.0f);
            g.setColor(PAINT_TITLE);
            g.drawString("领队", 19.0f, 84.0f);
            g.drawString("选手数", 19.0f, 103.0f);
            g.setColor(ICON_COLOR);
            g.drawStringAligned(coach2.firstName + coach2.lastName, 115.0f, 84.0f, 4);
            GameContext.drawNumber(g, 35, (long) this.gameState.roster.size(), 98, 105, 4);
            g.drawStringAligned("人", 112.0f, 105.0f, 4);
            g.setColor(PAINT_TITLE);
            g.drawString("赞助商", 20.0f, 123.0f);
            // pageHeight is printed as the sponsor count, and pageWidth as the amount per match.
            g.drawString(this.pageHeight + "社", 65.0f, 123.0f);
            GameContext.drawPaddedNumber(g, 35, this.pageWidth, 71, 138, 0, 4);
            DrawUtil.drawSpriteGrid(g, 72, 138, GameContext.GameAssets.sprites[35], GameContext.GameAssets.images[103], 17);
            g.drawString("/比赛", 82.0f, 137.0f);
            // New int arrays start at zero, so types is {2, 0, 1}. The rows are drawn in that
            // order, and the middle row is type 0.
            int[] types = new int[3];
            types[0] = 2;
            types[2] = 1;
            int yOff = 0;
            while (yOff < 3) {
                int type = types[yOff];
                int y = (yOff * 16) + 153;
                g.setColor(PAINT_TITLE);
                g.drawString(Roster.typeLabels[type], 19.0f, (float) y);
                int n = Roster.scoreOf(Roster.countOf(type), type);
                if (type == 0) {
                    GameContext.drawPaddedNumber(g, 35, n, 98, y + 2, 0, 4);
                    g.setColor(ICON_COLOR);
                    g.drawStringAligned("人", 112.0f, (float) ((y - 2) + 4), 4);
                } else if (type == 1) {
                    // A type 1 score of 0..100 fills 0..44 px of the bar, so 50 gives 22 px.
                    int cx = MathUtil.mapRange(n, 0, 100, 0, 44, true);
                    g.drawRegion(GameContext.GameAssets.images[129], 60.0f, (float) (y + 1), 0, 0, 52, 10);
                    g.drawRegion(GameContext.GameAssets.images[129], 61.0f, (float) (y + 2), 1, 10, cx, 8);
                } else if (type == 2) {
                    GameContext.drawNumber(g, 35, (long) n, 98, y + 1, 4);
                }
                yOff++;
            }
            int kind = this.gameState.getKind();
            if (kind == 0) {
                StageInfo stage = GameContext.stages[this.gameState.stageIndex];
                g.setColor(PAINT_TITLE);
                g.drawString("所属", 123.0f, 84.0f);
                g.drawString("联盟", 123.0f, 103.0f);
                g.setColor(ICON_COLOR);
                g.drawStringAligned(stage.title, 193.0f, 84.0f, 2);
                // This width reserves 8 px per digit plus 14 px for the suffix so that rank and
                // suffix sit centred near 193. For example, rank 12 gives 2 * 8 + 14 = 30, so the
                // number's anchor is at 194 and the suffix starts at 196.
                int labelWidth = String.valueOf(stats[7]).length() * 8 + 14;
                GameContext.drawPaddedNumber(g, 35, stats[7], labelWidth / 2 + 193 - 14, 104, 0, 4);
                g.setColor(ICON_COLOR);
                g.drawString("位", labelWidth / 2 + 193 - 12, 103.0f);
            } else if (kind == 1) {
                CupInfo cup = GameContext.cups[this.gameState.cupIndex];
                g.setColor(PAINT_TITLE);
                g.drawStringAligned(cup.label, 171.0f, 84.0f, 2);
                g.setColor(ICON_COLOR);
                g.drawString("比赛", 164.0f, 103.0f);
                GameContext.drawPaddedNumber(g, 35, this.gameState.roundIndex + 1, 162, 104, 0, 4);
            }
            g.setColor(Graphics.rgb(255, 251, 207));
            g.fillRect(119.0f, 125.0f, 107.0f, 54.0f);
            this.gameState.drawField(g, 174, 154, this.gameState.formationX, this.gameState.formationY);
            int counter = 0;
            while (counter < GameState.positionTable.length) {
                DrawUtil.drawSpriteGrid(g, GameState.positionTable[counter][0] + 174, GameState.positionTable[counter][1] + 154, GameContext.GameAssets.sprites[75], GameContext.GameAssets.images[122], counter);
                counter++;
            }
            g.setColor(Graphics.rgb(255, 251, 207));
            g.fillRect(119.0f, 181.0f, 107.0f, 20.0f);
            g.setColor(PAINT_TITLE);
            g.drawString("球队评价", 133.0f, 185.0f);
            GameContext.drawNumber(g, 30, (long) club.points, 212, 185, 4);
            // record[0] counts wins, record[2] losses and record[1] the third outcome. All three
            // are summed for the games-played total.
            int total = (this.gameState.record[0] + this.gameState.record[1]) + this.gameState.record[2];
            g.setColor(ICON_COLOR);
            g.drawStringAligned(total + "战", 91.0f, 208.0f, 4);
            g.drawStringAligned(this.gameState.record[0] + "胜", 123.0f, 208.0f, 4);
            g.drawStringAligned(this.gameState.record[2] + "败", 155.0f, 208.0f, 4);
            g.drawStringAligned(this.gameState.record[1] + "分", 187.0f, 208.0f, 4);
            GameCanvas.present();
        } else if (this.mode2 == 68) {
            drawTitledBox(g, 188, 110, "票价变更", 5, 5, 20);
            GameContext.drawPaddedNumber(g, 31, this.gameState.ticketPrice, 145, 101, 4, 4);
            DrawUtil.drawSpriteGrid(g, 147, 103, GameContext.GameAssets.sprites[35], GameContext.GameAssets.images[103], 12);
            // The upper limit grows by 2000 per ticketLevel from 3000 and stops at 20000. Level 0
            // gives 3000, level 4 gives 11000, and level 9 or higher gives 20000. The up arrow
            // appears only below this limit.
            int priceCap = DrawUtil.min((this.gameState.ticketLevel * 2000) + 3000, 20000);
            int priceLevel = priceCap - priceCap % 1000;
            if (this.gameState.ticketPrice < priceLevel) {
                GameCanvas.drawIconButton(g, 18, 75, 107, GameContext.GameAssets.sprites[24], 0, 16, new TouchArea().expand(60, 5, 30, 30));
            }
            // The down arrow appears only above 1000, which keeps 1000 as the lowest price
            // reachable from this window.
            if (this.gameState.ticketPrice > 1000) {
                GameCanvas.drawIconButton(g, 18, 167, 107, GameContext.GameAssets.sprites[24], 1, 18, new TouchArea().expand(5, 60, 30, 30));
            }
            GameContext.drawWindowFrame(g, 37, 117, 204, 139);
            g.drawRegion(GameContext.GameAssets.images[172], 37.0f, 128.0f, 0, 0, 16, 21);
            g.setColor(ICON_COLOR);
            g.drawMultiline(hint, 60.0f, 134.0f);
            g.setColor(colorHighlight);
            g.fillRect(100.0f, 157.0f, 40.0f, 16.0f);
            g.setColor(ICON_COLOR);
            g.drawStringAligned("决定", 120.0f, 159.0f, 2);
            GameCanvas.drawButton(g, 2, 95, 155, 50, 16, 131072);
        } else if (this.mode2 == 69) {
            GameCanvas hs = GameCanvas.current();
            int ww = hs.width();
            int wh = hs.height();
            // The current origin is saved and reset to 0,0 so the wipe covers the whole screen
            // rather than the window's area. It is put back at the end of this branch, so any
            // early exit added between these points would leave later drawing shifted.
            int clipX = g.getOriginX();
            int clipY = g.getOriginY();
            g.setOrigin(0, 0);
            if (this.backgroundStyle == 0) {
                int tw = ww / gridColumns[0];
                int xOff = 0;
                while (xOff < gridRows[0]) {
                    int yOff = (wh * xOff) / gridRows[0];
                    // Row xOff starts growing positionWeights[0] * xOff ticks later than row 0.
                    // Its height rises to wh / gridRows[0] over positionSpans[0] ticks, so the
                    // rows fill top to bottom one after another.
                    int tileH = MathUtil.mapRange(this.progress - (positionWeights[0] * xOff), 0, positionSpans[0], 0, wh / gridRows[0], true);
                    int count = 0;
                    while (count < gridColumns[0]) {
                        int xPos = (ww * count) / gridColumns[0];
                        g.drawRegion(GameContext.GameAssets.images[89], xPos, yOff, xPos % 120, 0, tw, tileH);
                        count++;
                    }
                    xOff++;
                }
            }
            if (this.backgroundStyle == 1) {
                // One extra band covers the remainder of the height. For example, wh = 330 gives 9
                // bands, and the last is cut to 330 - 320 = 10 px by the min below. When wh is a
                // multiple of 40, the last band has height 0.
                int sc = (wh / 40) + 1;
                int xOff = 0;
                while (xOff < sc) {
                    int yOff = 40 * xOff;
                    int bandH = DrawUtil.min(40, wh - yOff);
                    int count = 0;
                    while (count < gridColumns[1]) {
                        int xPos = (ww * count) / gridColumns[1];
                        // Here the delay runs per column instead of per row, so the columns open
                        // left to right across every 40 px band.
                        int tileW = MathUtil.mapRange(this.progress - (positionWeights[1] * count), 0, positionSpans[1], 0, ww / gridColumns[1], true);
                        g.drawRegion(GameContext.GameAssets.images[89], xPos, yOff, xPos % 120, 0, tileW, bandH);
                        count++;
                    }
                    xOff++;
                }
            }
            if (this.backgroundStyle == 2) {
                int tw = (hs.width() / 20) + 1;
                int count = (hs.height() / 20) + 1;
                int yOff = 0;
                while (yOff < count) {
                    int y = 20 * yOff;
                    int col = 0;
                    while (col < tw) {
                        int x = 20 * col;
                        // Each 20 px cell waits positionWeights[2] ticks per row plus per column,
                        // so cells on the same anti-diagonal grow together and the wipe runs from
                        // top-left to bottom-right. The source offset (x % 120, y % 40) repeats
                        // the pattern every 120 px across and 40 px down.
                        int tileW = MathUtil.mapRange(this.progress - ((positionWeights[2] * yOff) + (positionWeights[2] * col)), 0, positionSpans[2], 0, 20, true);
                        int tileH = MathUtil.mapRange(this.progress - ((positionWeights[2] * yOff) + (positionWeights[2] * col)), 0, positionSpans[2], 0, 20, true);
                        g.drawRegion(GameContext.GameAssets.images[89], x, y, x % 120, y % 40, tileW, tileH);
                        col++;
                    }
                    yOff++;
                }
            }
            g.setOrigin(clipX, clipY);
        } else if (this.mode2 == 71) {
            GameContext.drawWindowTitle(g, 228, 176, "新队伍信息登录");
            GameContext.drawWindowFrame(g, 12, 52, 227, 185);
            ClubInfo club = GameContext.clubs[0];
            g.setColor(PAINT_TITLE);
            g.drawString("球队名称", 22.0f, 73.0f);
            g.drawString("简称名(4文字)", 22.0f, 93.0f);
            g.drawString("队伍颜色", 22.0f, 113.0f);
            g.setColor(colorHighlight);
            if (this.selectedIndex == 0) {
                g.fillRect(135.0f, 72.0f, 76.0f, 16.0f);
            } else if (this.selectedIndex == 1) {
                g.fillRect(135.0f, 92.0f, 76.0f, 16.0f);
            } else if (this.selectedIndex == 2) {
                g.fillRect(135.0f, 112.0f, 76.0f, 16.0f);
            }
            GameCanvas.drawButton(g, 11, 125, 72, 96, 16, 131072);
            GameCanvas.drawButton(g, 11, 125, 92, 96, 16, 131073);
            GameCanvas.drawButton(g, 11, 125, 112, 96, 16, 131074);
            GameCanvas.drawIconButton(g, 18, 124, 119, GameContext.GameAssets.sprites[24], 0, 16, new TouchArea().expand(30, 5, 20, 20));
            GameCanvas.drawIconButton(g, 18, 216, 119, GameContext.GameAssets.sprites[24], 1, 18, new TouchArea().expand(5, 20, 20, 20));
            if (this.selectedIndex != 3) {
                // The arrow's y is the highlighted row's top plus 10, so index 0..2 gives 82, 102
                // and 122. Index 3 is the join button, which draws its own arrow further down.
                GameContext.GameAssets.sprites[60].draw(g, 131.0f, (this.selectedIndex * 20) + 82, GameContext.GameAssets.images);
            }
            g.setColor(ICON_COLOR);
            g.drawStringAligned(club.name, 169.0f, 73.0f, 2);
            g.drawStringAligned(club.shortName, 169.0f, 93.0f, 2);
            // The 15 px added to the text width leaves room for the colour swatch. Subtracting
            // half of the total from 169 centres the swatch and name together.
            int nw = g.getFont().stringWidth(colorNames[this.gameState.selectedPosition]) + 15;
            DrawUtil.drawSpriteGrid(g, 169 - (nw / 2), 114, GameContext.GameAssets.sprites[28], GameContext.GameAssets.images[33], this.gameState.selectedPosition);
            g.drawString(colorNames[this.gameState.selectedPosition], (169 - (nw / 2)) + 15, 113.0f);
            g.setClip(14.0f, 134.0f, 211.0f, 60.0f);
            DrawUtil.drawSpriteGrid(g, 0, 134, GameContext.GameAssets.sprites[32], GameContext.GameAssets.images[34], 0);
            DrawUtil.drawSpriteGrid(g, 120, 134, GameContext.GameAssets.sprites[32], GameContext.GameAssets.images[34], 0);
            DrawUtil.drawSpriteGrid(g, 0, 161, GameContext.GameAssets.sprites[33], GameContext.GameAssets.images[35], 0);
            DrawUtil.drawSpriteGrid(g, 120, 161, GameContext.GameAssets.sprites[33], GameContext.GameAssets.images[35], 0);
            g.clearClip();
            g.setColor(Graphics.rgb(213, 232, 220));
            g.drawRect(14.0f, 134.0f, 210.0f, 59.0f);
            g.drawRect(15.0f, 135.0f, 208.0f, 57.0f);
            int count = 0;
            while (count < 5) {
                int x = (count * 19) + 82;
                Athlete staff = GameContext.staffMembers[22 + count];
                DrawUtil.drawSpriteGrid(g, x - 1, 185, GameContext.GameAssets.sprites[0], GameContext.GameAssets.images[2], 4);
                // The five previews come from staff entries 22..26, placed 19 px apart. Only the
                // first one goes through the call with the extra two arguments. progress % 20 / 5
                // steps the frame through 0..3 every 5 ticks.
                if (count == 0) {
                    this.gameState.assignStaffWithFlags(0, this.gameState.selectedPosition, staff.position, this.progress % 20 / 5, 1, 0, -1);
                } else {
                    this.gameState.assignStaff(0, this.gameState.selectedPosition, staff.position, this.progress % 20 / 5, 1);
                }
                this.gameState.drawStaff(g, x, 184);
                count++;
            }
            if (this.selectedIndex == 3) {
                g.setColor(colorHighlight);
                g.fillRect(78.0f, 200.0f, 84.0f, 16.0f);
            }
            GameCanvas.drawButton(g, 11, 68, 200, 104, 16, 131075);
            g.setColor(PAINT_TITLE);
            g.drawStringAligned("加盟申请", 120.0f, 202.0f, 2);
            if (this.selectedIndex == 3) {
                GameContext.GameAssets.sprites[60].draw(g, 74.0f, 209.0f, GameContext.GameAssets.images);
            }
            g.setClip(0.0f, 198.0f, 240.0f, 20.0f);
            drawIcon(g, 172, 0, 0, this.progress, 26, 226);
            drawIcon(g, 171, 0, 1, this.progress, 212, 226);
            g.clearClip();
        } else if (this.mode2 == 72) {
            GameContext.drawWindowTitle(g, 210, 110, "选手解雇");
            GameContext.drawWindowFrame(g, 26, 90, 213, 148);
            g.setColor(ICON_COLOR);
            g.drawStringAligned("要解雇选手吗", 120.0f, 116.0f, 2);
            g.drawStringAligned("现在  " + this.gameState.roster.size() + " / 30名", 120.0f, 132.0f, 2);
            if (this.selectedIndex == 0) {
                g.setColor(colorHighlight);
                g.fillRect(54.0f, 162.0f, 58.0f, 16.0f);
                GameContext.GameAssets.sprites[60].draw(g, 50.0f, 171.0f, GameContext.GameAssets.images);
            } else {
                g.setColor(colorHighlight);
                g.fillRect(127.0f, 162.0f, 58.0f, 16.0f);
                GameContext.GameAssets.sprites[60].draw(g, 123.0f, 171.0f, GameContext.GameAssets.images);
            }
            g.setColor(ICON_COLOR);
            g.drawString("是", 71.0f, 164.0f);
            g.setColor(ICON_COLOR);
            g.drawString("否", 138.0f, 164.0f);
            GameCanvas.drawButton(g, 2, 46, 162, 68, 16, 131072);
            GameCanvas.drawButton(g, 2, 136, 162, 68, 16, 131073);
        } else if (this.mode2 == 74) {
            GameContext.drawWindowTitle(g, 228, 176, "收支信息 " + (this.pageIndex + 1) + "/2");
            GameContext.drawWindowFrame(g, 12, 69, 227, 190);
            // The arrows move 0..3 px outward every 20 ticks, the left one to the left and the
            // right one to the right.
            GameCanvas.drawSprite(g, 44 - ((this.progress % 20) / 5), 51, GameContext.GameAssets.sprites[24], 0, 16);
            GameCanvas.drawSprite(g, ((this.progress % 20) / 5) + 193, 51, GameContext.GameAssets.sprites[24], 1, 18);
            g.setColor(ICON_COLOR);
            if (this.pageIndex == 0) {
                g.drawString("月间", 28.0f, 65.0f);
            } else {
                g.drawString("年间", 28.0f, 65.0f);
            }
            g.setColor(colorGray);
            g.drawString("收入", 121.0f, 65.0f);
            g.drawString("支出", 194.0f, 65.0f);
            int net = 0;
            int count = 0;
            while (count < GameState.expenseLabels.length) {
                int y = (count * 18) + 90;
                g.setColor(ICON_COLOR);
                g.drawString(GameState.expenseLabels[count], 22.0f, (float) y);
                // Row 4 gets no separator line. The blue line at y 180 below the rows divides them
                // from the profit line.
                if (count != 4) {
                    g.setColor(Graphics.rgb(199, 223, 148));
                    g.drawLine(22.0f, (float) ((y + 12) + 2), 220.0f, (float) ((y + 12) + 2));
                }
                g.setColor(PAINT_TITLE);
                int total;
                // Page 0 shows the month at calendar.dates[2], and page 1 adds up all 12 months.
                // Index 0 of the last dimension is income and index 1 is expense.
                if (this.pageIndex != 0) {
                    total = 0;
                    int month = 0;
                    while (month < 12) {
                        total += this.gameState.finance[month][count][0];
                        month++;
                    }
                } else {
                    total = this.gameState.finance[GameContext.calendar.dates[2]][count][0];
                }
                g.drawStringAligned(DrawUtil.formatNumber((long) total) + "万", 143.0f, (float) y, 4);
                g.setColor(PAINT_NEGATIVE);
                int amt;
                if (this.pageIndex != 0) {
                    amt = 0;
                    int month = 0;
                    while (month < 12) {
                        amt += this.gameState.finance[month][count][1];
                        month++;
                    }
                } else {
                    amt = this.gameState.finance[GameContext.calendar.dates[2]][count][1];
                }
                g.drawStringAligned(DrawUtil.formatNumber((long) amt) + "万", 216.0f, (float) y, 4);
                // The profit is income minus expense summed over every row. A result below zero is
                // drawn in the negative colour.
                net += total - amt;
                count++;
            }
            g.setColor(Graphics.rgb(146, 184, 247));
            g.drawLine(22.0f, 180.0f, 220.0f, 180.0f);
            g.setColor(ICON_COLOR);
            g.drawString("利益", 22.0f, 184.0f);
            if (net >= 0) {
                g.setColor(PAINT_TITLE);
            } else {
                g.setColor(PAINT_NEGATIVE);
            }
            g.drawStringAligned(DrawUtil.formatNumber((long) net) + "万", 216.0f, 184.0f, 4);
            g.setClip(0.0f, 201.0f, 240.0f, 17.0f);
            drawIcon(g, 172, 0, 0, this.progress, 30, 229);
            drawIcon(g, 171, 0, 1, this.progress, 209, 229);
            g.clearClip();
            g.setColor(PAINT_TITLE);
            g.drawString("观众数", 55.0f, 204.0f);
            int audienceCount;
            if (this.pageIndex == 0) {
                // The yearly audience adds up every entry of the array, whatever its length,
                // instead of a fixed 12.
                audienceCount = this.gameState.audience[GameContext.calendar.dates[2]];
            } else {
                audienceCount = 0;
                int xOff = 0;
                while (xOff < this.gameState.audience.length) {
                    audienceCount += this.gameState.audience[xOff];
                    xOff++;
                }
            }
            GameContext.drawPaddedNumber(g, 78, audienceCount, 179, 205, 0, 4);
            DrawUtil.drawSpriteGrid(g, 181, 206, GameContext.GameAssets.sprites[78], GameContext.GameAssets.images[105], 18);
            GameCanvas.setClip(TouchArea.of(2));
        } else if (this.mode2 == 75 || this.mode2 == 76) {
            // Mode 75 fades to black and mode 76 fades back, each over defaultSpacing ticks.
            // Nothing is filled while alpha is 0.
            int alpha = 0;
            if (this.mode2 == 75) {
                alpha = MathUtil.mapRange(this.progress, 0, defaultSpacing, 0, 255, true);
            } else if (this.mode2 == 76) {
                alpha = MathUtil.mapRange(this.progress, 0, defaultSpacing, 255, 0, true);
            }
            if (alpha > 0) {
                GameCanvas hs2 = GameCanvas.current();
                g.setColor(Graphics.rgba(0, 0, 0, alpha));
                g.fillRect(0.0f, 0.0f, (float) hs2.width(), (float) hs2.height());
                // The colour is set back to opaque black so later drawing does not inherit the
                // translucent fill.
                g.setColor(Graphics.rgb(0, 0, 0));
            }
        } else if (this.mode2 == 77) {
            GameContext.drawWindowTitle(g, 228, 176, "俱乐部历史");
            GameContext.drawWindowFrame(g, 12, 51, 227, 205);
            int yOff = this.scrollOffset;
            // At most 9 rows are shown, starting at scrollOffset, each 16 px below the last. An
            // empty list draws no rows, and the scroll bar then gets -1 as its range.
            while (yOff < this.items.size() && (yOff - this.scrollOffset) < 9) {
                int y = (yOff - this.scrollOffset) * 16 + 67;
                FanBonus fanButton = (FanBonus) this.items.elementAt(yOff);
                g.setColor(Graphics.rgb(222, 234, 225));
                g.drawLine(14.0f, (float) y, 224.0f, (float) y);
                g.drawLine(14.0f, (float) (y + 16), 224.0f, (float) (y + 16));
                if (yOff == this.selectedIndex) {
                    g.setColor(colorHighlight);
                    g.fillRect(15.0f, (float) (y + 1), 209.0f, 15.0f);
                }
                // The id holds the absolute item index, not the visible row, so a tap still
                // selects the right entry after scrolling.
                GameCanvas.drawTouchButton(g, 11, 14, y, 209, 15, 0x20000 | yOff, TouchArea.of(16).expand(30, 0, 0, 0));
                if (fanButton.status == 1) {
                    g.drawImage(GameContext.GameAssets.images[178], 16.0f, (float) (y + 1));
                    // The date parts are stored counting from 0 and are shown counting from 1.
                    // Entries whose status is not 1 hide both date and label.
                    String date = (fanButton.date[0] + 1) + "年" + (fanButton.date[1] + 1) + "/" + (fanButton.date[2] + 1);
                    g.setColor(PAINT_TITLE);
                    g.drawStringAligned(date, 85.0f, (float) (y + 3), 4);
                    g.setColor(ICON_COLOR);
                    g.drawString(fanButton.label, 94.0f, (float) (y + 3));
                    g.setColor(PAINT_TITLE);
                    g.drawStringAligned("达成", 204.0f, (float) (y + 3), 2);
                } else {
                    g.setColor(colorGray);
                    g.drawStringAligned("--年--/-", 85.0f, (float) (y + 3), 4);
                    g.drawString("？？？？", 98.0f, (float) (y + 3));
                    g.drawStringAligned("未达成", 204.0f, (float) (y + 3), 2);
                }
                if (yOff == this.selectedIndex) {
                    GameContext.GameAssets.sprites[60].draw(g, 15.0f, (float) (y + 9), GameContext.GameAssets.images);
                }
                yOff++;
            }
            g.setColor(Graphics.rgb(222, 234, 225));
            g.drawLine(90.0f, 68.0f, 90.0f, 210.0f);
            DrawUtil.drawScrollBar(g, 228, 62, 154, this.items.size() - 1, 9);
        } else if (this.mode2 == 78) {
            drawSquad(g, this.progress);
            GameCanvas.present();
        } else if (this.mode2 == 79) {
            drawMatchup(g, this.progress);
            GameCanvas.present();
        }
    }

}
