package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.TimesUtils;

public class HarvestPushItemLayout extends ZYListViewItemLinearLayout {
    /**
     * Appended to avatar URLs to request a 100x100 crop; the post suffix below asks for 300x300.
     */
    public static final String THUMBNAIL_AVTART_FIXED__FUFIX = "?imageView2/1/w/100/h/100";
    public static final String THUMBNAIL_POST_FIXED__FUFIX = "?imageView2/1/w/300/h/300";

    ImageView avatarImageView,harvestImageView;
    TextView pushNick,pushMTitle,pushSTitle,dateTextView;
    private ImageView checkIv,pushIconIv,actorRoleImageView;
    private TextView messageDyCountTv;

    public HarvestPushItemLayout(Context context) {
        super(context);
    }

    public HarvestPushItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HarvestPushItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.harvest_push_layout, this, true);
        pushMTitle = (TextView) findViewById(R.id.push_m_title);
        pushSTitle = (TextView) findViewById(R.id.push_s_title);
        pushNick = (TextView) findViewById(R.id.push_m_nick);
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
        harvestImageView = (ImageView) findViewById(R.id.harvestImageView);
        pushIconIv = (ImageView) findViewById(R.id.push_icon_iv);
        actorRoleImageView = (ImageView) findViewById(R.id.actor_role_image);
        dateTextView = (TextView) findViewById(R.id.dateTextView);
        messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);
        checkIv = (ImageView) findViewById(R.id.check_iv);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Strings start empty so that a null model or null from_user gives blank values instead of
        // null.
        HarvestPushItem displayedItem  = (HarvestPushItem) item;
        String subTitle = "";
        String mainTitle = "";
        String iconUrl = "";
        String nick = "";
        String avatarUrl = "";
        String innerInfo = "";
        String roleIcon ="";
        FishPushModel model = displayedItem.getPushModel();
        if (model != null){
             subTitle = model.sTitle;
             mainTitle = model.mTitle;
             iconUrl = model.icon;
             innerInfo = model.inner_info;
            if (model.from_user != null) {
                 avatarUrl = model.from_user.avatar;
                 nick = model.from_user.nick;
                 roleIcon = model.from_user.actorRoleImage;
            }
        }

        boolean isCheckStatus = displayedItem.isCheckStatus();
        boolean isEditStatus = displayedItem.isEditStatus();
        // Reset on every bind because rows are recycled; only edit mode shows the check icon, and
        // the image reflects the selection.
        checkIv.setVisibility(View.GONE);
        pushNick.setVisibility(View.GONE);
        if (isEditStatus) {
            checkIv.setVisibility(View.VISIBLE);
            if (isCheckStatus) {
                checkIv.setImageResource(R.drawable.sc_s_ic);
            } else {
                checkIv.setImageResource(R.drawable.sx_ic);
            }
        }
        //userAvatarImageView
        SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,avatarUrl+THUMBNAIL_AVTART_FIXED__FUFIX,avatarImageView);
        // From here on model is dereferenced with no null check, so a null push model throws,
        // although the block above allows for it.
        String imageUrl = model.image_url;
        String imageUrlThumbnailUrl = imageUrl + THUMBNAIL_POST_FIXED__FUFIX;
        if(!TextUtils.isEmpty(roleIcon)) {
            actorRoleImageView.setVisibility(View.VISIBLE);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,roleIcon,actorRoleImageView);
        }else{
            actorRoleImageView.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(imageUrl)){
            harvestImageView.setVisibility(View.GONE);
        }else {
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext,imageUrlThumbnailUrl,harvestImageView);
            harvestImageView.setVisibility(View.VISIBLE);
        }

        long created = model.created;
        // When both titles exist and the main title contains the nick, the nick goes in its own
        // view and is cut out of the title. For example, with nick "Tom" and title "Tom liked your
        // post", the nick view shows "Tom" and the title shows " liked your post".
        if (!TextUtils.isEmpty(mainTitle) && !TextUtils.isEmpty(subTitle)) {
            if (!TextUtils.isEmpty(nick) && mainTitle.contains(nick)) {
                pushNick.setVisibility(VISIBLE);
                pushNick.setText(nick + "");
                mainTitle = mainTitle.replace(nick,"");
            }
            pushMTitle.setText(mainTitle+"");
            pushSTitle.setText(subTitle + "");
        } else if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(innerInfo)) {
            pushMTitle.setText(nick + "");
            pushSTitle.setText(innerInfo + "");
        } else if (!TextUtils.isEmpty(nick)){
            pushMTitle.setText(nick + "");
        } else if (!TextUtils.isEmpty(innerInfo)) {
            pushSTitle.setText(innerInfo + "");
        }

        if(!TextUtils.isEmpty(iconUrl)) {
            pushIconIv.setVisibility(View.VISIBLE);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,iconUrl,pushIconIv);
        }else{
            pushIconIv.setVisibility(View.GONE);
        }
        String formatedTime = TimesUtils.getFormattedTime(created);
        dateTextView.setText(formatedTime);
        // The unread badge uses INVISIBLE rather than GONE, so the row layout stays the same
        // whether the message was read or not.
        if (model.read) {
            messageDyCountTv.setVisibility(View.INVISIBLE);
        }else {
            messageDyCountTv.setVisibility(View.VISIBLE);
        }
        return super.shouldUpdateViewWithItem(item);
    }
}
