/*
 * Draws one gold task row: title, credit count and icon, styled by whether the task is finished.
 * init inflates the layout and reads all pixel sizes once, and shouldUpdateViewWithItem then
 * applies the EarmGoldTaskItem's model each time the row is bound. Finished tasks get a grey
 * title, a small fixed icon and one credit drawable; unfinished ones get a black title, a larger
 * icon loaded from the model's URL and another drawable. A vertical line view is made shorter on
 * the last row.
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
import com.cyririo.zyfish.domain.gold.GoldTaskJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.utils.DisplayUtils;

public class EarmGoldTaskItemLayout extends ZYListViewItemRelativeLayout {
    private ImageView goldTaskIcon;
    private TextView goldTakTitle, goldTaskCredits;
    private View verticalView;


    /**
     * Pixel sizes read once in init from dimension resources: two icon sizes and three line
     * heights.
     */
    private int imageBig,imageSmall,fullHeight, sortHeight,sortSmallHeight;

    public EarmGoldTaskItemLayout(Context context) {
        super(context);
    }
    public EarmGoldTaskItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EarmGoldTaskItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.earm_gold_task_item, this, true);
        goldTaskIcon = (ImageView) findViewById(R.id.gold_task_icon);
        goldTakTitle = (TextView) findViewById(R.id.gold_task_title);
        goldTaskCredits = (TextView) findViewById(R.id.gold_task_credits);
        verticalView =  findViewById(R.id.vertical_view);

        fullHeight = getResources().getDimensionPixelSize(R.dimen.gold_task_full_height);
        sortHeight = getResources().getDimensionPixelSize(R.dimen.gold_task_sort_height);
        sortSmallHeight = getResources().getDimensionPixelSize(R.dimen.gold_task_sort_small_height);

        imageBig = getResources().getDimensionPixelSize(R.dimen.gold_task_image_big);
        imageSmall = getResources().getDimensionPixelSize(R.dimen.gold_task_image_smalle);
    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        EarmGoldTaskItem earmGoldTaskItem = (EarmGoldTaskItem)item;
        GoldTaskJSONModle goldTaskJSONModle = earmGoldTaskItem.getGoldTaskJSONModle();
        boolean isLastItem = earmGoldTaskItem.isLastItem();

        int score = goldTaskJSONModle.getCredits();
        String icon = goldTaskJSONModle.getIcon();
        String title = goldTaskJSONModle.getTitle();
        boolean isFinish = goldTaskJSONModle.isFinish();

        // Adding an empty string makes a null title show as the text "null" instead of throwing.
        goldTakTitle.setText(title+"");
        goldTaskCredits.setText("+"+score);

        if(isFinish){
            // Opaque grey in ARGB; the other branch sets opaque black, so a recycled row always
            // gets its title color reset.
            goldTakTitle.setTextColor(0xff999999);
            // Both branches set icon width, height and image and the credit color and drawable, so
            // a recycled row keeps none of these from its earlier task.
            goldTaskIcon.getLayoutParams().height = imageSmall;
            goldTaskIcon.getLayoutParams().width = imageSmall;
            goldTaskIcon.setImageResource(R.drawable.gold_finish_icon);
            goldTaskCredits.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.gold_a),null);
            goldTaskCredits.setTextColor(getResources().getColor(R.color.gold_task_tv_nofinish));
        }else {
            goldTakTitle.setTextColor(0xff000000);
            goldTaskIcon.getLayoutParams().height = imageBig;
            goldTaskIcon.getLayoutParams().width = imageBig;
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,icon,goldTaskIcon);
            goldTaskCredits.setTextColor(getResources().getColor(R.color.gold_task_tv_finish));
            goldTaskCredits.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.gold_n),null);
        }

        // The padding passed is the px2dip conversion of 10.
        goldTaskCredits.setCompoundDrawablePadding(DisplayUtils.px2dip(mContext,10.0F));

        // Only the last row uses a shorter line, sortSmallHeight when finished and sortHeight
        // otherwise; every other row uses fullHeight.
        if(isLastItem){
            if(isFinish){
                verticalView.getLayoutParams().height = sortSmallHeight;
            }else {
                verticalView.getLayoutParams().height = sortHeight;
            }

        }else {
            verticalView.getLayoutParams().height = fullHeight;
        }

        return super.shouldUpdateViewWithItem(item);
    }
}
