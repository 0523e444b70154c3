import static org.junit.Assert.assertEquals;

import org.junit.Before;

/** A test that starts on the main menu, pointer on PLAY, with the phone's key codes at hand. */
abstract class FromMainMenu {
    /**
     * MIDP key codes as the emulated phone sends them; STAR is the character code of '*'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, STAR = 42;
    MainCanvas canvas;

    @Before
    public void atMainMenu() throws Exception {
        canvas = Game.midlet().mainCanvas;
        assertEquals(1, canvas.state);
        // All tests share one MIDlet, so the pointer left by an earlier test is reset.
        canvas.menuIndex = 0;
    }

    /** PLAY > MATCH > BATTING, then down to the row and select it. */
    void openBattingChallenge(int row) throws Exception {
        Game.press(SELECT);
        Game.press(SELECT);
        Game.press(SELECT);
        assertEquals(4, canvas.matchMenu.mode);
        for (int i = 0; i < row; i++) Game.press(DOWN);
        Game.press(SELECT);
    }
}
