package MelnoVio;

import java.util.TimerTask;

/**
 * Screen timer: repaints the canvas each tick, starts play once READY has shown a while, and
 * moves on from the game-over and next-level overlays once they have shown a while.
 */
final class ScreenTask extends TimerTask {

    /** Ticks that READY and the round's end overlays stay up. */
    private static final int OVERLAY_TICKS = 100;

    private MainCanvas canvas;
    private int readyTicks;
    private int endTicks;

    public ScreenTask(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        if (!MainCanvas.ready) {
            // The count restarts whenever READY is off, so each READY shows a full 100 ticks.
            this.readyTicks = 0;
        } else if (++this.readyTicks > OVERLAY_TICKS) {
            this.readyTicks = 0;
            MainCanvas.ready = false;
            MainCanvas.handleActive = true;
        }
        // Counts only while the menu shows a game over or a cleared level; after 100 ticks the ad
        // shows.
        if (MainCanvas.state != MainCanvas.STATE_MENU || !(MainCanvas.gameOver || MainCanvas.nextLevel)) {
            this.endTicks = 0;
        } else if (++this.endTicks > OVERLAY_TICKS) {
            this.endTicks = 0;
            MainCanvas.showAd();
        }
        // Repainted last, so the frame shows the state just changed.
        this.canvas.refresh();
    }
}
