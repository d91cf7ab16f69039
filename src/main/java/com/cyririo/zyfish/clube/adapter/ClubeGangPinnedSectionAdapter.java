/*
 * Feeds a PinnedSectionListView from a list of ClubeGangPinnedSectionItem wrappers, each carrying
 * a row type, an optional entity and a text. getItemViewType reads the wrapper's type, and getView
 * inflates or reuses the layout for that type through a view holder kept in the view's tag. It
 * then fills the row: a club name and avatar for ITEM rows, and the wrapper's text for SECTION and
 * NULLVIEW rows. isItemViewTypePinned marks SECTION rows so the list keeps the current header at
 * the top.
 */
package com.cyririo.zyfish.clube.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupJSONModel;
import com.cyririo.zyfish.thirdparty.sectionlistview.PinnedSectionListView;

import java.util.ArrayList;

public class ClubeGangPinnedSectionAdapter<T> extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter
{
    private Context mContext = null;

    /**
     * The constructor stores the caller's list itself, not a copy, so rows added to that list
     * appear once the adapter is notified of the change.
     */
    protected ArrayList<T> mDatas;


    public ClubeGangPinnedSectionAdapter(Context context,  ArrayList<T> datas)
    {
        super();
        mContext = context;
        // A null list is replaced by an empty one, so the row count starts at zero instead of
        // failing.
        if (datas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas = datas;
        }
    }

    @Override
    public int getCount() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Every element must be a ClubeGangPinnedSectionItem or this cast throws, and its type
        // must be 0, 1 or 2 to stay below getViewTypeCount.
        ClubeGangPinnedSectionItem<T> tmpItem = (ClubeGangPinnedSectionItem<T>)getItem(i);
        return tmpItem.type;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodleCampaignItem viewHodle = null;
        ViewHodleTips tipViewHodle = null;
        ViewHodleNULLView nullViewHodle = null;
        ClubeGangPinnedSectionItem<T> tmpItem = (ClubeGangPinnedSectionItem<T>)getItem(i);
        ClubeGroupJSONModel campaignJSONModel = null;
        // Only an entity of class ClubeGroupJSONModel is used; for any other entity
        // campaignJSONModel stays null and the ITEM branch below sets nothing.
        if (tmpItem.entitie instanceof ClubeGroupJSONModel) {
            campaignJSONModel = (ClubeGroupJSONModel) tmpItem.entitie;
        }


        int viewType = getItemViewType(i);
        // A fresh view is inflated for its type and given a holder that caches its child views in
        // the tag. A recycled view is only handed back for rows of the same type, so its holder
        // can be read back from the tag with a matching cast.
        if (view == null)
        {
            if (viewType == ClubeGangPinnedSectionItem.ITEM)
            {
                view = View.inflate(mContext, R.layout.gang_group_view, null);
                viewHodle = new ViewHodleCampaignItem();
                viewHodle.gangName = (TextView) view.findViewById(R.id.gang_name);
                viewHodle.gangAvatarImage = (ImageView) view.findViewById(R.id.gang_avatar_image);
                view.setTag(viewHodle);
            }
            else if (viewType == ClubeGangPinnedSectionItem.SECTION)
            {
                view = View.inflate(mContext, R.layout.gang_pinned_setion_tips_item, null);
                tipViewHodle = new ViewHodleTips();
                tipViewHodle.textViewTips = (TextView) view.findViewById(R.id.pinned_tips_tv);
                view.setTag(tipViewHodle);
            } else if (viewType == ClubeGangPinnedSectionItem.NULLVIEW) {
                view = View.inflate(mContext, R.layout.gang_null_view_item, null);
                nullViewHodle = new ViewHodleNULLView();
                nullViewHodle.nullViewTips = (TextView) view.findViewById(R.id.gang_null_view_tv);
                view.setTag(nullViewHodle);
            }
        }
        else
        {
            if (viewType == ClubeGangPinnedSectionItem.ITEM)
            {
                viewHodle = (ViewHodleCampaignItem)view.getTag();
            }
            else if (viewType == ClubeGangPinnedSectionItem.SECTION)
            {
                tipViewHodle = (ViewHodleTips)view.getTag();
            } else if (viewType == ClubeGangPinnedSectionItem.NULLVIEW) {
                nullViewHodle = (ViewHodleNULLView)view.getTag();
            }
        }

        if (viewType == ClubeGangPinnedSectionItem.ITEM)
        {
            if (campaignJSONModel != null)
            {
                viewHodle.gangName.setText("" + ((ClubeGroupJSONModel)tmpItem.entitie).getName());
                // Hands the context, the thumbnail URL and the target image view to the avatar
                // helper on SingleObject.
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,
                        campaignJSONModel.getThumbnailAvatorUrl(),
                        viewHodle.gangAvatarImage);
            }
        }
        else if (viewType == ClubeGangPinnedSectionItem.SECTION)
        {
            // Section headers and NULLVIEW rows both show the wrapper's sectionText.
            tipViewHodle.textViewTips.setText("" + tmpItem.sectionText);
        } else if (viewType == ClubeGangPinnedSectionItem.NULLVIEW) {

            nullViewHodle.nullViewTips.setText("" + tmpItem.sectionText);
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three type codes ITEM, SECTION and NULLVIEW, numbered 0 to 2.
        return 3;
    }

    // setting to "true" for section item type so PinnedSectionListView knows that this item type need to be pinned and "false" for the rest
    @Override
    public boolean isItemViewTypePinned(int i) {
        return i == ClubeGangPinnedSectionItem.SECTION;
    }

    /**
     * Caches the child views of a club row so they are looked up once per inflated view.
     */
    public class ViewHodleCampaignItem
    {
        private TextView gangName;
        private ImageView gangAvatarImage;
    }

    public class ViewHodleTips
    {
        private TextView textViewTips;
    }

    public class ViewHodleNULLView {
        private TextView nullViewTips;
    }
}
