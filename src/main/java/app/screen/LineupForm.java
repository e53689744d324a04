/*
 * Shows a scrollable list of entries loaded from the lineup.dat archive, three rows at a time,
 * with a highlighted cursor row, a scroll bar and a caption for the selected entry's link.
 * initialize decodes the window images, parses one entry per text line and decodes each entry
 * image once. update moves the cursor and scroll offset from key repeats and opens the selected
 * entry's URL on confirm, and paint draws the resulting state. The images and entries live in
 * static fields shared by every instance, so dispose releases the images for all of them. getValue
 * and setValue expose cursor and scroll under codes 131072 and 262144, the same codes paint gives
 * its touch buttons.
 */
package app.screen;

import app.effects.GameCanvas;
import game.GameState;
import ralrarex.android.touch.TouchArea;
import ralrarex.android.resource.ResourceLoader;
import ralrarex.android.ui.App;
import ralrarex.android.ui.Font;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import ralrarex.android.ui.TextBox;
import ralrarex.android.util.Archive;
import ralrarex.android.util.TextUtil;

public final class LineupForm extends BaseScreen {
    /**
     * Archive names of the window images, paired by index with imageWidths, the width that all
     * drawing coordinates assume for each image.
     */
    private static String[] imageFiles = {"lineup_window.png", "lineup_parts.png"};
    private static int[] imageWidths = {320, 512};
    private static Image[] windowImages;
    private static LineupEntry[] entries;
    private static Image[] entryImages;
    private static final int[][] softKeyLabels = {{0, 2}, {0, 2}};
    /**
     * Shared return buffer of layoutRows, overwritten on each call.
     */
    private static int[] resultBuffer = new int[2];
    private int cursor;
    private int scroll;
    private int pulse;
    private int tick;
    private int mode;
    private boolean loaded;

    public LineupForm() {
        super(1);
    }

    /**
     * Draws a region of window image index, scaling only the source rectangle by the ratio of
     * decoded width to assumed width, so layout coordinates work at any image resolution. With a
     * 640-pixel image against 512 assumed, ratio 1.25 turns srcX 16 into 20. The 0.1 offset keeps
     * products such as 19.9999 from truncating one pixel short.
     */
    private static void drawPart(Graphics g, int index, int x, int y, int srcX, int srcY, int w, int h) {
        double ratio = (double) windowImages[index].getWidth() / imageWidths[index];
        g.drawRegion(windowImages[index], x, y, w, h, (int) ((srcX * ratio) + 0.1d), (int) ((srcY * ratio) + 0.1d), (int) ((w * ratio) + 0.1d), (int) ((h * ratio) + 0.1d));
    }

    /**
     * Works like drawPart on image 1, except that the destination w and h differ from the source
     * srcW and srcH, so the region is stretched. The scroll thumb's middle and the growing overlay
     * use this.
     */
    private static void drawScaledPart(Graphics g, int x, int y, int w, int h, int srcX, int srcY, int srcW, int srcH) {
        double ratio = (double) windowImages[1].getWidth() / imageWidths[1];
        g.drawRegion(windowImages[1], x, y, w, h, (int) ((srcX * ratio) + 0.1d), (int) ((srcY * ratio) + 0.1d), (int) ((srcW * ratio) + 0.1d), (int) ((srcH * ratio) + 0.1d));
    }

    /**
     * Draws a vertical scroll thumb in a track of height h starting at y and returns {top, length}
     * in resultBuffer, or null when no thumb fits. The track is split into max(total, visible - 1)
     * + 1 slots. With total 10, visible 3, h 218 and index 2, top is y + 436 / 11 = y + 39 and
     * length is 654 / 11 = 59, clipped so the thumb never passes y + h. The thumb is a 2-pixel
     * cap, a stretched middle and a 2-pixel cap, and active takes source rows 46 lower.
     */
    public static int[] layoutRows(Graphics g, int x, int y, int h, int index, int total, int visible, boolean active) {
        int rows = total < visible - 1 ? visible - 1 : total;
        int maxScroll = rows >= 0 ? rows : 0;
        int top = y + (index * h) / (maxScroll + 1);
        int length = (visible * h) / (maxScroll + 1);
        if (top + length > y + h) {
            length = y + h - top;
        }
        if (length <= 0) {
            return null;
        }
        int srcY = active ? 46 : 0;
        drawPart(g, 1, x - 2, top, 1, srcY + 145, 12, 2);
        drawScaledPart(g, x - 2, top + 1, 12, length - 2, 1, srcY + 146, 12, 43);
        drawPart(g, 1, x - 2, (top + length) - 2, 1, srcY + 188, 12, 2);
        resultBuffer[0] = top;
        resultBuffer[1] = length;
        return resultBuffer;
    }

    private void resetSelection() {
        // Restores the help texts from the first soft-key pair and returns to list mode 0.
        int[] labels = softKeyLabels[0];
        if (labels != null) {
            setHelpText(GameState.menuLabels[labels[0]], GameState.menuLabels[labels[1]]);
        }
        this.mode = 0;
    }

    @Override
    public final int getValue(int code, int dflt) {
        // The high bits select which value is read.
        int key = code & -65536;
        int value;
        switch (key) {
            case 131072:
                value = this.cursor;
                break;
            case 262144:
                value = this.scroll;
                break;
            default:
                // Other codes are passed on with their low 16 bits already cleared.
                value = super.getValue(key, dflt);
                break;
        }
        return value;
    }

    @Override
    public final void paint(Graphics g) {
        // Font style and scale are saved here and put back in the finally block, even when drawing
        // throws.
        int prevStyle = g.getFont().getStyle();
        int prevScale = g.getScale();
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.clearButtons();
        canvas.resetFocus();
        g.save();
        // Scales by 240/320, so every coordinate below is in a 320-wide layout space.
        g.setScale(g.getScale() * 240 / 320);
        try {
            Font font = g.getFont();
            drawPart(g, 0, 0, 0, 0, 0, 320, 320);
            font.setStyle(16);
            g.setRgb(27, 158, 250);
            g.drawString("\u661f\u6cb3\u65b0\u95fb", 160.0f, 14.0f, 2);
            font.setStyle(0);
            g.setRgb(255, 255, 255);
            // Draws up to three rows starting at the scroll offset. Row i sits 73 pixels below row
            // i - 1, starting at y 53, and rows past the end of entries are skipped.
            int idx = this.scroll;
            for (int i = 0; i < 3; i++) {
                if (idx < entries.length) {
                    LineupEntry entry = entries[idx];
                    if (idx == this.cursor) {
                        drawPart(g, 1, 33, 123 + (i * 73) - 70, 1, 1, 254, 70);
                        // pulse cycles 0 to 19, so pulse / 10 switches between two animation
                        // frames every ten updates.
                        drawPart(g, 1, 110, (170 + (i * 73)) - 70, (this.pulse / 10) * 21 + 299, 26, 20, 22);
                        drawPart(g, 1, 252, (168 + (i * 73)) - 70, 280 + (this.pulse / 10) * 30, 1, 29, 24);
                    } else {
                        drawPart(g, 1, 33, 123 + (i * 73) - 70, 1, 74, 254, 70);
                    }
                    TouchArea rowArea = new TouchArea().expand(120, -10, 3, 3);
                    // Outside mode 0 the touch areas are drawn with alpha 64.
                    if (this.mode != 0) {
                        rowArea.alpha = 64;
                    }
                    // Each row's button code puts 131072 in the high bits, matching getValue and
                    // setValue, and the entry index in the low bits.
                    GameCanvas.drawButton(g, 11, 33, 123 + (i * 73) - 70, 254, 70, (131072 | idx), rowArea);
                    g.drawImage(entryImages[entry.imageId], 42.0f, 123 + (i * 73) + 8 - 70);
                    TextBox.drawText(g, entry.text, 117.0f, (int) (((123 + (i * 55) + 12) - 80 - 10) * 1.34), 156.0f, 55.0f, Graphics.rgb(255, 255, 255), 34);
                }
                idx++;
            }
            TouchArea scrollArea = TouchArea.of(new int[]{entries.length, 3, 131072});
            if (this.mode != 0) {
                scrollArea.alpha = 64;
            }
            GameCanvas.drawButton(g, 15, 293, 52, 8, 218, 262144, scrollArea);
            // Reading entries[cursor] needs at least one entry. An empty list would throw here and
            // in update.
            LineupEntry selected = entries[this.cursor];
            g.setRgb(255, 255, 255);
            font.setStyle(14);
            if (selected.linkType == 1) {
                g.drawString("\u8df3\u8f6c\u81f3\u661f\u6cb3\u5e7f\u573a", 160.0f, 291.0f, 2);
            } else if (selected.linkType == 2) {
                g.drawString("\u8fde\u63a5\u81f3\u6e38\u620f\u4ecb\u7ecd\u9875\u9762", 160.0f, 291.0f, 2);
            }
            drawPart(g, 1, 13, 290, (this.pulse / 10) * 40 + 341, 1, 38, 30);
            drawPart(g, 1, 272, 290, (this.pulse / 10) * 36 + 420, 1, 35, 30);
            // Mode 1 draws a confirmation panel over the list. Its pulsing outline is skipped on
            // low-end displays.
            if (this.mode == 1) {
                drawScaledPart(g, 0, 103, 320, 128, 258, 2, 20, 128);
                drawPart(g, 1, 96, 193, 147, 175, 127, 28);
                GameCanvas.drawOverlay(g);
                if (!Display.isLowEnd()) {
                    // Every two ticks the overlay grows by 2 pixels, over a 16-step cycle, while
                    // the blend level falls from 192 in steps of 12.
                    int growth = (this.tick / 2) % 16 * 2;
                    int level = 192 - (((this.tick / 2) % 16) * 12);
                    if (level < 0) {
                        level = 0;
                    }
                    g.setBlend(1, level, 255 - level);
                    drawScaledPart(g, 96 - (growth / 2), (263 - (growth / 4)) - 70, (growth + 127) - 0, (growth / 2) + 28, 147, 175, 127, 28);
                    g.setBlend(0, 255, 0);
                }
                font.setStyle(16);
                g.setRgb(255, 255, 255);
                if (selected.linkType == 1) {
                    g.drawString("\u8bbf\u95ee\u7f51\u7ad9", 160.0f, 142.0f, 2);
                } else {
                    g.drawString("\u8df3\u8f6c\u81f3\u6e38\u620f\u4ecb\u7ecd\u9875\u9762", 160.0f, 142.0f, 2);
                }
                g.drawString("\u8fde\u63a5\u81f3\u661f\u6cb3\u5e7f\u573a", 160.0f, 199.0f, 2);
                drawPart(g, 1, 8, 194, 280 + ((this.pulse / 10) * 32), 49, 31, 32);
                drawPart(g, 1, 280, 194, 376 - ((this.pulse / 10) * 32), 49, 31, 32);
            }
            return;
        } finally {
            g.getFont().setStyle(prevStyle);
            g.setScale(prevScale);
            g.restore();
        }
    }

    @Override
    public final boolean initialize() {
        Archive reader = null;
        super.initialize();
        // Any Exception while reading leaves the static arrays as far as they got, closes the
        // archive and still lets initialize report success. Other Throwables close the archive and
        // propagate.
        try {
            reader = new Archive(ResourceLoader.open("lineup.dat"));
            windowImages = new Image[imageFiles.length];
            for (int i = 0; i < windowImages.length; i++) {
                windowImages[i] = Image.decode(reader.read(imageFiles[i]));
            }
            byte[] textData = reader.read("lineup.txt");
            String[] lines = TextUtil.split(new String(textData).trim(), "\n");
            entries = new LineupEntry[lines.length];
            for (int i = 0; i < lines.length; i++) {
                entries[i] = new LineupEntry(lines[i]);
            }
            int maxIndex = 0;
            for (int i = 0; i < entries.length; i++) {
                // entryImages is sized by the highest imageId, so ids index it directly. Ids no
                // entry uses stay null, and an id shared by several entries is decoded only once
                // from its imageId.png.
                if (entries[i].imageId >= maxIndex) {
                    maxIndex = entries[i].imageId;
                }
            }
            entryImages = new Image[maxIndex + 1];
            for (int i = 0; i < entries.length; i++) {
                LineupEntry entry = entries[i];
                if (entryImages[entry.imageId] == null) {
                    entryImages[entry.imageId] = Image.decode(reader.read(entry.imageId + ".png"));
                }
            }
            if (reader != null) {
                reader.close();
            }
        } catch (Exception e) {
            if (reader != null) {
                reader.close();
            }
        } catch (Throwable th) {
            if (reader != null) {
                reader.close();
            }
            throw th;
        }
        // State is reset on every initialize, so reopening the screen starts at the first entry.
        this.cursor = 0;
        this.scroll = 0;
        this.pulse = 0;
        this.tick = 0;
        this.loaded = true;
        resetSelection();
        return true;
    }

    @Override
    public final void setValue(int code, int value) {
        int key = code & -65536;
        switch (key) {
            case 131072:
                this.cursor = value;
                return;
            case 262144:
                this.scroll = value;
                return;
            default:
                super.setValue(key, value);
                return;
        }
    }

    @Override
    public final boolean update() {
        // pulse wraps at 20 for the two-frame animation, and tick drives the overlay cycle in
        // paint.
        this.pulse = (this.pulse + 1) % 20;
        this.tick = (this.tick + 1) % Integer.MAX_VALUE;
        if (this.mode == 0) {
            int total = entries.length;
            if (total > 0) {
                if (InputState.isRepeat(131072)) {
                    // Up and down wrap around: with 5 entries, up from cursor 0 gives (0 - 1 + 5)
                    // % 5 = 4.
                    this.cursor = (this.cursor - 1 + total) % total;
                } else if (InputState.isRepeat(524288)) {
                    this.cursor = (this.cursor + 1) % total;
                }
                int cur = this.cursor;
                if (total > 0) {
                    // Keeps the cursor within the three visible rows: cursor 4 with scroll 0 sets
                    // scroll to 2. The loop then lowers scroll while fewer than three rows would
                    // remain from it.
                    if (cur >= this.scroll + 3) {
                        this.scroll = cur - 2;
                    }
                    if (cur < this.scroll) {
                        this.scroll = cur;
                    }
                    while (this.scroll > 0 && total < this.scroll + 3) {
                        this.scroll--;
                    }
                }
            }
            LineupEntry entry = entries[this.cursor];
            // Confirm opens the selected entry's URL only when its link type is not 0. Otherwise
            // key 2 closes the screen.
            if (InputState.isPressed(1048576) && entry.linkType != 0) {
                if (entry.linkType == 1) {
                    App.openUrl(entry.url);
                    return true;
                }
                if (entry.linkType == 2) {
                    App.openUrl(entry.url);
                    return true;
                }
            } else if (GameState.isKeyPressed(2)) {
                return close();
            }
        } else if (this.mode == 1) {
            // In mode 1, confirm first drops back to mode 0 and then opens the link. Key 2 only
            // drops back.
            if (InputState.isPressed(1048576)) {
                resetSelection();
                LineupEntry selected = entries[this.cursor];
                if (selected.linkType == 1) {
                    App.openUrl(selected.url);
                    return true;
                }
                if (selected.linkType == 2) {
                    App.openUrl(selected.url);
                    return true;
                }
            } else if (GameState.isKeyPressed(2)) {
                resetSelection();
            }
        }
        // Reached on every update that neither opens a link nor closes, so the form is invalidated
        // each frame.
        FormManager.invalidate();
        return true;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean dispose() {
        // Releases images in reverse order and clears the static image arrays. entries survive,
        // but paint needs initialize again before it can draw.
        for (int i = windowImages.length - 1; i >= 0; i--) {
            if (windowImages[i] != null) {
                windowImages[i].dispose();
            }
            windowImages[i] = null;
        }
        windowImages = null;
        for (int i = entryImages.length - 1; i >= 0; i--) {
            if (entryImages[i] != null) {
                entryImages[i].dispose();
            }
            entryImages[i] = null;
        }
        entryImages = null;
        return true;
    }

    @Override
    public final String toString() {
        return "LineupForm:" + this.mode;
    }
}
