package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A pop-up menu built with PopupWindowBuilder: its view, size, focus and whether a touch outside
 * closes it.
 */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;

    /**
     * Only the builder constructs this. Sizes, flags and the listener are read once here, so later
     * builder changes do not reach this window.
     */
    private CustomPopWindow(PopupWindowBuilder builder) {
        // 0 means "not set" and becomes WRAP_CONTENT. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // non-zero, so they pass through unchanged.
        int width = builder.width != 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = builder.height != 0 ? builder.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(builder.contentView, width, height);
        // A focusable pop-up takes key input such as back ahead of the window beneath it.
        mPopupWindow.setFocusable(builder.focusable);
        mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
        // a background is what lets a touch outside close the window
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (builder.onDismissListener != null) {
            mPopupWindow.setOnDismissListener(builder.onDismissListener);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        // Does nothing when the window is not showing, so a second call has no effect.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        private int width;
        private int height;
        /**
         * By default the pop-up is focusable and closes on an outside touch, unless the builder
         * turns these off.
         */
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            contentView = view;
            return this;
        }

        /**
         * A 0 for either side keeps that side at WRAP_CONTENT.
         */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            if (contentView == null) {
                // An unset view is replaced by an empty View, so the PopupWindow is never built
                // without content.
                contentView = new View(context);
            }
            return new CustomPopWindow(this);
        }
    }
}
