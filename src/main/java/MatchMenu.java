/*
 * Draws the pre-match menus, turns key presses into menu moves, and starts a game when a choice is
 * made. The mode field picks the screen: 1 is the MATCH/PRACTICE list with its BATTING/BOWLING
 * submenu, 4 and 5 are two lists of six challenges, and 6 is the practice shot list. Modes 2 and 3
 * draw the challenge lists but have no selection branch. keyPressed() first plays a sound based on
 * the state before the key, then changes cursor, mode and submenu fields, and paint() draws
 * whatever those fields describe. A selection writes setup values into game.game, sets game.state
 * to 2, stops the repaint timer and calls startMatch().
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MatchMenu extends FullCanvas { 
    public MainCanvas game; 
    public MatchMenu(MainCanvas gamePtr) { 
        game = gamePtr; 
        // The screen size is copied once here, so paint() keeps using these values for the life of
        // the menu.
        screenWidth = game.screenWidth; 
        screenHeight = game.screenHeight; 
    } 

    
    public void keyReleased(int key) {
    }

    
    public void keyRepeated(int key) {
    }

    
    public void keyPressed(int key) {
        
        // The sound checks mirror the cursor bounds in the switch below, so a click plays only
        // when the key will really move; in mode 1 every up or down key clicks because that list
        // wraps. Only the codes -1 to -4, 32 and -7 click, so 1, 2, 5, 6 and -5 act silently.
        if((key == -1 || key == -2) && mode == 1)
            playSound(game.upDownSound);
        else if(key == -1 && (mode == 4 || mode == 5) && cursor > 0)
            playSound(game.upDownSound);
        else if(key == -2 && (mode == 4 || mode == 5) && cursor < 5)
            playSound(game.upDownSound);
        else if(key == -1 && mode == 6 && cursor > 0)
            playSound(game.upDownSound);
        else if(key == -2 && mode == 6 && cursor < 4)
            playSound(game.upDownSound);
        else if((mode == 2 || mode == 3) && (key == -3 || key == -4))
            playSound(game.upDownSound);
        else if((mode == 1 || mode == 6 || mode == 2 || mode == 3) && (key == 32 || key == -7))
            playSound(game.selectSound);
        else if((key == 32 || key == -7) && ((mode == 4 && game.levelStatus[cursor] >= 0) || (mode == 5 && game.levelStatus[cursor + 6] >= 0)))
            playSound(game.selectSound);
        // -5, -7 and 32 select and -6 goes back. -1 or 1 is up, -2 or 6 is down, -3 or 2 is left,
        // and -4 or 5 is right.
        switch(key)
        {
        case -7:
        case -5:
        case 32:
            // Opening the submenu stores the chosen main row in subCursor (0 MATCH, 1 PRACTICE)
            // and starts on BATTING.
            if(mode == 1 && !inSubmenu)
            {
                inSubmenu = true;
                showHint = true;
                subIndex = 0;
                subCursor = cursor;
            } else
            if(mode == 1 && inSubmenu)
            {
                // MATCH with BATTING opens list 4 and MATCH with BOWLING opens list 5. cursor is
                // not reset, but it still equals subCursor, which is 0 for MATCH, so the list
                // starts at its first row.
                if(subCursor == 0 && subIndex == 0)
                    mode = 4;
                else
                {
                    if(subCursor == 0 && subIndex == 1)
                        mode = 5;
                    else
                    {
                        if(subCursor == 1 && subIndex == 0)
                        {
                            // PRACTICE with BATTING opens the shot list at its top row.
                            mode = 6;
                            
                            cursor = 0;
                        } else
                        {
                            if(subCursor == 1 && subIndex == 1)
                            {
                                // PRACTICE with BOWLING starts at once with no shot hint. mode is
                                // still 1 here, so startMatch() receives true.
                                game.game.mode = 2;
                                game.game.hintShot = -1;
                                game.state = 2;
                                game.stopRepaintTimer();
                                game.game.startMatch(mode == 1 || mode == 6);
                            }
                        }
                    }
                }
            } else
            {
                // Challenge lists 4 and 5 share cursor 0..5. List 5 reads levelStatus offset by 6, so
                // levelStatus holds 12 entries.
                if(mode == 4 && game.levelStatus[cursor] >= 0)
                {
                    // selectOption() writes the level and setup values before the match starts;
                    // mode is 4, so startMatch() receives false.
                    selectOption(mode);
                    
                    game.state = 2;
                    game.stopRepaintTimer();
                    game.game.startMatch(mode == 1 || mode == 6);
                    
                } else
                if(mode == 5 && game.levelStatus[cursor + 6] >= 0)
                {
                    selectOption(mode);
                    game.state = 2;
                    game.stopRepaintTimer();
                    game.game.startMatch(mode == 1 || mode == 6);
                } else 
                    if(mode == 6) {
                        selectOption(mode);
                        game.state = 2;
                        game.stopRepaintTimer();
                        game.game.startMatch(mode == 1 || mode == 6);
                    
                }
            }
            break;

        case -6: // back
            // Back from a challenge list returns to the MATCH row. inSubmenu and subIndex are left
            // set, so the BATTING/BOWLING choice shows again.
            if(mode == 4 || mode == 5)
            {
                mode = 1;
                cursor = 0;
            } else
            if(mode == 1 && inSubmenu)
                inSubmenu = false;
            else
            if(mode == 6)
            {
                // Back from the shot list puts the cursor back on PRACTICE.
                mode = 1;
                cursor = 1;
            } else
                game.state = 1;
            break;

        case -2:
        case 6:   // down
            // The two-row main list wraps both ways: down from row 1 gives row 0, and up from row
            // 0 gives row 1.
            if(mode == 1 && !inSubmenu)
            {
                cursor++;
                if(cursor == 2)
                    
                    cursor = 0;
            } else
            {
                // The submenu and the lists clamp instead of wrapping: 0..1 in the submenu, 0..5
                // in the challenge lists and 0..4 in the shot list.
                if(mode == 1 && inSubmenu)
                {
                    if(subIndex < 1)
                        subIndex++;
                } else
                {
                    if(mode == 4 || mode == 5)
                    {
                        if(cursor < 5)
                            cursor++;
                    } else
                    if(mode == 6)
                    {
                        if(cursor < 4)
                            cursor++;
                    }
                }
            }
            break;

        case -1:
        case 1:   // up
            if(mode == 1 && !inSubmenu)
            {
                cursor--;
                if(cursor == -1)
                    
                    cursor = 1;
            } else
            {
                if(mode == 1 && inSubmenu)
                {
                    if(subIndex > 0)
                        subIndex--;
                } else
                {
                    if(mode == 4 || mode == 5)
                    {
                        if(cursor > 0)
                            cursor--;
                    } else
                    if(mode == 6)
                    {
                        if(cursor > 0)
                            cursor--;
                    }
                }
            }
            break;

        case -3:
        case 2:
            // Left only clears showHint, and only in mode 1.
            if(mode == 1 && showHint)
                showHint = false;
            break;

        case -4:
        case 5:
            // Right opens the submenu the same way select does.
            if(mode == 1 && !inSubmenu)
            {
                inSubmenu = true;
                showHint = true;
                subIndex = 0;
                subCursor = cursor;
            }
            break;
        }
    }

    
    public void paint(Graphics g) {

        // The whole screen is cleared first. The soft key labels are drawn last over small black
        // boxes, so they stay on top of every screen.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if(mode == 1)
        {
            // Three grey vertical bars, darkest at x 172 and lightest at x 158, are drawn before
            // the field image and the background.
            g.setColor(51, 51, 51);
            g.fillRect(172, 0, 4, screenHeight);
            g.setColor(102, 102, 102);
            g.fillRect(165, 0, 4, screenHeight);
            g.setColor(153, 153, 153);
            g.fillRect(158, 0, 4, screenHeight);
            // Anchor 20 is Graphics.TOP | Graphics.LEFT; the anchor 17 used in the lists is TOP |
            // HCENTER.
            g.drawImage(CricketGame.fieldImages[1], 0, 0, 20);
            game.drawBackground(g);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
            if(inSubmenu)
            {
                // The selected label is drawn a second time in the darker blue over the lighter
                // one, with the pointer beside it.
                boolean selected = subIndex == 0;
                g.setColor(90, 78, 249);
                g.drawString("BATTING", 20, 70, 20);
                if(selected)
                {
                    g.drawImage(game.pointerImage, 7, 72, 20);
                    g.setColor(45, 29, 250);
                    g.drawString("BATTING", 20, 70, 20);
                }
                selected = subIndex == 1;
                g.setColor(90, 78, 249);
                g.drawString("BOWLING", 20, 100, 20);
                if(selected)
                {
                    g.drawImage(game.pointerImage, 7, 102, 20);
                    g.setColor(45, 29, 250);
                    g.drawString("BOWLING", 20, 100, 20);
                }
              
            } else
            {
                // Here the colour is chosen before the single drawString, so each main row is
                // drawn once.
                boolean selected = cursor == 0;
                if(selected)
                {
                    g.setColor(45, 29, 250);
                    g.drawImage(game.pointerImage, 5, 102, 20);
                } else
                {
                    g.setColor(90, 78, 249);
                }
                g.drawString("MATCH", 22, 101, 20);
                selected = cursor == 1;
                if(selected)
                {
                    g.setColor(45, 29, 250);
                    g.drawImage(game.pointerImage, 5, 162, 20);
                } else
                {
                    g.setColor(90, 78, 249);
                }
                g.drawString("PRACTICE", 18, 161, 20);
            }
        } else
        {
            // Modes 2 and 4 share one drawing, and 3 and 5 share the other. Any other mode, such
            // as the initial 0, leaves only the black screen and the soft key labels.
            if(mode == 2)
                drawChallengeList(g);
            else
            if(mode == 3)
                drawSecondChallengeList(g);
            else
            if(mode == 4)
                drawChallengeList(g);
            else
            if(mode == 5)
                drawSecondChallengeList(g);
            else
            if(mode == 6)
                drawShotMenu(g);
        }
        g.setColor(0, 0, 0);
        g.fillRect(0, 300, 35, 20);
        g.fillRect(220, 300, 25, 20);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Back", 1, 300, 20);
        g.drawString("Ok", 220, 300, 20);
       

        
    }

    private void drawChallengeList(Graphics g) {
        // Rows are 20 pixels apart starting at y 116, and the pointer uses the same formula. With
        // cursor 2, both sit at 60 + 40 + 56 = 156.
        MainCanvas.drawBatColumn(g, 37);
        g.setColor(255, 255, 51);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("SELECT CHALLENGE", screenWidth / 2 - 5, 29 + 57, 17);
        g.drawImage(game.pointerImage, screenWidth / 2 - 45, 60 + cursor * 20 + 56, 17);
        for(int i = 0; i < 6; i++) 
        {
            // A row is highlighted only when it is under the cursor and unlocked. A locked row
            // keeps the lighter colour even under the pointer.
            if (cursor == i && game.levelStatus[i] >= 0) 
            {
                g.setColor(45, 29, 250);
            }
            else {
                g.setColor(90, 78, 249);
            }
            g.drawString("MATCH " + (i + 1),screenWidth / 2 - 5, 60 + i * 20 + 56, 17);
        }
    }

    private void drawSecondChallengeList(Graphics g) {
        // Same layout as drawChallengeList(), but each row's lock state is read from levelStatus[i
        // + 6], the second group of six.
        MainCanvas.drawBatColumn(g, 37);
        g.setColor(255, 255, 51);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("SELECT CHALLENGE", screenWidth / 2 - 5, 29 + 57, 17);
        g.drawImage(game.pointerImage, screenWidth / 2 - 45, 60 + cursor * 20 + 56, 17);
        for(int i = 0; i < 6; i++) 
        {
            if (cursor == i && game.levelStatus[i + 6] >= 0) 
            {
                g.setColor(45, 29, 250);
            }
            else {
                g.setColor(90, 78, 249);
            }
            g.drawString("MATCH " + (i + 1),screenWidth / 2 - 5, 60 + i * 20 + 56, 17);
        }
    }
    private void selectOption(int n) {
        // Each challenge row sets fixed values for runs, wickets, ballsBowled and target. Row 2 of
        // list 4, for example, sets level 3, runs 270, wickets 5, ballsBowled 282 and target 295.
        if(n == 4)
        {
            // List 4, reached through BATTING, sets game mode 1 and levels 1 to 6. List 5, reached
            // through BOWLING, sets mode 2 and levels 7 to 12. In both lists the level minus 1 is
            // the row's levelStatus index.
            game.game.mode = 1;
            game.game.level = cursor + 1;
             switch(cursor)
                { 

                case 0:
                    game.game.runs = 216;
                    game.game.wickets = 8;
                    game.game.ballsBowled = 264;
                    game.game.target = 231;
                    break;
 
                case 1:
                    game.game.runs = 193;
                    game.game.wickets = 7;
                    game.game.ballsBowled = 270;
                    game.game.target = 221;
                    break;
 
                case 2:
                    game.game.runs = 270;
                    game.game.wickets = 5;
                    game.game.ballsBowled = 282;
                    game.game.target = 295;
                    break;
 
                case 3:
                    game.game.runs = 265;
                    game.game.wickets = 7;
                    game.game.ballsBowled = 258;
                    game.game.target = 300;
                    break;
 
                case 4:
                    game.game.runs = 163;
                    game.game.wickets = 4;
                    game.game.ballsBowled = 240;
                    game.game.target = 223;
                    break;
 
                case 5:
                    game.game.runs = 255;
                    game.game.wickets = 6;
                    game.game.ballsBowled = 234;
                    game.game.target = 335;
                    break;
            } 
           

        }
        else if(n == 5)
        {
            game.game.mode = 2; 
            game.game.level = cursor + 7;
             switch(cursor)
                { 

                case 0:
                    game.game.runs = 242;
                    game.game.wickets = 8;
                    game.game.ballsBowled = 270;
                    game.game.target = 268;
                    break;
 
                case 1:
                    game.game.runs = 276;
                    game.game.wickets = 9;
                    game.game.ballsBowled = 276;
                    game.game.target = 294;
                    break;
 
                case 2:
                    game.game.runs = 215;
                    game.game.wickets = 7;
                    game.game.ballsBowled = 264;
                    game.game.target = 240;
                    break;
 
                case 3:
                    game.game.runs = 199;
                    game.game.wickets = 7;
                    game.game.ballsBowled = 264;
                    game.game.target = 235;
                    break;
 
                case 4:
                    game.game.runs = 274;
                    game.game.wickets = 6;
                    game.game.ballsBowled = 252;
                    game.game.target = 314;
                    break;
 
                case 5:
                    game.game.runs = 250;
                    game.game.wickets = 8;
                    game.game.ballsBowled = 276;
                    game.game.target = 261;
                    break;
            } 
 
        }
        else if(mode == 6)
        {
            game.game.mode = 1;
            // hintShot is 1..5, matching the shot rows.
            game.game.hintShot = cursor + 1;
            // Off drive (row 2) sets targetBowlAngle 0, On drive (row 3) sets 2, and the other
            // three shots set 1.
            switch(cursor)
                { 

                case 0:
                    game.game.targetBowlAngle = 1;
                    break;

                case 1:
                    game.game.targetBowlAngle = 1;
                    break;

                case 2:
                    game.game.targetBowlAngle = 0;
                    break;

                case 3:
                    game.game.targetBowlAngle = 2;
                    break;

                case 4:
                    game.game.targetBowlAngle = 1;
                    break;

            }
        }

    }

    /**
     * inSubmenu is true while BATTING/BOWLING is shown. subIndex is the highlighted choice (0
     * BATTING, 1 BOWLING), and subCursor is the main row that opened it.
     */
    public boolean inSubmenu;
    public boolean showHint;
    public int subIndex;
    public int subCursor;
    private void drawShotMenu(Graphics g) {
        // spacer is 55 + 20 × cursor, so the pointer's y (spacer + 63) runs 118, 138 … 198, two
        // pixels below the row text at 116, 136 … 196. A cursor outside 0..4 leaves spacer at 0.
        int spacer = 0;
        switch(cursor)
        {
            case 0: spacer = 55;
            break;

            case 1: spacer = 75;
            break;

            case 2: spacer = 95;
            break;

            case 3: spacer = 115;
            break;

            case 4: spacer = 135;
            break;

        }
        // A fixed 240 by 320 area is cleared here, not the stored screen size.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 320);
        MainCanvas.drawBatColumn(g, 37);
        g.drawImage(game.pointerImage, 52, spacer + 7 + 56, 20);
        g.setColor(255, 255, 51);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("SELECT SHOT", screenWidth / 2 - 5, 29 + 57, 17);
        g.setColor(45, 29, 250);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Lofted shot",74, 116, 20);
        g.drawString("Straight drive",74, 136, 20);
        g.drawString("Off drive",74, 156, 20);
        g.drawString("On drive",74, 176, 20);
        g.drawString("Defense",74, 196, 20);
      
    }

    public int screenWidth;
    public int screenHeight;
    /**
     * cursor is shared by the main list (0..1), the challenge lists (0..5) and the shot list
     * (0..4). It is reset only where the key handling sets it explicitly.
     */
    public int cursor = 0; 
    public int mode;
    
    private void playSound(Sound s) {
        // Plays only when game.soundOn is 1. Stopping first restarts a clip that is still playing,
        // and exceptions from the sound calls are ignored, so a failed click never interrupts key
        // handling.
        if(game.soundOn == 1)
            try {
                s.stop();
                s.play(1);
            }
            catch (Exception e) {
            }
    }

   

    
}
