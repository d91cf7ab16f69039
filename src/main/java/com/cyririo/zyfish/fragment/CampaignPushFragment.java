/*
 * Shows the stored activity pushes in a list, opens each push's target when it is tapped, and
 * offers an edit mode where rows can be checked and deleted. onCreateView creates the list and
 * adapter, then fills it through refreshPushFromDB, which rebuilds every row from loadPushFromDB.
 * The public edit methods all route through changeEditStatus. selectMap holds the ids of checked
 * rows so a reload in edit mode can restore the check marks, and onItemClick and changeEditStatus
 * keep it matched to each row's check state. Destroying the fragment marks every activity push as
 * read.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestPushItem;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CampaignPushFragment extends Fragment implements AdapterView.OnItemClickListener {


    private View mContentView;
    private ListView pushListView;
    private ZYBaseAdapter listViewAdapter;
    private TextView emptyView;
    /**
     * Push ids of rows checked in edit mode. Every value put here is true, so the presence of a
     * key is what marks a row as selected.
     */
    private Map<String,Boolean> selectMap = new HashMap<String, Boolean>();


    public CampaignPushFragment() {
        super();
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.activity_follow_push,container,false);

        pushListView = (ListView)mContentView.findViewById(R.id.pushList);
        emptyView = (TextView)mContentView.findViewById(R.id.empty_view);
        // The ListView shows emptyView in place of rows whenever the adapter reports zero items.
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);
        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);
        // The first load is never in edit mode, so no edit or check state is applied here.
        refreshPushFromDB(false);

        return mContentView;
    }

    /**
     * Replaces every row with a fresh read from the database. listViewAdapter is only created in
     * onCreateView, so calling this earlier fails with a NullPointerException.
     */
    public void refreshPushFromDB(boolean isEditMode){
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isEditMode));
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logged each time the page becomes visible, not once per fragment.
        if(isVisibleToUser){
            MobclickAgent.onEvent(getActivity(),"square_push_activity");
        }
    }

    @Override
    public void onDestroy() {
        // Runs unconditionally, so every activity push counts as read once this fragment is
        // destroyed, even if its page was never shown.
        FishPushModel.markAllActivityPushesAsRead(getActivity());
        super.onDestroy();
    }

    /**
     * Builds one HarvestPushItem per stored push, in the order allActivityPushes returns them, and
     * a null list gives an empty result. In edit mode each item gets edit status and, if its id is
     * in selectMap, the saved check state. For example, selectMap {a=true} with pushes a and b
     * checks a and leaves b at the item's default.
     */
    protected List<ZYListViewItem> loadPushFromDB(boolean isEdit){
        List<FishPushModel> list = FishPushModel.allActivityPushes();

        List<ZYListViewItem> itemList = new ArrayList<ZYListViewItem>();
        if(list != null){
            for(FishPushModel model : list){
                HarvestPushItem item =new HarvestPushItem();
                if(isEdit){
                    if(selectMap!= null && selectMap.size() >0){
                        String pushId = model.push_id;
                        if(selectMap.containsKey(pushId)){
                            item.setCheckStatus(selectMap.get(pushId));
                        }
                    }
                    item.setEditStatus(isEdit);
                }
                item.setPushModel(model);
                itemList.add(item);
            }
        }

        return itemList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cast holds because loadPushFromDB only ever adds HarvestPushItem rows.
        HarvestPushItem item = (HarvestPushItem) listViewAdapter.getItem(position);
        MobclickAgent.onEvent(getActivity(), "activity_push_tap");
        if(item.isEditStatus()){
            boolean isChecked = item.isCheckStatus();
            String pushId = item.getPushModel().push_id;
            // Toggles the row and the map together. Tapping unchecked row a, which is absent from
            // the map, adds a=true and checks the row. Tapping it again finds a, removes it and
            // unchecks the row.
            if( selectMap!=null&&!selectMap.containsKey(pushId)&&!isChecked){
                selectMap.put(pushId, !isChecked);
            }else if( selectMap!=null &&selectMap.containsKey(pushId)){
                selectMap.remove(pushId);
            }
            item.setCheckStatus(!isChecked);
            listViewAdapter.notifyDataSetChanged();
        }else{
            FishPushModel model =item.getPushModel();
            String postId = model.post_id;
            String redirect_url = model.redirect_url;
            // With no redirect URL, the detail page is opened by appending post_id to
            // SERVER_ACTIVITY_DETAIL_URL. For example, post id 42 gives that URL followed by 42.
            if(TextUtils.isEmpty(redirect_url)){
                String activityHtml = Consts.SERVER_ACTIVITY_DETAIL_URL+postId;
                PromotionWebViewActivity.launchActivity(getActivity(),activityHtml);
            }else{
                // A redirect URL goes through the handler, set up with the exec prefix. If
                // shouldOverrideUrlLoading returns true, HandleOpenUrlUtils acts on the handler;
                // otherwise the URL is loaded as a plain web page.
                PromotionURLHandler urlHandler= new PromotionURLHandler();
                urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                if(urlHandler.shouldOverrideUrlLoading(redirect_url)){
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(),urlHandler);
                }else{
                    PromotionWebViewActivity.launchActivity(getActivity(),redirect_url);
                }


            }

            // Marked as read after either kind of target is launched. Taps in edit mode never mark
            // anything read.
            FishPushModel.markPushAsRead(model.push_id,getActivity());

        }
    }

    /**
     * Same effect as openEditAndNoCheckAll: enter edit mode with every row unchecked and the rows'
     * ids dropped from selectMap.
     */
    public void openEditStatus(){
        changeEditStatus(true,false);
    }
    /**
     * Leaving edit mode also unchecks every row, so no selection survives into the next edit
     * session.
     */
    public void closeEditStatus(){
        changeEditStatus(false,false);
    }
    public void openEditAndCheckAll(){
        changeEditStatus(true,true);
    }
    public void openEditAndNoCheckAll(){
        changeEditStatus(true,false);
    }
    /**
     * Deletes every checked row from both the database and the adapter list. A checked row whose
     * push id is empty is kept in both.
     */
    public void deleteCampaign(){
        if(listViewAdapter!= null){
            if(listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() >0){
                Iterator<ZYListViewItem> ListIterator = listViewAdapter.getListItems().iterator();

                while (ListIterator.hasNext()){
                    ZYListViewItem imageItem = ListIterator.next();
                    if(imageItem instanceof HarvestPushItem){
                        HarvestPushItem pushItem = (HarvestPushItem)imageItem;
                        boolean isCheck = pushItem.isCheckStatus();
                        if(isCheck){
                            String pushId = pushItem.getPushModel().push_id;
                            if(!TextUtils.isEmpty(pushId)){
                                FishPushModel.deleteWithPushId(pushId,getActivity());
                                // Removal goes through the iterator so the loop in progress stays
                                // valid; removing from the list directly would break the
                                // iteration.
                                ListIterator.remove();
                            }
                        }
                    }
                }
            }
            // Notified even when nothing was removed, and the empty view appears once the last row
            // is gone.
            listViewAdapter.notifyDataSetChanged();

        }
    }
    /**
     * Applies one edit state and one check state to every row. isAllCheck true adds each row's id
     * to selectMap and false removes it, so afterwards each shown row's check mark matches its
     * presence in the map.
     */
    private void changeEditStatus(boolean isEdit,boolean isAllCheck){
        if(listViewAdapter != null){
            if(listViewAdapter.getListItems() != null &&listViewAdapter.getListItems().size() >0){
                for(ZYListViewItem imageItem : listViewAdapter.getListItems()){
                    if(imageItem instanceof HarvestPushItem){
                        HarvestPushItem pushItem = (HarvestPushItem)imageItem;
                        pushItem.setEditStatus(isEdit);
                        pushItem.setCheckStatus(isAllCheck);
                        String pushId = pushItem.getPushModel().push_id;
                        if(isAllCheck){
                            if(selectMap != null && !selectMap.containsKey(pushId)){
                                selectMap.put(pushId,isAllCheck);
                            }
                        }else{
                            if(selectMap != null && selectMap.containsKey(pushId)){
                                selectMap.remove(pushId);
                            }
                        }
                    }

                }
            }
            listViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 before onCreateView has created the adapter.
     */
    public int getCurrentAdapterDataCount(){
        if(listViewAdapter != null){
            return listViewAdapter.getCount();
        }else{
            return 0;
        }
    }
}
