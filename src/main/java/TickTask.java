import java.util.TimerTask;

/**
 * Timer task that refreshes the splash canvas on each tick.
 */
public final class TickTask extends TimerTask
{
 public SplashCanvas ticker;
 public TickTask(MyMidlet sp)
 {
 ticker=new SplashCanvas(sp);
 }
 public final void run()
 {
 ticker.refresh();
 }
}
