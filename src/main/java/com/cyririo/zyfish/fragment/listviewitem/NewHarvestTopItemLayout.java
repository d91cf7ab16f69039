/*
 * Builds a list row of five fixed shortcut tiles, each a clickable RelativeLayout with an icon, a
 * corner badge image and a label. init inflates the row, caches all twenty views and registers
 * this class as click listener on the five containers, so it must run before binding or clicks.
 * shouldUpdateViewWithItem fills each tile from the matching sub-entity of the item's
 * HarvestShortcutEntity and loads images through SingleObject helpers. onClick reads the inherited
 * item field and maps the tapped container's id to one of five callbacks on
 * OnNewHarvestTopItemClickListener.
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
import com.cyririo.zyfish.domain.catches.HarvestShortcutEntity;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class NewHarvestTopItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    /**
     * Tile containers, which are the click targets; onClick tells them apart by view id.
     */
    private RelativeLayout youdiaoLayout;
    private RelativeLayout jiemuLayout;
    private RelativeLayout gonglueLayout;
    private RelativeLayout jishiLayout;
    private RelativeLayout diaoyouLayout;
    /**
     * Main tile icons, loaded from each entity's imageUrl.
     */
    private ImageView youdiaoIv;
    private ImageView jiemuIv;
    private ImageView gonglueIv;
    private ImageView jishiIv;
    private ImageView diaoyouIv;

    /**
     * Tile labels, set from each entity's name.
     */
    private TextView youdiaoTv;
    private TextView jiemuTv;
    private TextView gonglueTv;
    private TextView jishiTv;
    private TextView diaoyouTv;


    /**
     * Corner badge images, loaded from each entity's rightTop value.
     */
    private ImageView youdiaoNewIv;
    private ImageView jiemuNewIv;
    private ImageView gonglueNewIv;
    private ImageView jishiNewIv;
    private ImageView diaoyouNewIv;


    public NewHarvestTopItemLayout(Context context) {
        super(context);
    }

    public NewHarvestTopItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewHarvestTopItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();

        // true attaches the inflated tree to this layout, so the findViewById calls below search
        // it.
        LayoutInflater.from(mContext).inflate(R.layout.new_harvest_top_item, this, true);
        youdiaoLayout = (RelativeLayout) findViewById(R.id.youdiao_layout);
        jiemuLayout = (RelativeLayout) findViewById(R.id.jiemu_layout);
        gonglueLayout = (RelativeLayout) findViewById(R.id.gonglue_layout);
        jishiLayout = (RelativeLayout) findViewById(R.id.jishi_layout);
        diaoyouLayout = (RelativeLayout) findViewById(R.id.diaoyou_layout);

        youdiaoIv = (ImageView) findViewById(R.id.youdiao_iv);
        jiemuIv = (ImageView) findViewById(R.id.jiemu_iv);
        gonglueIv = (ImageView) findViewById(R.id.gonglue_iv);
        jishiIv = (ImageView) findViewById(R.id.jishi_iv);
        diaoyouIv = (ImageView) findViewById(R.id.diaoyou_iv);

        youdiaoNewIv = (ImageView) findViewById(R.id.youdiao_new_iv);
        jiemuNewIv = (ImageView) findViewById(R.id.jiemu_new_iv);
        gonglueNewIv = (ImageView) findViewById(R.id.gonglue_new_iv);
        jishiNewIv = (ImageView) findViewById(R.id.jishi_new_iv);
        diaoyouNewIv = (ImageView) findViewById(R.id.diaoyou_new_iv);


        youdiaoTv = (TextView) findViewById(R.id.youdiao_tv);
        jiemuTv = (TextView) findViewById(R.id.jiemu_tv);
        gonglueTv = (TextView) findViewById(R.id.gonglue_tv);
        jishiTv = (TextView) findViewById(R.id.jishi_tv);
        diaoyouTv = (TextView) findViewById(R.id.diaoyou_tv);

        // Listeners go on the whole containers, so a tap anywhere in a tile counts, not just on
        // its icon or text.
        youdiaoLayout.setOnClickListener(this);
        jiemuLayout.setOnClickListener(this);
        gonglueLayout.setOnClickListener(this);
        jishiLayout.setOnClickListener(this);
        diaoyouLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Assumes the bound item is a NewHarvestTopItem; another type throws ClassCastException.
        NewHarvestTopItem harvestTopItem = (NewHarvestTopItem) item;
        HarvestShortcutEntity harvestShortcutEntity = harvestTopItem.getHarvestShortcutEntity();
        // Nothing is reset when the entity or a sub-entity is null, so those tiles keep whatever
        // an earlier binding put in them.
        if (harvestShortcutEntity != null) {
            // The activity entity feeds the youdiao tile; the others follow below as programs to
            // jiemu, articles to gonglue, tools to jishi and friend to diaoyou.
            ShortcutCommonEntity harvestActivityEntity = harvestShortcutEntity.getHarvestActivityEntity();
            if (harvestActivityEntity != null) {
                String name = harvestActivityEntity.getName();
                String imageUrl = harvestActivityEntity.getImageUrl();
                String rightTop = harvestActivityEntity.getRightTop();
                // Concatenating with "" turns name into a String; a null name becomes the text
                // "null".
                youdiaoTv.setText("" + name);
                // Each tile passes its own drawable to the placeholder variant of the Glide
                // helper, together with the remote imageUrl and the target view.
                SingleObject.getInstance().getDefaultGlideCustomPlaceHolderPictureOptionsBuilder(mContext, R.drawable.new_youdiao_icon, imageUrl, youdiaoIv);
                // The badge uses the no-placeholder helper with rightTop as its image source.
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, rightTop, youdiaoNewIv);
            }
            // Programs entity feeds the jiemu tile with the same name, icon and badge steps.
            ShortcutCommonEntity harvestProgramsEntity = harvestShortcutEntity.getHarvestProgramsEntity();
            if (harvestProgramsEntity != null) {
                String name = harvestProgramsEntity.getName();
                String imageUrl = harvestProgramsEntity.getImageUrl();
                String rightTop = harvestProgramsEntity.getRightTop();
                jiemuTv.setText("" + name);
                SingleObject.getInstance().getDefaultGlideCustomPlaceHolderPictureOptionsBuilder(mContext, R.drawable.new_jiemu_icon, imageUrl, jiemuIv);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, rightTop, jiemuNewIv);
            }
            // Articles entity feeds the gonglue tile.
            ShortcutCommonEntity harvestArticlesEntity = harvestShortcutEntity.getHarvestArticlesEntity();
            if (harvestArticlesEntity != null) {
                String name = harvestArticlesEntity.getName();
                String imageUrl = harvestArticlesEntity.getImageUrl();
                String rightTop = harvestArticlesEntity.getRightTop();
                gonglueTv.setText("" + name);
                SingleObject.getInstance().getDefaultGlideCustomPlaceHolderPictureOptionsBuilder(mContext, R.drawable.new_gonglue_icon, imageUrl, gonglueIv);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, rightTop, gonglueNewIv);
            }
            // Tools entity feeds the jishi tile.
            ShortcutCommonEntity harvestToolsEntity = harvestShortcutEntity.getHarvestToolsEntity();
            if (harvestToolsEntity != null) {
                String name = harvestToolsEntity.getName();
                String imageUrl = harvestToolsEntity.getImageUrl();
                String rightTop = harvestToolsEntity.getRightTop();
                jishiTv.setText("" + name);
                SingleObject.getInstance().getDefaultGlideCustomPlaceHolderPictureOptionsBuilder(mContext, R.drawable.new_jishi_icon, imageUrl, jishiIv);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, rightTop, jishiNewIv);
            }
            // Friend entity feeds the diaoyou tile.
            ShortcutCommonEntity harvestFriendEntity = harvestShortcutEntity.getHarvestFriendEntity();
            if (harvestFriendEntity != null) {
                String name = harvestFriendEntity.getName();
                String imageUrl = harvestFriendEntity.getImageUrl();
                String rightTop = harvestFriendEntity.getRightTop();
                diaoyouTv.setText("" + name);
                SingleObject.getInstance().getDefaultGlideCustomPlaceHolderPictureOptionsBuilder(mContext, R.drawable.new_diaoyou_icon, imageUrl, diaoyouIv);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, rightTop, diaoyouNewIv);
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // item is the inherited field from the base layout, not a parameter, and it is cast the
        // same way as in binding.
        NewHarvestTopItem newHarvestTopItem = (NewHarvestTopItem) item;
        OnNewHarvestTopItemClickListener onNewHarvestTopItemClickListener = newHarvestTopItem.getOnNewHarvestTopItemClickListener();
        // With no listener, the tap is dropped before the id is checked.
        if (onNewHarvestTopItemClickListener == null) {
            return;
        }
        // Only the five ids registered in init reach here; any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.youdiao_layout: {
                // Each callback receives the whole NewHarvestTopItem, so a receiver that needs the
                // tile's data must get it from getHarvestShortcutEntity itself.
                onNewHarvestTopItemClickListener.onNewHarvestYoudiaoItemClickListner(newHarvestTopItem);
                break;
            }
            case R.id.jiemu_layout: {
                onNewHarvestTopItemClickListener.onNewHarvestJiemuItemClickListner(newHarvestTopItem);
                break;
            }
            case R.id.gonglue_layout: {
                onNewHarvestTopItemClickListener.onNewHarvestGonglueItemClickListner(newHarvestTopItem);
                break;
            }
            case R.id.jishi_layout: {
                onNewHarvestTopItemClickListener.onNewHarvestJishiItemClickListner(newHarvestTopItem);
                break;
            }
            case R.id.diaoyou_layout: {
                onNewHarvestTopItemClickListener.onNewHarvestDiaoyouItemClickListner(newHarvestTopItem);
                break;
            }
        }
    }

    /**
     * One callback per tile, called from onClick according to the tapped container's id.
     */
    public interface OnNewHarvestTopItemClickListener {
        public void onNewHarvestYoudiaoItemClickListner(NewHarvestTopItem item);
        public void onNewHarvestJiemuItemClickListner(NewHarvestTopItem item);
        public void onNewHarvestGonglueItemClickListner(NewHarvestTopItem item);
        public void onNewHarvestJishiItemClickListner(NewHarvestTopItem item);
        public void onNewHarvestDiaoyouItemClickListner(NewHarvestTopItem item);
    }

}
