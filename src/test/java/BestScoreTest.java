/*
 * Checks that the menu reads the best score from the "HighScore" record store, and that a run
 * replaces it only when it beats it. A record of "100" is written after the menu opens. One run
 * then ends below that score, and a second run, pushed to 150 points, ends above it.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class BestScoreTest {

    @Test
    public void theBestScoreIsReadFromHighScoreAndKeptAsTheLarger() throws Exception {
        GameScreen screen = Emulator.toMenu();
        RecordStore store = RecordStore.openRecordStore("HighScore", true);
        store.addRecord("100".getBytes(), 0, 3);
        store.closeRecordStore();
        // The record is added only after toMenu returns, so this waits for the menu to pick it up.
        Emulator.waitFor("the menu to read the store", 5000, () -> screen.score == 100);

        Emulator.action(screen, Canvas.FIRE);
        Emulator.waitFor("the game-over screen", 30000, () -> screen.gameOver);
        Thread.sleep(300);
        assertEquals("a run below the best keeps it", 100, screen.score);
        assertEquals("and shows no banner", 0, Emulator.get(screen, "textIndex"));

        Emulator.key(Canvas.KEY_NUM5);
        // The write happens on the event thread, between two frames, so the next frame of the new
        // run sees 150 points.
        Emulator.onEventThread(() -> screen.points = 150);
        Emulator.waitFor("the highscore banner", 5000, () -> (Integer) Emulator.get(screen, "textIndex") > 0);
        Emulator.waitFor("the game-over screen", 30000, () -> screen.gameOver);
        // The check is score >= 150 and not == 150, because the run can still add points after
        // 150. Either way, the best score must equal the run's final points.
        Emulator.waitFor("a run above the best to replace it", 2000, () -> screen.score >= 150 && screen.score == screen.points);
    }
}
