/*
 * Tests play by driving the Emulator's running game: each test starts or resets it, sends keys or
 * pointer presses, and checks the static state of MainCanvas, Ball and Level. Results of a key or
 * tap are asserted right after it. Results that come later on the game's own timing are awaited
 * with Emulator.waitFor.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.AdRecordStore;
import unnamed.Ball;
import unnamed.BallController;
import unnamed.Level;

public class PlayTest {

    @Test
    public void readyGivesWayToPlayThatScrollsAndScores() throws Exception {
        Emulator.start().reset();
        Emulator.key(-5);
        assertTrue(MainCanvas.ready);
        Emulator.waitFor("play after READY", () -> !MainCanvas.ready && MainCanvas.handleActive);
        Emulator.waitFor("the score to count columns", () -> MainCanvas.score >= 2);
    }

    @Test
    public void key4JumpsAndEachPressInTheAirLiftsFurther() throws Exception {
        Emulator.start().reset();
        Ball ball = Emulator.level().ball;
        int ground = Ball.y;
        Emulator.key(Canvas.KEY_NUM4);
        // Each press of key 4 raises phase by one: 1 from the ground, then 2 and 3 for presses
        // made while the ship is up.
        assertEquals(1, ball.phase);
        Emulator.waitFor("the ship to rise", () -> Ball.y < ground);
        Emulator.key(Canvas.KEY_NUM4);
        assertEquals(2, ball.phase);
        Emulator.key(Canvas.KEY_NUM4);
        assertEquals(3, ball.phase);
        // Landing must bring phase back to 0 and Ball.y back to the height read before the jump.
        Emulator.waitFor("the ship to land", () -> ball.phase == 0 && Ball.y == ground);
        // Once the ship has landed, upPressed is expected to be cleared.
        assertEquals(0, Emulator.canvas.upPressed);
    }

    @Test
    public void key6FiresAShotFromTheShipThatEndsOffScreen() throws Exception {
        Emulator.play();
        Level level = Emulator.level();
        // Picks the slot the next shot should use, since an index of 20 or more wraps to slot 0:
        // shotIndex 20 selects shots[0], and 7 selects shots[7].
        BallController shot = level.shots[MainCanvas.shotIndex >= 20 ? 0 : MainCanvas.shotIndex];
        Emulator.key(Canvas.KEY_NUM6);
        assertEquals(1, shot.state);
        assertTrue(level.shotActive && level.hazardActive);
        // The shot's timer may already have moved it on from the ship's nose.
        assertTrue(shot.x >= Ball.x + Ball.sprite.getWidth() && shot.x <= Screen.width);
        // The shot is centred on the ship's height: a 20-pixel ship and a 6-pixel shot put it 7
        // pixels below Ball.y.
        assertEquals(Ball.y + (Ball.sprite.getHeight() - shot.sprite.getHeight()) / 2, shot.y);
        Emulator.waitFor("the shot to end", () -> shot.state == 0);
    }

    @Test
    public void tapsOnTheLeftAndRightHalvesJumpAndFire() throws Exception {
        Emulator.play();
        int shots = MainCanvas.shotIndex;
        // On the 240-pixel-wide screen, x 60 lies in the left half and x 180 in the right half.
        Emulator.canvas.pointerPressed(60, 160);
        assertEquals(1, Emulator.level().ball.phase);
        Emulator.canvas.pointerPressed(180, 160);
        // Firing moves shotIndex one past its wrapped value: 20 gives 1, and 5 gives 6.
        assertEquals(shots % 20 + 1, MainCanvas.shotIndex);
    }

    @Test
    public void firingAllAlongClearsTheBlocksAndTheHazardAhead() throws Exception {
        Emulator.play();
        // Level 1 opens with obstacle blocks at columns 12 and 25 and a hazard at column 39.
        while (MainCanvas.score < 42) {
            assertFalse("ended at column " + MainCanvas.score, MainCanvas.gameOver);
            Emulator.key(Canvas.KEY_NUM6);
            // Leaves the game time to scroll between shots, so firing goes on all along the
            // stretch.
            Thread.sleep(40);
        }
    }

    @Test
    public void touchingAnObstacleEndsTheRoundAndKeepsTheBestScore() throws Exception {
        Emulator.start();
        // A stored best of 0 lets any positive score from this round replace it.
        AdRecordStore.storeValue("MAXscore", "0");
        Emulator.play();
        Emulator.waitFor("the first obstacle to end the round", () -> MainCanvas.gameOver);
        int score = (int) MainCanvas.score;
        assertTrue(score > 0);
        // Storing the best score can trail gameOver, so the test waits for both play to stop and
        // the stored text to equal the score.
        Emulator.waitFor("play to stop and the best score to be stored", () -> !MainCanvas.handleActive
                && String.valueOf(score).equals(AdRecordStore.readValue("MAXscore")));
        Emulator.canvas.reset();
        assertEquals(score, (int) MainCanvas.maxScore);
    }
}
