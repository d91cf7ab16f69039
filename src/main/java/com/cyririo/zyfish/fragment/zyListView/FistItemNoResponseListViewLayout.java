/*
 * Inflates a layout that holds a pull-to-refresh container around a FistItemNoResponseListView,
 * and exposes the list, its adapter and the refresh spinner. initUI runs from every constructor,
 * so setAdapter, getListView and the refresh methods work as soon as the view is built. The
 * refresh calls only forward to the container.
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

import com.cyririo.zyfish.R;

public class FistItemNoResponseListViewLayout extends LinearLayout{

    private Context mContext;

    private SwipeRefreshLayout mSwipeLayout;
    private FistItemNoResponseListView listView;
    ListAdapter listAdapter = null;

    public FistItemNoResponseListViewLayout(Context context) {
        super(context);
        initUI(context);
    }

    public FistItemNoResponseListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public FistItemNoResponseListViewLayout(Context context, AttributeSet attrs, int defStyle) {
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

        // With this as root the inflated views are attached under this LinearLayout, so
        // findViewById can find them here.
        View view = LayoutInflater.from(context).inflate(R.layout.zy_fistitem_no_response_listview_layout,this);

        mSwipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        // The spinner cycles through these colors while refreshing.
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);


        listView = (FistItemNoResponseListView) view.findViewById(R.id.listView);


    }

    public FistItemNoResponseListView getListView() {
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

    /**
     * Showing or hiding the spinner this way does not call the refresh listener; that listener
     * runs when the user pulls.
     */
    public void stopRefreshing() {
        mSwipeLayout.setRefreshing(false);
    }

    public void manualStartRefresh() {
        mSwipeLayout.setRefreshing(true);
    }
}
