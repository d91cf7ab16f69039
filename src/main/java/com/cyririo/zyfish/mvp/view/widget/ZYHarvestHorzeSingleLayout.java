/*
 * Renders one tappable chip: a vertical LinearLayout around a single centred TextView. Its text
 * and highlight come from a bound entity, either a HarvestFilterEntity or a SkillFilterEntity.
 * Callers call setHarvestFilterEntity and then requestUpdateUI, and clicks are passed through the
 * nested interface with both the entity and the chip. The highlight is kept in this class's own
 * isSelected field, which selectTextView and defaultTextView switch.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.utils.DisplayUtils;

public class ZYHarvestHorzeSingleLayout extends LinearLayout implements View.OnClickListener{

	private TextView mValueTextView;
	/**
	 * Opaque ARGB text colour for the selected state; defaultColor is used when not selected.
	 */
	private int selectColor = 0xff039bfb;
	private int defaultColor = 0xff333333;
	private Context mContext;
	private LinearLayout.LayoutParams expandedTabLayoutParams;

	private int bgColor = Color.WHITE;
	private int displayHeight;
	private int textDisplayHeight;
	private int marginLR;
	private int paddingLR;
	private int paddingTB;
	
	private Object harvestFilterEntity;
	private OnZYHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListener;

	public ZYHarvestHorzeSingleLayout(Context context) {
		super(context);
		iniUI(context);
	}

	public ZYHarvestHorzeSingleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniUI(context);
	}

	public ZYHarvestHorzeSingleLayout(Context context, AttributeSet attrs,
									  int defStyle) {
		super(context, attrs, defStyle);
		iniUI(context);
	}

	public void iniUI(Context context) {
		this.mContext = context;
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(bgColor);



		marginLR = DisplayUtils.dip2px(mContext, 5);
		paddingLR = DisplayUtils.dip2px(mContext, 10);
		paddingTB = DisplayUtils.dip2px(mContext, 2);
		displayHeight = DisplayUtils.dip2px(context, 45);
		textDisplayHeight = DisplayUtils.dip2px(context, 25);
		// The width comes from weight 1, so inside a horizontal LinearLayout any spare width is
		// split evenly among the chips.
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0, displayHeight, 1.0f);
		this.setLayoutParams(expandedTabLayoutParams);

		mValueTextView = createTextView();
		addView(mValueTextView);

		setOnClickListener(this);
	}

	private TextView createTextView() {
		TextView child = new TextView(mContext);
		LinearLayout.LayoutParams expandedTabLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, textDisplayHeight);
		expandedTabLayoutParams.setMargins(marginLR, 0, marginLR, 0);
		child.setGravity(Gravity.CENTER);
		child.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
		child.setLayoutParams(expandedTabLayoutParams);
		// Starting colour only; requestUpdateUI replaces it through selectTextView or
		// defaultTextView.
		child.setTextColor(getResources().getColor(R.color.no_blue));
		child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		return child;
	}

	/**
	 * The overrides below read and write only this field and do not call super, so View's own
	 * selected state is not changed through them.
	 */
	private boolean isSelected;

	@Override
	public boolean isSelected() {
		return isSelected;
	}
	
	@Override
	public void setSelected(boolean selected) {
		this.isSelected = selected;
	}

	/**
	 * Returns early while no entity is bound. An entity of any other type gets empty text and the
	 * unselected style. Only a selected value of exactly 1 counts as selected. A null value is
	 * shown as the text "null" through string concatenation.
	 */
	public void requestUpdateUI(){
		if (mValueTextView == null || harvestFilterEntity == null) {
			return;
		}

		String categoryName = "";
		int selected = 0;
		if (harvestFilterEntity instanceof HarvestFilterEntity) {
			HarvestFilterEntity filterEntity = (HarvestFilterEntity) harvestFilterEntity;
			categoryName = filterEntity.getValue();
			selected = filterEntity.getSelected();
		}

		if (harvestFilterEntity instanceof SkillFilterEntity) {
			SkillFilterEntity filterEntity = (SkillFilterEntity) harvestFilterEntity;
			categoryName = filterEntity.getValue();
			selected = filterEntity.getSelected();
		}

		if(selected==1){
			selectTextView();
		}else{
			defaultTextView();
		}
		mValueTextView.setText(""+categoryName);
	}

	public void selectTextView(){
		mValueTextView.setTextColor(selectColor);
		mValueTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Setting the field lets the parent strip read isSelected() right after rendering.
		isSelected = true;
	}

	public void defaultTextView(){
		isSelected = false;
		mValueTextView.setTextColor(defaultColor);
		mValueTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public Object getHarvestFilterEntity() {
		return harvestFilterEntity;
	}

	public void setHarvestFilterEntity(Object harvestFilterEntity) {
		this.harvestFilterEntity = harvestFilterEntity;
	}

	public OnZYHarvestHorzeSingleClickListener getOnHarvestHorzeSingleClickListener() {
		return onHarvestHorzeSingleClickListener;
	}

	public void setOnHarvestHorzeSingleClickListener(OnZYHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListener) {
		this.onHarvestHorzeSingleClickListener = onHarvestHorzeSingleClickListener;
	}

	/**
	 * The chip does not restyle itself on click; the listener, normally the parent strip, decides
	 * the highlight. With no listener the click does nothing.
	 */
	@Override
	public void onClick(View v) {

		if(getOnHarvestHorzeSingleClickListener()==null){
			return;
		}
		getOnHarvestHorzeSingleClickListener().onHarvestHorzeSingleClick(harvestFilterEntity,this);
	}
	
	/**
	 * The parent strip implements this and passes it on to its own external listener.
	 */
	public  interface OnZYHarvestHorzeSingleClickListener{
		public void onHarvestHorzeSingleClick(Object harvestFilterEntity, ZYHarvestHorzeSingleLayout singleLayout);
	}
	
}
