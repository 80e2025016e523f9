/*
 * Names where a message setting comes from: system or channel.
 */
package com.uc.browser.msgcenter;

public enum MsgSource {
    /** 系统消息 */
    SYSTEM,
    /** 频道消息 */
    APPCENTER
}
