/*
 * Binds one ranked angler row in a list: rank badge, avatar, nickname, score, sex icon, role
 * badge, a location line with a country flag, and skill tags. init inflates the row and caches its
 * child views, the country lookup map and two top-margin sizes. shouldUpdateViewWithItem then
 * copies a RookiedItem's account data into those views each time the row is bound. A tap on the
 * row container passes the bound item to the listener that the item carries, so the hosting screen
 * decides what a tap does.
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

public class RookiedLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private LinearLayout rookedLayout;
    private TextView rookedSort;

    private ImageView fishmenCountryFlag;
    private CircleImageView fishMenAvatar;
    private ImageView actorRoleImage;
    private TextView fishmenNick;
    private TextView fishmenProvince;
    private TextView fishmenCity;
    private TextView fishmenArea;
    private TextView fishmenScore;
    private ImageView fishmenSex;
    private LinearLayout fishMenAddress;
    /**
     * Country entries keyed by GPS country code. The map is fetched once in init from the shared
     * singleton and read on every bind to find the flag image name.
     */
    private Map<String,CountryEntity> coutryEntityMap;
    private TagTextGroupView userTag;

    /**
     * Top margins in pixels for the address row. The small one is used when skill tags are shown
     * under it, the big one when the tags are hidden.
     */
    private int marginSmallTop;
    private int marginBigTop;


    public RookiedLayout(Context context) {
        super(context);
    }

    public RookiedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RookiedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before any binding, since every field that shouldUpdateViewWithItem uses is
     * assigned here. The layout is inflated with attachToRoot true, so its children become
     * children of this view and findViewById can reach them.
     */
    @Override
    public void init() {
        super.init();
        coutryEntityMap = SingleObject.getInstance().getCoutryEntityMap();
        LayoutInflater.from(mContext).inflate(
                R.layout.rooked_item, this, true);
        marginBigTop = getResources().getDimensionPixelSize(R.dimen.fish_time_adddress_margin_big_top);
        marginSmallTop = getResources().getDimensionPixelSize(R.dimen.catche_time_adddress_margin_small_top);
        rookedSort = (TextView) findViewById(R.id.rooked_sort);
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
        // Only the row container is given this listener, and onClick routes the tap by this same
        // id.
        rookedLayout.setOnClickListener(this);

    }

    /**
     * Rebinds every view from the item. When the account entity is null, no view is touched and
     * the result is left to the superclass.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        RookiedItem rookiedItem = (RookiedItem) item;

        int sort = rookiedItem.getSortIndex();
        AccountInfoEntity fishmenJSONModel = rookiedItem.getInfoEntity();

        if(fishmenJSONModel != null){
            String thumbnailAvatar = fishmenJSONModel.getThumbnailAvatorUrl();
            String nick = fishmenJSONModel.getNick();
            int score = fishmenJSONModel.getScore();
            String sex = fishmenJSONModel.getSex();
            List<String> fishingSkillEntities = fishmenJSONModel.getFishingSkillEntities();
            // Ranks 1 to 3 get white text on their own circle drawable. Any other value, including
            // 0 or a negative one, is shown as black text on a transparent background; for
            // example, sort 7 shows "7".
            if (sort == 1) {
                rookedSort.setText("1");
                rookedSort.setBackgroundResource(R.drawable.textview_first_circle_bg);
                rookedSort.setTextColor(Color.WHITE);
            } else if (sort == 2) {
                rookedSort.setText("2");
                rookedSort.setTextColor(Color.WHITE);
                rookedSort.setBackgroundResource(R.drawable.textview_second_circle_bg);
            } else if (sort == 3) {
                rookedSort.setText("3");
                rookedSort.setTextColor(Color.WHITE);
                rookedSort.setBackgroundResource(R.drawable.textview_three_circle_bg);
            } else {
                rookedSort.setText(sort + "");
                rookedSort.setTextColor(Color.BLACK);
                rookedSort.setBackgroundColor(Color.TRANSPARENT);
            }
            CatchesGpsInfoEntity gpsEntity = fishmenJSONModel.getGpsEntity();

            fishmenScore.setText(score + "");
            fishmenNick.setText(nick + "");
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, thumbnailAvatar, fishMenAvatar);
            // A blank sex sets resource id 0, which clears the icon so an earlier binding's icon
            // is not kept.
            if(!TextUtils.isEmpty(sex)){
                fishmenSex.setImageResource(AppUtils.judgeSex(sex));
            }else{
                fishmenSex.setImageResource(0);
            }

            String actorRoleImageUrl = fishmenJSONModel.getActorRoleImage();
            // INVISIBLE rather than GONE keeps the badge's space, so the views around it sit in
            // the same place whether or not a role image exists.
            if(!TextUtils.isEmpty(actorRoleImageUrl)){
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, actorRoleImageUrl, actorRoleImage);
                actorRoleImage.setVisibility(VISIBLE);
            }else{
                actorRoleImage.setVisibility(INVISIBLE);
            }

            // Every part of the address line is hidden first and re-shown only when both a country
            // entry and an address exist. City and area are never made visible by this method; the
            // province view carries the whole address.
            fishMenAddress.setVisibility(INVISIBLE);
            fishmenCountryFlag.setVisibility(GONE);
            fishmenProvince.setVisibility(GONE);
            fishmenCity.setVisibility(GONE);
            fishmenArea.setVisibility(GONE);

            if(gpsEntity != null){
                String countryCode = gpsEntity.getCountryCode();
                // A country code that has no entry in the map yields null, which keeps the address
                // line hidden.
                CountryEntity countryEntity = coutryEntityMap.get(countryCode);
                String ganju = gpsEntity.getAddress();
                if(countryEntity != null && !TextUtils.isEmpty(ganju)){
                    String image = countryEntity.getImage();
                    // The country's image field is used as a drawable resource name and looked up
                    // at run time in the app package; getIdentifier returns 0 when no such
                    // drawable exists.
                    int resId = getResources().getIdentifier(image, "drawable", "com.cyririo.zyfish");
                    fishmenCountryFlag.setImageResource(resId);
                    fishmenCountryFlag.setVisibility(VISIBLE);
                    fishmenProvince.setText(ganju + "");
                    fishmenProvince.setVisibility(VISIBLE);
                    fishMenAddress.setVisibility(VISIBLE);
                }
            }

            // A fresh WRAP_CONTENT params object replaces the address layout's params on every
            // bind, so the two branches below differ only in the top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            // With at least one skill tag, the tags are shown and the address uses the small
            // margin. A null or empty list hides the tags and uses the big margin.
            if(fishingSkillEntities != null && fishingSkillEntities.size() > 0){
                userTag.setVisibility(VISIBLE);
                userTag.setData(fishingSkillEntities);
                params.setMargins(0,marginSmallTop,0,0);
                fishMenAddress.setLayoutParams(params);
            }else{
                params.setMargins(0,marginBigTop,0,0);
                fishMenAddress.setLayoutParams(params);
                userTag.setVisibility(GONE);
            }

        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The inherited item field is cast to RookiedItem, so this view must only be bound to
        // RookiedItem instances. A null listener makes the tap do nothing.
        RookiedItem item = (RookiedItem) this.item;
        switch (v.getId()){
            case R.id.rooked_layout:
                onFishMenItemClickListener onFishMenItemClickListener = item.getOnFishMenItemClickListener();
                if(onFishMenItemClickListener != null){
                    onFishMenItemClickListener.onFishMenItemClick(item);
                }
                break;
        }
    }


    /**
     * Callback that the hosting screen supplies through RookiedItem to receive the tapped row's
     * item.
     */
    public interface onFishMenItemClickListener {
        void onFishMenItemClick(RookiedItem item);
    }
}
