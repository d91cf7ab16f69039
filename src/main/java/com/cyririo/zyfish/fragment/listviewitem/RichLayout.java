/*
 * Binds one ranked user row. The row holds a rank badge, avatar, role image, nickname, credit
 * score, sex icon, country flag with address, and skill tags. init reads the shared country map
 * and the two address margins once, then caches the child views. shouldUpdateViewWithItem hides
 * the optional parts and shows each one only when its data is present. It also sets the address
 * block's top margin based on whether tags appear. Taps on the row container go to the callback
 * stored on the RichItem.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.Color;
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

public class RichLayout extends ZYListViewItemRelativeLayout
        implements View.OnClickListener{

    /**
     * Pixel top margins for the address block: the small one when skill tags are shown, the big
     * one when the tags are hidden.
     */
    private int marginSmallTop;
    private int marginBigTop;
    private TextView rookedSort;
    private CircleImageView fishMenAvatar;
    private ImageView fishmenCountryFlag;
    private ImageView actorRoleImage;
    private TextView fishmenNick;
    private TextView fishmenCity;
    private TextView fishmenProvince;
    private LinearLayout fishMenAddress;
    private TextView fishmenArea;
    private TextView companyTv;
    private TextView fishmenScore;
    private ImageView fishmenSex;
    /**
     * Maps country code to country entity; fetched once in init and used on every bind to find the
     * flag.
     */
    private Map<String, CountryEntity> coutryEntityMap;
    private TagTextGroupView userTag;
    private LinearLayout rookedLayout;



    public RichLayout(Context context) {
        super(context);
    }

    public RichLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        coutryEntityMap = SingleObject.getInstance().getCoutryEntityMap();
        LayoutInflater.from(mContext).inflate(R.layout.rooked_item, this, true);
        // 地址的上边距
        marginBigTop = getResources().getDimensionPixelSize(R.dimen.fish_time_adddress_margin_big_top);
        marginSmallTop = getResources().getDimensionPixelSize(R.dimen.catche_time_adddress_margin_small_top);

        rookedSort = (TextView) findViewById(R.id.rooked_sort);
        companyTv = (TextView) findViewById(R.id.company_tv);
        fishmenCountryFlag = (ImageView) findViewById(R.id.fishmen_country_flag);
        fishMenAvatar = (CircleImageView) findViewById(R.id.fishmen_avatar);
        actorRoleImage = (ImageView) findViewById(R.id.actor_role_image);
        fishmenNick = (TextView) findViewById(R.id.fishmen_nick);
        fishmenCity = (TextView) findViewById(R.id.fishmen_city);
        fishmenProvince = (TextView) findViewById(R.id.fishmen_province);
        fishMenAddress = (LinearLayout) findViewById(R.id.fishmen_address_layout);
        fishmenArea = (TextView) findViewById(R.id.fishmen_area);
        fishmenScore = (TextView) findViewById(R.id.fishmen_score);
        fishmenSex = (ImageView) findViewById(R.id.fishmen_sex);
        userTag = (TagTextGroupView) findViewById(R.id.tag_group_view);
        rookedLayout = (LinearLayout) findViewById(R.id.rooked_layout);
        rookedLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        RichItem fishMenItem = (RichItem) item;
        int sortIndex = fishMenItem.getSortIndex();
        AccountInfoEntity infoEntity = fishMenItem.getInfoEntity();
        // A null account skips all updates, so the views keep what they showed before.
        if (infoEntity != null) {
            String avatar = infoEntity.getThumbnailAvatorUrl();
            String nickName = infoEntity.getNick();
            int credits = infoEntity.getCredits();
            String sex = infoEntity.getSex();
            List<String> fishingSkillEntities = infoEntity.getFishingSkillEntities();
            // Ranks 1, 2 and 3 get their own circle background with white text. Any other value,
            // including 0 or a negative, is printed in black on a transparent background. For
            // example, sortIndex 7 shows "7" in black.
            if(sortIndex == 1){
                rookedSort.setText(1 + "");
                rookedSort.setBackgroundResource(R.drawable.textview_first_circle_bg);
                rookedSort.setTextColor(Color.WHITE);
            }else if(sortIndex == 2){
                rookedSort.setText(2 + "");
                rookedSort.setTextColor(Color.WHITE);
                rookedSort.setBackgroundResource(R.drawable.textview_second_circle_bg);
            }else if (sortIndex == 3){
                rookedSort.setText(3 + "");
                rookedSort.setTextColor(Color.WHITE);
                rookedSort.setBackgroundResource(R.drawable.textview_three_circle_bg);
            } else {
                rookedSort.setText(sortIndex+"");
                rookedSort.setTextColor(Color.BLACK);
                rookedSort.setBackgroundColor(Color.TRANSPARENT);
            }
            //处理角色图
            String actorUrl = infoEntity.getActorRoleImage();
            if (!TextUtils.isEmpty(actorUrl)) {
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, actorUrl, actorRoleImage);
                actorRoleImage.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the role image keeps its space when the URL is
                // empty.
                actorRoleImage.setVisibility(INVISIBLE);
            }

            CatchesGpsInfoEntity gpsEntity = infoEntity.getGpsEntity();
            // Fixed label, written on every bind.
            companyTv.setText("元宝");
            fishmenScore.setText(credits + "");
            fishmenNick.setText("" + nickName);
            // 加载用户头像
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, avatar, fishMenAvatar);
            if (!TextUtils.isEmpty(sex)) {
                fishmenSex.setImageResource(AppUtils.judgeSex(sex));
            } else {
                // Resource id 0 clears the icon, so an earlier user's sex icon is not left behind.
                fishmenSex.setImageResource(0);
            }
            // Hides all address parts first. Only the flag, province and outer block are shown
            // again below, so city and area always stay GONE.
            fishMenAddress.setVisibility(INVISIBLE);
            fishmenCountryFlag.setVisibility(GONE);
            fishmenProvince.setVisibility(GONE);
            fishmenCity.setVisibility(GONE);
            fishmenArea.setVisibility(GONE);
            if (gpsEntity != null) {
                String countryCode = gpsEntity.getCountryCode();
                CountryEntity countryEntity = coutryEntityMap.get(countryCode);
                String address = gpsEntity.getAddress();
                // Needs both a country found in the map and a non-empty address. Otherwise the
                // address block stays INVISIBLE and keeps its space.
                if (countryEntity != null && !TextUtils.isEmpty(address)) {
                    String image = countryEntity.getImage();
                    // Looks up the flag drawable by the name stored in the country entity.
                    // getIdentifier returns 0 when no drawable has that name, and
                    // setImageResource(0) then shows no image.
                    int resId = getResources().getIdentifier(image,
                            "drawable", "com.cyririo.zyfish");
                    fishmenCountryFlag.setImageResource(resId);
                    fishmenCountryFlag.setVisibility(VISIBLE);
                    fishmenProvince.setText(address + "");
                    fishmenProvince.setVisibility(VISIBLE);
                    fishMenAddress.setVisibility(VISIBLE);
                }
            }
            //设置技能标签
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (fishingSkillEntities != null && fishingSkillEntities.size() > 0) {
                userTag.setVisibility(VISIBLE);
                userTag.setData(fishingSkillEntities);
                layoutParams.setMargins(0, marginSmallTop, 0, 0);
                fishMenAddress.setLayoutParams(layoutParams);
            } else {
                //如果tag不显示，则改变地址的marginTop
                layoutParams.setMargins(0, marginBigTop, 0, 0);
                fishMenAddress.setLayoutParams(layoutParams);
                userTag.setVisibility(GONE);
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // Casts the inherited item field, the same way as in shouldUpdateViewWithItem.
        RichItem fishMenItem = (RichItem) item;
        switch (v.getId()) {
            case R.id.rooked_layout:
                onFishMenItemClickListener listener = fishMenItem.getOnFishMenItemClickListener();
                if (listener != null) {
                    listener.onFishMenItemClick(fishMenItem);
                }
                break;
        }
    }

    /**
     * Callback stored on each RichItem, called with that item when its row container is tapped.
     */
    public interface onFishMenItemClickListener {
        void onFishMenItemClick(RichItem item);
    }
}
