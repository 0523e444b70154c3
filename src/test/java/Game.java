import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the real MIDlet once per test JVM in MicroEmulator's headless host, through startApp
 * and the ad stand-in, and waits for the intro to reach the main menu.
 */
final class Game {
    private static MyMidlet midlet;

    static synchronized MyMidlet midlet() throws InterruptedException {
        // The MIDlet starts only once per JVM, so tests share its menus, sound setting and saved
        // statuses.
        if (midlet == null) {
            // The record store lives in memory, so saved statuses last only as long as this JVM.
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "MyMidlet"});
            midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
            MainCanvas canvas = midlet.mainCanvas;
            Display display = Display.getDisplay(midlet);
            long end = System.currentTimeMillis() + 30000;
            // Up to 30 seconds for the intro to show the canvas in state 1.
            while ((display.getCurrent() != canvas || canvas.state != 1) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
        }
        return midlet;
    }

    /** One press and release of a key on the main canvas, sent on the emulator's event thread as the phone does. */
    static void press(final int key) throws InterruptedException {
        final MainCanvas canvas = midlet().mainCanvas;
        final CountDownLatch done = new CountDownLatch(1);
        // callSerially runs the press on the event thread, so it does not race the game's own key
        // handling.
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                canvas.keyPressed(key);
                canvas.keyReleased(key);
                done.countDown();
            }
        });
        // Waits at most five seconds for the press to be handled.
        done.await(5, TimeUnit.SECONDS);
    }

    /** Waits up to ms for the running game to reach a condition. */
    static void await(String what, BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(10);
        // The condition is checked once more, so a success just at the deadline still passes.
        assertTrue(what, condition.getAsBoolean());
    }

    /** A match of the given mode on the game's canvas, stepped by the test through paint instead of its timer. */
    static CricketGame match(int mode, boolean practice) throws InterruptedException {
        CricketGame game = new CricketGame(midlet().mainCanvas);
        game.mode = (short) mode;
        game.startMatch(practice);
        // With the timer stopped only tick advances the match, so tests control each step.
        game.stopTimer();
        return game;
    }

    private static Graphics screen;

    /** Paints the match once, one tick of its timer. */
    static void tick(CricketGame game) {
        // One offscreen image of the device's 240x320 size serves every tick.
        if (screen == null) screen = Image.createImage(240, 320).getGraphics();
        game.paint(screen);
    }

    /** Paints the match at its timer's pace until the condition holds, up to ms. */
    static void tickUntil(String what, CricketGame game, BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            tick(game);
            // 80 ms between paints, the timer's pace.
            Thread.sleep(80);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
