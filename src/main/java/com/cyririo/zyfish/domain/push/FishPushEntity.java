/*
 * Turns one push-notification JSON object, parsed with fastjson, into a serializable entity and
 * classifies its kind. The constructor copies the top-level push id and the type, object_type and
 * title_type strings. It then fills post fields from "post_info", message fields and recommended
 * items from "push_info", the sender from "from_user" and group fields from "from_group", and also
 * keeps the raw payload string. The string constants name values those three type fields may
 * carry, and isRecognized, isReward and isOrder compare the stored fields against them after
 * construction. Absent sections leave their fields null, while sound and isPush default to true.
 */
package com.cyririo.zyfish.domain.push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FishPushEntity implements Serializable {

    //post_info
    private String postContent;
    /**
     * post_id and image_url, like postContent, come from the "post_info" object and stay null when
     * it is absent.
     */
    private String post_id;
    private String image_url;

    // push_info
    private String info;
    /**
     * Taken from the "content" key of "push_info", while postContent reads "content" from
     * "post_info".
     */
    private String commentCcontent;
    private String inner_info;

    /**
     * Top-level "push_id".
     */
    private String push_id;
    /**
     * type, objectType and titleType hold the top-level "type", "object_type" and "title_type"
     * strings that the classification methods test.
     */
    private String type;
    private String objectType;
    private String titleType;
    /**
     * Group fields are read from the "from_group" object.
     */
    private String groupName;
    private String groupid;
    private String groupAvatar;
    /**
     * Sender; the constructor always assigns an AccountInfoEntity, left empty when "from_user" is
     * absent.
     */
    private AccountInfoEntity from_user;

    /**
     * Both come from "from_group" and are reachable directly as well as through getters and
     * setters.
     */
    public String join_username;
    public String action_username;

    /**
     * From "created" in "push_info" via getLongValue, which gives 0 when the key is missing; it
     * also stays 0 when "push_info" is absent.
     */
    private long created;

    /**
     * Set only when the payload contains the matching key, otherwise null.
     */
    public String navigation_url;
    public String redirect_url;



    /**
     * Defaults to true when the payload has no "sound" key.
     */
    private boolean sound;

    /**
     * True when "is_push" is missing or reads as the string "1"; any other value, such as "0" or
     * "true", gives false.
     */
    private boolean isPush;

    /**
     * icon, mTitle and sTitle come from the "icon", "m" and "s" keys of "push_info".
     */
    private String icon;

    //s标题
    private String sTitle;

    //m标题
    private String mTitle;

    /**
     * Items built from the "recommend" array of "push_info"; an empty list when "push_info" exists
     * without a non-empty "recommend" array, and null when "push_info" is absent.
     */
    public List<FishPushContentEntity> fishPushContentEntities;

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public void setInner_info(String inner_info) {
        this.inner_info = inner_info;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setFrom_user(AccountInfoEntity from_user) {
        this.from_user = from_user;
    }

    public void setCommentCcontent(String commentCcontent) {
        this.commentCcontent = commentCcontent;
    }

    /**
     * The full payload as fastjson serializes it, captured before any field is read.
     */
    private String pushJSONStr;

    public String getPushJSONStr() {
        return pushJSONStr;
    }

    public void setPushJSONStr(String pushJSONStr) {
        this.pushJSONStr = pushJSONStr;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getInner_info() {
        return inner_info;
    }

    public long getCreated() {
        return created;
    }

    public String getPush_id() {
        return push_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public AccountInfoEntity getFrom_user() {
        return from_user;
    }

    public String getCommentCcontent() {
        return commentCcontent;
    }

    public String getType() {
        return type;
    }


    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getInfo() {
        return info;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
    }

    /**
     * Values matched against type, objectType or titleType in the checks below; several of them
     * also occur as titleType values.
     */
    public static final String COMMENT = "comment";
    public static final String SHARE = "share";
    public static final String REPLY = "reply";
    public static final String LIKE = "like";
    public static final String POST = "post";
    public static final String FOLLOW = "follow";
    /**
     * isOrder requires both type and titleType to equal this value, ignoring case.
     */
    public static final String ORDER = "activity_order";
    public static final String ACTIVITY_POST = "activity_post";
    public static final String ACTIVITY_COMMENT = "activity_comment";
    public static final String ACTIVITY_WANT = "activity_want";
    public static final String ACTIVITY_REPLY = "activity_reply";
    public static final String REPLY_TOO = "post_reply_too";
    public static final String COMMENT_TOO = "post_comment_too";
    public static final String COMMENT_GOOD = "goods_boutique";
    public static final String ACTIVITY_SHARE = "activity_share";
    public static final String USER_FOLLOW = "user_follow";

    /**
     * Tool-related titleType values, all accepted by isRecognized.
     */
    public static final String TOOL_BOUTIQUE = "tool_boutique";
    public static final String NEW_TOOL_FOLLOW = "new_tool_follow";
    public static final String TOOL_SHARE = "tool_share";
    public static final String TOOL_COMMENT = "tool_comment";
    public static final String TOOL_COMMENT_TOO = "tool_comment_too";
    public static final String TOOL_LIKE = "tool_like";
    public static final String TOOL_REPLY = "tool_reply";
    public static final String TOOL_REPLY_TOO = "tool_reply_too";

    /**
     * Holds the same string as ACTIVITY_POST, and ACTIVITY_SHARE_TOO holds the same as
     * ACTIVITY_SHARE, so either name matches the same value.
     */
    public static final String ACOTIVITY_POST = "activity_post";
    public static final String ACTIVITY_SHARE_TOO =  "activity_share";
    public static final String ARTICLE_COMMENT = "article_comment";
    public static final String ARTICLE_COMMENT_TOO = "article_comment_too";
    public static final String ARTICLE_SHARE = "article_share";
    public static final String ARTICLE_POST = "article";
    public static final String ARTICLE_EXPERT = "article_expert";

    /**
     * Both are titleType values; REWARD is also combined with type "like" in isReward.
     */
    public static final String WEATHER_PUSH = "weather_push";
    public static final String REWARD = "reward";


    /**
     * Group event values, which isRecognized compares with type, not titleType.
     */
    public static final String GROUP_CRETED = "group_created";
    public static final String GROUP_MEMBER = "group_member";
    public static final String GROUP_REMOVE_MEMBER = "group_remove";
    public static final String GROUP_INVITE = "group_invite";
    public static final String GROUP_INVITE_SUCCESS = "group_invite_success";
    public static final String GROUP_JOIN = "group_join";
    public static final String GROUP_JOIN_SUCCESS = "group_join_success";
    public static final String GROUP_AGREE = "group_agree";
    public static final String GROUP_AGREE_INVITE = "group_agree_invite";
    public static final String GROUP_REFUSE = "group_refuse";
    public static final String GROUP_REFUSE_INVITE = "group_refuse_invite";
    public static final String GROUP_EXIT = "group_exit";

    /**
     * titleType value for a user mention, accepted by isRecognized.
     */
    public static final String AT = "post_at_user";

    public static final String OFFICIAL_RECOMMEND = "offical_recommend";

    /**
     * True when any one of three fields matches a known value: type against the comment, share,
     * reply, like, follow, activity and group constants; objectType against "post", "activity",
     * "tool" or "article"; or titleType against the post, tool, activity, article, weather,
     * reward, mention and recommendation values. For example, type "unknown" with objectType
     * "tool" is still recognized. Comparisons are exact and case-sensitive, and both
     * TextUtils.equals and the constant-first equals calls return false for null fields rather
     * than throwing.
     */
    public boolean isRecognized() {
        return TextUtils.equals(COMMENT, getType()) || TextUtils.equals(SHARE, getType())
                || TextUtils.equals(REPLY, getType()) || TextUtils.equals(LIKE, getType()) || TextUtils.equals(FOLLOW, getType())
                || TextUtils.equals(ACOTIVITY_POST, getType()) || TextUtils.equals(ARTICLE_EXPERT, getType())
                || TextUtils.equals(ACTIVITY_COMMENT, getType()) || TextUtils.equals(ACTIVITY_WANT, getType()) || TextUtils.equals(ACTIVITY_REPLY, getType())

                || TextUtils.equals(POST, getObjectType()) || TextUtils.equals("activity", getObjectType()) || TextUtils.equals("tool", getObjectType()) || TextUtils.equals(ARTICLE_POST, getObjectType())
                || TextUtils.equals(ACTIVITY_SHARE, getType())
                || TextUtils.equals(WEATHER_PUSH, getTitleType()) || TextUtils.equals("new_post_follow", getTitleType())

                || TextUtils.equals("post_like", getTitleType())
                || TextUtils.equals("post_share", getTitleType())
                || TextUtils.equals("post_comment", getTitleType())
                || TextUtils.equals(COMMENT_TOO, getTitleType())
                || TextUtils.equals("post_reply", getTitleType()) || TextUtils.equals(REPLY_TOO, getTitleType())
                || TextUtils.equals(COMMENT_GOOD, getTitleType()) || TextUtils.equals(REWARD, getTitleType())
                || TextUtils.equals(USER_FOLLOW, getTitleType()) || TextUtils.equals(TOOL_BOUTIQUE, getTitleType()) || TextUtils.equals(NEW_TOOL_FOLLOW, getTitleType())
                || TextUtils.equals(TOOL_SHARE, getTitleType()) || TextUtils.equals(TOOL_COMMENT, getTitleType()) || TextUtils.equals(TOOL_COMMENT_TOO, getTitleType())
                || TextUtils.equals(TOOL_LIKE, getTitleType()) || TextUtils.equals(TOOL_REPLY, getTitleType()) || TextUtils.equals(TOOL_REPLY_TOO, getTitleType())
                || TextUtils.equals(ACTIVITY_POST, getTitleType()) || TextUtils.equals(ACTIVITY_SHARE_TOO, getTitleType())
                || TextUtils.equals(ARTICLE_COMMENT, getTitleType()) || TextUtils.equals(ARTICLE_COMMENT_TOO, getTitleType()) || TextUtils.equals(ARTICLE_SHARE, getTitleType()) || TextUtils.equals(ARTICLE_EXPERT, getTitleType())
                || TextUtils.equals(AT, getTitleType()) || TextUtils.equals(OFFICIAL_RECOMMEND, getTitleType())

                || GROUP_CRETED.equals(getType()) || GROUP_MEMBER.equals(getType()) || GROUP_REMOVE_MEMBER.equals(getType()) || GROUP_INVITE.equals(getType()) || GROUP_INVITE_SUCCESS.equals(getType())
                || GROUP_JOIN.equals(getType()) || GROUP_JOIN_SUCCESS.equals(getType()) || GROUP_AGREE.equals(getType()) || GROUP_AGREE_INVITE.equals(getType()) || GROUP_REFUSE.equals(getType()) || GROUP_REFUSE_INVITE.equals(getType()) || GROUP_EXIT.equals(getType());

    }

    /**
     * True only when type equals "like" and titleType equals "reward", both ignoring case; e.g.
     * type "LIKE" with titleType "Reward" gives true, and type "like" with a null titleType gives
     * false.
     */
    public boolean isReward() {
        // Guards the later getType().equalsIgnoreCase call, which would throw on a null type.
        if (TextUtils.isEmpty(getType())) {
            return false;
        }
        return getType().equalsIgnoreCase(LIKE) && REWARD.equalsIgnoreCase(getTitleType());
    }

    /**
     * Same pattern as isReward, except that both type and titleType must be "activity_order",
     * ignoring case.
     */
    public boolean isOrder() {
        if (TextUtils.isEmpty(getType())) {
            return false;
        }
        return getType().equalsIgnoreCase(ORDER) && ORDER.equalsIgnoreCase(getTitleType());
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getAction_username() {
        return action_username;
    }

    public void setAction_username(String action_username) {
        this.action_username = action_username;
    }

    public String getJoin_username() {
        return join_username;
    }

    public void setJoin_username(String join_username) {
        this.join_username = join_username;
    }

    public String getNavigation_url() {
        return navigation_url;
    }

    public void setNavigation_url(String navigation_url) {
        this.navigation_url = navigation_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }


    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Requires a non-null object, since its first step calls toString on it. fastjson's getString
     * and getJSONObject return null for missing keys, so each absent top-level string or section
     * leaves its fields null.
     */
    public FishPushEntity(JSONObject jsonObject)
    {
        pushJSONStr = jsonObject.toString();
        // A missing or null "post_info" skips all three post fields.
        JSONObject postInfo = jsonObject.getJSONObject("post_info");
        if (postInfo != null) {
            postContent = postInfo.getString("content");
            post_id = postInfo.getString("post_id");
            image_url = postInfo.getString("image_url");
        }
        push_id = jsonObject.getString("push_id");
        type = jsonObject.getString("type");
        objectType = jsonObject.getString("object_type");
        titleType = jsonObject.getString("title_type");

        // Read only when the key is present, so these fields stay null otherwise.
        if(jsonObject.containsKey("navigation_url")){
            navigation_url = jsonObject.getString("navigation_url");
        }

        if(jsonObject.containsKey("redirect_url")){
            redirect_url = jsonObject.getString("redirect_url");
        }

        // Example: a payload with no "sound" key gives sound true, while "sound": false gives
        // sound false.
        if (jsonObject.containsKey("sound")) {
            sound = jsonObject.getBoolean("sound");
        }else{
            sound = true;
        }

        // The value is read as a string and compared to "1", so both the number 1 and the string
        // "1" give true, while 0, "0" or true give false.
        if(jsonObject.containsKey("is_push")){
            if(TextUtils.equals("1", jsonObject.getString("is_push"))){
                isPush = true;
            }else{
                isPush = false;
            }
        }else{
            isPush = true;
        }

        // Holds the message text, timestamp, icon, titles and recommended items.
        JSONObject pushInfo = jsonObject.getJSONObject("push_info");

        if(pushInfo != null)
        {
            info = pushInfo.getString("info");
            commentCcontent = pushInfo.getString("content");
            inner_info = pushInfo.getString("inner_info");
            created = pushInfo.getLongValue("created");

            icon = pushInfo.getString("icon");
            mTitle = pushInfo.getString("m");
            sTitle = pushInfo.getString("s");

            // The list is created only inside this branch, so it exists only when "push_info" is
            // present; entries are added only for a non-empty "recommend" array.
            fishPushContentEntities = new ArrayList<>();
            if(pushInfo.containsKey("recommend")){
                JSONArray array = pushInfo.getJSONArray("recommend");
                if(array != null && !array.isEmpty()){
                    fishPushContentEntities.clear();
                    for(int i = 0; i < array.size(); i ++){
                        JSONObject object = array.getJSONObject(i);
                        FishPushContentEntity fishPushContentEntity = new FishPushContentEntity(object);
                        fishPushContentEntities.add(fishPushContentEntity);
                    }
                }
            }

        }

        // Created before the lookup, so getFrom_user never returns null after construction, even
        // without a "from_user" object.
        from_user = new AccountInfoEntity();
        JSONObject fromUser = jsonObject.getJSONObject("from_user");
        if(fromUser != null)
        {
            from_user.setAvatarUrl(fromUser.getString("avatar_url"));
            from_user.setNick(fromUser.getString("nick"));
            from_user.setUsername(fromUser.getString("username"));
            from_user.setActorRoleImage(fromUser.getString("actor_role_image"));
            // follow and fishingSkill are applied only when their keys exist, so the new entity
            // keeps its own values otherwise.
            if(fromUser.containsKey("follow"))
                from_user.setFollow(fromUser.getInteger("follow"));
            if(fromUser.containsKey("fishingSkill")){
                JSONArray fishingSkillsJSONArray =  fromUser.getJSONArray("fishingSkill");
                // Each array element is read as a string; an empty array leaves the skills unset
                // rather than setting an empty list.
                if(fishingSkillsJSONArray != null && fishingSkillsJSONArray.size()>0){
                    List<String> fishingSkillEntities = new ArrayList<>();
                    for(int j = 0; j<fishingSkillsJSONArray.size(); j++){
                        fishingSkillEntities.add(fishingSkillsJSONArray.getString(j));
                    }
                    from_user.setFishingSkillEntities(fishingSkillEntities);
                }
            }
        }

        // Without a "from_group" object the group ids, names and usernames all stay null.
        JSONObject fromGroupJSONObject = jsonObject.getJSONObject("from_group");
        if(fromGroupJSONObject != null){
            groupid = fromGroupJSONObject.getString("groupid");
            groupName = fromGroupJSONObject.getString("groupname");
            groupAvatar = fromGroupJSONObject.getString("groupavatar");
            join_username = fromGroupJSONObject.getString("join_username");
            action_username = fromGroupJSONObject.getString("action_username");
        }
    }

    public List<FishPushContentEntity> getFishPushContentEntities() {
        return fishPushContentEntities;
    }

    public void setFishPushContentEntities(List<FishPushContentEntity> fishPushContentEntities) {
        this.fishPushContentEntities = fishPushContentEntities;
    }
}
