package app.screen;

import core.App;
import app.effects.GameCanvas;
import game.GameState;
import game.MathUtil;
import ralrarex.android.message.Message;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Panel;
import stage.Athlete;
import stage.ClubInfo;
import stage.Event;
import stage.StageInfo;

import java.util.Vector;

public final class ManagementScreen extends BaseScreen {

    public static final int[][] buttonBounds;
    private static final String[] abilityDescriptions;
    private static final String[] positionHints;
    public static final int ICON_COLOR;
    private static int colorGray;
    public static final int PAINT_TITLE;
    public static final int colorHighlight;
    private GameState session;
    private int selectedIndex;
    private int pageIndex;
    private int progress;
    private Panel panel;
    private Vector items;
    private StageInfo resourceLoader;
    public Event background;
    public Athlete menuModel;
    private Vector cupMatchData;
    private int scrollOffset;
    public int mode2;
    public int backgroundStyle;

    /**
     * Draws the view chosen by mode2: 30 is player details, 32 is help, 33 is standings and
     * scorers, 34 is the cup list, and 35 is the cup entry prompt.
     */
    private void drawScreen(Graphics screen) {
        if (mode2 == 30) {
            app.drawCaption(screen, 228, 176, "选手信息");
            app.drawFrame(screen, 12, 69, 227, 190);
            Athlete selected = menuModel;
            String fullName = new StringBuilder().append(selected.name).append(" ").append(selected.position).toString();
            screen.setColor(ICON_COLOR);
            screen.drawString(fullName, 120.0f, 65.0f, 2);
            // The rating sprite sits 27 px left of the name, which is centred on x 120. For a 60
            // px wide name that gives 120 - 30 - 27 = 63.
            App.drawSpriteGrid(screen, 120 - (screen.getFont().stringWidth(fullName) / 2) - 27, 65, app.imageBank.frames[47], app.imageBank.images[51], selected.rating);
            screen.drawImage(app.imageBank.images[162], 16.0f, 85.0f, 0, 16, 122, 64);
            screen.setColor(Graphics.rgb(144, 165, 163));
            screen.drawRect(16.0f, 85.0f, 121.0f, 63.0f);
            // Roster positions 0 to 10 get the extra overlay image.
            if (session.roster.indexOf(selected) < 11) {
                screen.drawImage(app.imageBank.images[124], 16.0f, 83.0f);
            }
            // This gives frame 0 to 3, each held for 4 ticks. For example, progress 37 gives 37 %
            // 16 = 5, and 5 / 4 = 1.
            int frame2 = (progress % 16) / 4;
            session.setPortrait(0, session.sheet, selected.avatar, frame2, 1);
            session.drawCard(screen, 77, 125);
            screen.setColor(Graphics.rgb(29, 108, 1));
            screen.drawLine(86.0f, 124.0f, 86.0f, 108.0f);
            screen.drawLine(89.0f, 124.0f, 89.0f, 108.0f);
            // The result is a height inside the 17 px column from y 108 to 124. The yellow part
            // grows up from 124 and the dark part fills the rest, so the two always add up to 17.
            // At height 5, yellow covers 120 to 124 and dark covers 108 to 119.
            int moraleHeight = MathUtil.clamp(selected.morale, 0, 10000, 0, 17, true);
            screen.setColor(Graphics.rgb(244, 216, 93));
            screen.fillRect(87.0f, 124 - (moraleHeight - 1), 2.0f, moraleHeight);
            screen.setColor(Graphics.rgb(60, 42, 16));
            screen.fillRect(87.0f, 108.0f, 2.0f, 17 - moraleHeight);
            drawIcon(screen, selected.positionIndex, 149, 85);
            screen.setColor(ICON_COLOR);
            screen.drawString(Athlete.POSITION_NAMES[selected.positionIndex], 221.0f, 87.0f, 4);
            screen.setColor(PAINT_TITLE);
            screen.drawString("薪酬", 143.0f, 105.0f);
            screen.setColor(ICON_COLOR);
            screen.drawString(new StringBuilder().append(selected.salary()).append("万").toString(), 221.0f, 105.0f, 4);
            screen.setColor(PAINT_TITLE);
            screen.drawString("人气", 143.0f, 123.0f);
            screen.setColor(ICON_COLOR);
            screen.drawString(new StringBuilder().append(selected.popularity).toString(), 209.0f, 123.0f, 4);
            screen.setColor(Graphics.rgb(221, 251, 219));
            screen.fillRect(16.0f, 155.0f, 124.0f, 23.0f);
            screen.drawImage(app.imageBank.images[126], 31.0f, 160.0f);
            app.drawNumber(screen, 79, selected.salaryCost, 59, 157, 2);
            screen.drawImage(app.imageBank.images[118], 22.0f, 172.0f, 1, 0, 52, 5);
            int maxWage = Athlete.maxWage(selected.salaryCost);
            // The filled part of the 50 px contract bar covers contract out of maxWage. The number
            // drawn below shows what remains, maxWage - contract.
            int filledWidth = MathUtil.clamp(selected.contract, 0, maxWage, 0, 50, true);
            screen.drawImage(app.imageBank.images[118], 23.0f, 173.0f, 2, 5, filledWidth, 3);
            screen.drawImage(app.imageBank.images[115], 103.0f, 157.0f);
            App.drawSpriteGrid(screen, 85, 157, app.imageBank.frames[76], app.imageBank.images[117], 0);
            app.drawNumber(screen, 78, maxWage - selected.contract, 126, 166, 4);
            // The four ability boxes sit on a 31 px pitch starting at x 15: 15, 46, 77 and 108.
            for (int screenFrame = 0; screenFrame < 4; screenFrame++) {
                screen.drawImage(app.imageBank.images[123], (screenFrame * 31) + 15, 180.0f);
                screen.setColor(ICON_COLOR);
                screen.drawString(Athlete.ABILITY_NAMES[screenFrame], ((screenFrame * 31) + 15) + 4, 184.0f);
                int aptitude = Athlete.abilityOf(screenFrame, selected);
                App.drawSpriteGrid(screen, ((screenFrame * 31) + 15) + 23, 195, app.imageBank.frames[65], app.imageBank.images[75], aptitude);
            }
            screen.setColor(Graphics.rgb(214, 236, 244));
            screen.drawRect(141.0f, 140.0f, 83.0f, 56.0f);
            // These per-row x shifts are indexed by statRow, so STAT_NAMES may hold at most five
            // entries. The colour chain below also covers only rows 0 to 4.
            int[] statOffsets = {8, 11, 13, 9, 11};
            for (int statRow = 0; statRow < Athlete.STAT_NAMES.length; statRow++) {
                // Rows step 11 px but each box is 12 px tall, so neighbouring outlines share a
                // pixel. The last row is 13 tall so its edge lands on 196: start 184, plus 13,
                // minus 1. That matches the outer rectangle drawn at 140 with height 56.
                int y = (statRow * 11) + 140;
                int height = 12;
                if (statRow == Athlete.STAT_NAMES.length - 1) {
                    height = 13;
                }
                screen.setColor(Graphics.rgb(214, 236, 244));
                screen.drawRect(141.0f, y, 30.0f, height - 1);
                screen.setColor(Graphics.rgb(255, 255, 223));
                screen.fillRect(142.0f, y + 1, 29.0f, height - 2);
                App.drawSpriteGrid(screen, 156 - statOffsets[statRow], y - 1, app.imageBank.frames[75], app.imageBank.images[122], statRow);
                screen.setColor(Graphics.rgb(108, 94, 86));
                screen.drawRect(172.0f, y + 1, 51.0f, 10.0f);
                screen.setColor(Graphics.rgb(57, 57, 70));
                screen.fillRect(173.0f, (y + 1) + 1, 50.0f, 9.0f);
                // The bar is scaled to the 50 px width of the dark inner fill.
                int barWidth = Athlete.scaleBar(selected.stats[statRow], 50);
                if (statRow == 0) {
                    screen.setColor(Graphics.rgb(252, 54, 0));
                } else if (statRow == 1) {
                    screen.setColor(Graphics.rgb(84, 188, 255));
                } else if (statRow == 2) {
                    screen.setColor(Graphics.rgb(103, 255, 121));
                } else if (statRow == 3) {
                    screen.setColor(Graphics.rgb(248, 248, 248));
                } else if (statRow == 4) {
                    screen.setColor(Graphics.rgb(255, 251, 0));
                }
                screen.fillRect(173.0f, y + 2, barWidth, 9.0f);
            }
            screen.setColor(ICON_COLOR);
            screen.drawString("出场　" + selected.appearances + "比赛", 120.0f, 204.0f, 2);
            GameCanvas.finishDraw();
        } else if (mode2 == 32) {
            // Help has two pages, chosen by selectedIndex 0 or 1, and is shown as n/2.
            app.drawCaption(screen, 228, 176, "说明 " + (selectedIndex + 1) + "/2");
            app.drawFrame(screen, 12, 69, 227, 190);
            // The two arrows bob in opposite directions. The left one moves through x 44 to 41 and
            // the right one through 193 to 196, one step every 5 ticks.
            int offset = 44 - ((progress % 20) / 5);
            GameCanvas.drawSpriteFrame(screen, offset, 51, app.imageBank.frames[24], 0, 16);
            GameCanvas.drawSpriteFrame(screen, (progress % 20) / 5 + 193, 51, app.imageBank.frames[24], 1, 18);
            screen.setColor(ICON_COLOR);
            if (selectedIndex == 0) {
                screen.drawString("球员资料", 120.0f, 64.0f, 2);
            } else if (selectedIndex == 1) {
                screen.drawString("位置评价", 120.0f, 64.0f, 2);
            }
            if (selectedIndex == 0) {
                for (int screenFrame = 0; screenFrame < abilityDescriptions.length; screenFrame++) {
                    int playerIconH = 84 + (screenFrame * 24);
                    App.drawSpriteGrid(screen, 16, playerIconH, app.imageBank.frames[74], app.imageBank.images[121], screenFrame);
                    App.drawSpriteGrid(screen, 32, playerIconH, app.imageBank.frames[75], app.imageBank.images[122], screenFrame);
                    screen.setColor(ICON_COLOR);
                    screen.drawString(abilityDescriptions[screenFrame], 62.0f, playerIconH + 2);
                    if (screenFrame != abilityDescriptions.length - 1) {
                        screen.setColor(Graphics.rgb(222, 234, 225));
                        screen.drawLine(13.0f, playerIconH + 20, 213.0f, playerIconH + 20);
                    }
                }
            } else {
                // These fixed sample aptitudes illustrate the position guide. They are not read
                // from any athlete.
                int[] positionAptitudes = {9, 4, 1, 0};
                for (int screenFrame = 0; screenFrame < 4; screenFrame++) {
                    screen.drawImage(app.imageBank.images[123], (screenFrame * 31) + 57, 88.0f);
                    screen.setColor(ICON_COLOR);
                    screen.drawString(Athlete.ABILITY_NAMES[screenFrame], ((screenFrame * 31) + 57) + 4, 92.0f);
                    int aptitude = positionAptitudes[screenFrame];
                    App.drawSpriteGrid(screen, ((screenFrame * 31) + 57) + 23, 103, app.imageBank.frames[65], app.imageBank.images[75], aptitude);
                }
                for (int screenFrame = 0; screenFrame < 5; screenFrame++) {
                    screen.setColor(ICON_COLOR);
                    screen.drawText(positionHints[screenFrame], 19.0f, (screenFrame * 16) + 114);
                }
            }
            screen.setColor(colorHighlight);
            screen.fillRect(96.0f, 202.0f, 48.0f, 16.0f);
            screen.setColor(ICON_COLOR);
            screen.drawString("关闭", 120.0f, 204.0f, 2);
            app.imageBank.frames[60].draw(screen, 92.0f, 211.0f, app.imageBank.images);
            GameCanvas.drawTile(screen, 2, 86, 194, 68, 36, 131072);
        } else if (mode2 == 33) {
            StageInfo stage = app.stages[session.stageIndex];
            // backgroundStyle is added to the round here. The final-day label shows when nextMatch
            // + 1 equals the length of stage.values.
            int nextMatch = session.round + backgroundStyle;
            if (pageIndex == 0 || pageIndex == 1) {
                app.drawCaption(screen, 228, 204, stage.subtitle + " " + (pageIndex + 1) + "/3");
            } else {
                app.drawCaption(screen, 228, 204, "得分排行 " + (pageIndex + 1) + "/3");
            }
            app.drawFrame(screen, 15, 55, 225, 201);
            int frameIndex = 44 - ((progress % 20) / 5);
            GameCanvas.drawSpriteFrame(screen, frameIndex, 37, app.imageBank.frames[24], 0, 16);
            GameCanvas.drawSpriteFrame(screen, (progress % 20) / 5 + 193, 37, app.imageBank.frames[24], 1, 18);
            switch (pageIndex) {
                case 0:
                    screen.setColor(Graphics.rgb(152, 152, 152));
                    if (nextMatch + 1 == stage.values.length) {
                        screen.drawString("最终日", 29.0f, 52.0f);
                    } else {
                        screen.drawString(new StringBuilder().append(nextMatch + 1).append("比赛").toString(), 29.0f, 52.0f);
                    }
                    App.drawSpriteGrid(screen, 142, 51, app.imageBank.frames[36], app.imageBank.images[38], 6);
                    App.drawSpriteGrid(screen, 142 + 40, 51, app.imageBank.frames[36], app.imageBank.images[38], 0);
                    App.drawSpriteGrid(screen, 152 + 42, 51, app.imageBank.frames[36], app.imageBank.images[38], 2);
                    App.drawSpriteGrid(screen, 162 + 44, 51, app.imageBank.frames[36], app.imageBank.images[38], 1);
                    break;
                case 1:
                    screen.setColor(Graphics.rgb(152, 152, 152));
                    if (nextMatch + 1 == stage.values.length) {
                        screen.drawString("最终日", 29.0f, 52.0f);
                    } else {
                        screen.drawString(new StringBuilder().append(nextMatch + 1).append("比赛").toString(), 29.0f, 52.0f);
                    }
                    screen.setColor(ICON_COLOR);
                    screen.drawString("得分", 139.0f, 51.0f, 1);
                    screen.drawString("失分", 139.0f + 31.0f, 51.0f, 1);
                    screen.drawString("差", 139.0f + 66.0f, 51.0f, 1);
                    break;
                case 2:
                    screen.setColor(ICON_COLOR);
                    screen.drawString("得分者", 68.0f, 51.0f);
                    screen.drawString("队伍名", 127.0f, 51.0f);
                    screen.drawString("得分", 190.0f, 51.0f);
                    break;
            }
            // The clip ends at y 209. Rows sit at a 23 px pitch from y 69, so six rows fit whole
            // (row 5 ends at 207); only the top two pixels of the seventh row (row2 == 6, from
            // 207) show.
            screen.setClip(20.0f, 68.0f, 201.0f, 141.0f);
            if (pageIndex == 0 || pageIndex == 1) {
                // The standings list starts at scrollOffset and draws at most seven rows, row2 0
                // to 6.
                for (int screenFrame = scrollOffset; screenFrame < session.matchups.length; screenFrame++) {
                    int row2 = screenFrame - scrollOffset;
                    if (row2 > 6) {
                        break;
                    }
                    // The row's fields are used as follows: [0] is the first number column, [1] to
                    // [3] are joined with dashes, [4] to [6] go under the scored, conceded and
                    // difference headers, and [8] indexes app.clubs.
                    int[] row3 = session.lookupRow(session.matchups[screenFrame][0]);
                    ClubInfo opponent = app.clubs[row3[8]];
                    int rowY = 69 + (row2 * 23);
                    screen.setColor(Graphics.rgb(199, 223, 148));
                    screen.drawRect(20.0f, rowY, 200.0f, 23.0f);
                    // A club whose flag is 0 gets a filled row and a blue name.
                    if (opponent.flag == 0) {
                        screen.setColor(Graphics.rgb(210, 255, 158));
                        screen.fillRect(22.0f, rowY + 3, 197.0f, 18.0f);
                    }
                    screen.setColor(Graphics.rgb(139, 139, 139));
                    // Before any match is played (nextMatch 0) a placeholder sprite stands in for
                    // the rank. Otherwise first place uses number style 35 and every other rank
                    // uses style 78.
                    if (nextMatch == 0) {
                        App.drawSpriteGrid(screen, 31, rowY + 7, app.imageBank.frames[78], app.imageBank.images[105], 15);
                    } else if (screenFrame == 0) {
                        int rankValue = screenFrame + 1;
                        app.drawNumber(screen, 35, rankValue, 39, rowY + 7, 4);
                    } else {
                        int rankValue = screenFrame + 1;
                        app.drawNumber(screen, 78, rankValue, 39, rowY + 7, 4);
                    }
                    screen.drawString("位", 41.0f, rowY + 6);
                    if (opponent.flag == 0) {
                        screen.setColor(Graphics.rgb(67, 72, 255));
                    } else {
                        screen.setColor(ICON_COLOR);
                    }
                    screen.drawString(opponent.name, 59.0f, rowY + 6);
                    screen.setColor(ICON_COLOR);
                    if (pageIndex == 0) {
                        app.drawNumber(screen, 35, row3[0], 153, rowY + 7, 2);
                        if (opponent.flag == 0) {
                            screen.setColor(Graphics.rgb(67, 72, 255));
                        } else {
                            screen.setColor(ICON_COLOR);
                        }
                        screen.drawString(new StringBuilder().append(row3[1]).append("-").append(row3[2]).append("-").append(row3[3]).toString(), 216.0f, rowY + 6, 4);
                    } else {
                        screen.drawString("" + row3[4], 155.0f, rowY + 6, 4);
                        screen.drawString("" + row3[5], 155.0f + 30.0f, rowY + 6, 4);
                        screen.drawString("" + row3[6], 155.0f + 60.0f, rowY + 6, 4);
                    }
                }
            } else if (pageIndex == 2) {
                // Scorer page: items (names) and cupMatchData (int records) are parallel lists,
                // and cupMatchData must hold at least items.size() entries. record[0] is the
                // points figure and record[1] indexes app.clubs.
                for (int screenFrame = scrollOffset; screenFrame < items.size(); screenFrame++) {
                    int row2 = screenFrame - scrollOffset;
                    if (row2 > 6) {
                        break;
                    }
                    String playerName = (String) items.elementAt(screenFrame);
                    int[] record = (int[]) cupMatchData.elementAt(screenFrame);
                    ClubInfo team = app.clubs[record[1]];
                    int rowY = 69 + (row2 * 23);
                    screen.setColor(Graphics.rgb(199, 223, 148));
                    screen.drawRect(20.0f, rowY, 200.0f, 23.0f);
                    if (team.flag == 0) {
                        screen.setColor(Graphics.rgb(210, 255, 158));
                        screen.fillRect(22.0f, rowY + 3, 197.0f, 18.0f);
                    }
                    screen.setColor(ICON_COLOR);
                    if (screenFrame == 0) {
                        int rankValue = screenFrame + 1;
                        app.drawNumber(screen, 35, rankValue, 39, rowY + 7, 4);
                    } else {
                        int rankValue = screenFrame + 1;
                        app.drawNumber(screen, 78, rankValue, 39, rowY + 7, 4);
                    }
                    screen.setColor(Graphics.rgb(139, 139, 139));
                    screen.drawString("位", 41.0f, rowY + 6);
                    if (team.flag == 0) {
                        screen.setColor(Graphics.rgb(92, 51, 31));
                    } else {
                        screen.setColor(Graphics.rgb(146, 146, 146));
                    }
                    screen.drawString(playerName, 71.0f, rowY + 6);
                    if (team.flag == 0) {
                        screen.setColor(Graphics.rgb(92, 51, 31));
                    } else {
                        screen.setColor(Graphics.rgb(146, 146, 146));
                    }
                    screen.drawString(team.name, 128.0f, rowY + 6);
                    screen.setColor(PAINT_TITLE);
                    screen.drawString(new StringBuilder().append(record[0]).append("点").toString(), 215.0f, rowY + 6, 4);
                }
            }
            screen.resetClip();
            // With backgroundStyle 0 the footer names the next opponent, or shows the final-day
            // label when findRow returns null. Any other style shows a next-page button,
            // highlighted while selectedIndex is 0.
            if (backgroundStyle == 0) {
                int[] currentMatch = session.findRow(session.round);
                if (currentMatch != null) {
                    App.drawSpriteGrid(screen, 24, 226, app.imageBank.frames[0], app.imageBank.images[2], 0);
                    screen.setColor(Graphics.rgb(68, 58, 234));
                    screen.drawString("下个对战球队", 34.0f, 215.0f);
                    screen.setColor(ICON_COLOR);
                    // currentMatch[0] indexes stage.values, and that entry in turn indexes
                    // app.clubs.
                    screen.drawString(app.clubs[stage.values[currentMatch[0]]].name, 176.0f, 215.0f, 2);
                } else {
                    App.drawSpriteGrid(screen, 93, 226, app.imageBank.frames[0], app.imageBank.images[2], 0);
                    App.drawSpriteGrid(screen, 147, 226, app.imageBank.frames[0], app.imageBank.images[2], 0);
                    screen.setColor(ICON_COLOR);
                    screen.drawString("最终日", 120.0f, 215.0f, 2);
                }
            } else {
                if (selectedIndex == 0) {
                    screen.setColor(colorHighlight);
                    screen.fillRect(100.0f, 213.0f, 40.0f, 16.0f);
                }
                screen.setColor(ICON_COLOR);
                screen.drawString("下一页", 120.0f, 215.0f, 2);
                app.imageBank.frames[60].draw(screen, 96.0f, 222.0f, app.imageBank.images);
            }
            // The scroll indicator's range is the last index of whichever list the current page
            // shows.
            if (pageIndex == 0 || pageIndex == 1) {
                App.drawCounter(screen, 227, 66, 146, session.matchups.length - 1, 6);
            } else {
                App.drawCounter(screen, 227, 66, 146, items.size() - 1, 6);
            }
            GameCanvas.flushMessage(Message.get(2));
        } else if (mode2 == 34) {
            // The page counter and the side arrows appear only when there is more than one cup to
            // flip through.
            if (items.size() > 1) {
                app.drawCaption(screen, 228, 204, "联赛战 " + (pageIndex + 1) + "/" + items.size());
            } else {
                app.drawCaption(screen, 228, 204, "联赛战");
            }
            app.drawFrame(screen, 15, 55, 225, 201);
            if (items.size() > 1) {
                int frameIndex = 44 - ((progress % 20) / 5);
                GameCanvas.drawSpriteFrame(screen, frameIndex, 37, app.imageBank.frames[24], 0, 16);
                GameCanvas.drawSpriteFrame(screen, (progress % 20) / 5 + 193, 37, app.imageBank.frames[24], 1, 18);
            }
            // The items Vector holds StageInfo entries in this mode but Strings in mode 33, so it
            // must be refilled whenever mode2 changes; a leftover element of the other type throws
            // ClassCastException here.
            StageInfo cup = (StageInfo) items.elementAt(pageIndex);
            // scrollOffset 0 shows the cup details, and any other value shows the list of entered
            // clubs.
            if (scrollOffset == 0) {
                App.drawSpriteGrid(screen, 20, 47, app.imageBank.frames[95], app.imageBank.images[97], cup.maxScore);
                screen.setColor(PAINT_TITLE);
                screen.drawString(cup.subtitle, 40.0f, 51.0f);
                screen.setColor(PAINT_TITLE);
                screen.drawString("上次", 164.0f, 51.0f);
                screen.setColor(ICON_COLOR);
                // An extraCount of -1 shows "--" in place of the previous placing.
                if (cup.extraCount == -1) {
                    screen.drawString("--位", 222.0f, 51.0f, 4);
                } else {
                    screen.drawString(new StringBuilder().append(cup.extraCount).append("位").toString(), 222.0f, 51.0f, 4);
                }
            } else {
                screen.setColor(PAINT_TITLE);
                screen.drawString("参赛队伍一览", 120.0f, 51.0f, 2);
            }
            if (scrollOffset == 0) {
                app.drawFrame(screen, 20, 138, 221, 180);
                screen.setColor(PAINT_TITLE);
                screen.drawString("优胜奖金", 57.0f, 82.0f);
                app.drawNumber(screen, 35, cup.goalScore, 172, 83, 0, 4);
                App.drawSpriteGrid(screen, 173, 83, app.imageBank.frames[35], app.imageBank.images[103], 13);
                String[] infoLabels = {"难度", "费用", "比赛", "日程"};
                for (int screenFrame = 0; screenFrame < infoLabels.length; screenFrame++) {
                    // Labels fill a 2 by 2 grid with column i / 2 and row i % 2. For i = 2 that
                    // gives x 121, y 108. The values after each label use fixed coordinates that
                    // match this grid.
                    int boxX = 24 + ((screenFrame / 2) * 97);
                    int boxY = 108 + ((screenFrame % 2) * 19);
                    screen.setColor(Graphics.rgb(222, 234, 225));
                    screen.drawRect(boxX, boxY, 96.0f, 19.0f);
                    screen.setColor(Graphics.rgb(151, 151, 151));
                    screen.drawString(infoLabels[screenFrame], boxX + 8, boxY + 5);
                    if (screenFrame == 0) {
                        App.drawSpriteGrid(screen, 86, 125, app.imageBank.frames[65], app.imageBank.images[75], cup.parTime);
                    } else if (screenFrame == 1) {
                        screen.setColor(ICON_COLOR);
                        screen.drawString(new StringBuilder().append(App.formatNumber(cup.startIndex)).append("万").toString(), 117.0f, 132.0f, 4);
                    } else if (screenFrame == 2) {
                        screen.setColor(ICON_COLOR);
                        screen.drawString("全", 159.0f, 112.0f);
                        screen.drawString("比赛", 159.0f + 28.0f, 112.0f);
                        // The match count shown is one less than the number of cup.values entries.
                        app.drawNumber(screen, 35, cup.values.length - 1, 185, 113, 4);
                    } else {
                        screen.setColor(ICON_COLOR);
                        screen.drawString("周后", 189.0f, 132.0f);
                        app.drawNumber(screen, 35, cup.stageIndex, 187, 133, 4);
                    }
                }
                panel.draw(screen, 24.0f, 155.0f, 0);
                drawAnimation(screen, 172, 0, 0, progress, 32, 209);
                drawAnimation(screen, 171, 0, 1, progress, 209, 209);
                // A maxScore of 4 counts as a won cup. The same field picks the sprite drawn
                // beside the subtitle.
                if (cup.maxScore == 4) {
                    screen.setColor(PAINT_TITLE);
                    screen.drawString("联赛获胜", 120.0f, 195.0f, 2);
                } else {
                    screen.setColor(colorGray);
                    screen.drawString("联赛未获胜", 120.0f, 195.0f, 2);
                }
            } else {
                int cupClubIdx = 0;
                // Sixteen slots fill two columns of eight on a 16 px pitch. Slot 5 lands at x 120,
                // y 106.
                for (int screenFrame = 0; screenFrame < 16; screenFrame++) {
                    int slotX = 19 + ((screenFrame % 2) * 101);
                    int slotY = 74 + ((screenFrame / 2) * 16);
                    screen.setColor(Graphics.rgb(199, 223, 148));
                    screen.drawRect(slotX, slotY, 74.0f, 16.0f);
                    screen.drawRect(slotX + 75, slotY, 26.0f, 16.0f);
                    if (screenFrame < cup.values.length) {
                        ClubInfo club;
                        // At most one zero id is skipped per slot. cupClubIdx can run ahead of the
                        // slot number, so trailing slots may stay blank. For values {0, 3, 5}:
                        // slot 0 skips index 0 and shows club 3, slot 1 shows club 5, and slot 2
                        // finds the index at 3, past the end, so club is null.
                        if (cupClubIdx < cup.values.length) {
                            // entries with club id 0 are skipped
                            if (cup.values[cupClubIdx] == 0) {
                                cupClubIdx++;
                            }
                            if (cupClubIdx < cup.values.length) {
                                club = app.clubs[cup.values[cupClubIdx]];
                            } else {
                                club = null;
                            }
                            cupClubIdx++;
                        } else {
                            club = null;
                        }
                        if (club != null) {
                            screen.setColor(ICON_COLOR);
                            screen.drawString(club.name, slotX + 8, slotY + 3);
                            // Strength is shown as toScore + 1, a 1-based value.
                            app.drawNumber(screen, 35, GameState.toScore(club.strength) + 1, slotX + 89, slotY + 4, 2);
                        }
                    }
                }
                screen.drawImage(app.imageBank.images[57], 100.0f, 65.0f);
                screen.drawImage(app.imageBank.images[57], 201.0f, 65.0f);
            }
            screen.setColor(colorHighlight);
            screen.fillRect(90.0f, 214.0f, 60.0f, 16.0f);
            screen.setColor(ICON_COLOR);
            screen.drawString("参加", 120.0f, 216.0f, 2);
            app.imageBank.frames[60].draw(screen, 86.0f, 223.0f, app.imageBank.images);
            App.drawCounter(screen, 228, 66, 147, 1, 1);
            GameCanvas.flushMessage(Message.get(2));
        } else if (mode2 == 35) {
            app.drawCaption(screen, 228, 176, "联赛战");
            app.drawFrame(screen, 12, 136, 227, 205);
            StageInfo cup = resourceLoader;
            screen.drawImage(app.imageBank.images[162], 30.0f, 64.0f);
            for (int screenFrame = 0; screenFrame < 3; screenFrame++) {
                // The first three roster entries are drawn, so the roster must hold at least three
                // Athletes in this mode.
                Athlete player = (Athlete) session.roster.elementAt(screenFrame);
                session.setPortrait(0, session.sheet, player.avatar, (progress % 20) / 5, 1);
                session.drawCard(screen, 100 + (screenFrame * 20), 129);
            }
            drawAnimation(screen, 172, 0, 0, progress, 44, 140);
            drawAnimation(screen, 171, 0, 1, progress, 196, 140);
            screen.setColor(ICON_COLOR);
            screen.drawString(cup.subtitle + "参战吗", 120.0f, 164.0f, 2);
            if (selectedIndex == 0) {
                screen.setColor(colorHighlight);
                screen.fillRect(46.0f, 193.0f, 58.0f, 16.0f);
                app.imageBank.frames[60].draw(screen, 42.0f, 202.0f, app.imageBank.images);
            } else {
                screen.setColor(colorHighlight);
                screen.fillRect(135.0f, 193.0f, 58.0f, 16.0f);
                app.imageBank.frames[60].draw(screen, 131.0f, 202.0f, app.imageBank.images);
            }
            screen.setColor(ICON_COLOR);
            screen.drawString("参战", 51.0f, 195.0f);
            screen.setColor(ICON_COLOR);
            screen.drawString("重新考虑", 140.0f, 195.0f);
            for (int screenFrame = 0; screenFrame < 2; screenFrame++) {
                // Each touch tile is a button's base rectangle (x 46 or 136, y 193, 58 by 16)
                // widened by its buttonBounds row. The button index, 0 or 1, is OR'ed into the low
                // bit of the id.
                GameCanvas.drawTile(screen, 3, buttonBounds[screenFrame][0] + ((screenFrame * 90) + 46), buttonBounds[screenFrame][1] + 193, buttonBounds[screenFrame][2] + 58, buttonBounds[screenFrame][3] + 16, 131072 | screenFrame);
            }
        } else if (mode2 != 36) {
            drawOtherModes(screen);
        }
    }
}
