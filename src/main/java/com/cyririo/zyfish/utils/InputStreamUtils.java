package com.cyririo.zyfish.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream as UTF-8 text and closes it.
 */
public class InputStreamUtils {

    /**
     * Holds the whole stream in memory. The stream is closed even when a read fails.
     */
    public static String toString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        // Decodes only after every byte is read, so a multi-byte character split across two
        // buffers comes out whole.
        return out.toString("UTF-8");
    }
}
