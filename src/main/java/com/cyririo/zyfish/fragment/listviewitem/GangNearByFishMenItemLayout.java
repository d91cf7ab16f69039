/*
 * Renders a header row with four tappable sections and a count badge. init inflates
 * new_fish_head_item, caches the four section layouts and the badge, and registers this view as
 * the click listener on each section. shouldUpdateViewWithItem shows the bound item's count.
 * onClick maps the tapped section id to the matching listener method held by the item. The item
 * therefore owns both the count and the callbacks, and the view keeps no state beyond its cached
 * views.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class GangNearByFishMenItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{

    private LinearLayout newFishLayout;
    private LinearLayout newListLayout;
    private LinearLayout newGroupLayout;
    private LinearLayout newNearLayout;
    private TextView messageNewCountTv;

    public GangNearByFishMenItemLayout(Context context) {
        super(context);
    }

    public GangNearByFishMenItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GangNearByFishMenItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.new_fish_head_item, this, true);
        newFishLayout = (LinearLayout)findViewById(R.id.new_fish_layout);
        newListLayout = (LinearLayout)findViewById(R.id.new_list_layout);
        newGroupLayout = (LinearLayout)findViewById(R.id.new_group_layout);
        newNearLayout = (LinearLayout)findViewById(R.id.new_near_layout);
        messageNewCountTv = (TextView)findViewById(R.id.message_new_person_count_tv);
        newFishLayout.setOnClickListener(this);
        newListLayout.setOnClickListener(this);
        newGroupLayout.setOnClickListener(this);
        newNearLayout.setOnClickListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        GangNearByFishMenItem nearByFishMenItem = (GangNearByFishMenItem)item;
        int messageCount =nearByFishMenItem.getMessageCount();
        // Only counts above zero show the badge: 5 shows the text 5, while 0 or a negative count
        // hides it with GONE, freeing its space.
        if (messageCount>0){
            messageNewCountTv.setText(""+messageCount);
            messageNewCountTv.setVisibility(VISIBLE);
        }else {
            messageNewCountTv.setVisibility(GONE);
        }

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The listener is fetched from the item at tap time, so changing it on the item takes
        // effect without rebinding. With no listener, every tap is ignored.
        GangNearByFishMenItem  nearByFishMenItem = (GangNearByFishMenItem)item;
        OnNewFisheCommonClickLisener onNewFisheCommonClickLisener = nearByFishMenItem.getOnNewFisheCommonClickLisener();
        if (onNewFisheCommonClickLisener!=null){
            switch (v.getId()){
                case R.id.new_fish_layout:
                    onNewFisheCommonClickLisener.onNewFishClick();
                    break;
                case R.id.new_list_layout:
                    onNewFisheCommonClickLisener.onListClick();
                    break;
                case R.id.new_near_layout:
                    onNewFisheCommonClickLisener.onNearClick();
                    break;
                case  R.id.new_group_layout:
                    onNewFisheCommonClickLisener.onGroupClick();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * One method per section; the switch in onClick calls exactly one of them for each tap on a
     * section.
     */
    public interface OnNewFisheCommonClickLisener{
        void onNewFishClick();
        void onListClick();
        void onNearClick();
        void onGroupClick();
    }
}
