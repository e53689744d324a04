package app.screen;

import stage.ItemFlagCheck;
import stage.Athlete;
import stage.StageInfo;
import stage.ModeCheckL;
import stage.ModeCheckA;
import stage.ClubInfo;
import stage.Coach;

import core.GameState;
import core.MathUtil;
import app.effects.GameCanvas;
import ralrarex.android.input.TouchArea;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.TextBox;
import ralrarex.android.util.BitFlags;
import ralrarex.android.util.Platform;
import table.ValueTable;
import java.util.Vector;

public final class ManagementScreen
        extends BaseScreen {

    private static String hintText;
    public static final int TEXT_COLOR;
    private static String[] SETTINGS_LABELS;
    private static String[][] SETTINGS_VALUES;
    private static int[] SETTINGS_INTENTS;
    private static boolean[] SETTINGS_TOGGLE;
    public static final String[] labels2;
    private GameState session;
    private int scrollOffset;
    private TextBox panel;
    private Vector items2;
    private ModeCheckL negotiation;
    private ModeCheckA animator;
    private int pageWidth;
    private int pageHeight;
    private int pageIndex;
    public int buildingIndex;
    public int mode2;
    private int selectedIndex;
    public int slotIndex;

    private void paintSettings(Graphics g) {
        int[] l = drawPanelFrame(g, 210, 186, "\u8bbe\u5b9a", 4, 4, 39);
        int x = l[7] + 10;
        int y = l[4] + 10;
        int valX = x + 65;
        int rightEdge = l[5] - 15;

        for (int i = 0; i < SETTINGS_LABELS.length; i++) {
            int eleH = 36;
            // eleH is used as the highlight width, and only on platforms with item widths. Rows 2
            // and 3 get 54, row 4 gets 48 and the others get 36, each plus 2 when selected.
            if (i == 2 || i == 3) eleH = 54;
            else if (i == 4) eleH = 48;

            if (selectedIndex == i) {
                g.setRgb(159, 189, 255);
                if (Platform.useItemWidths()) {
                    eleH += 2;
                    g.fillRect(x - 1, y - 1, eleH, 14.0F);
                } else {
                    g.fillRect(x - 1, y - 1, 56.0F, 14.0F);
                }
            }
            int touchX = x + 30;
            // This touch box covers the whole row. Its code carries the row index in the low bits,
            // which selects the row.
            GameCanvas.drawBox(g, 6, -120, y - 6, touchX + 120, 24, 0x20000 | i);
            g.setRgb(30, 30, 30);
            g.drawString(SETTINGS_LABELS[i], x, y);
            int ownVal = getValue(SETTINGS_INTENTS[i], 0);
            // Toggle rows store the inverted value, so 0 and 1 swap before display and selection.
            if (SETTINGS_TOGGLE[i]) ownVal = (ownVal + 1) % 2;
            // Rows 2 and 3 are numeric. The value is drawn as a number with a touch box on each
            // side and a bar region between them.
            if (i == 2 || i == 3) {
                g.setColor(Graphics.rgb(30, 30, 30));
                g.drawNumber(ownVal, valX - 12, y);
                GameCanvas.drawBox(g, 21, touchX, y - 6, valX + 20 - touchX, 24, 0x20000 | i, new TouchArea().setCode(65552));
                GameCanvas.drawBox(g, 20, rightEdge - 20, y - 6, 240, 24, 0x20000 | i, new TouchArea().setCode(65554));
                int id = SETTINGS_INTENTS[i];
                TouchArea at = new TouchArea();
                at.bounds = new int[]{valX + 25, 0, rightEdge - valX - 50, 0, 6, 0};
                at.mode = 0;
                at.mode = 4;
                GameCanvas.drawBox(g, 19, valX + 25, y - 6, rightEdge - valX - 50, 24, id, at.setCode(0x20000 | i));
            } else {
                for (int j = 0; j < SETTINGS_VALUES[i].length; j++) {
                    int[] bounds = GameData.slotBounds(valX, rightEdge, j);
                    boolean sel = false;
                    if (i == 4) {
                        // For row 4, option 0 matches a stored -1 and option 1 matches any other
                        // value.
                        if (j == 0 && ownVal == -1) sel = true;
                        if (j == 1 && ownVal != -1) sel = true;
                    } else if (ownVal == j) sel = true;

                    if (sel) {
                        g.setRgb(159, 189, 255);
                        // The highlight is 54 wide and centred on the slot, which is why it starts
                        // 27 left of the centre.
                        g.fillRect(bounds[0] + (bounds[1] - bounds[0]) / 2 - 26 - 1, y - 1, 54.0F, 14.0F);
                    }
                    g.setRgb(30, 30, 30);
                    // Option 0 of row 1 is greyed out and gets no touch box until progress flag 9
                    // is set.
                    if (i == 1 && j == 0 && GameData.progress.flags[9] == 0) {
                        g.setRgb(128, 128, 128);
                    }
                    g.drawString(SETTINGS_VALUES[i][j], bounds[0] + (bounds[1] - bounds[0]) / 2, y, 2);
                    if (i != 1 || j != 0 || GameData.progress.flags[9] != 0) {
                        int bucket;
                        if (i == 4) {
                            // Option 1 of row 4 writes the current orientation rather than a fixed
                            // index.
                            if (j == 0) bucket = -1;
                            else bucket = SystemSettings.orientation();
                        } else if (SETTINGS_TOGGLE[i]) bucket = (j + 1) % 2;
                        else bucket = j;
                        // The first option's touch box starts at touchX, so tapping near the label
                        // also picks it. Later options start just left of their slot.
                        if (j == 0) {
                            GameCanvas.drawBox(g, 6, touchX, y - 6, bounds[1] + 2 - touchX, 24, settingCode(SETTINGS_INTENTS[i], bucket), new TouchArea().setCode(0x20000 | i));
                        } else {
                            GameCanvas.drawBox(g, 6, bounds[0] - 2, y - 6, 240, 24, settingCode(SETTINGS_INTENTS[i], bucket), new TouchArea().setCode(0x20000 | i));
                        }
                    }
                }
            }
            // Rows are 24 pixels apart, matching the 24-pixel touch boxes.
            y += 24;
        }

        // Two lines of help for the selected row are drawn below the frame.
        int dummyY = l[6] + 4;
        if (selectedIndex == 0) {
            g.setColor(Graphics.rgb(30, 30, 30));
            g.drawString("\u9009\u62e9\u901f\u5ea6\u4f18\u5148\u5219\u4f1a", l[7] + 15, dummyY, 17);
            g.drawString("\u7701\u7565\u4e00\u90e8\u5206\u753b\u9762\u6548\u679c", l[7] + 15, dummyY + 18, 17);
        } else if (selectedIndex == 1) {
            g.setColor(Graphics.rgb(30, 30, 30));
            g.drawString("\u53d8\u66f4\u6e38\u620f\u901f\u5ea6", l[7] + 15, dummyY, 17);
            g.setColor(Graphics.rgb(200, 0, 0));
            g.drawString("\u901a\u5173\u540e\u5373\u53ef\u8bbe\u7f6e", l[7] + 15, dummyY + 18);
        } else if (selectedIndex == 2 || selectedIndex == 3) {
            g.setColor(Graphics.rgb(30, 30, 30));
            g.drawString("\u53d8\u66f4\u6e38\u620f\u4e2d\u7684", l[7] + 15, dummyY, 17);
            g.drawString("\u97f3\u91cf", l[7] + 15, dummyY + 18, 17);
        } else if (selectedIndex == 4) {
            g.setColor(Graphics.rgb(30, 30, 30));
            g.drawString("\u6839\u636e\u8bbe\u5907\u65b9\u5411", l[7] + 15, dummyY, 17);
            g.drawString("\u65cb\u8f6c\u753b\u9762", l[7] + 15, dummyY + 18, 17);
        }
    }

    private boolean updateForMode() {
        if (mode2 == 45) {

            // Clear slots whose athlete is no longer on the roster
            for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
                // -1 marks an empty slot.
                if (ItemFlagCheck.slotIds[i] == -1) continue;
                boolean found = false;
                for (int j = 0; j < session.roster.size(); j++) {
                    Athlete angel2 = (Athlete) session.roster.elementAt(j);
                    if (ItemFlagCheck.slotIds[i] == angel2.id) {
                        found = true;
                        break;
                    }
                }
                if (!found) ItemFlagCheck.slotIds[i] = -1;
            }

            // Fill empty slots with athletes not placed yet
            for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
                if (ItemFlagCheck.slotIds[i] != -1) continue;
                for (int j = 0; j < session.roster.size(); j++) {
                    Athlete angel3 = (Athlete) session.roster.elementAt(j);
                    boolean in = false;
                    for (int k = 0; k < ItemFlagCheck.slotIds.length; k++) {
                        if (angel3.id == ItemFlagCheck.slotIds[k]) {
                            in = true;
                            break;
                        }
                    }
                    if (!in) {
                        ItemFlagCheck.slotIds[i] = angel3.id;
                        break;
                    }
                }
            }

        } else if (mode2 == 46) {

            items2 = new Vector();
            for (int i = 0; i < GameData.itemFlags.length; i++) {
                ItemFlagCheck k2 = GameData.itemFlags[i];
                if (k2.enabled == 1) items2.addElement(k2);
            }

            // -1 means no item is selected, so the cursor is left where it was.
            if (ItemFlagCheck.selectedItem != -1) {
                int pos = items2.indexOf(GameData.itemFlags[ItemFlagCheck.selectedItem]);
                // The list shows five items per page. For example, position 12 is page 2, row 2.
                selectedIndex = pos % 5;
                pageIndex = pos / 5;
            }
            return true;
        } else if (mode2 == 47) {

            items2 = new Vector();
            for (int i = 0; i < session.roster.size(); i++) {
                items2.addElement(session.roster.elementAt(i));
            }

            for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
                // The slot being edited is skipped so that its own athlete stays selectable.
                if (ItemFlagCheck.slotIds[i] == -1 || slotIndex == i) continue;
                Athlete angel = GameData.athletes[ItemFlagCheck.slotIds[i]];
                items2.removeElement(angel);
            }

            if (ItemFlagCheck.slotIds[slotIndex] != -1) {
                Athlete p_4 = GameData.athletes[ItemFlagCheck.slotIds[slotIndex]];
                selectedIndex = items2.indexOf(p_4);
                // When the slot's athlete is missing from the list, the cursor falls back to the
                // first row.
                if (selectedIndex == -1) {
                    selectedIndex = 0;
                }

                // These lines keep the cursor inside an 8-row window. For example, selectedIndex
                // 10 with scrollOffset 0 moves the offset to 3, which shows rows 3..10.
                if (scrollOffset > selectedIndex) scrollOffset = selectedIndex;
                if (scrollOffset + 8 <= selectedIndex) scrollOffset = selectedIndex - 8 + 1;
            }
            return true;
        } else if (mode2 == 48 || mode2 == 49) {

            // The roll is drawn against the last threshold, so the thresholds act as ascending
            // cumulative bounds and the first one above the roll picks the tier. For example, with
            // {50, 80, 100} a roll of 65 gives tier 1. If no threshold is above the roll, tier
            // keeps its previous value.
            int roll = MathUtil.randomInt(ItemFlagCheck.thresholds[ItemFlagCheck.thresholds.length - 1]);
            for (int i = 0; i < ItemFlagCheck.thresholds.length; i++) {
                if (roll < ItemFlagCheck.thresholds[i]) {
                    ItemFlagCheck.tier = i;
                    break;
                }
            }
            ItemFlagCheck polyItem = GameData.itemFlags[ItemFlagCheck.selectedItem];
            for (int i = 0; i < ItemFlagCheck.slotIds.length; i++) {
                if (ItemFlagCheck.slotIds[i] == -1) continue;
                Athlete angel2 = GameData.athletes[ItemFlagCheck.slotIds[i]];
                for (int j = 0; j < polyItem.positions.length; j++) {
                    ItemFlagCheck.targets[i][j] = MathUtil.computeScale(angel2.ranges[1], 200, 700, polyItem.positions[j][0], polyItem.positions[j][1], true);
                }

                angel2.recalc();
                angel2.applyTargets(ItemFlagCheck.targets[i], ItemFlagCheck.startValues[i]);
                for (int j = 0; j < angel2.stats.length; j++) {
                    // This runs after recalc and applyTargets, so each delta is the start value
                    // minus the stats as they stand after the targets are applied.
                    ItemFlagCheck.deltas[i][j] = ItemFlagCheck.startValues[i][j] - angel2.stats[j];
                }
            }
            return true;
        } else if (mode2 == 50) {

            Coach coach = GameData.coaches[session.coachIndex];
            session.assign(coach.slot, coach.slot);
            selectedIndex = session.pendingLevel;
        } else if (mode2 == 51) {

            items2 = new Vector();
            for (int i = 0; i < GameData.coaches.length; i++) {
                if (GameData.coaches[i].state == 1)
                    items2.addElement(GameData.coaches[i]);
            }

            // At least one coach must be in state 1, because firstElement throws
            // NoSuchElementException on an empty Vector.
            Coach coach = (Coach) items2.firstElement();
            session.assign(coach.slot, coach.slot);
            return true;
        } else if (mode2 == 52) {
        } else if (mode2 == 53) {

            items2 = new Vector();
            for (int i = 0; i < GameData.negotiations.length; i++) {
                ModeCheckL k2 = GameData.negotiations[i];
                if (k2.state == 1) {
                    Athlete p_2 = GameData.athletes[k2.clubId];
                    // A negotiation whose athlete is already on the roster is set to status 2 and
                    // left out of the list.
                    if (session.roster.indexOf(p_2) != -1) k2.setStatus(2);
                    else items2.addElement(k2);
                }
            }

            // When no negotiation is pending, message 124 is sent and the transition ends.
            if (items2.size() != 0) return true;
            GameData.sendMessage(124, null, null);
            return finishTransition();
        } else if (mode2 == 54) {
        } else if (mode2 == 55) {

            ModeCheckL nego = negotiation;
            GameState.applyMode(nego.kind, nego.value);
            GameData.openScene(4);
        } else if (mode2 == 56) {
        } else if (mode2 == 57) {
        } else if (mode2 == 58) {

            int dt = session.nextStep();
            // Results 0 and 1 end the transition with a message, and any other result goes on to
            // assign clubs to awards.
            if (dt == 0) {
                StageInfo sq = GameData.stageInfos[session.stageIndex];
                GameData.sendMessage(18, sq.title, null);
                return finishTransition();
            }

            if (dt == 1) {
                ModeCheckA ma = GameData.modeChecksA[session.awardIndex];
                GameData.sendMessage(19, ma.name, null);
                return finishTransition();
            }

            Vector ca = new Vector();
            Vector ca2 = new Vector();
            for (int i = 0; i < GameData.clubs.length; i++) {
                // Club 0 is the player's club, whose rating is the reference, so it is never a
                // candidate.
                if (i != 0) ca.addElement(GameData.clubs[i]);
            }

            // Sort the other clubs by rating, highest first
            for (int i = 0; i < ca.size() - 1; i++) {
                for (int j = ca.size() - 1; j > i; j--) {
                    ClubInfo c = (ClubInfo) ca.elementAt(i);
                    ClubInfo c2 = (ClubInfo) ca.elementAt(j);
                    if (c2.rating > c.rating) {
                        ca.setElementAt(c2, i);
                        ca.setElementAt(c, j);
                    }
                }
            }

            // Rating ranges around the player's club, one per kind
            int[][] stuff = new int[][]{{-20, 5}, {-120, 20}, {0, 200}};
            int myRanting = GameData.clubs[0].rating;

            // Each award kind accepts clubs within its rating range around our rating. With our
            // rating at 500, kind 0 takes 480..505, kind 1 takes 380..520 and kind 2 takes
            // 500..700.
            for (int i = 0; i < stuff.length; i++) {
                for (int id = 0; id < GameData.modeChecksA.length; id++) {
                    ModeCheckA ma2 = GameData.modeChecksA[id];
                    if (ma2.kind != i) continue;

                    // The candidate list is reused for every award, so it is emptied before each
                    // one.
                    if (ca2.size() > 0) ca2.removeAllElements();
                    for (int j = 0; j < GameData.clubs.length; j++) {
                        if (j == 0) continue;
                        ClubInfo c = GameData.clubs[j];
                        if (c.rating >= stuff[i][0] + myRanting && c.rating <= stuff[i][1] + myRanting) {
                            ca2.addElement(c);
                        }
                    }

                    for (int j = 0; j < ca2.size() - 1; j++) {
                        for (int i2 = ca2.size() - 1; i2 > i; i2--) {
                            ClubInfo c = (ClubInfo) ca2.elementAt(j);
                            ClubInfo c2 = (ClubInfo) ca2.elementAt(i2);
                            if (c2.rating > c.rating) {
                                ca2.setElementAt(c2, j);
                                ca2.setElementAt(c, i2);
                            }
                        }
                    }

                    // A kind 0 award with locked == 0 always goes to club 1, whatever clubs are in
                    // range.
                    if (i == 0 && ma2.locked == 0) {
                        ma2.assignees = new int[1];
                        ma2.assignees[0] = 1;
                    } else if (ca2.size() == 0) {
                        ma2.assignees = new int[1];
                        int find = -1;
                        for (int j = 0; j < ca.size(); j++) {
                            ClubInfo c = (ClubInfo) ca.elementAt(j);
                            if (c.rating < myRanting) {
                                find = c.id;
                                break;
                            }
                        }
                        if (find != -1) ma2.assignees[0] = find;
                        else ma2.assignees[0] = 1;
                    } else {
                        ma2.assignees = new int[1];
                        // The assignee is picked at random among the in-range clubs.
                        int pos = MathUtil.randomInt(ca2.size());
                        ClubInfo c = (ClubInfo) ca2.elementAt(pos);
                        ma2.assignees[0] = c.id;
                    }
                }
            }

            items2 = new Vector();
            for (int i = 0; i < GameData.modeChecksA.length; i++) {
                ModeCheckA ma2 = GameData.modeChecksA[i];
                if (ma2.medals != 0) items2.addElement(ma2);
            }

            // When no award has medals, a notice is pushed and the transition ends instead of
            // showing an empty list.
            if (items2.size() == 0) {
                pushScreen(fromText("\u4e0d\u5b58\u5728\u5956\u676f\u8d5b"));
                return finishTransition();
            }
            return true;
        } else if (mode2 == 59) {

            items2 = new Vector();
            for (int i = 0; i < animator.assignees.length; i++) {
                items2.addElement(GameData.clubs[animator.assignees[i]]);
            }

            ModeCheckA at = animator;

            panel = new TextBox();
            panel.setSize(194.0F, 32.0F);
            panel.setColor(TEXT_COLOR);
            panel.setPadding(5);
            panel.setText(at.label);
            panel.layout();
            return true;
        } else if (mode2 == 65) {

            // The slot is updated only while bit 2 of the building's flags is clear.
            if (!BitFlags.isSet(GameData.members[buildingIndex].flags, 2)) {
                updateSlot(ValueTable.entries[0], ValueTable.entries[2]);
            }
        } else if (mode2 == 66) {
        } else if (mode2 == 67) {

            ClubInfo club = GameData.clubs[0];
            for (int i = 0; i < club.stats.length; i++) {
                // Stat 4 is copied from roster entry 0. Every other stat is the sum over roster
                // entries 1 to 10 divided by 10, truncated. For example, a sum of 657 gives 65.
                // The roster needs at least 11 entries.
                if (i == 4) {
                    Athlete youngest = (Athlete) session.roster.elementAt(0);
                    club.stats[i] = youngest.stats[i];
                } else {
                    int max = 0;
                    for (int j = 1; j < 11; j++) {
                        Athlete angel3 = (Athlete) session.roster.elementAt(j);
                        max += angel3.stats[i];
                    }
                    club.stats[i] = max / 10;
                }
            }

            session.assign(club.stats, club.stats);
            pageWidth = GameData.device.width();
            pageHeight = GameData.device.height();
            return true;
        } else if (mode2 == 68) {

            String str = "\u4ee5\u5de6\u53f3\u952e\u6765\u8bbe\u7f6e\u3002";
            hintText = str;
            slotIndex = session.focusSlot;
        } else if (mode2 == 69) {
        } else if (mode2 == 71) {
        } else if (mode2 == 72) {
        } else if (mode2 == 74) {
        } else if (mode2 == 77) {

            items2 = new Vector();
            for (int i = 0; i < GameData.formations.length; i++) {
                if (BitFlags.isSet(GameData.formations[i].flags, 4)) {
                    items2.addElement(GameData.formations[i]);
                }
            }
        }
        return true;
    }

}
