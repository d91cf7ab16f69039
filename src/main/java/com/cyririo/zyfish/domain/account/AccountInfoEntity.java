/*
 * Represents a user account that can be filled in three ways. Fastjson binds snake_case keys
 * through the @JSONField-annotated accessors, the JSONObject constructor reads only a small subset
 * of keys, and entityWithDBModel copies a stored AccountModel row. Nested objects carry location,
 * pending activity-order counts and weather-push settings. On the database path the activity order
 * is rebuilt from four flat columns and the comma-joined skill column becomes a list.
 * getThumbnailAvatorUrl derives a second avatar address from avatarUrl.
 */
package com.cyririo.zyfish.domain.account;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class AccountInfoEntity implements Serializable {

	/**
	 * Codes for the follow relationship. The follow field is filled from the follow key or the
	 * followStatus column and is not checked against these values anywhere in this class.
	 */
	public static final int FOLLOW_STATUS_NONE = 0;
	public static final int FOLLOW_STATUS_TO = 1;
	public static final int FOLLOW_STATUS_BOTH = 2;
	public static final int FOLLOW_STATUS_FROM = 3;

	private String avatarUrl;
	private String username;
	private int followingNum;
	private int followedNum;
	private long modified;
	private String nick;
	private String sex;
	private String signature;
	private String password;
	private String mobile;
	private int status;
	private long created;
	private int score;
	private int follow;
	private String inviteCode;
	private String fishAge;
	/**
	 * A list here, but stored in AccountModel as one comma-joined string, which convertToString
	 * splits on the way in.
	 */
	private List<String> fishingSkill;
	private String shopText;
	private String earnText;
	private String inviteText;

	private String inviteSource;

	private int credits;

	private String walletText;

	private String pd;

	private String actorRoleImage;

	private int catcheCount;

	/**
	 * An Integer rather than an int, so it stays null when the binding key is absent instead of
	 * defaulting to 0.
	 */
	private Integer binding;

	private String useLevel;

	private CatchesGpsInfoEntity gpsEntity;

	private AccoutInfoActivityOrder accoutInfoActivityOrder;

	private WeatherPushEntity weatherPushEntity;


	/**
	 * Declared explicitly because the JSONObject constructor would otherwise remove the implicit
	 * no-argument one; entityWithDBModel relies on it.
	 */
	public AccountInfoEntity() {
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	@JSONField(name = "weather_push")
	public WeatherPushEntity getWeatherPushEntity() {
		return weatherPushEntity;
	}

	@JSONField(name = "weather_push")
	public void setWeatherPushEntity(WeatherPushEntity weatherPushEntity) {
		this.weatherPushEntity = weatherPushEntity;
	}

	@JSONField(name = "avatar_url")
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	@JSONField(name = "username")
	public String getUsername() {
		return username;
	}

	@JSONField(name = "username")
	public void setUsername(String username) {
		this.username = username;
	}

	@JSONField(name = "nick")
	public String getNick() {
		return nick;
	}

	@JSONField(name = "nick")
	public void setNick(String nick) {
		this.nick = nick;
	}

	@JSONField(name = "followed_num")
	public int getFollowedNum() {
		return followedNum;
	}

	@JSONField(name = "followed_num")
	public void setFollowedNum(int followedNum) {
		this.followedNum = followedNum;
	}

	@JSONField(name = "created")
	public long getCreated() {
		return created;
	}

	@JSONField(name = "created")
	public void setCreated(long created) {
		this.created = created;
	}

	@JSONField(name = "status")
	public int getStatus() {
		return status;
	}

	@JSONField(name = "mobile")
	public String getMobile() {
		return mobile;
	}

	@JSONField(name = "mobile")
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@JSONField(name = "status")
	public void setStatus(int status) {
		this.status = status;
	}

	@JSONField(name = "following_num")
	public int getFollowingNum() {
		return followingNum;
	}

	@JSONField(name = "following_num")
	public void setFollowingNum(int followingNum) {
		this.followingNum = followingNum;
	}

	@JSONField(name = "score")
	public int getScore() {
		return score;
	}

	@JSONField(name = "score")
	public void setScore(int score) {
		this.score = score;
	}

	@JSONField(name = "modified")
	public long getModified() {
		return modified;
	}

	@JSONField(name = "modified")
	public void setModified(long modified) {
		this.modified = modified;
	}

	@JSONField(name = "sex")
	public String getSex() {
		return sex;
	}

	@JSONField(name = "sex")
	public void setSex(String sex) {
		this.sex = sex;
	}


	@JSONField(name = "pd")
	public String getPd() {
		return pd;
	}

	@JSONField(name = "pd")
	public void setPd(String pd) {
		this.pd = pd;
	}

	@JSONField(name = "gps_info")
	public CatchesGpsInfoEntity getGpsEntity() {
		return gpsEntity;
	}

	@JSONField(name = "gps_info")
	public void setGpsEntity(CatchesGpsInfoEntity gpsEntity) {
		this.gpsEntity = gpsEntity;
	}


	@JSONField(name = "binding")
	public Integer getBinding() {
		return binding;
	}

	@JSONField(name = "binding")
	public void setBinding(Integer binding) {
		this.binding = binding;
	}

	/**
	 * Appends a fixed query suffix only when avatarUrl is non-empty; for example "a/b.jpg" becomes
	 * "a/b.jpg?imageView2/1/w/100/h/100", while null or "" is returned unchanged.
	 */
	public String getThumbnailAvatorUrl(){
		if (!TextUtils.isEmpty(avatarUrl)){
			return avatarUrl + "?imageView2/1/w/100/h/100";
		}
		return avatarUrl;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@JSONField(name = "signature")
	public String getSignature() {
		return signature;
	}

	@JSONField(name = "signature")
	public void setSignature(String signature) {
		this.signature = signature;
	}

	@JSONField(name = "follow")
	public int getFollow() {
		return follow;
	}

	@JSONField(name = "follow")
	public void setFollow(int follow) {
		this.follow = follow;
	}

	@JSONField(name = "invite_code")
	public String getInviteCode() {
		return inviteCode;
	}

	@JSONField(name = "invite_code")
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	@JSONField(name = "invite_source")
	public String getInviteSource() {
		return inviteSource;
	}

	@JSONField(name = "invite_source")
	public void setInviteSource(String inviteSource) {
		this.inviteSource = inviteSource;
	}

	@JSONField(name = "fishAge")
	public String getFishAge() {
		return fishAge;
	}

	@JSONField(name = "fishAge")
	public void setFishAge(String fishAge) {
		this.fishAge = fishAge;
	}

	/**
	 * The JSON key gift_text feeds a field named shopText, and the database copy reads the
	 * shopText column.
	 */
	@JSONField(name = "gift_text")
	public String getShopText() {
		return shopText;
	}

	@JSONField(name = "gift_text")
	public void setShopText(String shopText) {
		this.shopText = shopText;
	}

	@JSONField(name = "earn_text")
	public String getEarnText() {
		return earnText;
	}

	@JSONField(name = "earn_text")
	public void setEarnText(String earnText) {
		this.earnText = earnText;
	}

	@JSONField(name = "invite_text")
	public String getInviteText() {
		return inviteText;
	}

	@JSONField(name = "invite_text")
	public void setInviteText(String inviteText) {
		this.inviteText = inviteText;
	}

	@JSONField(name = "fishingSkill")
	public List<String> getFishingSkillEntities() {
		return fishingSkill;
	}

	@JSONField(name = "fishingSkill")
	public void setFishingSkillEntities(List<String> fishingSkill) {
		this.fishingSkill = fishingSkill;
	}

	/**
	 * Maps user_level to the field useLevel; entityWithDBModel fills it from the userLevel column.
	 */
	@JSONField(name = "user_level")
	public String getUseLevel() {
		return useLevel;
	}

	@JSONField(name = "user_level")
	public void setUseLevel(String useLevel) {
		this.useLevel = useLevel;
	}

	@JSONField(name = "activity_order")
	public AccoutInfoActivityOrder getAccoutInfoActivityOrder() {
		return accoutInfoActivityOrder;
	}

	@JSONField(name = "activity_order")
	public void setAccoutInfoActivityOrder(AccoutInfoActivityOrder accoutInfoActivityOrder) {
		this.accoutInfoActivityOrder = accoutInfoActivityOrder;
	}

	/**
	 * A null model yields an entity with default values: null references and zero numbers. A
	 * non-null model copies its columns, but mobile, status, created, password, pd, binding and
	 * the weather push stay unset. Nested GPS data is converted by
	 * CatchesGpsInfoEntity.entityWithDBModel.
	 */
	public static AccountInfoEntity entityWithDBModel(AccountModel model) {
		AccountInfoEntity accountInfoEntity = new AccountInfoEntity();
		if (model != null) {
			accountInfoEntity.avatarUrl = model.avatar;
			accountInfoEntity.username = model.username;
			accountInfoEntity.followingNum = model.followingNum;
			accountInfoEntity.followedNum = model.followedNum;
			accountInfoEntity.modified = model.modified;
			accountInfoEntity.nick = model.nick;
			accountInfoEntity.sex = model.sex;
			accountInfoEntity.signature = model.signature;
			accountInfoEntity.score = model.score;
			accountInfoEntity.inviteCode = model.inviteCode;
			accountInfoEntity.inviteSource = model.inviteSource;
			accountInfoEntity.fishAge = model.fishAge;
			accountInfoEntity.shopText = model.shopText;
			accountInfoEntity.earnText = model.earnText;
			accountInfoEntity.inviteText = model.inviteText;
			accountInfoEntity.catcheCount = model.catcheCount;
			accountInfoEntity.gpsEntity = CatchesGpsInfoEntity.entityWithDBModel(model.gpsInfo);
			accountInfoEntity.follow = model.followStatus;
			accountInfoEntity.credits = model.credits;
			accountInfoEntity.walletText = model.walletText;
			accountInfoEntity.actorRoleImage = model.actorRoleImage;

			accountInfoEntity.useLevel = model.userLevel;
			// A new entity has no activity order, so one is created here and the userPay,
			// userRefunding, userTreating and userStart columns are copied into it.
			if (accountInfoEntity.accoutInfoActivityOrder == null){
				accountInfoEntity.accoutInfoActivityOrder = new AccoutInfoActivityOrder();
			}
			if (accountInfoEntity.accoutInfoActivityOrder != null){
				accountInfoEntity.accoutInfoActivityOrder.setToPay(model.userPay);
				accountInfoEntity.accoutInfoActivityOrder.setRefunding(model.userRefunding);
				accountInfoEntity.accoutInfoActivityOrder.setTreating(model.userTreating);
				accountInfoEntity.accoutInfoActivityOrder.setToStart(model.userStart);
			}



			// The fishSkill column is a comma-joined string; a null or empty column leaves the
			// skill list null.
			accountInfoEntity.setFishingSkillEntities(convertToString(model.fishSkill));
		}
		return accountInfoEntity;
	}

	// Splits a comma-separated string into a list without empty entries.
	private static  List<String> convertToString(String model) {

		// Null or empty input returns null, not an empty list. Arrays.asList is fixed-size, so it
		// is copied into a LinkedList before any removal. String.split already drops trailing
		// empty pieces, so "a,,b," splits into "a", "" and "b", and the loop removes the middle
		// one to give a and b. Input such as ",," splits into nothing and returns an empty list.
		// Whitespace is not trimmed, so "a, b" keeps " b".
		if (!TextUtils.isEmpty(model)){
			String [] strings = model.split(",");
			List<String> strings1 = new LinkedList<String>(Arrays.asList(strings));
			for (int i = 0; i < strings1.size(); i++){
				if (TextUtils.isEmpty(strings1.get(i))){

					strings1.remove(i);
					// Stepping back after a removal makes the loop recheck the element that
					// shifted into index i; without it, two adjacent empty entries would leave one
					// behind.
					i--;
				}
			}

			return  strings1;
		}
		return  null;
	}

	/**
	 * Reads only username, avatar_url, nick, follow, sex, credits, actor_role_image and gps_info;
	 * every other field keeps its default. Per org.json, optString gives "" for a missing key and
	 * optInt gives 0. A null argument leaves all fields at their defaults.
	 */
	public AccountInfoEntity(JSONObject accountInfoEntity){
		if (accountInfoEntity != null){
			username = accountInfoEntity.optString("username");
			avatarUrl = accountInfoEntity.optString("avatar_url");
			nick = accountInfoEntity.optString("nick");
			follow = accountInfoEntity.optInt("follow");
			sex = accountInfoEntity.optString("sex");
			credits = accountInfoEntity.optInt("credits");
			actorRoleImage = accountInfoEntity.optString("actor_role_image");

			JSONObject gpsInfo = accountInfoEntity.optJSONObject("gps_info");
			// gpsEntity stays null when gps_info is absent or not an object.
			if (gpsInfo != null){
				gpsEntity = new CatchesGpsInfoEntity(gpsInfo);
			}
		}



	}


	public int getCredits() {
		return credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	/**
	 * Maps the JSON key post_count to catcheCount; entityWithDBModel copies it from the
	 * catcheCount column.
	 */
	@JSONField(name = "post_count")
	public int getCatcheCount() {
		return catcheCount;
	}

	@JSONField(name = "post_count")
	public void setCatcheCount(int catcheCount) {
		this.catcheCount = catcheCount;
	}

	@JSONField(name = "wallet_text")
	public String getWalletText() {
		return walletText;
	}

	@JSONField(name = "wallet_text")
	public void setWalletText(String walletText) {
		this.walletText = walletText;
	}

	@JSONField(name = "actor_role_image")
	public String getActorRoleImage() {
		return actorRoleImage;
	}

	@JSONField(name = "actor_role_image")
	public void setActorRoleImage(String actorRoleImage) {
		this.actorRoleImage = actorRoleImage;
	}

}
