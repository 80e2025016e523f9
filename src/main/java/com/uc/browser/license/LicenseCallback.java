package com.uc.browser.license;

/**
 * 用户协议及隐私声明功能，回调接口
 *
 */
public interface LicenseCallback {
}
