// Stand-in for the Easemob chat SDK's com.easemob.util.PathUtil (not served): the folder for chat
// images, per logged-in user, in the app's files folder.
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import java.io.File;

public final class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        Context context = EMChat.getInstance().getAppContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        String user = EMChatManager.getInstance().getCurrentUser();
        File dir = new File(new File(new File(base, "easemob"), user != null ? user : "anonymous"), "image");
        dir.mkdirs();
        return dir;
    }
}
