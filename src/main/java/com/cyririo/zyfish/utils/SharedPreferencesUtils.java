/*
 * Stores small pieces of app state in several named SharedPreferences files opened in private
 * mode: sync timestamps, a push client id, the login name, toggles, one-shot flags and pending
 * actions. Every accessor opens its file by name on each call. Saves go through an Editor and
 * commit, which writes synchronously, and reads fall back to a fixed default when the key is
 * missing. Methods that take a Context use it, and the others reach the file through
 * ZYApplication.getAppContext(). A value saved through one kind of Context is read back through
 * the other as long as the file name and key match. Several files hold more than one key, so each
 * file constant and key constant must stay paired as they are.
 */
package com.cyririo.zyfish.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyririo.zyfish.application.ZYApplication;

import java.util.Date;

public class SharedPreferencesUtils {
    /**
     * One file holds the push client id, the login username, the unread-message sync date and the
     * easeMobLoginStatus flag.
     */
    private static final String FISH_PREFERENCES = "fish_preferences";
    /**
     * One file holds both the notification sync time and the unread-push sync time.
     */
    private static final String NOTIFI_PREFERENCES = "notification_preferences";
    /**
     * Used as a key, not a file name, inside the file named by WEATHER_GUIDE.
     */
    private static final String CAMPAINT_GUIDE = "campaint_guide";
    /**
     * Returns commit's result, so false means the value was not written; the flag reads as false
     * until first saved.
     */
    public static boolean AddJinlinShortCut(Context context,boolean value){
        SharedPreferences preferences = context.getSharedPreferences(JINLIN_SHORTCUT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(JINLIN_SHORTCUT_KEY,value);
        return editor.commit();
    }
    public static boolean getJinlinShortCut(Context context){
        SharedPreferences preferences = context.getSharedPreferences(JINLIN_SHORTCUT, Context.MODE_PRIVATE);
        return preferences.getBoolean(JINLIN_SHORTCUT_KEY,false);
    }

    /**
     * Stores any caller-chosen key in the actor_name file; getSavedReplyInfo returns "" for a key
     * never saved, and callers cannot tell that apart from a saved empty string.
     */
    public static boolean saveReplyInfo(Context context, String key, String value){
        SharedPreferences preferences = context.getSharedPreferences(ACTOR_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }
    public static String getSavedReplyInfo(Context context,String key){
        SharedPreferences preferences = context.getSharedPreferences(ACTOR_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key,"");
    }
    public static boolean saveGeTuiPushClientId(Context context,String clientId){
        SharedPreferences preferences = context.getSharedPreferences(FISH_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(GETUI_CLIENTID_KEY, clientId);
        return editor.commit();
    }

    public static String getGeTuiPushClientId(Context context){
        SharedPreferences preferences = context.getSharedPreferences(FISH_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(GETUI_CLIENTID_KEY,"");
    }

    public static boolean saveLoginUsername(Context context,String username){
        SharedPreferences preferences = context.getSharedPreferences(FISH_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_USERNAME_NAME, username);
        return editor.commit();
    }

    public static String getLoginUsername(Context context){
        SharedPreferences preferences = context.getSharedPreferences(FISH_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(LOGIN_USERNAME_NAME,"");
    }

    /**
     * The date is stored as epoch milliseconds, so a Date of 1000 ms is stored as 1000. A null
     * date is stored as 0, the same value getLastMessageSyncDate returns when nothing was ever
     * saved, so 0 means no sync date in both cases.
     */
    public static boolean saveLastMessageSyncDate(Context context,Date date){
        SharedPreferences preferences = context.getSharedPreferences(FISH_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if(date==null) editor.putLong(NO_READ_MESSAGE_SYNC_DATE, 0);
        else editor.putLong(NO_READ_MESSAGE_SYNC_DATE, date.getTime());
        return editor.commit();
    }
    public static long getLastMessageSyncDate(Context context){
        SharedPreferences preferences = context.getSharedPreferences(FISH_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getLong(NO_READ_MESSAGE_SYNC_DATE,0);
    }

    /**
     * Uses the same millisecond encoding and null-to-0 rule as saveLastMessageSyncDate, but in the
     * notification file, which saveLastUnReadPushSyncDate shares under a different key.
     */
    public static boolean saveLastNotificationSyncDate(Context context,Date date){
        SharedPreferences preferences = context.getSharedPreferences(NOTIFI_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if(date==null) editor.putLong(NOTIFI_TIME, 0);
        else editor.putLong(NOTIFI_TIME, date.getTime());
        return editor.commit();
    }
    public static long getLastNotificationSyncDate(Context context){
        SharedPreferences preferences = context.getSharedPreferences(NOTIFI_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getLong(NOTIFI_TIME,0);
    }

    public static boolean saveLastUnReadPushSyncDate(Context context,Date date){
        SharedPreferences preferences = context.getSharedPreferences(NOTIFI_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if(date==null) editor.putLong(UN_READ_PUSH_TIME, 0);
        else editor.putLong(UN_READ_PUSH_TIME, date.getTime());
        return editor.commit();
    }
    public static long getLastUnReadPushSyncDate(Context context){
        SharedPreferences preferences = context.getSharedPreferences(NOTIFI_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getLong(UN_READ_PUSH_TIME,0);
    }

    /**
     * This method and every later save method return void and discard commit's boolean, so callers
     * cannot see whether the write succeeded.
     */
    public static void saveEaseMobLoginStatus(Context context, boolean loginSuccess) {
        SharedPreferences preferences = context.getSharedPreferences(FISH_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("easeMobLoginStatus", loginSuccess);
        editor.commit();
    }
    public static boolean getEaseMobLoginStatus(Context context){
        SharedPreferences preferences = context.getSharedPreferences(FISH_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getBoolean("easeMobLoginStatus", false);
    }

    /**
     * When unset, getMessageNightStatus reads false, whereas getMessageVoiceStatus below reads
     * true.
     */
    public static void saveMessageNightToggle(Context context,boolean isNoNight){
        SharedPreferences preferences = context.getSharedPreferences(MESSAGE_NIGHT_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor  = preferences.edit();
        editor.putBoolean("messageNightToggle",isNoNight);
        editor.commit();
    }
    public static boolean getMessageNightStatus(Context context){
        SharedPreferences preferences = context.getSharedPreferences(MESSAGE_NIGHT_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean("messageNightToggle",false);
    }
    private static final String MESSAGE_NIGHT_NAME = "message_night_name";

    public static void saveMessageVoiceToggle(Context context,boolean isNoVoice){
        SharedPreferences preferences = context.getSharedPreferences(MESSAGE_VOICE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor  = preferences.edit();
        editor.putBoolean("messageVoiceToggle",isNoVoice);
        editor.commit();
    }
    public static boolean getMessageVoiceStatus(Context context){
        SharedPreferences preferences = context.getSharedPreferences(MESSAGE_VOICE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean("messageVoiceToggle",true);
    }
    private static final String MESSAGE_VOICE_NAME = "message_voice_name";

    /**
     * Returns 0 when no id was saved, so a stored id of 0 cannot be told apart from none.
     */
    public static void saveDownloadApkId(Context context,long downloadId){
        SharedPreferences preference = context.getSharedPreferences(DOWNLOAD_APK_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong("downloadApkId",downloadId);
        editor.commit();
    }
    public static long getDownloadApkId(Context context){
        SharedPreferences preference = context.getSharedPreferences(DOWNLOAD_APK_NAME, Context.MODE_PRIVATE);
        return preference.getLong("downloadApkId",0);
    }

    /**
     * These constants sit below the methods that use them; that is allowed because every reference
     * is inside a method body.
     */
    private static final String DOWNLOAD_APK_NAME = "download_apk_name";
    /**
     * JINLIN_SHORTCUT is the file and JINLIN_SHORTCUT_KEY the key inside it.
     */
    private static final String JINLIN_SHORTCUT_KEY = "JinlinShortcutKey";
    private static final String JINLIN_SHORTCUT = "Jinlin_Shortcut";
    private static final String ACTOR_NAME = "actor_name";
    /**
     * A key in FISH_PREFERENCES, used only by the GeTui client id methods.
     */
    private static final String GETUI_CLIENTID_KEY = "clientId";
    private static final String NO_READ_MESSAGE_SYNC_DATE = "noReadMessageSyncDate";
    /**
     * This key and the next both live in NOTIFI_PREFERENCES.
     */
    private static final String NOTIFI_TIME = "notifi_time";
    private static final String UN_READ_PUSH_TIME = "un_read_time";
    private static final String LOGIN_USERNAME_NAME = "login_username";

    /**
     * *****************************引导区 BEGIN****************************************
     */
    private static final String NEW_CATCHE_GUIDE = "NEW_CATCHES_GUIDE_2";
    /**
     * The _2, _3 and _4 catch guide flags each have a separate file and key, so setting one leaves
     * the others unchanged.
     */
    private static final String NEW_CATCHE_KEY_GUIDE = "NEW_CATCHES_KEY_GUIDE_2";
    /**
     * Only ever writes true, and nothing in this class writes false back, so once this runs
     * shouldShowCatcheGuide keeps returning true.
     */
    public static void saveShowCatche(Context context){
        SharedPreferences preferences = context.getSharedPreferences(NEW_CATCHE_GUIDE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(NEW_CATCHE_KEY_GUIDE,true);
        editor.commit();
    }
    public static boolean shouldShowCatcheGuide(Context context){
        // A null context returns false instead of throwing, matching the unset default.
        if(context!=null) {
            SharedPreferences preferences = context.getSharedPreferences(NEW_CATCHE_GUIDE, Context.MODE_PRIVATE);
            return preferences.getBoolean(NEW_CATCHE_KEY_GUIDE,false);
        }
        return false;
    }
    private static final String NEW_CATCHE_GUIDE_3 = "NEW_CATCHES_GUIDE_3";
    private static final String NEW_CATCHE_KEY_GUIDE_3 = "NEW_CATCHES_KEY_GUIDE_3";
    public static void saveShowCatche3(Context context){
        SharedPreferences preferences = context.getSharedPreferences(NEW_CATCHE_GUIDE_3, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(NEW_CATCHE_KEY_GUIDE_3,true);
        editor.commit();
    }
    private static final String NEW_CATCHE_GUIDE_4 = "NEW_CATCHES_GUIDE_4";
    private static final String NEW_CATCHE_KEY_GUIDE_4 = "NEW_CATCHES_KEY_GUIDE_4";
    public static void saveShowCatche4(Context context){
        SharedPreferences preferences = context.getSharedPreferences(NEW_CATCHE_GUIDE_4, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(NEW_CATCHE_KEY_GUIDE_4,true);
        editor.commit();
    }

    public static boolean shouldShowCatcheGuide3(Context context){
        if(context!=null) {
            SharedPreferences preferences = context.getSharedPreferences(NEW_CATCHE_GUIDE_3, Context.MODE_PRIVATE);
            return preferences.getBoolean(NEW_CATCHE_KEY_GUIDE_3,false);
        }
        return false;
    }

    public static boolean shouldShowCatcheGuide4(Context context){
        if(context!=null) {
            SharedPreferences preferences = context.getSharedPreferences(NEW_CATCHE_GUIDE_4, Context.MODE_PRIVATE);
            return preferences.getBoolean(NEW_CATCHE_KEY_GUIDE_4,false);
        }
        return false;
    }
    /**
     * WEATHER_TIP_ACTION_KEY names the file and WEATHER_TIP_ACTION_NAEM the key inside it; the
     * bridge pair below uses the opposite arrangement.
     */
    private static final String WEATHER_TIP_ACTION_KEY = "WEATHER_TIP_ACTION_KEY";
    private static final String WEATHER_TIP_ACTION_NAEM = "WEATHER_TIP_ACTION_NAME";
    public static boolean shouldShowWeatherTip(Context context){
        if(context!=null) {
            SharedPreferences preferences = context.getSharedPreferences(WEATHER_TIP_ACTION_KEY, Context.MODE_PRIVATE);
            return preferences.getBoolean(WEATHER_TIP_ACTION_NAEM,false);
        }
        return false;
    }

    public static void saveShowWeatherTip(Context context,boolean tipAction){
        SharedPreferences preferences = context.getSharedPreferences(WEATHER_TIP_ACTION_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(WEATHER_TIP_ACTION_NAEM,tipAction);
        editor.commit();
    }
    private static final String RELEASE_CATCHE_GUIDE = "release_catche_guide";
    public static void saveShowReleaseCatche(Context context,boolean isShow){
        SharedPreferences preferences = context.getSharedPreferences(RELEASE_CATCHE_GUIDE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("release_guide",isShow);
        editor.commit();
    }
    /**
     * Returns true until saveShowReleaseCatche stores false, but a null context still returns
     * false.
     */
    public static boolean shouldShowReleaseCatcheGuide(Context context){
        if(context!=null) {
            SharedPreferences preferences = context.getSharedPreferences(RELEASE_CATCHE_GUIDE, Context.MODE_PRIVATE);
            return preferences.getBoolean("release_guide",true);
        }
        return false;
    }
    private static final String FISHMEN_GUIDE = "new_fishmen_guide";
    public static void saveShowFishMen(Context context,boolean isShow){
        SharedPreferences preferences = context.getSharedPreferences(FISHMEN_GUIDE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The file name constant doubles as the key inside that file.
        editor.putBoolean(FISHMEN_GUIDE,isShow);
        editor.commit();
    }
    /**
     * Defaults to true until saveShowFishMen stores false.
     */
    public static boolean shouldShowFishmenGuide(Context context){
        SharedPreferences preferences = context.getSharedPreferences(FISHMEN_GUIDE, Context.MODE_PRIVATE);
        return preferences.getBoolean(FISHMEN_GUIDE,true);
    }
    private static final String WEATHER_GUIDE = "weather_guide";
    public static void saveShowWeather(Context context,boolean isShow){
        SharedPreferences preferences = context.getSharedPreferences(WEATHER_GUIDE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(WEATHER_GUIDE,isShow);
        editor.commit();
    }
    public static boolean shouldShowWeatherGuide(Context context){
        if(context!=null) {
            SharedPreferences preferences = context.getSharedPreferences(WEATHER_GUIDE, Context.MODE_PRIVATE);
            return preferences.getBoolean(WEATHER_GUIDE, true);
        }
        return false;
    }
    //与天气引导共用同一个存储文件
    public static void saveShowCampaint(Context context,boolean isShow){
        // Writes key CAMPAINT_GUIDE, while the weather flag uses key WEATHER_GUIDE, so the two
        // values stay distinct inside the one file.
        SharedPreferences preferences = context.getSharedPreferences(WEATHER_GUIDE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(CAMPAINT_GUIDE,isShow);
        editor.commit();
    }
    public static boolean shouldShowCampaintGuide(Context context){
        SharedPreferences preferences = context.getSharedPreferences(WEATHER_GUIDE, Context.MODE_PRIVATE);
        // Defaults to true until saveShowCampaint stores false.
        return preferences.getBoolean(CAMPAINT_GUIDE, true);
    }

    /**
     * *****************************引导区 END****************************************
     */

    private static final String NET_TOGGLE = "net_toggle";
    private static final String NET_TOGGLE_KEY = "net_toggle_key";

    //开启使用内网环境
    public static void saveNetIntranet(Context context,boolean useIntranet){
        // Written with the caller's context but read by shouldShowNetIntranet through the
        // application context; both open the file net_toggle within the same app, so they see the
        // same value.
        SharedPreferences preferences = context.getSharedPreferences(NET_TOGGLE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(NET_TOGGLE_KEY,useIntranet);
        editor.commit();
    }

    /**
     * Defaults to false, so the flag stays off until saveNetIntranet stores true.
     */
    public static boolean shouldShowNetIntranet(){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(NET_TOGGLE,Context.MODE_PRIVATE);
        return preferences.getBoolean(NET_TOGGLE_KEY, false);
    }
    private static final String BRIDGE_ACTION_KEY = "BRIDGE_ACTION_KEY";
    private static final String BRIDGE_ACTION_NAEM = "BRIDGE_ACTION_NAME";
    public static void saveBradgeAction(Context context,String activityAction){
        SharedPreferences preferences = context.getSharedPreferences(BRIDGE_ACTION_NAEM,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BRIDGE_ACTION_KEY,activityAction);
        editor.commit();
    }
    //读取后即清除保存的跳转动作
    public static String getBridgeActionKey(){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(BRIDGE_ACTION_NAEM,Context.MODE_PRIVATE);
        // The value is copied to a local before removeBridgeActionKey runs. A saved "open_x" is
        // therefore returned by this call, and a second call returns "".
        String action =  preferences.getString(BRIDGE_ACTION_KEY,"");
        removeBridgeActionKey();
        return action;
    }
    /**
     * Removes only BRIDGE_ACTION_KEY, and commit finishes the write before getBridgeActionKey
     * returns.
     */
    public static void removeBridgeActionKey(){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(BRIDGE_ACTION_NAEM,Context.MODE_PRIVATE);
        preferences.edit().remove(BRIDGE_ACTION_KEY).commit();
    }

    private static final String NEW_SHORT_ACTION = "NEW_SHORT_ACTION";
    /**
     * Each caller-supplied key holds one action string in the NEW_SHORT_ACTION file; saving an
     * existing key overwrites it, and an unknown key reads back as "".
     */
    public static void saveNewShortCutAction(String key,String action){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(NEW_SHORT_ACTION,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,action);
        editor.commit();
    }
    public static String getNewShortCutAction(String key){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(NEW_SHORT_ACTION,Context.MODE_PRIVATE);
        return preferences.getString(key,"");
    }


    private static final String HAOHUO_ACTION_KEY = "HAOHUO_ACTION_KEY";
    private static final String HAOHUO_ACTION_NAEM = "HAOHUO_ACTION_NAME";
    /**
     * A one-way flag: this method only writes true and nothing here clears it, so getHaohuoAction
     * stays true after the first call. The explore-map and weather-map pairs below follow the same
     * pattern in their own files.
     */
    public static void saveHaohuoAction(){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(HAOHUO_ACTION_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(HAOHUO_ACTION_NAEM,true);
        editor.commit();
    }
    public static boolean getHaohuoAction(){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(HAOHUO_ACTION_KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(HAOHUO_ACTION_NAEM,false);
    }

    private static final String EXPLORE_MAP_ACTION_KEY = "EXPLORE_MAP_ACTION_KEY";
    private static final String EXPLORE_MAP_ACTION_NAEM = "EXPLORE_MAP_ACTION_NAME";
    public static void saveExploreMapAction(){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(EXPLORE_MAP_ACTION_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(EXPLORE_MAP_ACTION_NAEM,true);
        editor.commit();
    }
    public static boolean getExploreMapAction(){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(EXPLORE_MAP_ACTION_KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(EXPLORE_MAP_ACTION_NAEM,false);
    }

    private static final String WEATHER_MAP_ACTION_KEY = "WEATHER_MAP_ACTION_KEY";
    private static final String WEATHER_MAP_ACTION_NAEM = "WEATHER_MAP_ACTION_NAME";
    public static void saveWeatherMapAction(){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(WEATHER_MAP_ACTION_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(WEATHER_MAP_ACTION_NAEM,true);
        editor.commit();
    }
    public static boolean getWeatherMapAction(){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(WEATHER_MAP_ACTION_KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(WEATHER_MAP_ACTION_NAEM,false);
    }

    /**
     * 保存广告相关的时间戳
     */

    private static final String AD_TIME_ACTION_KEY = "AD_TIME_ACTION_KEY";
    private static final String AD_TIME_ACTION_NAEM = "AD_TIME_ACTION_NAME";
    /**
     * Stores the caller's long as is; getADTimeCutAction returns 0 when none was saved.
     */
    public static void saveADTimeCutAction(long time){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(AD_TIME_ACTION_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(AD_TIME_ACTION_NAEM,time);
        editor.commit();
    }
    public static long getADTimeCutAction(){
        SharedPreferences preferences = ZYApplication.getAppContext().getSharedPreferences(AD_TIME_ACTION_KEY, Context.MODE_PRIVATE);
        return preferences.getLong(AD_TIME_ACTION_NAEM,0);
    }
}
