/*
 * Builds a SplashCanvas for the midlet and refreshes it on each timer run.
 */
import java.util.TimerTask;

public final class TickTask extends TimerTask
{
 public SplashCanvas splash;
 public TickTask(MyMidlet midlet)
 {
 splash=new SplashCanvas(midlet);
 }
 public final void run()
 {
 splash.refresh();
 }
}
