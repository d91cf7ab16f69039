/*
 * Carries a share request for a post. The post id and channel code are written to JSON under
 * post_id and channel. The screen the share started from stays on the client object, because both
 * of its accessors are marked serialize = false.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CatchesPostShareEntity implements Serializable {

    /**
     * Channel codes 0 to 4. setChannel accepts any Integer, including null, so nothing here limits
     * the value to these five.
     */
    public static final int CHANNEL_QQ_FRIENDS = 0;
    public static final int CHANNEL_SINA_WEIBO = 1;
    public static final int CHANNEL_WEIXIN_FRINDS = 2;
    public static final int CHANNEL_WEIXIN_QUAN = 3;
    public static final int CHANNEL_QQ_ZONE = 4;


    //Post Idtag
    private String postId;


    //分享到的渠道
    private Integer channel;

    //分享的位置（哪一个Fragment界面点击分享）
    private WhichUiType whichUiType;

    @JSONField(name = "post_id")
    public String getPostId() {
        return postId;
    }

    @JSONField(name = "post_id")
    public void setPostId(String postId) {
        this.postId = postId;
    }

    @JSONField(name = "channel")
    public Integer getChannel() {
        return channel;
    }

    @JSONField(name = "channel")
    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    @JSONField(serialize = false)
    public WhichUiType getWhichUiType() {
        return whichUiType;
    }

    @JSONField(serialize = false)
    public void setWhichUiType(WhichUiType whichUiType) {
        this.whichUiType = whichUiType;
    }

    /**
     * Names the screen a share began from. It never reaches the JSON payload, so only code calling
     * getWhichUiType sees it.
     */
    public static enum WhichUiType {NEWCATCHESFRAGMENT,CATCHEDETAILE,FISHMENINFORELEASEFRAGMENT,FISHMENINFOLIKEFRAGMENT}
}
