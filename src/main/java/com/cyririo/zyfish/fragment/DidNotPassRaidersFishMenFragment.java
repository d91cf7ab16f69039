/*
 * Shows a pull-to-refresh, paged list of write-ups fetched through WriteEquitmentViewModel's
 * feachDidNotWriteEquitment request, with edit and delete actions on each row. Both a refresh and
 * a page load go through obtainData. Its callback stops the spinner or removes the loading row,
 * then onHandleMainThreadCampignData turns the model into rows via initCampaignListViewItem. The
 * isAllowedRequest flag is shared between that callback and onLastItemVisible so that one page
 * request runs at a time. Edits open WriteEquitmentActivity and deletes pass a confirmation
 * dialog, and both can end in a full refresh.
 */
package com.cyririo.zyfish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.WriteEquitmentEntity;
import com.cyririo.zyfish.domain.WriteEquitmentJSONModle;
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
import com.cyririo.zyfish.ui.WriteEquitmentActivity;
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

public class DidNotPassRaidersFishMenFragment extends ZYAppBaseFragment implements ZYHandler,
        ZYListViewLastItemVisibleListener,
        NoPictureNewsItemMenuLayout.OnNoPictureItemClickListener,
        SinglePictureNewsMenuItemLayout.OnSinglePictureNewsMenuClickListener {
    /**
     * Request code for the edit screen; onActivityResult reloads the list only for results that
     * carry this code.
     */
    public static final int START_REQUST_CODE = 10000;
    /**
     * Loading row shown at the end of the list while a page request runs; it is null when none is
     * shown, and hideListViewLoadingView relies on that to skip removal.
     */
    protected CommonLoadingItem commonLoadingItem;
    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    protected ZYBaseAdapter mZyBaseAdapter;
    private View mContentView;
    /**
     * Gate for paging: it is false by default, so reaching the end of the list requests nothing
     * until the first response or error sets it true; onLastItemVisible clears it before each page
     * request.
     */
    private boolean isAllowedRequest;
    /**
     * Created once in onActivityCreated and reused for every fetch, so the paging state read
     * through hasMore stays in one instance.
     */
    private WriteEquitmentViewModel newsViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model must exist before setAutoRefresh, because the auto refresh leads to
        // onRefreshBegin and then obtainData, which dereferences it.
        if (newsViewModel == null) {
            newsViewModel = new WriteEquitmentViewModel(getActivity());
        }
        // mListViewLayout was assigned in onCreateView, which runs before this callback.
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
        // The layout passes pull gestures to this handler (checkCanDoRefresh, onRefreshBegin), and
        // the inner list reports reaching its end to onLastItemVisible.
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

    private void setContentShown(boolean shown) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    @Override
    public boolean checkCanDoRefresh(final ZYFrameLayout frame, final View content, final View header) {
        // A pull starts a refresh only when the default handler finds the content scrolled to its
        // top.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout zyFrameLayout) {
        // A pull or auto refresh reloads from the first page; passing true makes the response
        // replace every row.
        obtainData("", true);
    }


    /**
     * The id parameter is not used; every caller passes "". A null model in onResponse stops the
     * refresh spinner, removes the loading row and sets isAllowedRequest back to true.
     */
    private void obtainData(String id, final boolean isRefresh) {
        newsViewModel.feachDidNotWriteEquitment(isRefresh,new BaseViewModel.BaseRequestCallBack<WriteEquitmentJSONModle>() {
            @Override
            public void onResponse(WriteEquitmentJSONModle writeEquitmentJSONModle) {
                if (writeEquitmentJSONModle != null) {
                    isAllowedRequest = true;
                    // A refresh ends with the spinner stopped and a toast, while a page load ends
                    // by removing the loading row added in onLastItemVisible.
                    if (isRefresh) {
                        mListViewLayout.stopRefreshComplete();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideListViewLoadingView();
                    }
                    // Rows are built and added only for a non-null model.
                    onHandleMainThreadCampignData(isRefresh, writeEquitmentJSONModle);
                } else {
                    isAllowedRequest = true;
                    if (mListViewLayout != null) {
                        mListViewLayout.stopRefreshComplete();
                    }
                    hideListViewLoadingView();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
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
     * Removes the loading row if one is held and always notifies the adapter, so a call with no
     * loading row only redraws the list.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses the held loading row or creates one, inserts it into the adapter, then scrolls the
     * list by one loading row's height over 100 ms so the row comes into view.
     */
    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(
                getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }

    private void onHandleMainThreadCampignData(final boolean isRefresh, final WriteEquitmentJSONModle campaignJSONModles) {
        // Adapter changes are wrapped in a Runnable passed to UIKit.runOnMainThreadAsync rather
        // than made directly in the request callback.
        UIKit.runOnMainThreadAsync(new Runnable() {
            public void run() {
                if (isRefresh) {
                    // On refresh the old rows are dropped and the adapter is set again before the
                    // new rows go in; on a page load the new rows follow the existing ones.
                    mZyBaseAdapter.removeAllItems();
                    mNewestListView.setAdapter(mZyBaseAdapter);

                }
                List<ZYListViewItem> listViewItems = initCampaignListViewItem(campaignJSONModles, isRefresh);
                mZyBaseAdapter.addItems(listViewItems);
                mZyBaseAdapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }

    /**
     * Builds two rows per entity: a SkillNullItem spacer, then a no-picture row when the image
     * list is null or empty, or a single-picture row when it has any image. For example, entities
     * with no images, two images and an empty list give spacer, no-picture, spacer,
     * single-picture, spacer, no-picture. A null or empty entity list gives one tip row instead,
     * also on a page load, where it follows the earlier rows. If the fragment is not attached, no
     * rows are built.
     */
    private List<ZYListViewItem> initCampaignListViewItem(WriteEquitmentJSONModle modle, boolean isRefresh) {
        List<ZYListViewItem> listViewItems = new ArrayList<>();
        List<WriteEquitmentEntity> newsEntityList = modle.getWriteEquitmentEntities();
        if (isAdded()) {
            if (newsEntityList != null && newsEntityList.size() > 0) {
                for (WriteEquitmentEntity newsEntity : newsEntityList) {
                    List<String> imageurlList = newsEntity.getImageList();
                    if (imageurlList == null) {
                        listViewItems.add(getNewsNullItem());
                        listViewItems.add(getNoPictureNewsItem(newsEntity));
                        continue;
                    }
                    if (imageurlList != null && imageurlList.size() == 0) {
                        listViewItems.add(getNewsNullItem());
                        listViewItems.add(getNoPictureNewsItem(newsEntity));
                        continue;
                    }
                    if (imageurlList != null && imageurlList.size() > 0) {
                        listViewItems.add(getNewsNullItem());
                        listViewItems.add(getSinglePictureNewsItem(newsEntity));
                    }

                }
            } else {
                CatchesAddNullTipsItem nullItem = new CatchesAddNullTipsItem();
                // The tip text is drawn in the activity background color.
                nullItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
                nullItem.setNullViewTpis("暂时还没有未通过的钓技");
                listViewItems.add(nullItem);
            }
        }
        return listViewItems;
    }

    /**
     * The row shows delete and edit actions, keeps its entity for them, and sends clicks back to
     * onSinglePicutureDeleteClick and onSinglePictureEditClick.
     */
    private SinglePictureNewsWithMenuItem getSinglePictureNewsItem(WriteEquitmentEntity newsEntity) {
        SinglePictureNewsWithMenuItem singlePictureNewsWithMenuItem = new SinglePictureNewsWithMenuItem();
        singlePictureNewsWithMenuItem.setShouldShowDelete(true);
        singlePictureNewsWithMenuItem.setShouldShowEdit(true);
        singlePictureNewsWithMenuItem.setWriteEquitmentEntity(newsEntity);
        singlePictureNewsWithMenuItem.setOnSinglePictureNewsMenuClickListener(this);
        return singlePictureNewsWithMenuItem;
    }

    private MutilePictureNewsMenuItem getMutilePictureNewsItem(WriteEquitmentEntity newsEntity) {
        MutilePictureNewsMenuItem mutilePictureNewsMenuItem = new MutilePictureNewsMenuItem();
        mutilePictureNewsMenuItem.setShouldShowDelete(true);
        mutilePictureNewsMenuItem.setShouldShowEdit(true);
        return mutilePictureNewsMenuItem;

    }

    private SkillNullItem getNewsNullItem() {
        SkillNullItem newsNullItem = new SkillNullItem();
        return newsNullItem;
    }

    /**
     * Same setup as the single-picture row for entities without images; clicks come back to
     * onNoPictureDeleteItemClick and onNoPictureEditItemClick.
     */
    private NoPictureNewsMenuItem getNoPictureNewsItem(WriteEquitmentEntity newsEntity) {
        NoPictureNewsMenuItem noPictureMenuItem = new NoPictureNewsMenuItem();
        noPictureMenuItem.setShouldShowDelete(true);
        noPictureMenuItem.setShouldShowEdit(true);
        noPictureMenuItem.setWriteEquitmentEntity(newsEntity);
        noPictureMenuItem.setOnNoPictureItemClickListener(this);
        return noPictureMenuItem;
    }
    @Override
    public void onLastItemVisible() {
        // A page request starts only when none is in flight and the view model reports more pages.
        if (isAllowedRequest) {
            if (newsViewModel.hasMore()) {
                // Inside this branch the flag is true, so XOR with true sets it to false, which
                // blocks further page requests until obtainData's callback sets it back.
                isAllowedRequest = isAllowedRequest ^ true;
                obtainData("", false);
                // The loading row is added just after the request is sent; the response or error
                // removes it through hideListViewLoadingView.
                showListViewLoadingView();
            }
        }
    }

    @Override
    public void onNoPictureDeleteItemClick(NoPictureNewsMenuItem item) {
        // Deleting needs only the entity id; deleteItem asks for confirmation first.
        String id = item.getWriteEquitmentEntity().get_id();
        deleteItem(id);
    }

    @Override
    public void onNoPictureEditItemClick(NoPictureNewsMenuItem item) {
        onItemEditClick(item.getWriteEquitmentEntity());
    }


    @Override
    public void onSinglePicutureDeleteClick(SinglePictureNewsWithMenuItem item) {
        String id = item.getWriteEquitmentEntity().get_id();
        deleteItem(id);
    }

    @Override
    public void onSinglePictureEditClick(SinglePictureNewsWithMenuItem item) {
        onItemEditClick(item.getWriteEquitmentEntity());
    }

    /**
     * The entity travels as the "WRITE_DATA_KEY" extra, so WriteEquitmentEntity must be
     * Serializable or Parcelable for putExtra to accept it.
     */
    private void onItemEditClick(WriteEquitmentEntity newsEntity) {
        Intent startWriteActivity = new Intent(getActivity(), WriteEquitmentActivity.class);
        startWriteActivity.putExtra("WRITE_DATA_KEY", newsEntity);
        startActivityForResult(startWriteActivity, START_REQUST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads only for RESULT_OK from the edit screen with a result Intent holding
        // extras; a canceled edit leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == START_REQUST_CODE) {
                if (data.getExtras() != null) {
                    obtainData("", true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for confirmation, then deletes by id with a new WriteEquitmentViewModel; success
     * triggers a full refresh, while an error leaves the list unchanged and shows no message.
     */
    private void deleteItem(final String newsId) {
        onShowDialog("确定要删除草稿吗？",new DraftBoxEquitmentActivity.OnSureClickListner(){
            @Override
            public void onSureClick() {
                WriteEquitmentViewModel equitmentViewModel = new WriteEquitmentViewModel(getActivity());
                equitmentViewModel.deleteSingleWriteEquitment(newsId, new BaseViewModel.BaseRequestCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        obtainData("",true);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        });

    }

    /**
     * Two-button dialog where button 3 confirms and button 2 cancels; both dismiss it first, and
     * the confirm action runs only when a listener was given. Back press or a touch outside also
     * closes it without calling the listener.
     */
    public void onShowDialog(String showMessage, final DraftBoxEquitmentActivity.OnSureClickListner onSureClick) {
        final  ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        dialogBuilder.withMessage(showMessage).
                withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        if(onSureClick!=null){
                            onSureClick.onSureClick();
                        }
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();

    }
    /**
     * Same single-callback shape as DraftBoxEquitmentActivity.OnSureClickListner, which deleteItem
     * and onShowDialog take instead of this type.
     */
    public interface OnSureClickListner{
        void onSureClick();
    }
}
