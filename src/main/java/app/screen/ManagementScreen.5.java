package app.screen;

import core.Flag;
import core.GameState;
import core.MathUtil;
import core.Position;
import gfx.DrawUtil;
import input.TouchManager;
import ralrarex.android.anim.Effect;
import ralrarex.android.ui.Animation;
import ralrarex.android.ui.Graphics;
import stage.Athlete;
import stage.ClubInfo;
import stage.Event;
import stage.Sponsor;
import stage.StageInfo;

import java.util.Vector;

/**
 * listItems holds Event, Athlete or Sponsor objects depending on the mode. cursor is either an
 * index into listItems or 0 or 1 to pick one of the two dialog buttons.
 */
public final class ManagementScreen extends BaseScreen {
    public static final int COLOR_TEXT;
    private static int clubNameColor;
    public static final int COLOR_LABEL;
    public static final int COLOR_CURSOR;
    private static int[] eventResultTimes;
    private static int[] ceremonyTimes;
    private static int[] fireworkThresholds;
    public static final String[] MESSAGES;
    public static final int[][] BUTTON_MARGINS;
    private static int[] bounce;
    /**
     * Each result row holds: [0] the step count of its animation, [1] the shown value, [2] the
     * limit or carry threshold, [3] the level, [4] the level cap, [5] the limit mode, [6] the
     * total gain spread over the steps, and [9] the change drawn beside the row.
     */
    private static int[][] eventResults;
    private GameState state;
    private int scrollTop;
    private int frame;
    private Animation portrait;
    private Vector listItems;
    private Sponsor selectedSponsor;
    private int[][] ceremonyOrder;
    private Position[] ceremonyPositions;
    private int[][] ceremonyAthletes;
    private int[] fireworkLife;
    private int[][] fireworkPositions;
    private int[][] fireworkOrder;
    public Event selectedEvent;
    private final int[] resultTimes;
    private int buttonDelay;
    public int mode;
    private int cursor;

    /**
     * Draws modes 37 to 43: the match result, the celebration scene with fireworks, and the list,
     * confirmation and result screens for events and sponsors.
     */
    private void drawEventScreens(Graphics g) {
        if (mode == 37) {
            drawBackground(g);
            StageInfo stage = Game.stages[state.stageId];
            g.setColor(Graphics.rgba(162, 204, 153, 128));
            g.fillRect(5.0F, 34.0F, 231.0F, 199.0F);
            g.setColor(Graphics.rgba(106, 129, 78, 128));
            g.drawRect(7.0F, 36.0F, 226.0F, 194.0F);
            g.setColor(Graphics.rgba(108, 158, 107, 128));
            g.fillRect(8.0F, 37.0F, 225.0F, 193.0F);
            g.setColor(Graphics.rgba(178, 236, 179, 128));
            g.fillRect(10.0F, 94.0F, 220.0F, 80.0F);
            for (int i = 0; i < 3; i++) {
                Flag.draw(g, i * 17 + 40, i % 2, 120);
            }
            for (int i = 0; i < 3; i++) {
                Flag.draw(g, i * 17 + 176, 1 - i % 2, 120);
            }
            ClubInfo home = Game.clubs[state.match.teams[0]];
            ClubInfo away = Game.clubs[state.match.teams[1]];
            // 0: home won, 1: away won, 2: draw
            int outcome;
            if (state.match.scores[0] > state.match.scores[1]) {
                outcome = 0;
            } else if (state.match.scores[0] < state.match.scores[1]) {
                outcome = 1;
            } else {
                outcome = 2;
            }
            g.setColor(Graphics.rgb(255, 255, 255));
            g.drawTextAligned("\u7ed3\u679c", 120.0F, 43.0F, 2);
            g.drawTextAligned(home.name, 60.0F, 60.0F, 2);
            g.drawTextAligned(away.name, 180.0F, 60.0F, 2);
            Game.drawNumber(g, 30, (long) state.match.scores[0], 60, 77, 2);
            Game.drawNumber(g, 30, (long) state.match.scores[1], 180, 77, 2);
            DrawUtil.drawSprite(g, 116, 77, Game.res.sprites[35], Game.res.images[103], 15);
            int reward = Game.progress.getReward();
            if (outcome == 0) {
                updateBounce(frame - resultTimes[0]);
            }
            DrawUtil.drawSprite(g, 68, 97, Game.res.sprites[36], Game.res.images[38], 7);
            DrawUtil.drawSprite(g, 144, 97, Game.res.sprites[36], Game.res.images[38], 8);
            if (outcome == 0) {
                // On a win, the reward appears once resultTimes[0] is reached and then bounces.
                // Capping the frame count at 17 freezes it at the end of the bounce.
                if (frame >= resultTimes[0]) {
                    updateBounce(DrawUtil.min(frame - resultTimes[0], 17));
                    Game.drawNumberEx(g, 35, reward, 142, bounce[1] + 98, 0, 4);
                }
            } else {
                // Otherwise, the reward slides down 12 px into a 12-px clip strip between
                // resultTimes[0] and resultTimes[1], so before that it stays hidden above the
                // strip.
                g.setClip(0.0F, 98.0F, 240.0F, 12.0F);
                int offset = MathUtil.lerp(frame, resultTimes[0], resultTimes[1], -12, 0, true);
                Game.drawNumberEx(g, 35, reward, 142, offset + 98, 0, 4);
                g.clearClip();
            }
            // Slots 0 to 2 are the home team and 3 to 5 the away team. Before resultTimes[1],
            // everyone uses motion 0. After it, the winning side bounces and the losing side takes
            // motion 11 with its base sprite one pixel higher. On a draw (outcome 2), neither test
            // matches, so both sides stay in motion 0.
            for (int slot = 0; slot < 6; slot++) {
                int side = slot / 3;
                int baseY = 0;
                int motion;
                int jump;
                if (frame >= resultTimes[1]) {
                    if (outcome == side) {
                        updateBounce(frame - resultTimes[1]);
                        motion = bounce[0];
                        jump = bounce[1];
                    } else if (outcome == 1 - side) {
                        motion = 11;
                        jump = 0;
                        baseY = -1;
                    } else {
                        motion = 0;
                        jump = 0;
                    }
                } else {
                    motion = 0;
                    jump = 0;
                }
                if (side == 0) {
                    baseY += 163;
                    DrawUtil.drawSprite(g, slot * 18 + 44 - 1, baseY, Game.res.sprites[0], Game.res.images[2], 4);
                    state.setPlayerSprite(motion, home.color, home.members[slot], 0, 1);
                    state.drawPlayerSprite(g, slot * 18 + 44, jump + 162);
                } else {
                    baseY += 163;
                    DrawUtil.drawSprite(g, (slot - 3) * 18 + 162, baseY, Game.res.sprites[0], Game.res.images[2], 4);
                    state.setPlayerSprite(motion, away.color, away.members[slot], 0, 2);
                    state.drawPlayerSprite(g, (slot - 3) * 18 + 162, jump + 162);
                }
            }
            // Type 0 shows league positions taken from element 7 of each ranking row. Other types
            // show club ratings instead.
            if (state.getCompetitionType() == 0) {
                int[] team = state.getTeamRecord(state.teamId);
                int[] homeRank = state.getRanking(0);
                int[] awayRank = state.getRanking(stage.teamIds[team[0]]);
                // Returning here also skips the attendance rows, the result line and the flush for
                // this frame.
                if (homeRank == null || awayRank == null) {
                    return;
                }
                g.setColor(Graphics.rgb(255, 255, 255));
                g.drawText("\u8054\u76df", 18.0F, 179.0F);
                Game.drawNumber(g, 30, (long) homeRank[7], 89, 179, 4);
                g.setColor(Graphics.rgb(255, 255, 0));
                g.drawText("\u4f4d", 94.0F, 179.0F);
                g.setColor(Graphics.rgb(255, 255, 255));
                g.drawText("\u8054\u76df", 136.0F, 179.0F);
                Game.drawNumber(g, 30, (long) awayRank[7], 207, 179, 4);
                g.setColor(Graphics.rgb(255, 255, 0));
                g.drawText("\u4f4d", 212.0F, 179.0F);
            } else {
                g.setColor(Graphics.rgb(255, 255, 255));
                g.drawText("\u7403\u961f\u8bc4\u4ef7", 18.0F, 179.0F);
                Game.drawNumber(g, 30, (long) home.rating, 97, 179, 4);
                g.setColor(Graphics.rgb(255, 255, 255));
                g.drawText("\u7403\u961f\u8bc4\u4ef7", 136.0F, 179.0F);
                Game.drawNumber(g, 30, (long) away.rating, 207, 179, 4);
            }
            g.setColor(Graphics.rgb(255, 255, 255));
            g.drawText("\u89c2\u4f17", 16.0F, 196.0F);
            Game.drawNumberEx(g, 35, Game.progress.attendance[0], 92, 197, 0, 4);
            g.setColor(Graphics.rgb(255, 255, 0));
            g.drawText("\u4eba", 94.0F, 196.0F);
            g.setColor(Graphics.rgb(255, 255, 255));
            g.drawText("\u89c2\u4f17", 134.0F, 196.0F);
            Game.drawNumberEx(g, 35, Game.progress.attendance[1], 210, 197, 0, 4);
            g.setColor(Graphics.rgb(255, 255, 0));
            g.drawText("\u4eba", 212.0F, 196.0F);
            g.drawImageRegion(Game.res.images[172], 21.0F, 206.0F, 0, 0, 16, 21);
            if (frame >= resultTimes[1]) {
                g.setColor(Graphics.rgb(255, 255, 255));
                if (outcome == 0) {
                    g.drawRichText("\u6211\u4eec\u80dc\u5229\u4e86!!", 120.0F, 213.0F, 2);
                } else if (outcome == 1) {
                    g.drawRichText("\u5f88\u9057\u61be\u6211\u4eec\u8f93\u4e86", 120.0F, 213.0F, 2);
                } else {
                    g.drawRichText("\u5e73\u5c40\u4e86", 120.0F, 213.0F, 2);
                }
            }
            TouchManager.flush();
            return;
        }
        if (mode == 38) {
            g.setOrigin(0, 0);
            TouchManager touch = TouchManager.getInstance();
            int width = touch.getWidth();
            int height = touch.getHeight();
            // The scene starts shifted down by three pixels per frame of ceremonyTimes[0] and
            // slides up to rest. For example, with ceremonyTimes[0] = 40, it starts 120 px down
            // and is 60 px down at frame 20.
            int scroll = MathUtil.lerp(frame, 0, ceremonyTimes[0], ceremonyTimes[0] * 3, 0, true);
            g.setColor(Graphics.rgb(23, 32, 58));
            g.fillRect(0.0F, 0.0F, width, height);
            // Sky gradient
            for (int y = 0; y < height - 100; y += 2) {
                g.setColor(Graphics.rgb(MathUtil.lerp(y, 0, 140, 23, 75, true), MathUtil.lerp(y, 0, 140, 32, 123, true),
                        MathUtil.lerp(y, 0, 140, 58, 168, true)));
                g.fillRect(0.0F, y + scroll, width, 2.0F);
            }
            // The artwork is laid out for a 240-px-wide field centred on the screen. On wider
            // screens, extra copies are pinned to both edges as well.
            if (width > 240) {
                g.drawImage(Game.res.images[84], 0.0F, height - 130 + scroll);
                g.drawImage(Game.res.images[84], width - 240, height - 130 + scroll);
            }
            g.drawImage(Game.res.images[84], width / 2 - 120, height - 130 + scroll);
            g.drawImage(Game.res.images[192], width / 2 - 120 - 40, height - 44 + scroll);
            g.drawImage(Game.res.images[192], width / 2 + 120 - 40, height - 44 + scroll);
            g.drawImage(Game.res.images[191], width / 2 - 96, height - 31 + scroll);
            // left and top place the 240 x 240 layout of ceremonyPositions at the bottom centre of
            // the screen.
            int left = width / 2 - 120;
            int top = height - 240;
            for (int i = 0; i < ceremonyOrder.length; i++) {
                int index = ceremonyOrder[i][0];
                int x = (int) ceremonyPositions[index].x + left;
                int y = (int) ceremonyPositions[index].y + scroll + top;
                int pose;
                int drawY;
                if (frame >= ceremonyTimes[2]) {
                    // Each athlete repeats a 24-frame jump cycle shifted by its own offset in
                    // ceremonyAthletes[index][1]. The first 5 frames of each cycle give t < 0 and
                    // keep the athlete standing. Until the offset has elapsed, Java's remainder is
                    // negative, so the athlete also stands.
                    int t = (frame - ceremonyTimes[2] - ceremonyAthletes[index][1]) % 24 - 5;
                    if (t >= 0) {
                        float velocity = MathUtil.velocityFor(-6.0F, 7);
                        float gravity = MathUtil.gravityFor(-6.0F, 7);
                        float start = velocity * t + y;
                        float accel = gravity * t;
                        t++;
                        // This places the athlete on a parabola built from the two helpers. Any
                        // point below the ground line y is clamped back to it, so the rest of the
                        // cycle is spent standing. Pose 1 is used only while off the ground.
                        drawY = (int) (start + t * accel / 2.0F);
                        if (drawY > y) {
                            drawY = y;
                        }
                        if (drawY < y) {
                            pose = 1;
                        } else {
                            pose = 0;
                        }
                    } else {
                        pose = 0;
                        drawY = y;
                    }
                } else {
                    pose = 0;
                    drawY = y;
                }
                DrawUtil.drawSprite(g, x, y, Game.res.sprites[0], Game.res.images[2], 4);
                Athlete athlete = Game.athletes[ceremonyAthletes[index][0]];
                state.setPlayerSprite(15, state.uniformColor, athlete.look, pose, 1);
                state.drawPlayerSprite(g, x, drawY);
            }
            if (frame >= ceremonyTimes[2]) {
                // The two 180-px banner columns are centred on screens at least 360 wide. On
                // narrower screens they start at x = 0 rather than at a negative x.
                int bannerX = DrawUtil.max((width - 360) / 2, 0);
                // blink is 0 for ten frames, then 1 for ten frames.
                int blink = frame % 20 / 10;
                DrawUtil.drawSprite(g, bannerX, scroll + 0, Game.res.sprites[72], Game.res.images[88], blink);
                DrawUtil.drawSprite(g, bannerX + 180, scroll + 0, Game.res.sprites[72], Game.res.images[88], blink);
                DrawUtil.drawSprite(g, bannerX, scroll + 0 + 40, Game.res.sprites[72], Game.res.images[88], blink);
                DrawUtil.drawSprite(g, bannerX + 180, scroll + 0 + 40, Game.res.sprites[72], Game.res.images[88], blink);
                DrawUtil.drawSprite(g, bannerX, scroll + 0 + 80, Game.res.sprites[72], Game.res.images[88], blink);
                DrawUtil.drawSprite(g, bannerX + 180, scroll + 0 + 80, Game.res.sprites[72], Game.res.images[88], blink);
            }
            if (frame >= ceremonyTimes[2]) {
                // fireworkOrder is refilled from fireworkLife every frame, so the sort below only
                // reorders this copy, and the ids in it still index fireworkLife and
                // fireworkPositions.
                for (int i = 0; i < fireworkOrder.length; i++) {
                    fireworkOrder[i][0] = i;
                    fireworkOrder[i][1] = fireworkLife[i];
                }
                // Sort by remaining life, longest first
                for (int i = 0; i < fireworkOrder.length - 1; i++) {
                    for (int j = fireworkOrder.length - 1; j > i; j--) {
                        if (fireworkOrder[i][1] < fireworkOrder[j][1]) {
                            int life = fireworkOrder[j][1];
                            fireworkOrder[j][1] = fireworkOrder[i][1];
                            fireworkOrder[i][1] = life;
                            int id = fireworkOrder[j][0];
                            fireworkOrder[j][0] = fireworkOrder[i][0];
                            fireworkOrder[i][0] = id;
                        }
                    }
                }
                int originX = width / 2 - 120;
                // This blend setting applies to every sprite in the loop and is reset right after,
                // so the drawing that follows is not blended.
                g.setBlend(1, 255, 255);
                for (int i = 0; i < fireworkOrder.length; i++) {
                    // A life of 0 means the slot holds no burst, so it is skipped.
                    if (fireworkOrder[i][1] != 0) {
                        int id = fireworkOrder[i][0];
                        // Age counts up from 0 as life runs down from fireworkThresholds[3]. The
                        // first three thresholds split it into four sprite frames. For example,
                        // with thresholds 5, 10, 15, 20, a life of 12 gives age 8 and frame 1.
                        int age = fireworkThresholds[3] - fireworkLife[id];
                        int phase = age < fireworkThresholds[0] ? 0 : age < fireworkThresholds[1] ? 1 : age < fireworkThresholds[2] ? 2 : 3;
                        DrawUtil.drawSprite(g, fireworkPositions[id][0] + originX, fireworkPositions[id][1] + scroll, Game.res.sprites[69], Game.res.images[82], phase);
                    }
                }
                g.setBlend(0, 255, 0);
            }
            if (frame >= ceremonyTimes[1]) {
                g.drawImage(Game.res.images[85], width / 2 - 109, height - 169 + scroll);
                ClubInfo club = Game.clubs[0];
                g.setColor(clubNameColor);
                g.drawTextAligned(club.name, width / 2, height - 169 + 7 + scroll, 2);
                g.drawImage(Game.res.images[87], width / 2 - 48, height - 223 + scroll);
                int textY = height - 25;
                g.setColor(COLOR_TEXT);
                int type = state.getCompetitionType();
                if (type == 0) {
                    g.drawTextAligned(Game.stages[state.stageId].name, width / 2, textY, 2);
                } else if (type == 1) {
                    g.drawTextAligned(Game.cups[state.cupId].name, width / 2, textY, 2);
                }
            }
            TouchManager.flush();
            return;
        }
        if (mode == 39) {
            Game.drawWindow(g, 228, 204, "\u5730\u57df\u6d3b\u52a8");
            g.setColor(COLOR_LABEL);
            g.drawText("\u6d3b\u52a8\u5185\u5bb9", 25.0F, 49.0F);
            g.drawText("\u6392\u540d", 131.0F, 49.0F);
            g.drawText("\u8d39\u7528", 187.0F, 49.0F);
            Game.drawPanel(g, 15, 53, 224, 145);
            g.setColor(COLOR_TEXT);
            // At most five rows are shown, starting at scrollTop, 17 px apart from y = 68.
            for (int i = scrollTop; i < listItems.size(); i++) {
                int row = i - scrollTop;
                if (row >= 5) {
                    break;
                }
                Event event = (Event) listItems.elementAt(i);
                int y = row * 17 + 68;
                if (i == cursor) {
                    g.setColor(COLOR_CURSOR);
                    g.fillRect(25.0F, y, 194.0F, 16.0F);
                }
                // Each button id carries the list index in the low bits above 0x20000, so a tap
                // reports which row was hit.
                TouchManager.addButton(g, 11, 25, y, 194, 16, 0x20000 | i, Effect.create(16).configure(30, 0, 0, 0));
                g.setColor(COLOR_TEXT);
                g.drawText(event.name, 27.0F, y + 2);
                if (event.status == 2) {
                    g.setColor(COLOR_TEXT);
                    g.drawText("\u6d3b\u52a8\u4e2d", 139.0F, y + 2);
                    // Progress runs from 0 to 200 and is shown as a percentage; for example, 150
                    // shows as 75.
                    int percent = MathUtil.lerp(event.progress, 0, 200, 0, 100, true);
                    Game.drawNumber(g, 35, (long) percent, 199, y + 3, 4);
                    DrawUtil.drawSprite(g, 200, y + 3, Game.res.sprites[90], Game.res.images[131], 1);
                } else if (event.kind == 0) {
                    DrawUtil.drawSprite(g, 140, y + 14, Game.res.sprites[65], Game.res.images[75], 9);
                } else {
                    DrawUtil.drawSprite(g, 140, y + 14, Game.res.sprites[65], Game.res.images[75], event.level);
                }
                if (event.status != 2) {
                    // Cost scales with level 0 to 6 across costRange; for example, a range of 100
                    // to 700 gives 400 at level 3. A cost the player cannot pay is drawn with
                    // number style 91 instead of 35.
                    int cost = MathUtil.lerp(event.level, 0, 6, event.costRange[0], event.costRange[1], true);
                    DrawUtil.drawSprite(g, 174, y + 1, Game.res.sprites[83], Game.res.images[94], event.currency);
                    if (state.canPay(event.currency, cost)) {
                        Game.drawNumber(g, 35, (long) cost, 216, y + 3, 4);
                    } else {
                        Game.drawNumber(g, 91, (long) cost, 216, y + 3, 4);
                    }
                }
                if (event.isNew()) {
                    drawNewMark(g, 103, y + 2, frame);
                }
                if (i == cursor) {
                    Game.res.sprites[60].draw(g, 18.0F, y + 9, Game.res.images);
                }
            }
            DrawUtil.drawScrollBar(g, 226, 64, 93, listItems.size() - 1, 5);
            // cursor must index an existing item, so an empty list throws here.
            Event current = (Event) listItems.elementAt(cursor);
            Game.drawPanel(g, 15, 151, 224, 214);
            drawEventImage(g, current.image, 18, 166);
            for (int stat = 0; stat < 3; stat++) {
                int y = stat * 20 + 165;
                g.setColor(Graphics.rgb(207, 245, 229));
                g.fillRect(59.0F, y, 106.0F, 18.0F);
                g.setColor(Graphics.rgb(232, 249, 227));
                g.fillRect(166.0F, y, 54.0F, 18.0F);
                g.setColor(COLOR_LABEL);
                g.drawText(Event.STAT_NAMES[stat], 65.0F, y + 4);
                // The numbers below use fixed y values that match this row's y (170, 189 and 210
                // for rows at 165, 185 and 205). Moving the rows means moving these values too.
                int value = Event.displayValue(Event.currentStat(stat), stat);
                if (stat == 0) {
                    Game.drawNumberEx(g, 78, value, 147, 170, 0, 4);
                    DrawUtil.drawSprite(g, 149, 171, Game.res.sprites[78], Game.res.images[105], 18);
                } else if (stat == 1) {
                    // A value of 0 to 100 fills up to 50 px; for example, 60 gives 30.
                    int barWidth = MathUtil.lerp(value, 0, 100, 0, 50, true);
                    g.drawImageRegion(Game.res.images[129], 107.0F, 189.0F, 0, 0, 52, 10);
                    g.drawImageRegion(Game.res.images[129], 108.0F, 190.0F, 1, 10, barWidth, 8);
                } else {
                    Game.drawNumber(g, 78, (long) value, 147, 210, 4);
                }
                drawGrade(g, 181, y + 4, Event.grade(MathUtil.lerp(current.level, 0, 6, current.effectRanges[stat][0], current.effectRanges[stat][1], true), stat));
            }
            // buttonDelay counts down once per drawn frame. While it is zero, only the two plain
            // buttons are registered and the arrow sprites are not drawn.
            if (buttonDelay > 0) {
                buttonDelay--;
            }
            if (buttonDelay == 0) {
                TouchManager.addButton(g, 2, 90, 20, 70, 30, 1376456, Effect.create(2));
                TouchManager.addButton(g, 2, 90, 167, 70, 30, 1376456, Effect.create(2));
                return;
            }
            Effect upEffect = Effect.create(2);
            Effect downEffect = Effect.create(2);
            TouchManager.addSpriteButton(g, 24, 120, 57, Game.res.sprites[24], 0, 17, upEffect.configure(40, 40, 45, 0));
            TouchManager.addSpriteButton(g, 24, 120, 144, Game.res.sprites[24], 1, 19, downEffect.configure(40, 40, -15, 60));
            return;
        }
        if (mode == 40) {
            Game.drawWindow(g, 228, 176, "\u5730\u57df\u6d3b\u52a8");
            Game.drawPanel(g, 83, 52, 227, 134);
            Game.drawPanel(g, 12, 136, 227, 205);
            Event event = this.selectedEvent;
            drawEventImage(g, event.image, 30, 74);
            if (event.kind == 0) {
                g.setColor(COLOR_TEXT);
                g.drawTextAligned(event.name, 155.0F, 71.0F, 2);
            } else {
                DrawUtil.drawSprite(g, 116, 83, Game.res.sprites[65], Game.res.images[75], event.level);
                g.setColor(COLOR_TEXT);
                g.drawText(event.name, 132.0F, 71.0F);
            }
            portrait.draw(g, 95.0F, 88.0F, 0);
            for (int stat = 0; stat < 3; stat++) {
                int x = stat * 70 + 15;
                g.setColor(Graphics.rgb(207, 245, 229));
                g.fillRect(x, 150.0F, 42.0F, 17.0F);
                g.setColor(Graphics.rgb(232, 249, 227));
                g.fillRect(x + 42, 150.0F, 28.0F, 17.0F);
                g.setColor(COLOR_LABEL);
                g.drawText(Event.STAT_NAMES[stat], x + 3, 152.0F);
                drawGrade(g, x + 43, 153, Event.grade(MathUtil.lerp(event.level, 0, 6, event.effectRanges[stat][0], event.effectRanges[stat][1], true), stat));
            }
            g.setColor(COLOR_TEXT);
            g.drawRichText("<co=4B8FFF>\u8d39\u7528</co>", 80.0F, 175.0F, 1);
            int cost = MathUtil.lerp(event.level, 0, 6, event.costRange[0], event.costRange[1], true);
            DrawUtil.drawSprite(g, 125, 173, Game.res.sprites[83], Game.res.images[94], event.currency);
            if (state.canPay(event.currency, cost)) {
                Game.drawNumber(g, 35, (long) cost, 144, 176, 1);
            } else {
                Game.drawNumber(g, 91, (long) cost, 144, 176, 1);
            }
            // A cursor of 0 highlights the left button; any other value highlights the right one.
            if (cursor == 0) {
                g.setColor(COLOR_CURSOR);
                g.fillRect(46.0F, 192.0F, 58.0F, 16.0F);
                Game.res.sprites[60].draw(g, 42.0F, 201.0F, Game.res.images);
            } else {
                g.setColor(COLOR_CURSOR);
                g.fillRect(135.0F, 192.0F, 58.0F, 16.0F);
                Game.res.sprites[60].draw(g, 131.0F, 201.0F, Game.res.images);
            }
            g.setColor(COLOR_TEXT);
            g.drawText("\u5b9e\u884c", 51.0F, 194.0F);
            g.setColor(COLOR_TEXT);
            g.drawText("\u518d\u8003\u8651", 140.0F, 194.0F);
            // Each touch area starts from a 58 x 16 button at x 46 or 136 and is widened or
            // shifted by BUTTON_MARGINS. The ids 0x20000 and 0x20001 tell the two apart.
            for (int i = 0; i < 2; i++) {
                TouchManager.addArea(g, 3, BUTTON_MARGINS[i][0] + (i * 90 + 46), BUTTON_MARGINS[i][1] + 192, BUTTON_MARGINS[i][2] + 58, BUTTON_MARGINS[i][3] + 16, 0x20000 | i);
            }
            return;
        }
        if (mode == 41) {
            Game.drawWindow(g, 228, 176, "\u5730\u57df\u6d3b\u52a8");
            Game.drawPanel(g, 12, 136, 227, 205);
            Event event = this.selectedEvent;
            g.drawImage(Game.faces.images[10], 30.0F, 64.0F);
            g.drawImage(Game.faces.images[8], 85.0F, 70.0F);
            drawEventImage(g, event.image, 100, 78);
            // In this mode listItems must hold at least six Athlete objects. The first three are
            // drawn from x = 41 and the rest from x = 165, 17 px apart.
            for (int i = 0; i < 6; i++) {
                Athlete athlete = (Athlete) listItems.elementAt(i);
                int x = i / 3 == 1 ? (i - 3) * 17 + 165 : i * 17 + 41;
                state.setPlayerSprite(0, state.uniformColor, athlete.look, 0, i / 3 + 1);
                state.drawPlayerSprite(g, x, 142);
            }
            // Before eventResultTimes[3], only the caption is shown. Its second line is revealed
            // by a clip that grows from 0 to 12 px between eventResultTimes[2] and 30 frames
            // before eventResultTimes[3].
            if (frame >= eventResultTimes[3]) {
                for (int i = 0; i < Event.RESULT_STATS.length; i++) {
                    int y = i * 16 + 148;
                    int stat = Event.RESULT_STATS[i];
                    int[] result = eventResults[i];
                    g.setColor(COLOR_LABEL);
                    g.drawText(Event.STAT_NAMES[stat], 27.0F, y + 4);
                    Event.currentStat(stat);
                    int value = Event.displayValue(result[1], stat);
                    if (stat == 3) {
                        DrawUtil.drawSprite(g, 172, y + 16, Game.res.sprites[65], Game.res.images[75], result[3]);
                        // The bar maps a value of 0 to 100 onto 0 to 64 px. At level 6 it is drawn
                        // empty.
                        int barWidth = MathUtil.lerp(result[1], 0, 100, 0, 64, true);
                        if (result[3] == 6) {
                            barWidth = 0;
                        }
                        g.setColor(Graphics.rgb(160, 160, 160));
                        g.drawRect(98.0F, y + 5, 65.0F, 9.0F);
                        g.setColor(Graphics.rgb(0, 254, 0));
                        g.fillRect(99.0F, y + 5 + 1, barWidth, 8.0F);
                        g.setColor(Graphics.rgb(0, 0, 0));
                        g.fillRect(barWidth + 99, y + 5 + 1, 64 - barWidth, 8.0F);
                    } else if (stat == 0) {
                        Game.drawNumberEx(g, 78, value, 152, y + 5, 0, 4);
                        DrawUtil.drawSprite(g, 154, y + 6, Game.res.sprites[78], Game.res.images[105], 18);
                    } else if (stat == 1) {
                        int barWidth = MathUtil.lerp(value, 0, 100, 0, 50, true);
                        g.drawImageRegion(Game.res.images[129], 101.0F, y + 4, 0, 0, 52, 10);
                        g.drawImageRegion(Game.res.images[129], 102.0F, y + 5, 1, 10, barWidth, 8);
                        Game.drawNumberEx(g, 78, value, 154, y + 4, 0, 1);
                    } else if (stat == 2) {
                        Game.drawNumber(g, 78, (long) value, 152, y + 5, 4);
                    }
                }
                // The change markers start at eventResultTimes[4], six frames apart per row, and
                // each bounce stops after 12 frames.
                for (int i = 0; i < Event.RESULT_STATS.length; i++) {
                    int y = i * 16 + 153;
                    int[] result = eventResults[i];
                    int t = frame - eventResultTimes[4] - i * 6;
                    if (t >= 0) {
                        computeBounce(DrawUtil.min(t, 12), 0, -6, 12);
                        int change = result[9];
                        drawChange(g, 214, y + bounce[1], change);
                    }
                }
            } else {
                g.setColor(COLOR_TEXT);
                g.drawTextAligned(new StringBuilder(String.valueOf(event.name)).append(" \u7684").toString(), 120.0F, 163.0F, 2);
                g.setClip(0.0F, 186.0F, 240.0F, MathUtil.lerp(frame, eventResultTimes[2], eventResultTimes[3] - 30, 0, 12, true));
                g.setColor(Graphics.rgb(0, 84, 255));
                g.drawTextAligned("\u6d3b\u52a8\u5b8c\u4e86\uff01", 120.0F, 186.0F, 2);
                g.clearClip();
            }
            TouchManager.flush();
            return;
        }
        if (mode == 42) {
            Game.drawWindow(g, 228, 185, "\u8d5e\u52a9\u5546");
            g.setColor(COLOR_LABEL);
            g.drawText("\u53ef\u7b7e\u7ea6\u7684\u516c\u53f8", 25.0F, 59.0F);
            g.drawText("\u6ee1\u8db3", 141.0F, 59.0F);
            g.drawText("\u8d39\u7528", 187.0F, 59.0F);
            Game.drawPanel(g, 15, 62, 224, 171);
            g.setColor(COLOR_TEXT);
            // At most six rows are shown, 17 px apart from y = 77.
            for (int i = scrollTop; i < listItems.size(); i++) {
                int row = i - scrollTop;
                if (row >= 6) {
                    break;
                }
                Sponsor sponsor = (Sponsor) listItems.elementAt(i);
                int y = row * 17 + 77;
                if (i == cursor) {
                    g.setColor(COLOR_CURSOR);
                    g.fillRect(24.0F, y, 195.0F, 16.0F);
                }
                TouchManager.addButton(g, 11, 24, y, 195, 16, 0x20000 | i, Effect.create(16).configure(30, 0, 0, 0));
                // Status 2 marks a sponsor already under contract. Its row is greyed and shows the
                // payment instead of a cost.
                if (sponsor.status == 2) {
                    g.drawImage(Game.res.images[178], 21.0F, y);
                }
                if (sponsor.isNew()) {
                    drawNewMark(g, 16, y + 2, frame);
                }
                if (sponsor.status == 2) {
                    g.setColor(Graphics.rgb(183, 165, 156));
                } else {
                    g.setColor(COLOR_TEXT);
                }
                g.drawText(sponsor.name, 39.0F, y + 2);
                if (sponsor.status == 2) {
                    Game.drawNumber(g, 78, (long) sponsor.payment, 156, y + 3, 4);
                    DrawUtil.drawSprite(g, 157, y + 3, Game.res.sprites[90], Game.res.images[131], 1);
                }
                if (sponsor.status == 2) {
                    g.setColor(Graphics.rgb(183, 165, 156));
                    g.drawText("\u5408\u540c\u4e2d", 177.0F, y + 2);
                } else {
                    DrawUtil.drawSprite(g, 174, y + 1, Game.res.sprites[83], Game.res.images[94], sponsor.currency);
                    if (state.canPay(sponsor.currency, sponsor.cost)) {
                        Game.drawNumber(g, 35, (long) sponsor.cost, 216, y + 3, 4);
                    } else {
                        Game.drawNumber(g, 91, (long) sponsor.cost, 216, y + 3, 4);
                    }
                }
                if (i == cursor) {
                    Game.res.sprites[60].draw(g, 18.0F, y + 9, Game.res.images);
                }
            }
            DrawUtil.drawScrollBar(g, 226, 70, 109, listItems.size() - 1, 6);
            Game.drawPanel(g, 15, 174, 224, 211);
            Sponsor current = (Sponsor) listItems.elementAt(cursor);
            g.setColor(COLOR_LABEL);
            g.drawText("\u7279\u5178", 48.0F, 189.0F);
            g.setColor(COLOR_TEXT);
            g.drawTextAligned("\u6bce\u6bd4\u8d5b", 111.0F, 189.0F, 2);
            g.drawTextAligned(Event.STAT_NAMES[current.bonusStat], 111.0F, 205.0F, 2);
            g.setColor(COLOR_TEXT);
            g.drawTextAligned("+" + current.bonusAmount() + "\u4e07\u5143", 184.0F, 189.0F, 4);
            drawGrade(g, 148, 205, Event.grade(current.bonusValue, current.bonusStat));
            if (buttonDelay > 0) {
                buttonDelay--;
            }
            if (buttonDelay == 0) {
                TouchManager.addButton(g, 2, 90, 29, 70, 30, 1376456, Effect.create(2));
                TouchManager.addButton(g, 2, 90, 193, 70, 30, 1376456, Effect.create(2));
                return;
            }
            Effect upEffect = Effect.create(2);
            Effect downEffect = Effect.create(2);
            TouchManager.addSpriteButton(g, 24, 120, 66, Game.res.sprites[24], 0, 17, upEffect.configure(40, 40, 45, 0));
            TouchManager.addSpriteButton(g, 24, 120, 170, Game.res.sprites[24], 1, 19, downEffect.configure(40, 40, -15, 60));
            return;
        }
        if (mode == 43) {
            Game.drawWindow(g, 228, 176, "\u8d5e\u52a9\u5546");
            Game.drawPanel(g, 83, 52, 227, 134);
            Game.drawPanel(g, 12, 136, 227, 205);
            Sponsor sponsor = this.selectedSponsor;
            g.drawImage(Game.faces.images[8], 11.0F, 73.0F);
            Sponsor.drawLogo(g, sponsor.logo, 47, 136);
            drawSpeech(g, "", 45, 95);
            DrawUtil.drawSprite(g, 17, 90, Game.res.sprites[90], Game.res.images[131], 0);
            DrawUtil.drawSprite(g, 64, 90, Game.res.sprites[90], Game.res.images[131], 1);
            int fee = sponsor.contractFee;
            Game.drawNumber(g, 78, (long) fee, 62, 90, 4);
            g.setColor(COLOR_TEXT);
            g.drawTextAligned(sponsor.name, 155.0F, 71.0F, 2);
            portrait.draw(g, 95.0F, 88.0F, 0);
            g.setColor(COLOR_TEXT);
            g.drawTextAligned(new StringBuilder(String.valueOf(sponsor.name)).append("\u8fdb\u884c\u4ea4\u6d89").toString(), 120.0F,
                    157.0F, 2);
            g.setColor(COLOR_LABEL);
            g.drawText("\u8d39\u7528", 37.0F, 177.0F);
            DrawUtil.drawSprite(g, 69, 175, Game.res.sprites[83], Game.res.images[94], sponsor.currency);
            if (state.canPay(sponsor.currency, sponsor.cost)) {
                Game.drawNumber(g, 35, (long) sponsor.cost, 99, 178, 2);
            } else {
                Game.drawNumber(g, 91, (long) sponsor.cost, 99, 178, 2);
            }
            g.setColor(COLOR_TEXT);
            // A difficulty below 50, below 100, or 100 and above selects one of three labels.
            g.drawRichText("<co=4B8FFF>\u96be\u5ea6</co>  "
                    + (sponsor.difficulty < 50 ? "\u7b80\u5355" : sponsor.difficulty < 100 ? "\u666e\u901a" : "\u56f0\u96be"), 170.0F, 177.0F, 2);
            if (cursor == 0) {
                g.setColor(COLOR_CURSOR);
                g.fillRect(46.0F, 193.0F, 58.0F, 16.0F);
                Game.res.sprites[60].draw(g, 42.0F, 202.0F, Game.res.images);
            } else {
                g.setColor(COLOR_CURSOR);
                g.fillRect(135.0F, 193.0F, 58.0F, 16.0F);
                Game.res.sprites[60].draw(g, 131.0F, 202.0F, Game.res.images);
            }
            g.setColor(COLOR_TEXT);
            g.drawText("\u8c08\u5224", 51.0F, 195.0F);
            g.setColor(COLOR_TEXT);
            g.drawText("\u518d\u8003\u8651", 140.0F, 195.0F);
            for (int i = 0; i < 2; i++) {
                TouchManager.addArea(g, 3, BUTTON_MARGINS[i][0] + (i * 90 + 46), BUTTON_MARGINS[i][1] + 193, BUTTON_MARGINS[i][2] + 58, BUTTON_MARGINS[i][3] + 16, 0x20000 | i);
            }
            // The clip keeps both blinking icons inside a 20-px strip starting at y = 194.
            g.setClip(0.0F, 194.0F, 240.0F, 20.0F);
            drawBlinkIcon(g, 172, 0, 0, frame, 26, 222);
            drawBlinkIcon(g, 171, 0, 1, frame, 212, 222);
            g.clearClip();
            return;
        }
        // Any mode other than 37 to 43 is drawn by drawMoreScreens.
        drawMoreScreens(g);
    }

    // Draws one 14x14 cell of the icon sheet; icons are laid out nine per row
    private void drawIcon(Graphics g, int icon, int x, int y) {
        // For example, icon 11 sits in column 2, row 1, at (28, 14).
        g.drawImageRegion(Game.res.images[116], x, y, icon % 9 * 14, icon / 9 * 14, 14, 14);
    }

    // Steps the animated value of one result row to the given frame
    private static void advanceResult(int step, int index) {
        // The gain is the difference between two consecutive interpolations, so the gains over
        // steps 1 to eventResults[index][0] add up to the whole of [6] with no rounding loss. For
        // example, if the curve reads 0, 2, 5, 7, 10 over four steps, the gains are 2, 3, 2, 3.
        int previous = MathUtil.lerp(step - 1, 0, eventResults[index][0], 0, eventResults[index][6], true);
        int gain = MathUtil.lerp(step, 0, eventResults[index][0], 0, eventResults[index][6], true) - previous;
        int[] result = eventResults[index];
        result[1] = gain + result[1];
        // Row mode 1 carries into the level counter [3]. When the value reaches the threshold [2],
        // it drops by [2] and the level rises, but never past [4]. Only one carry happens per
        // step, so a gain larger than [2] leaves the value above the threshold until later steps.
        // Mode 0 pins the value at [2], and any other mode leaves it unbounded.
        if (eventResults[index][5] == 1) {
            if (eventResults[index][1] >= eventResults[index][2] && eventResults[index][3] < eventResults[index][4]) {
                eventResults[index][1] -= eventResults[index][2];
                eventResults[index][3]++;
            }
        } else if (eventResults[index][5] == 0) {
            eventResults[index][1] = DrawUtil.min(eventResults[index][1], eventResults[index][2]);
        }
    }
}
