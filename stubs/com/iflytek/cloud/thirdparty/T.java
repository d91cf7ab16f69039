// Stand-in for com.iflytek.cloud.thirdparty.T, an internal (obfuscated) class of the iFlytek speech
// SDK (not served). ReleasePhotoAdapter imports it and names it only as the element type of the list
// its unused constructor takes.
package com.iflytek.cloud.thirdparty;

public class T {
}
