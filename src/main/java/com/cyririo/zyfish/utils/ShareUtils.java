package com.cyririo.zyfish.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyririo.zyfish.SingleObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 这个类用来封装分享网络的的实现方式。
 */
public class ShareUtils {

    public static void shareWechat(int ShareType,String label,String text,String url,String imagePath,PlatformActionListener shareListener){
        /*微信好友*/
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(ShareType);
        sp.setTitle(label);
        sp.setText(text);
        sp.setUrl(url);
        if(!TextUtils.isEmpty(imagePath)&&(imagePath.startsWith("http://")||imagePath.startsWith("https://")))
            sp.setImageUrl(imagePath);
        else
            sp.setImagePath(imagePath);
        wechat.setPlatformActionListener(shareListener);
        // share gives no return value; completion, error or cancel arrives at the listener set on
        // the line above.
        wechat.share(sp);

    }
    public static void shareWechatMoment(int ShareType, final String label, final String text, final String url, final String imagePath, PlatformActionListener shareListener){
        /*微信朋友圈*/
        Platform wechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(ShareType);
        sp.setTitle(label);
        sp.setText(text);
        sp.setUrl(url);
        if(!TextUtils.isEmpty(imagePath)&&(imagePath.startsWith("http://")||imagePath.startsWith("https://")))
            sp.setImageUrl(imagePath);
        else
            sp.setImagePath(imagePath);
        wechatMoment.isClientValid();
        wechatMoment.setPlatformActionListener(shareListener);
        wechatMoment.share(sp);
    }

    public static void shareQQ(String label,String text,String url,String imagePath,PlatformActionListener shareListener){
        /*QQ 分享*/
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // QQ always gets share type 2 instead of a caller-supplied one, and it receives the link
        // as the title URL rather than through setUrl.
        sp.setShareType(2);
        sp.setTitle(label);
        sp.setTitleUrl(url);
        sp.setText(text);
        if(!TextUtils.isEmpty(imagePath)&&(imagePath.startsWith("http://")||imagePath.startsWith("https://")))
            sp.setImageUrl(imagePath);
        else
            sp.setImagePath(imagePath);
        qq.setPlatformActionListener(shareListener);// 设置分享事件回调
        qq.share(sp);
    }

    public static void shareQZone(String label,String text,String url,String imagePath,PlatformActionListener shareListener){
        /*qq空间*/
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(label);
        sp.setTitleUrl(url);
        sp.setText(text);
        if(!TextUtils.isEmpty(imagePath)&&(imagePath.startsWith("http://")||imagePath.startsWith("https://")))
            sp.setImageUrl(imagePath);
        else
            sp.setImagePath(imagePath);
        // QZone receives the same link twice, as title URL and as site URL; unlike the QQ method,
        // this one sets no share type.
        sp.setSiteUrl(url);
        qzone.setPlatformActionListener(shareListener);// 设置分享事件回调
        qzone.share(sp);
    }
    public static void shareSinaWB(String label,String text,String url,String imagePath,PlatformActionListener shareListener){
        /*新浪*/
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Example: a 200-character text is cut to its first 140 characters, a 139-character text
        // is kept whole, and null or empty text leaves the text field unset.
        Platform.ShareParams sp = new Platform.ShareParams();
        //文本最多保留140个字符
        if(!TextUtils.isEmpty(text)&&text.length()<140)
            sp.setText(text);
        else  if(!TextUtils.isEmpty(text)&&text.length()>=140)
            sp.setText(text.substring(0,140));
        sp.setTitle(label);
        if(!TextUtils.isEmpty(imagePath)&&(imagePath.startsWith("http://")||imagePath.startsWith("https://")))
            sp.setImageUrl(imagePath);
        else
            sp.setImagePath(imagePath);
        sp.setUrl(url);
        sina.setPlatformActionListener(shareListener);// 设置分享事件回调
        sina.share(sp);
    }


    /**
     * Each *IsValid method returns ShareSDK's isClientValid answer for one platform, so callers
     * can check it before calling the matching share method.
     */
    public static boolean SinaWbIsValid(){
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        return sina.isClientValid();
    }

    public static boolean wechatIsValid(){
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        return wechat.isClientValid();
    }
    public static boolean wechatMomentIsValid(){
        Platform wechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
        return wechatMoment.isClientValid();
    }
    public static boolean qqIsValid(){
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        return qq.isClientValid();
    }
    public static boolean qZoneIsValid(){
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        return qzone.isClientValid();
    }


    public static void shareSms(Context context,String sms){
        try{
            // ACTION_VIEW with a bare smsto: URI names no recipient; the message text travels in
            // the sms_body extra.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", sms);
            context.startActivity(sendIntent);
        }catch (ActivityNotFoundException e){
            // If no activity handles the intent, the user gets a short toast and the exception
            // does not propagate.
            Toast.makeText(context,"未找到短信应用",Toast.LENGTH_SHORT).show();
        }

    }

    public static void doSendSMSTo(Context context,String phoneNumber,String message){
        try {
            // A number that fails PhoneNumberUtils.isGlobalPhoneNumber only produces a toast, and
            // no intent is started.
            if(PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)){
                Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneNumber));
                intent.putExtra("sms_body", message);
                context.startActivity(intent);
            }else{
                Toast.makeText(context,"电话号码有误",Toast.LENGTH_SHORT).show();
            }
        }catch (ActivityNotFoundException e){
            Toast.makeText(context,"未找到短信应用",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns imagePath unchanged when it is non-empty. Otherwise it builds a path from
     * SingleObject's publish directory and a generated name. If no file exists there yet, it
     * writes the bundled share_logo.png asset to it as a quality-100 JPEG; an existing file is
     * reused without rewriting. It then returns that path. Any IOException while opening, writing
     * or closing makes it return an empty string, which a share method would pass to setImagePath.
     */
    public static String shareImageViewPath(Context context,String imagePath){
        String path = imagePath;
        if(TextUtils.isEmpty(imagePath)){
            try {
                String fileName = SingleObject.getInstance().getLocalPublishDirPath()+java.io.File.separator+ SingleObject.getInstance().generateSharePicName();
                path = fileName;
                File file = new File(fileName);
                if(!file.exists()){
                    InputStream is = context.getAssets().open("share_logo.png");
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    FileOutputStream fos = new FileOutputStream(fileName);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                path = "";
            }
        }
        return path;
    }

    /**
     * 清除各平台的授权信息
     * @param context
     */
    public static void cleanCache(Context context){
        // QQ is fetched without a context and checked with isAuthValid, while the other three use
        // getPlatform(context, name) and isValid; in each case removeAccount runs only for a
        // non-null platform that passes its check.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if(qq!=null&&qq.isAuthValid()){
            qq.removeAccount();
        }
        Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
        if(qzone!=null&&qzone.isValid()){
            qzone.removeAccount();
        }
        Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        if(wechat!=null&&wechat.isValid()){
            wechat.removeAccount();
        }
        Platform sina = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        if(sina!=null&&sina.isValid()){
            sina.removeAccount();
        }
    }



}
