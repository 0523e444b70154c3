/*
 * Animates the batsman and decides the ball's result when it reaches him. update runs a timed
 * state machine: state 10 loops the idle stance, and state 11 plays a shot started by chooseShot
 * or startShot frame by frame through animate. When the shot ends, draw returns the batsman to
 * state 10 once the ball's phase is -1, while state 12 walks him right off screen and back to the
 * crease. draw cuts one frame out of the static sprite strip using frameBounds and clipHeights.
 * onTouch maps the current shot and the ball's line to a move and outcome, drawing from the game's
 * shared ball sequence, and calls bowled when the ball gets through.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Batsman
{

    /**
     * Home crease position; the idle stance, the end of a shot and the end of the walk-back all
     * return x and y here.
     */
    public int startX;

    public int startY;
    public int shotIndex;
    /**
     * now is the time of the current update and lastTime the time of the last animation step; a
     * step runs only once now - lastTime is greater than delay.
     */
    public long now;
    public long lastTime;
    /**
     * Index into frameBounds[animIndex]; -1 marks a shot that has started but has no frame yet,
     * and draw skips it.
     */
    public int frame;
    public short state;                                         // 10 = ready, 11 = playing a shot, 12 = walking off and back
    public int x;
    public int y;
    public char side;                                           // r=right, l=left
    /**
     * True while a shot is playing; update then steps animate(animIndex) instead of the idle loop.
     */
    public boolean moving;
    public boolean pendingReset;                                // true while last shot is wrapping up
    public CricketGame game;
    public int animIndex;                                       // current batting animation index
    /**
     * Static, so every Batsman shares it; animate swaps it to the strip of the current animation
     * and draw uses whichever strip was set last.
     */
    public static Image sprite;                                 // shared sprite atlas
    /**
     * Milliseconds the current frame is held before update advances it.
     */
    public long delay;
    /**
     * Counts onTouch calls that fall to the default case; on reaching 4 the ball is resolved, and
     * startShot clears it.
     */
    public int shotCount;
    /**
     * One row per animation index 0 to 6, one {x offset in the strip, width} pair per frame. For
     * animIndex 1, frame 2 the pair {72, 37} makes draw clip a 37 pixel wide window and shift the
     * strip left by 72 so that frame fills it.
     */
    public int [][][] frameBounds = { {{0, 31}, {32, 28}, {60, 28}},
                                  {{0,36}, {37, 35}, {72, 37}},
                                  {{0, 27}, {28, 26}, {54, 24}},
                                  {{0,40}, {41,40}, {81,40}},
                                  {{0, 25}, {26, 25}, {51, 21}},
                                  {{0, 42}, {43, 34}},
                                  {{0, 30}, {31, 21}, {52,21}, {73, 30}}
                                  } ;


    /**
     * Clip height used by draw for each animation index 0 to 6.
     */
    public int[] clipHeights =  {50, 64, 60, 44, 41, 47, 46};

    /**
     * Match mode starts in state 12 at x 186 with side 'l', so update walks the batsman in from
     * the right to startX; practice mode starts him idle at the crease on frame 1.
     */
    public Batsman(int x, int y, CricketGame game)
    {
        this.startX = x;
        this.startY = y;
        this.y = startY;
        moving = false;
        delay = 2000;
        this.game = game;
        pendingReset = false;
        shotCount = 0;
        side='l';

        if(!this.game.practiceMode)
        {
            this.state = 12;
            this.x = 186;
            sprite=CricketGame.battingShotImages[6] ;
            this.frame = 0;
            animIndex = 6;
        }
        else
        {
            this.state=10;
            this.x=startX;
            sprite=CricketGame.battingShotImages[0] ;
            frame=1;
            animIndex = 0;
        }
        shotIndex = 0;
    }

    public final void draw(Graphics g)
    {

        try
        {
            // x of 176 or more is not drawn, which hides the walk while off to the right; walking
            // in from 186 gives 180 then 174, visible from the second step.
            if(x<176 && frame != -1)
            {
                System.out.println("act is null  "+animIndex);
                // The clip window starts at x+32, y+56, and drawing the strip at x - offset + 32
                // puts the frame's first column on the window's left edge. Anchor 20 is TOP|LEFT.
                g.setClip(x+32, y+56, frameBounds[animIndex][frame][1], clipHeights[animIndex]);
					g.drawImage(sprite, x-frameBounds[animIndex][frame][0]+32, y+56,20);
                // Restores the full-screen clip so later drawing is not cut to this frame.
                g.setClip(0, 0, game.width, game.height);
                System.gc();
            }
        }
        catch(Exception e)
        {
            System.out.println("frame_no  "+frame);
            System.out.println("image not print batsman "+animIndex + " Excp " + e);
        }

        // Completes a finished shot: update sets pendingReset, and the batsman is ready again only
        // once the ball's phase is -1.
        if (pendingReset && game.ball.phase == -1)
        {
            state=10;
            pendingReset = false;
        }
    }

    /**
     * Advances animation anim one frame and sets sprite, position and hold delay for it. Shots 1
     * to 4 step frame -1, 0, 1, 2 and shot 5 steps -1, 0, 1; the call after the last frame
     * switches back to the idle strip and returns false, and every other path returns true.
     */
    private boolean animate(int anim)
    {

        switch(state)
        {
            case 10:
            case 11:
                switch(anim)
                {
                    case 0:               // idle stance
                        sprite=CricketGame.battingShotImages[0];
                        x=startX;
                        y=startY;
                        // Toggles between 0 and 1: frame 1 holds 1300 ms at startX, frame 0 holds
                        // 300 ms shifted 3 pixels left.
                        frame++;
                        frame=frame%2;
                        if(frame == 1)
                        {
                            delay=1300;
                            x=startX;
                        }
                        else
                        {
                            delay=300;
                            x=startX-3;
                        }
                        return true;

                    case 1:
                        sprite=CricketGame.battingShotImages[1];
                        delay=90;
                        x=startX;
                        // Frame 0 is drawn at startY-14; frames 1 and 2 move down to startY-11,
                        // and frame 2 holds 1300 ms.
                        y=startY-14;
                        if(frame == -1)
                        {
                            frame=0;
                            return true;
                        }
                        else if(frame == 0)
                        {
                            frame=1;
                            y=startY-11;
                            delay=100;
                            return true;
                        }
                        else if(frame == 1)
                        {
                            frame=2;
                            y=startY-11;
                            delay=1300;
                            return true;
                        }
                        else
                        {
                            // The shot is over; update puts frame, position and delay back when
                            // false comes back.
                            animIndex = 0;
                            sprite=CricketGame.battingShotImages[0];
                            return false;
                        }
                    case 2:
                        sprite=CricketGame.battingShotImages[2];
                        x=startX;
                        // Shots 2 to 5 use fixed y values, and shots 3 and 5 fixed x values,
                        // instead of offsets from the crease.
                        y=59;
                        delay=90;
                        if(frame == -1)
                        {
                            frame=0;
                            return true;
                        }
                        else if(frame == 0)
                        {
                            frame=1;
                            return true;
                        }
                        else if(frame == 1)
                        {
                            frame=2;
                            delay = 1500;
                            return true;
                        }
                        else
                        {
                            animIndex = 0;
                            sprite=CricketGame.battingShotImages[0];
                            return false;
                        }
                    case 3:
                        sprite=CricketGame.battingShotImages[3];
                        x=80;
                        y=76;
                        delay=90;
                        if(frame == -1)
                        {
                            frame=0;
                            return true;
                        }
                        else if(frame == 0)
                        {
                            frame=1;
                            return true;
                        }
                        else if(frame == 1)
                        {
                            frame=2;
                            delay=1300;
                            return true;
                        }
                        else
                        {
                           animIndex = 0;
                            sprite=CricketGame.battingShotImages[0];
                            return false;
                        }
                    case 4:
                        sprite=CricketGame.battingShotImages[4];
                        x=startX;
                        y=78;
                        delay=90;
                        if(frame == -1)
                        {
                            frame=0;
                            return true;
                        }
                        else if(frame == 0)
                        {
                            frame=1;
                            return true;
                        }
                        else if(frame == 1)
                        {
                            frame=2;
                            delay=1000;
                            return true;
                        }
                        else
                        {
                            animIndex = 0;
                            sprite=CricketGame.battingShotImages[0];
                            return false;
                        }
                    case 5:
                        sprite=CricketGame.battingShotImages[5];
                        x=80;
                        y=68;
                        delay=100;
                        if(frame == -1)
                        {
                            frame=0;
                            return true;
                        }
                        else if(frame == 0)
                        {
                            frame=1;
                            delay=1300;
                            // Shot 5 has only two frames in frameBounds, so it ends one step
                            // sooner, after holding frame 1 at x 85 for 1300 ms.
                            x=85;
                            return true;
                        }
                        else
                        {
                            animIndex = 0;
                            sprite=CricketGame.battingShotImages[0];
                            return false;
                        }
                }
                break;


            case 12:            // walking off to the right and back to the crease
						sprite=CricketGame.battingShotImages[6];
						y=startY;
						animIndex = 6;
						delay=150;
						// Alternates two walking frames, 0 and 1 when side is 'l', 2 and 3 when
						// 'r'; from frame 2, (2+1)%2+2 gives 3, and from 3 it gives 2.
						frame = (frame + 1) % 2;
						if(side == 'r')
							frame = frame + 2;		// right side
						return true;
        }
        return true;
    }

    public final void update()
    {
        System.gc();
        now = System.currentTimeMillis();
        if (state==10 || state==11)
        {
            // The idle loop runs only while no shot is playing.
            if (!moving && (now - lastTime) > delay)
            {
                animate(0);
                lastTime = now;

            }

            if (moving && (now - lastTime) > delay)
            {
                if (animate(animIndex))
                {
                    lastTime = now;
                }
                else
                {
                    // The shot's last frame has been held: the batsman goes back to the crease on
                    // frame 1 with a 200 ms delay. lastTime is left unchanged, so the next idle
                    // step can come on the very next update.
                    moving = false;
                    frame=1;
                    delay=200;

                    x=startX;
                    y=startY;

                    pendingReset = true;
                }
            }
        }
        else if (state==12 && (now - lastTime) > delay)
        {
            animate(6);
            lastTime = now;

            // Walks right 6 pixels per step; at game.width+22 x is clamped, batsmanOut is set and
            // he turns back.
            if(side == 'r')
            {
                x = x + 6;
                if(x >= (game.width + 22))
                {
                    x = game.width + 22;
                    game.batsmanOut = true;
                    side = 'l';
                }
            }
            else if(side == 'l')
            {
                // Walks left 6 pixels per step until startX, where he is ready again and faces 'r'
                // for the next walk-off.
                x = x - 6;
                if(x <= startX)
                {
                    x = startX;
                    y=startY;
                    side = 'r';
                    state=10;
                    animIndex = 0;
                    frame = 0;
                }
            }
        }

    }

    /**
     * Starts shot anim: delay 0 lets the first update after any time has passed play its first
     * frame, and frame -1 keeps him hidden until then.
     */
    public final void startShot(int anim)
    {
        animIndex = anim;
        state=11;
        delay=0;
        x=startX;
        frame=-1;
        moving = true;
        shotCount = 0;
        shotIndex=animIndex;
    }

    public final void onTouch(Sprite actor)
    {
        int  outcome = 0;

        if(actor.phase != 0)
           return;

        switch(animIndex)
        {
			case 1:
				if(actor.line == 1)
				{
					// The outcome is randomInt(4) + 4; 5 and 7 become 0 and leave dismissalType as
					// it was, and both branches use move randomInt(2) + 13.
					outcome = game.randomInt(4) + 4;
					if(outcome != 5 && outcome != 7)
					{
						actor.phase = 1;
						actor.setMove(game.randomInt(2) + 13, outcome);
						game.dismissalType = outcome;
					}
					else
					{
						outcome = 0;
						actor.phase = 1;
						actor.setMove(game.randomInt(2) + 13, 0);
					}
					game.wicketKeeper.reset();
				}
				break;
			case 2:
				if(actor.line == 1)
				{
					// Takes the next value from the shared 50 entry cycle in ballSequence,
					// skipping 0, 3 and 6. ballSequenceIndex wraps from 50 to 0 and carries over
					// between balls, and the loop ends only if the sequence holds some value
					// outside the skipped ones.
					do
					{
						outcome = game.ballSequence[game.ballSequenceIndex];
						game.ballSequenceIndex = game.ballSequenceIndex + 1;
						if(game.ballSequenceIndex == 50)
							game.ballSequenceIndex = 0;
					}
					while(outcome == 0 || outcome == 3 || outcome == 6);

					// An outcome of 5 becomes 0 with move 12 and leaves dismissalType unchanged.
					if(outcome == 5)
					{
						  outcome = 0;
						  actor.setMove(12, outcome);
						  actor.phase = 1;
					}
					else
					{
						actor.phase = 1;
						actor.setMove(game.randomInt(2) + 6, outcome);
						game.dismissalType = outcome;
					}
					game.wicketKeeper.reset();
				}
				break;


			case 3:
				if(actor.line == 0)
				{
					// Same cycle as shot 2, but only 6 is skipped, so 0 and 3 can come out here.
					do
					{
						outcome = game.ballSequence[game.ballSequenceIndex];
						game.ballSequenceIndex = game.ballSequenceIndex + 1;
						if(game.ballSequenceIndex == 50)
							game.ballSequenceIndex = 0;
					}
					while(outcome == 6);

					if(outcome == 5)
					{
							outcome = 0;
							// For an outcome of 5, trial chooses move 4 or move 3.
							int trial = game.randomInt(2) + 1;
							if(trial==1)
							{
								actor.setMove(4, outcome);
								actor.phase = 1;
							}
							else if(trial==2)
							{
								actor.setMove(3, outcome);
								actor.phase = 1;
							}
					}
					else
					{
                        actor.setMove(game.randomInt(3), outcome);
                        actor.phase = 1;
                        game.dismissalType = outcome;
                    }
                    game.wicketKeeper.reset();
                }
                else if(actor.line == 1)
                {
                    game.wicketKeeper.reset();
                    bowled(actor);
                	 }
                   break;

            case 4:
                if(actor.line == 2)
                {
                    do
                    {
                        outcome = game.ballSequence[game.ballSequenceIndex];
                        game.ballSequenceIndex = game.ballSequenceIndex + 1;
                        if(game.ballSequenceIndex == 50)
                            game.ballSequenceIndex = 0;
                    }
                    while(outcome == 6);

                    if(outcome == 5)
                    {
                        outcome = 0;
                        actor.setMove(11, outcome);
                        actor.phase = 1;
                    }
                    else
                    {
                        actor.phase = 1;
						actor.setMove(8 + game.randomInt(3), outcome);
						game.dismissalType = outcome;
                    }
                    game.wicketKeeper.reset();
                }
                else if(actor.line == 1)
                {
                    game.wicketKeeper.reset();
                    bowled(actor);
                }
                break;

            case 5:
				if(actor.line == 0 || actor.line == 1 || actor.line == 2)
                 {
                     int width, height;
                     // The ball's box, centred on actor.x, actor.y and sized by the current ball
                     // image, is tested against the fixed rectangle at 88, 85 that is 14 wide and
                     // 30 high.
                     height = Sprite.currentImage.getHeight();
                     width = Sprite.currentImage.getWidth();
                     if(game.collides(actor.x-width/2, actor.y-height/2, width, height, 88, 85, 14, 30))
                     {
                         game.wicketKeeper.reset();
                         actor.phase = 1;
                         outcome = 0;
                         actor.setMove(5, outcome);
                         game.dismissalType = outcome;
                     }
                 }
                 break;


            default:
                // Idle and walking animations count touches instead of playing a move.
                shotCount++;
                break;

        }

        if(shotCount == 4)
        {
            game.dismissalType = outcome; 
            shotCount = 0;
            if(actor.line == 1)
            {
                game.wicketKeeper.reset();
                bowled(actor);
            }
        }

    }

    /**
     * Records a wicket: ends the ball, sets stumped with its timer at 0 and dismissalType 9, and
     * adds one to wickets. In match mode it also starts the banner from step 0 with a limit of 30.
     */
    private void bowled(Sprite actor)
    {
        actor.finish();
        game.stumped = true;
        game.stumpedTimer = 0;
        game.dismissalType = 9;
        game.wickets++;

        // Only the idle stance gets a fixed pose and a 3 second hold when bowled.
        if(animIndex == 0)
        {
            frame = 2;
            x = startX + 7;
            y = startY - 2;

            delay = 3000;
        }
        if(!game.practiceMode)
        {
            game.bannerSliding = true;
            game.bannerRising = true;
            game.bannerStep = 0;
            game.bannerTicks = 0;
            game.bannerLimit = 30;
        }

        game.restartCheering();
        // In match mode the batsman walks off once bowled; practice mode stays at the crease.
        if(!game.practiceMode)
           state=12;
    }

    public final void chooseShot(Sprite actor)
    {
        // A matching value of 1 picks a shot matching the ball's line; any other value picks at
        // random, with shot 5 favoured by half.
        int matching = game.matchingShotSequence[game.cycleCounter];
        // Reads the matchingShotSequence entry for game.cycleCounter, which this method does not
        // advance.
        int seed,seed1;
        if (matching == 1)
        {
            if(actor.line == 0)
                startShot(3);
            else if(actor.line == 2)
                startShot(4);
            else if(actor.line == 1)
                {
                seed1= game.randomInt(3);
                switch(seed1)
                {
                case 0:
                    startShot(1);
                    break;
                case 1:
                    startShot(2);
                    break;
                case 2:
                    startShot(5);
                    break;
                }
            }
        }
        else
        {
            seed = game.randomInt(2);
            if(seed == 0)
                startShot(5);
            else
                startShot(game.randomInt(5) + 1);
        }
    }
}
