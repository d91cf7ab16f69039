/*
 * Empty serializable class, so an instance holds no data beyond its type.
 */
package com.cyririo.zyfish.event;

import java.io.Serializable;

public class RecorderActivityFinish implements Serializable {}
