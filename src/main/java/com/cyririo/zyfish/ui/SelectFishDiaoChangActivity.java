/*
 * Shows the fishing-spot type names passed in by the caller and marks the one that matches the
 * caller's current choice. It returns the tapped name to the caller as an activity result.
 * launchActivity packs the name list and current choice into the Intent and starts this screen for
 * a result. onCreate reads them back, and InitUIWithListView builds one SelectFishMethodItem per
 * name into a ZYBaseAdapter. onItemClick ends the screen with RESULT_OK and the chosen name under
 * the key fishMethodCategoryName.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.SelectFishMethodItem;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectFishDiaoChangActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code the caller matches in its onActivityResult to recognise this screen's result.
     */
    public static final int START_SELECT_REQUST_CODE = 20000;
    public static final String SELECTFISHMETHOD = "selectfishmethod";
    public static final String LISTFISHMETHODKEY = "listFishMethodKey";
    private List<String> listFishMethod;
    private String selectFishMethod;
    private ZYFishListViewRefreshLayout fishListViewRefreshLayout;
    private ZYFishListView mZYFishListView;
    private ZYBaseAdapter zyBaseAdapter;

    public static void launchActivity(Context from, List<String> listFishMethod, String selectfishMethod)
    {
        Intent intent = new Intent(from, SelectFishDiaoChangActivity.class);
        // The list is cast to Serializable so this putExtra overload is used; the caller must pass
        // a serializable List such as ArrayList, or the cast throws ClassCastException.
        intent.putExtra(LISTFISHMETHODKEY, (Serializable) listFishMethod);
        intent.putExtra(SELECTFISHMETHOD,selectfishMethod);
        // from must be an Activity, because startActivityForResult is an Activity method; any
        // other Context makes this cast throw ClassCastException.
        android.app.Activity fromActivity = (android.app.Activity)from;
        fromActivity.startActivityForResult(intent,START_SELECT_REQUST_CODE);
        // Entry animation; onBackPressed plays the matching reverse pair.
        fromActivity.overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_equitment_type_activity);
        // Unchecked cast; the list is null when the Intent carried no list, and InitUIWithListView
        // then leaves the screen empty.
        listFishMethod = (List<String>) getIntent().getSerializableExtra(LISTFISHMETHODKEY);
        selectFishMethod = getIntent().getStringExtra(SELECTFISHMETHOD);
        setHeaderTitle("钓场类型");
        setReturnVisible();
        InitUIWithListView();
    }

    private void InitUIWithListView()
    {
        fishListViewRefreshLayout = (ZYFishListViewRefreshLayout)findViewById(R.id.fishlisview_refreshlayout);
        // Pull-to-refresh is switched off because the rows come only from the Intent, so there is
        // nothing to reload.
        fishListViewRefreshLayout.setFishListViewRefreshLayoutEnble(false);
        mZYFishListView = fishListViewRefreshLayout.getZYFishListView();
        // Routes row taps to onItemClick, which produces the result.
        mZYFishListView.setOnItemClickListener(this);
        zyBaseAdapter = new ZYBaseAdapter(this);
        mZYFishListView.setAdapter(zyBaseAdapter);
        //listview数据
        if(listFishMethod != null && listFishMethod.size() > 0){
            List<ZYListViewItem> listViewItems = initZYListViewItems(listFishMethod);
            zyBaseAdapter.removeAllItems();
            zyBaseAdapter.addItems(listViewItems);
            zyBaseAdapter.notifyDataSetChanged();
        }

    }

    private List<ZYListViewItem> initZYListViewItems(List<String> listFishMethod)
    {
        List<ZYListViewItem> listViewItems = new ArrayList<ZYListViewItem>();
        if(listFishMethod != null && listFishMethod.size() > 0)
        {
            for (String name : listFishMethod) {
                SelectFishMethodItem selectFishMethodItem = new SelectFishMethodItem();
                selectFishMethodItem.setName(name);
                // Example: with names [A, B] and selectFishMethod B, A gets 0 and B gets 1. When
                // selectFishMethod is null, neither branch runs and every item keeps
                // SelectFishMethodItem's default state.
                if (selectFishMethod != null && selectFishMethod.equals(name)) {
                    selectFishMethodItem.setSelected(1);
                }else if(selectFishMethod != null && !selectFishMethod.equals(name))
                {
                    selectFishMethodItem.setSelected(0);
                }
                listViewItems.add(selectFishMethodItem);
            }
        }
        return listViewItems;
    }

    @Override
    public void onBackPressed() {
        // No setResult is called here, so the caller receives RESULT_CANCELED and keeps its
        // earlier choice.
        this.finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Adapter adapter = parent.getAdapter();
        if(adapter instanceof ZYBaseAdapter)
        {
            ZYBaseAdapter listViewAdapter = (ZYBaseAdapter)adapter;
            Object object = listViewAdapter.getItem(position);

            // Only SelectFishMethodItem rows produce a result; taps on any other item type are
            // ignored and the screen stays open.
            if(object instanceof SelectFishMethodItem)
            {
                SelectFishMethodItem selectFishMethodItem = (SelectFishMethodItem) object;
                String categoryname = selectFishMethodItem.getName();
                Bundle bundle = new Bundle();
                bundle.putString("fishMethodCategoryName",categoryname);
                Intent resultIntent = new Intent().putExtras(bundle);
                // The caller must read the name under fishMethodCategoryName, not under
                // SELECTFISHMETHOD, which is only used on the way in.
                setResult(RESULT_OK, resultIntent);
                finish();
            }

        }
    }
}
