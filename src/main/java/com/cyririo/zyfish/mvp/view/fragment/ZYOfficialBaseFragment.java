/*
 * Shows official push messages in a vertical list inside a pull-to-refresh layout. initialize
 * binds the views and sets up the list and adapter. It reads how many official pushes are stored,
 * which decides the empty view and whether pulling is allowed. It then asks the presenter for the
 * first 5 records. The presenter answers through showTopRefreshList, which turns each record into
 * a time cell plus a content cell chosen by its page count and inserts them at the top. Each pull
 * calls onRefreshBegin, which asks for the next 5 starting at offset. setPresenter must be called
 * before initialize, because initialize queries through mPresenter.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushContentModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.mvp.contract.ZYOfficialContract;
import com.cyririo.zyfish.mvp.view.items.GeneralOfficialFiveCellItem;
import com.cyririo.zyfish.mvp.view.items.GeneralOfficialFourCellItem;
import com.cyririo.zyfish.mvp.view.items.GeneralOfficialHolderItem;
import com.cyririo.zyfish.mvp.view.items.GeneralOfficialMultipleCellItem;
import com.cyririo.zyfish.mvp.view.items.GeneralOfficialOneCellItem;
import com.cyririo.zyfish.mvp.view.items.GeneralOfficialSevenCellItem;
import com.cyririo.zyfish.mvp.view.items.GeneralOfficialSixCellItem;
import com.cyririo.zyfish.mvp.view.items.GeneralOfficialThreeCellItem;
import com.cyririo.zyfish.mvp.view.items.GeneralOfficialTimeCellItem;
import com.cyririo.zyfish.mvp.view.items.GeneralOfficialTwoCellItem;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;
import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 官方响应
 */

public class ZYOfficialBaseFragment extends AbsFragment implements ZYOfficialContract.View, ZYHandler {


    /**
     * Filled by ButterKnife in initialize; it wraps the recycler and runs the pull gesture through
     * this fragment's ZYHandler methods.
     */
    @BindView(R.id.zyfish_recycleview_layout)
    public ZYFishRecyclerViewRefreshLayout mZYFishRecyclerViewRefreshLayout;

    @BindView(R.id.empty_view)
    public TextView emptyView;

    /**
     * Taken from the refresh layout rather than bound by id.
     */
    protected ZYFishRecyclerView mZYFishRecycleView;
    protected FastAdapter<IItem> mFastAdapter;
    /**
     * The only sub-adapter of mFastAdapter; every cell is added to or cleared from this one.
     */
    protected ItemAdapter mFastItemAdapter;
    /**
     * Must be set through setPresenter before initialize runs.
     */
    protected ZYOfficialContract.Presenter mPresenter;

    private LinearLayoutManager mLinearLayoutManger;
    private ZYOfficialEndlessRecyclerOnScrollListener mZYOfficialEndlessRecyclerOnSrollListener;

    /**
     * 30dp converted to pixels; showTopRefreshList scrolls the list back by this much after a
     * pull.
     */
    private int defatulScroollDistance;
    /**
     * Kept so onDestroy can release the bindings.
     */
    private Unbinder unBind;
    /**
     * Running count of records received from the presenter, starting at 0. It is the start of the
     * next query and the threshold that keeps pulling enabled.
     */
    private int offset = 0;
    /**
     * Number of stored official pushes, read once in initialize.
     */
    private int officialCount;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initialize(Bundle savedInstanceState) {

        // Needs mRootView to exist already, since every later step uses the bound views.
        unBind = ButterKnife.bind(this, mRootView);

        mZYFishRecycleView = mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView();
        mZYFishRecycleView.setBackgroundColor(this.getResources().getColor(R.color.activity_background));
        mLinearLayoutManger = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mZYFishRecycleView.setLayoutManager(mLinearLayoutManger);
        mZYFishRecycleView.setHasFixedSize(true);

        // Shares the list's layout manager so it can track the visible positions.
        mZYOfficialEndlessRecyclerOnSrollListener = new ZYOfficialEndlessRecyclerOnScrollListener(mLinearLayoutManger);

        // 13dp side margins for the list, applied below through its layout params.
        int officialRecycleViewMargin = DisplayUtils.dip2px(mContext, 13);
        defatulScroollDistance = DisplayUtils.dip2px(mContext, 30);

        // Load-more at the bottom is off, so new records arrive only through the pull handled by
        // onRefreshBegin.
        mZYOfficialEndlessRecyclerOnSrollListener.disableLoadmore();
        // Makes this fragment decide when a pull may start (checkCanDoRefresh) and what a pull
        // does (onRefreshBegin).
        mZYFishRecyclerViewRefreshLayout.setZYHandle(this);
        mZYFishRecyclerViewRefreshLayout.setFishRefreshLayoutBackgroudColor(this.getResources().getColor(R.color.activity_background));
        // With no item animator, the cells inserted at position 0 appear without add animations.
        mZYFishRecycleView.setItemAnimator(null);
        mZYFishRecycleView.addOnScrollListener(mZYOfficialEndlessRecyclerOnSrollListener);
        // Fills the parent in both directions, and the next line insets it by 13dp on each side.
        ZYFrameLayout.LayoutParams zyRecycleviewParams = new ZYFrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        zyRecycleviewParams.setMargins(officialRecycleViewMargin, 0, officialRecycleViewMargin, 0);
        mZYFishRecycleView.setLayoutParams(zyRecycleviewParams);
        mZYFishRecycleView.setNestedScrollingEnabled(false);


        // Wraps the single ItemAdapter in a FastAdapter, which is the adapter the recycler
        // actually uses.
        mFastItemAdapter = ItemAdapter.items();
        mFastAdapter = FastAdapter.with(Arrays.asList(mFastItemAdapter));
        mZYFishRecycleView.setAdapter(mFastAdapter);

        // Restores what onSaveInstanceState wrote; on a first creation the bundle is null.
        mFastAdapter.withSavedInstanceState(savedInstanceState);
        officialCount = FishPushModel.countOfficialRecommentPushes();
        // Pull is enabled only when more than 12 pushes are stored. The first result replaces this
        // check with the loaded count. For example, with 8 stored, pull starts disabled, becomes
        // enabled after 5 arrive (8 > 5), and is disabled again once 3 more arrive (8 > 8 is
        // false).
        isEnbledRefresh(12);
        showEmptyView();

        // The first query starts at 0, asks for 5 records and is marked as not a top refresh, so
        // showTopRefreshList adds the holder cell.
        mPresenter.doQuerySql(0, 5, false);
    }


    private void showEmptyView() {
        // The empty view starts hidden and shows only when no official push is stored.
        if (officialCount == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns pulling on only when the stored count is strictly greater than visibleElementNum. It
     * is called with 12 at start and with the loaded count afterwards.
     */
    private void isEnbledRefresh(int visibleElementNum) {
        if (officialCount > visibleElementNum) {
            mZYFishRecyclerViewRefreshLayout.setFishListViewRefreshLayoutEnble(true);
        } else {
            mZYFishRecyclerViewRefreshLayout.setFishListViewRefreshLayoutEnble(false);
        }
    }


    @Override
    public void setPresenter(ZYOfficialContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The adapter's state is written into the bundle before the superclass saves its own
        // state.
        mFastAdapter.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void showLoadingServerErrorUI() {

    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still attached, so callers can check before updating the
        // UI.
        return isAdded();
    }


    @Override
    public Context getViewContent() {
        return mContext;
    }

    @Override
    public void showTopRefreshList(boolean isTopRefresh, List<FishPushModel> modelList) {
        // Ignored before initialize has created the adapter, or when no list is given.
        if (mFastItemAdapter == null || null == modelList) {
            return;
        }
        int totalNum = modelList.size();
        // The count is added even for records that produce no cells, so the next query skips past
        // them. For example, 5 records then 5 more give an offset of 10.
        offset += totalNum;
        isEnbledRefresh(offset);

        if (totalNum > 0) {
            if (!isTopRefresh) {
                // Added at the end before any record is inserted at 0, so it ends up below every
                // cell from this load.
                IItem officialHoldCell = createOfficialHoldCellIItem();
                mFastItemAdapter.add(officialHoldCell);
            }

            //create diff Cell
            for (FishPushModel item : modelList) {
                List<FishPushContentModel> fishPushContentModelList = item.pages();
                long createdTime = item.created;

                // Records without pages add no cells.
                if (fishPushContentModelList != null && !fishPushContentModelList.isEmpty()) {
                    List<IItem> officilaItemList = createCell(fishPushContentModelList, createdTime);
                    mFastItemAdapter.add(0, officilaItemList);
                }
            }

        } else {
            // An empty result means nothing more to load, so pulling is switched off.
            mZYFishRecyclerViewRefreshLayout.setFishListViewRefreshLayoutEnble(false);
        }

        recycleViewScrollToPosition(isTopRefresh, totalNum);

    }

    /**
     * 根据FishPushContentModel的count数量创建Cell
     */
    private List<IItem> createCell(List<FishPushContentModel> fishPushContentModelList, long createdTime) {
        List<IItem> retList = null;
        int fishPushContentNum = fishPushContentModelList.size();
        switch (fishPushContentNum) {
            case 0:
                retList = createOfficialOneCellIItem(fishPushContentModelList, createdTime);
                break;
            case 1:
                retList = createOfficialOneCellIItem(fishPushContentModelList, createdTime);
                break;
            case 2:
                retList = createOfficialTwoCellIItem(fishPushContentModelList, createdTime);
                break;
            case 3:
                retList = createOfficialThreeCellIItem(fishPushContentModelList, createdTime);
                break;
            case 4:
                retList = createOfficialFourCellIItem(fishPushContentModelList, createdTime);
                break;
            case 5:
                retList = createOfficialFiveCellIItem(fishPushContentModelList, createdTime);
                break;
            case 6:
                retList = createOfficialSixCellIItem(fishPushContentModelList, createdTime);
                break;
            case 7:
                retList = createOfficialSevenCellIItem(fishPushContentModelList, createdTime);
                break;
            default:
                retList = createOfficialMultipleCellIItem(fishPushContentModelList, createdTime);
                break;
        }
        return retList;
    }


    /**
     * 如果是顶部刷新；将recycleView让刚更新的数据悬停在正好位置
     *
     * @param isTopRefresh true-顶部刷新 false-底部加载
     * @param size         顶部刷新更新记录数
     */
    private void recycleViewScrollToPosition(boolean isTopRefresh, int size) {
        if (isTopRefresh) {
            if (null != mZYFishRecycleView) {
                // A negative dy scrolls back toward the start, so the cells just inserted are
                // pulled slightly into view.
                mZYFishRecycleView.scrollBy(0, -defatulScroollDistance);
            }
        }

        // After the first load of 2 or more records, the list is anchored to its bottom. For
        // example, 5 records stack from the end, while 1 record leaves the layout unchanged.
        if (!isTopRefresh && size > 1) {
            mLinearLayoutManger.setStackFromEnd(true);
        }
    }

    @Override
    public void stopRefreshList() {
        // Ends the refresh layout's pull animation.
        mZYFishRecyclerViewRefreshLayout.stopRefreshComplete();

    }


    /**
     * 对应GeneralOfficialOneCellItem
     */
    private List<IItem> createOfficialOneCellIItem(List<FishPushContentModel> fishPushContentModelList, long createdTime) {
        List<IItem> itemList = new ArrayList<>();

        IItem holderCell = createOfficialTimeCellIItem(createdTime);
        GeneralOfficialOneCellItem itemCell = new GeneralOfficialOneCellItem();
        itemCell.setFishPushContentModelList(fishPushContentModelList);
        itemCell.setCreatedTime(createdTime);

        itemList.add(holderCell);
        itemList.add(itemCell);

        return itemList;
    }

    /**
     * 对应GeneralOfficialTwoCellItem
     */
    private List<IItem> createOfficialTwoCellIItem(List<FishPushContentModel> fishPushContentModelList, long createdTime) {
        List<IItem> itemList = new ArrayList<>();

        IItem holderCell = createOfficialTimeCellIItem(createdTime);
        GeneralOfficialTwoCellItem itemCell = new GeneralOfficialTwoCellItem();
        itemCell.setFishPushContentModelList(fishPushContentModelList);

        itemList.add(holderCell);
        itemList.add(itemCell);

        return itemList;
    }

    /**
     * 对应GeneralOfficialThreeCellItem
     */
    private List<IItem> createOfficialThreeCellIItem(List<FishPushContentModel> fishPushContentModelList, long createdTime) {
        List<IItem> itemList = new ArrayList<>();

        IItem holderCell = createOfficialTimeCellIItem(createdTime);
        GeneralOfficialThreeCellItem itemCell = new GeneralOfficialThreeCellItem();
        itemCell.setFishPushContentModelList(fishPushContentModelList);

        itemList.add(holderCell);
        itemList.add(itemCell);

        return itemList;
    }

    /**
     * 对应GeneralOfficialFourCellItem
     */
    private List<IItem> createOfficialFourCellIItem(List<FishPushContentModel> fishPushContentModelList, long createdTime) {
        List<IItem> itemList = new ArrayList<>();

        IItem holderCell = createOfficialTimeCellIItem(createdTime);
        GeneralOfficialFourCellItem itemCell = new GeneralOfficialFourCellItem();
        itemCell.setFishPushContentModelList(fishPushContentModelList);

        itemList.add(holderCell);
        itemList.add(itemCell);

        return itemList;
    }

    /**
     * 对应GeneralOfficialFiveCellItem
     */
    private List<IItem> createOfficialFiveCellIItem(List<FishPushContentModel> fishPushContentModelList, long createdTime) {
        List<IItem> itemList = new ArrayList<>();

        IItem holderCell = createOfficialTimeCellIItem(createdTime);
        GeneralOfficialFiveCellItem itemCell = new GeneralOfficialFiveCellItem();
        itemCell.setFishPushContentModelList(fishPushContentModelList);

        itemList.add(holderCell);
        itemList.add(itemCell);

        return itemList;
    }

    /**
     * 对应GeneralOfficialSixCellItem
     */
    private List<IItem> createOfficialSixCellIItem(List<FishPushContentModel> fishPushContentModelList, long createdTime) {
        List<IItem> itemList = new ArrayList<>();

        IItem holderCell = createOfficialTimeCellIItem(createdTime);
        GeneralOfficialSixCellItem itemCell = new GeneralOfficialSixCellItem();
        itemCell.setFishPushContentModelList(fishPushContentModelList);

        itemList.add(holderCell);
        itemList.add(itemCell);

        return itemList;
    }

    /**
     * 对应GeneralOfficialSevenCellItem
     */
    private List<IItem> createOfficialSevenCellIItem(List<FishPushContentModel> fishPushContentModelList, long createdTime) {
        List<IItem> itemList = new ArrayList<>();

        IItem holderCell = createOfficialTimeCellIItem(createdTime);
        GeneralOfficialSevenCellItem itemCell = new GeneralOfficialSevenCellItem();
        itemCell.setFishPushContentModelList(fishPushContentModelList);

        itemList.add(holderCell);
        itemList.add(itemCell);

        return itemList;
    }

    /**
     * 对应GeneralOfficialMultipleCellItem
     */
    private List<IItem> createOfficialMultipleCellIItem(List<FishPushContentModel> fishPushContentModelList, long createdTime) {
        List<IItem> itemList = new ArrayList<>();

        IItem holderCell = createOfficialTimeCellIItem(createdTime);
        GeneralOfficialMultipleCellItem itemCell = new GeneralOfficialMultipleCellItem();
        itemCell.setFishPushContentModelList(fishPushContentModelList);

        itemList.add(holderCell);
        itemList.add(itemCell);

        return itemList;
    }


    /**
     * 对应GeneralOfficialTimeCellItem
     */
    private IItem createOfficialTimeCellIItem(long createdTime) {

        GeneralOfficialTimeCellItem officialTimeCellItem1 = new GeneralOfficialTimeCellItem();
        officialTimeCellItem1.setCreatedTime(createdTime);

        return officialTimeCellItem1;
    }


    /**
     * 对应GeneralOfficialHolderItem
     */
    private IItem createOfficialHoldCellIItem() {

        GeneralOfficialHolderItem holderOfficialItem = new GeneralOfficialHolderItem();
        return holderOfficialItem;
    }

    /**
     * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * * * * * * * 底部滑动加载 *
     * * * * * * * * * * * * * * * * * * * * * * * * * * *
     */

    public class ZYOfficialEndlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener {

        public ZYOfficialEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        @Override
        public void onLoadMore(int currentPage) {

        }


        @Override
        public void onExtendScrollStateChanged(RecyclerView view, int newState) {

        }

        @Override
        public void onExtendScrolled(RecyclerView view, int dx, int dy, int lastPosition) {

        }

        @Override
        public void onStaggeredFirstItemVisibile() {

        }

        @Override
        public void onSrollerThreeScreen(boolean able) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unBind is null if initialize never ran. Skipping the call then avoids touching bindings
        // that were never made.
        if (unBind != null) {
            unBind.unbind();
        }
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Whether a pull may start is left to the default check on the content, the header and the
        // frame.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Asks for 5 more records starting after those already loaded. The presenter answers
        // through showTopRefreshList with isTopRefresh set.
        mPresenter.doQuerySql(offset, 5, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zy_official_fragment_layout;
    }

    /**
     * Removes only the cells from the adapter. offset and officialCount keep their values.
     */
    public void removeAllData() {
        if (mFastItemAdapter != null) {
            mFastItemAdapter.clear();
        }
    }

}
