/*
 * Runs one level: a 5-row by 250-column obstacle grid copied from a level template, the ball,
 * forty shot controllers and one animated hazard. reset places the grid, starts the ball and
 * hazard timers and a RotationTask timer, and loads the map; setSprites must also run before
 * paint, which uses the sprites it builds. paint draws the visible columns, tests ball and shot
 * collisions and flags level completion, while scrollMap moves the grid left and advances the
 * first drawn column. The grid position is kept in static fields, so every Level instance shares
 * it.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.MainCanvas;
import MelnoVio.Screen;

public final class Level {

	private int width = Screen.width;
	private int height = Screen.height;
	/**
	 * Set to the screen width in the constructor, so width/2 - resetX/2 in scrollMap is 0, the
	 * grid's restart x.
	 */
	private int resetX = 0;

	private Sprite explosion;

	// Reference to parent game
	public MainCanvas game;
	
	// Obstacles
	public BallController[] shots;
	/**
	 * One brick sprite serves every obstacle cell; paint moves it to each cell before drawing and
	 * testing collisions.
	 */
	private static Sprite brick;
	private  AnimationController hazard;
	public boolean shotActive;
	public boolean hazardActive;
	
	// Ball
	public Ball ball;
	
	private int columnCount;
	
	/** Timer for the periodic map update. */
	private Timer timer;
	
	private int xOffset;
	
	/** The first visible obstacle column */
	private int startCol;
	
	/** The obstacle map and its dimensions. */
	private int[][] map;
	private int[] width_col = {250, 250, 250, 250, 250, 250, 250 };	
	private int[] height_row = { 5, 5, 5, 5, 5, 5, 5};
	
	
	private int spawnCount;
	private int maxRow;
	public int explosionFrame;

	// Hit counters for shots and for the hazard
	private int brickCounter;
	/**
	 * Counts hazard hits as brickCounter counts brick hits; both are shared by all cells, not kept
	 * per cell.
	 */
	private int obstCounter;
	
	/** Map scroll position. */
	private static int mapOffsetX;
	private static int mapOffsetY;
	private int mapMoveTicks = 0;

	
	private int X;
	private int Y;
	
	//Tick period in MS
	private int TICK_PERIOD;


	
	public Level(MainCanvas game) {
		this.game = game;
		this.resetX = width;	
		
		//create controller
		hazard = new AnimationController(this);

		spawnCount = 0;
		shots = new BallController[40];
		for (int i = 0; i < shots.length; i++) {
			shots[i] = new BallController(this);
		}

		ball = new Ball(this);
	}

	/************************************************************************
	 * Reset Methods
	 ***********************************************************************/
	
	//RESET ALL///////////////////////////////////////////////////////////////
	public final void reset() {
		ball.reset();
		hazard.startTimer();  
		
		mapMoveTicks = 0;xOffset = 0; brickCounter = 0; explosionFrame =0;
		
		shotActive = false;
		
		//////////////////////////////////SET MAP XY POSITION//////////////////////////////////////////////////	
		
		if (width >=320 && height >= 640){
			
			mapOffsetX = width/2 - width/2;	
			mapOffsetY = (height - MainCanvas.adHeight + MainCanvas.adOffset ) - 3*MainCanvas.obstacleImage.getHeight()/2;
			
		} 
		
		// A screen that passes the first test also passes this one, so this branch sets mapOffsetY
		// there: the bottom row sits one and a half obstacle heights above the screen bottom
		// adjusted by the ad height and offset, and one obstacle height above it on smaller
		// screens.
		if (width >=240 && height >= 320){
		           mapOffsetX = width/2 - width/2;	
					mapOffsetY = (height - MainCanvas.adHeight + MainCanvas.adOffset) - 3*MainCanvas.obstacleImage.getHeight()/2 ;
			
		} 
		
		else {

			mapOffsetX = width/2 - width/2;	
			mapOffsetY = (height - MainCanvas.adHeight + MainCanvas.adOffset) - MainCanvas.obstacleImage.getHeight();	

		}
		

		
		for  (int i=0; i < shots.length; i++){
     		
		    shots[i].state = 0;
     	}
		
		ball.startTimer();
		
		if (height > 320 && width > 240){
		    TICK_PERIOD = 15; 

		} else {
		    TICK_PERIOD = 15;
		}
		// The map timer is created only on the first reset, so later resets keep the single 15 ms
		// schedule.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new RotationTask(this, this), 10, TICK_PERIOD);
			
		}
	
			
			//LEVEL MAP SELECT ///////////////////////////////////////////////////////////////////////
			if (MainCanvas.levelNumber == 1){loadMap(Level1Map.map);
		}	else if (MainCanvas.levelNumber == 2){loadMap(Level2Map.map);
		}	else if (MainCanvas.levelNumber == 3){loadMap(Level3Map.map);
		}	else if (MainCanvas.levelNumber == 4){loadMap(Level4Map.map);
		}	else if (MainCanvas.levelNumber == 5){loadMap(Level5Map.map);
		}	else if (MainCanvas.levelNumber == 6){loadMap(Level6Map.map);
		}	else if (MainCanvas.levelNumber >= 7){loadMap(Level5Map.map);
		
		}
	
			
			// Levels 7 and up reuse the level 5 map. loadMap always builds 5 rows, so maxRow is 4.
			maxRow = map.length - 1;

			
			/////////////////////////////////////////////////////////////////////////////////////////////
	

	}
	//////////////////////////////////////////////////////////////////////////////
	
	//LOAD MAP METHOD/////////////////////////////////////////////////////////////
	
		private void loadMap(int [] [] mapTemplate){
	   	  // Only the first 5 rows and 250 columns of the template are copied, so a smaller
	   	  // template makes the copy throw ArrayIndexOutOfBoundsException; layer stays 0, so only
	   	  // the first entries of height_row and width_col are used.
	   	  map = new int [height_row[0]][width_col[0]];
	      
	                 	int layer = 0;

	                    for(int d = 0; d < width_col[layer]; d++){
	                     
	                    	for (int i = 0; i < height_row[layer]; i++){

	            	map [i][d] = mapTemplate [i] [d];

	                    }
	                   }
	                    
	               }
	//////////////////////////////////////////////////////////////////////////////
	
	
	
    //BALL SPRITE ///////////////////////////////////////////////////////////////
	
	public final void setSprites(Sprite ball, Sprite bullet) {
		// The blast image is cut into five equal frames, chosen later by explosionFrame.
		this.explosion = new Sprite(MainCanvas.blastImage, (MainCanvas.blastImage.getWidth() / 5), MainCanvas.blastImage.getHeight());	
		this.ball.sprite = ball;
	
		if(this.ball.phase == 0)
	    {
			this.ball.sprite.setFrameSequence(this.ball.idleFrames);
	}	
		
		brick = new Sprite(MainCanvas.obstacleImage, MainCanvas.obstacleImage.getWidth(), MainCanvas.obstacleImage.getHeight());

//////////////////////////////////////////////////////////////////////////////


	for (int i = 0; i < shots.length; i++) {
		
				// Every shot gets the same bullet Sprite object, so a change to one shot's sprite,
				// such as setVisible(false), affects them all.
				shots[i].sprite = bullet;
			
	}
	
	hazard.sprite = new Sprite(MainCanvas.enemyImage, MainCanvas.enemyImage.getWidth()/2, MainCanvas.enemyImage.getHeight());
	}
	
	//////////////////////////////////////////////////////////////////////////////


	/************************************************************************
	 * Paint Method - draw the map
	 ***********************************************************************/
	  
	public final void paint(Graphics g) {

	if (MainCanvas.handleActive){
		
		//draw the ball//////////////////////////////////////////////////////////////////////
		 
		ball.sprite.setPosition(ball.x, ball.y);
		ball.sprite.paint(g);
		
		  //////////////////////////////////////////////////////////////////////////////
		  
			//CALCULATE SIZE AND POS MAP
		  X = mapOffsetX; Y = mapOffsetY;
		  startCol = xOffset;
		  
		  // Sized on a third of an obstacle width: with width 240 and a 30-pixel obstacle it is
		  // 270 / 10 = 27 columns.
		  columnCount = (width+MainCanvas.obstacleImage.getWidth()) / (MainCanvas.obstacleImage.getWidth() / 3);

		
		  // The second test stops all column drawing once xOffset + columnCount reaches 250, so no
		  // column past the grid's end is read.
		  for (int col = startCol; col < startCol + columnCount && startCol + columnCount < 250; col++){
			  
                  // rows are drawn bottom-up, starting from the last row of the map
			  
	        	     for (int row = maxRow; row >= 0; row--){
					
					//if blocks
					if (map [row][col] == 1){

					    brick.setFrame(0);
						brick.setPosition(X, Y);
						brick.paint(g);
					
						
						if (brick.collidesWith(ball.sprite, true)){
						    		game.triggerGameOver(); 
						}

						
					
						// The last shot, index 39, is never painted or tested.
						for (int i = 0; i < shots.length - 1; i++) {
							 shots[i].paint(g);
							
							//HIT OBSTACLE COLLISION DETECTION
	
								if (brick.collidesWith(shots[i].sprite, true) && shotActive == true){
									
								       shots[i].sprite.setVisible(false);

								
									brickCounter++;
								
									// Because brickCounter is shared, the fourth counted shot hit
									// on any brick clears the cell it lands on and shows the blast
									// there, then the count restarts.
									if (brickCounter > 3){
										
										map [row][col] = 0;
										explosion.setFrame(explosionFrame);
	    								explosion.setPosition(X, Y);
	    								explosion.paint(g);
									    
										brickCounter = 0;
										
									}

									
									   // The shot is moved off screen and shotActive is cleared,
									   // so a shot can register at most one hit.
									   shots[i].x = -50;
									   shots[i].y = -50;
									   shotActive = false;
									
								}//end collide obstacle
							  
							}//end shots for loop/////////////////////////////////////////////
					
	            }//end if = 1	
	                
	        	     
	                    // A cell value of 3 draws the hazard sprite at the cell position, with the
	                    // frame index the hazard timer toggles.
	                    if (map [row][col] == 3){	
	                    	
	                    	// Position and draw the hazard
	                    	 AnimationController.offsetX = X;
	                    	 AnimationController.offsetY = Y;
	                         hazard.sprite.setFrame(hazard.index);	
	                     	 hazard.sprite.setPosition(AnimationController.offsetX, AnimationController.offsetY);	
	                     	 hazard.sprite.paint(g);
	                     	
	                     					
		//////////////////////////////////HAZARD COLLISION DETECTION///////////////////////////////////////////////////
	   	                     
	    if (hazard.sprite.collidesWith(ball.sprite, true)){
					game.triggerGameOver(); 
	} 

	for (int i = 0; i < shots.length - 1; i++) {
			 shots[i].paint(g);
		
		//HIT OBSTACLE COLLISION DETECTION

		if (hazard.sprite.collidesWith(shots[i].sprite, true)&& hazardActive == true){
			
			shots[i].sprite.setVisible(false);
			obstCounter = obstCounter + 1;
			
			// The hazard cell is cleared on the fifth counted hit, one more than a brick needs.
			if (obstCounter > 4){
				
				map [row][col] = 0;
				explosion.setFrame(explosionFrame);
				explosion.setPosition(X, Y);
				explosion.paint(g);
				
				obstCounter = 0;
			}
			   shots[i].x = -50;
			   shots[i].y = -50;
			   hazardActive = false;
			
		}//end collide obstacle
	}
					
	}// end if = 3

			// Rows go upward: row 4 sits at mapOffsetY and each lower row index is one obstacle
			// height higher on screen.
			Y = Y - MainCanvas.obstacleImage.getHeight();//next row		
						
	                }//END FOR LOOP	FOR ROWS ////////////////////////////////////
	        	   
	         	   
	                    // Columns advance by a full obstacle width while columnCount was sized on
	                    // a third of one, so the drawn strip reaches past the screen's right edge.
	                    X = X + MainCanvas.obstacleImage.getWidth();//next column
	                    Y = mapOffsetY;

	                    //Check if loop has reached the final columns of the map/////////////////
	                    if(col >= 250 - columnCount){
	                    	
	                    	// With columnCount 27 this first fires when xOffset reaches 197, as
	                    	// the last drawn column, 223, then equals 250 - 27; nextLevel is set
	                    	// either way, and an ad image only adds the switch to STATE_AD.
	                    	if (AdDisplay.adImage != null){

	                    		MainCanvas.handleActive = false;
	                    		MainCanvas.state = MainCanvas.STATE_AD;
						   
						  }
	                    	
	                    	MainCanvas.handleActive = false;
	                    		MainCanvas.nextLevel = true;
	                    		  System.out.println("LEVEL XLEARED/.......................");
						
	                    }
	        	       
	          }//end x offset
		
      }//end handle active	
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	

		final void scrollMap(){
		    	   if (MainCanvas.handleActive == true && MainCanvas.gameOver == false && MainCanvas.nextLevel == false){  
		    	   
			                   	mapMoveTicks++;
			                   	
			                   	if (mapMoveTicks > 2 && xOffset <= 250){
			                   		mapMoveTicks = 0;
			                   		 mapOffsetX = mapOffsetX - 10;
				        	   
								 // Once the grid has shifted a full obstacle width left, the first
								 // drawn column advances, the offset returns to 0 and one point is
								 // scored; with a 30-pixel obstacle that is at -30, after three
								 // moves of 10, and since mapMoveTicks lets only every third call
								 // move, after nine calls.
								 if (mapOffsetX<= -MainCanvas.obstacleImage.getWidth()){
								   xOffset++;
								
								   mapOffsetX = width/2 - resetX/2;
									
								   MainCanvas.score++;
								 }  

			                   	}			
		    	   
		    	   }  
			    }
	
}
