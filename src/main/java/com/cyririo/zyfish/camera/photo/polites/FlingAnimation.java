package com.cyririo.zyfish.camera.photo.polites;

/**
 * A fling animation that moves the image with the appearance of decelerating due to a simulated friction.
 * 
 */
public class FlingAnimation implements Animation {
	
	private float factor = 0.95f;
	private float threshold = 10;

	private float velocityX;
	private float velocityY;
	
	private FlingAnimationListener listener;
	
	@Override
	public boolean update(GestureImageView view, long timeSinceLastFrame) {

		// Velocities are per second. For example, 1000 over a 16 ms frame moves 16.
		float seconds = timeSinceLastFrame / 1000.0f;
		
		float moveX = velocityX * seconds;
		float moveY = velocityY * seconds;
		
		// Friction is applied per frame, not per second. For example, 1000 becomes 950, then
		// 902.5.
		velocityX = velocityX * factor;
		velocityY = velocityY * factor;
		
		// Stops once either axis is at or below the threshold, so a fling with zero velocity on
		// one axis ends after one frame.
		boolean active = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;

		if (listener != null) {
			listener.onMove(moveX, moveY);
			
			// onComplete follows the last onMove, and only when a listener is set.
			if (!active) {
				listener.onComplete();
			}
		}
		
		return active;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	/**
	 * Set the friction factor. This value indicates how much force to discard on each frame. Values range between
	 * 0 and 1.0. The closer to 0 the value is, the faster the animation will slow. A value of 1.0 indicates no slowing.
	 * @param factor the friction factor.
	 */
	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
	
}
