/*
 * Runs the play screen of a two-lane road game on a MIDP canvas. The constructor loads the saved
 * best score and all art. startGame resets a round, and drawGame advances and draws one frame: it
 * scrolls the road, obstacles and hearts upward, tests collisions, and draws either the play view
 * or the game-over view. Art is turned 90 degrees, so the field is laid out in portrait
 * coordinates but shown turned. One obstacle at a time rises from below the bottom edge and scores
 * when it leaves the top, while a column of up to 12 hearts follows it. Many fields, such as
 * points, score, isPlayerDead and the facing flags, come from MainCanvas and are shared by these
 * methods.
 */
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VolumeControl;

public final class RoadRacerCanvas extends MainCanvas {
	
	private EMidlet midlet;
	/**
	 * Pixels per frame that obstacles, hearts and lane bars move up. It starts at 13 and gains 1
	 * at each multiple of 30 points.
	 */
	private int scrollSpeed = 13; 
	/**
	 * Latch so that one multiple of 30 raises scrollSpeed only once, even though points keeps that
	 * value over many frames.
	 */
	private boolean speedStepped = false;
	boolean started = false;
	
	/**
	 * One flag per obstacle, marking that the current overlap with the player has already cost a
	 * life. drawGame sets the one that was hit, clears the rest, and clears all of them when
	 * nothing overlaps.
	 */
	private boolean hitCarBoat = false;
	private boolean hitTruck1 = false;
	private boolean hitTruck2 = false;
	private boolean hitSpeedBreaker = false;
	private boolean hitVlcObject = false;
	
	/**
	 * 0 puts the obstacle unmirrored in the right lane, 1 puts it mirrored in the left lane.
	 * placeObstacle picks it, and a recycled obstacle reuses it.
	 */
	private int spawnSide = 0;
	/**
	 * Index of the last visible heart, 0 to 11, so 1 to 12 hearts show. heartSide picks the lane
	 * of later columns: 0 is right and 1 is left.
	 */
	private int heartIndex = 0;
	private int heartSide = 0;
	int spareCounter2 = 0;
	
	/**
	 * Number of frames in this round on which the high-score image has been drawn.
	 */
	private int heartBlinkCount = 0;
	/**
	 * Which obstacle placeObstacle showed: 0 carBoat, 1 truck1, 2 truck2, 3 speedBreaker, 4
	 * vlcObject.
	 */
	private int obstacleIndex   = 0;
	/**
	 * startGame sets this to 1, so the first collision drops it to 0 and ends the round.
	 */
	private int lives = 1;
	
	private Image menuBackground2 = null;
	private Image playerImage     = null;
	private Image heartImage      = null;
	private Image hudHeartImage   = null;
	private Image barImage        = null;
	private Image extraBarImage   = null;
	
	private Sprite background1  = null;
	private Sprite background2  = null;
	private Sprite bar1         = null;
	private Sprite bar2         = null;
	private Sprite player       = null;
	private Sprite carBoat      = null;
	private Sprite truck1       = null;
	private Sprite truck2       = null;
	private Sprite speedBreaker = null;
	private Sprite vlcObject    = null;
	/**
	 * Fixed pool of heart sprites. placeHearts moves all 12 for each new column instead of
	 * creating sprites.
	 */
	private Sprite heartSprites[] = new Sprite[12];
	
	private Sprite  gameOverSprite = null;
	private Image  gameOverImage   = null;
	private Image  highScoreImage = null;

	
	/**
	 * Keeps the midlet for quitGame and creates the Random used by placeObstacle and placeHearts.
	 * loadScore runs here so that score holds the stored best before any round starts.
	 */
	public RoadRacerCanvas(EMidlet midlet) {
	
		this.midlet  = midlet;
		random       = new Random();
		startingState    = 1;
		
		menuSelection = 2;
		loadScore();
		// Sprites must exist before startGame or drawGame run, since both use them without null
		// checks.
		loadImages();  // load the images and build the sprites
	}
	
	
	/**
	 * Builds the in-game track from a MIDI resource. The player is realized and its volume set,
	 * but it is not started here. Any failure is printed and the method returns.
	 */
	public final void loadMusic(){
		InputStream inputStream = getClass().getResourceAsStream("/sound/" + "Ingame.mid");
		
		try {
			trackPlayer = Manager.createPlayer(inputStream, "audio/midi");
			trackPlayer.realize();
			// A loop count of -1 makes the in-game MIDI loop indefinitely. The volume is 20 per
			// step of vol, so level 5 gives 100, the maximum.
			trackPlayer.setLoopCount(-1);
			vc = (VolumeControl)trackPlayer.getControl("VolumeControl");
			vc.setLevel(20 * vol);
			return;
		}catch(MediaException mediaException){
			mediaException.printStackTrace();
			return;
		}catch(Exception exception){
			exception.printStackTrace();
			return;
		}
	}
	
	
	
	/**
	 * Resets one round. All five obstacles are hidden first, so only the one placeObstacle shows
	 * can collide with the player or hide hearts. The player's y is not touched here.
	 */
	public final void startGame(){
		hitCarBoat = false;
		hitTruck1 = false;
		hitTruck2 = false;
		hitSpeedBreaker = false;
		hitVlcObject = false;
		
		carBoat.setVisible(false);
		truck1.setVisible(false);
		truck2.setVisible(false);
		speedBreaker.setVisible(false);
		vlcObject.setVisible(false);
		
		spawnSide = 0;
		heartIndex = 0;
		heartSide = 0;
		heartBlinkCount = 0;
		obstacleIndex = 0;
		lives = 1;
		points = 0;
		scrollSpeed = 13;
		
		// Starts the player in the right lane (facingRight true). firstHeartColumn true makes the
		// next heart layout use the mid-screen start.
		facingLeft=false;
		isDone =false;
		facingRight =true;
		firstHeartColumn =true;
		

		started = false;
		speedStepped = false;

		// Cleared so the next drawGame takes the play branch instead of the game-over branch.
		isPlayerDead = false;
		
		// placeObstacle must come first: placeHearts hides hearts that overlap a visible obstacle,
		// and that test needs the new obstacle already in place.
		placeObstacle();
		placeHearts();
	}


	/**
	 * Resources are copied with Image.createImage(image, x, y, w, h, transform), so frame sizes
	 * are measured on the turned copy. The player has 6 frames stacked down the image, carBoat has
	 * 4, and gameOverSprite has 3 side by side. The first load that fails ends the try, so every
	 * sprite after it stays null.
	 */
	private void loadImages() {
		try {
			
			
			menuBackground2 = Image.createImage("/menubg.png");
			barImage = Image.createImage("/bar.png");
			extraBarImage = Image.createImage("/extrabar.png");
			highScoreImage = Image.createImage("/highscore.png");	
			
			background1  = new Sprite(menuBackground2);

	        background2  = new Sprite(menuBackground2);
			bar1 = new Sprite(barImage);
			bar2 = new Sprite(barImage);
			
        	// Background and bar sprites are turned with setTransform instead of a turned copy.
        	// getHeight then reports the turned height, which is why background2 and bar2 start
        	// exactly one such height below their partner.
        	background1.setTransform(Sprite.TRANS_ROT90);
            background2.setTransform(Sprite.TRANS_ROT90);
            bar1.setTransform(Sprite.TRANS_ROT90);
        	bar2.setTransform(Sprite.TRANS_ROT90);
            background1.setPosition(screenWidth/2, 0);
            background2.setPosition(screenWidth/2, background1.getHeight());
            bar1.setPosition(0,0);
            bar2.setPosition(0,bar1.getHeight());
            
            Image gameOverAC1 = Image.createImage("/gameover.png");
            gameOverImage = Image.createImage(gameOverAC1, 0, 0, gameOverAC1.getWidth(),gameOverAC1.getHeight(), 0);
            gameOverSprite  = new Sprite(gameOverImage, gameOverImage.getWidth()/3, gameOverImage.getHeight());
           
			
            Image playerImageAC1 = Image.createImage("/player.png");
            playerImage = Image.createImage(playerImageAC1, 0, 0, playerImageAC1.getWidth(), playerImageAC1.getHeight(), Sprite.TRANS_ROT90);
            player = new Sprite(playerImage, playerImage.getWidth(), playerImage.getHeight()/6);
            // Set only here. drawGame changes just the x each frame, so the player stays near the
            // top while obstacles rise toward it.
            player.setPosition(screenWidth/2+2, screenHeight/15);
          
            Image heartImageAC1 = Image.createImage("/ART_Heart.png");
            heartImage = Image.createImage(heartImageAC1, 0, 0, heartImageAC1.getWidth(), heartImageAC1.getHeight(), 0);
            
            Image hudHeartImageAC1 = Image.createImage("/hud_Heart.png");
            hudHeartImage = Image.createImage(hudHeartImageAC1, 0, 0, hudHeartImageAC1.getWidth(), hudHeartImageAC1.getHeight(), 0);
          
            Image carBoatImageAC1 = Image.createImage("/Car_Boat.png");
            Image carBoatImage = Image.createImage(carBoatImageAC1, 0, 0, carBoatImageAC1.getWidth(), carBoatImageAC1.getHeight(), Sprite.TRANS_ROT90);
            carBoat = new Sprite(carBoatImage, carBoatImage.getWidth(), carBoatImage.getHeight()/4);
            
            Image truck1ImageAC1 = Image.createImage("/Truck_Load.png");
            Image truck1Image = Image.createImage(truck1ImageAC1, 0, 0, truck1ImageAC1.getWidth(), truck1ImageAC1.getHeight(), Sprite.TRANS_ROT90);
            truck1 = new Sprite(truck1Image);

            Image truck2ImageAC1 = Image.createImage("/Truck_Load_01.png");
			Image truck2Image = Image.createImage(truck2ImageAC1, 0, 0, truck2ImageAC1.getWidth(), truck2ImageAC1.getHeight(), Sprite.TRANS_ROT90);
            truck2 = new Sprite(truck2Image);
			
            Image speedBreakerImageAC1 = Image.createImage("/ART_SpeedBreaker.png");
			Image speedBreakerImage = Image.createImage(speedBreakerImageAC1, 0, 0, speedBreakerImageAC1.getWidth(), speedBreakerImageAC1.getHeight(), Sprite.TRANS_ROT90);
            speedBreaker = new Sprite(speedBreakerImage);
			
			Image vlcImageAC1 = Image.createImage("/VLC001.png");
			Image vlcImage = Image.createImage(vlcImageAC1, 0, 0, vlcImageAC1.getWidth(), vlcImageAC1.getHeight(), Sprite.TRANS_ROT90);
            vlcObject = new Sprite(vlcImage);
			
			// All 12 hearts use the whole of heartImage as a single frame.
			for(int i=0;i<12;i++){
				heartSprites[i] = new Sprite(heartImage, heartImage.getWidth(), heartImage.getHeight());
			}
			
		}catch(Exception localException){
            System.out.println("loadimages issssssue");
		}	
		
	}

	
	/**
	 * Lays out a new column. All 12 hearts are placed 40 px apart, those after heartIndex are
	 * hidden, and any heart overlapping an obstacle is hidden too. MIDP collidesWith returns false
	 * when either sprite is invisible, so only a shown obstacle can hide a heart. Example:
	 * heartIndex 4 shows hearts 0 to 4 unless one of them meets the obstacle.
	 */
	private void placeHearts() {
		// Math.abs keeps the results in 0..11 and 0..1, because the remainder of a negative
		// nextInt is negative or zero.
		heartIndex = Math.abs(random.nextInt() % 12);
		heartSide = Math.abs(random.nextInt() % 2);
		
		// firstHeartColumn is set true by startGame, so the first layout after a reset starts hearts
		// at mid-screen and below, for example y = h/2+10, h/2+50, and so on. Later layouts start
		// just below the bottom edge at y = h + i*40, in the right lane (heartSide 0) or the left
		// lane (heartSide 1).
		if(firstHeartColumn){
			for(int i=0;i<12 ;i++){
				
				heartSprites[i].setPosition(screenWidth/2+10,(screenHeight/2) + 10+i*40);
				if(i <= heartIndex){
					heartSprites[i].setVisible(true);
				}else{
					heartSprites[i].setVisible(false);
				}
				
	            if(    heartSprites[i].collidesWith(carBoat, true) 
	            	|| heartSprites[i].collidesWith(truck1, true) 
	                || heartSprites[i].collidesWith(truck2, true) 
	                || heartSprites[i].collidesWith(speedBreaker, true) 
		            || heartSprites[i].collidesWith(vlcObject,true)) {
	            	heartSprites[i].setVisible(false);
	            	System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
	            }
				
			}
			// Cleared so that later layouts start below the bottom edge in the lane heartSide
			// picks.
			firstHeartColumn = false;
			System.out.println("startboooooooooooooooool");
		}else if(heartSide == 0){
			for(int i=0;i<12 ;i++){
				
				// Right-lane hearts sit at screenWidth/2+20 and left-lane hearts at
				// screenWidth/2-40. With a width of 240 that gives x 140 or x 80.
				heartSprites[i].setPosition(screenWidth/2+20,screenHeight+i*40);
				if(i <= heartIndex){
					heartSprites[i].setVisible(true);
				}else{
					heartSprites[i].setVisible(false);
				}
				
	            if(    heartSprites[i].collidesWith(carBoat, true) 
	            	|| heartSprites[i].collidesWith(truck1, true) 
	                || heartSprites[i].collidesWith(truck2, true) 
	                || heartSprites[i].collidesWith(speedBreaker, true) 
		            || heartSprites[i].collidesWith(vlcObject,true)) {
	            	heartSprites[i].setVisible(false);
	            	System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
	            }
				
			}
		}else if(heartSide == 1){
			for(int i=0;i<12 ;i++){
				
				heartSprites[i].setPosition(screenWidth/2-40,screenHeight+i*40);
				if(i <= heartIndex){
					heartSprites[i].setVisible(true);
				}else{
					heartSprites[i].setVisible(false);
				}
				
	            if(    heartSprites[i].collidesWith(carBoat, true) 
	            	|| heartSprites[i].collidesWith(truck1, true) 
	                || heartSprites[i].collidesWith(truck2, true) 
	                || heartSprites[i].collidesWith(speedBreaker, true) 
		            || heartSprites[i].collidesWith(vlcObject,true)) {
	            	heartSprites[i].setVisible(false);
	            	System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
	            }
				
			}
		}

	}

	
	/**
	 * Shows one random obstacle just below the bottom edge (y = getHeight()) in the lane spawnSide
	 * picks. Only the chosen sprite is changed, and the others keep their visibility. Example:
	 * width 240 and a sprite 40 wide give x = 120+2 = 122 on side 0, and x = 120-40-2 = 78 on side
	 * 1, so the sprite ends 2 px left of centre.
	 */
	private void placeObstacle() {
		obstacleIndex = Math.abs(random.nextInt() % 5);
		spawnSide = Math.abs(random.nextInt() % 2);
		
		if (obstacleIndex == 0) {
			carBoat.setVisible(true);
			if(spawnSide == 0){
				carBoat.setTransform(Sprite.TRANS_NONE);
				carBoat.setPosition(getWidth()/2+2,getHeight());
			}else{
				carBoat.setTransform(Sprite.TRANS_MIRROR);
				carBoat.setPosition((getWidth()/2) - carBoat.getWidth()-2, getHeight());
			}
		} else if (obstacleIndex == 1) {
			truck1.setVisible(true);
			if(spawnSide == 0){
				truck1.setTransform(Sprite.TRANS_NONE);
				truck1.setPosition(getWidth()/2+2,getHeight());
			}else{
				truck1.setTransform(Sprite.TRANS_MIRROR);
				truck1.setPosition((getWidth()/2) - truck1.getWidth()-2, getHeight());
			}
		} else if (obstacleIndex == 2) {
			truck2.setVisible(true);
			if(spawnSide == 0){
				truck2.setTransform(Sprite.TRANS_NONE);
				truck2.setPosition(getWidth()/2+2,getHeight());
			}else{
				truck2.setTransform(Sprite.TRANS_MIRROR);
				truck2.setPosition((getWidth()/2) - truck2.getWidth()-2, getHeight());
			}
		} else if (obstacleIndex == 3) {
			speedBreaker.setVisible(true);
			if(spawnSide == 0){
				speedBreaker.setTransform(Sprite.TRANS_NONE);
				speedBreaker.setPosition(getWidth()/2+2,getHeight());
			}else{
				speedBreaker.setTransform(Sprite.TRANS_MIRROR);
				speedBreaker.setPosition((getWidth()/2) - speedBreaker.getWidth()-2, getHeight());
			}
		} else if (obstacleIndex == 4) {
			vlcObject.setVisible(true);
			if(spawnSide == 0){
				vlcObject.setTransform(Sprite.TRANS_NONE);
				vlcObject.setPosition(getWidth()/2+2,getHeight());
			}else{
				vlcObject.setTransform(Sprite.TRANS_MIRROR);
				vlcObject.setPosition((getWidth()/2) - vlcObject.getWidth()-2, getHeight());
			}
		}
	}	

	/* below method is for updating screen */
	public final void drawGame(Graphics g){

		// Example: at points 30 the speed goes from 13 to 14. Frames that stay at 30 add nothing,
		// 31 clears the latch, and 60 gives 15. A multiple passed over between two frames, such as
		// 29 to 31, gives no step.
		if (points >= 30 && points % 30 == 0) {
			// Increase scroll speed once each time the score reaches a
			// multiple of 30
			if (!speedStepped) {
				speedStepped = true;
				scrollSpeed += 1;
			}
		} else {
			speedStepped = false; // Reset flag when not a multiple of 30
		}
		
		if (!isPlayerDead) {
			
			try {
				g.setColor(0, 0, 0);
				
				g.fillRect(0, 0, this.getWidth(), this.getHeight());
				
				// ===== Update background1 & background 2  =====
				background1.setPosition(0, background1.getY()- 2);
				// Backgrounds move 2 px per frame at any speed, while the bars move scrollSpeed,
				// so the lane markings outrun the backdrop as play speeds up.
				background2.setPosition(0, background2.getY() - 2);
				bar1.setPosition(screenWidth/2 - barImage.getHeight()/2, bar1.getY() - scrollSpeed);
				bar2.setPosition(screenWidth/2 - barImage.getHeight()/2, bar2.getY() - scrollSpeed);
				
				// === Recycle background1  ===
				if (background1.getY() < -background1.getHeight()) {
					// The copy that leaves the top is placed right below the other one, so the two
					// tile without a gap. Example: height 320, background1 at -321 and background2
					// at -1 moves background1 to 319.
					background1.setPosition(screenWidth / 2, background2.getY() + background2.getHeight());
				}
				
				// === Recycle background2 ===
				if (background2.getY() < -background2.getHeight()) {
					background2.setPosition(screenWidth / 2, background1.getY() + background1.getHeight());
				}
				
				// Bars are recycled 10 px before they fully leave the top, unlike the backgrounds.
				if (bar1.getY() < -bar1.getHeight()+10) {
					bar1.setPosition(0, bar2.getY() + bar2.getHeight());
				}
				
				if (bar2.getY() < -bar2.getHeight()+10) {
					bar2.setPosition(0, bar1.getY() + bar1.getHeight());
				}
				
			}catch(Exception e){
				
			}
				
			// Painting sits outside the try, so the sprites are still drawn if repositioning
			// throws.
			background1.paint(g);
			background2.paint(g);
			bar1.paint(g);
			bar2.paint(g);
			
		    // Only visible obstacles move. A hidden one stays where recycling or placeObstacle
		    // left it.
		    if (carBoat.isVisible()) 
		    carBoat.move(0, -scrollSpeed); 
		    if (truck1.isVisible())
		    truck1.move(0, -scrollSpeed);
		    if (truck2.isVisible())
		    truck2.move(0, -scrollSpeed);
		    if (speedBreaker.isVisible()) 
		    speedBreaker.move(0, -scrollSpeed);
		    if (vlcObject.isVisible())
		    vlcObject.move(0, -scrollSpeed);
		   
		    
		    // The test reads the y of all five obstacles, visible or not. Heart 11 has the largest
		    // y in every layout, so once it is above the top edge the whole column has passed.
		    if (carBoat.getY() < getHeight() / 2 || truck1.getY() < getHeight() / 2 ||truck2.getY() < getHeight() / 2 || speedBreaker.getY() < getHeight() / 2 || vlcObject.getY() < getHeight() / 2) {
		        // Check if the last heart is off the screen before trying to sync new hearts
		        if (heartSprites[11].getY() < -heartSprites[11].getHeight()) {
		            placeHearts(); // Only call if the last heart has exited the screen
		        }
		    }

		    // Recycle an obstacle that has left the top of the screen
		    if (carBoat.getY() < -carBoat.getHeight()) {
		        points++;
		        carBoat.setVisible(false);
		        
		        if (spawnSide == 0) {
		            carBoat.setTransform(Sprite.TRANS_NONE);
		            carBoat.setPosition(getWidth() / 2 + 2, getHeight());
		        } else {
		            carBoat.setTransform(Sprite.TRANS_MIRROR);
		            carBoat.setPosition((getWidth() / 2) - carBoat.getWidth() - 2, getHeight());
		        }
		        
		        // placeObstacle picks a new random obstacle and side. spawnSide is only replaced
		        // there, so the reposition just above reuses the side from the previous spawn.
		        placeObstacle(); 
		    }
		    else if (truck1.getY() < -truck1.getHeight()) {
		        points++;
		        truck1.setVisible(false);
		        if (spawnSide == 0) {
		            truck1.setTransform(Sprite.TRANS_NONE);
		            truck1.setPosition(getWidth() / 2 + 2, getHeight());
		        } else {
		            truck1.setTransform(Sprite.TRANS_MIRROR);
		            truck1.setPosition((getWidth() / 2) - truck1.getWidth() - 2, getHeight());
		        }
		        placeObstacle();
		    }
		    else if (truck2.getY() < -truck2.getHeight()) {
		        points++;
		        truck2.setVisible(false);
		        if (spawnSide == 0) {
		            truck2.setTransform(Sprite.TRANS_NONE);
		            truck2.setPosition(getWidth() / 2 + 2, getHeight());
		        } else {
		            truck2.setTransform(Sprite.TRANS_MIRROR);
		            truck2.setPosition((getWidth() / 2) - truck2.getWidth() - 2, getHeight());
		        }
		        placeObstacle();
		    }
		    else if (speedBreaker.getY() < -speedBreaker.getHeight()) {
		        points++;
		        speedBreaker.setVisible(false);
		        if (spawnSide == 0) {
		            speedBreaker.setTransform(Sprite.TRANS_NONE);
		            speedBreaker.setPosition(getWidth() / 2 + 2, getHeight());
		        } else {
		            speedBreaker.setTransform(Sprite.TRANS_MIRROR);
		            speedBreaker.setPosition((getWidth() / 2) - speedBreaker.getWidth() - 2, getHeight());
		        }
		        placeObstacle();
		    }
		    else if (vlcObject.getY() < -vlcObject.getHeight()) {
		        points++;
		        vlcObject.setVisible(false);
		        if (spawnSide == 0) {
		            vlcObject.setTransform(Sprite.TRANS_NONE);
		            vlcObject.setPosition(getWidth() / 2 + 2, getHeight());
		        } else {
		            vlcObject.setTransform(Sprite.TRANS_MIRROR);
		            vlcObject.setPosition((getWidth() / 2) - vlcObject.getWidth() - 2, getHeight());
		        }
		        placeObstacle();
		    }

			
			/* animation stuff */
			carBoat.nextFrame();
			// carBoat is the only obstacle with several frames (4), so it is the only one
			// animated.
			carBoat.paint(g);

			truck1.paint(g);
			truck2.paint(g);
			speedBreaker.paint(g);
			vlcObject.paint(g);
			
			// The lane is rebuilt each frame from the facing flags, so a key press takes effect on
			// the next frame.
			if(facingRight){	
				player.setTransform(Sprite.TRANS_NONE);
				player.setPosition(screenWidth/2+8, player.getY());
			}else if(facingLeft){	
				player.setTransform(Sprite.TRANS_MIRROR);
				player.setPosition(screenWidth/2 - player.getWidth() - 8, player.getY()); 
			}
			player.nextFrame();
			player.paint(g);
			
			// Shows the high-score image for at most 50 frames once the current score passes the
			// stored best. heartBlinkCount is only cleared by startGame.
			if(points > score && heartBlinkCount < 50){
				heartBlinkCount++;
				g.drawImage(highScoreImage, getWidth()/2, getHeight()/2, Graphics.TOP|Graphics.LEFT);
			}
			
            // Each obstacle costs at most one life per continuous overlap, because its flag blocks
            // repeats until all flags are cleared. lives never goes below zero. Example: lives 1
            // becomes 0, and isPlayerDead is set at the end of this call.
            if((player.collidesWith(carBoat, true)) && !hitCarBoat ) {
                hitCarBoat = true; // mark as handled
                hitTruck1 = false;
				hitTruck2 = false;
				hitSpeedBreaker = false;
				hitVlcObject = false;
				if(lives >0)
					lives--;
				stopMusic(); 
				System.out.println("carboat coll "+lives);
			}
			
            if(player.collidesWith(truck1, true) && !hitTruck1) {
            	hitTruck1 = true; // mark as handled
            	hitCarBoat = false;
				hitTruck2 = false;
				hitSpeedBreaker = false;
				hitVlcObject = false;
				if(lives >0)
					lives--;
				stopMusic(); 
				System.out.println("truck1 coll "+lives);
			}

			if(player.collidesWith(truck2, true) && !hitTruck2) {
				hitTruck2 = true; // mark as handled
				hitCarBoat = false;
				hitTruck1 = false;
				hitSpeedBreaker = false;
				hitVlcObject = false;
				if(lives >0)
					lives--;
				stopMusic(); 
				System.out.println("truck2 coll "+lives);
			}

			if(player.collidesWith(speedBreaker, true) && !hitSpeedBreaker) {
				hitSpeedBreaker = true; // mark as handled
				hitCarBoat = false;
				hitTruck1 = false;
				hitTruck2 = false;
				hitVlcObject = false;
				if(lives >0)
					lives--;
				stopMusic(); 
				System.out.println("rODOBJ1 coll "+lives);
			}

			if(player.collidesWith(vlcObject, true) && !hitVlcObject) {
				hitVlcObject = true; // mark as handled
				hitCarBoat = false;
				hitTruck1 = false;
				hitTruck2 = false;
				hitSpeedBreaker = false;
				if(lives >0)
					lives--;
				stopMusic(); 
				System.out.println("rODOBJ2 coll "+lives);
			}
					
			// Reset flags when no collisions happen
			if (!player.collidesWith(vlcObject, true) &&
				!player.collidesWith(speedBreaker, true) &&
				!player.collidesWith(truck1, true) &&
				!player.collidesWith(truck2, true) &&
				!player.collidesWith(carBoat, true)) {
				hitVlcObject = false;
				hitCarBoat = false;
				hitTruck1 = false;
				hitTruck2 = false;
				hitSpeedBreaker = false;
			}				
			
			g.drawImage(pauseIcon, getWidth()-40, 2, Graphics.TOP|Graphics.LEFT);
			
			// The HUD is built off screen on imageScreenTop: the bar, the heart, and the score
			// with its right edge at x 30.
			imageScreenTopGraphics.drawImage(extraBarImage, 0, 0, Graphics.TOP|Graphics.LEFT);
			imageScreenTopGraphics.drawImage(hudHeartImage, 0, 0, Graphics.TOP|Graphics.LEFT);
			imageScreenTopGraphics.setFont(mediumFont);
			imageScreenTopGraphics.setColor(255,255,255);
			imageScreenTopGraphics.drawString(points+"", 30, 2, Graphics.RIGHT|Graphics.TOP);
			
			// Copies the 63x23 HUD strip from imageScreenTop rotated by 90 degrees, matching the
			// rotated game art, and draws it near the bottom-right corner.
			g.drawRegion(imageScreenTop, 0, 0, 63, 23, Sprite.TRANS_ROT90, screenWidth-25, screenHeight-65,Graphics.TOP|Graphics.LEFT);
			
			// Hidden hearts keep moving, so the column spacing and heart 11's y stay correct for
			// the relayout test. A collected heart is hidden, and collidesWith is false for hidden
			// sprites, so each heart scores at most once.
			for(int i=0;i<12;i++){
				heartSprites[i].move(0, -scrollSpeed);
				heartSprites[i].paint(g);
				
				  if(player.collidesWith(heartSprites[i], true)) {
					  heartSprites[i].setVisible(false);
					  points++;
	            }
			}
			
		}
		
		try {
			// Runs on every call while isPlayerDead stays true, so the score is saved and reloaded
			// and the game-over screen is redrawn each frame.
			if (isPlayerDead) {
				stopMusic();
				
				// The best score is raised before saveScore writes it. saveScore runs before
				// loadScore because loadScore reads the store back and then deletes it.
				if (score < points) {
					score = points;
				}
				saveScore();
				loadScore();
				
				try {
				
					// The game-over screen is composed on imageScreen with its dimensions swapped,
					// height across and width down. It is then copied to the display turned 90
					// degrees, matching the play art.
					imageScreenGraphics.drawImage(Image.createImage("/menubg.png"), screenHeight/2, 0, Graphics.TOP|Graphics.HCENTER);
					
					gameOverSprite.setPosition(getWidth() / 4, 0);
					gameOverSprite.nextFrame();
					gameOverSprite.paint(imageScreenGraphics);
	
					imageScreenGraphics.setFont(this.mediumFont);
					imageScreenGraphics.setColor(255, 255, 255);
					imageScreenGraphics.drawString(strings[14] + ": " + points, getHeight()/2, getWidth()-100,Graphics.TOP|Graphics.HCENTER);
					imageScreenGraphics.drawString(strings[3] + ": " + score, getHeight()/2, getWidth()-70, Graphics.TOP|Graphics.HCENTER);
					imageScreenGraphics.drawImage(playIcon, screenHeight - playIcon.getHeight() - 5, screenWidth - playIcon.getHeight() - 5, 0);
					imageScreenGraphics.drawImage(homeIcon, 10, screenWidth - homeIcon.getHeight() - 5, 0);
					
					g.drawRegion(imageScreen, 0, 0, screenHeight, screenWidth, Sprite.TRANS_ROT90, 0, 0,Graphics.TOP | Graphics.LEFT);
				} catch (Exception e) {
					System.out.println("draw game over isssue");
	
				}
			}
		}catch(Exception e){
			System.out.println("game Over issssueeeeeeeeeeee");
		}
		
		// Checked after drawing, so the frame with the fatal hit is still drawn as play. The
		// game-over view starts on the next call.
		if(lives == 0){
			isPlayerDead = true;
		}
		
	}
	
	public final void startTimer() {
		// A cancelled java.util.Timer cannot take new tasks, so stopTimer sets the field to null
		// and the next startTimer builds a fresh timer.
		if (timer == null) {
			timer = new Timer();
			timerTask = new CounterTask(this);
			// Ticks every 20 ms, about 50 frames per second, after a delay of amp. A
			// timer only starts when none exists, so repeated calls don't stack timers.
			timer.schedule(timerTask, pendingDraws, 20L);
		}
	}

	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	
	/**
	 * Keys other than fire and 5 are ignored. If neither facing flag is set, a press moves the
	 * player to the left lane.
	 */
	public final void handleKeyPress(int keyCode)
	{
		int gameAction = getGameAction(keyCode);
		// fire or key 5 switches the player to the other side
		if ((gameAction == FIRE) || (keyCode == KEY_NUM5)) {
			if (this.facingLeft) {
				this.facingRight = true;
				this.facingLeft = false;
			} else {
				this.facingLeft = true;
				this.facingRight = false;
			}
			return;
		}
		
	}
	

	public final void handleKeyRelease(int keyCode) {
		
	}

	
	public final void handleKeyRepeat(int keyCode) {
		
	}
	
	/**
	 * Relies on records, which loadScore empties after reading. An addRecord failure is printed
	 * and the store is still closed. Other failures skip the rest of the method.
	 */
	public final void saveScore() {
		try {
			// The store is deleted and rewritten so it holds a single record containing the score
			// as decimal text. loadScore reads element 0.
			if(records.size()>0){
				gameModel.deleteStore("HighScore");
			}
			System.out.println("write score "+score);
				gameModel.openStore("HighScore");
				// The score is stored as decimal text in the platform's default encoding, and
				// loadScore parses it back with Integer.parseInt.
				byte[] arrayOfByte = String.valueOf(score).getBytes();
				try {
					this.gameModel.recordStore.addRecord(arrayOfByte, 0, arrayOfByte.length);
				} catch (Exception localException2) {
					localException2.printStackTrace();
				}
				this.gameModel.closeStore();
		} catch (Exception localException1) {
			System.out.println("write score error");
			return;
		}
	}

	/**
	 * With no records, score keeps its current value. A record that does not parse as an int jumps
	 * to the catch before the store is deleted, so score is unchanged.
	 */
	public final void loadScore() {
		try {
			gameModel.openStore("HighScore");
			records = gameModel.readRecords();
			gameModel.closeStore();
			// Loads the saved best score into score, then deletes the store and empties records.
			// Because of this, saveScore only deletes again if records refilled in between.
			if(records.size() >0){
				score = Integer.parseInt(records.elementAt(0).toString());
				System.out.println("best score read score"+score);
				gameModel.deleteStore("HighScore");
				records.removeAllElements();
			}
		} catch (Exception localException1) {
			System.out.println("read score error");
			return;
		}
	}
	
	
	/**
	 * destroyApp is wrapped so that notifyDestroyed still runs if it throws.
	 */
	public final void quitGame() {
		try {
			this.midlet.destroyApp(false);
		} catch (Exception localException1) {
			localException1.printStackTrace();
		}
		this.midlet.notifyDestroyed();
	}

}
