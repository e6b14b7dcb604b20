/*
 * Calls GameScreen.paintGame directly on an off-screen 240x320 Graphics while the run is paused,
 * and reads and sets private fields through Emulator's reflection helpers. One test sets points to
 * 0, 30, 59 and 60 and tracks scrollSpeed. The other puts truck1Sprite alone in the player's path
 * and counts the lives that each long contact costs.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of paintGame, checked frame by frame on a paused run so that no other frame comes between. */
public class PlayRulesTest {

    /**
     * These obstacles are hidden in the contact test so that only the chosen truck can touch the
     * player.
     */
    private static final String[] OBSTACLES = {"carBoatSprite", "truck1Sprite", "truck2Sprite", "speedBreakerSprite", "vlcSprite"};

    private static GameScreen screen;

    private static Graphics graphics;

    /**
     * Both tests share this one paused run and Graphics, so each sets life itself before drawing.
     */
    @BeforeClass
    public static void pausedRun() throws Exception {
        screen = Emulator.toMenu();
        Emulator.key(screen.getKeyCode(Canvas.FIRE), Canvas.KEY_STAR);
        assertEquals(true, screen.paused);
        // Frames are drawn into this image and not onto the display.
        graphics = Image.createImage(240, 320).getGraphics();
    }

    /** Draws frames as the run loop would; the host's fault in Sprite.collidesWith only ends a frame. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            try {
                screen.paintGame(graphics);
            } catch (IllegalArgumentException hostFault) {
                // the rest of this frame is skipped, as under the emulator
            }
        }
    }

    private static int speed() throws Exception {
        return (Integer) Emulator.get(screen, "scrollSpeed");
    }

    @Test
    public void theSpeedStepsUpOncePerMultipleOfThirty() throws Exception {
        // The whole sequence runs in one event-thread task, so no frame from the run loop can come
        // between these calls.
        int[] speeds = Emulator.onEventThread(() -> {
            // A high life keeps any contact during these frames from ending the run.
            Emulator.set(screen, "life", 100);
            int start = speed();
            screen.points = 0;
            frames(2);
            int atZero = speed();
            screen.points = 30;
            // Three frames at 30 must raise the speed by one, not three, so the step is taken once
            // per multiple and not once per frame.
            frames(3);
            int atThirty = speed();
            screen.points = 59;
            frames(1);
            // 59 adds nothing; 60 adds the second step, giving differences of 0, 1 and 2.
            screen.points = 60;
            frames(3);
            return new int[] {atZero - start, atThirty - start, speed() - start};
        });
        assertEquals("0 steps nothing", 0, speeds[0]);
        assertEquals("30 steps once over three frames", 1, speeds[1]);
        assertEquals("60 steps once more", 2, speeds[2]);
    }

    @Test
    public void eachContactCostsOneLife() throws Exception {
        int[] lives = Emulator.onEventThread(() -> {
            for (String name : OBSTACLES) {
                ((Sprite) Emulator.get(screen, name)).setVisible(false);
            }
            Emulator.set(screen, "life", 3);
            screen.toggled = false;
            Sprite obstacle = (Sprite) Emulator.get(screen, "truck1Sprite");
            // With no transform, the truck is placed at x 127, the right-lane x seen in PlayTest,
            // so it overlaps the player.
            obstacle.setTransform(Sprite.TRANS_NONE);
            obstacle.setVisible(true);
            obstacle.setPosition(127, 38);
            // 24 frames keep the contact going for many frames, yet only one life may go.
            frames(24);
            int afterFirst = (Integer) Emulator.get(screen, "life");
            // The truck is shown and placed again for a second, separate contact.
            obstacle.setVisible(true);
            obstacle.setPosition(127, 38);
            frames(24);
            return new int[] {afterFirst, (Integer) Emulator.get(screen, "life")};
        });
        assertEquals("one life for a contact that lasts many frames", 2, lives[0]);
        assertEquals("one more for the next contact", 1, lives[1]);
    }
}
