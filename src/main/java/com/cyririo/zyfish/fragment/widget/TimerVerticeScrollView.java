/*
 * A ScrollView acts as a vertical ticker: every 7 seconds it smoothly scrolls down by one row and
 * then returns to the top. onMeasure makes the view as tall as the first row of its first child,
 * and that height becomes the scroll step. The number of steps comes from the row count, computed
 * in getChildViewFirstView. A handler loop drives the timing: the runnable sends WHEEL, and the
 * handler scrolls and reposts the runnable. Attaching restarts the loop, detaching stops it, and
 * user touches are never handled.
 */
package com.cyririo.zyfish.fragment.widget;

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

public class TimerVerticeScrollView extends ScrollView {
    private Context mContext;
    /**
     * Height of one row in pixels, set in onMeasure; it stays 0 until a row has been measured, and
     * then each step scrolls by 0.
     */
    private int scroolHeight = 0;
    private CycleViewPagerHandler handler;
    /**
     * Delay in milliseconds between scroll steps.
     */
    private int time = 7000;
    private final int WHEEL = 1;
    /**
     * Scroll offset currently targeted, in pixels; it grows by scroolHeight per step and goes back
     * to 0 after the last step.
     */
    private int currentScroolHegith = 0;


    /**
     * Number of steps before returning to the top: the row count minus one when there is more than
     * one row.
     */
    private int maxScroolIndex = 0;

    public TimerVerticeScrollView(Context context) {
        super(context);
        iniUI(context);
    }

    public TimerVerticeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniUI(context);
    }

    public TimerVerticeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniUI(context);
    }

    public void iniUI(Context context){
        this.mContext = context;
        // Each tick scrolls, then reposts the runnable, so the loop keeps running until the
        // view is detached or the runnable finds the Activity finishing.
        handler = new CycleViewPagerHandler(mContext){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHEEL) {
                    autoScroolView();
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, time);
                }
            }
        };
       handler.postDelayed(runnable,time);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured again so the first row's height is known, then the view's height
        // is forced to that height. E.g. four rows of 40px give a 40px-tall view with scroolHeight
        // 40 and maxScroolIndex 3; if no row is found, the size from super is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureChildren(widthMeasureSpec,heightMeasureSpec);
        View childView = getChildViewFirstView();
        if(childView==null){
            return;
        }
        int heightSize = childView.getMeasuredHeight();
        scroolHeight = heightSize;
        setMeasuredDimension(
                widthMeasureSpec,
                heightSize
        );
    }


    final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The context is cast to Activity, so the view must be created with an Activity
            // context. Returning early here ends the loop, because only the WHEEL handler reposts
            // the runnable.
            if(mContext==null || ((Activity)mContext).isFinishing()){
                return;
            }

            handler.sendEmptyMessage(WHEEL);
        }

    };

    /**
     * 定期更新view
     */
    private void autoScroolView(){

        // The scroll is posted through UIKit.runOnMainThreadAsync, and the offset is computed
        // inside that task.
        UIKit.runOnMainThreadAsync(new Runnable() {

            @Override
            public void run() {
                // With scroolHeight 40 and maxScroolIndex 3 the limit is 120, so the targets run
                // 40, 80, 120; the next tick takes the else branch, scrolls back and resets the
                // offset to 0.
                int maxHegiht = 0;
                maxHegiht = scroolHeight * maxScroolIndex;
                if(currentScroolHegith<maxHegiht){
                    currentScroolHegith +=scroolHeight;
                    smoothScrollTo(0,currentScroolHegith);
                }else{  //设置到0位置
                    smoothScrollTo(currentScroolHegith,0);
                    currentScroolHegith = 0;
                }
            }
        });
    }



    /**
     * Returns the first row, meaning the first child of the first child, and updates
     * maxScroolIndex as a side effect. It returns null when there are no children or when the
     * first child is not a ViewGroup with children, and it throws if the child at index 0 is null.
     * A single row leaves maxScroolIndex at 1.
     */
    private View getChildViewFirstView(){
        int children = getChildCount();
        if(children>0){
            View firstView = getChildAt(0);
            if(firstView==null){
                throw new RuntimeException("TimerVerticeScroolView sub view is Null");
            }
            if(firstView instanceof ViewGroup){
                ViewGroup firstViewGroup = (ViewGroup)firstView;
                if(firstViewGroup!=null && firstViewGroup.getChildCount()>0){
                    maxScroolIndex = firstViewGroup.getChildCount();
                    if(maxScroolIndex>1){ // > 1 最后的一个会到于顶部
                        maxScroolIndex--;
                    }
                    return firstViewGroup.getChildAt(0);
                }
            }
        }
        return null;
    }
    

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a single pending runnable, even though iniUI already
        // posted one.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, time);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both the pending runnable and any queued WHEEL message are removed, so no scroll step
        // runs after detach.
        handler.removeCallbacks(runnable);
        handler.removeMessages(WHEEL);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
