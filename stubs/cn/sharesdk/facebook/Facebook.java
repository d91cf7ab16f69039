// Stand-in for ShareSDK's cn.sharesdk.facebook.Facebook (not served):
// the Facebook platform (see cn.sharesdk.framework.Platform).
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }
}
