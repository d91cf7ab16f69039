/*
 * Declares an empty utility class with no fields or methods.
 */
package com.cyririo.zyfish.ui.widget;

public class WindowManagerUtils {

}
