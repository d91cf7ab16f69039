package com.cyririo.zyfish.camera.photo.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.ArrayList;

/**
 * The picker's grid: square PhotoItem cells, three to a row.
 */
public class PhotoSelectorAdapter extends MBaseAdapter<PhotoModel> {

    private static final int COLUMNS = 3;
    /* the grid's horizontalSpacing in activity_photoselector */
    private static final int SPACING_DP = 2;

    private PhotoItem.onPhotoItemCheckedListener listener;
    private AbsListView.LayoutParams itemLayoutParams;

    public PhotoSelectorAdapter(Context context, ArrayList<PhotoModel> models, int screenWidth, PhotoItem.onPhotoItemCheckedListener listener) {
        super(context, models);
        this.listener = listener;
        // Cell width for three columns with two gaps. If 2 dp is 6 px on a 1080 px screen: (1080 -
        // 12) / 3 = 356 px.
        int itemWidth = (screenWidth - DisplayUtils.dip2px(context, SPACING_DP) * (COLUMNS - 1)) / COLUMNS;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItem item;
        if (convertView == null) {
            item = new PhotoItem(context, listener);
            // The size is set only on new cells. Recycled cells keep it, and all cells share one
            // LayoutParams.
            item.setLayoutParams(itemLayoutParams);
            convertView = item;
        } else {
            item = (PhotoItem) convertView;
        }
        item.update(models.get(position));
        return convertView;
    }
}
