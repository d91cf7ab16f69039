/*
 * Wraps a list in a pull-to-refresh container, built from its own layout, with a switch that takes
 * the list out of that container and puts it back. The flag isRefreshEnabled starts true in initUI
 * and records where the list currently lives: inside the swipe container, or directly in the
 * inflated root. The adapter, refresh listener and spinner calls all go to the container and list
 * found once in initUI, so they keep the same targets across the switch.
 */
package com.cyririo.zyfish.fragment.zyListView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyririo.zyfish.R;

public class ZYNoDividerListViewLayout extends LinearLayout {
    private Context mContext;
    private ZYListView listView;
    private SwipeRefreshLayout mSwipeLayout;
    ListAdapter listAdapter = null;
    private TextView emptyView;
    /**
     * True while listView is a child of mSwipeLayout; both move methods check and flip it.
     */
    private boolean isRefreshEnabled;

    public ZYNoDividerListViewLayout(Context context) {
        super(context);
        initUI(context);
    }

    public ZYNoDividerListViewLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initUI(context);
    }

    public ZYNoDividerListViewLayout(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        initUI(context);
    }

    public void setAdapter(ListAdapter listadapter) {
        listAdapter = listadapter;
        listView.setAdapter(listadapter);
    }

    private void initUI(Context context) {
        mContext = context;
        isRefreshEnabled = true;

        View view = LayoutInflater.from(context).inflate(R.layout.zy_no_divider_listview_layout, this);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);

        listView = (ZYListView) view.findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
    }

    /**
     * 默认进来是可以刷新的
     */
    public void disableSwipeRefresh() {
        // The guard makes repeat calls no-ops; without it, a second call would reach addView while
        // listView already has a parent, and addView throws in that case.
        if (isRefreshEnabled) {
            isRefreshEnabled = false;
            // Child 0 is the root of the inflated layout, because inflate attached it to this
            // LinearLayout as its first child.
            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            // Detach first: a view can have only one parent, and addView throws if it still has
            // one.
            mSwipeLayout.removeView(listView);
            viewGroup.addView(listView);
        }

    }

    public void enableSwipeRefresh() {
        if (!isRefreshEnabled) {
            isRefreshEnabled = true;
            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            viewGroup.removeView(listView);
            // Back inside the swipe container, so pulling the list can start a refresh again.
            mSwipeLayout.addView(listView);
        }

    }

    public ZYListView getListView() {
        return listView;
    }

    public boolean onTouchEvent(MotionEvent motionevent) {

        return super.onTouchEvent(motionevent);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        return super.onInterceptTouchEvent(motionevent);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        mSwipeLayout.setOnRefreshListener(onRefreshListener);
    }

    public void stopRefreshing() {
        mSwipeLayout.setRefreshing(false);
    }

    public void manualStartRefresh() {
        mSwipeLayout.setRefreshing(true);
    }

    public TextView getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }
}
