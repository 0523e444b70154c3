import java.util.TimerTask;

/**
 * Timer task that steps MainCanvas through its intro states
 * (-2, -1, 0, 1) after every 40 ticks and repaints it.
 */
public final class CounterTask extends TimerTask
{
    public MainCanvas canvas;
    public int tick;

    public CounterTask(MainCanvas canvas)
    {
        this.canvas = canvas;
        tick = 0;
    }

    public final void run()
    {
        // About every 41 ticks the state steps -2, -1, 0, 1; once at 1 the counter stops advancing
        // and the state stays.
        if(tick > 40)
        {
            if(canvas.state==-2) canvas.state=-1;
            else
            if(canvas.state==-1) canvas.state=0;
            else
            if(canvas.state==0) canvas.state=1;
            tick = 0;
        }

        if(canvas.state <=  0) tick++;
        canvas.repaintNow();
    }
}
