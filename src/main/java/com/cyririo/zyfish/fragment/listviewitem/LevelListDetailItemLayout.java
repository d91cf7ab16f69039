/*
 * Fills one row of a ranking detail list from a LevelListDetailItem: its sort index, rank type and
 * AccountInfoEntity decide the rank badge or number, nickname, avatar, sex icon, role image, level
 * images and the number shown in companyTv. init inflates the row and caches its views in fields,
 * and shouldUpdateViewWithItem then writes into those fields, so init has to have run before any
 * bind. Tapping the large level image opens PromotionWebViewActivity at Consts.SERVER_LEVELUP_URL.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyrefresh.utils.ZYResourceMan;

public class LevelListDetailItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    /**
     * Shows the sort index as text for any index other than 1, 2 or 3.
     */
    private TextView rookedSortTv;

    /**
     * Shows a medal drawable for indexes 1 to 3.
     */
    private ImageView rookedSortImage;

    private ImageView fisheManAvatar;

    private ImageView actorRoleImage;

    private ImageView actorLevelImage;

    private TextView fishmenNick;

    /**
     * Label next to companyTv; it is made visible only for index 1, and its text switches when
     * rookType is rich.
     */
    private TextView gongxianHintTv;

    private ImageView fishmenSex;

    /**
     * Large level image; it is the only view this layout listens to for clicks.
     */
    private ImageView rookeSortLevel;

    /**
     * Shows the account's score, or its credits when rookType is rich.
     */
    private TextView companyTv;

    public LevelListDetailItemLayout(Context context) {
        super(context);
    }

    public LevelListDetailItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelListDetailItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.level_list_detail_item,this,true);

        rookedSortTv = (TextView) findViewById(R.id.rooked_sort_tv);

        rookedSortImage = (ImageView) findViewById(R.id.rooke_sort_image);

        fisheManAvatar = (ImageView) findViewById(R.id.fishmen_avatar);

        fisheManAvatar = (ImageView) findViewById(R.id.fishmen_avatar);

        actorRoleImage = (ImageView) findViewById(R.id.actor_role_image);

        actorLevelImage = (ImageView) findViewById(R.id.actor_level_image);

        fishmenNick = (TextView) findViewById(R.id.fishmen_nick);

        gongxianHintTv = (TextView) findViewById(R.id.gongxian_hint_tv);

        fishmenSex = (ImageView) findViewById(R.id.fishmen_sex);

        rookeSortLevel = (ImageView) findViewById(R.id.rooke_sort_level);
        // onClick handles only this view's id.
        rookeSortLevel.setOnClickListener(this);

        companyTv = (TextView) findViewById(R.id.company_tv);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast requires item to be a LevelListDetailItem; any other item type throws
        // ClassCastException.
        LevelListDetailItem detailItem = (LevelListDetailItem)item;

        int sortInex = detailItem.getSortIndex();

        AccountInfoEntity infoEntity = detailItem.getInfoEntity();

        String rookType = detailItem.getRookType();

        // With a null infoEntity every view update is skipped and only the superclass result is
        // returned.
        if(infoEntity != null){

            String useLevel = infoEntity.getUseLevel();

            String actorRoleImage = infoEntity.getActorRoleImage();

            String thumbnailAvatorUrl = infoEntity.getThumbnailAvatorUrl();

            String nick = infoEntity.getNick();

            String sex = infoEntity.getSex();

            int score = infoEntity.getScore();
            int credits = infoEntity.getCredits();
            // Hiding all three views and restoring the default hint text first makes each bind
            // depend only on the current item and not on what an earlier bind left set.
            rookedSortImage.setVisibility(View.INVISIBLE);
            rookedSortTv.setVisibility(View.INVISIBLE);
            gongxianHintTv.setVisibility(View.INVISIBLE);
            gongxianHintTv.setText("贡献值");

            // Index 1 shows the first medal plus the hint label, 2 and 3 show only their medals,
            // and anything else, such as 0 or 7, shows the number as text.
            if(sortInex == 1){
                gongxianHintTv.setVisibility(View.VISIBLE);
                rookedSortImage.setVisibility(View.VISIBLE);
                rookedSortImage.setImageResource(R.drawable.diyiming_icon);
            }else if(sortInex == 2){
                rookedSortImage.setVisibility(View.VISIBLE);
                rookedSortImage.setImageResource(R.drawable.dierming_icon);
            }else if(sortInex == 3){
                rookedSortImage.setVisibility(View.VISIBLE);
                rookedSortImage.setImageResource(R.drawable.disanming_icon);
            }else{
                rookedSortTv.setVisibility(View.VISIBLE);
                // Concatenating with "" passes a String; TextView.setText(int) would instead treat
                // the number as a string resource id.
                rookedSortTv.setText(""+sortInex);
            }

            // Score is the default value and is overwritten just below for the rich type.
            companyTv.setText(""+score);

            // The match ignores case, so "RICH" also switches to credits; a null or empty rookType
            // keeps the score.
            if(!TextUtils.isEmpty(rookType) && rookType.equalsIgnoreCase("rich")){
                gongxianHintTv.setText("元宝");
                companyTv.setText(""+credits);
            }

            // Concatenation means a null nick renders as the text null instead of throwing.
            fishmenNick.setText(""+nick);

            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,
                    thumbnailAvatorUrl,fisheManAvatar);


            if(!TextUtils.isEmpty(sex)){
                // AppUtils.judgeSex maps the non-empty sex string to a drawable resource id.
                fishmenSex.setImageResource(AppUtils.judgeSex(sex));
            }else{
                // Resource id 0 clears the ImageView's image.
                fishmenSex.setImageResource(0);
            }

            // The role image is loaded and shown only for a non-empty URL; INVISIBLE keeps its
            // space in the layout.
            if(!TextUtils.isEmpty(actorRoleImage)){
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,
                        actorRoleImage,this.actorRoleImage);
                this.actorRoleImage.setVisibility(View.VISIBLE);
            }else{
                this.actorRoleImage.setVisibility(View.INVISIBLE);
            }

            Drawable dLevel;
            Drawable dLevelSmall;
            // A useLevel of "5" yields the names level_5 and level_5_small, which
            // ZYResourceMan.getResId looks up in R.drawable; a result above -1 counts as found, so
            // each image is set only when its own name resolves. An empty useLevel changes neither
            // image.
            if(!TextUtils.isEmpty(useLevel)){
                String drawableName = "level_"+useLevel;
                String drawableSmallName = "level_"+useLevel+"_small";
                int resIdNormal = ZYResourceMan.getResId(drawableName,R.drawable.class);
                int resIdSmall = ZYResourceMan.getResId(drawableSmallName,R.drawable.class);
                if(resIdNormal > -1){
                    dLevel = getResources().getDrawable(resIdNormal);
                    rookeSortLevel.setImageDrawable(dLevel);
                }

                if(resIdSmall > -1){
                    dLevelSmall = getResources().getDrawable(resIdSmall);
                    actorLevelImage.setImageDrawable(dLevelSmall);
                }

            }

        }

        // The views are updated before the superclass result is returned.
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rooke_sort_level:
                PromotionWebViewActivity.launchActivity(mContext, Consts.SERVER_LEVELUP_URL);
                break;
        }
    }
}
