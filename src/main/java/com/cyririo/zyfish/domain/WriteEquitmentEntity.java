/*
 * Models a fishing-catch article: title, catch time and place, tackle, rig, target species, image
 * URLs, ordered content blocks, server id, creation time and author nick. Data enters in three
 * ways: the JSON constructor parses a server article, convertoWriteEquitmentEntity gathers blocks
 * from the editor layout's child views, and setters fill fields directly.
 * convertoWriteEquitmentJSONObject then turns an entity's title and blocks into the upload
 * payload, stamping it with an identify string from SingleObject and a caller-supplied status.
 * Both converters handle three block types, text, image and sight (video), and each block is a
 * WriteEquitmentContent.
 */
package com.cyririo.zyfish.domain;

import android.text.TextUtils;
import android.view.View;

import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.fragment.widget.WriteEquitmentLinearLayout;
import com.cyririo.zyfish.fragment.widget.WriteEquitmentPictureLayout;
import com.cyririo.zyfish.fragment.widget.WriteEquitmentSectionLayout;
import com.cyririo.zyfish.fragment.widget.WriteEquitmentVideoLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteEquitmentEntity implements Serializable {

    /**
     * Values for the status argument of convertoWriteEquitmentJSONObject and for the status field:
     * 0 marks a draft and 1 marks an article for examination.
     */
    public static final int STATUS_DRAFT = 0;
    public static final int STATUS_TO_EXAMINE = 1;


    /**
     * The JSON constructor reads neither status nor identify, and the upload payload takes both
     * from elsewhere rather than from these fields.
     */
    private int status;
    private String identify;

    private String title;  //标题

    private long fishTime; //鱼获时间

    private String fishAddress;  //鱼获地点

    private String fishTool;   //渔具

    private String fishGroup; //钓组

    private String targerFish; //目标鱼种

    private List<String> imageList;

    private String _id;  //服务器提交信息，返回的文章ID

    private List<WriteEquitmentContent> contents;


    /**
     * created and fishTime hold the raw longs from the server and are 0 when the key is missing.
     */
    private long created;

    //作者昵称
    private String nick;




    public WriteEquitmentEntity() {
    }


    /**
     * Every key is read with an opt* accessor, so a missing key gives an empty string or 0 instead
     * of an exception. A null argument leaves every field unset.
     */
    public WriteEquitmentEntity(JSONObject jsonObject) {

        if (jsonObject != null) {
            title = jsonObject.optString("title");
            fishTime = jsonObject.optLong("fish_time");
            fishAddress = jsonObject.optString("fish_address");
            fishTool = jsonObject.optString("fish_tool");
            fishGroup = jsonObject.optString("fish_group");
            targerFish = jsonObject.optString("target_fish");

            created = jsonObject.optLong("created");

            JSONObject contentsJSONObject = jsonObject.optJSONObject("app_text");
            // contents is created only when "app_text" is an object. If that object lacks a
            // "content" array the list is empty, while a missing "app_text" leaves contents null.
            if(contentsJSONObject != null){
                JSONArray contentsJSONArray = contentsJSONObject.optJSONArray("content");
                contents = new ArrayList<WriteEquitmentContent>();
                if (contentsJSONArray != null && contentsJSONArray.length() > 0) {

                    for (int i = 0; i < contentsJSONArray.length(); i++) {
                        JSONObject item = contentsJSONArray.optJSONObject(i);
                        // Blocks keep the array's order. A non-object element reaches the block
                        // constructor as null.
                        contents.add(new WriteEquitmentContent(item));
                    }
                }
            }



            JSONArray imagesJSONArray = jsonObject.optJSONArray("images");
            _id = jsonObject.optString("_id");

            // imageList stays null when "images" is missing or empty. Each entry keeps only the
            // image_url string of its image object.
            if (imagesJSONArray != null && imagesJSONArray.length() > 0) {
                imageList = new ArrayList<String>();
                imageList.clear();
                for (int i = 0; i < imagesJSONArray.length(); i++) {
                    JSONObject imageJSONObject = imagesJSONArray.optJSONObject(i);
                    String image_url = imageJSONObject.optString("image_url");

                    imageList.add(image_url);

                }
            }

            // nick stays null when "actor" is missing or null.
            JSONObject user = jsonObject.optJSONObject("actor");
            if (user != null) {
                nick = user.optString("nick");
            }
        }

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFishAddress() {
        return fishAddress;
    }

    public void setFishAddress(String fishAddress) {
        this.fishAddress = fishAddress;
    }

    public long getFishTime() {
        return fishTime;
    }

    public void setFishTime(long fishTime) {
        this.fishTime = fishTime;
    }

    public String getFishTool() {
        return fishTool;
    }

    public void setFishTool(String fishTool) {
        this.fishTool = fishTool;
    }

    public String getFishGroup() {
        return fishGroup;
    }

    public void setFishGroup(String fishGroup) {
        this.fishGroup = fishGroup;
    }

    public String getTargerFish() {
        return targerFish;
    }

    public void setTargerFish(String targerFish) {
        this.targerFish = targerFish;
    }




    public List<WriteEquitmentContent> getContents() {
        return contents;
    }

    public void setContents(List<WriteEquitmentContent> contents) {
        this.contents = contents;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * Builds the upload payload with the keys status, identify, title and content, plus a fixed
     * article_type of 1. status comes from the parameter and identify from SingleObject, not from
     * the entity's own fields. Returns null if any put throws JSONException, so callers must check
     * the result.
     */
    public static JSONObject convertoWriteEquitmentJSONObject(WriteEquitmentEntity writeEquitmentEntity, int status) {
        JSONObject jsonObject = new JSONObject();

        String title = writeEquitmentEntity.getTitle();
        String identifyStr = SingleObject.getInstance().postDataIdentify();

        List<WriteEquitmentContent> writeEquitmentContents = writeEquitmentEntity.getContents();


        JSONArray appTextJSONArray = new JSONArray();
        try {
            // A null or empty block list yields an empty "content" array instead of failing.
            if (writeEquitmentContents != null) {

                if (writeEquitmentContents.size() > 0) {
                    for (WriteEquitmentContent writeEquitmentContent : writeEquitmentContents) {
                        String typeStr = writeEquitmentContent.getType();
                        JSONObject appTextJSONObject = new JSONObject();
                        // A block whose type is empty, or is not text, image or sight, is still
                        // appended as an empty object. Type matching ignores case, but the type
                        // written out is always lowercase.
                        if (!TextUtils.isEmpty(typeStr)) {
                            if (typeStr.equalsIgnoreCase("text")) {
                                String textContent = writeEquitmentContent.getText();
                                appTextJSONObject.put("type", "text");
                                appTextJSONObject.put("text", textContent);
                            } else if (typeStr.equalsIgnoreCase("image")) {
                                String imageUrl = writeEquitmentContent.getImageUrl();
                                String textStr = writeEquitmentContent.getText();

                                appTextJSONObject.put("type", "image");
                                appTextJSONObject.put("image_url", imageUrl);
                                appTextJSONObject.put("text", textStr);
                            } else if (typeStr.equalsIgnoreCase("sight")) {
                                // For sight blocks, the image URL comes from the block's sightUrl
                                // and the video URL from its videoUrl. This matches how
                                // convertoWriteEquitmentEntity stores the video layout's values.
                                String imageUrl = writeEquitmentContent.getSightUrl();
                                String sightUrl = writeEquitmentContent.getVideoUrl();
                                // A non-empty URL that does not start with "http", such as a local
                                // path, is replaced by the sight host, File.separator and the
                                // block's sight name. "https" URLs pass unchanged because they
                                // also start with "http", and empty values stay empty. For
                                // example, videoUrl "/sdcard/a.mp4" with sight name "a.mp4"
                                // becomes the host followed by "/a.mp4", since the separator is
                                // "/" on Android.
                                if(!TextUtils.isEmpty(sightUrl) && !sightUrl.startsWith("http")){
                                    sightUrl = "http://sight.fishapp.example" + File.separator +  writeEquitmentContent.getSightName();
                                }
                                // The cover image goes through the same rewrite, using the image
                                // host and the block's image name.
                                if(!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")){
                                    imageUrl = "http://fishimage.fishapp.example" + File.separator + writeEquitmentContent.getImageName();
                                }
                                String imageHeight = writeEquitmentContent.getImageHeight();
                                String imageWidth = writeEquitmentContent.getImageWidth();
                                int duration = writeEquitmentContent.getDuration();
                                long fileSize = writeEquitmentContent.getFileSize();


                                appTextJSONObject.put("type", "sight");
                                appTextJSONObject.put("sight_url", sightUrl);
                                appTextJSONObject.put("image_width", imageWidth);
                                appTextJSONObject.put("image_height", imageHeight);
                                appTextJSONObject.put("image_url", imageUrl);
                                appTextJSONObject.put("duration", duration);
                                appTextJSONObject.put("fileSize",fileSize);
                            }
                        }
                        appTextJSONArray.put(appTextJSONObject);

                    }
                }

            }

            jsonObject.put("status", status);
            jsonObject.put("identify", identifyStr);
            jsonObject.put("title", title);
            jsonObject.put("content", appTextJSONArray);
            jsonObject.put("article_type",1);
        } catch (JSONException e) {
            jsonObject = null;
        }

        return jsonObject;
    }


    /**
     * Walks the editor layout's children in index order and turns each recognised child into a
     * block: sections become text blocks, picture layouts become image blocks and video layouts
     * become sight blocks. Other views are skipped. Returns null when the title is empty or when
     * no block was collected, so the caller gets either null or an entity with a non-empty
     * contents list.
     */
    public static WriteEquitmentEntity convertoWriteEquitmentEntity(String title, WriteEquitmentLinearLayout writeEquitmentLinearLayout) {
        WriteEquitmentEntity writeEquitmentEntity = new WriteEquitmentEntity();
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        writeEquitmentEntity.setTitle(title);
        List<WriteEquitmentContent> writeEquitmentContents = new ArrayList<WriteEquitmentContent>();
        if (writeEquitmentLinearLayout != null) {
            int count = writeEquitmentLinearLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = writeEquitmentLinearLayout.getChildAt(i);
                if (view instanceof WriteEquitmentSectionLayout) {
                    String textContent = ((WriteEquitmentSectionLayout) view).getContent();
                    // Sections with empty text are dropped.
                    if (!TextUtils.isEmpty(textContent)) {
                        WriteEquitmentContent writeEquitmentContent = new WriteEquitmentContent();
                        writeEquitmentContent.setType("text");
                        writeEquitmentContent.setText(textContent);
                        writeEquitmentContents.add(writeEquitmentContent);
                    }
                } else if (view instanceof WriteEquitmentPictureLayout) {


                    String imagePath = ((WriteEquitmentPictureLayout) view).getImagePath();

                    String imageUrl = ((WriteEquitmentPictureLayout) view).getImageUrl();
                    String textContent = ((WriteEquitmentPictureLayout) view).getContent();
                    // A local imagePath takes priority over a remote imageUrl. A picture with
                    // neither is dropped together with its caption.
                    if (!TextUtils.isEmpty(imagePath)) {


                        WriteEquitmentContent writeEquitmentContent = new WriteEquitmentContent();
                        writeEquitmentContent.setType("image");
                        writeEquitmentContent.setImagePath(imagePath);
                        writeEquitmentContent.setText(textContent);

                        writeEquitmentContents.add(writeEquitmentContent);
                    } else if (!TextUtils.isEmpty(imageUrl)) {


                        WriteEquitmentContent writeEquitmentContent = new WriteEquitmentContent();
                        writeEquitmentContent.setType("image");
                        writeEquitmentContent.setImageUrl(imageUrl);
                        writeEquitmentContent.setText(textContent);

                        writeEquitmentContents.add(writeEquitmentContent);
                    }

                } else if(view instanceof WriteEquitmentVideoLayout){
                    // Video blocks are added with no emptiness check, so each video layout
                    // contributes a block even when its URLs are empty.
                    String sightUrl = ((WriteEquitmentVideoLayout) view).getSightUrl();
                    String imageHeight = ((WriteEquitmentVideoLayout) view).getImageHeight();
                    String imageWidth = ((WriteEquitmentVideoLayout) view).getImageWidth();
                    String videoURL = ((WriteEquitmentVideoLayout) view).getVideoUrl();
                    int duration = ((WriteEquitmentVideoLayout) view).getDuration();
                    long fileSize = ((WriteEquitmentVideoLayout) view).getFileSize();

                    WriteEquitmentContent writeEquitmentContent = new WriteEquitmentContent();
                    writeEquitmentContent.setType("sight");

                    writeEquitmentContent.setSightUrl(sightUrl);
                    writeEquitmentContent.setImageHeight(imageHeight);
                    writeEquitmentContent.setImageWidth(imageWidth);
                    writeEquitmentContent.setVideoUrl(videoURL);
                    writeEquitmentContent.setDuration(duration);
                    writeEquitmentContent.setFileSize(fileSize);

                    writeEquitmentContents.add(writeEquitmentContent);

                }
            }
        }
        // contents is set only when non-empty; otherwise the whole entity is discarded and null is
        // returned.
        if (writeEquitmentContents.size() > 0) {
            writeEquitmentEntity.setContents(writeEquitmentContents);
        } else {
            writeEquitmentEntity = null;
        }

        return writeEquitmentEntity;
    }

    /**
     * Prints only title and contents, and uses WriteEquitmentContent's own toString for the
     * blocks.
     */
    @Override
    public String toString() {
        return "WriteEquitmentEntity{" +
                "title='" + title + '\'' +
                ", contents=" + contents +
                '}';
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
