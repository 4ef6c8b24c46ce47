package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import MelnoVio.Emulator;
import MelnoVio.MainCanvas;

public class LevelEndTest {

    @Test
    public void reachingTheMapsEndShowsNextLevelAndLeadsToTheNextLevel() throws Exception {
        Emulator.start();
        Emulator.waitFor("an interstitial ad", () -> AdDisplay.adImage != null);
        Emulator.play();
        Level level = Emulator.level();
        // Nothing touches a hidden ship, so the map can be run to its end at once.
        Ball.sprite.setVisible(false);
        try {
            while (MainCanvas.score < 220) {
                assertTrue("in play", MainCanvas.handleActive);
                // This scrolls directly instead of waiting for frames. Score counts columns, so
                // the loop stops at column 220.
                level.scrollMap();
            }
            Emulator.waitFor("the next-level overlay", () -> MainCanvas.nextLevel);
            // Lets the frame being painted finish: its map loop sets the overlay's flags once a column.
            Thread.sleep(200);
            assertFalse(MainCanvas.gameOver);
            assertFalse(MainCanvas.handleActive);
            assertEquals(MainCanvas.STATE_AD, MainCanvas.state);
            Emulator.key(-7);
            assertEquals(MainCanvas.STATE_HELP, MainCanvas.state);
            // This is the centre of the 240 by 320 screen.
            Emulator.tap(120, 160);
            assertEquals(2, MainCanvas.levelNumber);
            assertEquals(MainCanvas.STATE_MENU, MainCanvas.state);
            assertFalse(MainCanvas.nextLevel);
        } finally {
            // These statics outlive the test, and other tests expect a visible ship and level 1.
            Ball.sprite.setVisible(true);
            MainCanvas.levelNumber = 1;
        }
    }
}
