/*
 * Renders one account row in an invitation list: avatar, nickname, sex icon, a country flag with
 * an address, and a check icon. The check icon shows whether the account is picked or cannot be
 * picked. init loads the shared country map and finds the views. shouldUpdateViewWithItem fills
 * the views from the bound InvitationItem's AccountInfoEntity. A tap on the row layout calls the
 * listener carried by that item and passes the item back.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.cyririo.zyfish.utils.AppUtils;

import java.util.Map;

public class InvitationItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener  {
    private ImageView fishmenCountryFlag;
    private CircleImageView fishMenAvatar;
    private TextView fishmenNick;
    private TextView fishmenCity;
    private TextView fishmenProvince;
    private LinearLayout fishMenAddress;
    private TextView fishmenArea;
    private ImageView fishmenSex;
    private LinearLayout rookedLayout;
    private ImageView checkImage;

    /**
     * Keyed by country code. It is fetched once in init from SingleObject and used to find the
     * flag image for each bound account.
     */
    private Map<String,CountryEntity> coutryEntityMap;

    public InvitationItemLayout(Context context) {
        super(context);
    }

    public InvitationItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvitationItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // Loaded in init so it is ready before any bind; the GPS step of shouldUpdateViewWithItem
        // reads it directly.
        coutryEntityMap = SingleObject.getInstance().getCoutryEntityMap();
        LayoutInflater.from(mContext).inflate(R.layout.invitation_item,this,true);
        fishmenCountryFlag = (ImageView) findViewById(R.id.fishmen_country_flag);
        fishMenAvatar = (CircleImageView) findViewById(R.id.fishmen_avatar);
        fishmenNick = (TextView) findViewById(R.id.fishmen_nick);
        fishmenCity = (TextView) findViewById(R.id.fishmen_city);
        fishmenProvince = (TextView) findViewById(R.id.fishmen_province);
        fishMenAddress = (LinearLayout) findViewById(R.id.fishmen_address_layout);
        fishmenArea = (TextView) findViewById(R.id.fishmen_area);
        fishmenSex = (ImageView) findViewById(R.id.fishmen_sex);
        rookedLayout = (LinearLayout) findViewById(R.id.rooked_layout);
        checkImage = (ImageView) findViewById(R.id.check_image);

        rookedLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        InvitationItem invitationItem = (InvitationItem) item;
        AccountInfoEntity infoEntity = invitationItem.getInfoEntity();
        // 设置状态，如果invite不允许
        boolean isAllowClick = invitationItem.isAllowClick();
        boolean isCheck = invitationItem.isCheckStatus();

        // With a null account nothing on the row is changed, so the row keeps the previous bind's
        // content.
        if (infoEntity != null) {
            String avatar = infoEntity.getThumbnailAvatorUrl(); // 头像
            String nick = infoEntity.getNick(); // 昵称
            String sex = infoEntity.getSex(); // 性别
            CatchesGpsInfoEntity gpsInfoEntity = infoEntity.getGpsEntity();

            if (!isAllowClick) {
                // invite 不允许
                checkImage.setImageResource(R.drawable.no_allowed_check_icon);
                // Clickable is cleared so the row stops delivering clicks to onClick. The
                // background becomes plain white instead of the selector background.
                rookedLayout.setClickable(false);
                rookedLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
            } else {
                // 可选
                rookedLayout.setClickable(true);

                if (isCheck) {
                    checkImage.setImageResource(R.drawable.check_icon);
                } else {
                    checkImage.setImageResource(R.drawable.default_check_icon);
                }

                rookedLayout.setBackgroundResource(R.drawable.share_item_selector);
            }

            // 先设置名字，头像，性别，位置
            fishmenNick.setText(nick + "");
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, avatar, fishMenAvatar);

            if (!TextUtils.isEmpty(sex)) {
                fishmenSex.setImageResource(AppUtils.judgeSex(sex));
            } else {
                // Resource id 0 clears the sex icon, so a reused row does not show the previous
                // account's icon.
                fishmenSex.setImageResource(0);
            }

            // 设置GPS信息
            fishMenAddress.setVisibility(View.INVISIBLE);
            fishmenCountryFlag.setVisibility(View.GONE);
            fishmenProvince.setVisibility(View.GONE);
            fishmenCity.setVisibility(View.GONE);
            fishmenArea.setVisibility(View.GONE);

            if (gpsInfoEntity != null) {
                String country = gpsInfoEntity.getCountryCode();
                CountryEntity entity = coutryEntityMap.get(country);
                String address = gpsInfoEntity.getAddress();

                // The flag and address are shown only when the country code is in the map and the
                // address is non-empty. For example, a known code with an empty address leaves the
                // whole location hidden. This method never shows city or area.
                if (entity != null && !TextUtils.isEmpty(address)) {
                    String img = entity.getImage();
                    // The flag is looked up by its image name among the app's drawables.
                    // getIdentifier returns 0 when no drawable has that name.
                    int r = getResources().getIdentifier(img, "drawable", "com.cyririo.zyfish");
                    fishmenCountryFlag.setImageResource(r);
                    fishmenCountryFlag.setVisibility(View.VISIBLE);

                    fishmenProvince.setText(address + "");
                    fishmenProvince.setVisibility(View.VISIBLE);
                    fishMenAddress.setVisibility(View.VISIBLE);
                }
            }
        }

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // Only the row layout is registered for clicks, and it fires only while it is clickable.
        if (v.getId() == R.id.rooked_layout) {
            InvitationItem invitationItem = (InvitationItem) item;
            InvitationItemClickListener invitationItemClickListener = invitationItem.getInvitationItemClickListener();

            if (invitationItemClickListener != null) {
                invitationItemClickListener.invitationItemClick(invitationItem);
            }
        }
    }

    /**
     * Set on each InvitationItem and called with that item when its row is tapped.
     */
    public interface InvitationItemClickListener {
        public void invitationItemClick(InvitationItem invitationItem);
    }
}
