package unnamed;

import java.util.Timer;

import MelnoVio.MainCanvas;
import MelnoVio.Screen;

/*
 * Object that scrolls the ground layer.
 */
public final class GroundScroller
{
    // Parallax layer details
    private int tileCount;
    /**
     * Positions only, with no sprites here. Another part of the game reads these offsets when
     * drawing the ground.
     */
    private int[] tileX;
    private int[] tileY;
    
    // Timer used to move the foreground
    private Timer timer;
    private int screenWidth;
    
    public GroundScroller() {
        this.tileCount = 2;
        this.screenWidth = Screen.width;
    }
    
    /*
     * Display the background in its first position.
     */
    public final void resetTiles() {
        this.tileCount = 2;
        this.tileX = new int[this.tileCount];
        this.tileY = new int[this.tileCount];
        int pos = 0;
        for (int i = 0; i < this.tileCount; ++i) {
            this.tileX[i] = pos;
            // Tiles are spaced by bgImage width, starting at x = 0.
            pos += MainCanvas.bgImage.getWidth();
            this.tileY[i] = 0;
        }
    }
    
    /*
     * Set up our timer operation rate.
     */
    public final void startTimer() {
        // Moves 1 px every 10 ms; the timer is created only once.
        if (this.timer == null) {
            (this.timer = new Timer()).schedule(new GroundTask(this), 1L, 10L);
        }
    }
    
    /*
     * Scrolling the background.
     */
    final void scroll() {
        // Unlike the other layers, the ground keeps scrolling while MainCanvas.ready is set.
        if (MainCanvas.handleActive) {
            for (int i = 0; i < this.tileCount; ++i) {
                --this.tileX[i];
            }
            // Wraps after one screen width of travel, putting both tiles back at their starting x.
            if (this.tileX[0] <= -this.screenWidth) {
                int pos = 0;
                for (int i = 0; i < this.tileCount; ++i) {
                    this.tileX[i] = pos;
                    pos += MainCanvas.bgImage.getWidth();
                    this.tileY[i] = 0;
                }
            }
        }
    }
}
