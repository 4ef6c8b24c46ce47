/*
 * Checks start-up and exit. One test starts the Emulator in this JVM and checks the first screen,
 * the 240 by 320 screen size, the exit icon and the banners fetched from Emulator.server. The
 * other runs the Emulator in separate JVMs, once for each exit way, and expects each run to end
 * with code 0 within 60 seconds.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.ProcessBuilder.Redirect;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashHandsOverToTheGameWithBannersAndExitIcon() throws Exception {
        Emulator.start();
        assertTrue(Emulator.firstScreen instanceof GameCanvas);
        assertEquals(240, Screen.width);
        assertEquals(320, Screen.height);
        assertNotNull(ImageScaler.exitIcon);
        Emulator.waitFor("the served banners", () -> AdBanners.adLink != null);
        assertTrue(AdBanners.adLink, AdBanners.adLink.startsWith("http://localhost:" + Emulator.server.port()
                + "/click?site=MelnoVio&width=240&height=50&"));
        assertEquals(50, AdBanners.nextAdImage.getHeight());
    }

    @Test
    public void rightSoftKeyTapOnTheExitIconAndTheAdsTestsExitEndTheMidlet() throws Exception {
        for (String way : new String[] {"key", "tap", "ads"}) {
            Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                    System.getProperty("java.class.path"), Emulator.class.getName(), way)
                    .redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start();
            assertTrue(way, game.waitFor(60, TimeUnit.SECONDS));
            assertEquals(way, 0, game.exitValue());
        }
    }
}
