package com.cyririo.zyfish.camera.photo.polites;

/**
 * A listener to receive updates during a Move Animation.
 *
 */
public interface MoveAnimationListener {

	public void onMove(float moveX, float moveY);
	
}
