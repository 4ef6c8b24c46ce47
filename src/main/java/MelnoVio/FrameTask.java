/*
 * Timer tick that advances the canvas sprite and frame count and draws down timeLeft. From the
 * 30th tick on it resumes or pauses the controller by the ready flag and calls finishFrame, then
 * repaints at once.
 */
package MelnoVio;

import java.util.TimerTask;

final class FrameTask extends TimerTask {
    private GameCanvas canvas;

    public FrameTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.sprite.nextFrame();
        canvas.frameCount++;
        canvas.timeLeft -= canvas.timeStep / 12;
        System.out.println("count = " + canvas.frameCount);
        if (canvas.frameCount >= 30) {
            if (canvas.ready) {
                canvas.controller.resume();
            } else {
                canvas.controller.pause();
            }
            canvas.finishFrame();
        }
        canvas.repaint();
        canvas.serviceRepaints();
    }
}
