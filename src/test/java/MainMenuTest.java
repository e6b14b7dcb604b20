/*
 * Checks the main-menu cursor nextState. LEFT and 4 add one, RIGHT and 6 subtract one, and the
 * cursor wraps within 2..6. Key 5, FIRE or a tap on an icon band enters an entry.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void cursorWrapsThroughTwoToSixAndFireOrATapEntersTheEntry() throws Exception {
        GameScreen screen = Emulator.toMenu();
        assertEquals(2, screen.nextState);

        Emulator.action(screen, Canvas.RIGHT);
        assertEquals("RIGHT below 2 wraps to 6", 6, screen.nextState);
        Emulator.key(Canvas.KEY_NUM4);
        assertEquals("4 past 6 wraps to 2", 2, screen.nextState);
        // Worked: after 2 and RIGHT gave 6 and 4 gave 2, LEFT gives 3 and 4 gives 4; then 6 gives
        // 3.
        Emulator.action(screen, Canvas.LEFT);
        Emulator.key(Canvas.KEY_NUM4);
        assertEquals(4, screen.nextState);
        Emulator.key(Canvas.KEY_NUM6);
        assertEquals(3, screen.nextState);

        Emulator.key(Canvas.KEY_NUM5);
        assertEquals("5 enters the help page", 3, screen.state);
        Emulator.key(Canvas.KEY_POUND);
        assertEquals(8, screen.state);

        // The icon bands on the device, top to bottom: volume, help, play, about, exit.
        Emulator.tap(90, 25);
        // A tap at y 25 hits the volume band, so state 4 opens; FIRE there goes back to the menu.
        assertEquals(4, screen.state);
        Emulator.action(screen, Canvas.FIRE);
        assertEquals(8, screen.state);
        Emulator.tap(90, 220);
        assertEquals(5, screen.state);
    }
}
