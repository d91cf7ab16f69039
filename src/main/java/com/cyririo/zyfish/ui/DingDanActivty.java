/*
 * Shows the order screen: a main list plus one shared filter list inside an overlay frame, with
 * the filter rows built from two string-array resources (types and times). onCreate creates the
 * three adapters before initCreateUI, which looks up the views, binds the adapters and fills them.
 * The type and time header layouts swap which adapter the single filter ListView shows. Two
 * booleans record whether the next tap on each header opens or closes the overlay. Tapping the
 * overlay background or any filter row hides the overlay and resets both flags to true. The main
 * list is filled from a fixed loop, not from any request.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.DingdanItem;
import com.cyririo.zyfish.fragment.listviewitem.DingdanTypeItem;
import com.cyririo.zyfish.fragment.zyListView.ZYListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 *订单页面
 */
public class DingDanActivty extends CustomTitleBarActivity implements AdapterView.OnItemClickListener{

    /**
     * Wrapped with Arrays.asList in onCreate, so these are fixed-size lists backed by the resource
     * arrays and are only read here.
     */
    private List<String> dingDanTypeList;//显示所有的类型
    private List<String> dingDanTimeList;//显示所有的时间
    //围绕订单的几个变量
    private RelativeLayout allTypeLayout;
    private RelativeLayout timeTypeLayout;

    /**
     * True means the next tap on that header opens the overlay. Each header toggles its own flag
     * and sets the other back to true, so moving from the type list straight to the time list
     * opens it instead of closing it.
     */
    private boolean shouldShowAllTypeView = true;
    private boolean shouldShowTimeTypeView = true;

    private ImageView timeTriangelTv;
    private ImageView allTriangelTv;

    private FrameLayout dingdanFrameLayout;
    private ZYListView dingdanListView;
    private ListView dingdanTypeListView;



    //Adapters
    private ZYBaseAdapter mDingdanListAdapter;//订单列表
    private ZYBaseAdapter mDingdanTypeAdatper;//订单类型
    private ZYBaseAdapter mDingdanTimeAdatper;//订单时间


    public static void launchActivity(Context context){
        Intent dingdanIntent = new Intent(context, DingDanActivty.class);
        context.startActivity(dingdanIntent);

    }


    //OnCreate回调
    @Override
    public void onCreate(Bundle savedInstanceBundle){
        super.onCreate(savedInstanceBundle);
        // Loaded before any adapter is filled, because the item builders read these lists.
        dingDanTypeList = Arrays.asList(getResources().getStringArray(R.array.dingdantype));
        dingDanTimeList = Arrays.asList(getResources().getStringArray(R.array.dingdantime));

        setHeaderTitle("我的订单");
        setReturnVisible();

        // Must run before initCreateUI, since findViewById finds nothing until the layout is
        // inflated.
        setContentView(R.layout.dingdan_activty);
        // The adapters must exist before initCreateUI, because it binds them to list views; the
        // fill methods quietly skip a null adapter.
        initCreateDingdangAdpater();
        initCreateDingdangTypeAdater();
        initCreateDingdangTimeAdater();
        initCreateUI();

    }



    //生成订单时间的Adapter
    private void initCreateDingdangTimeAdater() {
        // The null check means a repeated call keeps the existing adapter instead of replacing the
        // one already bound to a view.
        if(mDingdanTimeAdatper == null){
            mDingdanTimeAdatper = new ZYBaseAdapter(this);
        }
    }


    //生成订单类型的Adapter
    private void initCreateDingdangTypeAdater(){
        if(mDingdanTypeAdatper == null){
            mDingdanTypeAdatper = new ZYBaseAdapter(this);
        }
    }


    //增加订单类型的item
    private void initCreateDingdanTypeItems(){
        // The adapter is cleared first, so calling this again replaces the rows instead of
        // appending a second copy.
        if(mDingdanTypeAdatper != null){
            mDingdanTypeAdatper.removeAllItems();
            List<ZYListViewBaseItem> dingdanTypeItems = createDingdanTyepItemList();
            mDingdanTypeAdatper.addItems(dingdanTypeItems);
            mDingdanTypeAdatper.notifyDataSetChanged();
        }
    }

    private List<ZYListViewBaseItem> createDingdanTyepItemList(){
        List<ZYListViewBaseItem> items = new ArrayList<ZYListViewBaseItem>();
        // A null or empty type list yields an empty item list, which leaves the filter list blank.
        if(dingDanTypeList != null && dingDanTypeList.size() > 0){
            for(String type : dingDanTypeList){
                DingdanTypeItem dingdanTypeItem = new DingdanTypeItem();
                dingdanTypeItem.setType(type);
                items.add(dingdanTypeItem);
            }
        }

        return items;
    }



    private void initCreateDingdanTimeItems(){
        if(mDingdanTimeAdatper != null){
            mDingdanTimeAdatper.removeAllItems();
            List<ZYListViewBaseItem> dingdanTimeItems = createDingdanTimeItemList();
            mDingdanTimeAdatper.addItems(dingdanTimeItems);
            mDingdanTimeAdatper.notifyDataSetChanged();
        }
    }

    private List<ZYListViewBaseItem> createDingdanTimeItemList(){
        List<ZYListViewBaseItem> items = new ArrayList<ZYListViewBaseItem>();
        if(dingDanTimeList != null && dingDanTimeList.size() > 0){
            for(String type : dingDanTimeList){
                // Time entries reuse DingdanTypeItem, so both filter lists show the same row kind.
                DingdanTypeItem dingdanTypeItem = new DingdanTypeItem();
                dingdanTypeItem.setType(type);
                items.add(dingdanTypeItem);
            }
        }

        return items;

    }


    //生成订单Adapter
    private void initCreateDingdangAdpater(){
        if(mDingdanListAdapter == null){
            mDingdanListAdapter = new ZYBaseAdapter(this);
        }
    }


    //初始化Item
    private void initCreateDingdanListItems(){
        if(mDingdanListAdapter != null){
            mDingdanListAdapter.removeAllItems();
            List<ZYListViewBaseItem> items = createDingdanListItemList();
            mDingdanListAdapter.addItems(items);
            mDingdanListAdapter.notifyDataSetChanged();
        }

    }


    private List<ZYListViewBaseItem> createDingdanListItemList(){
        List<ZYListViewBaseItem> items = new ArrayList<ZYListViewBaseItem>();

        // One CatchesNullItem instance is added twice on each pass. The 20 passes give 60 rows in
        // the order null, order, null, and every null row is the same object.
        CatchesNullItem catchesNullItem = new CatchesNullItem();
        DingdanItem dingdanItem = null;
        for(int i=0;i<20;i=i+1){
            items.add(catchesNullItem);
            dingdanItem = new DingdanItem();
            items.add(dingdanItem);
            items.add(catchesNullItem);
        }

        return items;

    }




    //View生成完毕
    private void initCreateUI(){
        allTypeLayout = (RelativeLayout)findViewById(R.id.all_type_Layout);
        timeTypeLayout = (RelativeLayout)findViewById(R.id.time_type_Layout);

        timeTriangelTv = (ImageView) findViewById(R.id.time_triangle_iv);
        allTriangelTv = (ImageView) findViewById(R.id.all_triangle_iv);

        dingdanFrameLayout = (FrameLayout) findViewById(R.id.dingdan_framelayout);
        // A tap on the overlay outside the filter list closes it and resets both header flags.
        dingdanFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldShowAllTypeView = true;
                shouldShowTimeTypeView = true;
                setAllTypeFrameLayoutInvisible();

            }
        });

        dingdanListView = (ZYListView)findViewById(R.id.dingdan_listView);
        dingdanListView.setAdapter(mDingdanListAdapter);
        // Filled after setAdapter, so notifyDataSetChanged reaches the bound list view.
        initCreateDingdanListItems();

        dingdanTypeListView = (ListView)findViewById(R.id.dingdan_type_listview);
        // A single listener serves both adapters, because only one is attached at a time.
        dingdanTypeListView.setOnItemClickListener(this);//添加点击事件
        initCreateDingdanTypeItems();
        initCreateDingdanTimeItems();




        //click
        allTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: on the first tap the flag is true, so the type adapter is shown and the
                // flag becomes false. A second tap hides the overlay and sets it back to true. A
                // time-header tap in between also resets it to true.
                if(shouldShowAllTypeView){
                    dingdanTypeListView.setAdapter(mDingdanTypeAdatper);
                    setAllTypeFrameLayoutVisible();
                    timeTriangelTv.setVisibility(View.GONE);
                    allTriangelTv.setVisibility(View.VISIBLE);
                }else{
                    setAllTypeFrameLayoutInvisible();
                    timeTriangelTv.setVisibility(View.GONE);
                    allTriangelTv.setVisibility(View.GONE);
                }
                shouldShowAllTypeView = !shouldShowAllTypeView;
                shouldShowTimeTypeView = true;
            }

        });


        timeTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shouldShowTimeTypeView){
                    // Swapping the adapter keeps the type and time rows in the same ListView and
                    // overlay.
                    dingdanTypeListView.setAdapter(mDingdanTimeAdatper);
                    timeTriangelTv.setVisibility(View.VISIBLE);
                    allTriangelTv.setVisibility(View.GONE);
                    setAllTypeFrameLayoutVisible();
                }else{
                    timeTriangelTv.setVisibility(View.GONE);
                    allTriangelTv.setVisibility(View.GONE);

                    setAllTypeFrameLayoutInvisible();
                }

                shouldShowTimeTypeView = !shouldShowTimeTypeView;
                shouldShowAllTypeView = true;
            }
        });

    }





    private void setAllTypeFrameLayoutVisible(){
        dingdanFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the frame's layout space. Both triangle indicators are hidden as well, so no
     * header stays marked.
     */
    private void setAllTypeFrameLayoutInvisible(){
        dingdanFrameLayout.setVisibility(View.INVISIBLE);
        timeTriangelTv.setVisibility(View.GONE);
        allTriangelTv.setVisibility(View.GONE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position is ignored; any row just closes the overlay and resets both flags.
        shouldShowAllTypeView = true;
        shouldShowTimeTypeView = true;
        setAllTypeFrameLayoutInvisible();
    }
}
