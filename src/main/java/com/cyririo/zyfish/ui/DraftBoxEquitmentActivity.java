/*
 * Lists the user's drafts in a pull-to-refresh list. Each refresh, including the one requested at
 * start, reaches onRefreshBegin, which fetches all drafts through WriteEquitmentViewModel and
 * replaces the adapter contents, or shows one empty-tip row when there are none. Every draft row
 * reports delete, edit and tap back to this activity. Delete asks for confirmation, deletes on the
 * server, then fades the row and removes it from the adapter. Edit and tap open
 * WriteEquitmentActivity for a result, and an OK result with extras fetches the whole list again.
 * Analytics calls are tied to pause, resume and each row action.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.WriteEquitmentEntity;
import com.cyririo.zyfish.domain.WriteEquitmentJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.DraftBoxEquitmentItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.DraftboxEquitmentItem;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.WriteEquitmentViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
 * 草稿箱
 */
public class DraftBoxEquitmentActivity extends CustomTitleBarActivity implements DraftBoxEquitmentItemLayout.OnDraftBoxClickListner,ZYHandler{

    private ZYFishListViewRefreshLayout refreshLayout;
    private ZYFishListView mZYFishListView;
    private ZYBaseAdapter mZYBaseAapter;

    public static final String RESULT_REQUST_DATA = "result_requst_data";

    /**
     * Request code used by both edit paths and checked in onActivityResult, so only results from
     * the editor trigger a reload.
     */
    public static final int START_REQUST_CODE = 10000;


    public static void launchActivity(Context context){
        Intent draftBoxIntent = new Intent(context, DraftBoxEquitmentActivity.class);
        context.startActivity(draftBoxIntent);
    }


    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.draft_box_equitment_activity);
        setHeaderTitle("草稿箱");
        setReturnVisible();
        initListViewAndAdapter();
    }


    private void initListViewAndAdapter(){
        refreshLayout = (ZYFishListViewRefreshLayout) findViewById(R.id.refresh_layout);
        // Registers this activity as the refresh handler, so checkCanDoRefresh and onRefreshBegin
        // receive the refresh callbacks, including the refresh requested next.
        refreshLayout.setZYHandle(this);
        refreshLayout.setAutoRefresh();
        mZYFishListView = refreshLayout.getZYFishListView();
        mZYBaseAapter = new ZYBaseAdapter(this);
        mZYFishListView.setAdapter(mZYBaseAapter);
    }


    /**
     * A new view model is made for each fetch. Both success and error stop the refresh indicator
     * so it does not keep spinning. On error the current rows are left as they are.
     */
    private void featchDraftBoxData(){
        WriteEquitmentViewModel writeEquitmentViewModel = new WriteEquitmentViewModel(this);
        writeEquitmentViewModel.feachAllWriteEquitment(new BaseViewModel.BaseRequestCallBack<WriteEquitmentJSONModle>() {
            @Override
            public void onResponse(WriteEquitmentJSONModle response) {
                refreshLayout.stopRefreshComplete();
                loadDataWithListView(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.stopRefreshComplete();
            }
        });
    }


    private void loadDataWithListView(WriteEquitmentJSONModle response){
        // Rows are built before the adapter is cleared, then the whole set is swapped in and one
        // notifyDataSetChanged redraws it.
        List<ZYListViewItem> items = createDraftBoxItems(response.getWriteEquitmentEntities());
        mZYBaseAapter.removeAllItems();
        mZYBaseAapter.addItems(items);
        mZYBaseAapter.notifyDataSetChanged();
    }



    private List<ZYListViewItem> createDraftBoxItems(List<WriteEquitmentEntity> writeEquitmentEntities){

        List<ZYListViewItem> items = new ArrayList<ZYListViewItem>();
        // A null or empty response gives exactly one tip row. After a successful load the adapter
        // therefore always holds at least one item.
        if(null != writeEquitmentEntities && writeEquitmentEntities.size() > 0){
            for(WriteEquitmentEntity entity : writeEquitmentEntities){
                DraftboxEquitmentItem draftboxEquitmentItem = new DraftboxEquitmentItem();
                draftboxEquitmentItem.setWriteEquitmentEntity(entity);
                draftboxEquitmentItem.setOnDraftBoxClickListner(this);
                items.add(draftboxEquitmentItem);
            }

        }else{
            CatchesAddNullTipsItem nullTipsItem = new CatchesAddNullTipsItem();
            nullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
            nullTipsItem.setNullViewTpis("还没有草稿信息");
            items.add(nullTipsItem);
        }

        return items;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng session calls come in pairs: onPause here and onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onBackPressed(){
        this.finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    public interface OnSureClickListner{
        public void onSureClick();
    }


    public void onShowDialog(String message, final OnSureClickListner onSureClickListner){
        // Button 3 confirms by dismissing the dialog and then calling the listener, which may be
        // null. Button 2 only dismisses.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(message)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        if(onSureClickListner != null){
                            onSureClickListner.onSureClick();
                        }
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        }).show();
    }



    @Override
    public void onDraftBoxDeleteClick(final DraftboxEquitmentItem draftboxEquitmentItem, final DraftBoxEquitmentItemLayout draftBoxEquitmentItemLayout) {
        MobclickAgent.onEvent(this, "draft_list_delete");
        onShowDialog("确定要删除草稿吗？",new OnSureClickListner(){

            @Override
            public void onSureClick() {
                // The id is read when the user confirms, not when delete is first tapped.
                String id = draftboxEquitmentItem.getWriteEquitmentEntity().get_id();
                WriteEquitmentViewModel viewModel = new WriteEquitmentViewModel(DraftBoxEquitmentActivity.this);
                // The UI changes only on success. On error the callback is empty, so the row stays
                // and no message is shown.
                viewModel.deleteSingleWriteEquitment(id, new BaseViewModel.BaseRequestCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        //从Adapter中删除
                        deleteItem(draftboxEquitmentItem,draftBoxEquitmentItemLayout);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        });
    }


    //删除一个UIChild
    private void deleteItem(final DraftboxEquitmentItem draftboxEquitmentItem, View itemView){
        // Fades the row from fully opaque to transparent over 200 ms. The item leaves the adapter
        // only in onAnimationEnd, so the row stays in place until the fade finishes.
        final AlphaAnimation animation = new AlphaAnimation(1,0);
        animation.setDuration(200);
        itemView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mZYBaseAapter.removeItem(draftboxEquitmentItem);
                // When the last draft is removed, the count reaches zero and the empty-tip row
                // takes its place, matching what createDraftBoxItems shows for an empty response.
                if(mZYBaseAapter.getCount() == 0){
                    CatchesAddNullTipsItem nullTipsItem = new CatchesAddNullTipsItem();
                    nullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
                    nullTipsItem.setNullViewTpis("还没有草稿信息");
                    mZYBaseAapter.removeAllItems();
                    mZYBaseAapter.insertItem(nullTipsItem);
                }

                // One refresh covers both cases: a row removed, or the list swapped for the tip
                // row.
                mZYBaseAapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    //编辑
    @Override
    public void onDraftBoxEditClick(DraftboxEquitmentItem item) {
        MobclickAgent.onEvent(this, "draft_list_edit");
        WriteEquitmentEntity equitmentEntity = item.getWriteEquitmentEntity();
        Intent intent = new Intent(this, WriteEquitmentActivity.class);
        // The entity goes in as an extra under "WRITE_DATA_KEY", so its type must be Serializable
        // or Parcelable for putExtra to accept it.
        intent.putExtra("WRITE_DATA_KEY", equitmentEntity);
        startActivityForResult(intent,START_REQUST_CODE);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for START_REQUST_CODE that carries extras reloads the list. The list
        // is fetched again in full rather than patched in place.
        if(resultCode == RESULT_OK && requestCode == START_REQUST_CODE){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                featchDraftBoxData();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    //跟新UI
    private void updateWithItem(WriteEquitmentEntity writeEquitmentEntity){
        // Rows match when their ids are equal, ignoring case. Non-draft rows, such as the tip row,
        // and rows where either id is empty are skipped. Only the first match is updated before
        // the loop stops.
        String id = writeEquitmentEntity.get_id();
        List<ZYListViewItem> items = mZYBaseAapter.getListItems();
        for(ZYListViewItem item : items){
            if(item instanceof DraftboxEquitmentItem){
                DraftboxEquitmentItem equitmentItem = (DraftboxEquitmentItem)item;
                String itemId = equitmentItem.getWriteEquitmentEntity().get_id();
                if(!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(id)){
                    //比较字符串
                    if(itemId.equalsIgnoreCase(id)){
                        equitmentItem.setWriteEquitmentEntity(writeEquitmentEntity);
                        mZYBaseAapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }

    }


    //Layout
    @Override
    public void onDraftBoxLayoutClick(DraftboxEquitmentItem item) {
        MobclickAgent.onEvent(this, "draft_list_tap");
        WriteEquitmentEntity equitmentEntity = item.getWriteEquitmentEntity();
        Intent intent = new Intent(this, WriteEquitmentActivity.class);
        intent.putExtra("WRITE_DATA_KEY", equitmentEntity);
        startActivityForResult(intent,START_REQUST_CODE);
        overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Uses the library's default check, which allows pulling only when the content can be
        // pulled down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Every pull, and the automatic refresh at start, reloads all drafts from the server.
        featchDraftBoxData();
    }
}
