/*
 * Animates a fielder that runs down the field to a target line, plays a short end sequence and
 * then disappears. launch() places and starts it, update() moves it and steps its frames on a
 * timer, and paint() draws the current frame cut from one horizontal image strip. While it moves,
 * frames 0 and 1 alternate. After it arrives, frames 2, 3 and 4 follow, and frame 3 hides the
 * game's ball and its shadow.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Fielder {
    public Fielder(int X, int Y, Image fielderImg, int noOfFrames, CricketGame gamePtr) {
        // Each row is {x offset in the strip, frame width}; frame 2, for example, starts at x 74
        // and is 38 pixels wide.
        frameTable = new int[][]{
                {0, 39},    
                {39, 34},   
                {74, 38},   
                {113, 38},   
                {151, 40}    
        };
        frame = 0;
        posX = homeX = X;
        posY = homeY = Y;
        finished = moving = visible = false;
        frameHeight = fielderImg.getHeight();
        fielderImage = fielderImg;
        stageDelay = 100L;
        game = gamePtr;
    }

    public void launch(int X, int startY, int targetYPos) {
        speed = 4;
        // Both y values subtract frameHeight so the sprite's bottom edge, not its top, sits on the
        // given line.
        targetY = targetYPos - frameHeight;
        moving = true;
        visible = true;
        posX = X;
        posY = startY - frameHeight;
        frame = 0;
        // The delay is reset here because frame 4 raises it to 500 ms and the home reset in
        // update() leaves it there.
        stageDelay = 100L;
    }

    public void update() {
        if(moving)
        {
            // speed pixels per call, with overshoot: from posY 100 toward targetY 110 it takes
            // three calls (104, 108, 112) before stopping.
            posY += speed;
            if(posY >= targetY)
            {
                finished = true;
                moving = false;
            }
        }
        if(System.currentTimeMillis() - lastTime > stageDelay)
        {
            if(!advanceState())
            {
                finished = visible = false;
                posX = homeX;
                posY = homeY;
                // After the last frame, the fielder goes back home and the ball is finished for the
                // next delivery.
                game.ball.finish();
                return;
            }
            lastTime = System.currentTimeMillis();
        }
    }

    public void paint(Graphics g) {
        if (visible) {
            try {
                // The clip is one frame wide, and 32 and 56 shift field coordinates to screen
                // coordinates; the image is drawn left by the frame's x offset so only that frame
                // shows.
                g.setClip(posX + 32, posY+56, frameTable[frame][1], frameHeight);
                g.drawImage(fielderImage, posX - frameTable[frame][0] + 32, posY+56, Graphics.TOP | Graphics.LEFT);
                g.setClip(32, 56, game.width, game.height);
            }
            catch (Exception e)
            {
                System.out.println("error fielder");
            } 
        }
       
    }

    private boolean advanceState()
    {
        System.out.println(" fn " + frame);
        if(!finished)
        {
            if(frame == 0)
                frame = 1;
            else
            if(frame == 1)
                frame = 0;
        } else
        {
            if(frame == 0 || frame == 1)
                frame = 2;
            else
            if(frame == 2)
            {
                frame = 3;
                game.ball.active = game.ball.shadowVisible = false;
            } else
            if(frame == 3)
            {
                frame = 4;
                stageDelay = 500L;
            } else
            {
                return false;
            }
        }
        return true;
    }

    public static Image fielderImage;
    public int frame;
    public int speed;
    public int targetY;
    public int homeX;
    public int homeY;
    public long lastTime;
    public long stageDelay;
    public int frameHeight;
    public boolean visible;
    public boolean moving;
    public int frameTable[][];
    public CricketGame game;
    public boolean finished;
    public int posX;
    public int posY;
}
