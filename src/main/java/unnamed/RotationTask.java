package unnamed;

import java.util.TimerTask;

/**
 * Timer task that scrolls the map and advances the explosion frame.
 */

final class RotationTask extends TimerTask {

	private Level canvas;

	public RotationTask(Level parent, Level gameState) {

		this.canvas = gameState;

	}

	public final void run() {

		// The map scrolls and the explosion advances only while handleActive is set.
		if (MelnoVio.MainCanvas.handleActive) {

			this.canvas.scrollMap();

			// explosion

			this.canvas.explosionFrame = this.canvas.explosionFrame + 1;

			// The explosion frame cycles through 0 to 4.
			if (this.canvas.explosionFrame > 4) {

				this.canvas.explosionFrame = 0;

			}

		}

	}

}
