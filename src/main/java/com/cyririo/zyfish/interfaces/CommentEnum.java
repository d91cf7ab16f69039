/*
 * Modes for choosing how the comment page is shown.
 */
package com.cyririo.zyfish.interfaces;

/**
 * 评论分类枚举
 */

public enum CommentEnum {
    //评论页面模式选择
    COMMNET_ENUM,
    FOLLOW_ENUM,
    SPREAD_ENUM;

}
