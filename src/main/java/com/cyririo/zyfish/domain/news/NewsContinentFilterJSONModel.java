package com.cyririo.zyfish.domain.news;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One picture of the skill list's continent filter strip (the server's "screen" list): its image
 * and the link a tap opens.
 */
public class NewsContinentFilterJSONModel implements Serializable {

    /**
     * A fixed id keeps serialized copies readable when the class's computed id would change.
     */
    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String onClickurl;

    /**
     * The object must not be null; a missing key reads as "".
     */
    public NewsContinentFilterJSONModel(JSONObject jsonObject) {
        this.imageUrl = jsonObject.optString("image_url");
        this.onClickurl = jsonObject.optString("onclick_url");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOnClickurl() {
        return onClickurl;
    }
}
