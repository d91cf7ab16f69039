/*
 * Serializable class with no fields or methods, so an instance carries only its type.
 */
package com.cyririo.zyfish.event;

import java.io.Serializable;

public class RecordEvent implements Serializable {
}
