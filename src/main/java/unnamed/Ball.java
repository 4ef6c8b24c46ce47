package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

/**
 * Ball that jumps up and falls back to the ground line.
 */

public final class Ball {

	/** Game state that owns the ball. */

	private Level level;

	/** Object that contains the entire sprite object. */

	public static Sprite sprite;

	/**
	 * Screen dimensions.
	 */

	private int width = MelnoVio.Screen.width;

	private int height = MelnoVio.Screen.height;

	/**
	 * The ship's position: x stays put, y rises in a jump and falls back to the ground line.
	 */

	public static int x;

	public static int y;

	/** Timer used to control timing animations. */

	private Timer timer;

	/**
	 * Current jump phase: 0 = on the ground, 1 to 3 = successive jumps.
	 */

	public int phase;

	/**
	 * Motion counters for each phase.
	 */

	private int fallCount;

	private int bounceCount;

	private int pauseCount;

	/** Timer period. */

	private int period;

	/** Index of the frame sequence to use. */

	private int state;

	private int speed;

	private int[] stateSequence = { 1, 2, 3 };

	/** Array of frames. */

	int[] idleFrames = { 5, 5, 4, 4, 3, 3, 2, 2, 0, 0 };

	private int[] fallFrames = { 6, 6, 6, 6, 6 };

	private int[] landFrames = { 7, 7, 7, 7, 7 };

	int[] bounceFrames = { 8, 8, 8, 8, 9, 9, 9, 9, 10, 10, 10, 10, 11, 11, 11, 11 };

	int[] hitFrames = { 12, 12, 12, 12, 13, 13, 13, 13, 14, 14, 14, 14 };

	private int[] flyFrames = { 15 };

	public Ball(Level level) {

		// Screens up to 320 px high move 3 px per tick, taller ones 4.
		if (this.height <= 320) {

			this.speed = 3;

		} else {

			this.speed = 4;

		}

		// set the level object

		this.level = level;

	}

	/**
	 * Resets the object into an initial state.
	 */

	public final void reset() {

		// The ship image holds eight frames stacked vertically.
		x = MelnoVio.MainCanvas.shipImage.getHeight() / 8;

		// This assignment is always replaced by the if/else below.
		if (width < 320) {

			y = this.height - MelnoVio.MainCanvas.groundImage.getHeight() + MelnoVio.MainCanvas.shipImage.getHeight() / 8;

		}

		// Only wide, short screens use a tenth of the ship height; all others use an eighth.
		if (this.width >= 320 && this.height <= 240) {

			y = this.height - MelnoVio.MainCanvas.groundImage.getHeight() + MelnoVio.MainCanvas.shipImage.getHeight() / 10;

		} else {

			y = this.height - MelnoVio.MainCanvas.groundImage.getHeight() + MelnoVio.MainCanvas.shipImage.getHeight() / 8;

		}

		// define the frame sequence

		sprite.setFrameSequence(idleFrames);

		// set the state of the object to be the initialised state

		state = 0;

		phase = state;

		// reset the count variables

		fallCount = 0;

		bounceCount = 0;

		pauseCount = 0;

	}

	/**
	 * Sets the animation to match a state.
	 * 
	 * @param i
	 *            State of the object
	 */

	private void setAnimation(int i) {

		// Checks the state and sets the appropriate frame sequence.

		if (i == 0) {

			sprite.setFrameSequence(idleFrames);

		}

		if (i == 1) {

			sprite.setFrameSequence(fallFrames);

		}

		if (i == 2) {

			sprite.setFrameSequence(bounceFrames);

		}

		if (i == 3) {

			sprite.setFrameSequence(hitFrames);

		}

	}

	/**
	 * Advances the jump phase when a jump is requested.
	 */

	public final void updateState() {

		if (level.game.upPressed == 1) {

			// Each request moves one phase up to a cap of 3; a fourth request stays at 3.
			if (phase == 0) {

				phase = stateSequence[0];

				state = 1;

			} else if (phase == 1) {

				phase = stateSequence[1];

				state = 2;

			} else if (phase == 2) {

				phase = stateSequence[2];

				state = 3;

			} else if (phase == 3) {

				phase = stateSequence[2];

				state = 3;

			}

			// This condition is always true, so the animation is set on every jump request.
			if (phase != 1 || phase != 2 || phase != 3) {

				setAnimation(state);

			}

			if (phase == 2) {

				setAnimation(state);

			}

			if (phase == 3) {

				setAnimation(state);

			}

		}

	}

	public final void updateMotion() {

		// Each phase lifts the ball by speed per tick until its counter passes its limit: 31 ticks
		// for phase 1, 21 for 2, 11 for 3.
		if (phase == 1 && fallCount <= 30) {

			sprite.setFrameSequence(fallFrames);

			fallCount++;

			y -= speed;

		}

		if (phase == 2 && bounceCount <= 20) {

			bounceCount++;

			y -= speed;

		}

		if (phase == 3 && pauseCount <= 10) {

			pauseCount++;

			y -= speed;

		}

		// Once any limit is reached, the ball drops 3 px per tick back toward the ground line.
		if (fallCount >= 30 || bounceCount >= 20 || pauseCount >= 10) {

			// The ground line is screen height minus background height plus one ship frame, the
			// same value reset gives most screens.
			if (y <= this.height - MelnoVio.MainCanvas.groundImage.getHeight() + MelnoVio.MainCanvas.shipImage.getHeight() / 8) {

				y = y + 3;

				if (phase == 1) {

					sprite.setFrameSequence(landFrames);

				}

				// Landing clears the jump request, phase and all counters so the next jump starts
				// from phase 0.
				if (y >= this.height - MelnoVio.MainCanvas.groundImage.getHeight() + MelnoVio.MainCanvas.shipImage.getHeight() / 8) {

					sprite.setFrameSequence(idleFrames);

					level.game.upPressed = 0;

					// set the state of the object to be the initialised state

					state = 0;

					phase = state;

					// reset the count variables

					fallCount = 0;

					bounceCount = 0;

					pauseCount = 0;

				}

			}

		}

	}

	/**
	 * Fires a new shot.
	 */

	public final void fireShot() {

		// Shots are reused in a ring of 20 slots.
		if (MelnoVio.MainCanvas.shotIndex >= 20) {

			MelnoVio.MainCanvas.shotIndex = 0;

		}

		level.shots[MelnoVio.MainCanvas.shotIndex].launch();

		level.shots[MelnoVio.MainCanvas.shotIndex].state = 1;

		// define the frame sequence

		sprite.setFrameSequence(flyFrames);

		// Each shot gets its own timer only once; it then runs every 15 ms.
		if (level.shots[MelnoVio.MainCanvas.shotIndex].timer == null) {

			level.shots[MelnoVio.MainCanvas.shotIndex].timer = new Timer();

			// schedule the task

			level.shots[MelnoVio.MainCanvas.shotIndex].timer.schedule(new BallTimerTask(level.shots[MelnoVio.MainCanvas.shotIndex]), 1, 15);

		}

		MelnoVio.MainCanvas.shotIndex++;

	}

	/**
	 * Timer object creation and initialisation.
	 */

	public final void startTimer() {

		// Screens larger than 320x240 tick every 35 ms, others every 30 ms.
		if (this.height > 320 && this.width > 240) {

			this.period = 35;

		} else {

			this.period = 30;

		}

		if (this.timer == null) {

			this.timer = new Timer();

			// schedule the task

			this.timer.schedule(new AnimationTask(this, this), 10, period);

		}

	}

}
