/*
 * Runs one vertical-scrolling lane game on a canvas: the player sits near the top in one of two
 * lanes, and obstacles and columns of hearts scroll up from the bottom. paintGame drives each
 * frame. It scrolls the background and centre bar, moves and recycles the single active obstacle,
 * places heart columns, counts hits and collected hearts, draws the HUD, and once gameOver is set
 * draws a rotated game-over screen and saves the best score. The constructor loads the stored
 * score and builds every sprite. startGame must run before play so that one obstacle and one heart
 * column are placed. startTimer and stopTimer run a 20 ms TickTask, and onKeyDown flips the lane
 * through the shared toggled flag that paintGame reads. Score, points, gameOver and the
 * record-store model are shared with MenuGameCanvas, and saveScore and loadScore work as a pair
 * around one stored record.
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

public final class GameScreen extends MenuGameCanvas {

    /**
     * Held only so quitGame can call destroyApp and notifyDestroyed on it.
     */
    private EMidlet midlet;

    /**
     * Pixels per frame that the bar, the visible obstacle and every heart move upward. It starts
     * at 5 and grows by one at each multiple of 30 points.
     */
    private int scrollSpeed;

    private boolean speedStepped= false;

    boolean paused2;

    /**
     * Each of the five obstacle flags latches after its sprite first overlaps the player, so a
     * contact lasting many frames costs one life. A new hit on any obstacle clears the other four
     * flags, and all five clear when nothing overlaps the player.
     */
    private boolean carBoatHit;

    private boolean truck1Hit;

    private boolean truck2Hit;

    private boolean speedBreakerHit;

    private boolean vlcHit;

    /**
     * 0 places the obstacle unmirrored just right of screen centre, 1 places it mirrored just left
     * of centre.
     */
    private int obstacleSide;

    /**
     * Highest index of a visible heart in the current column, 0 to 11, so a column shows 1 to 12
     * hearts.
     */
    private int heartIndex;

    /**
     * Chooses the heart column's x: 0 gives 140 and 1 gives 80, used after the first column.
     */
    private int heartSide;

    int Timercolor;

    /**
     * Counts frames the high-score banner has been shown, capped at 50.
     */
    private int textIndex;

    /**
     * 0 to 4, selecting car-boat, truck1, truck2, speed breaker or vlc as the next obstacle.
     */
    private int obstacleIndex;

    /**
     * Starts at 1, so the first counted collision brings it to 0 and paintGame then sets gameOver.
     */
    private int life;

    private Image backgroundImage;

    private Image playerImage;

    private Image heartImage;

    private Image HeartHUDImage;

    private Image gameOverBG;

    private Image barImage;

    /**
     * Background drawn first into the off-screen HUD image before the heart icon and points.
     */
    private Image TimerBar;


    /**
     * The top and bottom copies of the background and of the bar are stacked vertically and
     * leapfrog each other in paintGame to scroll without a gap.
     */
    private Sprite bg_TopSprite;

    private Sprite bg_BottomSprite;

    private Sprite bar_TopSprite;

    private Sprite bar_BottomSprite;

    /**
     * Six animation frames, sliced from the rotated player image by height.
     */
    private Sprite playerSprite;

    /**
     * Four animation frames; this is the only obstacle advanced with nextFrame each frame.
     */
    private Sprite carBoatSprite;

    private Sprite truck1Sprite;

    private Sprite truck2Sprite;

    private Sprite speedBreakerSprite;

    private Sprite vlcSprite;

    /**
     * One column of 12 hearts 40 px apart, all sharing heartImage and reused for every column.
     */
    private Sprite[] heartSprites;

    /**
     * Three frames laid side by side in gameOverSheet, cycled once per game-over paint.
     */
    private Sprite gameoverSprite;

    private Image gameOverSheet;

    private Image highscoreImage;

    /**
     * Sets field defaults and then reads the stored best score before building sprites, so score
     * is known before the first paint.
     */
    public GameScreen(EMidlet midlet) {
        scrollSpeed = 5;
        
       
        carBoatHit = false;
        truck1Hit = false;
        truck2Hit = false;
        speedBreakerHit = false;
        vlcHit = false;
        obstacleSide = 0;
        heartIndex = 0;
        heartSide = 0;

        textIndex = 0;
        life = 1;


        backgroundImage = null;
        playerImage = null;
        heartImage = null;
        HeartHUDImage = null;
        gameOverBG = null;



        bg_TopSprite = null;
        bg_BottomSprite = null;
        bar_TopSprite = null;
        bar_BottomSprite = null;
        playerSprite = null;
        carBoatSprite = null;
        truck1Sprite = null;
        truck2Sprite = null;
        speedBreakerSprite = null;
        vlcSprite = null;
        gameoverSprite = null;
        gameOverSheet = null;
        highscoreImage = null;

        this.midlet = midlet;
        // Shared by placeHearts and placeObstacle for lane, count and obstacle choices.
        random = new Random();
        baseLevel = 1;
        // The length 12 must match the fixed bound of 12 used by the loops in loadImages,
        // placeHearts and paintGame.
        heartSprites = new Sprite[12];
        nextState = 2;
        // loadImages builds every sprite, and startGame and paintGame use them with no null
        // check. If loading fails it only logs, and the first use then throws.
        loadScore();
        loadImages();
    }




    /**
     * Builds two MIDI players, looping background music and a one-shot game-over sound.
     * VolumeControl takes 0 to 100, so volumeLevel is scaled by 20: a level of 3 gives 60.
     */
    public final void loadMusic() {
        InputStream resourceAsStream = getClass().getResourceAsStream("/sound/" + "Ingame.mid");
        try {
            musicPlayer = Manager.createPlayer(resourceAsStream, "audio/midi");
            musicPlayer.realize();
            // A loop count of -1 makes the player repeat without end until stopped.
            musicPlayer.setLoopCount(-1);
            musicVolume = (VolumeControl) musicPlayer.getControl("VolumeControl");
            musicVolume.setLevel(volumeLevel * 20);
        } catch (MediaException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try means a failure building the music player is printed and the effect
        // player is still built.
        InputStream resourceAsStream1 = getClass().getResourceAsStream("/sound/" + "gameover.mid");
        try {
            sfxPlayer = Manager.createPlayer(resourceAsStream1, "audio/midi");
            sfxPlayer.realize();
            sfxVolume = (VolumeControl) sfxPlayer.getControl("VolumeControl");
            sfxVolume.setLevel(volumeLevel * 20);
        } catch (MediaException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets all per-game state for a new run. It hides all five obstacles first, because
     * placeObstacle only shows the one it picks, so exactly one is visible afterwards.
     */
    public final void startGame() {
        vlcHit = false;
        speedBreakerHit = false;
        truck2Hit = false;
        truck1Hit = false;
        carBoatHit = false;
        carBoatSprite.setVisible(false);
        truck1Sprite.setVisible(false);
        truck2Sprite.setVisible(false);
        speedBreakerSprite.setVisible(false);
        vlcSprite.setVisible(false);
        obstacleSide = 0;
        heartIndex = 0;
        heartSide = 0;

        textIndex = 0;
        obstacleIndex = 0;
        life = 1;
        points = 0;
        scrollSpeed = 5;
        flagX = false;
        flagV = false;
        firstHeartColumn = true;
        toggled = false;
        paused2 = false;
        speedStepped = false;
        gameOver = false;
        // The obstacle is placed first so placeHearts can hide hearts that overlap it.
        // firstHeartColumn = true makes placeHearts use the starting column at y 170 and then
        // clear the flag.
        placeObstacle();
        placeHearts();
    }




    /**
     * Loads every image and sprite. Most images are copied through createImage with a transform so
     * the rotation is baked into the pixels. A failure at any step prints a message and leaves
     * every later field null.
     */
    private void loadImages() {
        try {

            backgroundImage = Image.createImage("/menubg.png");
            barImage = Image.createImage("/bar.png");
            TimerBar = Image.createImage("/extrabar.png");
            highscoreImage= Image.createImage("/highscore.png");

            bg_TopSprite      = new Sprite(backgroundImage);
            bg_BottomSprite   = new Sprite(backgroundImage);
            bar_TopSprite     = new Sprite(barImage);
            bar_BottomSprite  = new Sprite(barImage);

            // The background and bar images are not copied rotated; these sprites get TRANS_ROT90
            // as a sprite transform instead.
            bg_TopSprite.setTransform(Sprite.TRANS_ROT90);
            bg_BottomSprite.setTransform(Sprite.TRANS_ROT90);
            bar_TopSprite.setTransform(Sprite.TRANS_ROT90);
            bar_BottomSprite.setTransform(Sprite.TRANS_ROT90);


            // The bottom copy starts one sprite height below the top copy, so the two tile down
            // the screen.
            bg_TopSprite.setPosition(screenWidth / 2, 0);
            bg_BottomSprite.setPosition(screenWidth / 2, bg_TopSprite.getHeight());

            bar_TopSprite.setPosition(0, 0);
            bar_BottomSprite.setPosition(0, bar_TopSprite.getHeight());

            // The source sheet holds three frames side by side, which is why the frame width below
            // is a third of the image width.
            gameOverSheet = Image.createImage(Image.createImage("/gameover.png"), 0, 0, Image.createImage("/gameover.png").getWidth(), Image.createImage("/gameover.png").getHeight(), 0);
            gameoverSprite = new Sprite(gameOverSheet, gameOverSheet.getWidth() / 3, gameOverSheet.getHeight());
            gameOverBG = Image.createImage("/menubg.png");

            // Rotating by 90 degrees swaps width and height, so a horizontal strip of six frames
            // becomes a vertical one and frames are cut by height over 6. For example, a 180 by 40
            // strip becomes 40 by 180 with 40 by 30 frames.
            playerImage = Image.createImage(Image.createImage("/player.png"), 0, 0, Image.createImage("/player.png").getWidth(), Image.createImage("/player.png").getHeight(), Sprite.TRANS_ROT90);
            playerSprite = new Sprite(playerImage, playerImage.getWidth(), playerImage.getHeight() / 6);

            // This start position is overwritten every frame by the lane choice in paintGame.
            playerSprite.setPosition(122, 20);


            heartImage = Image.createImage(Image.createImage("/ART_Heart.png"), 0, 0, Image.createImage("/ART_Heart.png").getWidth(), Image.createImage("/ART_Heart.png").getHeight(), 0);
            HeartHUDImage = Image.createImage(Image.createImage("/hud_Heart.png"), 0, 0, Image.createImage("/hud_Heart.png").getWidth(), Image.createImage("/hud_Heart.png").getHeight(), 0);
            Image carBoatImage = Image.createImage(Image.createImage("/Car_Boat.png"), 0, 0, Image.createImage("/Car_Boat.png").getWidth(), Image.createImage("/Car_Boat.png").getHeight(), Sprite.TRANS_ROT90);
            carBoatSprite = new Sprite(carBoatImage, carBoatImage.getWidth(), carBoatImage.getHeight() / 4);

            truck1Sprite = new Sprite(Image.createImage(Image.createImage("/Truck_Load.png"), 0, 0, Image.createImage("/Truck_Load.png").getWidth(), Image.createImage("/Truck_Load.png").getHeight(), Sprite.TRANS_ROT90));
            truck2Sprite = new Sprite(Image.createImage(Image.createImage("/Truck_Load_01.png"), 0, 0, Image.createImage("/Truck_Load_01.png").getWidth(), Image.createImage("/Truck_Load_01.png").getHeight(), Sprite.TRANS_ROT90));
            speedBreakerSprite = new Sprite(Image.createImage(Image.createImage("/ART_SpeedBreaker.png"), 0, 0, Image.createImage("/ART_SpeedBreaker.png").getWidth(), Image.createImage("/ART_SpeedBreaker.png").getHeight(), Sprite.TRANS_ROT90));
            vlcSprite = new Sprite(Image.createImage(Image.createImage("/VLC001.png"), 0, 0, Image.createImage("/VLC001.png").getWidth(), Image.createImage("/VLC001.png").getHeight(), Sprite.TRANS_ROT90));


            // All twelve sprites share one image, each showing a single full-size frame.
            for (int i = 0; i < 12; i++) {
                heartSprites[i] = new Sprite(heartImage, heartImage.getWidth(), heartImage.getHeight());
            }
        }
        catch (Exception e){
            System.out.println("loadimages issssssue");
        }
    }

    /**
     * Lays out a new heart column. It shows hearts 0 through heartIndex, hides the rest, and hides
     * any heart overlapping an obstacle. Sprite.collidesWith reports nothing when either sprite is
     * hidden, so only the visible obstacle can hide hearts. Example: heartIndex 4 with heartSide 1
     * shows five hearts at x 80, y 320 to 480.
     */
    private void placeHearts() {
        // The remainder of a negative int is negative, so Math.abs folds it into 0 to 11; the
        // remainder never exceeds 11 in size, so abs cannot overflow.
        heartIndex = Math.abs(random.nextInt() % 12);
        heartSide = Math.abs(random.nextInt() % 2);
                                     //Random Movement of Heart ...   Position changes Here
        if (!firstHeartColumn) {

            if (heartSide==0) {
                for (int i = 0; i < 12; i++) {
                    heartSprites[i].setPosition(140, 320 + i * 40);
                    if (i <= heartIndex) {
                        heartSprites[i].setVisible(true);
                    } else {
                        heartSprites[i].setVisible(false);
                    }

                    if (heartSprites[i].collidesWith(carBoatSprite, true) || heartSprites[i].collidesWith(truck1Sprite, true) || heartSprites[i].collidesWith(truck2Sprite, true) || heartSprites[i].collidesWith(speedBreakerSprite, true) || heartSprites[i].collidesWith(vlcSprite, true)) {
                        heartSprites[i].setVisible(false);
                        System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
                    }
                }
            }
            else if (heartSide == 1) {
                for (int i = 0; i < 12; i++) {
                    heartSprites[i].setPosition(80, 320 + i * 40);
                    if (i <= heartIndex) {
                        heartSprites[i].setVisible(true);
                    } else {
                        heartSprites[i].setVisible(false);
                    }

                    if (heartSprites[i].collidesWith(carBoatSprite, true) || heartSprites[i].collidesWith(truck1Sprite, true) || heartSprites[i].collidesWith(truck2Sprite, true) || heartSprites[i].collidesWith(speedBreakerSprite, true) || heartSprites[i].collidesWith(vlcSprite, true)) {
                        heartSprites[i].setVisible(false);
                        System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
                    }

                }
            }
        } else {
            // The first column after startGame starts higher, at y 170 and x 130, so hearts reach
            // the player sooner. Clearing the flag sends later calls to the y 320 branches.
            for (int i = 0; i < 12; i++) {
                heartSprites[i].setPosition(130, 170 + i * 40);
                if (i <= heartIndex) {
                    heartSprites[i].setVisible(true);
                } else {
                    heartSprites[i].setVisible(false);
                }

                if (heartSprites[i].collidesWith(carBoatSprite, true) || heartSprites[i].collidesWith(truck1Sprite, true) || heartSprites[i].collidesWith(truck2Sprite, true) || heartSprites[i].collidesWith(speedBreakerSprite, true) || heartSprites[i].collidesWith(vlcSprite, true)) {
                    heartSprites[i].setVisible(false);
                    System.out.println("hearts colliededdededskvndsfjgnjkfdngjokd");
                }

            }
            firstHeartColumn = false;
            System.out.println("startboooooooooooooooool");
        }
    }

    /**
     * Picks one of five obstacles and a side, shows it, and parks its top edge at getHeight(),
     * just below the visible area. Example with width 240: side 0 gives x 122, and side 1 with a
     * 40 px wide sprite gives x 78, leaving a 4 px gap across the centre.
     */
    private void placeObstacle() {
        obstacleIndex = Math.abs(random.nextInt() % 5);
        obstacleSide = Math.abs(random.nextInt() % 2);
        if (obstacleIndex == 0) {
            carBoatSprite.setVisible(true);
            if (obstacleSide == 0) {
                carBoatSprite.setTransform(Sprite.TRANS_NONE);
                carBoatSprite.setPosition(getWidth() / 2 + 2, getHeight());
            } else {
                carBoatSprite.setTransform(Sprite.TRANS_MIRROR);
                carBoatSprite.setPosition((getWidth() / 2 - carBoatSprite.getWidth()) - 2, getHeight());
            }
        } else {
            if (obstacleIndex == 1) {
                truck1Sprite.setVisible(true);
                if (obstacleSide == 0) {
                    truck1Sprite.setTransform(Sprite.TRANS_NONE);
                    truck1Sprite.setPosition(getWidth() / 2 + 2, getHeight());
                } else {
                    truck1Sprite.setTransform(Sprite.TRANS_MIRROR);
                    truck1Sprite.setPosition((getWidth() / 2 - truck1Sprite.getWidth()) - 2, getHeight());
                }
            } else if (obstacleIndex == 2) {
                truck2Sprite.setVisible(true);
                if (obstacleSide == 0) {
                    truck2Sprite.setTransform(Sprite.TRANS_NONE);
                    truck2Sprite.setPosition(getWidth() / 2 + 2, getHeight());
                } else {
                    truck2Sprite.setTransform(Sprite.TRANS_MIRROR);
                    truck2Sprite.setPosition((getWidth() / 2 - truck2Sprite.getWidth()) - 2, getHeight());
                }
            } else if (obstacleIndex == 3) {
                speedBreakerSprite.setVisible(true);
                if (obstacleSide == 0) {
                    speedBreakerSprite.setTransform(Sprite.TRANS_NONE);
                    speedBreakerSprite.setPosition(getWidth() / 2 + 2, getHeight());

                } else {
                    speedBreakerSprite.setTransform(Sprite.TRANS_MIRROR);
                    speedBreakerSprite.setPosition(getWidth() / 2 - speedBreakerSprite.getWidth() - 2, getHeight());

                }
            } else if (obstacleIndex == 4) {
                vlcSprite.setVisible(true);
                if (obstacleSide == 0) {
                    vlcSprite.setTransform(Sprite.TRANS_NONE);

                    vlcSprite.setPosition(getWidth() / 2 + 2, getHeight());

                } else {
                    vlcSprite.setTransform(Sprite.TRANS_MIRROR);
                    vlcSprite.setPosition(getWidth() / 2 - vlcSprite.getWidth() - 2, getHeight());

                }
            }
        }
    }

    public final void paintGame(Graphics g) {
        g.setColor(15777371);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // speed up once each time the points reach a multiple of 30
        if (points >= 30 && points % 30 == 0) {
            // speedStepped latches while points sit on the same multiple of 30, so scrollSpeed
            // rises once, not on every frame. Example: points 30 makes speed 5 into 6, and points
            // 31 clears the latch.
            if (!speedStepped) {
                speedStepped = true;
                scrollSpeed++;
            }

        } else {
            speedStepped = false;
        }


        if (!gameOver) {
            try {
                // The background drifts a fixed 2 px per frame while the bar follows scrollSpeed,
                // so the two layers scroll at different rates.
                bg_TopSprite.setPosition(0, bg_TopSprite.getY() - 2);
                bg_BottomSprite.setPosition(0, bg_BottomSprite.getY() - 2);

                // The bar sprite is rotated 90 degrees, so its on-screen width is the image
                // height, and x centres it on the screen.
                bar_TopSprite.setPosition(screenWidth / 2 - barImage.getHeight() / 2, bar_TopSprite.getY() - scrollSpeed);
                bar_BottomSprite.setPosition(screenWidth / 2 - barImage.getHeight() / 2, bar_BottomSprite.getY() - scrollSpeed);

                // wrap each scrolled-off piece below its partner
                if (bg_TopSprite.getY() < -bg_TopSprite.getHeight()) {
                    bg_TopSprite.setPosition(screenWidth / 2, bg_BottomSprite.getY() + bg_BottomSprite.getHeight());
                }

                if (bg_BottomSprite.getY() < -bg_BottomSprite.getHeight()) {
                    bg_BottomSprite.setPosition(screenWidth / 2, bg_TopSprite.getY() + bg_TopSprite.getHeight());
                }

                // The bar wraps once all but 10 px of it have passed the top, placing it under its
                // partner.
                if (bar_TopSprite.getY() < -bar_TopSprite.getHeight() + 10) {
                    bar_TopSprite.setPosition(0, bar_BottomSprite.getY() + bar_BottomSprite.getHeight());
                }

                if (bar_BottomSprite.getY() < -bar_BottomSprite.getHeight() + 10) {
                    bar_BottomSprite.setPosition(0, bar_TopSprite.getY() + bar_TopSprite.getHeight());
                }
            } catch (Exception e) {
            }

            bg_TopSprite.paint(g);
            bg_BottomSprite.paint(g);
            bar_TopSprite.paint(g);
            bar_BottomSprite.paint(g);
            // Only the visible obstacle moves; hidden ones stay parked at getHeight().
            if (carBoatSprite.isVisible()) {
                carBoatSprite.move(0, -scrollSpeed);
            }

            if (truck1Sprite.isVisible()) {
                truck1Sprite.move(0, -scrollSpeed);
            }

            if (truck2Sprite.isVisible()) {
                truck2Sprite.move(0, -scrollSpeed);
            }

            if (speedBreakerSprite.isVisible()) {
                speedBreakerSprite.move(0, -scrollSpeed);
            }

            if (vlcSprite.isVisible()) {
                vlcSprite.move(0, -scrollSpeed);
            }

            // A new heart column is placed only after the moving obstacle has passed mid-screen
            // and heart 11, the lowest in the column, has scrolled fully off the top. Every heart
            // moves whether hidden or not, so heart 11 marks the end of the column.
            if (carBoatSprite.getY() < getHeight() / 2 || truck1Sprite.getY() < getHeight() / 2 || truck2Sprite.getY() < getHeight() / 2 || speedBreakerSprite.getY() < getHeight() / 2 || vlcSprite.getY() < getHeight() / 2) {
                if (heartSprites[11].getY() < -heartSprites[11].getHeight())
                    placeHearts();
            }


            // The obstacle that left the top adds one to points, is hidden and parked below the
            // screen, and another is drawn. Only one is recycled per frame.
            if (carBoatSprite.getY() < -carBoatSprite.getHeight()) {
                points++;
                carBoatSprite.setVisible(false);
                // This parking reuses the outgoing obstacle's obstacleSide; placeObstacle then
                // draws a fresh index and side.
                if (obstacleSide == 0) {
                    carBoatSprite.setTransform(Sprite.TRANS_NONE);
                    carBoatSprite.setPosition(getWidth() / 2 + 2, getHeight());
                } else {
                    carBoatSprite.setTransform(Sprite.TRANS_MIRROR);
                    carBoatSprite.setPosition((getWidth() / 2 - carBoatSprite.getWidth()) - 2, getHeight());
                }
                placeObstacle();
            } else if (truck1Sprite.getY() < -truck1Sprite.getHeight()) {
                points++;
                truck1Sprite.setVisible(false);
                if (obstacleSide == 0) {
                    truck1Sprite.setTransform(Sprite.TRANS_NONE);
                    truck1Sprite.setPosition(getWidth() / 2 + 2, getHeight());
                } else {
                    truck1Sprite.setTransform(Sprite.TRANS_MIRROR);
                    truck1Sprite.setPosition((getWidth() / 2 - truck1Sprite.getWidth()) - 2, getHeight());
                }
                placeObstacle();
            } else if (truck2Sprite.getY() < -truck2Sprite.getHeight()) {
                points++;
                truck2Sprite.setVisible(false);
                if (obstacleSide == 0) {
                    truck2Sprite.setTransform(Sprite.TRANS_NONE);
                    truck2Sprite.setPosition(getWidth() / 2 + 2, getHeight());
                } else {
                    truck2Sprite.setTransform(Sprite.TRANS_MIRROR);
                    truck2Sprite.setPosition((getWidth() / 2 - truck2Sprite.getWidth()) - 2, getHeight());
                }
                placeObstacle();
            } else if (speedBreakerSprite.getY() < -speedBreakerSprite.getHeight()) {
                points++;
                speedBreakerSprite.setVisible(false);
                if (obstacleSide == 0) {
                    speedBreakerSprite.setTransform(Sprite.TRANS_NONE);
                    speedBreakerSprite.setPosition(getWidth() / 2 + 2, getHeight());
                } else {
                    speedBreakerSprite.setTransform(Sprite.TRANS_MIRROR);
                    speedBreakerSprite.setPosition((getWidth() / 2 - speedBreakerSprite.getWidth()) - 2, getHeight());
                }
                placeObstacle();
            } else if (vlcSprite.getY() < -vlcSprite.getHeight()) {
                points++;
                vlcSprite.setVisible(false);
                if (obstacleSide == 0) {
                    vlcSprite.setTransform(Sprite.TRANS_NONE);
                    vlcSprite.setPosition(getWidth() / 2 + 2, getHeight());
                } else {
                    vlcSprite.setTransform(Sprite.TRANS_MIRROR);
                    vlcSprite.setPosition((getWidth() / 2 - vlcSprite.getWidth()) - 2, getHeight());
                }
                placeObstacle();

            }

            carBoatSprite.nextFrame();
            carBoatSprite.paint(g);
            truck1Sprite.paint(g);
            truck2Sprite.paint(g);
            speedBreakerSprite.paint(g);
            vlcSprite.paint(g);


            // toggled picks the lane: mirrored at x 83, or unmirrored at x 127.
            if (toggled) {
                playerSprite.setTransform(Sprite.TRANS_MIRROR);
                playerSprite.setPosition(83, 20);
            } else {
                playerSprite.setTransform(Sprite.TRANS_NONE);
                playerSprite.setPosition(127, 20);
            }


            playerSprite.nextFrame();
            playerSprite.paint(g);
            // The high-score banner shows for at most 50 frames once points pass the stored
            // score. startGame resets textIndex.
            if (points > score && textIndex < 50) {
                textIndex++;
                g.drawImage(highscoreImage, 120, 160, Graphics.TOP | Graphics.LEFT);
            }


            // The guard on life keeps it from going below zero. startSfx is called on every
            // counted hit.
            if (playerSprite.collidesWith(carBoatSprite, true) && !carBoatHit) {
                carBoatHit = true;
                truck1Hit = false;
                truck2Hit = false;
                speedBreakerHit = false;
                vlcHit = false;
                if (life > 0) {
                    life--;
                }
                startSfx();
                System.out.println("carboat coll " + life);
            }
            if (playerSprite.collidesWith(truck1Sprite, true) && !truck1Hit) {
                truck1Hit = true;
                carBoatHit = false;
                truck2Hit = false;
                speedBreakerHit = false;
                vlcHit = false;
                if (life > 0) {
                    life--;
                }
                startSfx();

                System.out.println("truck1 coll " + life);
            }
            if (playerSprite.collidesWith(truck2Sprite, true) && !truck2Hit) {
                truck2Hit = true;
                carBoatHit = false;
                truck1Hit = false;
                speedBreakerHit = false;
                vlcHit = false;
                if (life > 0) {
                    life--;
                }
                startSfx();
                System.out.println("truck2 coll " + life);
            }
            if (playerSprite.collidesWith(speedBreakerSprite, true) && !speedBreakerHit) {
                speedBreakerHit = true;
                carBoatHit = false;
                truck1Hit = false;
                truck2Hit = false;

                vlcHit = false;
                if (life > 0) {
                    life--;
                }
                startSfx();

                System.out.println("rODOBJ1 coll " + life);
            }

            if (playerSprite.collidesWith(vlcSprite, true) && !vlcHit) {
                vlcHit = true;
                carBoatHit = false;
                truck1Hit = false;
                truck2Hit = false;
                speedBreakerHit = false;

                if (life > 0) {
                    life--;
                }
                startSfx();

                System.out.println("rODOBJ2 coll " + life);
            }
            // Once the player touches no obstacle, all latches reset, so the next overlap with any
            // obstacle counts as a new hit.
            if (!playerSprite.collidesWith(vlcSprite, true)
                    && !playerSprite.collidesWith(speedBreakerSprite, true)
                    && !playerSprite.collidesWith(truck1Sprite, true)
                    && !playerSprite.collidesWith(truck2Sprite, true)
                    && !playerSprite.collidesWith(carBoatSprite, true)
                    ) {
                vlcHit = false;
                carBoatHit = false;
                truck1Hit = false;
                truck2Hit = false;
                speedBreakerHit = false;
            }

            g.drawImage(pauseIcon, getWidth() - 40, 2, Graphics.TOP | Graphics.LEFT);


            // The HUD is composed in its own image on every frame, then only its top-left 63 by 23
            // region is copied.
            Image hudImage = Image.createImage(getHeight(), 50);
            Graphics hud = hudImage.getGraphics();
            hud.drawImage(TimerBar, 0, 0, Graphics.TOP | Graphics.LEFT);
            hud.drawImage(HeartHUDImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            hud.setFont(textFont);
            hud.setColor(255, 255, 255);
            // Points are right-aligned at x 35, so a longer number grows leftward toward the heart
            // icon.
            hud.drawString("" + points, 35, 2, Graphics.TOP | Graphics.RIGHT);
            // The HUD is laid out sideways in the off-screen image and turned upright as it is
            // copied.
            g.drawRegion(hudImage, 0, 0, 63, 23, Sprite.TRANS_ROT90, screenWidth - 25, screenHeight - 65, Graphics.TOP | Graphics.LEFT);


            // Every heart moves each frame, hidden or not, so the column keeps its spacing and
            // heart 11 can mark when the column has cleared.
            for (int hearti = 0; hearti < 12; hearti++) {

                heartSprites[hearti].move(0, -scrollSpeed);
                heartSprites[hearti].paint(g);
                // collidesWith ignores hidden sprites, so hiding a collected heart makes it add to
                // points only once.
                if (playerSprite.collidesWith(heartSprites[hearti], true)) {
                    heartSprites[hearti].setVisible(false);
                    points++;
                }


            }
        }
        // This block runs on every paint while gameOver is true. Each time it stops the sound,
        // keeps the higher of score and points, saves, reloads and redraws the game-over screen.
        try {
            if (gameOver) {
                stopMusic();
                stopSfx();

                if (score < points) {
                    score = points;
                }
                saveScore();
                // loadScore reads the record just written back into score, then deletes the
                // store. The score lives in memory between saves.
                loadScore();
                try {
                    // The image is getHeight() by getWidth(), with width and height swapped,
                    // because drawRegion below turns it by 90 degrees to fill the screen.
                    Image gameoverImage = Image.createImage(getHeight(), getWidth());
                    Graphics graphics = gameoverImage.getGraphics();
                    // Drawing coordinates are in the unrotated frame, where getHeight() runs
                    // across, so getHeight() / 2 is the horizontal centre.
                    graphics.drawImage(gameOverBG, getHeight() / 2, 0, Graphics.TOP | Graphics.HCENTER);
                    gameoverSprite.setPosition(getWidth() / 4, 0);
                    gameoverSprite.nextFrame();
                    gameoverSprite.paint(graphics);
                    graphics.setFont(textFont);
                    graphics.setColor(255, 255, 255);
                    // The labels come from the strings table shared with the superclass, at
                    // indices 14 and 3.
                    graphics.drawString(strings[14] + ": " + points, getHeight() / 2, getWidth() - 100, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString(strings[3] + ": " + score, getHeight() / 2, getWidth() - 70, Graphics.TOP | Graphics.HCENTER);
                    // In the unrotated frame, play sits 5 px in from the far corner and home sits
                    // 10 px from the left, both 5 px above the bottom edge.
                    graphics.drawImage(playIcon, screenHeight - playIcon.getHeight() - 5, screenWidth - playIcon.getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(homeIcon, 10, screenWidth - homeIcon.getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(gameoverImage, 0, 0, screenHeight, screenWidth, Sprite.TRANS_ROT90, 0, 0, Graphics.TOP | Graphics.LEFT);
                } catch (Exception e0) {
                    System.out.println("draw game over isssue");
                }
            }
        } catch (Exception e1) {
            System.out.println("game Over issssueeeeeeeeeeee");
        }

        // gameOver is set only after this frame is drawn, so the game-over screen first appears on
        // the next paint.
        if (life == 0) {
            gameOver = true;
        }
    }

    /**
     * The null check keeps a second timer from starting. The first tick waits pendingDraws
     * milliseconds, then one comes every 20 ms, about 50 a second.
     */
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TickTask(this);
            timer.schedule(timerTask, pendingDraws, 20L);
        }
    }

    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // A cancelled java.util.Timer cannot be scheduled again, so the field is cleared for
            // startTimer to make a new one.
            timer = null;
        }
    }



    /**
     * getGameAction maps device-specific keys to actions, so FIRE works on any keypad. Each press
     * flips toggled once.
     */
    public final void onKeyDown(int keyCode) {
        int gameAction = getGameAction(keyCode);
        // FIRE or the 5 key switches the lane
        if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
            if (toggled) {
                toggled = false;
                return;
            } else {
                toggled = true;
                return;
            }
        }
    }

    public final void onKeyHold(int keyCode) {
    }

    public final void onKeyUp(int keyCode) {
    }

    /**
     * Writes score as the only record in HighScore. The store is deleted first only when items
     * still holds records, because loadScore empties items after it has deleted the store itself.
     * Any failure prints a message and leaves the stored record as it was.
     */
    public final void saveScore() {
        try {
            if (items.size() > 0) {
                model.deleteStore("HighScore");
            }
            System.out.println("write score " + score);
            model.openStore("HighScore");
            // The score is stored as decimal text so loadScore can read it back with
            // Integer.parseInt.
            byte[] bytes = String.valueOf(score).getBytes();
            try {
                model.recordStore.addRecord(bytes, 0, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.closeStore();
        } catch (Exception e) {
            System.out.println("write score error");
        }
    }


    /**
     * Opens HighScore, reads its records into items and parses the first as the best score. An
     * empty store leaves score unchanged, and text that is not a number is caught and printed.
     */
    public final void loadScore() {
        try {
            model.openStore("HighScore");
            items = model.readRecords();
            model.closeStore();
            if (items.size() > 0) {
                score = Integer.parseInt(items.elementAt(0).toString());
                System.out.println("best score read score" + score);
                // The store is deleted once read and items emptied, so the next saveScore adds
                // its record to a fresh store.
                model.deleteStore("HighScore");
                items.removeAllElements();

            }
        } catch (Exception e) {
            System.out.println("read score error");
        }
    }

    /**
     * Saves the score and lets the midlet release resources. notifyDestroyed sits outside the try,
     * so the app still exits when saving or destroyApp throws.
     */
    public final void quitGame() {
        try {
            saveScore();
            midlet.destroyApp(false);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        midlet.notifyDestroyed();
    }
}
