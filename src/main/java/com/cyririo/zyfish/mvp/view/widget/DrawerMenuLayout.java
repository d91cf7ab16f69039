/*
 * Builds a drawer panel that shows the logged-in user's profile summary, today's moon and tide
 * text, an optional banner image, and a set of rows that each log an analytics event and open
 * another screen. At construction it inflates its layout, binds the views, paints any account
 * cached in the local database, and fills the moon block from today's date converted to the lunar
 * calendar. updateToServerUserInfo then fetches fresh account data and the banner. Both cached and
 * fetched accounts go through updateUserInfoWithUIChange, which keeps copyAccountInfoEntity as the
 * snapshot that later follow and profile events edit in place, without a network call.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountADInfoEntity;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenADInfoRepsonseEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenAccoutInfoRepsonseEntity;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.fragment.FishMenAttentionAndFansActivity;
import com.cyririo.zyfish.fragment.UserCampaignActivity;
import com.cyririo.zyfish.fragment.UserCatchesActivity;
import com.cyririo.zyfish.fragment.UserCollectionActivity;
import com.cyririo.zyfish.fragment.UserEquipmentActivity;
import com.cyririo.zyfish.fragment.UserPhotoActivity;
import com.cyririo.zyfish.mvp.view.activity.WeatherMoonAgeActivity;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.ui.AddFishMenActivity;
import com.cyririo.zyfish.ui.BaoXiangActivity;
import com.cyririo.zyfish.ui.FindActivity;
import com.cyririo.zyfish.ui.NewRaidersActivity;
import com.cyririo.zyfish.ui.PersonInfoActivity;
import com.cyririo.zyfish.ui.SettingActivity;
import com.cyririo.zyfish.utils.DumpUtils;
import com.cyririo.zyfish.utils.Lunar;
import com.cyririo.zyfish.utils.LunarSolarConverter;
import com.cyririo.zyfish.utils.Solar;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;
import com.cyririo.zyrefresh.utils.ZYResourceMan;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

public class DrawerMenuLayout extends LinearLayout{
    @BindView(R.id.yuexiang_ll)
    public LinearLayout yuexiang_ll;
    @BindView(R.id.yuexiang_tv)
    public TextView yuexiang_tv;
    @BindView(R.id.yuexiang_tv2)
    public TextView yuexiang_tv2;
    @BindView(R.id.yuexiang_tv3)
    public TextView yuexiang_tv3;
    @BindView(R.id.yuexiang_iv)
    public ImageView yuexiang_iv;
    @BindView(R.id.zycode_view)
    public TextView zyCodeView;
    @BindView(R.id.attention_tv)
    public TextView attetionTv;
    @BindView(R.id.fans_tv)
    public TextView fansTv;
    @BindView(R.id.catche_tv)
    public TextView catcheTv;
    @BindView(R.id.account_nickName)
    public TextView accountNickName;
    @BindView(R.id.account_score)
    public TextView accountScore;
    @BindView(R.id.account_level_iv)
    public ImageView accountLevelIv;
    @BindView(R.id.account_avatar_image)
    public CircleImageView accountAvatarImage;
    @BindView(R.id.ad_layout)
    public ADImageView ad_layout;

    /**
     * Issues both network requests in updateToServerUserInfo: account info and banner info.
     */
    private AccountViewModel accountViewModel;
    /**
     * Read again from LoginUserModel by both update methods. The click handlers pass this cached
     * value, so a login change reaches them only after one of those updates runs.
     */
    private String currentUserName;
    private WeatherUtils mWeatherUtils;
    /**
     * Last account shown, or null until updateUserInfoWithUIChange runs. That happens only when a
     * cached or fetched account exists. The event handlers change this object directly, so it
     * holds the running counts.
     */
    private AccountInfoEntity copyAccountInfoEntity;
    /**
     * Set once a banner with an image URL arrives. While it is null, each updateToServerUserInfo
     * call asks for the banner again; after that the request is skipped.
     */
    private String adUrl;

    /**
     * Every constructor ends in initUI, so a view made in code or inflated from XML gets the same
     * setup.
     */
    public DrawerMenuLayout(Context context) {
        super(context);
        initUI(context);
    }

    public DrawerMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public DrawerMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * Order matters here: the layout must be inflated into this view before ButterKnife.bind can
     * find the ids. The bound views must also exist before updateToLocationUserInfo and the moon
     * block write to them.
     */
    private void initUI(Context context) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout rather
        // than a separate tree.
        LayoutInflater.from(context).inflate(R.layout.drawer_menu_layout,this,true);
        ButterKnife.bind(this);
        accountViewModel = new AccountViewModel(getContext());
        updateToLocationUserInfo();
        mWeatherUtils = WeatherUtils.getInstance(context);
        Calendar calendar =Calendar.getInstance();
        Date currentTime = new Date();
        calendar.setTimeInMillis(currentTime.getTime());
        // Calendar.MONTH is zero-based while revorTime expects 1 to 12, hence the +1. A March date
        // reads MONTH 2 and is passed as 3.
        Lunar lunar = revorTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // lunarMonth and lunarDay are 1-based, so 1 is subtracted to index the name tables;
        // lunarDay 15 reads chineseDays[14].
        String month = DumpUtils.chineesMouhs[lunar.lunarMonth-1];
        String theTime = "阴历"+ month + DumpUtils.chineseDays[lunar.lunarDay-1];

        // Moon name, tide name and tide change all come from one model looked up by the lunar day
        // alone.
        WeatherUtils.LunarCodeModel lunarCodeModel = mWeatherUtils.getLunarModel(lunar.lunarDay);
        yuexiang_tv.setText(lunarCodeModel.getLunarName());
        yuexiang_tv2.setText(lunarCodeModel.getTideName());
        yuexiang_tv3.setText("("+lunarCodeModel.getTideChange()+")");

        try{
            // The drawable is found by name, so lunar day 8 looks up moon_8. A result of -1 or
            // below means not found, and any exception leaves the image as it is, so the drawer
            // still builds without the picture.
            int moonAvatarResId = ZYResourceMan.getResId("moon_"+lunar.lunarDay,R.drawable.class);
            if(moonAvatarResId > -1) {
                yuexiang_iv.setBackgroundDrawable(getResources().getDrawable(moonAvatarResId));
            }
        }
        catch (Exception e){

        }
        // Tapping the moon block logs an event and opens the moon-age screen.
        yuexiang_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"new_mine_h","月相");
                WeatherMoonAgeActivity.launchActivity(getContext());
            }
        });
    }

    /**
     * Copies the Gregorian date into a Solar and converts it with LunarSolarConverter. The month
     * is taken as 1-based, as initUI passes it.
     */
    public  Lunar revorTime(int year,int month,int day) {
        Solar solar = new Solar();
        solar.solarYear = year;
        solar.solarMonth = month;
        solar.solarDay = day;
        Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
        return lunar;
    }

    /**
     * Sends two independent requests: account info only when a user name is stored, and the banner
     * only while adUrl is null. Errors from either are ignored, so whatever is already shown
     * stays.
     */
    public void updateToServerUserInfo(){
        currentUserName = LoginUserModel.getCurrentUserName();
        if(!TextUtils.isEmpty(currentUserName)) {
            accountViewModel.accountInfo(currentUserName,
                    new BaseViewModel.BaseRequestCallBack<FishMenAccoutInfoRepsonseEntity>() {
                        @Override
                        public void onResponse(final FishMenAccoutInfoRepsonseEntity object) {
                            // The account result is posted to the main thread through UIKit before
                            // it touches the database and the views.
                            UIKit.runOnMainThreadAsync(new Runnable() {
                                @Override
                                public void run() {
                                    if (object != null) {
                                        FishMenAccoutInfoRepsonseEntity repsonseEntity = object;
                                        // Only the first entity is used. It is saved with
                                        // insertOrUpdateEntity before display, so a later
                                        // updateToLocationUserInfo shows the same data.
                                        if (repsonseEntity.getEntities() != null && repsonseEntity.getEntities().size() > 0) {
                                            AccountInfoEntity newAccountInfoEntity = repsonseEntity.getEntities().get(0);
                                            AccountModel.insertOrUpdateEntity(newAccountInfoEntity);
                                            updateUserInfoWithUIChange(newAccountInfoEntity);
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
        }
        if(adUrl==null) {
            accountViewModel.accountADInfo(new BaseViewModel.BaseRequestCallBack<FishMenADInfoRepsonseEntity>() {
                @Override
                public void onResponse(FishMenADInfoRepsonseEntity object) {
                    if (object != null) {
                        final FishMenADInfoRepsonseEntity repsonseEntity = object;
                        // Only the first entry is considered, and only if its image URL is
                        // non-null. adUrl is set before the image loads, so later calls skip this
                        // request.
                        if (repsonseEntity.getEntities() != null && repsonseEntity.getEntities().size() > 0) {
                            final AccountADInfoEntity accountADInfoEntity = repsonseEntity.getEntities().get(0);
                            if (accountADInfoEntity.getImage_url() != null) {
                                adUrl = accountADInfoEntity.getImage_url();
                                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(getContext(),
                                        repsonseEntity.getEntities().get(0).getImage_url(), ad_layout);
                                // The click target is read again from the same first entry at tap
                                // time and opened in the promotion web view.
                                ad_layout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MobclickAgent.onEvent(getContext(),"new_self_ad_event","我banner广告点击");
                                        PromotionWebViewActivity.launchActivity(getContext(), repsonseEntity.getEntities().get(0).getOnclick_url());
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
        }
    }

    /**
     * Reads the stored account row for the current name. Nothing changes when no name is stored or
     * no row exists, so the views keep their layout defaults and copyAccountInfoEntity stays null.
     */
    public void updateToLocationUserInfo(){
        currentUserName = LoginUserModel.getCurrentUserName();
        if(!TextUtils.isEmpty(currentUserName)){
            AccountModel accountModel=  AccountModel.accountWithUsername(currentUserName);
            if(accountModel!=null){
                updateUserInfoWithUIChange(AccountInfoEntity.entityWithDBModel(accountModel));
            }

        }
    }


    private void updateUserInfoWithUIChange(AccountInfoEntity accountInfoEntity){
        // Keeps a reference to the very object passed in, not a copy, so the event handlers below
        // edit this same entity.
        copyAccountInfoEntity = accountInfoEntity;
        String imageUrl = accountInfoEntity.getThumbnailAvatorUrl();
        String invateCode = accountInfoEntity.getInviteCode();
        String nickName = accountInfoEntity.getNick();
        String levelId =accountInfoEntity.getUseLevel();
        int attetion = accountInfoEntity.getFollowingNum();
        int fans = accountInfoEntity.getFollowedNum();
        int score = accountInfoEntity.getScore();
        int catche = accountInfoEntity.getCatcheCount();

        // Numbers are joined to an empty string because TextView.setText(int) would treat an int
        // as a resource id, not as text.
        accountNickName.setText(""+nickName);
        zyCodeView.setText("子牙号: "+invateCode);
        attetionTv.setText(""+attetion);
        fansTv.setText(""+fans);
        accountScore.setText(""+score);
        catcheTv.setText(""+catche);

        // The level icon is found by name, so levelId 3 looks up level_3_small. When the id is
        // empty or the drawable is not found, the previous icon stays.
        if(!TextUtils.isEmpty(levelId)) {
            int levelResId = ZYResourceMan.getResId("level_" + levelId + "_small", R.drawable.class);
            if (levelResId > -1) {
                Drawable drawable_level = getResources().getDrawable(levelResId);
                accountLevelIv.setImageDrawable(drawable_level);
            }
        }

        // Glide is given the application context, so this load follows the app's lifecycle rather
        // than the hosting screen's. default_avatar shows while loading and on failure. The
        // listener sets the bitmap and returns false, so Glide also delivers it to the same
        // target.
        Glide.with(ZYApplication.getAppContext()).
                asBitmap().
                load(imageUrl).
                apply(new RequestOptions().disallowHardwareConfig().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).dontAnimate().dontTransform()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                accountAvatarImage.setImageBitmap(bitmap);
                return false;
            }
        }).into(accountAvatarImage);

    }

    /**
     * Adjusts the following and fan counts locally, without a server call. This needs a logged-in
     * name; an event that arrives before updateUserInfoWithUIChange has run is ignored.
     */
    public void updateOnEvnetAttetionEvent(AttentionEvent attentionEvent){
        if(TextUtils.isEmpty(currentUserName) || copyAccountInfoEntity == null)
            return;
        String followedName = attentionEvent.getFollowedName();
        int follow = attentionEvent.getFollow();

        int attetion = copyAccountInfoEntity.getFollowingNum();
        int fans = copyAccountInfoEntity.getFollowedNum();

        // A name equal to the current user, ignoring case, changes the following count. follow 0
        // or 3 decrements it, but never below zero; any other value increments it. For example, 5
        // with follow 3 shows 4, and 0 with follow 0 stays 0.
        if (!TextUtils.isEmpty(followedName) && followedName.equalsIgnoreCase(currentUserName)) {
            if (follow == 0 || follow == 3) {
                if (attetion > 0) {
                    attetionTv.setText("" + (--attetion));
                }
            } else {
                attetionTv.setText("" + (++attetion));
            }
        } else if (!TextUtils.isEmpty(followedName)) {//其他人的订阅
            if (follow == 1) {
                fansTv.setText("" + (++fans));
            } else {
                if (fans >= 1) {
                    fansTv.setText("" + (--fans));
                }
            }
        }
        // The counters are written back so the next event starts from the numbers on screen. With
        // an empty followedName neither count moves, but follow is still stored.
        copyAccountInfoEntity.setFollowedNum(fans);
        copyAccountInfoEntity.setFollowingNum(attetion);
        copyAccountInfoEntity.setFollow(follow);

    }

    /**
     * Acts only when the event's username matches currentUserName, ignoring case. The nickname and
     * avatar come from the stored login record, not from the event.
     */
    public void updateOnEvnetUserInfoUpdateEvent(UserInfoUpdateEvent userInfoUpdateEvent){
        String username = userInfoUpdateEvent.getUsername();
        if(username.equalsIgnoreCase(currentUserName)){
            final LoginUserModel loginUserModel = LoginUserModel.getLoginUserInfo();
            final AccountModel accountModel = loginUserModel.accountInfoEntity;
            // A fixed query suffix is appended to the stored avatar URL for this load only.
            String headUrl = accountModel.avatar + "?imageView2/1/w/100/h/100";
            String nickName = accountModel.nick;
            accountNickName.setText(""+nickName);

            // Unlike the load in updateUserInfoWithUIChange, this listener returns true. Glide
            // therefore treats the result as handled, and only the direct setImageBitmap shows it.
            // title_avatar_icon is the placeholder and error image here.
            Glide.with(ZYApplication.getAppContext()).
                    asBitmap().
                    load(headUrl).
                    apply(new RequestOptions().disallowHardwareConfig().placeholder(R.drawable.title_avatar_icon).error(R.drawable.title_avatar_icon).dontAnimate().dontTransform()).
                    listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            accountAvatarImage.setImageBitmap(bitmap);
                            return true;
                        }
                    }).into(accountAvatarImage);
            // Keeps the snapshot in step with the screen. It stores the raw avatar URL without the
            // query suffix used for display.
            if (copyAccountInfoEntity != null) {
                copyAccountInfoEntity.setAvatarUrl(accountModel.avatar);
                copyAccountInfoEntity.setNick(nickName);
            }
        }
    }


    @OnClick(R.id.account_layout)
    public void onAccountLayout(){


    }

    /**
     * Opens the order page from a constant URL; unlike most rows, it logs no analytics event.
     */
    @OnClick(R.id.activity_layout)
    public void onActivityLayout(){
        String SERVER_ORDER_ALL = Consts.SERVER_MYORDER_ALL_URL;
        PromotionWebViewActivity.launchActivity(getContext(), SERVER_ORDER_ALL);

    }

    @OnClick(R.id.zb_layout)
    public void onZbLayout(){
        MobclickAgent.onEvent(getContext(),"mine_shop_order_tap");
        // The shop URL is the configured base plus a fixed path and query.
        PromotionWebViewActivity.launchActivity(getContext(), Consts.SERVER_SHOP_URL+"/user.php?from=mine");
    }

    @OnClick(R.id.qb_layout)
    public void onQbLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","钱包");
        // The wallet URL appends the user name read fresh from LoginUserModel, not the cached
        // field; an empty name gives the bare base URL.
        String url = Consts.SERVER_QIANBAO_SHOP_URL +LoginUserModel.getCurrentUserName();
        PromotionWebViewActivity.launchActivity(getContext(), url);
    }

    @OnClick(R.id.xc_layout)
    public void onXcLayout(){
        MobclickAgent.onEvent(getContext(),"mine_album");
        // Passes the cached currentUserName, so the album opens for the user whose data the drawer
        // shows. The collection, campaign, equipment and catches rows do the same.
        UserPhotoActivity.launchActivity(getContext(),currentUserName);
    }

    @OnClick(R.id.sc_layout)
    public void onScLayout(){
        MobclickAgent.onEvent(getContext(),"mine_collect");
        UserCollectionActivity.launchActivity(getContext(),currentUserName);
    }

    @OnClick(R.id.me_activity_layout)
    public void onMeActivityLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","我的活动");
        UserCampaignActivity.launchActivity(getContext(),currentUserName);

    }

    @OnClick(R.id.gl_layout)
    public void onGlLayout(){
        MobclickAgent.onEvent(getContext(),"mine_draft");
        NewRaidersActivity.launchActivity(getContext());
    }

    @OnClick(R.id.bb_layout)
    public void onBBLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","我的二手");
        UserEquipmentActivity.launchActivity(getContext(),currentUserName);
    }

    @OnClick(R.id.setting_layout)
    public void onSettingLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","设置");
        SettingActivity.launchActivity(getContext());
    }

    @OnClick(R.id.tel_layout)
    public void onTelLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","客服");
        PromotionWebViewActivity.launchActivity(getContext(), "https://www.app.example/static/hotline.html");
    }

    @OnClick(R.id.share_layout)
    public void onShareLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","分享");
        // Opens AddFishMenActivity directly with an int extra under add_friend_key rather than
        // through a launch helper, using this view's context.
        Intent i = new Intent(getContext(), AddFishMenActivity.class);
        i.putExtra("add_friend_key", 102);
        getContext().startActivity(i);
    }

    @OnClick(R.id.catche_layout)
    public void onCatcheLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","渔获");
        UserCatchesActivity.launchActivity(getContext(),currentUserName);
    }

    @OnClick(R.id.attention_layout)
    public void onAttetionLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","关注");
        // Attention and fans open the same activity with the cached user name. They differ only in
        // the third argument, 102 here and 85 for fans.
        FishMenAttentionAndFansActivity.launchActivity(getContext(),currentUserName,102);
    }

    @OnClick(R.id.fans_layout)
    public void onFansLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","粉丝");
        FishMenAttentionAndFansActivity.launchActivity(getContext(),currentUserName,85);
    }

    @OnClick(R.id.title_info_layout)
    public void onTitleInfoLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","用户信息");
        PersonInfoActivity.launchActivity(getContext());
    }

    @OnClick(R.id.gx_layout)
    public void onGXLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","贡献值");
        // The score page URL is the template with the cached currentUserName appended directly.
        String baseUrl = AppApi.GET_SCORE_TEMPLATE;
        baseUrl += currentUserName;
        PromotionWebViewActivity.launchActivity(getContext(),baseUrl);
    }

    @OnClick(R.id.bx_layout)
    public void onBXLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","宝箱");
        // Opens the chest screen with no user argument, after logging the event.
        BaoXiangActivity.launchActivity(getContext());
    }

    @OnClick(R.id.cz_layout)
    public void onCZLayout(){
        MobclickAgent.onEvent(getContext(),"new_mine_h","查找");
        // Opens the search screen; like the chest row, it passes only the context.
        FindActivity.launchActivity(getContext());
    }
}
