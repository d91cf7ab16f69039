// Stand-in for the Yixia camera SDK's com.yixia.camera.util.FileUtils (not served).
package com.yixia.camera.util;

import java.io.File;

public class FileUtils {

    public static boolean checkFile(File f) {
        return f != null && f.exists();
    }
}
