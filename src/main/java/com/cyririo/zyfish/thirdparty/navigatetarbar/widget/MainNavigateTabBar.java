package com.cyririo.zyfish.thirdparty.navigatetarbar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.thirdparty.imagecache.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tab bar. Each tab shows one fragment in the frame given by
 * setFrameLayoutId; the tab's title is the fragment's tag, so queryByTagWithFragment finds it.
 * Fragments are made the first time their tab is selected and are hidden, not removed, when
 * another tab is selected.
 */
public class MainNavigateTabBar extends LinearLayout implements View.OnClickListener {

    /**
     * The selected tab is saved under this key as an index, not a tag.
     */
    private static final String KEY_CURRENT_TAG = "com.cyririo.zyfish.navigatetabbar.current";

    private List<ViewHolder> mViewHolderList = new ArrayList<>();
    private OnTabSelectedListener mTabSelectListener;
    private FragmentActivity mFragmentActivity;
    private int mMainContentLayoutId;
    /**
     * A value of -1 means no tab has been selected yet.
     */
    private int mCurrentSelectedTab = -1;
    /**
     * Tab 0 is shown on first start.
     */
    private int mRestoreTab = 0;
    private int mSelectedTextColor;
    private int mNormalTextColor;

    public MainNavigateTabBar(Context context) {
        this(context, null);
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSelectedTextColor = getResources().getColor(R.color.zy_tab_text_selected);
        mNormalTextColor = getResources().getColor(R.color.zy_tab_text_normal);
        // Fragments can only be shown with a FragmentActivity context; otherwise showFragment
        // throws.
        if (context instanceof FragmentActivity) {
            mFragmentActivity = (FragmentActivity) context;
        }
    }

    /**
     * Adds a tab for the fragment class. showNewPoint puts a red dot on the tab until it is first
     * selected.
     */
    public void addTab(Class<?> frameLayoutClass, TabParam tabParam, boolean showNewPoint) {
        // Tab indexes follow the order in which tabs are added.
        int index = mViewHolderList.size();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_navigate_tab_item, this, false);
        view.setFocusable(true);

        ViewHolder holder = new ViewHolder();
        holder.tabIndex = index;
        holder.fragmentClass = frameLayoutClass;
        // The title doubles as the fragment tag, so two tabs with the same title would share one
        // fragment.
        holder.tag = getResources().getString(tabParam.titleStringRes);
        holder.pageParam = tabParam;
        holder.tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
        holder.tabTitle = (TextView) view.findViewById(R.id.tab_title);
        holder.newPoint = view.findViewById(R.id.tab_new_point);
        holder.tabTitle.setText(holder.tag);
        holder.newPoint.setVisibility(showNewPoint ? View.VISIBLE : View.GONE);
        mViewHolderList.add(holder);

        view.setTag(holder);
        view.setOnClickListener(this);
        // Width 0 with weight 1 splits the bar evenly among the tabs.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        addView(view, lp);

        showTabState(holder, false);
        // The tab with the restore index is shown as soon as it is added. So setFrameLayoutId and
        // onRestoreInstanceState must come before addTab. If the saved index is at or beyond the
        // number of tabs added, no tab is shown.
        if (index == mRestoreTab) {
            showFragment(holder);
        }
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        if (object instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) object;
            // Tapping the selected tab again still re-shows it and notifies the listener.
            showFragment(holder);
            if (mTabSelectListener != null) {
                mTabSelectListener.onTabSelected(holder);
            }
        }
    }

    private void showFragment(ViewHolder holder) {
        if (mFragmentActivity == null || mMainContentLayoutId == 0) {
            throw new IllegalStateException("MainNavigateTabBar needs a FragmentActivity and setFrameLayoutId first");
        }
        FragmentManager manager = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // This guard skips the initial -1, when there is no current tab to hide.
        if (mCurrentSelectedTab >= 0 && mCurrentSelectedTab < mViewHolderList.size()) {
            ViewHolder current = mViewHolderList.get(mCurrentSelectedTab);
            Fragment currentFragment = manager.findFragmentByTag(current.tag);
            // Reselecting the current tab must not hide it, because the same transaction shows it.
            if (currentFragment != null && current != holder) {
                transaction.hide(currentFragment);
            }
            // The old tab is reset to its normal look. On reselect, the last line turns it back to
            // selected.
            showTabState(current, false);
        }
        // After the activity is recreated, the fragment manager already holds the fragment under
        // its tag, so it is shown rather than added twice.
        Fragment fragment = manager.findFragmentByTag(holder.tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(mFragmentActivity, holder.fragmentClass.getName());
            transaction.add(mMainContentLayoutId, fragment, holder.tag);
        } else {
            transaction.show(fragment);
        }
        // This commit does not throw after the state is saved, but the change may then be lost.
        // The commit also runs later, so a fragment just added is not yet found by
        // queryByTagWithFragment.
        transaction.commitAllowingStateLoss();
        mCurrentSelectedTab = holder.tabIndex;
        // The red dot is gone for good once the tab is selected.
        holder.newPoint.setVisibility(View.GONE);
        showTabState(holder, true);
    }

    /* the selected or normal icon (a downloaded one when the tab uses them) and title colour */
    private void showTabState(ViewHolder holder, boolean selected) {
        TabParam param = holder.pageParam;
        String url = selected ? param.iconUrlSelected : param.iconUrlNormal;
        Bitmap bitmap = null;
        // Only an icon already in the image cache is used; nothing is downloaded here. A missing
        // icon falls back to the resource.
        if (param.useDownloadedIcons && !TextUtils.isEmpty(url)) {
            bitmap = ImageCacheManager.getInstance().getBitmap(url);
        }
        if (bitmap != null) {
            holder.tabIcon.setImageBitmap(bitmap);
        } else {
            holder.tabIcon.setImageResource(selected ? param.iconSelectedResId : param.iconResId);
        }
        holder.tabTitle.setTextColor(selected ? mSelectedTextColor : mNormalTextColor);
    }

    public Fragment queryByTagWithFragment(String tag) {
        if (mFragmentActivity == null) {
            return null;
        }
        return mFragmentActivity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public void setFrameLayoutId(int frameLayoutId) {
        mMainContentLayoutId = frameLayoutId;
    }

    public void setTabSelectListener(OnTabSelectedListener tabSelectListener) {
        mTabSelectListener = tabSelectListener;
    }

    public int getCurrentSelectedTab() {
        return mCurrentSelectedTab;
    }

    /**
     * Out-of-range indexes are ignored. The listener is not notified of this change.
     */
    public void setCurrentSelectedTab(int index) {
        if (index >= 0 && index < mViewHolderList.size()) {
            showFragment(mViewHolderList.get(index));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt(KEY_CURRENT_TAG, mCurrentSelectedTab);
        }
    }

    /**
     * Call before the tabs are added: the tab selected when the state was saved is selected again.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A negative saved value becomes 0.
            mRestoreTab = Math.max(0, savedInstanceState.getInt(KEY_CURRENT_TAG, 0));
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }

    public static class ViewHolder {
        public String tag;
        public TabParam pageParam;
        public ImageView tabIcon;
        public TextView tabTitle;
        public View newPoint;
        public Class<?> fragmentClass;
        public int tabIndex;
    }

    public static class TabParam {
        public int iconResId;
        public int iconSelectedResId;
        public String iconUrlNormal;
        public String iconUrlSelected;
        public boolean useDownloadedIcons;
        public int titleStringRes;

        public TabParam(int iconResId, int iconSelectedResId, String iconUrlNormal, String iconUrlSelected,
                        boolean useDownloadedIcons, int titleStringRes) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.iconUrlNormal = iconUrlNormal;
            this.iconUrlSelected = iconUrlSelected;
            this.useDownloadedIcons = useDownloadedIcons;
            this.titleStringRes = titleStringRes;
        }
    }
}
