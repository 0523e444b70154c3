/*
 * Drives batting challenges end to end through the shared canvas with key presses from the main
 * menu, and checks the match rules by setting a CricketGame's fields and stepping it one paint at
 * a time with Game.tick. The end-to-end tests wait on the game's own timer through Game.await.
 * FromMainMenu puts the canvas on the main menu before each test, so each test presses its way
 * back to state 1 for the next one. The rule tests build matches with Game.match, whose timer is
 * stopped, so nothing moves between ticks.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BattingChallengeTest extends FromMainMenu {
    @Test
    public void battingChallengePlaysToAResult() throws Exception {
        // Row 0 is the first batting challenge; the asserts below pin its start at level 1 with
        // 216 runs after 264 balls.
        openBattingChallenge(0);
        final CricketGame game = canvas.game;
        assertEquals(2, canvas.state);
        assertEquals(1, game.mode);
        assertEquals(1, game.level);
        assertEquals(216, game.runs);
        assertEquals(264, game.ballsBowled);
        assertFalse(game.deliveryStarted);
        // STAR starts the delivery; until then deliveryStarted stays false.
        Game.press(STAR);
        assertTrue(game.deliveryStarted);
        // drive the balls off and on the stumps, leave the straight ones: the challenge ends
        long end = System.currentTimeMillis() + 180000;
        int shots = 0, hits = 0;
        // The loop runs until the end screen, which is matchOver with the timer stopped, or for up
        // to three minutes. It polls every 10 ms so that a ball passing through the reach band is
        // not missed.
        while (!(game.matchOver && game.timer == null) && System.currentTimeMillis() < end) {
            if (game.ball.active && game.ball.phase == 0 && game.ball.y <= 130 && game.ball.y > 100
                    && game.batsman.state == 10 && game.ballLine != 1) {
                Game.press(game.ballLine == 0 ? LEFT : RIGHT);
                shots++;
                // Waiting for the ball to leave phase 0 or go inactive keeps one ball from being
                // counted as two shots; phase 1 after the wait counts as a hit.
                Game.await("the shot is played", () -> game.ball.phase != 0 || !game.ball.active, 2000);
                if (game.ball.phase == 1) hits++;
            }
            Thread.sleep(10);
        }
        assertTrue("the challenge ended", game.matchOver && game.timer == null);
        // Every shot played on this rule must connect, so the two counts match.
        assertEquals(shots, hits);
        assertTrue(game.ballsBowled > 264);
        // The outcome comes from the game's own play, so either branch may run: a win returns to
        // the main menu, and a loss is checked at nine wickets and then retried.
        if (game.won) {
            assertTrue(game.runs >= game.target);
            assertEquals("Your challenge was successful", game.resultMessage);
            Game.press(LEFT_SOFT);
            assertEquals(1, canvas.state);
            return;
        }
        assertTrue(game.batsmanOut);
        assertEquals(9, game.wickets);
        assertEquals("Your challenge failed.", game.resultMessage);
        Game.press(RIGHT_SOFT); // Yes: the same challenge again from its starting score
        assertSame(game, canvas.game);
        assertFalse(game.matchOver);
        // The retry reuses the same CricketGame object and restores the starting 216 runs, 8
        // wickets and 264 balls with a fresh timer.
        assertEquals(216, game.runs);
        assertEquals(8, game.wickets);
        assertEquals(264, game.ballsBowled);
        assertNotNull(game.timer);
        Game.press(STAR);
        Game.press(RIGHT_SOFT); // pause, then Quit to MatchMenu and back to the main menu
        Game.press(LEFT_SOFT);
        // State 11 is the match menu; one more LEFT_SOFT returns to the main menu.
        assertEquals(11, canvas.state);
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void lockedChallengeDoesNotStart() throws Exception {
        // A negative levelStatus marks row 5 as locked. Selecting it therefore leaves the canvas
        // on the match menu in mode 4 instead of starting a match.
        assertTrue(canvas.levelStatus[5] < 0);
        openBattingChallenge(5);
        assertEquals(11, canvas.state);
        assertEquals(4, canvas.matchMenu.mode);
        Game.press(LEFT_SOFT);
        Game.press(LEFT_SOFT);
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void battingResultByTargetOversAndDismissal() throws Exception {
        // Mode 1 without practice is a batting challenge; each case sets the score by hand and
        // ticks once.
        CricketGame game = Game.match(1, false);
        game.runs = 230;
        game.target = 231;
        // With runs one short of the target and one ball left, the match goes on; reaching 231 on
        // the next tick wins it.
        game.ballsBowled = 299;
        Game.tick(game);
        assertFalse(game.matchOver);
        game.runs = 231;
        Game.tick(game);
        assertTrue(game.matchOver);
        assertTrue(game.won);
        assertEquals("Your challenge was successful", game.resultMessage);

        game = Game.match(1, false);
        game.runs = 230;
        game.target = 231;
        // At 300 balls with 230 of 231, the overs are used up and the challenge is lost.
        game.ballsBowled = 300;
        Game.tick(game);
        assertTrue(game.matchOver);
        assertFalse(game.won);
        assertEquals("Your challenge failed.", game.resultMessage);

        game = Game.match(1, false);
        game.runs = 100;
        game.target = 231;
        // A dismissal loses at once, even far from the target and with balls left.
        game.batsmanOut = true;
        Game.tick(game);
        assertTrue(game.matchOver);
        assertFalse(game.won);
        assertEquals("Your challenge failed.", game.resultMessage);
    }

    @Test
    public void winSavesTheChallengeAndUnlocksTheNextPair() throws Exception {
        // Each of rows 0 and 1 is won by setting runs to the target after the delivery starts. The
        // game's timer then brings up the end screen.
        for (int row = 0; row < 2; row++) {
            canvas.menuIndex = 0;
            openBattingChallenge(row);
            final CricketGame game = canvas.game;
            Game.press(STAR);
            game.runs = game.target;
            Game.await("the end screen", () -> game.matchOver && game.timer == null, 20000);
            assertTrue(game.won);
            // A win stores 1 for that row in levelStatus.
            assertEquals(1, canvas.levelStatus[row]);
            Game.press(LEFT_SOFT); // Menu
            assertEquals(1, canvas.state);
        }
        // Winning both rows opens rows 2 and 3 (status 0) and leaves row 4 locked at -1.
        assertEquals(0, canvas.levelStatus[2]);
        assertEquals(0, canvas.levelStatus[3]);
        assertEquals(-1, canvas.levelStatus[4]);
        // A second MainCanvas on the same MIDlet loads its own levelStatus, so its first six
        // entries show what the wins saved.
        int[] saved = new MainCanvas(Game.midlet()).levelStatus;
        assertArrayEquals(new int[] {1, 1, 0, 0, -1, -1}, java.util.Arrays.copyOf(saved, 6));
        canvas.menuIndex = 0;
        openBattingChallenge(2);
        assertEquals(2, canvas.state);
        // Row 2 is now playable and starts at level 3.
        assertEquals(3, canvas.game.level);
        Game.press(STAR);
        Game.press(RIGHT_SOFT);
        Game.press(LEFT_SOFT);
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void shotKeysInReachPlayTheirShotsAndALatePressOnlyPoses() throws Exception {
        CricketGame game = Game.match(1, true);
        // Each pair is a key code and the shotIndex it must give. The arrow keys, the digit keys
        // 2, 8, 4, 6 and 5 (codes 50, 56, 52, 54, 53) and space (32) map onto shots 1 to 5.
        int[][] keyShot = {{UP, 1}, {50, 1}, {DOWN, 2}, {56, 2}, {LEFT, 3}, {52, 3}, {RIGHT, 4}, {54, 4}, {32, 5}, {53, 5}};
        for (int[] k : keyShot) {
            // Each case resets the batsman to state 10 with an active ball at y 120, inside reach,
            // so the press must move him to state 11.
            game.batsman.state = 10;
            game.ball.active = true;
            game.ball.y = 120;
            game.keyPressed(k[0]);
            assertEquals(11, game.batsman.state);
            assertEquals(k[1], game.batsman.shotIndex);
        }
        game = Game.match(1, true);
        game.ball.active = true;
        // At y 150 the ball is not yet in reach and the press is ignored. At y 90 it has passed,
        // and the press only changes the pose: frame 2, the batsman 7 right and 2 up from his
        // start, still in state 10.
        game.ball.y = 150;
        game.keyPressed(UP);
        assertEquals("out of reach", 10, game.batsman.state);
        game.ball.y = 90;
        game.keyPressed(UP);
        assertEquals("too late", 10, game.batsman.state);
        assertEquals(2, game.batsman.frame);
        assertEquals(game.batsman.startX + 7, game.batsman.x);
        assertEquals(game.batsman.startY - 2, game.batsman.y);
    }

    @Test
    public void scoreCardShowsAtTheEndOfEachOver() throws Exception {
        CricketGame game = Game.match(1, false);
        game.target = 500;
        game.deliveryStarted = true;
        // At 270 balls the first tick shows no card because no ball has been counted yet. Once
        // ballDone is set, the next tick shows it, 270 being a multiple of six.
        game.ballsBowled = 270;
        Game.tick(game);
        assertFalse("no ball counted yet", game.showScoreCard);
        game.ballDone = true;
        Game.tick(game);
        assertTrue(game.showScoreCard);
        // The card stays up for a run of ticks; 46 more clear both the card and ballDone for the
        // next ball.
        for (int i = 0; i < 46; i++) Game.tick(game);
        assertFalse(game.showScoreCard);
        assertFalse(game.ballDone);
    }
}
