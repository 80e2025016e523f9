package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.uc.framework.resources.ThemeManager;

/**
 * The "add" cell that opens the list of default add-ons.
 */
public final class AddExtensionView extends AbstractShortcutView {
    private AddExtensionIconView iconView;

    public AddExtensionView(Context context) {
        super(context);
    }

    @Override
    protected final View createIconView(Context context) {
        iconView = new AddExtensionIconView(this, context);
        return iconView;
    }

    @Override
    public final void setContent(String title, Bitmap icon, Bitmap badge) {
        titleView.setText(title);
        if (icon != null) {
            iconView.setImageDrawable(new BitmapDrawable(getResources(), icon));
        } else {
            iconView.setImageDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("addon_shortcut_panel_add.png"));
        }
    }
}
