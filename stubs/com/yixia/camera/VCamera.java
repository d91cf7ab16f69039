// Stand-in for the Yixia camera SDK's com.yixia.camera.VCamera (not served): where recordings are
// kept: the folder "vcamera" in the temporary-files folder.
package com.yixia.camera;

import java.io.File;

public class VCamera {

    /** The cache folder, ending with a separator (callers append a name). */
    public static String getVideoCachePath() {
        return new File(System.getProperty("java.io.tmpdir"), "vcamera").getAbsolutePath() + File.separator;
    }
}
