/*
 * Binds one list row to a MasterPushItem. init inflates master_push_layout and looks up the child
 * views, so it must run before any bind. Each shouldUpdateViewWithItem call then reads the item's
 * FishPushModel and sets six things in order: the selection icon, the avatar, the title and
 * optional comment lines, the formatted creation time and the unread badge.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.TimesUtils;

public class MasterPushItemLayout extends ZYListViewItemLinearLayout {

    ImageView avatarImageView;
    TextView titleTextView;
    TextView commentTextView;
    TextView dateTextView;
    private ImageView checkIv;
    /**
     * Badge shown only while the push model is unread.
     */
    private TextView messageDyCountTv;//未读
    private LinearLayout contentLayout;


    public MasterPushItemLayout(Context context) {
        super(context);
    }

    public MasterPushItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterPushItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.master_push_layout, this, true);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        commentTextView = (TextView) findViewById(R.id.commentTextView);
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
        dateTextView = (TextView) findViewById(R.id.dateTextView);
        messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);
        contentLayout = (LinearLayout) findViewById(R.id.contentlayout);
        checkIv = (ImageView) findViewById(R.id.check_iv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        // The cast assumes the adapter only pairs this layout with MasterPushItem; any other item
        // type throws ClassCastException here.
        MasterPushItem masterPushItem = (MasterPushItem) item;
        FishPushModel pushModel = masterPushItem.getPushModel();
        String content = pushModel.inner_info;
        boolean isCheck = masterPushItem.isCheckStatus();
        boolean isEdit = masterPushItem.isEditStatus();
        // Hidden first, so a recycled row that leaves edit mode loses the icon; in edit mode it
        // shows one of two drawables, chosen by the item's check flag.
        checkIv.setVisibility(GONE);
        if (isEdit) {
            checkIv.setVisibility(VISIBLE);
            if (isCheck) {
                checkIv.setImageResource(R.drawable.sc_s_ic);
            } else {
                checkIv.setImageResource(R.drawable.sx_ic);
            }
        }


        //设置头像
        String AvatarURL = pushModel.from_user.avatar;
        // The avatar URL and target view go to the shared SingleObject helper, which does the
        // loading.
        SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,AvatarURL,avatarImageView);
        //设置评论内容
        String caption = pushModel.commentCcontent;
        // With no comment text the title may wrap to two lines. With a comment the title is cut to
        // one line and the comment line is shown below it.
        if (TextUtils.isEmpty(caption)) {
            commentTextView.setVisibility(GONE);
            titleTextView.setMaxLines(2);
        } else {
            titleTextView.setMaxLines(1);
            contentLayout.setPadding(0, 0, 0, 0);
            commentTextView.setText(caption);
            commentTextView.setVisibility(VISIBLE);
        }
        titleTextView.setText(content);
        //设置时间
        String dateString = TimesUtils.getFormattedTime(pushModel.created);
        dateTextView.setText(dateString);
        //是否读过
        if (pushModel.read) {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between read and unread.
            messageDyCountTv.setVisibility(INVISIBLE);
        } else {
            messageDyCountTv.setVisibility(VISIBLE);
        }
        // The return value comes from the base class; this method adds no decision of its own.
        return super.shouldUpdateViewWithItem(item);
    }
}
