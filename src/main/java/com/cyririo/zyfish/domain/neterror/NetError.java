package com.cyririo.zyfish.domain.neterror;

import org.json.JSONObject;

/**
 * The error body the server answers with: {"error": code, "content": text for the user,
 * "error_description": detail, "reason": why (e.g. account_freeze)}. Missing keys read as "".
 */
public class NetError {

    /**
     * Set only in the constructor; there are no setters.
     */
    private String error;
    private String errorContent;
    private String errorDescription;
    private String reason;

    /**
     * A null body gives the same empty strings that optString gives for missing keys, so no getter
     * ever returns null.
     */
    public NetError(JSONObject jsonObject) {
        if (jsonObject != null) {
            error = jsonObject.optString("error");
            errorContent = jsonObject.optString("content");
            errorDescription = jsonObject.optString("error_description");
            reason = jsonObject.optString("reason");
        } else {
            error = "";
            errorContent = "";
            errorDescription = "";
            reason = "";
        }
    }

    /**
     * 错误码
     */
    public String getError() {
        return error;
    }

    /**
     * 给用户看的错误内容
     */
    public String getErrorContent() {
        return errorContent;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getReason() {
        return reason;
    }
}
