package com.cyririo.zyfish.video.entity;

import java.io.Serializable;

/**
 * A video picked from the device for a post (extra "selectLocalVideoData").
 */
public class QueryLocalVideoEntity implements Serializable {

    /**
     * Fixed, so a serialized instance still reads back after the class changes.
     */
    private static final long serialVersionUID = 1L;
}
