package com.cyririo.zyfish.camera.photo.polites;

/**
 * An Animator contains a thread waiting on a monitor of itself. Whenever the
 * activate() method is called, the Animator is notified and the thread invokes
 * the assigned Animation and redraws the view. When the Animation's update()
 * returns false, the animator becomes inactive and the thread will wait again.
 *
 */
public class Animator extends Thread {

	private boolean running = false;
	private boolean active = false;
	
	private GestureImageView view;
	private Animation animation;

	/**
	 * Stays -1 until activate() sets it, so update() always receives time measured from activate()
	 * or from the previous frame.
	 */
	private long lastTime = -1;

	public Animator(GestureImageView view, String name) {
		super(name);
		this.view = view;
	}

	public void run() {
		running = true;

		while (running) {
			while (active && animation != null) {
				long timeNow = System.currentTimeMillis();

				// A false return ends the inner loop, but this last frame is still redrawn.
				active = animation.update(view, timeNow - lastTime);

				view.redraw();

				lastTime = timeNow;

				// Waits in 32 ms slices until waitForDraw returns true, so the next frame is
				// computed only after this one is drawn. An interrupt stops the animation.
				while (active) {
					try {
						if (view.waitForDraw(32)) {
							break;
						}
					} catch (InterruptedException e) {
						active = false;
						break;
					}
				}
			}

			// running is checked under the monitor, so a finish() that lands before this block
			// prevents the wait.
			synchronized (this) {
				if (running && !(active && animation != null)) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}

	}

	public synchronized void finish() {
		running = false;
		active = false;

		this.notifyAll();
	}

	/**
	 * Any running animation is cancelled and replaced, and the timing restarts from now.
	 */
	public void play(Animation animation) {
		if (active) {
			cancel();
		}

		this.animation = animation;

		activate();
	}

	public synchronized void activate() {
		lastTime = System.currentTimeMillis();
		active = true;
		notifyAll();
	}

	public void cancel() {
		active = false;
	}

}
