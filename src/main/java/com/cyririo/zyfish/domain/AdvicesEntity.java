/*
 * Bean that fastjson serializes into an advice message with the keys verb, content and actor; the
 * JSONField names on each accessor set those keys.
 */
package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdvicesEntity implements Serializable {
    /**
     * Named with a capital C, but read and written through getContent and setContent, so the JSON
     * key is still "content".
     */
    private String Content;

    private AdvicesActorEntity actor;

    private String verb = "advice";

    public AdvicesEntity() {

    }

    @JSONField(name = "verb")
    public String getVerb() {
        return verb;
    }

    @JSONField(name = "verb")
    public void setVerb(String verb) {


        this.verb = verb;
    }

    @JSONField(name = "content")
    public String getContent() {
        return Content;
    }

    @JSONField(name = "content")
    public void setContent(String Content) {
        this.Content = Content;
    }

    @JSONField(name = "actor")
    public AdvicesActorEntity getActor() {
        return actor;
    }

    @JSONField(name = "actor")
    public void setActor(AdvicesActorEntity actor) {
        this.actor = actor;
    }

}
