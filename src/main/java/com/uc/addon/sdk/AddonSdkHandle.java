package com.uc.addon.sdk;

import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.JSParam;
import com.uc.addon.sdk.remote.protocol.TabUpdateProperties;

/**
 * The browser's tabs as add-ons reach them.
 */
public interface AddonSdkHandle {
    void reloadTab(int tabId);

    void stopTab(int tabId);

    void zoomIn(int tabId);

    void zoomOut(int tabId);

    void updateTab(int tabId, TabUpdateProperties properties);

    void removeTab(int tabId);

    void setCanGoForward(int tabId, boolean status);

    void setCanGoBack(int tabId, boolean status);

    void goForward(int tabId);

    void goBack(int tabId);

    void createTab(String url, boolean active, IValueCallback callback);

    void getTabProperties(Integer tabId, IValueCallback callback);

    void executeScript(Integer tabId, JSParam param);

    void getAllTabs(IValueCallback callback);
}
