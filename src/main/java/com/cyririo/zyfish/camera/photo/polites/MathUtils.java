/*
 * Static geometry helpers for touch handling: distances, midpoints, rotation and angles, mostly
 * for two-pointer gestures.
 */
package com.cyririo.zyfish.camera.photo.polites;

import android.graphics.PointF;
import android.view.MotionEvent;

public class MathUtils {

	/**
	 * Reads pointer indices 0 and 1, so the event needs at least two pointers; (0,0) and (3,4)
	 * give 5.
	 */
	public static float distance(final MotionEvent me) {
		final float dx = me.getX(0) - me.getX(1);
		final float dy = me.getY(0) - me.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static float distance(final PointF p1, final PointF p2) {
		final float dx = p1.x - p2.x;
		final float dy = p1.y - p2.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static float distance(final float x1, final float y1, final float x2, final float y2) {
		final float dx = x1 - x2;
		final float dy = y1 - y2;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Writes into the caller's PointF instead of allocating one; (0,0) and (4,2) give (2,1).
	 */
	public static void midpoint(final MotionEvent me, final PointF ret) {
		midpoint(me.getX(0), me.getY(0), me.getX(1), me.getY(1), ret);
		
	}

	public static void midpoint(final float x1, final float y1, final float x2, final float y2, final PointF ret){
		ret.x = (x1 + x2) / 2.0f;
		ret.y = (y1 + y2) / 2.0f;
		
	}

	/**
	 * Rotates xy in place around center by an angle in radians; (1,0) about (0,0) by π/2 ends near
	 * (0,1).
	 */
	public void rotate(final PointF xy, final PointF center, final float degrees_in_radian) {
		final float cx = center.x;
		final float cy = center.y;
		final float x = xy.x;
		final float y = xy.y;

		xy.x = (float) ((Math.cos(degrees_in_radian) *
		    (x - cx)) - (Math.sin(degrees_in_radian) * (y - cy)) + cx);
		xy.y = (float) ((Math.sin(degrees_in_radian) *
		    (x - cx)) + (Math.cos(degrees_in_radian) * (y - cy)) + cy);
	}

	public static float angle(final PointF p1, final PointF p2) {
		return angle(p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * Radians from -π to π; from (0,0) to (0,1) this is π/2.
	 */
	public static float angle(final float x1, final float y1, final float x2, final float y2) {
		return (float) Math.atan2(y2 - y1, x2 - x1);
	}

}
