/*
 * Three kinds of message-center app entry, stored in the msgType field of MsgAppInfo.
 */
package com.uc.browser.msgcenter2;

public enum MsgAppType
{
    UnKnown,
    /**
     * app内消息
     */
    SpecialAppMsg,
    /**
     * 网页应用消息
     */
    WebAppMsg;
}
