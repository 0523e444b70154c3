/*
 * Tests bowling challenges: one plays a delivery through the menus on the running timer, and the
 * others step a stopped match by hand to check the meters, the spin keys and the result rules. The
 * bowler moves through states 21, 22 and 23 in that order, one key each. The first key fixes ballX
 * from the angle meter. The second fixes the pace. A spin key sets spinOffset and ballLine and
 * sets the bowler running.
 */
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class BowlingChallengeTest extends FromMainMenu {
    @Test
    public void bowlingChallengeBowlsAndCountsTheBall() throws Exception {
        // SELECT, SELECT, DOWN, SELECT reaches match menu mode 5. The next SELECT starts the first
        // bowling challenge at level 7 with 242 runs after 270 balls.
        Game.press(SELECT);
        Game.press(SELECT);
        Game.press(DOWN);
        Game.press(SELECT);
        assertEquals(5, canvas.matchMenu.mode);
        Game.press(SELECT);
        final CricketGame game = canvas.game;
        assertEquals(2, canvas.state);
        assertEquals(2, game.mode);
        assertEquals(7, game.level);
        assertEquals(242, game.runs);
        assertEquals(270, game.ballsBowled);
        Game.press(STAR);
        // Bowling keys are sent only once the batsman is in state 10.
        Game.await("the batsman at the crease", () -> game.batsman.state == 10, 15000);
        Game.press(SELECT);
        assertEquals(21, game.bowler.state);
        int aim = game.ballX;
        // The first SELECT fixes the aim from the angle meter, whose values here lie from 65 to
        // 105.
        assertTrue(aim >= 65 && aim <= 105);
        Game.press(SELECT);
        assertEquals(22, game.bowler.state);
        Game.press(LEFT);
        assertEquals(23, game.bowler.state);
        assertTrue(game.bowler.active);
        // The line and aim chosen at release must be the ball's line and targetX when it is
        // bowled.
        int line = game.ballLine;
        Game.await("the ball is bowled", () -> game.ball.active, 10000);
        assertEquals(line, game.ball.line);
        assertEquals(aim, game.ball.targetX);
        // A run, a wicket or a counted ball each show that the delivery was scored.
        Game.await("the ball is counted", () -> game.runs > 242 || game.wickets > 8 || game.ballsBowled > 270, 30000);
        Game.press(RIGHT_SOFT);
        Game.press(LEFT_SOFT);
        assertEquals(11, canvas.state);
        Game.press(LEFT_SOFT);
        assertEquals(1, canvas.state);
    }

    @Test
    public void metersSweepTheirRangesAtTheirRates() throws Exception {
        CricketGame game = Game.match(2, true);
        game.deliveryStarted = true;
        // With the delivery started, the angle index steps once per tick and turns back at 4 and
        // at 0, as the expected array lists.
        int[] sweep = new int[12];
        for (int i = 0; i < sweep.length; i++) {
            Game.tick(game);
            sweep[i] = game.angleIndex;
        }
        assertArrayEquals("the angle sweeps every tick within angleOffsets", new int[] {1, 2, 3, 4, 4, 3, 2, 1, 0, 1, 2, 3}, sweep);
        int last = game.angleIndex, changes;
        // Key 32 fixes ballX to the offset at the last index and moves the bowler to state 21,
        // where the pace meter runs.
        game.keyPressed(32);
        assertEquals(game.angleOffsets[last], game.ballX);
        assertEquals(21, game.bowler.state);
        Set<Integer> seen = new HashSet<Integer>();
        last = game.speedLevel;
        changes = 0;
        // Over 24 ticks the pace takes each level from 1 to 3 and changes 8 times, once every
        // third tick; the spin loop below changes 6 times, once every fourth tick.
        for (int i = 0; i < 24; i++) {
            Game.tick(game);
            seen.add(game.speedLevel);
            if (game.speedLevel != last) changes++;
            last = game.speedLevel;
        }
        assertEquals(new HashSet<Integer>(java.util.Arrays.asList(1, 2, 3)), seen);
        assertEquals("the pace moves every third tick", 8, changes);
        game.keyPressed(32);
        assertEquals(22, game.bowler.state);
        seen.clear();
        last = game.spinLevel;
        changes = 0;
        for (int i = 0; i < 24; i++) {
            Game.tick(game);
            seen.add(game.spinLevel);
            if (game.spinLevel != last) changes++;
            last = game.spinLevel;
        }
        assertEquals(new HashSet<Integer>(java.util.Arrays.asList(1, 2, 3)), seen);
        assertEquals("the spin moves every fourth tick", 6, changes);
    }

    @Test
    public void spinKeysSetSpinAndTheLineFromAimPlusSpin() throws Exception {
        CricketGame game = Game.match(2, true);
        // {key, spin level, aim, spin offset, line}
        int[][] cases = {{LEFT, 3, 95, 12, 2}, {LEFT, 2, 75, 6, 0}, {RIGHT, 3, 95, -12, 0}, {RIGHT, 2, 105, -6, 1},
                {RIGHT, 1, 105, 0, 2}, {SELECT, 3, 85, 0, 0}, {53, 3, 95, 0, 1}};
        for (int[] c : cases) {
            // Resetting the bowler to state 22 and inactive before each press lets one game run
            // every case.
            game.bowler.state = 22;
            game.bowler.active = false;
            game.spinLevel = c[1];
            game.ballX = c[2];
            game.keyPressed(c[0] == SELECT ? 32 : c[0]);
            assertEquals(c[3], game.spinOffset);
            assertEquals(c[4], game.ballLine);
            assertEquals(23, game.bowler.state);
            assertTrue(game.bowler.active);
        }
    }

    @Test
    public void bowlingResultByTargetWicketsAndOversAndAWinUnlocksTheNextPair() throws Exception {
        // When bowling, the batting side reaching the target (268 of 268) loses at once.
        CricketGame game = Game.match(2, false);
        game.runs = 268;
        game.target = 268;
        Game.tick(game);
        assertTrue(game.matchOver);
        assertFalse(game.won);
        assertEquals("Your challenge failed.", game.resultMessage);

        game = Game.match(2, false);
        game.runs = 250;
        game.target = 268;
        // Holding them short, at 250 of 268 through 300 balls, wins.
        game.ballsBowled = 300;
        Game.tick(game);
        assertTrue(game.matchOver);
        assertTrue(game.won);
        assertEquals("Your challenge was successful", game.resultMessage);

        // For levels 7 and 8, ten wickets win. The result is checked after 42 ticks of a started
        // delivery, and 1 is stored in levelStatus at level - 1.
        for (int level = 7; level <= 8; level++) {
            game = Game.match(2, false);
            game.level = level;
            game.runs = 250;
            game.target = 268;
            game.wickets = 10;
            game.deliveryStarted = true;
            for (int i = 0; i < 42; i++) Game.tick(game);
            assertTrue(game.won);
            assertEquals("Your challenge was successful", game.resultMessage);
            assertEquals(1, canvas.levelStatus[level - 1]);
        }
        // Winning levels 7 and 8 opens indexes 8 and 9 and leaves 10 locked.
        assertEquals(0, canvas.levelStatus[8]);
        assertEquals(0, canvas.levelStatus[9]);
        assertEquals(-1, canvas.levelStatus[10]);
    }
}
