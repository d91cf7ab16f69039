/*
 * Row view that shows one comment, an avatar and its text, taken from the default comment info of
 * the bound HarvestDetailTipsItem's catches entity. The whole tip area stays hidden unless both
 * the avatar URL and the comment text are non-empty. A tap on the area calls the item's
 * OnHarvestDetailTipClickListener.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatcheDefaultCommonetInfo;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class HarvestDetailTipsItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {
    private LinearLayout harvestTipLayout;
    private CircleImageView circleImageView;
    private TextView contentTv;

    public HarvestDetailTipsItemLayout(Context context) {
        super(context);
    }

    public HarvestDetailTipsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HarvestDetailTipsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.harvest_detail_tips_item, this, true);
        harvestTipLayout = (LinearLayout) findViewById(R.id.harvest_tip_layout);
        circleImageView = (CircleImageView) findViewById(R.id.actor_avator);
        contentTv = (TextView) findViewById(R.id.content_tv);
        // The click target is the whole tip container, so a tap anywhere in it reaches onClick.
        harvestTipLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        HarvestDetailTipsItem harvestDetailTipsItem = (HarvestDetailTipsItem) item;
        CatchesEntity catchesEntity = harvestDetailTipsItem.getCatchesEntity();
        // Hidden first on each bind, so a reused row drops an earlier tip when the new entity has
        // none.
        harvestTipLayout.setVisibility(GONE);
        if (catchesEntity != null) {
            CatcheDefaultCommonetInfo catcheDefaultCommonetInfo = catchesEntity.getCatcheDefaultCommonetInfo();
            if (catcheDefaultCommonetInfo != null) {
                String thumbnailAvatorUrl = catcheDefaultCommonetInfo.getThumbnailAvatorUrl();
                String content = catcheDefaultCommonetInfo.getCommentContent();
                // Both values must be non-empty; an avatar without text, or text without an
                // avatar, keeps the tip hidden.
                if (!TextUtils.isEmpty(thumbnailAvatorUrl) && !TextUtils.isEmpty(content)) {
                    harvestTipLayout.setVisibility(VISIBLE);
                    SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,thumbnailAvatorUrl,circleImageView);
                    contentTv.setText(""+content);
                }
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the bound item to be a HarvestDetailTipsItem.
        HarvestDetailTipsItem harvestDetailTipsItem = (HarvestDetailTipsItem) item;
        OnHarvestDetailTipClickListener onHarvestDetailTipClickListener = harvestDetailTipsItem.getOnHarvestDetailTipClickListener();
        // A tap is passed on only for the tip container's id and only when a listener is set;
        // otherwise it is ignored.
        if (v.getId() == R.id.harvest_tip_layout && onHarvestDetailTipClickListener != null) {
            onHarvestDetailTipClickListener.onHarvestDetailTipClick();
        }
    }

    /**
     * The callback carries no arguments, so an implementation gets no information about which row
     * was tapped.
     */
    public interface OnHarvestDetailTipClickListener {
        void onHarvestDetailTipClick();
    }
}
