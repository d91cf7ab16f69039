// Stand-in for the iFlytek ad SDK's com.iflytek.voiceads.NativeADDataRef (not served): a loaded
// native ad. The code only keeps one in a field; no iFlytek ad is ever loaded here.
package com.iflytek.voiceads;

public abstract class NativeADDataRef {
}
