package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.fragment.widget.NBSharePlatform;
import com.cyririo.zyfish.domain.RewardEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.widget.CatcheDetailShareWindow;
import com.cyririo.zyfish.fragment.widget.RewardPopupWindow;
import com.cyririo.zyfish.mvp.presenter.ZYHarvestDetailPresenter;
import com.cyririo.zyfish.mvp.view.fragment.HarvestDetailFragment;
import com.cyririo.zyfish.ui.AbsBaseActivity;
import com.cyririo.zyfish.utils.ActivityUtils;
import com.cyririo.zyfish.utils.SharePlatFromUtils;

import java.util.List;

/**
 * 渔获详情: hosts HarvestDetailFragment with its presenter, and the top bar over it (back, author
 * avatar, follow, like state, tip and the share window with collect, report, group and delete).
 */
public class HarvestDetailFragmentActivity extends AbsBaseActivity implements
        HarvestDetailFragment.HarvestTopBarChangeUIListener,
        HarvestDetailFragment.OnViewPagerChangeAndScrollerChangeListener,
        RewardPopupWindow.OnRewardItemClickListener {

    private static final String POST_ID = "harvest_detail_post_id";

    private ZYHarvestDetailPresenter mPresenter;
    private View topBar;
    private ImageView avatarIv;
    private TextView attentionTv;
    private TextView likeTv;

    public static void launchActivity(Context context, String postId) {
        Intent intent = new Intent(context, HarvestDetailFragmentActivity.class);
        intent.putExtra(POST_ID, postId);
        // A non-Activity context, such as an application or service, can only start an activity in
        // a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest_detail_fragment_activity);
        topBar = findViewById(R.id.harvest_detail_top_bar);
        avatarIv = (ImageView) findViewById(R.id.harvest_detail_avatar_iv);
        attentionTv = (TextView) findViewById(R.id.harvest_detail_attention_tv);
        likeTv = (TextView) findViewById(R.id.harvest_detail_like_tv);
        findViewById(R.id.harvest_detail_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doAttetionHttpServer();
            }
        });
        findViewById(R.id.harvest_detail_reward_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHarvestDetailRewardClick();
            }
        });
        findViewById(R.id.harvest_detail_share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHarvestDetailShareClick();
            }
        });

        // After recreation the restored fragment is reused. The listeners and the presenter are
        // set again on every onCreate, because the new activity instance has to receive the
        // callbacks.
        HarvestDetailFragment fragment = (HarvestDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = new HarvestDetailFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        fragment.setmHarvestTopBarChangeUIListener(this);
        fragment.setOnViewPagerChangeListener(this);
        // The post id is null when the launcher passed none.
        mPresenter = new ZYHarvestDetailPresenter(fragment, getIntent().getStringExtra(POST_ID));
    }

    /**
     * The share window: the platforms, then group, collect (its label says which way it goes) and
     * report, or delete in place of report on one's own catch.
     */
    public void onHarvestDetailShareClick() {
        // Until the presenter holds a catch, the share button does nothing.
        final CatchesEntity catchesEntity = mPresenter.catchesEntity;
        if (catchesEntity == null) {
            return;
        }
        String username = catchesEntity.getActor() == null ? null : catchesEntity.getActor().getUsername();
        // Read once when the window opens. The collect click passes this value, so the presenter
        // acts on the state the label showed.
        final boolean isCollect = catchesEntity.isCollect();
        List<NBSharePlatform> list;
        // A catch is one's own only when the actor's username matches the logged-in user, ignoring
        // case. A missing actor or an empty name gets the normal list.
        if (!TextUtils.isEmpty(username) && username.equalsIgnoreCase(LoginUserModel.getCurrentUserName())) {
            list = SharePlatFromUtils.getInstance().getCatcheDeleteSharePlatForm();
        } else {
            list = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
        }
        // The collect title is set on each opening, so it follows the current collect state.
        for (NBSharePlatform platform : list) {
            if (platform.getSharePlatform().equalsIgnoreCase(NBSharePlatform.COLLECT)) {
                platform.setPlatformTitle(isCollect ? "取消收藏" : "收藏");
            }
        }
        CatcheDetailShareWindow shareWindow = new CatcheDetailShareWindow(this, list);
        shareWindow.setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(NBSharePlatform sharePlatform) {
                String which = sharePlatform.getSharePlatform();
                // Matched by platform string. Anything that is not report, group, delete or
                // collect is shared to that platform.
                if (which.equals(NBSharePlatform.REPORT)) {
                    mPresenter.doReportOpreation();
                } else if (which.equals(NBSharePlatform.GROUP)) {
                    mPresenter.doOnGroupOpreration();
                } else if (which.equals(NBSharePlatform.DELETE)) {
                    mPresenter.doDeleteHarvestHttpServer();
                } else if (which.equals(NBSharePlatform.COLLECT)) {
                    mPresenter.doCollectionHttpServer(isCollect);
                } else {
                    mPresenter.doShareHttpServer(sharePlatform.realPlatform());
                }
            }
        });
        shareWindow.showAtLocation((View) findViewById(R.id.contentFrame), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /** The tip panel with the amounts the app offers. */
    public void onHarvestDetailRewardClick() {
        // No tip panel until the presenter holds a catch.
        if (mPresenter.catchesEntity == null) {
            return;
        }
        RewardPopupWindow rewardPopupWindow = new RewardPopupWindow(this, SingleObject.getInstance().getRewardEntitySend());
        rewardPopupWindow.setRewardItemClickListener(this);
        rewardPopupWindow.setPostId(mPresenter.catchesEntity.getId());
        rewardPopupWindow.showAtLocation((View) findViewById(R.id.contentFrame), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onRewardItemClick(RewardEntity rewardEntity, String postId) {
        mPresenter.doRewardHttpServer(rewardEntity);
    }

    @Override
    public void harvestTopBarWithChangeTranslationStatus() {
        topBar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void harvestTopBarWithChangeBlueStatus() {
        topBar.setBackgroundColor(getResources().getColor(R.color.harvest_detail_top_bar_blue));
    }

    @Override
    public void harvestTopBarWithAttetionStatusChange(int isAttention, boolean shouldAnimation) {
        attentionTv.setText(isAttention == 1 ? "已关注" : "关注");
    }

    @Override
    public void harvestTopBarWithLikeStatusChange(boolean like) {
        likeTv.setText(like ? "已赞" : "未赞");
    }

    @Override
    public void harvestTopBarWithAvatartChange(String url) {
        // An empty url keeps the avatar already shown.
        if (!TextUtils.isEmpty(url)) {
            SingleObject.getInstance().getDefaultGlideCircleOptionsBuilder(this, url, avatarIv);
        }
    }

    @Override
    public void harvestTopBarWithGone() {
        attentionTv.setVisibility(View.GONE);
        likeTv.setVisibility(View.GONE);
        findViewById(R.id.harvest_detail_reward_tv).setVisibility(View.GONE);
        findViewById(R.id.harvest_detail_share_tv).setVisibility(View.GONE);
    }

    @Override
    public void harvestVideoLayout(boolean isVisibility) {
        topBar.setBackgroundColor(isVisibility ? Color.TRANSPARENT
                : getResources().getColor(R.color.harvest_detail_top_bar_blue));
    }

    @Override
    public void harvestTopBarAutoScroller(boolean isScrollable) {
        if (isScrollable) {
            harvestTopBarWithChangeBlueStatus();
        } else {
            harvestTopBarWithChangeTranslationStatus();
        }
    }

    @Override
    public void harvestTopBarAutoScroller2(boolean isScrollable) {
        harvestTopBarAutoScroller(isScrollable);
    }

    @Override
    public void onViewPagerChange(int position) {
    }

    @Override
    public void onHeadScrollerChange(int position, int maxViewPagePosition, boolean previous, boolean next) {
    }

    @Override
    public void onLayoutScrollerChange(boolean previous, boolean next) {
    }
}
