/*
 * Moves the bowler sprite through a timed series of frames and positions. In state 23, update()
 * walks the sprite up until the frame timer may start. advanceDeliveryStage() then steps the
 * frames, releases the ball at stage 3 and, from stage 7, walks the sprite back down. Once it
 * passes y 208, everything resets to home and state becomes 20 or 24 depending on the game mode.
 * In state 25, advanceCatchStage() plays the alternate strip and then hands over to state 23.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The bowler's run-up, delivery and caught-and-bowled catch. It is driven by update() and
 * paint() while active is set, and it returns to its home position when a sequence ends.
 */
public final class ShotAnimation {
    public ShotAnimation(int bowlerX, int bowlerY, Image bowlingStrip, Image catchStrip, int maxFrames, CricketGame gamePtr) {
        // Rows are {x offset, width} in the bowling strip, indexed by stage 0..8; altFrameTable
        // works the same way for the catch strip.
        frameTable = new int[][]{
                {0, 42},    
                {42, 40},   
                {83, 25},     
                {122, 40},   
                {162, 38},   
                {210, 40},   
                {252, 30},   
                {285, 36},   
                {321, 40}    
        };
        altFrameTable = new int[][]{
                {0, 39},
                {40, 37},
                {77, 41}
        };
        stage = 0;
        posX = homeX = bowlerX;
        posY = homeY = bowlerY;
        active = finished = false;
        maxStage = maxFrames;
        frameHeight = bowlingStrip.getHeight();
        currentImage = normalImage = bowlingStrip;
        altImage = catchStrip;
        stageDelay = 170L;
        game = gamePtr;
        stepSize = 3;
        // State 20 is idle. Stage 0 with state 23 runs the delivery, and state 25 runs the
        // caught-and-bowled catch.
        state = 20;   
    }

    
    public short state;

    public void update() {

        if (active) {
            currentTime = System.currentTimeMillis();
            if(state == 23) {
                if(!returning) {
                    // The walk-up stops at y 135, and finished is set once y drops below 174 at
                    // stage 0; until then no frame advances. With stepSize 3 from y 180 the steps
                    // are 177, 174 and 171, and only the third sets finished.
                    if(posY > 135) {
                        posY -= stepSize;
                        if(posY < 174 && stage == 0)
                            finished = true;
                    }
                } else {
                    // While returning, the sprite walks down 3 pixels per call whatever stepSize
                    // is.
                    posY += 3;
                }
                if(finished && currentTime - lastTime > stageDelay)
                {
                    if(!advanceDeliveryStage())
                    {
                        // Every field a sequence changes is reset, so the next run starts at home
                        // on stage 0 with the 170 ms delay and step 3.
                        finished = active = returning = false;
                        stage = 0;
                        stageDelay = 170L;
                        posX = homeX;
                        posY = homeY;
                        stepSize = 3;
                        // Game mode 2 returns to idle state 20 and mode 1 to state 24; any other
                        // mode keeps state 23.
                        if(game.mode == 2 && state == 23) {
                            state = 20;
                        } else if(game.mode == 1 && state == 23) {
                            state = 24;
                        }
                        return;
                    }
                    lastTime = currentTime;
                }
            } else if(state == 25) {
                if (currentTime - lastTime > stageDelay) {
                    if (!advanceCatchStage())
                        state = 23;
                    // lastTime is also updated on the call that ends the catch, so the next timed
                    // step waits the full 1500 ms.
                    lastTime = currentTime;
                }
            }
        }

    }
    public void paint(Graphics g) {
        if (active) {
            try {
                // The strip in use decides which table supplies the frame's offset and width.
                if (currentImage == normalImage) {
                    g.setClip(posX + 32, posY+56, frameTable[stage][1], frameHeight);
                    g.drawImage(currentImage, posX - frameTable[stage][0] + 32, posY+56, Graphics.TOP | Graphics.LEFT);
                }
                else {
                    g.setClip(posX + 32, posY+56, altFrameTable[stage][1], frameHeight);
                    g.drawImage(currentImage, posX - altFrameTable[stage][0] + 32, posY+56, Graphics.TOP | Graphics.LEFT);
                }
                g.setClip(32, 56, game.width, game.height);
            }
            catch (Exception e) {
                System.out.println("image not print ");
            }
        }
    }

    private boolean advanceDeliveryStage() {
        if(!returning) {
            stage++;
            // Stage 3 is where the ball is released. In game mode 2, spin, speed and angle are
            // reset to 1, 1 and 0 for the next ball.
            if (stage == 3) {
                // start() receives x posX + 17 and y 160, then game.ballX and 130, then the game's
                // speedLevel, spinOffset and ballLine.
                game.ball.start(posX + 17, 160, game.ballX, 130, game.speedLevel, game.spinOffset, game.ballLine);
                if(game.mode == 2) {
                    game.spinLevel = 1;
                    game.speedLevel = 1;
                    game.angleIndex = 0;
                }
            } else if (stage == 4) {
                // Later stages slow the walk to 2 pixels per call and lengthen the pauses to 200,
                // 800 and then 2500 ms.
                stageDelay = 200L;
                stepSize = 2;
            } else if (stage == 5) {
                stageDelay = 800L;
            } else if (stage == 6) {
                stageDelay = 2500L;
            }
            if(stage == 7) {
                returning = true;
                // secondBatsmanY is set to 160 at the moment the sprite turns back.
                game.secondBatsmanY = 160;
                stageDelay = 200;
            }
            return true;
        }
        // While returning, frames cycle from 7 up to maxStage - 1 and wrap back to 7 until y
        // reaches 208. The wrap keeps stage within frameTable's nine rows only when maxStage is 8
        // or 9.
        if(posY < 208) {
            if (++stage == maxStage)
                stage = 7;
            return true;
        }
        return false;
    }

    /**
     * Caught-and-bowled catch on the alternate strip, running stage -1, then 1, then 2. At the end
     * it switches back to the normal image at stage 6 and returns false, which update() uses to
     * switch to state 23. Any other starting stage only switches the image and returns true.
     */
    private boolean advanceCatchStage()
    {
        currentImage = altImage;
        if(stage == -1)
        {
            stage = 1;
            stageDelay = 300L;
        } else
        if(stage == 1)
        {
            stage = 2;
            stageDelay = 600L;
        } else
        if(stage == 2)
        {
            currentImage = normalImage;
            stage = 6;
            stageDelay = 1500L;
            return false;
        }
        return true;
    }

    public int[][] frameTable;
    public int[][] altFrameTable;
    
    public long stageDelay;
    
    public boolean active;
    
    public int maxStage;
    
    public int frameHeight;
    
    public int posX;
    public int posY;
    public int homeX;
    public int homeY;
    
    public int stage;
    
    public Image normalImage;
    public Image altImage;
    public Image currentImage;
    
    public CricketGame game;
    
    public long lastTime;
    
    public boolean returning;
    
    public boolean finished;
    
    public int stepSize;
    public long currentTime;
}
