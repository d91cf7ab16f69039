package com.cyririo.zyfish.thirdparty.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose cells can be put in another order: in edit mode a finger drags a cell over the
 * others, which move aside; a tap without a drag is still an item click.
 */
public class DynamicGridView extends GridView {

    /**
     * Told the position a drag starts from and each step it moves through.
     */
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    private boolean mEditMode = false;
    private int mDragPosition = INVALID_POSITION;
    private int mDownPosition = INVALID_POSITION;
    private boolean mMoved = false;
    private OnDragListener mOnDragListener;
    private OnDropListener mOnDropListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDragListener(OnDragListener listener) {
        mOnDragListener = listener;
    }

    public void setOnDropListener(OnDropListener listener) {
        mOnDropListener = listener;
    }

    public void startEditMode() {
        mEditMode = true;
    }

    public void stopEditMode() {
        mEditMode = false;
        mDragPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In edit mode every touch is taken from the cells, so the grid sees the whole gesture.
        return mEditMode || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEditMode) {
            return super.onTouchEvent(ev);
        }
        // INVALID_POSITION when the finger is over no cell.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosition = position;
                // Pressing between cells starts no drag, and the moves that follow are ignored.
                mDragPosition = position;
                mMoved = false;
                if (position != INVALID_POSITION && mOnDragListener != null) {
                    mOnDragListener.onDragStarted(position);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each step onto a new cell moves the dragged item there and follows it, so the
                // next step reorders from its new place.
                if (mDragPosition != INVALID_POSITION && position != INVALID_POSITION && position != mDragPosition) {
                    ListAdapter adapter = getAdapter();
                    // Only this adapter type is reordered; with any other adapter the listener is
                    // still told.
                    if (adapter instanceof BaseDynamicGridAdapter) {
                        ((BaseDynamicGridAdapter) adapter).reorderItems(mDragPosition, position);
                    }
                    if (mOnDragListener != null) {
                        mOnDragListener.onDragPositionsChanged(mDragPosition, position);
                    }
                    mDragPosition = position;
                    mMoved = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    if (mOnDropListener != null) {
                        mOnDropListener.onActionDrop();
                    }
                } else if (mDownPosition != INVALID_POSITION && mDownPosition == position) {
                    // Reached only for a tap lifted over the cell it went down on; a drag ends in
                    // a drop, never a click.
                    View child = getChildAt(position - getFirstVisiblePosition());
                    performItemClick(child, position, getItemIdAtPosition(position));
                }
                mDragPosition = INVALID_POSITION;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                return true;
        }
        return true;
    }
}
