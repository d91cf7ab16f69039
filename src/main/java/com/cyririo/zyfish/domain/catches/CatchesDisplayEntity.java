/*
 * Small payload built around a post id, written out under "post_id" and "act". The "act" value
 * starts as "show_image" unless setAct replaces it.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CatchesDisplayEntity implements Serializable {

        private String postId;
        /**
         * Field initializers run before the constructor body, so every new instance holds
         * "show_image" until setAct is called.
         */
        private String act = "show_image";

        /**
         * The only constructor, with no no-arg form, so creating an instance always requires a
         * post id.
         */
        public CatchesDisplayEntity(String postId){
            super();
            this.postId = postId;
        }

        @JSONField(name = "post_id")
        public String getPostId() {
            return postId;
        }

        @JSONField(name = "post_id")
        public void setPostId(String postId) {
            this.postId = postId;
        }

        @JSONField(name = "act")
        public String getAct() {
            return act;
        }

        @JSONField(name = "act")
        public void setAct(String act) {
            this.act = act;
        }


}
