/*
 * Checks pausing through the soft keys, through hideNotify and at the end of a match, starting
 * from the first batting challenge or from batting practice. A pause clears game.timer and freezes
 * the frame, and a resume restores the timer. From the pause, LEFT_SOFT leaves for the match menu,
 * state 11, with the mode and cursor that lead back to where play began.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PauseTest extends FromMainMenu {
    CricketGame playBattingChallenge() throws Exception {
        openBattingChallenge(0);
        Game.press(STAR);
        assertEquals(2, canvas.state);
        return canvas.game;
    }

    @Test
    public void softKeysPauseAndResumeAChallengeAndQuitIt() throws Exception {
        final CricketGame game = playBattingChallenge();
        // Waiting until the batsman has walked in below x 150 gives a moving position, so an
        // unchanged x after 600 ms shows the frame is frozen.
        Game.await("the batsman walks in", () -> game.batsman.x < 150, 5000);
        Game.press(RIGHT_SOFT);
        assertTrue(game.paused);
        assertNull(game.timer);
        int x = game.batsman.x;
        Thread.sleep(600);
        assertEquals("the frame is frozen", x, game.batsman.x);
        Game.press(RIGHT_SOFT);
        assertFalse(game.paused);
        assertNotNull(game.timer);
        // After the resume the batsman must move again within two seconds.
        Game.await("play goes on", () -> game.batsman.x != x, 2000);
        Game.press(LEFT_SOFT);
        assertTrue("the left soft key pauses a challenge", game.paused);
        assertNull(game.timer);
        Game.press(LEFT_SOFT);
        assertEquals(11, canvas.state);
        // Quitting a challenge lands on mode 1 with the cursor on row 0.
        assertEquals(1, canvas.matchMenu.mode);
        assertEquals(0, canvas.matchMenu.cursor);
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void battingPracticePauseLeadsToTheShotMenu() throws Exception {
        Game.press(SELECT);
        Game.press(DOWN);
        Game.press(SELECT);
        Game.press(SELECT);
        Game.press(SELECT);
        CricketGame game = canvas.game;
        Game.press(STAR);
        Game.press(RIGHT_SOFT);
        assertTrue(game.paused);
        Game.press(LEFT_SOFT);
        assertEquals(11, canvas.state);
        // Quitting batting practice lands on mode 6, the shot list, instead of mode 1.
        assertEquals(6, canvas.matchMenu.mode);
        Game.press(LEFT_SOFT);
        Game.press(LEFT_SOFT);
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void hidingTheGamePausesADeliveryAndOnlyStopsTheMenuTimerElsewhere() throws Exception {
        // On the main menu, hideNotify only stops the canvas's repaintTimer and showNotify
        // restarts it; during a delivery, hideNotify also pauses the game and stops its timer.
        assertNotNull(canvas.repaintTimer);
        canvas.hideNotify();
        assertNull(canvas.repaintTimer);
        canvas.showNotify();
        assertNotNull(canvas.repaintTimer);
        CricketGame game = playBattingChallenge();
        canvas.hideNotify();
        assertTrue(game.paused);
        assertNull(game.timer);
        Game.press(RIGHT_SOFT);
        assertFalse(game.paused);
        Game.press(LEFT_SOFT);
        Game.press(LEFT_SOFT);
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void pauseIsRefusedOnceTheMatchHasEnded() throws Exception {
        final CricketGame game = playBattingChallenge();
        // Setting batsmanOut lets the running timer end the match. After that LEFT_SOFT does not
        // pause; it answers the end screen and goes to the match menu.
        game.batsmanOut = true;
        Game.await("the match ends", () -> game.matchOver, 5000);
        Game.press(LEFT_SOFT);
        assertFalse(game.paused);
        assertEquals("No: back to MatchMenu", 11, canvas.state);
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
    }
}
