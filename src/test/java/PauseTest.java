/*
 * Checks pausing a run with * or a tap on the top-right corner, and resuming with * or a
 * bottom-left tap. The y of bg_TopSprite shows whether frames are drawn. From a paused run, # or a
 * top-left tap goes to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class PauseTest {

    private static final int STAR = Canvas.KEY_STAR;

    private GameScreen screen;

    private int roadY() throws Exception {
        // The sprite is read on the event thread so the value is never taken in the middle of a
        // frame.
        return Emulator.onEventThread(() -> ((Sprite) Emulator.get(screen, "bg_TopSprite")).getY());
    }

    private void assertPausedRun(String how) throws Exception {
        assertEquals(how, "2 true true", Emulator.onEventThread(
            () -> screen.state + " " + screen.paused + " " + Emulator.get(screen, "pauseRequested")));
        // The 7 points set right after pausing must survive, which shows the pause kept this run
        // rather than starting another.
        assertTrue(how + " keeps the run", screen.points >= 7);
    }

    private void resumed(int road) throws Exception {
        Emulator.waitFor("the road to move on", 2000, () -> roadY() != road);
    }

    @Test
    public void starOrTheCornerPausesAndResumesTheRunAndPoundOrHomeGoesToTheMenu() throws Exception {
        screen = Emulator.toMenu();
        // FIRE and * are queued together so the run is paused almost at once.
        Emulator.key(screen.getKeyCode(Canvas.FIRE), STAR);
        Emulator.onEventThread(() -> screen.points = 7);
        assertPausedRun("*");
        // An unchanged y after 300 ms shows no frame is drawn while paused.
        int road = roadY();
        Thread.sleep(300);
        assertEquals("the road stands still while paused", road, roadY());

        // Each resume is followed by a pause as soon as the road has moved, before the run can end.
        Emulator.key(STAR);
        resumed(road);
        Emulator.tap(220, 20);
        assertPausedRun("* resumes, the corner pauses");
        road = roadY();
        Emulator.tap(20, 300);
        // The bottom-left tap resumes; the road must move again within two seconds.
        resumed(road);
        Emulator.tap(220, 20);
        assertPausedRun("the play tap resumes");

        Emulator.key(Canvas.KEY_POUND);
        assertEquals(8, screen.state);
        Emulator.key(screen.getKeyCode(Canvas.FIRE), STAR);
        // Points at 0 show that the play entry starts a fresh run rather than resuming the paused
        // one.
        assertEquals("the play entry starts a new run", 0, screen.points);
        Emulator.tap(20, 20);
        assertEquals("the home tap goes to the menu", 8, screen.state);
    }
}
