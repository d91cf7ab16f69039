/*
 * Data-free serializable class whose explicit constructor only calls super.
 */
package com.cyririo.zyfish.event;

import java.io.Serializable;

public class TopBarAvatarClickEvent implements Serializable {

    public TopBarAvatarClickEvent() {
        super();
    }


}
