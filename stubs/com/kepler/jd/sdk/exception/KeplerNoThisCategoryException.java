// Stand-in for the JD Kepler SDK's com.kepler.jd.sdk.exception.KeplerNoThisCategoryException (not served).
package com.kepler.jd.sdk.exception;

public class KeplerNoThisCategoryException extends Exception {

    public KeplerNoThisCategoryException(String message) {
        super(message);
    }
}
