/*
 * Renders a ClubeTitleItem with two tappable text views and forwards each tap to the listener
 * stored on the item. init inflates the layout, finds both views, and makes this view their click
 * listener. onClick then picks the callback by the tapped view's id. Nothing on screen is drawn
 * from the item's data here.
 */
package com.cyririo.zyfish.clube.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class ClubeTitleItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    /**
     * There is one callback per text view, and the item holds the instance.
     */
    public static interface OnClubeTitleClickListener {
        public void onClubeTitleAttetionClick();
        public void onClubeTitleJoinClick();
    }


    public ClubeTitleItemLayout(Context context) {
        super(context);
    }

    public ClubeTitleItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeTitleItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextView clubeAttentionTv;
    private TextView clubeTitleJoinTv;

    @Override
    public void init() {

        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.clube_title_item, this, true);

        // These lookups depend on the inflate above; if either id is missing from the layout, the
        // setOnClickListener calls below would throw.
        clubeAttentionTv = (TextView) findViewById(R.id.clube_attention_tv);
        clubeTitleJoinTv = (TextView) findViewById(R.id.clube_title_join_tv);

        clubeAttentionTv.setOnClickListener(this);
        clubeTitleJoinTv.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time from the current item, so one set after init still
        // receives taps; a null listener turns both taps into no-ops.
        ClubeTitleItem clubeTitleItem = (ClubeTitleItem) item;
        OnClubeTitleClickListener onClubeTitleClickListener = clubeTitleItem.getOnClubeTitleClickListener();
        switch (v.getId()) {
            case R.id.clube_attention_tv:
                //关注俱乐部
                if (onClubeTitleClickListener != null) {
                    onClubeTitleClickListener.onClubeTitleAttetionClick();
                }
                break;
            case R.id.clube_title_join_tv:
                //申请加入俱乐部
                if (onClubeTitleClickListener != null) {
                    onClubeTitleClickListener.onClubeTitleJoinClick();
                }
                break;

        }

    }
}
