package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * Cell of a recommended (not yet installed) add-on: its icon with the recommend flag.
 */
public final class RecommandView extends AbstractShortcutView {
    Bitmap flagBitmap;
    private RecommandIconView iconView;

    public RecommandView(Context context) {
        super(context);
    }

    @Override
    protected final View createIconView(Context context) {
        iconView = new RecommandIconView(this, context);
        return iconView;
    }

    @Override
    public final void setContent(String title, Bitmap icon, Bitmap badge) {
        titleView.setText(title);
        iconView.setIconBitmap(icon);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        ThemeManager.getInstance().getResourceProvider();
        flagBitmap = ResourceProvider.getBitmap("addon_shortcut_panel_item_recommand.png");
        if (iconView != null) {
            iconView.invalidate();
        }
    }
}
