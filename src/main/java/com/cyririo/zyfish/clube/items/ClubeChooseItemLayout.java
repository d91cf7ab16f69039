/*
 * Renders a ClubeChooseItem as two tappable areas, YUHUO and ZHUANGBEI, and passes each tap to the
 * listener stored on the item. init inflates the layout once and wires the clicks.
 * shouldUpdateViewWithItem reads the item's status and recolors the pair: the selected side gets a
 * blue label and a visible view, and the other side gets a black label and a gone view. The view
 * keeps no selection of its own, so a new status shows only when shouldUpdateViewWithItem runs
 * with that item.
 */
package com.cyririo.zyfish.clube.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class ClubeChooseItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    /**
     * The item holds the instance, and onClick calls one method for each tapped area.
     */
    public static interface OnClubeChooseClickListener {
        public void onClubeYuhuoClick();
        public void onClubeZhuangbeiClick();
    }


    public ClubeChooseItemLayout(Context context) {
        super(context);
    }

    public ClubeChooseItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeChooseItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each option has a tappable container, a label whose color marks the selection, and a view
     * that is shown only for the selected option.
     */
    private RelativeLayout clubeChooseZhuangbeiLayout;
    private RelativeLayout clubeChooseYuhuoLayout;

    private TextView clubeChooseYuhuoTv;
    private View clubeChooseYuhuoView;

    private TextView clubeChooseZhuangbeiTv;
    private View clubeChooseZhuangbeiView;

    @Override
    public void init() {
        super.init();

        // With attachToRoot true, the children go straight into this view; the lookups below must
        // come after this call, or findViewById would find nothing and return null.
        LayoutInflater.from(mContext).inflate(R.layout.clube_choose_item, this, true);

        clubeChooseZhuangbeiLayout = (RelativeLayout) findViewById(R.id.clube_choose_zhuangbei_layout);
        clubeChooseYuhuoLayout = (RelativeLayout) findViewById(R.id.clube_choose_yuhuo_layout);

        clubeChooseYuhuoTv = (TextView) findViewById(R.id.clube_choose_yuhuo_tv);
        clubeChooseYuhuoView = findViewById(R.id.clube_choose_yuhuo_view);

        clubeChooseZhuangbeiTv = (TextView) findViewById(R.id.clube_choose_zhuangbei_tv);
        clubeChooseZhuangbeiView = findViewById(R.id.clube_choose_zhuangbei_view);


        // Both containers share this one listener, and onClick tells them apart by view id.
        clubeChooseZhuangbeiLayout.setOnClickListener(this);
        clubeChooseYuhuoLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        ClubeChooseItem clubeChooseItem = (ClubeChooseItem) item;
        ClubeChooseItem.ClubeChooseStatus clubeChooseStatus = clubeChooseItem.getClubeChooseStatus();

        // A null status matches neither branch, so the highlight stays as it was.
        if (clubeChooseStatus == ClubeChooseItem.ClubeChooseStatus.YUHUO_ENUM) {

            //选中鱼获
            onYuhuoChangeStatus();


        } else if (clubeChooseStatus == ClubeChooseItem.ClubeChooseStatus.ZHUANGBEI_ENUM) {

            onZhuangbeiChangeStatus();
        }

        // The return value comes from the superclass; the recoloring above happens either way.
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

        // The listener is read from the item field at click time rather than cached in init, so it
        // follows the item this view shows now; the cast throws if that item is not a
        // ClubeChooseItem.
        ClubeChooseItem clubeChooseItem = (ClubeChooseItem) item;
        OnClubeChooseClickListener onClubeChooseClickListener = clubeChooseItem.getOnClubeChooseClickListener();

        switch (v.getId()) {
            case R.id.clube_choose_yuhuo_layout:
                //点击鱼获
                if (onClubeChooseClickListener != null) {
                    onClubeChooseClickListener.onClubeYuhuoClick();
                }
                break;
            case R.id.clube_choose_zhuangbei_layout:
                //点击装备
                if (onClubeChooseClickListener != null) {
                    onClubeChooseClickListener.onClubeZhuangbeiClick();
                }
                break;
        }

    }

    /**
     * Shows YUHUO as selected: its label turns blue and its view visible, while the ZHUANGBEI
     * label turns black and its view GONE, which also frees that view's space in the layout.
     */
    private void onYuhuoChangeStatus() {

        clubeChooseYuhuoTv.setTextColor(getResources().getColor(R.color.blue));
        clubeChooseYuhuoView.setVisibility(View.VISIBLE);

        clubeChooseZhuangbeiTv.setTextColor(getResources().getColor(R.color.black));
        clubeChooseZhuangbeiView.setVisibility(View.GONE);

    }

    /**
     * This mirrors onYuhuoChangeStatus with the sides swapped; each method sets all four views, so
     * switching from one state to the other leaves no stale highlight.
     */
    private void onZhuangbeiChangeStatus() {

        clubeChooseYuhuoTv.setTextColor(getResources().getColor(R.color.black));
        clubeChooseYuhuoView.setVisibility(View.GONE);

        clubeChooseZhuangbeiTv.setTextColor(getResources().getColor(R.color.blue));
        clubeChooseZhuangbeiView.setVisibility(View.VISIBLE);

    }
}
