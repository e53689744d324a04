/*
 * Paces a frame loop as a lazily created singleton, extending FrameController with a per-frame
 * update hook and a frame wait. update watches the management screen across consecutive frames and
 * holds it back five frames when its argument changes while screenMode stays 0. waitFrame
 * busy-waits until 1000 / targetFps milliseconds have passed since the last frame, dispatching
 * queued events meanwhile. It then counts frames per second and advances a small phase countdown.
 */
package app.screen;

import ralrarex.android.frame.FrameController;
import ralrarex.android.frame.Screen;
import ralrarex.android.input.EventQueue;
import ralrarex.android.ui.App;

public final class FrameLoop extends FrameController {
    private static FrameLoop instance = null;
    private int lastScreenId = -1;
    private int lastMode = -1;
    private int lastArgument;
    private long lastFrameTime = System.currentTimeMillis();
    private int targetFps = 21;
    private int framesThisSecond;
    private int fps = 1;
    private long lastSecondMillis;
    private int frameCounter;
    private int phase;
    private int countdown;
    private boolean throttled;

    protected FrameLoop() {
    }

    public static FrameLoop getInstance() {
        if (instance == null) {
            instance = new FrameLoop();
        }
        return instance;
    }

    public final void setTargetFps(int value) {
        // targetFps holds one more than the requested rate, so getFps returns exactly the value
        // passed here. With 20, the frame budget becomes 1000 / 21 = 47 ms. The value must not be
        // -1, since targetFps would then be zero and waitFrame would divide by it.
        this.targetFps = value + 1;
    }

    @Override
    public final void start() {
        super.start();
    }

    @Override
    protected final void update() {
        super.update();
        Screen screen = getScreen();
        // Screen id 4 is the management screen.
        if (screen.screenId == 4) {
            ManagementScreen form = (ManagementScreen) screen;
            // Sets delayFrames only when the management screen stays open and screenMode stays 0 across
            // two frames while argument changes. lastScreenId starts at -1, so the first frame never
            // triggers it.
            if (screen.screenId == this.lastScreenId && form.screenMode == 0 && form.screenMode == this.lastMode && form.argument != this.lastArgument) {
                form.delayFrames = 5;
            }
            this.lastMode = form.screenMode;
            this.lastArgument = form.argument;
        }
        this.lastScreenId = screen.screenId;
    }

    @Override
    protected final void waitFrame() {
        GameContext.getInstance();
        int frameDelay = 1000 / this.targetFps;
        if (!this.throttled) {
            try {
                // Wait out the rest of the frame while still dispatching events.
                EventQueue queue = App.getInstance().getEventQueue();
                // Sleeping zero milliseconds yields between event dispatches. Any exception ends
                // the wait early and the frame goes on.
                while (System.currentTimeMillis() - this.lastFrameTime < frameDelay) {
                    Thread.sleep(0L);
                    queue.dispatch();
                }
            } catch (Exception e) {
            }
        }
        this.lastFrameTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - this.lastFrameTime;
        long dt = elapsed < 0 ? frameDelay : elapsed;
        // Once a second, the frame count becomes fps, kept at least 1, and the count starts over.
        if (System.currentTimeMillis() - this.lastSecondMillis >= 1000) {
            this.fps = this.framesThisSecond;
            if (this.fps <= 0) {
                this.fps = 1;
            }
            this.framesThisSecond = 0;
            this.lastSecondMillis = System.currentTimeMillis();
        } else {
            this.framesThisSecond++;
        }
        int currentPhase = this.phase;
        // Phase 1 moves to 2 on the next frame. Phase 2 counts down by dt and goes back to 0 once
        // the countdown reaches zero.
        if (currentPhase == 1) {
            this.phase = 2;
        } else if (currentPhase == 2) {
            this.countdown = (int) (this.countdown - dt);
            if (this.countdown <= 0) {
                this.phase = 0;
                this.countdown = 0;
            }
        }
        this.frameCounter++;
        this.frameCounter %= Integer.MAX_VALUE;
        super.waitFrame();
    }

    public final int getFps() {
        return this.targetFps - 1;
    }
}
