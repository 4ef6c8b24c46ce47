package unnamed;

import java.util.TimerTask;

/*
 * Contains work that should be carried out by the Ground Scroller Timer.
 */
final class GroundTask extends TimerTask {
	// Reference to the Ground Scroller
	private GroundScroller target;

	/*
	 * The constructor requires a reference to  
	 * the Ground Scroller
	 */
	public GroundTask(GroundScroller target) {
		// The scroller must not be null; run() calls it on every timer tick.
		this.target = target;
	}

	public final void run() {
		// Runs on the timer thread, with no syncing against paint.
		target.scroll();
	}
}
