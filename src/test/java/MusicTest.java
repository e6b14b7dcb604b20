/*
 * Wraps musicPlayer in a recorder and counts its start calls. The menu tune must start once per
 * menu visit however many frames are drawn, and not at all while the volume is 0.
 */
import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class MusicTest {

    private List<String> tune = Emulator.calls();

    private int starts() {
        return Collections.frequency(tune, "start");
    }

    @Test
    public void theMenuTuneStartsOncePerVisitWhileTheSoundIsOn() throws Exception {
        GameScreen screen = Emulator.start();
        // The wrapper goes in before FIRE leaves the language screen, so the first menu visit's
        // start is recorded.
        screen.musicPlayer = Emulator.record(screen.musicPlayer, Player.class, tune);
        Emulator.action(screen, Canvas.FIRE);
        Emulator.waitFor("the main menu", 10000, () -> screen.state == 8);
        // Half a second of menu frames must still show a single start.
        Thread.sleep(500);
        assertEquals("one start however often the menu is drawn", 1, starts());

        // LEFT and FIRE open the help page, and # returns, which is a second menu visit.
        Emulator.action(screen, Canvas.LEFT);
        Emulator.action(screen, Canvas.FIRE);
        Emulator.key(Canvas.KEY_POUND);
        Emulator.waitFor("a second start", 2000, () -> starts() == 2);

        // Sound off: the volume page at level 0, then back to the menu.
        Emulator.action(screen, Canvas.LEFT);
        Emulator.action(screen, Canvas.FIRE);
        assertEquals(4, screen.state);
        // Five UP presses take the volume from 5 to 0.
        for (int i = 0; i < 5; i++) {
            Emulator.action(screen, Canvas.UP);
        }
        // Only calls from the next menu visit are counted.
        tune.clear();
        Emulator.key(Canvas.KEY_POUND);
        // A stop call shows the menu has handled the tune; the 300 ms wait gives any late start
        // time to appear.
        Emulator.waitFor("the menu drawn", 2000, () -> tune.contains("stop"));
        Thread.sleep(300);
        assertEquals(0, starts());
    }
}
