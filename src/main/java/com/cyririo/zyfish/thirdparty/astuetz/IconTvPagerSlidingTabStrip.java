package com.cyririo.zyfish.thirdparty.astuetz;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the main tabs' pagers: the selected tab's title has its own colour, and a tap
 * on a tab is reported, and so is a tap on the tab that is already selected (the screen scrolls its
 * list back up, say).
 */
public class IconTvPagerSlidingTabStrip extends PagerSlidingTabStrip {

    private OnDoubleKillClickListener mOnDoubleKillClickListener;

    public IconTvPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public IconTvPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnDoubleKillClickListener {
        /** A tap on any tab. */
        void onSingleKillClick(int position);

        /** A tap on the tab that is already selected. */
        void onDoubleKillClick(int position);
    }

    public void setOnDoubleKillClickListener(OnDoubleKillClickListener listener) {
        mOnDoubleKillClickListener = listener;
    }

    /**
     * Existing tabs are recoloured at once.
     */
    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        updateTabStyles();
    }

    @Override
    protected void onTabClick(int position) {
        if (mOnDoubleKillClickListener != null) {
            // The comparison must come before super.onTabClick, which changes the current item. On
            // a reselect, onDoubleKillClick fires first and then onSingleKillClick.
            if (position == mPager.getCurrentItem()) {
                mOnDoubleKillClickListener.onDoubleKillClick(position);
            }
            mOnDoubleKillClickListener.onSingleKillClick(position);
        }
        super.onTabClick(position);
    }
}
