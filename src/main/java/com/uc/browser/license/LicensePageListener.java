package com.uc.browser.license;

/**
 * 根据url跳转的接口
 * 
 */
public interface LicensePageListener {
    /**
     * 
     * 展示url页面
     * @param url
     * 
     */
    void showPage(String url);
    
    /**
     * LicenseWindow shows the URL_HELLO content for this.
     */
    void showHome();
}
