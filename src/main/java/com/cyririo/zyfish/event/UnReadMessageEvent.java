/*
 * Data-free serializable class, and the explicit constructor only calls super.
 */
package com.cyririo.zyfish.event;

import java.io.Serializable;

public class UnReadMessageEvent implements Serializable {

    public UnReadMessageEvent (){
        super();
    }


}
