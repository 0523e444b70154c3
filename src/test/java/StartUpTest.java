/*
 * Checks that starting the MIDlet ends on the main canvas in state 1, with the splash timer
 * cleared.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartUpTest {
    @Test
    public void startsThroughTheIntroToTheMainMenu() throws Exception {
        MyMidlet midlet = Game.midlet();
        assertSame(midlet.mainCanvas, Display.getDisplay(midlet).getCurrent());
        assertEquals(1, midlet.mainCanvas.state);
        assertNull("the splash timer is stopped", midlet.splashTimer);
    }
}
