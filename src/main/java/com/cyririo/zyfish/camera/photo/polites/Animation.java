package com.cyririo.zyfish.camera.photo.polites;

/**
 * An interface defining a custom animation plug-in for use with the Animator.
 *
 */
public interface Animation {

	/**
	 * A call-back method invoked by the Animator to give the animation an
	 * opportunity to manipulate the view. Implementations may choose to apply
	 * various transformations based on the amount of time since the last
	 * invocation.
	 * 
	 * @param view
	 *            the GestureImageView being animated.
	 * @param timeSinceLastFrame
	 *            the time since the last animation frame.
	 * @return true while the animation should keep running.
	 */
	public boolean update(GestureImageView view, long timeSinceLastFrame);
	
}
