/*
 * Renders one user row with avatar, nickname, title and an attention button, and routes taps back
 * through the bound MasterItem. init inflates master_item_layout and registers this view as the
 * click listener on the whole row and on the attention area. shouldUpdateViewWithItem fills the
 * views from the item's NewsNameJSONModel. onClick tells the two areas apart by view id and calls
 * the matching method of the item's OnMasterItemLayoutClickListerner.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.news.NewsNameJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class MasterItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    private LinearLayout masterItemLayout, attentionRightLayout;
    private CircleImageView fishMenAvatar;
    private TextView fishMenNick, catcheAttetionBtn, fishMenTitle;

    public MasterItemLayout(Context context) {
        super(context);
    }

    public MasterItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.master_item_layout, this, true);
        masterItemLayout = (LinearLayout) findViewById(R.id.rooked_layout);
        attentionRightLayout = (LinearLayout) findViewById(R.id.attention_right_layout);
        fishMenAvatar = (CircleImageView) findViewById(R.id.fishmen_avatar);
        fishMenNick = (TextView) findViewById(R.id.fishmen_nick);
        catcheAttetionBtn = (TextView) findViewById(R.id.catche_attention_btn);
        fishMenTitle = (TextView) findViewById(R.id.fishmen_title);

        // Both containers share this listener and onClick separates them by id, so a new clickable
        // area needs its own case there.
        masterItemLayout.setOnClickListener(this);
        attentionRightLayout.setOnClickListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        MasterItem masterItem = (MasterItem) item;
        NewsNameJSONModel newsNameJSONModel = masterItem.getNewsNameJSONModel();
        // With no model nothing is updated, so the row keeps whatever an earlier binding showed.
        if (newsNameJSONModel != null) {
            String avatarImage = newsNameJSONModel.getAvatar_url();
            String nickName = newsNameJSONModel.getNick();
            int attentionStatus = newsNameJSONModel.getFollow();
            String masterUserName = newsNameJSONModel.getUsername();
            String fishTitle = newsNameJSONModel.getTitle();
            // The button is hidden first and made visible only by a matching case below, so it
            // stays hidden on the current user's own row and for follow values outside 0 to 3.
            catcheAttetionBtn.setVisibility(View.INVISIBLE);
            // The comparison ignores case; a null masterUserName would throw NullPointerException
            // here.
            if (!masterUserName.equalsIgnoreCase(LoginUserModel.getCurrentUserName())) {
                //set the attention status
                switch (attentionStatus) {
                    // Cases 0 and 3 draw the same look: add_attention color, the label 关注 (follow)
                    // and add_attention_icon.
                    case 0:
                        catcheAttetionBtn.setVisibility(View.VISIBLE);
                        catcheAttetionBtn.setTextColor(getResources().getColor(R.color.add_attention));
                        catcheAttetionBtn.setText("关注");
                        catcheAttetionBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                        break;

                    // Case 1 shows 已关注 (following) in gren_color with already_attention_icon.
                    case 1:
                        catcheAttetionBtn.setVisibility(View.VISIBLE);
                        catcheAttetionBtn.setTextColor(getResources().getColor(R.color.gren_color));
                        catcheAttetionBtn.setText("已关注");
                        catcheAttetionBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.already_attention_icon), null, null, null);
                        break;

                    // Case 2 shows 相互关注 (mutual follow) in gren_color with mutual_attention_icon.
                    case 2:
                        catcheAttetionBtn.setVisibility(View.VISIBLE);
                        catcheAttetionBtn.setTextColor(getResources().getColor(R.color.gren_color));
                        catcheAttetionBtn.setText("相互关注");
                        catcheAttetionBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mutual_attention_icon), null, null, null);
                        break;

                    case 3:
                        catcheAttetionBtn.setVisibility(View.VISIBLE);
                        catcheAttetionBtn.setTextColor(getResources().getColor(R.color.add_attention));
                        catcheAttetionBtn.setText("关注");
                        catcheAttetionBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                        break;
                }
            }

            // Avatar loading is handed to the shared SingleObject helper along with the URL and
            // the target CircleImageView.
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, avatarImage, fishMenAvatar);
            // Concatenating with an empty string turns a null nick or title into the text null.
            fishMenNick.setText(""+nickName);
            fishMenTitle.setText(""+fishTitle);

        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if the inherited item is not a MasterItem.
        MasterItem masterItem = (MasterItem) item;
        switch (v.getId()) {
            case R.id.rooked_layout:
                OnMasterItemLayoutClickListerner onMasterItemLayoutClickListerner = masterItem.getOnMasterItemLayoutClickListerner();
                if (onMasterItemLayoutClickListerner != null) {
                    onMasterItemLayoutClickListerner.onMasterItemClick(masterItem);
                }
                break;

            // The attention area calls onMasterAttetionClick on the same listener the row uses, so
            // one listener object handles both kinds of tap.
            case R.id.attention_right_layout:
                OnMasterItemLayoutClickListerner onMasterAttionItemLayoutClickListener = masterItem.getOnMasterItemLayoutClickListerner();
                if (onMasterAttionItemLayoutClickListener != null) {
                    onMasterAttionItemLayoutClickListener.onMasterAttetionClick(masterItem);
                }

                break;
        }
    }

    /**
     * Implementations receive the MasterItem itself, so they can read its NewsNameJSONModel, such
     * as its follow value, to act on the tapped user.
     */
    public interface OnMasterItemLayoutClickListerner {
        public void onMasterItemClick(MasterItem masterItem);

        public void onMasterAttetionClick(MasterItem masterItem);
    }
}
