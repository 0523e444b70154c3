/*
 * Runs one cricket match on a MIDP canvas. startMatch resets the per-match state, rebuilds the
 * sprite objects and starts a Timer that fires a GameTask every 80 ms. The canvas calls paint,
 * which draws the scene selected by view. In the main scene, once the player has pressed *, paint
 * also advances play through updateGame. keyPressed either turns key presses into batting shots
 * (mode 1) or steps through the angle, speed and spin meters (mode 2). All state sits in public
 * fields that the sprite objects, built with this instance, share with this class. startMatch
 * hands those objects the static images that loadImages fills, so loadImages has to have run
 * first.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each match keeps its scores across startMatch calls. Only restart and outside code assign runs,
 * wickets, ballsBowled and target.
 */
public   final class CricketGame {
	public MyMidlet midlet;
	/**
	 * Owned by startTimer and stopTimer. It is null whenever no match is ticking.
	 */
	public Timer timer;
	public Random random;
	/**
	 * Copied from the canvas in the constructor and used to centre text and to reset the clip
	 * after clipped drawing.
	 */
	public int width;
	public int height;
	/**
	 * Fetched again at the start of every paint, because it wraps the Graphics passed into that
	 * call.
	 */
	public DirectGraphics directGraphics;
	public boolean paused;
	public boolean matchOver;
	public MainCanvas canvas;
	public int runs;
	public int wickets;
	/**
	 * Six balls make an over. The limit of 50 overs (300 balls) is checked in checkMatchResult and
	 * used by the score card.
	 */
	public int ballsBowled;
	public int target;
	/**
	 * Images are static, so every game instance shares one set. The array sizes fix how many
	 * frames each sprite can index.
	 */
	public static Image bigWicketImage;
	public static Image wicketImage;
	public static Image stumpedImage;
	public static Image spinBarImage;
	public static Image ballImages[] = new Image[3];
	public static Image shadowImages[] = new Image[2];
	public static Image battingShotImages[] = new Image[7];
	public static Image wicketKeeperImage;
	public static Image bowlerImages[] = new Image[2];
	public static Image fielderImage;
	public static Image secondBatsmanImage;
	public static Image sideFielderImages[] = new Image[4];
	public static Image catchImages[] = new Image[2];
	public static Image targetImage;
	public static Image oversImage;
	public static Image numbersImage;
	public static Image slashImage;
	public static Image directionImage;
	public static Image duckImages[] = new Image[3];
	public static Image fieldImages[] = new Image[4];
	public static Image scoreImage;
	/**
	 * Indexes sideFielderImages (0..3). It is set to 1 when a delivery is released and back to 0
	 * when the result banner retracts.
	 */
	public int sideFielderFrame = 0;
	/**
	 * Set only by the * key (code 42). Until then paint draws a frozen scene with a start prompt
	 * and never calls updateGame.
	 */
	public boolean deliveryStarted;
	/**
	 * Indexed by angleIndex (0..4) to give the delivery's x. When drawn, 32 is added, like every
	 * layout coordinate in this file.
	 */
	public int angleOffsets[] = { 65, 75, 85, 95, 105 };
	// each row: angle index, speed level, spin offset, ball line
	public int deliveries[][] = { { 1, 1, 6, 0 }, { 1, 3, 6, 0 }, { 2, 1, 6, 1 },
			{ 3, 3, -6, 1 }, { 3, 1, 6, 1 }, { 1, 3, 0, 0 }, { 2, 3, 0, 0 },
			{ 3, 1, 0, 1 }, { 2, 3, 12, 1 }, { 2, 3, -6, 0 }, { 4, 3, 0, 2 },
			{ 4, 3, 6, 2 }, { 4, 3, 12, 2 }, { 4, 1, 0, 2 }, { 3, 3, 12, 2 } };
	/**
	 * Holds 50 entries, matching the wrap of ballSequenceIndex at 50 in updateGame, so the index
	 * always stays in range.
	 */
	public int ballSequence[] = { 4, 1, 2, 2, 5, 3, 0, 4, 0, 1, 0, 6, 1, 2, 1, 0, 1, 1, 2, 2, 4,
			5, 0, 6, 2, 1, 4, 0, 3, 2, 5, 4, 5, 1, 2, 1, 2, 5, 6, 1, 4, 2, 1,
			5, 4, 2, 1, 2, 5, 1 };
	/**
	 * Holds ten entries, matching the 0..9 range that cycleCounter cycles through in updateGame.
	 */
	public int matchingShotSequence[] = { 1, 0, 1, 1, 1, 0, 0, 1, 0, 1 };
	public int cycleCounter;
	/**
	 * Has 11 points, read by drawCatch for view 6 at catchFrame 0..10, with the y of the shadow
	 * taken from catchShadowY at the same frame.
	 */
	public int catchPathLeft[][] = { { 69, 2 }, { 68, 8 }, { 67, 14 }, { 66, 20 }, { 65, 27 },
			{ 64, 33 }, { 63, 45 }, { 62, 55 }, { 61, 68 }, { 60, 86 },
			{ 59, 105 } };
	/**
	 * Shared by both catch paths. Its 11 entries line up with catchPathLeft and catchPathRight.
	 */
	public int catchShadowY[] = { 90, 93, 102, 107, 112, 118, 125, 132, 138, 143, 147 };
	/**
	 * Counts drawCatch frames from 0 and wraps back to 0 at 20.
	 */
	public int catchFrame;
	public int catchPathRight[][] = { { 106, 2 }, { 107, 8 }, { 108, 14 }, { 109, 20 },
			{ 110, 27 }, { 111, 33 }, { 112, 45 }, { 113, 55 }, { 114, 68 },
			{ 115, 86 }, { 116, 105 } };
	/**
	 * Each path table below has the same length as the shadow table that follows it, so one frame
	 * index reads both. Paths are {x, y}; shadows are a y list or {x, y} pairs.
	 */
	public int offDriveCatchPath[][] = { { 83, 105 }, { 76, 100 }, { 67, 97 }, { 59, 94 },
			{ 50, 91 }, { 40, 89 }, { 31, 87 }, { 21, 86 }, { 12, 85 },
			{ 3, 84 } };
	public int offDriveCatchShadowY[] = { 112, 116, 120, 124, 128, 132, 136, 140, 144, 148 };
	public int onDriveCatchPath[][] = { { 105, 113 }, { 109, 109 }, { 115, 106 }, { 122, 103 },
			{ 129, 100 }, { 136, 97 }, { 146, 94 }, { 157, 92 }, { 167, 89 },
			{ 175, 88 } };
	public int onDriveCatchShadowY[] = { 117, 119, 124, 128, 132, 137, 143, 148, 153, 157 };
	public int bowlerCatchPath[][] = { { 99, 111 }, { 87, 117 }, { 81, 120 }, { 77, 122 },
			{ 72, 124 }, { 69, 127 }, { 69, 138 } };
	public int bowlerCatchShadowY[] = { 116, 130, 140, 147, 159, 170, 180 };
	public int sideFielderCatchPath[][] = { { 83, 108 }, { 76, 105 }, { 69, 106 }, { 59, 107 },
			{ 50, 111 }, { 39, 120 }, { 33, 124 }, { 25, 132 } };
	public int sideFielderCatchShadowY[] = { 115, 122, 128, 135, 143, 153, 158, 168 };
	public int loftRightPath[][] = { { 91, 108 }, { 91, 106 }, { 96, 91 }, { 102, 76 },
			{ 107, 61 }, { 111, 50 }, { 116, 39 }, { 120, 28 }, { 126, 17 },
			{ 131, 7 }, { 138, 2 } };
	/**
	 * Holds 11 shadow y values, one for each point of loftRightPath.
	 */
	public int loftRightShadowY[] = { 117, 123, 127, 129, 134, 140, 147, 154, 163, 173, 192 };
	public int loftRightFourPath[][] = { { 86, 16 }, { 94, 39 }, { 103, 61 }, { 111, 84 },
			{ 118, 111 }, { 123, 142 }, { 132, 147 }, { 145, 159 },
			{ 154, 188 } };
	/**
	 * Unlike the y-only shadow lists, these are full {x, y} points: 9 entries for the 9 points of
	 * loftRightFourPath.
	 */
	public int loftRightFourShadowPath[][] = { { 42, 87 }, { 63, 100 }, { 86, 115 }, { 100, 128 },
			{ 107, 135 }, { 123, 146 }, { 127, 159 }, { 130, 170 },
			{ 130, 200 } };
	public int loftRightSixPath[][] = { { 86, 16 }, { 99, 50 }, { 106, 67 }, { 114, 98 },
			{ 118, 117 }, { 123, 135 }, { 129, 151 }, { 136, 168 },
			{ 143, 190 } };
	/**
	 * The last three entries repeat {96, 200}, so the shadow stops moving for the final three
	 * frames while the ball keeps moving.
	 */
	public int loftRightSixShadowPath[][] = { { 36, 88 }, { 54, 113 }, { 60, 118 }, { 77, 144 },
			{ 81, 161 }, { 96, 175 }, { 96, 200 }, { 96, 200 }, { 96, 200 } };
	public int loftLeftPath[][] = { { 87, 106 }, { 80, 91 }, { 76, 82 }, { 73, 75 }, { 70, 68 },
			{ 64, 56 }, { 55, 41 }, { 50, 33 }, { 45, 25 }, { 39, 12 },
			{ 35, 3 } };
	public int loftLeftShadowY[] = { 113, 125, 130, 134, 137, 145, 161, 171, 178, 195, 204 };
	public int loftLeftFourPath[][] = { { 91, 17 }, { 83, 39 }, { 74, 61 }, { 66, 84 }, { 60, 110 },
			{ 54, 142 }, { 46, 148 }, { 36, 159 }, { 24, 188 } };
	public int loftLeftFourShadowPath[][] = { { 133, 87 }, { 114, 101 }, { 89, 116 }, { 75, 129 },
			{ 69, 136 }, { 53, 143 }, { 50, 160 }, { 48, 171 }, { 48, 195 } };
	public int loftLeftSixPath[][] = { { 91, 16 }, { 78, 50 }, { 71, 67 }, { 63, 99 }, { 59, 118 },
			{ 55, 135 }, { 48, 151 }, { 42, 169 }, { 34, 191 } };
	public int loftLeftSixShadowPath[][] = { { 140, 87 }, { 122, 113 }, { 115, 119 }, { 99, 144 },
			{ 93, 162 }, { 81, 175 }, { 81, 200 }, { 81, 200 }, { 81, 200 } };
	/**
	 * Started at 0..29 by startMatch and advanced every tick, wrapping at 50.
	 */
	public int ballSequenceIndex;
	/**
	 * Direction flag shared by the three mode-2 meters. Each meter switch sets it back to true, so
	 * the next meter starts rising.
	 */
	public boolean meterRising;
	/**
	 * While set, paint shows the stumped image instead of the wicket until stumpedTimer passes 30
	 * painted frames.
	 */
	public boolean stumped;
	/**
	 * Mode 1 has the player batting: deliveries come from the deliveries table and keys play
	 * shots. Mode 2 has the player bowling through the meters.
	 */
	public short mode;
	/**
	 * bannerRising, bannerSliding, bannerTicks, bannerStep and bannerLimit drive updatePanel.
	 * panelOffset moves between -108 (hidden) and 0.
	 */
	public boolean bannerRising;
	public boolean bannerSliding;
	public int bannerTicks;
	public int bannerStep;
	public int bannerLimit;
	public int panelOffset;
	/**
	 * Used both as the run count for the scoreboard markers and as the banner code. 0 is no runs,
	 * 1 to 4 and 6 are runs, 5 is caught and bowled, 7 and 8 are caught, 9 is bowled and 10 is a
	 * wide.
	 */
	public int dismissalType;
	/**
	 * Ranges are angleIndex 0..4, and speedLevel and spinLevel 1..3. The mode-2 meters oscillate
	 * them within those ranges.
	 */
	public int angleIndex;
	public int speedLevel;
	public int spinLevel;
	public int ballX;
	/**
	 * A row of the deliveries table, 0..14. It advances every tick, so which row is used depends
	 * on when the bowler becomes ready.
	 */
	public int deliveryIndex;
	/**
	 * A line of 0, 1 or 2. It selects the highlighted slot of the direction panel, and in practice
	 * it must equal targetBowlAngle.
	 */
	public int ballLine;
	public int meterTick;
	/**
	 * Horizontal spin added to ballX. It is 0, ±6 or ±12, from the table in mode 1 or from the
	 * spin keys in mode 2.
	 */
	public int spinOffset;
	public int stumpedTimer;
	public int bannerTimer;
	public boolean bannerShowing;
	/**
	 * The banner's top edge. It slides in 3-pixel steps between -15 (off screen) and 0.
	 */
	public int bannerY;
	public boolean showScoreCard;
	public boolean ballDone;
	public boolean batsmanOut;
	public boolean practiceMode;
	/**
	 * The ballLine that practice deliveries must have. It must be 0, 1 or 2, because the search
	 * loop in updateGame ends only when it finds a row on that line.
	 */
	public int targetBowlAngle;
	/**
	 * A shot number 1..5, in the same numbering the keys pass to batsman.startShot: 1 lofted, 2
	 * straight, 3 off, 4 on, 5 defence.
	 */
	public int hintShot;
	/**
	 * A snapshot taken in startMatch and restored by restart.
	 */
	public int savedRuns;
	public int savedWickets;
	public int savedBalls;
	public int savedTarget;
	public int savedLevel;
	/**
	 * Starts at -1, which is outside 1..12, so a win with no level set changes no level status.
	 */
	public int level;
	public int scoreCardTimer;
	public int highlightIndex;
	/**
	 * Counts the ticks of the direction panel. It runs from 0 to 36 and is reset when the bowler
	 * starts.
	 */
	public int directionTimer;
	/**
	 * Starts at 160 in startMatch and creeps up to 150 during the run-up. It is drawn 56 pixels
	 * lower.
	 */
	public int secondBatsmanY;
	public ShotAnimation bowler;
	public Sprite ball;
	public Fielder2 wicketKeeper;
	public Batsman batsman;
	public Fielder fielder;
	public String resultMessage;
	public boolean won;
	/**
	 * 0 is the main scene. 1 and 3 use drawBowlingView, 2 and 4 use drawFieldingView, 5 uses
	 * drawBattingView, and 6 and 7 use drawCatch.
	 */
	public short view;
	public int endTimer;
	public int duckFrame;
	public int duckX;
	public int duckY;
	/**
	 * runStep, markerTopY and markerBottomY animate the run markers in drawScoreboard. They are
	 * reset on every main-view paint.
	 */
	public int runStep;
	public int markerTopY;
	public int markerBottomY;
	public int overs;
	public int ballsInOver;

	/**
	 * Only copies canvas references and sizes and sets defaults. Sprites, random and the timer are
	 * created by startMatch, so update and paint need a startMatch first.
	 */
	public CricketGame(MainCanvas canvas) {
		int fielderXs[] = { 19, 60, 125, 156 };
		int fielderYs[] = { 208, 105, 105, 208 };
		int nearOffsets[][] = { { 20, 10 }, { 50, 8 }, { 61, 5 }, { 94, 3 },
				{ 2, -3 }, { 111, 8 }, { 124, 8 }, { 6, 13 }, { 23, 0 },
				{ 149, -2 }, { 74, 5 }, { 143, 10 } };
		int farOffsets[][] = { { 12, 10 }, { 25, 7 }, { 37, 7 }, { 87, 5 }, { 111, 9 },
				{ 127, 11 }, { 146, -3 }, { 67, -3 }, { 73, 4 }, { 56, 4 }, { 0, -4 } };
		int boundaryPositions[][] = { { -6, 175 }, { 7, 178 }, { 29, 181 }, { 41, 182 },
				{ 108, 182 }, { 129, 179 }, { 156, 174 }, { 143, 178 },
				{ 54, 182 }, { 67, 183 }, { 87, 182 } };
		cycleCounter = 0;
		catchFrame = 0;
		// -108 is the fully hidden panel position that updatePanel clamps to.
		panelOffset = -108;
		meterTick = 0;
		showScoreCard = false;
		batsmanOut = false;
		practiceMode = false;
		level = -1;
		highlightIndex = 0;
		directionTimer = 0;
		resultMessage = null;
		view = 0;
		runStep = 0;
		markerTopY = 9;
		markerBottomY = 36;
		this.canvas = canvas;
		midlet = canvas.midlet;
		width = canvas.screenWidth;
		height = canvas.screenHeight;
		// Counts every game object built for the midlet.
		midlet.gameCount++;
	}

	/**
	 * The task starts with no delay and repeats every 80 ms, about 12.5 ticks a second. Animation
	 * timings in this class are counted in these ticks or in painted frames.
	 */
	public final void startTimer() {
		timer = new Timer();
		timer.schedule(new GameTask(this), 0L, 80L);
	}

	/**
	 * Clears the field after cancelling, so a second call does nothing.
	 */
	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();

			timer = null;
		}
	}

	/**
	 * Resets every per-ball and banner field but keeps runs, wickets, ballsBowled and target. It
	 * copies those, with level, into the saved fields so restart can replay from this point.
	 */
	public final void startMatch(boolean practiceMode) {
		resultMessage = "";
		won = false;
		this.practiceMode = practiceMode;
		view = 0;
		// A fresh Random must exist before randomInt, which picks a starting delivery row from
		// 0..14 and a sequence position from 0..29.
		random = new Random();
		deliveryIndex = randomInt(15);
		ballSequenceIndex = randomInt(30);
		paused = false;
		deliveryStarted = false;
		matchOver = false;
		showScoreCard = false;
		ballDone = false;
		bannerSliding = false;
		bannerRising = false;
		panelOffset = -108;
		bannerShowing = false;
		// -15 puts the banner fully off screen, which the mode-1 direction panel and the end
		// screen both wait for.
		bannerY = -15;
		ballLine = 0;
		spinLevel = 1;
		speedLevel = 1;
		angleIndex = 0;
		meterRising = true;
		meterTick = 0;
		dismissalType = 0;
		sideFielderFrame = 0;
		secondBatsmanY = 160;
		savedRuns = runs;
		savedWickets = wickets;
		savedBalls = ballsBowled;
		savedTarget = target;
		savedLevel = level;
		// The sprites are rebuilt for every match and receive this instance, through which they
		// read and change the shared fields.
		batsman = new Batsman(90, 70, this);
		bowler = new ShotAnimation(58, 208, bowlerImages[0], bowlerImages[1], 9, this);
		ball = new Sprite(ballImages[0], ballImages[1], ballImages[2],
				shadowImages[0], shadowImages[1], this);
		wicketKeeper = new Fielder2(74, 60, wicketKeeperImage, 3, this);
		fielder = new Fielder(30, -30, fielderImage, 5, this);
		// State 24 is the resting state that updateGame waits for before choosing the next mode-1
		// delivery.
		if (mode == 1)
			bowler.state = 24;
		batsmanOut = false;
		duckFrame = 0;
		endTimer = 0;
		duckX = 10;
		duckY = 80;
		directionTimer = 0;
		highlightIndex = 0;

		// Cheering is restarted before the timer begins ticking.
		restartCheering();
		startTimer();
	}

	/**
	 * All loads share one try block. If one load fails, the message is printed and that image and
	 * every image after it stay null.
	 */
	public static void loadImages() {
		try {

			wicketImage = Image.createImage("/image/mainwicket.png");

			bigWicketImage = Image.createImage("/image/bigwicket.png");
			stumpedImage = Image.createImage("/image/stumped.png");
			spinBarImage = Image.createImage("/image/spinbar.png");
			ballImages[0] = Image.createImage("/image/ball0.png");
			ballImages[1] = Image.createImage("/image/ball1.png");
			ballImages[2] = Image.createImage("/image/ball2.png");
			shadowImages[0] = Image.createImage("/image/shadow1.png");
			shadowImages[1] = Image.createImage("/image/shadow2.png");
			sideFielderImages[0] = Image.createImage("/image/sidefielder0.png");
			sideFielderImages[1] = Image.createImage("/image/sidefielder.png");
			sideFielderImages[2] = Image.createImage("/image/sidefielder1.png");
			sideFielderImages[3] = Image.createImage("/image/sidefielder2.png");
			fielderImage = Image.createImage("/image/fielder.png");
			bowlerImages[0] = Image.createImage("/image/bowler.png");
			bowlerImages[1] = Image.createImage("/image/c_and_b.png");
			wicketKeeperImage = Image.createImage("/image/wicketkeeper.png");
			secondBatsmanImage = Image.createImage("/image/2ndbatsman.png");
			battingShotImages[0] = Image.createImage("/image/standing.png");
			battingShotImages[1] = Image.createImage("/image/lofted_shot.png");
			battingShotImages[2] = Image.createImage("/image/front_shot.png");
			battingShotImages[3] = Image.createImage("/image/left_shot.png");
			battingShotImages[4] = Image.createImage("/image/right_shot.png");
			battingShotImages[5] = Image.createImage("/image/defense_shot.png");
			battingShotImages[6] = Image.createImage("/image/batsmanwalk.png");
			catchImages[0] = Image.createImage("/image/catch1.png");
			catchImages[1] = Image.createImage("/image/catch2.png");
			targetImage = Image.createImage("/image/target.png");
			oversImage = Image.createImage("/image/overs.png");
			numbersImage = Image.createImage("/image/numbers.png");
			slashImage = Image.createImage("/image/slash.png");
			duckImages[0] = Image.createImage("/image/duck0.png");
			duckImages[1] = Image.createImage("/image/duck1.png");
			duckImages[2] = Image.createImage("/image/duck2.png");
			directionImage = Image.createImage("/image/direction.png");
			scoreImage = Image.createImage("/image/score.png");
			// Loads field0.png through field3.png into fieldImages[0..3].
			for (int x = 0; x < fieldImages.length; x++)
				fieldImages[x] = Image.createImage("/field/field" + x + ".png");

		} catch (Exception e) {

			System.out.println("Images not loaded");
		}
	}

	public final int randomInt(int bound) {
		// random.nextInt() can be negative, so the remainder lies in (-bound, bound) and abs folds
		// it into 0..bound-1; e.g. -17 % 15 = -2 gives 2. Requires random to be set by startMatch and
		// bound > 0.
		return Math.abs(random.nextInt() % bound);
	}

	/**
	 * Runs once per painted main-view frame during play. The three cyclic counters advance every
	 * call, even between deliveries, so the rows chosen depend on timing. Sprites update next,
	 * then mode 1 prepares a delivery or shows its direction panel, and mode 2 moves the active
	 * meter.
	 */
	private void updateGame(Graphics graphics) {
		if (++ballSequenceIndex == 50)
			ballSequenceIndex = 0;
		if (++deliveryIndex == 15)
			deliveryIndex = 0;
		if (++cycleCounter == 10)
			cycleCounter = 0;
		if (ball.active)
			ball.update();
		bowler.update();
		wicketKeeper.update();
		batsman.update();

		// Moves the second batsman up one pixel per tick while the bowler is above y 188 and not
		// finished, stopping at 150.
		if (bowler.posY < 188 && !bowler.finished && secondBatsmanY > 150)
			secondBatsmanY--;
		// The batsman reacts only while the ball is flipped and between y 85 and 120.
		if (ball.flipped && ball.y >= 85 && ball.y <= 120)
			batsman.onTouch(ball);
		// A new delivery is chosen only when the bowler rests in state 24, the ball is idle (phase
		// -1), the batsman stands (state 10), and neither the score card nor the panel is showing.
		if (mode == 1 && bowler.state == 24 && ball.phase == -1 && batsman.state == 10 && !showScoreCard
				&& !bannerSliding) {
			if (!practiceMode) {
				// Matches use the row deliveryIndex happens to hold on this tick. Moving to state
				// 23 starts the direction panel on the next ticks.
				angleIndex = deliveries[deliveryIndex][0];
				speedLevel = deliveries[deliveryIndex][1];
				spinOffset = deliveries[deliveryIndex][2];
				ballLine = deliveries[deliveryIndex][3];
				ballX = angleOffsets[angleIndex];
				bowler.state = 23;
			} else {
				// in practice, pick the next delivery on the chosen line
				do {
					if (++deliveryIndex == 15)
						deliveryIndex = 0;
					ballLine = deliveries[deliveryIndex][3];
				} while (ballLine != targetBowlAngle);
				angleIndex = deliveries[deliveryIndex][0];
				speedLevel = deliveries[deliveryIndex][1];
				spinOffset = deliveries[deliveryIndex][2];
				ballX = angleOffsets[angleIndex];
				bowler.state = 23;
			}
		} else if (mode == 1 && bowler.state == 23 && !bowler.active
				&& !bannerShowing && bannerY <= -15) {
			// The timer is incremented before the checks. After ticks 1..25 the box cycles across
			// the three slots, ticks 26..37 blink the box on the real line, and the 38th tick
			// starts the bowler.
			if (directionTimer <= 36) {
				graphics.drawImage(directionImage, 92, 186, 20);
				directionTimer++;
				if (directionTimer < 26) {
					graphics.setColor(0, 0, 0);
					// The slots sit at x 92, 114 and 136 for indexes 0..2, over the direction
					// image drawn at 92. A black outer and a white inner rectangle frame each
					// slot.
					graphics.drawRect(60 + 22 * highlightIndex + 32, 186,
							23, 21);
					graphics.setColor(255, 255, 255);
					graphics.drawRect(60 + (22 * highlightIndex + 1) + 32, 187,
							22, 20);
					// The highlight moves every second tick and wraps after slot 2.
					if (directionTimer % 2 == 0)
						if (++highlightIndex == 3)
							highlightIndex = 0;
				}
				// Draws on two of every three ticks, which makes the box on the chosen line blink.
				if (directionTimer >= 26 && directionTimer % 3 != 0) {
					graphics.setColor(0, 0, 0);
					graphics.drawRect(60 + 22 * ballLine + 32, 186,
							23, 21);
					graphics.setColor(255, 255, 255);
					graphics.drawRect(60 + (22 * ballLine + 1) + 32, 187,
							21, 20);
				}
				if (practiceMode)
					drawHint(graphics);
			} else {
				// Setting active starts the run-up. The timer is cleared so the next delivery gets
				// its full panel again.
				bowler.active = true;
				sideFielderFrame = 1;
				directionTimer = 0;
			}
		}
		// The meters move only while the ball is idle, the batsman is standing and no score card
		// covers the screen. The key handler moves bowler.state from 20 (angle) to 21 (speed) to
		// 22 (spin).
		if (mode == 2 && !showScoreCard && ball.phase == -1 && batsman.state == 10) {
			meterTick++;
			switch (bowler.state) {
			case 20:
				// Both checks run in one call, so reaching 5 turns back to 4 at once. angleIndex
				// runs 1, 2, 3, 4, 4, 3, 2, 1, 0, 1 and stays within angleOffsets.
				if (meterRising && ++angleIndex == 5)
					meterRising = false;
				if (!meterRising && --angleIndex == 0)
					meterRising = true;
				break;

			case 21:
				// Speed moves every third tick. Because of the else, the sequence is 1, 2, 3, 2,
				// 1, 2 with no repeats.
				if (meterTick % 3 != 0)
					break;
				if (meterRising) {
					if (++speedLevel == 3)
						meterRising = false;
				} else if (--speedLevel == 1) {
					meterRising = true;
				}
				break;

			case 22:
				// Spin moves every fourth tick, over 1..3 in the same pattern as speed.
				if (meterTick % 4 != 0)
					break;
				if (meterRising) {
					if (++spinLevel == 3)
						meterRising = false;
				} else if (--spinLevel == 1) {
					meterRising = true;
				}
				break;
			}
		}
	}

	/**
	 * Blacks out the top 70 rows, then draws the scene that view selects. After the match ends in
	 * the main view, it runs the end-screen countdown.
	 */
	public final void paint(Graphics graphics) {
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, 240, 70);

		directGraphics = DirectUtils.getDirectGraphics(graphics);
		if (view == 0) {
			// Resets the scoreboard markers on every main-view frame, so each cut to a view that
			// calls drawScoreboard starts the run animation at the crease.
			runStep = 0;
			markerTopY = 9;
			markerBottomY = 36;
			drawBackground(graphics);
			if (bannerSliding)
				updatePanel(bannerStep);
			wicketKeeper.draw(graphics);
			// stumpedTimer only counts up here, so the stumped image shows for about 31 frames
			// after its timer reaches zero.
			if (stumped) {
				graphics.drawImage(stumpedImage, 126, 145, 17);
				if (stumpedTimer > 30)
					stumped = false;
				else
					stumpedTimer++;
			} else {
				graphics.drawImage(wicketImage, 126, 145, 17);
			}
			batsman.draw(graphics);
			ball.paint(graphics);
			// Practice has no second batsman and no score bar.
			if (!practiceMode)
				graphics.drawImage(secondBatsmanImage, 152, secondBatsmanY + 56, 20);
			graphics.drawImage(sideFielderImages[sideFielderFrame], 35, 176, 20);
			bowler.paint(graphics);
			if (!practiceMode) {
				// Tiles twelve 16-pixel score images across x 32 to 208 as the background of the
				// score bar.
				for (int x = 0; x <= 176; x += 16)
					graphics.drawImage(scoreImage, x + 32, 304, 20);

				graphics.setColor(255, 255, 255);
				graphics.drawImage(oversImage, 72, 308, 20);
				graphics.drawImage(targetImage, 142, 308, 20);
				graphics.drawImage(slashImage, 56, 308, 20);
				// Anchor 20 (TOP|LEFT in MIDP) makes drawNumber lay digits left to right from x.
				drawNumber(graphics, runs, 5, 252, 20);
				drawNumber(graphics, wickets, 29, 252, 20);
				// drawBallCount also opens the end-of-over score card.
				drawBallCount(graphics);
				drawNumber(graphics, target, 145, 252, 20);
			}
			// updateGame is called after the sprites are drawn, so the direction panel it draws
			// appears on top of them.
			if (!matchOver && deliveryStarted) {
				updateGame(graphics);
				// These overlays repeat the meter conditions in updateGame, so they show exactly
				// while a meter is moving.
				if (mode == 2 && !showScoreCard && ball.phase == -1
						&& batsman.state == 10) {
					switch (bowler.state) {
					case 20:
						graphics.drawImage(ballImages[0], angleOffsets[angleIndex] + 32,
								186, 17);
						break;

					case 21:
						// The speed bar fills from the bottom, one 20-pixel segment per level. At
						// speedLevel 2, y 160..200 is filled in two shades.
						if (speedLevel == 3) {
							graphics.setColor(255, 0, 0);
							graphics.fillRect(160, 140, 10, 20);
						}
						if (speedLevel >= 2) {
							graphics.setColor(204, 0, 0);
							graphics.fillRect(160, 160, 10, 20);
						}
						if (speedLevel >= 1) {
							graphics.setColor(153, 0, 0);
							graphics.fillRect(160, 180, 10, 20);
						}
						graphics.setColor(0, 0, 0);
						graphics.drawRect(160, 140, 10, 60);

						graphics.drawImage(ballImages[0], angleOffsets[angleIndex] + 32,
								186, 17);
						break;

					case 22:
						graphics.setColor(0, 0, 0);
						// The spin box is cleared to black first. Level 2 fills its lower half,
						// and level 3 fills it all and then recolours the lower half darker.
						graphics.fillRect(10, 174, 40, 20);
						if (spinLevel == 3) {
							graphics.setColor(204, 0, 0);
							graphics.fillRect(10, 174, 40, 20);
						}
						if (spinLevel >= 2) {
							graphics.setColor(153, 0, 0);
							graphics.fillRect(10, 184, 40, 10);
						}

						graphics.drawImage(ballImages[0], angleOffsets[angleIndex] + 32,
								186, 17);
						graphics.drawImage(spinBarImage, 37, 220, 20);
						break;
					}

					if (practiceMode)
						drawHint(graphics);
				}
			}
			graphics.drawImage(bigWicketImage, 126, 246, 17);
			// Called on every main-view frame, because the banner animates itself from
			// bannerShowing and bannerY.
			drawResultBanner(graphics);
			if (!deliveryStarted) {
				graphics.setColor(0, 0, 0);
				graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
				graphics.drawString("PRESS * TO START PLAYING",
						width / 2, 196, 17);
			}
			// Practice never ends by score. The check is also skipped while the score card is
			// showing.
			if (!matchOver
					&& !showScoreCard && !practiceMode)
				checkMatchResult();
			if (showScoreCard)
				drawScoreCard(graphics);
		} else if (view == 1 || view == 3) {
			drawBowlingView(graphics);
		} else if (view == 2 || view == 4) {
			drawFieldingView(graphics);
		} else if (view == 5) {
			drawBattingView(graphics);
		} else if (view == 6 || view == 7) {
			drawCatch(graphics);
		}
		// The end screen waits until the panel and banner have fully gone.
		if (matchOver && deliveryStarted && view == 0
				&& !bannerSliding && !bannerShowing && bannerY <= -15) {
			graphics.drawImage(fieldImages[2], 0, 0, 20);
			endTimer++;
			if (won) {
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, width, height);
				graphics.setColor(255, 255, 51);
				graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
				graphics.drawString("C O N G R A T U L A T I O N S",
						39, 20, 20);
				graphics.setColor(255, 0, 0);
				graphics.drawString("C O N G R A T U L A T I O N S",
						40, 21, 20);
				graphics.drawImage(duckImages[2], 67, 106, 20);
				graphics.setColor(153, 255, 0);
				graphics.drawString(resultMessage, width / 2, 260, 17);
			} else {
				// Every fourth frame the duck alternates frames and moves right by 15, then by 60,
				// so it advances 75 pixels every eight frames. It is drawn only in mode 1.
				if (endTimer % 4 == 0)
					if (duckFrame == 0) {
						duckFrame = 1;
						duckX += 15;
					} else {
						duckFrame = 0;
						duckX += 60;
					}
				if (mode == 1)
					graphics.drawImage(duckImages[duckFrame], duckX + 32, duckY + 56, 20);
				graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
				graphics.setColor(153, 255, 0);
				graphics.drawString(resultMessage, width / 2, 115, 17);
				graphics.drawString("Try again?",
						width / 2, height / 2 + 28, 17);
			}
			System.out.println(resultMessage);
			// After more than 40 end-screen frames: play the ending sound (its failures are
			// ignored), stop ticking and show the soft keys.
			if (endTimer > 40) {
				try {

					canvas.endingSound.play(2);
				} catch (Exception exception1) {
				}
				stopTimer();
				canvas.clearBottomBar(graphics);
				if (won) {
					canvas.drawSoftKeys(graphics, "Menu", "Exit");
					// levelStatus is zero-based, but saveLevelStatus takes the level number. Level
					// 3 uses levelStatus[2] and saves as 3.
					if (level >= 1 && level <= 12) {
						if (canvas.levelStatus[level - 1] != 1) {
							canvas.levelStatus[level - 1] = 1;
							canvas.saveLevelStatus(level, 1);
						}
						unlockLevels();
					}
				} else {
					canvas.drawSoftKeys(graphics, "No", "Yes");
				}
			}
		}
	}

	/**
	 * Each case takes a negative key code, the MIDP game-action constant and the ASCII code of a
	 * digit. For example, up is 1 (Canvas.UP) or 50 ('2'), and OK is 53 ('5'), 32 (space) or -5.
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -1:
		case 1:
		case 50:
			if (mode == 1) {
				// In mode 1, a press while the ball is still at y 90 or above makes the batsman
				// flinch early and sets a 2500 ms delay. A press between y 90 and 140 plays shot
				// 1. Later presses are ignored.
				if (batsman.state == 10 && ball.active && ball.y <= 90) {
					batsman.frame = 2;
					batsman.x = batsman.startX + 7;
					batsman.y = batsman.startY - 2;
					batsman.delay = 2500L;
				} else if (batsman.state == 10 && ball.active && ball.y <= 140)
					batsman.startShot(1);
			}
			break;

		case -2:
		case 6:
		case 56:
			if (mode == 1) {
				if (batsman.state == 10 && ball.active && ball.y <= 90) {
					batsman.frame = 2;
					batsman.x = batsman.startX + 7;
					batsman.y = batsman.startY - 2;
					batsman.delay = 2500L;
				} else if (batsman.state == 10 && ball.active && ball.y <= 140) {
					batsman.startShot(2);
				}
			}
			break;

		case -3:
		case 2:
		case 52:
			// Left in the spin stage commits the delivery with spin +6 (level 2), +12 (level 3) or
			// none (level 1). ballLine is then computed from the result.
			if (mode == 2 && bowler.state == 22 && batsman.state == 10 && !showScoreCard) {
				sideFielderFrame = 1;
				if (spinLevel == 2)
					spinOffset = 6;
				else if (spinLevel == 3)
					spinOffset = 12;
				else
					spinOffset = 0;
				meterTick = 0;
				meterRising = true;
				ballLine = ballLineFromX();
				bowler.state = 23;
				bowler.active = true;
			} else if (mode == 1) {
				if (batsman.state == 10 && ball.active && ball.y <= 90) {
					batsman.frame = 2;
					batsman.x = batsman.startX + 7;
					batsman.y = batsman.startY - 2;
					batsman.delay = 2500L;
				} else if (batsman.state == 10 && ball.active && ball.y <= 140) {
					batsman.startShot(3);
				}
			}
			break;

		case -4:
		case 5:
		case 54:
			if (mode == 2 && bowler.state == 22 && batsman.state == 10 && !showScoreCard) {
				sideFielderFrame = 1;
				if (spinLevel == 2)
					spinOffset = -6;
				else if (spinLevel == 3)
					spinOffset = -12;
				else
					spinOffset = 0;
				meterTick = 0;
				meterRising = true;
				ballLine = ballLineFromX();
				bowler.state = 23;
				bowler.active = true;
			} else if (mode == 1) {
				if (batsman.state == 10 && ball.active && ball.y <= 90) {
					batsman.frame = 2;
					batsman.x = batsman.startX + 7;
					batsman.y = batsman.startY - 2;
					batsman.delay = 2500L;
				} else if (batsman.state == 10 && ball.active && ball.y <= 140) {
					batsman.startShot(4);
				}
			}
			break;

		case 53:
		case 32:
		case -5:
			// OK steps through the meters. In state 20 it fixes ballX at the current angle, in 21
			// it fixes the speed, and in 22 it bowls with no spin.
			if (mode == 2 && batsman.state == 10 && !showScoreCard) {
				switch (bowler.state) {
				case 20:
					ballX = angleOffsets[angleIndex];
					bowler.state = 21;
					meterRising = true;
					break;

				case 21:
					bowler.state = 22;
					meterRising = true;
					break;

				case 22:
					sideFielderFrame = 1;
					spinOffset = 0;
					meterTick = 0;
					meterRising = true;
					ballLine = ballLineFromX();
					bowler.state = 23;
					bowler.active = true;
					break;
				}
			} else if (mode == 1) {
				if (batsman.state == 10 && ball.active && ball.y <= 90) {
					batsman.frame = 2;
					batsman.x = batsman.startX + 7;
					batsman.y = batsman.startY - 2;
					batsman.delay = 2500L;
				} else if (batsman.state == 10 && ball.active && ball.y <= 140) {
					batsman.startShot(5);
				}
			}
			break;

		// The * key only starts play. Pressing it again does nothing.
		case 42:
			if (!deliveryStarted) {
				deliveryStarted = true;
			}
			break;
		}
	}

	/**
	 * The panel slides 9 pixels per tick between -108 and 0. It closes once bannerTicks goes past
	 * bannerLimit, and bannerSliding is cleared only after it has fully slid away.
	 */
	private void updatePanel(int panelType) {
		if (bannerRising) {
			panelOffset += 9;
			if (panelOffset >= 0)
				panelOffset = 0;
		} else {
			panelOffset -= 9;
			if (panelOffset <= -108) {
				panelOffset = -108;
				bannerSliding = false;
			}
		}
		// bannerTicks counts calls. Once it passes bannerLimit, bannerRising is cleared, and from
		// then on the panel slides back out.
		if (bannerTicks <= bannerLimit) {
			bannerTicks++;
		} else {
			bannerRising = false;
		}
	}

	/**
	 * In practice the banner shows only when the shot matched hintShot, or when dismissalType is 5
	 * or 7 and above. Otherwise it is hidden. When shown, it drops 3 pixels per frame to y 0,
	 * holds until bannerTimer passes 25, then rises back to -15.
	 */
	private void drawResultBanner(Graphics graphics) {
		if (!(practiceMode && (batsman.shotIndex == hintShot || dismissalType == 5 || dismissalType >= 7)
				|| !practiceMode)) {
			bannerShowing = false;
			return;
		}
		if (bannerShowing) {
			bannerY += 3;
			if (bannerY >= 0) {
				bannerY = 0;
				if (bannerTimer > 25) {
					bannerShowing = false;
					sideFielderFrame = 0;
				} else {
					bannerTimer++;
				}
			}
		} else {
			bannerY -= 3;
			if (bannerY <= -15)
				bannerY = -15;
		}
		// Limits drawing to a 15-pixel band at bannerY while the tiles are drawn. The clip is then
		// reset to the full screen so later drawing is not cut.
		graphics.setClip(65, bannerY, width, 15);
		for (int x = 60; x < 176; x += 16)
			graphics.drawImage(scoreImage, x + 32, 55, 20);

		graphics.setClip(0, 0, width, height);
		graphics.setColor(255, 255, 255);
		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		// Values without a case, such as 11, draw no text. Runs are built from the number, so
		// dismissalType 4 shows "4 runs".
		switch (dismissalType) {
		default:
			break;

		case 9:
			graphics.drawString("Bowled", 100, bannerY + 2, 20);
			break;

		case 8:
			graphics.drawString("Caught", 100, bannerY + 2, 20);
			break;

		case 7:
			graphics.drawString("Caught", 100, bannerY + 2, 20);
			break;

		case 5:
			graphics.drawString("Caught & bowled", 76, bannerY + 2, 20);
			break;

		case 0:
			graphics.drawString("No runs", 100, bannerY + 2, 20);
			break;

		case 1:
		case 2:
		case 3:
		case 4:
		case 6:
			graphics.drawString("" + dismissalType + " runs", 100, bannerY + 2, 20);
			break;

		case 10:
			graphics.drawString("Wide ball", 95, bannerY + 2, 20);
			break;
		}
	}

	/**
	 * Boxes that touch at an edge count as colliding. Example: (0, 0, 10, 10) against (10, 5, 4,
	 * 4) overlaps in x because 0 + 10 >= 10, and in y because 10 >= 5.
	 */
	public final boolean collides(int x1, int y1, int width1, int height1, int x2, int y2, int width2,
			int height2) {
		if (overlaps(x1, width1, x2, width2) && overlaps(y1, height1, y2, height2))
			return true;
		else
			return false;
	}

	/**
	 * Compares the interval that starts first against the other's start, so argument order does
	 * not matter.
	 */
	private static boolean overlaps(int start1, int length1, int start2, int length2) {
		if (start1 <= start2) {
			if (start1 + length1 >= start2)
				return true;
			return false;
		} else if (start1 <= start2 + length2)
			return true;
		return false;
	}

	/**
	 * numbersImage is a strip of 5-pixel digits. Each digit is drawn through a 5×8 clip, with the
	 * strip shifted left by digit × 5, in 6-pixel slots. Example for 27 at x 5 with anchor 20: '2'
	 * has its clip at 37 and the strip at 27, and '7' has its clip at 43 and the strip at 8.
	 */
	private void drawNumber(Graphics graphics, int value, int x, int y,
			int anchor) {
		String digits = "" + value;
		char[] chars = digits.toCharArray();
		// With any anchor other than 20, digits are laid right to left, starting one slot left of
		// x.
		int position = anchor != 20 ? 1 : 0;
		for (int index = 0; index < digits.length(); index++) {
			try {
				if (anchor != 20) {
					int digit = Integer.parseInt(String.valueOf(chars[(digits
							.length() - index) - 1]));
					graphics.setClip((x - 6 * position) + 32, y + 56, 5, 8);
					graphics.drawImage(numbersImage, (x - 6 * position)
							- digit * 5 + 32, y + 56, 20);
					graphics.setClip(0, 0, width, height);
				} else {
					int digit = Integer.parseInt(String.valueOf(chars[index]));
					graphics.setClip((x + 6 * position) + 32, y + 56, 5, 8);
					graphics.drawImage(numbersImage, (x + 6 * position)
							- digit * 5 + 32, y + 56, 20);
					graphics.setClip(0, 0, width, height);
				}
			} catch (Exception exception) {
			}
			position++;
		}
	}

	/**
	 * Advances and draws the fielder and the ball itself, since updateGame runs only in view 0.
	 */
	private void drawBowlingView(Graphics graphics) {

		if (ball.moveType == 0 || ball.moveType == 1 || ball.moveType == 2) {

			// 8192 mirrors the field horizontally
			directGraphics.drawImage(fieldImages[2], 0, 0, 20, 8192);
		} else {
			graphics.drawImage(fieldImages[2], 0, 0, 20);
		}
		fielder.update();
		fielder.paint(graphics);
		if (ball.active) {
			ball.update();
			ball.paint(graphics);
		}
		drawScoreboard(graphics);
	}

	/**
	 * Draws a small pitch diagram whose two markers run between the creases (y 9 and 36) in
	 * 3-pixel steps, taking 9 frames per leg.
	 */
	private void drawScoreboard(Graphics graphics) {

		graphics.setColor(35, 121, 21);
		graphics.fillRect(0, 0, 35, 50);
		graphics.setColor(255, 230, 180);
		graphics.fillRect(5, 5, 20, 40);
		graphics.setColor(0, 0, 0);
		graphics.drawRect(0, 0, 35, 50);
		graphics.drawRect(5, 5, 20, 40);
		// A rectangle with zero width and height draws a single pixel in MIDP. These are the stump
		// dots.
		graphics.drawRect(13, 8, 0, 0);
		graphics.drawRect(15, 8, 0, 0);
		graphics.drawRect(17, 8, 0, 0);
		graphics.drawRect(13, 40, 0, 0);
		graphics.drawRect(15, 40, 0, 0);
		graphics.drawRect(17, 40, 0, 0);
		graphics.setColor(255, 255, 255);
		graphics.drawLine(2, 10, 28, 10);
		graphics.drawLine(2, 38, 28, 38);
		// the markers run between the creases once per run scored
		if (runStep < dismissalType) {
			if (runStep == 0 || runStep == 2)
				if (markerTopY < 36) {
					markerTopY += 3;
					markerBottomY -= 3;
				} else {
					runStep++;
				}
			else if (runStep == 1)
				if (markerTopY > 9) {
					markerTopY -= 3;
					markerBottomY += 3;
				} else {
					runStep++;
				}
		}
		graphics.setColor(0, 0, 255);
		graphics.fillRect(10, markerTopY, 2, 2);
		graphics.fillRect(20, markerBottomY, 2, 2);
	}

	/**
	 * View 4 mirrors the same field image that view 2 draws plainly.
	 */
	private void drawFieldingView(Graphics graphics) {

		if (view == 2)
			graphics.drawImage(fieldImages[3], 0, 0, 20);
		else if (view == 4)
			directGraphics.drawImage(fieldImages[3], 0, 0, 20, 8192);
		if (ball.active) {
			ball.update();
			ball.paint(graphics);
		}
	}

	private static void drawBackground(Graphics graphics) {

		graphics.drawImage(fieldImages[0], 0, 0, 20);

	}

	/**
	 * Mirrors the field for moveType 6 or 13, then draws the scoreboard with its run markers.
	 */
	private void drawBattingView(Graphics graphics) {

		if (ball.moveType == 6 || ball.moveType == 13)
			directGraphics.drawImage(fieldImages[1], 0, 0, 20, 8192);
		else
			graphics.drawImage(fieldImages[1], 0, 0, 20);
		if (ball.active) {
			ball.update();
			ball.paint(graphics);
		}

		drawScoreboard(graphics);
	}

	private void drawCatch(Graphics graphics) {

		// View 6 mirrors the field and uses the left path with the catcher on the left. View 7
		// uses the right path and mirrors the catcher images instead.
		if (view == 6) {
			directGraphics.drawImage(fieldImages[3], 0, 0, 20, 8192);
			if (catchFrame <= 10) {
				graphics.drawImage(ballImages[0], catchPathLeft[catchFrame][0] + 32,
						catchPathLeft[catchFrame][1] + 56, 3);
				graphics.drawImage(shadowImages[0], catchPathLeft[catchFrame][0] + 32,
						catchShadowY[catchFrame] + 56, 3);
			}
			// The catcher switches pose at frame 10, the frame where the ball reaches the last
			// point of its path.
			if (catchFrame <= 9)
				graphics.drawImage(catchImages[0], 53, 156, 20);
			else
				graphics.drawImage(catchImages[1], 53, 171, 20);
		} else if (view == 7) {

			graphics.drawImage(fieldImages[3], 0, 0, 20);
			if (catchFrame <= 10) {
				graphics.drawImage(ballImages[0], catchPathRight[catchFrame][0] + 32,
						catchPathRight[catchFrame][1] + 56, 3);
				graphics.drawImage(shadowImages[0], catchPathRight[catchFrame][0] + 32,
						catchShadowY[catchFrame] + 56, 3);
			}
			if (catchFrame <= 9)
				directGraphics.drawImage(catchImages[0], 136, 156, 20, 8192);
			else
				directGraphics.drawImage(catchImages[1], 142, 171, 20, 8192);
		}
		catchFrame++;
		// Catch animations last 20 ticks. Frames 0..10 index the 11-entry paths; after that only
		// the fielder is drawn. Then the catch counts as a wicket and the view returns to the main scene.
		if (catchFrame == 20) {
			catchFrame = 0;
			ball.caught();
			view = 0;
		}
	}

	/**
	 * Clamps page to 1..3 and returns the clamped value for the caller to keep. Page 0 gives 1,
	 * and page 5 gives 3.
	 */
	public final int drawInstructions(Graphics graphics, int page) {
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, width, height);
		if (page < 1)
			page = 1;
		else if (page > 3)
			page = 3;
		canvas.clearBottomBar(graphics);
		canvas.drawLeftLabel(graphics, "Menu");
		if (page == 1) {
			graphics.setColor(252, 9, 129);
			graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
			graphics.drawString("GAME INSTRUCTIONS", width / 2, 50, 17);
			graphics.setColor(255, 255, 255);
			graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			graphics.drawString("The cricket mania, however a", 30, 80, 20);
			graphics.drawString("most addictive fever for", 30, 95, 20);
			graphics.drawString("youngsters. The game \u2018cricket", 30, 110, 20);
			graphics.drawString("Fever\u2019 let you subsidies it.", 30, 125, 20);
			graphics.drawString("Play it on mobile, make perfect", 30, 140, 20);
			graphics.drawString("yourself with practice section", 30, 155, 20);
			graphics.drawString("in both bowling & bating.", 30, 170, 20);
			graphics.drawString("Test the skill with the", 30, 185, 20);
			graphics.drawString("matches given in a different", 30, 200, 20);
			graphics.drawString("target levels. Feel the", 30, 215, 20);
			graphics.drawImage(MainCanvas.arrowImage, width / 2, 195, 20);
		} else if (page == 2) {
			graphics.setColor(255, 255, 255);
			graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			graphics.drawString("reality & play the game with", 30, 65, 20);
			graphics.drawString("technicality of bating as", 30, 80, 20);
			graphics.drawString("well as bowling. If u choose to", 30, 95, 20);
			graphics.drawString("bat. A hint will indicate", 30, 110, 20);
			graphics.drawString("the direction in  which the", 30, 125, 20);
			graphics.drawString("ball will be bowled.", 30, 140, 20);
			graphics.drawString("If you choose to bowl, you", 30, 155, 20);
			graphics.drawString("will  have  to  either  bowl ", 30, 170, 20);
			graphics.drawString("out  the  other  team  or ", 30, 185, 20);
			graphics.drawString("restrict   their   score.", 30, 200, 20);
			graphics.drawImage(MainCanvas.arrowImage, width / 2, 251, 20);
			// directGraphics is fetched again here because this method can be called with a
			// Graphics other than the one from the last paint.
			directGraphics = DirectUtils.getDirectGraphics(graphics);
			// 16384 mirrors the arrow vertically
			directGraphics.drawImage(MainCanvas.arrowImage, width / 2, 245, 20, 16384);
		} else if (page == 3) {
			graphics.setColor(252, 9, 129);
			graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
			graphics.drawString("BATTING KEYS", width / 2, 55, 17);
			graphics.setColor(255, 255, 255);
			graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			graphics.drawString("Up/Key 2    : Lofted shot", 32, 70, 20);
			graphics.drawString("Down/Key 8: Straight drive", 32, 85, 20);
			graphics.drawString("Left/Key 4  : Off drive", 32, 100, 20);
			graphics.drawString("Right/Key 6 : On drive", 32, 115, 20);
			graphics.drawString("OK/Key 5    : Defence", 32, 130, 20);
			graphics.setColor(252, 9, 129);
			graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
			graphics.drawString("BOWLING KEYS", width / 2, 150, 17);
			graphics.setColor(255, 255, 255);
			graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			graphics.drawString("OK/Key 5    : Select angle ", 32, 165, 20);
			graphics.drawString("OK/Key 5    : Select pace", 32, 180, 20);
			graphics.drawString("Left/Key 4  : Spin ball right", 32, 195, 20);
			graphics.drawString("Right/Key 6 : Spin ball left", 32, 210, 20);
			graphics.drawString("OK/Key 5    : No spin", 32, 225, 20);
			directGraphics = DirectUtils.getDirectGraphics(graphics);
			directGraphics.drawImage(MainCanvas.arrowImage, width / 2, 197, 20, 16384);
		}
		return page;
	}

	private void drawBallCount(Graphics graphics) {

		// Example: 17 balls bowled shows as 2.5.
		overs = ballsBowled / 6;
		ballsInOver = ballsBowled % 6;
		drawNumber(graphics, overs, 65, 252, 20);
		graphics.setColor(228, 245, 42);
		graphics.drawString(".", 110, 300, 20);
		drawNumber(graphics, ballsInOver, 81, 252, 20);
		// show the score card at the end of each over
		if (deliveryStarted && ballDone && ballsInOver == 0 && overs != 50 && !bannerSliding
				&& !showScoreCard) {
			showScoreCard = true;
			scoreCardTimer = 0;
		}
	}

	private void checkMatchResult() {

		// Any of these ends the match. batsmanOut counts only when the player is batting.
		if (overs == 50 || wickets == 10 || runs >= target
				|| mode == 1 && batsmanOut)
			matchOver = true;
		if (matchOver) {
			if (mode == 1) {
				// A batting win needs the target reached without batsmanOut. Falling short at 50
				// overs or being out both fail.
				if (overs > 50 || runs < target
						|| batsmanOut) {
					if (overs == 50 && runs < target && !batsmanOut)
						resultMessage = "Your challenge failed.";
					else if (overs <= 50 && batsmanOut)
						resultMessage = "Your challenge failed.";
				} else {
					resultMessage = "Your challenge was successful";
					won = true;
				}
			} else if (mode == 2)
				if (overs <= 50 && runs >= target)
					resultMessage = "Your challenge failed.";
				else if (overs <= 50 && wickets == 10) {
					resultMessage = "Your challenge was successful";
					won = true;
				} else if (overs == 50 && runs < target) {
					resultMessage = "Your challenge was successful";
					won = true;
				}
		}
	}

	private void drawScoreCard(Graphics graphics) {

		// Tiles a grid of 7 by 6 score images as the card background.
		for (int x = 30; x <= 130; x += 16)
			for (int y = 60; y <= 150; y += 16)
				graphics.drawImage(scoreImage, x + 32, y + 56, 20);

		graphics.setColor(255, 204, 0);
		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		graphics.drawString("SCORE  CARD", width / 2 - 5, 129, 17);
		graphics.setColor(255, 255, 255);
		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		graphics.drawString("Total  :  ", 70, 156, 20);
		graphics.drawString("Balls Rem :", 70, 176, 20);
		graphics.drawString("Target :  ", 70, 196, 20);
		graphics.drawString("" + runs + "/" + wickets, 127, 156, 20);
		// Assumes the 300-ball match, so 17 balls bowled shows 283 remaining.
		graphics.drawString("" + (300 - ballsBowled), 127, 176, 20);
		graphics.drawString("" + target, 127, 196, 20);
		// The card stays for 46 frames, then clears both flags so play resumes.
		if (scoreCardTimer < 45)
			scoreCardTimer++;
		else {
			showScoreCard = false;
			ballDone = false;
		}
	}

	public final void restartCheering() {
		// Practice stays silent. Otherwise the player is stopped and, when sound is on, rewound to
		// 0 and played once.
		if (!practiceMode)
			try {
				canvas.cheeringPlayer.stop();
				if (canvas.soundOn == 1) {
					canvas.cheeringPlayer.setMediaTime(0L);
					canvas.cheeringPlayer.setLoopCount(1);
					canvas.cheeringPlayer.start();
				}
			} catch (Exception exception) {
			}
	}

	private int ballLineFromX() {
		int line;
		if (ballX + spinOffset <= 85)
			line = 0;
		else if (ballX + spinOffset > 101)
			line = 2;
		else
			line = 1;
		return line;
	}

	/**
	 * In mode 1 the text follows hintShot 1..5. In mode 2 it names the meter of the current bowler
	 * state, 20..22.
	 */
	private void drawHint(Graphics graphics) {
		if (mode == 1) {
			graphics.setColor(0, 0, 0);
			graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
			switch (hintShot) {
			default:
				break;

			case 1:
				graphics.drawString("Use Up key for", width / 2, height / 2 - 15,
						17);
				graphics.drawString("the Lofted shot", width / 2, height / 2 + 5,
						17);
				break;

			case 2:
				graphics.drawString("Use Down key for ", width / 2, height / 2 - 15,
						17);
				graphics.drawString("Straight drive", width / 2, height / 2 + 5,
						17);
				break;

			case 3:
				graphics.drawString("Use Left key for", width / 2, height / 2 - 15,
						17);
				graphics.drawString("Off drive", width / 2, height / 2 + 5, 17);
				break;

			case 4:
				graphics.drawString("Use Right key for", width / 2, height / 2 - 15,
						17);
				graphics.drawString("On drive", width / 2, height / 2 + 5, 17);
				break;

			case 5:
				graphics.drawString("Use Ok for Defence", width / 2,
						height / 2 + 5, 17);
				break;
			}
		} else if (mode == 2) {
			graphics.setColor(0, 0, 0);
			graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
			switch (bowler.state) {
			case 20:
				graphics.drawString("Select angle.", width / 2, height / 2 + 5,
						17);
				break;

			case 21:
				graphics.drawString("Select bowling speed.", width / 2,
						height / 2 + 5, 17);
				break;

			case 22:
				graphics.drawString("Select spin.", width / 2, height / 2 + 5,
						17);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * restart restores the scores saved by the last startMatch, so replaying a level starts from the
	 * same runs, wickets, balls and target.
	 */
	public final void restart() {
		runs = savedRuns;
		wickets = savedWickets;
		ballsBowled = savedBalls;
		target = savedTarget;
		level = savedLevel;
		// Passing false means restart always leaves practice mode.
		startMatch(false);
	}

	/**
	 * Each rule needs both levels of a pair won (status 1) and raises the next pair from a
	 * negative status to 0, saving it. Winning 1 and 2 opens 3 and 4, winning 3 and 4 opens 5 and
	 * 6, winning 7 and 8 opens 9 and 10, and winning 9 and 10 opens 11 and 12.
	 */
	private void unlockLevels() {
		if (canvas.levelStatus[0] == 1 && canvas.levelStatus[1] == 1) {
			if (canvas.levelStatus[2] < 0) {
				canvas.levelStatus[2] = 0;
				canvas.saveLevelStatus(3, 0);
			}
			if (canvas.levelStatus[3] < 0) {
				canvas.levelStatus[3] = 0;
				canvas.saveLevelStatus(4, 0);
			}
		}
		if (canvas.levelStatus[2] == 1 && canvas.levelStatus[3] == 1) {
			if (canvas.levelStatus[4] < 0) {
				canvas.levelStatus[4] = 0;
				canvas.saveLevelStatus(5, 0);
			}
			if (canvas.levelStatus[5] < 0) {
				canvas.levelStatus[5] = 0;
				canvas.saveLevelStatus(6, 0);
			}
		}
		if (canvas.levelStatus[6] == 1 && canvas.levelStatus[7] == 1) {
			if (canvas.levelStatus[8] < 0) {
				canvas.levelStatus[8] = 0;
				canvas.saveLevelStatus(9, 0);
			}
			if (canvas.levelStatus[9] < 0) {
				canvas.levelStatus[9] = 0;
				canvas.saveLevelStatus(10, 0);
			}
		}
		if (canvas.levelStatus[8] == 1 && canvas.levelStatus[9] == 1) {
			if (canvas.levelStatus[10] < 0) {
				canvas.levelStatus[10] = 0;
				canvas.saveLevelStatus(11, 0);
			}
			if (canvas.levelStatus[11] < 0) {
				canvas.levelStatus[11] = 0;
				canvas.saveLevelStatus(12, 0);
			}
		}
	}

}
