/*
 * Data-free class whose constructor only calls super, and it does not implement Serializable.
 */
package com.cyririo.zyfish.event;

public class ScanOverEvent {
    public ScanOverEvent() {
        super();
    }
}
