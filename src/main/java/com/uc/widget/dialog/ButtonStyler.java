/*
 * Paints a button with a theme drawable looked up by key, once when constructed and again on each
 * apply() call through Refreshable, so the button can be repainted after a theme change.
 */
package com.uc.widget.dialog;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.Button;

public final class ButtonStyler implements Refreshable {
    final CustomDialog dialog;
    private Button button;
    private String backgroundKey;

    public ButtonStyler(CustomDialog dialog, Button button, String backgroundKey) {
        this.dialog = dialog;
        this.button = button;
        this.backgroundKey = backgroundKey;
        apply();
    }

    @Override
    public final void apply() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        button.setBackgroundDrawable(provider.getDrawable(backgroundKey));
    }
}
