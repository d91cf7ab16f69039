/*
 * Wraps a list in a pull-to-refresh container. Every constructor routes to initUI, which inflates
 * the layout into this LinearLayout, colors the refresh spinner and links the list to its empty
 * view. Callers then pass an adapter through setAdapter and register a refresh listener. They
 * drive the spinner with manualStartRefresh, and call stopRefreshing once loading ends.
 */
package com.cyririo.zyfish.fragment.zyListView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyririo.zyfish.R;

public class ZYListViewLayout extends LinearLayout {
    private Context mContext;
    private ZYListView listView;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Package-visible copy of the last adapter passed to setAdapter; null until then.
     */
    ListAdapter listAdapter = null;
    private TextView emptyView;

    public ZYListViewLayout(Context context) {
        super(context);
        initUI(context);
    }

    public ZYListViewLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initUI(context);
    }

    public ZYListViewLayout(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        initUI(context);
    }

    public void setAdapter(ListAdapter listadapter) {
        listAdapter = listadapter;
        listView.setAdapter(listadapter);
    }

    private void initUI(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout and returns this, so view.findViewById
        // below searches the same tree as findViewById.
        View view = LayoutInflater.from(context).inflate(R.layout.zy_listview_layout, this);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // The spinner cycles through these four colors in order, with the first repeated at the
        // end.
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);

        listView = (ZYListView) view.findViewById(R.id.listView);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        // The list shows emptyView in its place whenever its adapter is null or has no items.
        listView.setEmptyView(emptyView);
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
        // Shows the spinner without a pull; SwipeRefreshLayout does not call the refresh listener
        // for this, so the caller must start the load itself.
        mSwipeLayout.setRefreshing(true);
    }

    public TextView getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }
}
