/*
 * Loading screen on a Nokia full-screen canvas that makes itself the current display as soon as it
 * is built. Each paint draws LOADING in red with one letter enlarged and its neighbours medium,
 * then moves the large letter on, so the highlight runs along the word one letter per repaint. It
 * then centres the splash image if one is loaded and adds two credit lines. refresh repaints and
 * waits for that paint to finish.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
* Splash screen using the platform native Full Canvas.
*/
public final class SplashCanvas extends FullCanvas
{
	public int width = 240;
	public int height = 320;
	public MyMidlet midlet;
	public Display display;
	public char[] loadingWord = {'L','O','A','D','I','N','G'};
	public int frameIndex = 0;

	public SplashCanvas(MyMidlet midlet)
	{
		this.midlet = midlet;
		display = Display.getDisplay(this.midlet);
		display.setCurrent(this);
	}

	public final void paint(Graphics g)
	{
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, width, height);
		g.setColor(255, 0, 0);

		// the current letter is large, its neighbours medium, the rest small
		int strLen = loadingWord.length;
		// Letters start at x 82 (50 plus 32) and step 12 pixels right; anchor 4 | 16 is LEFT|TOP
		// at y 256.
		int mytoken = 50;
		for(int i=0; i<strLen; i++) {
			 if( i == frameIndex) {
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
			 }
			 else if( i == (frameIndex - 1) || i == (frameIndex + 1) || (frameIndex == (strLen - 1) && i == 0)) {
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			 }
			 else {
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
			 }
			 g.drawChar(loadingWord[i],mytoken + 2 * 16, 256, 4 | 16);
			 mytoken +=12;
		}
		 // Advances once per paint, wrapping from 6 back to 0.
		 frameIndex++;
		if( frameIndex == strLen ) {
			frameIndex = 0;
		}

		try{
			// Anchor 3 is HCENTER|VCENTER, centring the image on the 240 by 320 area.
			if(MyMidlet.splashImage != null)
				g.drawImage(MyMidlet.splashImage, width>>1, height>>1,  3);
		}
		catch(Exception e){
			System.out.println("Exception::Splash::paint()"+e);
		}
		g.setColor(0 , 0, 0);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Powered by ", width>>1, 216, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("pixelworks", width>>1, 231, Graphics.BOTTOM | Graphics.HCENTER);


	}
	public final void refresh()
	{
		repaint();
		// Blocks until the requested paint has run.
		serviceRepaints();
	}
}
