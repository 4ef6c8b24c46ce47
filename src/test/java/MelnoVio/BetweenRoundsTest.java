/*
 * Walks the game from a game over through the interstitial ad and the help screen into a new
 * round. After triggerGameOver the state stays STATE_MENU until ScreenTask has counted its overlay
 * ticks, and then showAd switches to STATE_AD. On the ad, select or a tap opens its link, and a
 * soft key or a tap on the close icon moves to STATE_HELP. There, key 5 or any tap resets the
 * round. With no ad image at all, showAd goes straight to the help screen.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.AdDisplay;

public class BetweenRoundsTest {

    /** The interstitial ad's link: the stand-in's click URL carries the ad's size. */
    private static final String AD_SIZE = "&width=240&height=220&";

    private static void endRoundUntilTheAdShows() throws Exception {
        Emulator.start();
        // An ad must be present, or showAd would skip to help.
        Emulator.waitFor("an interstitial ad", () -> AdDisplay.adImage != null);
        Emulator.play();
        Emulator.opened.clear();
        Emulator.canvas.triggerGameOver();
        assertEquals(MainCanvas.STATE_MENU, MainCanvas.state);
        Emulator.waitFor("the interstitial ad", () -> MainCanvas.state == MainCanvas.STATE_AD);
    }

    @Test
    public void afterAGameOverTheAdThenTheHelpScreenLeadToANewRound() throws Exception {
        endRoundUntilTheAdShows();
        Emulator.key(-5);
        Emulator.waitFor("the ad's link", () -> Emulator.opened.toString().contains(AD_SIZE));
        Emulator.key(-6);
        assertEquals(MainCanvas.STATE_HELP, MainCanvas.state);
        // The help text has only characters of the font's charset.
        Emulator.canvas.paint(Image.createImage(240, 320).getGraphics());
        Emulator.key(Canvas.KEY_NUM5);
        assertEquals(MainCanvas.STATE_MENU, MainCanvas.state);
        assertFalse(MainCanvas.gameOver);
        // The level stays 1 because InfoScreen.nextRound only increments it when nextLevel is set.
        assertEquals(1, MainCanvas.levelNumber);
    }

    @Test
    public void tapsOnTheAdOpenItsLinkAndOnTheCloseIconCloseIt() throws Exception {
        endRoundUntilTheAdShows();
        // The screen centre lies inside the centred ad but below the close icon, so the tap opens
        // the link.
        Emulator.canvas.pointerPressed(120, 160);
        Emulator.waitFor("the ad's link", () -> Emulator.opened.toString().contains(AD_SIZE));
        // Worked example: the ad is 240x220, so adX=0 and adY=50; the 30x30 icon spans x 210..239
        // and y 50..79, which contains (225,60).
        Emulator.canvas.pointerPressed(225, 60);
        assertEquals(MainCanvas.STATE_HELP, MainCanvas.state);
        // In help, any tap starts the next round.
        Emulator.canvas.pointerPressed(120, 160);
        assertEquals(MainCanvas.STATE_MENU, MainCanvas.state);
    }

    @Test
    public void withoutAnAdTheRoundEndsOnTheHelpScreen() throws Exception {
        Emulator.start();
        Image ad = AdDisplay.adImage;
        // The static ad is cleared here and restored in finally, since every test shares the
        // emulator.
        AdDisplay.adImage = null;
        try {
            MainCanvas.showAd();
            assertEquals(MainCanvas.STATE_HELP, MainCanvas.state);
        } finally {
            AdDisplay.adImage = ad;
        }
    }
}
