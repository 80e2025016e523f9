/*
 * User actions the hot resource view forwards to its controller.
 */
package com.uc.browser.hotresource;

public interface HotResourceActions {
    
    void reset();
    
    void showPage();
    
    void onDownloadStarted();
    
    void onDownloadRequested();
}
