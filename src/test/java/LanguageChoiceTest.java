/*
 * Checks the language screen (state 11). RIGHT, LEFT and 4 each move selectedLang between the two
 * rows with wrap, and FIRE loads the chosen language into MenuGameCanvas.strings and opens the
 * logo (state 7).
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LanguageChoiceTest {

    @Test
    public void keysMoveTheRowWithWrapAndFireLoadsThatLanguage() throws Exception {
        GameScreen screen = Emulator.start();
        assertEquals(11, screen.state);
        assertEquals(0, Emulator.get(screen, "selectedLang"));

        Emulator.action(screen, Canvas.RIGHT);
        assertEquals("RIGHT from the first row wraps to the last", 1, Emulator.get(screen, "selectedLang"));
        Emulator.key(Canvas.KEY_NUM4);
        assertEquals("4 from the last row wraps to the first", 0, Emulator.get(screen, "selectedLang"));
        Emulator.action(screen, Canvas.LEFT);
        // LEFT from row 0 wraps to row 1, so FIRE picks the second language, whose texts at
        // indexes 1, 14 and 15 follow.
        assertEquals(1, Emulator.get(screen, "selectedLang"));

        Emulator.action(screen, Canvas.FIRE);
        assertEquals(7, screen.state);
        assertEquals("Spielen", MenuGameCanvas.strings[1]);
        assertEquals("Punkte", MenuGameCanvas.strings[14]);
        assertEquals("FIRE spielt erneut, # führt zum Menü", MenuGameCanvas.strings[15]);
    }
}
