/*
 * A single tappable calendar cell: a fixed-height vertical LinearLayout holding one centered
 * TextView that shows the week label of the attached entity. The owner sets the entity with
 * setHarvestFilterEntity and then calls requestUpdateUI. That method reads the entity's select
 * flag and applies either the selectTextView or the defaultTextView styling. Taps on the cell go
 * through onClick to the registered listener, which receives the entity and the cell itself and so
 * decides which cell stays highlighted.
 */
package com.cyririo.zyfish.mvp.view.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.weather.CalendEntity;
import com.cyririo.zyfish.utils.DisplayUtils;

public class WeatherCalendSingleLayout extends LinearLayout implements View.OnClickListener {

    /**
     * *******************界面属性***************************
     */
    private int selectColor = 0xFF000000;
    /**
     * Grey for normal text; the highlighted text uses the black above, while the first text colour
     * comes from a resource and is replaced on the first styling call.
     */
    private int defaultColor = 0xFF666666;
    private int bgColor = 0xFFF6F6F6;
    /***  界面大小 */
    private int marginLR;
    private int paddingLR;
    private int paddingTB;
    private int displayHeight;
    private int textDisplayHeight;
    private Context mContext;
    /**
     * Backs the overridden isSelected/setSelected in place of View's own selected state.
     */
    private boolean isSelected;
    private TextView mValueTextView;

    public WeatherCalendSingleLayout(Context context) {
        super(context);
        iniUI(context);
    }

    public WeatherCalendSingleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniUI(context);
    }

    public WeatherCalendSingleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniUI(context);
    }

    /**
     * 自身的布局参数
     */
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    /**
     * 初始化界面
     */
    public void iniUI(Context context) {
        // Sizes must be computed before createTextView, which reads the margin, padding and
        // text-height fields.
        this.mContext = context;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(bgColor);
        /***  界面大小 */
        marginLR = DisplayUtils.dip2px(mContext, 2);
        paddingLR = DisplayUtils.dip2px(mContext, 7);
        paddingTB = DisplayUtils.dip2px(mContext, 1);
        displayHeight = DisplayUtils.dip2px(context, 40);
        textDisplayHeight = DisplayUtils.dip2px(context, 30);
        /**
         * 初始化布局
         */
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, displayHeight, 1.0f);
        setLayoutParams(expandedTabLayoutParams);
        mValueTextView = createTextView();
        addView(mValueTextView);
        setOnClickListener(this);
    }

    /**
     * 创建文本显示
     */
    private TextView createTextView() {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textDisplayHeight);
        layoutParams.setMargins(marginLR, 0, marginLR, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(getResources().getColor(R.color.no_blue));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return textView;
    }

    /**
     * 是否被选中
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 选中
     */
    @Override
    public void setSelected(boolean selected) {
        // setSelected only stores the flag; it neither restyles the text nor calls View's version,
        // so the visible selection comes only from selectTextView and defaultTextView.
        isSelected = selected;
    }

    /***************界面构造**************/

    /**
     * 更新 界面UI
     */
    public void requestUpdateUI() {
        Object harvestFilterEntity = getHarvestFilterEntity();
        if (mValueTextView != null && harvestFilterEntity != null) {
            String week = "";
            int isSelect = 0;
            // An entity that is not a CalendEntity shows an empty label in the normal style.
            if (harvestFilterEntity instanceof CalendEntity) {
                CalendEntity calendEntity = (CalendEntity) harvestFilterEntity;
                week = calendEntity.getWeek();
                isSelect = calendEntity.getSelect();
            }
            // Only a select value of exactly 1 gives the highlighted style; any other value counts
            // as not selected.
            if (isSelect == 1) {
                selectTextView();
            } else {
                defaultTextView();
            }

            mValueTextView.setText("" + week);
        }
    }

    /**
     * 被选中了
     */
    public void selectTextView() {
        // Highlight: black 16dp text on a drawable background; it also sets the flag so isSelected
        // reports true.
        mValueTextView.setTextColor(selectColor);
        mValueTextView.setBackgroundResource(R.drawable.calend_shape_bg);
        mValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        isSelected = true;
    }

    /**
     * 取消选中
     */
    public void defaultTextView() {
        isSelected = false;
        // Reverses selectTextView: grey 14dp text, and background resource 0 removes the drawable.
        mValueTextView.setTextColor(defaultColor);
        mValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mValueTextView.setBackgroundResource(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 数据
     */
    private Object harvestFilterEntity;

    /**
     * The entity is held as Object and is handed back unchanged as the first argument of the click
     * callback.
     */
    public Object getHarvestFilterEntity() {
        return harvestFilterEntity;
    }

    public void setHarvestFilterEntity(Object harvestFilterEntity) {
        this.harvestFilterEntity = harvestFilterEntity;

    }

    /**
     * 监听器
     */
    private OnZYWeatherCalendHorzeSingleClickListener onZYWeatherCalendHorzeSingleClickListener;

    public OnZYWeatherCalendHorzeSingleClickListener getOnZYWeatherCalendHorzeSingleClickListener() {
        return onZYWeatherCalendHorzeSingleClickListener;
    }

    public void setOnZYWeatherCalendHorzeSingleClickListener(OnZYWeatherCalendHorzeSingleClickListener onZYWeatherCalendHorzeSingleClickListener) {
        this.onZYWeatherCalendHorzeSingleClickListener = onZYWeatherCalendHorzeSingleClickListener;
    }

    @Override
    public void onClick(View v) {
        OnZYWeatherCalendHorzeSingleClickListener onZYWeatherCalendHorzeSingleClickListener = getOnZYWeatherCalendHorzeSingleClickListener();
        if (onZYWeatherCalendHorzeSingleClickListener == null) {
            return;
        }
        Object harvestFilterEntity = getHarvestFilterEntity();
        // The first argument is the attached entity, not the clicked View, so the receiver reads
        // the day from it.
        onZYWeatherCalendHorzeSingleClickListener.onWeatherCalendSingleClick(harvestFilterEntity, this);
    }

    /**
     * 监听器
     */
    public interface OnZYWeatherCalendHorzeSingleClickListener {
        /**
         * Receives the entity bound to the tapped cell and that cell, so the receiver can restyle
         * it.
         */
        public void onWeatherCalendSingleClick(Object v, WeatherCalendSingleLayout weatherCalendSingleLayout);
    }
}
