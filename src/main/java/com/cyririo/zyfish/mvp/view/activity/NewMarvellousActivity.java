/*
 * Lists explore-interest entries fetched by NewHarvestListViewModel in a RecyclerView driven by
 * FastAdapter, with a progress dialog shown until the request succeeds or fails. The response
 * becomes one city-list item followed by one item per interest entry. Picking an entry stores an
 * MD5 of its url and name in SingleObject, posts the entry on the default EventBus and closes this
 * activity. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.mvp.model.TanSuoInterestListJSONModel;
import com.cyririo.zyfish.mvp.model.TanSuoInterestResponseJSONModel;
import com.cyririo.zyfish.mvp.view.items.GeneraMarvellousOneItem;
import com.cyririo.zyfish.mvp.view.items.GeneraMarvellousTwoItem;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.utils.MD5Utils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.NewHarvestListViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;
import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

public class NewMarvellousActivity extends CustomTitleBarActivity implements GeneraMarvellousOneItem.OnGeneralMarvellousItemClickListener {


    /**
     * Assigned by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.zyfish_recycleview_layout)
    public ZYFishRecyclerViewRefreshLayout mZYFishRecyclerViewRefreshLayout;

    private LinearLayoutManager mLinearLayoutManger;
    protected ZYFishRecyclerView mZYFishRecycleView;
    /**
     * Holds the items in display order; createMarvllous appends to it and FastAdapter renders what
     * it holds.
     */
    protected ItemAdapter mFastItemAdapter;
    protected FastAdapter<IItem> mFastAdapter;
    protected ZYFishProgressView showProgressView;


    public static void launchActivity(Context mContext) {
        Intent mIntent = new Intent(mContext, NewMarvellousActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitileHeadBarWithGone();
        setContentView(R.layout.new_marvellous_activity);
        // Must run before the refresh layout is read on the next lines, since this call assigns
        // mZYFishRecyclerViewRefreshLayout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mZYFishRecycleView = mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView();
        // Pull-to-refresh is off; the list is filled by a single request per onCreate.
        mZYFishRecyclerViewRefreshLayout.setFishListViewRefreshLayoutEnble(false);
        mZYFishRecyclerViewRefreshLayout.setFishRefreshLayoutBackgroudColor(Color.TRANSPARENT);
        mLinearLayoutManger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mZYFishRecycleView.setLayoutManager(mLinearLayoutManger);
        mZYFishRecycleView.setHasFixedSize(true);
        // With no item animator, items added by createMarvllous appear without change animations.
        mZYFishRecycleView.setItemAnimator(null);
        // Scrolling is not passed on to nested-scrolling parents.
        mZYFishRecycleView.setNestedScrollingEnabled(false);
        //创建 adapter
        mFastItemAdapter = ItemAdapter.items();
        mFastAdapter = FastAdapter.with(Arrays.asList(mFastItemAdapter));
        mZYFishRecycleView.setAdapter(mFastAdapter);
        // Restores adapter state that onSaveInstanceState wrote through saveInstanceState.
        mFastAdapter.withSavedInstanceState(savedInstanceState);
        showProgressView();
        NewHarvestListViewModel newMarvellousViewModel = new NewHarvestListViewModel(this);
        // Both callbacks dismiss the progress view, so it also closes on a failed request, but
        // only a successful response adds items.
        newMarvellousViewModel.tanSuoInterestedList(new BaseViewModel.BaseRequestCallBack<TanSuoInterestResponseJSONModel>() {
            @Override
            public void onResponse(TanSuoInterestResponseJSONModel response) {
                dismissProgressView();
                createMarvllous(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
            }
        });
    }


    @OnClick(R.id.title_back_iv)
    public void onTitleBackIvClick(){
        onBackPressed();
    }


    /**
     * A null response adds nothing. The city item is added only when the city list is non-empty,
     * and it holds that whole list. Each interest entry then gets its own item, with this activity
     * as its click listener. For example, three cities and four entries give five items: the city
     * item first, then the four entries in list order.
     */
    private void createMarvllous(TanSuoInterestResponseJSONModel tanSuoInterestResponseJSONModel) {
        if (tanSuoInterestResponseJSONModel != null) {
            if (tanSuoInterestResponseJSONModel.getTanSuoInterestCityJSONModelList() != null && tanSuoInterestResponseJSONModel.getTanSuoInterestCityJSONModelList().size() > 0) {
                //城市列表
                GeneraMarvellousTwoItem generalMarvellousTwoItem = new GeneraMarvellousTwoItem();
                generalMarvellousTwoItem.setTanSuoInterestListJSONModel(tanSuoInterestResponseJSONModel.getTanSuoInterestCityJSONModelList());
                mFastItemAdapter.add(generalMarvellousTwoItem);
            }
            if (tanSuoInterestResponseJSONModel.getTanSuoInterestListJSONModelList() != null && tanSuoInterestResponseJSONModel.getTanSuoInterestListJSONModelList().size() > 0) {
                List<TanSuoInterestListJSONModel> list = tanSuoInterestResponseJSONModel.getTanSuoInterestListJSONModelList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    GeneraMarvellousOneItem generalMarvellousOneItem = new GeneraMarvellousOneItem();
                    generalMarvellousOneItem.setTanSuoInterestListJSONModel(list.get(i));
                    generalMarvellousOneItem.setOnGeneralMarvellousItemClickListener(this);
                    mFastItemAdapter.add(generalMarvellousOneItem);
                }
            }


        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the adapter to the bundle
        mFastAdapter.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Keeps the dialog in showProgressView so that dismissProgressView can close it later.
     */
    protected void showProgressView(){
        showProgressView = ZYFishProgressView.show(this, "加载数据中...", true, null);
    }

    /**
     * Does nothing if no progress view was ever shown.
     */
    protected void dismissProgressView(){
        if (showProgressView != null) {
            showProgressView.dismiss();
        }

        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
    }

    /**
     * Receives every event posted while this activity is registered, including the entry posted in
     * onGeneralMarvellousItemClick, and ignores it. The greenrobot EventBus register call requires
     * the subscriber to declare at least one onEvent method.
     */
    public void onEventMainThread(Object object){

    }

    @Override
    public void onGeneralMarvellousItemClick(TanSuoInterestListJSONModel tanSuoInterestListJSONModel) {

        // The key is the MD5 of url and name joined with no separator, so the same pair always
        // gives the same key.
        String uUId = MD5Utils.generateMD5String(tanSuoInterestListJSONModel.getUrl() + tanSuoInterestListJSONModel.getName());
        SingleObject.getInstance().setHarvestExploreSelectUUId(uUId);
        EventBus.getDefault().post(tanSuoInterestListJSONModel);
        // The activity closes right after posting; it stays registered with EventBus until
        // onDestroy runs.
        this.finish();
    }

}
