/*
 * Provides a pull-down refresh header that shows a running frame animation and a prompt text,
 * reacting to the refresh layout's callbacks. Every constructor calls initViews, which inflates
 * the avatar layout, loads the animation and starts it. Unlike a position-based frame picker, the
 * image is never changed afterwards. onUIPositionChange only rewrites and shows the prompt
 * depending on where the drag is relative to the refresh offset.
 */
package com.cyririo.zyrefresh.refreshhead;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

/**
 * 海星头部刷新效果帧动画  用头像
 */
public class ZYFishClassicAvatarAnimationHeader extends FrameLayout implements ZYUIHandler {

    private static final int DEVIDE_COUNT = 5 ;

    //下拉帧动画
    private AnimationDrawable mFishFrameAnim;

    //文字
    private TextView mTitleTextView;
    //动画图片
    private ImageView refreshIv;

    public ZYFishClassicAvatarAnimationHeader(Context context) {
        super(context);
        initViews(null);
    }

    public ZYFishClassicAvatarAnimationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public ZYFishClassicAvatarAnimationHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {

        View header = LayoutInflater.from(getContext()).inflate(R.layout.zy_fish_avatar_animation_header, this);
        mTitleTextView = (TextView) header.findViewById(R.id.zy_classic_header_rotate_view_header_title);
        refreshIv = (ImageView) header.findViewById(R.id.refresh_iv);

        // The cast requires the resource to be an AnimationDrawable, otherwise a
        // ClassCastException is thrown.
        mFishFrameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.refresh_avatar_pull_down_anim);

        // Started as soon as the views exist.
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
        // The object must not be null, because getClass is called on it.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    /********************** 帧动画开始 **********************/
    private void startFishAnimation() {
        // Does nothing if the image view or the animation is missing.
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
     * 下拉时根据位置切换提示文字
     */
    @Override
    public void onUIPositionChange(ZYFrameLayout frame, boolean isUnderTouch, byte status, ZYIndicator indicator) {
        frame.getHeaderHeight();
        final int offsetToRefresh = frame.getOffsetToRefresh();


        final int currentPos = indicator.getCurrentPosY();
        final int lastPos = indicator.getLastPosY();

        frame.isAutoRefresh();

        //判断下tolfraash状态的第一个点
        if (currentPos < offsetToRefresh) {
            // Any position below the offset sets the keep-pulling prompt, not only a crossing, as
            // long as it is touched and status is 2. It is therefore rewritten on each such move.
            if (isUnderTouch && status == 2) {
                crossRotateLineFromBottomUnderTouch(frame);

            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            // This branch needs a real upward crossing: lastPos at or below the offset and
            // currentPos above it.
            if (isUnderTouch && status == 2) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(ZYFrameLayout frame) {
        // The release prompt is set only when the layout is not in pull-to-refresh mode. Otherwise
        // the previous text stays.
        if (!frame.isPullToRefresh()) {
            mTitleTextView.setVisibility(View.VISIBLE);

            mTitleTextView.setText("松手见渔友");
        }
    }

    private void crossRotateLineFromBottomUnderTouch(ZYFrameLayout frame) {
        // The text is set before the view is made visible, so the old prompt never shows.
        mTitleTextView.setText("继续下拉见渔友");
        mTitleTextView.setVisibility(View.VISIBLE);
    }

}
