package com.uc.addon.sdk;

/**
 * The icon the browser shows for one extension; the add-on changes it by asset path.
 */
public interface AddonIconView {
    void setIcon(String iconPath);
}
