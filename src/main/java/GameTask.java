/*
 * Timer task that, on each scheduled run, asks the game's canvas to repaint now.
 */
import java.util.TimerTask;

public final class GameTask extends TimerTask
{
    public CricketGame game;

    public GameTask(CricketGame game)
    {
        this.game = game;
    }

    public final void run()
    {
        game.canvas.repaintNow();
    }
}
