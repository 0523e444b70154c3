import java.util.Hashtable;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and goes on as the
 * service does once its ad is over, into the game at the start and out of the MIDlet at the end.
 */
public class VSERV_BCI_CLASS_000 {
    private final MyMidlet midlet;

    public VSERV_BCI_CLASS_000(MyMidlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        midlet.constructorMainApp();
        midlet.startMainApp();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
