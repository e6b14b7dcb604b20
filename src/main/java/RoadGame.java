/*
 * Runs a side-scrolling dodge game on an MIDP canvas. A timer task calls drawGame every 100 ms,
 * and each call scrolls the backdrop and road, moves obstacles and hearts left, scores what the
 * player passes or picks up, and checks the player for hits. Obstacles and heart rows enter at the
 * right edge, either resting above the white center line or mirrored below it, and the fire key
 * flips the player between those two sides. onStartGame resets the per-round state and places the
 * first obstacle and heart row, so it must run before play frames are drawn. A hit that takes the
 * last life sets gameOver, after which drawGame paints a result screen and stores the best score
 * through saveScore and loadScore.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Keeps two obstacle sets of five sprites each: carBoat, truck1, truck2, speedBreaker1 and vlc1
 * form the first, and carBoat2, truck1b, truck2b, speedBreaker2 and vlc2 form the second. Each set
 * has at most one visible sprite at a time, because a new one is shown only after the previous one
 * has been hidden. drawGame, placeObstacle1, placeObstacle2 and placeHearts all read and write the
 * same sprite and lane fields, so a change to how one of them places or hides a sprite must be
 * matched in the others.
 */
public final class RoadGame extends AbstractGameCanvas {
	
	/**
	 * Used only by quitGame, to shut the application down.
	 */
	private EMidlet midlet;
    
    /**
     * Pixels per frame that the road, obstacles and hearts move left. onStartGame sets it to 16,
     * and drawGame adds 2 at each multiple of 30 points; the initial 1 matters only before the
     * first round starts.
     */
    private int scrollSpeed = 1;
    /**
     * Read by drawGame to place the player above or below the center line. onStartGame and
     * onKeyAction always leave exactly one of playerUp and playerDown true.
     */
    private boolean playerUp = false;
    private boolean playerDown = false;
    private boolean ducking = false;
    /**
     * Per-obstacle hit latches for the first set. Each one stays true while the player keeps
     * touching that obstacle, so an overlap lasting several frames costs one life instead of one
     * per frame.
     */
    private boolean carBoatHit = false;
    private boolean truck1Hit = false;
    private boolean truck2Hit = false;
    private boolean speedBreaker1Hit = false;
    private boolean vlc1Hit = false;
    /**
     * Hit latches for the second set. They follow the same rule but are set and cleared only by
     * the second set's checks, so contact in one set never resets the other set's latches.
     */
    private boolean carBoat2Hit = false;
    private boolean truck1bHit = false;
    private boolean truck2bHit = false;
    private boolean speedBreaker2Hit = false;
    private boolean vlc2Hit = false;
    /**
     * Makes the first placeHearts call after onStartGame use the upper row whatever heartLane
     * holds; placeHearts then clears it.
     */
    private boolean firstFrame = false;
    /**
     * Latch that grants the speed increase once per multiple of 30 points, even though points
     * stays at that value for many frames.
     */
    private boolean speedBoostGiven = false;
    boolean pendingReset = false;
    /**
     * Lane of the active first-set obstacle: 0 rests on top of the center line, and 1 is mirrored
     * below it. drawGame also uses it to reset the sprite that has just passed, so it must still
     * hold that sprite's lane at that moment.
     */
    private int lane1 = 0;
    private int lane2 = 0;
    /**
     * Index of the last visible heart in the current row, from 0 to 11, so each row shows between
     * 1 and 12 hearts.
     */
    private int heartIndex1 = 0;
    /**
     * Row picked for the next heart layout: 0 above the line, 1 below it.
     */
    private int heartLane = 0;
    int spareCounter2 = 0;
    /**
     * Counts the frames the high-score banner has been drawn. It is reset only in onStartGame, so
     * the banner shows once per round.
     */
    private int scoreFlashFrames = 0;
    /**
     * Which first-set sprite placeObstacle1 showed: 0 carBoat, 1 truck1, 2 truck2, 3
     * speedBreaker1, 4 vlc1. obstacleIndex2 maps the same way onto the second set.
     */
    private int obstacleIndex1 = 0;
    private int obstacleIndex2 = 0;
    private int extraCounter = 0;
    /**
     * Starts at 1 in every round, so the first hit ends the game. The hit checks never take it
     * below zero.
     */
    private int lives = 1;
    /**
     * Single generator shared by obstacle and heart placement.
     */
    private Random random;
    /**
     * Image tiled by both background sprites.
     */
    private Image menuBackground2 = null;
    private Image barImage = null;
    private Image playerImage = null;
    private Image heartImage = null;
    private Image highScoreImage = null;
    private Image gameOverImage = null;
    /**
     * Animated game-over title, cut into three frames side by side.
     */
    private Sprite gameOverSprite = null;
    private Image scoreHudImage = null;
    /**
     * Two copies of the same backdrop that leapfrog each other to scroll without a gap; road1 and
     * road2 do the same for the road strip.
     */
    private Sprite background1 = null;
    private Sprite background2 = null;
    private Sprite road1 = null;
    private Sprite road2 = null;
    /**
     * Player sprite with six animation frames side by side.
     */
    private Sprite player = null;
    private Sprite carBoat = null;
    private Sprite truck1 = null;
    private Sprite truck2 = null;
    private Sprite speedBreaker1 = null;
    private Sprite vlc1 = null;
    /**
     * Twelve heart sprites that are reused for every row. placeHearts repositions them, and
     * drawGame moves them each frame.
     */
    private Sprite[] hearts;
    private Sprite carBoat2 = null;
    private Sprite truck1b = null;
    private Sprite truck2b = null;
    private Sprite speedBreaker2 = null;
    private Sprite vlc2 = null;
    
    /**
     * Allocates the hearts array before loadImages, because loadImages fills all 12 slots. It
     * reads the stored best score first, so score is set before any round begins.
     */
    public RoadGame(EMidlet midlet){
    	super();
    	this.midlet = midlet;
    	this.random = new Random();
    	this.minLevel = 1;
    	this.hearts = new Sprite[12];
        this.menuIndex = 2;
        this.loadScore();
        loadImages();
    }
    
    @Override
    public void loadMusic() {
    	// Hands the in-game track's resource name to the inherited player.
    	playMusic("Ingame.mid");
    }
    
    @Override
    public void onStartGame() {
    	this.carBoat.setVisible(false);
        this.truck1.setVisible(false);
        this.truck2.setVisible(false);
        this.speedBreaker1.setVisible(false);
        this.vlc1.setVisible(false);
        this.carBoat2.setVisible(false);
        this.truck1b.setVisible(false);
        this.truck2b.setVisible(false);
        this.speedBreaker2.setVisible(false);
        this.vlc2.setVisible(false);
        this.lane1 = 0;
        this.heartIndex1 = 0;
        this.heartLane = 0;
        this.scoreFlashFrames = 0;
        this.obstacleIndex1 = 0;
        this.extraCounter = 0;
        this.lives = 1;
        this.points = 0;
        // At 16 px per frame and a 100 ms timer period, things scroll at about 160 px per second
        // until the first speed increase.
        this.scrollSpeed = 16;
        this.playerDown = false;
        this.ducking = false;
        // Each round starts with the player above the line, matching the upper heart row that the
        // first layout uses.
        this.playerUp = true;
        // Forces the placeHearts call below to use the upper row.
        this.firstFrame = true;
        this.carBoatHit = false;
        this.truck1Hit = false;
        this.truck2Hit = false;
        this.speedBreaker1Hit = false;
        this.vlc1Hit = false;
        this.carBoat2Hit = false;
        this.truck1bHit = false;
        this.truck2bHit = false;
        this.speedBreaker2Hit = false;
        this.vlc2Hit = false;
        this.pendingReset = false;
        this.speedBoostGiven = false;
        this.gameOver = false;
        // Must come before placeHearts. Sprite.collidesWith reports no contact with a hidden
        // sprite, so hearts can be kept off the new obstacle only if that obstacle is already
        // visible when they are laid out.
        placeObstacle1();
        this.placeHearts();
    }
    
    /**
     * Shows one random first-set sprite at the right edge, x = getWidth(), in a random lane. It
     * does not hide the other four; callers hide them beforehand. Example with a screen height of
     * 320 and a truck 40 px tall: lane 0 puts it at y = 160 - 40 = 120, so its bottom touches the
     * center, and lane 1 flips it and puts it at y = 160.
     */
    private void placeObstacle1() {
        // The remainder of nextInt() % 5 lies between -4 and 4, so its absolute value always falls
        // in 0..4 and each branch below can be chosen.
        obstacleIndex1 = Math.abs( random.nextInt() % 5 );
        this.lane1 = Math.abs( random.nextInt() % 2 );
        if ( obstacleIndex1 == 0 ) {
        	this.carBoat.setVisible( true );
        	if ( this.lane1 == 0 ) {
	            // Lane 0 is unflipped, with its bottom edge on the screen's vertical center.
	            this.carBoat.setTransform( Sprite.TRANS_NONE );
	            this.carBoat.setPosition( getWidth(), getHeight()/2 - this.carBoat.getHeight() );
        	} else {
	            // Lane 1 mirrors the image top to bottom, so it hangs below the center with its
	            // top edge on it.
	            this.carBoat.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.carBoat.setPosition( getWidth(), getHeight()/2 );
        	}
        } else if ( obstacleIndex1 == 1 ) {
        	this.truck1.setVisible( true );
        	if ( this.lane1 == 0 ) {
	            this.truck1.setTransform( Sprite.TRANS_NONE );
	            this.truck1.setPosition( getWidth(), getHeight()/2 - this.truck1.getHeight() );
        	} else {
	            this.truck1.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.truck1.setPosition( getWidth(), getHeight()/2 );
        	}
        } else if ( obstacleIndex1 == 2 ) {
        	this.truck2.setVisible( true );
        	if ( lane1 == 0 ) {
	            this.truck2.setTransform( Sprite.TRANS_NONE );
	            this.truck2.setPosition( getWidth(), getHeight()/2 - this.truck2.getHeight() );
        	} else {
	            this.truck2.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.truck2.setPosition( getWidth(), getHeight()/2 );
        	}
        } else if ( obstacleIndex1 == 3 ) {
        	this.speedBreaker1.setVisible( true );
        	if ( this.lane1 == 0 ) {
	            this.speedBreaker1.setTransform( Sprite.TRANS_NONE );
	            this.speedBreaker1.setPosition( this.getWidth(), getHeight()/2
	                    - this.speedBreaker1.getHeight() );
        	} else {
	            this.speedBreaker1.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.speedBreaker1.setPosition( getWidth(), getHeight()/2 );
        	}
        } else if (obstacleIndex1 == 4) {
        	this.vlc1.setVisible( true );
        	if ( this.lane1 == 0 ) {
	            this.vlc1.setTransform( Sprite.TRANS_NONE );
	            this.vlc1.setPosition( this.getWidth(),
	                    this.getHeight()/2 - this.vlc1.getHeight() );
        	} else {
	            this.vlc1.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.vlc1.setPosition( this.getWidth(), this.getHeight()/2 );
        	}
        }
    }
    
    /**
     * Same selection and placement as placeObstacle1, but for the second set, using lane2 and
     * obstacleIndex2. It is called only from drawGame, once a second-set sprite has scrolled past
     * the left edge.
     */
    private void placeObstacle2()
    {
        System.out.println( "randobj22222222222222222222222222222222222222222222222222222w" );
        this.obstacleIndex2 = Math.abs( this.random.nextInt() % 5 );
        this.lane2 = Math.abs( this.random.nextInt() % 2 );
        if ( this.obstacleIndex2 == 0 ) {
        	this.carBoat2.setVisible( true );
        	if ( this.lane2 == 0 ) {
	            this.carBoat2.setTransform( Sprite.TRANS_NONE );
	            this.carBoat2.setPosition( this.getWidth(), getHeight()/2
	                    - this.carBoat2.getHeight() );
        	} else {
	            this.carBoat2.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.carBoat2.setPosition( this.getWidth(), getHeight()/2 );
        	}
        } else if ( obstacleIndex2 == 1 ) {
        	this.truck1b.setVisible( true );
        	if ( this.lane2 == 0) {
	            this.truck1b.setTransform( Sprite.TRANS_NONE );
	            this.truck1b.setPosition( getWidth(), getHeight()/2
	                    - this.truck1b.getHeight() );
        	} else {
	            this.truck1b.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.truck1b.setPosition( getWidth(), getHeight()/2 );
        	}
        } else if ( obstacleIndex2  == 2 ) {
        	this.truck2b.setVisible( true );
        	if ( this.lane2 == 0 ) {
	            this.truck2b.setTransform( Sprite.TRANS_NONE );
	            this.truck2b.setPosition( this.getWidth(), this.getHeight()/2
	                    - this.truck2b.getHeight() );
        	} else {
	            this.truck2b.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.truck2b
	                    .setPosition( this.getWidth(), this.getHeight()/2 );
        	}
        } else if ( this.obstacleIndex2 == 3 ) {
        	this.speedBreaker2.setVisible( true );
        	if ( this.lane2 == 0 ) {
	            this.speedBreaker2.setTransform( Sprite.TRANS_NONE );
	            this.speedBreaker2.setPosition( getWidth(), getHeight()/2
	                    - this.speedBreaker2.getHeight() );
        	} else {
	            this.speedBreaker2.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.speedBreaker2.setPosition( getWidth(), getHeight()/2 );
        	}
        } else if ( this.obstacleIndex2 == 4 ) {
        	this.vlc2.setVisible(true);
        	if ( this.lane2 == 0 ) {
        		this.vlc2.setTransform(Sprite.TRANS_NONE);
        		this.vlc2.setPosition(this.getWidth(), this.getHeight()/2 - this.vlc2.getHeight());
        	} else {
	            this.vlc2.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.vlc2.setPosition( this.getWidth(), this.getHeight()/2);
        	}
        }
    }
    
    /**
     * Builds every image and sprite used by play and the result screen. If any load throws, the
     * catch below stops the loading, and the sprites not yet created stay null, which later calls
     * such as onStartGame would dereference.
     */
    private void loadImages() {
        try {
            this.menuBackground2 = Image.createImage("/menubg.png");
            Image.createImage("/extrabar.png");
            this.barImage = Image.createImage("/bar.png");
            this.highScoreImage = Image.createImage("/highscore.png");
            this.background1 = new Sprite(this.menuBackground2);
            this.background2 = new Sprite(this.menuBackground2);
            this.road1 = new Sprite(this.barImage);
            this.road2 = new Sprite(this.barImage);
            this.background1.setTransform(Sprite.TRANS_NONE);
            this.background2.setTransform(Sprite.TRANS_NONE);
            this.road1.setTransform(Sprite.TRANS_NONE);
            this.road2.setTransform(Sprite.TRANS_NONE);
            this.background1.setPosition(0, 0);
            // Puts the second backdrop immediately to the right of the first so that together they
            // cover twice the image width.
            this.background2.setPosition(this.background1.getX() + this.background1.getWidth(), 0);
            this.road1.setPosition(0, 0);
            this.road2.setPosition(this.road1.getX() + this.road1.getWidth(), 0);
            this.playerImage = Image.createImage("/player.png");
            // Frame width is one sixth of the sheet, so the player sheet holds six frames in one
            // row.
            this.player = new Sprite(this.playerImage,
                    this.playerImage.getWidth()/6,
                    this.playerImage.getHeight());
            // The x position is taken from the screen height. The y position sets the bottom 2 px
            // above the center; drawGame overrides the position every frame anyway.
            this.player.setPosition(this.getHeight()/15,
                    this.getHeight()/2-2-this.player.getHeight());
            this.heartImage = Image.createImage("/ART_Heart.png");
            Image tempScore = Image.createImage("/hud_Score.png");
            // Copying the full region with transform 0 gives an immutable image with the same
            // pixels.
            this.scoreHudImage = Image.createImage(tempScore, 0, 0,
                    tempScore.getWidth(), tempScore.getHeight(), 0);
            Image tempCarBoat = Image.createImage("/Car_Boat.png");
            // Rotates the sheet by 90 degrees and then cuts it into four frames stacked
            // vertically. For example, a 120x40 file becomes 40x120 after rotation, giving 40x30
            // frames.
            tempCarBoat = Image.createImage(tempCarBoat, 0, 0,
                    tempCarBoat.getWidth(), tempCarBoat.getHeight(), Sprite.TRANS_ROT90);
            // carBoat and carBoat2 share the rotated image, but each sprite keeps its own frame,
            // position and transform.
            this.carBoat = new Sprite(tempCarBoat, tempCarBoat.getWidth(),
                    tempCarBoat.getHeight()/4);
            // carboat2
            this.carBoat2 = new Sprite(tempCarBoat, tempCarBoat.getWidth(),
                    tempCarBoat.getHeight()/4);
            // Trucks, speed breakers and the vlc sprites have a single frame each. The second set
            // loads its own copies of the same files.
            Image tempTruck1 = Image.createImage("/Truck_Load.png");
            tempTruck1 = Image.createImage(tempTruck1, 0, 0,
                    tempTruck1.getWidth(), tempTruck1.getHeight(), 0);
            this.truck1 = new Sprite(tempTruck1);
            Image tempTruck2 = Image.createImage("/Truck_Load_01.png");
            tempTruck2 = Image.createImage(tempTruck2, 0, 0,
                    tempTruck2.getWidth(), tempTruck2.getHeight(), 0);
            this.truck2 = new Sprite(tempTruck2);
            Image tempSpeedBreaker = Image.createImage("/ART_SpeedBreaker.png");
            tempSpeedBreaker = Image.createImage(tempSpeedBreaker, 0, 0,
                    tempSpeedBreaker.getWidth(), tempSpeedBreaker.getHeight(), 0);
            this.speedBreaker1 = new Sprite(tempSpeedBreaker);
            Image tempVlc = Image.createImage("/VLC001.png");
            tempVlc = Image.createImage(tempVlc, 0, 0, tempVlc.getWidth(),
                    tempVlc.getHeight(), 0);
            this.vlc1 = new Sprite(tempVlc);
            Image tempTruck1b = Image.createImage("/Truck_Load.png");
            tempTruck1b = Image.createImage(tempTruck1b, 0, 0,
                    tempTruck1b.getWidth(), tempTruck1b.getHeight(), 0);
            this.truck1b = new Sprite(tempTruck1b);
            Image tempTruck2b = Image.createImage("/Truck_Load_01.png");
            tempTruck2b = Image.createImage(tempTruck2b, 0, 0,
                    tempTruck2b.getWidth(), tempTruck2b.getHeight(), 0);
            this.truck2b = new Sprite(tempTruck2b);
            Image tempSpeedBreakerb = Image.createImage("/ART_SpeedBreaker.png");
            tempSpeedBreakerb = Image.createImage(tempSpeedBreakerb, 0, 0,
                    tempSpeedBreakerb.getWidth(), tempSpeedBreakerb.getHeight(), 0);
            this.speedBreaker2 = new Sprite(tempSpeedBreakerb);
            Image tempVlcb = Image.createImage("/VLC001.png");
            tempVlcb = Image.createImage(tempVlcb, 0, 0, tempVlcb.getWidth(),
                    tempVlcb.getHeight(), 0);
            this.vlc2 = new Sprite(tempVlcb);
            this.gameOverImage = Image.createImage("/gameover.png");
            this.gameOverImage = Image.createImage( this.gameOverImage, 0, 0, this.gameOverImage.getWidth(), this.gameOverImage.getHeight(), 0 );
            // Three frames side by side; drawGame steps through them while the game-over screen
            // shows.
            this.gameOverSprite = new Sprite( this.gameOverImage, this.gameOverImage.getWidth()/3, this.gameOverImage.getHeight() );
            // All twelve hearts share one image and have a single frame.
            for (int i = 0; i < 12; i++) {
                this.hearts[i] = new Sprite(this.heartImage,
                        this.heartImage.getWidth(),
                        this.heartImage.getHeight());
            }
        } catch (Exception exc) {
        	// Only logs the error. Drawing and starting depend on sprites that may not have been
        	// created.
        	System.out.println("loadimages issssssue");
        }
    }
    
    /**
     * Lays out a new heart row: 12 slots 25 px apart starting at the right edge, with slots up to
     * heartIndex1 visible. Any heart that overlaps a visible obstacle of either set is hidden.
     * Example with width 240 and heartIndex1 = 3: hearts at x 240, 265, 290 and 315 show, and the
     * hidden rest still extend to x 515.
     */
    private void placeHearts() {
        // nextInt() % 12 lies between -11 and 11, so the index is 0..11.
        this.heartIndex1 = Math.abs( this.random.nextInt() % 12 );
        this.heartLane = Math.abs( this.random.nextInt() % 2 );
        // The first layout after onStartGame always uses the upper row, y = height/2 - 35, and
        // ignores heartLane.
        if (firstFrame) {
            for (int h = 0; h < 12; h++) {
            	this.hearts[h].setPosition( this.getWidth() + 25 * h,
                        this.getHeight()/2 - 35);
                if ( h <= heartIndex1 ) {
                	this.hearts[h].setVisible( true );
                } else {
                	this.hearts[h].setVisible( false );
                }
                // Pixel-level tests. Because MIDP collision needs both sprites visible, only
                // hearts still shown and the one visible obstacle can trigger a hide.
                if ( this.hearts[h].collidesWith( this.carBoat, true )
                        || this.hearts[h].collidesWith( this.truck1, true )
                        || this.hearts[h].collidesWith( this.truck2, true )
                        || this.hearts[h].collidesWith( this.speedBreaker1, true )
                        || this.hearts[h].collidesWith( this.vlc1, true ) )
                {
                	this.hearts[h].setVisible( false );
                	System.out.println( "hearts colliededdededskvndsfjgnjkfdngjokd" );
                }
                if ( this.hearts[h].collidesWith( this.carBoat2, true )
                        || this.hearts[h].collidesWith( this.truck1b, true )
                        || this.hearts[h].collidesWith( this.truck2b, true )
                        || this.hearts[h].collidesWith( this.speedBreaker2, true )
                        || this.hearts[h].collidesWith( this.vlc2, true ) )
                {
                	this.hearts[h].setVisible( false );
                	System.out.println( "hearts colliededdededskvndsfjgnjkfdngjokd" );
                }
            }
            // Cleared so that later layouts follow heartLane.
            firstFrame = false;
            System.out.println("startboooooooooooooooool");
        } else {
            // Row 0 is above the line, at the same height as the first layout.
            if ( this.heartLane == 0 ) {
                for (int h = 0; h < 12; h++) {
                	this.hearts[h].setPosition( this.getWidth() + 25 * h,
                            this.getHeight()/2 - 35);
                    if ( h <= this.heartIndex1 ) {
                    	this.hearts[h].setVisible( true );
                    } else {
                    	this.hearts[h].setVisible( false );
                    }
                    if ( this.hearts[h].collidesWith( this.carBoat, true )
                            || this.hearts[h].collidesWith( this.truck1, true )
                            || this.hearts[h].collidesWith( this.truck2, true )
                            || this.hearts[h].collidesWith( this.speedBreaker1, true)
                            || this.hearts[h].collidesWith( this.vlc1, true))
                    {
                    	this.hearts[h].setVisible( false );
                    	System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
                    }
                    if ( this.hearts[h].collidesWith( this.carBoat2, true)
                            || this.hearts[h].collidesWith( this.truck1b, true )
                            || this.hearts[h].collidesWith( this.truck2b, true)
                            || this.hearts[h].collidesWith( this.speedBreaker2, true )
                            || this.hearts[h].collidesWith( this.vlc2, true ) )
                    {
                    	this.hearts[h].setVisible( false );
                    	System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
                    }
                }
            } else if ( this.heartLane == 1 ) {
                // Row 1 sits below the line at height/2 + 10, where a flipped player can reach it.
                for (int h = 0; h < 12; h++) {
                	this.hearts[h].setPosition( this.getWidth() + 25 * h,
                            this.getHeight()/2 + 10);
                    if (h <= heartIndex1) {
                    	this.hearts[h].setVisible(true);
                    } else {
                    	this.hearts[h].setVisible(false);
                    }
                    if (hearts[h].collidesWith(carBoat, true)
                            || this.hearts[h].collidesWith(this.truck1, true)
                            || this.hearts[h].collidesWith(this.truck2, true)
                            || this.hearts[h].collidesWith(
                                    this.speedBreaker1, true)
                            || this.hearts[h].collidesWith(this.vlc1, true)) {
                    	this.hearts[h].setVisible(false);
                    	System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
                    }
                    if (hearts[h].collidesWith(carBoat2, true)
                            || this.hearts[h].collidesWith(this.truck1b, true)
                            || this.hearts[h].collidesWith(truck2b, true)
                            || this.hearts[h]
                                    .collidesWith(speedBreaker2, true)
                            || hearts[h].collidesWith(vlc2, true)) {
                    	this.hearts[h].setVisible(false);
                    	System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
                    }
                }
            }
        } 
    }
    
    @Override
    public void drawGame(Graphics gfx) {
        // Example: when points reaches 30, speed goes from 16 to 18 once and stays there while
        // points is 30. At 31 the latch clears, and at 60 speed becomes 20.
        if ( this.points >= 30 && this.points % 30 == 0 ) {
            if (!this.speedBoostGiven) {
                this.speedBoostGiven = true;
                this.scrollSpeed += 2;
            }
        } else {
            // Any value that is not a positive multiple of 30 re-arms the latch.
            this.speedBoostGiven = false;
        }
        if ( !this.gameOver ) {
	        try {
	            gfx.setColor(0,0,0);
	            gfx.fillRect(0, 0, this.getWidth(), this.getHeight());
	            // The backdrop moves a fixed 5 px per frame, independent of scrollSpeed, with its
	            // bottom aligned to the screen's bottom.
	            this.background1.setPosition(this.background1.getX() - 5, getHeight()
	                    - this.background1.getHeight());
	            this.background2.setPosition(this.background2.getX() - 5, getHeight()
	                    - this.background1.getHeight());
	            // The road moves at game speed and is centered vertically.
	            this.road1.setPosition(this.road1.getX() - scrollSpeed, this.getHeight()/2
	                    - this.road1.getHeight() / 2);
	            this.road2.setPosition(this.road2.getX() - scrollSpeed, this.getHeight()/2
	                    - this.road1.getHeight() / 2);
	            // Leapfrog: a copy that is fully off the left side is moved to the right end of
	            // the other. Example with a 240 px image: background1 reaches -245 while
	            // background2 is at -5, so background1 moves to 235 and the strip stays unbroken.
	            if (this.background1.getX() < -this.background1.getWidth()) {
	                this.background1.setPosition(this.background2.getX()
	                        + this.background2.getWidth(),
	                        this.background2.getY());
	            }
	            if (this.background2.getX() < -this.background2.getWidth()) {
	                this.background2.setPosition(this.background1.getX()
	                        + this.background1.getWidth(),
	                        this.background1.getY());
	            }
	            // Same wrap for the road. Because the road steps by scrollSpeed, a copy can be up
	            // to scrollSpeed px past the edge before it wraps.
	            if (this.road1.getX() < -this.road1.getWidth()) {
	                this.road1.setPosition(
	                        this.road2.getX() + this.road2.getWidth(),
	                        this.road2.getY());
	            }
	            if (this.road2.getX() < -this.road2.getWidth()) {
	                this.road2.setPosition(
	                        this.road1.getX() + this.road1.getWidth(),
	                        this.road1.getY());
	            }
	        	gfx.setColor(255,255,255);
	            gfx.fillRect(0,this.getHeight()/2-2,this.getWidth(),4);
	        } catch (Exception exc) {
	        	// ignore
	        }
	        // Painting is outside the try, so the scenery is still drawn if repositioning throws.
	        this.background1.paint(gfx);
	        this.background2.paint(gfx);
	        this.road1.paint(gfx);
	        this.road2.paint(gfx);
	        // Only visible obstacles move. A hidden one keeps its x, which is why the pass
	        // handling below moves it back to the right edge.
	        if ( this.carBoat.isVisible() )
	            this.carBoat.move( -this.scrollSpeed, 0 );
	        if ( this.truck1.isVisible() )
	            this.truck1.move( -this.scrollSpeed, 0 );
	        if ( this.truck2.isVisible() )
	            this.truck2.move( -this.scrollSpeed, 0 );
	        if ( this.speedBreaker1.isVisible() )
	            this.speedBreaker1.move( -this.scrollSpeed, 0 );
	        if ( this.vlc1.isVisible() )
	            this.vlc1.move( -this.scrollSpeed, 0 );
	        // Once an obstacle passes mid-screen and the last heart row has left, lay out new hearts
	        if ( ( ( this.carBoat.getX() < this.getWidth() / 2 )
	                || ( this.truck1.getX() < this.getWidth() / 2 )
	                || ( this.truck2.getX() < this.getWidth() / 2 )
	                || ( this.speedBreaker1.getX() < this.getWidth() / 2 )
	                || ( this.vlc1.getX() < this.getWidth() / 2 ) )
	                && ( this.hearts[11].getX() < -this.hearts[11]
	                        .getWidth() ) )
	        {
	            // The x tests above do not check visibility, so a hidden first-set sprite left at
	            // a low x also satisfies them. hearts[11] is the rightmost slot and moves even
	            // when hidden, so a new row waits until the whole previous 12-slot span has left
	            // the screen.
	            placeHearts();
	        }
	        // When the obstacle's right edge passes x = 0, the player earns a point and the sprite
	        // is hidden. The else-if chain handles at most one first-set sprite per frame, which
	        // is enough because only one is visible.
	        if ( this.carBoat.getX() < -this.carBoat.getWidth() )
	        {
	        	points++;
	        	this.carBoat.setVisible( false );
	            // Moving the hidden sprite back to the right edge matters. Hidden sprites don't
	            // move, so without this its x would stay below -width and the test would score
	            // again on every later frame. lane1 still belongs to the passed sprite because
	            // placeObstacle1 runs after this.
	            if ( this.lane1 == 0 ) {
	                this.carBoat.setTransform( Sprite.TRANS_NONE );
	                this.carBoat
	                        .setPosition( this.getWidth(), getHeight()/2
	                                - this.carBoat.getHeight() );
	            } else {
	                this.carBoat
	                        .setTransform( Sprite.TRANS_MIRROR_ROT180 );
	                this.carBoat
	                        .setPosition( this.getWidth(), getHeight()/2 );
	            }
	            // Picks the next obstacle, which may be this same sprite; placeObstacle1 shows it
	            // again.
	            placeObstacle1();
	        }
	        else if ( this.truck1.getX() < -this.truck1.getWidth() )
	        {
	        	points++;
	        	this.truck1.setVisible( false );
	            if ( this.lane1 == 0 ) {
	                this.truck1.setTransform( Sprite.TRANS_NONE );
	                this.truck1
	                        .setPosition( this.getWidth(), getHeight()/2
	                                - this.truck1.getHeight() );
	            } else {
	                this.truck1
	                        .setTransform( Sprite.TRANS_MIRROR_ROT180 );
	                this.truck1
	                        .setPosition( this.getWidth(), this.getHeight()/2 );
	            }
	            placeObstacle1();
	        }
	        else if ( this.truck2.getX() < -this.truck2.getWidth() )
	        {
	        	points++;
	        	this.truck2.setVisible( false );
	            if ( this.lane1 == 0 ) {
	                this.truck2.setTransform( Sprite.TRANS_NONE );
	                this.truck2
	                        .setPosition( this.getWidth(), getHeight()/2
	                                - this.truck2.getHeight() );
	            } else {
	                this.truck2
	                        .setTransform( Sprite.TRANS_MIRROR_ROT180 );
	                this.truck2
	                        .setPosition( this.getWidth(), this.getHeight()/2 );
	            }
	            placeObstacle1(); 
	        }
	        else if ( this.speedBreaker1.getX() < -this.speedBreaker1.getWidth() )
	        {
	        	points++;
	        	this.speedBreaker1.setVisible( false );
	            if ( this.lane1 == 0 ) {
	                this.speedBreaker1.setTransform( Sprite.TRANS_NONE );
	                this.speedBreaker1
	                        .setPosition( this.getWidth(), getHeight()/2
	                                - this.speedBreaker1.getHeight() );
	            } else {
	                this.speedBreaker1
	                        .setTransform( Sprite.TRANS_MIRROR_ROT180 );
	                this.speedBreaker1.setPosition( this.getWidth(), getHeight()/2 );
	            }
	            placeObstacle1();
	        }
	        else if ( this.vlc1.getX() < -this.vlc1.getWidth() )
	        {
	        	points++;
	        	this.vlc1.setVisible( false );
	            if ( this.lane1 == 0 ) {
	                this.vlc1.setTransform( Sprite.TRANS_NONE );
	                this.vlc1.setPosition( getWidth(), getHeight()/2
	                        - this.vlc1.getHeight() );
	            } else {
	                this.vlc1.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	                this.vlc1.setPosition( getWidth(), getHeight()/2 );
	            }
	            placeObstacle1();
	        }
	        // carBoat is the only obstacle with several frames, and nextFrame wraps after its
	        // fourth. paint draws nothing for hidden sprites.
	        this.carBoat.nextFrame();
	        this.carBoat.paint( gfx );
	        this.truck1.paint( gfx );
	        this.truck2.paint( gfx );
	        this.speedBreaker1.paint( gfx );
	        this.vlc1.paint( gfx );
	        // The second set follows the same move, pass, reset and respawn steps, driven by lane2
	        // and placeObstacle2.
	        if ( this.carBoat2.isVisible() )
	            this.carBoat2.move( -this.scrollSpeed, 0 );
	        if ( this.truck1b.isVisible() )
	            this.truck1b.move( -this.scrollSpeed, 0 );
	        if ( this.truck2b.isVisible() )
	            this.truck2b.move( -this.scrollSpeed, 0 );
	        if ( this.speedBreaker2.isVisible() )
	            this.speedBreaker2.move( -this.scrollSpeed, 0 );
	        if ( this.vlc2.isVisible() )
	            this.vlc2.move( -this.scrollSpeed, 0 );
	        if ( this.carBoat2.getX() < -this.carBoat2.getWidth() )
	        {
	        	points++;
	            this.carBoat2.setVisible( false );
	            if ( this.lane2 == 0 ) {
	                this.carBoat2.setTransform( Sprite.TRANS_NONE );
	                this.carBoat2
	                        .setPosition( this.getWidth(), getHeight()/2
	                                - this.carBoat2.getHeight() );
	            } else {
	                this.carBoat2
	                        .setTransform( Sprite.TRANS_MIRROR_ROT180 );
	                this.carBoat2
	                        .setPosition( this.getWidth(), this.getHeight()/2 );
	            }
	            placeObstacle2();
	        }
	        else if ( this.truck1b.getX() < -this.carBoat2.getWidth() )
	        {
	        	points++;
	            this.truck1b.setVisible( false );
	            if ( this.lane2 == 0 ) {
	                this.truck1b.setTransform( Sprite.TRANS_NONE );
	                this.truck1b
	                        .setPosition( this.getWidth(), getHeight()/2
	                                - this.truck1b.getHeight() );
	            } else {
	                this.truck1b
	                        .setTransform( Sprite.TRANS_MIRROR_ROT180 );
	                this.truck1b
	                        .setPosition( this.getWidth(), this.getHeight()/2 );
	            }
	            placeObstacle2();
	        }
	        else if ( this.truck2b.getX() < -this.carBoat2.getWidth() )
	        {
	        	points++;
	            this.truck2b.setVisible( false );
	            if ( this.lane2 == 0 ) {
	                this.truck2b.setTransform( Sprite.TRANS_NONE );
	                this.truck2b
	                        .setPosition( this.getWidth(), getHeight()/2
	                                - this.truck2b.getHeight() );
	            } else {
	                this.truck2b
	                        .setTransform( Sprite.TRANS_MIRROR_ROT180 );
	                this.truck2b.setPosition( this.getWidth(),
	                        this.getHeight()/2 );
	            }
	            placeObstacle2();
	        }
	        else if ( this.speedBreaker2.getX() < -this.carBoat2.getWidth() )
	        {
	        	points++;
	            this.speedBreaker2.setVisible( false );
	            if ( this.lane2 == 0 ) {
	                this.speedBreaker2.setTransform( Sprite.TRANS_NONE );
	                this.speedBreaker2.setPosition( getWidth(),
	                        getHeight() / 2
	                                - this.speedBreaker2.getHeight() );
	            } else {
	                this.speedBreaker2
	                        .setTransform( Sprite.TRANS_MIRROR_ROT180 );
	                this.speedBreaker2.setPosition( getWidth(),
	                        getHeight() / 2 );
	            }
	            placeObstacle2();
	        }
	        else if ( this.vlc2.getX() < -this.carBoat2.getWidth() )
	        {
	        	points++;
	            this.vlc2.setVisible( false );
	            if ( this.lane2 == 0 ) {
	                this.vlc2.setTransform( Sprite.TRANS_NONE );
	                this.vlc2.setPosition( this.getWidth(),
	                        this.getHeight()/2 - this.vlc2.getHeight() );
	            } else {
	                this.vlc2.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	                this.vlc2
	                        .setPosition( this.getWidth(), this.getHeight()/2 );
	            }
	            placeObstacle2();
	        }
	        // Same animation and painting as for the first set.
	        this.carBoat2.nextFrame();
	        this.carBoat2.paint( gfx );
	        this.truck1b.paint( gfx );
	        this.truck2b.paint( gfx );
	        this.speedBreaker2.paint( gfx );
	        this.vlc2.paint( gfx );
	        // Sets the player's pose each frame. Up: unflipped with its bottom 4 px above the
	        // center. Down: mirrored with its top 6 px below the center. Example with height 320
	        // and a 30 px player: y 126 for up, y 166 for down.
	        if ( this.playerUp ) {
	            this.player.setTransform( Sprite.TRANS_NONE );
	            this.player.setPosition( this.getHeight() / 15, this.getHeight()/2 - 4
	                    - this.player.getHeight() );
	        } else if ( this.playerDown ) {
	            this.player.setTransform( Sprite.TRANS_MIRROR_ROT180 );
	            this.player.setPosition( this.getHeight() / 15,
	                    this.getHeight()/2 + 6 );
	        }
	        // Cycles through the six player frames.
	        this.player.nextFrame();
	        this.player.paint( gfx );
	        // Once the round's points exceed the stored best, the banner shows for 15 frames,
	        // about 1.5 s at the 100 ms period.
	        if ( this.points > this.score ) {
	            if ( this.scoreFlashFrames < 15 ) {
	                this.scoreFlashFrames++;
	                gfx.drawImage( this.highScoreImage,
	                        this.getWidth()/2, this.getHeight()/3 - 10,
	                        Graphics.HCENTER | Graphics.VCENTER );
	            }
	        }
	        // A hit costs a life only on the first frame of contact with that sprite. Setting the
	        // other latches of the set to false lets a different obstacle cost a life even while
	        // this one is still touching.
	        if ( player.collidesWith( this.carBoat, true ) && !this.carBoatHit ) {
	            this.carBoatHit = true;
	            this.truck1Hit = false;
	            this.truck2Hit = false;
	            this.speedBreaker1Hit = false;
	            this.vlc1Hit = false;
	            // Keeps lives from going negative if more than one hit lands.
	            if ( this.lives > 0 ) {
	                this.lives--;
	            }
	            System.out.println( "carboat coll "+this.lives );
	        }
	        if ( this.player.collidesWith( this.truck1, true )
	                && !this.truck1Hit )
	        {
	            this.truck1Hit = true;
	            this.carBoatHit = false;
	            this.truck2Hit = false;
	            this.speedBreaker1Hit = false;
	            this.vlc1Hit = false;
	            if ( this.lives > 0 ) {
	                this.lives--;
	            }
	            System.out.println( "truck1 coll "+this.lives );
	        }
	        if ( this.player.collidesWith( this.truck2, true )
	                && !this.truck2Hit )
	        {
	            this.truck2Hit = true;
	            this.carBoatHit = false;
	            this.truck1Hit = false;
	            this.speedBreaker1Hit = false;
	            this.vlc1Hit = false;
	            if ( this.lives > 0 ) {
	                this.lives--;
	            }
	            System.out.println( "truck2 coll "+this.lives );
	        }
	        if ( this.player.collidesWith( this.speedBreaker1, true )
	                && !this.speedBreaker1Hit )
	        {
	            this.speedBreaker1Hit = true;
	            this.carBoatHit = false;
	            this.truck1Hit = false;
	            this.truck2Hit = false;
	            this.vlc1Hit = false;
	            if ( this.lives > 0 ) {
	                this.lives--;
	            }
	            System.out.println( "rODOBJ1 coll "+this.lives );
	        }
	        if ( this.player.collidesWith( this.vlc1, true )
	                && !this.vlc1Hit )
	        {
	            this.vlc1Hit = true;
	            this.carBoatHit = false;
	            this.truck1Hit = false;
	            this.truck2Hit = false;
	            this.speedBreaker1Hit = false;
	            if ( this.lives > 0 ) {
	                this.lives--;
	            }
	            System.out.println( "rODOBJ2 coll "+this.lives );
	        }
	        // With no contact anywhere in the first set, all of its latches clear, so touching any
	        // obstacle again later costs another life.
	        if ( ( !this.player.collidesWith( this.vlc1, true ) )
	                && ( !this.player.collidesWith( this.speedBreaker1,
	                        true ) )
	                && ( !this.player.collidesWith( this.truck1, true ) )
	                && ( !this.player.collidesWith( this.truck2, true ) )
	                && ( !this.player.collidesWith( this.carBoat, true ) ) )
	        {
	            this.vlc1Hit = false;
	            this.carBoatHit = false;
	            this.truck1Hit = false;
	            this.truck2Hit = false;
	            this.speedBreaker1Hit = false;
	        }
	        // The second set uses its own latches, so contact with a first-set and a second-set
	        // sprite in the same frame costs two lives.
	        if ( player.collidesWith( this.carBoat2, true ) && !this.carBoat2Hit ) {
	            this.carBoat2Hit = true;
	            this.truck1bHit = false;
	            this.truck2bHit = false;
	            this.speedBreaker2Hit = false;
	            this.vlc2Hit = false;
	            if ( this.lives > 0 ) {
	                this.lives--;
	            }
	            System.out.println( "carboat coll "+this.lives );
	        }
	        if ( this.player.collidesWith( this.truck1b, true )
	                && !this.truck1bHit )
	        {
	            this.truck1bHit = true;
	            this.carBoat2Hit = false;
	            this.truck2bHit = false;
	            this.speedBreaker2Hit = false;
	            this.vlc2Hit = false;
	            if ( this.lives > 0 ) {
	                this.lives--;
	            }
	            System.out.println( "truck1 coll "+this.lives );
	        }
	        if ( this.player.collidesWith( this.truck2b, true )
	                && !this.truck2bHit )
	        {
	            this.truck2bHit = true;
	            this.carBoat2Hit = false;
	            this.truck1bHit = false;
	            this.speedBreaker2Hit = false;
	            this.vlc2Hit = false;
	            if ( this.lives > 0 ) {
	                this.lives--;
	            }
	            System.out.println( "truck2 coll "+this.lives );
	        }
	        if ( this.player.collidesWith( this.speedBreaker2, true )
	                && !this.speedBreaker2Hit )
	        {
	            this.speedBreaker2Hit = true;
	            this.carBoat2Hit = false;
	            this.truck1bHit = false;
	            this.truck2bHit = false;
	            this.vlc2Hit = false;
	            if ( this.lives > 0 ) {
	                this.lives--;
	            }
	            System.out.println( "rODOBJ1 coll "+this.lives );
	        }
	        if ( this.player.collidesWith( this.vlc2, true )
	                && !this.vlc2Hit )
	        {
	            this.vlc2Hit = true;
	            this.carBoat2Hit = false;
	            this.truck1bHit = false;
	            this.truck2bHit = false;
	            this.speedBreaker2Hit = false;
	            if ( this.lives > 0 ) {
	                this.lives--;
	            }
	            System.out.println( "rODOBJ2 coll "+this.lives );
	        }
	        if ( ( !this.player.collidesWith( this.vlc2, true ) )
	                && ( !this.player.collidesWith( this.speedBreaker2,
	                        true ) )
	                && ( !this.player.collidesWith( this.truck1b, true ) )
	                && ( !this.player.collidesWith( this.truck2b, true ) )
	                && ( !this.player.collidesWith( this.carBoat2, true ) ) )
	        {
	            this.vlc2Hit = false;
	            this.carBoat2Hit = false;
	            this.truck1bHit = false;
	            this.truck2bHit = false;
	            this.speedBreaker2Hit = false;
	        }
	        // Score box anchored at the top-right corner, with the number right-aligned 30 px in
	        // from the edge.
	        gfx.drawImage( this.scoreHudImage, this.getWidth() - 1, 2,
	                Graphics.RIGHT | Graphics.TOP );
	        gfx.setFont( textFont );
	        gfx.setColor( 255, 255, 255 );
	        gfx.drawString( "" + this.points, this.getWidth()-30, 6,
	                Graphics.RIGHT | Graphics.TOP );
	        // Hearts move even when hidden, so the row keeps its spacing and the hearts[11] test
	        // stays valid. A picked heart is hidden, which stops collidesWith from reporting it
	        // again, so each heart scores once.
	        for (int heart = 0; heart < 12; heart++) {
	        	this.hearts[heart].move(-this.scrollSpeed, 0);
	            this.hearts[heart].paint(gfx);
	            if ( player.collidesWith( this.hearts[heart], true ) ) {
	            	this.hearts[heart].setVisible( false );
	                points++;
	            }
	        }
        }
        // Result screen. It runs on every tick while gameOver is true, and the music, score saving
        // and drawing below repeat each time.
        try {
	        if ( this.gameOver ) {
	            this.stopMusic();
	        	// Keeps the higher of the stored best and this round's points.
	        	if ( score < points ) {
	                score = points;
	            }
	        	// saveScore writes score as a record. loadScore then reads it back into score and
	        	// deletes the store, so after this pair the value is held in score.
	        	this.saveScore();
	            loadScore();
	        	try {
	        		Graphics g = gfx;
	                // Fills the screen, then centers the inherited menu backdrop on it.
	                g.setColor( 206,42,72 );
	                g.fillRect( 0, 0, getWidth(), getHeight() );
	                g.drawImage( this.menuBackground, getWidth()/2, this.getHeight()/2, Graphics.HCENTER | Graphics.VCENTER );
	                // Steps the three-frame title on each tick.
	                this.gameOverSprite.setPosition( getWidth()/6, getHeight()/35 );
	                this.gameOverSprite.nextFrame();
	                this.gameOverSprite.paint( g );
	                g.setFont( textFont );
	                g.setColor( 255, 255, 255 );
	                // The inherited strings table supplies the labels. The second line is placed
	                // below the first by smallFont's height plus 2 px.
	                g.drawString( strings[14] + ": " + points,
	                        getWidth()/2, this.getHeight()/2 + 20, Graphics.HCENTER
	                        | Graphics.TOP );
	                g.drawString( strings[3] + ": " + score,
	                        getWidth()/2, this.getHeight()/2 + 20
	                                + this.smallFont.getHeight() + 2,
	                        Graphics.HCENTER | Graphics.TOP );
	                g.setFont( textFont );
	                drawTextBlock( g, strings[15], textFont,
	                        getWidth()/2, this.getHeight() - 10, 5,
	                        0xFFFFFF,
	                        Graphics.HCENTER | Graphics.BOTTOM );
	            } catch (Exception e) {
	            	System.out.println("draw game over isssue:"+e);
	            }
	        }
        } catch (Exception exc) {
        	System.out.println("game Over issssueeeeeeeeeeee");
        }
        // Sets the flag only; the result screen is drawn on the next tick. lives stays at 0 until
        // onStartGame resets it.
        if ( this.lives == 0 ) {
            this.gameOver = true;
        }
    }
    
    @Override
    public void startTimer() {
        if ( this.timer == null ) {
            this.timer = new Timer();
            this.timerTask = new GameTicker(this);
            this.timer.schedule( this.timerTask, this.pendingDraws, 100 );
        }
    }
    
    @Override
    public void stopTimer() {
        if ( this.timer != null ) {
            this.timer.cancel();
            this.timer = null;
        }
    }
    
    @Override
    public void onKeyAction( int keyCode ) {
        int action = getGameAction( keyCode );
        if ( action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 ) {
            if ( this.playerDown ) {
                this.playerUp = true;
                this.playerDown = false;
            } else {
                this.playerDown = true;
                this.playerUp = false;
            }
        }
    }
    
    @Override
    public void handleKeyRepeat( int keyCode ) {
    }
    
    @Override
    public void handleKeyRelease( int keyCode ) {
    }
    
    @Override
    public void saveScore()
    {
        try
        {
        	if ( this.items.size() > 0 )
            {
                this.dataStore.deleteStore( "HighScore" );
            }
            System.out.println( "write score " + this.score );
            this.dataStore.openStore( "HighScore" );
            byte[] bytes = String.valueOf( this.score ).getBytes();
            try
            {
                this.dataStore.recordStore.addRecord( bytes, 0, bytes.length );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            this.dataStore.closeStore();
        }
        catch ( Exception e )
        {
        	System.out.println( "write score error" );
        }
    }
    
    public void loadScore()
    {
        try
        {
            this.dataStore.openStore( "HighScore" );
            this.items = this.dataStore.readRecords();
            this.dataStore.closeStore();
            if ( this.items.size() > 0 )
            {
                this.score = Integer.parseInt( items.elementAt( 0 )
                        .toString() );
                System.out.println( "best score read score" + score );
                this.dataStore.deleteStore( "HighScore" );
                this.items.removeAllElements();
            }
        }
        catch ( Exception e )
        {
        	System.out.println( "read score error" );
        }
    }
    
    @Override
    public void quitGame() {
        try {
            // Call Destroy directly
        	this.midlet.destroyApp( false );
        } catch (Exception exe) {
            exe.printStackTrace();
        }
       this.midlet.notifyDestroyed();
    }
    
}
