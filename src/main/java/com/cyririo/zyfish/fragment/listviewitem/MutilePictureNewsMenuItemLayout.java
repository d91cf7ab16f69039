/*
 * A three-image news row with edit and delete buttons. init inflates the layout and looks up the
 * views, and must run before binding. On bind, each button is shown only when the item's matching
 * flag is set. The row then fills the nick and title and loads the first three image URLs through
 * the SingleObject image helper. No click listeners are attached to the buttons here.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

import java.util.List;

public class MutilePictureNewsMenuItemLayout extends ZYListViewItemLinearLayout{
    private  ImageView oneImageView;
    private  ImageView twoImageView;
    private ImageView thressImageView;
    private TextView newsTitle;
    private TextView newsNick;
    private TextView editBtn;
    private TextView deleteBtn;

    public MutilePictureNewsMenuItemLayout(Context context) {
        super(context);
    }

    public MutilePictureNewsMenuItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MutilePictureNewsMenuItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater=LayoutInflater.from(mContext);

        inflater.inflate(R.layout.mutile_picture_news_menu_item,this,true);
        oneImageView = (ImageView) findViewById(R.id.one_imageview);
        twoImageView = (ImageView) findViewById(R.id.two_imageview);
        thressImageView = (ImageView)findViewById(R.id.three_imageview);
        newsTitle = (TextView) findViewById(R.id.news_title);
        newsNick = (TextView) findViewById(R.id.newsnick);
        editBtn = (TextView) findViewById(R.id.edit_btn);
        deleteBtn = (TextView) findViewById(R.id.delete_btn);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem _item) {
        MutilePictureNewsMenuItem mutilePictureNewsItem = (MutilePictureNewsMenuItem) _item;
        NewsJSONModel newsJSONModel = mutilePictureNewsItem.getNewsJSONModel();
        boolean shouldDelete = mutilePictureNewsItem.isShouldShowDelete();
        boolean shouldEdit = mutilePictureNewsItem.isShouldShowEdit();
        // Both buttons are reset to INVISIBLE, which keeps their space in the layout, before the
        // flags turn them on. This way a reused row does not keep buttons from the previous item.
        editBtn.setVisibility(View.INVISIBLE);
        deleteBtn.setVisibility(View.INVISIBLE);
        if (shouldDelete){
            deleteBtn.setVisibility(View.VISIBLE);
        }
        if (shouldEdit){
            editBtn.setVisibility(View.VISIBLE);
        }
        // The actor must be non-null, and the list needs at least three URLs, or get(2) throws.
        // Any further URLs are ignored.
        List<String> imageList = newsJSONModel.getImages();
        String newsName = newsJSONModel.getTitle();
        AccountInfoEntity user = newsJSONModel.getActor();
        String newsNickName = user.getNick();
        String oneImage = imageList.get(0);
        String twoImage = imageList.get(1);
        String threeImage = imageList.get(2);
        // Prefixing "" makes a null nick or title appear as the text null.
        newsNick.setText(""+newsNickName);
        newsTitle.setText(""+newsName);
        SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(mContext, oneImage, oneImageView);
        SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(mContext, twoImage, twoImageView);
        SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(mContext, threeImage, thressImageView);
        return super.shouldUpdateViewWithItem(_item);
    }
}
