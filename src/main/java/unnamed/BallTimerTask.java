package unnamed;

import java.util.TimerTask;

/**
 * Timer task that moves a shot on while it flies.
 */

final class BallTimerTask extends TimerTask {

	private BallController shot;

	public BallTimerTask(BallController shot) {

		this.shot = shot;

	}

	public final void run() {

		// Idle shots are left alone while the timer keeps ticking.
		if (this.shot.state == 1) {

			this.shot.move();

		}

	}

}
