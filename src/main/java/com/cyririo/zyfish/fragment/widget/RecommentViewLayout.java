package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenFollowRecommoneJSONModle;
import com.cyririo.zyfish.interfaces.ZYViewAnimationListener;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * One follow-suggestion card of RecommentViewGroupLayout. The card (touch layout) sits in an inner
 * frame, so touchLayout.getParent().getParent() is this view. The top card can be dragged: let go
 * past a third of the width it flies out (right = like, left = dislike) through the listener,
 * otherwise it springs back.
 */
public class RecommentViewLayout extends FrameLayout {

    /**
     * This is the card's depth in the stack: HEIGHT_LEVEL is the front card, and each lower level
     * sits further back.
     */
    public enum AnimationLevelEunm {
        DEFALUT_LEVEL, LOW_LEVEL, MEDIUM_LEVEL, HEIGHT_LEVEL
    }

    private LinearLayout touchLayout;
    private ImageView avatarImageView;
    private TextView nickTextView;
    private TextView contentTextView;
    private ImageView pictureImageView;

    private ZYViewAnimationListener mZYViewAnimationListener;
    private boolean canTouchMoveOpreation;
    /**
     * A card starts at the back-most level until the group sets its place.
     */
    private AnimationLevelEunm animationLevelEunm = AnimationLevelEunm.DEFALUT_LEVEL;
    private FishMenFollowRecommoneJSONModle fishMenFollowRecommoneJSONModle;

    private float downX, downY;

    public RecommentViewLayout(Context context) {
        super(context);
        // The layout is attached to this view, so the touch layout sits in an inner frame of it.
        LayoutInflater.from(context).inflate(R.layout.recomment_view_layout, this, true);
        touchLayout = (LinearLayout) findViewById(R.id.recomment_touch_layout);
        avatarImageView = (ImageView) findViewById(R.id.recomment_avatar);
        nickTextView = (TextView) findViewById(R.id.recomment_nick);
        contentTextView = (TextView) findViewById(R.id.recomment_content);
        pictureImageView = (ImageView) findViewById(R.id.recomment_picture);
    }

    public void setFishMenFollowRecommoneJSONModle(FishMenFollowRecommoneJSONModle model) {
        this.fishMenFollowRecommoneJSONModle = model;
        AccountInfoEntity account = model.getAccountInfoEntity();
        if (account != null) {
            nickTextView.setText(account.getNick());
            if (!TextUtils.isEmpty(account.getAvatarUrl()))
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(getContext(), account.getAvatarUrl(), avatarImageView);
        }
        contentTextView.setText(model.getContent());
        // The picture comes only from the first page, and only when that page has an image URL.
        if (model.getPages() != null && model.getPages().size() > 0) {
            CatchesPageEntity page = model.getPages().get(0);
            if (page != null && !TextUtils.isEmpty(page.getImageUrl())) {
                pictureImageView.setVisibility(View.VISIBLE);
                SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(getContext(), page.getImageUrl(), pictureImageView);
            }
        }
    }

    public FishMenFollowRecommoneJSONModle getFishMenFollowRecommoneJSONModle() {
        return fishMenFollowRecommoneJSONModle;
    }

    public LinearLayout getTouchLayout() {
        return touchLayout;
    }

    public void setmZYViewAnimationListener(ZYViewAnimationListener listener) {
        this.mZYViewAnimationListener = listener;
    }

    public void setCanTouchMoveOpreation(boolean canTouchMoveOpreation) {
        this.canTouchMoveOpreation = canTouchMoveOpreation;
    }

    public AnimationLevelEunm getAnimationLevelEunm() {
        return animationLevelEunm;
    }

    public void setAnimationLevelEunm(AnimationLevelEunm animationLevelEunm) {
        this.animationLevelEunm = animationLevelEunm;
    }

    /** The front card is full size; each card further back is drawn smaller. */
    public float getLevelToScaleValue(AnimationLevelEunm level) {
        // The front card is 1.0 and MEDIUM is 0.95. LOW is 0.9, and DEFALUT_LEVEL plus anything
        // else is 0.85.
        switch (level) {
            case HEIGHT_LEVEL:
                return 1.0f;
            case MEDIUM_LEVEL:
                return 0.95f;
            case LOW_LEVEL:
                return 0.9f;
            default:
                return 0.85f;
        }
    }

    /** How far (px) a card is lifted above the front one, so the back cards' edges show. */
    public float getLevelToTranslateValue(AnimationLevelEunm level) {
        // HEIGHT_LEVEL is not lifted, MEDIUM_LEVEL is lifted 10dp, and LOW and DEFALUT_LEVEL are
        // both lifted 20dp.
        switch (level) {
            case HEIGHT_LEVEL:
                return 0;
            case MEDIUM_LEVEL:
                return DisplayUtils.dip2px(getContext(), 10);
            default:
                return DisplayUtils.dip2px(getContext(), 20);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the card with dragging turned on handles the gesture; any other card leaves the
        // event to FrameLayout.
        if (!canTouchMoveOpreation) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so that moving the touch layout does not shift
                // the origin of the drag.
                downX = event.getRawX();
                downY = event.getRawY();
                // DOWN is consumed so that this view goes on to receive the MOVE and UP events of
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                touchLayout.setTranslationX(event.getRawX() - downX);
                touchLayout.setTranslationY(event.getRawY() - downY);
                // The card tilts 1 degree for every 20 px of sideways drag; a 200 px drag gives 10
                // degrees.
                touchLayout.setRotation((event.getRawX() - downX) / 20f);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is settled like a release, so the card either flies out or
            // springs back and is never left halfway.
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The card flies out only when a listener is set and the sideways drag is more
                // than a third of the width. On a 900 px wide view that means more than 300 px.
                if (mZYViewAnimationListener != null && Math.abs(dx) > getWidth() / 3f) {
                    // Dragging is turned off first, so touches during the fly-out cannot move the
                    // card again.
                    canTouchMoveOpreation = false;
                    if (dx > 0) {
                        // The vertical drag picks the upward or downward path. A drag with no
                        // vertical move takes the downward one.
                        if (dy < 0) mZYViewAnimationListener.startRightToTopFlyAnimation(touchLayout);
                        else mZYViewAnimationListener.startRightToBottomFlyAnimation(touchLayout);
                    } else {
                        if (dy < 0) mZYViewAnimationListener.startLeftToTopFlyAnimation(touchLayout);
                        else mZYViewAnimationListener.startLeftToBottomFlyAnimation(touchLayout);
                    }
                    // The listener also receives this view for the scale-to-big animation, after
                    // the fly-out has started.
                    mZYViewAnimationListener.startLowLevelScaleToBigAnimation(this);
                } else {
                    AnimatorSet back = new AnimatorSet();
                    // Y returns to minus the level's lift, not 0, so the card settles back at its
                    // stacked place; at MEDIUM_LEVEL that is 10dp up.
                    back.playTogether(ObjectAnimator.ofFloat(touchLayout, "translationX", touchLayout.getTranslationX(), 0),
                            ObjectAnimator.ofFloat(touchLayout, "translationY", touchLayout.getTranslationY(), -getLevelToTranslateValue(animationLevelEunm)),
                            ObjectAnimator.ofFloat(touchLayout, "rotation", touchLayout.getRotation(), 0));
                    // The spring-back lasts 200 ms, while X and rotation return to 0.
                    back.setDuration(200).start();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
