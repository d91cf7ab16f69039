// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (not served):
// inflates the subclass's layout (getLayoutId) and takes its controls by the library's id names:
// "start" (play/pause), "back", "fullscreen" (enter or leave fullscreen), "layout_top" and
// "layout_bottom" (shown and hidden by a tap), and "thumb" (or the view setThumbImageView gives),
// which shows while nothing plays. A
// control missing from the layout is added as a plain text button.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    protected View mBackButton;
    protected View mFullscreenButton;
    protected View mTopContainer;
    protected View mBottomContainer;
    protected View mThumbImageView;
    protected View mThumbImageViewLayout;
    protected int mShowType;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The layout of the player's controls; 0: controls made in code. */
    public int getLayoutId() {
        // This stub returns 0, so every control is made in code. The library's
        // StandardGSYVideoPlayer instead returns its own standard player layout, and that layout
        // already holds these controls.
        return 0;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        mStartButton = control("start", "▶", Gravity.CENTER);
        mBackButton = control("back", "←", Gravity.TOP | Gravity.START);
        mFullscreenButton = control("fullscreen", "⛶", Gravity.BOTTOM | Gravity.END);
        mTopContainer = byName("layout_top");
        mBottomContainer = byName("layout_bottom");
        mThumbImageViewLayout = byName("thumb");
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    backFromWindowFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), false, true);
                }
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    backFromWindowFull(getContext());
                }
            }
        });
    }

    private View byName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private View control(String name, String label, int gravity) {
        View view = byName(name);
        if (view == null) {
            TextView text = new TextView(getContext());
            text.setText(label);
            addView(text, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
            view = text;
        }
        return view;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        updateThumb();
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Takes the scaling type GSYVideoType holds now (there is no picture to scale). */
    public void changeTextureViewShowType() {
        mShowType = GSYVideoType.getShowType();
    }

    @Override
    protected void onClickUiToggle() {
        toggle(mTopContainer);
        toggle(mBottomContainer);
    }

    private static void toggle(View view) {
        if (view != null) {
            view.setVisibility(view.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        updateThumb();
    }

    private void updateThumb() {
        boolean idle = mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE
                || mCurrentState == CURRENT_STATE_ERROR;
        if (mThumbImageView != null) {
            mThumbImageView.setVisibility(idle ? VISIBLE : INVISIBLE);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(idle ? VISIBLE : INVISIBLE);
        }
    }
}
