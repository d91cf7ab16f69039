// Stand-in for the Yixia camera SDK's com.yixia.camera.MediaRecorderNative (not served): the
// recorder the code creates; all it does is in MediaRecorderBase.
package com.yixia.camera;

public class MediaRecorderNative extends MediaRecorderBase {
}
