/*
 * Builds a white title bar by inflating the layout from getHeaderViewLayoutId into itself and
 * caching its child views by id. Callers then reach those views through getters, add their own
 * views to the left, center or right containers, and attach click listeners to whole containers.
 * Every accessor and setCustomized method reads the cached fields, so the constructor's lookups
 * must finish first. The set methods for cached views only swap the field reference; the view
 * already in the layout stays where it was.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;

public class TitleHeaderBar extends RelativeLayout {
	private RelativeLayout mLeftViewContainer;
	private RelativeLayout mCenterViewContainer;
	private RelativeLayout mRightViewContainer;

	private ImageView mLeftReturnImageView;
	private ImageView mRightImageView;
	private ImageView mRightToLeftImageView, mWindImageView;
	private TextView mLeftExitIvTextView;
	private TextView mCenterTitleTextView;
	private TextView mLeftTextView;
	private TextView mRightTextView;
	private TextView mCenterTitleBarTime;
	private TextView pressureValue;
	private TextView pressureTv;
	private TextView windValue;
	private TextView addressValue;
	private LinearLayout weatherLayout;
	private String mTitle;

	private TextView topBarCircleTv;

	public TextView getTopBarCircleTv() {
		return topBarCircleTv;
	}

	/**
	 * Replaces only the reference returned by getTopBarCircleTv; the badge view inside the
	 * inflated layout is left untouched.
	 */
	public void setTopBarCircleTv(TextView topBarCircleTv) {
		this.topBarCircleTv = topBarCircleTv;
	}

	public TitleHeaderBar(Context context) {
		this(context,null);
	}

	public ImageView getRightClickIconIv() {
		return rightClickIconIv;
	}

	public void setRightClickIconIv(ImageView rightClickIconIv) {
		this.rightClickIconIv = rightClickIconIv;
	}

	/**
	 * Declared after its accessors but assigned in the constructor with the other lookups, like
	 * every cached view.
	 */
	private ImageView rightClickIconIv;

	public TitleHeaderBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflation must come before the findViewById calls, because the ids only exist once the
	 * layout is attached. An id missing from the layout leaves its field null, and its getter then
	 * returns null. A view of another type under a looked-up id makes the cast throw
	 * ClassCastException.
	 */
	public TitleHeaderBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// With attachToRoot true, the inflated hierarchy is added as a child of this bar, so the
		// lookups below search it directly.
		LayoutInflater.from(context).inflate(getHeaderViewLayoutId(), this, true);
		setBackgroundColor(getResources().getColor(R.color.white));
		mLeftViewContainer = (RelativeLayout) findViewById(R.id.ly_title_bar_left);
		mCenterViewContainer = (RelativeLayout) findViewById(R.id.ly_title_bar_center);
		mRightViewContainer = (RelativeLayout) findViewById(R.id.ly_title_bar_right);
		
		mLeftReturnImageView = (ImageView) findViewById(R.id.iv_title_bar_left);
		mRightImageView = (ImageView) findViewById(R.id.iv_title_bar_right);
		mRightToLeftImageView = (ImageView) findViewById(R.id.iv_title_bar_right_to_left);
		mWindImageView = (ImageView) findViewById(R.id.wind_iv);
		rightClickIconIv=(ImageView)findViewById(R.id.right_icon_iv);

		mLeftExitIvTextView = (TextView) findViewById(R.id.exit_iv);
		mCenterTitleTextView = (TextView) findViewById(R.id.tv_title_bar_title);
		mLeftTextView = (TextView) findViewById(R.id.tv_title_bar_left_text);
		mRightTextView = (TextView) findViewById(R.id.tv_title_bar_right_text);	
		mCenterTitleBarTime = (TextView) findViewById(R.id.tv_title_bar_time);

		topBarCircleTv=(TextView)findViewById(R.id.top_bar_circle_tv);
		
		weatherLayout=(LinearLayout) findViewById(R.id.weather_layout);
		addressValue=(TextView) findViewById(R.id.address_value);
		windValue=(TextView) findViewById(R.id.wind_value);
		pressureValue=(TextView) findViewById(R.id.pressure_value);
		pressureTv = (TextView) findViewById(R.id.pressure_tv);
		
	}

	/**
	 * Called from the constructor before a subclass's own field initializers run, so an override
	 * must not depend on subclass fields. Its layout must provide the ids looked up there.
	 */
	protected int getHeaderViewLayoutId() {
		return R.layout.base_header_bar_title;
	}

	public ImageView getLeftImageView() {
		return mLeftReturnImageView;
	}

	public ImageView getRightImageView() {
		return mRightImageView;
	}
	public ImageView getRightToLeftImageView(){
		return mRightToLeftImageView;
	}
	
	public TextView getTitleTextView() {
		return mCenterTitleTextView;
	}
	
	public TextView getLeftTextView(){
		return mLeftTextView;
	}
	
	public TextView getRightTextView(){
		return mRightTextView;
	}
	
	
	public TextView getCenterTitleBarTime(){
		return mCenterTitleBarTime;
	}
	
	public TextView getmLeftExitIvTextView(){
		return mLeftExitIvTextView;
	}
	
	public ImageView getmWindImageView() {
		return mWindImageView;
	}

	public void setmWindImageView(ImageView mWindImageView) {
		this.mWindImageView = mWindImageView;
	}

	public TextView getPressureValue() {
		return pressureValue;
	}
	public void setPressureValue(TextView pressureValue) {
		this.pressureValue = pressureValue;
	}

	public TextView getPressureTv() {
		return pressureTv;
	}

	public void setPressureTv(TextView pressureTv) {
		this.pressureTv = pressureTv;
	}

	public TextView getWindValue() {
		return windValue;
	}
	public void setWindValue(TextView windValue) {
		this.windValue = windValue;
	}
	public TextView getAddressValue() {
		return addressValue;
	}
	public void setAddressValue(TextView addressValue) {
		this.addressValue = addressValue;
	}
	public LinearLayout getWeatherLayout() {
		return weatherLayout;
	}
	public void setWeatherLayout(LinearLayout weatherLayout) {
		this.weatherLayout = weatherLayout;
	}

	/**
	 * The stored string backs getTitle. getTitle stays null until this is called, and it does not
	 * see text set directly on getTitleTextView.
	 */
	public void setTitle(String title) {
		mTitle = title;
		mCenterTitleTextView.setText(title);
	}

	public String getTitle() {
		return mTitle;
	}

	/**
	 * Only width and height carry over from existing params; margins and rules do not. A view with
	 * no params, such as one inflated without a parent, gets WRAP_CONTENT width and MATCH_PARENT
	 * height.
	 */
	private LayoutParams makeLayoutParams(View customizedView) {
		LayoutParams layoutParams;
		ViewGroup.LayoutParams lps = customizedView.getLayoutParams();

		if (lps != null) {
			layoutParams = new LayoutParams(lps.width, lps.height);
		} else {
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}

		return layoutParams;
	}

	/**
	 * Hides the built-in return icon and pins the view to the container's left edge, centered
	 * vertically. Each call adds another child, and views from earlier calls stay.
	 */
	public void setCustomizedLeftView(View customizedView) {
		mLeftReturnImageView.setVisibility(GONE);
		LayoutParams lps = makeLayoutParams(customizedView);
		lps.addRule(CENTER_VERTICAL);
		lps.addRule(ALIGN_PARENT_LEFT);
		getLeftViewContainer().addView(customizedView, lps);
	}

	/**
	 * Inflating with a null parent leaves the view without layout params, so its root layout_*
	 * sizes are ignored and the WRAP_CONTENT by MATCH_PARENT default applies.
	 */
	public void setCustomizedLeftView(int layoutId) {
		View customizedView = inflate(getContext(), layoutId, null);
		setCustomizedLeftView(customizedView);
	}

	/**
	 * Hides the title text so it does not overlap the added view, which is centered both ways in
	 * the container.
	 */
	public void setCustomizedCenterView(View customizedView) {
		mCenterTitleTextView.setVisibility(GONE);
		LayoutParams lps = makeLayoutParams(customizedView);
		lps.addRule(CENTER_IN_PARENT);
		getCenterViewContainer().addView(customizedView, lps);
	}

	public void setCustomizedCenterView(int layoutId) {
		View customizedView = inflate(getContext(), layoutId, null);
		setCustomizedCenterView(customizedView);
	}

	/**
	 * Unlike the left and center versions, no built-in view is hidden here. The view is pinned
	 * right and centered vertically.
	 */
	public void setCustomizedRightView(View customizedView) {
		LayoutParams lps = makeLayoutParams(customizedView);
		lps.addRule(CENTER_VERTICAL);
		lps.addRule(ALIGN_PARENT_RIGHT);
		getRightViewContainer().addView(customizedView, lps);
	}

	public RelativeLayout getLeftViewContainer() {
		return mLeftViewContainer;
	}

	public RelativeLayout getCenterViewContainer() {
		return mCenterViewContainer;
	}

	public RelativeLayout getRightViewContainer() {
		return mRightViewContainer;
	}

	/**
	 * The listener sits on the whole left container, so taps anywhere in it, on the return icon or
	 * on a custom view, reach it unless a child consumes the click.
	 */
	public void setLeftOnClickListener(OnClickListener clickListener) {
		mLeftViewContainer.setOnClickListener(clickListener);
	}

	public void setCenterOnClickListener(OnClickListener clickListener) {
		mCenterViewContainer.setOnClickListener(clickListener);
	}

	public void setRightOnClickListener(OnClickListener clickListener) {
		mRightViewContainer.setOnClickListener(clickListener);		
	}
}
