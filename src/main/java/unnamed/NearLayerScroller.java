package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.MainCanvas;
import MelnoVio.Screen;

/*
 * NearLayerScroller scrolls the Near background layer.
 */
public final class NearLayerScroller {
	// Sprite and parallax layer details
	private Sprite[] tiles;
	private int tileCount;
	private int[] tileX;
	private int[] tileY;
	
	// Timer used to move the background
	private Timer timer;
	private int screenWidth;
	
	public NearLayerScroller() {
		tileCount = 2;
		screenWidth = Screen.width;
	}
	
	/*
	 * Creates the NearLayerScroller sprites.
	 */
	public final void createTiles() {
		tiles = new Sprite[tileCount];

		// Create the Near Layer sprites
		for (int i = 0; i < tileCount; i++) {
			// The whole image is used as a single frame, so setFrame(0) is the only valid frame.
			tiles[i] = new Sprite(MainCanvas.nearLayerImage,
								  MainCanvas.nearLayerImage.getWidth(),
								  MainCanvas.nearLayerImage.getHeight());
		}

	}
	
	/*
	 * Sets the background to it's first position.
	 */
	public final void resetTiles() {
		tileCount = 2;
		tileX = new int[tileCount];
		tileY = new int[tileCount];

		int pos = 0;

		/*
		 * Places the background on to Screen exactly. No need to begin off
		 * screen.
		 */
		for (int i = 0; i < tileCount; i++) {
			tileX[i] = pos;
			tileY[i] = 0;

			// Spacing uses the width of bgImage, not nearLayerImage, the same way as the far layer.
			pos += MainCanvas.bgImage.getWidth();
		}
	}

	public final void paint(Graphics g) {
		/* Displays the first background */
		tiles[0].setFrame(0);
		tiles[0].setPosition(tileX[0], tileY[0]);
		tiles[0].paint(g);
		/* Displays the second background */
		tiles[1].setFrame(0);
		tiles[1].setPosition(tileX[1], tileY[1]);
		tiles[1].paint(g);
	}
	
	/*
	 * Setting up our timer operation rate.
	 */
	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// A 2 ms period moves this layer faster than the 10 ms far layer, which gives the
			// parallax effect.
			timer.schedule(new NearLayerTask(this), 1, 2);
		}
	}
	
	/*
	 * Scrolling the background accross the Screen once.
	 */
	final void scroll() {
		if (MainCanvas.handleActive && !MainCanvas.ready) {
			for (int i = 0; i < tileCount; i++) {
				tileX[i] = tileX[i] - 1;
			}

			// Wraps after one screen width of travel; the image should repeat at that width.
			if (tileX[0] <= -screenWidth) {
				int pos = 0;

				for (int i = 0; i < tileCount; i++) {
					tileX[i] = pos;
					pos = pos + MainCanvas.bgImage.getWidth();

					tileY[i] = 0;
				}
			}
		}
	}
}
