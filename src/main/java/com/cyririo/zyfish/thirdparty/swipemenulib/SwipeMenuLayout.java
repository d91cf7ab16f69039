package com.cyririo.zyfish.thirdparty.swipemenulib;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of a SwipeMenuListView: the adapter's view over the menu buttons, which slide in from
 * the right as the row is swiped to the left.
 */
class SwipeMenuLayout extends FrameLayout {

    private View mContentView;
    private LinearLayout mMenuView;
    private SwipeMenu mMenu;
    private int mMenuWidth;
    private int mOffset;
    int position;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
        super(context);
        mMenu = menu;
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            button.setBackgroundDrawable(item.getBackground());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuButtonClick(SwipeMenuLayout.this, index);
                }
            });
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            mMenuWidth += item.getWidth();
        }
        // Added before the content view, so in this FrameLayout the content draws on top and hides
        // the menu until it is translated.
        addView(mMenuView, new LayoutParams(mMenuWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        setContentView(contentView);
        applyOffset();
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        // A replacement content view is also added after the menu, so it still covers it.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyOffset();
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    int getOffset() {
        return mOffset;
    }

    boolean isOpen() {
        // Any partly dragged offset counts as open, not only a fully open menu.
        return mOffset > 0;
    }

    /** Shows this much of the menu (0 = closed). */
    void setOffset(int offset) {
        // Clamps to 0..mMenuWidth; a menu with no items has width 0, so the row then never opens.
        mOffset = Math.max(0, Math.min(offset, mMenuWidth));
        applyOffset();
    }

    void open() {
        setOffset(mMenuWidth);
    }

    void close() {
        setOffset(0);
    }

    private void applyOffset() {
        if (mContentView != null) {
            mContentView.setTranslationX(-mOffset);
        }
        // The menu rests one full width to the right, off the edge; with width 300 and offset 120,
        // the content moves -120 and the menu moves 180.
        mMenuView.setTranslationX(mMenuWidth - mOffset);
    }
}
