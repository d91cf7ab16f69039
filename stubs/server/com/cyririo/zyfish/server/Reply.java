// Stand-in for the app's server (see stubs/server): a raw answer.
package com.cyririo.zyfish.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** An answer that is not the plain JSON 200 a handler returns by default. */
public class Reply {

    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<String, String>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
