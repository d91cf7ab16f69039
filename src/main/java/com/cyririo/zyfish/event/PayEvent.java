/*
 * Serializable pair of a public String type and int result, with no accessors.
 */
package com.cyririo.zyfish.event;

import java.io.Serializable;

public class PayEvent implements Serializable {

    public String type;

    public int result ;
}
