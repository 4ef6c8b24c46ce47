/*
 * Runs the game screen. At construction it scales every image to the screen; it then draws the
 * scrolling layers, the level, the score and status overlays under a top and a bottom ad banner,
 * and routes keys and taps by state. In STATE_MENU, input drives play through handleKey,
 * handleSelect and handleUp; STATE_HELP passes it to InfoScreen and STATE_AD to AdDisplay. reset()
 * clears the public static flags, reloads the stored best score and starts the scroller timers
 * plus one ScreenTask timer firing every 10 ms. The flags and score are static, so one copy serves
 * every instance.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdDisplay;
import unnamed.AdListener;
import unnamed.AdRecordStore;
import unnamed.FarLayerScroller;
import unnamed.GroundScroller;
import unnamed.Level;
import unnamed.MidLayerScroller;
import unnamed.NearLayerScroller;

public final class MainCanvas extends Canvas implements AdListener {

    /**
     * Static, yet the constructor overwrites it according to screen height, so the last canvas
     * built decides the font for all.
     */
    private static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private String savedMaxScoreText = "";
    private int screenHeight;
    private int screenWidth;
    public static int STATE_MENU = 1;
    public static int STATE_HELP = 2;
    public static int state = STATE_MENU;
    /**
     * Selection 1 (baseSelection) is play and baseSelection + 1 is the bottom banner; selection
     * moves between minSelection and maxSelection.
     */
    private int baseSelection = 1;
    int selection = 1;
    private int minSelection = 1;
    private int maxSelection;
    
    Level gameLevel;
    private Timer gameTimer;
    /**
     * Index 0 is the top banner and index 1 the bottom one; a visible bottom banner also adds a
     * second selectable entry.
     */
    private static boolean[] adVisible = {true, true};
    /**
     * Banner height in pixels; the same value bounds the tappable play band between the banners.
     */
    public static int adHeight = 50;
    /**
	 * Resource Declarations
	 */
    private Image backgroundImage;
    private Image adFallbackImage;
    private Image messageImage;
    private static Image readyImage;
    private static Image gameOverImage;
    private static Image pauseImage;
    private static Image nextLevelImage;
    public static Image shipImage;
    public static Image blastImage;
    public static Image bgImage;
    public static Image farLayerImage;
    public static Image nearLayerImage;
    public static Image groundImage;
    public static Image obstacleImage;
    public static Image bulletImage;
    public static Image enemyImage;

    /**
	 * Sprites Decleration
	 */
    private Sprite shipSprite;
    private Sprite bulletSprite;

    
    /**
     * Kept as a double, but drawn and stored truncated to an int.
     */
    public static  double score = 0;
    public static double maxScore = 0;

    ApplicationMidlet midlet;

    private MidLayerScroller midLayer;
    private GroundScroller ground;
    private InfoScreen infoScreen;
    
    private FarLayerScroller farLayer;
    private NearLayerScroller nearLayer;
    private AdDisplay adDisplay;
    

    private boolean sizeOk;
    public static boolean ready = false;
    public static boolean gameOver = false;
    public static boolean nextLevel = false;
    /**
     * True while play runs; when false and no other overlay applies, drawGame shows the pause
     * image.
     */
    public static boolean handleActive = false;
    public int upPressed= 0;
    public static int STATE_AD = 3;
    
		

		public static int adCounter = 0;
		/**
		 * Pixels by which the banners are pushed off screen on short displays. At a height of 320,
		 * the top banner's bottom edge sits at 35 and the bottom banner starts at 285, so 15
		 * pixels of each fall outside the screen.
		 */
		public static int adOffset = 0;


		
		public static int runCount;
		/** The level being played; Level picks its map by it. */
		public static int levelNumber = 1;
		/** The next slot of the ball's ring of shots. */
		public static int shotIndex = 0;
		/**
		 * Width and height sorted by size, so sprite sizes come out the same in either
		 * orientation.
		 */
		private int shortSide = 0;
		private int longSide = 0;
		
		
		
		
		/**
		 * True until the first select or a tap inside the play band; while it is set, drawGame
		 * shows the message image.
		 */
		private boolean intro = true; 
		

    public MainCanvas(ApplicationMidlet midlet) {
        this.sizeOk = true;
        this.screenWidth = Screen.width;
        this.screenHeight = Screen.height;
        this.setFullScreenMode(true);
		
        // Screens up to 320 pixels high get the medium font and a 15-pixel banner offset; taller
        // ones get the large font and no offset.
        if (this.screenHeight <= 320) {
			
			
			this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			this.adOffset = 15;
			
			

		} else {

			this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
			this.adOffset = 0;

		}
        if (this.screenWidth < this.screenHeight) {
			
			
			this.shortSide = this.screenWidth;
			this.longSide = this.screenHeight;

		} else {

			this.shortSide = this.screenHeight;
			this.longSide = this.screenWidth;
		}
        
        this.midlet = midlet;
        this.infoScreen = new InfoScreen(this, midlet);
        this.gameLevel = new Level(this);
		this.adDisplay = new AdDisplay(midlet);
        this.midLayer = new MidLayerScroller();
        this.farLayer = new FarLayerScroller();
        this.nearLayer = new NearLayerScroller();
        this.ground = new GroundScroller();
        adCounter = 0;
        // Each load swallows its own failure, so a missing resource leaves that image null and the
        // remaining loads still run.
        try {
            bgImage = ImageScaler.scale(Image.createImage("/res/item/background/bg.png"),screenWidth,screenHeight);
		} catch (Exception e) {
			;
		}
        try {
			farLayerImage= ImageScaler.scale(Image.createImage("/res/item/background/bg_1.png"),screenWidth,screenHeight);
		} catch (Exception e) {
			;
		}
        try {
			nearLayerImage= ImageScaler.scale(Image.createImage("/res/item/background/bg_2.png"),screenWidth,screenHeight);
		} catch (Exception e) {
			;
		}
        try {
			// The ground strip is 0.41875 of the height, which is 134 pixels on a 320-high screen.
			groundImage= ImageScaler.scale(Image.createImage("/res/item/background/bg_3.png"),screenWidth,(int)(0.41875 * screenHeight));
		} catch (Exception e) {
			;
		}
		try {
			this.messageImage = ImageScaler.scale(Image.createImage("/res/item/background/message1.png"), this.screenWidth, this.screenHeight);
		} catch (Exception e) {
			;
		}
		try {
			// Status banners are five-sixths of the width by a quarter of the height, so 200 by 80
			// on a 240 by 320 screen.
			this.readyImage = ImageScaler.scale(Image.createImage("/res/item/decorator/ready.png"),
					(int) (0.8333333333333334 * this.screenWidth), (int) (0.25 * this.screenHeight));
		} catch (Exception e) {
			;
		}
        try {
			this.gameOverImage = ImageScaler.scale(Image.createImage("/res/item/decorator/gameover.png"),
					(int) (0.8333333333333334 * this.screenWidth), (int) (0.25 * this.screenHeight));
		} catch (Exception e) {
			;
		}
		try {
			this.nextLevelImage = ImageScaler.scale(Image.createImage("/res/item/decorator/next_level.png"),
					(int) (0.8333333333333334 * this.screenWidth), (int) (0.25 * this.screenHeight));
		} catch (Exception e) {
			;
		}
		try {
			this.pauseImage = ImageScaler.scale(Image.createImage("/res/item/decorator/pause.png"),
					(int) (0.8333333333333334 * this.screenWidth), (int) (0.25 * this.screenHeight));
		} catch (Exception e) {
			;
		}
		try {
			this.adFallbackImage = ImageScaler.scale(Image.createImage("/res/add.png"), this.screenWidth, adHeight);
		} catch (Exception e) {
			;
		}
		try {
			this.backgroundImage = ImageScaler.scale(Image.createImage("/res/background.png"), this.screenWidth,
					this.screenHeight);
		} catch (Exception e) {
			;
		}
		try {
			// Sizes come from shortSide and longSide with truncation. On 240 by 320, 0.2083333 ×
			// 240 is just under 50, so the obstacle is 49 by 50.
			this.obstacleImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/obs1.png"),
					(int) (0.2083333 * this.shortSide), (int) (0.15625 * this.longSide));
		} catch (Exception e) {
			;
		}
		try {
			// On 240 by 320 the bullet is 13 by 7, since 13.99… and 7.6 are truncated.
			this.bulletImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/bullet.png"),
					(int) (0.05833333 * this.shortSide), (int) (0.02375 * this.longSide));
		} catch (Exception e) {
			;
		}
		this.adDisplay.loadIcons(this.shortSide, this.longSide);
		// These loaders must run before the sprites below are built, because the ship sprite reads
		// shipImage's size.
		this.loadShipImage();
		this.loadEnemy2Image();
		this.loadEnemy1Image();
		this.loadBlastImage();

		// The ship image is a 4 by 4 grid of frames, so each frame is a quarter of its width and
		// height; a null shipImage would throw NullPointerException here.
		this.shipSprite = new Sprite(shipImage, shipImage.getWidth() / 4, shipImage.getHeight() / 4);
		// The bullet sprite has a single frame covering the whole image.
		this.bulletSprite = new Sprite(bulletImage, bulletImage.getWidth(), bulletImage.getHeight());

		this.gameLevel.setSprites(this.shipSprite, this.bulletSprite);
		this.midLayer.createTiles();
		this.farLayer.createTiles();
		this.nearLayer.createTiles();
		this.sizeOk = true;
		if (!adVisible[1]) {
			this.minSelection = 1;
		}

		// With the bottom banner shown, the selection runs from 1 to 2; otherwise it stays at 1.
		if (adVisible[1]) {
			this.maxSelection = this.baseSelection + 1;
		} else {
			this.maxSelection = this.baseSelection;
		}

	}
			

    /**
     * Only the exact size read from Screen at construction counts as usable. Any other size makes
     * paint show the orientation notice, and the key and pointer handlers drop input.
     */
    protected final void sizeChanged(int width, int height) {
        if (width == Screen.width && height == Screen.height) {
            this.sizeOk = true;
        } else {
            this.sizeOk = false;
        }
    }

    /**
     * Starts a fresh game: clears the status flags, returns the selection to play, and takes
     * maxScore from the stored "MAXscore" value. An empty value gives 0, and one that fails to
     * parse leaves maxScore unchanged.
     */
    final void reset() { 
		handleActive = false; runCount = 1;
		state = STATE_MENU; gameOver = false; nextLevel = false; ready = false;
		selection = 1; intro = true; upPressed = 0; adCounter = 0; savedMaxScoreText = AdRecordStore.readValue("MAXscore");
		if (savedMaxScoreText.length() == 0) { maxScore = 0;
		} else {
            try {
		 maxScore = Integer.parseInt(savedMaxScoreText);
            } catch (Exception e) {
                ; 
            } 
        }
        score = 0; 
        // Each scroller has its tiles reset before its timer starts again.
        this.gameLevel.reset(); midLayer.resetTiles(); this.midLayer.startTimer();
        farLayer.resetTiles(); this.farLayer.startTimer(); nearLayer.resetTiles(); this.nearLayer.startTimer();
        ground.resetTiles(); this.ground.startTimer();
        // The timer is created only once, so repeated resets do not stack extra 10 ms ScreenTask
        // schedules.
        if (this.gameTimer == null) { 
		this.gameTimer = new Timer(); this.gameTimer.schedule(new ScreenTask(this), 10L, 10L); }

	}

    /**
     * Dropping handleActive while hidden makes drawGame show the pause image on return, unless a
     * higher overlay applies.
     */
    protected final void hideNotify() {
        super.hideNotify();
        handleActive = false;
    }
    /**
     * Scales ship.png to four cells across and four down, each cell sized like the obstacle. On
     * 240 by 320 that is 196 by 200, giving 49 by 50 frames. A failed load leaves shipImage
     * unchanged.
     */
    private void loadShipImage() {
        try {
            int width = (int) (0.2083333 * shortSide);
            int height = (int) (0.15625 * longSide);

            int adjustedWidth = width * 4;
            int adjustedHeight = height * 4;

            // Ensure width and height are divisible by 4
            if (adjustedWidth % 4 != 0) {
                adjustedWidth -= adjustedWidth % 4;
            }
            if (adjustedHeight % 4 != 0) {
                adjustedHeight -= adjustedHeight % 4;
            }

            shipImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/ship.png"), adjustedWidth, adjustedHeight);
        } catch (Exception e) {
        }
    }


    /**
     * The blast is five cells in one row, 245 by 50 on a 240 by 320 screen.
     */
    private void loadBlastImage() {
        try {
            int width = (int) (0.2083333 * shortSide);
            int height = (int) (0.15625 * longSide);

            // Ensure width is divisible by 5
            int adjustedWidth = width * 5;
            int adjustedHeight = height;
            if (adjustedWidth % 5 != 0) {
                adjustedWidth -= adjustedWidth % 5;
            }

            blastImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/blast.png"), adjustedWidth, adjustedHeight);
        } catch (Exception e) {
        }
    }

    /**
     * Two cells side by side, 98 by 50 on a 240 by 320 screen, stored in enemyImage.
     */
    private void loadEnemy2Image() {
        try {
            int width = (int) (0.2083333 * shortSide);
            int height = (int) (0.15625 * longSide);

            // Ensure width is divisible by 2
            int adjustedWidth = width * 2;
            int adjustedHeight = height;
            if (adjustedWidth % 2 != 0) {
                adjustedWidth -= adjustedWidth % 2;
            }

            enemyImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/enemy2.png"), adjustedWidth, adjustedHeight);
        } catch (Exception e) {
        }
    }

    /**
     * Same two-cell sizing as loadEnemy2Image, read from enemy1.png.
     */
    private void loadEnemy1Image() {
        try {
            int width = (int) (0.2083333 * shortSide);
            int height = (int) (0.15625 * longSide);

            // Ensure width is divisible by 2
            int adjustedWidth = width * 2;
            int adjustedHeight = height;
            if (adjustedWidth % 2 != 0) {
                adjustedWidth -= adjustedWidth % 2;
            }

            enemyImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/enemy1.png"), adjustedWidth, adjustedHeight);
        } catch (Exception e) {
        }
    }


    /**
     * On a changed size, shows a notice on a dark screen. Otherwise it clears to white, draws the
     * game, help or ad view by state, then the banners, and finally the exit icon in the
     * bottom-right corner.
     */
    public final void paint(Graphics graphics) {
        if (!this.sizeOk) {
            handleActive = false;
            int width = this.getWidth();
            int height = this.getHeight();
            graphics.setColor(25, 25, 25);
            graphics.fillRect(0, 0, width, height);
            graphics.setColor(255, 255, 255);
            graphics.drawString("screen orientation change", width / 2, 55, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("is not supported", width / 2, 75, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("Please switch back to", width / 2, 95, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("previous screen orientation", width / 2, 115, Graphics.TOP | Graphics.HCENTER);
        } else {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            graphics.setColor(255, 255, 255);
            if (state == this.STATE_MENU) {
				this.drawGame(graphics);
			} else if (state == this.STATE_HELP) {
				graphics.drawImage(this.backgroundImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				this.infoScreen.paint(graphics);
			}

            // STATE_AD draws the running game underneath the ad view.
            if (state == this.STATE_AD) {
				this.drawGame(graphics);
				this.adDisplay.drawAd(graphics);
			}

			// A null banner image makes drawImage throw; this catch skips the remaining banner
			// drawing for that frame while paint still goes on to the exit icon.
			try {
				// Marks the bottom banner when it is selected. The box starts 2 pixels above the
				// banner's top, so with banners of equal size a yellow edge stays visible once the
				// banner is drawn over it.
				if (this.selection == this.baseSelection + 1) {
					graphics.setColor(246, 234, 46);
					graphics.fillRect(0, this.screenHeight - adHeight - 2 + this.adOffset, AdBanners.nextAdImage.getWidth(),
							AdBanners.nextAdImage.getHeight());
				}

				if (adVisible[0]) {
					// The BOTTOM | LEFT anchor puts the top banner's bottom edge 50 pixels down,
					// minus adOffset on small screens.
					graphics.drawImage(AdBanners.nextAdImage, 0, adHeight - this.adOffset, Graphics.BOTTOM | Graphics.LEFT);
				}

				if (adVisible[1]) {
					// The TOP | LEFT anchor puts the bottom banner's top 50 pixels above the bottom
					// edge, plus adOffset.
					graphics.drawImage(AdBanners.adImage, 0, this.screenHeight - adHeight + this.adOffset, Graphics.TOP | Graphics.LEFT);
				}
			} catch (Exception e) {
				;
			}

			// Drawn last, so the icon sits above the banner; its corner box is what the pointer
			// handlers test for exit.
			graphics.drawImage(ImageScaler.exitIcon,
					(this.screenWidth - ImageScaler.exitIcon.getWidth()) , (this.screenHeight - ImageScaler.exitIcon.getHeight() ),
					Graphics.TOP | Graphics.LEFT);
        }

    }

    /**
     * Paints the scroller layers, then the level and score unless ready is set. The overlay chain
     * shows at most one of ready, pause, game over, next level or intro message, in that priority.
     */
    private void drawGame(Graphics graphics) {
    	midLayer.paint(graphics);
        farLayer.paint(graphics);
        nearLayer.paint(graphics);
        if (!ready) {
            gameLevel.paint(graphics);
            graphics.setFont(font);
            graphics.setColor(255, 255, 255);
            graphics.drawString(new StringBuffer().append("SCORE :").append((int) score).append("").toString(), 2, adHeight,
                    Graphics.TOP | Graphics.LEFT);
        }

        if (ready) {
            // readyImage and gameOverImage are scaled to the same size, so gameOverImage's height
            // centres the ready banner the same way, half its height above the middle.
            graphics.drawImage(readyImage, this.screenWidth / 2, this.screenHeight / 2 - gameOverImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else if (!ready && !handleActive && !gameOver && !nextLevel && !this.intro) {
            graphics.drawImage(this.pauseImage, this.screenWidth / 2, this.screenHeight / 2 - this.pauseImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else if (gameOver) {
            graphics.drawImage(gameOverImage, this.screenWidth / 2, this.screenHeight / 2 - gameOverImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else if (nextLevel) {
            graphics.drawImage(nextLevelImage, this.screenWidth / 2,
            		this.screenHeight / 2 - nextLevelImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else if (intro) {
			graphics.drawImage(this.messageImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		}

        graphics.setColor(255, 255, 255);
    }

    /**
     * Vibrates for one second and stops play. When the score beats the best, it stores the best as
     * a whole number under "MAXscore": 1234.7 is written as 1234, while maxScore in memory keeps
     * the fraction.
     */
    public final void triggerGameOver() { Display.getDisplay(this.midlet).vibrate(1000); gameOver = true;
		handleActive = false; if (score > maxScore) { maxScore = score; AdRecordStore.storeValue("MAXscore",
				new StringBuffer().append("").append((int) maxScore).toString());
		}
	}

    /**
     * Without a loaded ad image the game falls back to the help state.
     */
    static void showAd() {
		// Play is stopped only on the ad path; the help path leaves handleActive as it was.
		if (AdDisplay.adImage != null) {
			handleActive = false;
			state = STATE_AD;
		} else {
			state = STATE_HELP;
		}

	}

    /**
     * serviceRepaints waits for the requested paint to finish, so callers see the updated screen
     * when this returns.
     */
    public final void refresh() {
        this.repaint();
        this.serviceRepaints();
    }

   
   

    /**
     * Negative codes are the device soft keys and the direction and fire keys.
     */
    private void handleKey(int keyCode) {
        switch (keyCode) {
            case -7:
                handleActive = false;
                this.midlet.exit();
                break;
            case -6:
            case -4:
            case -3:
                break;
            case -5:
                this.handleSelect();
                break;
            // Moves the selection forward with wrap-around. With maxSelection 2, pressing on 2
            // gives 3, which wraps to 1 and resumes play; any other selection stops play.
            case -2:
                ++this.selection;
                if (this.selection > this.maxSelection) {
                    this.selection = this.minSelection;
                }

                if (this.selection != this.baseSelection) {
                    handleActive = false;
                }

                if (this.selection == this.baseSelection) {
                    handleActive = true;
                }
                break;
            // Mirrors the down key, wrapping from 1 back to maxSelection.
            case -1:
                --this.selection;
                if (this.selection < this.minSelection) {
                    this.selection = this.maxSelection;
                }

                if (this.selection != this.baseSelection) {
                    handleActive = false;
                }

                if (this.selection == this.baseSelection) {
                    handleActive = true;
                }
                break;
            case KEY_NUM4:
                // Key 4 falls through to the key 5 and default cases, which do nothing more.
                upPressed = 1;
                handleUp();
            case KEY_NUM5:
            default:
                break;
            // This path has no intro or pause check before firing.
            case KEY_NUM6:
                this.gameLevel.ball.fireShot();
                break;
           
        }
    }

    /**
     * Input is dropped while the size is wrong; otherwise it goes to the handler for the current
     * state, and the screen is redrawn at once.
     */
    protected final void keyPressed(int keyCode) {
        if (this.sizeOk) {
            if (state == this.STATE_MENU ) {
                this.handleKey(keyCode);
            } else if (state == this.STATE_HELP) {
                this.infoScreen.handleKey(keyCode);
            } else if (state == this.STATE_AD) {
                this.adDisplay.handleKey(keyCode);
            }

            this.refresh();
        }

    }

    protected final void keyReleased(int keyCode) {
    }

    /**
     * The first select ends the intro and sets ready. Selecting 0 or the bottom banner opens its
     * link and stops play; selecting 1 starts play.
     */
    private void handleSelect() {
        if (this.intro) {
			this.intro = false;
			
			ready  = true;
		}
        
        if (this.selection == 0) {
            handleActive = false;
            this.openAdUrl();
        } else if (this.selection == this.baseSelection + 1) {
            handleActive = false;
            this.openAdUrl();
        } else if (this.selection == 1) {
            handleActive = true;
        }

    }
    
	/**
	 * Acts only while play (selection 1) is chosen, telling the level's ball to update.
	 */
	private void handleUp() {
		if (selection == 1) {
			System.out.println("HandleUP called.......");
			gameLevel.ball.updateState();
		}
	}

    protected final void pointerPressed(int x, int y) {
        if (this.sizeOk) {
        	// During the intro, a tap inside the play band starts the game. Any tap above or below
        	// the band selects the bottom banner, and handleSelect then ends the intro and opens
        	// the link, so a tap on the top banner does the same.
        	if (this.intro) {
				// On a 320-high screen with adOffset 15, the band is 35 ≤ y < 285.
				if (y < this.screenHeight - adHeight + this.adOffset && y >= adHeight - this.adOffset) {
					
					this.intro = false;
					ready  = true;
				} else {
					System.out.println("Bottum ADS");
					this.selection = this.baseSelection + 1;
					this.handleSelect();
				}
			}
            // While playing, the bottom-right exit box quits, the right half of the band fires and
            // selects, and the left half moves up; a tap at exactly x = screenWidth / 2 only keeps
            // play running.
            if (state == this.STATE_MENU && !gameOver && handleActive) {
        		if (x > this.screenWidth - ImageScaler.exitIcon.getWidth()
						&& y > this.screenHeight - ImageScaler.exitIcon.getHeight()) {
					handleActive = false;
					this.midlet.exit();
				} else if (y < this.screenHeight - adHeight + this.adOffset && y >= adHeight - this.adOffset) {

					if (x > this.screenWidth / 2 && y > adHeight - this.adOffset
							&& y < this.screenHeight - adHeight + this.adOffset) {
						System.out.println("We are in calculate handle ok");
						handleActive = true;
						this.selection = 1;
						this.handleKey(KEY_NUM6);
						this.handleSelect();
					} else if (x < this.screenWidth / 2 && y > adHeight - this.adOffset
							&& y < this.screenHeight - adHeight + this.adOffset) {
						System.out.println("We are in calculate handle up");
						handleActive = true;
						this.selection = 1;
						this.upPressed = 1;
						this.handleUp();
					} else {
						handleActive = true;
					}
				} else {
					// Taps outside the band, top or bottom, stop play and open the bottom banner's
					// link.
					System.out.println("Bottum ADS");
					this.selection = this.baseSelection + 1;
					handleActive = false;
					this.handleSelect();
				}

				this.refresh();
			}

			
			// A tap while paused resumes play. It runs after the block above, which needs
			// handleActive, so the same tap is not also read as a shot.
			if (state == this.STATE_MENU && !handleActive && !this.intro && !ready && !gameOver) {
				handleActive = true;
			} else if (state == this.STATE_HELP) {
				this.infoScreen.handlePointer(x, y);
			} else if (state == this.STATE_AD) {
				this.adDisplay.handlePointer(x, y);
			}

		}

	}

    /**
     * Releasing on the exit box quits in any state, not only during play.
     */
    protected final void pointerReleased(int x, int y) {
        if (this.sizeOk && x > this.screenWidth - ImageScaler.exitIcon.getWidth()
				&& y > this.screenHeight - ImageScaler.exitIcon.getHeight()) {
			handleActive = false;
			this.midlet.exit();
		}

	}

    protected final void pointerDragged(int x, int y) {
    }

    /**
     * Expects the image at index 0 and the link at index 1, and both banners show that same ad. A
     * null image swaps in the bundled fallback and the studio link.
     */
    public final void adsReceived(Vector ads) {
		AdBanners.adImage = (Image) ads.elementAt(0);
		AdBanners.adLink = (String) ads.elementAt(1);
		AdBanners.nextAdImage = (Image) ads.elementAt(0);
		AdBanners.nextAdLink = (String) ads.elementAt(1);
		if (AdBanners.adImage == null) {
			AdBanners.adImage = this.adFallbackImage;
			AdBanners.adLink = "http://www.studio.example/";
		}

		if (AdBanners.nextAdImage == null) {
			AdBanners.nextAdImage = this.adFallbackImage;
			AdBanners.nextAdLink = "http://www.studio.example/";
		}

		this.refresh();
	}

	/**
	 * Both banners fall back to the bundled image and the studio link.
	 */
	public final void adsReceivedError(int errorCode) {
		try {
			AdBanners.adImage = this.adFallbackImage;
			AdBanners.adLink = "http://www.studio.example/";
			AdBanners.nextAdImage = this.adFallbackImage;
			AdBanners.nextAdLink = "http://www.studio.example/";
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * Opens adLink, the link stored with the bottom banner's image; a refused request is ignored.
     */
    private void openAdUrl() {
        try {
            this.midlet.platformRequest(AdBanners.adLink);
        } catch (Exception e) {
            ;
        }
    }
}
