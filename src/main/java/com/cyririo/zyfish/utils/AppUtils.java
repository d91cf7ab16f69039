package com.cyririo.zyfish.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyririo.zyfish.R;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * App, device and input helpers shared by the account and list screens.
 */
public class AppUtils {

    /** The user-agreement screen, ui.ProtocolActivity. */
    private static final String PROTOCOL_ACTIVITY = "com.cyririo.zyfish.ui.ProtocolActivity";
    /**
     * Exactly 11 digits with a leading 1; spaces, dashes or a country code fail.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");
    /** Letters and digits only. */
    private static final Pattern CHARACTER_PATTERN = Pattern.compile("^[A-Za-z0-9]+$");

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty rather than null, so callers can show or compare the result directly.
            return "";
        }
    }

    /**
     * Compares dotted version strings part by part as numbers: -1 when version1 is older, 0 when
     * equal, 1 when newer. Missing parts count as 0 and non-numeric parts as 0.
     */
    public static int compareVersion(String version1, String version2) {
        // Null or empty means no parts, so it equals "0" or "0.0". Examples: "1.10" against "1.9"
        // gives 1, and "1.0" against "1" gives 0.
        String[] a = TextUtils.isEmpty(version1) ? new String[0] : version1.split("\\.");
        String[] b = TextUtils.isEmpty(version2) ? new String[0] : version2.split("\\.");
        int length = Math.max(a.length, b.length);
        for (int i = 0; i < length; i++) {
            int x = i < a.length ? parseVersionPart(a[i]) : 0;
            int y = i < b.length ? parseVersionPart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        try {
            // trim lets " 2" read as 2; a part like "3-beta" reads as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getFormattedNumber(int num) {
        return TimesUtils.getFormattedNumber(num);
    }

    /**
     * Shows the password in plain text when show is true, masked otherwise.
     */
    public static void setTransformationMethod(EditText editText, boolean show) {
        if (show) {
            // The text shows as typed, with only line breaks hidden.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /** Puts the cursor after the last character. */
    public static void moveFocus(EditText editText) {
        CharSequence text = editText.getText();
        editText.setSelection(text == null ? 0 : text.length());
    }

    /** Sex icon for "m" or "f" (any case); 0 for anything else. */
    public static int judgeSex(String sex) {
        if ("m".equalsIgnoreCase(sex)) {
            return R.drawable.sex_male_icon;
        } else if ("f".equalsIgnoreCase(sex)) {
            return R.drawable.sex_female_icon;
        }
        return 0;
    }

    /** Sex label for "m" or "f" (any case). */
    public static String getSex(String sex) {
        if ("m".equalsIgnoreCase(sex)) {
            return "男";
        } else if ("f".equalsIgnoreCase(sex)) {
            return "女";
        }
        // Anything else, null included, is shown as not filled in.
        return "未填写";
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobiPhoneNum(String mobile) {
        // Null and empty are rejected before matching.
        return !TextUtils.isEmpty(mobile) && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /** Passwords may hold letters and digits only. */
    public static boolean isConformCharacter(String value) {
        return !TextUtils.isEmpty(value) && CHARACTER_PATTERN.matcher(value).matches();
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return false;
        }
        int state = telephonyManager.getSimState();
        // Any other state, such as locked or not ready, still counts as a card being present.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static boolean currentVersionGreateLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getSystemSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null; empty spares callers that case.
        return id == null ? "" : id;
    }

    /** A request nonce: the current time in milliseconds followed by six random digits. */
    public static String getCurrentSystemAndRandomValue() {
        // nextInt(900000) + 100000 falls in 100000 to 999999, always six digits. After a 13-digit
        // millisecond count, that makes 19 characters.
        int random = new Random().nextInt(900000) + 100000;
        return System.currentTimeMillis() + "" + random;
    }

    /**
     * Makes the 《...》 part of the text view's text a link that opens the user agreement.
     */
    public static void textClickableForTV(final Activity activity, TextView textView) {
        CharSequence text = textView.getText();
        String str = text.toString();
        int start = str.indexOf('《');
        int end = str.lastIndexOf('》');
        // Unless both marks are there in order, the text stays as it is.
        if (start < 0 || end < start) {
            return;
        }
        // Built from the CharSequence, so spans already on the text are kept.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Started by class name, so renaming or moving ProtocolActivity is not caught at
                // compile time.
                activity.startActivity(new Intent().setClassName(activity, PROTOCOL_ACTIVITY));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.blue_protocol_link));
                ds.setUnderlineText(false);
            }
        }, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // Without LinkMovementMethod the span is drawn, but clicks never reach it.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
