/*
 * Renders one hot-group row: a round avatar, the group name, its description and a member count.
 * init inflates the row and caches its four widgets, and shouldUpdateViewWithItem then pulls every
 * value from the item's GroupJSONModel on each bind, so init must run before the first bind. The
 * avatar is loaded through the shared SingleObject helper, using the thumbnail URL built by
 * GroupBaseJSONModel.
 */
package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class GroupHotGangtemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {
    private TextView gangName;
    private TextView houCount;
    private TextView groupHotDesc;
    private CircleImageView gangAvatarImage;

    public GroupHotGangtemLayout(Context context) {
        super(context);
    }

    public GroupHotGangtemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupHotGangtemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        GroupHotGangItem groupHotGangItem = (GroupHotGangItem)item;
        GroupJSONModel groupJSONModel = groupHotGangItem.getGroupJSONModel();
        // The thumbnail URL is the avatar URL with a fixed size suffix, or the avatar value
        // unchanged when it is null or empty.
        String avatarImagePath = groupJSONModel.getThumbnailAvatorUrl();
        String groupName = groupJSONModel.getName();
        String desc = groupJSONModel.getDesc();
        int memberCount = groupJSONModel.getMemberCount();
        Integer maxusers = groupJSONModel.getMaxusers();
        // Passes the thumbnail URL and the avatar view to the shared SingleObject helper.
        SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,avatarImagePath,gangAvatarImage);
        // Appending an empty string shows a null name or description as the text "null" rather
        // than passing null to setText.
        gangName.setText(groupName+"");
        groupHotDesc.setText(desc+"");
        // The count is shown as "members/max", e.g. "12/200", only when the server sent maxusers;
        // otherwise the view is cleared.
        if(maxusers!=null){
            houCount.setText(memberCount+"/"+maxusers);
        }else{
            houCount.setText("");
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void init() {
        super.init();
        // Attached to this view so the findViewById calls below search the inflated row.
        LayoutInflater.from(mContext).inflate(R.layout.gang_hot_view,this,true);
        gangName = (TextView)findViewById(R.id.gang_name);
        houCount = (TextView)findViewById(R.id.group_hot_count);
        groupHotDesc = (TextView)findViewById(R.id.group_hot_desc);
        gangAvatarImage = (CircleImageView)findViewById(R.id.gang_avatar_image);
    }

    @Override
    public void onClick(View v) {

    }
}
