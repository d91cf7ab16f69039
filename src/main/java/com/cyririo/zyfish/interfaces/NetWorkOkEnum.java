/*
 * Result codes telling a network access succeeded, with a mobile variant.
 */
package com.cyririo.zyfish.interfaces;

/**
 * 网络访问的结果码。
 */
public enum NetWorkOkEnum {
    NEWWORK_CODE_OK,
    NEWWORK_MOBILE_CODE_OK;


}
