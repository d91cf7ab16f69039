/*
 * Shows the ranking overview screen, where one row each for the "new_user", "devote" and "rich"
 * boards sits under two blank rows. onCreate calls setAutoRefresh, which starts the refresh;
 * onRefreshBegin then calls featchServerData, which asks AccountViewModel for the rank index. A
 * non-empty result is handed to the main thread, where the adapter is cleared and rebuilt by
 * createLevelListItems. Tapping a board row opens LevelListDetailActivity for that board's type,
 * and tapping one of a row's first three users opens that user's detail screen.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.account.AccoutRankIndexJSONModel;
import com.cyririo.zyfish.domain.account.AccoutRankIndexResponseJSONModel;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.LevelListItem;
import com.cyririo.zyfish.fragment.listviewitem.LevelListItemLayout;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * [排行榜界面]
 */
public class LevelListActivity extends CustomTitleBarActivity implements ZYHandler, LevelListItemLayout.LevelCallBackListener {
    /**
     * Pull-to-refresh container; its list view and the adapter below are wired together in initUI.
     */
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mNewestListView;
    private ZYBaseAdapter mZYBaseAdapter;
    private AccountViewModel accountViewModel;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, LevelListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initUI and setAutoRefresh because the refresh those start goes through
        // featchServerData, which calls this view model.
        accountViewModel = new AccountViewModel(this);
        setContentView(R.layout.level_list_activity);
        // Must run before setAutoRefresh, since initUI is what assigns mListViewLayout and
        // registers this activity as its refresh handler.
        initUI();
        setHeaderTitle("榜单");
        // Starts the first load; the layout calls back into onRefreshBegin, which fetches from the
        // server.
        mListViewLayout.setAutoRefresh();
        setReturnVisible();
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Issues the rank index request; both the success and the error callback end the refresh
     * animation so the spinner never stays up.
     */
    private void featchServerData() {
        accountViewModel.rankIndexInfo(new BaseViewModel.BaseRequestCallBack<AccoutRankIndexResponseJSONModel>() {
            @Override
            public void onResponse(AccoutRankIndexResponseJSONModel response) {
                mListViewLayout.stopRefreshComplete();
                if (response != null) {
                    final List<AccoutRankIndexJSONModel> model = response.getAccoutRankIndexJSONModelList();
                    // A null or empty list leaves the adapter untouched, so the rows from the
                    // previous load stay on screen.
                    if (model != null && model.size() > 0) {
                        asycDataToMainThread(model);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mListViewLayout.stopRefreshComplete();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void asycDataToMainThread(final List<AccoutRankIndexJSONModel> accoutRankIndexJSONModelList) {
        // Posted to the main thread because the adapter and list view may only be changed there.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes each successful refresh replace the list rather than append
                // three more board rows.
                mZYBaseAdapter.removeAllItems();
                List<ZYListViewBaseItem> totalItems = createLevelListItems(accoutRankIndexJSONModelList);
                mZYBaseAdapter.addItems(totalItems);
                mZYBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initUI() {
        mListViewLayout = (ZYFishListViewRefreshLayout) findViewById(R.id.refresh_layout);
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        // The adapter starts empty and is filled only by asycDataToMainThread.
        mZYBaseAdapter = new ZYBaseAdapter(this);
        mNewestListView.setAdapter(mZYBaseAdapter);
    }

    /**
     * @return 处理好的条目
     */
    private List<ZYListViewBaseItem> createLevelListItems(List<AccoutRankIndexJSONModel> accoutRankIndexJSONModelList) {
        List<ZYListViewBaseItem> itemList = new ArrayList<>();
        //添加两个空行
        CatchesNullItem nullItem = new CatchesNullItem();
        // The same CatchesNullItem instance fills both leading blank rows.
        itemList.add(nullItem);
        itemList.add(nullItem);

        LevelListItem item;

        AccoutRankIndexJSONModel newAccoutRankIndexJSONModel = null;
        AccoutRankIndexJSONModel devoteAccoutRankIndexJSONModel = null;
        AccoutRankIndexJSONModel richeRankIndexJSONModel = null;

        // Scans every entry and keeps one model per known type; if a type repeats, the later entry
        // wins, and types other than the three are ignored.
        int size = accoutRankIndexJSONModelList.size();
        AccoutRankIndexJSONModel rankIndexJSONModel;
        String type;
        for (int i = 0; i < size; i++) {
            rankIndexJSONModel = accoutRankIndexJSONModelList.get(i);
            type = rankIndexJSONModel.getType();
            // Empty or null types are skipped so that equalsIgnoreCase is never called on null.
            if (!TextUtils.isEmpty(type)) {
                if (type.equalsIgnoreCase("new_user")) {
                    newAccoutRankIndexJSONModel = rankIndexJSONModel;
                } else if (type.equalsIgnoreCase("devote")) {
                    devoteAccoutRankIndexJSONModel = rankIndexJSONModel;
                } else if (type.equalsIgnoreCase("rich")) {
                    richeRankIndexJSONModel = rankIndexJSONModel;
                }
            }
        }

        // Exactly three board rows are always added in the fixed order new_user, devote, rich,
        // whatever order the server used. A type missing from the response leaves its row with a
        // null model. With two blank rows, a full list therefore has five items.
        item = new LevelListItem();
        item.setAccoutRankIndexJSONModel(newAccoutRankIndexJSONModel);
        // Each row reports taps back to this activity through the LevelCallBackListener methods
        // below.
        item.setLevelCallBackListener(this);
        itemList.add(item);

        item = new LevelListItem();
        item.setAccoutRankIndexJSONModel(devoteAccoutRankIndexJSONModel);
        item.setLevelCallBackListener(this);
        itemList.add(item);

        item = new LevelListItem();
        item.setAccoutRankIndexJSONModel(richeRankIndexJSONModel);
        item.setLevelCallBackListener(this);
        itemList.add(item);
        return itemList;
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout zyFrameLayout, View view, View view1) {
        return ZYDefaultHandler.checkContentCanBePulledDown(zyFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout zyFrameLayout) {
        featchServerData();
    }

    @Override
    public void onLevelCallBack(LevelListItem item) {
        // The model's type string becomes the levelType extra, which LevelListDetailActivity uses
        // to pick its title and URL.
        String type = item.getAccoutRankIndexJSONModel().getType();
        LevelListDetailActivity.launchActivity(this, type);
    }

    @Override
    public void onLevelOneCallBack(String fishermanUserName) {
        // The first, second and third user slots of a board row all open the same user detail
        // screen.
        UserDetailCommonFragmentActivity.launchActivity(this, fishermanUserName);
    }

    @Override
    public void onLevelTwoCallBack(String fishermanUserName) {
        UserDetailCommonFragmentActivity.launchActivity(this, fishermanUserName);
    }

    @Override
    public void onLevelThreeCallBack(String fishermanUserName) {
        UserDetailCommonFragmentActivity.launchActivity(this, fishermanUserName);
    }
}
