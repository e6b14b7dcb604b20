/*
 * Checks what happens when the canvas is hidden during play. The frame timer is dropped to null,
 * the run is paused and the exit prompt is raised. After the canvas is shown again, * resumes with
 * a new timer, and # saves the best score to "HighScore" and ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class InterruptTest {

    @Test
    public void hidingPlayStopsTheTimerAndAsksStarResumesPoundSavesAndEnds() throws Exception {
        GameScreen screen = Emulator.toMenu();
        EMidlet midlet = (EMidlet) MIDletBridge.getCurrentMIDlet();
        Emulator.action(screen, Canvas.FIRE);
        // All three values are read in the same event-thread task as hideNotify, so no frame comes
        // between.
        String hidden = Emulator.onEventThread(() -> {
            screen.hideNotify();
            return screen.timer + " " + screen.paused + " " + Emulator.get(screen, "confirmExit");
        });
        assertEquals("the timer stops and the exit prompt is up", "null true true", hidden);
        // The canvas is shown again before * is pressed, as it would be when the interruption
        // ends.
        Emulator.onEventThread(() -> {
            screen.showNotify();
            return null;
        });

        Emulator.key(Canvas.KEY_STAR);
        assertEquals("* resumes the run", "2 false false", screen.state + " " + screen.paused + " "
            + Emulator.get(screen, "confirmExit"));
        assertNotNull(screen.timer);

        Emulator.onEventThread(() -> {
            screen.hideNotify();
            // 17 is the value # must then write as the newest record; it is set in the same task
            // so no frame changes it first.
            screen.score = 17;
            return null;
        });
        Emulator.key(Canvas.KEY_POUND);
        Emulator.waitFor("the MIDlet to end", 5000, () -> !Emulator.running(midlet));
        RecordStore store = RecordStore.openRecordStore("HighScore", false);
        assertEquals("# saves the best score", "17", new String(store.getRecord(store.getNextRecordID() - 1)));
    }
}
