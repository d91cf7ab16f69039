package com.cyririo.zyfish.utils;

/**
 * Thrown by the UIKit poster when its handler refuses a message.
 */
public class GeniusException extends RuntimeException {

    /**
     * Unchecked, so callers of the poster need not declare it.
     */
    public GeniusException(String detailMessage) {
        super(detailMessage);
    }
}
