package com.cyririo.zyfish.camera.photo.polites;

/**
 * A listener for changes to position, touch and scale.
 *
 */
public interface GestureImageViewListener {
	
	public void onPosition(float x, float y);
	
	public void onTouch(float x, float y);
	
	public void onScale(float scale);

}
