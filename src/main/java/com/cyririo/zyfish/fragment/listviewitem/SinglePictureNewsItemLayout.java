/*
 * Row view for a news entry with one picture. init inflates single_picture_news_item and caches
 * its child views. shouldUpdateViewWithItem then copies one SinglePictureNewsItem's NewsJSONModel
 * into those views and hands the item to the base class last. Each bind sets the visibility of the
 * tag button, tip, hot icon and counter explicitly, so a reused row does not carry these over from
 * the entry it showed before.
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

public class SinglePictureNewsItemLayout extends ZYListViewItemLinearLayout {
    public SinglePictureNewsItemLayout(Context context) {
        super(context);
    }

    public SinglePictureNewsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SinglePictureNewsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LinearLayout singleNewsLayout;
    private ImageView singleImageView;
    private ImageView hotImage;
    private TextView newsTitle;
    private TextView newsDisplayCount;
    private TextView newsNick;
    private ImageView catche_tg_btn;
    private TextView skill_detail_item_tip;

    @Override
    public void init() {
        super.init();
        // Passing this with true attaches the inflated views as children of this row, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(this.mContext).inflate(R.layout.single_picture_news_item, this, true);

        singleNewsLayout = (LinearLayout) (findViewById(R.id.single_news_layout));
        singleImageView = (ImageView) (findViewById(R.id.single_imageview));
        newsTitle = (TextView) (findViewById(R.id.news_title));
        newsDisplayCount = (TextView) (findViewById(R.id.look_count_tv));
        newsNick = (TextView) (findViewById(R.id.newsnick));
        hotImage = (ImageView) (findViewById(R.id.hot_img));
        catche_tg_btn = (ImageView) (findViewById(R.id.catche_tg_btn));
        skill_detail_item_tip = (TextView) (findViewById(R.id.skill_detail_item_tip));


    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast requires a SinglePictureNewsItem. The model also needs a non-null actor and at
        // least one image, since getNick and get(0) run without checks.
        SinglePictureNewsItem pictureNewsItem = (SinglePictureNewsItem) item;
        NewsJSONModel newsJSONModel = pictureNewsItem.getNewsJSONModel();
        List<String> images = newsJSONModel.getImages();
        String title = newsJSONModel.getTitle();
        int displayCount = newsJSONModel.getDisplayCount();
        AccountInfoEntity accountInfoEntity = newsJSONModel.getActor();
        boolean isRead = newsJSONModel.isRead();
        int isHot = newsJSONModel.getIsHot();
        boolean is_tg = newsJSONModel.isIs_ad();
        String tip = newsJSONModel.getTip();
        if (is_tg) {
            newsTitle.setTextColor(getResources().getColor(R.color.black));
            catche_tg_btn.setVisibility(View.VISIBLE);

        } else {
            newsTitle.setTextColor(getResources().getColor(R.color.skill_text));
            catche_tg_btn.setVisibility(View.GONE);
        }
        // The listener is attached whatever the flag is, but a GONE button cannot be tapped.
        catche_tg_btn.setOnClickListener(pictureNewsItem.getOnTGClickListener());
        //图片右上角的Tips
        if ((tip == null) || (tip.equals(""))) {
            skill_detail_item_tip.setVisibility(View.GONE);
            //根据hot值决定是否显示hot
            if (isHot == 1) {
                hotImage.setVisibility(View.VISIBLE);
            } else {
                hotImage.setVisibility(View.GONE);
            }
        } else {
            hotImage.setVisibility(View.GONE);
            skill_detail_item_tip.setVisibility(View.VISIBLE);
            skill_detail_item_tip.setText(tip);
        }

        String nick = accountInfoEntity.getNick();
        //载入并且设置图片

        String imageUrl = images.get(0);
        // Only the first image is loaded, even when the list holds several.
        SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(mContext, imageUrl, singleImageView);


        // Concatenating with an empty string means setText never gets null; a null nick or title
        // shows as the text null.
        newsNick.setText("" + nick);
        newsTitle.setText("" + title);


        // INVISIBLE keeps the counter's space in the row. It becomes visible only for a positive
        // count, so a count of 0 leaves a blank gap.
        newsDisplayCount.setVisibility(View.INVISIBLE);
        if (displayCount > 0) {
            newsDisplayCount.setText("查看 " + AppUtils.getFormattedNumber(displayCount) + " 次");
            newsDisplayCount.setVisibility(View.VISIBLE);
        }
        return super.shouldUpdateViewWithItem(item);
    }
}
