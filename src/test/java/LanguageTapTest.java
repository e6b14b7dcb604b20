import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LanguageTapTest {

    @Test
    public void aTapOnTheSecondRowPicksIt() throws Exception {
        GameScreen screen = Emulator.start();
        // With two languages there is no row 2 (x 99..130): a tap there picks nothing.
        Emulator.tap(115, 150);
        assertEquals(11, screen.state);
        assertEquals(0, Emulator.get(screen, "selectedLang"));
        // Row 1 is drawn 31 px below row 0 in the rotated image, so on the device it is the band
        // x 130..161 (screenWidth 240).
        Emulator.tap(145, 150);
        assertEquals(7, screen.state);
        assertEquals(1, Emulator.get(screen, "selectedLang"));
        assertEquals("Spielen", MenuGameCanvas.strings[1]);
    }
}
