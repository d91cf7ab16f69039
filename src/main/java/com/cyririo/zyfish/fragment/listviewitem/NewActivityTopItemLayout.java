/*
 * Binds a list row of four shortcut tiles from the CampaignShortcutEntity carried by a
 * NewActivityTopItem. Each tile has a label, a main picture and a corner badge picture. init
 * inflates the layout and looks up every view once. shouldUpdateViewWithItem then copies each of
 * the four ShortcutCommonEntity values into its tile, and onClick turns a tap on a tile container
 * into one of four callbacks on the listener stored in the item. The tile views live in fields, so
 * init must run before either of the other two methods.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CampaignShortcutEntity;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

/**
 * The row acts as the click listener for all four tile containers, so one onClick tells the tiles
 * apart by view id.
 */
public class NewActivityTopItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    /**
     * Clickable containers of the four tiles; onClick matches only their resource ids.
     */
    private RelativeLayout zhuanxianLayout;
    private RelativeLayout tuanjianLayout;
    private RelativeLayout dingzhiLayout;
    private RelativeLayout fujinLayout;

    /**
     * Label views, filled from each entity's name.
     */
    private TextView dayuzhuangxianTv;
    private TextView tuanjianTv;
    private TextView dingzhiTv;
    private TextView fujinTv;

    /**
     * Badge pictures, filled from each entity's getRightTop value through the helper that takes no
     * placeholder.
     */
    private ImageView dayuzhuanxianNewIv;
    private ImageView tuanjianNewIv;
    private ImageView dingzhiNewIv;
    private ImageView fujinNewIv;

    /**
     * Main tile pictures; each one is handed its own fallback drawable together with its URL.
     */
    private ImageView dayuzhuanxianIv;
    private ImageView tuanjianIv;
    private ImageView dingzhiIv;
    private ImageView fujinIv;

    public NewActivityTopItemLayout(Context context) {
        super(context);
    }

    public NewActivityTopItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewActivityTopItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();

        // Inflating with attachToRoot true adds the layout's views under this RelativeLayout. This
        // must happen before the findViewById calls below, or they return null.
        LayoutInflater.from(mContext).inflate(R.layout.new_activity_top_item, this, true);

        zhuanxianLayout = (RelativeLayout) findViewById(R.id.dayuzhuanxian_layout);
        tuanjianLayout = (RelativeLayout) findViewById(R.id.tuanjian_layout);
        dingzhiLayout = (RelativeLayout) findViewById(R.id.dingzhi_layout);
        fujinLayout = (RelativeLayout) findViewById(R.id.fujin_layout);

        dayuzhuangxianTv = (TextView) findViewById(R.id.dayuzhuanxian_tv);
        tuanjianTv = (TextView) findViewById(R.id.tuanjian_tv);
        dingzhiTv = (TextView) findViewById(R.id.dingzhi_tv);
        fujinTv = (TextView) findViewById(R.id.fujin_tv);

        dayuzhuanxianNewIv = (ImageView) findViewById(R.id.dayuzhuanxian_new_iv);
        tuanjianNewIv = (ImageView) findViewById(R.id.tuanjian_new_iv);
        dingzhiNewIv = (ImageView) findViewById(R.id.dingzhi_new_iv);
        fujinNewIv = (ImageView) findViewById(R.id.fujin_new_iv);

        dayuzhuanxianIv = (ImageView) findViewById(R.id.diaoyouzhuangxian_iv);
        tuanjianIv = (ImageView) findViewById(R.id.tuanjian_iv);
        dingzhiIv = (ImageView) findViewById(R.id.dingzhi_iv);
        fujinIv = (ImageView) findViewById(R.id.fujin_iv);

        // Taps on each container are routed to onClick, whose switch matches these same container
        // ids.
        zhuanxianLayout.setOnClickListener(this);
        tuanjianLayout.setOnClickListener(this);
        dingzhiLayout.setOnClickListener(this);
        fujinLayout.setOnClickListener(this);

    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast assumes this layout is only ever bound to a NewActivityTopItem; any other item
        // type throws ClassCastException here.
        NewActivityTopItem topItem = (NewActivityTopItem) item;
        CampaignShortcutEntity campaignShortcutEntity = topItem.getShortcutEntity();
        // With no shortcut entity, or with any one of the four entities null, the matching tiles
        // keep whatever they showed before.
        if (campaignShortcutEntity != null) {
            //大鱼专线
            ShortcutCommonEntity dayzhuanxianEntity = campaignShortcutEntity.getCampaignActivitiesEntity();
            if (dayzhuanxianEntity != null) {
                String dayuzhuangxianNameStr = dayzhuanxianEntity.getName();
                String dayuzhuanxianIvUrlStr = dayzhuanxianEntity.getImageUrl();
                String tipStr = dayzhuanxianEntity.getRightTop();

                // Appending an empty string turns a null name into the text null instead of
                // passing null to setText.
                dayuzhuangxianTv.setText(dayuzhuangxianNameStr + "");

                // The context, the tile's fallback drawable, the image URL and the target view are
                // passed to the shared SingleObject helper.
                SingleObject.getInstance().getDefaultGlideCustomPlaceHolderPictureOptionsBuilder(mContext
                        , R.drawable.new_dayu_icon, dayuzhuanxianIvUrlStr, dayuzhuanxianIv);

                // The badge goes through the helper without a placeholder, with getRightTop passed
                // where the URL goes.
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext
                        , tipStr, dayuzhuanxianNewIv);
            }

            //团建活动
            ShortcutCommonEntity tuanduanEntity = campaignShortcutEntity.getCampaignProgramsEntity();
            if (tuanduanEntity != null) {
                String tuanjianNameStr = tuanduanEntity.getName();
                String tuanjianIvUrlStr = tuanduanEntity.getImageUrl();
                String tipStr = tuanduanEntity.getRightTop();

                tuanjianTv.setText(tuanjianNameStr + "");

                SingleObject.getInstance().getDefaultGlideCustomPlaceHolderPictureOptionsBuilder(mContext
                        , R.drawable.new_tuanduan_icon, tuanjianIvUrlStr, tuanjianIv);

                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext
                        , tipStr, tuanjianNewIv);
            }

            //定制活动
            ShortcutCommonEntity dingzhiEntity = campaignShortcutEntity.getCampaignCustomEntity();
            if (dingzhiEntity != null) {
                String dingzhiNameStr = dingzhiEntity.getName();
                String dingzhiIvUrlStr = dingzhiEntity.getImageUrl();
                String tipStr = dingzhiEntity.getRightTop();

                dingzhiTv.setText(dingzhiNameStr + "");

                SingleObject.getInstance().getDefaultGlideCustomPlaceHolderPictureOptionsBuilder(mContext
                        , R.drawable.new_dingzhi_icon, dingzhiIvUrlStr, dingzhiIv);

                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext
                        , tipStr, dingzhiNewIv);
            }

            //附近钓点
            ShortcutCommonEntity fujinEntity = campaignShortcutEntity.getCampaignNearEntity();
            if (fujinEntity != null) {
                String fujinNameStr = fujinEntity.getName();
                String fujinIvUrlStr = fujinEntity.getImageUrl();
                String tipStr = fujinEntity.getRightTop();

                fujinTv.setText(fujinNameStr + "");

                SingleObject.getInstance().getDefaultGlideCustomPlaceHolderPictureOptionsBuilder(mContext
                        , R.drawable.new_fujin_icon, fujinIvUrlStr, fujinIv);

                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext
                        , tipStr, fujinNewIv);
            }
        }

        // The return value is whatever the base class decides; the binding above does not change
        // it.
        return super.shouldUpdateViewWithItem(item);
    }

    /**
     * One callback per tile, each given the bound item; the listener is read from the item rather
     * than held by this view.
     */
    public interface OnNewActivityTopItemClickListener {

        void onNewActivityTuanjianItemClickListner(NewActivityTopItem item);
        void onNewActivityZhuanxianItemClickListner(NewActivityTopItem item);
        void onNewActivityFujinItemClickListner(NewActivityTopItem item);
        void onNewActivityDingzhiItemClickListner(NewActivityTopItem item);
    }

    @Override
    public void onClick(View v) {
        // The inherited item field is cast the same way as in shouldUpdateViewWithItem.
        NewActivityTopItem item = (NewActivityTopItem) this.item;
        OnNewActivityTopItemClickListener listener = item.getOnNewActivityTopItemClickListener();
        // When the item has no listener, taps are ignored.
        if (listener == null) {
            return;
        }

        // Example: a tap on the container with id tuanjian_layout calls
        // onNewActivityTuanjianItemClickListner. Any other id reaches default and nothing happens.
        switch (v.getId()) {
            case R.id.tuanjian_layout:
                listener.onNewActivityTuanjianItemClickListner(item);
                break;
            case R.id.dayuzhuanxian_layout:
                listener.onNewActivityZhuanxianItemClickListner(item);
                break;
            case R.id.fujin_layout:
                listener.onNewActivityFujinItemClickListner(item);
                break;
            case R.id.dingzhi_layout:
                listener.onNewActivityDingzhiItemClickListner(item);
                break;

            default:
                break;
        }
    }
}
