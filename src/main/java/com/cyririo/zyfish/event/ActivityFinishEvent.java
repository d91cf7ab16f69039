/*
 * An empty marker type with no fields; its class alone identifies the event.
 */
package com.cyririo.zyfish.event;

import java.io.Serializable;

public class ActivityFinishEvent implements Serializable{
}
