/*
 * Scrolls a layer of two bgImage copies placed side by side. createTiles builds the sprites and
 * resetTiles puts them at x 0 and one image width; startTimer schedules a GameTimerTask every 10
 * ms, and scroll shifts both tiles one pixel left while handleActive is set and ready is not,
 * snapping them back once the first tile reaches minus the screen width.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.MainCanvas;
import MelnoVio.Screen;

public final class MidLayerScroller
{
    private Sprite[] tiles;
    private int tileCount;
    private Timer timer;
    private int[] tileX;
    private int[] tileY;
    private int screenWidth;
    
    public MidLayerScroller()
    {
        this.tileCount = 2;
        // The screen width is read once here; later changes to Screen.width do not move the wrap
        // point.
        this.screenWidth = Screen.width;
    }
    
    public final void createTiles() {
        this.tiles = new Sprite[this.tileCount];
        for (int i = 0; i < this.tileCount; ++i) {
            this.tiles[i] = new Sprite(MainCanvas.bgImage, MainCanvas.bgImage.getWidth(), MainCanvas.bgImage.getHeight());
        }
    }
    
    public final void resetTiles() {
        this.tileCount = 2;
        this.tileX = new int[this.tileCount];
        this.tileY = new int[this.tileCount];
        int pos = 0;
        for (int i = 0; i < this.tileCount; ++i) {
            this.tileX[i] = pos;
            pos += MainCanvas.bgImage.getWidth();
            this.tileY[i] = 0;
        }
    }
    
    /**
     * paint reads tiles and tileX, so createTiles and resetTiles must both run before it.
     */
    public final void paint(final Graphics g) {
        this.tiles[0].setFrame(0);
        this.tiles[0].setPosition(this.tileX[0], this.tileY[0]);
        this.tiles[0].paint(g);
        this.tiles[1].setFrame(0);
        this.tiles[1].setPosition(this.tileX[1], this.tileY[1]);
        this.tiles[1].paint(g);
    }
    
    public final void startTimer() {
        // The null check keeps repeated calls to a single timer.
        if (this.timer == null) {
            (this.timer = new Timer()).schedule(new GameTimerTask(this), 1L, 10L);
        }
    }
    
    final void scroll() {
        if (MainCanvas.handleActive && !MainCanvas.ready) {
            for (int i = 0; i < this.tileCount; ++i) {
                --this.tileX[i];
            }
            // If bgImage is as wide as the screen, e.g. 240, the snap comes at -240 and 0 and
            // moves the tiles to 0 and 240, which shows the same picture, so the loop looks
            // seamless.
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
