package unnamed;

import java.util.TimerTask;

/**
 * Timer Thread for the animation of the Object
 */

final class AnimationTask extends TimerTask {

	private Ball animator;

	public AnimationTask(Ball parent, Ball ball) {

		this.animator = ball;

	}

	/**
	 * Motion is updated before the frame advances, so each tick moves the ball and then steps its
	 * animation.
	 */
	public final void run() {

		// move the ball

		this.animator.updateMotion();

		// go to the next frame of animation

		Ball.sprite.nextFrame();

	}

}
