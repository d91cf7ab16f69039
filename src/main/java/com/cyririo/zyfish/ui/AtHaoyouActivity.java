/*
 * Lets the user pick friends to mention: it fetches recently contacted users, lists them as
 * checkable rows, and on confirm returns the chosen set as a list under "atJSONModel" with
 * RESULT_OK. Users already mentioned arrive in the "existMember" extra; they are pre-checked when
 * they appear in the fetched list, shown as avatars in the horizontal strip, and kept in
 * atJSONModelHashSet. Each row toggle updates the set, the avatar strip and the count on the
 * confirm button together. initListViews must build the adapter before the fetch callback fills it
 * on the main thread.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.atuser.AtJSONModel;
import com.cyririo.zyfish.domain.atuser.AtUserResonpseJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AtHaoyouHoldeItem;
import com.cyririo.zyfish.fragment.listviewitem.AtHaoyouItem;
import com.cyririo.zyfish.fragment.listviewitem.AtHaoyouItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.AtHaoyouTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.ui.widget.AtHorizontalScrollView;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AtHaoyouActivity extends CustomTitleBarActivity implements ZYHandler,AtHaoyouItemLayout.AtHaoyouItemClickLisetner{


    /**
     * Request code passed to startActivityForResult in launchActivity; the caller matches it when
     * the result comes back.
     */
    public static final int START_SELECT_REQUST_CODE=60000;
    private ZYBaseAdapter mZYBaseAdapter;
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mNewestListView;

    /**
     * Users mentioned before this screen opened; null when the caller passes no list, and each use
     * checks for that.
     */
    private List<AtJSONModel> existMember;
    HarvestViewModel harvestViewModel=null;

    /**
     * Selection returned on confirm. Add and remove use AtJSONModel equality, while isSelected and
     * the pre-check loop compare usernames case-insensitively.
     */
    public Set<AtJSONModel> atJSONModelHashSet=new HashSet<AtJSONModel>();

    private AtHorizontalScrollView atHorizontalScrollView;

    /**
     * context is cast to Activity for startActivityForResult, so any other Context type throws
     * ClassCastException; the list must also be Serializable for the cast to work.
     */
    public static void launchActivity(Context context,List<AtJSONModel> alreadyAtuser){
        Intent intent=new Intent(context,AtHaoyouActivity.class);
        intent.putExtra("existMember", (Serializable) alreadyAtuser);
        ((Activity)context).startActivityForResult(intent,START_SELECT_REQUST_CODE);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top,R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.at_haoyou_layout);
        setHeaderTitle("@好友");
        existMember=(List<AtJSONModel>)getIntent().getSerializableExtra("existMember");
        harvestViewModel=new HarvestViewModel(this);
        setReturnVisible();
        initListViews();
        // Called after initListViews so the adapter exists by the time either fetch callback fills
        // it.
        feathRecentlyData();
        setRightTitleBarText("确定");

        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                List<AtJSONModel> atJSONModelList=new ArrayList<AtJSONModel>();
                // The returned list follows HashSet iteration order, not the order in which users
                // were picked.
                atJSONModelList.addAll(atJSONModelHashSet);
                bundle.putSerializable("atJSONModel", (Serializable) atJSONModelList);
                setResult(RESULT_OK,new Intent().putExtras(bundle));
                AtHaoyouActivity.this.finish();

            }
        });
        // Finishes without setResult, so the caller gets RESULT_CANCELED and no selection.
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AtHaoyouActivity.this.finish();
            }
        });

    }

    private void feathRecentlyData(){
        harvestViewModel.fetchRecentlyUser(new BaseViewModel.BaseRequestCallBack<AtUserResonpseJSONModel>() {
            @Override
            public void onResponse(AtUserResonpseJSONModel atUserResonpseJSONModel) {
                RunUIKitWithOnMainThread(atUserResonpseJSONModel);
            }

            // On failure the list stays empty, but already chosen users are still shown as avatars
            // and kept in the selection.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                RunUIKitWithOnMainThread(null);
            }
        });
    }

    /**
     * Both the success and error callbacks route through here, and the adapter update is posted
     * through UIKit.runOnMainThreadAsync.
     */
    private void RunUIKitWithOnMainThread(final AtUserResonpseJSONModel model){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // An empty or missing list leaves the adapter without user rows, but existing
                // members are still shown and put into the selection set.
                if(model!=null&&model.getAtUserJSONModels()!=null&&model.getAtUserJSONModels().size()>0){
                    initAdapterWithData(model.getAtUserJSONModels());
                }else{
                    initAdapterWithData(new ArrayList<AtJSONModel>());
                }
            }
        });
    }

    private void initListViews(){
        mListViewLayout=(ZYFishListViewRefreshLayout) findViewById(R.id.refresh_layout);
        atHorizontalScrollView=(AtHorizontalScrollView)findViewById(R.id.at_horizontal_scrollview);
        mListViewLayout.setInterceptListViewFirstItemTouchEvent(true);//divided touch event with  fling and listview header item onTouch event.
        mListViewLayout.setAutoRefresh();//auto refresh
        mListViewLayout.setFishListViewRefreshLayoutEnble(false);
        mListViewLayout.setZYHandle(this);//set handler callback
        mNewestListView=mListViewLayout.getZYFishListView();
        mZYBaseAdapter=new ZYBaseAdapter(this);//init data container
        mNewestListView.setAdapter(mZYBaseAdapter);
    }

    private void initAdapterWithData(List<AtJSONModel> atJSONModelList){
        //add data to container
        mZYBaseAdapter.addItems(createZYListViewItem(atJSONModelList));
        //notify data container refresh view.
        mZYBaseAdapter.notifyDataSetChanged();

        // Existing members get avatars here; those not found in the fetched list also enter
        // atJSONModelHashSet, so confirming keeps every earlier mention.
        if(existMember!=null&&existMember.size()>0){
            for(AtJSONModel atJSONModel:existMember){
                String username=atJSONModel.getUsername();
                String avatarUrl=atJSONModel.getAvatarUrl();
                // Checked by username because createZYListViewItem may already have added the
                // fetched model for this user. For example, existMember holds "Bob" and the
                // fetched list holds "bob": the fetched model is already in the set, so the
                // existing one is not added a second time.
                if(!isSelected(username)){
                    atJSONModelHashSet.add(atJSONModel);
                }

                // Every existing member gets an avatar, whether or not the fetched list contains
                // that user.
                atHorizontalScrollView.addAvatarView(username,avatarUrl);
            }
            // The label counts existMember entries; atHaoyouItemClick later recomputes it from the
            // set size.
            setRightTitleBarText("确定("+existMember.size()+")");

            // Whether the avatar strip is shown is decided 400 ms later on this thread's looper,
            // not immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shouldShowAtHorizontalScrollView();
                }
            },400);

        }




    }

    /**
     * create haoyou item list.
     */
    private List<ZYListViewItem> createZYListViewItem(List<AtJSONModel> atJSONModelList){
        // The list opens with one holder item and one tips item, then adds a user row and a
        // SkillNullItem for each user. Three users give 2 + 3*2 = 8 items, and an empty list gives
        // just the first 2.
        List<ZYListViewItem> itemList=new ArrayList<ZYListViewItem>();

        AtHaoyouHoldeItem atHaoyouHoldeItem=new AtHaoyouHoldeItem();
        AtHaoyouTipsItem atHaoyouTipsItem=new AtHaoyouTipsItem();
        itemList.add(atHaoyouHoldeItem);
        itemList.add(atHaoyouTipsItem);


        for(int i=0;i<atJSONModelList.size();i++){
            AtHaoyouItem atHaoyouItem=new AtHaoyouItem();
            atHaoyouItem.setAtHaoyouItemClickLisetner(this);
            AtJSONModel atJSONModel=atJSONModelList.get(i);
            atHaoyouItem.setAtJSONModel(atJSONModel);

            boolean isExit=false;
            if(existMember!=null&&existMember.size()>0){
                for(AtJSONModel atJSONModel1:existMember){
                    // Matching skips existing members with empty usernames and ignores case. A
                    // match pre-checks the row and puts the fetched model, not the existing one,
                    // into the set.
                    if(!TextUtils.isEmpty(atJSONModel1.getUsername())&&atJSONModel1.getUsername().equalsIgnoreCase(atJSONModel.getUsername())){
                        isExit=true;
                        atJSONModelHashSet.add(atJSONModel);
                        break;
                    }
                }
            }
            atHaoyouItem.setCheckStatus(isExit);
            itemList.add(atHaoyouItem);
            itemList.add(getNewsNullItem());
        }
        return itemList;
    }

    private SkillNullItem getNewsNullItem(){
        return new SkillNullItem();
    }

    /**
     * Linear scan of the selection with case-insensitive username comparison. A null username
     * argument never matches, because equalsIgnoreCase(null) returns false.
     */
    private boolean isSelected(String username){
        for(AtJSONModel selected:atJSONModelHashSet){
            if(selected.getUsername()!=null&&selected.getUsername().equalsIgnoreCase(username)){
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume for analytics session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Reverses the launch animation: launchActivity slides in from the top, and this slides
        // out to the top.
        overridePendingTransition(R.anim.fade_in,R.anim.out_from_top);
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout fishFrameLayout, View listViewHear, View contentView) {
        // Delegates the pull-down check to the library's default content test.
        return ZYDefaultHandler.checkContentCanBePulledDown(fishFrameLayout, listViewHear, contentView);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout fishFrameLayout) {
        //stop pull to refresh
        mListViewLayout.stopRefreshComplete();
    }

    @Override
    public void atHaoyouItemClick(AtHaoyouItem atHaoyouItem) {
        // checkStatus is the state before this click, and every branch below is keyed on it.
        boolean checkStatus=atHaoyouItem.isCheckStatus();
        AtJSONModel atJSONModel=atHaoyouItem.getAtJSONModel();

        String username=atJSONModel.getUsername();
        String addUserAvatarUrl=atJSONModel.getAvatarUrl();

        atHaoyouItem.setCheckStatus(!checkStatus);//revert checkStatus.
        mZYBaseAdapter.notifyDataSetChanged();
        // An unchecked row that is not yet in the set gets added. A model already in the set is
        // removed, including one already in the set when the row was still unchecked.
        if(atJSONModelHashSet!=null&&!atJSONModelHashSet.contains(atJSONModel)&&!checkStatus){//add at user into list
            atJSONModelHashSet.add(atJSONModel);
        }else if(atJSONModelHashSet!=null&&atJSONModelHashSet.contains(atJSONModel)){//remove at user from list
            atJSONModelHashSet.remove(atJSONModel);
        }
        // For example, two selected users give "确定(2)", while zero restores the plain label.
        int atuserCount=atJSONModelHashSet.size();
        if(atuserCount<1){
            setRightTitleBarText("确定");
        }else{
            setRightTitleBarText("确定("+atuserCount+")");
        }
        // Avatars are added or removed by username according to the state before the click.
        if(!checkStatus){//add current item to at horizontal  view
            atHorizontalScrollView.addAvatarView(username,addUserAvatarUrl);
        }else{//remove current item from at horizontal view
            atHorizontalScrollView.removeAvatarView(username);
        }
        shouldShowAtHorizontalScrollView();
    }
    /**
     * show or  hidden at user horizontal list view.
     */
    private void shouldShowAtHorizontalScrollView(){
        // The strip is visible only while it holds at least one avatar.
        if(atHorizontalScrollView.isContainerAvatarChildView()){
            atHorizontalScrollView.setVisibility(View.VISIBLE);
        }else{
            atHorizontalScrollView.setVisibility(View.GONE);
        }
    }

}
