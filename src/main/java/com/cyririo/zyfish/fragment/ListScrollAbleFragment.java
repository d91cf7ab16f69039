/*
 * Shows one shop category's goods in a two-column grid that loads lazily and pages without end.
 * newInstance stores the category in the arguments, and onActivityCreated reads its position id
 * from them. The first time the fragment becomes visible with no goods loaded,
 * doShopCategareServer requests the stored page. Each non-empty response records the next page and
 * the page count and appends its goods to the item adapter. Scrolling near the end then asks the
 * inner listener for the next page, as long as the page count allows it.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.ShopNewCategareGoodsJSONModel;
import com.cyririo.zyfish.domain.ShopNewCategareJSONModel;
import com.cyririo.zyfish.domain.ShopNewCategareResponseJSONModel;
import com.cyririo.zyfish.mvp.view.items.GeneralBaoXiangGridItem;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.SearchShopModel;

import java.util.Arrays;
import java.util.List;

/**
 * The RecyclerView is handed to the scrollable layout through getScrollableView, as the view whose
 * scrolling it follows.
 */
public class ListScrollAbleFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer{
    private RecyclerView recyclerView;
    private SearchShopModel searchShopModel;
    private GridLayoutManager mGridLayoutManager;
    private ShopNewCategareJSONModel mShopNewCategareJSONModel;
    /**
     * Empty until onActivityCreated copies the category's position id from the arguments; every
     * request sends it.
     */
    private String mPositionId = "";
    private List<ShopNewCategareGoodsJSONModel> mShopNewCategareGoodsJSONModels;
    /**
     * Next page to request, kept as a string; starts at "1" and becomes the response's page plus
     * one after each non-empty response.
     */
    private String mPage = "1";
    private ZYEndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * Guards the first lazy load so becoming visible again does not start a second request; reset
     * on error only if nothing has loaded yet.
     */
    private boolean isShowFragment = false;

    protected ItemAdapter mFastItemAdapter;

    private FastAdapter<IItem> mFastAdapter;

    /**
     * Total page count from the last response; loadMoreToServer compares it with mPage to decide
     * whether another page exists.
     */
    private String mPageCount = "1";

    private static final String LIST_SHOP_CATEGARE = "list_shop_categare";

    private static final String LIST_SHOP_CATEGARE_GOODS = "list_shop_categare_goods";

    /**
     * The category travels as a Serializable argument, so it survives the fragment being recreated
     * by the system.
     */
    public static ListScrollAbleFragment newInstance(ShopNewCategareJSONModel shopNewCategareJSONModel) {
        ListScrollAbleFragment listScrollAbleFragment = new ListScrollAbleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIST_SHOP_CATEGARE, shopNewCategareJSONModel);
        listScrollAbleFragment.setArguments(bundle);
        return listScrollAbleFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first visible hint with no goods yet; later hints or an already filled
        // list send nothing.
        if (!isShowFragment && isVisibleToUser) {
            if (mShopNewCategareGoodsJSONModels == null) {
                isShowFragment = true;
                doShopCategareServer(mPositionId, mPage);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scroll_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        searchShopModel = new SearchShopModel(getContext());
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setHasFixedSize(true);
        endlessRecyclerOnScrollListener = new ZYEndlessRecyclerOnScrollListener(mGridLayoutManager);
        endlessRecyclerOnScrollListener.reenableLoadmore();
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        // The item adapter is created only once, so goods already added are kept when the view is
        // rebuilt.
        if (mFastItemAdapter == null) {
            mFastItemAdapter = ItemAdapter.items();
        }
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        mFastAdapter = FastAdapter.with(Arrays.asList(mFastItemAdapter));
        // Restores adapter state from the bundle written by onSaveInstanceState, which requires
        // onCreateView to have set mFastAdapter first.
        mFastAdapter.withSavedInstanceState(savedInstanceState);
        recyclerView.setAdapter(mFastAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShopNewCategareJSONModel = (ShopNewCategareJSONModel)bundle.getSerializable(LIST_SHOP_CATEGARE);
            // Assumes the argument holds a category; the position id read here is what the first
            // lazy load sends.
            mPositionId = mShopNewCategareJSONModel.getPositionId();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mFastAdapter.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    public class ZYEndlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener{
        public ZYEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
        }

        public ZYEndlessRecyclerOnScrollListener() {
            super();
        }

        @Override
        public void onLoadMore(int page) {
            // The page number supplied by the listener is ignored; loadMoreToServer uses mPage as
            // set by the last response.
            loadMoreToServer();

        }

        @Override
        public void onExtendScrolled(RecyclerView recyclerView, int dx, int dy, int currentY) {

        }

        @Override
        public void onExtendScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onSrollerThreeScreen(boolean threeScreen) {

        }

        @Override
        public void onStaggeredFirstItemVisibile() {

        }
    }

    private void addData() {
        // Turns the goods of the latest response into grid items and appends them after the ones
        // already shown; a null or empty list adds nothing.
        if (mShopNewCategareGoodsJSONModels != null && mShopNewCategareGoodsJSONModels.size() > 0) {
            int count = mShopNewCategareGoodsJSONModels.size();
            for(int i = 0; i < count; i++) {
                GeneralBaoXiangGridItem generalBaoXiangGridItem = new GeneralBaoXiangGridItem();
                // The odd flag follows the index within this batch, so each batch starts again at
                // index 0, which is even.
                generalBaoXiangGridItem.setOddNumber(isOddNumber(i));
                generalBaoXiangGridItem.setShopNewCategareGoodsJSONModel(mShopNewCategareGoodsJSONModels.get(i));
                generalBaoXiangGridItem.setIsWeather(true);
                mFastItemAdapter.add(generalBaoXiangGridItem);
            }
        }
    }

    private void loadMoreToServer() {
        // Example: after a response with page 4 and page count 5, mPage is "5" and mPageCount is
        // "5", so 5 >= 5 requests page 5. After that response, mPage is "6" and loading stops.
        if (Integer.valueOf(mPageCount) >= Integer.valueOf(mPage)) {
            doShopCategareServer(mPositionId, mPage);
        }
    }

    public void doShopCategareServer(String positionId, String page) {
        if (searchShopModel == null) {
            searchShopModel = new SearchShopModel(getContext());
        }

        searchShopModel.requestNewShopCategare(positionId, page, new BaseViewModel.BaseRequestCallBack<ShopNewCategareResponseJSONModel>() {
            @Override
            public void onErrorResponse(VolleyError exception) {
                // If the first load fails, clearing the flag lets the next visible hint try again;
                // load more is re-enabled so scrolling can retry too.
                if (mShopNewCategareGoodsJSONModels == null) {
                    isShowFragment = false;
                }
                if (endlessRecyclerOnScrollListener != null) {
                    endlessRecyclerOnScrollListener.reenableLoadmore();
                }
            }

            @Override
            public void onResponse(ShopNewCategareResponseJSONModel data) {
                // A null response does nothing, so neither the paging values nor the list change.
                if (data != null) {
                    initCategareGoods(data);
                }
            }
        });
    }

    private void initCategareGoods(ShopNewCategareResponseJSONModel responseModel) {
        // Only a response with non-empty entities updates paging and the list, but the goods
        // appended come from getCatalogGoods.
        if (responseModel != null && responseModel.getEntities() != null && responseModel.getEntities().size() > 0) {
            endlessRecyclerOnScrollListener.reenableLoadmore();
            endlessRecyclerOnScrollListener.interceptExcuteCount();
            endlessRecyclerOnScrollListener.resetPageCount();
            mShopNewCategareGoodsJSONModels = responseModel.getCatalogGoods();
            // The next page is derived from the page the server reports, not from the page that
            // was asked for.
            mPage = String.valueOf(responseModel.getPage() + 1);
            mPageCount = String.valueOf(responseModel.getPageCount());
            addData();
        }
    }

    private boolean isOddNumber(int position) {
        boolean isOddNumber = false;
        // Tests the lowest bit: for example 3 & 1 is 1, so index 3 is odd, and 4 & 1 is 0, so
        // index 4 is even.
        if ((position & 1) != 0) {
            isOddNumber = true;
        }
        return isOddNumber;
    }
}
