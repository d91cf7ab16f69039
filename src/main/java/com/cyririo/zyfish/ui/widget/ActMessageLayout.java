/*
 * Shows one message at a time in a single card, fading it in and out in an endless loop that steps
 * through the current response's messages. The show set's end starts the hide set, and the hide
 * set's end starts the show set again. Each later show start swaps in the next message, while the
 * first only makes the layout visible. After the last message it asks the server for the next
 * page, using the response's cursor, and wraps back to the first. interruptLoop breaks the chain
 * by removing listeners, and restartLoop reattaches them through execAnimation.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyririo.zyfish.ActMessageOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.actmessage.UserActMessageJSONModel;
import com.cyririo.zyfish.domain.actmessage.UserActMessageResponseJSONModel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Collections;
import java.util.List;

public class ActMessageLayout extends FrameLayout {

    private ActMessageSingleLayout actMessageSingleLayout;

    /**
     * Holds the last response passed in. It is compared by reference to skip repeated updates, and
     * it supplies the cursor and location for next-page requests.
     */
    private UserActMessageResponseJSONModel copyUserActMessageResponseJSONModel;

    private AnimatorSet animatorShowSet;
    private AnimatorSet animatorHideSet;

    /**
     * Starts as the immutable empty list, whose clear() has nothing to remove. Afterwards it holds
     * the response's own list, so clearing it empties that earlier response's list object.
     */
    private List<UserActMessageJSONModel> userActMessageJSONModelList = Collections.emptyList();
    private int maxListSize ;

    /**
     * Holds milliseconds once data is set (the response's seconds times 1000). The default of 5 is
     * replaced before any animation can run. It is the start delay of every fade except the first
     * fade-in.
     */
    private int frequency = 5;
    private int animationTime = 1000;//毫秒
    /**
     * Index of the message currently in the card. It ranges from 0 to maxListSize.
     */
    private int exexCount = 0;
    /**
     * True until the first fade-in starts. It makes that fade-in start without delay and show the
     * layout instead of advancing the message.
     */
    private boolean isFirstLoad = true;
    public OnActMessageLayoutClickLinstener getOnActMessageLayoutClickLinstener() {
        return onActMessageLayoutClickLinstener;
    }

    public void setOnActMessageLayoutClickLinstener(OnActMessageLayoutClickLinstener onActMessageLayoutClickLinstener) {
        this.onActMessageLayoutClickLinstener = onActMessageLayoutClickLinstener;
    }

    private OnActMessageLayoutClickLinstener onActMessageLayoutClickLinstener;
    public interface OnActMessageLayoutClickLinstener{
        void onActMessageLayoutClick(ActMessageSingleLayout actMessageSingleLayout);
    }

    public interface OnActMessageNextRequestListener{
        void onActMessageNextRequest();
    }

    public ActMessageLayout(Context context) {
        super(context);
        initActLayout(context);
    }

    public ActMessageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initActLayout(context);
    }

    public ActMessageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initActLayout(context);
    }

    private void initActLayout(Context context){
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.act_message_layout, this, true);
        actMessageSingleLayout = (ActMessageSingleLayout) findViewById(R.id.act_message_single_layout);
        // The layout stays invisible until the first fade-in starts, so an empty card is never
        // shown.
        this.setVisibility(View.INVISIBLE);

    }

    public void updateUIWithData(UserActMessageResponseJSONModel userActMessageResponseJSONModel){

        if (this.copyUserActMessageResponseJSONModel != userActMessageResponseJSONModel){
            this.copyUserActMessageResponseJSONModel = userActMessageResponseJSONModel;
            addActMessageSingleLayout(copyUserActMessageResponseJSONModel);
        }
    }

    private void addActMessageSingleLayout(final UserActMessageResponseJSONModel userActMessageResponseJSONModel){
        // Hidden again so the new list is revealed fresh by its own first fade-in.
        this.setVisibility(View.INVISIBLE);
        userActMessageJSONModelList.clear();
        userActMessageJSONModelList = userActMessageResponseJSONModel.getUserActMessageJSONModelList();
        // Index of the last item; an empty list gives -1 and stops the loop.
        maxListSize = userActMessageJSONModelList.size() - 1;
        if (maxListSize < 0){
            interruptLoop();
            return;
        }
        // Resets the loop so the new list starts at its first message, with an immediate fade-in.
        isFirstLoad = true;
        exexCount = 0;
        frequency = userActMessageResponseJSONModel.getFrequency() * 1000;
        UserActMessageJSONModel userActMessageJSONModel = userActMessageJSONModelList.get(exexCount);

        actMessageSingleLayout.updateUIWithData(userActMessageJSONModel);

        // The click listener is replaced on each new response. It passes the card, whose stored
        // model is the message currently shown.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OnActMessageLayoutClickLinstener onActMessageLayoutClickLinstener = getOnActMessageLayoutClickLinstener();
                if (onActMessageLayoutClickLinstener != null){
                    onActMessageLayoutClickLinstener.onActMessageLayoutClick(actMessageSingleLayout);
                }
            }
        });

        execAnimation();
    }

    private void execAnimation(){
        if (animatorShowSet == null){
            animatorShowSet = new AnimatorSet();
        }
        // getListeners() is null before the first addListener and again after removeAllListeners
        // in interruptLoop. So the listener is attached once per run and reattached on restart,
        // never twice.
        if (animatorShowSet.getListeners() == null ){
            animatorShowSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Later starts swap in the next message when the fade-in begins, after the
                    // card has faded out.
                    if (isFirstLoad){
                        setVisibility(View.VISIBLE);
                        isFirstLoad = false;
                    }else {
                        chnageActMessageSingleLayout();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The end of a fade-in schedules the fade-out. This link and the one in the
                    // hide listener form the loop.
                    playHideAlphaAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        if (animatorHideSet == null){
            animatorHideSet = new AnimatorSet();
        }

        if (animatorHideSet.getListeners() == null){
            animatorHideSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    playShowAlphaAnimation();

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        playShowAlphaAnimation();
    }

    /**
     * Steps the index and reloads the card. For example, with 3 messages (maxListSize 2) the index
     * goes 0, 1, 2. On the next swap it asks for the next page and returns to 0.
     */
    private void chnageActMessageSingleLayout(){

        if (exexCount < maxListSize){
            exexCount ++ ;
        }else{
            onActMessageNextRequest();
            exexCount = 0;
        }
        UserActMessageJSONModel chanageUserActMessageJSON = userActMessageJSONModelList.get(exexCount);
        actMessageSingleLayout.updateUIWithData(chanageUserActMessageJSON);
    }


    /**
     * 播放动画显示
     */
    private void playShowAlphaAnimation(){
        if (animatorShowSet == null){
            animatorShowSet = new AnimatorSet();
        }
        // A new animator is built on every call, but it is added only while the set is empty. The
        // set therefore keeps replaying its first animator on the card's alpha.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(actMessageSingleLayout, "alpha",0.0f ,0.3f  ,0.5f ,0.8f , 1.0f);

        if (animatorShowSet.getChildAnimations().isEmpty()){
            animatorShowSet.playTogether(animatorAlpha);
        }
        // With frequency 5000 and animationTime 1000, each cycle is a 1 s fade-in, a 5 s visible
        // hold, a 1 s fade-out and a 5 s wait before the next fade-in.
        if (!isFirstLoad){
            animatorShowSet.setStartDelay(frequency);
        }

        animatorShowSet.setDuration(animationTime);
        animatorShowSet.start();
    }

    /**
     * 播放动画隐藏
     */
    private void playHideAlphaAnimation(){

        if (animatorHideSet == null){
            animatorHideSet = new AnimatorSet();
        }
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(actMessageSingleLayout, "alpha", 1.0f, 0.8f, 0.5f , 0.3f , 0.0f);
        if (animatorHideSet.getChildAnimations().isEmpty()){
            animatorHideSet.playTogether(animatorAlpha);
        }
        // The fade-out is always delayed, so each message stays fully visible for frequency
        // milliseconds.
        animatorHideSet.setStartDelay(frequency);
        animatorHideSet.setDuration(animationTime);
        animatorHideSet.start();

    }

    /**
     * 获取下一页的信息
     */
    public void onActMessageNextRequest(){
        // Sent only when the response reports more messages. The location is matched
        // case-insensitively against three page keys, and an empty or unknown location sends
        // nothing.
        if (copyUserActMessageResponseJSONModel.isHasMore()){
            String location = copyUserActMessageResponseJSONModel.getLocation();

            if (!TextUtils.isEmpty(location) && location.equalsIgnoreCase("ziya_index")){
                ActMessageOperationSingle.getInstance().sendZiyaToServer(copyUserActMessageResponseJSONModel.getmCursor());
            }else if (!TextUtils.isEmpty(location) && location.equalsIgnoreCase("shop_index")){
                ActMessageOperationSingle.getInstance().sendShopToServer(copyUserActMessageResponseJSONModel.getmCursor());
            }else if (!TextUtils.isEmpty(location) && location.equalsIgnoreCase("activity_index")){
                ActMessageOperationSingle.getInstance().sendActivityToServer(copyUserActMessageResponseJSONModel.getmCursor());
            }
        }

    }

    /**
     * 打断循环
     */
    public void interruptLoop(){
        if (animatorShowSet != null){
            // Listeners are removed before end(), so ending a set does not fire onAnimationEnd and
            // start the other set.
            animatorShowSet.removeAllListeners();
            animatorShowSet.end();
            animatorShowSet.cancel();
        }

        if (animatorHideSet != null){
            animatorHideSet.removeAllListeners();
            animatorHideSet.end();
            animatorHideSet.cancel();
        }
    }

    /**
     * 重新开始循环
     */
    public void restartLoop(){
        // Does nothing if the loop never started, since no data has been shown yet, or if it is
        // still running: only interruptLoop removes the listeners.
        if (animatorShowSet != null && animatorShowSet.getListeners() == null && maxListSize >= 0){
            execAnimation();
        }
    }
}
