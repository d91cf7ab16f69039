package com.cyririo.zyfish.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strip across the recorder's preview that marks the recording (layout
 * activity_weichat_recorder, id recorder_progress); the layout gives its colour.
 */
public class VideoProgressView extends View {

    public VideoProgressView(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor is the one layout inflation calls.
     */
    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
