// Stand-in for the Yixia camera SDK's com.yixia.camera.model.MediaObject (not served): the parts of
// one recording (start and end times) and the path its encoded video goes to.
package com.yixia.camera.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaObject {

    public static class MediaPart {
        public long startTime;
        public long endTime;
        public boolean recording;

        public int getDuration() {
            long end = recording ? System.currentTimeMillis() : endTime;
            return (int) Math.max(0, end - startTime);
        }
    }

    private final String key;
    private final String outputDirectory;
    private final List<MediaPart> parts = new ArrayList<MediaPart>();

    public MediaObject(String key, String outputDirectory) {
        this.key = key;
        this.outputDirectory = outputDirectory;
    }

    public MediaPart buildMediaPart() {
        MediaPart part = new MediaPart();
        part.startTime = System.currentTimeMillis();
        part.recording = true;
        parts.add(part);
        return part;
    }

    public MediaPart getCurrentPart() {
        return parts.isEmpty() ? null : parts.get(parts.size() - 1);
    }

    public void removePart(MediaPart part, boolean deleteFile) {
        parts.remove(part);
    }

    /** The recording's length in ms: the sum of its parts. */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : parts) {
            duration += part.getDuration();
        }
        return duration;
    }

    public String getOutputTempVideoPath() {
        return outputDirectory + File.separator + key + ".mp4";
    }
}
