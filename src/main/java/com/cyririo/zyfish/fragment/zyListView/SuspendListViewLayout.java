/*
 * Inflates a layout holding a SuspendListView and an empty-state text view, and binds them in
 * initUI from every constructor. setAdapter and getListView work on that bound list, and the touch
 * overrides only defer to LinearLayout.
 */
package com.cyririo.zyfish.fragment.zyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyririo.zyfish.R;

public class SuspendListViewLayout extends LinearLayout{

    private Context mContext;

    private SuspendListView listView;
    private TextView emptyView;
    ListAdapter listAdapter = null;

    public SuspendListViewLayout(Context context) {
        super(context);
        initUI(context);
    }

    public SuspendListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public SuspendListViewLayout(Context context, AttributeSet attrs, int defStyle) {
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

        // Inflating with this as root attaches the views under this layout, so the lookups below
        // find them.
        View view = LayoutInflater.from(context).inflate(R.layout.zy_suspend_listview_layout,this);

        listView = (SuspendListView) view.findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.empty_view);
        // The list shows this view in its place whenever its adapter has no items.
        listView.setEmptyView(emptyView);

    }


    public SuspendListView getListView() {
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


}
