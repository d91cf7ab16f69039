package com.cyririo.zyfish.clube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The club screen's corner menu: the first child is the button that opens and closes it, the
 * other children are its items (hidden while closed). A tap on an item reports the item and its
 * position (1 for the first item) and closes the menu.
 */
public class ZYArcMenu extends LinearLayout implements View.OnClickListener {

    public enum Position {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnMenuItemClickListener {
        void onClick(View view, int position);
    }

    public interface StatusChange {
        void arcMenuStatus(Status status);
    }

    private Position mPosition = Position.RIGHT_BOTTOM;
    private Status mStatus = Status.CLOSE;
    private OnMenuItemClickListener onMenuItemClickListener;
    private StatusChange statusChange;

    public ZYArcMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ZYArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Also sets the gravity of the children, for example LEFT_BOTTOM gives LEFT | BOTTOM.
     */
    public void setmPosition(Position position) {
        mPosition = position;
        boolean left = position == Position.LEFT_TOP || position == Position.LEFT_BOTTOM;
        boolean top = position == Position.LEFT_TOP || position == Position.RIGHT_TOP;
        setGravity((left ? Gravity.LEFT : Gravity.RIGHT) | (top ? Gravity.TOP : Gravity.BOTTOM));
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setStatusChange(StatusChange statusChange) {
        this.statusChange = statusChange;
    }

    public boolean isOpen() {
        return mStatus == Status.OPEN;
    }

    /**
     * Runs once the XML children exist. Every child reports taps to this menu, and all but the
     * first (the toggle button) start hidden, which matches the initial CLOSE state.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
            if (i > 0) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    /**
     * The toggle button is child 0 and is never reported, so item positions start at 1. Both the
     * button and the items toggle the menu, so picking an item closes it.
     */
    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        if (position > 0 && onMenuItemClickListener != null) {
            onMenuItemClickListener.onClick(v, position);
        }
        toggleMenu();
    }

    /**
     * Flips the state, then shows or hides every child after the first. The listener hears the new
     * state.
     */
    public void toggleMenu() {
        mStatus = mStatus == Status.OPEN ? Status.CLOSE : Status.OPEN;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(mStatus == Status.OPEN ? VISIBLE : GONE);
        }
        if (statusChange != null) {
            statusChange.arcMenuStatus(mStatus);
        }
    }
}
