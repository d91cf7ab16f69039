// Stand-in for the app's server (see stubs/server): error answers.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSONObject;

/**
 * An error answer, thrown by a handler: an HTTP status and the body the app's NetError reads,
 * {"error": code, "content": text for the user, "error_description": text[, "reason": why]}.
 */
public class ApiError extends RuntimeException {

    public final int status;
    public final String error;
    public final String content;
    public String reason;

    public ApiError(int status, String error, String content) {
        super(error + ": " + content);
        this.status = status;
        this.error = error;
        this.content = content;
    }

    /** 400 common_error: the app shows the content to the user. */
    public static ApiError common(String content) {
        return new ApiError(400, "common_error", content);
    }

    /** 400 with one of the app's error codes (AppErrorDefined). */
    public static ApiError code(String error, String content) {
        return new ApiError(400, error, content);
    }

    public static ApiError unauthorized() {
        return new ApiError(401, "invalid_token", "请先登录");
    }

    public static ApiError notFound(String what) {
        return new ApiError(404, "not_found", what);
    }

    public JSONObject toJson() {
        JSONObject body = new JSONObject(true);
        body.put("error", error);
        body.put("content", content);
        body.put("error_description", content);
        if (reason != null) {
            body.put("reason", reason);
        }
        return body;
    }
}
