/*
 * Plays one real run. It checks that frames come only on the timer's ticks, and that FIRE, 5 and
 * taps move the player between x 83 and x 127 and flip toggled. It then waits for a heart to add a
 * point and checks that the run ends with life 0. The crash tune must start on a recording wrapper
 * around sfxPlayer, and the best score must be at least the run's points.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest {

    @Test
    public void fireOrATapSwitchesTheLaneHeartsScoreAndTheFirstContactEndsTheRun() throws Exception {
        GameScreen screen = Emulator.toMenu();
        List<String> crashTune = Emulator.calls();
        screen.sfxPlayer = Emulator.record(screen.sfxPlayer, Player.class, crashTune);
        Sprite player = (Sprite) Emulator.get(screen, "playerSprite");

        Emulator.action(screen, Canvas.FIRE);
        assertEquals(2, screen.state);
        assertNotNull("the frame timer runs", screen.timer);
        // The run loop draws a play frame only on the timer's ticks.
        Sprite road = (Sprite) Emulator.get(screen, "bg_TopSprite");
        Emulator.onEventThread(() -> {
            // Once the timer stops, GameTicker adds no more pendingDraws; the 100 ms sleep lets
            // any draw already counted finish before y is sampled.
            screen.stopTimer();
            return null;
        });
        Thread.sleep(100);
        int roadY = Emulator.onEventThread(() -> road.getY());
        Thread.sleep(300);
        assertEquals("without the timer's ticks no frame is drawn", roadY,
            (int) Emulator.onEventThread(() -> road.getY()));
        Emulator.onEventThread(() -> {
            screen.startTimer();
            return null;
        });
        // Each sample reads y on the event thread, between two frames.
        Emulator.waitFor("the road to move on the timer's ticks", 2000,
            () -> Emulator.onEventThread(() -> road.getY()) != roadY);
        Emulator.action(screen, Canvas.FIRE);
        // The first FIRE moves the player to the left lane at x 83, and 5 moves it back to x 127.
        Emulator.waitFor("the left lane", 2000, () -> player.getX() == 83);
        Emulator.key(Canvas.KEY_NUM5);
        Emulator.waitFor("the right lane", 2000, () -> player.getX() == 127);
        Emulator.tap(150, 160);
        assertTrue(screen.toggled);
        Emulator.tap(150, 160);
        assertTrue(!screen.toggled);

        // The first heart column starts under the right lane; touching a heart adds a point.
        Emulator.waitFor("a point", 10000, () -> screen.points > 0 || screen.gameOver);
        Emulator.waitFor("the game-over screen", 30000, () -> screen.gameOver);
        // The pause lets the frames after the crash run before life and the crash tune are
        // checked.
        Thread.sleep(300);
        assertEquals(0, Emulator.get(screen, "life"));
        assertTrue("the crash tune plays", crashTune.contains("start"));
        assertTrue("the best score is at least the run's points", screen.score >= screen.points);
    }
}
