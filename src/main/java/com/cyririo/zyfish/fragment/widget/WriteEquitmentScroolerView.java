/*
 * A ScrollView that takes focus itself whenever it is touched, and can scroll to its end after a
 * short delay.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class WriteEquitmentScroolerView extends ScrollView {

    public WriteEquitmentScroolerView(Context context) {
        super(context);
        initScroolerView();
    }

    public WriteEquitmentScroolerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroolerView();
    }

    public WriteEquitmentScroolerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroolerView();
    }

    /**
     * It is made focusable in touch mode with FOCUS_BEFORE_DESCENDANTS, so the scroll view gets
     * first claim on focus. The touch listener returns false, so the touch still goes on to normal
     * scrolling.
     */
    private void initScroolerView() {
        this.setFocusable(true);
        this.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        this.setFocusableInTouchMode(true);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();// 主要是这句代码，就是能否获取焦点。
                return false;
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void scroolerToBottom() {
        // The scroll runs 200 ms later on the view's thread, after views added just before the
        // call have had a chance to be laid out, so fullScroll(FOCUS_DOWN) reaches the new bottom.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_DOWN);
            }
        }, 200);
    }
}
