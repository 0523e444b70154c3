import java.util.TimerTask;

/**
 * Timer task that steps MainCanvas through its intro states
 * (-2, -1, 0, 1) after every 40 ticks and repaints it.
 */
public final class CounterTask extends TimerTask
{
    public MainCanvas pulse;
    public int tick;

    public CounterTask(MainCanvas myCanvas)
    {
        pulse = myCanvas;
        tick = 0;
    }

    public final void run()
    {
        // About every 41 ticks the state steps -2, -1, 0, 1; once at 1 the counter stops advancing
        // and the state stays.
        if(tick > 40)
        {
            if(pulse.state==-2) pulse.state=-1;
            else
            if(pulse.state==-1) pulse.state=0;
            else
            if(pulse.state==0) pulse.state=1;
            tick = 0;
        }

        if(pulse.state <=  0) tick++;
        pulse.repaintNow();
    }
}
