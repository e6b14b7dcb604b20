/*
 * Times the start screens after FIRE picks the language: logo (state 7), then splash (state 9),
 * then menu (state 8). Each is asserted to last 2.8 to 4.5 seconds, as seen through 20 ms polling.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartSequenceTest {

    @Test
    public void logoThenSplashThenMenuThreeSecondsEach() throws Exception {
        GameScreen screen = Emulator.start();
        Emulator.action(screen, Canvas.FIRE);
        long start = System.currentTimeMillis();
        assertEquals(7, screen.state);

        Emulator.waitFor("splash", 6000, () -> screen.state == 9);
        long logo = System.currentTimeMillis() - start;
        Emulator.waitFor("main menu", 6000, () -> screen.state == 8);
        // The splash time is measured from the end of the logo, not from the start.
        long splash = System.currentTimeMillis() - start - logo;

        assertTrue("logo lasted " + logo + " ms", logo >= 2800 && logo < 4500);
        assertTrue("splash lasted " + splash + " ms", splash >= 2800 && splash < 4500);
    }
}
