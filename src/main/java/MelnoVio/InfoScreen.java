package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The help screen between rounds: the round's score, the best score and the keys.
 */
final class InfoScreen {

    private MainCanvas canvas;
    private ApplicationMidlet midlet;
    private BitmapFont font;

    InfoScreen(MainCanvas canvas, ApplicationMidlet midlet) {
        this.canvas = canvas;
        this.midlet = midlet;
        this.font = new BitmapFont();
    }

    void paint(Graphics graphics) {
        int x = Screen.width / 2;
        int y = Screen.height / 4;
        // The scores are cast to int, dropping any fraction.
        String[] lines = {"SCORE: " + (int) MainCanvas.score, "BEST: " + (int) MainCanvas.maxScore, "",
                "4 JUMP  6 FIRE", "SELECT OR 5 PLAY", "RIGHT SOFT KEY EXIT"};
        for (int i = 0; i < lines.length; i++) {
            // Lines are 16 pixels apart, starting a quarter of the way down the screen.
            this.font.drawText(graphics, lines[i], x, y + i * 16, Graphics.TOP, Graphics.HCENTER);
        }
    }

    /**
     * Select or key 5 starts the next round; the right soft key exits.
     */
    void handleKey(int keyCode) {
        // Select arrives as -5 and the right soft key as -7, as the help text says.
        if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
            this.nextRound();
        } else if (keyCode == -7) {
            this.midlet.exit();
        }
    }

    void handlePointer(int x, int y) {
        // Any tap starts the next round, wherever it lands.
        this.nextRound();
    }

    /**
     * A cleared level moves on to the next level; after a game over the same level is played
     * again.
     */
    private void nextRound() {
        if (MainCanvas.nextLevel) {
            // Raised before reset, so the round it starts is on the new level.
            MainCanvas.levelNumber++;
        }
        this.canvas.reset();
    }
}
