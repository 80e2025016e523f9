package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * A button whose background and text colour are theme resources given by name. The names are only
 * stored; applyTheme loads them from the current theme, so callers run it again after a theme
 * change.
 */
public class Button extends android.widget.Button {
    private String backgroundName;
    private String textColorName;

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setBackgroundName(String name) {
        this.backgroundName = name;
    }

    public final void setTextColorName(String name) {
        this.textColorName = name;
    }

    public final void applyTheme() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        if (backgroundName != null) {
            setBackgroundDrawable(provider.getDrawable(backgroundName));
        }
        if (textColorName != null) {
            setTextColor(provider.getColorStateList(textColorName));
        }
    }
}
