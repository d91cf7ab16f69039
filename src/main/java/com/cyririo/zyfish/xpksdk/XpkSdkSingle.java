package com.cyririo.zyfish.xpksdk;

import android.content.Context;

import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.utils.DirCacheUtils;
import com.rd.veuisdk.SdkEntry;

import java.io.File;

/**
 * Sets up the video SDK (recorder and editor) before a recording starts: the folder finished
 * videos are exported to and SdkHandler as the receiver of each export. getConfigData() holds the
 * recording limits.
 */
public class XpkSdkSingle {

    private static final String APP_KEY = "zyfish";
    private static final String APP_SECRET = "zyfish";

    private static XpkSdkSingle instance;

    /**
     * One mutable instance. Every caller of getConfigData sees the same public fields.
     */
    private ConfigData configData = new ConfigData();

    private XpkSdkSingle() {
    }

    public static synchronized XpkSdkSingle getInstance() {
        if (instance == null) {
            instance = new XpkSdkSingle();
        }
        return instance;
    }

    public ConfigData getConfigData() {
        return configData;
    }

    /**
     * Exports go to the "video" folder of the app's cache folder and are handed to SdkHandler.
     */
    public void initEditorUIAndExportConfig() {
        Context context = ZYApplication.getAppContext();
        File exportDir = new File(DirCacheUtils.getCacheDirPath(context), "video");
        // Created with any missing parent folders before the SDK is pointed at it.
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        // SdkHandler's singleton becomes the receiver, so its onGetVideo gets every export.
        SdkEntry.initialize(context, exportDir.getAbsolutePath(), APP_KEY, APP_SECRET, SdkHandler.getInstance());
    }

    /**
     * Recording limits in seconds: a plain video and a music video.
     */
    public static class ConfigData {
        /**
         * Both limits are 15 seconds.
         */
        public int cameraMaxTime = 15;
        public int cameraMVMaxTime = 15;
    }
}
