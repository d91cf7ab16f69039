/*
 * Receives per-frame fling movement and a final completion signal.
 */
package com.cyririo.zyfish.camera.photo.polites;

public interface FlingAnimationListener {

	public void onMove(float moveX, float moveY);
	
	public void onComplete();
	
}
