/*
 * Shows a pull-to-refresh, paged list of angling sites near a position, loaded through
 * AnglingSiteViewModel. newInstance stores two LatLng values in the arguments. onCreate reads
 * them: the first supplies the longitude and latitude sent with each request, and the second is
 * the reference point given to every row and to the detail screen. onRefreshBegin and
 * onLastItemVisible both call obtainData, whose callback stops the active indicator and posts row
 * building to the main thread, while isAllowedRequest blocks overlapping page loads. Tapping a
 * site row opens AnglingSiteDetailFragmentActivity.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingSiteItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.ui.AnglingSiteDetailFragmentActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AnglingSiteViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.ArrayList;
import java.util.List;

public class AnglingMoreSiteFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener, ZYHandler, ZYListViewLastItemVisibleListener {

    /**
     * Argument keys for the two points written by newInstance and read back in onCreate.
     */
    private static final String CURRENT_LATLNG = "current_latlng";
    private static final String CURRENT_LATLNG_2 = "current_latlng_2";

    private View mContentView;
    protected ZYFishListView mNewestListView;
    private ZYBaseAdapter mZyBaseAdapter;

    protected ZYFishListViewRefreshLayout mListViewLayout;
    private LatLng currentLatLng;
    /**
     * Reference point copied into every row and passed to the detail screen. It must be non-null
     * once rows are built or clicked.
     */
    private LatLng currentLatLng2;

    private AnglingSiteViewModel anglingSiteViewModel;

    private CommonLoadingItem commonLoadingItem;

    /**
     * Starts false so paging waits for the first answer. onLastItemVisible clears it, and any
     * response or error sets it again.
     */
    private boolean isAllowedRequest = false; //是否允许请求数据

    /**
     * The 0.0 defaults are what gets sent when the fragment has no arguments.
     */
    private double currentLongitude = 0.0d;
    private double currentLatitude = 0.0d;

    /**
     * Callers should create the fragment here so that onCreate finds both points. The first point
     * must be non-null, because onCreate reads its fields whenever the arguments exist.
     */
    public static AnglingMoreSiteFragment newInstance(LatLng paramLatLng, LatLng paramLatLng2) {
        AnglingMoreSiteFragment localAnglingMoreSiteFragment = new AnglingMoreSiteFragment();
        Bundle localBundle = new Bundle();
        localBundle.putParcelable(CURRENT_LATLNG, paramLatLng);
        localBundle.putParcelable(CURRENT_LATLNG_2, paramLatLng2);
        localAnglingMoreSiteFragment.setArguments(localBundle);
        return localAnglingMoreSiteFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle localBundle = getArguments();
        if (localBundle != null) {
            currentLatLng = localBundle.getParcelable(CURRENT_LATLNG);
            currentLatLng2 = localBundle.getParcelable(CURRENT_LATLNG_2);

            // Cached as doubles and converted to strings on each request.
            currentLongitude = currentLatLng.longitude;
            currentLatitude = currentLatLng.latitude;
        }

        if (anglingSiteViewModel == null) {
            // Built in onCreate, so it is ready before onActivityCreated starts the auto refresh.
            anglingSiteViewModel = new AnglingSiteViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.angling_more_fragment_layout, container, false);

        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);

        // Registers this fragment as the ZYHandler for pull decisions and refresh callbacks.
        mListViewLayout.setZYHandle(this);

        mNewestListView = mListViewLayout.getZYFishListView();

        mZyBaseAdapter = new ZYBaseAdapter(getActivity());

        mNewestListView.setAdapter(mZyBaseAdapter);

        mNewestListView.setOnItemClickListener(this);

        mNewestListView.setZYListViewLastItemVisibleListener(this);

        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on mListViewLayout from onCreateView, and starts the first load.
        mListViewLayout.setAutoRefresh();
    }

    /**
     * Shows the layout's content. The guard covers calls made before onCreateView has run.
     */
    private void setContentShown(boolean shown) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    private void obtainData(String longitude, String latitude, final boolean isRefresh) {

        // Sends the coordinates as strings, null for the five other optional arguments, and the
        // fixed value "1". isRefresh tells the view model whether to start again from the first
        // page.
        anglingSiteViewModel.feachAnglingSite(longitude, latitude, null, null, null, null, null, "1",
                isRefresh, new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
            @Override
            public void onResponse(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {
                // A null response is ignored: the flag and the indicators stay as they are.
                if (anglingSiteResponseJSONModle != null) {
                    isAllowedRequest = true;
                    if (isRefresh) {
                        mListViewLayout.stopRefreshComplete();
                    } else {
                        hideListViewLoadingView();
                    }
                    onHandleMainThreadCampignData(isRefresh, anglingSiteResponseJSONModle);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //TODO 网络请求错误的情况
                isAllowedRequest = true;

                if (mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();
                }
                if (getActivity() != null) {
                    setContentShown(true);
                }
                hideListViewLoadingView();
            }
        });
    }

    private void onHandleMainThreadCampignData(final boolean isRefresh, final AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {

        // Posted to the main thread because the adapter and the list may only be changed there.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                // A refresh clears the rows and re-attaches the adapter, while a page load appends
                // to it.
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                    mNewestListView.setAdapter(mZyBaseAdapter);
                }

                List<ZYListViewItem> listViewItemList = initCampaignListViewItem(anglingSiteResponseJSONModle);

                mZyBaseAdapter.addItems(listViewItemList);

                mZyBaseAdapter.notifyDataSetChanged();

                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });

    }

    /**
     * Tips row with a fixed message and white text, used when a response has no sites.
     */
    public CatchesAddNullTipsItem showEmptyCatches(){
        CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        catchesAddNullTipsItem.setNullViewTpis("附近没有钓场");
        catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.white));
        return catchesAddNullTipsItem;
    }

    /**
     * One AnglingSiteItem per entry with no spacers, so 3 sites give 3 rows. A null or empty list,
     * on a page load as well, gives a single tips row.
     */
    private List<ZYListViewItem> initCampaignListViewItem(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {

        List<ZYListViewItem> listViewItemList = new ArrayList<>();

        List<AnglingSiteJSONModel> entities = anglingSiteResponseJSONModle.getEntities();

        if (entities != null && entities.size() > 0) {
            for (AnglingSiteJSONModel gatheredDataJSON : entities) {
                listViewItemList.add(getAnglingSiteItem(gatheredDataJSON));
            }
        } else {
            listViewItemList.add(showEmptyCatches());
        }

        return listViewItemList;

    }

    private AnglingSiteItem getAnglingSiteItem(AnglingSiteJSONModel anglingSiteJSONModel) {
        AnglingSiteItem anglingSiteItem = new AnglingSiteItem();
        // Each row gets its own new LatLng copied from the second point.
        anglingSiteItem.setLatLng(new LatLng(currentLatLng2.latitude, currentLatLng2.longitude));
        anglingSiteItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
        // Called with the Activity while each row is built, so it runs once for every site on
        // every page.
        anglingSiteItem.loadAdInfo(getActivity());
        return anglingSiteItem;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object adapterItem = parent.getAdapter().getItem(position);
        // Only site rows respond to taps. The footer and tips rows are skipped, and the detail
        // screen receives the site id plus a copy of the reference point.
        if (adapterItem instanceof AnglingSiteItem) {
            String siteid = ((AnglingSiteItem) adapterItem).getAnglingSiteJSONModel().getId();
            AnglingSiteDetailFragmentActivity.launchActivity(getActivity(), siteid, new LatLng(currentLatLng2.latitude, currentLatLng2.longitude));
        }

    }


    @Override
    public void onLastItemVisible() {
        // Loads the next page only when no request is pending and the view model reports more
        // data. The footer is shown after the request starts.
        if (isAllowedRequest && anglingSiteViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            obtainData(String.valueOf(currentLongitude), String.valueOf(currentLatitude), false);
            showListViewLoadingView();
        }
    }


    /**
     * Removes and nulls the footer so the next show builds a fresh one, then notifies the adapter.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Both branches insert the footer, then the list scrolls by the loading row's height over 100
     * ms.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Lets the library's default check decide whether the content can be pulled down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // A refresh reuses the coordinates stored in onCreate and restarts from the first page.
        obtainData(String.valueOf(currentLongitude), String.valueOf(currentLatitude), true);
    }
}
