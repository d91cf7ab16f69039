/*
 * Shows recommended fishermen as a stack of up to three swipeable cards inside a FrameLayout,
 * queueing later models until a card leaves. Each card has a level: HEIGHT is the top card and the
 * only draggable one, MEDIUM and LOW sit below it, and DEFALUT marks a newly added replacement. A
 * card can be thrown by drag, through the ZYViewAnimationListener callbacks, or by the button
 * methods. Either way a fly animation runs and a like or dislike callback fires; 200ms later the
 * card is removed, a queued model is added at the bottom and the remaining cards move up one
 * level. When the number of removed cards reaches the number first passed in, the remove-all
 * callback fires.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyririo.zyfish.domain.fishmen.FishMenFollowRecommoneJSONModle;
import com.cyririo.zyfish.interfaces.ZYViewAnimationListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecommentViewGroupLayout extends FrameLayout implements ZYViewAnimationListener{

    //此变量记录数组总数
    private int dataCount;

    //同时显示的卡片最多这个数量，其余的等待补充
    private static final int DEFATUL_LOAD_VIEW_COUT = 3;

    /**
     * Cards currently in the stack, in the order added: the initial cards first, then replacements
     * appended at the end. Promotion walks this list.
     */
    private LinkedList<RecommentViewLayout> recommentViewLayoutList;

    /**
     * Models beyond the first three, waiting to become replacement cards.
     */
    private List<FishMenFollowRecommoneJSONModle> copyLeaveFishMenFollowRecommoneJSONModles = new ArrayList<>();

    /**
     * Cards removed so far; when it equals dataCount the remove-all callback fires, e.g. with five
     * models, after the fifth removal.
     */
    private int removeCount = 0;

    /**
     * The card waiting to be removed after its fly-out animation, so the buttons do not throw it
     * a second time.
     */
    private View throwingView;

    public RecommentViewGroupLayout(Context context) {
        super(context);
    }

    public RecommentViewGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommentViewGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects a non-null list. An empty list creates no cards and leaves recommentViewLayoutList
     * null. Cards are added in list order, so the model at index 2 is added last and drawn on top
     * in the FrameLayout.
     */
    public void addRecommentView(List<FishMenFollowRecommoneJSONModle> fishMenFollowRecommoneJSONModles){
        dataCount = fishMenFollowRecommoneJSONModles.size();

        if(dataCount > 0){
            recommentViewLayoutList = new LinkedList<>();

            for (int i = 0; i < dataCount;i++){

                FishMenFollowRecommoneJSONModle fishMenFollowRecommoneJSONModle = fishMenFollowRecommoneJSONModles.get(i);
                if(i < DEFATUL_LOAD_VIEW_COUT){
                    RecommentViewLayout recommentViewLayout = createRecommentViewLayout(i);
                    recommentViewLayout.setFishMenFollowRecommoneJSONModle(fishMenFollowRecommoneJSONModle);
                    addView(recommentViewLayout);
                    // Duration 0 places the card at its level's offset and scale at once.
                    startEntryViewAnimation(recommentViewLayout,0);
                    recommentViewLayoutList.add(recommentViewLayout);
                }else {
                    this.copyLeaveFishMenFollowRecommoneJSONModles.add(fishMenFollowRecommoneJSONModle);
                }
            }
        }
    }

    /**
     * 创建推荐布局
     * @param index
     * index = -1表示补充一个
     */
    private RecommentViewLayout createRecommentViewLayout(int index){

        RecommentViewLayout recommentViewLayout = new RecommentViewLayout(getContext());
        recommentViewLayout.setmZYViewAnimationListener(this);

        // Index 0, 1 and 2 map to LOW, MEDIUM and HEIGHT, so the last card added is the draggable
        // top one; -1 and any other index give DEFALUT.
        if(index == 0){
            recommentViewLayout.setCanTouchMoveOpreation(false);
            recommentViewLayout.setAnimationLevelEunm(RecommentViewLayout.AnimationLevelEunm.LOW_LEVEL);
        }else if (index == 1){
            recommentViewLayout.setAnimationLevelEunm(RecommentViewLayout.AnimationLevelEunm.MEDIUM_LEVEL);
            recommentViewLayout.setCanTouchMoveOpreation(false);
        }else if(index == 2){
            recommentViewLayout.setAnimationLevelEunm(RecommentViewLayout.AnimationLevelEunm.HEIGHT_LEVEL);
            recommentViewLayout.setCanTouchMoveOpreation(true);
        }else {
            recommentViewLayout.setAnimationLevelEunm(RecommentViewLayout.AnimationLevelEunm.DEFALUT_LEVEL);
            recommentViewLayout.setCanTouchMoveOpreation(false);
        }

        //特殊情况处理
        if(dataCount < DEFATUL_LOAD_VIEW_COUT){

            // With fewer than three models the levels shift down: one model makes index 0 the
            // draggable HEIGHT card, and two models make index 0 MEDIUM and index 1 HEIGHT.
            if(dataCount == 1){
                //只有一页
                recommentViewLayout.setAnimationLevelEunm(RecommentViewLayout.AnimationLevelEunm.HEIGHT_LEVEL);
                recommentViewLayout.setCanTouchMoveOpreation(true);
            }else if(dataCount == (DEFATUL_LOAD_VIEW_COUT - 1) && (index == 0)){
                //两页
                recommentViewLayout.setAnimationLevelEunm(RecommentViewLayout.AnimationLevelEunm.MEDIUM_LEVEL);
                recommentViewLayout.setCanTouchMoveOpreation(false);
            }else if(dataCount == (DEFATUL_LOAD_VIEW_COUT - 1) && (index == 1)){
                recommentViewLayout.setAnimationLevelEunm(RecommentViewLayout.AnimationLevelEunm.HEIGHT_LEVEL);
                recommentViewLayout.setCanTouchMoveOpreation(true);
            }

        }


        return recommentViewLayout;
    }

    private void startEntryViewAnimation(RecommentViewLayout recommentViewLayout,int duration){
        // Only the inner touch layout is moved and scaled, not the card itself; the offset and
        // scale for each level come from the card.
        LinearLayout touchLayout = recommentViewLayout.getTouchLayout();

        RecommentViewLayout.AnimationLevelEunm animationLevelEunm = recommentViewLayout.getAnimationLevelEunm();
        float scaleValue = recommentViewLayout.getLevelToScaleValue(animationLevelEunm);
        float transValue = recommentViewLayout.getLevelToTranslateValue(animationLevelEunm);

        AnimatorSet animatorSet = new AnimatorSet();
        float translationY = touchLayout.getTranslationY();
        float scaleX = touchLayout.getScaleX();
        //LOW_LEVEL 的缩放动画从0.9开始
        if(animationLevelEunm == RecommentViewLayout.AnimationLevelEunm.LOW_LEVEL){
            scaleX = 0.9f;
        }

        // Both values animate from their current state, so a promoted card moves on from where it
        // is; e.g. a MEDIUM card becoming HEIGHT slides from its MEDIUM offset to minus the HEIGHT
        // offset.
        animatorSet.playTogether(ObjectAnimator.ofFloat(touchLayout,"translationY",translationY,-transValue),
                ObjectAnimator.ofFloat(touchLayout,"scaleX",scaleX,scaleValue));

        animatorSet.setDuration(duration).start();
    }

    /**
     * 上面的视图抛出去之后，对现有的视图进行动画刷新
     */
    private void beginExistViewAnimation(){
        // Promotes each card one level: LOW to MEDIUM, MEDIUM to HEIGHT (which also enables
        // dragging), and DEFALUT to LOW, while a HEIGHT card is left unchanged. Each card then
        // animates to its new level over 100ms.
        if(recommentViewLayoutList != null && recommentViewLayoutList.size() > 0){
            for (RecommentViewLayout recommentViewLayout:recommentViewLayoutList) {
                RecommentViewLayout.AnimationLevelEunm animationLevelEunm = recommentViewLayout.getAnimationLevelEunm();
                if(animationLevelEunm == RecommentViewLayout.AnimationLevelEunm.LOW_LEVEL){
                    recommentViewLayout.setAnimationLevelEunm(RecommentViewLayout.AnimationLevelEunm.MEDIUM_LEVEL);
                }else if (animationLevelEunm == RecommentViewLayout.AnimationLevelEunm.MEDIUM_LEVEL){
                    recommentViewLayout.setAnimationLevelEunm(RecommentViewLayout.AnimationLevelEunm.HEIGHT_LEVEL);
                    recommentViewLayout.setCanTouchMoveOpreation(true);
                }else if(animationLevelEunm == RecommentViewLayout.AnimationLevelEunm.DEFALUT_LEVEL){
                    recommentViewLayout.setAnimationLevelEunm(RecommentViewLayout.AnimationLevelEunm.LOW_LEVEL);
                }

                startEntryViewAnimation(recommentViewLayout,100);
            }
        }

    }

    @Override
    public void startRightToTopFlyAnimation(View view) {
        // Moves the view 1000 pixels up and to the right over 200ms, then reports a like. Both
        // right-hand throws report a like and both left-hand throws a dislike, and each callback
        // fires as the animation starts, not when it ends.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view,"translationY",view.getTranslationY(), -1000f),
                ObjectAnimator.ofFloat(view,"translationX",view.getTranslationX(), 1000f));

        animatorSet.setDuration(200).start();
        executeLikeCallBack(view);
    }

    @Override
    public void startLeftToTopFlyAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view,"translationY",view.getTranslationY(), -1000f),
                ObjectAnimator.ofFloat(view,"translationX",view.getTranslationX(), -1000f));

        animatorSet.setDuration(200).start();
        executeDisLikeCallBack(view);
    }

    @Override
    public void startRightToBottomFlyAnimation(View view) {
        // Called by startRightToBottomAnimation as well as through the listener interface.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view,"translationX",view.getTranslationX(), 1000f),
                ObjectAnimator.ofFloat(view,"translationY",view.getTranslationY(), 1000f));

        animatorSet.setDuration(200).start();
        executeLikeCallBack(view);
    }

    @Override
    public void startLeftToBottomFlyAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view,"translationX",view.getTranslationX(), -1000f),
                ObjectAnimator.ofFloat(view,"translationY",view.getTranslationY(), 1000f));

        animatorSet.setDuration(200).start();
        executeDisLikeCallBack(view);
    }

    /**
     * disView is the view that was animated; from the button methods this is the card's touch
     * layout, not the card.
     */
    private void executeLikeCallBack(View disView){
        OnRecommentLikeCallBack onRecommentLikeCallBack = getOnRecommentLikeCallBack();
        if(onRecommentLikeCallBack != null){
            onRecommentLikeCallBack.onLikeCallBack(disView);
        }
    }

    private void executeDisLikeCallBack(View disView){

        OnRecommentLikeCallBack onRecommentLikeCallBack = getOnRecommentLikeCallBack();
        if(onRecommentLikeCallBack != null){
            onRecommentLikeCallBack.onDislikeCallBack(disView);
        }
    }

    private void executeRemoveAllCallBack(){

        OnRecommentLikeCallBack onRecommentLikeCallBack = getOnRecommentLikeCallBack();
        if(onRecommentLikeCallBack != null){
            onRecommentLikeCallBack.onRemoveAllCallBack();
        }
    }

    @Override
    public void startLowLevelScaleToBigAnimation(final View view) {
        // Recorded before the delay so the button methods skip this card while it is still a
        // child.
        throwingView = view;
        // new Handler() binds to the calling thread's Looper, so the removal runs on that thread;
        // the 200ms delay matches the fly animation duration.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removal and replacement must run before promotion, so the new DEFALUT card
                // reaches LOW in the same pass and the thrown card is already out of the list.
                removeOldViewAndAddNewRecommentView(view);
                beginExistViewAnimation();
            }
        },200);
    }

    private void removeOldViewAndAddNewRecommentView(View view){
        removeCount ++;
        removeView(view);
        // remove(Object) drops the first matching entry, so the view passed in must be the card
        // itself, as the button methods pass it.
        recommentViewLayoutList.remove(view);
        RecommentViewLayout recommentViewLayout = createRecommentViewLayout(-1);

        int size = copyLeaveFishMenFollowRecommoneJSONModles.size();

        if(copyLeaveFishMenFollowRecommoneJSONModles != null && size > 0){

            FishMenFollowRecommoneJSONModle model;

            // Takes the queued model at index 3 while more than three are waiting, otherwise index
            // 0. For example, with seven queued models (original indices 3 to 9), the first
            // replacement takes original index 6; with three or fewer queued, models are taken
            // from the front.
            if(size > DEFATUL_LOAD_VIEW_COUT){
                model = copyLeaveFishMenFollowRecommoneJSONModles.get(DEFATUL_LOAD_VIEW_COUT);
            }else {
                model = copyLeaveFishMenFollowRecommoneJSONModles.get(0);
            }

            recommentViewLayout.setFishMenFollowRecommoneJSONModle(model);
            // Index 0 puts the new card at the bottom of the drawing order, behind the existing
            // cards, while the list records it last.
            addView(recommentViewLayout,0);
            recommentViewLayoutList.addLast(recommentViewLayout);

            // remove(Object) drops the first entry equal to the chosen model, shrinking the queue
            // by one.
            copyLeaveFishMenFollowRecommoneJSONModles.remove(model);
        }

        if(removeCount == dataCount){
            executeRemoveAllCallBack();
        }

    }

    /**
     * 通过按钮控制翻转
     */
    public void startRightToBottomAnimation() {
        int childCount = getChildCount();

        if (childCount > 0) {
            // The last child is drawn on top, so this is the current top card.
            View view = getChildAt(childCount - 1);

            if (view instanceof RecommentViewLayout && view != throwingView) {
                RecommentViewLayout recommentViewLayout = (RecommentViewLayout) view;

                // Throws the card down and to the right, which reports a like, then schedules its
                // removal.
                startRightToBottomFlyAnimation(recommentViewLayout.getTouchLayout());
                startLowLevelScaleToBigAnimation(recommentViewLayout);
            }
        }
    }

    public void startLeftToBottomAnimation() {
        int childCount = getChildCount();

        if (childCount > 0) {
            View view = getChildAt(childCount - 1);

            if (view instanceof RecommentViewLayout && view != throwingView) {
                RecommentViewLayout recommentViewLayout = (RecommentViewLayout) view;

                // Same flow, but thrown down and to the left, which reports a dislike.
                startLeftToBottomFlyAnimation(recommentViewLayout.getTouchLayout());
                startLowLevelScaleToBigAnimation(recommentViewLayout);
            }
        }
    }

    /**
     * onRemoveAllCallBack takes no argument and fires when removeCount reaches dataCount.
     */
    public interface OnRecommentLikeCallBack{
        void onLikeCallBack(View disView);
        void onDislikeCallBack(View disView);
        void onRemoveAllCallBack();
    }

    OnRecommentLikeCallBack onRecommentLikeCallBack;

    public OnRecommentLikeCallBack getOnRecommentLikeCallBack() {
        return onRecommentLikeCallBack;
    }

    public void setOnRecommentLikeCallBack(OnRecommentLikeCallBack onRecommentLikeCallBack) {
        this.onRecommentLikeCallBack = onRecommentLikeCallBack;
    }
}
