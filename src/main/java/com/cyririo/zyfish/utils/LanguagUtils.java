package com.cyririo.zyfish.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Tells whether the context's configured language is Chinese.
 */
public class LanguagUtils {

    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // The language code "zh" covers every Chinese variant, whatever the country. Locale.US
        // lower-casing is unaffected by Turkish-style case rules.
        return locale != null && locale.getLanguage().toLowerCase(Locale.US).startsWith("zh");
    }
}
