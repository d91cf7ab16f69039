/*
 * Persists one account row per username in the local ActiveAndroid "account" table and keeps it in
 * step with server account data, chat messages and local counters. The write paths look the row up
 * by username, create a new instance only when none is stored, copy in the new values and call
 * save(). Follow state is not kept in this table: it lives in AttentionModel rows keyed by the
 * account and the logged-in user from LoginUserModel, and accountWithUsername copies it into the
 * transient followStatus field. The full entity update also saves an AddressModel row and points
 * gpsInfo at it.
 */
package com.cyririo.zyfish.db.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.easemob.chat.EMMessage;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.AccoutInfoActivityOrder;
import com.cyririo.zyfish.domain.account.WeatherPushEntity;

import java.io.Serializable;
import java.util.List;

@Table(name = "account")
public class AccountModel extends Model implements Serializable {

    public final static String COLUMN_USERNAME = "username";
    public final static String COLUMN_NICK = "nick";
    public final static String COLUMN_AVATAR = "avatar";
    public final static String COLUMN_CREDITS = "credits";
    public final static String COLUMN_SEX = "sex";
    public final static String COLUMN_SCORE = "score";/**积分*/
    public final static String COLUMN_FISHSKILL_TEXT = "fishSkill";
    public final static String COLUMN_FISH_AGE = "fishAge";/** 钓鱼龄*/
    public final static String COLUMN_USER_LEVEL = "user_level";
    public final static String COLUMN_BINDING = "binding";
    public final static String COLUMN_MOBILE = "mobile";
    public final static String COLUMN_MODIFIED = "modified";
    public final static String COLUMN_WALLET_TEXT = "walletText";
    public final static String COLUMN_FOLLOWED_NUM = "followedNum";
    public final static String COLUMN_FOLLOWING_NUM = "followingNum";
    public final static String COLUMN_EARN_TEXT = "earnText";
    public final static String COLUMN_SIGNATURE = "signature";
    public final static String COLUMN_INVITE_CODE = "inviteCode";
    public final static String COLUMN_SHOP_TEXT = "shopText";
    public final static String COLUMN_ACTOR_ROLE_IMAGE = "actorRoleImage";
    public final static String COLUMN_INVITE_SOURCE = "inviteSource";
    public final static String COLUMN_INVITETEXT_TEXT = "inviteText";
    public final static String COLUMN_GPS_INFO = "gpsInfo";
    public final static String COLUMN_USER_ID = "userId";
    public final static String COLUMN_CATCHE_COUNT = "catcheCount";
    public final static String COLUMN_WEAHTER_PUSH_ONE = "push1";
    public final static String COLUMN_WEAHTER_PUSH_TWO = "push2";


    public final static String COLUMN_USER_TREATING = "user_treating";
    public final static String COLUMN_USER_PAY = "user_pay";
    public final static String COLUMN_USER_REFUNDING = "user_refunding";
    public final static String COLUMN_USER_START = "user_start";



    /**
     * Usernames are unique; saving a new instance whose username is already stored makes SQLite
     * replace that row instead of failing, which is why the insert-or-update helpers reuse the
     * looked-up row.
     */
    @Column(name = COLUMN_USERNAME, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String username;

    @Column(name = COLUMN_NICK)
    public String nick;

    @Column(name = COLUMN_AVATAR)
    public String avatar;

    @Column(name = COLUMN_CREDITS)
    public int credits;

    @Column(name = COLUMN_SEX)
    public String sex;

    @Column(name = COLUMN_SCORE)
    public int score;

    @Column(name = COLUMN_FISHSKILL_TEXT)
    public String fishSkill;

    @Column(name = COLUMN_FISH_AGE)
    public String fishAge;

    @Column(name = COLUMN_USER_LEVEL)
    public String userLevel;

    @Column(name = COLUMN_BINDING)
    public Integer binding;

    @Column(name = COLUMN_MOBILE)
    public String mobile;

    @Column(name = COLUMN_MODIFIED)
    public long modified;

    @Column(name = COLUMN_WALLET_TEXT)
    public String walletText;

    @Column(name = COLUMN_FOLLOWED_NUM)
    public int followedNum;

    @Column(name = COLUMN_FOLLOWING_NUM)
    public int followingNum;

    @Column(name = COLUMN_EARN_TEXT)
    public String earnText;

    @Column(name = COLUMN_SIGNATURE)
    public String signature;

    @Column(name = COLUMN_INVITE_CODE)
    public String inviteCode;

    @Column(name = COLUMN_SHOP_TEXT)
    public  String shopText;

    @Column(name = COLUMN_ACTOR_ROLE_IMAGE)
    public  String actorRoleImage;

    @Column(name = COLUMN_INVITE_SOURCE)
    public  String inviteSource;

    @Column(name = COLUMN_INVITETEXT_TEXT)
    public  String inviteText;

    /**
     * ActiveAndroid stores this as a reference to the address row, so the AddressModel must
     * already be saved when this row is saved.
     */
    @Column(name = COLUMN_GPS_INFO)
    public AddressModel gpsInfo;

    @Column(name = COLUMN_USER_ID)
    public String userId;

    /**
     * Overwritten from the server in updateWithEntity and moved by one in increaseWithCacheCount
     * and reduceWithCacheCount.
     */
    @Column(name = COLUMN_CATCHE_COUNT)
    public int catcheCount;

    //未开始的活动
    @Column(name = COLUMN_USER_START)
    public int userStart;

    //待付款的活动
    @Column(name = COLUMN_USER_PAY)
    public int userPay;

    //退款中的活动
    @Column(name = COLUMN_USER_REFUNDING)
    public int userRefunding;

    /**
     * Set together with the other three order counts only when the entity carries an order object;
     * otherwise all four keep their stored values.
     */
    @Column(name = COLUMN_USER_TREATING)
    public int userTreating;

    /**
     * pushOne and pushTwo are copied together from the weather push entity and keep their stored
     * values when it is absent.
     */
    @Column(name = COLUMN_WEAHTER_PUSH_ONE)
    public int pushOne;

    @Column(name = COLUMN_WEAHTER_PUSH_TWO)
    public int pushTwo;


    /**
     * Not a column, so it is never saved; accountWithUsername fills it from the logged-in user's
     * AttentionModel row, and it stays 0 on new instances and on rows from getAllAcount.
     */
    public int followStatus;

    public AccountModel(){

    }

    /**
     * Copies only username, nick and avatar and does not save.
     */
    public AccountModel(AccountInfoEntity entity){
        this.avatar = entity.getAvatarUrl();
        this.nick = entity.getNick();
        this.username = entity.getUsername();
    }

    /**
     * Returns null for a null entity or an empty username; otherwise loads or creates the row and
     * lets updateWithEntity fill and save it.
     */
    public static AccountModel insertOrUpdateEntity(AccountInfoEntity entity){
        if(entity == null || TextUtils.isEmpty(entity.getUsername())){
            return null;
        }
        AccountModel accountModel = AccountModel.accountWithUsername(entity.getUsername());
        if(accountModel == null){
            accountModel = new AccountModel();
        }
        accountModel.updateWithEntity(entity);
        return accountModel;
    }

    /**
     * Overwrites nick and avatar with the given values even when they are null or empty, unlike
     * updateWithEntity, which keeps the stored nick and avatar in that case.
     */
    public static AccountModel insertOrUpdate(String username,String nick,String avatar){
        if(TextUtils.isEmpty(username)){
            return null;
        }
        AccountModel accountModel = AccountModel.accountWithUsername(username);
        if(accountModel == null){
            accountModel = new AccountModel();
        }
        accountModel.username = username;
        accountModel.nick = nick;
        accountModel.avatar = avatar;
        accountModel.save();
        return  accountModel;
    }

    /**
     * The follow status is written to the attention table only while a user is logged in;
     * fishSkill is replaced by the joined list, so a null or empty list clears it to an empty
     * string.
     */
    public static AccountModel insertOrUpdateNickAvatarTag(String username,String nick,String avatar,int followStatus,List<String> fishingSkillStrings){
        if(TextUtils.isEmpty(username)){
            return null;
        }
        AccountModel accountModel = AccountModel.accountWithUsername(username);
        if(accountModel == null){
            accountModel = new AccountModel();
        }
        accountModel.username = username;
        accountModel.nick = nick;
        accountModel.avatar = avatar;

        String loginUserName = LoginUserModel.getCurrentUserName();
        if(!TextUtils.isEmpty(loginUserName)) {
            AccountModel.changeFollowStatus(username, followStatus, loginUserName);
        }
        // Same joining as convertToFishKillString: each skill followed by a comma.
        StringBuilder fishKillStings = new StringBuilder();
        if(fishingSkillStrings != null && fishingSkillStrings.size() > 0){
            for(String skillString : fishingSkillStrings){
                fishKillStings.append(skillString);
                fishKillStings.append(",");
            }
        }
        accountModel.fishSkill = fishKillStings.toString();
        accountModel.save();
        return  accountModel;
    }

    /**
     * Same steps as insertOrUpdateNickAvatarTag, plus actorRoleImage, which is overwritten even
     * with null.
     */
    public static AccountModel insertOrUpdateNickAvatarTagAndActRoleImage(String username, String nick, String avatar, int followStatus, List<String> fishingSkillStrings,String actorRoleImage){
        if(TextUtils.isEmpty(username)){
            return null;
        }
        AccountModel accountModel = AccountModel.accountWithUsername(username);
        if(accountModel == null){
            accountModel = new AccountModel();
        }
        accountModel.username = username;
        accountModel.nick = nick;
        accountModel.avatar = avatar ;
        accountModel.actorRoleImage = actorRoleImage;
        String loginUserName = LoginUserModel.getCurrentUserName();
        if(!TextUtils.isEmpty(loginUserName)) {
            AccountModel.changeFollowStatus(username, followStatus, loginUserName);
        }
        StringBuilder fishKillStings = new StringBuilder();
        if(fishingSkillStrings != null && fishingSkillStrings.size() > 0){
            for(String skillString : fishingSkillStrings){
                fishKillStings.append(skillString);
                fishKillStings.append(",");
            }
        }
        accountModel.fishSkill = fishKillStings.toString();
        accountModel.save();
        return  accountModel;
    }

    /**
     * Same steps as insertOrUpdateNickAvatarTag, except that userLevel changes only when the given
     * value is non-empty.
     */
    public static AccountModel insertOrUpdateNickAvatarTagAndUserLevel(String username, String nick, String avatar, int followStatus, List<String> fishingSkillStrings,String userLevel){
        if(TextUtils.isEmpty(username)){
            return null;
        }
        AccountModel accountModel = AccountModel.accountWithUsername(username);
        if(accountModel == null){
            accountModel = new AccountModel();
        }
        accountModel.username = username;
        accountModel.nick = nick;
        accountModel.avatar = avatar ;
        String loginUserName = LoginUserModel.getCurrentUserName();
        if(!TextUtils.isEmpty(loginUserName)) {
            AccountModel.changeFollowStatus(username, followStatus, loginUserName);
        }
        accountModel.fishSkill = convertToFishKillString(fishingSkillStrings);
        if(!TextUtils.isEmpty(userLevel)){
            accountModel.userLevel = userLevel;
        }

        accountModel.save();
        return  accountModel;
    }

    /**
     * 从集合转化为逗号结尾的字符串
     */
    private static String convertToFishKillString(List<String> list){
        // Example: ["a", "b"] gives "a,b,"; null or an empty list gives "".
        StringBuilder fishKillStings = new StringBuilder();
        if(list != null && list.size() > 0){
            for(String skillString : list){
                fishKillStings.append(skillString);
                fishKillStings.append(",");
            }
        }
        return fishKillStings.toString();
    }

    /**
     * Looks the row up with its own query instead of accountWithUsername, so followStatus is not
     * filled; only username, nick and avatar are written.
     */
    public static AccountModel insertOrUpdateMembers(AccountInfoEntity entity){
        String username = entity.getUsername();
        AccountModel accountModel = new Select().from(AccountModel.class)
                .where(AccountModel.COLUMN_USERNAME +" =? ", username)
                .executeSingle();

        if(accountModel == null){
            accountModel = new AccountModel();
        }

        accountModel.updateWithMemberEntity(entity);

        return  accountModel;

    }

    /**
     * Overwrites nick and avatar even with empty values, then saves.
     */
    public void updateWithMemberEntity(AccountInfoEntity entity){
        this.username = entity.getUsername();
        this.nick = entity.getNick();
        this.avatar = entity.getAvatarUrl();
        this.save();
    }

    /**
     * Two copy rules apply: username, sex, binding, mobile, walletText, actorRoleImage, modified,
     * credits, catcheCount, gpsInfo and fishSkill are always overwritten, while score, followedNum
     * and followingNum change only when positive and the remaining text fields only when
     * non-empty. Example: an entity with score 0 and nick "" keeps the stored score and nick.
     */
    public void updateWithEntity(AccountInfoEntity entity){
        this.sex = entity.getSex();
        if(entity.getScore() > 0 ){
            this.score = entity.getScore();
        }
        if(!TextUtils.isEmpty(entity.getFishAge())){
            this.fishAge = entity.getFishAge();
        }
        String userLevel = entity.getUseLevel();
        if(!TextUtils.isEmpty(userLevel)){
            this.userLevel = userLevel;
        }
        // The four order counts are replaced together, so an order object holding zeros resets all
        // of them.
        AccoutInfoActivityOrder accoutInfoActivityOrder = entity.getAccoutInfoActivityOrder();
        if(accoutInfoActivityOrder != null){
            int refunding = accoutInfoActivityOrder.getRefunding();
            int toPay = accoutInfoActivityOrder.getToPay();
            int toStart = accoutInfoActivityOrder.getToStart();
            int treating = accoutInfoActivityOrder.getTreating();
            userTreating = treating ;
            userPay = toPay ;
            userRefunding = refunding ;
            userStart = toStart ;
        }

        this.username = entity.getUsername();
        this.binding = entity.getBinding();
        this.mobile = entity.getMobile();
        if(entity.getFollowedNum() > 0) {
            this.followedNum = entity.getFollowedNum();
        }
        this.walletText = entity.getWalletText();
        if(entity.getFollowingNum() > 0) {
            this.followingNum = entity.getFollowingNum();
        }

        this.actorRoleImage = entity.getActorRoleImage();
        this.modified = entity.getModified();
        if(!TextUtils.isEmpty(entity.getAvatarUrl())){
            this.avatar = entity.getAvatarUrl();
        }

        if(!TextUtils.isEmpty(entity.getNick())) {
            this.nick = entity.getNick();
        }

        if(!TextUtils.isEmpty(entity.getSignature())){
            this.signature = entity.getSignature();
        }
        if(!TextUtils.isEmpty(entity.getInviteCode())) {
            this.inviteCode = entity.getInviteCode();
        }

        if(!TextUtils.isEmpty(entity.getInviteSource())) {
            this.inviteSource = entity.getInviteSource();
        }

        if(!TextUtils.isEmpty(entity.getShopText())) {
            this.shopText = entity.getShopText();
        }
        if(!TextUtils.isEmpty(entity.getEarnText())) {
            this.earnText = entity.getEarnText();
        }
        if(!TextUtils.isEmpty(entity.getInviteText())) {
            this.inviteText = entity.getInviteText();
        }

        this.credits = entity.getCredits();

        this.catcheCount = entity.getCatcheCount();

        //天气的推送位置
        WeatherPushEntity weatherPushEntity = entity.getWeatherPushEntity();

        if(weatherPushEntity != null){
            this.pushOne = weatherPushEntity.getPushOne();
            this.pushTwo = weatherPushEntity.getPushTwo();
        }

        // Records the entity's follow flag for the logged-in user; AttentionModel.insertOrUpdate
        // writes nothing when nobody is logged in.
        AttentionModel.insertOrUpdate(entity, LoginUserModel.getCurrentUserName());


        // A new address row is inserted on each call; a null GPS entity sets gpsInfo to null.
        this.gpsInfo = AddressModel.insertWithEntity(entity.getGpsEntity());


        this.fishSkill = convertToFishKillString(entity.getFishingSkillEntities());

        // Saved last, so the address row already has its Id when this row stores the reference.
        this.save();
    }


    /**
     * A row that already has both nick and avatar is left unchanged. Otherwise the nick and avatar
     * of the stored row, or of a new row when there is none, are taken from the message attributes;
     * the stored row's other columns are kept.
     */
    public static void saveMessageAvatarAndNick(EMMessage message){
        // The sender's username keys the row.
        AccountModel accountModel = AccountModel.accountWithUsername(message.getFrom());
        if(accountModel == null || TextUtils.isEmpty(accountModel.nick) || TextUtils.isEmpty(accountModel.avatar) ){
            //只有在没有记录或头像、昵称为空的时候才赋值
            if (accountModel == null) {
                accountModel = new AccountModel();
            }
            accountModel.username = message.getFrom();

            // A missing attribute yields null, which is stored as is; the row then still counts as
            // incomplete, so the next message from this sender fills it again.
            String avatar = message.getStringAttribute("avatar", null);
            String nickname = message.getStringAttribute("nickname", null);

            accountModel.avatar = avatar;
            accountModel.nick = nickname;
            accountModel.save();
        }
    }









    /**
     * Adds one to the logged-in user's stored catch count; does nothing when nobody is logged in.
     */
    public static void increaseWithCacheCount(){
        String loginUserName = LoginUserModel.getCurrentUserName();
        if(!TextUtils.isEmpty(loginUserName)){
            AccountModel accountModel = AccountModel.accountWithUsername(loginUserName);
            accountModel.catcheCount++;
            accountModel.save();
        }
    }

    public static void reduceWithCacheCount(){
        String loginUserName = LoginUserModel.getCurrentUserName();
        if(!TextUtils.isEmpty(loginUserName)){
            AccountModel accountModel = AccountModel.accountWithUsername(loginUserName);
            // The count never goes below zero; at zero nothing is saved.
            if(accountModel.catcheCount > 0) {
                accountModel.catcheCount--;
                accountModel.save();
            }
        }
    }





    /**
     * Changes only an existing row of the logged-in user; with no user or no row nothing is
     * written.
     */
    public static void insertOrUpdateEarmShop(String shopText,String earnText,int credits){
        String loginUserName = LoginUserModel.getCurrentUserName();
        if(TextUtils.isEmpty(loginUserName)){
            return;
        }
        AccountModel accountModel = AccountModel.accountWithUsername(loginUserName);
        if(accountModel != null){
            accountModel.earnText = earnText;
            accountModel.shopText = shopText;
            accountModel.credits = credits;
            accountModel.save();
        }
    }

    public static void deleteWithUsername(String username){

    }

    /**
     * Username is unique, so executeSingle finds at most one row; null means none is stored.
     */
    public static AccountModel accountWithUsername(String username){
        AccountModel accountModel = new Select().from(AccountModel.class)
                .where(AccountModel.COLUMN_USERNAME+" =? ",username)
                .executeSingle();
        if(accountModel != null){
            accountModel.followStatus = followStatusWith(username);
        }
        return accountModel;
    }

    /**
     * Reads only the attention table, so it gives a status even when no account row is stored for
     * the username.
     */
    public static int queryFollowStatus(String username){
        return followStatusWith(username);
    }

    /**
     * Returns 0 when nobody is logged in or no attention row exists for this account and the
     * logged-in user.
     */
    protected static int followStatusWith(String username){
        int followStatus = 0 ;
        String loginUserName = LoginUserModel.getCurrentUserName();
        if(!TextUtils.isEmpty(loginUserName)){
            AttentionModel attentionModel = AttentionModel.modelWithUsername(username, loginUserName);
            if(attentionModel != null){
                followStatus = attentionModel.followStatus;
            }
        }
        return followStatus;
    }

    /**
     * Writes the status to the attention table only; the followStatus field of already loaded
     * AccountModel instances is not touched.
     */
    public static void changeFollowStatus(String username,int followStatus,String loginUserName){
        AttentionModel.insertOrUpdate(username, followStatus, loginUserName);
    }


    public static List<AccountModel> getAllAcount(){
        return new Select().from(AccountModel.class).execute();
    }

}
