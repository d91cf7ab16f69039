/*
 * Gives screens a shared frame with a title bar above a content area, and helpers that change that
 * bar. In onCreate the frame layout is installed first, and its title bar, content container and
 * background view are cached in fields. Then the overridden setContentView inflates the subclass
 * layout into the container, not into the window. The helpers change visibility, text, icons and
 * listeners of the bar's parts. isEnblePressReturn is read when the default back listener fires,
 * so it decides whether that listener closes the screen.
 */
package com.cyririo.zyfish.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.advert.AdAreaResponseJSONModel;
import com.cyririo.zyfish.domain.advert.AdAreaWeatherJSONModel;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.ui.widget.TitleHeaderBar;

public abstract class CustomTitleBarActivity extends AbsBaseActivity {
    /**
     * Cached from the frame in initViews, so every helper below needs onCreate to have run first.
     */
    protected TitleHeaderBar mTitleHeaderBar;

    protected LinearLayout mContentContainer;

    /**
     * Looked up from the frame; this class stores it for subclasses and uses it nowhere else.
     */
    protected View mBackGroundColorView;

    /**
     * Default true, and enableDefaultBack reads it while onCreate runs. A subclass that wants no
     * back action must override enableDefaultBack or clear this flag later.
     */
    protected boolean isEnblePressReturn = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar before any layout is set.
        StatusBarCompat.compat(this, getResources().getColor(R.color.statu_bar_blue_dark));
        // Must come before setContentView below, because that override adds the subclass layout to
        // mContentContainer, which is only assigned here.
        initViews();
        // A screen that names its layout through getContentViewResId gets it here, then sets up
        // its title bar in initTitlebar.
        if (getContentViewResId() != 0) {
            setContentView(getContentViewResId());
            initTitlebar();
        }
        // Forces the bar visible after initTitlebar, so a subclass that hides the bar there has it
        // shown again here.
        setTitileHeadBarWithVisibile();
        setTitileLineWithVisibile();
    }

    protected TitleHeaderBar getTitleHeaderBar() {
        return (TitleHeaderBar) findViewById(R.id.cube_mints_content_frame_title_header);
    }

    protected LinearLayout getContentContainer() {
        return (LinearLayout) findViewById(R.id.cube_mints_content_frame_content);
    }

    protected View getBackGroudColorView() {
        return findViewById(R.id.backgroundcolor_view);
    }

    protected void initViews() {
        // Calls the parent version on purpose, because the overridden setContentView would try to
        // nest the frame inside its own container.
        super.setContentView(getFrameLayoutId());
        mTitleHeaderBar = getTitleHeaderBar();
        mContentContainer = getContentContainer();
        mBackGroundColorView = getBackGroudColorView();
        // When back is off, the left container is made INVISIBLE, not GONE, so it still takes up
        // its space.
        if (enableDefaultBack()) {
            mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so hiding the left image or clearing the flag later
                    // turns off the finish without removing this listener.
                    if (mTitleHeaderBar.getLeftImageView().getVisibility()==View.VISIBLE&&isEnblePressReturn) {
                        finish();
                    }
                }
            });
        } else {
            mTitleHeaderBar.getLeftViewContainer().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A replacement layout must still contain the three ids looked up above, or the cached fields
     * and every helper that uses them get null.
     */
    protected int getFrameLayoutId() {
        return R.layout.base_content_frame_with_title_header;
    }

    protected boolean enableDefaultBack() {
        return isEnblePressReturn;
    }


    /**
     * Overrides Activity.setContentView(int) so a subclass layout goes under the title bar.
     * Inflating with a null parent drops the root's XML layout params, so both sizes are forced to
     * MATCH_PARENT. Each call adds another child; earlier ones stay.
     */
    public void setContentView(int layoutResID) {
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        mContentContainer.addView(contentView);
    }

    /**
     * Replaces the whole window content, frame included, so the cached title bar and container are
     * no longer on screen.
     */
    public void setContentViewSupper(int layoutResID) {
        super.setContentView(layoutResID);
    }



    /**
     * Both title setters hide the center time view, and setmContentTitleAndDateTime sets that
     * view's text but not its visibility. A date set after a title therefore stays hidden.
     */
    protected void setHeaderTitle(int titleId) {

        mTitleHeaderBar.getTitleTextView().setText(titleId);
        mTitleHeaderBar.getCenterTitleBarTime().setVisibility(View.GONE);
    }

    public void setHeaderTitle(String title) {
        mTitleHeaderBar.setTitle(title);
        mTitleHeaderBar.getCenterTitleBarTime().setVisibility(View.GONE);
    }

    public String getHeaderTitle() {
        return mTitleHeaderBar.getTitle();
    }


    /**
     * Hides the left image and clears the flag, so the default back listener will not finish even
     * if it is still attached.
     */
    protected void setReturnGone() {
        mTitleHeaderBar.getLeftImageView().setVisibility(View.GONE);
        isEnblePressReturn=false;
    }

    protected void setReturnVisible() {
        mTitleHeaderBar.getLeftImageView().setVisibility(View.VISIBLE);
        isEnblePressReturn=true;
    }
    /**
     * Puts the listener on the left image itself, apart from the one set through
     * setLeftOnClickListener, and re-arms the flag.
     */
    protected void setReturnOnClickListerner(View.OnClickListener listerner){
        mTitleHeaderBar.getLeftImageView().setOnClickListener(listerner);
        isEnblePressReturn=true;

    }
    protected void setExitIvVisible(){
        mTitleHeaderBar.getmLeftExitIvTextView().setVisibility(View.VISIBLE);
    }

    protected void setLeftExitIvOnClickListener(View.OnClickListener listener) {
        mTitleHeaderBar.getmLeftExitIvTextView().setOnClickListener(listener);
    }

    /**
     * The left image and the weather layout are not shown together: this shows the image and hides
     * the weather.
     */
    protected void setLeftTitleBarIcon(int resID) {
        mTitleHeaderBar.getLeftImageView().setVisibility(View.VISIBLE);
        mTitleHeaderBar.getWeatherLayout().setVisibility(View.GONE);
        mTitleHeaderBar.getLeftImageView().setImageResource(resID);
    }


    /**
     * The right image and right text take turns here: the icon hides the text, and
     * setRightTitleBarText hides the icon.
     */
    public void setRightTitleBarIcon(int resID) {
        mTitleHeaderBar.getRightImageView().setVisibility(View.VISIBLE);
        mTitleHeaderBar.getRightImageView().setImageResource(resID);
        mTitleHeaderBar.getRightTextView().setVisibility(View.GONE);
    }

    public void setRightToLeftTitleBarIcon(int resID){
        mTitleHeaderBar.getRightToLeftImageView().setVisibility(View.VISIBLE);
        mTitleHeaderBar.getRightToLeftImageView().setImageResource(resID);
        mTitleHeaderBar.getRightTextView().setVisibility(View.GONE);
    }


    protected void setLeftTitleBarText(String msg) {
        mTitleHeaderBar.getLeftTextView().setVisibility(View.VISIBLE);
        // Appending "" turns a null argument into the text "null" instead of passing null on.
        mTitleHeaderBar.getLeftTextView().setText(msg + "");
    }

    /**
     * Shows the right text and hides the right image, the reverse of setRightTitleBarIcon.
     */
    protected void setRightTitleBarText(String msg) {
        mTitleHeaderBar.getRightImageView().setVisibility(View.GONE);
        mTitleHeaderBar.getRightTextView().setVisibility(View.VISIBLE);
        mTitleHeaderBar.getRightTextView().setText(msg + "");
    }

    protected void setRightTitleBarColor(int color) {
        mTitleHeaderBar.getRightTextView().setTextColor(color);
    }

    protected void setTitileLineWithGone() {

    }

    protected void setTitileLineWithVisibile() {
    }


    protected void setTitileHeadBarWithGone() {
        mTitleHeaderBar.setVisibility(View.GONE);
    }

    protected void setTitileHeadBarWithVisibile() {
        mTitleHeaderBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the right text view like setRightTitleBarText but changes only its color, keeping
     * whatever text it already holds.
     */
    protected void setRightTitleBarTextColor(int color) {
        mTitleHeaderBar.getRightImageView().setVisibility(View.GONE);
        mTitleHeaderBar.getRightTextView().setVisibility(View.VISIBLE);
        mTitleHeaderBar.getRightTextView().setTextColor(color);
    }

    /**
     * The weather layout is shown and its icon hidden before the null checks. A null area or
     * weather model leaves the layout visible with its old text.
     */
    protected void setLeftWeatherTitleBarInfo(AdAreaResponseJSONModel area) {
        mTitleHeaderBar.getLeftTextView().setVisibility(View.GONE);
        mTitleHeaderBar.getWeatherLayout().setVisibility(View.VISIBLE);
        mTitleHeaderBar.getRightClickIconIv().setVisibility(View.GONE);

        if (area != null) {
            AdAreaWeatherJSONModel weatherJSONModel = area.getAdAreaWeatherJSONModel();
            if (weatherJSONModel != null) {
                String pressure = weatherJSONModel.getBottom();
                String windDirect = weatherJSONModel.getTop();
                String windIcon = weatherJSONModel.getIcon();
                // The model's top value goes to the address view and its bottom value to the
                // pressure view; a null value shows as "null".
                mTitleHeaderBar.getAddressValue().setText(windDirect+"");
                mTitleHeaderBar.getPressureTv().setText(pressure+"");
                // The icon is shown and loaded only when icon, bottom and top are all non-empty.
                // For example, icon "" with both texts set shows the texts but keeps the icon
                // hidden.
                if(!TextUtils.isEmpty(windIcon)&&!TextUtils.isEmpty(pressure)&&!TextUtils.isEmpty(windDirect)){
                    mTitleHeaderBar.getRightClickIconIv().setVisibility(View.VISIBLE);
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), windIcon, mTitleHeaderBar.getmWindImageView());
                }

            }
        }

    }

    protected void setLeftWeatherTitleBarClickListener(View.OnClickListener listener) {
        mTitleHeaderBar.getWeatherLayout().setOnClickListener(listener);
    }

    protected void setLeftTitleBarOnClickListener(View.OnClickListener onClickListener) {
        mTitleHeaderBar.setLeftOnClickListener(onClickListener);
    }

    protected void setLeftImageOnClickListener(View.OnClickListener onClickListener) {
        mTitleHeaderBar.getLeftImageView().setOnClickListener(onClickListener);
    }

    public void setRightTitleBarOnClickListener(View.OnClickListener onClickListener) {
        mTitleHeaderBar.setRightOnClickListener(onClickListener);
    }

    public void setRightToLeftTitleBarOnClickListener(View.OnClickListener onClickListener){
        mTitleHeaderBar.getRightToLeftImageView().setOnClickListener(onClickListener);
    }
    /**
     * Clears the left and right text but does not hide those views, and removes both title-bar
     * listeners, including the default back one.
     */
    protected void setRightAndLeftIconGone() {
        mTitleHeaderBar.getRightImageView().setVisibility(View.GONE);
        mTitleHeaderBar.getLeftImageView().setVisibility(View.GONE);
        mTitleHeaderBar.getLeftTextView().setText("");
        mTitleHeaderBar.getRightTextView().setText("");
        mTitleHeaderBar.setLeftOnClickListener(null);
        mTitleHeaderBar.setRightOnClickListener(null);
    }

    /**
     * Right-side version of the reset above: it hides the image, empties the text and drops the
     * title bar's right listener.
     */
    public void setRightIconGone() {
        mTitleHeaderBar.getRightImageView().setVisibility(View.GONE);
        mTitleHeaderBar.getRightTextView().setText("");
        mTitleHeaderBar.setRightOnClickListener(null);
    }
    /**
     * Unlike setRightAndLeftIconGone, this also hides the weather layout.
     */
    protected void setLeftIconGone() {
        mTitleHeaderBar.getLeftTextView().setText("");
        mTitleHeaderBar.getLeftImageView().setVisibility(View.GONE);
        mTitleHeaderBar.getWeatherLayout().setVisibility(View.GONE);
        mTitleHeaderBar.setLeftOnClickListener(null);
    }

    protected void setmContentTitleAndDateTime(String mContentTitle, String mContentDateTime) {
        mTitleHeaderBar.getTitleTextView().setVisibility(View.VISIBLE);
        mTitleHeaderBar.getTitleTextView().setText(mContentTitle + "");
        mTitleHeaderBar.getCenterTitleBarTime().setText(mContentDateTime + "");
    }

    protected void setTopCircleTvVisible(int value) {
        mTitleHeaderBar.getTopBarCircleTv().setVisibility(View.VISIBLE);
        // The count is turned into text, so 3 shows as "3" and 0 still shows as "0" because
        // visibility is not tied to the value.
        mTitleHeaderBar.getTopBarCircleTv().setText(value + "");
    }

    protected void setTopCircleTvGone() {
        mTitleHeaderBar.getTopBarCircleTv().setVisibility(View.GONE);
    }
}
