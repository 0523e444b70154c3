import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once per test JVM in MicroEmulator's headless host, through startApp
 * and the ad stand-in, and waits for the intro to reach the main menu.
 */
final class Game {
    private static MyMidlet midlet;

    static synchronized MyMidlet midlet() throws InterruptedException {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "MyMidlet"});
            midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
            MainCanvas canvas = midlet.mainCanvas;
            Display display = Display.getDisplay(midlet);
            long end = System.currentTimeMillis() + 30000;
            while ((display.getCurrent() != canvas || canvas.state != 1) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
        }
        return midlet;
    }

    /** One press and release of a key on the main canvas, as the phone sends them. */
    static void press(int key) throws InterruptedException {
        MainCanvas canvas = midlet().mainCanvas;
        canvas.keyPressed(key);
        canvas.keyReleased(key);
    }
}
