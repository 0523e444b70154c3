/*
 * Animates one sprite and its shadow through a series of screens and writes the result into the
 * shared CricketGame state. start() begins phase 0, in which update() moves the sprite in equal
 * integer steps to a target, swaps to the flipped images once there, then heads for y 80 and ends
 * through finish(). setMove() loads the start point, velocities, targets, hold length and number
 * of extra screens for one of fifteen move types. Nothing in this class sets phase to 1, so phase
 * 1 must be set on a sprite after setMove(). Each update() call advances one frame and paint()
 * draws the current position; finish() or caught() then update runs, wickets, balls and banner
 * fields and return the sprite to idle phase -1, and the images are static, so all instances share
 * them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
    /**
     * Current position. paint() centres the image at (x + 32, y + 56), and update() adds velocityX
     * and velocityY to it once per frame unless a table-driven move sets it directly.
     */
    public int x;
    /**
     * Where the current leg began; start(), move 5 of setMove() and the phase-0 turn set it, and
     * the phase-0 velocities are computed from it.
     */
    public int startX;
    /**
     * Leg end in x. Moves 0 to 2 finish a leg when x <= targetX and moves 8 to 10 when x >=
     * targetX, so velocityX must point toward it or the leg never ends.
     */
    public int targetX;
    public int y;
    public int startY;
    public int targetY;
    /**
     * When false, paint() skips the main image; start() sets it and finish() clears it.
     */
    public boolean active;
    /**
     * These fields are static, so every Sprite shares one set: each constructor call replaces
     * them, and an image switch made by one instance's update() shows in every instance's paint().
     */
    public static Image altImage;
    public static Image flipImage;
    public static Image baseImage;
    public static Image shadowBaseImage;
    public static Image shadowFlipImage;
    /**
     * The image paint() draws for the sprite; update() switches it between altImage, flipImage and
     * baseImage according to phase and subPhase, always together with currentShadowImage.
     */
    public static Image currentImage;
    public static Image currentShadowImage;
    /**
     * Pixels added to x per frame. Values derived by division are truncated toward zero, so a
     * short distance can give a velocity of 0.
     */
    public int velocityX;
    public int velocityY;
    public int line;
    /**
     * Set when the phase-0 target is reached, so the turn toward y 80 and the chooseShot call
     * happen at most once per start().
     */
    public boolean flipped;
    /**
     * When false, paint() skips the shadow; start() sets it and finish() clears it.
     */
    public boolean shadowVisible;
    /**
     * Frames spent so far in phase 2; compared with holdLimit.
     */
    public int holdCounter;
    /**
     * -1 is idle and matches no branch of update(); 0 is the approach, 1 the move chosen by
     * moveType, and 2 the hold before finish().
     */
    public short phase;
    /**
     * Values 0 to 14 are set by setMove() and choose the branch that update() takes in phase 1.
     */
    public int moveType;
    /**
     * The current screen within a move. Each change is copied to gameState.view, and a
     * velocity-driven move ends when a leg is done and subPhase equals maxSubPhase.
     */
    public short subPhase;
    /**
     * 0 means the move has no extra screens; setMove() forces 0 in practice mode for most moves.
     */
    public short maxSubPhase;
    /**
     * Runs that finish() adds to gameState.runs. Values 4 and 6 also choose longer legs, more
     * screens and banners; finish() resets it to 0.
     */
    public int grade;
    /**
     * Shared game object. update(), finish() and caught() write its score, view, banner and other
     * actors' fields, and its tables drive moves 3, 4 and 11 to 14.
     */
    public CricketGame gameState;
    /**
     * Row into the CricketGame path tables for the table moves; -1 until setMove() sets 0 for
     * those moves.
     */
    public int index;
    /**
     * 1, 2 or 3 give durationSteps 10, 6 or 5; any other value also gives 5.
     */
    public int speedLevel;
    /**
     * Shadow position, drawn by paint() with the same (32, 56) offset; it moves by its own
     * velocities and targets, so it can drift apart from the sprite and rejoin it.
     */
    public int shadowX;
    public int shadowY;
    /**
     * Added to targetX and shadowTargetX at the phase-0 turn, which shifts the second leg
     * sideways.
     */
    public int stepSize;
    public int shadowStartX;
    public int shadowStartY;
    public int shadowTargetX;
    public int shadowTargetY;
    public int shadowVelocityX;
    public int shadowVelocityY;
    /**
     * Divisor that turns the phase-0 distance into a velocity. It is never zero because start()
     * only assigns 5, 6 or 10.
     */
    public int durationSteps;
    /**
     * Frames phase 2 waits before finish(). With 0, the sprite finishes on the first phase-2
     * frame.
     */
    public int holdLimit;

    /**
     * Stores the images in the static fields, so constructing a second Sprite replaces the images
     * used by the first. The sprite starts idle (phase -1) and hidden until start() is called.
     */
    public Sprite(Image base, Image alt, Image flip, Image shadowBase, Image shadowFlip, CricketGame gameState) {
            altImage = alt;
            flipImage = flip;
            baseImage = base;
            shadowBaseImage = shadowBase;
            shadowFlipImage = shadowFlip;
            currentImage = alt;
            currentShadowImage = shadowBase;
            this.active = false;
            this.shadowVisible = false;
            flipped = false;
            this.gameState = gameState;
            this.phase = -1;
            this.holdCounter = 0;
            this.index = -1;
            this.maxSubPhase = 0;
            this.subPhase = 0;
            this.grade = 0;
            this.holdLimit = 0;
    }

    /**
     * Resets the sprite to a fresh approach toward (targetX, targetY) and enters phase 0. For
     * example, startY 200, targetY 150 and speedLevel 2 give durationSteps 6 and velocityY (150 -
     * 200) / 6 = -8, with the remainder dropped; update() then reaches y 144 on the seventh frame
     * and snaps to 150.
     */
    public final void start(int startX, int startY, int targetX, int targetY, int speedLevel, int stepSize, int line) {
            this.shadowVisible = true;
            this.active = true;
            this.flipped = false;
            currentImage = altImage;
            currentShadowImage = shadowBaseImage;
            this.line = line;
            this.phase = 0;
            this.x = startX;
            this.startX = startX;
            this.y = startY;
            this.startY = startY;
            this.targetX = targetX;
            this.targetY = targetY;
            this.speedLevel = speedLevel;
            this.stepSize = stepSize;

            // The shadow starts 10 pixels to the right and at a fixed y of 200 whatever startY is,
            // but it aims at the same target, so it meets the sprite at the turn.
            this.shadowX = startX + 10;
            this.shadowStartX = this.shadowX;
            this.shadowY = 200;
            this.shadowStartY = 200;
            this.shadowTargetX = targetX;
            this.shadowTargetY = targetY;

            // number of frames the approach takes depends on the speed level
            this.durationSteps = this.speedLevel == 3 ? 5
                : (this.speedLevel == 2 ? 6
                : (this.speedLevel == 1 ? 10 : 5));

            // Unless the distance divides evenly, the truncated steps do not land exactly on the
            // target, so update() snaps to it when y first reaches targetY instead of counting
            // durationSteps frames.
            this.velocityX = (this.targetX - this.startX) / this.durationSteps;
            this.velocityY = (this.targetY - this.startY) / this.durationSteps;
            this.shadowVelocityX = (this.shadowTargetX - this.shadowStartX) / this.durationSteps;
            this.shadowVelocityY = (this.shadowTargetY - this.shadowStartY) / this.durationSteps;
    }

    /**
     * Anchor 3 is Graphics.HCENTER | Graphics.VCENTER, so both images are centred on their
     * position plus (32, 56). The shadow is drawn first so the sprite covers it where they
     * overlap.
     */
    public final void paint(Graphics graphics) {
            if (this.shadowVisible) {
                    graphics.drawImage(currentShadowImage, this.shadowX + 32, this.shadowY + 56, 3);
            }

            if (this.active) {
                    graphics.drawImage(currentImage, this.x + 32, this.y + 56, 3);
            }
    }

    // phase 0: delivery, phase 1: shot movement, phase 2: hold before finishing
    public final void update() {
            if (this.phase == 0) {
                    // The end test comes before the step, so the sprite is drawn at or past y 80
                    // for one frame before finish() ends it. This branch only ever ends in
                    // finish() and never moves on to phase 1 by itself.
                    if (this.y <= 80) {
                            this.flipped = false;
                            this.gameState.dismissalType = 0;
                            // finish() runs first and the lines below then undo part of it. For an
                            // x outside 70 to 112, the ballsBowled increment is taken back,
                            // ballDone goes back to false, dismissalType becomes 10 and one run is
                            // added on top of grade.
                            this.finish();
                            if (this.x < 70 || this.x > 112) {
                                    this.gameState.ballsBowled--;
                                    this.gameState.dismissalType = 10;
                                    this.gameState.runs++;
                                    this.gameState.ballDone = false;
                                    // Outside practice this starts the banner with step 1 and a
                                    // limit of 25, different from the grade 4 and 6 banners that
                                    // finish() may have just set.
                                    if (!this.gameState.practiceMode) {
                                            this.gameState.bannerSliding = true;
                                            this.gameState.bannerRising = true;
                                            this.gameState.bannerStep = 1;
                                            this.gameState.bannerTicks = 0;
                                            this.gameState.bannerLimit = 25;
                                    }
                            }

                    } else {
                            // Sprite and shadow step together, but each uses its own velocity, so
                            // the shadow closes its 10-pixel offset and different start y by the
                            // time of the turn.
                            this.y += this.velocityY;
                            this.x += this.velocityX;
                            this.shadowX += this.shadowVelocityX;
                            this.shadowY += this.shadowVelocityY;
                            // At the approach target the sprite snaps there, shows the flipped
                            // images and sets a six-frame leg toward (targetX + stepSize, 80). For
                            // example, at (90, 150) with stepSize 4 the velocity is (94 - 90) / 6
                            // = 0 across and (80 - 150) / 6 = -11 up, so y runs 139, 128 and on to
                            // 73 on the seventh frame.
                            if (this.y <= this.targetY && !this.flipped) {
                                    this.flipped = true;
                                    currentImage = flipImage;
                                    currentShadowImage = shadowFlipImage;
                                    this.y = this.targetY;
                                    this.x = this.targetX;
                                    // The shadow restarts 2 pixels below the sprite. Its y
                                    // velocity is fixed at -4 rather than derived from
                                    // shadowTargetY, so it rises 4 pixels a frame whatever the
                                    // distance.
                                    this.shadowY = this.y + 2;
                                    this.shadowX = this.shadowTargetX;
                                    this.targetX += this.stepSize;
                                    this.targetY = 80;
                                    this.startX = this.x;
                                    this.startY = this.y;
                                    this.shadowTargetX += this.stepSize;
                                    this.shadowTargetY = 105;
                                    this.shadowStartX = this.shadowX;
                                    this.shadowStartY = this.shadowY;
                                    this.shadowVelocityX = (this.shadowTargetX - this.shadowStartX) / 6;
                                    this.shadowVelocityY = -4;
                                    this.velocityX = (this.targetX - this.startX) / 6;
                                    this.velocityY = (this.targetY - this.startY) / 6;
                                    // In mode 2, batsman.chooseShot receives gameState.ball at the
                                    // moment of the turn; the flipped guard limits this to once
                                    // per start().
                                    if (this.gameState.mode == 2) {
                                            this.gameState.batsman.chooseShot(this.gameState.ball);
                                    }
                            }

                    }
            } else if (this.phase == 1) {
                    // Choose the pose from subPhase: 0 is the flipped pose, 1 and 3 are the alt
                    // pose, and 2 and 4 to 7 use the base image; other values keep the current images.
                    if (this.subPhase == 0) {
                            currentImage = flipImage;
                            currentShadowImage = shadowFlipImage;
                    } else if (this.subPhase != 1 && this.subPhase != 3) {
                            if (this.subPhase == 2 || this.subPhase == 4 || this.subPhase == 5 || this.subPhase == 6 || this.subPhase == 7) {
                                    currentImage = baseImage;
                                    currentShadowImage = shadowBaseImage;
                            }
                    } else {
                            currentImage = altImage;
                            currentShadowImage = shadowBaseImage;
                    }

                    // path-driven moves set their position from tables instead of velocity
                    if (this.moveType != 3 && this.moveType != 4 && this.moveType != 12 && this.moveType != 11) {
                            // Applied before the switch, so each case compares this frame's new
                            // position with its target.
                            this.y += this.velocityY;
                            this.x += this.velocityX;
                            this.shadowX += this.shadowVelocityX;
                            this.shadowY += this.shadowVelocityY;
                    }

                    // Each move ends either by entering phase 2, which holds for holdLimit frames
                    // before finish(), or by calling caught() straight away.
                    switch (this.moveType) {
                        // Moves 0 to 2 travel left until x <= targetX, then either hold or jump to
                        // the next screen. For example, with grade 4 and move 0, x steps -8 from
                        // 80 to 0 in 10 frames; subPhase 1 restarts at 176 stepping -9 and passes
                        // 0 after 20 frames; subPhase 2 walks from 76 to 60 in 16 frames; then a
                        // 37-frame hold ends in finish() with 4 runs.
                        case 0:
                        case 1:
                        case 2:
                            if (this.x > this.targetX) {
                                    break;
                            }

                            // Snapping keeps the held pose on the exact end point even when the
                            // last step went past it.
                            if (this.subPhase == this.maxSubPhase) {
                                    this.x = this.targetX;
                                    this.shadowX = this.shadowTargetX;
                                    this.phase = 2;
                                    this.holdCounter = 0;
                            } else if (this.subPhase < this.maxSubPhase) {
                                    // subPhase moves up by one only, so these moves pass through
                                    // screens 1 and 2 in order.
                                    ++this.subPhase;
                                    // view follows subPhase so paint switches to the
                                    // matching screen.
                                    this.gameState.view = this.subPhase;
                                    if (this.subPhase == 1) {
                                            // The sprite reappears at the right edge 40 pixels
                                            // higher and runs left again. Grades 4 and 6 go
                                            // further and faster (to 0 at -9) than grades 1 to 3
                                            // (to 45 at -6).
                                            this.x = 176;
                                            this.y -= 40;
                                            this.shadowX = 178;
                                            this.shadowY -= 40;
                                            int sideY;
                                            if (this.grade == 1 || this.grade == 2 || this.grade == 3) {
                                                    this.targetX = 45;
                                                    this.shadowTargetX = 45;
                                                    this.velocityX = -6;
                                                    this.shadowVelocityX = -6;
                                            } else if (this.grade == 4 || this.grade == 6) {
                                                    this.targetX = 0;
                                                    this.shadowTargetX = 0;
                                                    this.velocityX = -9;
                                                    this.shadowVelocityX = -9;
                                            }

                                            // The vertical drift follows the move, and sideY is
                                            // 66, 110 or 154. launch receives 34, sideY - 88 and
                                            // sideY; for example, move 1 gives launch(34, 22,
                                            // 110).
                                            if (this.moveType == 0) {
                                                    this.velocityY = 0;
                                                    this.shadowVelocityY = 0;
                                                    sideY = 66;
                                            } else if (this.moveType == 1) {
                                                    this.velocityY = 1;
                                                    this.shadowVelocityY = 1;
                                                    sideY = 110;
                                            } else if (this.moveType == 2) {
                                                    this.velocityY = 2;
                                                    this.shadowVelocityY = 2;
                                                    sideY = 154;
                                            } else {
                                                    sideY = 0;
                                            }

                                            this.gameState.fielder.launch(34, sideY - 88, sideY);
                                    } else if (this.subPhase == 2) {
                                            // The second screen starts at a fixed (76, 150) and
                                            // moves down 6 and left 1 each frame until x reaches
                                            // 60, which takes 16 frames.
                                            this.gameState.restartCheering();
                                            this.x = 76;
                                            this.y = 150;
                                            this.shadowX = 79;
                                            this.shadowY = 148;
                                            this.velocityX = -1;
                                            this.velocityY = 6;
                                            this.shadowVelocityX = -1;
                                            this.shadowVelocityY = 6;
                                            this.targetX = 60;
                                            this.shadowTargetX = 60;
                                    }
                            }
                            break;
                        case 3:
                            // Table moves 3 and 11 read one row per frame only while subPhase is
                            // 0. Once subPhase changes, reading stops and the position freezes.
                            if (this.subPhase == 0) {
                                    // x and shadowX both come from column 0 of the path row, while
                                    // the shadow's y comes from its own one-dimensional table.
                                    this.x = this.gameState.offDriveCatchPath[this.index][0];
                                    this.y = this.gameState.offDriveCatchPath[this.index][1];
                                    this.shadowX = this.gameState.offDriveCatchPath[this.index][0];
                                    this.shadowY = this.gameState.offDriveCatchShadowY[this.index];
                                    ++this.index;
                            }

                            // offDriveCatchPath must have at least 10 rows; index 10 is the end of the
                            // path.
                            if (this.index != 10) {
                                    break;
                            }

                            // On reaching the end of the path, show the final screen for one frame
                            // before caught(); in practice mode maxSubPhase is 0, so this
                            // goes straight to caught().
                            if (this.subPhase < this.maxSubPhase) {
                                    // Changing subPhase also stops the table reads above. Because
                                    // it now equals maxSubPhase, the next frame, with index still
                                    // 10, reaches caught().
                                    this.subPhase = this.maxSubPhase;
                                    this.gameState.view = this.subPhase;
                                    break;
                            }

                            this.caught();
                            break;
                        case 4:
                            // Move 4 reads rows 0 to 7, one per frame, and never changes screen.
                            // The frame that reads row 6 sets sideFielderFrame 2, and the one that
                            // reads row 7 calls caught(), so the move lasts 8 frames.
                            if (this.index <= 7) {
                                    this.x = this.gameState.sideFielderCatchPath[this.index][0];
                                    this.y = this.gameState.sideFielderCatchPath[this.index][1];
                                    this.shadowX = this.gameState.sideFielderCatchPath[this.index][0];
                                    this.shadowY = this.gameState.sideFielderCatchShadowY[this.index];
                            }

                            ++this.index;
                            if (this.index == 7) {
                                    this.gameState.sideFielderFrame = 2;
                            } else if (this.index == 8) {
                                    this.caught();
                                    // dismissalType is written after caught(), which sets
                                    // it to 8, so this value is the one that stays.
                                    this.gameState.dismissalType = 7;
                                    this.gameState.sideFielderFrame = 3;
                            }
                            break;
                        case 5:
                            // Move 5 falls 1 pixel a frame from 115 to 132, which takes 17 frames,
                            // then holds. subPhase stays 0, so the view is unchanged and the
                            // flipped images are shown.
                            if (this.y >= this.targetY) {
                                    this.phase = 2;
                                    this.holdCounter = 0;
                            }
                            break;
                        case 6:
                            // Move 6 drops 5 a frame from y 110 and reaches 208 after 20 frames (y
                            // 210). Outside practice it then jumps straight to subPhase 5 and a
                            // second leg from y 130 at 6 a frame. That leg ends at 160 for grades
                            // 1 and 2, 195 for grade 4, or 208 otherwise, and the next arrival
                            // finds subPhase equal to 5 and holds.
                            if (this.y < this.targetY) {
                                    break;
                            }

                            if (this.subPhase == this.maxSubPhase) {
                                    this.phase = 2;
                                    this.holdCounter = 0;
                            } else if (this.subPhase < this.maxSubPhase) {
                                    if (this.subPhase == 0) {
                                            this.subPhase = 5;
                                            this.gameState.view = this.subPhase;
                                            this.gameState.restartCheering();
                                    }

                                    // Position is offset from where the first leg ended, so the
                                    // second screen starts 40 pixels to the right of that point,
                                    // with the shadow 39 to the right.
                                    this.x += 40;
                                    this.y = 130;
                                    this.velocityX = -2;
                                    this.velocityY = 6;
                                    this.shadowX += 39;
                                    this.shadowY = 130;
                                    this.shadowVelocityX = -2;
                                    this.shadowVelocityY = 6;
                                    if (this.grade != 1 && this.grade != 2) {
                                            if (this.grade == 4) {
                                                    this.targetY = 195;
                                                    this.shadowTargetY = 197;
                                            }
                                    } else {
                                            this.targetY = 160;
                                            this.shadowTargetY = 162;
                                    }
                            }
                            break;
                        case 7:
                            // This mirrors move 6. The first leg runs right, and the second screen
                            // starts 60 pixels left of where it ended and drifts right 2 a frame.
                            if (this.y < this.targetY) {
                                    break;
                            }

                            if (this.subPhase == this.maxSubPhase) {
                                    this.phase = 2;
                                    this.holdCounter = 0;
                            } else if (this.subPhase < this.maxSubPhase) {
                                    if (this.subPhase == 0) {
                                            this.subPhase = 5;
                                            this.gameState.view = this.subPhase;
                                            this.gameState.restartCheering();
                                    }

                                    this.x -= 60;
                                    this.y = 130;
                                    this.velocityX = 2;
                                    this.velocityY = 6;
                                    this.shadowX -= 59;
                                    this.shadowY = 130;
                                    this.shadowVelocityX = 2;
                                    this.shadowVelocityY = 6;
                                    if (this.grade != 1 && this.grade != 2) {
                                            if (this.grade == 4) {
                                                    this.targetY = 195;
                                                    this.shadowTargetY = 197;
                                            }
                                    } else {
                                            this.targetY = 160;
                                            this.shadowTargetY = 162;
                                    }
                            }
                            break;
                        case 8:
                        case 9:
                        case 10:
                            // Moves 8 to 10 mirror moves 0 to 2 toward the right. A leg ends when
                            // x >= targetX, and subPhase jumps 0 to 3 to 4 instead of 0 to 1 to 2,
                            // which is why setMove() gives maxSubPhase 3 or 4.
                            if (this.x < this.targetX) {
                                    break;
                            }

                            if (this.subPhase == this.maxSubPhase) {
                                    this.x = this.targetX;
                                    this.shadowX = this.shadowTargetX;
                                    this.phase = 2;
                                    this.holdCounter = 0;
                            } else if (this.subPhase < this.maxSubPhase) {
                                    if (this.subPhase == 0) {
                                            this.subPhase = 3;
                                    } else if (this.subPhase == 3) {
                                            this.subPhase = 4;
                                    }

                                    this.gameState.view = this.subPhase;
                                    if (this.subPhase == 3) {
                                            // The sprite re-enters at the left edge 45 pixels
                                            // higher. The fielder launch uses 121 and a sideY of
                                            // 71, 102 or 151; for example, move 10 gives
                                            // launch(121, 63, 151).
                                            this.x = 0;
                                            this.y -= 45;
                                            this.shadowX = 2;
                                            this.shadowY -= 45;
                                            int sideY;
                                            if (this.grade == 1 || this.grade == 2 || this.grade == 3) {
                                                    this.targetX = 130;
                                                    this.shadowTargetX = 130;
                                                    this.velocityX = 6;
                                                    this.shadowVelocityX = 6;
                                            } else if (this.grade == 4 || this.grade == 6) {
                                                    this.targetX = 176;
                                                    this.shadowTargetX = 176;
                                                    this.velocityX = 9;
                                                    this.shadowVelocityX = 9;
                                            }

                                            if (this.moveType == 8) {
                                                    this.velocityY = 0;
                                                    this.shadowVelocityY = 0;
                                                    sideY = 71;
                                            } else if (this.moveType == 9) {
                                                    this.velocityY = 1;
                                                    this.shadowVelocityY = 1;
                                                    sideY = 102;
                                            } else if (this.moveType == 10) {
                                                    this.velocityY = 2;
                                                    this.shadowVelocityY = 2;
                                                    sideY = 151;
                                            } else {
                                                    sideY = 0;
                                            }

                                            this.gameState.fielder.launch(121, sideY - 88, sideY);
                                    } else if (this.subPhase == 4) {
                                            this.gameState.restartCheering();
                                            // This is the same second screen as subPhase 2 of
                                            // moves 0 to 2, but it drifts right to 90, which takes
                                            // 14 frames.
                                            this.x = 76;
                                            this.y = 150;
                                            this.shadowX = 79;
                                            this.shadowY = 148;
                                            this.velocityX = 1;
                                            this.velocityY = 6;
                                            this.shadowVelocityX = 1;
                                            this.shadowVelocityY = 6;
                                            this.targetX = 90;
                                            this.shadowTargetX = 90;
                                    }
                            }
                            break;
                        case 11:
                            // This is the same as move 3 but uses the on-drive path, and maxSubPhase is
                            // 7.
                            if (this.subPhase == 0) {
                                    this.x = this.gameState.onDriveCatchPath[this.index][0];
                                    this.y = this.gameState.onDriveCatchPath[this.index][1];
                                    this.shadowX = this.gameState.onDriveCatchPath[this.index][0];
                                    this.shadowY = this.gameState.onDriveCatchShadowY[this.index];
                                    ++this.index;
                            }

                            // onDriveCatchPath and onDriveCatchShadowY likewise need at least 10
                            // rows, and the final one-frame view here is 7.
                            if (this.index != 10) {
                                    break;
                            }

                            if (this.subPhase < this.maxSubPhase) {
                                    this.subPhase = this.maxSubPhase;
                                    this.gameState.view = this.subPhase;
                                    break;
                            }

                            this.caught();
                            break;
                        case 12:
                            // Move 12 reads rows 0 to 6, one per frame. The frame that reads row 6
                            // also sets the bowler's state to 25, stage to -1 and lastTime to 0.
                            // The next frame reads nothing, so the sprite stays put, and it calls
                            // caught(), for 8 frames in total.
                            if (this.index <= 6) {
                                    this.x = this.gameState.bowlerCatchPath[this.index][0];
                                    this.y = this.gameState.bowlerCatchPath[this.index][1];
                                    this.shadowX = this.gameState.bowlerCatchPath[this.index][0];
                                    this.shadowY = this.gameState.bowlerCatchShadowY[this.index];
                            }

                            ++this.index;
                            if (this.index == 7) {
                                    this.gameState.bowler.state = 25;
                                    this.gameState.bowler.stage = -1;
                                    this.gameState.bowler.lastTime = 0L;
                            } else if (this.index == 8) {
                                    this.caught();
                                    // This overrides the 8 set by caught().
                                    this.gameState.dismissalType = 5;
                            }
                            break;
                        case 13:
                            // Move 13 first reads loftLeftPath rows 0 to 10, so that table and
                            // loftLeftShadowY need 11 rows. After the last row, outside practice
                            // it resets index to 0 and jumps to maxSubPhase. In practice, grade 4
                            // or 6 ends on the next frame and any other grade is caught.
                            if (this.subPhase == 0) {
                                    if (this.index <= 10) {
                                            this.x = this.gameState.loftLeftPath[this.index][0];
                                            this.y = this.gameState.loftLeftPath[this.index][1];
                                            this.shadowX = this.gameState.loftLeftPath[this.index][0];
                                            this.shadowY = this.gameState.loftLeftShadowY[this.index];
                                            ++this.index;
                                    } else if (!this.gameState.practiceMode) {
                                            this.index = 0;
                                            this.subPhase = this.maxSubPhase;
                                            this.gameState.view = this.subPhase;
                                            if (this.subPhase == 5) {
                                                    this.gameState.restartCheering();
                                            }
                                    } else if (this.grade == 6 || this.grade == 4) {
                                            this.phase = 2;
                                            // holdCounter starts at holdLimit, so the next phase-2
                                            // frame goes past the limit and finish() runs with no
                                            // visible hold.
                                            this.holdCounter = this.holdLimit;
                                    } else {
                                            this.caught();
                                    }
                            } else if (this.subPhase == 5) {
                                    // The boundary leg reads rows 0 to 8 of the grade's path,
                                    // taking both shadow coordinates from the matching shadow
                                    // path. The frame on which index is 9 then starts the 31-frame
                                    // hold, after which finish() adds the 4 or 6 runs.
                                    if (this.grade == 4 && this.index <= 8) {
                                            this.x = this.gameState.loftLeftFourPath[this.index][0];
                                            this.y = this.gameState.loftLeftFourPath[this.index][1];
                                            this.shadowX = this.gameState.loftLeftFourShadowPath[this.index][0];
                                            this.shadowY = this.gameState.loftLeftFourShadowPath[this.index][1];
                                            ++this.index;
                                    } else if (this.grade == 6 && this.index <= 8) {
                                            this.x = this.gameState.loftLeftSixPath[this.index][0];
                                            this.y = this.gameState.loftLeftSixPath[this.index][1];
                                            this.shadowX = this.gameState.loftLeftSixShadowPath[this.index][0];
                                            this.shadowY = this.gameState.loftLeftSixShadowPath[this.index][1];
                                            ++this.index;
                                    } else if (this.index == 9) {
                                            this.phase = 2;
                                            this.holdCounter = 0;
                                    }
                            }
                            break;
                        case 14:
                            // This is the same as move 13 but uses the loftRight tables.
                            if (this.subPhase == 0) {
                                    // Outside practice, non-boundary grades jump to view 7 here
                                    // instead of 6, following the maxSubPhase that setMove() set.
                                    if (this.index <= 10) {
                                            this.x = this.gameState.loftRightPath[this.index][0];
                                            this.y = this.gameState.loftRightPath[this.index][1];
                                            this.shadowX = this.gameState.loftRightPath[this.index][0];
                                            this.shadowY = this.gameState.loftRightShadowY[this.index];
                                            ++this.index;
                                    } else if (!this.gameState.practiceMode) {
                                            this.index = 0;
                                            this.subPhase = this.maxSubPhase;
                                            this.gameState.view = this.subPhase;
                                            if (this.subPhase == 5) {
                                                    this.gameState.restartCheering();
                                            }
                                    } else if (this.grade == 6 || this.grade == 4) {
                                            this.phase = 2;
                                            this.holdCounter = this.holdLimit;
                                    } else {
                                            this.caught();
                                    }
                            } else if (this.subPhase == 5) {
                                    if (this.grade == 4 && this.index <= 8) {
                                            this.x = this.gameState.loftRightFourPath[this.index][0];
                                            this.y = this.gameState.loftRightFourPath[this.index][1];
                                            this.shadowX = this.gameState.loftRightFourShadowPath[this.index][0];
                                            this.shadowY = this.gameState.loftRightFourShadowPath[this.index][1];
                                            ++this.index;
                                    } else if (this.grade == 6 && this.index <= 8) {
                                            this.x = this.gameState.loftRightSixPath[this.index][0];
                                            this.y = this.gameState.loftRightSixPath[this.index][1];
                                            this.shadowX = this.gameState.loftRightSixShadowPath[this.index][0];
                                            this.shadowY = this.gameState.loftRightSixShadowPath[this.index][1];
                                            ++this.index;
                                    } else if (this.index == 9) {
                                            this.phase = 2;
                                            this.holdCounter = 0;
                                    }
                            }
                    }
            } else if (this.phase == 2) {
                    // Phase 2 keeps the last pose. finish() runs on the frame where holdCounter
                    // reaches holdLimit; for example, holdLimit 25 ends after 25 phase-2 frames,
                    // and holdLimit 0 ends on the first.
                    ++this.holdCounter;
                    if (this.holdCounter >= this.holdLimit) {
                            this.finish();
                    }
            }

    }

    /**
     * Credits the move: ballsBowled goes up by 1, grade is added to runs and view returns to 0.
     * Outside practice, grades 4 and 6 also start a sliding banner with step 2 or 6. The sprite
     * then goes idle with grade 0, so a second call adds no runs but still counts a ball; index,
     * moveType and holdLimit are left unchanged.
     */
    public final void finish() {
            this.gameState.ballsBowled++;
            this.gameState.ballDone = true;
            this.gameState.view = 0;
            this.gameState.runs += this.grade;
            if (this.grade == 4 && !this.gameState.practiceMode) {
                    this.gameState.bannerSliding = true;
                    this.gameState.bannerRising = true;
                    this.gameState.bannerStep =2;
                    this.gameState.bannerTicks = 0;
                    this.gameState.bannerLimit = 30;
            } else if (this.grade == 6 && !this.gameState.practiceMode) {
                    this.gameState.bannerSliding = true;
                    this.gameState.bannerRising = true;
                    this.gameState.bannerStep = 6;
                    this.gameState.bannerTicks = 0;
                    this.gameState.bannerLimit = 25;
            }

            // bannerShowing and bannerTimer are reset on every call, in practice mode too.
            this.gameState.bannerShowing = true;
            this.gameState.bannerTimer = 0;
            // grade is cleared after it has been added, so code that runs after finish(), such as
            // caught(), sees 0.
            this.grade = 0;
            this.active = false;
            this.shadowVisible = false;
            // Phase -1 matches no branch in update(), so the sprite stays still until start() is
            // called again.
            this.phase = -1;
            this.subPhase = 0;
            this.maxSubPhase = 0;
    }

    /**
     * Prepares the fields that phase 1 reads for the given move, without changing phase, active or
     * the images.
     */
    public final void setMove(int moveType, int grade) {
            this.grade = grade;
            this.flipped = false;
            this.subPhase = 0;
            this.moveType = moveType;
            switch (this.moveType) {
                // Moves 0 to 2 start near x 80 to 85, heading left 8 a frame with a vertical drift
                // of 0, 2 or 4. Grade 0 moves at 4, stops short and holds 19 frames with no extra
                // screen. Grades 1 to 3 add one screen and hold 25; grades 4 and 6 add two and
                // hold 37.
                case 0:
                    this.x = 80;
                    this.y = 106;
                    this.shadowX = 80;
                    this.shadowY = 108;
                    this.velocityX = -8;
                    this.velocityY = 0;
                    this.shadowVelocityX = -8;
                    this.shadowVelocityY = 0;
                    if (this.grade == 0) {
                            this.targetX = 20;
                            this.shadowTargetX = 20;
                            this.velocityX = -4;
                            this.shadowVelocityX = -4;
                            this.holdLimit = 19;
                            this.maxSubPhase = 0;
                    } else if (this.grade == 1 || this.grade == 2 || this.grade == 3) {
                            this.targetX = 0;
                            this.shadowTargetX = 0;
                            this.holdLimit = 25;
                            this.maxSubPhase = 1;
                    } else if (this.grade == 4 || this.grade == 6) {
                            this.targetX = 0;
                            this.shadowTargetX = 0;
                            this.holdLimit = 37;
                            this.maxSubPhase = 2;
                    }

                    // In practice a scoring grade gets no extra screens and no hold, so the move
                    // finishes on the frame after x reaches 0.
                    if (this.gameState.practiceMode && this.grade != 0) {
                            this.maxSubPhase = 0;
                            this.holdLimit = 0;
                    }
                    break;
                // For grade 0, x steps -4 from 85 and passes 35 after 13 frames (33), where it is
                // snapped back to 35. Scoring grades need 11 frames to pass 0, drifting 22 pixels
                // down.
                case 1:
                    this.x = 85;
                    this.y = 106;
                    this.shadowX = 85;
                    this.shadowY = 108;
                    this.velocityX = -8;
                    this.velocityY = 2;
                    this.shadowVelocityX = -8;
                    this.shadowVelocityY = 2;
                    if (this.grade == 0) {
                            this.targetX = 35;
                            this.shadowTargetX = 35;
                            this.velocityX = -4;
                            this.shadowVelocityX = -4;
                            this.holdLimit = 19;
                            this.maxSubPhase = 0;
                    } else if (this.grade == 1 || this.grade == 2 || this.grade == 3) {
                            this.targetX = 0;
                            this.shadowTargetX = 0;
                            this.holdLimit = 25;
                            this.maxSubPhase = 1;
                    } else if (this.grade == 4 || this.grade == 6) {
                            this.targetX = 0;
                            this.shadowTargetX = 0;
                            this.holdLimit = 37;
                            this.maxSubPhase = 2;
                    }

                    if (this.gameState.practiceMode && this.grade != 0) {
                            this.maxSubPhase = 0;
                            this.holdLimit = 0;
                    }
                    break;
                // With a drift of 4, the 11-frame leg to x 0 drops the sprite 44 pixels.
                case 2:
                    this.x = 85;
                    this.y = 106;
                    this.shadowX = 85;
                    this.shadowY = 108;
                    this.velocityX = -8;
                    this.velocityY = 4;
                    this.shadowVelocityX = -8;
                    this.shadowVelocityY = 4;
                    if (this.grade == 0) {
                            this.targetX = 35;
                            this.shadowTargetX = 35;
                            this.velocityX = -4;
                            this.shadowVelocityX = -4;
                            this.holdLimit = 19;
                            this.maxSubPhase = 0;
                    } else if (this.grade == 1 || this.grade == 2 || this.grade == 3) {
                            this.targetX = 0;
                            this.shadowTargetX = 0;
                            this.holdLimit = 25;
                            this.maxSubPhase = 1;
                    } else if (this.grade == 4 || this.grade == 6) {
                            this.targetX = 0;
                            this.shadowTargetX = 0;
                            this.holdLimit = 37;
                            this.maxSubPhase = 2;
                    }

                    if (this.gameState.practiceMode && this.grade != 0) {
                            this.maxSubPhase = 0;
                            this.holdLimit = 0;
                    }
                    break;
                case 3:
                    // Move 3 ends only through caught(), whatever the grade; maxSubPhase 6 is the
                    // view shown for the frame after the path.
                    this.index = 0;
                    this.maxSubPhase = 6;
                    if (this.gameState.practiceMode) {
                            this.maxSubPhase = 0;
                    }
                    break;
                case 4:
                    // subPhase stays 0 for the whole table, so the flipped images are shown
                    // throughout.
                    this.index = 0;
                    this.maxSubPhase = 0;
                    break;
                case 5:
                    // Move 5 sets its own start and targets. Only targetY is compared in update():
                    // 17 frames at 1 pixel, then a 6-frame hold.
                    this.startX = 95;
                    this.startY = 115;
                    this.targetX = this.startX;
                    this.targetY = 132;
                    this.x = this.startX;
                    this.y = this.startY;
                    this.velocityX = 0;
                    this.velocityY = 1;
                    this.shadowStartX = 95;
                    this.shadowStartY = 117;
                    this.shadowTargetX = this.shadowStartX;
                    this.shadowTargetY = 134;
                    this.shadowX = this.shadowStartX;
                    this.shadowY = this.shadowStartY;
                    this.shadowVelocityX = 0;
                    this.shadowVelocityY = 1;
                    this.holdLimit = 6;
                    break;
                case 6:
                    this.targetX = 50;
                    this.targetY = 208;
                    this.x = 100;
                    this.y = 110;
                    this.velocityX = -3;
                    this.velocityY = 5;
                    this.shadowX = 100;
                    this.shadowY = 112;
                    this.shadowTargetX = 50;
                    this.shadowTargetY = 208;
                    this.shadowVelocityX = -3;
                    this.shadowVelocityY = 5;
                    this.maxSubPhase = 5;
                    // holdLimit is set only for grades 1, 2 and 4; other grades keep the value
                    // left by the previous call.
                    if (this.grade == 1 || this.grade == 2 || this.grade == 4) {
                            this.holdLimit = 25;
                    }

                    if (this.gameState.practiceMode) {
                            this.maxSubPhase = 0;
                            this.holdLimit = 0;
                    }
                    break;
                case 7:
                    // This mirrors move 6, heading right toward x 150 with the same drop toward
                    // 208.
                    this.x = 100;
                    this.y = 110;
                    this.targetX = 150;
                    this.targetY = 208;
                    this.velocityX = 3;
                    this.velocityY = 5;
                    this.shadowX = 100;
                    this.shadowY = 112;
                    this.shadowTargetX = 150;
                    this.shadowTargetY = 208;
                    this.shadowVelocityX = 3;
                    this.shadowVelocityY = 5;
                    this.maxSubPhase = 5;
                    if (this.grade == 1 || this.grade == 2 || this.grade == 4) {
                            this.holdLimit = 25;
                    }

                    if (this.gameState.practiceMode) {
                            this.maxSubPhase = 0;
                            this.holdLimit = 0;
                    }
                    break;
                case 8:
                    // Moves 8 to 10 start at x 107 and head right 8 a frame. Grade 0 stops at 160
                    // at a slower 4 (5 for move 10); other grades run to the edge at 176.
                    // maxSubPhase 3 and 4 match the 0, 3, 4 sequence that update() uses.
                    this.x = 107;
                    this.y = 107;
                    this.shadowX = 110;
                    this.shadowY = 108;
                    this.velocityX = 8;
                    this.velocityY = 1;
                    this.shadowVelocityX = 8;
                    this.shadowVelocityY = 1;
                    if (this.grade == 0) {
                            this.targetX = 160;
                            this.shadowTargetX = 160;
                            this.velocityX = 4;
                            this.shadowVelocityX = 4;
                            this.holdLimit = 19;
                            this.maxSubPhase = 0;
                    } else if (this.grade == 1 || this.grade == 2 || this.grade == 3) {
                            this.targetX = 176;
                            this.shadowTargetX = 176;
                            this.holdLimit = 25;
                            this.maxSubPhase = 3;
                    } else if (this.grade == 4 || this.grade == 6) {
                            this.targetX = 176;
                            this.shadowTargetX = 176;
                            this.holdLimit = 37;
                            this.maxSubPhase = 4;
                    }

                    if (this.gameState.practiceMode && this.grade != 0) {
                            this.maxSubPhase = 0;
                            this.holdLimit = 0;
                    }
                    break;
                case 9:
                    this.x = 107;
                    this.y = 107;
                    this.shadowX = 109;
                    this.shadowY = 109;
                    this.velocityX = 8;
                    this.velocityY = 2;
                    this.shadowVelocityX = 8;
                    this.shadowVelocityY = 2;
                    if (this.grade == 0) {
                            this.targetX = 160;
                            this.shadowTargetX = 160;
                            this.velocityX = 4;
                            this.shadowVelocityX = 4;
                            this.holdLimit = 19;
                            this.maxSubPhase = 0;
                    } else if (this.grade == 1 || this.grade == 2 || this.grade == 3) {
                            this.targetX = 176;
                            this.shadowTargetX = 176;
                            this.holdLimit = 25;
                            this.maxSubPhase = 3;
                    } else if (this.grade == 4 || this.grade == 6) {
                            this.targetX = 176;
                            this.shadowTargetX = 176;
                            this.holdLimit = 37;
                            this.maxSubPhase = 4;
                    }

                    if (this.gameState.practiceMode && this.grade != 0) {
                            this.maxSubPhase = 0;
                            this.holdLimit = 0;
                    }
                    break;
                case 10:
                    this.x = 107;
                    this.y = 107;
                    this.shadowX = 109;
                    this.shadowY = 109;
                    this.velocityX = 8;
                    this.velocityY = 5;
                    this.shadowVelocityX = 8;
                    this.shadowVelocityY = 5;
                    if (this.grade == 0) {
                            this.targetX = 160;
                            this.shadowTargetX = 160;
                            this.velocityX = 5;
                            this.shadowVelocityX = 5;
                            this.holdLimit = 19;
                            this.maxSubPhase = 0;
                    } else if (this.grade == 1 || this.grade == 2 || this.grade == 3) {
                            this.targetX = 176;
                            this.shadowTargetX = 176;
                            this.holdLimit = 25;
                            this.maxSubPhase = 3;
                    } else if (this.grade == 4 || this.grade == 6) {
                            this.targetX = 176;
                            this.shadowTargetX = 176;
                            this.holdLimit = 37;
                            this.maxSubPhase = 4;
                    }

                    if (this.gameState.practiceMode && this.grade != 0) {
                            this.maxSubPhase = 0;
                            this.holdLimit = 0;
                    }
                    break;
                case 11:
                    // Like move 3, but the view shown after the path is 7.
                    this.index = 0;
                    this.maxSubPhase = 7;
                    if (this.gameState.practiceMode) {
                            this.maxSubPhase = 0;
                    }
                    break;
                case 12:
                    // As with move 4, subPhase never changes and the move always ends in caught().
                    this.index = 0;
                    this.maxSubPhase = 0;
                    break;
                case 13:
                    // Grades 4 and 6 get maxSubPhase 5, which update() uses to choose the boundary
                    // tables; other grades get 6 (7 for move 14). holdLimit 31 serves both the
                    // boundary hold and the practice shortcut.
                    this.index = 0;
                    this.maxSubPhase = (short) (this.grade != 6 && this.grade != 4 ? 6 : 5);
                    this.holdLimit = 31;
                    break;
                case 14:
                    this.index = 0;
                    this.maxSubPhase = (short) (this.grade != 6 && this.grade != 4 ? 7 : 5);
                    this.holdLimit = 31;
            }

    }

    /**
     * Ends the move as a dismissal. finish() first credits the ball and any grade runs and makes
     * the sprite idle; then a wicket is added and dismissalType is set to 8, which moves 4 and 12
     * overwrite afterwards. Outside practice it also starts the banner with step 0 and sets
     * batsman.state to 12, and restartCheering() runs in both modes.
     */
    public final void caught() {
            this.finish();
            this.gameState.wickets++;
            this.gameState.dismissalType = 8;
            if (!this.gameState.practiceMode) {
                    this.gameState.bannerSliding = true;
                    this.gameState.bannerRising = true;
                    this.gameState.bannerStep = 0;
                    this.gameState.bannerTicks = 0;
                    this.gameState.bannerLimit = 30;
            }

            if (!this.gameState.practiceMode) {
                    this.gameState.batsman.state = 12;
            }

            this.gameState.restartCheering();
    }
}
