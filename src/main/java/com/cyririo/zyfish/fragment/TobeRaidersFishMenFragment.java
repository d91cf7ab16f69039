/*
 * Shows a pull-to-refresh list of items fetched through WriteEquitmentViewModel, loads more when
 * the last row becomes visible, and lets a row be deleted after a confirm dialog. Refresh and
 * load-more both go through obtainData, whose callback stops the refresh spinner or removes the
 * loading footer, then posts to the main thread to turn the response into rows, emptying the
 * adapter first on refresh. The isAllowedRequest flag, the footer item and the adapter are shared
 * by these paths, so a second load-more is not started while one is pending. onCreateView must run
 * before onActivityCreated, which builds the view model and starts the auto refresh.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.MutilePictureNewsMenuItem;
import com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItemMenuLayout;
import com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsMenuItem;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsMenuItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsWithMenuItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.ui.DraftBoxEquitmentActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.WriteEquitmentViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.ArrayList;
import java.util.List;

public class TobeRaidersFishMenFragment extends ZYAppBaseFragment implements ZYHandler, ZYListViewLastItemVisibleListener,
        NoPictureNewsItemMenuLayout.OnNoPictureItemClickListener, SinglePictureNewsMenuItemLayout.OnSinglePictureNewsMenuClickListener {


    /**
     * Refresh container found in onCreateView; this fragment is its handler, so pull-down checks
     * and refresh starts come back through checkCanDoRefresh and onRefreshBegin.
     */
    protected ZYFishListViewRefreshLayout mListViewLayout;

    /**
     * List owned by the refresh layout; reaching its last row calls onLastItemVisible.
     */
    protected ZYFishListView mNewestListView;

    /**
     * One adapter for the fragment's view; a refresh empties it and sets it on the list again
     * rather than making a new one.
     */
    protected ZYBaseAdapter mZyBaseAdapter;

    /**
     * Created once in onActivityCreated and reused for every refresh and load-more, and asked for
     * hasMore before paging.
     */
    private WriteEquitmentViewModel newsViewModel;

    /**
     * The loading footer while a load-more is pending, null otherwise; hideListViewLoadingView
     * clears it so the next show builds a new one.
     */
    protected CommonLoadingItem commonLoadingItem;

    private View mContentView;


    /**
     * Gate for load-more: false until the first response or error arrives, cleared when a
     * load-more starts and set again by either callback, so repeated last-item events do not stack
     * requests.
     */
    private boolean isAllowedRequest;


    public TobeRaidersFishMenFragment() {

    }


    /**
     * The view model is built before auto refresh starts, because a refresh ends in obtainData,
     * which calls it without a null check; the null check keeps an existing model if this method
     * runs again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (newsViewModel == null) {
            newsViewModel = new WriteEquitmentViewModel(getActivity());
        }

            mListViewLayout.setAutoRefresh();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Wires the refresh layout, list view and adapter; every later callback uses these fields, so
     * they must be set before onActivityCreated starts the refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.nearby_fishmen_fragment, container, false);


        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);

        mListViewLayout.setZYHandle(this);

        mNewestListView = mListViewLayout.getZYFishListView();
        mNewestListView.setZYListViewLastItemVisibleListener(this);

        mZyBaseAdapter = new ZYBaseAdapter(getActivity());

        mNewestListView.setAdapter(mZyBaseAdapter);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Does nothing while the refresh layout has not been created yet.
     */
    private void setContentShown(boolean shown) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }


    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        obtainData("", true);
    }

    /**
     * isRefresh selects both how the view model fetches and how the result is shown: true ends the
     * pull-down spinner and replaces the rows, false removes the loading footer and appends.
     */
    private void obtainData(String campaignId, final boolean isRefresh) {

        newsViewModel.feachTobeWriteEquitment(isRefresh,
                new BaseViewModel.BaseRequestCallBack<NewsResponseJSONModle>() {
                    @Override
                    public void onResponse(final NewsResponseJSONModle response) {
                        // A null response is ignored entirely: spinner, footer and
                        // isAllowedRequest are all left as they were.
                        if (response != null) {
                            isAllowedRequest = true;

                            if (isRefresh) {
                                mListViewLayout.stopRefreshComplete();
                            } else {
                                hideListViewLoadingView();
                            }
                            onHandleMainThreadCampignData(isRefresh, response);

                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the spinner and the footer are both cleared whichever mode
                        // ran, and load-more is allowed again so scrolling to the end retries.
                        isAllowedRequest = true;
                        if (mListViewLayout != null) {
                            mListViewLayout.stopRefreshComplete();
                        }
                        hideListViewLoadingView();
                        // getActivity is null once the fragment is detached; the content is only
                        // shown while attached.
                        if (getActivity() != null) {
                            setContentShown(true);
                        }
                    }
                }
        );
    }

    /**
     * Removes the footer only if one is showing but always notifies the adapter, so it may be
     * called with no footer present.
     */
    protected void hideListViewLoadingView() {

        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        // Scrolls by one loading-item height over 100 ms so the newly added footer comes into view
        // below the last row.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }

    /**
     * Posts the list update through UIKit to the main thread; on refresh the adapter is emptied
     * and set on the list again before the new rows are added, while load-more appends after the
     * existing rows.
     */
    private void onHandleMainThreadCampignData(final boolean isRefresh, final NewsResponseJSONModle responseEntity) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                    mNewestListView.setAdapter(mZyBaseAdapter);
                }
                List<ZYListViewItem> zyListViewItems = initCampaignListViewItem(responseEntity, isRefresh);
                mZyBaseAdapter.addItems(zyListViewItems);
                mZyBaseAdapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    setContentShown(true);
                }

            }
        });
    }


    /**
     * Builds two rows per entity: a SkillNullItem followed by a no-picture item when images is
     * null or empty, or a single-picture item when it holds one or more. For example, entities
     * with null images, an empty list and two images give six rows: null, no-picture, null,
     * no-picture, null, single-picture. A null or empty entity list gives one tip row instead, on
     * load-more as well as on refresh.
     */
    private List<ZYListViewItem> initCampaignListViewItem(NewsResponseJSONModle model, boolean isRefresh) {
        List<ZYListViewItem> zyListViewItems = new ArrayList<>();

        List<NewsJSONModel> newsJSONModels = model.getEntities();

        if (newsJSONModels != null && newsJSONModels.size() > 0) {
            for (NewsJSONModel newsJSONModel : newsJSONModels) {
                List<String> newsImages = newsJSONModel.getImages();
                if (newsImages == null) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getNoPictureNewsItem(newsJSONModel));
                } else if (newsImages != null && newsImages.size() == 0) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getNoPictureNewsItem(newsJSONModel));
                } else if (newsImages != null && newsImages.size() > 0) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getSinglePictureNewsItem(newsJSONModel));
                }
            }
        } else {
            // Tip row drawn in the activity_background color with a fixed message.
            CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
            catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
            catchesAddNullTipsItem.setNullViewTpis("暂时没有待审核的钓技");
            zyListViewItems.add(catchesAddNullTipsItem);
        }
        return zyListViewItems;
    }

    /**
     * Single-picture row with delete shown and edit hidden; this fragment receives its menu
     * clicks.
     */
    private SinglePictureNewsWithMenuItem getSinglePictureNewsItem(NewsJSONModel newsJSONModel) {
        SinglePictureNewsWithMenuItem singlePictureNewsItem = new SinglePictureNewsWithMenuItem();
        singlePictureNewsItem.setNewsJSONModel(newsJSONModel);
        singlePictureNewsItem.setShouldShowDelete(true);
        singlePictureNewsItem.setShouldShowEdit(false);
        singlePictureNewsItem.setOnSinglePictureNewsMenuClickListener(this);
        return singlePictureNewsItem;
    }

    /**
     * Multi-picture row with delete shown and edit hidden; no click listener is set on it here.
     */
    private MutilePictureNewsMenuItem getMutilePictureNewsItem(NewsJSONModel newsJSONModel) {
        MutilePictureNewsMenuItem mutilePictureNewsItem = new MutilePictureNewsMenuItem();
        mutilePictureNewsItem.setNewsJSONModel(newsJSONModel);
        mutilePictureNewsItem.setShouldShowDelete(true);
        mutilePictureNewsItem.setShouldShowEdit(false);
        return mutilePictureNewsItem;
    }

    private SkillNullItem getNewsNullItem() {
        return new SkillNullItem();
    }

    /**
     * No-picture row with delete shown and edit hidden; this fragment receives its menu clicks.
     */
    private NoPictureNewsMenuItem getNoPictureNewsItem(NewsJSONModel newsJSONModel) {
        NoPictureNewsMenuItem noPictureNewsItem = new NoPictureNewsMenuItem();
        noPictureNewsItem.setShouldShowDelete(true);
        noPictureNewsItem.setShouldShowEdit(false);
        noPictureNewsItem.setOnNoPictureItemClickListener(this);
        noPictureNewsItem.setNewsJSONModel(newsJSONModel);
        return noPictureNewsItem;
    }


    /**
     * Starts a load-more only when the previous request has finished and the view model reports
     * more data; the flag is cleared first so further last-item events are ignored until a
     * callback sets it again. The footer is inserted right after the request is sent, and the
     * response callback removes it.
     */
    @Override
    public void onLastItemVisible() {
        if (isAllowedRequest && newsViewModel.hasMore()) {
            isAllowedRequest = false;
            obtainData("", false);
            showListViewLoadingView();
        }
    }

    /**
     * Edit clicks do nothing; the rows are built with edit hidden.
     */
    @Override
    public void onNoPictureEditItemClick(NoPictureNewsMenuItem noPictureNewsItem) {

    }

    /**
     * Deletes by the row entity's id, after the user confirms.
     */
    @Override
    public void onNoPictureDeleteItemClick(NoPictureNewsMenuItem noPictureNewsItem) {
        deleteItem(noPictureNewsItem.getNewsJSONModel().getId());
    }

    @Override
    public void onSinglePictureEditClick(SinglePictureNewsWithMenuItem singlePictureNewsWithMenuItem) {

    }

    /**
     * Deletes by the row entity's id, after the user confirms.
     */
    @Override
    public void onSinglePicutureDeleteClick(SinglePictureNewsWithMenuItem singlePictureNewsWithMenuItem) {
        deleteItem(singlePictureNewsWithMenuItem.getNewsJSONModel().getId());
    }


    /**
     * After confirmation the delete goes through a new WriteEquitmentViewModel rather than
     * newsViewModel; success triggers a full refresh so the row disappears, while a failure leaves
     * the list as it is.
     */
    private void deleteItem(final String fishSkillId) {
        onShowDialog("确定要删除草稿吗？", new DraftBoxEquitmentActivity.OnSureClickListner() {
            @Override
            public void onSureClick() {
                WriteEquitmentViewModel writeSkillViewModel = new WriteEquitmentViewModel(getActivity());

                writeSkillViewModel.deleteSingleWriteEquitment(fishSkillId, new BaseViewModel.BaseRequestCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        obtainData("", true);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

            }
        });
    }

    /**
     * Button 2 cancels and button 3 confirms; both dismiss the dialog first, and the listener runs
     * only on confirm and only when non-null.
     */
    public void onShowDialog(String msg, final DraftBoxEquitmentActivity.OnSureClickListner listner) {
        final ZYDialogBuilder mDialogBuilder = ZYDialogBuilder.getInstance(getActivity());

        mDialogBuilder.withMessage(msg)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogBuilder.dismiss();
                        if (null != listner) {
                            listner.onSureClick();
                        }
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogBuilder.dismiss();
                    }
                }).show();
    }


    public interface OnSureClickListner {
        public void onSureClick();

    }

}
