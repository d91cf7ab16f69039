/*
 * Contract for an ad that can send its own impression log.
 */
package com.cyririo.zyfish.interfaces;

public interface AdInterface {
    /**
     * 发送广告的展示日志
     */
    void sendImpLog();
}
