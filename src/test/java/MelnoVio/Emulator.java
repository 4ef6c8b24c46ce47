package MelnoVio;

import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import src.com.moonglabs.MoonglabsAdsTest;
import stubs.AdServer;

import unnamed.Level;

/**
 * Starts the game once for all tests, as a user would: MicroEmulator headless at 240x320 with the
 * suite's JAD, its ad server pointed at the stubs/ stand-in on a free port.
 */
public final class Emulator {

    public static AdServer server;
    public static ApplicationMidlet midlet;
    public static MainCanvas canvas;
    /** What the game showed first. */
    static Object firstScreen;
    /** The links the MIDlets asked the device to open. */
    public static final List<String> opened = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized MainCanvas start(String... options) throws Exception {
        // Started once per JVM; later calls return the same canvas, so tests share all game state.
        if (canvas == null) {
            // Port 0 takes any free port.
            server = new AdServer(0);
            server.start();
            File jad = File.createTempFile("MelnoVio", ".jad");
            jad.deleteOnExit();
            Files.writeString(jad.toPath(), Files.readString(new File("MelnoVio.jad").toPath())
                    .replace("localhost:8089", "localhost:" + server.port()));
            String prefix = "the following URL: ";
            // The emulator reports each platformRequest as a message naming the URL; the URL is
            // recorded in opened.
            Message.addListener((level, title, text, e) -> {
                if (text.contains(prefix)) {
                    opened.add(text.substring(text.indexOf(prefix) + prefix.length()));
                }
            });
            List<String> args = new ArrayList<>(List.of(options));
            // The system class loader lets tests see the same statics, such as MainCanvas.state,
            // that the game uses.
            args.addAll(List.of("--appclassloader", "system", "--resizableDevice", "240", "320", "--propertiesjad",
                    jad.getPath(), "MelnoVio.ApplicationMidlet"));
            Headless.main(args.toArray(new String[0]));
            midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
            // Captured right away, before the splash hands over to the game canvas.
            firstScreen = Display.getDisplay(midlet).getCurrent();
            waitFor("the game canvas", () -> Display.getDisplay(midlet).getCurrent() instanceof MainCanvas);
            canvas = (MainCanvas) Display.getDisplay(midlet).getCurrent();
        }
        return canvas;
    }

    public static Level level() {
        return canvas.gameLevel;
    }

    public static void key(int keyCode) {
        canvas.keyPressed(keyCode);
    }

    public static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each wait allows 15 seconds, polling every 5 ms.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }

    /**
     * A new round, past the intro and READY, in play.
     */
    public static void play() throws Exception {
        start();
        waitFor("the game on screen", () -> canvas.isShown());
        canvas.reset();
        // Select leaves the intro; play begins once READY's 100 ticks pass.
        canvas.keyPressed(-5);
        waitFor("play after READY", () -> !MainCanvas.ready && MainCanvas.handleActive);
    }

    /**
     * Started as its own program: the game, then the key -7, a tap on the exit icon, or the ads test
     * MIDlet's exit command.
     */
    public static void main(String[] args) throws Exception {
        start("--quit");
        if (args[0].equals("key")) {
            canvas.keyPressed(-7);
        } else if (args[0].equals("ads")) {
            AdClientTest.command(new MoonglabsAdsTest(), "exitCommand");
        } else {
            // The bottom-right corner of the 240x320 screen, where the exit icon is drawn.
            canvas.pointerReleased(239, 319);
        }
        Thread.sleep(15000);
        // Reached only if the game hasn't ended the process within 15 seconds; exit code 2 reports
        // that.
        System.exit(2);
    }
}
