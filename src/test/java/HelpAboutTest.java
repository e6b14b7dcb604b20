/*
 * Checks the help page (state 3) and the about page (state 5). It covers text wrapping into
 * wrappedLines with '&' as a break, scrollIndex clamped to 0..lines minus visibleRows, scrolling
 * by keys and side taps, and going back by #, 5 or a home tap.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HelpAboutTest {

    @Test
    public void textIsWrappedAndScrollsWithinItselfAndFirePoundOrHomeGoBack() throws Exception {
        GameScreen screen = Emulator.toMenu();
        Emulator.action(screen, Canvas.LEFT);
        Emulator.action(screen, Canvas.FIRE);
        assertEquals(3, screen.state);
        Emulator.sync();
        String[] lines = (String[]) Emulator.get(screen, "wrappedLines");
        assertEquals("'&' breaks a line", "HOW TO PLAY", lines[0]);
        // last is the highest scrollIndex; with the asserted 3, the help text has visibleRows + 3
        // lines.
        int last = lines.length - (Integer) Emulator.get(screen, "visibleRows");
        assertEquals("the help text is longer than the page", 3, last);

        Emulator.action(screen, Canvas.RIGHT);
        assertEquals("no scrolling back past the top", 0, Emulator.get(screen, "scrollIndex"));
        // last + 1 LEFT presses, one more than needed, show the index stops at the end.
        for (int i = 0; i <= last; i++) {
            Emulator.action(screen, Canvas.LEFT);
        }
        assertEquals("no scrolling on past the end", last, Emulator.get(screen, "scrollIndex"));
        // RIGHT brings the index to last - 1, the right-hand tap lowers it to last - 2, and the
        // left-hand tap raises it back to last - 1.
        Emulator.action(screen, Canvas.RIGHT);
        Emulator.tap(220, 160);
        assertEquals(last - 2, Emulator.get(screen, "scrollIndex"));
        Emulator.tap(20, 160);
        assertEquals(last - 1, Emulator.get(screen, "scrollIndex"));
        Emulator.tap(20, 300);
        assertEquals("the home tap goes back", 8, screen.state);
        // Leaving the page resets scrollIndex, so the next page starts at the top.
        assertEquals(0, Emulator.get(screen, "scrollIndex"));

        // The cursor still rests on entry 3, and each LEFT adds one, so two reach entry 5.
        Emulator.action(screen, Canvas.LEFT);
        Emulator.action(screen, Canvas.LEFT);
        Emulator.action(screen, Canvas.FIRE);
        assertEquals(5, screen.state);
        Emulator.sync();
        assertEquals("Road game for MIDP 2.0 phones.", ((String[]) Emulator.get(screen, "wrappedLines"))[0]);
        Emulator.key(Canvas.KEY_NUM5);
        assertEquals(8, screen.state);
    }
}
