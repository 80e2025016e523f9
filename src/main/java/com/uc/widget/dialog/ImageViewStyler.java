/*
 * Themes an image view's background by key and, optionally, its padding, once when constructed and
 * again on each later apply() call.
 */
package com.uc.widget.dialog;

import android.widget.ImageView;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class ImageViewStyler implements Refreshable {
    final CustomDialog dialog;
    private ImageView imageView;
    private String backgroundKey;
    /**
     * Left, top, right, bottom padding, set only by the four-argument constructor.
     */
    private int[] padding;

    public ImageViewStyler(CustomDialog dialog, ImageView imageView, String backgroundKey) {
        this.dialog = dialog;
        this.imageView = imageView;
        this.backgroundKey = backgroundKey;
        apply();
    }

    public ImageViewStyler(CustomDialog dialog, ImageView imageView, String backgroundKey, int[] padding) {
        this.dialog = dialog;
        this.imageView = imageView;
        this.backgroundKey = backgroundKey;
        this.padding = padding;
        apply();
    }

    @Override
    public final void apply() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        imageView.setBackgroundDrawable(provider.getDrawable(backgroundKey));
        // Unlike the other stylers, padding applies only when the array has exactly four entries.
        // A longer array is ignored entirely.
        if (padding != null && padding.length == 4) {
            imageView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }
}
