// Stand-in for the JD Kepler SDK's com.kepler.jd.sdk.exception.KeplerBufferOverflowException (not served).
package com.kepler.jd.sdk.exception;

public class KeplerBufferOverflowException extends Exception {

    public KeplerBufferOverflowException(String message) {
        super(message);
    }
}
