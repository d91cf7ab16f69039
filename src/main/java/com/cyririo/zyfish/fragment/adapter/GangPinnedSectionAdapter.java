/*
 * Feeds a PinnedSectionListView from a list of GangPinnedSectionItem wrappers. Each wrapper's type
 * field is used directly as the view type, and type 1 (section header) rows are pinned. getView
 * inflates one of four layouts the first time it needs that type and caches a matching holder in
 * the view's tag. Recycled views are then rebound: group rows read name, avatar, description and
 * member counts from a GroupJSONModel payload, while header and empty rows read the wrapper's
 * sectionText. Every element of mDatas must be a GangPinnedSectionItem, whatever T is declared as.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.thirdparty.sectionlistview.PinnedSectionListView;

import java.util.ArrayList;

/**
 * 圈子 页面 adapter
 */
public class GangPinnedSectionAdapter<T> extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter
{
    /**
     * Holds the caller's own list rather than a copy, so changes made by the caller show up once
     * the adapter is notified.
     */
    protected ArrayList<T> mDatas;
    private Context mContext = null;

    public GangPinnedSectionAdapter(Context context, ArrayList<T> data)
    {
        this.mContext = context;
        // A null list is replaced by an empty one, so getCount returns 0 and nothing is drawn.
        if (data == null)
        {
            this.mDatas = new ArrayList<T>();
        } else
        {
            this.mDatas = data;
        }

    }

    @Override
    public int getCount()
    {
        if (mDatas != null)
        {
            return mDatas.size();
        }else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // ListView requires every view type to lie in 0 to count - 1. Five makes the highest used
        // type, 4 (hot group), valid, even though no row is given type 3.
        return 5;
    }

    @Override
    public int getItemViewType(int position)
    {

        // The unchecked cast fails with ClassCastException if an element is not a
        // GangPinnedSectionItem.
        GangPinnedSectionItem gangPinnedSectionItem = (GangPinnedSectionItem) getItem(position);

        return gangPinnedSectionItem.type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType)
    {
        // Only section header rows (type 1) stay pinned at the top while scrolling.
        return viewType == 1;
    }


    /**
     * Holds the views of a plain group row (type 0).
     */
    public class ViewHodleCampaignItem
    {
        private ImageView gangAvatarImage;
        private TextView gangName;
    }

    /**
     * Holds the label of a section header row (type 1).
     */
    public class ViewHodleTips
    {
        private TextView textViewTips;
    }

    /**
     * Holds the views of a hot group row (type 4), including description and member count.
     */
    public class ViewHodleHotGroupItem
    {
        private CircleImageView gangAvatarImage;
        private TextView gangName;
        private TextView groupHotDesc;
        private TextView houCount;
    }

    /**
     * Holds the message of an empty-state row (type 2).
     */
    public class ViewHodleNULLView
    {
        private TextView nullViewTips;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GangPinnedSectionItem pinnedSectionItem = (GangPinnedSectionItem) getItem(position);
        GroupJSONModel groupJSONModel = null;
        // The payload is bound only when it is a GroupJSONModel. Otherwise groupJSONModel stays
        // null and group rows skip all binding.
        if (pinnedSectionItem.entitie instanceof GroupJSONModel) {
            groupJSONModel = (GroupJSONModel) pinnedSectionItem.entitie;
        }

        int type = getItemViewType(position);

        View tempView = convertView;
        ViewHodleCampaignItem viewHodleCampaignItem = null;
        ViewHodleTips viewHodleTips = null;
        ViewHodleHotGroupItem viewHodleHotGroupItem = null;
        ViewHodleNULLView hodleNULLView = null;


        if (tempView == null)
        {
            if (type == 0)
            {
                //圈子条目
                tempView = View.inflate(mContext, R.layout.gang_group_view, null);
                viewHodleCampaignItem = new ViewHodleCampaignItem();
                viewHodleCampaignItem.gangName = (TextView) tempView.findViewById(R.id.gang_name);
                viewHodleCampaignItem.gangAvatarImage = (ImageView) tempView.findViewById(R.id.gang_avatar_image);
                tempView.setTag(viewHodleCampaignItem);
            } else if (type == 1)
            {
                //分组提示
                tempView = View.inflate(mContext, R.layout.gang_pinned_setion_tips_item, null);
                viewHodleTips = new ViewHodleTips();
                viewHodleTips.textViewTips = (TextView) tempView.findViewById(R.id.pinned_tips_tv);
                tempView.setTag(viewHodleTips);
            } else if (type == 2)
            {
                //空视图提示
                tempView = View.inflate(mContext, R.layout.gang_null_view_item, null);
                hodleNULLView = new ViewHodleNULLView();
                hodleNULLView.nullViewTips = (TextView) tempView.findViewById(R.id.gang_null_view_tv);
                tempView.setTag(hodleNULLView);
            } else if (type == 4)
            {
                //热门
                tempView = View.inflate(mContext, R.layout.gang_hot_view, null);
                viewHodleHotGroupItem = new ViewHodleHotGroupItem();
                viewHodleHotGroupItem.gangName = (TextView) tempView.findViewById(R.id.gang_name);
                viewHodleHotGroupItem.houCount = (TextView) tempView.findViewById(R.id.group_hot_count);
                viewHodleHotGroupItem.groupHotDesc = (TextView) tempView.findViewById(R.id.group_hot_desc);
                viewHodleHotGroupItem.gangAvatarImage = (CircleImageView) tempView.findViewById(R.id.gang_avatar_image);
                tempView.setTag(viewHodleHotGroupItem);
            }
        } else
        {
            // Because recycling is keyed by getItemViewType, a reused view was built for this same
            // type, so its tag cast to the matching holder.
            if (type == 0)
            {
                //圈子条目
                viewHodleCampaignItem = (ViewHodleCampaignItem) tempView.getTag();
            } else if (type == 1)
            {
                //分组提示
                viewHodleTips = (ViewHodleTips) tempView.getTag();
            } else if (type == 2)
            {
                //空视图提示
                hodleNULLView = (ViewHodleNULLView) tempView.getTag();
            } else if (type == 4)
            {
                //热门
                viewHodleHotGroupItem = (ViewHodleHotGroupItem) tempView.getTag();
            }
            // 因为会重用 所以也要赋值，tempView 不为空
        }

        switch (type)
        {
            case 0:  // item
                // The avatar is loaded through the shared SingleObject helper straight into the
                // row's image view.
                if(groupJSONModel != null){
                    viewHodleCampaignItem.gangName.setText("" + ((GroupJSONModel) pinnedSectionItem.entitie).getName());
                    SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, groupJSONModel.getThumbnailAvatorUrl(), viewHodleCampaignItem.gangAvatarImage);
                }
                break;

            case 4:  // hot group
                // 热门
                if (groupJSONModel != null)
                {
                    String avatar = groupJSONModel.getThumbnailAvatorUrl();
                    String groupName = groupJSONModel.getName();
                    String groupDesc = groupJSONModel.getDesc();
                    int likeNums = groupJSONModel.getMemberCount();
                    // maxusers is an Integer and can be null, which is the case the count branch
                    // below handles.
                    Integer maxNums = groupJSONModel.getMaxusers();
                    SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, avatar, viewHodleHotGroupItem.gangAvatarImage);
                    viewHodleHotGroupItem.gangName.setText(groupName + "");
                    viewHodleHotGroupItem.groupHotDesc.setText(groupDesc+"");
                    // The member count is shown only when a maximum exists, for example "12/500".
                    // With no maximum, the count view is cleared.
                    if(maxNums != null){
                        viewHodleHotGroupItem.houCount.setText(likeNums + "/" + maxNums);
                    }else{
                        viewHodleHotGroupItem.houCount.setText("");
                    }
                }
                break;
            case 1:
                // Header and empty rows show the wrapper's own sectionText instead of any payload
                // field.
                viewHodleTips.textViewTips.setText(((GangPinnedSectionItem) getItem(position)).sectionText + "");
                break;
            case 2:
                hodleNULLView.nullViewTips.setText(((GangPinnedSectionItem) getItem(position)).sectionText + "");
                break;


        }
        return tempView;
    }

}
