package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.Screen;

/**
 * One shot fired from the ship. All shots share Level's one bullet sprite, placed at each shot
 * as it is painted.
 */

public final class BallController {

	/** Level whose obstacles the shot hits. */

	private Level level;

	/** 0 = idle, 1 = flying. */

	public int state;

	/** The bullet sprite that Level hands all shots. */

	public Sprite sprite;

	public int x;

	public int y;

	/** Timer that moves the shot; Ball creates it on the first launch. */

	public Timer timer;

	/** Pixels moved per timer tick. */

	private int speed = 6;

	public BallController(Level level) {

		this.level = level;

	}

	/**
	 * Starts the shot at the ship's nose and arms the hit tests.
	 */

	public final void launch() {

		// Reads the ship's position from Ball, so Ball and this shot's sprite must be set first.
		x = Ball.x + Ball.sprite.getWidth();

		// Centres the shot on the ship: a 30-high ship and a 6-high shot give y = Ball.y + 12.
		y = Ball.y + (Ball.sprite.getHeight() - sprite.getHeight()) / 2;

		level.shotActive = true;

		level.hazardActive = true;

	}

	/**
	 * Moves the shot on, and ends it once it has left the screen.
	 */

	final void move() {

		x = x + speed;

		// At 6 pixels a tick, a shot starting at x = 0 leaves a 240-wide screen on tick 41.
		if (x < 0 || x > Screen.width) {

			state = 0;

		}

	}

	/**
	 * Leaves the shared sprite at this shot, visible only while it flies, so it can be tested for
	 * hits right after.
	 */

	public final void paint(Graphics g) {

		// The sprite is shared, so its position holds only the shot painted last.
		sprite.setPosition(x, y);

		// Hidden while idle; Sprite.collidesWith ignores invisible sprites, so an idle shot hits
		// nothing.
		sprite.setVisible(state == 1);

		sprite.paint(g);

	}

}
