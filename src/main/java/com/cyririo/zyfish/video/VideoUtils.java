package com.cyririo.zyfish.video;

import java.io.File;

/**
 * File helpers of the video recorder.
 */
public class VideoUtils {

    /**
     * Deletes the recorder's ".ts" segment files left in this folder once the video is joined.
     */
    public static void findTempFileWithDeleteTs(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder, and nothing is then deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The suffix is matched without regard to case, so "A.TS" is deleted too.
            if (file.isFile() && file.getName().toLowerCase().endsWith(".ts")) {
                file.delete();
            }
        }
    }
}
