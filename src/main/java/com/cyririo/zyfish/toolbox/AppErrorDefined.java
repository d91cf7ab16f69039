/*
 * String codes the server sends in the error field of failure bodies. AppFastJsonRequest,
 * AppFastJsonNoTipRequest and AppJsonObjectRequest compare the parsed type against COMMON_ERROR to
 * decide whether to toast the server's own message.
 */
package com.cyririo.zyfish.toolbox;

/**
 * Matching uses String.equals, so each value must equal the server's text exactly, spaces and
 * underscores included.
 */
public class AppErrorDefined {
    /**
     * 登录错误
     */
    public static final String LOGIN_ERROR = "invalid_grant";

    /**
     * 注册错误
     */
    public static final String REGISTER_ERROR = "bad_request";
    public static final String REGISTER_CODE_ERROR = "register_code_error";
    public static final String REGISTER_CODE_EXPIRED = "register_code_expired";

    /**
     * 用户名重复
     */
    public static final String REGISTER_USER_ERROR = "username_duplicate";

    /**
     * 短信超频
     */
    public static final String SMS_UP_TIME = "sms_up_time";

    /**
     * 短信发送失败
     */
    public static final String SMS_SEND_ERROR = "sms_send_error";

    /**
     * 积分不足
     */
    public static final String CREDITS_LIMIT = "credits not enough";

    /**
     * 超出限制
     */
    public static final String OUT_OF_LIMIT = "out of limit";

    public static final String CREDITS_other = "credits other";

    /**
     * 通用错误
     */
    public static final String COMMON_ERROR = "common_error";

    /**
     * 无效Post参数
     */
    public static final String INVALID_POST_DATA = "invalid post data";

}
