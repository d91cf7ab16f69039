/*
 * Serializable type with no fields or methods, so every instance carries no state.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import java.io.Serializable;

public class SettingPersonInfoItem implements Serializable {
}
