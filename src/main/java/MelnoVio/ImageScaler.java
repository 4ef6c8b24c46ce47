package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * Resizes images to the screen's proportions and holds the exit icon.
 */
public final class ImageScaler {

    /** The exit icon drawn at the bottom right of the game canvas; AdDisplay.loadIcons loads it. */
    public static Image exitIcon;

    private ImageScaler() {
    }

    /**
     * Returns the image resized to width x height by picking the nearest source pixel, keeping
     * transparency.
     */
    public static Image scale(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Offset of the nearest source row: scaling 16 rows to 32, rows 0 and 1 both read
            // source row 0.
            int sourceRow = y * sourceHeight / height * sourceWidth;
            for (int x = 0; x < width; x++) {
                // x * sourceWidth / width is always below sourceWidth, so each read stays in its
                // row.
                pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
            }
        }
        // true keeps each pixel's alpha.
        return Image.createRGBImage(pixels, width, height, true);
    }
}
