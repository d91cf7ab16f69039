/*
 * Row view for a one-picture entry that carries edit and delete buttons. init inflates the layout
 * and makes this row the click handler of both buttons. shouldUpdateViewWithItem sets the buttons
 * from the item's flags and fills the picture, nick and title. onClick forwards a tap to the
 * listener stored on the bound SinglePictureNewsWithMenuItem. The shown data can come from a
 * NewsJSONModel, a WriteEquitmentEntity, or both.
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
import com.cyririo.zyfish.domain.WriteEquitmentEntity;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

import java.util.List;

public class SinglePictureNewsMenuItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    public SinglePictureNewsMenuItemLayout(Context context) {
        super(context);
    }

    public SinglePictureNewsMenuItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SinglePictureNewsMenuItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView singleImageView;
    private TextView newsTitle;
    private TextView newsNick;
    private TextView editBtn;
    private TextView deleteBtn;

    /**
     * Callback the owner sets on SinglePictureNewsWithMenuItem; each method receives the item
     * whose button was tapped.
     */
    public interface OnSinglePictureNewsMenuClickListener {
        void onSinglePicutureDeleteClick(SinglePictureNewsWithMenuItem singlePictureNewsWithMenuItem);

        void onSinglePictureEditClick(SinglePictureNewsWithMenuItem singlePictureNewsWithMenuItem);
    }


    @Override
    public void init() {
        super.init();
        LayoutInflater.from(this.mContext).inflate(R.layout.single_picture_news_menu_item, this, true);
        singleImageView = (ImageView) (findViewById(R.id.single_imageview));
        newsTitle = (TextView) (findViewById(R.id.news_title));
        newsNick = (TextView) (findViewById(R.id.newsnick));
        editBtn = (TextView) (findViewById(R.id.edit_btn));
        deleteBtn = (TextView) (findViewById(R.id.delete_btn));

        // Both buttons share this row's onClick, which tells them apart by view id.
        editBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        boolean shouldShowDelete = ((SinglePictureNewsWithMenuItem) item).isShouldShowDelete();
        boolean shouldShowEdit = ((SinglePictureNewsWithMenuItem) item).isShouldShowEdit();

        // Both buttons start INVISIBLE on each bind, so a false flag hides its button while its
        // space stays reserved.
        editBtn.setVisibility(View.INVISIBLE);
        deleteBtn.setVisibility(View.INVISIBLE);

        if (shouldShowDelete) {
            deleteBtn.setVisibility(VISIBLE);
        }
        if (shouldShowEdit) {
            editBtn.setVisibility(VISIBLE);
        }
        SinglePictureNewsWithMenuItem pictureNewsItem = (SinglePictureNewsWithMenuItem) item;
        NewsJSONModel newsJSONModel = pictureNewsItem.getNewsJSONModel();
        WriteEquitmentEntity writeEquitmentEntity = pictureNewsItem.getWriteEquitmentEntity();
        // The news model needs an actor and at least one image, since getNick and get(0) run
        // without checks.
        if (newsJSONModel != null) {
            List<String> images = newsJSONModel.getImages();
            String title = newsJSONModel.getTitle();
            String nick = newsJSONModel.getActor().getNick();

            String imageUrl = images.get(0);
            SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(mContext, imageUrl, singleImageView);
            newsNick.setText("" + nick);
            newsTitle.setText("" + title);
        }
        // This runs after the news model, so when both are set the entity's picture, nick and
        // title are the ones shown. When neither is set, the views keep what they showed before.
        if (writeEquitmentEntity != null) {
            List<String> imageUrlImages = writeEquitmentEntity.getImageList();
            String title = writeEquitmentEntity.getTitle();
            String nick = writeEquitmentEntity.getNick();
            String imageUrl = imageUrlImages.get(0);
            SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(mContext, imageUrl, singleImageView);
            newsNick.setText("" + nick);
            newsTitle.setText("" + title);

        }

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The item field comes from the base class and is cast here, so it must hold a
        // SinglePictureNewsWithMenuItem.
        SinglePictureNewsWithMenuItem item = (SinglePictureNewsWithMenuItem) this.item;

        OnSinglePictureNewsMenuClickListener menuClickListener = item.getOnSinglePictureNewsMenuClickListener();
        // With no listener set, taps on either button do nothing.
        if (menuClickListener == null)
            return;

        // Any other view id falls through the switch without a call.
        switch (v.getId()) {
            case R.id.delete_btn:
                menuClickListener.onSinglePicutureDeleteClick(item);
                break;
            case R.id.edit_btn:
                menuClickListener.onSinglePictureEditClick(item);
                break;
        }
    }
}
