package unnamed;

import java.util.TimerTask;

/*
 * Contains work that should be carried out by the Near Layer Scroller Timer.
 */
final class NearLayerTask extends TimerTask {
	// Reference to the layer scroller
	private NearLayerScroller target;
	
	/*
	 * The constructor requires a reference to   
	 * the Near Layer Scroller
	 */
	public NearLayerTask(NearLayerScroller target) {
		// The scroller must not be null; run() calls it on every timer tick.
		this.target = target;
	}

	public final void run() {
		// Runs on the timer thread at whatever rate NearLayerScroller sets.
		target.scroll();
	}
}
