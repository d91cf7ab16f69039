package com.cyririo.zyfish.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.video.LocalVideoModel;
import com.cyririo.zyfish.ui.ReleaseDiaryActivity;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos recorded on this device and kept (LocalVideoModel), newest last; a tap opens the
 * post screen with that video.
 */
public class RecentRecorderVideoActivity extends Activity implements AdapterView.OnItemClickListener {

    private List<LocalVideoModel> videos;

    /**
     * recorderSetting: the recorder's setting string ("FFmpegSS"), handed back when it is opened
     * again from here.
     */
    public static void launchActivity(Context context, String recorderSetting) {
        Intent intent = new Intent(context, RecentRecorderVideoActivity.class);
        // Stored under the key "FFmpegSS".
        intent.putExtra("FFmpegSS", recorderSetting);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_recorder_video_activity);
        videos = LocalVideoModel.queryAllLocalVideo();
        // A null query result counts as no videos, so the empty view shows.
        if (videos == null) {
            videos = new ArrayList<LocalVideoModel>();
        }
        List<String> rows = new ArrayList<String>();
        for (LocalVideoModel video : videos) {
            // Each row is the name, then the length in seconds, e.g. "a.mp4  12秒".
            rows.add(video.videoLocalName + "  " + video.videoDuration + "秒");
        }
        ListView list = (ListView) findViewById(R.id.recent_video_list);
        // Shown in place of the list while there are no rows.
        list.setEmptyView(findViewById(R.id.recent_video_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
        findViewById(R.id.recent_video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The rows were built in the order of videos, so one position indexes both.
        LocalVideoModel video = videos.get(position);
        VideoThumbnailEntity entity = new VideoThumbnailEntity();
        entity.setVideoPath(video.videoLocalPath);
        entity.setVideoName(video.videoLocalName);
        entity.setVideoThumbnailPath(video.thumbnailLocalPath);
        entity.setVideoThumbnailName(video.thumbnailLocalName);
        entity.setVideoType(video.videoType);
        entity.setVideoSize(video.videoSize);
        entity.setVideoLong(video.videoDuration);
        // videoDuration is in seconds. setVideoLong takes it as it is, while setDuration wants
        // milliseconds, so 12 becomes 12000.
        entity.setDuration(video.videoDuration * 1000);
        entity.setVideoWidth(video.videoWidth);
        entity.setVideoHeight(video.videoHeight);
        ReleaseDiaryActivity.launchActivity(this, entity, "videoPickerActionFromVideo", "videoFromCammer");
        // Closes the list, so leaving the post screen does not return here.
        finish();
    }
}
