package unnamed;

import java.util.TimerTask;

/**
 * Timer task that scrolls the map and advances the explosion frame.
 */

final class RotationTask extends TimerTask {

	private Level level;

	public RotationTask(Level parent, Level level) {

		this.level = level;

	}

	public final void run() {

		// The map scrolls and the explosion advances only while handleActive is set.
		if (MelnoVio.MainCanvas.handleActive) {

			this.level.scrollMap();

			// explosion

			this.level.explosionFrame = this.level.explosionFrame + 1;

			// The explosion frame cycles through 0 to 4.
			if (this.level.explosionFrame > 4) {

				this.level.explosionFrame = 0;

			}

		}

	}

}
