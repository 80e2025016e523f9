package com.uc.browser.addon.mgr;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the pages the permission window shows for an add-on.
 */
public abstract class BasePermissionView extends LinearLayout {
    BasePermissionView(Context context) {
        super(context);
    }
}
