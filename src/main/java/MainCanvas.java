/*
 * Runs the game's front end on one full-screen canvas: the intro animation, the menus, help,
 * options and about screens, with the match handed to CricketGame and the match menu to MatchMenu.
 * The constructor loads tone and WAV sounds from resources, prepares a cheering audio player,
 * seeds and reads twelve level-status records, then loads images and plays the start sound.
 * Outside the match state a Timer runs CounterTask every 100 ms, and paint draws whatever the
 * state field selects. keyPressed routes each key by state; in the match, the soft keys drive
 * pause, resume and quit, and the keyHandled latch limits the menus to one action per press.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen canvas that holds menus, the intro animation and the match. The state field picks
 * what is drawn and how keys are read. Values used here: -2 ball drop, -1 arc sweep, 0 title
 * slide-in, 1 main menu, 2 match, 3 help, 4 options, 5 about, 11 match menu.
 */
public final class MainCanvas extends FullCanvas {
    /**
     * Read once in the constructor; several fills in paint still use a fixed 240x320 area.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Latch for one action per press: menu branches of keyPressed act only when it is 0 and then
     * set it to 1, and keyReleased clears it.
     */
    public int keyHandled = 0;
    /**
     * Starts at -2, so the first paints show the ball-drop intro.
     */
    public int state = -2;
    /**
     * Non-null only while CounterTask is scheduled; paint and showNotify test for null before
     * starting one, so at most one runs.
     */
    public Timer repaintTimer;
    public MyMidlet midlet;
    /**
     * Cursor shared by the main menu (0 to 4) and the options screen (0 to 1); activateMenuItem
     * and drawSoundOption both read it.
     */
    public int menuIndex = 0;
    public  CricketGame game;
    /**
     * 1 lets the menu key sounds play, 0 mutes them; the options screen toggles it.
     */
    public int soundOn = 1;

    public String[] menuItems = {"PLAY", "HELP", "OPTIONS", "ABOUT", "EXIT"};
    /**
     * drawSoundOption draws ON or OFF at y 77, the same row as this item (yMenuStart 45 plus 32).
     */
    public String[] optionItems = {"     SOUND          ", "BACK"};
    public  static Image logoImage;
    public  static Image titleImage;

    public  static Image arrowImage;
    public  static Image pointerImage;
    public Sound startSound;
    public Sound upDownSound;
    public Sound selectSound;
    public Sound endingSound;
    public Sound runSound;
    public Sound hitSound;
    public InputStream startSoundStream;
    public InputStream upDownSoundStream;
    public InputStream selectSoundStream;
    public InputStream endingSoundStream;
    public InputStream runSoundStream;
    public InputStream hitSoundStream;
    public byte[] startSoundData;
    public byte[] upDownSoundData;
    public byte[] selectSoundData;
    public byte[] endingSoundData;
    public byte[] runSoundData;
    public byte[] hitSoundData;
    /**
     * Starts at 1; the up and down keys change it, and each paint replaces it with the value
     * drawInstructions returns.
     */
    public int helpPage = 1;
    /**
     * Counts drawBackground calls from 0.
     */
    public int frameCount;
    public MatchMenu matchMenu;
    /**
     * Realized and prefetched in the constructor, so any later start finds its media already
     * loaded.
     */
    public Player cheeringPlayer;
    /**
     * Each record method reopens and closes the store, so between calls this points at a closed
     * store.
     */
    public RecordStore recordStore;

    public MainCanvas(MyMidlet midlet) {
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();

        game = new CricketGame(this);
        matchMenu = new MatchMenu(this);


        // Every sound follows one pattern: read the resource into a fixed buffer, close the
        // stream, wrap the bytes in a Sound. Any failure ends the whole block, leaving that Sound
        // and all later ones null.
        try {
            if (startSound == null) {
                startSoundData = new byte[73];
                startSoundStream = this.getClass().getResourceAsStream("/starting.ott");
                startSoundStream.read(startSoundData, 0, startSoundData.length);
                startSoundStream.close();
                startSound = new Sound(startSoundData, Sound.FORMAT_TONE);
            }
            if (upDownSound == null) {
                upDownSoundData = new byte[24];
                upDownSoundStream = this.getClass().getResourceAsStream("/up_down.ott");
                upDownSoundStream.read(upDownSoundData, 0, upDownSoundData.length);
                upDownSoundStream.close();
                upDownSound = new Sound(upDownSoundData, Sound.FORMAT_TONE);
            }
            if (selectSound == null) {
                selectSoundData = new byte[25];
                selectSoundStream = this.getClass().getResourceAsStream("/select.ott");
                selectSoundStream.read(selectSoundData, 0, selectSoundData.length);
                selectSoundStream.close();
                selectSound = new Sound(selectSoundData, Sound.FORMAT_TONE);
            }
            if (endingSound == null) {
                endingSoundData = new byte[27];
                endingSoundStream = this.getClass().getResourceAsStream("/ending.ott");
                endingSoundStream.read(endingSoundData, 0, endingSoundData.length);
                endingSoundStream.close();
                endingSound = new Sound(endingSoundData, Sound.FORMAT_TONE);
            }
            if (runSound == null) {
                runSoundData = new byte[27];
                runSoundStream = this.getClass().getResourceAsStream("/sound/4run.ott");
                runSoundStream.read(runSoundData, 0, runSoundData.length);
                runSoundStream.close();
                runSound = new Sound(runSoundData, Sound.FORMAT_TONE);
            }
            if (hitSound == null) {
                // The only WAV sound; the others use the tone format.
                hitSoundData = new byte[1156];
                hitSoundStream = this.getClass().getResourceAsStream("/sound/bathit.wav");
                hitSoundStream.read(hitSoundData, 0, hitSoundData.length);
                hitSoundStream.close();
                hitSound = new Sound(hitSoundData, Sound.FORMAT_WAV);
            }
        } catch (Exception error) {
            System.out.println("oh no..");
        }

        try {
            // realize and then prefetch move the player to the prefetched state. A failure is only
            // logged, which can leave cheeringPlayer null or not fully prepared.
            cheeringPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/cheering.amr"), "audio/amr");
            cheeringPlayer.setLoopCount(1);
            cheeringPlayer.realize();
            cheeringPlayer.prefetch();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("MediaException in my sound ==>" + e);
        }

        frameCount = 0;
        // The order matters: records must exist before loadRecords reads them into levelStatus.
        initRecordStore();
        loadRecords();
        // Images load last, and loadImages ends by playing startSound, so the start tone plays
        // after the images are in.
        loadImages();

    }

    /**
     * Opens or creates the ChallengeRecord store and seeds it when empty.
     */
    private void initRecordStore() {
        // first check if we're running for the first time



        try {
            // Passing true creates the store when it is absent, so a first run sees zero records.
            recordStore = RecordStore.openRecordStore("ChallengeRecord", true);

            int i = 1;

            // Seeds twelve records only on a first run, when the store is empty. New records get
            // IDs 1 to 12, which saveLevelStatus and loadRecords use as indexes.
            if (recordStore.getNumRecords() == 0) {
                while (i <= 12) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos;
                dos = new DataOutputStream(baos);
                                
                // Each record holds one 4-byte big-endian int; for example, record 3 gets
                // initialLevelStatus[2], which is -1.
                dos.writeInt( initialLevelStatus[i - 1] );

                byte[] b = baos.toByteArray();
                                
                recordStore.addRecord(b, 0, b.length);

                i++;
                }
            }
            recordStore.closeRecordStore();
        } catch (Exception error) {
            System.out.println("problem: initRMS()" + error);
            error.printStackTrace();
        }
    }

    /**
     * Twelve seed values, one per record: index i-1 goes to record ID i.
     */
    public int[] initialLevelStatus = {0, 0, -1, -1, -1, -1, 0, 0, -1, -1, -1, -1};
    /**
     * loadRecords fills it, with record ID n landing at index n-1.
     */
    public int[] levelStatus = new int[12];

    /**
     * Overwrites record id with value as a 4-byte int; levelStatus is not updated here. id must be
     * one of the seeded IDs 1 to 12; any other ID throws, and the exception is only logged.
     */
    public final void saveLevelStatus(int id, int value) {
        try {
            recordStore = RecordStore.openRecordStore("ChallengeRecord", true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt( value );

            byte[] b = baos.toByteArray();

            recordStore.setRecord(id, b, 0, b.length);

            recordStore.closeRecordStore();
        } catch (Exception error) {
            System.out.println("problem setSucess(): " + error);
        }
    }

    private void loadRecords() {
        try {
            recordStore = RecordStore.openRecordStore("ChallengeRecord", true);
            // No filter and no comparator, so records come in no set order; the record ID alone
            // picks the array slot.
            RecordEnumeration records = recordStore.enumerateRecords(null, null, false);

            while (records.hasNextElement()) {
                int id = records.nextRecordId();

                ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(id));
                DataInputStream dis = new DataInputStream(bais);

                // A record ID above 12 would fall outside the 12-element array and end the loop
                // through the catch.
                levelStatus[id - 1] = dis.readInt();
            }

            recordStore.closeRecordStore();
        } catch (Exception error) {
            System.out.println("error readRecords(): " + error);
        }
    }

    /**
     * Loads the menu images, ball frames ball0 and ball1, then the game's images. A failure skips
     * every later step, including the start sound.
     */
    private void loadImages() {
        try {
            logoImage = Image.createImage("/menu/handygo_logo.png");
            titleImage = Image.createImage("/menu/title.png");
            pointerImage = Image.createImage("/menu/pointer.png");
            arrowImage = Image.createImage("/image/s_arrow.png");
            manImage = Image.createImage("/menu/man.png");
            batImage = Image.createImage("/menu/bat.png");
			
            for (int i = 0; i < ballImages.length; i++) {
                ballImages[i] = Image.createImage("/menu/ball" + i + ".png");
            }
            CricketGame.loadImages();
            // Plays the tone once without checking soundOn.
            startSound.play(1);
        } catch (Exception e) {
            System.out.println("firstcanvas images" + e);
        }
    }

    /**
     * Called when the canvas is hidden. During a delivery the match pauses, stops its timer and
     * repaints so the paused overlay is drawn; in every other case only the repaint timer stops.
     */
    public final void hideNotify() {
        if (state == 2 && game.deliveryStarted) {
            game.paused = true;
            game.stopTimer();
            repaintNow();
        } else {
            stopRepaintTimer();
        }
    }

    /**
     * Restarts the repaint timer when the canvas shows again, except in the match state, which
     * stays paused until the player resumes with -7.
     */
    public final void showNotify() {
        if (state != 2 && repaintTimer == null) startRepaintTimer();
    }

    /**
     * Small white label anchored to the bottom-left corner, 5 px in.
     */
    public final void drawLeftLabel(Graphics g, String leftLabel) {
        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString(leftLabel, 5, screenHeight, Graphics.BOTTOM |
                Graphics.LEFT);

    }

    /**
     * The left label is anchored bottom-left and the right label bottom-right, each 5 px from its
     * edge.
     */
    public final void drawSoftKeys(Graphics g, String leftLabel, String rightLabel) {
        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString(leftLabel, 5, screenHeight, Graphics.BOTTOM |
                Graphics.LEFT);
        g.drawString(rightLabel, screenWidth - 5, screenHeight, Graphics.BOTTOM |
                Graphics.RIGHT);

    }

    /**
     * Blacks out the bottom 20 px strip, where the soft-key labels sit.
     */
    public final void clearBottomBar(Graphics g) {
        g.setColor(0);
        g.fillRect(0, screenHeight - 20, screenWidth, 20);

    }

    /**
     * The logo sits 20 px above the centre line; the two text lines use fixed y values 185 and
     * 210.
     */
    private void drawAbout(Graphics g) {
        g.setColor(0xffffff);

        g.drawImage(logoImage, screenWidth / 2, screenHeight / 2 - 20, Graphics.HCENTER |
                Graphics.TOP);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                Font.SIZE_SMALL));
        g.drawString("Copyright 2007", screenWidth / 2, 185, Graphics.HCENTER |
                Graphics.TOP);
        g.drawString("mobilegames.example", screenWidth / 2, 210, Graphics.HCENTER |
                Graphics.TOP);
    }

    /**
     * Draws the bat background, then one row per item, 20 px apart. Lists longer than four start
     * higher and further left: the five main items use x 40 and y 25, putting rows at y 57, 77,
     * 97, 117 and 137; the two option items use x 45 and y 45, putting rows at 77 and 97. The
     * selected row gets a darker blue and the pointer image at x 3.
     */
    private void drawMenu(Graphics g, java.lang.String items[]) {
        int vstep = 20;
        int xMenuStart, yMenuStart;
        drawBackground(g);

        if (items.length > 4) {
            xMenuStart = 40;
            yMenuStart = 25;
        } else {
            xMenuStart = 45;
            yMenuStart = 45;
        }

        int y = yMenuStart;
        for (int i = 0; i < items.length; i++) {
            if (i == menuIndex) {
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(45, 29, 250);
                g.drawString(items[i], xMenuStart, y + 32, Graphics.HCENTER |
                        Graphics.TOP);
                g.drawImage(pointerImage, 3, y + 32, Graphics.TOP |
                        Graphics.LEFT);
            } else {
                g.setColor(90, 78, 249);
                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawString(items[i], xMenuStart, y + 32, Graphics.HCENTER |
                        Graphics.TOP);
            }
            y += vstep;
        }
    }

    /**
     * Runs CounterTask at once and every 100 ms after that.
     */
    private void startRepaintTimer() {
        repaintTimer = new Timer();
        repaintTimer.schedule(new CounterTask(this), 0, 100);
    }

    /**
     * Cancels a running repaint <code>Timer</code>
     */
    public final void stopRepaintTimer() {
        if (repaintTimer != null) {
            repaintTimer.cancel();
            repaintTimer = null;
        }
    }

    /**
     * Left edge of the bat column; it starts off screen at -90 and slides in during state 0.
     */
    public int batColumnX = -90;

    /**
     * Tiles batImage down the column every 20 px, 16 copies covering y 0 to 300, and counts the
     * call in frameCount.
     */
    public final void drawBackground(Graphics g) {
        for (int i = 0; i < 320; i += 20) {
            g.drawImage(batImage, batColumnX, i, Graphics.TOP |
                    Graphics.LEFT);
        }
        frameCount++;
    }

    /**
     * Same tiling as drawBackground but at x + 32; it reads only the static batImage.
     */
    public static void drawBatColumn(Graphics g, int x) {
        for (int i = 0; i < 320; i += 20) {
            g.drawImage(batImage, x + 32, i, Graphics.TOP |
                    Graphics.LEFT);

        }
    }
    /**
     * Paint counter, wrapped to 0 at 200000; the ball-drop intro uses it to swap ball frames every
     * third paint.
     */
    public int tick = 0;

    public final void paint(Graphics g) {
        tick++;
        if (tick >= 200000) {
            tick = 0;
        }

        // Restarts the repaint timer if hideNotify stopped it, but never in the match state.
        if (repaintTimer == null && state != 2) {
            startRepaintTimer();
        }
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 320);

        // Ball drop: ballY grows by 5 per paint from 10 while it is at most 120, so it ends at
        // 125. Meanwhile the man tracks 10 px right of and 10 px above the ball. Once the ball
        // lands he rises 6 px per paint until manY is 5 or less, going from 115 and stopping at 1.
        if (state == -2) {

            g.setColor(237, 237, 237);
            g.fillRect(0, 0, 240, 320);
            // Every third paint swaps frame 0 and frame 1, so the falling ball animates.
            if (tick % 3 == 0) {
                ballFrame = (ballFrame == 0) ? 1 : 0;
            }

            if (ballY <= 120) {
                ballY += 5;
                g.drawImage(ballImages[ballFrame], ballX, ballY, Graphics.TOP |
                        Graphics.LEFT);
                manX = ballX + 10;
                manY = ballY - 10;
            } else {
                g.drawImage(ballImages[1], ballX, ballY, Graphics.TOP |
                        Graphics.LEFT);
            }

            if (manY > 5 && ballY >= 120) {
                manY -= 6;
                g.setColor(237, 237, 237);
                g.fillRect(0, 0, 240, 320);
                g.drawImage(manImage, manX, manY, Graphics.TOP |
                        Graphics.LEFT);
                g.drawImage(ballImages[1], ballX, ballY, Graphics.TOP |
                        Graphics.LEFT);
            } else if (ballY >= 120) {
                g.drawImage(manImage, manX, manY, Graphics.TOP |
                        Graphics.LEFT);
                g.drawImage(ballImages[1], ballX, ballY, Graphics.TOP |
                        Graphics.LEFT);
            }

        } else if (state == -1) {
            g.drawImage(CricketGame.fieldImages[1], 0, 0, Graphics.TOP |
                    Graphics.LEFT);

            g.setColor(237, 237, 237);
            // The filled arc starts as a full circle and loses 10 degrees per paint, uncovering
            // the field image beneath it.
            g.fillArc(-80, -80, arcWidth, arcHeight, 0, arcAngle);
            arcAngle -= 10;
            // Once arcAngle reaches 200, after 16 paints, the ball and the man move right 1 px per
            // paint until ballX passes 80; from 72 that takes 9 paints.
            if (ballX <= 80 && arcAngle <= 200) {
                ballX++;
                manX++;

            }
            g.drawImage(manImage, manX, manY, Graphics.TOP |
                    Graphics.LEFT);
            g.drawImage(ballImages[1], ballX, ballY, Graphics.TOP |
                    Graphics.LEFT);

        } else if (state == 0) {
            g.drawImage(CricketGame.fieldImages[1], 0, 0, Graphics.TOP |
                    Graphics.LEFT);

            g.setClip(0, 0, 240, 320);
            for (int i = 0; i < 320; i += 20) {
                g.drawImage(batImage, batColumnX, i, Graphics.TOP |
                        Graphics.LEFT);
            }
            // batColumnX climbs 3 px per paint, from -90 to 0 in 30 paints.
            if (batColumnX < 0) {
                batColumnX += 3;
            }


            // The title rises 2 px per paint from 320, and this test stops it at 166.
            if (titleY >= 168) {
                titleY -= 2;
            }
            g.drawImage(manImage, manX, manY, Graphics.TOP |
                    Graphics.LEFT);
            g.drawImage(ballImages[1], ballX, ballY, Graphics.TOP |
                    Graphics.LEFT);
            g.drawImage(titleImage, 52, titleY, Graphics.TOP |
                    Graphics.LEFT);

        } else if (state == 1) {
            g.drawImage(CricketGame.fieldImages[1], 0, 0, Graphics.TOP |
                    Graphics.LEFT);
            drawMenu(g, menuItems);

            g.drawImage(manImage, manX, manY, Graphics.TOP |
                    Graphics.LEFT);
            g.drawImage(ballImages[1], ballX, ballY, Graphics.TOP |
                    Graphics.LEFT);
            g.drawImage(titleImage, 52, titleY, Graphics.TOP |
                    Graphics.LEFT);


        } else if (state == 2) {

            // CricketGame draws the match; the paused overlay goes on top of it.
            game.paint(g);

            if (game.paused) {
                drawPausedOverlay(g);
            }
        } else if (state == 3) {
            // drawInstructions draws a page and returns the page number to keep.
            helpPage = game.drawInstructions(g, helpPage);
        } else if (state == 4) {
            g.drawImage(CricketGame.fieldImages[1], 0, 0, Graphics.TOP |
                    Graphics.LEFT);
            drawMenu(g, optionItems);

            // drawMenu draws only the SOUND label, so ON or OFF is added on the same row here.
            drawSoundOption(g);

            g.drawImage(manImage, manX, manY, Graphics.TOP |
                    Graphics.LEFT);
            g.drawImage(ballImages[1], ballX, ballY, Graphics.TOP |
                    Graphics.LEFT);
            g.drawImage(titleImage, 52, titleY, Graphics.TOP |
                    Graphics.LEFT);
            drawLeftLabel(g, "Select");
        } else if (state == 5) {
            g.drawImage(CricketGame.fieldImages[1], 0, 0, Graphics.TOP |
                    Graphics.LEFT);
            drawAbout(g);
            drawLeftLabel(g, "Menu");
        } else if (state == 11) {
            matchMenu.paint(g);
        }
    }
    /**
     * Two ball frames; frame 1 is the resting ball drawn in every later state.
     */
    public static Image[] ballImages = new Image[2];
    public int ballX = 72;
    public int ballY = 10;
    public int ballFrame = 0;

    public static Image manImage;
    public static Image batImage;
    public int manX = 73;
    public int manY = 300;
    /**
     * Bounding box and sweep of the white arc in state -1; arcAngle counts down from 360.
     */
    public int arcWidth = 400;
    public int arcHeight = 550;
    public int arcAngle = 360;

    /**
     * Title y: it slides from the bottom edge up to 166 in state 0 and stays there for the menus.
     */
    public int titleY = 320;

    /**
     * Queues a repaint and blocks until it is done, so a state change is drawn before the key
     * handler returns.
     */
    public final void repaintNow() {
        repaint();
        serviceRepaints();
    }

    /**
     * Clears the latch on every release; in the match state it is set back to 1 at once.
     */
    public final void keyReleased(int keyCode) {
        keyHandled = 0;
        if (state == 2 && keyHandled == 0) {
            keyHandled = 1;
        }
    }

    public final void keyRepeated(int keyCode) {
        // NOP
    }

    /**
     * Branch order matters: menu key sounds play first, then the first matching branch acts and
     * returns. In the match state, the end-of-match, pause and resume checks run before any key
     * reaches game.keyPressed. Codes -1 and -2 move the cursor up and down, -6 and -7 are the left
     * and right soft keys, and 32 selects.
     */
    public final void keyPressed(int keyCode) {
        // FIRE is handled as the select key (32)
        if (getGameAction(keyCode) == FIRE) {
            keyCode = 32;
        }

        // Key sounds play only on the main menu and options screen, and only when soundOn is 1;
        // stop before play restarts a sound that is still playing.
        if ((state == 1 || state == 4) && (keyCode == -1 || keyCode == -2)) {
            try {
                if (soundOn == 1) {
                    upDownSound.stop();
                    upDownSound.play(1);
                }
            } catch (Exception e) {
                System.out.println("sounds");
            }
        }
        if ((state == 1 || state == 4) && (keyCode == 32)) {
            try {
                if (soundOn == 1) {
                    selectSound.stop();
                    selectSound.play(1);
                }
            } catch (Exception e) {
                System.out.println("sounds");
            }
        }


        // Up and down wrap: with five items, -1 at index 0 goes to 4 and -2 at 4 goes to 0. Both
        // 32 and -6 activate the item. The redraw runs even when the latch blocked the key.
        if (state == 1 && (keyCode == -1 || keyCode == -2 || keyCode == 32 || keyCode == -6)) {
            if (keyHandled == 0) {
                keyHandled = 1;
                if (keyCode == -1) {
                    menuIndex--;
                    if (menuIndex < 0) {
                        menuIndex = menuItems.length - 1;
                    }
                } else if (keyCode == -2) {
                    menuIndex++;
                    if (menuIndex > menuItems.length - 1) {
                        menuIndex = 0;
                    }
                } else if (keyCode == 32 || keyCode == -6) {
                    activateMenuItem();
                }
            }
            repaintNow();
            return;
        }

        // -6 after a win goes back to the main menu. After a loss it opens the match menu in mode
        // 1.
        if (state == 2 && game.matchOver && keyCode == -6 && game.won) {
            if (game.timer != null) game.stopTimer();

            state = 1;
            menuIndex = 0;
            repaintNow();
            return;
        }
        if (state == 2 && game.matchOver && keyCode == -6 && !game.won) {
            if (game.timer != null) {
                game.stopTimer();
            }
            state = 11;
            // These fields are reset the same way PLAY resets them, so the match menu opens with
            // its cursor at 0.
            matchMenu.mode = 1;
            matchMenu.cursor = 0;
            matchMenu.showHint = false;
            matchMenu.inSubmenu = false;
            repaintNow();
            return;
        }


        // Pause
        if (state == 2 && game.deliveryStarted &&
                keyCode == -7 && !game.paused && !game.matchOver) {
            game.paused = true;
            game.stopTimer();
            repaintNow();
            return;
        }

        if (state == 2 && game.deliveryStarted &&
                keyCode == -6 && !game.paused && !game.matchOver && !game.practiceMode) {
            game.paused = true;
            game.stopTimer();
            repaintNow();
            return;
        }


        // Resume or return to menu from paused state
        if (state == 2 && keyCode == -6 && game.paused) {


            game.paused = false;
            // game mode 1: individual practice
            if (!game.practiceMode || game.mode != 1) {
                state = 11;
                matchMenu.mode = 1;
                matchMenu.cursor = (game.practiceMode) ? 1 : 0;
                matchMenu.showHint = false;
                matchMenu.inSubmenu = false;
                repaintNow();
            } else {

                state = 11;
                matchMenu.mode = 6;
                repaintNow();
            }
            return;
        }
        // In practice with game mode 1, -6 opens match menu mode 6 straight from play, without a
        // pause step.
        if (state == 2 && game.practiceMode &&
                game.mode == 1 && keyCode == -6
                && !game.paused) {

            game.stopTimer();
            state = 11;
            matchMenu.mode = 6;
            repaintNow();

            return;
        }
        // While paused, -7 resumes the match timer. After a win it goes through menu item 4, EXIT,
        // to showEndAd; after a loss it restarts the match.
        if (state == 2 && keyCode == -7 && game.paused) {
            game.paused = false;
            game.startTimer();
            return;
        } else if (state == 2 && keyCode == -7 && game.matchOver && game.won) {

            menuIndex = 4;
            activateMenuItem();
            return;

        } else if (state == 2 && keyCode == -7 && game.matchOver && !game.won) {
            if (game.timer != null) {
                game.stopTimer();
            }
            game.restart();
            return;
        }
        // Any match key not caught above goes to the game.
        if (state == 2) {
            game.keyPressed(keyCode);
            return;
        } else if (state == 3 && (keyCode == -2)) {
            helpPage++;
            repaintNow();
            return;
        } else if (state == 3 && (keyCode == -1)) {
            helpPage--;
            repaintNow();
            return;
        } else if (state == 3 && keyHandled == 0) {
            keyHandled = 1;
            if (keyCode == 32 || keyCode == -6) {
                showMainMenu();
                helpPage = 1;
                return;
            }
        } else if (state == 4) {

            // On row 0, select toggles soundOn. On row 1, select returns to the main menu with the
            // cursor on OPTIONS, index 2. Up and down wrap over the two rows.
            if (keyHandled == 0) {
                keyHandled = 1;
                if ((keyCode == 32 || keyCode == -6) && menuIndex == 0) {
                    if (soundOn == 0) {
                        soundOn = 1;
                    } else {
                        soundOn = 0;
                    }
                } else if ((keyCode == 32 || keyCode == -6) && menuIndex == 1) {
                    showMainMenu();
                    menuIndex = 2;
                } else if (keyCode == -1) {
                    menuIndex--;
                    if (menuIndex < 0) {
                        menuIndex = 1;
                    }
                } else if (keyCode == -2) {
                    menuIndex++;
                    if (menuIndex > 1) {
                        menuIndex = 0;
                    }
                }
            }
            repaintNow();
            return;
        } else if (state == 5 && keyHandled == 0) {
            keyHandled = 1;
            if (keyCode == 32 || keyCode == -6) {
                showMainMenu();
                return;
            }
        } else if (state == 6 && keyHandled == 0) {
            keyHandled = 1;
            if (keyCode == 32 || keyCode == -6) {
                showMainMenu();
                return;
            }

        } else if (state == 11) {
            // The match menu reads its own keys.
            matchMenu.keyPressed(keyCode);
        }
    }

    /**
     * The colour follows the cursor the same way drawMenu does; the text sits at x 60, y 77, on
     * the SOUND row.
     */
    private void drawSoundOption(Graphics g) {
        if (menuIndex == 0) {
            g.setColor(45, 29, 250);
        } else {
            g.setColor(90, 78, 249);
        }
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString((soundOn == 0) ? "OFF" : "ON", 60, 77, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Returns to the main menu without moving the cursor.
     */
    private void showMainMenu() {
        state = 1;
        repaintNow();
    }

    /**
     * Maps the main-menu cursor to the next state. PLAY opens the match menu in mode 1 with its
     * fields reset.
     */
    private void activateMenuItem() {

        if (menuIndex == 0) {

            state = 11;
            matchMenu.mode = 1;
            matchMenu.cursor = 0;
            matchMenu.showHint = false;
            matchMenu.inSubmenu = false;
            repaintNow();
        } else if (menuIndex == 1) {
            state = 3;
            repaintNow();
        } else if (menuIndex == 2) {
            // The options cursor starts on SOUND.
            state = 4;
            menuIndex = 0;
            repaintNow();
        } else if(menuIndex==3){
            state = 5;
            repaintNow();
        } else if (menuIndex == 4) {

            midlet.showEndAd();


        }

    }

    /**
     * Draws a black box 1 px below and right of a white box. Then it draws PAUSED in gray with a
     * black copy 1 px down and right as a shadow, and black pads behind the soft-key labels.
     * Practice with game mode 1 widens the left pad to 75 px for the longer Select shot label.
     */
    private void drawPausedOverlay(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRoundRect(86, 177, 70, 20, 15, 15);
        g.setColor(255, 255, 255);                           // white

        g.fillRoundRect(85, 176, 70, 20, 15, 15);




        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0x999999);                                // gray

        g.drawString("PAUSED", screenWidth / 2, 181, Graphics.HCENTER |
                Graphics.TOP);
        g.setColor(0x000000);                                // black

        g.drawString("PAUSED", screenWidth / 2 + 1, 182, Graphics.HCENTER |
                Graphics.TOP);
        g.fillRoundRect(-10, screenHeight - 15, 45, 15, 6, 6);

        g.fillRoundRect(screenWidth - 50, screenHeight - 15, 60, 15, 6, 6);

        if (game.practiceMode && game.mode == 1) {
            g.fillRoundRect(-10, screenHeight - 15, 75, 15, 6, 6);
            drawSoftKeys(g, "Select shot", "Resume");
        } else {
            drawSoftKeys(g, "Quit", "Resume");
        }

    }
}
