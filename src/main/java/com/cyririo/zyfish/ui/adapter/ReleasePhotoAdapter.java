/*
 * Supplies square photo cells for a four-column grid. Each cell is a ReleaseCatcheItem that
 * receives the same delete, add-photo and preview listeners. The context and models used here are
 * the fields inherited from MBaseAdapter. Each cell's size is worked out once, from the screen
 * width passed to the full constructor.
 */
package com.cyririo.zyfish.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.cyririo.zyfish.camera.photo.ui.MBaseAdapter;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;
import com.cyririo.zyfish.ui.widget.ReleaseCatcheItem;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.ArrayList;

public class ReleasePhotoAdapter extends MBaseAdapter<ReleasePhotoModel> {

    private ReleaseCatcheItem.onDeleteClickListner mOnDeleteClickListner;

    private ReleaseCatcheItem.onAddPhotoClickListner mOnAddPhotoClickListner;
    private ReleaseCatcheItem.onPreviewClikcListner mOnPreviewClikcListner;

    private int horizentalNum = 3;
    private int itemWidth;
    private AbsListView.LayoutParams itemLayoutParams;
    private int mScreentWidth;

    /**
     * This constructor never calls setItemWidth, so itemLayoutParams stays null and new cells keep
     * their default layout params.
     */
    public ReleasePhotoAdapter(Context context, ArrayList<ReleasePhotoModel> models) {
        super(context, models);
    }

    public ReleasePhotoAdapter(Context context, ArrayList<ReleasePhotoModel> datas, int screenWidth, ReleaseCatcheItem.onDeleteClickListner listner1, ReleaseCatcheItem.onAddPhotoClickListner listner2, ReleaseCatcheItem.onPreviewClikcListner listner3){
        super(context, datas);
        setItemWidth(screenWidth);
        this.mOnDeleteClickListner = listner1;
        this.mOnAddPhotoClickListner = listner2;
        this.mOnPreviewClikcListner = listner3;
    }

    private void setItemWidth(int screenWidth) {
        // The screen width, minus 20dp and five 5dp gaps, is split across four columns. For
        // example, with 1080px at density 1: (1080 - 20 - 25) / 4 = 258, giving a 258 by 258
        // square.
        this.itemWidth = (screenWidth - DisplayUtils.dip2px(context, 20) - DisplayUtils.dip2px(context, 5) * ((4 + 1))) / 4;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }


    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ReleaseCatcheItem landmarkImageView = null;
        View v = convertView;

        if (convertView == null) {
            landmarkImageView = new ReleaseCatcheItem(context);
            if (itemLayoutParams != null) {
                landmarkImageView.setLayoutParams(itemLayoutParams);
            }
            v = landmarkImageView;
        } else {
            landmarkImageView = (ReleaseCatcheItem) convertView;
        }

        // Listeners are set on every call, so both new and recycled cells use this adapter's
        // current listeners.
        landmarkImageView.setmOnAddPhotoClickListner(mOnAddPhotoClickListner);
        landmarkImageView.setmOnDeleteClickListner(mOnDeleteClickListner);
        landmarkImageView.setmOnPreviewClikcListner(mOnPreviewClikcListner);
        // A cell is rebound to its model only when the parent holds exactly position children,
        // which is the moment this view is about to become the next child. Other calls for that
        // position return the view without fresh data.
        if (parent.getChildCount() == position) {
            landmarkImageView.update(models.get(position), position);
        }
        return v;
    }

}
