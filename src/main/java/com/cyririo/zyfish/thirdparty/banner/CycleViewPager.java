package com.cyririo.zyfish.thirdparty.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager. With cycle on, the page list starts with a copy of the last banner and ends with
 * a copy of the first, and reaching a copy jumps to the banner it copies, so swiping goes round.
 * With wheel on, the pager moves on by itself every setTime milliseconds. Dots under the pages
 * show the current banner.
 */
public class CycleViewPager extends FrameLayout {

    public interface ImageCycleViewListener {
        void onImageClick(Object info, int position, View imageView);
    }

    private static final int DOT_COLOR = 0x80ffffff;
    private static final int DOT_SELECTED_COLOR = 0xffffffff;

    private BannerViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private View mBaffleView;
    private List<View> mViews = new ArrayList<>();
    private List<Object> mInfos = new ArrayList<>();
    private ImageCycleViewListener mListener;
    private boolean mIsCycle = false;
    private boolean mIsWheel = false;
    private boolean mShowHPointIcon = false;
    private int mTime = 5000;
    private int mCurrentPosition = 0;
    private final int mDotSize;

    private final Runnable mWheelRunnable = new Runnable() {
        @Override
        public void run() {
            // The check is repeated on each run. The modulo goes from the last page back to page 0
            // with a smooth scroll. With cycle on, the last page is a copy, and the idle handler
            // below jumps off it.
            if (mIsWheel && mViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size(), true);
                postDelayed(this, mTime);
            }
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot size is 6 dp in pixels; the shade and margins are multiples of it.
        mDotSize = (int) (6 * getResources().getDisplayMetrics().density);
        mViewPager = new BannerViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBaffleView = new View(context);
        mBaffleView.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0x40000000, 0x00000000}));
        addView(mBaffleView, new LayoutParams(LayoutParams.MATCH_PARENT, mDotSize * 5, Gravity.BOTTOM));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        lp.setMargins(mDotSize * 2, 0, mDotSize * 2, mDotSize * 2);
        addView(mIndicatorLayout, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumps without animation from a copy to the banner it copies. For example,
                // banners A B C as [C', A, B, C, A'] send page 0 to page 3 and page 4 to page 1.
                // The jump fires onPageSelected, which updates the dots.
                if (state == ViewPager.SCROLL_STATE_IDLE && mIsCycle && mViews.size() > 2) {
                    int last = mViews.size() - 1;
                    if (mCurrentPosition == 0) {
                        mViewPager.setCurrentItem(last - 1, false);
                    } else if (mCurrentPosition == last) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * views are the pages (with the two copies when cycle is on), infos one entry per banner.
     */
    public void setData(List<View> views, List<Object> infos, ImageCycleViewListener listener) {
        // Call setCycle before this method; the start page and the dots read mIsCycle here. The
        // list is kept, not copied.
        mViews = views;
        mInfos = infos;
        mListener = listener;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            final View view = views.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is the page index, copies included; infoAt maps it to a banner.
                        mListener.onImageClick(infoAt(position), position, view);
                    }
                }
            });
        }
        mViewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        // With cycle on, page 1 is the first real banner; page 0 is the copy of the last.
        mViewPager.setCurrentItem(mIsCycle && views.size() > 2 ? 1 : 0, false);
        mCurrentPosition = mViewPager.getCurrentItem();
        updateIndicator();
        restartWheel();
    }

    private Object infoAt(int position) {
        // Pages 0 and last are the copies, and they map to the last and first info. With 3 infos,
        // page 0 gives index 2 and page 4 gives index 0.
        int index = mIsCycle ? position - 1 : position;
        if (mInfos == null || mInfos.isEmpty()) {
            return null;
        }
        if (index < 0) {
            index = mInfos.size() - 1;
        } else if (index >= mInfos.size()) {
            index = 0;
        }
        return mInfos.get(index);
    }

    private int bannerCount() {
        return mIsCycle && mViews.size() > 2 ? mViews.size() - 2 : mViews.size();
    }

    private void buildIndicator() {
        mIndicatorLayout.removeAllViews();
        for (int i = 0; i < bannerCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotSize, mDotSize);
            lp.setMargins(mDotSize / 2, 0, mDotSize / 2, 0);
            mIndicatorLayout.addView(dot, lp);
        }
    }

    private void updateIndicator() {
        int count = mIndicatorLayout.getChildCount();
        if (count == 0) {
            return;
        }
        int selected = mIsCycle && mViews.size() > 2 ? mCurrentPosition - 1 : mCurrentPosition;
        // Keeps selected within 0..count-1 for copy pages too. With 3 dots, -1 gives 2 and 3 gives
        // 0.
        selected = (selected % count + count) % count;
        for (int i = 0; i < count; i++) {
            View dot = mIndicatorLayout.getChildAt(i);
            boolean isSelected = i == selected;
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(isSelected ? DOT_SELECTED_COLOR : DOT_COLOR);
            shape.setCornerRadius(mDotSize / 2f);
            dot.setBackgroundDrawable(shape);
            ViewGroup.LayoutParams lp = dot.getLayoutParams();
            // the long point marks the current banner when H points are on
            lp.width = isSelected && mShowHPointIcon ? mDotSize * 3 : mDotSize;
            dot.setLayoutParams(lp);
        }
    }

    private void restartWheel() {
        // The runnable is removed first so that at most one is pending.
        removeCallbacks(mWheelRunnable);
        if (mIsWheel && mViews.size() > 1) {
            postDelayed(mWheelRunnable, mTime);
        }
    }

    public void setCycle(boolean isCycle) {
        // Has no effect on pages already set; it applies at the next setData.
        mIsCycle = isCycle;
    }

    public boolean isCycle() {
        return mIsCycle;
    }

    public void setWheel(boolean isWheel) {
        mIsWheel = isWheel;
        restartWheel();
    }

    public void setScrollable(boolean scrollable) {
        // This stops only the finger; the wheel still moves the pages.
        mViewPager.scrollable = scrollable;
    }

    public void setTime(int time) {
        mTime = time;
        restartWheel();
    }

    public void setIndicatorCenter() {
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicatorLayout.setLayoutParams(lp);
    }

    public void setindicatorVisible() {
        mIndicatorLayout.setVisibility(View.VISIBLE);
    }

    public void setindicatorInVisible() {
        mIndicatorLayout.setVisibility(View.GONE);
    }

    /** The shade behind the dots. */
    public void setHideBaffleView(boolean hide) {
        mBaffleView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setShowHPointIcon(boolean show) {
        mShowHPointIcon = show;
        updateIndicator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The wheel stops while the view is off screen; onAttachedToWindow starts it again.
        removeCallbacks(mWheelRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartWheel();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            // The pages are the caller's views, reused on every instantiate. A view can have one
            // parent, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /* a ViewPager that a finger moves only while scrollable */
    private static class BannerViewPager extends ViewPager {
        boolean scrollable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When the pager is not scrollable, the event is not consumed and the parent can
            // handle it.
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
