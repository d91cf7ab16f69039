/*
 * Renders a ranking summary card: a type icon and title, a total count, and the top three
 * accounts, each with avatar, nickname, role image and two level images, plus credits for the rich
 * type. init inflates level_list_item, caches the views and registers this object as click
 * listener on the card, the three slot containers and the three large level images.
 * shouldUpdateViewWithItem fills the views from the item's AccoutRankIndexJSONModel. onClick reads
 * the same LevelListItem through the inherited item field and passes card and slot taps to its
 * LevelCallBackListener, or opens the level-up web page for level-image taps, so the model and
 * listener must be set on the item before a tap.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.account.AccoutRankIndexAccoutJSONModel;
import com.cyririo.zyfish.domain.account.AccoutRankIndexJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyrefresh.utils.ZYResourceMan;

import java.util.List;

public class LevelListItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    /**
     * Total count label built from the model's sum.
     */
    private TextView levelSum;

    private ImageView levelOneImage;

    private ImageView actorOneRoleImage;

    private ImageView actorTwoRoleImage;

    private ImageView actorThreeRoleImage;

    /**
     * Slot containers; tapping one reports that slot's account user name to the listener.
     */
    private LinearLayout levelOneLayout;

    private LinearLayout levelTwoLayout;

    private LinearLayout levelThreeLayout;

    private TextView levelOneNick;

    /**
     * Large level image for slot one; tapping it opens the level-up page.
     */
    private ImageView levelOneLevel;

    private TextView levelTwoNick;

    private ImageView levelTwoLevel;

    private TextView levelThreeNick;

    private ImageView levelThreeLevel;

    /**
     * Whole card; tapping it passes the entire item to onLevelCallBack.
     */
    private LinearLayout levelLayout;

    /**
     * Icon and title that are set from the model's type.
     */
    private ImageView levelTypeImage;

    private TextView levelTypeTV;

    /**
     * Credit labels; only the rich branch makes them visible and fills them.
     */
    private TextView levelOneCredit;

    private TextView levelTwoCredit;

    private TextView levelThreeCredit;

    private ImageView levelTwoImage;

    private ImageView levelThreeImage;

    /**
     * Small level image for slot one, filled from the level_N_small drawable.
     */
    private ImageView actorOneLevelImage;

    private ImageView actorTwoLevelImage;

    private ImageView actorThreeLevelImage;

    public LevelListItemLayout(Context context) {
        super(context);
    }

    public LevelListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(){
        super.init();
        // attachToRoot is true, so the inflated views become children of this layout before the
        // lookups below.
        LayoutInflater.from(mContext).inflate(R.layout.level_list_item,this,true);

        levelLayout = (LinearLayout) findViewById(R.id.level_layout);

        levelOneLayout = (LinearLayout) findViewById(R.id.level_one_layout);

        levelTwoLayout = (LinearLayout) findViewById(R.id.level_two_layout);

        levelThreeLayout = (LinearLayout) findViewById(R.id.level_three_layout);

        levelTypeTV = (TextView) findViewById(R.id.level_type);

        levelTypeImage = (ImageView) findViewById(R.id.level_type_image);

        levelSum = (TextView) findViewById(R.id.level_sum);

        levelOneImage = (ImageView) findViewById(R.id.level_one_image);

        actorOneRoleImage = (ImageView) findViewById(R.id.actor_one_role_image);

        levelOneNick = (TextView) findViewById(R.id.level_one_nick);

        levelOneLevel = (ImageView) findViewById(R.id.level_one_level);
        // The three large level images share this listener with the card and the slot containers;
        // onClick tells them apart by view id.
        levelOneLevel.setOnClickListener(this);

        levelTwoImage = (ImageView) findViewById(R.id.level_two_image);

        actorTwoRoleImage = (ImageView)findViewById(R.id.actor_two_role_image);

        levelTwoNick = (TextView) findViewById(R.id.level_two_nick);

        levelTwoLevel = (ImageView) findViewById(R.id.level_two_level);
        levelTwoLevel.setOnClickListener(this);
        levelThreeImage = (ImageView) findViewById(R.id.level_three_image);

        actorThreeRoleImage = (ImageView)findViewById(R.id.actor_three_role_image);

        levelThreeNick = (TextView) findViewById(R.id.level_three_nick);

        levelThreeLevel = (ImageView) findViewById(R.id.level_three_level);

        actorOneLevelImage =(ImageView) findViewById(R.id.actor_one_level_image);

        actorTwoLevelImage =(ImageView) findViewById(R.id.actor_two_level_image);

        actorThreeLevelImage =(ImageView) findViewById(R.id.actor_three_level_image);

        levelThreeLevel.setOnClickListener(this);

        levelOneCredit = (TextView) findViewById(R.id.level_one_credit);

        levelTwoCredit = (TextView) findViewById(R.id.level_two_credit);

        levelThreeCredit = (TextView) findViewById(R.id.level_three_credit);

        // The card and the slot containers are registered here, after all lookups, since each call
        // needs its field already set.
        levelLayout.setOnClickListener(this);


        levelOneLayout.setOnClickListener(this);
        levelTwoLayout.setOnClickListener(this);
        levelThreeLayout.setOnClickListener(this);
    }

    /**
     * All three slots are filled only when the list has at least three entries; with fewer, the
     * slots are cleared.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast requires a LevelListItem; any other item type throws ClassCastException.
        LevelListItem rookedItem = (LevelListItem)item;

        AccoutRankIndexJSONModel accoutRankIndexJSONModel = rookedItem.getAccoutRankIndexJSONModel();

        // With a null model nothing is written, not even the count or type views.
        if(accoutRankIndexJSONModel != null){

            int sum = accoutRankIndexJSONModel.getSum();

            String type = accoutRankIndexJSONModel.getType();

            List<AccoutRankIndexAccoutJSONModel> accoutList =  accoutRankIndexJSONModel.getAccoutList();

            // Credits stay 0 unless three accounts are read, so a rich model with two accounts
            // shows 0 followed by the unit in all three credit labels.
            int creditOne = 0;
            int creditTwo = 0;
            int creditThree = 0;
            // A list of two accounts takes the else branch, so neither of them appears even though
            // their data exists.
            if(accoutList != null && accoutList.size() >= 3){

                AccoutRankIndexAccoutJSONModel one = accoutList.get(0);

                AccoutRankIndexAccoutJSONModel two = accoutList.get(1);

                AccoutRankIndexAccoutJSONModel three = accoutList.get(2);

                // Slot one reads the thumbnail URL, while slots two and three read getAvatarUrl.
                String thumbnailAvatorUrl = one.getThumbnailAvatorUrl();

                String nick = one.getNick();

                String useLevelOne = one.getUserLevel();

                String oneActorRoleImage = one.getActorRoleImage();
                creditOne = one.getCredits();

                String avatarUrlTwo = two.getAvatarUrl();

                String useLevelTwo = two.getUserLevel();

                String nickTwo = two.getNick();

                String twoActorRoleImage = two.getActorRoleImage();
                creditTwo = two.getCredits();

                String avatarUrlThree = three.getAvatarUrl();

                String userLevelThree = three.getUserLevel();

                String nickThree = three.getNick();

                String threeActorRoleImage = three.getActorRoleImage();
                creditThree = three.getCredits();

                // Each role image is loaded and shown only for a non-empty URL; otherwise it is
                // hidden while keeping its space.
                if(!TextUtils.isEmpty(oneActorRoleImage)){
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,
                            oneActorRoleImage,actorOneRoleImage);
                    actorOneRoleImage.setVisibility(View.VISIBLE);
                }else{
                    actorOneRoleImage.setVisibility(View.INVISIBLE);
                }

                if(!TextUtils.isEmpty(twoActorRoleImage)){
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,
                            twoActorRoleImage,actorTwoRoleImage);
                    actorTwoRoleImage.setVisibility(View.VISIBLE);
                }else{
                    actorTwoRoleImage.setVisibility(View.INVISIBLE);
                }

                if(!TextUtils.isEmpty(threeActorRoleImage)){
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,
                            threeActorRoleImage,actorThreeRoleImage);
                    actorThreeRoleImage.setVisibility(View.VISIBLE);
                }else{
                    actorThreeRoleImage.setVisibility(View.INVISIBLE);
                }

                Drawable dLevel;
                Drawable dLevelSmall;

                // For a level of "3" the names level_3 and level_3_small are looked up in
                // R.drawable; a result above -1 counts as found, and each image is set only when
                // its own name resolves. An empty level leaves both images of that slot unchanged.
                if(!TextUtils.isEmpty(useLevelOne)){
                    String drawableName = "level_"+useLevelOne;
                    String drawableSmallName = "level_"+useLevelOne+"_small";
                    int resIdNormal = ZYResourceMan.getResId(drawableName,R.drawable.class);
                    int resIdSmall = ZYResourceMan.getResId(drawableSmallName,R.drawable.class);
                    if(resIdNormal > -1){
                        dLevel = getResources().getDrawable(resIdNormal);
                        levelOneLevel.setImageDrawable(dLevel);
                    }

                    if(resIdSmall > -1){
                        dLevelSmall = getResources().getDrawable(resIdSmall);
                        actorOneLevelImage.setImageDrawable(dLevelSmall);
                    }

                }

                if(!TextUtils.isEmpty(useLevelTwo)){
                    String drawableName = "level_"+useLevelTwo;
                    String drawableSmallName = "level_"+useLevelTwo+"_small";
                    int resIdNormal = ZYResourceMan.getResId(drawableName,R.drawable.class);
                    int resIdSmall = ZYResourceMan.getResId(drawableSmallName,R.drawable.class);
                    if(resIdNormal > -1){
                        dLevel = getResources().getDrawable(resIdNormal);
                        levelTwoLevel.setImageDrawable(dLevel);
                    }

                    if(resIdSmall > -1){
                        dLevelSmall = getResources().getDrawable(resIdSmall);
                        actorTwoLevelImage.setImageDrawable(dLevelSmall);
                    }

                }

                if(!TextUtils.isEmpty(userLevelThree)){
                    String drawableName = "level_"+userLevelThree;
                    String drawableSmallName = "level_"+userLevelThree+"_small";
                    int resIdNormal = ZYResourceMan.getResId(drawableName,R.drawable.class);
                    int resIdSmall = ZYResourceMan.getResId(drawableSmallName,R.drawable.class);
                    if(resIdNormal > -1){
                        dLevel = getResources().getDrawable(resIdNormal);
                        levelThreeLevel.setImageDrawable(dLevel);
                    }

                    if(resIdSmall > -1){
                        dLevelSmall = getResources().getDrawable(resIdSmall);
                        actorThreeLevelImage.setImageDrawable(dLevelSmall);
                    }

                }

                // All three avatars go through the SingleObject avatar helper with the context,
                // URL and target view.
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,
                        thumbnailAvatorUrl,levelOneImage);

                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,
                        avatarUrlTwo,levelTwoImage);

                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,
                        avatarUrlThree,levelThreeImage);

                // Concatenation turns a null nickname into the text null rather than throwing.
                levelOneNick.setText(""+nick);

                levelTwoNick.setText(""+nickTwo);

                levelThreeNick.setText(""+nickThree);

            }else{
                // Every per-slot image and nickname is cleared, and the role images are hidden.
                levelOneImage.setImageDrawable(null);
                levelTwoImage.setImageDrawable(null);
                levelThreeImage.setImageDrawable(null);
                actorOneRoleImage.setVisibility(View.INVISIBLE);
                actorTwoRoleImage.setVisibility(View.INVISIBLE);
                actorThreeRoleImage.setVisibility(View.INVISIBLE);
                levelOneLevel.setImageDrawable(null);
                levelTwoLevel.setImageDrawable(null);
                levelThreeLevel.setImageDrawable(null);
                actorOneLevelImage.setImageDrawable(null);
                actorTwoLevelImage.setImageDrawable(null);
                actorThreeLevelImage.setImageDrawable(null);
                levelOneNick.setText("");
                levelTwoNick.setText("");
                levelThreeNick.setText("");
            }

            // The count is placed between fixed text, so a sum of 12 shows 12 inside that label.
            levelSum.setText("全部"+sum+"人");

            // The type is compared without case against three values; a null, empty or other type
            // leaves the icon and title unchanged.
            if(!TextUtils.isEmpty(type)){
                if(type.equalsIgnoreCase("new_user")){
                    levelTypeImage.setImageResource(R.drawable.xinjin_icon);
                    levelTypeTV.setText("新晋榜");
                }else if(type.equalsIgnoreCase("devote")){
                    levelTypeImage.setImageResource(R.drawable.gongxian_icon);
                    levelTypeTV.setText("贡献榜");
                }else if(type.equalsIgnoreCase("rich")){
                    levelTypeImage.setImageResource(R.drawable.tuhao_icon);
                    levelTypeTV.setText("土豪榜");
                    // The credit labels become visible only in this branch.
                    levelOneCredit.setVisibility(VISIBLE);
                    levelTwoCredit.setVisibility(VISIBLE);
                    levelThreeCredit.setVisibility(VISIBLE);

                    // A creditOne of 300 shows 300 followed by the unit text.
                    levelOneCredit.setText(creditOne+"元宝");
                    levelTwoCredit.setText(creditTwo+"元宝");
                    levelThreeCredit.setText(creditThree+"元宝");

                }
            }


        }

        // The views are updated before the superclass result is returned.
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

        // The inherited item field is cast to LevelListItem to reach its listener and model.
        LevelListItem item = (LevelListItem)this.item;
        LevelCallBackListener listener = item.getLevelCallBackListener();
        // The early return comes before the switch, so without a listener even the level-image
        // taps that open the web page do nothing.
        if(listener == null){
            return;
        }

        // Assumes the ranking model is set; a null model throws here. A null list, or fewer
        // entries than the tapped slot, makes the slot tap do nothing.
        List<AccoutRankIndexAccoutJSONModel> accoutRankIndexJSONModelList = item.
                getAccoutRankIndexJSONModel().getAccoutList();

        switch (v.getId()){
            // The card tap hands over the whole item rather than one account.
            case R.id.level_layout:

                listener.onLevelCallBack(item);

                break;

            case R.id.level_one_layout:

                // Each slot checks that the list is long enough for its own index before reading
                // an account.
                if(accoutRankIndexJSONModelList == null || accoutRankIndexJSONModelList.size() < 1){
                    break;
                }
                // Slot one reports the user name of the account at index 0, slot two index 1, and
                // slot three index 2.
                AccoutRankIndexAccoutJSONModel one = accoutRankIndexJSONModelList.get(0);
                String useNameOne = one.getUserName();
                listener.onLevelOneCallBack(useNameOne);
                break;

            case R.id.level_two_layout:

                if(accoutRankIndexJSONModelList == null || accoutRankIndexJSONModelList.size() < 2){
                    break;
                }
                AccoutRankIndexAccoutJSONModel two = accoutRankIndexJSONModelList.get(1);
                String useNameTwo = two.getUserName();
                listener.onLevelTwoCallBack(useNameTwo);

                break;

            case R.id.level_three_layout:

                if(accoutRankIndexJSONModelList == null || accoutRankIndexJSONModelList.size() < 3){
                    break;
                }
                AccoutRankIndexAccoutJSONModel threee = accoutRankIndexJSONModelList.get(2);
                String useNameThree = threee.getUserName();
                listener.onLevelThreeCallBack(useNameThree);

                break;

            // All three level images open the same level-up URL, whichever slot was tapped.
            case R.id.level_one_level:
                PromotionWebViewActivity.launchActivity(mContext, Consts.SERVER_LEVELUP_URL);
                break;

            case R.id.level_two_level:
                PromotionWebViewActivity.launchActivity(mContext, Consts.SERVER_LEVELUP_URL);
                break;

            case R.id.level_three_level:
                PromotionWebViewActivity.launchActivity(mContext, Consts.SERVER_LEVELUP_URL);
                break;
        }

    }

    /**
     * Set on LevelListItem and called from onClick: onLevelCallBack for a card tap, and the three
     * slot methods with the user name of the account at index 0, 1 or 2.
     */
    public interface LevelCallBackListener{
        public void onLevelCallBack(LevelListItem item);

        public void onLevelOneCallBack(String userName);

        public void onLevelTwoCallBack(String userName);

        public void onLevelThreeCallBack(String userName);
    }
}
