/*
 * Acts as one app-wide object that holds the application context, a network listener, a
 * country-code map parsed from assets, a preset reward list and a selected harvest-explore id.
 * `init` must run first: it stores the context and builds that state, and every directory-path
 * method reads the stored context. Image-loading helpers all follow one pattern. A URL containing
 * "gif" goes to Glide's gif path. Anything else gets static options and a placeholder that varies
 * by helper. Other helpers derive storage directories from the cache dir, build unique media and
 * log file names, store a JSON icon file and route deep links to a handler or a web-view screen.
 */
package com.cyririo.zyfish;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.cyririo.zyfish.domain.EmojinBigEntity;
import com.cyririo.zyfish.domain.RewardEntity;
import com.cyririo.zyfish.domain.country.CountryEntity;
import com.cyririo.zyfish.interfaces.AppNetworkListener;
import com.cyririo.zyfish.promotion.PromotionCopyWebViewActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.DirCacheUtils;
import com.cyririo.zyfish.utils.InputStreamUtils;
import com.cyririo.zyfish.utils.SDCardHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Serializable singleton; `readResolve` makes deserialization hand back the holder's instance, so
 * the process keeps exactly one copy.
 */
public class SingleObject implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Set only by `init`; the publish/save/log directory methods pass it to `DirCacheUtils`, so
     * calling them before `init` hands that helper a null context.
     */
    private Context mContext;
    /**
     * Stays null until `init` runs, and stays null afterwards if reading or parsing
     * countryCode.json fails.
     */
    private Map<String, CountryEntity> countryCodeContent;
    private AppNetworkListener mAppNetworkListener;
    /**
     * Built by an anonymous `ArrayList` subclass whose initializer block adds six entries (5, 10,
     * 20, 50, 100, 200), with only the first flagged true. The subclass is why it declares its own
     * `serialVersionUID`.
     */
    private List<RewardEntity> rewardEntitiesSend = new ArrayList<RewardEntity>(){
		private static final long serialVersionUID = 1L;

		{
			   add(new RewardEntity(5, true));
			   add(new RewardEntity(10, false));
			   add(new RewardEntity(20, false));
			   add(new RewardEntity(50, false));
			   add(new RewardEntity(100, false));
			   add(new RewardEntity(200, false));
		}
	};
    /**
     * An empty string, not null, means nothing is selected; `removeHarvetExploreSelectUUID`
     * restores this same value.
     */
    private  String harvestExploreSelectUUId = "";

    public AppNetworkListener getmAppNetworkListener() {
        return mAppNetworkListener;
    }

    public void setmAppNetworkListener(AppNetworkListener mAppNetworkListener) {
        this.mAppNetworkListener = mAppNetworkListener;
    }

    private SingleObject() {
    }

    /**
     * The JVM initializes `SingleObjectHodler` once, on the first call here, so the instance is
     * created lazily and only once without explicit locking.
     */
    public static SingleObject getInstance() {
        return SingleObjectHodler.sInstance;
    }

    private static class SingleObjectHodler {
        static final SingleObject sInstance = new SingleObject();
    }

    /* 反序列化时仍返回单例 */
    private Object readResolve() {
        return SingleObject.getInstance();
    }

    /**
     * Steps run in a fixed order: context, then a new listener, then SDK init before platform
     * registration and timeouts, and the country map last. `synchronized` keeps two concurrent
     * calls from interleaving. A repeat call replaces the listener and re-parses the map.
     */
    public synchronized void init(Context context) {
        this.mContext = context;
        mAppNetworkListener = new AppNetworkListener(context);
        ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
        initShareSdkPlatFrom();
        // Timeouts are in milliseconds: 5 s to connect, 10 s to read.
        ShareSDK.setConnTimeout(5000);
        ShareSDK.setReadTimeout(10000);
        countryCodeContent = getCountryCodeContent(context);
    }

    /**
     * Registers developer info for nine share platforms through `ShareSdkUtils`. It is public, so
     * it can be re-run apart from `init`.
     */
    public void   initShareSdkPlatFrom() {
    	ShareSdkUtils.setSinaWeiboPlayformDevInfo();
       	ShareSdkUtils.setTencentWeiboPlayformDevInfo();
        ShareSdkUtils.setQzonePlayformDevInfo();
        ShareSdkUtils.setWechatPlayformDevInfo();
        ShareSdkUtils.setWechatMomentsPlayformDevInfo();
        ShareSdkUtils.setWechatFavoritePlayformDevInfo();
        ShareSdkUtils.setQQPlayformDevInfo();
        ShareSdkUtils.setFacebookPlayformDevInfo();
        ShareSdkUtils.setTwitterPlayformDevInfo();
    }

    /**
     * Reads the asset as one string and parses it with fastjson. The anonymous `TypeReference`
     * subclass keeps the generic `Map<String, CountryEntity>` type at runtime, so values come back
     * as `CountryEntity` rather than raw JSON objects. It returns null on `IOException`.
     */
    private Map<String, CountryEntity> getCountryCodeContent(Context context) {
        Map<String, CountryEntity> map = null;
        try {
            InputStream is = context.getAssets().open("countryCode.json");
            String content = InputStreamUtils.toString(is);
            map = JSON.parseObject(content, new TypeReference<Map<String, CountryEntity>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取大表情json 格式数据
     *
     * @return 数据
     */
    public String getEmojinContent(Context context) {
        // Returns the raw sticker1.json text, or null if the asset can't be read.
        String content = null;
        try {
            InputStream is = context.getAssets().open("sticker1.json");
            content = InputStreamUtils.toString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 获取大表情数据
     *
     * @param context 上下文
     * @return 大表情数据
     */
    public List<EmojinBigEntity> getEmojinSize(Context context) {
        String s = getEmojinContent(context);
        // Whatever `getEmojinContent` returned, including null on a read failure, is handed
        // straight to the entity constructor.
        EmojinBigEntity entityContent = new EmojinBigEntity(s);
        return entityContent.getEmojinList();
    }

    public String getProtocolContent(Context context) {
        String content = null;
        try {
            // Returns protocol.txt as text, or null when the asset can't be opened or read.
            InputStream is = context.getAssets().open("protocol.txt");
            content = InputStreamUtils.toString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Null before `init` or when the asset failed to load; callers share this one map instance.
     */
    public Map<String, CountryEntity> getCoutryEntityMap() {
        return this.countryCodeContent;
    }

    /**
     * A URL goes to the gif path when it is non-empty and contains "gif" anywhere. For example,
     * ".../a.gif" and ".../img?fmt=gif" both match. The gif path uses no options, so it has no
     * placeholder or error image, and exceptions thrown while starting it are discarded. Null,
     * empty and other URLs take the static path. There, `dontTransform` stops Glide from applying
     * the ImageView's scale-type crop, and `dontAnimate` skips the cross-fade.
     */
    public void getDefaultGlideBigPictureOptionsBuilder(Context context, String url, ImageView imageView) {
           //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.load_default_icon).error(R.drawable.load_default_icon))
            .into(imageView);
        }
    }

    /**
     * Same flow as `getDefaultGlideBigPictureOptionsBuilder`, but placeholder and error are solid
     * `ColorDrawable`s of the given ARGB value instead of a resource, and a new drawable is made
     * per call.
     */
    public void getDefaultGlideBigColorPictureOptionsBuilder(Context context, String url, ImageView imageView) {
             //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(new ColorDrawable(0xfff8f8f8)).error(new ColorDrawable(0xfff8f8f8)))
            .into(imageView);
        }
    }

    /**
     * Same flow again with a different solid ARGB color for placeholder and error.
     */
    public void getDefaultGlideBigBlackColorPictureOptionsBuilder(Context context, String url, ImageView imageView) {
          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(new ColorDrawable(0xff2c2e33)).error(new ColorDrawable(0xff2c2e33)))
            .into(imageView);
        }
    }

    /**
     * Uses `default_img` for both placeholder and error; no circle transform is applied despite
     * the name, since `dontTransform` is set.
     */
    public void getDefaultGlideCircleOptionsBuilder(Context context, String url, ImageView imageView) {
        //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
            Glide.with(context)
                    .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.default_img).error(R.drawable.default_img))
                    .into(imageView);
        }
    }

    /**
     * Static path shows `defaul_harvert_icon` while loading and on failure.
     */
    public void getDefaultGlideHarverstPictureOptionsBuilder(Context context, String url, ImageView imageView) {
          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.defaul_harvert_icon).
                    error(R.drawable.defaul_harvert_icon))
            .into(imageView);
        }
    }

    /**
     * Adds `PREFER_RGB_565` to the harvest options. Glide then decodes suitable images at 2 bytes
     * per pixel instead of 4, so a 1000×1000 image takes about 2 MB rather than 4 MB.
     */
    public void getDefaultGlideHarverstPictureOptionsBuilderDisallowHardwareConfig(Context context, String url, ImageView imageView) {
          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.defaul_harvert_icon).
                    error(R.drawable.defaul_harvert_icon).format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
            .into(imageView);
        }
    }


    /**
     * Like the harvest loader, but with the `defaul_scale_harvert_icon` drawable.
     */
    public void getDefaultSingleGlideHarverstPictureOptionsBuilder(Context context, String url, ImageView imageView) {

          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.defaul_scale_harvert_icon)
            		.error(R.drawable.defaul_scale_harvert_icon)).
                    into(imageView);
        }
    }

    /**
     * Static path uses `defalt_skill_img` for placeholder and error.
     */
    public void getDefaultGlideSkillPictureOptionsBuilder(Context context, String url, ImageView imageView) {
          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.defalt_skill_img).
                    error(R.drawable.defalt_skill_img))
            .into(imageView);
        }
    }

    /**
     * Static path uses `defaul_campaint_icon` for placeholder and error.
     */
    public void getDefaultGlideCampaintPictureOptionsBuilder(Context context, String url, ImageView imageView) {
          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.defaul_campaint_icon).
                    error(R.drawable.defaul_campaint_icon))
            .into(imageView);
        }
    }

    /**
     * Uses the same options and the same drawable as
     * `getDefaultGlideCampaintPictureOptionsBuilder`, so both produce identical requests.
     */
    public void getDefaultGlideCampaintTranslatePictureOptionsBuilder(Context context, String url, ImageView imageView) {
          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.defaul_campaint_icon).
                    error(R.drawable.defaul_campaint_icon))
            .into(imageView);
        }
    }

    /**
     * Static path uses `defaul_banner_icon` for placeholder and error.
     */
    public void getDefaultGlideBannerPictureOptionsBuilder(Context context, String url, ImageView imageView) {
          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.defaul_banner_icon).
                    error(R.drawable.defaul_banner_icon))
            .into(imageView);
        }
    }

    /**
     * Static path uses `default_avatar` for placeholder and error.
     */
    public void getDefaultGlideAvatarPictureOptionsBuilder(Context context, String url, ImageView imageView) {
          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
            .into(imageView);
        }
    }

    /**
     * The caller's `placeholderId` serves as both placeholder and error, so it must be a valid
     * drawable resource id.
     */
    public void getDefaultGlideCustomPlaceHolderPictureOptionsBuilder(Context context, int placeholderId,String url, ImageView imageView) {
          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(placeholderId).error(placeholderId))
            .into(imageView);
        }
    }

    /**
     * Here the try wraps both branches, so exceptions from starting either the gif or the static
     * request are discarded. With no placeholder, the view keeps its prior content until the load
     * finishes.
     */
    public void getDefaultGlideNoPlaceHolderOptionsBuilder(Context context, String url, ImageView imageView) {
          //支持静态图、gif动图
        try {
            if(!TextUtils.isEmpty(url) && url.contains("gif")) {
                Glide.with(context).asGif().load(url).into(imageView);
            } else {
            	Glide.with(context)
                .load(url).apply(new RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform())
                .into(imageView);
            }
        }catch (Exception e){

        }
    }

    /**
     * Same options and drawable as `getDefaultGlideBigPictureOptionsBuilder`.
     */
    public void getDefaultGlideLocationPictureOptionsBuilder(Context context, String url, ImageView imageView) {
          //支持静态图、gif动图
        if(!TextUtils.isEmpty(url) && url.contains("gif")) {
            try {
                Glide.with(context).asGif().load(url).into(imageView);
            }catch (Exception e){

            }
        }else {
        	Glide.with(context)
            .load(url).apply(new  RequestOptions().disallowHardwareConfig().dontAnimate().dontTransform().placeholder(R.drawable.load_default_icon).
                    error(R.drawable.load_default_icon))
            .into(imageView);
        }
    }


    /**
     * Returns the live list, not a copy, so caller changes are seen by every other caller.
     */
    public List<RewardEntity> getRewardEntitySend() {
        return this.rewardEntitiesSend;
    }

    /**
     * Goes two levels above the cache dir and creates cyririo#ziyafish/post there; e.g. cache dir
     * /a/b/c gives /a/cyririo#ziyafish/post. Throws if the cache dir has fewer than two parents.
     */
    public String getLocalPublishDirPath() {
        File f = new File(DirCacheUtils.getCacheDirPath(mContext));
        String parentFile = f.getParentFile().getParentFile().getAbsolutePath();
        File publishF = new File(parentFile + "/cyririo#ziyafish/post");
        if (!publishF.exists()) {
            // `mkdirs` also creates the intermediate cyririo#ziyafish directory when it is
            // missing.
            publishF.mkdirs();
        }
        return publishF.getAbsolutePath();
    }

    /**
     * Sits inside the cache dir itself, not two levels up. For example, cache dir /a/b/c gives
     * /a/b/c/file.
     */
    public String getOldSaveFilePublishDirPath(){
        File f = new File(DirCacheUtils.getCacheDirPath(mContext) + "/file");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    /**
     * Same derivation as `getLocalPublishDirPath`: /a/b/c gives /a/cyririo#ziyafish/file, and it
     * needs at least two parents above the cache dir.
     */
    public String getSaveFilePublishDirPath(){
        File f = new File(DirCacheUtils.getCacheDirPath(mContext));
        String parentFile = f.getParentFile().getParentFile().getAbsolutePath();
        File publishF = new File(parentFile + "/cyririo#ziyafish/file");
        if (!publishF.exists()) {
            publishF.mkdirs();
        }
        return publishF.getAbsolutePath();
    }

    /**
     * Two levels above the cache dir, in cyririo#ziyafish/banner.
     */
    public String getSaveBannerPublishDirPath(){
        File f = new File(DirCacheUtils.getCacheDirPath(mContext));
        String parentFile = f.getParentFile().getParentFile().getAbsolutePath();
        File publishF = new File(parentFile + "/cyririo#ziyafish/banner");
        if (!publishF.exists()) {
            publishF.mkdirs();
        }
        return publishF.getAbsolutePath();
    }

    /**
     * Two levels above the cache dir, in cyririo#ziyafish/apk.
     */
    public String getSaveApkFilePublishDirPath(){
        File f = new File(DirCacheUtils.getCacheDirPath(mContext));
        String parentFile = f.getParentFile().getParentFile().getAbsolutePath();
        File publishF = new File(parentFile + "/cyririo#ziyafish/apk");
        if (!publishF.exists()) {
            publishF.mkdirs();
        }
        return publishF.getAbsolutePath();
    }

    /**
     * Returns a `File` rather than a path string: the log folder inside the cache dir, created if
     * absent.
     */
    public File getKLogFilePublishDirPath() {
        File f = new File(DirCacheUtils.getCacheDirPath(mContext) + "/log");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }


    /**
     * Builds model_getui_millis_random, with random in 0–4999. It then turns every '.' into '0',
     * removes spaces and adds .txt. For example, model "X 1.2", millis 1000 and random 42 give
     * "X102_getui_1000_42.txt".
     */
    public String generateKlogGetuiFileName() {
        String model = Build.MODEL;
        String filename = model + "_getui_" + System.currentTimeMillis() + "_" + new Random().nextInt(5000);
        return filename.replace(".", "0").replaceAll(" ", "") + ".txt";
    }

    /**
     * Same scheme as `generateKlogGetuiFileName`, tagged "_net_".
     */
    public String generateKlogNetFileName() {
        String model = Build.MODEL;
        String filename = model + "_net_" + System.currentTimeMillis() + "_" + new Random().nextInt(5000);
        return filename.replace(".", "0").replaceAll(" ", "") + ".txt";
    }

    /**
     * Same scheme as `generateKlogGetuiFileName`, tagged "_exception_".
     */
    public String generateKlogExceptionFileName() {
        String model = Build.MODEL;
        String filename = model + "_exception_" + System.currentTimeMillis() + "_" + new Random().nextInt(5000);
        return filename.replace(".", "0").replaceAll(" ", "") + ".txt";
    }

    /**
     * Any existing file is deleted first, so the new JSON fully replaces the old content. I/O
     * errors are logged under tag "iconFile" and not rethrown.
     */
    public void saveInternalStorageIconFile(Context context, String json) {
        File projectFiles = new File(context.getFilesDir(), "icons.json");
        if (projectFiles.exists()) {
            projectFiles.delete();
        }
        try {
            projectFiles.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(projectFiles);
            IOUtils.write(json, fileOutputStream);
        } catch (IOException e) {
            Log.e("iconFile", "iconFile save json to Error" + e.getMessage());
        }
    }

    /**
     * Any `Throwable` leads to null, whether the file is missing, unreadable or not a JSON object,
     * so callers must check for null.
     */
    public JSONObject getInternalStorageIconFiles(Context context)  {
        JSONObject jsonObject;
        File projectFile = new File(context.getFilesDir(), "icons.json");
        try {
            String json = IOUtils.toString(new FileInputStream(projectFile));
            jsonObject = new JSONObject(json);
        } catch (Throwable t) {
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Unlike the other publish dirs, this one sits directly two levels up, with no cyririo#ziyafish
     * segment.
     */
    public String getSaveVideoFilePublishDirPath() {
        File f = new File(DirCacheUtils.getCacheDirPath(mContext));
        String parentFile = f.getParentFile().getParentFile().getAbsolutePath();
        File publishF = new File(parentFile + "/video");
        if (!publishF.exists()) {
            publishF.mkdirs();
        }

        return publishF.getAbsolutePath();
    }

    /**
     * Two levels above the cache dir, in recoder/video, with no cyririo#ziyafish segment.
     */
    public String getRecoredVideoFilePublishDirPath() {
        File f = new File(DirCacheUtils.getCacheDirPath(mContext));
        String parentFile = f.getParentFile().getParentFile().getAbsolutePath();
        File publishF = new File(parentFile + "/recoder/video");
        if (!publishF.exists()) {
            publishF.mkdirs();
        }
        return publishF.getAbsolutePath();
    }

    /**
     * 拷贝压缩视频到外部存储设备
     *
     * @return
     */
    public String copyCompressVideoToExternalStorageDirectory() {
        // This only resolves and creates the directory; it copies nothing. If `SDCardHelper` gives
        // a null or empty base dir, it returns null. Otherwise it returns
        // <base>/zyfish/zycompress.
        String checkOutAvailableBaseDir = SDCardHelper.getSDCardBaseDir();
        if (!TextUtils.isEmpty(checkOutAvailableBaseDir)) {
            File f = new File(checkOutAvailableBaseDir + File.separator + "zyfish" + File.separator + "zycompress");
            if (!f.exists()) {
                f.mkdirs();
            }
            return f.getAbsolutePath();
        }
        return null;
    }

    /**
     * Same as the compress variant, but the folder is <base>/zyfish/zyrecord; null when no base
     * dir is available.
     */
    public String copyRecordVideoToExternalStorageDirectory() {
        String checkOutAvailableBaseDir = SDCardHelper.getSDCardBaseDir();
        if (!TextUtils.isEmpty(checkOutAvailableBaseDir)) {
            File f = new File(checkOutAvailableBaseDir + File.separator + "zyfish" + File.separator + "zyrecord");
            if (!f.exists()) {
                f.mkdirs();
            }
            return f.getAbsolutePath();
        }
        return null;
    }

    /**
     * 生成头像图片名称
     *
     * @return
     */
    public String generateAvatarPictureName() {
        // Same naming scheme as the log names, tagged "_avator_" and ending in .jpg.
        String model = Build.MODEL;
        String filename = model + "_avator_" + System.currentTimeMillis() + "_" + new Random().nextInt(5000);
        return filename.replace(".", "0").replaceAll(" ", "") + ".jpg";
    }

    /**
     * 生成发帖 图片名称
     *
     * @return
     */
    public String generatePostPictureName() {
        // Tag "_post_", ending in .jpg.
        String model = Build.MODEL;
        String filename = model + "_post_" + System.currentTimeMillis() + "_" + new Random().nextInt(5000);
        return filename.replace(".", "0").replaceAll(" ", "") + ".jpg";
    }

    /**
     * 生成视频缩略图名称
     * @return
     */
    public String generateVideoPictureName() {
        // Tag "_video_", ending in .jpg, for a thumbnail image.
        String model = Build.MODEL;
        String filename = model + "_video_" + System.currentTimeMillis() + "_" + new Random().nextInt(5000);
        return filename.replace(".", "0").replaceAll(" ", "") + ".jpg";
    }

    /**
     * 生成视频名称，取设备型号的最后三个字符
     * @return
     */
    public String generateVideoName() {
        // Keeps only the last three model characters. For example, model "AB C.12" (length 7)
        // gives substring(4, 7) = ".12", so the name is ".12_1000_7" and after replacement
        // "012_1000_7.mp4". An empty model skips trimming and leaves an empty prefix.
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            int size = model.length();
            model = model.substring(size - 3, size);
        }
        String filename = model + "_" + System.currentTimeMillis() + "_" + new Random().nextInt(5000);
        return filename.replace(".", "0").replaceAll(" ", "") + ".mp4";
    }

    /**
     * create post data identify id for net(which time or which device phone)
     *
     * @return 标记识别码
     */
    public String postDataIdentify() {
        // Random is in 0–99 here, and only spaces are stripped while dots are kept. For example,
        // "X 1.2_1000_5" becomes "X1.2_1000_5".
        String date = Build.MODEL + "_" + System.currentTimeMillis() + "_" + new Random().nextInt(100);
        return date.replaceAll(" ", "");
    }

    public void deepLinkClick(Context context,String pathLink){
        PromotionURLHandler urlHandler = new PromotionURLHandler();
        urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        if(urlHandler.shouldOverrideUrlLoading(pathLink)){
            HandleOpenUrlUtils.handleOpenUrl(context, urlHandler);
        }else{
            try {
                URL url = new URL(pathLink);
                String path = url.getPath();
                if(!TextUtils.isEmpty(path) && path.equalsIgnoreCase("/video/channels")){
                    PromotionCopyWebViewActivity.launchActivity(context, pathLink);
                }else {
                    PromotionWebViewActivity.launchActivity(context, pathLink);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    public String getHarvestExploreSelectUUId() {
        return harvestExploreSelectUUId;
    }

    public void setHarvestExploreSelectUUId(String harvestExploreSelectUUId) {
        this.harvestExploreSelectUUId = harvestExploreSelectUUId;
    }

    /**
     * Resets to the same empty-string "none selected" value the field starts with.
     */
    public void removeHarvetExploreSelectUUID(){
        harvestExploreSelectUUId = "";
    }

    //分享图片
    public String generateSharePicName(){
        // Returns a fixed name; every call yields the same file name.
        return "share_logo.jpg";
    }

    /**
     * 水印图片：h 代表水平放置，v 代表垂直放置
     */
    public String generateWaterLastMarkH1Name(){
        // Each returns a constant name. This "last" series differs from the series below only by
        // the "_last_" segment.
        return "watermark_last_h_1.png";
    }

    public String generateWaterLastMarkH2Name(){
        return "watermark_last_h_2.png";
    }

    public String generateWaterLastMarkH3Name(){
        return "watermark_last_h_3.png";
    }

    public String generateWaterLastMarkH4Name(){
        return "watermark_last_h_4.png";
    }

    public String generateWaterLastMarkV1Name(){
        return "watermark_last_v_1.png";
    }

    public String generateWaterLastMarkV2Name(){
        return "watermark_last_v_2.png";
    }

    public String generateWaterLastMarkV3Name(){
        return "watermark_last_v_3.png";
    }

    public String generateWaterLastMarkV4Name(){
        return "watermark_last_v_4.png";
    }

    //另外一批水印
    /**
     * 水印图片水平放置
     * @return
     */
    public String generateWaterMarkH1Name(){
        return "watermark_h_1.png";
    }

    public String generateWaterMarkH2Name(){
        return "watermark_h_2.png";
    }

    public String generateWaterMarkH3Name(){
        return "watermark_h_3.png";
    }

    public String generateWaterMarkH4Name(){
        return "watermark_h_4.png";
    }

    /**
     * 水印图片垂直放置
     * @return
     */
    public String generateWaterMarkV1Name(){
        return "watermark_v_1.png";
    }

    public String generateWaterMarkV2Name(){
        return "watermark_v_2.png";
    }

    public String generateWaterMarkV3Name(){
        return "watermark_v_3.png";
    }

    /**
     * Fourth vertical name of the second series; the names differ only by orientation letter and
     * index 1–4.
     */
    public String generateWaterMarkV4Name(){
        return "watermark_v_4.png";
    }


}
