package unnamed;

import java.util.TimerTask;

/*
 * Contains work that should be carried out by the Mid Layer Scroller Timer.
 */
final class GameTimerTask extends TimerTask {
	// Reference to the Mid Layer Scroller
	private MidLayerScroller target;

	public GameTimerTask(MidLayerScroller target) {
		this.target = target;
	}

	public final void run() {
		// Runs on the Timer's thread, not the UI thread.
		target.scroll();
	}
}
