/*
 * Holds the SDK's process-wide static state and its entry points. initialize checks the CPU,
 * checks the credentials, and sets up the path, recorder and editor subsystems once. A non-ARM CPU
 * returns early without marking the SDK as initialized. Besides initialize, three registries are
 * kept in static fields: themes unpacked from zip files into a cache folder (registerMV, looked up
 * by findTheme), font paths with their Typeface objects, and custom filter files, whose ids start
 * at 111 and are mapped both ways. recycle clears the theme and font registries but leaves the
 * custom filters in place.
 */
package com.rd.vecore;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.CpuInfoReader;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.recorder.api.RecorderCore;
import com.rd.vecore.exception.InitializeException;
import com.rd.vecore.models.MVInfo;
import com.rd.vecore.models.theme.ThemeInfo;
import com.rd.vecore.models.theme.ThemeItem;
import com.rd.vecore.models.theme.ThemeMatrix;
import com.rd.vecore.utils.path.PathUtils;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.MediaObject;
import com.rd.xpk.editor.utils.EditorUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * VECore-Android SDK 核心类
 */
public final class RdVECore {

    /**
     * 默认主题id，用于关闭主题
     */
    public static final int DEFAULT_MV_ID = 0;
    /**
     * Becomes true only at the very end of a successful initialize. An exception part-way through
     * leaves it false, so a later call can try again.
     */
    private static boolean initialized;

    private static String TAG = "rdVECore";
    private static String libVersion = "1.0";

    private static HashMap<String, String> ttfPaths = new HashMap<String, String>();
    private static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static boolean mForceSWDecoder = false;

    /**
     * Registered themes, searched in order by findTheme. registerMV adds a theme only when no
     * entry with the same id is already present.
     */
    private static ArrayList<ThemeItem> mvList = new ArrayList<ThemeItem>();
    /**
     * Maps a filter id to its file or asset path. customFilterIds keeps the reverse mapping, keyed
     * by the path's hashCode, so registering the same path again returns the same id.
     */
    private static SparseArray<String> customFilterPaths = new SparseArray<>();
    private static SparseArray<Integer> customFilterIds = new SparseArray<>();
    private static boolean supportCpuArch;


    /**
     * 返回SDK是否初始化
     *
     * @return 是否初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * initialize
     *
     * @param context   for xpk music
     * @param tmpPath   缓存临时文件夹
     * @param appKey    业务appKey
     * @param appSecret 安全验证appsecret
     * @param enableLog 是否开启调试模式
     * @throws InitializeException the exception
     */
    public static void initialize(Context context, String tmpPath, String appKey, String appSecret,
                                  boolean enableLog) throws InitializeException {
        initialize(context, tmpPath, appKey, appSecret, enableLog, false);
    }

    /**
     * initialize
     *
     * @param context          for xpk music
     * @param tmpPath          缓存临时文件夹
     * @param appKey           业务appKey
     * @param appSecret        安全验证appsecret
     * @param debug            是否开启调试模式
     * @param mForceSWDecoiser 是否强制软解
     * @throws InitializeException the exception
     */
    public static void initialize(Context context, String tmpPath, String appKey, String appSecret,
                                  boolean debug, boolean mForceSWDecoiser) throws InitializeException {

        try {
            // CPU data has to be read before isARMCPU is asked below.
            CpuInfoReader.readCpuAllInfo();//先收集cpu数据信息
            CoreUtils.init(context.getApplicationContext());
            if (!CpuInfoReader.isARMCPU()) {
                supportCpuArch = false;
                LogUtil.w("Not supported cpu architecture");
                return;
            }

            supportCpuArch = true;
            // The CPU check runs before this early return, so supportCpuArch is refreshed even
            // when the SDK is already set up.
            if (isInitialized()) {
                LogUtil.w("RdVECore be initialized.................");
                return;
            }

            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                throw new InitializeException("RdVECore,initialize appKey or appSecret is null");
            }

            PathUtils.initialize(context, tmpPath);
            RecorderCore.setDebugable(debug);
            LogUtil.enableDebug(debug);
            LogUtil.setTag(TAG);
            EditorUtils.initialize(context, debug, PathUtils.getEditorPath());
            // The editor and recorder are given the folders that PathUtils was set up with just
            // above, so PathUtils.initialize must come first.
            RecorderCore.initialize(context, appKey, appSecret, PathUtils.getRecorderPath());

            EnhanceVideoEditor.initialize(context, context.getPackageName(), libVersion,
                    context.getPackageName(), "");
            // Theme and font caches from any earlier session are dropped here as part of a fresh
            // initialization.
            mvList.clear();
            ttfPaths.clear();
            typefaces.clear();

            RdVECore.mForceSWDecoder = mForceSWDecoiser;
            initialized = true;

        } catch (UnsatisfiedLinkError err) {
            // Failure to load a native library shows up as an Error rather than an Exception. It
            // is caught here and turned into an InitializeException, as are any other exceptions.
            throw new InitializeException("Library .so load failed.", err);
        } catch (Exception e) {
            throw new InitializeException(e);
        }

    }

    /**
     * 获取主题背景音乐
     *
     * @param info    参数
     * @param noMusic 无背景音乐
     * @return 音乐对象
     */
    static List<MediaObject> getMusicObjects(ThemeInfo info, boolean noMusic) {
        // Returns null in two cases: when music is turned off, and when no theme is given. Callers
        // must handle null as well as a list.
        if (noMusic)
            return null;
        List<MediaObject> musicObjects = null;
        if (info != null)
            musicObjects = info.toMusicObjects();
        return musicObjects;
    }


    /**
     * @param mvId theme
     * @return themeInfo
     */
    static ThemeInfo findTheme(int mvId) {
        ThemeInfo info = null;
        // The default id of 0 never matches, so it always yields null and means "no theme".
        if (mvId != 0 && mvList != null) {
            int size = mvList.size();
            ThemeItem item = null;
            boolean found = false;
            for (int i = 0; i < size; i++) {
                item = mvList.get(i);
                if (item.getId() == mvId) {
                    found = true;
                    break;
                }
            }
            // The found flag is needed because item still holds the last entry after a search that
            // finds nothing.
            if (found && item != null)
                info = item.getThemeInfo();
        }
        return info;
    }


    /**
     * recycle ,clear cache
     */
    public static void recycle() {
        clearMvList();
        ttfPaths.clear();
        typefaces.clear();
    }

    private static void clearMvList() {
        if (mvList != null)
            mvList.clear();
    }

    /**
     * 注册MV和获得 focusInfo
     *
     * @param zipPath Theme路径（*.zip）
     * @return mvInfo
     * @throws JSONException
     * @throws IOException
     */
    public static MVInfo registerMV(String zipPath) throws JSONException,
            IOException {

        ThemeItem themeItem = null;
        if (TextUtils.isEmpty(zipPath))
            return null;


        // The cache folder is named after the zip path's hashCode, so the same path always maps to
        // the same folder under the theme cache directory.
        String name = Integer.toString(zipPath.hashCode());
        File folder = new File(PathUtils.getMvPath() + "/" + name);
        String themePath = null;
        boolean isExist = false;
        if (folder.isDirectory()) {
            // The cache is reused only if both the folder and its first entry pass
            // PathUtils.isCacheValid for this name. If either check fails, isExist is false and
            // the zip is unpacked again.
            if (isExist = PathUtils.isCacheValid(name, folder.lastModified())) {
                File[] fs = folder.listFiles();
                if (fs != null) {
                    themePath = fs[0].getAbsolutePath();
                    isExist = PathUtils.isCacheValid(name, fs[0].lastModified());
                }
            }

        }
        if (isExist) {
            if (!TextUtils.isEmpty(themePath)) {
                themeItem = new ThemeItem();
                themeItem.setPath(themePath);
                ThemeInfo themeInfo = new ThemeInfo();
                ThemeMatrix.getInstance().parseTheme(themeInfo, themeItem, themeItem.getPath());
            }
        } else {
            // The stale folder is cleared before unzipping, so no files from an older copy of the
            // theme remain.
            FileUtils.deleteAll(folder);
            FileUtils.unzip(zipPath, folder.getAbsolutePath());
            File[] fs = folder.listFiles();
            for (int i = 0; i < fs.length; i++) {
                // Each subdirectory of the unpacked zip is parsed. Only the last one parsed stays
                // in themeItem and goes on to be registered.
                if (fs[i].isDirectory()) {
                    themeItem = new ThemeItem();
                    themeItem.setPath(fs[i].getAbsolutePath());
                    ThemeInfo themeInfo = new ThemeInfo();
                    ThemeMatrix.getInstance().parseTheme(themeInfo, themeItem, themeItem.getPath());
                    PathUtils.markCached(name);
                }
            }
        }
        if (themeItem != null) {
            // A second ThemeInfo is built whose id is the theme path's hashCode. It then replaces
            // the item's info below.
            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.setPath(themeItem.getPath());
            themeInfo.setId(themeInfo.getPath().hashCode());
            themeInfo.setName(themeItem.getName());
            ThemeMatrix.getInstance().parseTheme(themeInfo, themeInfo.getPath());
            // Head and tail durations are read from the info set by the earlier parse, before
            // setThemeInfo replaces it. They are divided by 1000, so 2500 becomes 2.5 seconds.
            ThemeInfo info = themeItem.getThemeInfo();
            if (info != null) {
                themeItem.setHeadDuration(info.getHeadDuration() / 1000f);
                themeItem.setTailDuration(info.getTailDuration() / 1000f);
            }
            themeItem.setThemeInfo(themeInfo);
            if (mvList != null && findTheme(themeItem.getId()) == null)
                mvList.add(themeItem);
        }

        return themeItem;
    }


    /**
     * 注册TTF
     *
     * @param name    ttf的标记名
     * @param ttfPath ttf文件路径
     */
    public static void registerTTF(String name, String ttfPath) throws IOException {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(ttfPath))
            return;
        File file = new File(ttfPath);
        // Missing or zero-length files are skipped without any error, and a name registered again
        // is overwritten with the new path.
        if (file.exists() && file.length() > 0) {
            ttfPaths.put(name, ttfPath);
        }
    }

    /**
     * 获取TTF路径
     *
     * @param name 标记名
     * @return 路径
     */
    public static String getTTF(String name) {

        return ttfPaths.containsKey(name) ? ttfPaths.get(name) : null;
    }

    /**
     * 获取Typeface
     *
     * @param path ttf路径
     * @return Typeface
     */
    public static Typeface getTTFace(String path) {
        if (!typefaces.containsKey(path)) {
            // Typefaces are cached by path. A missing file returns null and is not cached, so a
            // later call checks the file again.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                typefaces.put(path, Typeface.createFromFile(path));
                return typefaces.get(path);
            } else
                return null;
        }
        return typefaces.get(path);
    }

    /**
     * 获取自定义滤镜路径
     *
     * @return 自定义滤镜id与路径的映射
     */
    static SparseArray<String> getCustomFilterPaths() {

        return customFilterPaths;
    }

    /**
     * 注册自定义zip滤镜
     *
     * @param context      Application Context
     * @param customFilter 自定义滤镜路径
     * @return 返回filter id, 无效id=-1
     */
    public static int registerCustomFilter(Context context, String customFilter) {
        if (TextUtils.isEmpty(customFilter))
            return -1;
        int id = -1;
        InputStream inputStream = null;
        // The lookup is by the path's hashCode, so a path registered earlier returns its existing
        // id without opening the file again.
        if (customFilterIds.get(customFilter.hashCode()) != null)
            return customFilterIds.get(customFilter.hashCode());
        try {
            if (customFilter.startsWith("asset://") && context != null) {
                String assetPath;
                if (customFilter.startsWith("asset:///")) {
                    assetPath = customFilter.replace("asset:///", "");
                } else {
                    assetPath = customFilter.replace("asset://", "");
                }

                inputStream = context.getAssets().open(assetPath);
            } else {
                inputStream = new FileInputStream(customFilter);//文件流
            }

            // A stream that reports no available bytes is not registered, and the method returns
            // -1.
            if (inputStream.available() > 0) {
                //有效的文件，自定义滤镜id从111开始
                id = customFilterPaths.size() + 111;
                while (customFilterPaths.get(id) != null)
                    id++;
                customFilterPaths.put(id, customFilter);
                customFilterIds.put(customFilter.hashCode(), id);
            }


        } catch (FileNotFoundException e) {

        } catch (IOException e) {
        } finally {
            // The stream is closed on every path. Open and read failures above are swallowed, so
            // the caller only sees -1.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
        }
        return id;

    }

    /**
     * 卸载自定义滤镜
     *
     * @param customFilterId 自定义id
     */
    public static boolean unregisterCustomFilter(int customFilterId) {
        // Ids below 111 are never handed out by registerCustomFilter, so they are rejected at
        // once. Both maps are cleared for the id so they stay consistent.
        if (customFilterId >= 111) {
            if (customFilterPaths.get(customFilterId) != null) {
                String customFilterPath = customFilterPaths.get(customFilterId);
                customFilterPaths.remove(customFilterId);
                customFilterIds.remove(customFilterPath.hashCode());
                return true;
            }
        }
        return false;

    }

    /**
     * 卸载所有自定义滤镜
     */
    public static boolean unregisterAllCustomFilters() {
        customFilterPaths.clear();
        customFilterIds.clear();
        return true;
    }

    /**
     * 是否支持CPU架构（ARM）
     *
     * @return
     */
    public static boolean isSupportCPUArch() {
        return supportCpuArch;
    }

    /**
     * 获取 SDK 版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        return "1.0.2210039(RC)";
    }

    /**
     * 获取 SDK 版本号
     *
     * @return 版本号
     */
    public static int getVersionCode() {
        return 22;
    }

}
