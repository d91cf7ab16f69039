/*
 * Wraps a ZYListView in a pull-to-refresh container, with an empty-state text view and a progress
 * bar, all inflated from one layout. initUI runs from every constructor and binds every child
 * field, and the other methods rely on those fields. Callers switch between a loading state and a
 * content state with shouldShowContent, and drive the spinner with stopRefreshing and
 * manualStartRefresh. They can also move the list out of the refresh container and back, tracked
 * by isRefreshEnabled.
 */
package com.cyririo.zyfish.fragment.zyListView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyririo.zyfish.R;

public class AppBannerListViewLayout extends FrameLayout {

    private Context mContext;

    private AppSwipeRefreshLayout mSwipeLayout;
    private ZYListView listView;
    private TextView emptyView;
    private ProgressBar zyBannerLayoutPb;
    ListAdapter listAdapter = null;

    /**
     * Starts true because the inflated layout puts the list inside the refresh container. The
     * enable and disable methods check it, so repeated calls never move the list twice.
     */
    private boolean isRefreshEnabled;

    public AppBannerListViewLayout(Context context) {
        super(context);
        initUI(context);
    }

    public AppBannerListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public AppBannerListViewLayout(Context context, AttributeSet attrs, int defStyle) {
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
        // Inflating with this as root attaches the layout's views directly under this FrameLayout.
        // That is why getChildAt(0) later returns the layout's root view.
        View view = LayoutInflater.from(context).inflate(R.layout.zy_banner_listview_layout,this);

        mSwipeLayout = (AppSwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);


        listView = (ZYListView) view.findViewById(R.id.listView);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        zyBannerLayoutPb = (ProgressBar)view.findViewById(R.id.zy_banner_layout_pb);
        // The list shows and hides emptyView itself when its adapter reports no items.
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
            // The first child must be a ViewGroup or this cast throws. The list is removed from
            // the refresh container before it is added here, because a view that still has a
            // parent cannot be added to another.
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
             parentView.removeView(listView);
            mSwipeLayout.addView(listView);
        }

    }


    public ZYListView getListView() {
        return listView;
    }

    /**
     * True only when an adapter is set and reports zero items. With no list or no adapter it
     * returns false, so the empty text stays hidden until data is attached.
     */
    private boolean isEmptyDisplay()
    {
        if(listView != null && listView.getAdapter() != null)
        {
            if(listView.getAdapter().getCount() > 0)
            {
                return false;
            }else{
                return true;
            }
        }else{
            return false;
        }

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

    /**
     * Changes only the field; the list stays bound to the empty view set in initUI.
     */
    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * true shows the list, hides the spinner and sets the empty text to the network-error string,
     * showing it only if the adapter is empty. false hides the list, shows the spinner, and clears
     * and hides the empty text.
     */
    public void shouldShowContent(boolean shouldShowContent)
    {
        if(shouldShowContent)
        {
            listView.setVisibility(View.VISIBLE);
            zyBannerLayoutPb.setVisibility(View.GONE);
            emptyView.setText(getResources().getString(R.string.zy_netword_error));
            if(isEmptyDisplay())
            {
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }

        }else{
            listView.setVisibility(View.GONE);
            zyBannerLayoutPb.setVisibility(View.VISIBLE);
            emptyView.setText("");
            emptyView.setVisibility(View.GONE);
        }
    }


}
