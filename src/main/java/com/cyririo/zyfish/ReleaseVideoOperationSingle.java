/*
 * Publishes a video post in stages and reports progress and outcome to one listener held by the
 * singleton. uploadVideo uploads the video file and stores its URL on the post. It then uploads
 * the thumbnail, stores that URL on the first page, and posts the entity to the server through
 * HarvestVideoViewModel. uploadVideo2 runs the same two uploads but reports success as soon as the
 * thumbnail URL is stored, without a server post. Each stage starts only after the previous one
 * succeeds, and a failure reports false and ends the chain. The listener is read afresh at each
 * callback, so replacing or clearing it mid-upload redirects or silences later reports.
 */
package com.cyririo.zyfish;

import android.os.Handler;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesReleaseEntityResponse;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.video.entity.CatchesVideoPostEntity;
import com.cyririo.zyfish.video.entity.VideoEntity;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestVideoViewModel;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ReleaseVideoOperationSingle {

    public OnReleaseVideoOperationListener getOnReleaseVideoOperationListener() {
        return onReleaseVideoOperationListener;
    }

    public void setOnReleaseVideoOperationListener(OnReleaseVideoOperationListener onReleaseVideoOperationListener) {
        this.onReleaseVideoOperationListener = onReleaseVideoOperationListener;
    }

    public interface OnReleaseVideoOperationListener{
        void onPreReleaseVideoOperation(final VideoThumbnailEntity videoThumbnailEntity,final CatchesVideoPostEntity catchesVideoPostEntity);
        void onInProcessReleaseVideoOperation(double process);
        void onPostReleaseVideoOperation(boolean result);
    }

    /**
     * One slot shared by both upload chains; a null listener makes every report below return
     * early, although the uploads keep going.
     */
    private OnReleaseVideoOperationListener onReleaseVideoOperationListener;
    private static ReleaseVideoOperationSingle single = null;

    private ReleaseVideoOperationSingle(){}

    public static ReleaseVideoOperationSingle getInstance(){
        if(single == null){
            single = new ReleaseVideoOperationSingle();
        }
        return single;
    }

    /**
     * The generated name is both the storage key and the last segment of the stored video URL.
     */
    public void uploadVideo(final CatchesVideoPostEntity catchesVideoPostEntity,final VideoThumbnailEntity videoThumbnailEntity){
        String videoPath = videoThumbnailEntity.getVideoPath();
        final String videoName = SingleObject.getInstance().generateVideoName();
        final VideoEntity videoEntity = catchesVideoPostEntity.getVideo();

        QiniuUploadUitls.getInstance().uploadVideo("sight", videoPath, videoName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
            @Override
            public void onResult(boolean result, String key) {
                if(result){
                    // The URL is a fixed host, File.separator ("/" on Android) and the generated
                    // name; for a name "v1.mp4" it ends in "/v1.mp4".
                    videoEntity.setVideoUrl("http://sight.media-host.example" + File.separator + videoName);
                    uploadVideoImage(catchesVideoPostEntity,videoThumbnailEntity);
                }else {
                    if (onReleaseVideoOperationListener == null){
                        return;
                    }
                    onReleaseVideoOperationListener.onPostReleaseVideoOperation(false);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if(onReleaseVideoOperationListener == null){
                    return;
                }
                onReleaseVideoOperationListener.onInProcessReleaseVideoOperation(percent);
            }
        }, null));
    }

    /**
     * Uploads the thumbnail under a new generated name and, on success, moves on to sendToServer.
     */
    private void uploadVideoImage(final CatchesVideoPostEntity catchesVideoPostEntity, final VideoThumbnailEntity videoThumbnailEntity){
        String imagePath = videoThumbnailEntity.getVideoThumbnailPath();
        final String videoScreenCutUrl = SingleObject.getInstance().generateVideoPictureName();

        QiniuUploadUitls.getInstance().uploadImage("fishpost", imagePath, videoScreenCutUrl, new QiniuUploadUitls.QiniuUploadUitlsListener() {
            @Override
            public void onResult(boolean result, String key) {
                if (result) {
                    // Requires the post to have at least one page; the thumbnail URL is written
                    // only to the first.
                    CatchesPageEntity catchesPageEntity = catchesVideoPostEntity.getPage().get(0);
                    catchesPageEntity.setImageUrl("http://fishimage.media-host.example" + File.separator + videoScreenCutUrl);
                    sendToServer(catchesVideoPostEntity);
                }else{
                    if (onReleaseVideoOperationListener == null){
                        return;
                    }
                    onReleaseVideoOperationListener.onPostReleaseVideoOperation(false);
                }
            }
        });
    }

    /**
     * Same two uploads as uploadVideo, but the chain ends after the thumbnail, leaving the video
     * and image URLs set on the entity for the caller.
     */
    public void uploadVideo2(final CatchesVideoPostEntity catchesVideoPostEntity,final VideoThumbnailEntity videoThumbnailEntity){
        String videoPath = videoThumbnailEntity.getVideoPath();
        final String videoName = SingleObject.getInstance().generateVideoName();
        final VideoEntity videoEntity = catchesVideoPostEntity.getVideo();

        QiniuUploadUitls.getInstance().uploadVideo("sight", videoPath, videoName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
            @Override
            public void onResult(boolean result, String key) {
                if(result){
                    videoEntity.setVideoUrl("http://sight.media-host.example" + File.separator + videoName);
                    uploadVideoImage2(catchesVideoPostEntity, videoThumbnailEntity);
                }else {
                    if (onReleaseVideoOperationListener == null){
                        return;
                    }
                    onReleaseVideoOperationListener.onPostReleaseVideoOperation(false);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if(onReleaseVideoOperationListener == null){
                    return;
                }
                onReleaseVideoOperationListener.onInProcessReleaseVideoOperation(percent);
            }
        }, null));
    }

    private void uploadVideoImage2(final CatchesVideoPostEntity catchesVideoPostEntity, final VideoThumbnailEntity videoThumbnailEntity){
        String imagePath = videoThumbnailEntity.getVideoThumbnailPath();
        final String videoPicName = SingleObject.getInstance().generateVideoPictureName();

        QiniuUploadUitls.getInstance().uploadImage("fishpost", imagePath, videoPicName, new QiniuUploadUitls.QiniuUploadUitlsListener() {
            @Override
            public void onResult(boolean result, String key) {
                if (result) {
                    CatchesPageEntity catchesPageEntity = catchesVideoPostEntity.getPage().get(0);
                    catchesPageEntity.setImageUrl("http://fishimage.media-host.example" + File.separator + videoPicName);
                    if (onReleaseVideoOperationListener != null){
                        // Success is reported at once here, with no server post and no delay.
                        onReleaseVideoOperationListener.onPostReleaseVideoOperation(true);
                    }
                }else{
                    if (onReleaseVideoOperationListener == null){
                        return;
                    }
                    onReleaseVideoOperationListener.onPostReleaseVideoOperation(false);
                }
            }
        });
    }

    /**
     * Posts the finished entity through a new HarvestVideoViewModel.
     */
    private void sendToServer(CatchesVideoPostEntity catchesVideoPostEntity){
        HarvestVideoViewModel harvestVideoViewModel = new HarvestVideoViewModel(ZYApplication.getAppContext());
        harvestVideoViewModel.postVideo(catchesVideoPostEntity, new BaseViewModel.BaseRequestCallBack<CatchesReleaseEntityResponse>() {
            @Override
            public void onResponse(CatchesReleaseEntityResponse response) {
                // The analytics event and the count increase happen before the listener check, so
                // they run even with no listener registered.
                MobclickAgent.onEvent(ZYApplication.getAppContext(), "sightCreateSucc");
                AccountModel.increaseWithCacheCount();
                if (onReleaseVideoOperationListener == null){
                    return;
                }
                // Reports success 2 seconds later. new Handler() binds to this callback's thread,
                // which must have a Looper. The listener is read again when the delay ends; if it
                // is null by then, nothing is reported.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (onReleaseVideoOperationListener == null){
                            return;
                        }
                        onReleaseVideoOperationListener.onPostReleaseVideoOperation(true);
                    }
                }, 2000L);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A server error reports false; this callback starts no retry.
                if (onReleaseVideoOperationListener == null){
                    return;
                }
                onReleaseVideoOperationListener.onPostReleaseVideoOperation(false);
                if(error instanceof NoConnectionError){
                }else if(error instanceof TimeoutError){
                }
            }
        });
    }

}
