/*
 * Runs a scrolling lane game on a canvas. The player sprite sits near the top on one side of a
 * centre road, while obstacles and columns of hearts rise from the bottom edge. drawGame advances
 * and paints one frame: it scrolls the background and road, moves the active obstacle, respawns
 * one through placeObstacle once it leaves the top, lays out a new heart column through
 * placeHearts, counts collisions and draws a rotated HUD strip. points holds the run's points
 * and also drives the scroll-speed steps; it rises once per passed obstacle and once per
 * collected heart. When lives reaches zero, gameOverMenu switches drawGame to a rotated game-over
 * screen that saves and reloads the best score through saveScore and loadScore, while key presses
 * only flip the player between the two sides.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Keeps all game state in fields shared by drawGame, the placement helpers and the key handlers;
 * no sprite exists until loadImages has loaded it, so resetGame, placeObstacle and drawGame all
 * rely on the constructor having run loadImages first.
 */
public final class Context extends PollingEngine {
	// Instance of the MIDlet.
	private EMidlet midlet;
	// Scroll step in pixels per frame; grows as the score rises.
	private int scrollSpeed = 1 * 14;
	
	/**
	 * drawGame reads these two flags to pick the side the player is drawn on; resetGame and the
	 * key handler keep exactly one of them true.
	 */
	private boolean facingRight = false;
	private boolean facingLeft = false;
	private boolean fireHeld = false;
	/**
	 * Edge-trigger flags, one per obstacle kind: a flag is set on the first frame of contact, so
	 * an overlap lasting several frames costs only one life, and it is cleared once the player
	 * touches nothing.
	 */
	private boolean hitCarBoat = false;
	private boolean hitTruck1 = false;
	private boolean hitTruck2 = false;
	private boolean hitSpeedBreaker = false;
	private boolean hitVlc = false;
	/**
	 * True until the first placeHearts after resetGame, which puts that first column at mid-height
	 * instead of below the bottom edge.
	 */
	private boolean firstPlacement=false;
	/**
	 * Latches the speed step so scrollSpeed rises once per multiple of 30 rather than on every
	 * frame that points stay at that value.
	 */
	private boolean milestoneReached = false;

	
	boolean crashed = false;
	/**
	 * 0 places the obstacle right of centre unmirrored, 1 places it left of centre mirrored;
	 * drawGame reuses the old value when resetting a passed obstacle, before placeObstacle draws
	 * a new one.
	 */
	private int spawnSide = 0;
	/**
	 * Index of the last visible heart in the column, so heartCount 0 shows one heart and 11 shows
	 * all twelve.
	 */
	private int heartCount=0;
	private int heartSide=0;
	int tickCount =0;
	
	/**
	 * Number of frames the new-record badge has been shown; drawGame caps it at 15 and only
	 * resetGame clears it.
	 */
	private int highScoreFlashes=0;

	

	/**
	 * Holds 0 to 4 and selects which of the five obstacle sprites placeObstacle activated.
	 */
	private int obstacleLane = 0;
	/**
	 * Starts at 1, so the first collision drops it to 0 and ends the game at the end of that
	 * drawGame call.
	 */
	private int lives = 1;

	private Random random = null;
	private Image menuBackgroundImage = null;
	private Image playerImage = null;
	private Image heartImage = null;
	private Image hudHeartImage=null;
	// sprites
	private Sprite backgroundSprite1 = null;
	private Sprite backgroundSprite2 = null;
	private Sprite playerSprite = null;
	private Sprite carSprite = null;
	private Sprite truckSprite1 = null;
	private Sprite truckSprite2 = null;
	private Sprite speedBreakerSprite = null;
	private Sprite vlcSprite = null;
	/**
	 * Twelve hearts form one column spaced 20 px apart; index 11 is the lowest, and drawGame
	 * watches it to tell when the whole column has left the screen.
	 */
	private Sprite [] heartSprites=null;
	/**
	 * A second set of sprites built from the same images as the obstacles; placeHearts also tests
	 * hearts against these, and resetGame hides them.
	 */
	private Sprite mirrorCarSprite = null;
	private Sprite mirrorTruckSprite1 = null;
	private Sprite mirrorTruckSprite2 = null;
	private Sprite mirrorSpeedBreakerSprite = null;
	private Sprite mirrorVlcSprite = null;
	private Image extraBarImage = null;
	private Image highScoreImage=null;

	private Image barImage = null;
	private Sprite roadSprite1;
	private Sprite roadSprite2;
	private Image gameOverImage;
	private Sprite gameOverSprite;

	/**
	 * The heart array must be allocated before loadImages, because loadImages fills it. loadScore
	 * runs first so that score holds the stored best before any frame is drawn.
	 */
	public Context(EMidlet midlet) {
		super();
		this.midlet = midlet;
		random = new Random();
		startLevel = 1;
		heartSprites=new Sprite[12];
		menuIndex = 2;
		loadScore();
		loadImages();

	}

	/**
	 * Requires the sprites from loadImages. Hides every obstacle, restores counters and speed to
	 * their start values and faces the player right. It then spawns the first obstacle before
	 * placing hearts.
	 */
	public final void resetGame() {

		// hide all sprites at game start

		carSprite.setVisible(false);
		truckSprite1.setVisible(false);
		truckSprite2.setVisible(false);
		speedBreakerSprite.setVisible(false);
		vlcSprite.setVisible(false);
		mirrorCarSprite.setVisible(false);
		mirrorTruckSprite1.setVisible(false);
		mirrorTruckSprite2.setVisible(false);
		mirrorSpeedBreakerSprite.setVisible(false);
		mirrorVlcSprite.setVisible(false);

		// reset runtime settings
		spawnSide = 0;
		heartCount=0;
		heartSide=0;
		highScoreFlashes=0;
		obstacleLane = 0;
		lives = 1;
		points = 0;
		scrollSpeed = 1 * 14;
		facingLeft = false;

		fireHeld = false;

		facingRight = true;
	// Makes the placeHearts call below use the mid-height starting column.
	firstPlacement=true;
		hitCarBoat = false;
		hitTruck1 = false;
		hitTruck2 = false;
		hitSpeedBreaker = false;
		hitVlc = false;
		crashed = false;
		milestoneReached = false;
		gameOverMenu = false;
		

		// The obstacle comes first because placeHearts hides any heart overlapping the obstacle
		// that is visible at that moment.
		placeObstacle();
		placeHearts();
	

	}

	// Picks a random obstacle and side and places it at the bottom of the screen.
	private void placeObstacle() {
		// abs of nextInt() % 5 gives 0 to 4 and abs of nextInt() % 2 gives 0 or 1, because the
		// remainder keeps the sign of nextInt().
		obstacleLane = Math.abs(random.nextInt() % 5);
		spawnSide = Math.abs(random.nextInt() % 2);
		if (obstacleLane == 0) {
			carSprite.setVisible(true);
			if (spawnSide == 0) {
				carSprite.setTransform(Sprite.TRANS_NONE);
				// Example with a 240 px wide canvas and a 30 px sprite: side 0 puts its left edge
				// at x 122, side 1 at 240/2 - 30 - 2 = 88, leaving a 4 px gap between the sides. y
				// equals the canvas height, just below the bottom edge, so the sprite scrolls in
				// upward.
				carSprite.setPosition(getWidth() / 2 + 2, getHeight());

			} else {
				carSprite.setTransform(Sprite.TRANS_MIRROR);
				carSprite.setPosition(
						getWidth() / 2 - carSprite.getWidth() - 2,
						getHeight());

			}
		} else if (obstacleLane == 1) {
			truckSprite1.setVisible(true);
			if (spawnSide == 0) {
				truckSprite1.setTransform(Sprite.TRANS_NONE);

				truckSprite1.setPosition(getWidth() / 2 + 2, getHeight());
			} else {
				truckSprite1.setTransform(Sprite.TRANS_MIRROR);
				truckSprite1.setPosition(getWidth() / 2
						- truckSprite1.getWidth() - 2, getHeight());
			}
		} else if (obstacleLane == 2) {
			truckSprite2.setVisible(true);
			if (spawnSide == 0) {
				truckSprite2.setTransform(Sprite.TRANS_NONE);
				truckSprite2.setPosition(getWidth() / 2 + 2, getHeight());
			} else {
				truckSprite2.setTransform(Sprite.TRANS_MIRROR);
				truckSprite2.setPosition(getWidth() / 2
						- truckSprite2.getWidth() - 2, getHeight());
			}
		} else if (obstacleLane == 3) {
			speedBreakerSprite.setVisible(true);
			if (spawnSide == 0) {
				speedBreakerSprite.setTransform(Sprite.TRANS_NONE);
				speedBreakerSprite.setPosition(getWidth() / 2 + 2, getHeight());
			} else {
				speedBreakerSprite.setTransform(Sprite.TRANS_MIRROR);
				speedBreakerSprite.setPosition(getWidth() / 2
						- speedBreakerSprite.getWidth() - 2, getHeight());
			}
		} else if (obstacleLane == 4) {
			vlcSprite.setVisible(true);
			if (spawnSide == 0) {
				vlcSprite.setTransform(Sprite.TRANS_NONE);
				vlcSprite.setPosition(getWidth() / 2 + 2, getHeight());
			} else {
				vlcSprite.setTransform(Sprite.TRANS_MIRROR);
				vlcSprite.setPosition(getWidth() / 2 - vlcSprite.getWidth() - 2,
						getHeight());
			}

		}
	}

	/**
	 * Loads every image once. The two try blocks are independent, so a missing obstacle image
	 * still leaves the background, road and player loaded. The heart sprites built in the second
	 * block depend on heartImage from the first block.
	 */
	private void loadImages() {
		try {
			extraBarImage = Image.createImage("/extrabar.png");
			barImage = Image.createImage("/bar.png");
			highScoreImage=Image.createImage("/highscore.png");
			menuBackgroundImage = Image.createImage("/menubg.png");
			backgroundSprite1 = new Sprite(menuBackgroundImage);
			backgroundSprite2 = new Sprite(menuBackgroundImage);

			roadSprite1 = new Sprite(barImage);
			roadSprite2 = new Sprite(barImage);
			// These images are drawn a quarter turn rotated; the sprite height used for stacking
			// below is measured after that transform.
			backgroundSprite1.setTransform(Sprite.TRANS_ROT90);
			backgroundSprite2.setTransform(Sprite.TRANS_ROT90);
			roadSprite1.setTransform(Sprite.TRANS_ROT90);
			roadSprite2.setTransform(Sprite.TRANS_ROT90);

			backgroundSprite1.setPosition(0, 0);
			// The second copy starts directly below the first so drawGame can leapfrog the two for
			// an endless scroll.
			backgroundSprite2.setPosition(0, backgroundSprite1.getHeight());

			roadSprite1.setPosition(0, 0);
			roadSprite2.setPosition(0, roadSprite1.getHeight());

			Image tempGameOver = Image.createImage("/gameover.png");
			gameOverImage = Image.createImage(tempGameOver, 0, 0, tempGameOver.getWidth(),
					tempGameOver.getHeight(), 0);
			// The game-over image holds three frames side by side, each a third of the image
			// width.
			gameOverSprite = new Sprite(gameOverImage, gameOverImage
					.getWidth() / 3, gameOverImage.getHeight());

			Image tempPlayer = Image.createImage("/player.png");
			playerImage = Image.createImage(tempPlayer, 0, 0, tempPlayer.getWidth(),
					tempPlayer.getHeight(), Sprite.TRANS_ROT90);
			// The player image is rotated first, then cut into six frames stacked vertically, each
			// a sixth of its height; drawGame steps through them with nextFrame.
			playerSprite = new Sprite(playerImage, playerImage.getWidth(),
					playerImage.getHeight() / 6);
			playerSprite.setPosition(getWidth() / 2 + 2, getHeight()/15);

			Image tempHeart = Image.createImage("/ART_Heart.png");
			heartImage = Image.createImage(tempHeart, 0, 0, tempHeart.getWidth(),
					tempHeart.getHeight(), 0);
			Image tempHudHeart = Image.createImage("/hud_Heart.png");
			hudHeartImage = Image.createImage(tempHudHeart, 0, 0, tempHudHeart.getWidth(),
					tempHudHeart.getHeight(), 0);
		} catch (Exception e) {
			System.out.println("loadimages issssssue");
		}
		try {

			Image tempCar = Image.createImage("/Car_Boat.png");
			Image car = Image.createImage(tempCar, 0, 0, tempCar.getWidth(),
					tempCar.getHeight(), Sprite.TRANS_ROT90);
			// The car image holds four frames stacked vertically; the truck, speed-breaker and vlc
			// sprites have a single frame each.
			carSprite = new Sprite(car, car.getWidth(), car.getHeight() / 4);

			Image tempTruck1 = Image.createImage("/Truck_Load.png");
			Image truck1 = Image.createImage(tempTruck1, 0, 0, tempTruck1.getWidth(),
					tempTruck1.getHeight(), Sprite.TRANS_ROT90);
			truckSprite1 = new Sprite(truck1);
			Image tempTruck2 = Image.createImage("/Truck_Load_01.png");
			Image truck2 = Image.createImage(tempTruck2, 0, 0, tempTruck2.getWidth(),
					tempTruck2.getHeight(), Sprite.TRANS_ROT90);
			truckSprite2 = new Sprite(truck2);

			Image tempSpeedBreaker = Image.createImage("/ART_SpeedBreaker.png");
			Image speedBreaker = Image.createImage(tempSpeedBreaker, 0, 0, tempSpeedBreaker
					.getWidth(), tempSpeedBreaker.getHeight(), Sprite.TRANS_ROT90);

			speedBreakerSprite = new Sprite(speedBreaker);

			Image tempVlc = Image.createImage("/VLC001.png");
			Image vlc = Image.createImage(tempVlc, 0, 0, tempVlc.getWidth(),
					tempVlc.getHeight(), Sprite.TRANS_ROT90);

			vlcSprite = new Sprite(vlc);

			// These sprites share the rotated images and frame layout of the obstacle sprites
			// above.
			mirrorCarSprite = new Sprite(car, car.getWidth(),
					car.getHeight() / 4);
			mirrorTruckSprite1 = new Sprite(truck1);
			mirrorTruckSprite2 = new Sprite(truck2);
			mirrorSpeedBreakerSprite = new Sprite(speedBreaker);
			mirrorVlcSprite = new Sprite(vlc);
			
			// Each heart sprite uses the whole heart image as its single frame.
			for (int i = 0; i < heartSprites.length; i++) {
				
			heartSprites[i] = new Sprite(heartImage, heartImage
						.getWidth(),  heartImage.getHeight());	
			}

		} catch (Exception e) {
			System.out.println("loadimages issssssue1111111111");
		}

	}
	/**
	 * Chooses how many of the twelve hearts to show and which side of centre the column goes on,
	 * then stacks the hearts 20 px apart. Any heart overlapping an obstacle sprite is hidden.
	 * Sprite.collidesWith only reports contact between visible sprites, so only an active obstacle
	 * can hide hearts.
	 */
	private void placeHearts()
	{
		heartCount = Math.abs(random.nextInt() % 12);
		heartSide = Math.abs(random.nextInt() % 2);	
		
		// After the first placement, columns start at the bottom edge, at centre + 10 on the right
		// or centre - 25 on the left. On a 320 px high canvas the hearts sit at y 320, 340 and so
		// on up to 540.
		if (!firstPlacement) {
				if (heartSide == 0) {
				for (int i = 0; i <heartSprites.length; i++) {
					heartSprites[i].setPosition(getWidth() / 2 +10, getHeight()+i*20);
					if(i<=heartCount)
					{
						heartSprites[i].setVisible(true);	
					}
					else
					{
						heartSprites[i].setVisible(false);	
					}
					if (heartSprites[i].collidesWith(carSprite, true)
							|| heartSprites[i].collidesWith(truckSprite1, true)
							|| heartSprites[i].collidesWith(truckSprite2, true)
							|| heartSprites[i].collidesWith(speedBreakerSprite,
									true)
							|| heartSprites[i].collidesWith(vlcSprite, true)) {
						heartSprites[i].setVisible(false);
                         System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
					}
					if (heartSprites[i].collidesWith(mirrorCarSprite, true)
							|| heartSprites[i].collidesWith(mirrorTruckSprite1, true)
							|| heartSprites[i].collidesWith(mirrorTruckSprite2, true)
							|| heartSprites[i].collidesWith(mirrorSpeedBreakerSprite,
									true)
							|| heartSprites[i].collidesWith(mirrorVlcSprite, true)) {
						heartSprites[i].setVisible(false);
                         System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
					}
					
					
				}
			} else if (heartSide == 1) {			
				for (int i = 0; i < heartSprites.length; i++) {
					heartSprites[i].setPosition(getWidth() / 2 -25, getHeight()+i*20);
					if(i<=heartCount)
					{
						heartSprites[i].setVisible(true);	
					}
					else
					{
						heartSprites[i].setVisible(false);	
					}
					if (heartSprites[i].collidesWith(carSprite, true)
							|| heartSprites[i].collidesWith(truckSprite1, true)
							|| heartSprites[i].collidesWith(truckSprite2, true)
							|| heartSprites[i].collidesWith(speedBreakerSprite,
									true)
							|| heartSprites[i].collidesWith(vlcSprite, true)) {
						heartSprites[i].setVisible(false);
                         System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
					}
					if (heartSprites[i].collidesWith(mirrorCarSprite, true)
							|| heartSprites[i].collidesWith(mirrorTruckSprite1, true)
							|| heartSprites[i].collidesWith(mirrorTruckSprite2, true)
							|| heartSprites[i].collidesWith(mirrorSpeedBreakerSprite,
									true)
							|| heartSprites[i].collidesWith(mirrorVlcSprite, true)) {
						heartSprites[i].setVisible(false);
                         System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
					}
				}
			}
			// Skips the first-placement layout below, which must run only once per reset.
			return;
		}		
						// The first column after resetGame always goes on the right and starts at
						// mid-height + 10, so hearts appear without waiting for the scroll;
						// heartSide is ignored here.
						for (int i = 0; i <heartSprites.length; i++) {
					heartSprites[i].setPosition(getWidth() / 2 +10, (getHeight() / 2) + 10+i*20);
					if(i<=heartCount)
					{
						heartSprites[i].setVisible(true);	
					}
					else
					{
						heartSprites[i].setVisible(false);	
					}
					if (heartSprites[i].collidesWith(carSprite, true)
							|| heartSprites[i].collidesWith(truckSprite1, true)
							|| heartSprites[i].collidesWith(truckSprite2, true)
							|| heartSprites[i].collidesWith(speedBreakerSprite,
									true)
							|| heartSprites[i].collidesWith(vlcSprite, true)) {
						heartSprites[i].setVisible(false);
                         System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
					}
					if (heartSprites[i].collidesWith(mirrorCarSprite, true)
							|| heartSprites[i].collidesWith(mirrorTruckSprite1, true)
							|| heartSprites[i].collidesWith(mirrorTruckSprite2, true)
							|| heartSprites[i].collidesWith(mirrorSpeedBreakerSprite,
									true)
							|| heartSprites[i].collidesWith(mirrorVlcSprite, true)) {
						heartSprites[i].setVisible(false);
                         System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
					}
				}
				// Cleared so that later calls take the bottom-edge branch above.
				firstPlacement=false;
				System.out.println("startboooooooooooooooool");
	}
	/**
	 * The speed step and the game-over check run whether or not the game-over screen is showing.
	 * While playing, the paint order is background, road, obstacles, player, HUD and then hearts,
	 * so hearts are drawn over the HUD strip.
	 */
	public final void drawGame(Graphics g) {

		g.setColor(206, 42, 72);
		g.fillRect(0, 0, getWidth(), getHeight());

		// Speed increase logic (every 30 ticks but only once per 30)
		if (points >= 30 && points % 30 == 0) {
			// Example: when points reach 30, scrollSpeed goes from 14 to 15 once, and the
			// latch holds it there on every later frame at 30. At 31 the else branch clears the
			// latch, so 60 can raise the speed again.
			if (!milestoneReached) {
				milestoneReached = true;
				scrollSpeed++;
			}
		} else {
			milestoneReached = false;
		}

		if (!gameOverMenu) {
			try {
				g.setColor(206, 42, 72);
				g.fillRect(0, 0, getWidth(), getHeight());

				g.setColor(206, 42, 72);
				g.fillRect(0, 0, getWidth(), getHeight());
				// The background drifts a fixed 5 px per frame while the road moves at
				// scrollSpeed, so the road appears to move faster.
				backgroundSprite1.setPosition(0,
						backgroundSprite1.getY() - 5);
				backgroundSprite2.setPosition(0,
						backgroundSprite2.getY() - 5);
				// The road is centred horizontally using the image's height, because the
				// quarter-turn transform swaps its width and height.
				roadSprite1.setPosition(
						getWidth() / 2 - barImage.getHeight() / 2, roadSprite1.getY()
								- scrollSpeed);
				roadSprite2.setPosition(
						getWidth() / 2 - barImage.getHeight() / 2, roadSprite2.getY()
								- scrollSpeed);
				// Once a copy has scrolled entirely above the top, it is moved to just below the
				// other copy so the pair stays contiguous.
				if (backgroundSprite1.getY() < -backgroundSprite1.getHeight()) {
					backgroundSprite1.setPosition(0, backgroundSprite2.getY()
							+ backgroundSprite2.getHeight());
				}
				if (backgroundSprite2.getY() < -backgroundSprite2.getHeight()) {
					backgroundSprite2.setPosition(0, backgroundSprite1.getY()
							+ backgroundSprite1.getHeight());
				}
				// The road copies wrap 10 px before they are fully off-screen.
				if (roadSprite1.getY() < -roadSprite1.getHeight() + 10) {
					roadSprite1.setPosition(0, roadSprite2.getY()
							+ roadSprite2.getHeight());
				}
				if (roadSprite2.getY() < -roadSprite2.getHeight() + 10) {
					roadSprite2.setPosition(0, roadSprite1.getY()
							+ roadSprite1.getHeight());
				}
			} catch (Exception e) {
				// nothing to do here
			}

			backgroundSprite1.paint(g);
			backgroundSprite2.paint(g);
			roadSprite1.paint(g);
			roadSprite2.paint(g);

			// Obstacle movement and respawn logic

			if (carSprite.isVisible()) {
				// Only the active obstacle moves; hidden ones keep their last position.
				carSprite.move(0, -scrollSpeed);
			}
			if (truckSprite1.isVisible()) {
				truckSprite1.move(0, -scrollSpeed);
			}
			if (truckSprite2.isVisible()) {
				truckSprite2.move(0, -scrollSpeed);
			}
			if (speedBreakerSprite.isVisible()) {
				speedBreakerSprite.move(0, -scrollSpeed);
			}
			if (vlcSprite.isVisible()) {
				vlcSprite.move(0, -scrollSpeed);
			}

			// A new heart column is laid out only when an obstacle has passed mid-screen and heart
			// 11, the lowest, has risen fully above the top. Every heart moves by the same amount,
			// so by then the whole column is off-screen.
			if ((carSprite.getY() < getHeight() / 2)
					|| (truckSprite1.getY() < getHeight() / 2)
					|| (truckSprite2.getY() < getHeight() / 2)
					|| (speedBreakerSprite.getY() < getHeight() / 2)
					|| (vlcSprite.getY() < getHeight() / 2) )
				if( (heartSprites[11].getY() < -heartSprites[11].getHeight())){
				placeHearts();
				}

			// An obstacle that has left the top scores one point, is hidden and is reset below the
			// bottom edge; placeObstacle then activates a random obstacle, which may be the same
			// one. The else-if chain handles at most one obstacle per frame.
			if (carSprite.getY() < -carSprite.getHeight()) {
				
				points++;	
				carSprite.setVisible(false);
				if (spawnSide == 0) {
					carSprite.setTransform(Sprite.TRANS_NONE);
					carSprite.setPosition(getWidth() / 2 + 2, getHeight());

				} else {
					carSprite.setTransform(Sprite.TRANS_MIRROR);
					carSprite.setPosition(
							getWidth() / 2 - carSprite.getWidth() - 2,
							getHeight());

				}
				placeObstacle();
			} else if (truckSprite1.getY() < -truckSprite1.getHeight()) {
			
				points++;
				// respawn truck
				truckSprite1.setVisible(false);
				if (spawnSide == 0) {
					truckSprite1.setTransform(Sprite.TRANS_NONE);
					truckSprite1.setPosition(getWidth() / 2 + 2, getHeight());
				} else {
					truckSprite1.setTransform(Sprite.TRANS_MIRROR);
					truckSprite1.setPosition(getWidth() / 2
							- truckSprite1.getWidth() - 2, getHeight());
				}
				placeObstacle();
			} else if (truckSprite2.getY() < -truckSprite2.getHeight()) {
				points++;
			
				truckSprite2.setVisible(false);
				if (spawnSide == 0) {
					truckSprite2.setTransform(Sprite.TRANS_NONE);
					truckSprite2.setPosition(getWidth() / 2 + 2, getHeight());
				} else {
					truckSprite2.setTransform(Sprite.TRANS_MIRROR);
					truckSprite2.setPosition(getWidth() / 2
							- truckSprite2.getWidth() - 2, getHeight());
				}
				placeObstacle();
			} else if (speedBreakerSprite.getY() < -speedBreakerSprite.getHeight()) {
				points++;
				speedBreakerSprite.setVisible(false);
				if (spawnSide == 0) {
					speedBreakerSprite.setTransform(Sprite.TRANS_NONE);
					speedBreakerSprite.setPosition(getWidth() / 2 + 2,
							getHeight());
				} else {
					speedBreakerSprite.setTransform(Sprite.TRANS_MIRROR);
					speedBreakerSprite.setPosition(getWidth() / 2
							- speedBreakerSprite.getWidth() - 2, getHeight());
				}
				placeObstacle();
			} else if (vlcSprite.getY() < -vlcSprite.getHeight()) {
				points++;
				
				vlcSprite.setVisible(false);
				if (spawnSide == 0) {
					vlcSprite.setTransform(Sprite.TRANS_NONE);
					vlcSprite.setPosition(getWidth() / 2 + 2, getHeight());
				} else {
					vlcSprite.setTransform(Sprite.TRANS_MIRROR);
					vlcSprite.setPosition(getWidth() / 2 - vlcSprite.getWidth()
							- 2, getHeight());
				}
				placeObstacle();
			}

			

			carSprite.paint(g);
			truckSprite1.paint(g);
			truckSprite2.paint(g);
			speedBreakerSprite.paint(g);
			vlcSprite.paint(g);

			// Only the x position changes with the side; the player's y stays at one fifteenth of
			// the canvas height, as set in loadImages.
			if (facingRight) {
				playerSprite.setTransform(Sprite.TRANS_NONE);
				playerSprite.setPosition(getWidth() / 2 + 4, playerSprite.getY());
			} else if (facingLeft) {
				playerSprite.setTransform(Sprite.TRANS_MIRROR);
				playerSprite.setPosition(getWidth() / 2
						- playerSprite.getWidth() - 4, playerSprite.getY());
				
					}

				
			playerSprite.nextFrame();

			playerSprite.paint(g);
			// The badge shows while the run beats the stored best, but only for the first 15 such
			// frames.
			if (points>score&&highScoreFlashes<15) {
				highScoreFlashes++;
				g.drawImage(highScoreImage, getWidth()/2, getHeight()/2, Graphics.TOP
						| Graphics.LEFT);
				}

			// Setting one flag clears the others, so moving straight from one obstacle into a
			// different one still costs a life.
			if (playerSprite.collidesWith(carSprite, true) && !hitCarBoat) {
				// Player just collided with carboat
				hitCarBoat = true;
				hitTruck1 = false;
				hitTruck2 = false;
				hitSpeedBreaker = false;
				hitVlc = false;
				// The guard keeps lives at zero or above, which the lives == 0 test at the end of
				// drawGame relies on.
				if (lives > 0)
					lives--;
				System.out.println("carboat coll " + lives);

			}

			if (playerSprite.collidesWith(truckSprite1, true) && !hitTruck1) {

				// Player just collided with truck1
				hitTruck1 = true;
				hitCarBoat = false;
				hitTruck2 = false;
				hitSpeedBreaker = false;
				hitVlc = false;

				if (lives > 0)
					lives--;
				System.out.println("truck1 coll " + lives);

			}

			if (playerSprite.collidesWith(truckSprite2, true) && !hitTruck2) {
				// Player just collided with truck2
				hitTruck2 = true;
				hitCarBoat = false;
				hitTruck1 = false;
				hitSpeedBreaker = false;
				hitVlc = false;

				if (lives > 0)
					lives--;
				System.out.println("truck2 coll " + lives);
			}

			if (playerSprite.collidesWith(speedBreakerSprite, true)
					&& !hitSpeedBreaker) {
				// Player just collided with rodObj1
				hitSpeedBreaker = true;
				hitCarBoat = false;
				hitTruck1 = false;
				hitTruck2 = false;
				hitVlc = false;

				if (lives > 0)
					lives--;
				System.out.println("rODOBJ1 coll " + lives);
			}

			if (playerSprite.collidesWith(vlcSprite, true) && !hitVlc) {
				// Player just collided with rodObj2
				hitVlc = true;
				hitCarBoat = false;
				hitTruck1 = false;
				hitTruck2 = false;
				hitSpeedBreaker = false;

				if (lives > 0)
					lives--;

				System.out.println("rODOBJ2 coll " + lives);
			}

			// With no contact at all, every flag is cleared so the next touch of the same obstacle
			// counts again.
			if (!playerSprite.collidesWith(vlcSprite, true)
					&& !playerSprite.collidesWith(speedBreakerSprite, true)
					&& !playerSprite.collidesWith(truckSprite1, true)
					&& !playerSprite.collidesWith(truckSprite2, true)
					&& !playerSprite.collidesWith(carSprite, true)
					)
			{
				hitVlc = false;
				hitCarBoat = false;
				hitTruck1 = false;
				hitTruck2 = false;
				hitSpeedBreaker = false;

			}
		
			// The HUD is drawn unrotated into an off-screen image as long as the canvas is high.
			// It is then rotated a quarter turn and copied as a 15 px column against the right
			// edge; only the top 15 of its 20 rows are copied.
			Image extraBar = Image.createImage(getHeight(), 20);

			Graphics e = extraBar.getGraphics();
			e.drawImage(extraBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// The heart icon sits at the far end of the bar; its y expression always evaluates to
			// 0.
			e.drawImage(hudHeartImage, getHeight()-hudHeartImage.getWidth()+1, hudHeartImage.getHeight()-hudHeartImage.getHeight(), Graphics.TOP | Graphics.LEFT);
			
			e.setFont(menuFont);
			e.setColor(255, 255, 255);
			// The points are right-aligned 22 px from the end of the bar.
			e.drawString("" + points, getHeight()-22, 3
					, Graphics.RIGHT | Graphics.TOP);
			g.drawRegion(extraBar, 0, 0, getHeight(), 15, Sprite.TRANS_ROT90,
					getWidth() - 15, 0, Graphics.TOP | Graphics.LEFT);

		
			// Every heart moves each frame, visible or not, so heart 11 keeps rising until
			// placeHearts repositions the column.
			for (int i = 0; i < heartSprites.length; i++) {
				heartSprites[i].move(0, -scrollSpeed);
				heartSprites[i].paint(g);
				// Collecting a heart hides it and adds one point; because collidesWith ignores
				// hidden sprites, each heart is counted only once.
				if (playerSprite.collidesWith(heartSprites[i], true)) {
					heartSprites[i].setVisible(false);
					points++;
				}
			}

		}
		try {
			if (gameOverMenu) {

				// Keeps the larger of the stored best and this run's points.
				if (score < points) {

					score = points;

				}

				// Writes score, then reads it back. loadScore deletes the store after reading and
				// empties items, so the next saveScore skips its delete step. This pair runs on
				// every game-over frame.
				saveScore();
				loadScore();
				try {
					// The screen is composed in an image with width and height swapped and then
					// rotated onto the canvas, as the HUD is.
					Image bg = Image.createImage(getHeight(), getWidth());

					Graphics graphic = bg.getGraphics();
					Image menuBg = Image.createImage("/menubg.png");

					graphic.drawImage(menuBg, getHeight() / 2, 0, Graphics.HCENTER
							| Graphics.TOP);

					// game over title is an animated sprite
					gameOverSprite.setPosition(getWidth() / 4, 0);
					gameOverSprite.nextFrame();

					gameOverSprite.paint(graphic);
					graphic.setFont(menuFont);
					graphic.setColor(255, 255, 255);

					// Draws menuStrings[14] with this run's points and menuStrings[3] with the
					// best score, 60 and 45 px above the far edge of the composed image.
					graphic.drawString(menuStrings[14] + ": " + points,
							getHeight() / 2, getWidth() - 60, Graphics.HCENTER
									| Graphics.TOP);
					graphic.drawString(menuStrings[3] + ": " + score,
							getHeight() / 2, getWidth() - 45, Graphics.HCENTER
									| Graphics.TOP);
					// A new random colour is picked each frame, with each channel from 0 to 254.
					graphic.setColor(Math.abs(random.nextInt() % 255), Math
							.abs(random.nextInt() % 255), Math.abs(random
							.nextInt() % 255));
					graphic.setFont(menuFont);

					drawWrappedText(graphic, menuStrings[15], textFont,
							getHeight() / 2, getWidth() - 20, 5, 0xFFFFFF,
							Graphics.BOTTOM | Graphics.HCENTER);
					g.drawRegion(bg, 0, 0, getHeight(), getWidth(),
							Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
				} catch (Exception e) {
					System.out.println("draw game over isssue");
				}

			}
		} catch (Exception e) {
			System.out.println("game Over issssueeeeeeeeeeee");
		}

		// This check comes after drawing, so the game-over screen first appears on the next call.
		if (lives == 0)
			gameOverMenu = true;

	}

	// Resume Game Timer when Showing Game Canvas at the Run-Time
	public final void onResume() {
		// Create and start the polling timer if it is not running.
		if (timer == null) {
			// A cancelled java.util.Timer cannot schedule new tasks, so onPause discards it and a
			// fresh Timer and PollTask are made here. The task repeats every 100 ms after a first
			// delay of pendingDraws milliseconds.
			timer = new Timer();
			timerTask = new PollTask(this);
			timer.schedule(timerTask, pendingDraws, 100);
		}
	}

	// Pause Game Timer When Hiding Game Canvas at the Run-Time
	public final void onPause() {
		// Stop timer when application looses focus.
		if (timer != null) {
			// Nulling the field lets the next onResume create a new timer.
			timer.cancel();
			timer = null;
		}
	}

	/*
	 * These methods will be called if a key is pressed on the device.
	 * 
	 * @param keyCode idetifier for the key being pressed
	 */

	public final void onKeyPressedGame(int keyCode) {

		int gameAction = getGameAction(keyCode);

		// fire or key 5 switches the player to the other side
		if (gameAction == FIRE || keyCode == KEY_NUM5) {
			// Whenever facingLeft is false, including the state right after resetGame, the press
			// moves the player to the left side; otherwise it moves the player back to the right.
			if (facingLeft) {
				facingRight = true;
				facingLeft = false;
			} else {
				facingLeft = true;
				facingRight = false;
			}
		}
	}

	/*
	 * These methods will be called if a key is repeated on the device.
	 * 
	 * @param keyCode idetifier for the key being pressed
	 */
	public final void onKeyRepeated(int keyCode) {
		// Key repeats and releases do not change any game state.

	}

	/*
	 * These methods will be called if a key is released on the device.
	 * 
	 * @param keyCode idetifier for the key being pressed
	 */

	public final void onKeyReleased(int keyCode) {
	}

	/*
	 * This method will write the highscore for the player into the highscore
	 * store
	 */

	public final void saveScore() {
		// Replaces the stored best with score. The old store is deleted only when items is
		// non-empty, and after a successful read loadScore leaves items empty.
		try {
			// delete store if any
			if (items.size() > 0)
				GameModel.deleteStore("HighScore");
			System.out.println("write score " + score);
			// open store
			model.openStore("HighScore");
			// write items
			byte[] bytes = String.valueOf(score).getBytes();
			// The score is stored as the bytes of its decimal string, which loadScore parses back
			// with Integer.parseInt. The inner catch lets closeStore still run if adding the
			// record fails.
			try {
				model.recordStore.addRecord(bytes, 0, bytes.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// close store

			model.closeStore();
		} catch (Exception e) {
			System.out.println("write score error");
		}
	}

	/*
	 * This method will read the highscore of the player from the score store
	 */

	private void loadScore() {
		// Only the first stored entry is parsed into score; an empty store or a read or parse
		// failure leaves score unchanged. After reading, the store is deleted and items emptied,
		// so the value lives only in score until saveScore writes it again.
		try {
			model.openStore("HighScore");
			items = model.readRecords();
			// close store
			model.closeStore();

			if (items.size() > 0) {
				score = Integer.parseInt(items.elementAt(0).toString());
				System.out.println("best score read score" + score);
				GameModel.deleteStore("HighScore");
				items.removeAllElements();
			}
		} catch (Exception e) {
			System.out.println("read score error");
		}
	}

	// Saves the score and exits the application
	public final void quitGame() {
		// notifyDestroyed sits outside the try, so the app still exits when saving or destroyApp
		// throws.
		try {
			saveScore();

			midlet.destroyApp(false);

		} catch (Exception err) {

			// print the exception for debug purpose

			err.printStackTrace();

		}

		midlet.notifyDestroyed();

	}

}
