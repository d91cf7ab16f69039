// Stand-in for ShareSDK's cn.sharesdk.mingdao.Mingdao (not served):
// the Mingdao platform (see cn.sharesdk.framework.Platform).
package cn.sharesdk.mingdao;

import cn.sharesdk.framework.Platform;

public class Mingdao extends Platform {

    public static final String NAME = "Mingdao";

    @Override
    public String getName() {
        return NAME;
    }
}
