/*
 * Watches touches on a RecyclerView without consuming them. It asks the parent views not to
 * intercept the gesture when the RecyclerView has no children or the touch lands inside its first
 * child's bounds. Any other touch lets the parents intercept again.
 */
package com.cyririo.zyfish.mvp.view.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class OnRecyclerItemTouchListener implements RecyclerView.OnItemTouchListener{
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (rv!=null){
            if (onInterceptListViewFistItemEvent(rv,e)){
                rv.requestDisallowInterceptTouchEvent(true);
            }else {
                rv.requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves every event to the RecyclerView's normal handling.
        return false;
    }

    private boolean onInterceptListViewFistItemEvent(RecyclerView rv, MotionEvent event){
        View fistItem = rv.getChildAt(0);
        if (fistItem==null) {
            // An empty list also blocks parent interception.
            return true;
        }else {
            if (inViewInBounds2(fistItem,(int) event.getX(),(int) event.getY()))
                return true;
        }
        return false;
    }

    private boolean inViewInBounds2(View view, int x, int y){
        // Child bounds are in the RecyclerView's coordinates, the same space as the event's x and
        // y here.
        Rect outRect = new Rect(view.getLeft(),view.getTop(),view.getRight(),view.getBottom());
        return outRect.contains(x,y);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
