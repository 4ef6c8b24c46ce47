package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Start-up splash: the ship turning over a bar that runs down while FrameTask counts 30 ticks,
 * then the controller takes over.
 */
final class GameCanvas extends Canvas {

    Sprite sprite;
    int frameCount;
    /** Width of the bar. */
    int timeLeft;
    /** Twelve times the bar's shrink per tick. */
    int timeStep;
    /** Set once the game canvas is built. */
    boolean ready;
    ApplicationMidlet controller;
    private Timer timer;

    GameCanvas(ApplicationMidlet controller) {
        this.controller = controller;
        this.setFullScreenMode(true);
        try {
            Image image = Image.createImage("/res/item/gameObjects/ship.png");
            // The ship image holds a 4x4 grid of frames.
            this.sprite = new Sprite(image, image.getWidth() / 4, image.getHeight() / 4);
        } catch (Exception e) {
        }
        // The bar runs down over the 30 ticks.
        this.timeLeft = this.getWidth();
        // On 240 wide this is 96, a shrink of 8 pixels per tick, so the bar is gone after 30
        // ticks.
        this.timeStep = this.getWidth() * 12 / 30;
    }

    /**
     * Starts FrameTask, one tick every 100 ms.
     */
    void start() {
        this.timer = new Timer();
        // The first tick comes after 100 ms, so 30 ticks take about 3 seconds.
        this.timer.schedule(new FrameTask(this), 100L, 100L);
    }

    /**
     * Ends the splash's timer.
     */
    void finishFrame() {
        // A cancelled Timer can't be scheduled again, so start builds a new one.
        this.timer.cancel();
    }

    protected void paint(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        this.sprite.setPosition((this.getWidth() - this.sprite.getWidth()) / 2,
                (this.getHeight() - this.sprite.getHeight()) / 2);
        this.sprite.paint(graphics);
        graphics.setColor(255, 255, 255);
        // The bar fills the bottom 10 pixels from the left edge, so it shrinks toward the left.
        graphics.fillRect(0, this.getHeight() - 10, this.timeLeft, 10);
    }
}
