/*
 * Maps a remote image URL to a local path in PathUtil's image directory, using everything after
 * the last slash as the file name; thumbnails get a th prefix. For example, .../pics/a.jpg becomes
 * dir/a.jpg or dir/tha.jpg.
 */
package com.cyririo.zyfish.chat;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

public class ImageUtils {


    public static String getImagePath(String remoteUrl){
        // With no slash, lastIndexOf returns -1, so the whole URL becomes the name.
        String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        String path = PathUtil.getInstance().getImagePath()+"/"+ imageName;
        EMLog.d("msg", "image path:" + path);
        return path;

    }

    public static String getThumbnailImagePath(String thumbRemoteUrl){
        String thumbImageName = thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl.length());
        String path = PathUtil.getInstance().getImagePath() + "/"+ "th"+ thumbImageName;
        EMLog.d("msg", "thum image path:" + path);
        return path;
    }


}
