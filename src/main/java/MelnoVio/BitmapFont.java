/*
 * Draws strings from a strip of 6×8-pixel glyphs in /res/Text.png. Each character is painted as
 * one frame of a single reused Sprite, and the frame number is the character's position in
 * charset.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BitmapFont {

    private Sprite glyphSprite;
    private static Image glyphImage;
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
     * The vertical and horizontal locals pick the branches that run. textY becomes y + 4, and the
     * run is centred on x: "AB" at x = 60 gives textX = 60 − 12 / 2 = 54.
     */
    public final void drawText(Graphics graphics, String text, int x, int y, int verticalAlign, int horizontalAlign) {
        int length = text.length();
        int vertical = 6;
        int horizontal = 5;
        if (vertical == 1) {
            this.textY = y;
        } else if (vertical == 2) {
            this.textY = y + 8;
        } else if (vertical == 6) {
            this.textY = y + 4;
        }
        if (horizontal == 3) {
            this.textX = x;
        } else if (horizontal == 4) {
            this.textX = x - length * 6;
        } else if (horizontal == 5) {
            this.textX = x - length * 6 / 2;
        }
        for (int i = 0; i < text.length(); ++i) {
            // indexOf returns the first match, so the repeated ~ and " characters always use their
            // first cells.
            int frame = this.charset.indexOf(text.charAt(i));
            this.glyphSprite.setRefPixelPosition(this.textX + i * 6, this.textY);
            this.glyphSprite.setFrame(frame);
            this.glyphSprite.paint(graphics);
        }
    }
}
