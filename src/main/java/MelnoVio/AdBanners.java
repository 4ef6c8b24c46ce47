package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * The banner ads drawn below (adImage) and above (nextAdImage) the play area, with their links.
 */
final class AdBanners {

    /**
     * All four stay null until the first banners arrive.
     */
    static Image adImage;
    static String adLink;
    static Image nextAdImage;
    static String nextAdLink;

    private AdBanners() {
    }
}
