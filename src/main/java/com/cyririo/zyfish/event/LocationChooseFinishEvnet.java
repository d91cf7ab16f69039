/*
 * An empty marker type, the only event here not declared Serializable.
 */
package com.cyririo.zyfish.event;

public class LocationChooseFinishEvnet {
}
