/*
 * Binds one account to a row of the follow and fan list. init loads the shared country map and two
 * top-margin sizes, inflates the row, and registers this view for clicks on the row body and on
 * the follow button. shouldUpdateViewWithItem reads the item's AccountInfoEntity to fill the
 * avatar, nick, sex icon, role badge, location, follow button and skill tags. onClick sends each
 * of the two taps to its own listener stored on the item, so it relies on an item already being
 * bound. The top margin of the location line depends on whether the tag group is shown.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.country.CountryEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.ui.widget.TagTextGroupView;
import com.cyririo.zyfish.utils.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * 关注和粉丝列表
 */
public class AttentionAndFansItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private CircleImageView fishMenAvatar;
    private TextView fishmenNick;
    private ImageView fishmenSex;
    private TagTextGroupView userTag;
    private ImageView actorRoleImage;
    private ImageView fishmenCountryFlag;
    private TextView fishmenCity;
    private TextView fishmenProvince;
    private LinearLayout fishMenAddress;
    private TextView fishmenArea;
    private LinearLayout rookedLayout;
    private TextView attentTv;

    /**
     * Maps a country code to its CountryEntity; it is filled from SingleObject in init and used to
     * pick the flag drawable.
     */
    private Map<String,CountryEntity> coutryEntityMap;


    /**
     * Top margins in pixels for the address row: the big one when no skill tags are shown, the
     * small one when the tag group is visible.
     */
    private int marginBigTop;
    private int marginSmallTop;

    public AttentionAndFansItemLayout(Context context) {
        super(context);
    }

    public AttentionAndFansItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttentionAndFansItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void init() {
        super.init();
        coutryEntityMap = SingleObject.getInstance().getCoutryEntityMap();
        // getDimensionPixelSize rounds the dimension to whole pixels, so these values can be used
        // as layout margins directly.
        marginBigTop  = getResources().getDimensionPixelSize(R.dimen.fish_time_adddress_margin_big_top);
        marginSmallTop = getResources().getDimensionPixelSize(R.dimen.catche_time_adddress_margin_small_top);

        LayoutInflater.from(mContext).inflate(R.layout.attention_and_fans_item,this,true);
        userTag = (TagTextGroupView) findViewById(R.id.tag_group_view);


        fishmenCountryFlag = (ImageView) findViewById(R.id.fishmen_country_flag);
        fishMenAvatar = (CircleImageView) findViewById(R.id.fishmen_avatar);
        actorRoleImage = (ImageView) findViewById(R.id.actor_role_image);
        fishmenNick = (TextView) findViewById(R.id.fishmen_nick);
        fishmenCity = (TextView) findViewById(R.id.fishmen_city);
        fishmenProvince = (TextView) findViewById(R.id.fishmen_province);
        fishMenAddress = (LinearLayout) findViewById(R.id.fishmen_address_layout);
        fishmenArea = (TextView) findViewById(R.id.fishmen_area);

        fishmenSex = (ImageView) findViewById(R.id.fishmen_sex);
        rookedLayout = (LinearLayout) findViewById(R.id.rooked_layout);
        attentTv = (TextView)findViewById(R.id.catche_attention_btn);

        // The row body and the follow button share this listener, and onClick tells them apart by
        // view id.
        attentTv.setOnClickListener(this);

        rookedLayout.setOnClickListener(this);
    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        // The cast expects an AttentionAndFansItem; any other item type throws ClassCastException.
        AttentionAndFansItem fansItem = (AttentionAndFansItem)item;
        AccountInfoEntity infoEntity = fansItem.getInfoEntity();
        boolean shouldHideAttent = fansItem.isShouldHideAttent();
        // With a null account nothing below runs, so a recycled row keeps whatever the previous
        // bind left in every view.
        if (infoEntity != null) {
            String thumbnailAvatorUrl = infoEntity.getThumbnailAvatorUrl();
            String nick = infoEntity.getNick();
            String sex = infoEntity.getSex();
             int folloStatus = infoEntity.getFollow();
            String userName = infoEntity.getUsername();
            CatchesGpsInfoEntity gpsInfoEntity = infoEntity.getGpsEntity();
            List<String> fishingSkillEntities = infoEntity.getFishingSkillEntities();

            fishmenNick.setText(""+nick);
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,thumbnailAvatorUrl,fishMenAvatar);
            // An empty sex leaves the earlier icon in place; otherwise AppUtils.judgeSex supplies
            // the drawable id.
            if(!TextUtils.isEmpty(sex))
            {
                fishmenSex.setImageResource(AppUtils.judgeSex(sex));
            }


            String roleImage = infoEntity.getActorRoleImage();
            // The role badge loads through the same avatar helper. INVISIBLE keeps its space, so
            // the layout around it does not shift when there is no badge.
            if (!TextUtils.isEmpty(roleImage)) {
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,roleImage,actorRoleImage);
                actorRoleImage.setVisibility(VISIBLE);
            }else {
                actorRoleImage.setVisibility(INVISIBLE);
            }

            // Every location view is hidden first so a recycled row never shows an old address.
            // The block below turns only the flag, province and container back on; city and area
            // always stay hidden here.
            fishMenAddress.setVisibility(INVISIBLE);
            fishmenCountryFlag.setVisibility(INVISIBLE);
            fishmenProvince.setVisibility(INVISIBLE);
            fishmenCity.setVisibility(INVISIBLE);
            fishmenArea.setVisibility(INVISIBLE);

            if (gpsInfoEntity != null) {

                String countryCode = gpsInfoEntity.getCountryCode();
                // A code missing from the map gives a null entity, and then the location stays
                // hidden.
                CountryEntity countryEntity = coutryEntityMap.get(countryCode);

                String address = gpsInfoEntity.getAddress();
                // Both a known country and a non-empty address are needed; either alone shows
                // nothing.
                if (countryEntity != null && !TextUtils.isEmpty(address)) {
                    String countryImage = countryEntity.getImage();
                    // The flag drawable is resolved by name at runtime, and getIdentifier returns
                    // 0 when no drawable has that name.
                    int countryImageId = getResources().getIdentifier(countryImage,"drawable","com.cyririo.zyfish");

                    fishmenCountryFlag.setImageResource(countryImageId);
                    fishmenCountryFlag.setVisibility(VISIBLE);
                    // The whole address string goes into the province view.
                    fishmenProvince.setText(""+address);
                    fishmenProvince.setVisibility(VISIBLE);
                    fishMenAddress.setVisibility(VISIBLE);

                }
            }


            // The button starts hidden on every bind. It is shown only when hiding is not
            // requested, the username is non-empty, and the username differs, ignoring case, from
            // the logged-in user, so users never see a follow button on their own row.
            attentTv.setVisibility(INVISIBLE);
            if(!shouldHideAttent  && !TextUtils.isEmpty(userName) && !userName.equalsIgnoreCase(LoginUserModel.getCurrentUserName()))
           {
               attentTv.setVisibility(VISIBLE);
               // Status 0 and 3 get the same "关注" style, 1 shows "已关注" and 2 shows "相互关注". Any
               // other value leaves the button visible but keeps the text, color and icon from the
               // previous bind.
               switch (folloStatus)
               {
                   case 0:
                       attentTv.setTextColor(getResources().getColor(R.color.add_attention));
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
                       attentTv.setTextColor(getResources().getColor(R.color.add_attention));
                       attentTv.setText("关注");
                       attentTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                       break;
                   default:
                       break;
               }
            }
                // New params are built on each bind and replace the margins set on the earlier
                // bind.
                LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // With at least one skill, the tag group shows and the small margin applies. A null or
            // empty list hides the group with GONE and uses the big margin.
            if(fishingSkillEntities!=null && fishingSkillEntities.size()>0)
            {
                userTag.setVisibility(VISIBLE);
               userTag.setData(fishingSkillEntities);
                layoutParams.setMargins(0,marginSmallTop,0,0);
                fishMenAddress.setLayoutParams(layoutParams);
            }
            else
            {
                layoutParams.setMargins(0,marginBigTop,0,0);
                fishMenAddress.setLayoutParams(layoutParams);
                userTag.setVisibility(GONE);

               }
            }

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

        // The cast runs before the id check, so it happens for either tap.
        AttentionAndFansItem andFansItem = (AttentionAndFansItem)item;
        onFishMenAttentionClickListener onFishMenAttentionClickListener;
        if (v.getId() == R.id.rooked_layout) {
            AttentionAndFansItemLayout.onFishMenItemClickListener onFishMenItemClickListener = andFansItem.getOnFishMenItemClickListener();
            if (onFishMenItemClickListener != null) {
                onFishMenItemClickListener.onFishMenItemClick(andFansItem);
            }
        }else if (v.getId() == R.id.catche_attention_btn) {

            onFishMenAttentionClickListener = andFansItem.getOnFishMenAttentionClickListener();
            if (onFishMenAttentionClickListener != null) {
                onFishMenAttentionClickListener.onFishMenAttentionClick(andFansItem);
            }
        }
    }

    /**
     * Receives the item whose row body was tapped.
     */
    public interface onFishMenItemClickListener{
        public void onFishMenItemClick(AttentionAndFansItem item);
    }
    /**
     * Receives the item whose follow button was tapped.
     */
    public interface onFishMenAttentionClickListener{
        public void onFishMenAttentionClick(AttentionAndFansItem item);
    }


}
