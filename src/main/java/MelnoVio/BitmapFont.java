package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws text from a sheet of 6x8 pixel glyphs, one sprite frame per character of the charset
 * string.
 */
public final class BitmapFont {

    private Sprite glyphSprite;
    private static Image glyphImage;
    /**
     * A character's index in this string is its frame number in the glyph sheet, so the order must
     * match the image.
     */
    private String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
    private int textX;
    private int textY;

    public BitmapFont() {
        // Load and cache the image on initialization
        try {
            glyphImage = Image.createImage("/res/Text.png");
        } catch (Exception e) {
        }

        // Initialize the sprite with the loaded image
        glyphSprite = new Sprite(glyphImage, 6, 8);
    }

    /**
     * The align arguments are ignored; the text is always centred horizontally on x and drawn 4
     * pixels below y.
     */
    public final void drawText(Graphics graphics, String text, int x, int y, int verticalAlign, int horizontalAlign) {
        int length = text.length();
        // Fixed selectors: 6 takes the half-glyph vertical offset and 5 takes the centred
        // horizontal branch below.
        int n = 6;
        int n2 = 5;
        int n3 = y;
        int n4 = x;
        int n5 = length;
        BitmapFont bitmapFont = this;
        if (n == 1) {
            bitmapFont.textY = n3;
        } else if (n == 2) {
            bitmapFont.textY = n3 + 8;
        } else if (n == 6) {
            bitmapFont.textY = n3 + 4;
        }
        if (n2 == 3) {
            bitmapFont.textX = n4;
        } else if (n2 == 4) {
            bitmapFont.textX = n4 - n5 * 6;
        } else if (n2 == 5) {
            // Centres on x using 6 pixels per character, e.g. 10 characters start 30 pixels left
            // of x.
            bitmapFont.textX = n4 - n5 * 6 / 2;
        }
        for (int i = 0; i < text.length(); ++i) {
            // A character missing from the charset gives -1 here, which setFrame rejects with an
            // exception.
            int n6 = this.charset.indexOf(text.charAt(i));
            this.glyphSprite.setRefPixelPosition(this.textX + i * 6, this.textY);
            this.glyphSprite.setFrame(n6);
            this.glyphSprite.paint(graphics);
        }
    }
}
