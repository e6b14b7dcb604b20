/*
 * Runs a two-lane road game on a MIDP canvas, and all of its per-frame work happens in drawGame.
 * The constructor reads the stored best score and loads every image. startGame hides all ten
 * obstacle sprites, clears the round state, then calls placeObstacles and placeHearts. Each
 * drawGame call then moves obstacles, bars and hearts upward by scrollSpeed, recycles sprites that
 * leave the top, counts hits against lives and heart pickups in points, and draws a rotated HUD.
 * handleKeyPress only flips the facingLeft and facingRight pair, which drawGame reads to place the
 * player. Once lives reaches 0, isPlayerDead latches, and every later frame keeps the higher
 * score, round-trips it through gameModel's HighScore store and draws the game-over screen;
 * startTimer schedules a CounterTask every 80 ms.
 */
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VolumeControl;

/**
 * Portrait canvas for the two-lane road game. Obstacles arrive in pairs from below the screen, the
 * player switches lanes with FIRE or 5, and each heart collected adds one to points, the running
 * score. All art is turned 90 degrees, and the HUD and game-over screen are drawn into buffers
 * that are rotated onto the canvas.
 */
public final class RoadGameCanvas extends MainCanvas {
	/**
	 * Used only by quitGame, to destroy and end the MIDlet.
	 */
	private EMidlet midlet;
	//Game variables
	private int scrollSpeed = 20;
	
	//collision variables
	private boolean carBoatHit=false;
	/**
	 * Together with carBoatHit above, these five flags mark which leading obstacle the player is
	 * touching right now. A contact that lasts several frames therefore costs only one life.
	 * drawGame clears all five once the player touches none of them.
	 */
	private boolean truck1Hit=false;
	private boolean truck2Hit=false;
	private boolean rodobj1Hit=false;
	private boolean rodobj2Hit=false;
	
	/**
	 * The same per-contact latches for the B sprites. They are kept apart from the leading set, so
	 * a contact with each set is counted on its own.
	 */
	private boolean carBoatHitB=false;
	private boolean truck1HitB=false;
	private boolean truck2HitB=false;
	private boolean rodobj1HitB=false;
	private boolean rodobj2HitB=false;
	
	/**
	 * Latch for the speed bump. points can stay on a multiple of 30 for many frames, and this
	 * keeps scrollSpeed from rising on each of them.
	 */
	private boolean scoreMilestone= false;
	
	//RANDOM variables
	boolean resetPending = false;
	/**
	 * 0 or 1, drawn by placeObstacles. drawGame reads it again when it puts an off-screen sprite
	 * back below the bottom edge.
	 */
	private int spawnSide=0;
	/**
	 * Ranges over 0..11. Hearts with index up to heartCount are shown, so a row holds from 1 to 12
	 * hearts.
	 */
	private int heartCount=0;
	/**
	 * 0 puts the heart column at x = width/2+20 (right lane) and 1 puts it at x = width/2-40 (left
	 * lane).
	 */
	private int heartSide=0;
	private int unusedCounter=0;
	int unusedB=0;
	/**
	 * Counts frames of the best-score banner while points exceeds score; the banner stops at 50.
	 * startGame resets it.
	 */
	private int bestBannerFrames=0;
	/**
	 * Picks the obstacle pair: 0 car/boat, 1 truck1, 2 truck2, 3 rodobj1, 4 rodobj2.
	 */
	private int obstacleIndex=0;
	//level variable
	private int lives=1;
	
	/**
	 * Shared by both scrolling background sprites.
	 */
	private Image menuBgImage= null;
	private Image playerImage= null;
	private Image heartImage= null;
	private Image hudHeartImage= null;
	private Image extraBarImage= null;

	/**
	 * Two copies of the background stacked on top of each other. They leapfrog in drawGame so the
	 * strip never runs out.
	 */
	private Sprite bgSprite1= null;
	private Sprite bgSprite2= null;
	/**
	 * Two copies of bar.png scrolled up the centre at scrollSpeed and leapfrogged the same way as
	 * the background.
	 */
	private Sprite barSprite1= null;
	private Sprite barSprite2= null;

	/**
	 * Six frames stacked vertically. It stays at a fixed height near the top and only changes
	 * lane.
	 */
	private Sprite playerSprite= null;

	/**
	 * Leading sprite of each pair, one per obstacleIndex value. Each spawns at the bottom edge (y
	 * = screenHeight).
	 */
	private Sprite carBoatSprite= null;
	private Sprite truck1Sprite= null;
	private Sprite truck2Sprite= null;
	private Sprite rodobj1Sprite= null;
	private Sprite rodobj2Sprite= null;

	/**
	 * Twelve heart slots laid out as one vertical column, 40 px apart.
	 */
	private Sprite heartSprites[];
	
	/**
	 * B partners of the leading sprites. Each spawns half a screen lower, in the opposite lane and
	 * mirror-flipped against its leader.
	 */
	private Sprite carBoatSpriteB= null;
	private Sprite truck1SpriteB= null;
	private Sprite truck2SpriteB= null;
	private Sprite rodobj1SpriteB= null;
	private Sprite rodobj2SpriteB= null;

	/**
	 * The game-over image split into three frames side by side; drawGame steps through them while
	 * the game-over screen shows.
	 */
	private Sprite gameOverSprite= null;

	private Image gameOverImage= null;
	private Image barImage= null;
	private Image	highscoreImage=null;
	
	/**
	 * Starts at 6, outside 0..4, so the first pick of a run is never treated as a repeat.
	 */
	private int lastObstacle= 6;	
	
	/**
	 * The stored best score is read before the art is loaded. heartSprites must be allocated
	 * before loadImages fills it.
	 */
	public RoadGameCanvas(EMidlet midlet) {		

		this.midlet= midlet;
		// placeObstacles and placeHearts draw from this generator. It is set here so it exists
		// before startGame can run.
		super.random = new Random();
		state = 1;
		heartSprites= new Sprite[12];
		menuSelection = 2;
		loadScore();
		loadImages();
	}

	/**
	 * Builds trackPlayer from the bundled MIDI resource, loops it indefinitely and sets its volume
	 * from vol. It never calls start. Any failure is printed, and the player is left in whatever
	 * state it had reached.
	 */
	public final void loadMusic() {
		String fileName = "Ingame.mid";
		// getResourceAsStream yields null if the file is missing, and createPlayer then throws;
		// the generic catch below takes that exception.
		InputStream is = getClass().getResourceAsStream("/sound/" + fileName);
		try {
			trackPlayer = Manager.createPlayer(is, "audio/midi");
			// The player must be realized before getControl can return controls, so this has to
			// come before the VolumeControl lookup.
			trackPlayer.realize();
			trackPlayer.setLoopCount(-1);
			// VolumeControl takes 0 to 100, so each vol step is 20 and level 5 gives 100.
			// getControl returns null when the control is unsupported; the resulting exception
			// lands in the generic catch.
			vc = (VolumeControl) trackPlayer.getControl("VolumeControl");
			vc.setLevel(vol * 20);
		} catch (MediaException mediaException) {
			mediaException.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Resets a round: every obstacle is hidden, counters and flags are cleared, speed goes back to
	 * 20 and the player starts in the right lane (facingRight). placeObstacles runs before
	 * placeHearts so the first heart row is checked against the pair just placed.
	 */
	public final void startGame() {		
		// Hiding all ten sprites leaves only the pair that placeObstacles shows below.
		carBoatSprite.setVisible(false);
		truck1Sprite.setVisible(false);
		truck2Sprite.setVisible(false);
		rodobj1Sprite.setVisible(false);
		rodobj2Sprite.setVisible(false);
		
		carBoatSpriteB.setVisible(false);
		truck1SpriteB.setVisible(false);
		truck2SpriteB.setVisible(false);
		rodobj1SpriteB.setVisible(false);
		rodobj2SpriteB.setVisible(false);
		spawnSide= 0;
		heartCount=0;
		heartSide=0;
		unusedCounter=0;
		bestBannerFrames=0;
		obstacleIndex=0;
		// With one life, the first counted hit ends the round.
		lives=1;
		points=0;
		scrollSpeed= 20;
		facingLeft = false;
		isDone = false;
		facingRight = true;
		// While firstHeartColumn is true, placeHearts puts the first heart row at mid-screen.
		firstHeartColumn = true;
		// Cleared so that a contact carried over from the last round is not skipped as already
		// counted.
		carBoatHit=false;
		truck1Hit=false;
		truck2Hit=false;
		rodobj1Hit=false;
		rodobj2Hit=false;
		
			carBoatHitB=false;
			truck1HitB=false;
			truck2HitB=false;
			rodobj1HitB=false;
			rodobj2HitB=false;
		
		scoreMilestone= false;
		resetPending = false;
		// Clears the game-over latch, so drawGame runs the play branch again.
		isPlayerDead = false;
		placeObstacles();
		
		placeHearts();
	}
	/**
	 * Chooses one of five pairs and makes both sprites visible. The leading sprite goes at the
	 * bottom edge and its B partner half a screen lower in the other lane. Sprites of other pairs
	 * keep whatever visibility they had.
	 */
	private void placeObstacles(){
		
		// nextInt()%5 lies in -4..4, and Math.abs folds it to 0..4. spawnSide 0 puts the leading
		// sprite right of centre with its B partner mirrored on the left; 1 swaps the sides.
		obstacleIndex= Math.abs(random.nextInt()%5);
			spawnSide=Math.abs(random.nextInt()%2);
			
			// try a few times to avoid repeating the previous obstacle
			if(lastObstacle==obstacleIndex){
				obstacleIndex= Math.abs(random.nextInt()%5);
				if(lastObstacle==obstacleIndex){
					obstacleIndex= Math.abs(random.nextInt()%5);
					// After three redraws the result is kept even if it still repeats, so the same
					// pair can come up twice in a row.
					if(lastObstacle==obstacleIndex){
						obstacleIndex= Math.abs(random.nextInt()%5);
					}
				}
			}
			// Remembered so the next call can avoid choosing this pair again.
			lastObstacle= obstacleIndex;
		System.out.println("GameCanvas.randObj():::::"+obstacleIndex);
		
	// Example with screenWidth 240, screenHeight 320 and a 40 px wide sprite on spawnSide 0: the
	// leading sprite sits unmirrored at (122, 320) and its partner mirrored at (240/2-40-2 = 78,
	// 480).
	if(obstacleIndex==0){
		carBoatSprite.setVisible(true);
		carBoatSpriteB.setVisible(true);
		
		if(spawnSide==0){
			carBoatSprite.setTransform(Sprite.TRANS_NONE);
			carBoatSprite.setPosition(screenWidth/2+2,screenHeight);
			
			carBoatSpriteB.setTransform(Sprite.TRANS_MIRROR);
			carBoatSpriteB.setPosition(screenWidth/2-carBoatSpriteB.getWidth()-2,screenHeight + screenHeight/2);
		}
		else {
				carBoatSprite.setTransform(Sprite.TRANS_MIRROR);
				carBoatSprite.setPosition(screenWidth/2-carBoatSprite.getWidth()-2,screenHeight);
				
				carBoatSpriteB.setTransform(Sprite.TRANS_NONE);
				carBoatSpriteB.setPosition(screenWidth/2+2,screenHeight + screenHeight/2);
			}
		
	}else if(obstacleIndex==1){
			truck1Sprite.setVisible(true);
			truck1SpriteB.setVisible(true);
			if(spawnSide==0){
				truck1Sprite.setTransform(Sprite.TRANS_NONE);
				truck1Sprite.setPosition(screenWidth/2+2,screenHeight);
				
				truck1SpriteB.setTransform(Sprite.TRANS_MIRROR);
				truck1SpriteB.setPosition(screenWidth/2-truck1SpriteB.getWidth()-2,screenHeight + screenHeight/2);
			}
			else{
				truck1Sprite.setTransform(Sprite.TRANS_MIRROR);
				truck1Sprite.setPosition(screenWidth/2-truck1Sprite.getWidth()-2,screenHeight);
				
				truck1SpriteB.setTransform(Sprite.TRANS_NONE);
				truck1SpriteB.setPosition(screenWidth/2+2,screenHeight + screenHeight/2);
			}
		}
		else if(obstacleIndex==2){
			truck2Sprite.setVisible(true);
			truck2SpriteB.setVisible(true);
			if(spawnSide==0){
				truck2Sprite.setTransform(Sprite.TRANS_NONE);
				truck2Sprite.setPosition(screenWidth/2+2,screenHeight);
				
				truck2SpriteB.setTransform(Sprite.TRANS_MIRROR);
				truck2SpriteB.setPosition(screenWidth/2-truck2SpriteB.getWidth()-2,screenHeight + screenHeight/2);
			}
			else{
				truck2Sprite.setTransform(Sprite.TRANS_MIRROR);
				truck2Sprite.setPosition(screenWidth/2-truck2Sprite.getWidth()-2,screenHeight);
				
				truck2SpriteB.setTransform(Sprite.TRANS_NONE);
				truck2SpriteB.setPosition(screenWidth/2+2,screenHeight + screenHeight/2);
			} }
		else if(obstacleIndex==3){
			rodobj1Sprite.setVisible(true);
			rodobj1SpriteB.setVisible(true);
			if(spawnSide==0){
				rodobj1Sprite.setTransform(Sprite.TRANS_NONE);
				rodobj1Sprite.setPosition(screenWidth/2+2,screenHeight);
				
				rodobj1SpriteB.setTransform(Sprite.TRANS_MIRROR);
				rodobj1SpriteB.setPosition(screenWidth/2-rodobj1SpriteB.getWidth()-2,screenHeight + screenHeight/2);
			}
			else{
				rodobj1Sprite.setTransform(Sprite.TRANS_MIRROR);
				rodobj1Sprite.setPosition(screenWidth/2-rodobj1Sprite.getWidth()-2,screenHeight);
				
				rodobj1SpriteB.setTransform(Sprite.TRANS_NONE);
				rodobj1SpriteB.setPosition(screenWidth/2+2,screenHeight+screenHeight/2);
			} }
		else if(obstacleIndex==4){
			rodobj2Sprite.setVisible(true);
			rodobj2SpriteB.setVisible(true);
			if(spawnSide==0){
				rodobj2Sprite.setTransform(Sprite.TRANS_NONE);
				rodobj2Sprite.setPosition(screenWidth/2+2,screenHeight);
				
				rodobj2SpriteB.setTransform(Sprite.TRANS_MIRROR);
				rodobj2SpriteB.setPosition(screenWidth/2-rodobj2SpriteB.getWidth()-2,screenHeight + screenHeight/2);
			}
			else{
				rodobj2Sprite.setTransform(Sprite.TRANS_MIRROR);
				rodobj2Sprite.setPosition(screenWidth/2-rodobj2Sprite.getWidth()-2,screenHeight);
				
				rodobj2SpriteB.setTransform(Sprite.TRANS_NONE);
				rodobj2SpriteB.setPosition(screenWidth/2+2,screenHeight + screenHeight/2);
			}
}
}
	
	/**
	 * Loads all art once. Every load shares one try block, so the first resource that fails stops
	 * the rest and leaves their fields null, and only a console line reports it.
	 */
	private void loadImages() {
		try {
			menuBgImage = Image.createImage("/menubg.png");
			barImage = Image.createImage("/bar.png");
			extraBarImage =  Image.createImage("/extrabar.png");
			highscoreImage = Image.createImage("/highscore.png");
			bgSprite1 = new Sprite(menuBgImage);
			bgSprite2 = new Sprite(menuBgImage);
			barSprite1 = new Sprite(barImage);
			barSprite2 = new Sprite(barImage);
			// Rotating the sprites swaps their width and height on screen. That is why drawGame
			// centres the bars with barImage.getHeight().
			bgSprite1.setTransform(Sprite.TRANS_ROT90);
			bgSprite2.setTransform(Sprite.TRANS_ROT90);
			barSprite1.setTransform(Sprite.TRANS_ROT90);
			barSprite2.setTransform(Sprite.TRANS_ROT90);
			// bgSprite2 starts one sprite height below bgSprite1, so together they fill a vertical
			// strip.
			bgSprite1.setPosition(getWidth()/2, 0);	
			bgSprite2.setPosition(getWidth()/2, bgSprite1.getHeight());
			barSprite1.setPosition(0, 0);
			barSprite2.setPosition(0, barSprite1.getHeight());
			// createImage with a region and transform 0 (TRANS_NONE) builds an unrotated full-size
			// copy. Each createImage(path) call here decodes the file again.
			gameOverImage= Image.createImage(Image.createImage("/gameover.png"), 0, 0, Image.createImage("/gameover.png").getWidth(),Image.createImage("/gameover.png").getHeight(), 0);
			// Frame width is a third of the image width, so the sheet splits into three frames.
			gameOverSprite =  new Sprite(gameOverImage,gameOverImage.getWidth()/3,gameOverImage.getHeight());
			// The player sheet is rotated at load time, so its frames are cut from the rotated
			// height. For example, a rotated sheet 30 wide and 180 high gives six 30x30 frames.
			playerImage = Image.createImage(Image.createImage("/player.png"), 0, 0, Image.createImage("/player.png").getWidth(),Image.createImage("/player.png").getHeight(), Sprite.TRANS_ROT90);
			playerSprite = new Sprite(playerImage,playerImage.getWidth(),playerImage.getHeight()/6);
			// The player stays at one fifteenth of the screen height and never moves vertically,
			// so obstacles and hearts rising from below reach it.
			playerSprite.setPosition(getWidth()/2+2, getHeight()/15);
			heartImage = Image.createImage(Image.createImage("/ART_Heart.png"), 0, 0, Image.createImage("/ART_Heart.png").getWidth(),Image.createImage("/ART_Heart.png").getHeight(), 0);
			hudHeartImage = Image.createImage(Image.createImage("/hud_Heart.png"), 0, 0, Image.createImage("/hud_Heart.png").getWidth(),Image.createImage("/hud_Heart.png").getHeight(), 0);
			
			Image carboat = Image.createImage(Image.createImage("/Car_Boat.png"), 0, 0, Image.createImage("/Car_Boat.png").getWidth(),Image.createImage("/Car_Boat.png").getHeight(), Sprite.TRANS_ROT90);
			// The car/boat image holds four frames stacked vertically. drawGame calls nextFrame on
			// both car/boat sprites every frame to animate them.
			carBoatSprite = new Sprite(carboat,carboat.getWidth(),carboat.getHeight()/4);
			truck1Sprite = new Sprite(Image.createImage(Image.createImage("/Truck_Load.png"), 0, 0, Image.createImage("/Truck_Load.png").getWidth(),Image.createImage("/Truck_Load.png").getHeight(), Sprite.TRANS_ROT90));
			truck2Sprite = new Sprite(Image.createImage(Image.createImage("/Truck_Load_01.png"), 0, 0, Image.createImage("/Truck_Load_01.png").getWidth(),Image.createImage("/Truck_Load_01.png").getHeight(), Sprite.TRANS_ROT90));
			rodobj1Sprite = new Sprite(Image.createImage(Image.createImage("/ART_SpeedBreaker.png"), 0, 0, Image.createImage("/ART_SpeedBreaker.png").getWidth(), Image.createImage("/ART_SpeedBreaker.png").getHeight(), Sprite.TRANS_ROT90));
			rodobj2Sprite = new Sprite(Image.createImage(Image.createImage("/VLC001.png"), 0, 0,Image.createImage("/VLC001.png").getWidth(), Image.createImage("/VLC001.png").getHeight(), Sprite.TRANS_ROT90));
			
			// The B car/boat sprite reuses the same carboat Image. The other B sprites decode
			// their files again.
			carBoatSpriteB = new Sprite(carboat,carboat.getWidth(),carboat.getHeight()/4);
			truck1SpriteB = new Sprite(Image.createImage(Image.createImage("/Truck_Load.png"), 0, 0, Image.createImage("/Truck_Load.png").getWidth(),Image.createImage("/Truck_Load.png").getHeight(), Sprite.TRANS_ROT90));
			truck2SpriteB = new Sprite(Image.createImage(Image.createImage("/Truck_Load_01.png"), 0, 0, Image.createImage("/Truck_Load_01.png").getWidth(),Image.createImage("/Truck_Load_01.png").getHeight(), Sprite.TRANS_ROT90));
			rodobj1SpriteB = new Sprite(Image.createImage(Image.createImage("/ART_SpeedBreaker.png"), 0, 0, Image.createImage("/ART_SpeedBreaker.png").getWidth(), Image.createImage("/ART_SpeedBreaker.png").getHeight(), Sprite.TRANS_ROT90));
			rodobj2SpriteB = new Sprite(Image.createImage(Image.createImage("/VLC001.png"), 0, 0,Image.createImage("/VLC001.png").getWidth(), Image.createImage("/VLC001.png").getHeight(), Sprite.TRANS_ROT90));

			// All twelve hearts share one single-frame image, so frame 0 is their only frame.
			for(int i=0; i<12;i++)
				heartSprites[i]= new Sprite(heartImage,heartImage.getWidth(),heartImage.getHeight());

		} catch (Exception loadimagesException) {
			System.out.println("loadimages issssssue");
		}
	}
	/**
	 * Lays out twelve heart slots in one column and shows the first heartCount+1. It then hides
	 * any heart that overlaps a sprite of either obstacle set, tested pixel by pixel. Hearts and
	 * obstacles later move by the same scrollSpeed, so a heart left visible here stays clear of
	 * that pair.
	 */
	private void placeHearts(){
		// Example: heartCount 4 shows hearts 0 to 4, a row of five, and hides hearts 5 to 11.
		heartCount= Math.abs(random.nextInt()%12);
		heartSide=Math.abs(random.nextInt()%2);
		if(firstHeartColumn==false){

		if(heartSide==0){
				for(int i=0; i<12;i++){
				// Heart i sits at y = height + 40*i. With height 320, heart 0 starts at the bottom
				// edge and heart 11 at 760, so the whole row rises in from below.
				heartSprites[i].setPosition(getWidth()/2+20,getHeight()+i*40);
				if(i<=heartCount)
					heartSprites[i].setVisible(true);
				else
					heartSprites[i].setVisible(false);
					// MIDP collisions ignore sprites that are not visible. So only the pair now on
					// screen can hide a heart, and the hidden pairs left at old positions cannot.
					if(heartSprites[i].collidesWith(carBoatSprite, true) ||heartSprites[i].collidesWith(truck1Sprite, true) ||heartSprites[i].collidesWith(truck2Sprite, true) ||heartSprites[i].collidesWith(rodobj1Sprite, true) ||heartSprites[i].collidesWith(rodobj2Sprite, true)){
						heartSprites[i].setVisible(false);
						System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");}
						if(heartSprites[i].collidesWith(carBoatSpriteB, true) ||heartSprites[i].collidesWith(truck1SpriteB, true) ||heartSprites[i].collidesWith(truck2SpriteB, true) ||heartSprites[i].collidesWith(rodobj1SpriteB, true) ||heartSprites[i].collidesWith(rodobj2SpriteB, true)){
						heartSprites[i].setVisible(false);
						System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");}
				}
			}
				else if(heartSide==1){
					for(int i=0; i<12;i++){
						// The left-lane column starts 40 px left of centre; the right-lane column
						// starts 20 px right of it.
						heartSprites[i].setPosition(getWidth()/2-40,getHeight()+i*40);
						if(i<=heartCount)
							heartSprites[i].setVisible(true);
						else
							heartSprites[i].setVisible(false);
						if(heartSprites[i].collidesWith(carBoatSprite, true) ||heartSprites[i].collidesWith(truck1Sprite, true) ||heartSprites[i].collidesWith(truck2Sprite, true) ||heartSprites[i].collidesWith(rodobj1Sprite, true) ||heartSprites[i].collidesWith(rodobj2Sprite, true)){
							heartSprites[i].setVisible(false);
							System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");}
							if(heartSprites[i].collidesWith(carBoatSpriteB, true) ||heartSprites[i].collidesWith(truck1SpriteB, true) ||heartSprites[i].collidesWith(truck2SpriteB, true) ||heartSprites[i].collidesWith(rodobj1SpriteB, true) ||heartSprites[i].collidesWith(rodobj2SpriteB, true)){
							heartSprites[i].setVisible(false);
							System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");}
					}
				}
		}
		else{
			

			// First row of a round. It starts at mid-screen in the right lane, and clearing
			// firstHeartColumn makes later rows start below the screen.
			for(int i=0; i<12;i++){
			// The first row starts at mid-screen, above the first pair that placeObstacles put at
			// the bottom edge, so the player meets hearts sooner.
			heartSprites[i].setPosition(getWidth()/2+20,getHeight()/2+i*40);
			if(i<=heartCount)
				heartSprites[i].setVisible(true);
			else
				heartSprites[i].setVisible(false);
				if(heartSprites[i].collidesWith(carBoatSprite, true) ||heartSprites[i].collidesWith(truck1Sprite, true) ||heartSprites[i].collidesWith(truck2Sprite, true) ||heartSprites[i].collidesWith(rodobj1Sprite, true) ||heartSprites[i].collidesWith(rodobj2Sprite, true)){
					heartSprites[i].setVisible(false);
					System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");}
					if(heartSprites[i].collidesWith(carBoatSpriteB, true) ||heartSprites[i].collidesWith(truck1SpriteB, true) ||heartSprites[i].collidesWith(truck2SpriteB, true) ||heartSprites[i].collidesWith(rodobj1SpriteB, true) ||heartSprites[i].collidesWith(rodobj2SpriteB, true)){
					heartSprites[i].setVisible(false);
					System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");}
			}
			firstHeartColumn= false;
			System.out.println("startboooooooooooooooool");
		}

	}

	/**
	 * Runs once per frame. It scrolls and recycles everything, applies collisions and scoring and
	 * draws the HUD; once isPlayerDead is set it draws the game-over screen instead. lives
	 * reaching 0 sets the latch only at the end, so the game-over screen appears on the next
	 * frame.
	 */
	public final void drawGame(Graphics g) {
		
		// Clears the whole canvas, so nothing from the last frame remains on either the play or
		// the game-over path.
		g.setColor(0,0,0);
		g.fillRect(0, 0, getWidth(),getHeight());
		// speed up once for every 30 points
		if (points >= 30 && points  % 30 == 0) {
				// Example: when points reaches 30, scrollSpeed goes from 20 to 22 once. The latch
				// stays set while points is 30 and clears at 31, so reaching 60 adds another 2.
				if(!scoreMilestone){
					scoreMilestone= true;	
					scrollSpeed+=2;
				}
		}
		else{
			scoreMilestone= false;
		}
		if (isPlayerDead == false) {

			try {
				g.setColor(0,0,0);
				g.fillRect(0, 0, getWidth(),getHeight());
				
				// The background scrolls at a fixed 5 px per frame, so it moves slower than the
				// obstacles. x is forced to 0 each frame.
				bgSprite1.setPosition(0,bgSprite1.getY()-5);
				bgSprite2.setPosition(0, bgSprite2.getY()-5);
				// The bars' on-screen width is the image height because of the rotation.
				// Subtracting half of it centres them on the lane divider.
				barSprite1.setPosition(screenWidth/2-barImage.getHeight()/2, barSprite1.getY()-scrollSpeed);
				barSprite2.setPosition(screenWidth/2-barImage.getHeight()/2, barSprite2.getY()-scrollSpeed);
				
				
				// A copy that is wholly above the top is moved to just below the other copy, so
				// the two take turns and the strip never ends.
				if(bgSprite1.getY()<(-bgSprite1.getHeight()))
					bgSprite1.setPosition(getWidth()/2, bgSprite2.getY()+bgSprite2.getHeight());
				if(bgSprite2.getY()<(-bgSprite2.getHeight()))
					bgSprite2.setPosition(getWidth()/2, bgSprite1.getY()+bgSprite1.getHeight());
				
				
				if(barSprite1.getY()<(-barSprite1.getHeight()))
					barSprite1.setPosition(screenWidth, barSprite2.getY()+barSprite2.getHeight());
				if(barSprite2.getY()<(-barSprite2.getHeight()))
					barSprite2.setPosition(screenWidth, barSprite1.getY()+barSprite1.getHeight());
				g.setColor(255,255,255);
				// The 4 px white divider is drawn before the sprites are painted, so they cover it
				// where they overlap.
				g.fillRect(getWidth()/2-2, 0, 4, getHeight());

			} catch (Exception scrollingException) {
			}
			// These paints sit outside the try, so they still run if the scroll step above threw
			// part way through.
			bgSprite1.paint(g);
			bgSprite2.paint(g);
			barSprite1.paint(g);
			barSprite2.paint(g);
			// Only visible obstacles move; hidden ones stay where they were left.
			if(carBoatSprite.isVisible()==true)
			carBoatSprite.move(0,-scrollSpeed);
			if(truck1Sprite.isVisible()==true)
			truck1Sprite.move(0,-scrollSpeed);
			if(truck2Sprite.isVisible()==true)
			truck2Sprite.move(0,-scrollSpeed);
			if(rodobj1Sprite.isVisible()==true)
			rodobj1Sprite.move(0,-scrollSpeed);
			if(rodobj2Sprite.isVisible()==true)
			rodobj2Sprite.move(0,-scrollSpeed);		
			
			if(carBoatSpriteB.isVisible()==true)
				carBoatSpriteB.move(0,-scrollSpeed);
				if(truck1SpriteB.isVisible()==true)
				truck1SpriteB.move(0,-scrollSpeed);
				if(truck2SpriteB.isVisible()==true)
				truck2SpriteB.move(0,-scrollSpeed);
				if(rodobj1SpriteB.isVisible()==true)
				rodobj1SpriteB.move(0,-scrollSpeed);
				if(rodobj2SpriteB.isVisible()==true)
				rodobj2SpriteB.move(0,-scrollSpeed);
			
			// place a new row of hearts once the last one has scrolled off
			if((carBoatSprite.getY()<(screenHeight/2) || truck1Sprite.getY()<(screenHeight/2) || truck2Sprite.getY()<(screenHeight/2) || rodobj1Sprite.getY()<(screenHeight/2) || rodobj2Sprite.getY()<(screenHeight/2))
		&& heartSprites[11].getY()<(-heartSprites[11].getHeight())){
				placeHearts();
			}
			
			// The else-if chain recycles only one sprite per frame. A leading sprite 20 px past
			// the top is hidden and reset below the screen, and a new pair is chosen;
			// placeObstacles then re-places whichever pair it picks.
			if(carBoatSprite.getY()<-20){
				
				carBoatSprite.setVisible(false);
				
				if(spawnSide==0){
					carBoatSprite.setTransform(Sprite.TRANS_NONE);
					carBoatSprite.setPosition(screenWidth/2+2,screenHeight);
				}
				else{
					carBoatSprite.setTransform(Sprite.TRANS_MIRROR);
					carBoatSprite.setPosition(screenWidth/2-carBoatSprite.getWidth()-2,screenHeight);
				}
				// placeObstacles chooses a pair, places it and shows it. The reset above therefore
				// only stands when a different pair is chosen, and the sprite stays hidden.
				placeObstacles();
			}
			else if(truck1Sprite.getY()<-20){

				truck1Sprite.setVisible(false);
				
				if(spawnSide==0){
					truck1Sprite.setTransform(Sprite.TRANS_NONE);
					truck1Sprite.setPosition(screenWidth/2+2,screenHeight);
				}
				else{
					truck1Sprite.setTransform(Sprite.TRANS_MIRROR);
					truck1Sprite.setPosition(screenWidth/2-truck1Sprite.getWidth()-2,screenHeight);
				}
				placeObstacles();
				
			}
			else if(truck2Sprite.getY()<-20){
				truck2Sprite.setVisible(false);
				if(spawnSide==0){
					truck2Sprite.setTransform(Sprite.TRANS_NONE);
					truck2Sprite.setPosition(screenWidth/2+2,screenHeight);
				}
				else{
					truck2Sprite.setTransform(Sprite.TRANS_MIRROR);
					truck2Sprite.setPosition(screenWidth/2-truck2Sprite.getWidth()-2,screenHeight);
				}
				placeObstacles();
			}
			else if(rodobj1Sprite.getY()<-20){

				rodobj1Sprite.setVisible(false);
				
				if(spawnSide==0){
					rodobj1Sprite.setTransform(Sprite.TRANS_NONE);
					rodobj1Sprite.setPosition(screenWidth/2+2,screenHeight);
				}
				else{
					rodobj1Sprite.setTransform(Sprite.TRANS_MIRROR);
					rodobj1Sprite.setPosition(screenWidth/2-rodobj1Sprite.getWidth()-2,screenHeight);
				}
				placeObstacles();
				
			}
			else if(rodobj2Sprite.getY()<-20){
				rodobj2Sprite.setVisible(false);
				if(spawnSide==0){
					rodobj2Sprite.setTransform(Sprite.TRANS_NONE);
					rodobj2Sprite.setPosition(screenWidth/2+2,screenHeight);
				}
				else{
					rodobj2Sprite.setTransform(Sprite.TRANS_MIRROR);
					rodobj2Sprite.setPosition(screenWidth/2-rodobj2Sprite.getWidth()-2,screenHeight);
				}
				placeObstacles();
			}
			else if(carBoatSpriteB.getY()<-20){
				carBoatSpriteB.setVisible(false);
				if(spawnSide==0){
					carBoatSpriteB.setTransform(Sprite.TRANS_MIRROR);
					carBoatSpriteB.setPosition(screenWidth/2-carBoatSpriteB.getWidth()-2,screenHeight + screenHeight/2);
				}
				else {
						carBoatSpriteB.setTransform(Sprite.TRANS_NONE);
						carBoatSpriteB.setPosition(screenWidth/2+2,screenHeight + screenHeight/2);
					}
			}
			else if(truck1SpriteB.getY()<-20){

				truck1SpriteB.setVisible(false);
				
				if(spawnSide==0){
					truck1SpriteB.setTransform(Sprite.TRANS_MIRROR);
					truck1SpriteB.setPosition(screenWidth/2-truck1SpriteB.getWidth()-2,screenHeight + screenHeight/2);
				}
				else{
					truck1SpriteB.setTransform(Sprite.TRANS_NONE);
					truck1SpriteB.setPosition(screenWidth/2+2,screenHeight + screenHeight/2);
				}
				
			}
			else if(truck2SpriteB.getY()<-20){
				truck2SpriteB.setVisible(false);
				if(spawnSide==0){
					truck2SpriteB.setTransform(Sprite.TRANS_MIRROR);
					truck2SpriteB.setPosition(screenWidth/2-truck2SpriteB.getWidth()-2,screenHeight + screenHeight/2);
				}
				else{
					truck2SpriteB.setTransform(Sprite.TRANS_NONE);
					truck2SpriteB.setPosition(screenWidth/2+2,screenHeight + screenHeight/2);
				}
			}
			else if(rodobj1SpriteB.getY()<-20){

				rodobj1SpriteB.setVisible(false);
				
				if(spawnSide==0){
					rodobj1SpriteB.setTransform(Sprite.TRANS_MIRROR);
					rodobj1SpriteB.setPosition(screenWidth/2-rodobj1SpriteB.getWidth()-2,screenHeight + screenHeight/2);
				}
				else{
					rodobj1SpriteB.setTransform(Sprite.TRANS_NONE);
					rodobj1SpriteB.setPosition(screenWidth/2+2,screenHeight + screenHeight/2);
				}
				
			}
			else if(rodobj2SpriteB.getY()<-20){
				rodobj2SpriteB.setVisible(false);
				if(spawnSide==0){
					rodobj2SpriteB.setTransform(Sprite.TRANS_MIRROR);
					rodobj2SpriteB.setPosition(screenWidth/2-rodobj2SpriteB.getWidth()-2,screenHeight + screenHeight/2);
				}
				else{
					rodobj2SpriteB.setTransform(Sprite.TRANS_NONE);
					rodobj2SpriteB.setPosition(screenWidth/2+2,screenHeight + screenHeight/2);
				}
			}
			// Only the car/boat sprites have more than one frame. The B set is painted first, so a
			// leading sprite draws over a B sprite where they overlap.
			carBoatSpriteB.nextFrame();
			carBoatSpriteB.paint(g);
			truck1SpriteB.paint(g);
			truck2SpriteB.paint(g);
			rodobj1SpriteB.paint(g);
			rodobj2SpriteB.paint(g);
			
			carBoatSprite.nextFrame();
			carBoatSprite.paint(g);
			truck1Sprite.paint(g);
			truck2Sprite.paint(g);
			rodobj1Sprite.paint(g);
			rodobj2Sprite.paint(g);
		
			// face the player toward the chosen lane
			if(facingRight == true){
				playerSprite.setTransform(Sprite.TRANS_NONE);
				// Right lane: unmirrored, 6 px right of centre. Left lane: mirrored, with its
				// right edge 6 px left of centre. The y value is kept as it is.
				playerSprite.setPosition(getWidth()/2+6, playerSprite.getY());
			}
			else if(facingLeft == true){
				playerSprite.setTransform(Sprite.TRANS_MIRROR);
				playerSprite.setPosition(getWidth()/2-playerSprite.getWidth()-6, playerSprite.getY());
			}
			// Steps through the player's six frames, one per frame.
			playerSprite.nextFrame();
		playerSprite.paint(g);
		
				// The banner shows only while points beats the best score read at start-up or kept
				// from earlier rounds, and only until the 50-frame cap.
				if (points > score) {
					if (bestBannerFrames < 50) {
						bestBannerFrames++;
						g.drawImage(highscoreImage, getWidth()/2, getHeight()/2, g.TOP | g.LEFT);
						
					}
					
				}
				
	
				// Each leading obstacle costs one life on the first frame of contact. Setting its
				// own flag and clearing the others means a switch to a different obstacle counts
				// again at once. The guard keeps lives from going below 0.
				if (playerSprite.collidesWith(carBoatSprite, true) && carBoatHit== false) {
					carBoatHit=true;
					truck1Hit=false;
					truck2Hit=false;
					 rodobj1Hit=false;
					 rodobj2Hit=false;
					if(lives>0){
						lives-=1;
						}	
					System.out.println("carboat coll " + lives);
				}
				if (playerSprite.collidesWith(truck1Sprite, true) && truck1Hit== false) {
					carBoatHit=false;
					truck1Hit=true;
					truck2Hit=false;
					 rodobj1Hit=false;
					 rodobj2Hit=false;
					if(lives>0){
						lives-=1;
						}
					System.out.println("truck1 coll " + lives);
				}
				if (playerSprite.collidesWith(truck2Sprite, true) && truck2Hit== false) {
					carBoatHit=false;
					truck1Hit=false;
					truck2Hit=true;
					 rodobj1Hit=false;
					 rodobj2Hit=false;
					if(lives>0){
						lives-=1;
						}
					System.out.println("truck2 coll " + lives);
				}
				if (playerSprite.collidesWith(rodobj1Sprite, true) && rodobj1Hit== false) {
					carBoatHit=false;
					truck1Hit=false;
					truck2Hit=false;
					rodobj1Hit=true;
					rodobj2Hit=false;
					if(lives>0){
						lives-=1;
						}	
					System.out.println("rODOBJ1 coll " + lives);
				}
				if (playerSprite.collidesWith(rodobj2Sprite, true) && rodobj2Hit== false) {
					carBoatHit=false;
					truck1Hit=false;
					truck2Hit=false;
					 rodobj1Hit=false;
					rodobj2Hit=true;
					if(lives>0){
						lives-=1;
						}
					System.out.println("rODOBJ2 coll " + lives);
				}
			
				// Clearing all flags once the player touches no leading obstacle lets a later
				// contact, even with the same sprite, cost another life.
				if (playerSprite.collidesWith(rodobj2Sprite, true) == false &&playerSprite.collidesWith(rodobj1Sprite, true) == false && playerSprite.collidesWith(truck1Sprite, true) == false && playerSprite.collidesWith(truck2Sprite, true) == false && playerSprite.collidesWith(carBoatSprite, true) == false ) {
					
					carBoatHit=false;
					truck1Hit=false;
					truck2Hit=false;
					 rodobj1Hit=false;
					rodobj2Hit=false;
				}
				/***************BOT COLLISONS******************************/
			
				if (playerSprite.collidesWith(carBoatSpriteB, true) && carBoatHitB== false) {
					carBoatHitB=true;
					truck1HitB=false;
					truck2HitB=false;
					 rodobj1HitB=false;
					 rodobj2HitB=false;
					if(lives>0){
						lives-=1;
						}	
					System.out.println("carboat coll " + lives);
				}
				if (playerSprite.collidesWith(truck1SpriteB, true) && truck1HitB== false) {
					carBoatHitB=false;
					truck1HitB=true;
					truck2HitB=false;
					 rodobj1HitB=false;
					 rodobj2HitB=false;
					if(lives>0){
						lives-=1;
						}
					System.out.println("truck1 coll " + lives);
				}
				if (playerSprite.collidesWith(truck2SpriteB, true) && truck2HitB== false) {
					carBoatHitB=false;
					truck1HitB=false;
					truck2HitB=true;
					 rodobj1HitB=false;
					 rodobj2HitB=false;
					if(lives>0){
						lives-=1;
						}
					System.out.println("truck2 coll " + lives);
				}
				if (playerSprite.collidesWith(rodobj1SpriteB, true) && rodobj1HitB== false) {
					carBoatHitB=false;
					truck1HitB=false;
					truck2HitB=false;
					 rodobj1HitB=true;
					 rodobj2HitB=false;
					if(lives>0){
						lives-=1;
						}	
					System.out.println("rODOBJ1 coll " + lives);
				}
				if (playerSprite.collidesWith(rodobj2SpriteB, true) && rodobj2HitB== false) {
					carBoatHitB=false;
					truck1HitB=false;
					truck2HitB=false;
					 rodobj1HitB=false;
					rodobj2HitB=true;
					if(lives>0){
						lives-=1;
						}
					System.out.println("rODOBJ2 coll " + lives);
				}
			
				if (playerSprite.collidesWith(rodobj2SpriteB, true) == false &&playerSprite.collidesWith(rodobj1SpriteB, true) == false && playerSprite.collidesWith(truck1SpriteB, true) == false && playerSprite.collidesWith(truck2SpriteB, true) == false && playerSprite.collidesWith(carBoatSpriteB, true) == false ) {
					
					carBoatHitB=false;
					truck1HitB=false;
					truck2HitB=false;
					 rodobj1HitB=false;
					rodobj2HitB=false;
				}
				
			g.drawImage(pauseIcon, getWidth()-40, 2, g.TOP|g.LEFT);
			// The HUD is built unrotated in the small top buffer: the bar, then the heart icon,
			// then points right-aligned at x = 25.
			imageScreenTopGraphics.drawImage(extraBarImage, 0, 0, g.TOP|g.LEFT);
			
			imageScreenTopGraphics.drawImage(hudHeartImage, 0,0, g.TOP|g.LEFT);
			imageScreenTopGraphics.setFont(smallFont);
			imageScreenTopGraphics.setColor(255,255,255);
			imageScreenTopGraphics.drawString(points+"", 25, 2, g.TOP|g.RIGHT);		
			// ROT90 swaps the 65x25 region to 25 wide and 65 tall, placed at screenWidth-25 and
			// screenHeight-65, which fills the bottom-right corner of the canvas.
			g.drawRegion(imageScreenTop, 0, 0,65,25, Sprite.TRANS_ROT90, screenWidth-25, screenHeight-65,g.TOP|g.LEFT);
			
			// Hearts move with the obstacles at scrollSpeed and are painted before the pickup
			// test, so a heart taken this frame is still drawn once.
			for(int i=0; i<12;i++){
				heartSprites[i].move(0,-scrollSpeed);
				heartSprites[i].paint(g);
				// A collected heart is hidden, and hidden sprites never collide. So each heart
				// adds exactly one point per row.
				if(playerSprite.collidesWith(heartSprites[i], true)){
					heartSprites[i].setVisible(false);
					points++;
				}
				heartSprites[i].setFrame(0);
			}

			
			if (points > score) {
				if (bestBannerFrames < 50) {
					bestBannerFrames++;
					
				}
				
			}
			
		}
		try {
			// Runs every frame while latched: it stops the music, keeps the higher score, writes
			// it through saveScore and reads it back through loadScore before drawing.
			if (isPlayerDead == true) {
				stopMusic();

				// Keeps whichever of the stored best and this round's points is higher.
				if(this.score<points){
					this.score=points;
				}
				saveScore();
				loadScore();
				
				// game over screen is drawn into the back buffer and then rotated onto the canvas
				try {
					imageScreenGraphics.setColor(206,42,72);
					// The buffer is laid out in landscape, height by width, because it is rotated
					// onto the portrait canvas at the end.
					imageScreenGraphics.fillRect(0, 0, getHeight(), getWidth());
					imageScreenGraphics.drawImage(Image.createImage("/menubg.png"), screenHeight/2, 0, g.TOP|g.HCENTER);
					imageScreenGraphics.setFont(largeFont);
					imageScreenGraphics.setColor(255,255,255);
					gameOverSprite.setPosition(getWidth()/3, 0);
					gameOverSprite.nextFrame();
					gameOverSprite.paint(imageScreenGraphics);
					// A label from strings, this round's points, a second label and the best
					// score, stacked one font line apart around the buffer's vertical middle.
					imageScreenGraphics.drawString(strings[14]+"", getHeight()/2, getWidth()/2-largeFont.getHeight()-2, g.TOP|g.HCENTER);
					imageScreenGraphics.drawString(points+"", getHeight()/2, getWidth()/2, g.TOP|g.HCENTER);
					imageScreenGraphics.drawString(strings[3]+"", getHeight()/2, getWidth()/2+largeFont.getHeight()+2, g.TOP|g.HCENTER);
					imageScreenGraphics.drawString(score+"", getHeight()/2, getWidth()/2+2*largeFont.getHeight()+2, g.TOP|g.HCENTER);
					// Play icon in the bottom-right of the buffer and home icon in the
					// bottom-left, 5 px from the bottom edge.
					imageScreenGraphics.drawImage(playIcon, screenHeight-playIcon.getHeight()-5, screenWidth-playIcon.getHeight()-5, 0);
					imageScreenGraphics.drawImage(homeIcon, 10, screenWidth-homeIcon.getHeight()-5, 0);
					// TRANS_ROT90 turns the height-by-width buffer into a width-by-height image
					// drawn at the canvas origin.
					g.drawRegion(imageScreen, 0, 0, getHeight(), getWidth(), Sprite.TRANS_ROT90, 0, 0, g.TOP|g.LEFT);
				} catch (Exception drawGameOverException) {
					System.out.println("draw game over isssue");
				}
				}
		} catch (Exception gameOverException) {
			System.out.println("game Over issssueeeeeeeeeeee");
		}
		if(lives==0){
			isPlayerDead = true;
		}
		}
			
	/**
	 * Runs CounterTask every 80 ms (12.5 ticks a second) after a delay of pendingDraws ms. The
	 * null check keeps a second call from scheduling a second timer.
	 */
	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timerTask = new CounterTask(this);
			timer.schedule(timerTask, pendingDraws, 80);
		}
	}

	/**
	 * A cancelled Timer cannot be reused, so it is dropped and startTimer builds a new one.
	 */
	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	/**
	 * getGameAction maps the raw key code to a game action. Keys other than FIRE or 5 do nothing.
	 */
	public final void handleKeyPress(int keyCode) {
		int action = this.getGameAction(keyCode);

		
		// toggle the player between the two lanes
		if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
			// facingLeft and facingRight are always opposite. drawGame turns facingRight into the
			// right lane and facingLeft into the mirrored left lane.
			if(facingLeft==true){
				facingRight= true;
				facingLeft =false;
			}
			else{
				facingLeft =true;
				facingRight= false;
			}
		}
		}

	/**
	 * Held and released keys are ignored, so lane changes come only from single presses.
	 */
	public final void handleKeyRepeat(int keyCode) {

	}
	public final void handleKeyRelease(int keyCode) {

	}

	/**
	 * Stores the best score as a single decimal-string record. A non-empty records means loadScore
	 * did not remove the old store, so it is deleted first so that no second record is added.
	 */
	public final void saveScore() {

		try {
			if (records.size() > 0) {
				gameModel.deleteStore("HighScore");
			}

			System.out.println("write score " + score);
			// openStore and closeStore bracket the write. An addRecord failure is caught inside,
			// so the store is still closed.
			gameModel.openStore("HighScore");
			String scoreString = String.valueOf(score);

			// Convert the score into a byte array
			byte[] b = scoreString.getBytes();

			// Add the record
			try {
				gameModel.recordStore.addRecord(b, 0, b.length);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached whether addRecord worked or not, because its exception is handled above.
			gameModel.closeStore();
		} catch (Exception scorewriteError) {

			System.out.println("write score error");
		}
	}
	
	/**
	 * Reads the first record as the best score, then deletes the store and clears records, so the
	 * best score exists only in score until saveScore writes it back. If parsing throws, the store
	 * and records are left in place, and the next saveScore deletes the store before writing.
	 */
	public final void loadScore() {

		try {
			gameModel.openStore("HighScore");
			// The result replaces records as a whole. saveScore later checks its size to decide
			// whether to delete the store first.
			records = gameModel.readRecords();
			gameModel.closeStore();

			if (records.size() > 0) {
				// Only the first record is read. Example: a record holding "42" sets score to 42;
				// a non-numeric record makes parseInt throw, and score keeps its value.
				score = Integer.parseInt(records.elementAt(0).toString());
				System.out.println("best score read score" + score);
				gameModel.deleteStore("HighScore");
				records.removeAllElements();
			}
		} catch (Exception scorereadError) {
			System.out.println("read score error");
		}
	}
	/**
	 * destroyApp(false) runs the MIDlet's cleanup. notifyDestroyed still runs if that throws,
	 * because the exception is only printed.
	 */
	public final void quitGame() {
		try {
			midlet.destroyApp(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Terminate the MIDlet
		midlet.notifyDestroyed();
	}
}
