package unnamed;

import java.util.TimerTask;

/*
 * Cycles the animation frame index between 0 and 1.
 */
	final class HazardFrameTask extends TimerTask {
		// The animation controller whose frame index is cycled
		private AnimationController target;

		/**
		 * The first parameter is ignored; only target is stored.
		 */
		public HazardFrameTask(AnimationController parent, AnimationController target) {
			this.target = target;
		}

		public final void run() {
		    
		    	// One write keeps index at 0 or 1, matching the two frames of the hazard sprite,
		    	// whenever the paint thread reads it.
		    	target.index = target.index == 0 ? 1 : 0;

		}
	}
