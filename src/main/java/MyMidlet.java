/*
 * The midlet entry point. The first startApp builds a config table and calls showAtStart on
 * VSERV_BCI_CLASS_000; later calls show the game canvas directly. constructorMainApp loads the
 * splash image, starts the splash timer and builds MainCanvas. startMainApp waits, stops the
 * splash and shows that canvas, so constructorMainApp must run before it. showEndAd sends the exit
 * path through the same class with an end config.
 */
import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class MyMidlet  extends MIDlet{
     public Display display;
     public MainCanvas mainCanvas;
     
     public Timer splashTimer;
     public int gameCount;
     protected void startApp() {        
         // The static flag makes only the first startApp in the process take the start-up branch;
         // every later call goes to startMainApp.
         if(isStartInstanceRunning){
             startMainApp();
         }else{

             isStartInstanceRunning = true;
             vservConfigHashTable = new Hashtable();
             vservConfigHashTable.put("showAt", "both");
             vservConfigHashTable.put("appId_start", "1915");
             vservConfigHashTable.put("viewMandatory_start", "false");
             /*Show the start-up ad*/
             VSERV_BCI_CLASS_000 vservObj = new VSERV_BCI_CLASS_000(this, vservConfigHashTable);
             vservObj.showAtStart();

         }
     }
    
     public static Image splashImage;
     
     public void startMainApp() {
         // keep the splash image up for two seconds
         long splashStart=System.currentTimeMillis();		 
		 // Busy-wait that holds the calling thread for the full 2000 ms.
		 while((System.currentTimeMillis()-splashStart)<2000)
		 {
		 ;
		 }
		 // Stops the splash TickTask and drops the splash image reference.
		 if(splashTimer!=null)
		 {
		 splashTimer.cancel();
         splashTimer=null;
		 splashImage=null;
		 }
		display = Display.getDisplay(this);
		display.setCurrent(mainCanvas);
    	 
     }

     static boolean isStartInstanceRunning;

     static Hashtable vservConfigHashTable;

     public final void showEndAd() {
         destroyApp(false);
         vservConfigHashTable = new Hashtable();
         vservConfigHashTable.put("showAt", "both");
         vservConfigHashTable.put("appId_end", "1915");
         vservConfigHashTable.put("viewMandatory_end", "false");

         /*Show the closing ad*/
         VSERV_BCI_CLASS_000 vservObj = new VSERV_BCI_CLASS_000(this, vservConfigHashTable);
         vservObj.showAtEnd();

     }

     public void pauseApp() {
     }
     public void destroyApp(boolean unconditional) {
     }
	 public void constructorMainApp()
	 {
	 try{
	 splashImage=Image.createImage("/menu/im1.png");
	 Image.createImage("/image/ball0.png");
	 }catch(Exception e){System.out.println("image error"+e);}
	 gameCount=0;
	 // Schedule the splash timer task every 100 ms
	splashTimer=new Timer();
	splashTimer.schedule(new TickTask(this) ,0,100);
         // Builds the canvas, which loads sounds, records and images, while the splash timer is
         // already running.
         mainCanvas=new MainCanvas(this);
	 }

     public MyMidlet() {
     }
}
