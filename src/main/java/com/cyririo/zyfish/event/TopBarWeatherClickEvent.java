/*
 * Data-free serializable class, and its explicit constructor only calls super.
 */
package com.cyririo.zyfish.event;

import java.io.Serializable;

public class TopBarWeatherClickEvent implements Serializable {

    public TopBarWeatherClickEvent() {
        super();
    }
}
