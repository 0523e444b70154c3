/*
 * Walks the main menu's entries with key presses on the shared canvas: the help pages, the sound
 * option, about, and the pointer's wrap-around. Every test ends back on state 1.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends FromMainMenu {
    @Test
    public void helpTurnsThreePagesAndGoesBack() throws Exception {
        // DOWN then SELECT opens help (state 3) at page 1; four DOWNs stop at page 3, so the pages
        // do not wrap.
        Game.press(DOWN);
        Game.press(SELECT);
        assertEquals(3, canvas.state);
        assertEquals(1, canvas.helpPage);
        for (int i = 0; i < 4; i++) Game.press(DOWN);
        assertEquals(3, canvas.helpPage);
        Game.press(UP);
        assertEquals(2, canvas.helpPage);
        // Leaving help resets helpPage to 1.
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
        assertEquals(1, canvas.helpPage);
    }

    @Test
    public void optionsSwitchesSoundAndMenuSoundsFollowIt() throws Exception {
        // Each sound is stopped first, so that playing shows whether this press started it.
        canvas.upDownSound.stop();
        Game.press(DOWN);
        assertTrue("sound on: moving plays", canvas.upDownSound.playing);
        Game.press(DOWN);
        canvas.selectSound.stop();
        Game.press(SELECT);
        assertTrue("sound on: selecting plays", canvas.selectSound.playing);
        assertEquals(4, canvas.state);
        Game.press(SELECT);
        // SELECT on the options screen toggles soundOn, here from 1 to 0; the same press further
        // down turns it back to 1.
        assertEquals(0, canvas.soundOn);
        canvas.upDownSound.stop();
        canvas.selectSound.stop();
        Game.press(DOWN);
        Game.press(SELECT);
        assertFalse(canvas.upDownSound.playing);
        assertFalse(canvas.selectSound.playing);
        assertEquals("BACK leaves on OPTIONS", 1, canvas.state);
        assertEquals(2, canvas.menuIndex);
        Game.press(SELECT);
        Game.press(SELECT);
        assertEquals(1, canvas.soundOn);
        Game.press(DOWN);
        Game.press(SELECT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void aboutShowsAndReturns() throws Exception {
        for (int i = 0; i < 3; i++) Game.press(DOWN);
        Game.press(SELECT);
        assertEquals(5, canvas.state);
        Game.press(SELECT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void pointerWrapsAtBothEnds() throws Exception {
        // The menu has indexes 0 to 4: UP from 0 goes to 4, and DOWN from 4 goes back to 0.
        Game.press(UP);
        assertEquals(4, canvas.menuIndex);
        Game.press(DOWN);
        assertEquals(0, canvas.menuIndex);
    }
}
