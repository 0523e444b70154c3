/*
 * Tests practice matches, which run batting or bowling with no result from score, wickets or a
 * catch. Batting practice hints one shot on one line and shows the result banner only when that
 * shot is played. Pausing leads back to the shot list or to the practice entry of the match menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PracticeTest extends FromMainMenu {
    @Test
    public void battingPracticePlaysTheChosenShotOnItsLine() throws Exception {
        // SELECT, DOWN, SELECT, SELECT reaches mode 6. Two DOWNs and SELECT then pick the third
        // entry, giving hintShot 3 and targetBowlAngle 0.
        Game.press(SELECT);
        Game.press(DOWN);
        Game.press(SELECT);
        Game.press(SELECT);
        assertEquals(6, canvas.matchMenu.mode);
        Game.press(DOWN);
        Game.press(DOWN);
        Game.press(SELECT); // Off drive
        final CricketGame game = canvas.game;
        assertEquals(2, canvas.state);
        assertTrue(game.practiceMode);
        assertEquals(1, game.mode);
        assertEquals(3, game.hintShot);
        assertEquals(0, game.targetBowlAngle);
        assertEquals(10, game.batsman.state);
        // The batsman starts at his start x, waiting in state 10.
        assertEquals(game.batsman.startX, game.batsman.x);
        Game.press(STAR);
        Game.await("the ball in reach", () -> game.ball.active && game.ball.phase == 0 && game.ball.y <= 130, 15000);
        assertEquals(0, game.ball.line);
        Game.press(LEFT);
        assertEquals(3, game.batsman.shotIndex);
        Game.await("the ball is hit", () -> game.ball.phase == 1, 2000);
        // The hinted shot brings the banner fully in, at bannerY 0, and the batsman stays in.
        Game.await("the result banner for the hinted shot", () -> game.bannerY == 0, 15000);
        assertTrue("the batsman stays in", game.batsman.state != 12);
        Game.press(LEFT_SOFT); // Select shot
        assertEquals(11, canvas.state);
        assertEquals(6, canvas.matchMenu.mode);
        Game.press(LEFT_SOFT);
        // Back from the shot list, the match menu is in mode 1 with the cursor on 1.
        assertEquals(1, canvas.matchMenu.mode);
        assertEquals(1, canvas.matchMenu.cursor);
        Game.press(LEFT_SOFT);
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void bowlingPracticeBowlsWithoutScoreOrEnd() throws Exception {
        Game.press(SELECT);
        Game.press(DOWN);
        Game.press(SELECT);
        Game.press(DOWN);
        Game.press(SELECT); // BOWLING
        final CricketGame game = canvas.game;
        assertEquals(2, canvas.state);
        assertTrue(game.practiceMode);
        assertEquals(2, game.mode);
        Game.press(STAR);
        Game.press(SELECT);
        Game.press(SELECT);
        Game.press(RIGHT);
        assertTrue(game.bowler.active);
        // Taking the ball count before the delivery lets the wait tell a counted ball from an
        // uncounted one.
        final int balls = game.ballsBowled;
        Game.await("the ball is bowled", () -> game.ball.active, 10000);
        // a wide (the angle meter's timing can give one) is not counted as a ball
        Game.await("the ball is over", () -> !game.ball.active && (game.ballsBowled != balls || game.dismissalType == 10), 30000);
        // Practice does not end the match after a ball.
        assertFalse(game.matchOver);
        Game.press(RIGHT_SOFT);
        assertTrue(game.paused);
        Game.press(LEFT_SOFT);
        assertEquals(11, canvas.state);
        assertEquals(1, canvas.matchMenu.mode);
        assertEquals(1, canvas.matchMenu.cursor);
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void practiceShowsTheBannerOnlyForTheHintedShot() throws Exception {
        // A stepped practice match is ticked by hand until the ball is in reach; then a shot other
        // than the hinted one is played.
        final CricketGame game = Game.match(1, true);
        game.hintShot = 3;
        game.deliveryStarted = true;
        Game.tickUntil("the ball in reach", game, () -> game.ball.active && game.ball.phase == 0 && game.ball.y <= 130, 15000);
        assertEquals(0, game.ballLine);
        game.keyPressed(DOWN); // a straight drive misses a ball on the off line
        Game.tickUntil("the ball is over", game, () -> !game.ball.active, 5000);
        Game.tick(game);
        Game.tick(game);
        // With the wrong shot the banner never shows, and bannerY stays at -15.
        assertFalse(game.bannerShowing);
        assertEquals(-15, game.bannerY);
    }

    @Test
    public void practiceNeverEndsOnScoreAndKeepsTheBatsmanIn() throws Exception {
        CricketGame game = Game.match(1, true);
        game.runs = 300;
        game.target = 200;
        game.wickets = 10;
        // Runs past the target and ten wickets still do not end practice, and a catch leaves the
        // batsman in state 10.
        Game.tick(game);
        assertFalse(game.matchOver);
        game.ball.caught();
        assertEquals(10, game.batsman.state);
    }
}
