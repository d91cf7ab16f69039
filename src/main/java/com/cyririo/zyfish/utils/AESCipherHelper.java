package com.cyririo.zyfish.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of a string's UTF-8 bytes, on one line without padding breaks; the callers hash the
 * result with MD5 to sign requests.
 */
public class AESCipherHelper {

    public static String encodeBase64(String value) {
        if (value == null) {
            return null;
        }
        try {
            // NO_WRAP keeps the output on one line, so the string that gets hashed has no line
            // breaks. Null in gives null out.
            return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
