package unnamed;

import java.util.TimerTask;

/**
 * Timer Thread for the animation of the Object
 */

final class AnimationTask extends TimerTask {

	private Ball ball;

	public AnimationTask(Ball parent, Ball ball) {

		this.ball = ball;

	}

	/**
	 * Motion is updated before the frame advances, so each tick moves the ball and then steps its
	 * animation.
	 */
	public final void run() {

		// move the ball

		this.ball.updateMotion();

		// go to the next frame of animation

		Ball.sprite.nextFrame();

	}

}
