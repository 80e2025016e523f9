package com.uc.browser.uaswitcher;

import com.uc.framework.WindowEventListener;

import java.util.List;
import java.util.Map;

/**
 * UaSwitcher Settings which holds the User Agent setting Values
 */
public interface UaSettings extends WindowEventListener {

    /**
     * 获取特殊UA站点列表
     */
    List getSpecialHosts();

    /**
     * Maps each host key to its UA type, using the same 0 to 2 codes as setUaType.
     */
    Map getUaTypes();

    /**
     * 设置网页的UA类型
     * @param uaType 0:Lite，1:手机模式，2:桌面模式
     */
    void setUaType(String host, int uaType);
}
