/*
 * Renders one reward entry in a list, switching between a filled row and an empty placeholder
 * inside the inflated comment-row layout. The list machinery calls init once to inflate and look
 * up the child views, then calls shouldUpdateViewWithItem for each CatchesRewardItem it binds. A
 * tap on the filled row reads the listener stored on the bound item and passes that item to it.
 * The bound item is held by the base class and read back in onClick, so a click can only act after
 * a bind.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.reward.RewardJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.utils.TimesUtils;

public class CatchesRewardItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {


    private TextView rewardCountTv,rewardTime,rewardNick;
    private CircleImageView avatarImageView;
    private View viewLine;

    //空布局
    private LinearLayout rewardEmptyLayout;
    private ConstraintLayout rewardVisibleLayout;//打赏内容
    private TextView emptyTv;
    private ImageView actorRoleImage;

    /**
     * Callback a host stores on the CatchesRewardItem; it fires when any part of the filled row is
     * tapped, not only the avatar, and receives the bound reward item.
     */
    public interface OnRewardItemAvatarClickListener{
        public void onShareItemAvatarClick(CatchesRewardItem rewardItem);
    }

    public CatchesRewardItemLayout(Context context) {
        super(context);
    }

    public CatchesRewardItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesRewardItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them; those lookups must come after this line.
        LayoutInflater.from(mContext).inflate(R.layout.single_comment,this,true);

        avatarImageView = (CircleImageView) findViewById(R.id.actor_avator);
        rewardNick = (TextView) findViewById(R.id.actor_name);
        actorRoleImage= (ImageView) findViewById(R.id.actor_role_image);
        viewLine = findViewById(R.id.line);
        rewardCountTv = (TextView) findViewById(R.id.content);
        rewardTime  = (TextView) findViewById(R.id.time);
        emptyTv = (TextView)findViewById(R.id.empty_tv);
        rewardEmptyLayout = (LinearLayout)findViewById(R.id.comment_empty_layout);
        rewardVisibleLayout = (ConstraintLayout) findViewById(R.id.comment_visible_layout);

        // Only the filled-row container gets a click listener, so onClick only ever sees this one
        // view id.
        rewardVisibleLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        // A null reward model selects the empty state; the cast assumes only CatchesRewardItem
        // instances are bound to this layout.
        RewardJSONModel rewardJSONModel = ((CatchesRewardItem)item).getRewardJSONModel();
        if(rewardJSONModel != null){

            rewardEmptyLayout.setVisibility(GONE);
            rewardVisibleLayout.setVisibility(VISIBLE);
            viewLine.setVisibility(VISIBLE);

            String url = rewardJSONModel.getActor().getThumbnailAvatorUrl();
            long time = rewardJSONModel.getRewardCreated();
            String nickname = rewardJSONModel.getActor().getNick();
            String rewardTxt = rewardJSONModel.getRewardText();

            //身份标签图片
            String croleImage = rewardJSONModel.getActor().getActorRoleImage();

            // With no role image URL the badge becomes INVISIBLE rather than GONE, so it keeps its
            // space and the rest of the row does not shift.
            if (!TextUtils.isEmpty(croleImage)){
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,croleImage,actorRoleImage);
                actorRoleImage.setVisibility(VISIBLE);
            }else {
                actorRoleImage.setVisibility(INVISIBLE);
            }

            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,url,avatarImageView); // 头像
            // Concatenating an empty string turns each value into a String before setText.
            rewardTime.setText(TimesUtils.getFormattedTime(time) + "");//时间
            rewardNick.setText(nickname+"");//名字
            rewardCountTv.setText(rewardTxt +"");//打赏内容

        }else {
            //空布局显示
            rewardEmptyLayout.setVisibility(VISIBLE);
            // The empty state hides the content block and the divider line together and shows a
            // fixed placeholder message instead.
            rewardVisibleLayout.setVisibility(GONE);
            viewLine.setVisibility(GONE);

            emptyTv.setText("暂无打赏，快来抢沙发");
        }

        // All visibility and text changes are done first; the base class then decides the return
        // value.
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // this.item is the item from the last bind, held by the base class; the cast assumes a
        // CatchesRewardItem.
        CatchesRewardItem item = (CatchesRewardItem) this.item;
        OnRewardItemAvatarClickListener listener = item.getOnRewardItemAvatarClickListener();

        switch (v.getId()){
            case R.id.comment_visible_layout:{
                if(listener!=null){
                    listener.onShareItemAvatarClick(item);
                }
            }break;
        }
    }
}
