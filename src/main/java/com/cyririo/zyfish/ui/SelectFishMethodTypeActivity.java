/*
 * Shows a list of fishing-method entries handed over by the caller, with refresh turned off, and
 * returns the tapped entry to that caller. launchActivity puts the model list, as a serializable
 * ArrayList, and the caller's current choice into the Intent, then starts this screen for a
 * result. onCreate reads both extras back before InitUIWithListView fills the adapter with rows
 * built by initZYListViewItems. onItemClick copies the tapped row's code, name and belong values
 * into the result Intent and finishes. The Context given to launchActivity must be an Activity,
 * because it is cast to one to start for a result.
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
import com.cyririo.zyfish.domain.ProductInPostFishSkillResponseJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.SelectFishMethodItem;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;

import java.util.ArrayList;
import java.util.List;

public class SelectFishMethodTypeActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener {

    private ZYFishListViewRefreshLayout fishListViewRefreshLayout;
    private ZYFishListView mZYFishListView;
    private ZYBaseAdapter zyBaseAdapter;

    private List<ProductInPostFishSkillResponseJSONModel> listFishMethod;
    private String selectFishMethod;

    public static final int START_SELECT_REQUST_CODE = 20000;

    public static final String LISTFISHMETHODKEY = "listFishMethodKey";
    public static final String SELECTFISHMETHOD = "selectfishmethod";

    public static void launchActivity(final Context context,
                                      final List<ProductInPostFishSkillResponseJSONModel> productInPostFishSkillResponseJSONModels,
                                      final String selectFishMethod){
        Intent intent = new Intent(context, SelectFishMethodTypeActivity.class);
        // The cast to raw ArrayList selects the Serializable putExtra overload. A List that is not
        // an ArrayList throws ClassCastException here, while null passes through. onCreate reads
        // the list back under the same key.
        intent.putExtra(LISTFISHMETHODKEY, (ArrayList)productInPostFishSkillResponseJSONModels);
        intent.putExtra(SELECTFISHMETHOD, selectFishMethod);
        ((Activity)context).startActivityForResult(intent,START_SELECT_REQUST_CODE);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_equitment_type_activity);

        // Unchecked cast of the extra written by launchActivity. It is null when the screen is
        // started without that extra, and InitUIWithListView then leaves the list empty.
        listFishMethod = (List<ProductInPostFishSkillResponseJSONModel>)getIntent().getSerializableExtra(LISTFISHMETHODKEY);
        // May be null; it is handed unchanged to every row built in initZYListViewItems.
        selectFishMethod = getIntent().getStringExtra(SELECTFISHMETHOD);

        setHeaderTitle("钓法选择");
        setReturnVisible();
        // Must run after both extras are read, because it builds the rows from listFishMethod.
        InitUIWithListView();
    }


    private void InitUIWithListView(){

        fishListViewRefreshLayout = (ZYFishListViewRefreshLayout)findViewById(R.id.fishlisview_refreshlayout);
        // The rows are fixed data from the Intent and nothing here reloads them, so the layout's
        // refresh flag is passed false.
        fishListViewRefreshLayout.setFishListViewRefreshLayoutEnble(false);

        mZYFishListView = fishListViewRefreshLayout.getZYFishListView();
        // Clicks land in onItemClick, which reads the row back from whatever adapter the parent
        // holds.
        mZYFishListView.setOnItemClickListener(this);

        zyBaseAdapter = new ZYBaseAdapter(this);
        mZYFishListView.setAdapter(zyBaseAdapter);

        // A null or empty list leaves the adapter with no rows, and the screen stays open until
        // the user goes back.
        if(listFishMethod != null && listFishMethod.size() >0) {

            final List<ZYListViewItem> items = initZYListViewItems(listFishMethod);

            // Clearing before adding keeps rows from doubling if this ran again on the same
            // adapter. notifyDataSetChanged then makes the list redraw.
            zyBaseAdapter.removeAllItems();
            zyBaseAdapter.addItems(items);
            zyBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps each model one-to-one, in list order, to a SelectFishMethodItem carrying its tag name,
     * tag code, selected flag and belong value plus the caller's current choice. For example,
     * three models give rows at positions 0 to 2. Null or empty input returns an empty list, not
     * null.
     */
    private List<ZYListViewItem> initZYListViewItems(List<ProductInPostFishSkillResponseJSONModel> listFishMethod){
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();

        if(listFishMethod != null && listFishMethod.size() >0) {

            for (ProductInPostFishSkillResponseJSONModel item : listFishMethod) {
                SelectFishMethodItem seceteQuipmentItem = new SelectFishMethodItem();
                seceteQuipmentItem.setName(item.getTagName());
                seceteQuipmentItem.setCode(item.getTagCode());
                seceteQuipmentItem.setSelected(item.getSelected());
                seceteQuipmentItem.setAreadSelectFishMethod(selectFishMethod);
                seceteQuipmentItem.setBelong(item.getBelong());
                zyListViewItems.add(seceteQuipmentItem);
            }
        }

        return zyListViewItems;
    }



    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and no data. The exit
     * animation mirrors the pair launchActivity plays.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.fade_in,R.anim.out_from_top);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The instanceof checks ignore any click whose adapter or item is not one of this screen's
        // ZYBaseAdapter rows, and leave the screen open.
        Adapter listAdapter = parent.getAdapter();
        if(listAdapter instanceof ZYBaseAdapter){

            ZYBaseAdapter zyBaseAdapter = (ZYBaseAdapter)listAdapter;
            Object object = zyBaseAdapter.getItem(position);
            if(object instanceof SelectFishMethodItem){

                SelectFishMethodItem selectFishMethodItem = (SelectFishMethodItem)object;
                String fishMethodCategory  = selectFishMethodItem.getCode();
                String fishMethodCategoryName = selectFishMethodItem.getName();
                String belong = selectFishMethodItem.getBelong();

                // Result keys for the caller: fishMethodCategory holds the tag code,
                // fishMethodCategoryName the tag name, and belong the belong value. Each is a
                // String stored through putSerializable.
                Bundle bundle = new Bundle();
                bundle.putSerializable("fishMethodCategory", fishMethodCategory);
                bundle.putSerializable("fishMethodCategoryName", fishMethodCategoryName);
                bundle.putSerializable("belong", belong);

                Intent intent = new Intent().putExtras(bundle);
                this.setResult(RESULT_OK,intent);
                // No overridePendingTransition is requested here, unlike on back.
                this.finish();
            }

        }
    }
}
