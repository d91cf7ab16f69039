/*
 * Loads account tag definitions once from the AccountTag.json asset and looks them up by tag code.
 * The single instance is built through the nested holder class on the first getInstance() call,
 * and its constructor reads the asset and fills the static map. The map keeps the order of the
 * file's fishTag array.
 */
package com.cyririo.zyfish.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.AccoutTagJSONModel;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTagUtils {

	public static final UserTagUtils getInstance(){
		return SingleObjectHodler.sInstance;
	}

	private Object readResolve(){
		return getInstance();
	}

	private UserTagUtils() {
		// ZYApplication.getAppContext() must be usable before the first getInstance() call, since
		// the asset is read here.
		putAllAcountTagJSONModleMap(getUserTagContent(ZYApplication.getAppContext()));
	}

	private String getUserTagContent(Context context) {
		String tagContent = null;
		try {
			tagContent = InputStreamUtils.toString(context.getAssets()
					.open("AccountTag.json"));
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable asset yields null, which leaves the map empty rather than
			// null.
			tagContent = null;
		}
		return tagContent;
	}

	private static Map<String, AccoutTagJSONModel> allAccountTagMaps = null;

	// 将标签的json字符串转换成对应的标签的字典，提供外部的方法来获取对应code的标签JsonModel
	private Map<String, AccoutTagJSONModel> putAllAcountTagJSONModleMap(
			String allAccountJSONStr) {

		// The map is replaced before parsing, so callers get an empty map when the JSON is empty
		// or has no fishTag array.
		allAccountTagMaps = new LinkedHashMap<String, AccoutTagJSONModel>();

		if (!TextUtils.isEmpty(allAccountJSONStr)) {
			try {

				JSONObject allAccountTagJSONObject = new JSONObject(
						allAccountJSONStr);
				JSONArray allFishTagTypesArray = allAccountTagJSONObject
						.optJSONArray("fishTag");
				if (allFishTagTypesArray != null&&allFishTagTypesArray.length()>0) {
					for (int i = 0; i < allFishTagTypesArray.length(); i++) {

						JSONObject tagObjectJSONObject = allFishTagTypesArray
								.optJSONObject(i);
						String tagCode = tagObjectJSONObject
								.optString("tagCode");
						// A repeated tagCode replaces the earlier model, but LinkedHashMap keeps
						// the key at its first position.
						allAccountTagMaps.put(tagCode,
								new AccoutTagJSONModel(tagObjectJSONObject));
					}
				}
			} catch (JSONException e) {
				// On a parse error, entries added before the failure stay in the map.
				e.printStackTrace();
			}
		}
		return allAccountTagMaps;
	}

	public AccoutTagJSONModel getAccoutTagJSOMModel(String tagCode) {

		if (allAccountTagMaps != null && allAccountTagMaps.containsKey(tagCode)) {
			return allAccountTagMaps.get(tagCode);
		}

		return null;
	}

	public Map<String, AccoutTagJSONModel> getAllAccountTagMaps() {
		// Returns the live map, so any change a caller makes affects every later lookup.
		return allAccountTagMaps;
	}

	/**
	 * 单例的实现：
	 * 
	 * 线程安全，并且只有在需要的时候才进入初始化
	 * 
	 * 静态内部类只有在调用它的时候才被初始化
	 */
	private static class SingleObjectHodler {

		static final UserTagUtils sInstance = new UserTagUtils();

	}

}
