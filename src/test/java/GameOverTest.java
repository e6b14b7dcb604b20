/*
 * Checks the four ways out of the game-over screen. Key 5 and a tap near the bottom-left start a
 * new run, while # and a tap near the top-left return to the menu (state 8).
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameOverTest {

    private GameScreen screen;

    /** Waits for the game over, then marks the run so a new one shows as points back at zero. */
    private void crash() throws Exception {
        Emulator.waitFor("the game-over screen", 30000, () -> screen.gameOver);
        Emulator.onEventThread(() -> screen.points = 99);
    }

    private void assertNewRun() throws Exception {
        // "2 false" means play state and not game over. Points below the 99 set at the crash show
        // the counter restarted; otherwise " old points" is appended and the strings differ.
        assertEquals("a new run from zero", "2 false", Emulator.onEventThread(
            () -> screen.state + " " + screen.gameOver + (screen.points < 99 ? "" : " old points")));
    }

    @Test
    public void fireOrATapPlaysAgainAndPoundOrATapGoesToTheMenu() throws Exception {
        screen = Emulator.toMenu();
        Emulator.action(screen, Canvas.FIRE);

        crash();
        Emulator.key(Canvas.KEY_NUM5);
        assertNewRun();
        crash();
        Emulator.tap(20, 300);
        assertNewRun();

        crash();
        Emulator.key(Canvas.KEY_POUND);
        assertEquals(8, screen.state);
        // FIRE on the menu enters the default entry, play, so this run can crash for the top-left
        // tap.
        Emulator.action(screen, Canvas.FIRE);
        assertNewRun();
        crash();
        Emulator.tap(20, 20);
        assertEquals(8, screen.state);
    }
}
