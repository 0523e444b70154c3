import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A fielder that moves toward the ball and plays a short dive animation.
 */
public final class Fielder2
{
  public int startX;
  public int startY;
  public int imageHeight;
  public int frame = 0;
  public int x, y;
  public int direction;
  public long lastTime;
  public long delay;
  public boolean moving;
  public boolean reacting;
  public char facing;
  public CricketGame game;

  // Shared sprite strip and per-frame {x offset, width}
  public static Image image;
  public int[][] frameBounds = {{0, 36}, {37, 35}, {72, 31}, {103, 33}, {137, 32}};

  public Fielder2(int x, int y, Image fielderSprites, int timestamp, CricketGame game)
  {
	  this.startX = x;
	  this.x=startX;
	  this.startY=y;
	  this.y=startY;
	  moving=false;
	  reacting=false;
	  imageHeight = fielderSprites.getHeight();
	  image = fielderSprites;
	  frame=0;
	  delay=200;
	  this.game=game;
	  facing ='x';
  }


  /** Clears reaction, movement, and facing flags to restore the field position. */
  public final void reset()
  {
      reacting=false;
      moving=false;
      facing ='x';
      x=startX;
      y=startY;
      frame=0;
      delay=170;
  }

  /**
   * Renders the current frame of the fielder sprite.
   */
  public final void draw ( Graphics g )
  {
    try
    {
		g.setClip(x + 32,y + 56,frameBounds[frame][1],imageHeight);
		g.drawImage(image,x-frameBounds[frame][0] + 32,y + 56,20);
		g.setClip(0,0,game.width,game.height);
	}
	catch(Exception e){System.out.println("image not print fielder");}
  }



  /**
   * Steps the dive animation toward the facing side; returns false once it has finished.
   */
  private final boolean advanceFrame()
  {
      if(facing=='r'){
		  if(frame==0) frame=3;
		  else if(frame==3) frame=4;
		  else if(frame==4){frame=0; return false;}
	    }
      else if(facing=='l'){
		  if(frame==0) frame=1;
		  else if(frame==1) frame=2;
		  else if(frame==2) {frame=0; return false;}
	    }
	    // The last dive frame on either side is held for 600 ms before the fielder returns to his
	    // post.
	    if(frame==2 || frame==4) delay=600;
	    return true;
  }

  public final void update()
  {
    if(game.ball.phase==0 && game.ball.flipped && !reacting )
    {
          reacting=true;
          // A ball aimed right of 85 moves him right at least 1 pixel per update, one to the left
          // at least 1 pixel left; 1/6 of the distance per update, e.g. targetX 145 with x 100
          // gives (145-116)/6 = 4.
          if(game.ball.targetX>85)
          {
              direction=(game.ball.targetX-(x+16))/6;
              if(direction<=0) direction=1;
              facing ='r';
          }
          else if(game.ball.targetX<85)
          {
              direction=(game.ball.targetX-x)/6;
              if(direction>=0) direction=-1;
              facing ='l';
          }
          else // ball aimed exactly at the fielder
          {
              direction=0;
              facing ='r';
          }
    }

    // The fielder slides while the ball stays flipped, and the dive only starts once it no longer
    // is.
    if(reacting)
    {
        if(game.ball.flipped)
        {
            x=x+direction;
        }
        else
        {
            reacting=false;
            moving=true;
        }
    }

  if(moving && (System.currentTimeMillis()-lastTime)>delay)
  {
      if(advanceFrame())  lastTime=System.currentTimeMillis();
      else
      {
          moving=false;
          facing ='x';
          x=startX;
          y=startY;
          frame=0;
          delay=170;
      }
   }
  }
}
