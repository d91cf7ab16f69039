/*
 * Collects everything sent when publishing a catch post: text content, a type tag, the picture
 * list, location, metadata such as title, price and description, product links, mentioned users,
 * catch details and a QR-code flag. Fastjson serializes it through the annotated getters, so each
 * JSON key comes from a JSONField annotation rather than the Java name. Under fastjson's default
 * output, fields left null are omitted while primitive fields are always written. The no-argument
 * constructor suits setter-based filling, and the full constructor assigns every field from its
 * arguments.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.atuser.AtJSONModel;

import java.io.Serializable;
import java.util.List;

public class CatchesPostEntity implements Serializable {

    private String content;
    /**
     * Stays post only when the no-argument constructor is used; the full constructor overwrites it
     * with whatever is passed, including null.
     */
    private String type = "post";
    private List<CatchesPageEntity> page;
    /**
     * Serialized under gps_info, so the nested CatchesGpsInfoEntity is written with its own key
     * mapping.
     */
    private CatchesGpsInfoEntity gpsInfoEntity;
    private String identify;
    private String channel;
    /**
     * Serialized as yuhuo_type; its numeric codes are not interpreted in this class.
     */
    private int yuhuoType;
    private String title;
    /**
     * Price is a string, so it is sent exactly as given, with no numeric parsing.
     */
    private String price;
    private String desc;
    private int oldth;
    private String toolType;
    private String contactTel;
    private int tagTool;
    /**
     * Mapped to the mixed-case key fishingSkill_input, unlike the snake_case keys of the other
     * fields.
     */
    private String fishingSkillInput;
    private String applyHot;
    private List<CatchesPostUrlEntity> products;
    /**
     * Mentioned users, serialized under at_user_list.
     */
    private List<AtJSONModel> atJSONModels;
    private CatchDetails catchDetails;
    /**
     * A primitive flag, so it is written as false when never set.
     */
    private boolean qrcode;

    @JSONField(name = "qrcode")
    public boolean isQrcode() {
        return qrcode;
    }
    @JSONField(name = "qrcode")
    public void setQrcode(boolean qrcode) {
        this.qrcode = qrcode;
    }

    @JSONField(name = "catch_details")
    public CatchDetails getCatchDetails() {
        return catchDetails;
    }
    @JSONField(name = "catch_details")
    public void setCatchDetails(CatchDetails catchDetails) {
        this.catchDetails = catchDetails;
    }

    @JSONField(name = "at_user_list")
    public List<AtJSONModel> getAtJSONModels() {
        return atJSONModels;
    }
    @JSONField(name = "at_user_list")
    public void setAtJSONModels(List<AtJSONModel> atJSONModels) {
        this.atJSONModels = atJSONModels;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }
    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }
    @JSONField(name = "type")
    public String getType() {
        return type;
    }
    @JSONField(name = "type")
    public void setType(String type) {
        this.type = type;
    }
    @JSONField(name = "page")
    public List<CatchesPageEntity> getPage() {
        return page;
    }
    @JSONField(name = "page")
    public void setPage(List<CatchesPageEntity> page) {
        this.page = page;
    }
    @JSONField(name = "gps_info")
    public CatchesGpsInfoEntity getGpsInfoEntity() {
        return gpsInfoEntity;
    }
    @JSONField(name = "gps_info")
    public void setGpsInfoEntity(CatchesGpsInfoEntity gpsInfoEntity) {
        this.gpsInfoEntity = gpsInfoEntity;
    }
    @JSONField(name = "identify")
    public String getIdentify() {
        return identify;
    }
    @JSONField(name = "identify")
    public void setIdentify(String identify) {
        this.identify = identify;
    }
    @JSONField(name = "channel")
    public String getChannel() {
        return channel;
    }
    @JSONField(name = "channel")
    public void setChannel(String channel) {
        this.channel = channel;
    }
    @JSONField(name = "yuhuo_type")
    public int getYuhuoType() {
        return yuhuoType;
    }
    @JSONField(name = "yuhuo_type")
    public void setYuhuoType(int yuhuoType) {
        this.yuhuoType = yuhuoType;
    }
    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }
    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }
    @JSONField(name = "price")
    public String getPrice() {
        return price;
    }
    @JSONField(name = "price")
    public void setPrice(String price) {
        this.price = price;
    }
    @JSONField(name = "desc")
    public String getDesc() {
        return desc;
    }
    @JSONField(name = "desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }
    @JSONField(name = "oldth")
    public int getOldth() {
        return oldth;
    }
    @JSONField(name = "oldth")
    public void setOldth(int oldth) {
        this.oldth = oldth;
    }
    @JSONField(name = "tool_type")
    public String getToolType() {
        return toolType;
    }
    @JSONField(name = "tool_type")
    public void setToolType(String toolType) {
        this.toolType = toolType;
    }
    @JSONField(name = "contact_tel")
    public String getContactTel() {
        return contactTel;
    }
    @JSONField(name = "contact_tel")
    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }
    @JSONField(name = "tag_tool")
    public int getTagTool() {
        return tagTool;
    }
    @JSONField(name = "tag_tool")
    public void setTagTool(int tagTool) {
        this.tagTool = tagTool;
    }
    @JSONField(name = "fishingSkill_input")
    public String getFishingSkillInput() {
        return fishingSkillInput;
    }
    @JSONField(name = "fishingSkill_input")
    public void setFishingSkillInput(String fishingSkillInput) {
        this.fishingSkillInput = fishingSkillInput;
    }
    @JSONField(name = "apply_hot")
    public String getApplyHot() {
        return applyHot;
    }
    @JSONField(name = "apply_hot")
    public void setApplyHot(String applyHot) {
        this.applyHot = applyHot;
    }

    @JSONField(name = "products")
    public List<CatchesPostUrlEntity> getProducts() {
        return products;
    }
    @JSONField(name = "products")
    public void setProducts(List<CatchesPostUrlEntity> products) {
        this.products = products;
    }

    public CatchesPostEntity() {
    }

    /**
     * Stores each argument by plain assignment without checks, so the passed lists stay shared
     * with the caller.
     */
    public CatchesPostEntity(String content, String type, List<CatchesPageEntity> page, CatchesGpsInfoEntity gpsInfoEntity, String identify,
                             String channel, int yuhuoType, String title, String price, String desc, int oldth, String toolType,
                             String contactTel, int tagTool, String fishingSkillInput, String applyHot,List<CatchesPostUrlEntity> products,
                             List<AtJSONModel> atJSONModels,CatchDetails catchDetails,boolean qrcode) {
        this.content = content;
        this.type = type;
        this.page = page;
        this.gpsInfoEntity = gpsInfoEntity;
        this.identify = identify;
        this.channel = channel;
        this.yuhuoType = yuhuoType;
        this.title = title;
        this.price = price;
        this.desc = desc;
        this.oldth = oldth;
        this.toolType = toolType;
        this.contactTel = contactTel;
        this.tagTool = tagTool;
        this.fishingSkillInput = fishingSkillInput;
        this.applyHot = applyHot;
        this.products = products;
        this.atJSONModels = atJSONModels;
        this.catchDetails = catchDetails;
        this.qrcode = qrcode;
    }
}
