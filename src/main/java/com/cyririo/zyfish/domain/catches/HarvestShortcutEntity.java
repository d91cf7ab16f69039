/*
 * Groups five shortcut sections, each a ShortcutCommonEntity, into one object read from JSON under
 * the keys activities, articles, friends, tools and programs. Each getter and setter pair names
 * the same key, so reading and writing use matching names. A section absent from the JSON leaves
 * its field null, and nothing here fills in defaults, so callers must check each section before
 * use.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HarvestShortcutEntity implements Serializable{

	
    /**
     * The field names do not follow the keys: harvestActivityEntity maps to activities and
     * harvestFriendEntity to friends, singular against plural. When matching JSON, go by the
     * annotation, not the field name.
     */
    private ShortcutCommonEntity harvestActivityEntity;
    private ShortcutCommonEntity harvestArticlesEntity;
    private ShortcutCommonEntity harvestFriendEntity;
    private ShortcutCommonEntity harvestToolsEntity;
    private ShortcutCommonEntity harvestProgramsEntity;
    @JSONField(name = "activities")
    public ShortcutCommonEntity getHarvestActivityEntity() {
        return harvestActivityEntity;
    }
    
    @JSONField(name = "activities")
    public void setHarvestActivityEntity(ShortcutCommonEntity harvestActivityEntity) {
        this.harvestActivityEntity = harvestActivityEntity;
    }
    @JSONField(name = "articles")
    public ShortcutCommonEntity getHarvestArticlesEntity() {
        return harvestArticlesEntity;
    }
    
    @JSONField(name = "articles")
    public void setHarvestArticlesEntity(ShortcutCommonEntity harvestArticlesEntity) {
        this.harvestArticlesEntity = harvestArticlesEntity;
    }
    
    @JSONField(name = "friends")
    public ShortcutCommonEntity getHarvestFriendEntity() {
        return harvestFriendEntity;
    }
    
    @JSONField(name = "friends")
    public void setHarvestFriendEntity(ShortcutCommonEntity harvestFriendEntity) {
        this.harvestFriendEntity = harvestFriendEntity;
    }
    
    @JSONField(name = "tools")
    public ShortcutCommonEntity getHarvestToolsEntity() {
        return harvestToolsEntity;
    }
    
    @JSONField(name = "tools")
    public void setHarvestToolsEntity(ShortcutCommonEntity harvestToolsEntity) {
        this.harvestToolsEntity = harvestToolsEntity;
    }

    @JSONField(name = "programs")
    public ShortcutCommonEntity getHarvestProgramsEntity() {
        return harvestProgramsEntity;
    }
    
    @JSONField(name = "programs")
    public void setHarvestProgramsEntity(ShortcutCommonEntity harvestProgramsEntity) {
        this.harvestProgramsEntity = harvestProgramsEntity;
    }

}
