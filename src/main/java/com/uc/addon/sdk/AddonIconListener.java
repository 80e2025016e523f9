package com.uc.addon.sdk;

public interface AddonIconListener {
    void onIconChanged(String iconName);
}
