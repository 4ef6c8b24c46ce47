package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import MelnoVio.ImageScaler;
import MelnoVio.MainCanvas;
import MelnoVio.Screen;

/**
 * The interstitial ad shown between rounds, refreshed every 10 seconds, with the game's icons.
 */
public final class AdDisplay implements AdListener {

	/** The interstitial ad's image; null until one arrives. */
	public static Image adImage;

	private String adLink;

	private Image closeIcon;

	private AdManager adManager;

	public AdDisplay(MIDlet midlet) {
		// The ad fills the play area between the two banners.
		this.adManager = new AdManager(midlet, "MelnoVio", Screen.width, Screen.height - 2 * MainCanvas.adHeight, this,
				"Other", "false");
		// RefreshLoop calls requestAd every 10 seconds for as long as it runs.
		new Thread(new RefreshLoop(this)).start();
	}

	/**
	 * Loads the exit and close icons, sized as fractions of the short and long screen sides like
	 * the sprites: 30x30 on a 240x320 screen.
	 */
	public final void loadIcons(int shortSide, int longSide) {
		// The casts truncate: a 176-wide screen gives 0.125 * 176 = 22.
		int width = (int) (0.125 * shortSide);
		int height = (int) (0.09375 * longSide);
		try {
			// A failed load leaves the icon as it was.
			ImageScaler.exitIcon = ImageScaler.scale(Image.createImage("/res/exit.png"), width, height);
		} catch (Exception e) {
		}
		try {
			this.closeIcon = ImageScaler.scale(Image.createImage("/res/close.png"), width, height);
		} catch (Exception e) {
		}
	}

	/**
	 * Asks for a new ad; RefreshLoop calls it every 10 seconds.
	 */
	final void requestAd() {
		this.adManager.fetchAds();
	}

	public final void adsReceived(Vector ads) {
		// The image is null when the server's image couldn't be loaded; drawAd then draws nothing.
		adImage = (Image) ads.elementAt(0);
		this.adLink = (String) ads.elementAt(1);
	}

	/**
	 * The last ad that arrived stays.
	 */
	public final void adsReceivedError(int errorCode) {
	}

	private int adX() {
		return (Screen.width - adImage.getWidth()) / 2;
	}

	private int adY() {
		return (Screen.height - adImage.getHeight()) / 2;
	}

	/** The close icon's left edge, at the ad's top right. */
	private int closeX() {
		// Needs adImage and closeIcon set; callers check adImage first.
		return adX() + adImage.getWidth() - this.closeIcon.getWidth();
	}

	/**
	 * Draws the ad centred over the game, with the close icon at its top right.
	 */
	public final void drawAd(Graphics g) {
		if (adImage != null) {
			g.drawImage(adImage, adX(), adY(), Graphics.TOP | Graphics.LEFT);
			// The close icon shares the ad's top edge.
			g.drawImage(this.closeIcon, closeX(), adY(), Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Select opens the ad's link; a soft key closes the ad.
	 */
	public final void handleKey(int keyCode) {
		if (keyCode == -5) {
			// With no ad yet the link is null, and openUrl does nothing.
			this.adManager.openUrl(this.adLink);
		} else if (keyCode == -6 || keyCode == -7) {
			close();
		}
	}

	/**
	 * A tap on the close icon closes the ad; a tap elsewhere on it opens its link.
	 */
	public final void handlePointer(int x, int y) {
		// With no ad showing, any tap closes straight to the help screen.
		if (adImage == null) {
			close();
		} else if (x >= closeX() && x < adX() + adImage.getWidth() && y >= adY() && y < adY() + this.closeIcon.getHeight()) {
			close();
		} else if (x >= adX() && x < adX() + adImage.getWidth() && y >= adY() && y < adY() + adImage.getHeight()) {
			this.adManager.openUrl(this.adLink);
		}
	}

	/**
	 * Closes the ad to the help screen.
	 */
	private void close() {
		// Changing the state is all it takes to close the ad.
		MainCanvas.state = MainCanvas.STATE_HELP;
	}
}
