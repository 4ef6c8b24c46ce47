package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

/**
 * Animated object driven by a timer.
 */

public final class AnimationController {

	/** Object that contains the entire sprite object. */

	public Sprite sprite;

	/** Timer used to control timing animations. */

	private Timer timer;

	/** State of current animation. */

	int state;

	/** The hazard's frame, 0 or 1. */

	int index;

	/** store the X axis offset */

	public static int offsetX = 0;

	/** store the Y axis offset */

	public static int offsetY = 0;

	/**
	 * Resetting the static offsets here clears them for every instance, not just this one.
	 */
	public AnimationController(Level level) {
		// set the state of the object to be the initialised state

		state = 0;

		offsetX = 0;
		offsetY = 0;

		// call startTimer method

		this.startTimer();

	}

	/**
	 * Timer object creation and initialisation.
	 */

	public final void startTimer() {

		// The null check keeps repeated calls from starting a second timer for the same
		// controller.
		if (this.timer == null) {

			// The task first runs after 10 ms and then every 200 ms until the timer is cancelled.
			this.timer = new Timer();

			// schedule the task

			this.timer.schedule(new HazardFrameTask(this, this), 10, 200);

		}

	}

}
