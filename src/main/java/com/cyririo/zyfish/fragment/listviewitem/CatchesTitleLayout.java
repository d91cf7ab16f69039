/*
 * Renders the header of a catch post: avatar, nickname, level and role badges, hot and top
 * markers, and either a follow button or, for ads, a promotion button with a sponsor line. init
 * inflates the layout once and makes this view the click listener of the avatar, the follow
 * button, the level icon and the promotion button. shouldUpdateViewWithItem fills everything from
 * the CatchesTitleItem's entity and records the actor's username. onClick then reads the listeners
 * stored on the bound item. The username is state shared between binding and clicks, so the follow
 * check in onClick reflects the most recently bound post.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostAdInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.ui.widget.TagTextGroupView;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyrefresh.utils.ZYResourceMan;

import java.util.List;

public class CatchesTitleLayout extends ZYListViewItemLinearLayout implements View.OnClickListener,View.OnTouchListener{

    private CircleImageView catchesAvatar;
    /**
     * Shows the level drawable chosen during binding; tapping it opens the level-up web page.
     */
    private ImageView catcheSexImage;//用户等级
    private ImageView actorRoleImage;//见证人身份标签
    private ImageView actorLevelImage;
    private TextView catcheActorNikc;
    /**
     * Follow button, shown only on ordinary posts by other users; its label, color and icon come
     * from the actor's follow value.
     */
    private TextView catchesAttenttion;//关注按钮
    //广告时显示
    private ImageView catchesTg;//推广按钮
    //热门标识，isHot为1时显示
    private ImageView hotImage;

    private ImageView topImage;

    //钓点信息
    private TextView catchesLocationTv;

    private TextView catcheReleaseTime;
    private TagTextGroupView userTag;//用户标签
    private RelativeLayout catcheTitleLayout;
    private LinearLayout catcheRightLayout;

    /**
     * Left padding for the level icon in pixels, computed once from 5dp in init so every bind can
     * reuse it.
     */
    private int paddingLeft;

    public CatchesTitleLayout(Context context) {
        super(context);
    }

    public CatchesTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.catches_title_layout,this,true);

        paddingLeft = DisplayUtils.dip2px(mContext,5);

        catcheTitleLayout = (RelativeLayout)findViewById(R.id.catche_title_layout);
        catcheReleaseTime = (TextView)findViewById(R.id.catche_release_time);
        userTag = (TagTextGroupView) findViewById(R.id.tag_group_view);

        catcheRightLayout = (LinearLayout)findViewById(R.id.catche_right_layotu);

        catcheActorNikc = (TextView)findViewById(R.id.catche_actor_nikc);
        catchesAvatar = (CircleImageView)findViewById(R.id.catche_title_avatar);
        catcheSexImage = (ImageView) findViewById(R.id.catche_sex_image);
        actorRoleImage = (ImageView) findViewById(R.id.actor_role_image);
        actorLevelImage = (ImageView) findViewById(R.id.actor_level_image);
        catchesAttenttion = (TextView)findViewById(R.id.catche_attention_btn);
        catchesTg = (ImageView)findViewById(R.id.catche_tg_btn);
        catchesLocationTv = (TextView) findViewById(R.id.catche_location_tv);

        hotImage = (ImageView) findViewById(R.id.hot_img);

        topImage = (ImageView) findViewById(R.id.top_img);



        // All four views send their taps to onClick, which tells them apart by view id.
        catchesAvatar.setOnClickListener(this);
        catchesAttenttion.setOnClickListener(this);
        catcheSexImage.setOnClickListener(this);

        catchesTg.setOnClickListener(this);
    }

    /**
     * Username of the actor from the last bind with a non-null entity; onClick compares it with
     * the logged-in user, so a bind must set it before the follow button can act.
     */
    private String userName;
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CatchesEntity catchesEntity =  ((CatchesTitleItem)item).getCatchesEntity();


        //设置地址和时间一行不显示

        catchesLocationTv.setVisibility(GONE);
        // Only the ad branch below shows this view again, so on a non-ad post it never shows text
        // left over from an earlier binding.
        catcheReleaseTime.setVisibility(GONE);

        // With a null entity nothing below runs, so the other views and userName keep whatever the
        // previous bind set.
        if(catchesEntity != null){
            AccountInfoEntity userModel = catchesEntity.getActor();//用户账号对象

            boolean isAD = catchesEntity.isPostAd();//广告
            List<CatchesPostAdInfoEntity> adInfo = catchesEntity.getPostAdInfoEntities();

            String actorRoleImage = userModel.getActorRoleImage();
            String url = userModel.getThumbnailAvatorUrl();

            String nick = userModel.getNick();//昵称
            userName = userModel.getUsername();//用户username
            int faccount = userModel.getFollow(); //关注关系
            //等级图标
            String userLevel = userModel.getUseLevel();

            // The separate level image view is always hidden; the level drawable goes into
            // catcheSexImage instead.
            actorLevelImage.setVisibility(View.GONE);

            //默认为不显示等级
            catcheSexImage.setVisibility(View.GONE);
            //如果昵称长度大于7，等级图标去掉左边距
            if(!TextUtils.isEmpty(nick)&&nick.length()>7){
                // Example: an 8-character nickname gives the level icon zero left padding, while a
                // 7-character or empty one gets the 5dp padding from init.
                catcheSexImage.setPadding(0,0,0,0);
            }else{
                catcheSexImage.setPadding(paddingLeft, 0,  0, 0);
            }

            //等级不为空，需要显示
            if(!TextUtils.isEmpty(userLevel)){
                // The drawable is looked up by name, so level "3" looks up level_3_small in
                // R.drawable; a negative result keeps the icon hidden, as it was set above, so a
                // missing or unmatched level shows no icon.
                int resId = ZYResourceMan.getResId("level_" + userLevel + "_small", R.drawable.class);
                if(resId>-1){
                    catcheSexImage.setVisibility(View.VISIBLE);
                    Drawable levelDrawable = getResources().getDrawable(resId);
                    catcheSexImage.setImageDrawable(levelDrawable);
                }
            }

            // The role badge uses the loader without a placeholder and is GONE when there is no
            // URL, so it takes no space.
            if(!TextUtils.isEmpty(actorRoleImage)){
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,actorRoleImage,this.actorRoleImage);
                this.actorRoleImage.setVisibility(View.VISIBLE);
            }else {
                this.actorRoleImage.setVisibility(View.GONE);
            }

            //是否热门
            int ishot = catchesEntity.getIsHot();
            //是否置顶
            int istop = catchesEntity.getIsTop();
            // Both markers are reset to hidden first; each one reappears only when its flag is
            // exactly 1, so any other value keeps it hidden.
            hotImage.setVisibility(View.GONE);
            topImage.setVisibility(View.GONE);

            if(ishot==1)
            hotImage.setVisibility(View.VISIBLE);

            if(istop==1)
            topImage.setVisibility(View.VISIBLE);

            // Ad posts replace the follow button with the promotion button and reuse the
            // release-time view as the sponsor line.
            if(isAD){
                catchesTg.setVisibility(View.VISIBLE);
                catchesAttenttion.setVisibility(View.GONE);

                catcheReleaseTime.setVisibility(VISIBLE);

                // The sponsor text is set only when the ad info list is non-empty and a sponsor is
                // present; otherwise the view keeps the text it already had.
                if(adInfo != null && adInfo.size()>0){

                    String sponsor = catchesEntity.getSponsor();

                    if(sponsor != null && sponsor != ""){
                        catcheReleaseTime.setText(sponsor+"");
                    }
                }
            }else {

                // Both buttons start hidden on ordinary posts; the follow button reappears only
                // when the username is non-empty, does not equal the logged-in user's name
                // (ignoring case), and the follow value is between 0 and 3.
                catchesTg.setVisibility(View.GONE);
                catchesAttenttion.setVisibility(View.GONE);

                //自己的日志不显示关注
                if(!TextUtils.isEmpty(userName) && !userName.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
                    //0、3“关注” 1“已关注” 2“相互关注”
                    switch (faccount){

                        // Values 0 and 3 show the same add-follow style; a value outside 0 to 3
                        // matches no case, so the button stays hidden.
                        case 0:{
                            catchesAttenttion.setVisibility(View.VISIBLE);
                            catchesAttenttion.setTextColor(getResources().getColor(R.color.add_attention));
                            catchesAttenttion.setText("关注");
                            catchesAttenttion.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_attention_icon),null,null,null);
                        }break;
                        case 1:{
                            catchesAttenttion.setVisibility(VISIBLE);
                            catchesAttenttion.setTextColor(getResources().getColor(R.color.gren_color));
                            catchesAttenttion.setText("已关注");
                            catchesAttenttion.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.already_attention_icon),null,null,null);
                        }break;
                        case 2:{
                            catchesAttenttion.setVisibility(VISIBLE);
                            catchesAttenttion.setTextColor(getResources().getColor(R.color.gren_color));
                            catchesAttenttion.setText("相互关注");
                            catchesAttenttion.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mutual_attention_icon),null,null,null);
                        }break;
                        case 3:{
                            catchesAttenttion.setVisibility(VISIBLE);
                            catchesAttenttion.setTextColor(getResources().getColor(R.color.add_attention));
                            catchesAttenttion.setText("关注");
                            catchesAttenttion.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_attention_icon),null,null,null);
                        }break;
                    }
                }


            }
            // The avatar and nickname are set on ad and ordinary posts alike.
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,url,catchesAvatar); // 头像

            catcheActorNikc.setText(nick);
        }

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // this.item is the item from the last bind, held by the base class; the cast assumes a
        // CatchesTitleItem.
        CatchesTitleItem catchesTitleItem = (CatchesTitleItem) this.item;

        switch (v.getId()){
            case R.id.catche_title_avatar://用户头像
            {
                CatchesTitleLayout.OnCatchesAvatarClickListener onCatchesAvatarClickListener  = catchesTitleItem.getmOnCatchesAvatarClickListener();
                if(onCatchesAvatarClickListener != null){
                    onCatchesAvatarClickListener.onCatchesAvatarClick(catchesTitleItem);
                }
            }break;
            case R.id.catche_attention_btn://关注事件处理
            {
                // This repeats the own-post check from binding, using the userName stored by the
                // last bind, so a tap on the follow button of one's own post never reaches the
                // listener.
                if(!TextUtils.isEmpty(userName) && !userName.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
                    CatchesTitleLayout.OnCatchesAttenttionClickListener onCatchesAttenttionClickListener  = catchesTitleItem.getmOnCatchesAttenttionClickListener();
                    if(onCatchesAttenttionClickListener!= null){
                        onCatchesAttenttionClickListener.onCatchesAttenttionClick(catchesTitleItem);
                    }
                }
            }break;
            // The promotion button has no listener of its own; its taps go to the follow
            // listener's onCatchesTGClick together with the tapped view.
            case R.id.catche_tg_btn:
            {
                CatchesTitleLayout.OnCatchesAttenttionClickListener onCatchesAttenttionClickListener  = catchesTitleItem.getmOnCatchesAttenttionClickListener();
                if(onCatchesAttenttionClickListener!=null){
                    onCatchesAttenttionClickListener.onCatchesTGClick(v,catchesTitleItem);
                }
            }break;
            // The level icon calls no item listener; it opens a web page at the server level-up
            // address.
            case R.id.catche_sex_image:{
                PromotionWebViewActivity.launchActivity(mContext, Consts.SERVER_LEVELUP_URL);
            }break;
        }
    }

    /**
     * Acts only on ACTION_DOWN and dispatches to the same callbacks as onClick, but its follow
     * case has no own-post check; returning false leaves the event unconsumed, so the view's own
     * touch handling, including clicks, still runs.
     */
    @Override
    public boolean onTouch(final View v, MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_DOWN){

            final CatchesTitleItem catchesTitleItem = (CatchesTitleItem) this.item;

            switch (v.getId()){
                case R.id.catche_title_avatar://用户头像
                {
                    CatchesTitleLayout.OnCatchesAvatarClickListener onCatchesAvatarClickListener  = catchesTitleItem.getmOnCatchesAvatarClickListener();
                    if(onCatchesAvatarClickListener != null){
                        onCatchesAvatarClickListener.onCatchesAvatarClick(catchesTitleItem);
                    }
                }break;
                case R.id.catche_attention_btn://关注事件处理
                {
                    CatchesTitleLayout.OnCatchesAttenttionClickListener onCatchesAttenttionClickListener  = catchesTitleItem.getmOnCatchesAttenttionClickListener();
                    if(onCatchesAttenttionClickListener!= null){
                        onCatchesAttenttionClickListener.onCatchesAttenttionClick(catchesTitleItem);
                    }
                }break;
                case R.id.catche_tg_btn:
                {
                    float locationX = v.getX();
                    float locationY = v.getY();
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    v.getLocationOnScreen(location);
                    CatchesTitleLayout.OnCatchesAttenttionClickListener onCatchesAttenttionClickListener  = catchesTitleItem.getmOnCatchesAttenttionClickListener();
                    if(onCatchesAttenttionClickListener!=null){

                        onCatchesAttenttionClickListener.onCatchesTGClick(v,catchesTitleItem);
                    }
                }break;
                case R.id.catche_sex_image:{
                    PromotionWebViewActivity.launchActivity(mContext, Consts.SERVER_LEVELUP_URL);
                }break;
            }

        }
        return false;
    }

    /**
     * Callbacks for the two header buttons; a host stores one instance on the CatchesTitleItem,
     * and it receives both follow taps and promotion taps, the latter together with the tapped
     * view.
     */
    public interface OnCatchesAttenttionClickListener{
        /**
         * 处理点击关注事件
         * @param titleItem
         */
        public void onCatchesAttenttionClick(CatchesTitleItem titleItem);

        /**
         * 点击推广款
         * @param titleItem
         */
        public void onCatchesTGClick(View v,CatchesTitleItem titleItem);
    }

    /**
     * Host callback stored on the CatchesTitleItem; it is called with the bound item when the
     * avatar is tapped.
     */
    public interface OnCatchesAvatarClickListener{
        /**
         * 处理点击用户头像事件
         * @param titleItem
         */
        public void onCatchesAvatarClick(CatchesTitleItem titleItem);
    }
}
