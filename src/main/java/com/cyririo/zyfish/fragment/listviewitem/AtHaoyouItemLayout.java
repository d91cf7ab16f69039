/*
 * Renders one selectable user row. init inflates the row layout, caches its views and registers
 * this view for clicks on the row container. shouldUpdateViewWithItem casts the bound item to
 * AtHaoyouItem, fills nick and avatar from its AtJSONModel when one is present, and picks the
 * check icon from the item's check status. A tap is passed to the listener stored on the item;
 * this view never changes the check status itself, so a new status shows only after the next
 * update.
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
import com.cyririo.zyfish.domain.atuser.AtJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class AtHaoyouItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private ImageView checkImage;
    private LinearLayout rookedLayout;
    private TextView fishMenNick;
    private CircleImageView fishmenAvatar;

    public AtHaoyouItemLayout(Context context) {
        super(context);
    }

    public AtHaoyouItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtHaoyouItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.at_haoyou_item,this,true);
        checkImage = findViewById(R.id.check_image);
        rookedLayout = findViewById(R.id.rooked_layout);
        fishMenNick = findViewById(R.id.fishmen_nick);
        fishmenAvatar = findViewById(R.id.fishmen_avatar);

        // Only the row container gets this listener, and onClick acts only on that id.
        rookedLayout.setOnClickListener(this);
    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        // The cast expects an AtHaoyouItem, so binding any other item type throws
        // ClassCastException.
        AtHaoyouItem atHaoyouItem = (AtHaoyouItem)item;
        AtJSONModel jsonModel = atHaoyouItem.getAtJSONModel();
        if (jsonModel != null) {
            String avatarUrl = jsonModel.getAvatarUrl();
            String nickText = jsonModel.getNick();
            // String concatenation turns a null nick into the text "null" instead of failing.
            fishMenNick.setText(""+nickText);
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,avatarUrl,fishmenAvatar);
        }

        // Both branches set an icon on every bind, so a recycled row never keeps the previous
        // row's check state.
        if (atHaoyouItem.isCheckStatus()) {
            checkImage.setImageResource(R.drawable.check_icon);
        }else {
            checkImage.setImageResource(R.drawable.default_check_icon);
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rooked_layout) {
            // The inherited item field supplies the entry, and a null listener means the tap is
            // dropped.
            AtHaoyouItem atHaoyouItem = (AtHaoyouItem)this.item;
            AtHaoyouItemClickLisetner lisetner =  atHaoyouItem.getAtHaoyouItemClickLisetner();
            if (lisetner != null) {
                lisetner.atHaoyouItemClick(atHaoyouItem);
            }
        }
    }

    /**
     * Callback that receives the tapped entry.
     */
    public interface AtHaoyouItemClickLisetner{
        public void atHaoyouItemClick(AtHaoyouItem atHaoyouItem);
    }
}
