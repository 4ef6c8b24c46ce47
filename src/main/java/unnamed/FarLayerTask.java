package unnamed;

import java.util.TimerTask;

/*
 * Contains work that should be carried out by the 
 * Far Layer Scroller Timer
 */
final class FarLayerTask extends TimerTask {
	// Reference to the Far Layer Scroller
	private FarLayerScroller target;

	/*
	 * The constructor requires a reference to  
	 * a Far Layer Scroller
	 */
	public FarLayerTask(FarLayerScroller target) {
		// The scroller must not be null; run() calls it on every timer tick.
		this.target = target;
	}

	public final void run() {
		// Runs on the timer thread, not the paint thread.
		target.scroll();
	}
}
