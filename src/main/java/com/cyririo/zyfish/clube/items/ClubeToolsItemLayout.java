/*
 * Renders a ClubeToolsItem as three tappable containers and passes each tap to the listener stored
 * on the item. init inflates the layout, finds the containers, and registers this view as the
 * click listener for all three. onClick matches the tapped view's id to one of the three
 * callbacks. The item supplies only the listener; nothing displayed is read from it.
 */
package com.cyririo.zyfish.clube.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class ClubeToolsItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    /**
     * There is one callback per container; onClick calls exactly one of them for each tap.
     */
    public static interface OnClubeToolsClickLisetner {
        public void onChouqianClick();
        public void onChengyuanClick();
        public void onLiaotianClick();
    }

    public ClubeToolsItemLayout(Context context) {
        super(context);
    }

    public ClubeToolsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeToolsItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private LinearLayout chouqianLayout;
    private LinearLayout chengyuanLayout;
    private LinearLayout liaotianLayout;

    @Override
    public void init() {
        super.init();

        LayoutInflater.from(mContext).inflate(R.layout.clube_tools_item, this, true);

        // These must come after the inflate, because before it the containers do not exist and
        // findViewById returns null.
        chouqianLayout = (LinearLayout) findViewById(R.id.chouqian_layout);
        chengyuanLayout = (LinearLayout) findViewById(R.id.chengyuan_layout);
        liaotianLayout = (LinearLayout) findViewById(R.id.liaotian_layout);

        // One shared listener serves all three containers, so onClick tells them apart by id.
        chouqianLayout.setOnClickListener(this);
        chengyuanLayout.setOnClickListener(this);
        liaotianLayout.setOnClickListener(this);


    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The listener is taken from the item at click time, not cached in init, so it tracks
        // whichever item is bound now; the cast throws if the item is of another type.
        ClubeToolsItem clubeToolsItem = (ClubeToolsItem) item;
        OnClubeToolsClickLisetner onClubeToolsClickLisetner = clubeToolsItem.getOnClubeToolsClickLisetner();

        // An id other than the three registered ones matches no case, and the tap is ignored.
        switch (v.getId()) {
            case R.id.chouqian_layout:
                //抽签
                if (onClubeToolsClickLisetner != null) {
                    onClubeToolsClickLisetner.onChouqianClick();
                }
                break;
            case R.id.chengyuan_layout:
                //成员
                if (onClubeToolsClickLisetner != null) {
                    onClubeToolsClickLisetner.onChengyuanClick();
                }
                break;
            case R.id.liaotian_layout:
                //聊天
                if (onClubeToolsClickLisetner != null) {
                    onClubeToolsClickLisetner.onLiaotianClick();
                }
                break;
        }

    }
}
