package MelnoVio;

/**
 * The full-screen size, filled from the start-up splash before the game canvas is built.
 */
public final class Screen {

    /**
     * Zero until startApp copies the splash's size.
     */
    public static int width;
    public static int height;

    private Screen() {
    }
}
