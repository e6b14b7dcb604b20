/*
 * Checks that the exit entry saves the best score to "HighScore", ends the MIDlet and stops the
 * run loop. It also checks that a restart in the same emulator, which keeps the in-memory stores,
 * reads that score back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitSavesTheBestScoreAndEndsTheMidletAndANewStartReadsIt() throws Exception {
        GameScreen screen = Emulator.toMenu();
        EMidlet midlet = (EMidlet) MIDletBridge.getCurrentMIDlet();
        Emulator.onEventThread(() -> screen.score = 42);

        // RIGHT from the default entry 2 wraps to entry 6, which FIRE then enters as exit.
        Emulator.action(screen, Canvas.RIGHT);
        assertEquals(6, screen.nextState);
        Emulator.action(screen, Canvas.FIRE);
        Emulator.waitFor("the MIDlet to end", 5000, () -> !Emulator.running(midlet));
        assertFalse("the run loop stops", (Boolean) Emulator.get(screen, "running"));

        RecordStore store = RecordStore.openRecordStore("HighScore", false);
        // The record added last has the ID getNextRecordID() - 1, so this reads what the exit just
        // wrote.
        assertEquals("42", new String(store.getRecord(store.getNextRecordID() - 1)));
        store.closeRecordStore();

        GameScreen again = Emulator.restart();
        assertEquals("the new start reads the best score", 42, again.score);
    }
}
