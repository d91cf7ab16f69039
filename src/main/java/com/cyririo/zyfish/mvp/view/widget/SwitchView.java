/*
 * Draws a pill-shaped on/off switch with a round knob and a shadow strip below it, and animates
 * between states frame by frame. onSizeChanged derives all track and knob geometry from the view
 * size. onDraw reads that geometry, the state pair (state, lastState) and two countdowns (sAnim
 * for the background sweep, bAnim for the knob), and keeps redrawing until both reach zero. A tap
 * on a settled switch passes through a pressed state and, through the internal listener, on to the
 * opposite settled state before the outside listener is told, while setOpened jumps with no
 * animation.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 自定义带滑动效果的开关
 */
public class SwitchView extends View {
	/**
	 * Shared by every draw pass; onDraw resets it at the end, so shader and stroke settings do not
	 * carry into the next frame.
	 */
	private final Paint paint = new Paint();
	private final RectF bRectF = new RectF();
	private final Path sPath = new Path();
	private final Path bPath = new Path();
	/**
	 * With a factor of 2 the curve starts slowly and then speeds up; onDraw feeds it countdowns
	 * that fall from 1 toward 0, so the visible motion starts fast and settles slowly.
	 */
	private final AccelerateInterpolator aInterpolator = new AccelerateInterpolator(2.0f);
	private RadialGradient shadowGradient;
	/**
	 * The states are ordered OFF, OFF2, ON2, ON so that state minus lastState, used by
	 * calcBTranslate, gives both the direction and the distance of a knob move; OFF2 and ON2 are
	 * the pressed states a tap passes through.
	 */
	public static final int STATE_SWITCH_OFF = 1;
	public static final int STATE_SWITCH_OFF2 = 2;
	public static final int STATE_SWITCH_ON = 4;
	public static final int STATE_SWITCH_ON2 = 3;
	private int mHeight;
	private int mWidth;
	private float sLeft;
	private float sTop;
	private float sRight;
	private float sBottom;
	private float bRadius;// 开关圆圈半径
    private float sCenterX;//开关中心X坐标
    private float sCenterY;//开关中心Y坐标
    private float bStrokeWidth;//开关描边宽度

	private float sWidth;
	private float sHeight;
	/**
	 * The part of the view below the track, used as the downward offset of the knob's shadow.
	 */
	private float shadowHeight;
	/**
	 * Countdowns from 1 to 0, lowered by 0.1 per frame in onDraw; sAnim drives the white-layer
	 * sweep and bAnim the knob slide and stretch.
	 */
	private float sAnim;
	private float bAnim;
	/**
	 * Scale of the fully shown white inner layer, which leaves a rim of track colour one stroke
	 * width thick.
	 */
	private float sScale;

	private float bLeft;
	private float bTop;
	private float bRight;
	private float bBottom;

	/**
	 * Knob left edges: fully on at the right end, on but stretched (pulled left by bOffset so the
	 * stretched knob still ends at the track edge), and off, where both off values are the left
	 * edge.
	 */
	private float bOnLeftX;
	private float bOnLeftX2;
	private float bOffLeftX;
	private float bOffLeftX2;
	/**
	 * How far the knob's right half is pushed out while pressed, 20% of the knob radius.
	 */
	private float bOffset;
	private float bWidth;
    private OnStateChangedListener mylistener;

    public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Takes the sizes the parent offers as they are, whatever the spec mode, since the drawing has
	 * no size of its own.
	 */
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		mWidth = w;
		mHeight = h;

		// For a 200x100 view: sBottom 91, shadowHeight 9, bRadius 43.225, bOffset 8.645,
		// bStrokeWidth 4.55, sScale 0.95, bOnLeftX 109 and bOnLeftX2 100.355.
		sTop = 0;
		sLeft = 0;
		sRight = mWidth;
		sBottom = mHeight * 0.910f;
		sWidth = sRight - sLeft;
		sHeight = sBottom - sTop;
        sCenterX = (sRight + sLeft) / 2;
        sCenterY = (sBottom + sTop) / 2;
		shadowHeight = mHeight - sBottom;

		bTop = 0;
		bLeft = 0;
		bBottom = sBottom;
		// The knob is a square as wide as the track is tall, so its circle fills the track height.
		bRight = bBottom;
		bWidth = bRight - bLeft;

		bRadius = (sBottom - sTop) / 2 * 0.95f;
        bOffset = bRadius * 0.2f;
		// Twice the gap between the knob radius and half the track height, which comes to 5% of
		// the track height.
		bStrokeWidth = (sBottom - sTop) / 2 - bRadius;
        bStrokeWidth *= 2;
		bOnLeftX = sWidth - bWidth;
		bOnLeftX2 = bOnLeftX - bOffset;
		bOffLeftX = bLeft;
		bOffLeftX2 = bOffLeftX;

        sScale = 1 - bStrokeWidth / sHeight;

		// Builds the track as a stadium: the left half-circle from the square at the left end
		// (from 90° sweeping 180° round the left), then the right half-circle from the square at
		// the right end, joined by close().
		RectF rectF = new RectF(sLeft, sTop, sBottom, sBottom);
		sPath.arcTo(rectF, 90, 180);
		rectF.left = sRight - sBottom;
		rectF.right = sRight;
		sPath.arcTo(rectF, 270, 180);
		sPath.close();

		bRectF.left = bLeft;
		bRectF.right = bRight;
		bRectF.top = bTop + bStrokeWidth / 2;
		bRectF.bottom = bBottom - bStrokeWidth / 2;
		// Centred on the knob in the knob's own coordinates, fading from black at the centre to
		// transparent at its edge; onDraw draws it after moving the canvas to the knob.
		shadowGradient = new RadialGradient(bWidth / 2, bWidth / 2, bWidth / 2, Color.BLACK, Color.TRANSPARENT,
				Shader.TileMode.CLAMP);
	}

	/**
	 * Builds the knob from two half-circles; the right one is shifted right by bAnim*bOffset, so 0
	 * gives a circle and 1 a pill stretched by bOffset. Both are inset by half the stroke width.
	 */
	private void calcBPath(float bAnim) {
		bPath.reset();
		bRectF.left = bLeft + bStrokeWidth / 2;
		bRectF.right = bRight - bStrokeWidth / 2;
		bPath.arcTo(bRectF, 90, 180);
        bRectF.left = bLeft + bAnim * bOffset + bStrokeWidth / 2;
		bRectF.right = bRight + bAnim * bOffset - bStrokeWidth / 2;
		bPath.arcTo(bRectF, 270, 180);
		bPath.close();
	}

	/**
	 * Returns the knob's x offset for this frame, picked by state minus lastState and by the
	 * target state, and moved from the start position (bAnim 1) to the end position (bAnim 0). For
	 * example, a tap settling on OFF after ON2 gives -2, so dx runs from bOnLeftX2 down to
	 * bOffLeftX. Differences not listed, including 0, give no offset.
	 */
	private float calcBTranslate(float bAnim) {
		float dx = 0;
		switch (state - lastState) {
		case 1:
			if (state == STATE_SWITCH_OFF2) {
				dx = bOffLeftX2 - (bOffLeftX2 - bOffLeftX) * bAnim;
			} else if (state == STATE_SWITCH_ON) {
				dx = bOnLeftX - (bOnLeftX - bOnLeftX2) * bAnim;
			} else {
				dx = 0;
			}
			break;
		case 2:
			if (state == STATE_SWITCH_ON) {
				dx = bOnLeftX - (bOnLeftX - bOffLeftX2) * bAnim;
			} else if (state == STATE_SWITCH_ON) {
				dx = bOnLeftX2 - (bOnLeftX2 - bOffLeftX) * bAnim;
			} else {
				dx = 0;
			}

			break;
		case 3:
			// Difference 3 is a direct OFF to ON move with no pressed step, as setOpened or
			// toggleSwitch give.
			dx = bOnLeftX - (bOnLeftX - bOffLeftX) * bAnim;
			break;
		case -3:
			dx = bOffLeftX + (bOnLeftX - bOffLeftX) * bAnim;
			break;
		case -2:
			if (state == STATE_SWITCH_OFF) {
				dx = bOffLeftX + (bOnLeftX2 - bOffLeftX) * bAnim;
			} else if (state == STATE_SWITCH_OFF2) {
				dx = bOffLeftX2 + (bOnLeftX - bOffLeftX2) * bAnim;
			} else {
				dx = 0;
			}
			break;
		case -1:
			if (state == STATE_SWITCH_ON2) {
				dx = bOnLeftX2 + (bOnLeftX - bOnLeftX2) * bAnim;
			} else if (state == STATE_SWITCH_OFF) {
				dx = bOffLeftX + (bOffLeftX2 - bOffLeftX) * bAnim;
			} else {
				dx = 0;
			}
			break;
		default:
			dx = 0;
			break;
		}
		return dx - bOffLeftX;
	}

    /**
     * 设置关闭状态的颜色
     *
     * @param offColor
     */
	public void setOffColor (int offColor) {
        this.offColor = offColor;
    }
    public void setOpenColor (int openColor) {
        this.openColor = openColor;
    }

	/**
	 * Track and stroke colours; the setters above do not request a redraw, so a change shows on
	 * the next frame.
	 */
	private int openColor = 0xFF4CD864;
	private int offColor = 0xFFE3E3E3;

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);

		boolean isOpen = (state == STATE_SWITCH_ON || state == STATE_SWITCH_ON2);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(isOpen ? openColor : offColor);
		canvas.drawPath(sPath, paint);

        // Each frame lowers both countdowns by 0.1 before using them, so a full animation takes
        // about ten frames and the first one already shows 0.9.
        sAnim = sAnim - 0.1f > 0 ? sAnim - 0.1f : 0;
        bAnim = bAnim - 0.1f > 0 ? bAnim - 0.1f : 0;

		float sInterpolatorValue = aInterpolator.getInterpolation(sAnim);
		float bInterpolatorValue = aInterpolator.getInterpolation(bAnim);

		// When turning on, the white layer shrinks to nothing and reveals the open colour; when
		// turning off, it grows back to sScale. delta moves its pivot between the track centre and
		// the centre of the knob's on position, so the layer collapses into the knob.
		float bScale = sScale * (isOpen ? sInterpolatorValue : 1 - sInterpolatorValue);

		float delta = (bOnLeftX + bRadius) - sCenterX;
		float bTranslationX = delta * (isOpen ? 1- sInterpolatorValue : sInterpolatorValue);

        // draw the white inner background
		canvas.save();
		canvas.scale(bScale, bScale, sCenterX + bTranslationX, sCenterY);
		paint.setColor(0xffffffff);
		canvas.drawPath(sPath, paint);
		canvas.restore();

		canvas.save();
		// Shadow pass: the knob path is drawn shifted down by shadowHeight with the gradient, then
		// the canvas moves back up and is scaled to 98% about the knob centre, so the shadow shows
		// around the knob.
		canvas.translate(calcBTranslate(bInterpolatorValue), shadowHeight);
		// Pressed states stretch the knob as the countdown falls (1 minus the value); settled
		// states let an earlier stretch relax back to a circle.
		calcBPath(state == STATE_SWITCH_ON2 || state == STATE_SWITCH_OFF2 ? 1 - bInterpolatorValue
                : bInterpolatorValue);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xff333333);
		paint.setShader(shadowGradient);
		canvas.drawPath(bPath, paint);
		paint.setShader(null);
		canvas.translate(0, -shadowHeight);
		canvas.scale(0.98f, 0.98f, bWidth / 2, bWidth / 2);// scale
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawPath(bPath, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(bStrokeWidth * 0.5f);
		paint.setColor(isOpen ? openColor : offColor);
        // draw the stroke
		canvas.drawPath(bPath, paint);
		canvas.restore();

		// Clears colour, style, stroke width and anti-aliasing, which is why the top of onDraw
		// turns anti-aliasing on again.
		paint.reset();

		// Keeps the frame loop going until both countdowns have run out.
		if (sAnim > 0 || bAnim > 0) {
			invalidate();
		}

	}

	/**
	 * When false, touches go to View's default handling, but setOpened and toggleSwitch still
	 * change the switch.
	 */
	public boolean isEnable = true;

	public void setEnable(boolean enable) {
		this.isEnable = enable;
	}

	/**
	 * Current and previous state; refreshState shifts the old value into lastState on each change,
	 * and calcBTranslate relies on their difference.
	 */
	private int state = STATE_SWITCH_OFF;
	private int lastState = state;
	/**
	 * Open flag reported by isOpened and saved with the instance state; refreshState changes it
	 * only when reaching ON or OFF, not on the pressed states.
	 */
	private boolean isOpen = false;

	@Override public boolean onTouchEvent(MotionEvent event) {
		if (!isEnable) {
			return super.onTouchEvent(event);
		}

		// Only a settled switch reacts, and only when at least one countdown is zero; returning
		// true on ACTION_DOWN claims the gesture so the ACTION_UP arrives here.
		if ((state == STATE_SWITCH_ON || state == STATE_SWITCH_OFF) && sAnim * bAnim == 0) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_UP:
				lastState = state;
				if (state == STATE_SWITCH_OFF) {
					refreshState(STATE_SWITCH_OFF2);
				} else if (state == STATE_SWITCH_ON) {
					refreshState(STATE_SWITCH_ON2);
				}

				// The internal listener call below moves on to the opposite settled state within
				// this same event, so the frames animate that final move.
				bAnim = 1;
				invalidate();

				if (state == STATE_SWITCH_OFF2) {
					listener.toggleToOn(this);
				} else if (state == STATE_SWITCH_ON2) {
					listener.toggleToOff(this);
				}
				break;
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Keeps the previous state in lastState and posts a redraw, which postInvalidate allows from
	 * any thread.
	 */
	private void refreshState(int state) {
		if (!isOpen && state == STATE_SWITCH_ON) {
			isOpen = true;
		} else if (isOpen && state == STATE_SWITCH_OFF) {
			isOpen = false;
		}
		this.lastState = this.state;
		this.state = state;
		postInvalidate();
	}

	public boolean isOpened() {
		return isOpen;
	}

    /**
     * 设置开关开启状态
     * @param isOpened
     */
	public void setOpened(boolean isOpened) {
		// Jumps to the settled state without restarting the countdowns, so the next frame shows
		// the end position unless an animation is still running; no listener is called.
		refreshState(isOpened ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
	}

	/**
	 * Sets isOpen at once, but starts the animation only after 300 ms through the private
	 * overload; no listener is called.
	 */
	public void toggleSwitch(final boolean isOpened) {
		this.isOpen = isOpened;
		postDelayed(new Runnable() {

			@Override public void run() {
				toggleSwitch(isOpened ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
			}
		}, 300);
	}

    /**
     * Accepts only the settled states. The background sweep starts only when lastState is on the
     * other side of the switch; the knob countdown restarts every time.
     */
    private  synchronized void toggleSwitch(int toState) {
        if (toState == STATE_SWITCH_ON || toState == STATE_SWITCH_OFF) {
            if ((toState == STATE_SWITCH_ON && (lastState == STATE_SWITCH_OFF || lastState == STATE_SWITCH_OFF2))
                    || (toState == STATE_SWITCH_OFF && (lastState == STATE_SWITCH_ON || lastState == STATE_SWITCH_ON2))) {
                sAnim = 1;
            }
            bAnim = 1;
            refreshState(toState);
        }
    }

    /**
     * 设置开关状态改变的监听器
     *
     * @param onStateChangedListener
     */
    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        // A null listener is refused with an exception, so a listener once set cannot be cleared
        // here.
        if (onStateChangedListener != null) {
            this.mylistener = onStateChangedListener;
        }else {
            throw new IllegalArgumentException("empty listener");
        }
    }
	/**
	 * 监视开关状态切换的监听器
	 */
	public static interface OnStateChangedListener {
		/**
		 * 切换到打开状态
		 * @param view
		 */
		public void toggleToOn(View view);

        /**
         * 切换到关闭状态
         * @param view
         */
		public void toggleToOff(View view);
	}

	/**
	 * Dispatcher used by onTouchEvent: it completes the tap by animating to the settled state,
	 * then forwards to the outside listener if one is set.
	 */
	private OnStateChangedListener listener = new OnStateChangedListener() {
		@Override public void toggleToOn(View view) {
			toggleSwitch(STATE_SWITCH_ON);
			if (mylistener != null)
				mylistener.toggleToOn(view);
		}

		@Override public void toggleToOff(View view) {
			toggleSwitch(STATE_SWITCH_OFF);
			if (mylistener != null)
				mylistener.toggleToOff(view);
		}
	};

    /**
     * Only the open flag is saved; on restore, state is set to the matching settled value without
     * starting an animation.
     */
    @Override public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.isOpened = isOpen;
        return ss;
    }

    @Override public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        isOpen = ss.isOpened;
        this.state = isOpen ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
    }

    static final class SavedState extends BaseSavedState {
        private boolean isOpened;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Stored as an int, 1 for open and 0 for closed; the Parcel constructor reads it back
            // after the superclass state, in the same order.
            out.writeInt(isOpened ? 1 : 0);
        }

        private SavedState(Parcel in) {
            super(in);
            isOpened = 1 == in.readInt();
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
