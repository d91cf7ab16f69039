package com.cyririo.zyfish.domain.catches;

import java.io.Serializable;

/**
 * A picture picked for upload: its local path, the name it is uploaded under, and its size.
 */
public class CatchesBitmapInfoEntity implements Serializable {

    /**
     * A plain bean with no JSON keys, filled only by its setters.
     */
    private String bitMapPath;
    private String bitMapName;
    /**
     * Width and height stay 0 until set, so check them before using them for an aspect ratio.
     */
    private int bitMapWidth;
    private int bitMapHeight;

    public String getBitMapPath() {
        return bitMapPath;
    }

    public void setBitMapPath(String bitMapPath) {
        this.bitMapPath = bitMapPath;
    }

    public String getBitMapName() {
        return bitMapName;
    }

    public void setBitMapName(String bitMapName) {
        this.bitMapName = bitMapName;
    }

    public int getBitMapWidth() {
        return bitMapWidth;
    }

    public void setBitMapWidth(int bitMapWidth) {
        this.bitMapWidth = bitMapWidth;
    }

    public int getBitMapHeight() {
        return bitMapHeight;
    }

    public void setBitMapHeight(int bitMapHeight) {
        this.bitMapHeight = bitMapHeight;
    }
}
