/*
 * Lets the user pick several fish species for a catch and returns the picked names as an activity
 * result. The caller supplies groups of species, each with a name, a selected flag and a fish
 * list, plus the current method name and the names already picked. InitUIWithListView fills the
 * list with a recent-history section and one group's fish, and fills a grid with the picked names.
 * Taps keep three shared lists in step: the grid items and the normal and search rows, where
 * picked rows carry tag "1". The confirm button returns the picks and records them in a JSON
 * history kept in SharedPreferences.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.ProductInPostFishListResponseJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.SelectFishGrideItem;
import com.cyririo.zyfish.fragment.listviewitem.SelectFishItem;
import com.cyririo.zyfish.fragment.listviewitem.SelectFishNullItem;
import com.cyririo.zyfish.fragment.listviewitem.SelectFishTypeItem;
import com.cyririo.zyfish.mvp.view.widget.SearchEditText;
import com.cyririo.zyrefresh.listview.ZYFishListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectFishListActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Request code the caller matches in onActivityResult; it differs from the 20000 used by
     * SelectFishDiaoChangActivity, so both screens can be launched from one caller.
     */
    public static final int START_SELECT_REQUST_CODE = 20001;
    public static final String SELECTFISHS = "selectfishs";
    public static final String SELECTFISHMETHOD = "selectfishmethod";
    /**
     * The stored key string differs from the constant's name; launchActivity and onCreate both go
     * through the constant, so only the constant has to stay shared.
     */
    public static final String LISTFISHMETHODKEY = "listFish";
    private List<ProductInPostFishListResponseJSONModel> listFishs;
    private String selectFishMethod;
    private ZYFishListView mZYFishListView;
    private ZYBaseAdapter zyBaseAdapter;
    private ZYBaseAdapter zyBaseAdapter2;
    /**
     * Group whose name equals selectFishMethod; it takes priority over deauft_fishlist when
     * choosing which fish list the screen shows.
     */
    private ProductInPostFishListResponseJSONModel select_FishMethod_fishlist;
    /**
     * Last group in listFishs whose isSelected() is true; it is used only when no group name
     * matches selectFishMethod.
     */
    private ProductInPostFishListResponseJSONModel deauft_fishlist;
    /**
     * Picked names as grid items, in pick order; it is the source for both the grid adapter and
     * the names returned by the confirm button.
     */
    private ArrayList<ZYListViewItem> zyGrideViewItemList;
    /**
     * Normal list rows, meaning section headers plus fish rows; they are put back into the list
     * adapter whenever the search box is emptied.
     */
    private List<ZYListViewItem> zyListViewItemList = new ArrayList<ZYListViewItem>();
    private GridView zy_fish_gridview;
    private SearchEditText zy_fish_search;
    private List<String> all_fishname_list;
    /**
     * Recent-names history loaded from SharedPreferences, oldest first; the confirm button appends
     * newly picked names at the end.
     */
    private List<String> all_local_list;
    private List<String> oldselectFishname;
    private List<String> newselectFishname;
    private SharedPreferences myPreference;
    /**
     * Rows shown while a query is typed; they are rebuilt on every text change.
     */
    private List<ZYListViewItem> zySearchListViewItemList = new ArrayList<ZYListViewItem>();
    /**
     * Every searchable name: the fish of all groups followed by the history. The LinkedHashSet
     * drops duplicates and keeps first-insertion order.
     */
    private Set<String> searchAllList;
    /**
     * Names containing the current query, kept in searchAllList order.
     */
    private Set<String> searchLastList;

    public static void launchActivity(Context from, List<ProductInPostFishListResponseJSONModel> listFish,String selectfishMethod,List<String> selectfishs)
    {
        Intent intent = new Intent(from, SelectFishListActivity.class);
        // Cast to raw ArrayList so the Serializable overload of putExtra is chosen; listFish must
        // be an ArrayList at runtime, or the cast throws ClassCastException.
        intent.putExtra(LISTFISHMETHODKEY, (ArrayList) listFish);
        intent.putExtra(SELECTFISHS, (Serializable) selectfishs);
        intent.putExtra(SELECTFISHMETHOD, selectfishMethod);
        // from must be an Activity for startActivityForResult; any other Context makes this cast
        // throw ClassCastException.
        android.app.Activity fromActivity = (android.app.Activity)from;
        fromActivity.startActivityForResult(intent, START_SELECT_REQUST_CODE);
        fromActivity.overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_fishlist_activity);
        listFishs = (List<ProductInPostFishListResponseJSONModel>) getIntent().getSerializableExtra(LISTFISHMETHODKEY);
        selectFishMethod = getIntent().getStringExtra(SELECTFISHMETHOD);
        oldselectFishname = (List<String>) getIntent().getSerializableExtra(SELECTFISHS);
        newselectFishname = new ArrayList<String>();
        all_local_list = new ArrayList<String>();
        setHeaderTitle("钓获");
        setReturnVisible();
        setRightTitleBarText("确定");
        final Set<String> localhostList = new LinkedHashSet<String>();
        setRightTitleBarColor(getResources().getColor(R.color.shangchuan_color));
        // History is stored under LocalFish as a JSON array of objects with one fish field. For
        // example, [{"fish":"A"},{"fish":"B"}] loads all_local_list as [A, B].
        myPreference = getSharedPreferences("myLocalFishPreference", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = myPreference.edit();
        String local_list = myPreference.getString("LocalFish", null);
        all_local_list.clear();// 清空
        if (local_list != null) {
            try {
                JSONArray this_array = new JSONArray(local_list);
                if (this_array.length()>0) {
                    for (int i = 0; i < this_array.length(); i++) {
                        JSONObject mystring = (JSONObject) this_array.get(i);
                        all_local_list.add((String)mystring.get("fish"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        searchAllList = new LinkedHashSet<String>();
        searchLastList = new LinkedHashSet<String>();
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is saved only when at least one fish is picked; with no picks, the else
                // branch below returns without touching SharedPreferences.
                boolean select_lish = (zyGrideViewItemList!=null)&(zyGrideViewItemList.size()>0);
                if (select_lish)
                {
                for (ZYListViewItem selectFishItem : zyGrideViewItemList) {
                    SelectFishGrideItem selectFishItem2 = (SelectFishGrideItem) selectFishItem;
                    newselectFishname.add(selectFishItem2.getName());
                    // Each picked name moves to the end of the history: older entries equal to it
                    // after trim are removed, then it is appended. For example, history [A, B, C]
                    // with pick B becomes [A, C, B].
                    if (all_local_list!=null) {
                        if (all_local_list.size() == 0) {
                            all_local_list.add(selectFishItem2.getName());
                        } else if (all_local_list.size() > 0) {
                            for (int i = 0; i < all_local_list.size(); i++) {
                                if (all_local_list.get(i).trim().toString().equals(selectFishItem2.getName().trim().toString())) {
                                    all_local_list.remove(i);
                                }
                            }
                            all_local_list.add(selectFishItem2.getName());
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("fishSelect_list",(Serializable)newselectFishname);
                Intent resultIntent = new Intent().putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                // The whole history is rewritten as one JSON array under LocalFish; commit writes
                // synchronously, so it is stored before the screen finishes.
                if (all_local_list != null && all_local_list.size() > 0) {
                    JSONArray this_jsonarray = new JSONArray();
                    for (int i = 0; i < all_local_list.size(); i++) {
                        JSONObject this_string = new JSONObject();
                        try {
                            this_string.put("fish",all_local_list.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        this_jsonarray.put(this_string);
                    }
                    editor.putString("LocalFish", this_jsonarray.toString());
                }
                editor.commit();
            }
            else
            {
                Bundle bundle = new Bundle();
                // With no picks the result is still RESULT_OK, but fishSelect_list is null, so the
                // caller must handle a null list.
                bundle.putSerializable("fishSelect_list",null);
                Intent resultIntent = new Intent().putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
            }
                // Both branches close the screen without the exit animation that onBackPressed
                // plays.
                finish();
            }
        });
        all_fishname_list = new ArrayList<String>();
        // Must run after all_local_list is loaded and searchAllList is created, because it reads
        // the first and fills the second.
        InitUIWithListView();
    }

    private void InitUIWithListView()
    {
        mZYFishListView = (ZYFishListView)findViewById(R.id.zy_fish_listView);
        zy_fish_gridview = (GridView)findViewById(R.id.zy_fish_gridview);
        zy_fish_search = (SearchEditText)findViewById(R.id.zy_fish_search);
        mZYFishListView.setOnItemClickListener(this);
        zyBaseAdapter = new ZYBaseAdapter(this);
        mZYFishListView.setAdapter(zyBaseAdapter);
        //listview数据
        if(listFishs != null && listFishs.size() > 0)
        {
            // One pass over the groups finds the method-matching group and the default group, and
            // gathers every group's fish names for search.
            for (ProductInPostFishListResponseJSONModel selectfish:listFishs) {
                if(selectfish.isSelected())
                {
                    deauft_fishlist = selectfish;
                }
                if(selectFishMethod != null && selectFishMethod.equals(selectfish.getName()))
                {
                    select_FishMethod_fishlist = selectfish;
                }
                if (selectfish.getFish_list() != null && selectfish.getFish_list().size() > 0) {
                    for (String fishName : selectfish.getFish_list()) {
                        all_fishname_list.add(fishName);
                    }

                }
            }

            // Both row lists are recreated here, so the helpers below append to fresh lists; the
            // helpers write to the zyListViewItemList field, so their return values go unused.
            zyListViewItemList = new ArrayList<ZYListViewItem>();
            zySearchListViewItemList = new ArrayList<ZYListViewItem>();
            // The list shows the recent section, when history exists, then the chosen group's
            // fish. When neither group is found the list stays empty, but search still covers all
            // groups and history.
            if(select_FishMethod_fishlist != null)
            {
                zyBaseAdapter.removeAllItems();
                if (all_local_list!=null && all_local_list.size() > 0) {
                    initZYLocalListViewItems(all_local_list);
                }
                initZYListViewItems(select_FishMethod_fishlist.getFish_list());
                zyBaseAdapter.addItems(zyListViewItemList);
                zyBaseAdapter.notifyDataSetChanged();
            }else if (deauft_fishlist!=null)
            {
                zyBaseAdapter.removeAllItems();
                if (all_local_list!=null && all_local_list.size() > 0) {
                    initZYLocalListViewItems(all_local_list);
                }
                initZYListViewItems(deauft_fishlist.getFish_list());
                zyBaseAdapter.addItems(zyListViewItemList);
                zyBaseAdapter.notifyDataSetChanged();
            }
        }
        for (String fish_name : all_fishname_list) {
            searchAllList.add(fish_name);
        }
        // History names join the search set after the group names, so a name found in both keeps
        // its position from the groups.
        if (all_local_list!=null && all_local_list.size() > 0) {
        for (String fish:all_local_list) {
            searchAllList.add(fish);
        }
        }
        zyGrideViewItemList = new ArrayList<ZYListViewItem>();
        // Names picked earlier by the caller seed the grid, so reopening the screen shows those
        // picks again.
        if (oldselectFishname != null)
        {
            for (String selectName:oldselectFishname) {
                SelectFishGrideItem selectFishItem = new SelectFishGrideItem();
                selectFishItem.setName(selectName);
                zyGrideViewItemList.add(selectFishItem);
            }
        }
        zyBaseAdapter2 = new ZYBaseAdapter(this);
        zyBaseAdapter2.addItems(zyGrideViewItemList);
        zy_fish_gridview.setAdapter(zyBaseAdapter2);
        // The grid shares onItemClick with the list; the item type, SelectFishGrideItem or
        // SelectFishItem, tells the two apart.
        zy_fish_gridview.setOnItemClickListener(this);
        // The text field is the search_et child inside the SearchEditText widget.
        EditText editText=(EditText)zy_fish_search.findViewById(R.id.search_et);
         /*搜索*/
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    boolean search_flage = false;
                    searchLastList.clear();
                    zySearchListViewItemList.clear();
                    for (String search_name:searchAllList) {
                        // Matching is a case-sensitive substring test, and an exact match
                        // suppresses the custom row. For example, with names [carp, crucian carp],
                        // the query carp lists both and adds no custom row; the query koi adds
                        // custom row koi, a blank row and no matches.
                        if(search_name.equals(s.toString()))
                        {
                            search_flage = true;
                        }
                        if (search_name.contains(s.toString())) {
                            searchLastList.add(search_name);
                        }
                    }
                    // The custom row lets the user pick a name found in no group or history;
                    // tapping it adds that name to the grid like any fish row.
                    if(!(search_flage))
                    {
							/* 自定义按钮 */
                        SelectFishItem searchfish1 = new SelectFishItem();
                        searchfish1.setName(s.toString());
                        searchfish1.setCustom(true);
                        zySearchListViewItemList.add(searchfish1);
                    }
							/* 空行 */
                    SelectFishNullItem searchfishNull = new SelectFishNullItem();
                    zySearchListViewItemList.add(searchfishNull);
                    for (String seach_name:searchLastList) {
                        SelectFishItem selectFishItem = new SelectFishItem();
                        selectFishItem.setName(seach_name);
                        // Search rows whose name is already in the grid get tag 1, so they show as
                        // picked.
                        for(ZYListViewItem selectgridveiw_item:zyGrideViewItemList) {
                            SelectFishGrideItem selectfish2 = (SelectFishGrideItem) selectgridveiw_item;
                            if (selectfish2.getName().equals(seach_name)) {
                                selectFishItem.setTag("1");
                            }
                        }
                        zySearchListViewItemList.add(selectFishItem);
                    }
                    // Swapping the adapter contents leaves zyListViewItemList intact, so clearing
                    // the query restores it with its current tags.
                    zyBaseAdapter.removeAllItems();
                    zyBaseAdapter.addItems(zySearchListViewItemList);
                    zyBaseAdapter.notifyDataSetChanged();
                } else {
                    zyBaseAdapter.removeAllItems();
                    zyBaseAdapter.addItems(zyListViewItemList);
                    zyBaseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Appends a section header and up to eight history names, newest first, to zyListViewItemList,
     * tagging names the caller had already picked with 1. For example, a history of ten names A to
     * J shows J, I, H, G, F, E, D, C.
     */
    private List<ZYListViewItem> initZYLocalListViewItems(List<String> localfishList)
    {
        SelectFishTypeItem selectFishTypeItem = new SelectFishTypeItem();
        selectFishTypeItem.setName("最近添加");
        zyListViewItemList.add(selectFishTypeItem);//添加列表分类项
        int listViewItems = 0;
        if(localfishList != null && localfishList.size() > 0)
        {
            for (int j=localfishList.size()-1;j>=0;j--) {
                // The counter caps the section at eight rows; once it reaches eight, the remaining
                // iterations add nothing.
                if(listViewItems<8)
                {
                    String fish_name = localfishList.get(j);
                    SelectFishItem selectFishItem = new SelectFishItem();
                    selectFishItem.setName(fish_name);
                    if (oldselectFishname != null && oldselectFishname.size() > 0) {
                        for (String this_selectFishname:oldselectFishname) {
                            if(this_selectFishname.equals(fish_name))
                            {
                                selectFishItem.setTag("1");
                            }
                        }
                    }
                    zyListViewItemList.add(selectFishItem);
                    listViewItems++;
                }
            }
        }
        return zyListViewItemList;
    }


    /**
     * Appends a section header and one row per name in the group's list, tagging caller-picked
     * names with 1. A null or empty list leaves only the header, and a name also in history
     * appears in both sections.
     */
    private List<ZYListViewItem> initZYListViewItems(ArrayList<String> listFishs)
    {
        SelectFishTypeItem selectFishTypeItem = new SelectFishTypeItem();
        selectFishTypeItem.setName("常见鱼种");
        zyListViewItemList.add(selectFishTypeItem);//添加列表分类项
        if(listFishs != null && listFishs.size() > 0)
        {
            for (String fish_name : listFishs) {
                SelectFishItem selectFishItem = new SelectFishItem();
                selectFishItem.setName(fish_name);
                if (oldselectFishname != null && oldselectFishname.size() > 0) {
                    for (String this_selectFishname:oldselectFishname) {
                        if(this_selectFishname.equals(fish_name))
                        {
                            selectFishItem.setTag("1");
                        }
                    }
                }
                zyListViewItemList.add(selectFishItem);
            }
        }
        return zyListViewItemList;
    }

    @Override
    public void onBackPressed() {
        this.finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
    {
        Adapter adapter = parent.getAdapter();
        if(adapter instanceof ZYBaseAdapter)
        {
            ZYBaseAdapter listViewAdapter = (ZYBaseAdapter)adapter;
            Object object = listViewAdapter.getItem(position);
            // Fish row tap toggles the pick: an unpicked row (tag null or 0) tags every row with
            // that name in both row lists and adds a grid item; a picked row does the reverse.
            if (object instanceof SelectFishItem) {
               final SelectFishItem selectfishitem = (SelectFishItem) object;
               final String fish_name = selectfishitem.getName();
                final ImageView imagview_selected = (ImageView)view.findViewById(R.id.harvest_add_iv);
                if (selectfishitem.getTag() == null || selectfishitem.getTag().equals("0")) {
                    for (int i=0;i<zyListViewItemList.size();i++) {
                        if(zyListViewItemList.get(i) instanceof SelectFishItem)
                        {
                            SelectFishItem selectfish2 = (SelectFishItem) zyListViewItemList.get(i);
                            if (selectfish2.getName().equals(fish_name)) {
                                selectfish2.setTag("1");
                            }
                        }
                    }
                    for (int i=0;i<zySearchListViewItemList.size();i++) {
                        if(zySearchListViewItemList.get(i) instanceof SelectFishItem)
                        {
                            SelectFishItem selectfish3 = (SelectFishItem) zySearchListViewItemList.get(i);
                            if (selectfish3.getName().equals(fish_name)) {
                                selectfish3.setTag("1");
                            }
                        }
                    }
                    // Redraws the list so the changed tags show; the rows are tagged in both lists
                    // so the state survives switching between search and normal views.
                    zyBaseAdapter.notifyDataSetChanged();
                    SelectFishGrideItem selectFishItem2 = new SelectFishGrideItem();
                    selectFishItem2.setName(fish_name);
                    zyGrideViewItemList.add(selectFishItem2);
                    // The grid adapter is refilled from zyGrideViewItemList, so the grid shows
                    // picks in pick order.
                    zyBaseAdapter2.removeAllItems();
                    zyBaseAdapter2.addItems(zyGrideViewItemList);
                    zyBaseAdapter2.notifyDataSetChanged();
                }else {
                    // Removes the first grid item with the tapped name and clears that name's tag
                    // in both row lists. The break right after remove also ends the for-each,
                    // which the list iterator requires after a removal.
                    for (ZYListViewItem selectgridveiw_item:zyGrideViewItemList) {
                        SelectFishGrideItem selectfish1 = (SelectFishGrideItem)selectgridveiw_item;
                        if(selectfish1.getName().equals(fish_name))
                        {
                            zyGrideViewItemList.remove(selectgridveiw_item);
                            zyBaseAdapter2.removeAllItems();
                            for (int i=0;i<zyListViewItemList.size();i++) {
                                if(zyListViewItemList.get(i) instanceof SelectFishItem) {
                                    SelectFishItem selectfish2 = (SelectFishItem) zyListViewItemList.get(i);
                                    if (selectfish2.getName().equals(fish_name)) {
                                        selectfish2.setTag("0");
                                    }
                                }
                            }
                            for (int i=0;i<zySearchListViewItemList.size();i++) {
                                if(zySearchListViewItemList.get(i) instanceof SelectFishItem) {
                                    SelectFishItem selectfish3 = (SelectFishItem) zySearchListViewItemList.get(i);
                                    if (selectfish3.getName().equals(fish_name)) {
                                        selectfish3.setTag("0");
                                    }
                                }
                            }
                            zyBaseAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    zyBaseAdapter2.addItems(zyGrideViewItemList);
                    zyBaseAdapter2.notifyDataSetChanged();
                }
            }
            else if(object instanceof SelectFishGrideItem)
            {
                // Grid cell tap unpicks: it removes that item from the picks, refills the grid,
                // then clears the name's tag in both row lists so the matching list rows show as
                // unpicked.
                zyGrideViewItemList.remove(object);
                zyBaseAdapter2.removeAllItems();
                zyBaseAdapter2.addItems(zyGrideViewItemList);
                zyBaseAdapter2.notifyDataSetChanged();
                for (ZYListViewItem listViewItem:zyListViewItemList) {
                    if(listViewItem instanceof SelectFishItem)
                    {
                        SelectFishItem selectfish1 = (SelectFishItem) listViewItem;
                        if (selectfish1.getName().equals(((SelectFishGrideItem) object).getName())) {
                            selectfish1.setTag("0");
                        }
                    }
                }
                for (ZYListViewItem listViewItem:zySearchListViewItemList) {
                    if(listViewItem instanceof SelectFishItem)
                    {
                        SelectFishItem selectfish1 = (SelectFishItem) listViewItem;
                        if (selectfish1.getName().equals(((SelectFishGrideItem) object).getName())) {
                            selectfish1.setTag("0");
                        }
                    }
                }
                // One refresh after both tag loops redraws whichever row list the list adapter
                // currently holds.
                zyBaseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
