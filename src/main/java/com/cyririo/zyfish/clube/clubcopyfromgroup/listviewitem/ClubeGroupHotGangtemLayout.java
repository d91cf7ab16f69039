/*
 * Row that shows one popular group: avatar, name, description and member count. init inflates the
 * layout and caches the four views. Each bind reads every value from the item's JSON model and
 * writes it to those views. The avatar URL and view go to the shared SingleObject helper.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class ClubeGroupHotGangtemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{
    private TextView  gangName, groupHotDesc, houCount;
    private CircleImageView gangAvatarImage;
    public ClubeGroupHotGangtemLayout(Context context) {
        super(context);
    }

    public ClubeGroupHotGangtemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupHotGangtemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.gang_hot_view,this,true);

        gangName = (TextView) findViewById(R.id.gang_name);

        // The count view shows members over the limit, as formatted in shouldUpdateViewWithItem.
        houCount = (TextView) findViewById(R.id.group_hot_count);
        groupHotDesc = (TextView) findViewById(R.id.group_hot_desc);
        gangAvatarImage = (CircleImageView) findViewById(R.id.gang_avatar_image);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Assumes the item is a ClubeGroupHotGangItem with a non-null model; otherwise the cast or
        // the getters below throw.
        ClubeGroupJSONModel groupJSONModel = ((ClubeGroupHotGangItem)item).getGroupJSONModel();

        String thumbAvatar = groupJSONModel.getThumbnailAvatorUrl();
        String groupName = groupJSONModel.getName();
        String groupDesc = groupJSONModel.getDesc();
        int memberCount = groupJSONModel.getMemberCount();
        // Boxed so that a missing limit can be told apart, decided below.
        Integer maxUsers = groupJSONModel.getMaxusers();

        SingleObject singleObject =  SingleObject.getInstance();
        // Hands the context, thumbnail URL and avatar view to the shared SingleObject instance.
        singleObject.getDefaultGlideAvatarPictureOptionsBuilder(mContext,thumbAvatar,gangAvatarImage);
        // Concatenating with an empty string renders a null name or description as "null".
        gangName.setText(""+groupName);
        groupHotDesc.setText(""+groupDesc);
        // Shows for example "12/50". When there is no limit, the count view is cleared.
        if(maxUsers != null){
            houCount.setText(memberCount+"/"+maxUsers);
        }else{
            // An explicit empty string leaves no earlier text in the view.
            houCount.setText("");
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
