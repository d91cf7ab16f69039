/*
 * Shows a pull-to-refresh list of news entries loaded through a WriteEquitmentViewModel, and loads
 * further pages when the last row scrolls into view. onCreateView wires up the refresh layout, the
 * list and the adapter, and onActivityCreated builds the view model and asks the layout to refresh
 * automatically. Both onRefreshBegin and onLastItemVisible go through obtainData, whose callback
 * stops the active indicator and then posts row building to the main thread. The isAllowedRequest
 * flag is shared by the callbacks and onLastItemVisible, and it keeps page loads from overlapping.
 * Tapping a news row opens its URL in PromotionWebViewActivity.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.MutilePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.NewsListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.UIKit;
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

public class AlreadyRaidersFishMenFragment extends ZYAppBaseFragment
        implements ZYHandler, ZYListViewLastItemVisibleListener, AdapterView.OnItemClickListener {

    /**
     * Footer row shown while the next page loads. It is non-null only between
     * showListViewLoadingView and hideListViewLoadingView.
     */
    protected CommonLoadingItem commonLoadingItem;

    private WriteEquitmentViewModel newsViewModel;

    /**
     * Paging gate. It is false until the first response or error arrives, onLastItemVisible clears
     * it before each page request, and either callback sets it again, so a second page load cannot
     * start while one is pending.
     */
    private boolean isAllowedRequest;

    /**
     * listview container
     */
    private View mContentView;
    protected ZYFishListView mNewestListView;

    protected ZYBaseAdapter mZyBaseAdapter;

    protected ZYFishListViewRefreshLayout mListViewLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check keeps a single view model if the activity is recreated around this
        // fragment instance. It must exist before the auto refresh below triggers obtainData.
        if (newsViewModel == null) {
            newsViewModel = new WriteEquitmentViewModel(getActivity());
        }
        // Relies on onCreateView having already assigned mListViewLayout, and starts the first
        // load.
        mListViewLayout.setAutoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.nearby_fishmen_fragment, container, false);

        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);

        // Makes this fragment the ZYHandler, so checkCanDoRefresh decides whether a pull may start
        // and onRefreshBegin performs it.
        mListViewLayout.setZYHandle(this);

        mNewestListView = mListViewLayout.getZYFishListView();

        mNewestListView.setZYListViewLastItemVisibleListener(this);

        mNewestListView.setOnItemClickListener(this);

        // One adapter per view. A refresh empties and reuses it rather than creating a new one.
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());

        mNewestListView.setAdapter(mZyBaseAdapter);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Switches the refresh layout to its content state. The null check covers calls made before
     * onCreateView has assigned the layout.
     */
    private void setContentShown(boolean shown) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // A pull may begin only when the library's default check reports that the content can be
        // pulled down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Every pull or auto refresh requests the first page with isRefresh true.
        obtainData("", true);
    }

    /**
     * The view model chooses the page from isRefresh. In the callback, a refresh stops the pull
     * header and shows a toast, while a page load removes the footer row instead.
     */
    private void obtainData(String city, final boolean isRefresh) {

        newsViewModel.feachAreadWriteEquitment(isRefresh, new BaseViewModel.BaseRequestCallBack<NewsResponseJSONModle>() {
            @Override
            public void onResponse(NewsResponseJSONModle newsResponseJSONModle) {
                // A null response is ignored entirely: isAllowedRequest keeps its value and
                // neither indicator is stopped.
                if (newsResponseJSONModle != null) {
                    isAllowedRequest = true;
                    if (isRefresh) {
                        mListViewLayout.stopRefreshComplete();
                        // getActivity() returns null once the fragment is detached, and the toast
                        // needs a Context.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideListViewLoadingView();
                    }
                    onHandleMainThreadCampignData(isRefresh, newsResponseJSONModle);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //TODO 网络请求错误的情况
                isAllowedRequest = true;

                if (mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();
                }
                hideListViewLoadingView();

                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }

    /**
     * Removes the footer if one is present and nulls the field so the next show builds a fresh
     * row. It notifies the adapter even when nothing was removed.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Both branches insert the footer through insertItem. The list then scrolls by the loading
     * row's height over 100 ms so the new row comes into view.
     */
    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }


    private void onHandleMainThreadCampignData(final boolean isRefresh, final NewsResponseJSONModle responseEntity) {

        // Adapter changes are posted to the main thread because Android views may only be changed
        // there.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                // A refresh replaces the rows, while a page load appends to them.
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                    mNewestListView.setAdapter(mZyBaseAdapter);
                }

                List<ZYListViewItem> listViewItemList = initCampaignListViewItem(responseEntity, isRefresh);

                mZyBaseAdapter.addItems(listViewItemList);

                mZyBaseAdapter.notifyDataSetChanged();

                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });

    }

    /**
     * Each entry yields two rows: a SkillNullItem spacer, then a news row chosen by image count
     * (null or empty gives NoPicture, 1–2 gives SinglePicture, 3 or more gives MutilePicture). For
     * example, entries with 0, 2 and 5 images give six rows: spacer, no-picture, spacer, single,
     * spacer, multi. A null or empty entity list, on a page load as well, adds one tips row
     * instead.
     */
    private List<ZYListViewItem> initCampaignListViewItem(NewsResponseJSONModle modle, final boolean isRefresh) {
        List<ZYListViewItem> listViewItemList = new ArrayList<>();

        List<NewsJSONModel> entities = modle.getEntities();

        if (entities != null && entities.size() > 0) {
            for (NewsJSONModel newsJSONModel : entities) {

                List<String> images_url = newsJSONModel.getImages();

                if (images_url == null) {
                    listViewItemList.add(getNewsNullItem());
                    listViewItemList.add(getNoPictureNewsItem(newsJSONModel));
                } else if (images_url != null && images_url.size() == 0) {
                    listViewItemList.add(getNewsNullItem());
                    listViewItemList.add(getNoPictureNewsItem(newsJSONModel));
                } else if (images_url != null && images_url.size() > 0) {
                    if (images_url.size() < 3) {
                        listViewItemList.add(getNewsNullItem());
                        listViewItemList.add(getSinglePictureNewsItem(newsJSONModel));
                    } else {
                        listViewItemList.add(getNewsNullItem());
                        listViewItemList.add(getMutilePictureNewsItem(newsJSONModel));
                    }
                }
            }
        } else {
            CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
            // The tips row uses the activity background colour and a fixed message.
            catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
            catchesAddNullTipsItem.setNullViewTpis("暂时还没有已发表过的钓技");
            listViewItemList.add(catchesAddNullTipsItem);
        }
        return listViewItemList;
    }

    /**
     * All three row factories turn off the delete and edit controls and attach the entry. Only the
     * row class differs between them.
     */
    private SinglePictureNewsItem getSinglePictureNewsItem(NewsJSONModel newsJSONModel) {
        SinglePictureNewsItem singlePictureNewsItem = new SinglePictureNewsItem();
        singlePictureNewsItem.setShouldShowDelete(false);
        singlePictureNewsItem.setShouldShowEdit(false);
        singlePictureNewsItem.setNewsJSONModel(newsJSONModel);
        return singlePictureNewsItem;
    }

    private MutilePictureNewsItem getMutilePictureNewsItem(NewsJSONModel newsJSONModel) {
        MutilePictureNewsItem mutilePictureNewsItem = new MutilePictureNewsItem();
        mutilePictureNewsItem.setShouldShowDelete(false);
        mutilePictureNewsItem.setShouldShowEdit(false);
        mutilePictureNewsItem.setNewsJSONModel(newsJSONModel);
        return mutilePictureNewsItem;
    }

    private NoPictureNewsItem getNoPictureNewsItem(NewsJSONModel newsJSONModel) {
        NoPictureNewsItem noPictureNewsItem = new NoPictureNewsItem();
        noPictureNewsItem.setShouldShowDelete(false);
        noPictureNewsItem.setShouldShowEdit(false);
        noPictureNewsItem.setNewsJSONModel(newsJSONModel);
        return noPictureNewsItem;
    }

    /**
     * Spacer placed before every news row.
     */
    private SkillNullItem getNewsNullItem() {
        return new SkillNullItem();
    }

    @Override
    public void onLastItemVisible() {
        // Pages only when the previous request has finished and the view model reports more data.
        // Clearing the flag first means repeated last-item callbacks during scrolling are ignored
        // until a response or error arrives.
        if (isAllowedRequest && newsViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            obtainData("", false);
            showListViewLoadingView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the parent's adapter, and rows that are not
        // NewsListViewItem, such as the footer or tips row, do nothing when tapped.
        Object adapterItem = parent.getAdapter().getItem(position);
        if (adapterItem instanceof NewsListViewItem) {
            String url = ((NewsListViewItem) adapterItem).getNewsJSONModel().getUrl();
            PromotionWebViewActivity.launchActivity(getActivity(), url);
        }
    }

}
