/*
 * Looks up a string resource by id through the given context's resources.
 */
package com.cyririo.zyfish.utils;

import android.content.Context;

public class SystemUtils {
	public static String getSystemResouresString(Context mContext, int ResoureID){
		return mContext.getResources().getString(ResoureID);
	}
}
