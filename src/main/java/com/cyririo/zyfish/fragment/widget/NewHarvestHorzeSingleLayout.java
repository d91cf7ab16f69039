/*
 * Builds one tab of a horizontal filter row: a white, bottom-aligned vertical column 45dp tall,
 * holding a label above a thin blue underline. A caller stores one of three filter entity types
 * through setHarvestFilterEntity and then calls requestUpdateUI. That method reads the entity's
 * title and selected flag to set the label text, its colour and the underline's visibility.
 * Storing an entity does not refresh the view, so the two calls must be made in that order. A tap
 * passes the stored entity, unchanged, to the registered click listener, which decides what
 * selection means.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.domain.campaign.CampaignAreaEntity;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.utils.DisplayUtils;

/**
 * 横向Layout
 */
public class NewHarvestHorzeSingleLayout extends LinearLayout implements View.OnClickListener{

    /**
     * 此下布局放TextView
     */
    private TextView mValueTextView;

    /**
     * 此对象有三种类型：HarvestFilterEntity、CampaignAreaEntity、SkillFilterEntity
     */

    private Object harvestFilterEntity;

    /**
     * Underline that is visible only while the entity is selected; it is created invisible, so a
     * tab looks unselected until requestUpdateUI runs.
     */
    private View blueLine;

    /**
     * Width 0 with weight 1 lets tabs share the width of a horizontal LinearLayout parent equally;
     * built once in iniUI.
     */
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    private Context mContext;

    private int dispalyHeight;

    /**
     * Horizontal margin of the whole tab (10dp) and of the label (5dp), converted through
     * DisplayUtils.dip2px in iniUI.
     */
    private int marginWH,marginTvWH;

    /**
     * Gap between the label and the underline, applied as the label's bottom margin.
     */
    private int lineMarginTop;

    private int lineHight;

    /**
     * Fixed tab height (45dp), used as the height of expandedTabLayoutParams.
     */
    private int displayHeight;

    public NewHarvestHorzeSingleLayout(Context context) {
        super(context);
        iniUI(context);
    }

    public NewHarvestHorzeSingleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniUI(context);
    }

    public NewHarvestHorzeSingleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniUI(context);
    }

    /**
     * Shared by all three constructors and must run before requestUpdateUI, because it creates the
     * label and line that method writes to. The dimensions are computed before the child views
     * because createTextView and createBlueLine read them.
     */
    public void iniUI(Context context){
        this.mContext = context;
        // Bottom gravity with vertical orientation keeps the label and line pinned to the bottom
        // of the 45dp tab.
        setGravity(Gravity.BOTTOM);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));

        marginWH = DisplayUtils.dip2px(mContext,10);

        marginTvWH = DisplayUtils.dip2px(mContext,5);

        lineMarginTop = DisplayUtils.dip2px(mContext,10);

        lineHight = DisplayUtils.dip2px(mContext,2);

        displayHeight = DisplayUtils.dip2px(context,45);

        expandedTabLayoutParams = new LayoutParams(
                0, displayHeight, 1.0f);

        expandedTabLayoutParams.setMargins(marginWH,0,marginWH,0);
        setLayoutParams(expandedTabLayoutParams);

        mValueTextView = createTextView();
        blueLine = createBlueLine();

        // The label is added first so the underline sits beneath it.
        addView(mValueTextView);
        addView(blueLine);

        // The tab listens to its own clicks and forwards them in onClick.
        setOnClickListener(this);
    }

    private TextView createTextView(){
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams textViewPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewPrams.setMargins(marginTvWH,0,marginTvWH,lineMarginTop);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setLayoutParams(textViewPrams);
        tv.setTextColor(getResources().getColor(R.color.no_blue));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        return tv;
    }

    private View createBlueLine(){
        // 线
        View line = new View(mContext);
        line.setBackgroundColor(getResources().getColor(R.color.blue));
        // Fills the tab width at the 2dp line height; FILL_PARENT is the older name for
        // MATCH_PARENT.
        LinearLayout.LayoutParams lineParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, lineHight);
        lineParmas.gravity = Gravity.BOTTOM;
        line.setLayoutParams(lineParmas);
        // INVISIBLE rather than GONE keeps the line's height reserved, so the label does not shift
        // when selection toggles.
        line.setVisibility(View.INVISIBLE);

        return line;
    }
    /**
     * 请求更新数据
     */
    public void requestUpdateUI(){

        // Does nothing until an entity has been stored. An entity of any other type leaves title
        // empty and selectedInt 0, which shows a blank, unselected tab.
        if(mValueTextView != null && harvestFilterEntity != null){

            int selectedInt = 0;
            String title = "";

            if(harvestFilterEntity instanceof HarvestFilterEntity){
                HarvestFilterEntity harvestFilterEntity1 = (HarvestFilterEntity) harvestFilterEntity;
                 title = harvestFilterEntity1.getValue();
                 selectedInt = harvestFilterEntity1.getSelected();

            }else if(harvestFilterEntity instanceof CampaignAreaEntity){
                //活动
                CampaignAreaEntity campaignAreaEntity = (CampaignAreaEntity) harvestFilterEntity;
                selectedInt = campaignAreaEntity.getSelected();
                title = campaignAreaEntity.getArea();
            }else if(harvestFilterEntity instanceof SkillFilterEntity){
                SkillFilterEntity skillFilterEntity = (SkillFilterEntity) harvestFilterEntity;
                title = skillFilterEntity.getValue();
                selectedInt = skillFilterEntity.getSelected();

            }

            // Only the value 1 counts as selected; 0 or any other value shows no_blue text with
            // the line hidden.
            if(selectedInt == 1){
                blueLine.setVisibility(VISIBLE);
                mValueTextView.setTextColor(getResources().getColor(R.color.blue));
            }else {
                mValueTextView.setTextColor(getResources().getColor(R.color.no_blue));
                blueLine.setVisibility(INVISIBLE);
            }
            mValueTextView.setText(title + "");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public Object getHarvestFilterEntity() {
        return harvestFilterEntity;
    }

    /**
     * Only stores the reference; call requestUpdateUI afterwards to show it.
     */
    public void setHarvestFilterEntity(Object harvestFilterEntity) {
        this.harvestFilterEntity = harvestFilterEntity;
    }

    public OnHarvestHorzeSingleClickListener getOnHarvestHorzeSingleClickListener() {
        return onHarvestHorzeSingleClickListener;
    }

    public void setOnHarvestHorzeSingleClickListener(OnHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListener) {
        this.onHarvestHorzeSingleClickListener = onHarvestHorzeSingleClickListener;
    }

    private OnHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListener;

    @Override
    public void onClick(View v) {

        // With no listener set, the click is ignored.
        OnHarvestHorzeSingleClickListener horzeSingleClickListener = getOnHarvestHorzeSingleClickListener();
        if(horzeSingleClickListener == null){
            return;
        }
        // Passes the raw Object, so the listener must check which of the three entity types it
        // received.
        horzeSingleClickListener.onHarvestHorzeSingleClick(this.harvestFilterEntity);
    }

    public interface OnHarvestHorzeSingleClickListener {
        void onHarvestHorzeSingleClick(Object harvestFilterEntity);
    }
}
