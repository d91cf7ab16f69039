// Stand-in for the RD video SDK's com.rd.vecore.exception.InvalidArgumentException (not served):
// thrown when a media path handed to the SDK is missing or unreadable.
package com.rd.vecore.exception;

public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
