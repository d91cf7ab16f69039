/*
 * Switches a button between enabled with white text and disabled with faded white text.
 */
package com.cyririo.zyfish.utils;

import android.graphics.Color;
import android.widget.Button;

/**
 * @package com.cyririo.zyfish.utils
 */
public class WidgetUitls {

	/**
	 * 设置控件为可点击
	 * 
	 * @param button
	 */
	public static void setEnbleButton(Button button) {

		button.setEnabled(true);
		button.setTextColor(Color.WHITE);
	}

	/**
	 * 设置控件为不可点击
	 * @param button
	 */
	public static void setUnEnbleButton(Button button) {
		button.setEnabled(false);
		// 0x4CFFFFFF is ARGB white with alpha 0x4C out of 0xFF, about 30% opaque.
		button.setTextColor(0x4CFFFFFF);
	}
}
