/*
 * Shared helper for push message data. updateDeleteData runs one ActiveAndroid update on
 * FishPushModel's table. insertMessageData reads the bundled message.json asset and prints the
 * stack trace if opening it fails.
 */
package com.cyririo.zyfish;

import android.content.Context;
import android.content.res.AssetManager;

import com.activeandroid.query.Update;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.service.NBPushService;
import com.cyririo.zyfish.utils.InputStreamUtils;

import java.io.IOException;
import java.io.InputStream;

public class MessageDBSingle {
    private static MessageDBSingle single;
    public static MessageDBSingle getInstance(){
        if (single == null){
            single = new MessageDBSingle();
        }
        return single;
    }
    
    private MessageDBSingle(){}

    public void insertMessageData(Context context){
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open("message.json");
            InputStreamUtils.toString(inputStream);
            new NBPushService();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void updateDeleteData(){
        // Sets deleted to 0 on every row whose objectType is 'article' or whose titleType is
        // 'new_article'. The 0 is bound through the placeholder, while the where clause is literal
        // text.
        new Update(FishPushModel.class).set("deleted = ?", 0).where("objectType = 'article' or titleType = 'new_article' ").execute();
    }
}
