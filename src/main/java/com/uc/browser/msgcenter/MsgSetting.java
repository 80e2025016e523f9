/*
 * Holds whether messages from one source are enabled, with no setters; the app id is always 1, and
 * title and icon stay null.
 */
package com.uc.browser.msgcenter;

import android.graphics.Bitmap;

public final class MsgSetting {
    private boolean enabled;
    private int appId = 1;
    private String title;
    private Bitmap icon;
    private MsgSource source;

    public MsgSetting(boolean enabled, MsgSource source) {
        this.enabled = enabled;
        this.title = null;
        this.icon = null;
        this.source = source;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final int getAppId() {
        return appId;
    }

    public final MsgSource getSource() {
        return source;
    }
}
