/*
 * Draws one row of a like list: the liker's nickname, round avatar and optional role badge. When
 * the item carries no like entry, it shows an empty-state placeholder instead. Images load through
 * the SingleObject singleton's avatar helper. Taps on the filled row are passed, together with the
 * item, to the item's OnLikeAvatarClickListener.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatchesAdapterLikeEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class CatchesLikeItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{
    private TextView likeNick;
    private View viewLine;
    private CircleImageView likeAvatarImageView;
    private ImageView actorRoleImage;
    private RelativeLayout likeVisibleLayout;
    private LinearLayout likeEmptyLayout;
    public CatchesLikeItemLayout(Context context) {
        super(context);
    }

    public CatchesLikeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesLikeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.catches_like_layout, this, true);
        likeNick = (TextView)findViewById(R.id.like_nick);
        viewLine = findViewById(R.id.view_line);
        likeAvatarImageView = (CircleImageView) findViewById(R.id.catche_like_avatar);
        actorRoleImage =  (ImageView) findViewById(R.id.actor_role_image);
        likeEmptyLayout = (LinearLayout)findViewById(R.id.like_empty_layout);
        likeVisibleLayout = (RelativeLayout)findViewById(R.id.like_visible_layout);
        // Only the filled layout is clickable. Taps on the empty placeholder do nothing.
        likeVisibleLayout.setOnClickListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CatchesLikeItem CatchesLikeItem = (CatchesLikeItem)item;
        CatchesAdapterLikeEntity catchesLikeEntity = CatchesLikeItem.getmCatchesLikeEntity();
        // Both branches set the placeholder, the filled layout and the divider, so a recycled row
        // always ends up in the right state.
        if (catchesLikeEntity != null) {
            likeEmptyLayout.setVisibility(GONE);
            likeVisibleLayout.setVisibility(VISIBLE);
            // Every non-null like entry is expected to have a non-null actor. The actor supplies
            // the nickname, the avatar URL and the role image.
            likeNick.setText(catchesLikeEntity.getActor().getNick());
            viewLine.setVisibility(VISIBLE);
            // The singleton helper loads the thumbnail avatar URL into the circular image view.
            SingleObject.getInstance()
                    .getDefaultGlideAvatarPictureOptionsBuilder(mContext, catchesLikeEntity.getActor().getThumbnailAvatorUrl(), likeAvatarImageView);
            String actorRoleImageUrl = catchesLikeEntity.getActor().getActorRoleImage();
            // A null or empty role URL hides the badge with INVISIBLE, which keeps its space.
            // Otherwise the badge loads through the same avatar helper.
            if (!TextUtils.isEmpty(actorRoleImageUrl)){
                SingleObject.getInstance()
                        .getDefaultGlideAvatarPictureOptionsBuilder(mContext, actorRoleImageUrl, actorRoleImage);
                actorRoleImage.setVisibility(VISIBLE);
            } else {
                actorRoleImage.setVisibility(INVISIBLE);
            }

        } else {
            likeEmptyLayout.setVisibility(VISIBLE);
            likeVisibleLayout.setVisibility(GONE);
            viewLine.setVisibility(GONE);
        }

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // item is the field inherited from the base layout, i.e. the row's current item at tap
        // time.
        CatchesLikeItem CatchesLikeItem = (CatchesLikeItem)item;
        switch (v.getId()) {
            case R.id.like_visible_layout:
                OnLikeAvatarClickListener onLikeAvatarClickListener =  CatchesLikeItem.getOnLikeClickListener();
                if (onLikeAvatarClickListener!=null) {
                    // Passes the whole item so the receiver can read its like entry.
                    onLikeAvatarClickListener.onLikeAvatarClick(CatchesLikeItem);
                }
                break;
        }
    }
    public interface OnLikeAvatarClickListener{
        void onLikeAvatarClick(CatchesLikeItem CatchesLikeItem);
    }
}
