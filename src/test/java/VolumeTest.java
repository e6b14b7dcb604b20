/*
 * Checks the volume page (state 4). The level starts at 5, UP and 2 lower it, DOWN and 6 raise it,
 * and it stays within 0..5. Each change sets both VolumeControls to level times 20. Level 0 clears
 * soundOn and any higher level sets it again. A top tap lowers, a bottom tap raises, and # returns
 * to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class VolumeTest {

    @Test
    public void upLowersDownRaisesWithinZeroToFiveAndZeroTurnsTheSoundOff() throws Exception {
        GameScreen screen = Emulator.toMenu();
        List<String> crashTune = Emulator.calls();
        List<String> tune = Emulator.calls();
        // Both controls are wrapped so each setLevel call is recorded with its argument.
        screen.sfxVolume = Emulator.record(screen.sfxVolume, VolumeControl.class, crashTune);
        screen.musicVolume = Emulator.record(screen.musicVolume, VolumeControl.class, tune);
        // Two LEFT steps take the cursor from 2 to entry 4, the volume page.
        Emulator.action(screen, Canvas.LEFT);
        Emulator.action(screen, Canvas.LEFT);
        Emulator.action(screen, Canvas.FIRE);
        assertEquals(4, screen.state);
        assertEquals(5, screen.volumeLevel);

        Emulator.action(screen, Canvas.UP);
        assertEquals(4, screen.volumeLevel);
        // 4 times 20 gives 80, and a single call per control shows one press sets each level once.
        assertEquals("[setLevel 80]", crashTune.toString());
        assertEquals("[setLevel 80]", tune.toString());
        // From 4, four presses reach 0 and the fifth stays at 0.
        Emulator.key(Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM2);
        assertEquals(0, screen.volumeLevel);
        assertFalse("level 0 turns the sound off", (Boolean) Emulator.get(screen, "soundOn"));

        Emulator.action(screen, Canvas.DOWN);
        assertEquals(1, screen.volumeLevel);
        assertTrue((Boolean) Emulator.get(screen, "soundOn"));
        // From 1, four presses reach 5 and the fifth stays; 5 times 20 gives the last setLevel of
        // 100.
        Emulator.key(Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM6);
        assertEquals(5, screen.volumeLevel);
        assertEquals("setLevel 100", crashTune.get(crashTune.size() - 1));

        Emulator.tap(150, 20);
        assertEquals("a tap at the top lowers", 4, screen.volumeLevel);
        Emulator.tap(150, 300);
        assertEquals("a tap at the bottom raises", 5, screen.volumeLevel);
        Emulator.key(Canvas.KEY_POUND);
        assertEquals(8, screen.state);
    }
}
