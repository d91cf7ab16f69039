/*
 * Provides a pull-down refresh header with a title and an image, driven by the refresh layout's UI
 * callbacks. Every constructor calls initViews, which inflates the layout, loads a frame animation
 * and starts it. While not auto refreshing and status is 2, onUIPositionChange stops that
 * animation and shows a still frame picked from the drag distance. Moving back above the refresh
 * offset while touched restarts the animation. Title visibility is set on prepare and when the
 * offset is crossed.
 */
package com.cyririo.zyrefresh.refreshhead;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyrefresh.R;
import com.cyririo.zyrefresh.indicator.ZYIndicator;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYUIHandler;
import com.cyririo.zyrefresh.utils.ZYResourceMan;

/**
 * 海星头部刷新效果帧动画
 */
public class ZYFishClassicAnimationHeader extends FrameLayout implements ZYUIHandler {

    /**
     * Number of equal slices the header height is cut into to pick a still frame; it is also the
     * frame number used when the computed index is out of range.
     */
    private static final int DEVIDE_COUNT = 20 ;

    //下拉帧动画
    private AnimationDrawable mFishFrameAnim;

    //文字
    private TextView mTitleTextView;
    //动画图片
    private ImageView refreshIv;

    public ZYFishClassicAnimationHeader(Context context) {
        super(context);
        initViews(null);
    }

    public ZYFishClassicAnimationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public ZYFishClassicAnimationHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {

        View header = LayoutInflater.from(getContext()).inflate(R.layout.zy_fish_animation_header, this);
        mTitleTextView = (TextView) header.findViewById(R.id.zy_classic_header_rotate_view_header_title);
        refreshIv = (ImageView) header.findViewById(R.id.refresh_iv);

        // Loaded once and shared by the start and stop helpers. The cast requires the resource to
        // be an AnimationDrawable, otherwise a ClassCastException is thrown here.
        mFishFrameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.refresh_pull_down_anim);


        // Starts right after the views are found, so the header is already animating before any
        // drag.
        startFishAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setLastUpdateTimeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // Uses the runtime class name of the object as the key. The object must not be null,
        // because getClass is called on it.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    /********************** 帧动画开始 **********************/
    private void startFishAnimation() {
        // Skips silently if the image view or the animation is missing. Setting the drawable first
        // lets the animation replace a still frame that was shown earlier.
        if (refreshIv != null && mFishFrameAnim != null) {
            refreshIv.setImageDrawable(mFishFrameAnim);
            mFishFrameAnim.start();
        }
    }

    /************************ 帧动画结束 ************************/
    private void stopFishAnimation() {
        if (mFishFrameAnim != null) {
            mFishFrameAnim.stop();
        }
    }

    @Override
    public void onUIRefreshComplete(ZYFrameLayout frame) {
    }

    @Override
    public void onUIReset(ZYFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(ZYFrameLayout frame) {
        //下拉开始显示标题
        mTitleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIRefreshBegin(ZYFrameLayout frame) {
    }

    /**
     * 下拉时根据位置切换帧图片
     */
    @Override
    public void onUIPositionChange(ZYFrameLayout frame, boolean isUnderTouch, byte status, ZYIndicator indicator) {
        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int headHeight = frame.getHeaderHeight();

        final int currentPos = indicator.getCurrentPosY();
        final int lastPos = indicator.getLastPosY();

        //如果不是自动刷新状态并且手指没有松开，变换图片效果
        if (frame.isAutoRefresh() || status != 2 ||currentPos>headHeight) {
        }else{

            //由于数字图片是从0开始命名的 currentPos从0开始
            int dividIndex = currentPos/(headHeight /DEVIDE_COUNT );
            // Reached only when not auto refreshing, status is 2 and currentPos is at most
            // headHeight. The step is headHeight / DEVIDE_COUNT in integer math. With headHeight
            // 200 the step is 10, so currentPos 95 gives index 9 and the name refresh_ani9. With
            // headHeight 210 and currentPos 210 the index is 21, which getNeedDrawable clamps to
            // 20.
            String drawableName = getNeedDrawable(dividIndex);
            // Resolves the name against the drawable class. A result of -1 or below leaves the
            // current image as it is.
            int drawableId = ZYResourceMan.getResId(drawableName, R.drawable.class);

            //-1表示没有找到，那就用现在的吧
            if (drawableId > -1) {
                // The animation is stopped before the still frame replaces it. The drawable object
                // is kept so it can be restarted later.
                stopFishAnimation();
                Drawable currentDrawable = getResources().getDrawable(drawableId);
                refreshIv.setImageDrawable(currentDrawable);
            }

        }



        //判断下tolfraash状态的第一个点
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            // Position dropped below the refresh offset after being at or above it. This only acts
            // while touched and while status is 2.
            if (isUnderTouch && status == 2) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (isUnderTouch && status == 2) {
                // Rising past the offset swaps the still frame back to the running animation.
                startFishAnimation();

                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    //拿到要显示的图片的名字
    private String getNeedDrawable(float dividIndex) {
        // A negative index or one above DEVIDE_COUNT maps to DEVIDE_COUNT; any other index is
        // rounded up. Whole numbers stay the same, so 7 gives refresh_ani7 and 25 gives
        // refresh_ani20.
        String drawableStr = "refresh_ani";
        if (dividIndex<0||dividIndex>DEVIDE_COUNT) {
            drawableStr = drawableStr + DEVIDE_COUNT;
            return drawableStr;
        }
        drawableStr = drawableStr + (int)Math.ceil(dividIndex);
        return drawableStr;

    }


    private void crossRotateLineFromTopUnderTouch(ZYFrameLayout frame) {
        // On the upward crossing the title is shown only when the layout is not in pull-to-refresh
        // mode.
        if (!frame.isPullToRefresh()) {

            mTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(ZYFrameLayout frame) {
        // On the downward crossing the title is shown with no mode check.
        mTitleTextView.setVisibility(View.VISIBLE);
    }

}
