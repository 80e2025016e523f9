package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Cell of an installed add-on: its icon with the badge as switcher, and the new flag.
 */
public final class ExtensionShortcutView extends AbstractShortcutView {
    private ExtensionIconView iconView;

    public ExtensionShortcutView(Context context) {
        super(context);
    }

    @Override
    protected final View createIconView(Context context) {
        iconView = new ExtensionIconView(this, context);
        return iconView;
    }

    @Override
    public final void setContent(String title, Bitmap icon, Bitmap badge) {
        titleView.setText(title);
        iconView.setIcons(icon, badge);
    }

    public final void setNewFlagVisible(boolean visible) {
        iconView.setShowNewFlag(visible);
        iconView.invalidate();
    }
}
