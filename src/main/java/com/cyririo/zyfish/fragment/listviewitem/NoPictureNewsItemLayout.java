/*
 * Binds a NoPictureNewsItem's NewsJSONModel into a text-only news row inflated from
 * no_picture_news_item. init caches the child views and must run before shouldUpdateViewWithItem.
 * That method sets the title colour and the ad button from the ad flag, chooses between a tip
 * label and a hot marker, writes the nick and title, and shows the view count only when it is
 * positive. Its return value comes from the base class.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.AppUtils;

/**
 * 无图无标签的news item
 * @see com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItem
 */
public class NoPictureNewsItemLayout extends  ZYListViewItemLinearLayout{
    private TextView newsTitle;

    private ImageView hotImage;

    private TextView newsDisplayCount;

    private TextView newsNick;

    private LinearLayout mulTileNewsLayout;

    private ImageView catche_tg_btn;

    private TextView skill_detail_item_tip;

    public NoPictureNewsItemLayout(Context context) {
        super(context);
    }

    public NoPictureNewsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPictureNewsItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.no_picture_news_item,this,true);
        mulTileNewsLayout = (LinearLayout)findViewById(R.id.multile_news_layout);
        newsTitle = (TextView)findViewById(R.id.news_title);
        hotImage = (ImageView)findViewById(R.id.hot_img);
        catche_tg_btn = (ImageView)findViewById(R.id.catche_tg_btn);
        newsDisplayCount = (TextView)findViewById(R.id.look_count_tv);
        newsNick = (TextView)findViewById(R.id.newsnick);
        skill_detail_item_tip = (TextView)findViewById(R.id.skill_detail_item_tip);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        NoPictureNewsItem noPictureNewsItem = (NoPictureNewsItem)item;
        NewsJSONModel newsJSONModel = noPictureNewsItem.getNewsJSONModel();
        String title = newsJSONModel.getTitle();
        int displayCount = newsJSONModel.getDisplayCount();
        AccountInfoEntity actor = newsJSONModel.getActor();
        boolean isRead = newsJSONModel.isRead();
        int isHot = newsJSONModel.getIsHot();
        String tip = newsJSONModel.getTip();

        boolean is_ad = newsJSONModel.isIs_ad();
        // Ad items get a black title and a visible catche_tg_btn; all others use the skill_text
        // colour and hide the button.
        if(is_ad){
        	newsTitle.setTextColor(getResources().getColor(R.color.black));
        	catche_tg_btn.setVisibility(View.VISIBLE);
        }else{
        	newsTitle.setTextColor(getResources().getColor(R.color.skill_text));
        	catche_tg_btn.setVisibility(View.GONE);
        }
        // The listener is set on every bind, so a null listener from the item replaces any earlier
        // one.
        catche_tg_btn.setOnClickListener(noPictureNewsItem.getOnTGClickListener());
        
        // A non-empty tip hides the hot marker whatever isHot says; only when there is no tip does
        // isHot == 1 show the marker.
        if(tip != null && !tip.equals("")){
            hotImage.setVisibility(View.GONE);
            skill_detail_item_tip.setVisibility(VISIBLE);
            skill_detail_item_tip.setText(tip);
        }else{
            skill_detail_item_tip.setVisibility(View.GONE);
            if(isHot == 1){
                hotImage.setVisibility(View.VISIBLE);
            }else{
                hotImage.setVisibility(View.GONE);
            }
        }

        // Concatenating with "" turns a null nick or title into the text "null" rather than an
        // empty string.
        String nick = actor.getNick();

        if(isRead){
            newsNick.setText(""+nick);
            newsTitle.setText("" + title);
        }else{
            newsNick.setText(""+nick);
            newsTitle.setText(""+title);
        }
        // INVISIBLE rather than GONE keeps the count's space in the row while it is hidden. A
        // count of 0 stays hidden; a positive count is formatted by AppUtils.getFormattedNumber
        // and shown.
        newsDisplayCount.setVisibility(View.INVISIBLE);
        if(displayCount > 0){
            newsDisplayCount.setText("查看 "+ AppUtils.getFormattedNumber(displayCount)+" 次");
            newsDisplayCount.setVisibility(View.VISIBLE);
        }
        return super.shouldUpdateViewWithItem(item);
    }
}
