/*
 * Shows either one actor's nick and avatar or an empty placeholder, depending on whether the bound
 * CampaignIwantItem carries an entity. init inflates the layout and caches its four views.
 * shouldUpdateViewWithItem switches between the two containers and fills the visible one. Taps on
 * the visible container go to the listener stored on the item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CampaignIwantEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class CampaignIwantItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    private TextView likeNick;
    private CircleImageView likeAvatarImageView;
    private LinearLayout likeEmptyLayout;
    private RelativeLayout likeVisibleLayout;

    public CampaignIwantItemLayout(Context context) {
        super(context);
    }

    public CampaignIwantItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignIwantItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the visible container is registered for clicks, so the empty placeholder never reaches
     * onClick.
     */
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.campaign_iwant_layout, this, true);
        likeNick = (TextView) findViewById(R.id.like_nick);
        likeAvatarImageView = (CircleImageView) findViewById(R.id.catche_like_avatar);
        likeEmptyLayout = (LinearLayout) findViewById(R.id.like_empty_layout);
        likeVisibleLayout = (RelativeLayout) findViewById(R.id.like_visible_layout);

        likeVisibleLayout.setOnClickListener(this);
    }

    /**
     * After each bind exactly one of the two containers is visible, so a reused row never shows
     * both. The nick and the avatar URL both come from the entity's actor, and the avatar loads
     * through the shared SingleObject avatar helper.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CampaignIwantEntity campaignIwantEntity = ((CampaignIwantItem) item).getCampaignIwantEntity();
        if (campaignIwantEntity != null) {
            likeEmptyLayout.setVisibility(GONE);
            likeVisibleLayout.setVisibility(VISIBLE);
            likeNick.setText(campaignIwantEntity.getActor().getNick());
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, campaignIwantEntity.getActor()
                    .getThumbnailAvatorUrl(), likeAvatarImageView);
        } else {
            likeEmptyLayout.setVisibility(VISIBLE);
            likeVisibleLayout.setVisibility(GONE);
        }

        return super.shouldUpdateViewWithItem(item);
    }

    /**
     * The listener is read from the item at tap time and skipped when it is null.
     */
    @Override
    public void onClick(View view) {
        CampaignIwantItem item = (CampaignIwantItem) this.item;
        if (view.getId() == R.id.like_visible_layout) {
            OnIwantAvatarClickListener onIwantAvatarClickListener = item.getOnIwantAvatarClickListener();
            if (onIwantAvatarClickListener != null) {
                onIwantAvatarClickListener.onIwantAvatarClick(item);
            }
        }
    }

    /**
     * Receives the whole item, so the handler can read the entity's actor from it.
     */
    public interface OnIwantAvatarClickListener{
        void onIwantAvatarClick(CampaignIwantItem campaignIwantItem);
    }
}
