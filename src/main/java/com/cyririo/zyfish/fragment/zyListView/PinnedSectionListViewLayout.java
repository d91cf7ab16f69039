/*
 * Wraps a PinnedSectionListView in a pull-to-refresh container with an empty-state text view, all
 * inflated from one layout by initUI in every constructor. isRefreshEnabled records where the list
 * sits. disableSwipeRefresh moves it out of the refresh container into the first child of this
 * view, and enableSwipeRefresh moves it back. The refresh methods and the listener setter only
 * forward to the container.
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
import com.cyririo.zyfish.thirdparty.sectionlistview.PinnedSectionListView;

public class PinnedSectionListViewLayout extends LinearLayout {

    private Context mContext;

    private SwipeRefreshLayout mSwipeLayout;
    private PinnedSectionListView listView;
    private TextView emptyView;
    ListAdapter listAdapter = null;

    /**
     * True after construction, matching the inflated layout. It keeps repeated enable or disable
     * calls from moving the list twice.
     */
    private boolean isRefreshEnabled;

    public PinnedSectionListViewLayout(Context context) {
        super(context);
        initUI(context);
    }

    public PinnedSectionListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public PinnedSectionListViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    public void setAdapter(ListAdapter adapter)
    {
        this.listAdapter = adapter;
        listView.setAdapter(listAdapter);
    }


    private void initUI(Context context)
    {
        mContext = context;
        isRefreshEnabled = true;
        View view = LayoutInflater.from(context).inflate(R.layout.zy_pinnedsection_listview_layout,this);

        mSwipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);


        listView = (PinnedSectionListView) view.findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.empty_view);
        // Once the adapter has no items, the list hides itself and shows this text view instead.
        listView.setEmptyView(emptyView);


    }

    /**
     * 去除刷新功能，把当前的listview 从下拉刷新布局中remove掉，然后add进第一个子布局
     *
     * */
    public void disableSwipeRefresh()
    {
        if(isRefreshEnabled)
        {
            isRefreshEnabled = false;
            // getChildAt(0) is the inflated layout's root and must be a ViewGroup. The list is
            // removed before it is added, because a view with a parent cannot be added to another
            // parent.
            ViewGroup parentView = ((ViewGroup) getChildAt(0));
            mSwipeLayout.removeView(listView);
            parentView.addView(listView);
        }

    }

    /**
     * 增加刷新功能，把当前的listview 从第一个子布局中remove掉，然后再add进下拉刷新布局
     *
     *
     * */
    public void enableSwipeRefresh()
    {
        if(!isRefreshEnabled)
        {
            isRefreshEnabled = true;
            ViewGroup parentView = ((ViewGroup)getChildAt(0));
            // Removing first is required for the same reason. The list is then appended as the
            // last child of the refresh container.
            parentView.removeView(listView);
            mSwipeLayout.addView(listView);
        }

    }

    public PinnedSectionListView getListView() {
        return listView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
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
        // Changes only the field returned by getEmptyView; the list keeps the view bound in
        // initUI.
        this.emptyView = emptyView;
    }
}
