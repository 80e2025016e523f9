/*
 * A wrap-content box holding one TextView whose background is the themed select-box drawable.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.ThemeManager;

public final class SelectBoxView extends LinearLayout {
    private TextView titleView;

    public SelectBoxView(Context context) {
        super(context);

        // One params object serves both the box and its text view, and both are WRAP_CONTENT.
        LayoutParams params = new LayoutParams(-2, -2);
        setLayoutParams(params);
        this.titleView = new TextView(context);
        addView(this.titleView, params);
        updateBackground();
    }

    /**
     * Loads the drawable from the current theme provider on each call, so calling it again picks
     * up a new theme.
     */
    public final void updateBackground() {
        this.titleView.setBackgroundDrawable(ThemeManager.getInstance().getResourceProvider()
                .getDrawable("filemanager_list_item_selectbox_bg.xml"));
    }
}
