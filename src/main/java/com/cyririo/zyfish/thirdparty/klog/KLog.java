package com.cyririo.zyfish.thirdparty.klog;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Log helper: file() keeps a message (a received push, for example) in a file on the device.
 */
public class KLog {

    /**
     * The device's line separator ends each written message.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Writes msg into dir/fileName (the folder is made when missing). Failures are only logged.
     */
    public static void file(String tag, File dir, String fileName, String msg) {
        // Null arguments are ignored without a log line.
        if (dir == null || fileName == null || msg == null) {
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(tag, "cannot make " + dir);
            return;
        }
        Writer writer = null;
        try {
            // The file is opened in append mode, so each call adds one line and the file only
            // grows.
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), "UTF-8");
            writer.write(msg);
            writer.write(LINE_SEPARATOR);
            Log.d(tag, "saved " + fileName + " in " + dir.getAbsolutePath());
        } catch (IOException e) {
            Log.e(tag, "cannot write " + fileName, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
