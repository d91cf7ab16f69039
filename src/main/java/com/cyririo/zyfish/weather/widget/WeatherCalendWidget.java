/*
 * Shows a row of selectable day columns, one per CalendEntity, inside a vertical layout holding a
 * single fixed-height horizontal container. shouldUpdateView rebuilds that container from a list,
 * tags each column with its entity and highlights the column whose date matches a given day. A
 * click asks the registered listener whether the entity may be chosen, then recolours every column
 * and reports the entity back. Columns are matched to entities by reference, and they must be
 * built through shouldUpdateView, since it sets the count that line widths divide by.
 */
package com.cyririo.zyfish.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.weather.CalendEntity;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherCalendWidget extends LinearLayout{

	/**
	 * Each constructor sets this before calling init, because init and the column builders create
	 * views and read resources from it.
	 */
	private Context mContext;
	/**
	 * Pixel sizes read once in init; text sizes are applied with COMPLEX_UNIT_PX because these
	 * values are already in pixels.
	 */
	private int dimensionPixelOffset;
	private int dimensionCalendLinePixelOffset;
	private int dimensionWeekPixelOffset;
	private int dimensionMarginPixelOffset;
	private int dimensionLinePixelOffset;
	private int dimensionHeightPixelOffset;
	private int dimensionDatePixelOffset;
	
	/**
	 * Entity highlighted after a rebuild. It is not cleared between calls, so if a new list has no
	 * matching date it keeps an entity from an earlier list that matches no current column tag.
	 */
	private CalendEntity defalutCheckEntity;
	private OnCalendClickListener mOnCalendClickListener; 
	
	private ImageView slideLine;
	private float sildeLineLastX;
	
	public WeatherCalendWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	public WeatherCalendWidget(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	/**
	 * Column count of the latest list; addSlideLine divides the screen width by it, so it must be
	 * set before any column is built.
	 */
	private int linearLayoutCount;
	
	InLiearLayout containtLayout;
	
	private void init(){
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.input_botton_shape_bg);
		this.setGravity(Gravity.CENTER_VERTICAL);
		dimensionPixelOffset = mContext.getResources().getDimensionPixelSize(R.dimen.weather_calend_padding);
		dimensionCalendLinePixelOffset = mContext.getResources().getDimensionPixelSize(R.dimen.weather_calend_line);
		dimensionDatePixelOffset = mContext.getResources().getDimensionPixelSize(R.dimen.weather_calend_week_date);
		dimensionWeekPixelOffset = mContext.getResources().getDimensionPixelSize(R.dimen.weather_calend_week_size);
		dimensionMarginPixelOffset = mContext.getResources().getDimensionPixelSize(R.dimen.weather_calend_margin);
		dimensionLinePixelOffset = mContext.getResources().getDimensionPixelSize(R.dimen.weather_line_margin);
		dimensionHeightPixelOffset = mContext.getResources().getDimensionPixelSize(R.dimen.weather_calend_height);
		
		containtLayout = new InLiearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimensionHeightPixelOffset);
		containtLayout.setLayoutParams(params);
		containtLayout.setGravity(Gravity.CENTER);
		containtLayout.setOrientation(LinearLayout.HORIZONTAL);
		containtLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		this.addView(containtLayout);	
	}
	
	
	/**
	 * The date text goes above the week label, and the line image is added last so that gravity
	 * BOTTOM keeps it at the foot of the column. Equal weights share the row width evenly, and the
	 * entity stored as the tag is what clicks and highlighting look up.
	 */
	private View addChildView( CalendEntity entity,String week,String date){
		 
		InLiearLayout childConstain = new InLiearLayout(mContext);
		childConstain.setOrientation(LinearLayout.VERTICAL);
		childConstain.setGravity(Gravity.BOTTOM);
		LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		childParams.weight = 1.0f;
		childParams.setMargins(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
		childConstain.setLayoutParams(childParams);
		
		TextView weektextView = new TextView(mContext);
		// Concatenating with the empty string turns a null label into the text "null" instead of
		// passing null to setText.
		weektextView.setText(""+week);
		
		weektextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionWeekPixelOffset);
		weektextView.setGravity(Gravity.CENTER);
		weektextView.setTextColor(getResources().getColor(R.color.weather_defalut_color));
		
		TextView datetextView = new TextView(mContext);
		datetextView.setText(""+date);
		datetextView.setGravity(Gravity.CENTER);
		datetextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionDatePixelOffset);
		datetextView.setTextColor(getResources().getColor(R.color.weather_defalut_color));
		
		
		childConstain.addView(datetextView);
		childConstain.addView(weektextView);
		childConstain.addView(addSlideLine());
		childConstain.setTag(entity);
		childConstain.setClickable(true);
		childConstain.setOnClickListener(new CalendClickListener());
		return childConstain;
	}
	
	/**
	 * 点击的LinearLayout
	 */
	public class CalendClickListener implements View.OnClickListener{

	
		@Override
		public void onClick(View v) {
			if(mOnCalendClickListener != null){
				Object object = v.getTag();
				if(mOnCalendClickListener.canClickForObject(object)){
				
					updateTextCheckColor(object);
					
					if(mOnCalendClickListener != null){
						mOnCalendClickListener.onCalendClickListener(v.getTag());
					} 
				}
			}
		}
	}
	
	/**
	 * 重新加载日历数据
	 */
	public void shouldUpdateView(List<CalendEntity> list,Date defUpdateDate){
		//默认更新日期
		if(defUpdateDate == null)defUpdateDate = new Date();
		
		// A null or empty list leaves the current columns and count untouched.
		if(list != null && list.size() > 0){
			linearLayoutCount = list.size();
			 
			// Earlier day columns are removed first, so calling this again replaces the set of days.
			containtLayout.removeAllViews();
			for(int i = 0; i < list.size(); i ++ ){
				
				CalendEntity entity = list.get(i);
				String string = entity.getDate();
				String weekString = "";
				// The first two positions always get fixed labels for today and tomorrow; later
				// positions use the entity's week value.
				if(i == 0){
					weekString = "今天";
				}else if(i == 1){
					weekString = "明天";
				}else{
					weekString = entity.getWeek();
				}
				
				//记录默认选中的实体
				if(isDateEqualIgnoreTime(entity.getTime(), defUpdateDate)){
					defalutCheckEntity = entity;
				}
				
				LinearLayout childView = (LinearLayout) addChildView(entity,weekString, string);
				
				containtLayout.addView(childView);
			}
			
			// If nothing has ever matched, this passes null and returns early, so every column
			// keeps its build-time look: the default colour with its line visible.
			updateTextCheckColor(defalutCheckEntity);
		}
	}
	
	
	/**
	 * Compares only the month and the day of the month, so the year is ignored: 5 March of one
	 * year equals 5 March of any other.
	 */
	private boolean isDateEqualIgnoreTime(Date d1, Date d2) {
	    Calendar cal1 = Calendar.getInstance();
	    cal1.setTime(d1);
	    int mon1 = cal1.get(Calendar.MONTH);
	    int day1 = cal1.get(Calendar.DAY_OF_MONTH);

	    Calendar cal2 = Calendar.getInstance();
	    cal2.setTime(d2);
	    int mon2 = cal2.get(Calendar.MONTH);
	    int day2 = cal2.get(Calendar.DAY_OF_MONTH);
	    boolean isSame = (mon1 == mon2) && (day1 == day2);
	    
	    return isSame;
	}

	
	public void setmOnCalendClickListener(OnCalendClickListener mOnCalendClickListener) {
		this.mOnCalendClickListener = mOnCalendClickListener;
	}

	/**
	 * Each call creates a new line and overwrites slideLine, which keeps only the latest one. The
	 * width uses integer division, for example 1080 / 7 = 154 pixels, so linearLayoutCount must be
	 * positive by then.
	 */
	public View addSlideLine(){
	
		slideLine = new ImageView(mContext);
		
		int screenWidth = DisplayUtils.getDisplayWidth(mContext);
		int width = screenWidth / linearLayoutCount ;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, dimensionCalendLinePixelOffset);
		params.setMargins(0, 0, 0, 0);
		slideLine.setLayoutParams(params);
		
		slideLine.setBackgroundResource(R.drawable.calend_line);
		return slideLine;
	}
  
	
	/**
	 * 更新文字颜色
	 */
	public void updateTextCheckColor(Object object){
		
		// Anything that is not a CalendEntity is ignored, and the columns are left unchanged.
		if(object == null || (!(object instanceof CalendEntity)))return;
		
		int childLaoutCount = containtLayout.getChildCount();
		for(int i = 0; i < childLaoutCount; i ++ ){
			
			View childView = containtLayout.getChildAt(i);
			// Reference equality: only the exact instance used as a column tag matches, not an
			// equal copy.
			if(childView.getTag() == object && childView instanceof LinearLayout){
				changeTextColor((LinearLayout)childView, getResources().getColor(R.color.weather_check_color), true);
			}else if(childView instanceof LinearLayout){
			
				changeTextColor((LinearLayout)childView, getResources().getColor(R.color.weather_defalut_color), false);
			}
		}
		
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the line's space, so columns do not change height when the
	 * selection moves.
	 */
	private void changeTextColor(LinearLayout layout,int color,boolean check){
		int count = layout.getChildCount();
		for(int i = 0; i < count; i ++){
			View view = layout.getChildAt(i);
			if(view instanceof TextView){
				((TextView)view).setTextColor(color);
			}
			
			if(view instanceof ImageView){
				ImageView imageView = (ImageView)view;
				if(check){
					imageView.setVisibility(View.VISIBLE);
				}else{
					imageView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	
	
	public WeatherCalendWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}
	
	/**
	 * Adds nothing to LinearLayout; the colour logic relies only on columns being LinearLayouts.
	 */
	public class InLiearLayout extends LinearLayout{

	
		public InLiearLayout(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			
		}

		public InLiearLayout(Context context) {
			super(context);
		}

		public InLiearLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		} 
	}
	
	/**
	 * canClickForObject receives the column's tagged entity and can veto the click;
	 * onCalendClickListener follows only after it returns true.
	 */
	public interface OnCalendClickListener{
		public abstract void onCalendClickListener(Object object);
		public abstract boolean canClickForObject(Object object);
	}
	
	
}
