/*
 * Describes one port as a name plus a latitude/longitude pair. Fastjson maps portName to port_name
 * and lat and lon to keys of the same name, and CatchesGpsInfoEntity carries a list of these under
 * its port key.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * describe :gps信息
 */

public class CatchesGpsPortEntity implements Serializable {

    private String portName;
    private double lat;
    private double lon;

    @JSONField(name = "port_name")
    public String getPortName() {
        return portName;
    }
    @JSONField(name = "port_name")
    public void setPortName(String portName) {
        this.portName = portName;
    }
    @JSONField(name = "lat")
    public double getLat() {
        return lat;
    }
    @JSONField(name = "lat")
    public void setLat(double lat) {
        this.lat = lat;
    }
    @JSONField(name = "lon")
    public double getLon() {
        return lon;
    }
    @JSONField(name = "lon")
    public void setLon(double lon) {
        this.lon = lon;
    }
}
