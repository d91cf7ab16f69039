/*
 * Renders one follow notification row in a list: init inflates the row layout, caches its child
 * views and registers the follow button for clicks. shouldUpdateViewWithItem then fills those
 * views from the FollowPushItem it is given. Binding reads the push model and its sender account.
 * When from_user is null, only the selection checkbox is updated, and the other views keep
 * whatever they last showed. A tap on the follow button is passed to the listener stored on the
 * bound item, so the item owns the click handling, not the view.
 */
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
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.ui.widget.TagTextGroupView;
import com.cyririo.zyfish.utils.TimesUtils;

import java.util.Arrays;
import java.util.List;

public class FollowPushItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{

    TextView titleTextView;
    ImageView avatarImageView;
    TextView subtitleTextView;
    TextView dateTextView;
    private TextView messageDyCountTv;
    private TextView attentTv;
    private ImageView checkIv;
    private TagTextGroupView tagGroupView;


    public FollowPushItemLayout(Context context) {
        super(context);
    }

    public FollowPushItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowPushItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout,
     * which lets the findViewById calls below find them. This must run before
     * shouldUpdateViewWithItem, which uses every cached field.
     */
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.follow_push_layout, this, true);
        titleTextView = (TextView)findViewById(R.id.titleTextView);
        tagGroupView = (TagTextGroupView)findViewById(R.id.tag_group_view);
        subtitleTextView = (TextView)findViewById(R.id.subtitleTextView);
        avatarImageView = (ImageView)findViewById(R.id.avatarImageView);
        dateTextView = (TextView)findViewById(R.id.dateTextView);
        messageDyCountTv = (TextView)findViewById(R.id.message_dy_count_tv);
        attentTv =(TextView)findViewById(R.id.catche_attention_btn);
        checkIv = (ImageView)findViewById(R.id.check_iv);


        attentTv.setOnClickListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        FollowPushItem followPushItem = (FollowPushItem)item;
        FishPushModel fishPushModel = followPushItem.getPushModel();
        boolean  checkStatus = followPushItem.isCheckStatus();
        boolean editStatus = followPushItem.isEditStatus();

        // The checkbox is hidden first and shown only in edit mode, where the drawable follows the
        // item's checked flag. For example, editStatus true with checkStatus false shows sx_ic,
        // and editStatus false hides it whatever checkStatus is.
        checkIv.setVisibility(View.GONE);
        if(editStatus){
            checkIv.setVisibility(View.VISIBLE);
            if(checkStatus){
                checkIv.setImageResource(R.drawable.sc_s_ic);
            }else{
                checkIv.setImageResource(R.drawable.sx_ic);
            }

        }

        // Everything below reads the sender account. With no account, the title, date, tags,
        // avatar, subtitle, unread badge and follow button are left as they were.
        AccountModel accountModel = fishPushModel.from_user;

        if (accountModel !=null){
            String userName = accountModel .username;
            String nickName = accountModel.nick;
            titleTextView.setText(nickName);
            String fishSkill = accountModel.fishSkill;
            int status = accountModel.followStatus;
            long dateTime = fishPushModel.created;
            boolean isRead = fishPushModel.read;
            String s = TimesUtils.getFormattedTime(dateTime);
            dateTextView.setText(s);
            // The comma-separated skill string becomes the tag list, so a,b shows two tags, while
            // an empty skill string passes null.
            tagGroupView.setData(convertToString(fishSkill));
            String iconUrl = accountModel.avatar;
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,iconUrl,avatarImageView);

            String content = fishPushModel.inner_info;
            // The subtitle is hidden with GONE when inner_info is null or empty, so it takes no
            // space in the row.
            if (TextUtils.isEmpty(content)){
                subtitleTextView.setVisibility(View.GONE);
            }else {
                subtitleTextView.setText(content);
                subtitleTextView.setVisibility(VISIBLE);

            }
            // The unread badge shows only while the push is unread.
            if (isRead){
                messageDyCountTv.setVisibility(View.GONE);
            }else {
                messageDyCountTv.setVisibility(View.VISIBLE);
            }
            // The follow button is only shown for other users
            attentTv.setVisibility(View.INVISIBLE);
            // For an empty username, or when the sender matches the logged-in user ignoring case,
            // the button stays INVISIBLE and still keeps its space in the row.
            if (!TextUtils.isEmpty(userName)) {
                if (!userName.equalsIgnoreCase(LoginUserModel.getCurrentUserName())) {
                    attentTv.setVisibility(View.VISIBLE);

                    // Status 0 and 3 give the same label, color and icon. Status 1 and 2 share the
                    // green color, each with its own label and icon. Any other value leaves the
                    // button visible but keeps whatever text, color and icon it had before.
                    switch (status) {
                        case 0:
                            attentTv.setTextColor(getResources()
                                    .getColor(R.color.add_attention));
                            attentTv.setText("关注");
                            attentTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                            break;
                        case 1:
                            attentTv.setVisibility(VISIBLE);
                            attentTv.setTextColor(getResources().getColor(R.color.gren_color));
                            attentTv.setText("已关注");
                            attentTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.already_attention_icon), null, null, null);
                            break;
                        case 2:
                            attentTv.setVisibility(VISIBLE);
                            attentTv.setTextColor(getResources().getColor(R.color.gren_color));
                            attentTv.setText("相互关注");
                            attentTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mutual_attention_icon), null, null, null);
                            break;
                        case 3:
                            attentTv.setVisibility(VISIBLE);
                            attentTv.setTextColor(getResources()
                                    .getColor(R.color.add_attention));
                            attentTv.setText("关注");
                            attentTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                            break;

                    }

                }
            }


        }

        // The return value is the superclass's; this binding does not change it.
        return super.shouldUpdateViewWithItem(item);
    }


    /**
     * Splits on commas without trimming and returns null, not an empty list, for null or empty
     * input. Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
     * Example: a,,b yields three entries, the middle one empty, while a,b, yields two because
     * split drops trailing empty strings.
     */
    private List<String> convertToString(String escapedStrings){
        List<String> result = null;
        if (!TextUtils.isEmpty(escapedStrings)){
            String[] parts = escapedStrings.split(",");
            result = Arrays.asList(parts);
        }
        return result;
    }

    /**
     * Reads the superclass's item field and casts it, so that field must hold a FollowPushItem.
     * When no listener is set, the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        final FollowPushItem followPushItem  = (FollowPushItem)item;
        switch (v.getId()){
            case R.id.catche_attention_btn:{
                onFollowAttentionClickListener onFollowAttentionClickListener = followPushItem.getOnFollowAttentionClickListener();
                if (onFollowAttentionClickListener !=null){
                    onFollowAttentionClickListener.onFollowAttentionClick(followPushItem);
                }
                break;
            }
        }

    }

    /**
     * Set on FollowPushItem and given the whole item, so the receiver can read its push model and
     * sender.
     */
    public interface onFollowAttentionClickListener{
        void onFollowAttentionClick(FollowPushItem item);
    }
}
