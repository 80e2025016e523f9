package com.uc.browser.account;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A row that brings its own view (AccountItemInfo.TYPE_CUSTOM). It has no info of its own, so the
 * manager gives it the next free key. It keeps the position background unless it has its own.
 */
public abstract class CustomItem extends AccountItemView {

    public CustomItem(Context context) {
        super(context, null);
    }

    protected final void initialize() {
        setOrientation(VERTICAL);
    }

    public Drawable getCustomBackground() {
        return null;
    }

    public final boolean hasBackground() {
        return getCustomBackground() != null;
    }
}
