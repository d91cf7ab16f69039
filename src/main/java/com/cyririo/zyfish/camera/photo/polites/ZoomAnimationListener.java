package com.cyririo.zyfish.camera.photo.polites;

/**
 * A listener to receive updates during a Zoom Animation.
 *
 */
public interface ZoomAnimationListener {

	public void onZoom(float scaleX, float x, float y);
	
	public void onComplete();
	
}
