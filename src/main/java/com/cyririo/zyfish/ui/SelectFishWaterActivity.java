/*
 * Shows a list of water-environment names supplied by the caller and returns the tapped name.
 * launchActivity sends a String list and the current choice. onCreate reads them back, and
 * InitUIWithListView fills the adapter with rows from initZYListViewItems, which marks the row
 * equal to the current choice as selected. onItemClick returns only that row's name and finishes.
 * The screen reuses the fishing-method layout and row type, filling in only the name and selected
 * state.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

public class SelectFishWaterActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener {

    private ZYFishListViewRefreshLayout fishListViewRefreshLayout;
    private ZYFishListView mZYFishListView;
    private ZYBaseAdapter zyBaseAdapter;

    private List<String> listFishWater;
    private String selectFishWater;

    public static final int START_SELECT_REQUST_CODE = 20000;

    public static final String LISTFISHMETHODKEY = "listFishWater";
    public static final String SELECTFISHMETHOD = "selectfishwater";

    public static void launchActivity(final Context context,
                                      final List<String> productInPostFishSkillResponseJSONModels,
                                      final String selectFishMethod){
        Intent intent = new Intent(context, SelectFishWaterActivity.class);
        // A List that is not an ArrayList throws ClassCastException at this cast; null passes
        // through and onCreate then reads a null list.
        intent.putExtra(LISTFISHMETHODKEY, (ArrayList)productInPostFishSkillResponseJSONModels);
        intent.putExtra(SELECTFISHMETHOD, selectFishMethod);
        ((Activity)context).startActivityForResult(intent,START_SELECT_REQUST_CODE);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the fishlisview_refreshlayout id that InitUIWithListView looks up.
        setContentView(R.layout.select_equitment_type_activity);

        // Unchecked cast; null when the extra is absent, which InitUIWithListView treats as an
        // empty list.
        listFishWater = (List<String>)getIntent().getSerializableExtra(LISTFISHMETHODKEY);
        selectFishWater = getIntent().getStringExtra(SELECTFISHMETHOD);

        setHeaderTitle("水域环境");
        setReturnVisible();
        InitUIWithListView();
    }


    private void InitUIWithListView(){

        fishListViewRefreshLayout = (ZYFishListViewRefreshLayout)findViewById(R.id.fishlisview_refreshlayout);
        // The names are fixed data from the Intent, so the layout's refresh flag is passed false.
        fishListViewRefreshLayout.setFishListViewRefreshLayoutEnble(false);

        mZYFishListView = fishListViewRefreshLayout.getZYFishListView();
        mZYFishListView.setOnItemClickListener(this);

        zyBaseAdapter = new ZYBaseAdapter(this);
        mZYFishListView.setAdapter(zyBaseAdapter);

        // A null or empty list leaves the adapter with no rows, and only going back closes the
        // screen.
        if(listFishWater != null && listFishWater.size() >0) {

            final List<ZYListViewItem> items = initZYListViewItems(listFishWater);

            // Clearing first keeps rows from doubling if this ran twice; notifyDataSetChanged
            // redraws the list.
            zyBaseAdapter.removeAllItems();
            zyBaseAdapter.addItems(items);
            zyBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one row per name, in list order. With current choice "river" and names "lake",
     * "river", the rows get selected 0 and 1. Every duplicate of the chosen name is marked. When
     * the choice is null, neither branch runs and each row keeps SelectFishMethodItem's default
     * selected value.
     */
    private List<ZYListViewItem> initZYListViewItems(List<String> listFishWater){
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();

        if(listFishWater != null && listFishWater.size() >0) {

            for (String s : listFishWater) {
                SelectFishMethodItem seceteQuipmentItem = new SelectFishMethodItem();
                if(selectFishWater != null && selectFishWater.equals(s)){
                    seceteQuipmentItem.setSelected(1);
                }else if(selectFishWater != null && !selectFishWater.equals(s)){
                    seceteQuipmentItem.setSelected(0);
                }
                seceteQuipmentItem.setName(s);
                zyListViewItems.add(seceteQuipmentItem);
            }
        }

        return zyListViewItems;
    }



    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and no name.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.fade_in,R.anim.out_from_top);
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a SelectFishMethodItem row inside a ZYBaseAdapter produces a result; any other
        // click leaves the screen open.
        Adapter listAdapter = parent.getAdapter();
        if(listAdapter instanceof ZYBaseAdapter){

            ZYBaseAdapter zyBaseAdapter = (ZYBaseAdapter)listAdapter;
            Object object = zyBaseAdapter.getItem(position);
            if(object instanceof SelectFishMethodItem){

                SelectFishMethodItem selectFishMethodItem = (SelectFishMethodItem)object;
                // Only the name is returned, under fishWaterCategoryName. Code and belong are
                // never set on these rows.
                String fishWaterCategoryName = selectFishMethodItem.getName();
                Bundle bundle = new Bundle();
                bundle.putSerializable("fishWaterCategoryName", fishWaterCategoryName);

                Intent intent = new Intent().putExtras(bundle);
                this.setResult(RESULT_OK,intent);
                // No overridePendingTransition is requested here, unlike on back.
                this.finish();
            }

        }
    }


}
