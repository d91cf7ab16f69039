/*
 * A list row with two tabs, the about tab and the diaokuang tab, that shows either a site
 * description panel or a CustomVLinearLayout filled with the site's catches. Binding an
 * AnglingDetailSwitchInfoItem builds both panels from its AnglingSiteJSONModel, then shows one of
 * them according to the item's aboutCheck flag. Tapping a tab switches panels and writes the
 * choice back into the item, so a later rebind reopens the same tab. The fields desc,
 * catchesPageEntities and alxTextView hold the last bind's data, and the switch and height methods
 * read them. changeHeight gives every content view one common height, so switching tabs does not
 * resize the row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.fragment.widget.AlxTextView;
import com.cyririo.zyfish.fragment.widget.CustomVLinearLayout;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class AnglingDetailSwitchInfoItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private RelativeLayout aboutLayout;
    private RelativeLayout diaokuangLayout;
    private TextView diaokuangTv;
    private TextView aboutTv;
    private View diaokuangView;
    private View aboutView;

    private FrameLayout aboutFramelayout;
    private CustomVLinearLayout customVLinearLayout;

    private TextView noMessageTv;

    /**
     * Starts empty, so showing the about tab before any bind with a description shows the
     * no-message text.
     */
    private String desc = "";
    private List<CatchesPageEntity> catchesPageEntities;

    private AlxTextView alxTextView;
    /**
     * Screen width minus a 10sp margin on each side; for example, 1080px at a text scale of 3
     * gives 1080 - 30 * 2 = 1020px, the wrap width passed to AlxTextView.
     */
    private int mDisplayWidth;//屏幕宽度
    private int textSize;

    /**
     * Kept after binding so tab clicks can record the chosen tab back into the item.
     */
    private AnglingDetailSwitchInfoItem anglingDetailSwitchInfoItem;

    public AnglingDetailSwitchInfoItemLayout(Context context) {
        super(context);
    }


    public AnglingDetailSwitchInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDetailSwitchInfoItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.angling_detail_switch_info_item,this, true);

        aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
        diaokuangLayout = (RelativeLayout) findViewById(R.id.diaokuang_layout);

        mDisplayWidth = DisplayUtils.getDisplayWidth(mContext) - DisplayUtils.sp2px(mContext, 10) * 2;
        textSize = DisplayUtils.sp2px(mContext, 14);

        aboutTv = (TextView) findViewById(R.id.about_tv);
        aboutView = findViewById(R.id.about_view);
        diaokuangTv = (TextView) findViewById(R.id.diaokuang_tv);
        diaokuangView = findViewById(R.id.diaokuang_view);


        aboutLayout.setOnClickListener(this);
        diaokuangLayout.setOnClickListener(this);

        aboutFramelayout = (FrameLayout) findViewById(R.id.about_detail_framelayout);
        customVLinearLayout = (CustomVLinearLayout) findViewById(R.id.custom_v_liearlayout);
        noMessageTv = (TextView) findViewById(R.id.no_messge_tv);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        anglingDetailSwitchInfoItem = (AnglingDetailSwitchInfoItem) item;

        AnglingSiteJSONModel anglingSiteJSONModel = anglingDetailSwitchInfoItem.getAnglingSiteJSONModel();

        boolean isCheckedAbout = anglingDetailSwitchInfoItem.isAboutCheck();

        String diaokuangTips = anglingDetailSwitchInfoItem.getRightTipName();

        String noMessageTips = anglingDetailSwitchInfoItem.getEmptyContent();

        // An empty tip leaves whatever text the label already had.
        if(!TextUtils.isEmpty(diaokuangTips)){
            diaokuangTv.setText(""+diaokuangTips);
        }

        if(!TextUtils.isEmpty(noMessageTips)){
            noMessageTv.setText(""+noMessageTips);
        }

        // All three content views are hidden first, so exactly the ones picked by the switch
        // method below end up visible.
        customVLinearLayout.setVisibility(GONE);
        noMessageTv.setVisibility(GONE);
        aboutFramelayout.setVisibility(GONE);

        if(anglingSiteJSONModel != null){
            desc = anglingSiteJSONModel.getDesc();

            catchesPageEntities = anglingSiteJSONModel.getCatchesPageEntities();

            if(!TextUtils.isEmpty(desc)){
                // Old children are cleared so the frame holds only the AlxTextView built for the
                // current description.
                aboutFramelayout.removeAllViews();
                alxTextView = new AlxTextView(mContext, desc,mDisplayWidth,textSize);
                aboutFramelayout.addView(alxTextView);
                aboutFramelayout.setVisibility(VISIBLE);
            }


            customVLinearLayout.updateUIWithData(catchesPageEntities);
        }


        // Restores the tab stored in the item, which a tab click may have changed since the last
        // bind.
        if(isCheckedAbout){
            switchAboutInfo();
        }else{
            switchCustomVInfo();
        }


        // Runs after the panels are filled so the measured sizes reflect the new data.
        changeHeight();

        return super.shouldUpdateViewWithItem(item);
    }


    /**
     * Measures the catches panel with no constraints to get its natural height, and takes the text
     * height plus 5dp for the about panel. The larger of the two, but never below 100dp, becomes
     * the fixed height of the panel, the frame and the no-message text. For example, at 3x density
     * a 240px catches panel and 400px text give max(300, max(240, 415)) = 415px.
     */
    private void changeHeight() {
        customVLinearLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int customLayoutHeight = customVLinearLayout.getMeasuredHeight();
        int aboutLayoutHeight = 0;

        if(alxTextView != null){
            aboutLayoutHeight = alxTextView.getLayoutHeight() + DisplayUtils.dip2px(mContext,5);
        }

        int maxHeight = Math.max(DisplayUtils.dip2px(mContext,100),Math.max(customLayoutHeight, aboutLayoutHeight));

        customVLinearLayout.getLayoutParams().height = maxHeight;
        aboutFramelayout.getLayoutParams().height = maxHeight;
        noMessageTv.getLayoutParams().height = maxHeight;
    }

    /**
     * 切换到关于钓点
     */
    private void switchAboutInfo() {
        // Records the about tab as selected so a rebind of this item restores it.
        if(anglingDetailSwitchInfoItem != null){
            anglingDetailSwitchInfoItem.setAboutCheck(true);
        }

        customVLinearLayout.setVisibility(GONE);
        noMessageTv.setVisibility(GONE);
        // With no description, the no-message text takes the panel's place.
        if(!TextUtils.isEmpty(desc)){
            aboutFramelayout.setVisibility(VISIBLE);
        }else{
            noMessageTv.setVisibility(VISIBLE);
        }

        // The indicator and the blue text colour move to the about tab.
        diaokuangView.setVisibility(INVISIBLE);
        aboutView.setVisibility(VISIBLE);
        diaokuangTv.setTextColor(getResources().getColor(R.color.black));
        aboutTv.setTextColor(getResources().getColor(R.color.blue));

    }

    /**
     * Shows the catches panel when the list has entries, otherwise the no-message text, and moves
     * the indicator and blue colour to the diaokuang tab.
     */
    private void switchCustomVInfo() {
        if(anglingDetailSwitchInfoItem != null){
            anglingDetailSwitchInfoItem.setAboutCheck(false);
        }
        if(catchesPageEntities != null && catchesPageEntities.size() > 0){
            customVLinearLayout.setVisibility(VISIBLE);
            noMessageTv.setVisibility(GONE);
        }else{
            noMessageTv.setVisibility(VISIBLE);
        }
        aboutFramelayout.setVisibility(GONE);

        diaokuangView.setVisibility(VISIBLE);
        aboutView.setVisibility(INVISIBLE);


        diaokuangTv.setTextColor(getResources().getColor(R.color.blue));
        aboutTv.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View view) {
        // Both tab layouts share this listener, and the view id picks the tab.
        switch (view.getId()){
            case R.id.about_layout:
                switchAboutInfo();
                break;
            case R.id.diaokuang_layout:
                switchCustomVInfo();
                break;
        }
    }
}
