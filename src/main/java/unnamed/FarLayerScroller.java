package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.MainCanvas;
import MelnoVio.Screen;

/*
 * FarLayerScroller scrolls the Far background layer.
 */
public final class FarLayerScroller {
	// Sprite and parallax layer details
	private Sprite[] tiles;
	private int tileCount;
	private int[] tileX;
	private int[] tileY;
	
	// Timer used to move the background
	private Timer timer;
	private int screenWidth;

	/*
	 * Uses two background tiles placed side by side.
	 */
	public FarLayerScroller() {
		tileCount = 2;
		screenWidth = Screen.width;
	}
	
	/* 
	 * Creates the FarLayerScroller sprites.
	 */
	public final void createTiles() {
		tiles = new Sprite[tileCount];

		for (int i = 0; i < tileCount; i++) {
			// The whole image is used as a single frame, so setFrame(0) is the only valid frame.
			tiles[i] = new Sprite(MainCanvas.farLayerImage,
								  MainCanvas.farLayerImage.getWidth(),
								  MainCanvas.farLayerImage.getHeight());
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

			// Spacing uses the width of bgImage, not farLayerImage. If the two images differ in
			// width, the tiles will overlap or leave gaps.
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
			// Moves 1 px every 10 ms; a timer that is already running is kept.
			timer.schedule(new FarLayerTask(this), 1, 10);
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

			// Wraps once the first tile has moved a full screen width, putting both tiles back at
			// their starting x.
			if (tileX[0] <= -screenWidth) {
				int pos = 0;

				for (int i = 0; i < tileCount; i++) {
					tileX[i] = pos;
					// This uses bgImage width too, so it must match the reset spacing to avoid a
					// jump when the tiles wrap.
					pos = pos + MainCanvas.bgImage.getWidth();
					
					tileY[i] = 0;
				}
			}
		}
	}
}
