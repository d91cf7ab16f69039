/*
 * Shows the follow pushes kept in local storage as a ListView and reacts to taps on each push and
 * on its follow button. A follow tap first goes through the login check in UserOperationSingle. It
 * then sends either a follow POST or an unfollow DELETE through Volley, and the response updates
 * matching rows, the stored follow status and an EventBus AttentionEvent. In edit mode, selected
 * pushes are tracked in selectMap by push_id, and deleteMessage removes checked rows from storage
 * and from the list. The adapter is created in onCreateView and the request queue in
 * onActivityCreated, so the refresh and network methods depend on those callbacks having run.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntity;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.FollowPushItem;
import com.cyririo.zyfish.fragment.listviewitem.FollowPushItemLayout;
import com.cyririo.zyfish.interfaces.OnSubFragmentVisibleChangeListener;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.toolbox.AppStringRequest;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.cyririo.zyfish.ui.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the follow-button callback for every row it builds in loadPushFromDB and as the
 * ListView's item click listener.
 */
public class FollowPushFragment extends Fragment implements FollowPushItemLayout.onFollowAttentionClickListener,AdapterView.OnItemClickListener{

    /**
     * The parent is told only when this page becomes visible, always with index 1.
     */
    public OnSubFragmentVisibleChangeListener onSubFragmentVisibleChangeListener;
    public void setOnSubFragmentVisibleChangeListener(OnSubFragmentVisibleChangeListener onSubFragmentVisibleChangeListener ){
        this.onSubFragmentVisibleChangeListener =onSubFragmentVisibleChangeListener;
    }

    /**
     * Called after a row is clicked outside edit mode, once navigation has been started.
     */
    public interface onFollowUserItemClickListner{
        public void onFollowUserItemClick();
    }
    private onFollowUserItemClickListner onFollowUserItemClickListner;

    public void setOnFollowUserItemClickListner(onFollowUserItemClickListner onFollowUserItemClickListner){
        this.onFollowUserItemClickListner = onFollowUserItemClickListner;
    }

    private View mContentView;
    private ListView pushListView;

    private ZYBaseAdapter listViewAdapter;
    private TextView emptyView;
    private RequestQueue requestQueue;
    /**
     * Each call to the two network methods replaces these references with the newest request.
     */
    private AppFastJsonRequest<CatchesFollowingEntityResponse>  mCatcheJsonAttentionRequest;
    private AppStringRequest<CatchesFollowingEntityResponse> mCatcheCancleAttentionRequest;

    /**
     用于记录用户选中的item的ID值
     用于循环遍历选中的item 集合 进行删除
     */
    private Map<String,Boolean>  selectMap = new HashMap<>();

    /**
     * The network methods add to requestQueue, which is only assigned here; the analytics event is
     * also logged once per activity creation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MobclickAgent.onEvent(getActivity(), "new_fisher_push");
        requestQueue = AppVolleyManage.getRequestQueue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false for attachToRoot lets the fragment manager attach the returned view
        // itself.
        mContentView = inflater.inflate(R.layout.activity_follow_push,container,false);
        pushListView = (ListView)mContentView.findViewById(R.id.pushList);
        emptyView = (TextView)mContentView.findViewById(R.id.empty_view);
        // The TextView replaces the list whenever the adapter holds no rows.
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);

        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);

        // Initial load is in normal mode, so rows get no edit or check state.
        refreshPushFromDB(false);

        return mContentView;
    }

    /**
     * 用于刷新 关注推送中的所有数据源
     * @param isEdit 用于刷新是编辑的状态 还是 非编辑的状态
     */
    public  void  refreshPushFromDB(boolean isEdit){
        // Rows are rebuilt as new FollowPushItem objects, so any check state that survives a
        // refresh comes only from selectMap.
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isEdit));
        listViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every follow push counts as read once this fragment is destroyed, whether or not its row
        // was opened.
        FishPushModel.markAllFollowPushesAsRead(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (onSubFragmentVisibleChangeListener!= null){
            if (isVisibleToUser){
                onSubFragmentVisibleChangeListener.onRecomentVisibleChange(1,isVisibleToUser);
            }
        }
    }

    /**
     * Builds one row per stored push, in store order. In edit mode a row whose push_id is in
     * selectMap takes its stored flag, and other rows keep the item's default check state. Outside
     * edit mode neither the edit nor the check state is set. A null list from the store yields an
     * empty list.
     */
    protected List<ZYListViewItem> loadPushFromDB(boolean isEdit) {
        List<FishPushModel> list = FishPushModel.allFollowPushes();
        List<ZYListViewItem> listViewItems = new ArrayList<>();
        if (list != null) {
            for (FishPushModel model : list) {
                FollowPushItem item = new FollowPushItem();
                if (isEdit) {
                    if (selectMap != null && selectMap.size() > 0) {
                        String urlPic = model.push_id;
                        if (selectMap.containsKey(urlPic)) {
                            // Every value put into selectMap in this class is true, so a found key
                            // marks the row as checked.
                            item.setCheckStatus(selectMap.get(urlPic));
                        }
                    }
                    item.setEditStatus(isEdit);
                }
                item.setOnFollowAttentionClickListener(this);
                item.setPushModel(model);
                listViewItems.add(item);
            }
        }
        return listViewItems;

    }

    @Override
    public void onFollowAttentionClick(final FollowPushItem item) {
        // The status and username are captured before the login check, so the follow-or-unfollow
        // choice uses the values shown at tap time.
        final AccountModel mAccoun = item.getPushModel().from_user;
        final int followStatus = mAccoun.followStatus;
        final String userName= mAccoun.username;

        // The follow action runs after a successful login or when already logged in; a failed
        // login does nothing.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onFollowOperation(followStatus,userName);
            }

            @Override
            public void onUserAleadyLoggin() {
                onFollowOperation(followStatus,userName);
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);
    }

    private void onFollowOperation(int followStatus,String userName){
        // A status of 0 or 3 sends a follow request; any other value sends an unfollow.
        if(followStatus == 0 || followStatus == 3){
            CatchesFollowingEntity sendRequestFollowing = new CatchesFollowingEntity();
            sendRequestFollowing.setFollowing(userName);
            networkAttentionRequest(AppApi.getUrl_sendCatchesAttention(),sendRequestFollowing);
        }else{
            networkCancleAttentionRequest(AppApi.getUrl_DeleteCatchesAttention(userName));
        }
        // The login listener is cleared as soon as the request is queued, without waiting for the
        // asynchronous response.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * 发起关注网络请求
     */
    public void networkAttentionRequest(String strUrl,CatchesFollowingEntity sendRequestFollowing){
        // The entity naming the user to follow becomes the POST body, and the reply is parsed into
        // CatchesFollowingEntityResponse.
        mCatcheJsonAttentionRequest = new AppFastJsonRequest<CatchesFollowingEntityResponse>(getActivity(), Request.Method.POST,strUrl,
                 sendRequestFollowing, CatchesFollowingEntityResponse.class,
                new Response.Listener<CatchesFollowingEntityResponse>() {
                    @Override
                    public void onResponse(CatchesFollowingEntityResponse response) {
                        onHandleMainThreadAttentReponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The fragment may be detached by the time an error arrives, so the toast is shown
                // only while an activity exists.
                if (getActivity()!= null){
                    Toast.makeText(getActivity(),"关注失败,请重试...",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Caching is off so every follow tap reaches the server.
        mCatcheJsonAttentionRequest.setShouldCache(false);
        requestQueue.add(mCatcheJsonAttentionRequest);
    }

    /**
     * Follow and unfollow replies share this handler. Every row whose sender username equals the
     * reply's following name, ignoring case, takes the reply's follow status, so three pushes from
     * the same user all change together. Rows with no sender or an empty username are skipped.
     */
    private void onHandleMainThreadAttentReponse(CatchesFollowingEntityResponse response){
        int follow = response.getFollow();
        String userNameFollowing = response.getFollowing();
        String userNameFollowed = response.getFollowed();

        final List<ZYListViewItem> whisperModelList = listViewAdapter.getListItems();
        int count = whisperModelList.size();
        for(int j=0; j < count ; ++j) {
            ZYListViewItem viewItem = whisperModelList.get(j);
            if (viewItem instanceof  FollowPushItem){
                FollowPushItem followPushItem = (FollowPushItem)viewItem;
                final AccountModel accountModel = followPushItem.getPushModel().from_user;
                if ((accountModel == null) || TextUtils.isEmpty(accountModel.username)){
                    continue;
                }
                if (userNameFollowing.equalsIgnoreCase(accountModel.username)){
                    accountModel.followStatus=follow;
                }
            }
        }
        listViewAdapter.notifyDataSetChanged();

        String userName = LoginUserModel.getCurrentUserName();
        // The stored follow status is changed only when a user is logged in, but the event below
        // is posted either way.
        if (!TextUtils.isEmpty(userName)) {
            AccountModel.changeFollowStatus(userNameFollowing, follow, userName);
        }
        AttentionEvent attentionEvent = new AttentionEvent();
        attentionEvent.setFollow(follow);
        attentionEvent.setUserName(userNameFollowing);
        attentionEvent.setFollowedName(userNameFollowed);
        EventBus.getDefault().post(attentionEvent);


    }

    /**
     * 取消关注网络请求
     */
    public void networkCancleAttentionRequest(String url){
        // The unfollow target travels in the URL, so the DELETE has no body; its reply goes
        // through the same handler as a follow.
        mCatcheCancleAttentionRequest = new AppStringRequest<CatchesFollowingEntityResponse>(getActivity(), Request.Method.DELETE,url,
                 CatchesFollowingEntityResponse.class, new Response.Listener<CatchesFollowingEntityResponse>() {

                    @Override
                    public void onResponse(CatchesFollowingEntityResponse response) {
                        onHandleMainThreadAttentReponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "取消关注失败,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mCatcheCancleAttentionRequest.setShouldCache(false);
        requestQueue.add(mCatcheCancleAttentionRequest);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every row in the adapter is a FollowPushItem.
        FollowPushItem pushItem = (FollowPushItem)listViewAdapter.getItem(position);
        if (pushItem != null){
            if (pushItem.isEditStatus()){
                // 1.获取选中的状态，未选中，添加，选中，移除
                boolean isChecked = pushItem.isCheckStatus();
                String urlPic = pushItem.getPushModel().push_id;
                // Toggle rule: an unchecked row whose id is absent is added with true, and a row
                // whose id is present is removed. For example, tapping row A twice adds A and then
                // removes it. An unchecked row whose id is already present is also removed.
                if (selectMap != null && !selectMap.containsKey(urlPic) &&  !isChecked){
                    selectMap.put(urlPic,!isChecked);
                }else if (selectMap != null && selectMap.containsKey(urlPic)){
                    selectMap.remove(urlPic);
                }
                // The row's own flag always flips, while the map is kept in step by the branch
                // above.
                pushItem.setCheckStatus(!isChecked);
                listViewAdapter.notifyDataSetChanged();
            }else {
                AccountModel fromModel = pushItem.getPushModel().from_user;
                String redirect_url =  pushItem.getPushModel().redirect_url;
                // The push is marked read before navigating, even if it has no sender and nothing
                // opens.
                FishPushModel.markPushAsRead(pushItem.getPushModel().push_id,getActivity());
                if (fromModel != null) {
                    // With no redirect URL the sender's detail page opens. Otherwise the handler
                    // is given the prefix to match, and a URL it does not take falls back to the
                    // detail page.
                    if (TextUtils.isEmpty(redirect_url)) {
                        UserDetailCommonFragmentActivity.launchActivity(getActivity(), fromModel.username);
                    } else {
                        PromotionURLHandler promotionUrl = new PromotionURLHandler();
                        promotionUrl.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                        if (promotionUrl.shouldOverrideUrlLoading(redirect_url)) {
                            HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionUrl);
                        } else {
                            UserDetailCommonFragmentActivity.launchActivity(getActivity(), fromModel.username);
                        }
                    }
                }
                // Fires after any normal-mode click, including one where no sender was present and
                // nothing was opened.
                if (onFollowUserItemClickListner != null){
                    onFollowUserItemClickListner.onFollowUserItemClick();
                }
            }
        }
    }


    /**
     * 打开items的编辑按钮
     */
    public  void  openEditStatus(){
        // Entering edit mode this way unchecks every row and drops their ids from selectMap.
        changeEditStatus(true,false);
    }

    /**
     * 关闭items的编辑按钮
     */
    public  void  closeEditStatus(){
        // Leaving edit mode also clears every row's check and its selectMap entry.
        changeEditStatus(false,false);
    }


    public void openEditAndCheckAll(){
        changeEditStatus(true,true);
    }
    public void openEditAndNoCheckAll(){
        // Behaves exactly like openEditStatus.
        changeEditStatus(true,false);
    }
    /**
     * Sets both flags on every row and keeps selectMap in step: check-all adds each missing
     * push_id with true, and any other call removes each row's id. The adapter is refreshed even
     * when the list is empty.
     */
    private void changeEditStatus(boolean isEditStatus,boolean isCheckAll){
        if (listViewAdapter != null){
            if(listViewAdapter.getListItems()!=null&&listViewAdapter.getListItems().size()>0){
                for (ZYListViewItem item:listViewAdapter.getListItems()){
                    if (item instanceof  FollowPushItem){
                        FollowPushItem followPushItem = (FollowPushItem)item;
                        followPushItem.setEditStatus(isEditStatus);
                        followPushItem.setCheckStatus(isCheckAll);
                        String urlPic = followPushItem.getPushModel().push_id;
                        if (isCheckAll) {
                            if ( selectMap != null&& !selectMap.containsKey(urlPic)) {
                                selectMap.put(urlPic, isCheckAll);
                            }
                        }else {
                            if (selectMap!= null &&selectMap.containsKey(urlPic)) {
                                selectMap.remove(urlPic);
                            }
                        }
                    }
                }
            }
            listViewAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Deletes only rows that are checked and have a non-empty push_id, from storage and from the
     * adapter's list. Checked rows without an id stay in place. The unread-count broadcast is sent
     * once after the loop, and only when the list had rows.
     */
    public void deleteMessage(){
        if (listViewAdapter != null ){
            if(listViewAdapter.getListItems()!=null&& listViewAdapter.getListItems().size()>0){
                Iterator<ZYListViewItem> itemIterator = listViewAdapter.getListItems().iterator();
                while (itemIterator.hasNext()){
                    ZYListViewItem item =  itemIterator.next();
                    if (item instanceof  FollowPushItem){
                        FollowPushItem followPushItem = (FollowPushItem)item;
                        if (followPushItem.isCheckStatus()){
                            String push_id = followPushItem.getPushModel().push_id;
                            if (!TextUtils.isEmpty(push_id)){
                                // 删除本地的推送
                                FishPushModel.deleteWithPushId(push_id, getActivity());
                                // Removing through the iterator, rather than through the list,
                                // keeps the ongoing loop valid.
                                itemIterator.remove();
                            }
                        }
                    }
                }
                FishPushModel.sendUnreadCountChangedBroadcast(getContext());
            }
            listViewAdapter.notifyDataSetChanged();

        }

    }

}
