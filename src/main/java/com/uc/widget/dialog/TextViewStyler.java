/*
 * Themes a text view's color and, when given, its background and padding, once when constructed
 * and again on each later apply() call.
 */
package com.uc.widget.dialog;

import android.widget.TextView;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class TextViewStyler implements Refreshable {
    final CustomDialog dialog;
    private TextView textView;
    private String textColorKey;
    private String backgroundKey;
    private int[] padding;

    public TextViewStyler(CustomDialog dialog, TextView textView, String textColorKey) {
        this.dialog = dialog;
        this.textView = textView;
        this.textColorKey = textColorKey;
        apply();
    }

    /**
     * Takes the background key before the color key.
     */
    public TextViewStyler(CustomDialog dialog, TextView textView, String backgroundKey, String textColorKey, int[] padding) {
        this.dialog = dialog;
        this.textView = textView;
        this.textColorKey = textColorKey;
        this.backgroundKey = backgroundKey;
        this.padding = padding;
        apply();
    }

    @Override
    public final void apply() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        textView.setTextColor(ResourceProvider.getColor(textColorKey));
        // The three-argument constructor leaves the key null, so the view keeps its existing
        // background.
        if (backgroundKey != null) {
            textView.setBackgroundDrawable(provider.getDrawable(backgroundKey));
        }
        // Padding needs at least four entries, in left, top, right, bottom order. Extra entries
        // are ignored, and shorter arrays skip padding.
        if (padding != null && padding.length >= 4) {
            textView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }
}
