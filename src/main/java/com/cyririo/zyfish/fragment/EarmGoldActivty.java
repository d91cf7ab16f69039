/*
 * Shows an earn-gold screen: a list with a banner row, an optional progress tip row and one row
 * per task, all built from a GoldViewModel response. onCreate registers with EventBus, sets up the
 * list and fetches once, and each response replaces every row. Task and banner taps lead to the
 * phone-binding screen, the credit web screen, a handled app URL or a promotion web view. The
 * EventBus registration from onCreate is released in onDestroy, and between the two each
 * LoginEvent is logged as an analytics event.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.gold.GoldBannerJSONModle;
import com.cyririo.zyfish.domain.gold.GoldResponseJSONModle;
import com.cyririo.zyfish.domain.gold.GoldTaskJSONModle;
import com.cyririo.zyfish.event.LoginEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.EarmGoldBannerItem;
import com.cyririo.zyfish.fragment.listviewitem.EarmGoldBannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.EarmGoldTaskItem;
import com.cyririo.zyfish.fragment.listviewitem.EarmGoldTipsItem;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.BindPhoneNumberActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GoldViewModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EarmGoldActivty extends CustomTitleBarActivity implements AdapterView.OnItemClickListener, EarmGoldBannerItemLayout.OnGoldBannerItemClickListener {

    private ListView earmGoldListView;
    private ZYBaseAdapter baseAdapter;
    private GoldViewModel mGoldViewModel;

    /**
     * Starts the screen from any Context, putting the user name under the "userName" extra.
     */
    public static void launchActivity(Context context,String userName){
        Intent intent = new Intent(context,EarmGoldActivty.class);
        intent.putExtra("userName",userName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("赚元宝");
        setReturnVisible();
        // Registered here and unregistered in onDestroy, so EventBus holds this activity only
        // while it is alive.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_earm_gold_activty);
        mGoldViewModel = new GoldViewModel(this);
        earmGoldListView = (ListView) findViewById(R.id.earm_gold_listview);
        baseAdapter = new ZYBaseAdapter(this);
        earmGoldListView.setAdapter(baseAdapter);
        earmGoldListView.setOnItemClickListener(this);
        // One fetch per creation; errors are ignored, so a failed request leaves the list empty.
        obtainData();
    }

    private void obtainData() {
        mGoldViewModel.feachGoldTask(new BaseViewModel.BaseRequestCallBack<GoldResponseJSONModle>() {
            @Override
            public void onResponse(GoldResponseJSONModle modle) {
                onMainThreadUpdateUI(modle);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void onMainThreadUpdateUI(GoldResponseJSONModle modle) {

        // The whole list is rebuilt on each response; a null model or a null task list yields no
        // rows, so the list is cleared.
        baseAdapter.removeAllItems();
        baseAdapter.addItems(createEarmGoldItems(modle));
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Row order is banner first, then a tips row only when the credit title is non-empty, then the
     * tasks in order with only the last one marked. For three tasks lastIndex is 2, so the calls
     * pass false, false, true. The banner row is added even when the banner list is null.
     */
    private List<? extends ZYListViewItem> createEarmGoldItems(GoldResponseJSONModle modle) {
        List<ZYListViewItem> listViewItems = new ArrayList<>();
        if (modle != null && modle.getTaskJSONModleList() != null) {
            List<GoldBannerJSONModle> goldBannerJSONModleList = modle.getBannerList();
            List<GoldTaskJSONModle> goldTaskJson = modle.getTaskJSONModleList();
            int count = modle.getCount();
            int finishCount = modle.getFinishCount();
            String creditTitle = modle.getCreditTitle();
            listViewItems.add(createBannerItem(goldBannerJSONModleList));
            if (!TextUtils.isEmpty(creditTitle)) {
                listViewItems.add(createTipsItem(creditTitle, count, finishCount));
            }
            int goldTaskSize = goldTaskJson.size();
            int lastIndex = goldTaskSize - 1;
            for (int i = 0; i < goldTaskSize; i++) {
                GoldTaskJSONModle taskJSONModle = goldTaskJson.get(i);
                boolean isLastItem = lastIndex == i;
                if (isLastItem) {
                    listViewItems.add(createTaskItem(taskJSONModle, true));
                } else {
                    listViewItems.add(createTaskItem(taskJSONModle, false));

                }
            }
        }
        return listViewItems;
    }

    private ZYListViewItem createTaskItem(GoldTaskJSONModle taskJSONModle, boolean isLastItem) {
        EarmGoldTaskItem earmGoldTaskItem = new EarmGoldTaskItem();
        earmGoldTaskItem.setIsLastItem(isLastItem);
        earmGoldTaskItem.setGoldTaskJSONModle(taskJSONModle);
        return earmGoldTaskItem;
    }

    private ZYListViewItem createTipsItem(String creditTitle, int count, int finishCount) {
        EarmGoldTipsItem earmGoldTipsItem = new EarmGoldTipsItem();
        earmGoldTipsItem.setCount(count);
        earmGoldTipsItem.setFinishCount(finishCount);
        earmGoldTipsItem.setTitle(creditTitle);
        return earmGoldTipsItem;
    }

    /**
     * Banner taps come back to onGoldBannerItemClick with the tapped position.
     */
    private ZYListViewItem createBannerItem(List<GoldBannerJSONModle> goldBannerJsonModelList) {
        EarmGoldBannerItem earmGoldBannerItem = new EarmGoldBannerItem();
        earmGoldBannerItem.setGoldBannerJsonModelList(goldBannerJsonModelList);
        earmGoldBannerItem.setOnGoldBannerItemClickListener(this);
        return earmGoldBannerItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only task rows react here; the banner row reports its own taps through its listener.
        Object adapterItem = parent.getAdapter().getItem(position);
        if (adapterItem instanceof EarmGoldTaskItem) {
            EarmGoldTaskItem earmGoldTaskItem = (EarmGoldTaskItem) adapterItem;
            GoldTaskJSONModle goldTaskJSONModle = earmGoldTaskItem.getGoldTaskJSONModle();
            String onClickUrl = goldTaskJSONModle.getOnClickUrl();
            MobclickAgent.onEvent(this, "taskDetailClick");
            // Tasks that need a bound phone open the binding screen instead of the task's URL; in
            // both cases the "taskDetailClick" event is logged first.
            if (goldTaskJSONModle.isBindPhone()) {
                BindPhoneNumberActivity.launchActivity(this);
            } else {
                startCreditActivity(onClickUrl);
            }
        }
    }

    /**
     * Opens CreditActivity with a white nav color, a black title color and the URL, then sets
     * CreditActivity's static creditsListener to callbacks that do nothing, replacing any listener
     * set before.
     */
    private void startCreditActivity(String url) {
        Intent intent = new Intent();
        intent.setClass(this, CreditActivity.class);
        intent.putExtra("navColor", "#ffffffff");
        intent.putExtra("titleColor", "#ff000000");
        intent.putExtra("url",url);
        startActivity(intent);
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onLoginClick(WebView webView, String url) {

            }

            @Override
            public void onLocalRefresh(WebView webView, String url) {

            }

            @Override
            public void onShareClick(WebView webView, String shareTitle, String shareContent, String shareImage, String shareUrl) {

            }

            @Override
            public void onCopyCode(WebView webView, String code) {
            }
        };
    }

    @Override
    public void onGoldBannerItemClick(EarmGoldBannerItem earmGoldBannerItem, int position) {
        List<GoldBannerJSONModle> bannerJSONModleList = earmGoldBannerItem.getGoldBannerJsonModelList();
        if (bannerJSONModleList != null && bannerJSONModleList.size() >= position) {
            GoldBannerJSONModle goldBannerJSONModle = bannerJSONModleList.get(position);
            boolean isDuiba = goldBannerJSONModle.isDuiba();
            String onClickurl = goldBannerJSONModle.getOnClickurl();
            MobclickAgent.onEvent(this, "taskBannerClick");
            if (isDuiba) {
                startCreditActivity(onClickurl);
            } else {
                PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                if (promotionURLHandler.shouldOverrideUrlLoading(onClickurl)) {
                    HandleOpenUrlUtils.handleOpenUrl(this, promotionURLHandler);
                } else {
                    PromotionWebViewActivity.launchActivity(this,onClickurl);
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each LoginEvent; it only logs the
     * "task_bind_successed" event and does not reload the tasks.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        MobclickAgent.onEvent(this, "task_bind_successed");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
