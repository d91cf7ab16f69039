// Stand-in for the app's server (see stubs/server): one endpoint.
package com.cyririo.zyfish.server;

/**
 * One endpoint. It returns what is sent back: a Reply as it is, anything else (JSONObject, Map,
 * bean, list) as JSON with status 200. It throws ApiError for an error answer.
 */
public interface Handler {
    Object handle(ApiRequest request) throws Exception;
}
