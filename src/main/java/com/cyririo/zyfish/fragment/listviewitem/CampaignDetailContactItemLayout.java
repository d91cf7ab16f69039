/*
 * Contact row of a campaign detail list. init inflates the layout into this view and wires two tap
 * targets. shouldUpdateViewWithItem fills the avatar, name, phone and sex icon from the bound
 * item's CampaignEntity. onClick forwards taps to the listener held by the bound
 * CampaignDetailContactItem, reading the inherited item field at tap time rather than keeping data
 * of its own.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.utils.AppUtils;

public class CampaignDetailContactItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{
    private CircleImageView campaignContactAvatar;
    private TextView campaignContactName;
    private ImageView campaignContactSex;

    private TextView campaignContactPhone;
    private ImageView campaignContactPhoneImageView;
    private RelativeLayout campaignContactLayout;



    public CampaignDetailContactItemLayout(Context context) {
        super(context);
    }

    public CampaignDetailContactItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignDetailContactItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();

        // Inflating with attachToRoot true adds the children to this view, so the findViewById
        // calls below search it.
        LayoutInflater.from(mContext).inflate(R.layout.item_layout_campaign_contact,this,true);
        campaignContactAvatar = (CircleImageView) findViewById(R.id.campaign_contact_avatar);
        campaignContactName = (TextView) findViewById(R.id.campaign_contact_name);

        campaignContactPhone = (TextView) findViewById(R.id.campaign_contact_phone);

        campaignContactSex = (ImageView) findViewById(R.id.campaign_contact_sex);
        campaignContactPhoneImageView = (ImageView) findViewById(R.id.campaign_contact_phone_icon);
        campaignContactLayout = (RelativeLayout) findViewById(R.id.campaign_contact_view);

        // The whole contact area and the phone icon are the two tap targets, and onClick tells
        // them apart by view id.
        campaignContactLayout.setOnClickListener(this);
        campaignContactPhoneImageView.setOnClickListener(this);


    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The item must be a CampaignDetailContactItem. A null entity skips binding and leaves the
        // views as they were.
        CampaignDetailContactItem contactItem = (CampaignDetailContactItem) item;
        CampaignEntity campaignEntity = contactItem.getCampaignEntity();
        if(campaignEntity != null) {
            // When the entity is present, its actor is dereferenced without a check, so the actor
            // must not be null.
            AccountInfoEntity accountInfoEntity = campaignEntity.getActor();

            String name = accountInfoEntity.getNick();
            String sex = accountInfoEntity.getSex();
            String url = accountInfoEntity.getThumbnailAvatorUrl();
            String tel = campaignEntity.getTel();
            // The avatar URL and the target view are handed to the shared SingleObject helper.
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, url, campaignContactAvatar);
            campaignContactName.setText(name +"");
            campaignContactPhone.setText(tel +"");

            // A null or empty sex leaves the icon untouched; otherwise AppUtils.judgeSex maps the
            // value to a drawable resource.
            if(!TextUtils.isEmpty(sex)){
                campaignContactSex.setImageResource(AppUtils.judgeSex(sex));
            }
        }
        // The base class decides the return value after the views are filled.
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View view) {
        // Each branch reads the listener from the item bound at tap time, so a recycled view
        // reports its current item. A missing listener ignores the tap.
        if(view.getId() ==   R.id.campaign_contact_view) {
            CampaignDetailContactItem contactItem = (CampaignDetailContactItem) item;
            CampaignDetailContactItemLayout.OnCampaignDetailContactItemClickListener listener =  contactItem.getContactItemClickListener();
            if (listener != null) {
                listener.onCampagignDetailContactItemClick(contactItem);
            }
        }
        // Phone icon taps go to the separate phone callback, not the item callback.
        if(view.getId() ==   R.id.campaign_contact_phone_icon) {
            CampaignDetailContactItem contactItem = (CampaignDetailContactItem) item;
            CampaignDetailContactItemLayout.OnCampaignDetailContactItemClickListener listener =  contactItem.getContactItemClickListener();
            if (listener != null) {
                listener.onCampagignDetailContactPhoneClick(contactItem);
            }
        }

    }

    /**
     * Set on each CampaignDetailContactItem, with one method for each of the two tap targets.
     */
    public interface OnCampaignDetailContactItemClickListener {
        public void onCampagignDetailContactItemClick(CampaignDetailContactItem item);
        public void onCampagignDetailContactPhoneClick(CampaignDetailContactItem item);

    }
}
