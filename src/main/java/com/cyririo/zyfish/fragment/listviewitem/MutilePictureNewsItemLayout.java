/*
 * A news row showing a title, author nick, view count and three images. init inflates the layout
 * and looks up every child view, so it must run before any bind. On bind, the row reads the item's
 * NewsJSONModel and sets the title color and promotion button by the ad flag. It then chooses
 * between the tip text and the hot badge, fills the texts, and loads the first three image URLs
 * through the SingleObject image helper.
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
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.AppUtils;

import java.util.List;

public class MutilePictureNewsItemLayout extends ZYListViewItemLinearLayout{

    private LinearLayout mulTileNewsLayout;
    private  ImageView oneImageView;
    private  ImageView twoImageView;
    private ImageView thressImageView;
    private TextView newsTitle;
    private TextView newsNick;
    private TextView newsDisplayCount;
    private ImageView catche_tg_btn;
    private ImageView hotImage;
    private TextView skill_detail_item_tip;

    public MutilePictureNewsItemLayout(Context context) {
        super(context);
    }

    public MutilePictureNewsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MutilePictureNewsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater=LayoutInflater.from(mContext);

        inflater.inflate(R.layout.mutile_picture_news_item,this,true);
        mulTileNewsLayout = (LinearLayout) findViewById(R.id.multile_news_layout);
        oneImageView = (ImageView) findViewById(R.id.one_imageview);
        twoImageView = (ImageView) findViewById(R.id.two_imageview);
        thressImageView = (ImageView)findViewById(R.id.three_imageview);
        newsTitle = (TextView) findViewById(R.id.news_title);
        newsDisplayCount = (TextView) findViewById(R.id.look_count_tv);
        newsNick = (TextView) findViewById(R.id.newsnick);
        hotImage = (ImageView) findViewById(R.id.hot_img);
        catche_tg_btn = (ImageView) findViewById(R.id.catche_tg_btn);
        skill_detail_item_tip = (TextView)findViewById(R.id.skill_detail_item_tip);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem _item) {
        // The bound item must be a MutilePictureNewsItem, otherwise this cast throws.
        MutilePictureNewsItem mutilePictureNewsItem = (MutilePictureNewsItem) _item;
        NewsJSONModel newsJSONModel = mutilePictureNewsItem.getNewsJSONModel();
        List<String> imageList = newsJSONModel.getImages();
        String newsName = newsJSONModel.getTitle();
        int lookCount = newsJSONModel.getDisplayCount();
        AccountInfoEntity user = newsJSONModel.getActor();
        final boolean read = newsJSONModel.isRead();
        final int isHot =  newsJSONModel.getIsHot();
        String skillDetailTip = newsJSONModel.getTip();
        //判断是否有广告
        if (newsJSONModel.isIs_ad()){
            newsTitle.setTextColor(getResources().getColor(R.color.black));
            catche_tg_btn.setVisibility(VISIBLE);
        }else {
            newsTitle.setTextColor(getResources().getColor(R.color.skill_text));
            catche_tg_btn.setVisibility(GONE);
        }
        // Set on every bind, even when the button is hidden, so the row always holds the current
        // item's listener, possibly null.
        catche_tg_btn.setOnClickListener(mutilePictureNewsItem.getOnTGClickListener());
        // A non-empty tip takes precedence over the hot badge. For example, tip "x" with isHot 1
        // shows the tip and hides the badge. With a null or "" tip, the badge shows only when
        // isHot equals 1.
        if (!(skillDetailTip == null || skillDetailTip.equals(""))){
            hotImage.setVisibility(GONE);
            skill_detail_item_tip.setVisibility(VISIBLE);
            skill_detail_item_tip.setText(skillDetailTip);
        }else{
            skill_detail_item_tip.setVisibility(GONE);
            if (isHot == 1) {
                hotImage.setVisibility(VISIBLE);
            }else {
                hotImage.setVisibility(GONE);
            }
        }

        // The actor must be non-null, and the image list needs at least three entries, or get(2)
        // throws IndexOutOfBoundsException. Entries past the third are ignored.
        String newsNickName = user.getNick();
        String oneImage = imageList.get(0);
        String twoImage = imageList.get(1);
        String threeImage = imageList.get(2);
        // Prefixing "" turns the value into a String, so a null nick or title shows as the text
        // null.
        newsNick.setText(""+newsNickName);
        newsTitle.setText(""+newsName);
        // The count is hidden first and shown only when above zero. A lookCount of 0 therefore
        // leaves no stale count from a reused row.
        newsDisplayCount.setVisibility(View.INVISIBLE);
        if (lookCount > 0){
            newsDisplayCount.setText("查看 " + AppUtils.getFormattedNumber(lookCount)+" 次");
            newsDisplayCount.setVisibility(View.VISIBLE);
        }
        SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(mContext, oneImage, oneImageView);
        SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(mContext, twoImage, twoImageView);
        SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(mContext, threeImage, thressImageView);

        return super.shouldUpdateViewWithItem(_item);
    }
}
