/*
 * Presents one catch post, chosen by post ID. It shows any copy stored in the local database
 * first, then fetches the post from the server, and drives the view through its loading, deleted,
 * error and list states. Each user action from the view goes to a view model with a callback that
 * updates the view or shows a toast or dialog: like or unlike, comment, reply, loading more
 * comments, reward, delete, collect, follow the author, report, ask a group, and share. The latest
 * post is kept in catchesEntity, which the like, share, group and follow actions read. One
 * HarvestDetailViewModel is created lazily and reused. Sharing asks the server for share content,
 * hands it to a ShareSDK platform with this presenter as the listener, and reports a completed
 * share back to the server.
 */
package com.cyririo.zyfish.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.catches.CatchModel;
import com.cyririo.zyfish.domain.RewardEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesLikedEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesMoreCommentEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareResponseEntity;
import com.cyririo.zyfish.domain.catches.CatchesReplyEntity;
import com.cyririo.zyfish.domain.catches.CommentEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.domain.reward.RewardEntityResponseJSONModel;
import com.cyririo.zyfish.domain.share.ShareEntityJSOMModel;
import com.cyririo.zyfish.domain.share.ShareEntityResponseJSONModel;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.fragment.EarmGoldActivty;
import com.cyririo.zyfish.fragment.GangActivity;
import com.cyririo.zyfish.mvp.contract.ZYHarvestDetailContract;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestDetailViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyfish.viewModel.ShareInfoViewModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to user actions from the harvest detail UI, retrieves the data and updates
 * the UI as required.
 */
public class ZYHarvestDetailPresenter implements ZYHarvestDetailContract.Presenter,
        PlatformActionListener {

    /**
     * View this presenter drives. Every callback reports back through it, and its getViewContent()
     * supplies the context used for view models, toasts, dialogs and launched activities.
     */
    private final ZYHarvestDetailContract.View mTaskDetailView;

    /**
     * ID of the post being shown. It is set only in the constructor and sent with every request
     * this presenter makes for the post.
     */
    private String mPostId;

    /**
     * Created on first use by the fetch, comment paging, comment, reply, reward, delete, collect
     * or share-report paths, then reused by them. doHasLoadMore returns false until one of those
     * paths has created it.
     */
    private HarvestDetailViewModel harvestDetailViewModel;

    /**
     * Latest copy of the post: it comes from the local database or from the first entity of a
     * server response, and like or unlike responses that carry an entity replace it. It stays null
     * until one arrives, and the like, share, group and follow actions check for null before using
     * it.
     */
    public CatchesEntity catchesEntity;

    public ZYHarvestDetailPresenter(ZYHarvestDetailContract.View taskDetailView, String postId) {

        mTaskDetailView = taskDetailView;
        // Registers with the view so the view can route its user actions to this presenter.
        mTaskDetailView.setPresenter(this);

        mPostId  = postId;
    }

    /**
     * Nothing is loaded here; loading begins when the view calls doLoadLocationWithDBData.
     */
    @Override
    public void start() {
    }

    //访问服务器更新数据
    private void getServerListData(){

        // Builds the view model from the view's context the first time it is needed. The same
        // guard appears in every method that uses harvestDetailViewModel, so any of them may be
        // the one that creates it.
        if(harvestDetailViewModel == null){
            harvestDetailViewModel = new HarvestDetailViewModel(mTaskDetailView.getViewContent());
        }

        // Fetches the post by ID. A response with at least one entity fills the list. A null
        // response or an empty entity list is handled as a deleted post.
        harvestDetailViewModel.fetchHarvestInfoFromServer(
                mPostId,
                new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse model) {

                // Progress, footer and old items are all cleared before anything is shown, so a
                // copy already rendered from the database is replaced rather than listed twice.
                mTaskDetailView.removeLoadProgressWithHarvestUI();

                mTaskDetailView.removeLoadMoreFooterView();

                mTaskDetailView.removeAllItems();

                if (model != null) {

                    List<CatchesEntity> entities = model.getEntities();

                    if (entities != null && entities.size() > 0) {

                        // Only the first entity is used, and it becomes the shared catchesEntity
                        // read by the other actions.
                        catchesEntity = entities.get(0);

                        // false is passed for server data here, while doLoadLocationWithDBData
                        // passes true for the database copy.
                        mTaskDetailView.showHarvestDetailList(catchesEntity, false);

                    } else {

                        mTaskDetailView.showHarvestDeleteUI(mPostId);
                    }

                } else {

                    mTaskDetailView.showHarvestDeleteUI(mPostId);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure the progress indicator and footer are removed but removeAllItems is
                // not called, so items already on screen are left in place.
                mTaskDetailView.removeLoadProgressWithHarvestUI();

                mTaskDetailView.removeLoadMoreFooterView();

                // With no network response, as on a timeout or lost connection in Volley, the
                // generic server error UI is shown. With a response, its body is parsed as a
                // server error to decide between the deleted and error states.
                if (error.networkResponse != null) {

                    // The body bytes are decoded with the platform's default charset.
                    String data = new String(error.networkResponse.data);

                    if (!TextUtils.isEmpty(data)) {

                        try {
                            NetError netError = new NetError(new JSONObject(data));
                            // Only the server description "invalid post data" is treated as a
                            // deleted post; any other parsed error shows the generic server error
                            // UI. If the body is not valid JSON, the generic server error UI is
                            // shown as well.
                            if (netError.getErrorDescription().equals("invalid post data")) {
                                mTaskDetailView.showHarvestDeleteUI(mPostId);
                            } else {
                                mTaskDetailView.showLoadingServerErrorUI();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mTaskDetailView.showLoadingServerErrorUI();
                        }
                    }
                } else {
                    mTaskDetailView.showLoadingServerErrorUI();
                }
            }
        });
    }

    //加载更多评论
    @Override
    public void doLoadMoreCommentHttpServer() {

        if(harvestDetailViewModel == null){
            harvestDetailViewModel = new HarvestDetailViewModel(mTaskDetailView.getViewContent());
        }

        // Removing the footer before adding it keeps this path from stacking a second footer when
        // it is called again while a page is still loading.
        mTaskDetailView.removeLoadMoreFooterView();
        mTaskDetailView.addLoadMoreFooterView();

        // The false argument is passed through to the view model unchanged. The view model keeps
        // the comment paging state that doHasLoadMore later reads.
        harvestDetailViewModel.fetchCommentsFromServer(
                mPostId ,
                false ,
                new BaseViewModel.BaseRequestCallBack<CatchesMoreCommentEntityResponse>() {
                    @Override
                    public void onResponse(CatchesMoreCommentEntityResponse model) {
                        mTaskDetailView.removeLoadMoreFooterView();
                        mTaskDetailView.showLoadMoreHarvestDetailComment(model);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the footer is removed; no message is shown.
                        mTaskDetailView.removeLoadMoreFooterView();
                    }
                }
        );
    }

    @Override
    public void doLoadLocationWithDBData() {

        // A post marked deleted in the local database shows the deleted UI at once. The server is
        // still queried below, and a successful response can replace that UI.
        if(CatchModel.isCatchDeleted(mPostId)) {

            mTaskDetailView.showHarvestDeleteUI(mPostId);

        } else {

            // Otherwise a stored copy, if one is found, is shown right away with the database flag
            // true. With no stored copy, a progress indicator stays until the server answers.
            CatchModel catchModel = CatchModel.queryWithUUID(mPostId);

            if(catchModel != null) {

                catchesEntity = CatchesEntity.entityWithDBModel(catchModel);

                mTaskDetailView.showHarvestDetailList(catchesEntity,true);

            } else {

                mTaskDetailView.showLoadProgressWithHarvestUI();
            }
        }

        // This runs on every branch, so a server fetch is always requested, subject to the
        // isActive check in doHttpServer.
        doHttpServer();

    }

    @Override
    public void doHttpServer() {

        // No request is started while the view reports itself inactive.
        if(mTaskDetailView.isActive()){

            getServerListData();
        }
    }

    //点攒功能
    @Override
    public void doLikeHttpServer(final boolean liked) {

        // Each like or unlike builds a fresh HarvestViewModel instead of reusing the detail view
        // model.
        HarvestViewModel harvestViewModel = new HarvestViewModel(mTaskDetailView.getViewContent());

        // Liking a post already known to be liked returns without a request. Unliking has no such
        // guard.
        if(catchesEntity != null && catchesEntity.isLiked() && liked == true){
            return;
        }

        if (liked == true) {
            // The server's updated entity replaces catchesEntity. If the response holds none, the
            // previous entity is kept and is still the one handed to sendLikeEventObject.
            harvestViewModel.praiseHarvest(mPostId,
                    new BaseViewModel.BaseRequestCallBack<CatchesLikedEntityResponse>() {
                        @Override
                        public void onResponse(CatchesLikedEntityResponse response) {

                            if (response != null) {
                                List<CatchesEntity> entities = response.getEntities();

                                if (entities != null && entities.size() > 0) {
                                    catchesEntity = entities.get(0);
                                }
                            }

                            // The entity and the new state go to the view first, and then the like
                            // count and like status are updated.
                            mTaskDetailView.sendLikeEventObject(catchesEntity, true);

                            mTaskDetailView.showLikeCountChangeUI(true);

                            // liked is true on this branch, so the status change agrees with the
                            // count change above.
                            mTaskDetailView.showLikeStatusChangeUI(liked);
                        }

                        // Failures are ignored, so the count and status stay as they were.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );

        } else {

            // Mirror of the like branch: it sends an unlike request, takes the updated entity if
            // one arrives, and updates the count and status with false.
            harvestViewModel.cancelPraiseHarvest(mPostId,
                    new BaseViewModel.BaseRequestCallBack<CatchesLikedEntityResponse>() {
                        @Override
                        public void onResponse(CatchesLikedEntityResponse response) {

                            if (response != null) {
                                List<CatchesEntity> entities = response.getEntities();

                                if (entities != null && entities.size() > 0) {
                                    catchesEntity = entities.get(0);
                                }
                            }

                            mTaskDetailView.sendLikeEventObject(catchesEntity, false);

                            mTaskDetailView.showLikeCountChangeUI(false);

                            mTaskDetailView.showLikeStatusChangeUI(liked);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
        }
    }

    //判断评论是否还有更多的
    @Override
    public boolean doHasLoadMore() {

        // Returns false until the view model exists; after that, the view model's paging state
        // decides.
        if(harvestDetailViewModel != null ) {

            return harvestDetailViewModel.hasMoreComments();
        }

        return false;

    }
    //发送评论
    @Override
    public void doSendCommentHttpServer(String content) {

        // The comment carries the text and this post's ID. The text is not checked here.
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setContent(content);
        commentEntity.setPostId(mPostId);

        // Progress is shown before the request, and both callbacks remove it.
        mTaskDetailView.showLoadProgressWithHarvestUI();

        if(harvestDetailViewModel == null){
            harvestDetailViewModel = new HarvestDetailViewModel(mTaskDetailView.getViewContent());
        }

        harvestDetailViewModel.commentCatch(
                commentEntity,
                new BaseViewModel.BaseRequestCallBack<CatchesMoreCommentEntityResponse>()
                {
                    @Override
                    public void onResponse(CatchesMoreCommentEntityResponse response) {

                        // On success the footer and the no-comment placeholder are removed and the
                        // comment count is bumped, and then the comment returned by the server is
                        // added.
                        mTaskDetailView.removeLoadProgressWithHarvestUI();

                        mTaskDetailView.removeLoadMoreFooterView();

                        mTaskDetailView.removeNoCommentWithHarvestUI();

                        mTaskDetailView.showCommentCountChangeUI();

                        mTaskDetailView.showAddHarvestDetailComment(response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        mTaskDetailView.removeLoadProgressWithHarvestUI();

                        // A toast saying the comment failed appears only when the body parses and
                        // its error field is not "common_error". Nothing is shown in this callback
                        // for "common_error", for a body that does not parse, or when there is no
                        // network response.
                        if(error.networkResponse != null ){

                            // Decoded with the default charset, as in the fetch path.
                            String data = new String(error.networkResponse.data);

                            try {
                                NetError netError = new NetError(new JSONObject(data));
                                String errorString = netError.getError();
                                if(!errorString.equals("common_error")) {
                                    Toast.makeText(mTaskDetailView.getViewContent() ,"发送评论失败,请重试..." , Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

        );
    }

    @Override
    public void doSendReplyHttpServer(String content,String replayId) {

        // A reply is addressed to the post through setTo, and to the comment being answered as a
        // one-item index list.
        CatchesReplyEntity replyEntity = new CatchesReplyEntity();

        replyEntity.setTo(mPostId);

        List<String> toIndexs = new ArrayList<>();

        toIndexs.add(replayId);

        replyEntity.setToIndex(toIndexs);
        replyEntity.setContent(content);

        // Progress is shown before the request and removed in both callbacks, as on the comment
        // path.
        mTaskDetailView.showLoadProgressWithHarvestUI();

        if(harvestDetailViewModel == null){
            harvestDetailViewModel = new HarvestDetailViewModel(mTaskDetailView.getViewContent());
        }

        harvestDetailViewModel.replyCatchComment(replyEntity,
                new BaseViewModel.BaseRequestCallBack<CatchesMoreCommentEntityResponse>() {
                    @Override
                    public void onResponse(CatchesMoreCommentEntityResponse response) {

                        mTaskDetailView.removeLoadProgressWithHarvestUI();

                        mTaskDetailView.removeLoadMoreFooterView();

                        // Success adds the reply from the response. Unlike the comment path, the
                        // comment count and the no-comment placeholder are left untouched.
                        mTaskDetailView.showAddHarvestDetailReply(response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // As in the comment path, the progress indicator is removed on failure.
                        mTaskDetailView.removeLoadProgressWithHarvestUI();

                        // Error handling matches the comment path and uses the same toast text: a
                        // toast appears only for a parsed error field other than "common_error".
                        if(error.networkResponse != null ){

                            String data = new String(error.networkResponse.data);

                            try {
                                NetError netError = new NetError(new JSONObject(data));
                                String errorString = netError.getError();
                                if(!errorString.equals("common_error")) {
                                    Toast.makeText(mTaskDetailView.getViewContent() ,"发送评论失败,请重试..." , Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );

    }

    //打赏功能
    @Override
    public void doRewardHttpServer(RewardEntity rewardEntity) {

        if(harvestDetailViewModel == null){
            harvestDetailViewModel = new HarvestDetailViewModel(mTaskDetailView.getViewContent());
        }

        // Only the amount from rewardEntity is sent, together with this post's ID.
        harvestDetailViewModel.rewardHarvest(mPostId, rewardEntity.getRewardValue(),
                new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
                    @Override
                    public void onResponse(RewardEntityResponseJSONModel response) {
                        // Success and failure are each logged as a Umeng analytics event before
                        // anything else is done.
                        MobclickAgent.onEvent(mTaskDetailView.getViewContent(),"harestAwardSucceed");

                        // On success the view only refreshes its count; the response body is not
                        // read.
                        mTaskDetailView.showDSCountChangeUI();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MobclickAgent.onEvent(mTaskDetailView.getViewContent(),"harestAwardFailed");

                        // The parsed error field picks the reaction. "common_error" with a
                        // non-empty message opens the plain dialog. "credits not enough" opens the
                        // dialog that also offers a way to earn more. "credits other", matched
                        // ignoring case, opens the plain dialog. Any other value shows nothing.
                        if (error.networkResponse != null) {

                            String data = new String(error.networkResponse.data);

                            // Only a non-empty body is parsed. A JSON parse failure is printed and
                            // nothing is shown.
                            if(!TextUtils.isEmpty(data)){

                                try {

                                    NetError netError = new NetError(new JSONObject(data));

                                    String error_ = netError.getError();

                                    String errorContent = netError.getErrorContent();

                                    if(error_.equals("common_error") && !TextUtils.isEmpty(errorContent)) {

                                        onShowDialog(errorContent);

                                    } else if(error_.equals("credits not enough")) {

                                        showErrorDialog(errorContent);
                                    }else if(error_.equalsIgnoreCase("credits other"))//不知道什么错的时候，提示所有的错误。
                                    {
                                        onShowDialog(errorContent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                // Only an empty body reaches this toast. The context check keeps
                                // Toast.makeText from running without a context.
                                if(mTaskDetailView.getViewContent() != null)
                                    Toast.makeText(mTaskDetailView.getViewContent(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        );

    }

    //分享功能
    @Override
    public void doShareHttpServer(Platform platform) {

        // Sharing needs both an installed client and a loaded post. If either is missing, the else
        // branch chooses a not-installed toast from the platform name alone.
        if(platform.isClientValid() && catchesEntity != null) {
            String postId = catchesEntity.getId();
            String name = platform.getName();
            // mold is "video" only when the post type equals "video" ignoring case; otherwise it
            // stays "post".
            String mold = "post";
            String type = catchesEntity.getType();
            if(!TextUtils.isEmpty(type) && type.equalsIgnoreCase("video")){
                mold = "video";
            }
            // Each known platform maps to the channel string the share-info request expects; for
            // example, WechatMoments sends "wechatMoment". A platform name that matches none of
            // these sends no request.
            if(name.equalsIgnoreCase(QQ.NAME)) {
                feacheShareInfoSearver(platform,postId,mold,"QQ");
            } else if(name.equalsIgnoreCase(QZone.NAME)) {
                feacheShareInfoSearver(platform, postId,mold, "QQSpace");
            } else if(name.equalsIgnoreCase(Wechat.NAME)) {
                feacheShareInfoSearver(platform,postId,mold,"wechat");
            } else if(name.equalsIgnoreCase(WechatMoments.NAME)) {
                feacheShareInfoSearver(platform,postId,mold,"wechatMoment");
            } else if(name.equalsIgnoreCase(SinaWeibo.NAME)) {
                feacheShareInfoSearver(platform,postId,mold,"sinaWeibo");
            }
        } else {

            // QQ and QZone share one message, and both WeChat targets share another.
            if (platform.getName().equals(QQ.NAME) || platform.getName().equals(QZone.NAME))
                Toast.makeText(mTaskDetailView.getViewContent(), "QQ未安装" , Toast.LENGTH_SHORT).show();
            if (platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME))
                Toast.makeText(mTaskDetailView.getViewContent(), "微信未安装" , Toast.LENGTH_SHORT).show();
            if (platform.getName().equals(SinaWeibo.NAME))
                Toast.makeText(mTaskDetailView.getViewContent(), "新浪微博未安装" , Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Asks the server for share content. Only the first entity of a non-empty response is shared.
     * An error or an empty response ends the flow with nothing shown.
     */
    private void feacheShareInfoSearver(final Platform platform ,String postId,String type,String channel){

        // A fresh ShareInfoViewModel is built for each share request.
        ShareInfoViewModel viewModel = new ShareInfoViewModel(mTaskDetailView.getViewContent());

        viewModel.shareInfo(postId, type, channel, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {

            @Override
            public void onResponse(ShareEntityResponseJSONModel response) {

                if(response != null && response.getEntities() != null &&response.getEntities().size() > 0){

                    ShareEntityJSOMModel shareEntityJSOMModel = response.getEntities().get(0);

                    shareToPlatform(platform,shareEntityJSOMModel);

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void shareToPlatform(Platform platform,ShareEntityJSOMModel shareEntityJSOMModel){

        // The post is shared as a web page. The server's link fills the URL, title URL and site
        // fields, so whichever of these a platform reads gets the same link.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        String imageUrl = shareEntityJSOMModel.getImageUrl();
        String content = shareEntityJSOMModel.getContent();
        String url = shareEntityJSOMModel.getShareUrl();
        String title = shareEntityJSOMModel.getTitle();

        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        sp.setTitleUrl(url);
        sp.setSite(url);
        sp.setText(content);
        sp.setTitle(title);

        // For QZone, setSiteUrl is added as well; setSite repeats the value already set above.
        if(platform.getName().equals(QZone.NAME)){
            sp.setSite(url); // QQ 空间用
            sp.setSiteUrl(url); // QQ 空间用
        }

        // This presenter then receives the outcome through onComplete, onError or onCancel.
        PlatformActionListener platformActionListener = this;
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);

    }

    /**
     * Called after a successful share. It maps the platform name to a numeric channel, shows a
     * success toast, and reports the share to the server for this post.
     */
    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {

        String platformName = platform.getName();

        CatchesPostShareEntity shareEntity = new CatchesPostShareEntity();
        shareEntity.setPostId(mPostId);

        // Names are compared as literal strings; for example, "WechatMoments" sets channel 3. A
        // name that matches none of them leaves setChannel uncalled.
        if(platformName.equals("QZone"))
            shareEntity.setChannel(4);
        else if(platformName.equals("SinaWeibo"))
            shareEntity.setChannel(1);
        else if(platformName.equals("Wechat"))
            shareEntity.setChannel(2);
        else if(platformName.equals("WechatMoments"))
            shareEntity.setChannel(3);
        else if(platformName.equals("QQ"))
            shareEntity.setChannel(0);


        // The toast goes through UIKit.runOnMainThreadAsync instead of being shown straight from
        // the callback. It is skipped for both WeChat targets, so those shares get no success
        // toast.
        if(mTaskDetailView.getViewContent() != null) {
            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME))
                        Toast.makeText(mTaskDetailView.getViewContent(), "分享成功", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Reuses or lazily creates the same detail view model as the other paths.
        if(harvestDetailViewModel == null){
            harvestDetailViewModel = new HarvestDetailViewModel(mTaskDetailView.getViewContent());
        }

        // The result of the share report is ignored in both callbacks.
        harvestDetailViewModel.shareHarvest(shareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
            @Override
            public void onResponse(CatchesPostShareResponseEntity response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

    }

    /**
     * A share error shows a network-error retry toast through the same main-thread helper, and
     * only when the view still has a context.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        if (mTaskDetailView.getViewContent() != null)

            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(mTaskDetailView.getViewContent(), "网络错误,请重试...", Toast.LENGTH_SHORT).show();

                }
            });
    }

    /**
     * A cancelled share shows a cancellation toast, with the same context check and the same
     * main-thread helper as onError.
     */
    @Override
    public void onCancel(Platform platform, int i) {

        if (mTaskDetailView.getViewContent() != null)

            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mTaskDetailView.getViewContent(), "取消分享", Toast.LENGTH_SHORT).show();
                }
            });

    }


    //举报
    @Override
    public void doReportOpreation() {
        // Needs only mPostId, so the report screen can open before the post has loaded.
        CatcheReportActivity.launchActivity(mTaskDetailView.getViewContent(), mPostId, null,
                "photoPickerActionNormal", "catche_report");
    }

    //询问群主
    @Override
    public void doOnGroupOpreration() {

        // Does nothing until a post has been loaded.
        if(catchesEntity != null) {

            String content = catchesEntity.getContent();

            String postId = catchesEntity.getId();

            String nick = catchesEntity.getActor().getNick();

            // Empty post text falls back to the default share text from resources.
            if(TextUtils.isEmpty(content)){
                content = mTaskDetailView.getViewContent().getResources().getString(R.string.share_defalut_content);
            }

            List<CatchesPageEntity> catchesPageEntities = catchesEntity.getPage();

            // The image is taken from the first page, or is an empty string when the post has no
            // pages.
            String url = "" ;

            if(catchesPageEntities != null && catchesPageEntities.size() > 0){
                url = catchesPageEntities.get(0).getImageUrl();
            }

            // A mold of "tool", ignoring case, launches with "equitment". A mold of "post", an
            // empty mold, or any other value launches with "catche", so the first and last
            // branches behave the same.
            if(!TextUtils.isEmpty(catchesEntity.getMold()) && catchesEntity.getMold().equalsIgnoreCase("post")){
                GangActivity.launchActivity(mTaskDetailView.getViewContent(), true, postId, url, content, nick, "catche");
            }else if(!TextUtils.isEmpty(catchesEntity.getMold()) && catchesEntity.getMold().equalsIgnoreCase("tool")){
                GangActivity.launchActivity(mTaskDetailView.getViewContent(), true, postId, url, content, nick, "equitment");
            }else {
                GangActivity.launchActivity(mTaskDetailView.getViewContent(), true, postId, url, content, nick, "catche");
            }
        }
    }

    //删除
    @Override
    public void doDeleteHarvestHttpServer() {

        if(harvestDetailViewModel == null){
            harvestDetailViewModel = new HarvestDetailViewModel(mTaskDetailView.getViewContent());
        }

        // Success shows the deleted UI for this post; nothing is fetched again.
        harvestDetailViewModel.deleteHarvest(mPostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                mTaskDetailView.showHarvestDeleteUI(mPostId);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // Every failure toast here needs the view's context, so without one nothing is
                // shown.
                if (mTaskDetailView.getViewContent() != null) {

                    if (error.networkResponse != null) {

                        String data = new String(error.networkResponse.data);

                        if (!TextUtils.isEmpty(data)) {

                            try {

                                NetError netError = new NetError(new JSONObject(data));

                                String error_ = netError.getError();

                                String errorContent = netError.getErrorContent();

                                // A "common_error" with a message shows the server's message. Any
                                // other parsed error shows a generic retry toast, as does a
                                // failure with no network response. An empty body, or a body that
                                // does not parse, shows nothing.
                                if (error_.equals("common_error") && !TextUtils.isEmpty(errorContent)) {

                                    Toast.makeText(mTaskDetailView.getViewContent(), errorContent + "", Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(mTaskDetailView.getViewContent(), "删除失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    } else {
                        Toast.makeText(mTaskDetailView.getViewContent(), "删除失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //收藏
    @Override
    public void doCollectionHttpServer(boolean isCollect) {

        if(harvestDetailViewModel == null){
            harvestDetailViewModel = new HarvestDetailViewModel(mTaskDetailView.getViewContent());
        }

        // isCollect is the current state. false sends a collect request and true cancels one, and
        // on success catchesEntity's collect flag is set to the new state.
        if(!isCollect){
            harvestDetailViewModel.collectHarvest(mPostId, new BaseViewModel.BaseRequestCallBack() {
                @Override
                public void onResponse(Object response) {

                    catchesEntity.setIsCollect(true);

                }

                @Override
                public void onErrorResponse(VolleyError error) {


                    if(mTaskDetailView.getViewContent() != null){

                        if (error.networkResponse != null) {

                            String data = new String(error.networkResponse.data);

                            if(!TextUtils.isEmpty(data)){

                                try {

                                    NetError netError = new NetError(new JSONObject(data));

                                    String error_ = netError.getError();
                                    netError.getErrorContent();

                                    // Only errors other than "common_error" show the retry toast.
                                    if(!error_.equals("common_error")) {
                                        Toast.makeText(mTaskDetailView.getViewContent(), "收藏失败，请重试...", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }

                }
            });
        }else{
            // Mirror of the collect branch: it cancels the collection, clears the flag on success,
            // and shows a retry toast for errors other than "common_error".
            harvestDetailViewModel.cancelCollectHarvest(mPostId, new BaseViewModel.BaseRequestCallBack() {
                @Override
                public void onResponse(Object response) {
                    catchesEntity.setIsCollect(false);
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                    if(mTaskDetailView.getViewContent() != null) {

                        if (error.networkResponse != null) {

                            String data = new String(error.networkResponse.data);

                            if (!TextUtils.isEmpty(data)) {

                                try {

                                    NetError netError = new NetError(new JSONObject(data));

                                    String error_ = netError.getError();
                                    netError.getErrorContent();

                                    if (!error_.equals("common_error")) {
                                        Toast.makeText(mTaskDetailView.getViewContent(), "取消收藏失败，请重试...", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                }
            });
        }
    }

    @Override
    public void doAttetionHttpServer() {

        // Following needs a loaded post, because the username comes from the post's author.
        if(catchesEntity != null) {

            String userName = catchesEntity.getActor().getUsername();

            final AccountViewModel viewModel = new AccountViewModel(mTaskDetailView.getViewContent());

            viewModel.follow(userName, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
                @Override
                public void onResponse(CatchesFollowingEntityResponse response) {

                    // The follow value from the response updates the view's follow control. It is
                    // also posted on the default EventBus in an AttentionEvent with both
                    // usernames, so any subscriber to that event receives the change.
                    int follow = response.getFollow();
                    mTaskDetailView.showAttetionChangeUI(follow);

                    String followed = response.getFollowed();
                    String following = response.getFollowing();

                    AttentionEvent attentionEvent = new AttentionEvent();
                    attentionEvent.setFollow(follow);
                    attentionEvent.setUserName(following);        //关注者用户名
                    attentionEvent.setFollowedName(followed);    //被关注者用户名

                    EventBus.getDefault().post(attentionEvent);

                }

                // Failures are ignored, and the follow control is left unchanged.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
    }

    }

    /**
     * Shows errorContent in a shaking, cancelable dialog whose only button dismisses it. The
     * builder comes from ZYDialogBuilder.getInstance with the view's context.
     */
    public void onShowDialog(String errorContent) {

        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(mTaskDetailView.getViewContent());
        dialogBuilder
                .withEffect(Effectstype.Shake)
                .withMessage(errorContent)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();

    }

    //余额不足警示框
    private void showErrorDialog(final String errorContent) {

        // Offers two buttons. The cancel button only dismisses the dialog. The 赚元宝 button
        // dismisses it and opens the earning screen for the currently logged-in user name.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(mTaskDetailView.getViewContent());
        dialogBuilder
                .withEffect(Effectstype.Shake)
                .withMessage(errorContent)
                .withDuration(700)
                .withButton2Text("取消")
                .withButton3Text("赚元宝")
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();

                        EarmGoldActivty.launchActivity(mTaskDetailView.getViewContent(), LoginUserModel.getCurrentUserName());
                    }
                })
                .show();
    }
}
