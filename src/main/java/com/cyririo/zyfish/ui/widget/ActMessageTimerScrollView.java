/*
 * A vertical ScrollView that shows one row at a time and steps down one row per timer tick, then
 * jumps back to the top. Construction posts a runnable; while the host Activity is not finishing,
 * it sends a WHEEL message, and the handler scrolls one step and reposts the runnable after time
 * ms, which keeps the loop going. onMeasure takes the row height and the step count from the first
 * child container's children. A listener is told on the step that reaches the last row.
 */
package com.cyririo.zyfish.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cyririo.zyfish.thirdparty.banner.CycleViewPagerHandler;
import com.cyririo.zyfish.utils.UIKit;

/**
 *
 * 垂直自动滚动视图控件
 *
 * 所要自动滚动的高度需要以子View的高度相符
 * 取第一个子容器的第一个子View的高度
 */
public class ActMessageTimerScrollView extends ScrollView {
    private Context mContext;
    /**
     * Pixel height of one row, taken from the first grandchild in onMeasure; each step scrolls by
     * this much.
     */
    private int scroolHeight = 0;
    /**
     * Delay in ms between steps; setTime affects only posts made after the call.
     */
    private int time= 1000;
    private final int WHEEL = 1;
    private CycleViewPagerHandler handler;
    private OnActMessageNextRequestListener onActMessageNextRequestListener;
    /**
     * Target vertical offset in px, a multiple of scroolHeight that goes back to 0 on wrap.
     */
    private int currentScroolHegith = 0;
    /**
     * Steps before wrapping: the container's child count minus one when it has more than one
     * child, so four rows give three steps.
     */
    private int maxScroolIndex = 0;
    /**
     * Steps taken since the last wrap; used only to decide when to fire the listener.
     */
    private int currentIndex = 0;

    public ActMessageTimerScrollView(Context context) {
        super(context);
        iniUI(context);
    }

    public ActMessageTimerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniUI(context);
    }

    public ActMessageTimerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniUI(context);
    }

    public OnActMessageNextRequestListener getOnActMessageNextRequestListener() {
        return onActMessageNextRequestListener;
    }

    public void setOnActMessageNextRequestListener(OnActMessageNextRequestListener onActMessageNextRequestListener) {
        this.onActMessageNextRequestListener = onActMessageNextRequestListener;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Starts the loop at construction time, so the context must be an Activity, because of the
     * casts in runnable and the loop methods.
     */
    public void iniUI(Context context){
        mContext = context;
        handler = new CycleViewPagerHandler(context) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == WHEEL) {
                    autoScroolView();
                    // Dropping any pending runnable before reposting merges duplicates, such as
                    // one added by restartLoopRunnale, so steps never speed up.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, time);
                }
            }
        };
        handler.postDelayed(runnable, time);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int h = 0;

        // Measures the single child so that its children's heights can be read below.
        measureChildren(widthMeasureSpec,heightMeasureSpec);

        View childView = getChildViewFirstView();
        // With no rows, the measurement from super stands and scroolHeight keeps its old value.
        if (childView == null) return;
        h += childView.getMeasuredHeight();
        scroolHeight = h;

        // The view is exactly one row tall, so only the current row is visible.
        setMeasuredDimension(widthMeasureSpec, h);
    }

    private void autoScroolView() {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                shouldSendRequestListener();
                // With a row height of 40 and three steps, the offsets go 40, 80 and 120; at 120
                // the test fails and the view returns to the top. When there are no rows, both
                // sides are 0 and every tick wraps.
                if (currentScroolHegith < maxScroolIndex * scroolHeight) {
                    currentScroolHegith = currentScroolHegith + scroolHeight;
                    ActMessageTimerScrollView.this.smoothScrollTo(0, currentScroolHegith);
                } else {
                    ActMessageTimerScrollView.this.smoothScrollTo(currentScroolHegith,0);
                    currentScroolHegith = 0;
                    currentIndex = 0;
                }
            }
        });
    }

    /**
     * The view neither consumes nor intercepts touches, so it cannot be scrolled by hand.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    private void shouldSendRequestListener(){
        // With three steps, the listener fires when the index is 2, on the tick that scrolls to
        // the last offset.
        if(currentIndex == maxScroolIndex -1){
            if(getOnActMessageNextRequestListener() != null){
                getOnActMessageNextRequestListener().onActMessageNextRequest();
            }
        }
        currentIndex ++;
    }

    /**
     * Besides returning the first row, this sets maxScroolIndex as a side effect, and it throws if
     * the first child is null.
     */
    private View getChildViewFirstView() {
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            if (view != null) {
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    if (group != null && group.getChildCount() > 0) {
                        maxScroolIndex = group.getChildCount();
                        if (maxScroolIndex > 1) {
                            maxScroolIndex = maxScroolIndex -1;
                        }
                        return group.getChildAt(0);
                    }
                }
            } else {
                throw new RuntimeException("TimerVerticeScroolView sub view is Null");
            }
        }

        return null;
    }

    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Once the Activity is finishing, no message is sent and the loop stops for good.
            if (mContext != null && !((Activity)mContext).isFinishing()) {
                handler.sendEmptyMessage(WHEEL);
            }
        }
    };

    /**
     * interrupt runnable
     */
    public void interruptLoopRunnale() {
        if (handler != null && mContext != null && !((Activity)mContext).isFinishing()) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * restart runnable
     */
    public void restartLoopRunnale() {
        // Posts with no delay, so one step happens at once.
        if (handler != null && mContext != null && !((Activity)mContext).isFinishing()) {
            handler.post(runnable);
        }
    }

    public interface OnActMessageNextRequestListener{
        void onActMessageNextRequest();
    }
}
