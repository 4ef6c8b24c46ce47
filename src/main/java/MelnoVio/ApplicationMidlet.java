package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

/**
 * The game's MIDlet: shows the splash, builds the game canvas and its banners, and shows the
 * game when the splash hands over.
 */
public final class ApplicationMidlet extends MIDlet {

    private GameCanvas splash;
    private MainCanvas canvas;

    protected void startApp() {
        // Started again after a pause: the game is already built.
        if (this.canvas != null) {
            this.resume();
            return;
        }
        this.splash = new GameCanvas(this);
        Display.getDisplay(this).setCurrent(this.splash);
        this.splash.start();
        // Must come before MainCanvas and the AdManager below, which are sized from Screen.
        Screen.width = this.splash.getWidth();
        Screen.height = this.splash.getHeight();
        this.canvas = new MainCanvas(this);
        this.canvas.reset();
        // Asks for banners the full screen width; the game canvas receives them.
        new AdManager(this, "MelnoVio", Screen.width, MainCanvas.adHeight, this.canvas, "Other", "false").fetchAds();
        // Set last, so the splash can only hand over once the canvas exists.
        this.splash.ready = true;
    }

    /**
     * Shows the game canvas.
     */
    void resume() {
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    /**
     * Pauses the MIDlet; startApp shows the game when it is started again.
     */
    void pause() {
        // notifyPaused does not call pauseApp; the device calls startApp again to resume.
        this.notifyPaused();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Ends the MIDlet.
     */
    void exit() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }
}
