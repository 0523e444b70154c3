import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Runs in a JVM of its own (see pom.xml): after it the game is no longer running. */
public class ExitTest {
    @Test
    public void exitEndsTheMidletThroughTheAdStandIn() throws Exception {
        final MyMidlet midlet = Game.midlet();
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        // UP from PLAY wraps to EXIT, the last of five items.
        Game.press(-1);
        assertEquals(4, midlet.mainCanvas.menuIndex);
        // the phone sends keys on its event thread, which the ended MIDlet no longer serves
        Thread keys = new Thread() {
            public void run() {
                midlet.mainCanvas.keyPressed(-5);
            }
        };
        // As a daemon, a press that never returns cannot keep the JVM alive.
        keys.setDaemon(true);
        keys.start();
        long end = System.currentTimeMillis() + 10000;
        while (MIDletBridge.getCurrentMIDlet() == midlet && System.currentTimeMillis() < end) Thread.sleep(50);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
