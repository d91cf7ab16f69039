/*
 * Shows a stack of recommended anglers to follow, fetched for the last cached GPS position.
 * onCreate reads the coordinates and calls feachServerData. A non-empty result is passed through
 * UIKit to initRecomentUI, which reveals the layout, fills the card group and wires the close,
 * like and dislike buttons. The group reports back through the OnRecommentLikeCallBack methods,
 * and a like there also sends a follow request for that card's user. The screen closes when the
 * result is empty, the request fails, close is tapped or the group reports all cards removed.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenFollowRecommendResponseJSONModel;
import com.cyririo.zyfish.domain.fishmen.FishMenFollowRecommoneJSONModle;
import com.cyririo.zyfish.fragment.widget.RecommentViewGroupLayout;
import com.cyririo.zyfish.fragment.widget.RecommentViewLayout;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.FollowRecommentViewModel;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecommentActivity extends Activity implements RecommentViewGroupLayout.OnRecommentLikeCallBack {

    private RecommentViewGroupLayout recommentViewGroupLayout;
    private ImageView likeImv,disLikeImv,closeIv;
    private RelativeLayout recommentLayout;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;

    private FollowRecommentViewModel mFollowRecommentViewModel;

    private AccountViewModel accountViewModel;

    /**
     * Both stay 0.0 when there is no cached GPS info or it has no location, and 0.0 is then sent
     * as the position.
     */
    private double longitude; //经度
    private double latitude;//纬度

    public static void launchActivity(Context ctx) {
        Intent it = new Intent(ctx, RecommentActivity.class);
        ctx.startActivity(it);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recomment_activity);
        mFollowRecommentViewModel = new FollowRecommentViewModel(this);
        accountViewModel = new AccountViewModel(this);
        //init longitude,latitude
        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        if (catchesGpsInfoEntity!=null){
            if (catchesGpsInfoEntity.getLocation()!=null){
                // Index 0 is read as longitude and index 1 as latitude, so the coordinate list
                // needs at least two entries.
                longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
                latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
            }
        }

        //fech data
        feachServerData();
    }

    private void feachServerData(){
        // The view model takes latitude first and longitude second, the reverse of the order they
        // were read in.
        mFollowRecommentViewModel.feachAllFollowRecomment(latitude, longitude, new BaseViewModel.BaseRequestCallBack<FishMenFollowRecommendResponseJSONModel>() {
            @Override
            public void onResponse(FishMenFollowRecommendResponseJSONModel fishMenFollowRecommendResponseJSONModel) {

                final List<FishMenFollowRecommoneJSONModle> fishMenFollowRecommoneJSONModles = fishMenFollowRecommendResponseJSONModel.getEntities();
                // A null or empty list closes the screen rather than showing an empty card stack.
                if (fishMenFollowRecommoneJSONModles!=null && fishMenFollowRecommoneJSONModles.size()>0){
                    putDataWithView(fishMenFollowRecommoneJSONModles);
                }else{
                    finish();
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                finish();
            }
        });
    }

    private void putDataWithView(final List<FishMenFollowRecommoneJSONModle> fishMenFollowRecommoneJSONModles){
        // View building is deferred through UIKit.runOnMainThreadAsync instead of running directly
        // inside the response callback.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                initRecomentUI(fishMenFollowRecommoneJSONModles);
            }
        });
    }

    /**
     * The view and button fields are assigned only here, after data arrives. The group can call
     * this activity back only after setOnRecommentLikeCallBack below, so the like and dislike
     * callbacks run after likeImv and disLikeImv are set.
     */
    private void initRecomentUI(List<FishMenFollowRecommoneJSONModle> fishMenFollowRecommoneJSONModles){
        recommentViewGroupLayout = (RecommentViewGroupLayout) findViewById(R.id.recomment_two_layout);
        recommentLayout = (RelativeLayout) findViewById(R.id.recomment_layout);
        // The recommendation container becomes visible only once there is data to show.
        recommentLayout.setVisibility(View.VISIBLE);
        recommentViewGroupLayout.setOnRecommentLikeCallBack(this);
        recommentViewGroupLayout.addRecommentView(fishMenFollowRecommoneJSONModles);

        likeImv = (ImageView) findViewById(R.id.like_imv);
        disLikeImv = (ImageView) findViewById(R.id.dislike_imv);
        closeIv = (ImageView) findViewById(R.id.close_iv);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(RecommentActivity.this, "recommend_close");
                finish();
            }
        });

        likeImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(RecommentActivity.this, "recommend_like");
                // The button only starts the group's animation and logs an event; no follow
                // request is sent from here.
                recommentViewGroupLayout.startRightToBottomAnimation();
            }
        });

        disLikeImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(RecommentActivity.this, "recommend_dislike");
                recommentViewGroupLayout.startLeftToBottomAnimation();
            }
        });
    }



    @Override
    public void onLikeCallBack(View v) {
        MobclickAgent.onEvent(RecommentActivity.this,"recommend_like");

        // Pulses the like button's alpha 1.0 → 0.4 → 0.8 → 1 over 300 ms as visual feedback.
        AnimatorSet likeAnimatorSet = new AnimatorSet();
        likeAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(likeImv, "alpha", 1.0f, 0.4f, 0.8f,1)
        );
        likeAnimatorSet.setDuration(300).start();
        //保存接口调用
        if (v!=null && v.getParent()!=null && v.getParent().getParent()!=null){
            if (v.getParent().getParent() instanceof RecommentViewLayout){
                RecommentViewLayout recommentViewLayout = (RecommentViewLayout) v.getParent().getParent();
                FishMenFollowRecommoneJSONModle fishMenFollowRecommoneJSONModle = recommentViewLayout.getFishMenFollowRecommoneJSONModle();
                if (fishMenFollowRecommoneJSONModle!=null){
                    // Follows the recommended user by username.
                    networkAttentionRequest(fishMenFollowRecommoneJSONModle.getAccountInfoEntity().getUsername());
                }
            }
        }

    }

    @Override
    public void onDislikeCallBack(View v) {
        MobclickAgent.onEvent(RecommentActivity.this,"recommend_dislike");
        // Uses the same 300 ms alpha pulse, on the dislike button; a dislike sends no request.
        AnimatorSet disLikeAnimatorSet = new AnimatorSet();
        disLikeAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(disLikeImv, "alpha", 1.0f, 0.4f, 0.8f,1)
        );
        disLikeAnimatorSet.setDuration(300).start();
    }


    public void networkAttentionRequest(final String userName){
        // Both callbacks ignore the outcome, so a failed follow has no visible effect.
        accountViewModel.follow(userName,new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse catchesFollowingEntityResponse) {

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void onRemoveAllCallBack() {
        // Called by the group when no cards remain, which ends the recommendation screen.
        finish();
    }
}
