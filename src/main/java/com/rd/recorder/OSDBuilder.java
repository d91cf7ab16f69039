/*
 * Places a view supplied by a subclass over the camera recorder's FrameLayout preview, and renders
 * that view into a bitmap sized for the recorded frame. showOSD wraps the view in a
 * RotateRelativeLayout and adds it to the recorder. It positions the view in one of two ways: by
 * gravity with a wrapped size, or by a custom rect given as 0..1 fractions of the parent.
 * layoutForOrientation repeats that placement when the orientation changes, mapping the fractions
 * through 90, 180 and other rotations. Both paths write shared state (parent size, bounds, ratio
 * fields, scaledLeft/scaledTop) that captureBitmap later reads to size the bitmap and fill dst, so
 * showOSD must run before captureBitmap. Deferred work goes through a main-looper Handler or the
 * views' own queues, and removeOSD detaches the layout and recycles the cached bitmap.
 */
package com.rd.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rd.lib.ui.RotateRelativeLayout;

/**
 * Builder to create and manage an OSD (on-screen display) view that is overlaid
 * on top of the recorder's preview.
 */
public abstract class OSDBuilder {

	/**
	 * Bitmap in which the scaled OSD is drawn.
	 */
	private Bitmap bitmap;
	/**
	 * Gravity for the OSD view inside the parent layout.
	 */
	private int osdGravity = Gravity.BOTTOM | Gravity.LEFT;

	/**
	 * Context used to read metrics and resources.
	 */
	private Context context;

	/**
	 * Container layout.
	 */
	private RotateRelativeLayout osdLayout;
	/**
	 * Camera recorder.
	 */
	private CameraRecorder recorder;
	/**
	 * Message code that messageHandler turns into a layoutForOrientation call, with arg1 as the
	 * orientation in degrees and obj as the OSD view.
	 */
	private static final int showMessageWhat = 100;
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that
	 * constructs this builder; that thread needs a looper or construction throws.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == showMessageWhat) {
				layoutForOrientation(msg.arg1, (View) msg.obj);
			}
		}
	};

	/**
	 * Current placement as fractions of the parent bounds, clamped by loadRatios to 0..1;
	 * updateRatiosLater may overwrite them with measured positions when gravity is in use.
	 */
	private float leftRatio = 0.1f;
	private float topRatio = 0.9f;
	private float rightRatio = 1f;
	private float bottomRatio = 1f;

	/**
	 * True only after setOSDRect, when the OSD gets an exact size from the ratios instead of
	 * WRAP_CONTENT plus gravity; setOSDGravity clears it.
	 */
	private boolean useCustomRect = false;
	/**
	 * Default rects are centred: landscape takes the middle half of the width and a fifth of the
	 * height, and portrait is the transpose.
	 */
	private RectF landscapeRect = new RectF(0.25f, 0.40f, 0.75f, 0.60f);
	private RectF portraitRect = new RectF(0.40f, 0.25f, 0.60f, 0.75f);

	/**
	 * Parent geometry, sampled on each show or relayout; an initial value of 1 means a division by
	 * these before the first sample does not divide by zero.
	 */
	private int parentLeft = 1;
	private int parentTop = 1;
	private int boundsWidth = 1;
	private int boundsHeight = 1;

	private int parentWidth = 1;
	private int parentHeight = 1;
	private float parentLeftRatio = 0.0f;
	private float parentTopRatio = 0.0f;

	/**
	 * Selects how captureBitmap sizes and places the bitmap. When false, the bitmap is scaled to
	 * the output size and dst is placed from scaledLeft/scaledTop. When true, it is density-scaled
	 * or sized from the custom rect.
	 */
	private boolean flipped = true;
	/**
	 * Top-left corner of the OSD as a fraction of the parent, which captureBitmap multiplies by
	 * the output size to place dst.
	 */
	private float scaledLeft = 0.0f;
	private float scaledTop = 0.0f;
	private Handler mainHandler;
	/**
	 * Last requested visibility for the OSD view. Default is VISIBLE.
	 */
	private int osdVisibility = View.VISIBLE;

	public OSDBuilder(Context context) {
		this.context = context;

		// Main-looper handler for post, postDelayed and removeOSD, so runnables run on the UI
		// thread whichever thread queues them.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	Context getContext() {
		return context;
	}

	/**
	 * Sets the gravity of the OSD within its parent layout.
	 *
	 * @param gravity Gravity constant used for layout parameters.
	 * @deprecated Use {@link #setOSDRect(RectF, RectF)} instead.
	 */
	@Deprecated
	public void setOSDGravity(int gravity) {
		this.osdGravity = gravity;
		// Returns to gravity mode, so the next layout uses WRAP_CONTENT with this gravity.
		useCustomRect = false;
	}

	/**
	 * Stores both rects by reference and loads the landscape one; layoutForOrientation later
	 * reloads whichever rect matches the orientation. A null rect makes loadRatios fall back to
	 * the lower-right quarter.
	 */
	public void setOSDRect(RectF landscape, RectF portrait) {
		landscapeRect = landscape;
		portraitRect = portrait;

		loadRatios(true);

		useCustomRect = true;

		// Before showOSD no recorder is known, so the rect takes effect at the next showOSD
		// instead of immediately.
		if (recorder != null) {

		 	layoutForOrientation(recorder.orientation, recorder.getOsdView());
		}
	}

	/**
	 * Clamps each edge to 0..1; for example, a left of -0.2 becomes 0 and a right of 1.3 becomes
	 * 1. Edges are not reordered, so a left greater than right stays that way and yields a
	 * negative size in custom layouts.
	 */
	private void loadRatios(boolean isLandscape) {

		RectF rect = isLandscape ? landscapeRect : portraitRect;
		if (rect != null) {

			leftRatio = Math.max(0, Math.min(1, rect.left));
			topRatio = Math.max(0, Math.min(1, rect.top));

			rightRatio = Math.max(0, Math.min(1, rect.right));

			bottomRatio = Math.max(0, Math.min(1, rect.bottom));
		} else {
			leftRatio = 0.5f;
			topRatio = 0.5f;
			rightRatio = 1.0f;
			bottomRatio = 1.0f;
		}
	}

	/**
	 * Removing run first makes repeated posts made before it executes collapse into one execution;
	 * cancelPending also drops a pending hideRun.
	 */
	void post(Runnable run) {
		cancelPending(run);
		mainHandler.post(run);
	}

	private void cancelPending(Runnable run) {
		mainHandler.removeCallbacks(run);
		if (osdLayout != null) {
			osdLayout.removeCallbacks(hideRun);
		}
	}

	/**
	 * v serves only as a null guard, and the runnable goes on mainHandler, replacing any earlier
	 * pending copy. Returns false when v is null, otherwise the Handler's result.
	 */
	boolean postDelayed(View v, Runnable runnable, long delayMillis) {
		if (v != null) {
			mainHandler.removeCallbacks(runnable);

			return mainHandler.postDelayed(runnable, delayMillis);
		}

		return false;
	}

	/**
	 * Steps run in order: cancel run and hideRun, detach the layout, then recycle the cached
	 * bitmap and clear the field so the next captureBitmap allocates a fresh one.
	 */
	void removeOSD(View v, FrameLayout parentLayout, Runnable run) {
		mainHandler.removeCallbacks(run);
		if (osdLayout != null) {
			osdLayout.removeCallbacks(hideRun);
		}

		removeOSDFromLayout(v, parentLayout);

		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}

			bitmap = null;
		}
	}

	void setFlipped(boolean b) {
		flipped = b;
	}

	/**
	 * Scheduled 300 ms after each layoutForOrientation, which hides the layout while changing its
	 * params; this makes it visible again. Callers remove any pending copy before scheduling
	 * another.
	 */
	private Runnable hideRun = new Runnable() {
		@Override
		public void run() {
			if (osdLayout != null)
				osdLayout.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Precondition: osdView must be attached with a FrameLayout grandparent (the recorder, through
	 * osdLayout); otherwise getParent returns null or the cast fails. 0 and 180 load the landscape
	 * rect and take the upright branch. Any other value loads the portrait rect and takes the
	 * rotated branch, where 90 has its own mapping and every other value, such as 270, shares a
	 * second one.
	 */
	void layoutForOrientation(int orientation, final View osdView) {
		if (osdLayout != null) {
			osdLayout.removeCallbacks(hideRun);
			// Hidden while params change; hideRun and the visibility checks below show it again.
			osdLayout.setVisibility(View.GONE);
			osdLayout.setOrientation(orientation);
			if (osdLayout != null) {

				if (orientation == 0 || orientation == 180)
					loadRatios(true);
				else
					loadRatios(false);

				if (orientation != 0 && orientation != 180) {
					FrameLayout parentLayout = (FrameLayout) osdView.getParent().getParent();
					// Rotated: the parent's width and height swap roles
					parentHeight = parentLayout.getWidth();
					parentWidth = parentLayout.getHeight();

					// Math.abs turns a negative offset of the parent into a positive margin.
					parentLeft = Math.abs(parentLayout.getLeft());
					parentTop = Math.abs(parentLayout.getTop());

					parentLeftRatio = (float) ((parentLeft + 0.0) / (parentHeight + 0.0));
					parentTopRatio = (float) ((parentTop + 0.0) / (parentWidth + 0.0));

					// The non-flipped branch below sets the same params, so flipped matters only
					// in captureBitmap.
					if (flipped) {
						boundsWidth = parentWidth;
						boundsHeight = parentHeight;

						// For orientations other than 90, parent x comes from 1 - bottom and 1 -
						// top, and parent y from left and right. With a 1920 by 1080 parent,
						// boundsHeight is 1920 and boundsWidth 1080. Ratios 0.40, 0.25, 0.60, 0.75
						// then give left 480, top 432, right 1440 and bottom 648: a 960 by 216
						// box.
						if (orientation != 90) {

							int left = (int) (boundsHeight * (1 - bottomRatio));
							int top = (int) (boundsWidth * leftRatio);
							int right = (int) (boundsHeight * (1 - topRatio));
							int bottom = (int) (boundsWidth * rightRatio);

							FrameLayout.LayoutParams params;
							// Gravity mode keeps WRAP_CONTENT and uses the parent offsets as
							// margins; custom mode sizes the box exactly and uses its corner as
							// the margins.
							if (!useCustomRect) {
								params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
								params.gravity = osdGravity;
							} else {
								params = new FrameLayout.LayoutParams(right - left, bottom - top);
							}

							params.leftMargin = useCustomRect ? left : parentLeft;
							params.rightMargin = parentLeft;
							params.topMargin = useCustomRect ? top : parentTop;
							params.bottomMargin = parentTop;

							// Rotated custom layouts keep scaledLeft/scaledTop as the raw ratios
							// rather than margin fractions.
							if (useCustomRect) {
								scaledLeft = leftRatio;
								scaledTop = topRatio;
							}

							osdLayout.setLayoutParams(params);
						} else {

							int left = (int) (boundsHeight * topRatio);
							int top = (int) (boundsWidth * (1 - rightRatio));
							int right = (int) (boundsHeight * bottomRatio);
							int bottom = (int) (boundsWidth * (1 - leftRatio));

							FrameLayout.LayoutParams params;
							if (!useCustomRect) {
								params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
								params.gravity = osdGravity;
							} else {
								params = new FrameLayout.LayoutParams(right - left, bottom - top);
							}

							params.leftMargin = useCustomRect ? left : parentLeft;
							params.rightMargin = parentLeft;
							params.topMargin = useCustomRect ? top : parentTop;
							params.bottomMargin = parentTop;

							if (useCustomRect) {
								scaledLeft = leftRatio;
								scaledTop = topRatio;
							}

							osdLayout.setLayoutParams(params);
						}
					} else {
						boundsWidth = parentWidth;
						boundsHeight = parentHeight;

						if (orientation != 90) {

							int left = (int) (boundsHeight * (1 - bottomRatio));
							int top = (int) (boundsWidth * leftRatio);
							int right = (int) (boundsHeight * (1 - topRatio));
							int bottom = (int) (boundsWidth * rightRatio);

							FrameLayout.LayoutParams params;
							if (!useCustomRect) {
								params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
								params.gravity = osdGravity;
							} else {
								params = new FrameLayout.LayoutParams(right - left, bottom - top);
							}

							params.leftMargin = useCustomRect ? left : parentLeft;
							params.rightMargin = parentLeft;
							params.topMargin = useCustomRect ? top : parentTop;
							params.bottomMargin = parentTop;

							if (useCustomRect) {
								scaledLeft = leftRatio;
								scaledTop = topRatio;
							}

							osdLayout.setLayoutParams(params);
						} else {

							int left = (int) (boundsHeight * topRatio);
							int top = (int) (boundsWidth * (1 - rightRatio));
							int right = (int) (boundsHeight * bottomRatio);
							int bottom = (int) (boundsWidth * (1 - leftRatio));

							FrameLayout.LayoutParams params;
							if (!useCustomRect) {
								params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
								params.gravity = osdGravity;
							} else {
								params = new FrameLayout.LayoutParams(right - left, bottom - top);
							}

							params.leftMargin = useCustomRect ? left : parentLeft;
							params.rightMargin = parentLeft;
							params.topMargin = useCustomRect ? top : parentTop;
							params.bottomMargin = parentTop;

							if (useCustomRect) {
								scaledLeft = leftRatio;
								scaledTop = topRatio;
							}

							osdLayout.setLayoutParams(params);
						}
					}

					// Shows the layout immediately here, before the queued hideRun fires.
					if (osdLayout.getVisibility() != View.VISIBLE) {
						osdLayout.setVisibility(View.VISIBLE);
					}
				} else {

					// The upright branch reads the parent sides unswapped.
					FrameLayout parentLayout = (FrameLayout) osdView.getParent().getParent();
					parentLeft = Math.abs(parentLayout.getLeft());
					parentTop = Math.abs(parentLayout.getTop());

					parentWidth = parentLayout.getWidth();
					parentHeight = parentLayout.getHeight();
					parentLeftRatio = (float) ((parentLeft + 0.0) / (parentWidth + 0.0));
					parentTopRatio = (float) ((parentTop + 0.0) / (parentHeight + 0.0));

					boundsWidth = parentWidth;
					boundsHeight = parentHeight;

					int left;
					int top;
					int right;
					int bottom;

					// 180 mirrors both axes. With a boundsWidth of 1000, left 0.1 and right 0.5
					// become left 500 and right 900, against 100 and 500 at 0 degrees.
					if (orientation == 180) {
						left = (int) (boundsWidth * (1 - rightRatio));
						top = (int) (boundsHeight * (1 - bottomRatio));

						right = (int) (boundsWidth * (1 - leftRatio));
						bottom = (int) (boundsHeight * (1 - topRatio));
					} else {

						left = (int) (boundsWidth * leftRatio);
						top = (int) (boundsHeight * topRatio);
						right = (int) (boundsWidth * rightRatio);
						bottom = (int) (boundsHeight * bottomRatio);
					}

					FrameLayout.LayoutParams params;
					if (!useCustomRect) {
						params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						params.gravity = osdGravity;

						// In gravity mode the real position is known only after layout, so the
						// ratios are measured later.
						updateRatiosLater(osdView);
					} else {
						params = new FrameLayout.LayoutParams(right - left, bottom - top);
					}

					params.leftMargin = useCustomRect ? left : parentLeft;
					params.rightMargin = parentLeft;
					params.topMargin = useCustomRect ? top : parentTop;
					params.bottomMargin = parentTop;

					if (useCustomRect) {
						// Margin as a fraction of the parent, e.g. 480 / 1920 = 0.25;
						// captureBitmap multiplies it by the output width.
						scaledLeft = params.leftMargin / (parentWidth + 0.0f);
						scaledTop = params.topMargin / (parentHeight + 0.0f);
					}

					osdLayout.setLayoutParams(params);

					if (osdLayout.getVisibility() != View.VISIBLE) {
						osdLayout.setVisibility(View.VISIBLE);
					}
				}

				// Restores the visibility last set through setOSDVisible on the view itself, which
				// the steps above leave alone, so a view hidden by onOriChange comes back unless
				// another state was requested.
				syncVisibility(osdView);
			}

			osdLayout.postDelayed(hideRun, 300);
		}
	}

	/**
	 * The recorder is itself the FrameLayout parent. Returns null and adds nothing when the
	 * subclass supplies no view. A new RotateRelativeLayout is built on every call and becomes
	 * osdLayout, so later relayouts and removals act on the latest one only.
	 */
	View showOSD(CameraRecorder recorder, boolean isLandscape, int orientation) {
		this.recorder = recorder;
		FrameLayout parentLayout = recorder;

		if (osdLayout != null) {
			osdLayout.removeCallbacks(hideRun);
		}

		View osdView = getOSDView(getContext());
		if (osdView == null) {
			return null;
		}

		// The rect is chosen by isLandscape; the upright branch below uses it as loaded, while the
		// rotated branch reloads it by orientation.
		loadRatios(isLandscape);

		osdLayout = new RotateRelativeLayout(parentLayout.getContext());
		parentLeft = Math.abs(parentLayout.getLeft());
		parentTop = Math.abs(parentLayout.getTop());
		// Sizes are 0 if the recorder has not been laid out yet, which gives custom boxes a zero
		// size.
		parentWidth = parentLayout.getWidth();
		parentHeight = parentLayout.getHeight();
		parentLeftRatio = (float) ((parentLeft + 0.0) / (parentWidth + 0.0));
		parentTopRatio = (float) ((parentTop + 0.0) / (parentHeight + 0.0));

		boundsWidth = parentWidth;
		boundsHeight = parentHeight;

		// Custom mode fills osdLayout so the view takes the exact rect size; gravity mode lets the
		// view keep its own size.
		if (useCustomRect) {
			osdLayout.addView(osdView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		} else {
			osdLayout.addView(osdView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}

		if (orientation == 0 || orientation == 180) {
			int left = (int) (boundsWidth * leftRatio);
			int top = (int) (boundsHeight * topRatio);
			int right = (int) (boundsWidth * rightRatio);
			int bottom = (int) (boundsHeight * bottomRatio);

			FrameLayout.LayoutParams params;
			if (!useCustomRect) {
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = osdGravity;

				updateRatiosLater(osdView);
			} else {
				params = new FrameLayout.LayoutParams(right - left, bottom - top);
			}

			if (isLandscape) {

				params.leftMargin = useCustomRect ? left : parentLeft;
				params.rightMargin = parentLeft;
				params.topMargin = useCustomRect ? top : parentTop;
				params.bottomMargin = parentTop;
			} else {

				params.leftMargin = useCustomRect ? left : parentLeft;
				params.rightMargin = parentLeft;
				params.topMargin = useCustomRect ? top : parentTop;
				params.bottomMargin = parentTop;
			}

			// For custom rects, scaledLeft and scaledTop end up holding leftRatio and topRatio.
			if (useCustomRect) {
				scaledLeft = params.leftMargin / (parentWidth + 0.0f);
				scaledTop = params.topMargin / (parentHeight + 0.0f);

				scaledLeft = leftRatio;
				scaledTop = topRatio;
			}

			parentLayout.addView(osdLayout, params);
		} else {

			// Added invisible with default params; layoutForOrientation then applies the rotated
			// params and sets visibility.
			osdLayout.setVisibility(View.INVISIBLE);
			parentLayout.addView(osdLayout);
			layoutForOrientation(orientation, osdView);
		}

		return osdView;
	}

	/**
	 * Hides the view during an orientation change; syncVisibility in the next layoutForOrientation
	 * restores the requested state.
	 */
	public void onOriChange(View osdView) {
		if (osdView != null) {
			osdView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * After 500 ms, the measured edges become ratios of the parent bounds. For example, a left of
	 * 100 with parentLeft 0 and boundsWidth 1000 gives 0.1. The fields are read when the runnable
	 * runs, and the next loadRatios overwrites the result.
	 */
	private void updateRatiosLater(final View osdView) {
		osdView.postDelayed(new Runnable() {
			@Override
			public void run() {
				leftRatio = (float) ((osdView.getLeft() - parentLeft + 0.0) / (boundsWidth + 0.0));
				topRatio = (float) ((osdView.getTop() - parentTop + 0.0) / (boundsHeight + 0.0));
				rightRatio = (float) ((osdView.getRight() - parentLeft + 0.0) / (boundsWidth + 0.0));
				bottomRatio = (float) ((osdView.getBottom() - parentTop + 0.0) / (boundsHeight + 0.0));
			}
		}, 500);
	}

	/**
	 * Lays the OSD out again for the recorder's current orientation.
	 */
	void relayout(final View osdView, boolean isLandscape) {

		// Cancels a pending hideRun, then lays out only once showOSD has recorded a recorder,
		// using that recorder's currentOrientation.
		if (osdLayout != null) {
			osdLayout.removeCallbacks(hideRun);
		}

		if (osdView != null && recorder != null) {
			layoutForOrientation(recorder.currentOrientation, osdView);
		}
	}

	/**
	 * Re-applies the last requested OSD visibility to the given view.
	 */
	private void syncVisibility(View v) {
		// Compares first so an unchanged view is not set again.
		if (v != null && v.getVisibility() != osdVisibility) {
			v.setVisibility(osdVisibility);
		}
	}

	/**
	 * Sets the visibility of the OSD view.
	 */
	public void setOSDVisible(int visibility) {
		// Stored even when no view exists yet, so a later layout applies it through
		// syncVisibility.
		osdVisibility = visibility;

		if (recorder != null && recorder.osdView != null && recorder.osdView.getVisibility() != osdVisibility) {
			recorder.osdView.setVisibility(osdVisibility);
		}
	}

	void removeOSDFromLayout(View osdView, FrameLayout parent) {
		try {
			// Detaches only when osdView is non-null and both parent and osdLayout are visible;
			// otherwise the layout stays attached. A null parent throws inside the try, and the
			// exception is printed rather than rethrown.
			if (osdView != null && parent.getVisibility() == View.VISIBLE) {
				if (osdLayout != null && osdLayout.getVisibility() == View.VISIBLE) {
					parent.removeView(osdLayout);
				}
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * Passes the view to the subclass hook onRefreshOSDView.
	 */
	void refreshOSD(View v) {
		onRefreshOSDView(v);
	}

	/**
	 * Renders v into the cached bitmap, sized for the output frame, and writes the bitmap's target
	 * position into dst. Returns null without touching dst or the bitmap when v has no size yet.
	 * The returned bitmap stays owned by this builder: it is recycled on a later call with a
	 * different size, and recycled by removeOSD.
	 */
	Bitmap captureBitmap(View v, Rect dst, int sizeWidth, int sizeHeight, int size2Height, boolean isPortrait, int size3Height, int size2Width) {
		int measuredWidth = v.getWidth();
		int measuredHeight = v.getHeight();
		if (measuredWidth <= 0 || measuredHeight <= 0) {

			return null;
		}

		int capturedWidth;
		int capturedHeight;
		int targetDpi = 320;
		int w = dst.height();
		int h = dst.width();

		if (flipped) {
			if (useCustomRect) {
				if (isPortrait) {
					// Each axis scales the view by output size over parent size. Portrait pairs
					// size2Width with width and size3Height with height, and landscape swaps them.
					// Integer math truncates, and a parentWidth or parentHeight of 0 throws
					// ArithmeticException.
					capturedWidth = size2Width * measuredWidth / parentWidth;
					capturedHeight = size3Height * measuredHeight / parentHeight;
				} else {
					capturedWidth = size3Height * measuredWidth / parentWidth;
					capturedHeight = size2Width * measuredHeight / parentHeight;
				}
			} else {

				// Both sides of the rect are passed, so common output sizes match a fixed entry
				// in resolveDpi. Any other size falls back to the display density.
				targetDpi = resolveDpi(w, h);

				capturedWidth = scaleForDensity(measuredWidth, targetDpi);
				capturedHeight = scaleForDensity(measuredHeight, targetDpi);
			}
		} else {
			if (isPortrait) {
				// For example, landscape with sizeWidth 1280, a 480 px view and a 1920 px parent
				// gives 1280 * 480 / 1920 = 320; portrait swaps sizeWidth and sizeHeight.
				capturedWidth = sizeHeight * measuredWidth / parentWidth;
				capturedHeight = sizeWidth * measuredHeight / parentHeight;
			} else {
				capturedWidth = sizeWidth * measuredWidth / parentWidth;
				capturedHeight = sizeHeight * measuredHeight / parentHeight;
			}
		}

		// Reuse bitmap when size matches to avoid allocations.
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(capturedWidth, capturedHeight, Bitmap.Config.ARGB_8888);
		} else if (capturedWidth != bitmap.getWidth() || capturedHeight != bitmap.getHeight()) {
			// The old bitmap is recycled before replacement; a captured width or height of 0 or
			// less makes createBitmap throw.
			bitmap.recycle();
			bitmap = Bitmap.createBitmap(capturedWidth, capturedHeight, Bitmap.Config.ARGB_8888);

		}

		Canvas canvas = new Canvas(bitmap);

		// Turns anti-aliasing and bitmap filtering on for everything drawn while the view is
		// scaled.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));

		if (flipped) {
			if (useCustomRect) {

				if (isPortrait) {
					// dst starts at the OSD's fractional corner in output pixels; for example,
					// scaledLeft 0.25 on a size2Width of 1280 gives x = 320.
					int origX = (int) (size2Width * scaledLeft);
					int origY = (int) (size3Height * scaledTop);

					dst.set(origX, origY, origX + capturedWidth, origY + capturedHeight);
				} else {
					int origX = (int) (size3Height * scaledLeft);
					int origY = (int) (size2Width * scaledTop);

					dst.set(origX, origY, origX + capturedWidth, origY + capturedHeight);
				}

				// Maps the view's pixels onto the captured size, so v draws at its on-screen
				// layout.
				canvas.scale(capturedWidth / (measuredWidth + 0f), capturedHeight
						/ (measuredHeight + 0f));
			} else {
				// Gravity mode: placeInRect moves dst according to osdGravity and keeps dst's
				// existing size.
				placeInRect(dst, capturedWidth, capturedHeight, v);

				// Matches scaleForDensity's sizing by scaling with the target density over the
				// bitmap's own density.
				float scale = targetDpi / (float) bitmap.getDensity();
				canvas.scale(scale, scale);
			}
		} else {
			int origX;
			int origY;
			if (isPortrait) {
				origX = (int) (sizeHeight * scaledLeft);
				origY = (int) (sizeWidth * scaledTop);
			} else {
				origX = (int) (sizeWidth * scaledLeft);
				origY = (int) (sizeHeight * scaledTop);
			}

			dst.set(origX, origY, origX + capturedWidth, origY + capturedHeight);

			canvas.scale((float) (capturedWidth / (measuredWidth + 0.0)),
					(float) (capturedHeight / (measuredHeight + 0.0)));
		}

		// Clearing to transparent is needed because a reused bitmap still holds the previous
		// frame; CLEAR ignores the colour.
		canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

		v.draw(canvas);

		canvas.save();
		return bitmap;
	}

	/**
	 * Positions the OSD inside the given rect, either by the configured gravity
	 * or by the custom rect ratios.
	 */
	private void placeInRect(Rect dst, int osdWidth, int osdHeight, View v) {
		// dst's height serves as the horizontal extent and its width as the vertical one, matching
		// the swap in captureBitmap.
		int maxHeight = dst.height();
		int maxWidth = dst.width();

		if (!useCustomRect) {
			int offsetX;
			// Gravity.LEFT and Gravity.RIGHT both contain the CENTER_HORIZONTAL bit, so this test
			// passes for them too, and the checks after it must stay later to override it. The
			// centre is moved up by 1 or 2 to an even value: an extent of 1280 and a width of 300
			// give 490, then 492.
			if ((osdGravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
				int center = (maxHeight - osdWidth) / 2;
				offsetX = center + (2 - center % 2);
			} else {
				offsetX = 0;
			}
			if ((osdGravity & Gravity.LEFT) == Gravity.LEFT) {
				offsetX = 0;
			}
			if ((osdGravity & Gravity.RIGHT) == Gravity.RIGHT) {
				// Right edge with a 4 px inset, then moved down by 1 or 2 to an even value: 1280 -
				// 300 - 4 = 976, giving 974.
				int end = maxHeight - osdWidth - 4;
				offsetX = end - (2 - end % 2);
			}

			int offsetY;
			// TOP and BOTTOM also contain the CENTER_VERTICAL bit, so their checks below override
			// this one.
			if ((osdGravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
				int center = (maxWidth - osdHeight) / 2;
				offsetY = center + (2 - center % 2);
			} else {
				offsetY = 0;
			}
			if ((osdGravity & Gravity.TOP) == Gravity.TOP) {
				offsetY = 0;
			}
			if ((osdGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
				int end = maxWidth - osdHeight - 4;
				offsetY = end - (2 - end % 2);
			}

			// Moves dst without changing its size.
			dst.offsetTo(offsetX, offsetY);
		} else {
			// Custom mode applies the stored ratios to the swapped extents and resizes dst to the
			// OSD size.
			int left = (int) (maxHeight * leftRatio);
			int top = (int) (maxWidth * topRatio);

			dst.set(left, top, osdWidth + left, osdHeight + top);
		}
	}

	/**
	 * Known output sizes, in either orientation, map to fixed densities. Any other size returns
	 * the device densityDpi, which makes scaleForDensity return its input unchanged.
	 */
	private int resolveDpi(int width, int height) {

		if ((width == 1920 && height == 1080) || (width == 1080 && height == 1920)) {
			return 480;
		} else if ((width == 1280 && height == 720) || (width == 720 && height == 1280)) {
			return 320;
		} else if ((width == 640 && height == 480) || (width == 480 && height == 640)) {
			return 240;
		} else {
			return context.getResources().getDisplayMetrics().densityDpi;
		}
	}

	private int scaleForDensity(int value, int targetDensity) {
		// Rounds value * target / system density to the nearest integer, then raises it to the
		// next multiple of 4, adding 4 even when it is already a multiple. For example, 300 at 480
		// over 320 gives 450, then 452. A zero density or equal densities return value unchanged.
		int sysDensity = context.getResources().getDisplayMetrics().densityDpi;
		if (sysDensity == 0 || targetDensity == 0 || sysDensity == targetDensity) {
			return value;
		}
		int scaled = (value * targetDensity + (sysDensity >> 1)) / sysDensity;
		return scaled + (4 - scaled % 4);
	}

	/**
	 * Called when the OSD view needs to be refreshed.
	 */
	protected abstract void onRefreshOSDView(View v);

	/**
	 * Returns the view used as OSD content.
	 */
	protected abstract View getOSDView(Context context);

	/**
	 * Cleans up resources held by the subclass.
	 */
	protected abstract void cleanUp();
}
