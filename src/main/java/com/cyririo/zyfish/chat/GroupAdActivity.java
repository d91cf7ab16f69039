/*
 * Shows a group's ads as a swipeable list where a member can open a non-official ad for editing or
 * swipe it away to delete it. The list stays in step with the local ad table. The caller passes
 * the ad list and group id as intent extras, and onCreate reads them before initUIAPI builds the
 * adapter over that list. Edits go through GroupChatBannerActivity under one request code and come
 * back in onActivityResult, while deletions go to the server through GroupsViewModel. After a
 * confirmed delete or a returned create result, the list is reloaded from the database by group id
 * rather than patched in place.
 */
package com.cyririo.zyfish.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.chat.model.CreateGroupAdReponseJSONModel;
import com.cyririo.zyfish.db.model.groups.GroupsAdModel;
import com.cyririo.zyfish.event.UpdateGroupAdEvent;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenu;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuCreator;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuItem;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuListView;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class GroupAdActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener , SwipeMenuListView.OnMenuItemClickListener,SwipeMenuListView.OnSwipeListener{


    private  GroupsViewModel groupsViewModel ;
    /**
     * Ads shown by the adapter; it starts as the intent extra and is replaced by a fresh database
     * query after each delete or edit result.
     */
    private List<GroupsAdModel> groupsAdModels;
    private SwipeMenuListView groupAdListView;
    /**
     * The list is cast to Serializable to travel as an extra, so a List implementation that is not
     * serializable fails here with ClassCastException.
     */
    public static void launchActivity(Context context, List<GroupsAdModel> groupsAdModels,String groupId){
        Intent intent = new Intent(context,GroupAdActivity.class);
        intent.putExtra("groupsAd", (Serializable) groupsAdModels);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }


    /**
     * Shared by the add button and row taps, so onActivityResult handles new and edited ads the
     * same way.
     */
    private static final  int GROUPCHAT_EDIT_AD_REQUEST_CODE = 400;

    private GroupAdAdapter mGroupAdAdapter;
    private String groupId ;
    private int  displayWidth = 0;
    private int displayHeight = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHeaderTitle("帮派公告");
        setContentView(R.layout.group_ad_activity);

        groupsViewModel = new GroupsViewModel(this);
        // Registered here and unregistered in onDestroy; onEventMainThread gives this subscriber
        // its event method.
        EventBus.getDefault().register(this);
        displayWidth = DisplayUtils.getDisplayWidth(this);
        // Height is three sixteenths of the width after integer division, e.g. a 1080 px width
        // gives 3240 / 16 = 202.
        displayHeight = (displayWidth * 3) / 16;
        setReturnVisible();
        setRightTitleBarIcon(R.drawable.add_fishmen_icon);
        // Passing null as the ad opens the editor to create a new one; groupId is read at click
        // time, after onCreate has filled it.
        this.setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(GroupAdActivity.this, "groupAdEdit");
                GroupChatBannerActivity.launchActivity(GroupAdActivity.this,groupId,null,GROUPCHAT_EDIT_AD_REQUEST_CODE);
            }
        });

        // Must be read before initUIAPI, which hands this list to the adapter.
        groupsAdModels = (List<GroupsAdModel>) getIntent().getSerializableExtra("groupsAd");
        groupId = getIntent().getStringExtra("groupId");
        initUIAPI();
    }

    private void initUIAPI() {

        groupAdListView = (SwipeMenuListView) findViewById(R.id.group_ad_listview);

        setSwipeMenu();
        groupAdListView.setOnMenuItemClickListener(this);
        groupAdListView.setOnSwipeListener(this);
        groupAdListView.setOnItemClickListener(this);
        mGroupAdAdapter = new GroupAdAdapter(this,groupsAdModels);

        groupAdListView.setAdapter(mGroupAdAdapter);

        groupAdListView.setOnItemClickListener(this);


    }


    /**
     * Every row gets one red delete action 90 dp wide. Because shouldShowMenu returns true for all
     * positions, official ads get the action too and are refused in onMenuItemClick.
     */
    private void setSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(DisplayUtils.dip2px(GroupAdActivity.this, 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };
        groupAdListView.setMenuCreator(creator);
    }




    @Override
    public boolean shouldShowMenu(int position, SwipeMenuListView listView) {

        return true;
    }

    /**
     * Only ads whose publics flag is explicitly false may be edited. A null flag counts as
     * official, so such a row shows a toast instead of opening the editor, yet the analytics event
     * is still logged for every tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter  = parent.getAdapter();
        Object object = adapter.getItem(position);
        MobclickAgent.onEvent(this, "groupAdEdit");
        if(object instanceof GroupsAdModel){
            GroupsAdModel groupsAdModel = (GroupsAdModel)object;
            Boolean isPublic = groupsAdModel.publics;
            if(isPublic  == null || isPublic){
                Toast.makeText(this,"官方公告，不能修改",Toast.LENGTH_SHORT).show();
            }else {
                GroupChatBannerActivity.launchActivity(this,groupId,groupsAdModel,GROUPCHAT_EDIT_AD_REQUEST_CODE);
            }
        }

    }


    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }

    /**
     * Looks the ad up in this activity's adapter, applies the same publics rule as onItemClick and
     * deletes only non-official ads; it returns false in every case.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

        Adapter adapter  = mGroupAdAdapter;
        Object object = adapter.getItem(position);
        if(object instanceof GroupsAdModel){
            GroupsAdModel groupsAdModel = (GroupsAdModel)object;
            Boolean isPublic = groupsAdModel.publics;
            if(isPublic  == null || isPublic ){
                Toast.makeText(this,"官方公告，不能删除",Toast.LENGTH_SHORT).show();
            }else {
                deleteGroupAdData(groupsAdModel);
            }
        }



        return false;
    }

    /**
     * The local row is removed only after the server confirms, so a failed request leaves the
     * database and the list unchanged and only shows a toast. On success the list is rebuilt from
     * GroupsAdModel.groupWithGroupId, and an UpdateGroupAdEvent tells other subscribers that this
     * group's ads changed.
     */
    private void deleteGroupAdData(GroupsAdModel groupsAdModel) {
        if(groupsAdModel != null ) {
            final String advid = groupsAdModel.advid;
            groupsViewModel.deleteGroupAd(groupId, advid, new BaseViewModel.BaseRequestCallBack() {
                @Override
                public void onResponse(Object response) {
                    GroupsAdModel.deleteGroupWithAdId(advid);
                    groupsAdModels = GroupsAdModel.groupWithGroupId(groupId);
                    mGroupAdAdapter.clear();
                    mGroupAdAdapter.addAll(groupsAdModels);
                    mGroupAdAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new UpdateGroupAdEvent(groupId));
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if(GroupAdActivity.this != null)
                        Toast.makeText(GroupAdActivity.this,"广告删除失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Refreshes only for this request code with RESULT_OK, and only when the returned
     * GroupAdEntity holds a non-empty create list; the ads shown come from the database, not from
     * the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == GROUPCHAT_EDIT_AD_REQUEST_CODE){
            Bundle bundle = data.getExtras();
            CreateGroupAdReponseJSONModel groupAdReponseJSONModel = (CreateGroupAdReponseJSONModel)bundle.getSerializable("GroupAdEntity");
            if(groupAdReponseJSONModel != null){
                if(groupAdReponseJSONModel.getCreateGroupAdList() != null &&
                        groupAdReponseJSONModel.getCreateGroupAdList().size() > 0){
                    groupsAdModels  = GroupsAdModel.groupWithGroupId(groupId);
                    mGroupAdAdapter.clear();
                    mGroupAdAdapter.addAll(groupsAdModels);
                    mGroupAdAdapter.notifyDataSetChanged();
                }
            }


        }
    }

    /**
     * Rows are inflated from group_ad_banner in the overridden getView, so the layout passed to
     * super is not what rows display.
     */
    public class GroupAdAdapter extends ArrayAdapter<GroupsAdModel> {
        public GroupAdAdapter(Context context,List<GroupsAdModel> groupsAdModels) {
            super(context,R.layout.textview_banner,groupsAdModels);
        }

        /**
         * Recycles rows through the ViewHolder stored as the view tag. A local background name
         * takes priority over the remote URL and is matched case-insensitively against three known
         * names. The URL is loaded through Glide only when no local name is set, and nothing is
         * bound when the ad has no font object.
         */
        @Override
        public View getView(int position,  View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.group_ad_banner, null);
                viewHolder.adImageView = (ImageView) convertView.findViewById(R.id.ad_image);
                convertView.setTag(viewHolder);
                viewHolder.adTitle = (TextView)convertView.findViewById(R.id.ad_title);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GroupsAdModel groupsAdModel = getItem(position);
            if(groupsAdModel != null){
                if(groupsAdModel.font != null) {
                    String imageUrl = groupsAdModel.font.background_url;
                    String local_background = groupsAdModel.font.background_local;
                    String title = groupsAdModel.title;
                    if (!TextUtils.isEmpty(local_background)) {
                        if (local_background.equalsIgnoreCase("groupAd_01")) {
                            viewHolder.adImageView.setImageResource(R.drawable.groupad_01);
                        } else if (local_background.equalsIgnoreCase("groupAd_02")) {
                            viewHolder.adImageView.setImageResource(R.drawable.groupad_02);
                        } else if (local_background.equalsIgnoreCase("groupAd_03")) {
                            viewHolder.adImageView.setImageResource(R.drawable.groupad_03);
                        }
                    } else {
                        if (!TextUtils.isEmpty(imageUrl)) {
                            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(GroupAdActivity.this, imageUrl, viewHolder.adImageView);
                        }
                    }
                    if (!TextUtils.isEmpty(title)) {
                        viewHolder.adTitle.setText(title);
                    }
                }
            }
            return convertView;
        }

        class ViewHolder {
            ImageView adImageView;
            TextView adTitle;

        }
    }

    /**
     * Event method for the registered subscriber; it does nothing with the room id it receives.
     */
    public void onEventMainThread(String roomId){

    }

    /**
     * Unregisters so the destroyed activity stops receiving bus events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
