/*
 * Recycler row models report their row kind through getRcvModelType.
 */
package com.cyririo.zyfish.ui.widget.recycler.model;

public abstract class BaseRcvModel {

    public abstract RcvModelType getRcvModelType();

    public enum RcvModelType{
        NORMAL,
        LOADMORE,
        NOVISIBLE,
    }
}
