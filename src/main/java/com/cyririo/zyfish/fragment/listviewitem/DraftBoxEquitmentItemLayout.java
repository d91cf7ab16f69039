/*
 * Draft box row for an equipment draft. Binding shows the WriteEquitmentEntity's formatted created
 * time, its title and its first image. The delete button, edit button and body each route their
 * clicks to the OnDraftBoxClickListner stored on the bound DraftboxEquitmentItem. The layout is
 * itself the click handler for all three, and onClick tells them apart by view id.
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
import com.cyririo.zyfish.domain.WriteEquitmentEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.utils.TimesUtils;

import java.util.List;

/**
 * Acts as its own View.OnClickListener, so one onClick method serves every clickable child.
 */
public class DraftBoxEquitmentItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    private TextView deleteTv, editTv, countDayTv, newsTitle;
    private ImageView singleImageView;
    private LinearLayout singleNewsLayout;


    public DraftBoxEquitmentItemLayout(Context context) {
        super(context);
    }

    public DraftBoxEquitmentItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraftBoxEquitmentItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.draftbox_equitment_item, this, true);
        deleteTv = (TextView) findViewById(R.id.delete_tv);
        editTv = (TextView) findViewById(R.id.edit_tv);
        countDayTv = (TextView) findViewById(R.id.count_day_tv);
        newsTitle = (TextView) findViewById(R.id.news_title);
        singleImageView = (ImageView) findViewById(R.id.single_imageview);
        singleNewsLayout = (LinearLayout) findViewById(R.id.single_news_layout);

        // All three targets share this listener; onClick relies on their ids matching the switch
        // cases.
        deleteTv.setOnClickListener(this);
        editTv.setOnClickListener(this);
        singleNewsLayout.setOnClickListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The entity must be set on the item before binding, otherwise getCreated fails on null.
        DraftboxEquitmentItem equitmentItem = (DraftboxEquitmentItem) item;
        WriteEquitmentEntity writeEquitmentEntity = equitmentItem.getWriteEquitmentEntity();

        long time = writeEquitmentEntity.getCreated();
        String title = writeEquitmentEntity.getTitle();
        List<String> images = writeEquitmentEntity.getImageList();

        // created is shown through TimesUtils.getFormattedTime, like message dates elsewhere in
        // the list.
        countDayTv.setText(TimesUtils.getFormattedTime(time));
        newsTitle.setText(title + "");

        // Only the first image is shown. With no images the ImageView is cleared.
        if (images != null && images.size() > 0) {
            String imgURL = images.get(0);
            SingleObject.getInstance().getDefaultGlideSkillPictureOptionsBuilder(mContext, imgURL, singleImageView);
        } else {
            singleImageView.setImageDrawable(null);
        }


        return super.shouldUpdateViewWithItem(item);
    }


    @Override
    public void onClick(View v) {
        // Uses the item field inherited from the base layout, so each click acts on the item that
        // field holds when the click happens.
        DraftboxEquitmentItem equitmentItem = (DraftboxEquitmentItem) item;
        OnDraftBoxClickListner onDraftBoxClickListner = equitmentItem.getOnDraftBoxClickListner();
        int id = v.getId();

        // Every case checks the listener for null first, so an item without a listener ignores
        // clicks. Ids outside the three cases do nothing.
        switch (id) {
            case R.id.delete_tv:
                if (onDraftBoxClickListner != null) {
                    // Delete also passes this row view, so the handler has the view as well as the
                    // data.
                    onDraftBoxClickListner.onDraftBoxDeleteClick(equitmentItem, this);
                }
                break;
            case R.id.single_news_layout:
                if (onDraftBoxClickListner != null) {
                    onDraftBoxClickListner.onDraftBoxLayoutClick(equitmentItem);
                }
                break;
            case R.id.edit_tv:
                if (onDraftBoxClickListner != null) {
                    onDraftBoxClickListner.onDraftBoxEditClick(equitmentItem);
                }
                break;
        }
    }


    /**
     * Callbacks for the three click targets of a draft row. Only the delete callback also receives
     * the row view.
     */
    public static interface OnDraftBoxClickListner {
        public void onDraftBoxDeleteClick(DraftboxEquitmentItem draftBoxItem, DraftBoxEquitmentItemLayout itemLayout);

        public void onDraftBoxLayoutClick(DraftboxEquitmentItem draftBoxItem);

        public void onDraftBoxEditClick(DraftboxEquitmentItem draftBoxItem);

    }

}
