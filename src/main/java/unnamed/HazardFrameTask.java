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
		public HazardFrameTask(AnimationController level, AnimationController target) {
			this.target = target;
		}

		public final void run() {
		    
		    	target.index++;
		    	// Keeps index at 0 or 1, matching the two frames of the hazard sprite.
		    	if (target.index > 1) {target.index = 0;}

		}
	}
