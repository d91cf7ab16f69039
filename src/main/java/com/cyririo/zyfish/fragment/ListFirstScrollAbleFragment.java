/*
 * Shows one shop category's goods in a two-column grid and pages in more goods from the server as
 * the user scrolls. The first batch arrives through the fragment arguments and is added once the
 * activity is created. After that, the endless scroll listener calls loadMoreToServer, which asks
 * SearchShopModel for page mPage while mPage does not exceed mPageCount. Each non-empty response
 * re-arms the listener, advances mPage and mPageCount from the server's numbers and appends the
 * new goods through addData. getScrollableView hands the grid to ScrollableHelper.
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

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ListFirstScrollAbleFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    private ZYEndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private static final String LIST_SHOP_CATEGARE = "list_shop_categare";
    private static final String LIST_SHOP_CATEGARE_GOODS = "list_shop_categare_goods";
    protected ItemAdapter mFastItemAdapter;
    private FastAdapter<IItem> mFastAdapter;
    private GridLayoutManager mGridLayoutManager;
    private RecyclerView recyclerView;

    private ShopNewCategareJSONModel mShopNewCategareJSONModel;
    private List<ShopNewCategareGoodsJSONModel> mShopNewCategareGoodsJSONModels;

    private String mPositionId = "";
    /**
     * Next page to request, kept as a string and parsed in loadMoreToServer; it starts at 2 so the
     * first load-more follows the goods passed in the arguments, and it becomes the server's page
     * plus one after each non-empty response.
     */
    private String mPage = "2";
    /**
     * Last page the server reports; until the first response it is 10, so the first load-more is
     * always allowed.
     */
    private String mPageCount = "10";

    private SearchShopModel searchShopModel;

    public static ListFirstScrollAbleFragment newInstance(ShopNewCategareJSONModel shopNewCategareJSONModel,List<ShopNewCategareGoodsJSONModel> shopNewCategareGoodsJSONModels){
        ListFirstScrollAbleFragment listFirstScrollAbleFragment = new ListFirstScrollAbleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIST_SHOP_CATEGARE, shopNewCategareJSONModel);
        // The list is cast to Serializable, so the caller must pass a list type that implements
        // it, or this line throws ClassCastException.
        bundle.putSerializable(LIST_SHOP_CATEGARE_GOODS, (Serializable) shopNewCategareGoodsJSONModels);
        listFirstScrollAbleFragment.setArguments(bundle);
        return listFirstScrollAbleFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_scroll_list, container, false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        searchShopModel = new SearchShopModel(getContext());
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The listener shares the grid's layout manager; its onLoadMore ignores the page number it
        // is given and calls loadMoreToServer, which reads mPage instead.
        endlessRecyclerOnScrollListener = new ZYEndlessRecyclerOnScrollListener(mGridLayoutManager);
        endlessRecyclerOnScrollListener.reenableLoadmore();
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        //create our FastAdapter which will manage everything
        mFastItemAdapter = ItemAdapter.items();
        recyclerView.setItemAnimator(null);

        recyclerView.setNestedScrollingEnabled(false);

        ItemAdapter[] mItemAdapters = new ItemAdapter[1];
        mItemAdapters[0] = mFastItemAdapter;
        //配置我们的FastAdapter
        mFastAdapter = FastAdapter.with(Arrays.asList(mItemAdapters));

        // Restores what saveInstanceState stored; onSaveInstanceState relies on mFastAdapter
        // having been created here.
        mFastAdapter.withSavedInstanceState(savedInstanceState);

        recyclerView.setAdapter(mFastAdapter);
        return contentView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            mShopNewCategareJSONModel = (ShopNewCategareJSONModel) bundle.getSerializable(LIST_SHOP_CATEGARE);
            // getPositionId is called without a null check, so the arguments must hold a non-null
            // category model; mPositionId is then used for every page request.
            mPositionId = mShopNewCategareJSONModel.getPositionId();
            mShopNewCategareGoodsJSONModels = (List<ShopNewCategareGoodsJSONModel>) bundle.getSerializable(LIST_SHOP_CATEGARE_GOODS);
            addData();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the mFastAdapter to the bundle
        mFastAdapter.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }


    /**
     * Appends one grid item per goods model and does nothing on null or empty; the parity flag
     * uses the index within this batch, so it restarts at 0 on every call, e.g. a batch of three
     * gets false, true, false.
     */
    private void addData(){
        if(mShopNewCategareGoodsJSONModels!=null&&mShopNewCategareGoodsJSONModels.size()>0){
            int mSize = mShopNewCategareGoodsJSONModels.size();
            for(int i=0;i<mSize;i++){
                GeneralBaoXiangGridItem rookiedItem = new GeneralBaoXiangGridItem();
                rookiedItem.setOddNumber(isOddNumber(i));
                rookiedItem.setShopNewCategareGoodsJSONModel(mShopNewCategareGoodsJSONModels.get(i));
                mFastItemAdapter.add(rookiedItem);
            }
        }
    }

    private void loadMoreToServer(){
        // 仍有未加载的页时才请求下一页
        if(Integer.valueOf(mPageCount)>=Integer.valueOf(mPage)){
            doShopCategareServer(mPositionId, mPage);
        }
    }

    public void doShopCategareServer(String positionId,String requestPage){
        // This method is public and may run before onCreateView creates the model, so the model is
        // built on demand.
        if(searchShopModel==null){
            searchShopModel = new SearchShopModel(getContext());
        }
        searchShopModel.requestNewShopCategare(positionId, requestPage,new BaseViewModel.BaseRequestCallBack<ShopNewCategareResponseJSONModel>() {
            @Override
            public void onResponse(ShopNewCategareResponseJSONModel response) {
                if(response!=null){
                    initCategareGoods(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure mPage is left unchanged and the listener is re-armed, so the next
                // scroll to the end retries the same page.
                endlessRecyclerOnScrollListener.reenableLoadmore();
                endlessRecyclerOnScrollListener.interceptExcuteCount();
                endlessRecyclerOnScrollListener.resetPageCount();
            }
        });
    }

    private void initCategareGoods(ShopNewCategareResponseJSONModel shopNewCategareResponseJSONModel){
        if(shopNewCategareResponseJSONModel!=null){
            // Only a non-null, non-empty entities list leads to an update; otherwise the listener
            // is not re-armed and mPage stays put. The goods appended are read from
            // getCatalogGoods.
            if(shopNewCategareResponseJSONModel.getEntities()!=null&&shopNewCategareResponseJSONModel.getEntities().size()>0){
                endlessRecyclerOnScrollListener.reenableLoadmore();
                endlessRecyclerOnScrollListener.interceptExcuteCount();
                endlessRecyclerOnScrollListener.resetPageCount();

                mShopNewCategareGoodsJSONModels = shopNewCategareResponseJSONModel.getCatalogGoods();
                // The next page is the returned page plus one, e.g. page 2 gives "3".
                mPage = String.valueOf(shopNewCategareResponseJSONModel.getPage() + 1);
                mPageCount = String.valueOf(shopNewCategareResponseJSONModel.getPageCount());

                addData();
            }
        }
    }

    private boolean isOddNumber(int count){
        // Tests the lowest bit, which also gives true for negative odd values such as -3.
        return (count&1) != 0;
    }

    public class ZYEndlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener{

        public ZYEndlessRecyclerOnScrollListener() {
            super();
        }

        public ZYEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onStaggeredFirstItemVisibile() {

        }

        @Override
        public void onExtendScrolled(RecyclerView recyclerView, int dx, int dy, int firstVisibleItem) {

        }

        @Override
        public void onExtendScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onLoadMore(int currentPage) {
            loadMoreToServer();
        }

        @Override
        public void onSrollerThreeScreen(boolean threescreen) {

        }
    }
}
