/*
 * Runs AdManager inside the emulated game against a local ad server. The tests check four things:
 * a listener gets the ad's parts in order; a stopped server brings ERROR_NO_AD and the banner's
 * bundled link; select opens the bottom banner's link; and the ads test MIDlet shows an ad and
 * opens its link. The tests share one emulator and its static state, so each clears
 * Emulator.opened before acting and puts back what it changes in finally.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import src.com.moonglabs.MoonglabsAdsTest;
import stubs.AdServer;
import unnamed.AdListener;
import unnamed.AdManager;

public class AdClientTest {

    /** Records what an AdManager hands on. */
    static final class Listener implements AdListener {
        volatile Vector ads;
        volatile Integer error;

        public void adsReceived(Vector ads) {
            this.ads = ads;
        }

        public void adsReceivedError(int errorCode) {
            this.error = errorCode;
        }
    }

    @Test
    public void theListenerGetsTheServedAdImageLinkTextAndTitle() throws Exception {
        Emulator.start();
        // By now the game's own AdManager has copied the platform property into userAgent, so the
        // query's ua value is known.
        assertEquals(System.getProperty("microedition.platform"), AdManager.userAgent);
        Listener listener = new Listener();
        // fetchAds works on a background thread, so the test polls the listener's volatile fields
        // rather than reading them at once.
        new AdManager(Emulator.midlet, "site one", 120, 40, listener, "Games", "true").fetchAds();
        Emulator.waitFor("the ad", () -> listener.ads != null);
        Image image = (Image) listener.ads.elementAt(0);
        // The served image has the requested 120x40 size, so it follows the query's width and
        // height.
        assertEquals(120, image.getWidth());
        assertEquals(40, image.getHeight());
        // The click URL repeats the request's query: encode turns the space byte 0x20 in "site
        // one" into %20.
        assertEquals("http://localhost:" + Emulator.server.port() + "/click?site=site%20one&width=120&height=40"
                + "&category=Games&test=true&ua=" + AdManager.userAgent, listener.ads.elementAt(1));
        assertEquals("Games ad for site one (" + AdManager.userAgent + ")", listener.ads.elementAt(2));
        assertEquals("site one ad", listener.ads.elementAt(3));
    }

    @Test
    public void withTheServerDownListenersGetAnErrorAndTheBannersFallBack() throws Exception {
        Emulator.start();
        int port = Emulator.server.port();
        // With nothing listening, parseAds catches the failure and reports ERROR_NO_AD (-1)
        // instead of an HTTP status.
        Emulator.server.stop();
        try {
            Listener listener = new Listener();
            new AdManager(Emulator.midlet, "MelnoVio", 240, 50, listener, "Other", "false").fetchAds();
            Emulator.waitFor("the error", () -> listener.error != null);
            assertEquals(AdManager.ERROR_NO_AD, listener.error.intValue());
            new AdManager(Emulator.midlet, "MelnoVio", 240, 50, Emulator.canvas, "Other", "false").fetchAds();
            Emulator.waitFor("the bundled banner", () -> "http://www.studio.example/".equals(AdBanners.adLink));
        } finally {
            // The server restarts on the same port because the JAD's Ad-Server-URL was written
            // with it, and later tests expect served banners again.
            Emulator.server = new AdServer(port);
            Emulator.server.start();
            new AdManager(Emulator.midlet, "MelnoVio", 240, 50, Emulator.canvas, "Other", "false").fetchAds();
            Emulator.waitFor("the served banner again", () -> AdBanners.adLink.startsWith("http://localhost"));
        }
    }

    @Test
    public void selectingTheBottomBannerOpensItsLink() throws Exception {
        Emulator.start().reset();
        Emulator.waitFor("a banner", () -> AdBanners.adLink != null);
        // Cleared so that only links requested by this test are matched.
        Emulator.opened.clear();
        Emulator.key(-2);
        Emulator.key(-5);
        // Emulator.opened fills from the emulator's message listener when platformRequest is
        // called.
        Emulator.waitFor("the banner's link", () -> Emulator.opened.contains(AdBanners.adLink));
    }

    @Test
    public void adsTestMidletShowsTheAdAndItsClickOpensTheLink() throws Exception {
        Emulator.start();
        MoonglabsAdsTest adsTest = new MoonglabsAdsTest();
        try {
            adsTest.startApp();
            Emulator.opened.clear();
            command(adsTest, "newAdsCommand");
            // Three items arrive: the ad image, the user agent text and the image size text.
            Emulator.waitFor("the ad in the form", () -> adsTest.form.size() == 3);
            assertTrue(adsTest.form.get(0) instanceof ImageItem);
            assertEquals(AdManager.userAgent, ((StringItem) adsTest.form.get(1)).getText());
            assertEquals("image size 320", ((StringItem) adsTest.form.get(2)).getText());
            command(adsTest, "clickCommand");
            // This MIDlet asks for a 240x320 ad, and the click URL repeats that size.
            Emulator.waitFor("the ad's link", () -> Emulator.opened.toString().contains("&width=240&height=320&"));
        } finally {
            // The ads form took the display, so the game canvas is shown again for the tests that
            // follow.
            Display.getDisplay(Emulator.midlet).setCurrent(Emulator.canvas);
            Emulator.waitFor("the game on screen again", () -> Emulator.canvas.isShown());
        }
    }

    /**
     * Reads the MIDlet's private Command field by reflection and hands it to commandAction, as if
     * the user had chosen it.
     */
    static void command(MoonglabsAdsTest adsTest, String name) throws Exception {
        Field field = MoonglabsAdsTest.class.getDeclaredField(name);
        field.setAccessible(true);
        adsTest.commandAction((Command) field.get(adsTest), adsTest.form);
    }
}
