/*
 * An event that carries one CatchesMoreCommentEntityResponse; the accessors keep the field's
 * spelling, and the value is null until the setter runs, so receivers must check it.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.catches.CatchesMoreCommentEntityResponse;

import java.io.Serializable;

public class CatchesDetailMoreCommentEvent implements Serializable{
    private CatchesMoreCommentEntityResponse moreCommentEntityReponse;

    public CatchesMoreCommentEntityResponse getMoreCommentEntityReponse() {
        return moreCommentEntityReponse;
    }

    public void setMoreCommentEntityReponse(CatchesMoreCommentEntityResponse moreCommentEntityReponse) {
        this.moreCommentEntityReponse = moreCommentEntityReponse;
    }
}
