/*
 * Row view that shows up to three equal square pictures for CatchesReleasePictureItem and reports
 * taps by slot. init inflates the layout, sizes the squares from the display width and registers
 * itself as click listener. shouldUpdateViewWithItem shows or hides each slot from the item's
 * three URLs. onClick maps the tapped view id to index 0, 1 or 2 and calls the listener stored on
 * the item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class CatchesReleasePictureItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    /**
     * index is the tapped slot, 0 to 2 in view order; photoModelList is the item's list passed
     * through unchanged, and may be null.
     */
    public interface onReleasePictureItemClickListener {
        void onReleasePictureItemClick(int index, CatchesReleasePictureItem pictureItem, List<PhotoModel> photoModelList);
    }

    private ImageView onePicture;
    private ImageView twoPicture;
    private ImageView threePicture;

    private int DiplayWidth;
    private int itemWidth = 0;

    public CatchesReleasePictureItemLayout(Context context) {
        super(context);
    }

    public CatchesReleasePictureItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesReleasePictureItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.catches_release_pictuce_layout, this, true);
        DiplayWidth = DisplayUtils.getDisplayWidth(mContext);
        // Three squares share the display width less two 5 dip gaps: a 1080 px display with 15 px
        // per gap gives (1080 - 30) / 3 = 350 px.
        itemWidth = (DiplayWidth - (DisplayUtils.dip2px(mContext,5) * 2))/3;
        onePicture = (ImageView) findViewById(R.id.one_picture);
        twoPicture = (ImageView) findViewById(R.id.two_picture);
        threePicture = (ImageView) findViewById(R.id.thress_picture);

        onePicture.setOnClickListener(this);
        twoPicture.setOnClickListener(this);
        threePicture.setOnClickListener(this);


        // One params object is shared by all three pictures, so the margins set after the first
        // call also apply to the first picture; those margins are raw pixels, not dip.
        LinearLayout.LayoutParams viewGroup = new LinearLayout.LayoutParams(itemWidth,itemWidth);
        //第一张图片的大小
        onePicture.setLayoutParams(viewGroup);
        //图片间隔
        viewGroup.setMargins(5,0,5,5);

        twoPicture.setLayoutParams(viewGroup);
        threePicture.setLayoutParams(viewGroup);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        CatchesReleasePictureItem pictureItem = (CatchesReleasePictureItem) item;
        String onePictureUrl = pictureItem.getMutilOnePictureUrl();
        String twoPictureUrl = pictureItem.getMutilTwoPictureUrl();
        String threePictureUrl = pictureItem.getMutilThreePictureUrl();


        // TextUtils.isEmpty treats null and an empty string alike, so either hides the slot; every
        // branch sets visibility explicitly, which keeps a reused row from showing a previous
        // item's picture.
        if (!TextUtils.isEmpty(onePictureUrl)){
            onePicture.setVisibility(VISIBLE);
            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext, onePictureUrl, onePicture);
        }else {
            onePicture.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(twoPictureUrl)){
            twoPicture.setVisibility(VISIBLE);
            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext, twoPictureUrl, twoPicture);
        }else {
            twoPicture.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(threePictureUrl)){
            threePicture.setVisibility(VISIBLE);
            SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext, threePictureUrl, threePicture);
        }else {
            threePicture.setVisibility(GONE);
        }



        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

        // The photo list and listener are read before the id is checked, then the same call is
        // made with the slot index matching the tapped view; a null listener makes every tap a
        // no-op.
        CatchesReleasePictureItem pictureItem = (CatchesReleasePictureItem) item;
        List<PhotoModel> photoModelList = pictureItem.getPhotoModelList();

        onReleasePictureItemClickListener listener = pictureItem.getOnReleasePictureItemClickListener();

        switch (v.getId()){
            case R.id.one_picture:
                if (listener != null){
                    listener.onReleasePictureItemClick(0, pictureItem,photoModelList);
                }
                break;
            case R.id.two_picture:
                if (listener != null){
                    listener.onReleasePictureItemClick(1, pictureItem,photoModelList);
                }
                break;
            case R.id.thress_picture:
                if (listener != null){
                    listener.onReleasePictureItemClick(2, pictureItem,photoModelList);
                }
                break;
        }

    }
}
