/*
 * Vertical, scrollable stack of property blocks. The constructor reads padding and spacing
 * dimensions, paints the themed background and registers for theme-change events. It then places
 * one vertical LinearLayout in the scroll view, and addItem appends each block to it. Subclasses
 * add their rows through addItem in their own constructors.
 */
package com.uc.browser.certificate;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ResourceProvider;

class PropertyScrollPanel extends ScrollView implements NotificationListener {
    private int padding;
    private int margin;
    private LinearLayout container;
    private LinearLayout.LayoutParams itemParams;
    
    public PropertyScrollPanel(Context context) {
        super(context);
        Resources res = getContext().getResources();
        // The int cast drops any fraction, so a dimension of 12.7 pixels becomes 12.
        padding = (int)res.getDimension(R.dimen.property_padding);
        margin = (int)res.getDimension(R.dimen.property_panel_margin);
        applyWindowBackground();
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setPadding(padding, padding, padding, padding);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        addView(container, layoutParams);
        // Each addItem call passes this same params object, giving every block full width, its own
        // height and a bottom gap of margin.
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.bottomMargin = margin;
        itemParams.topMargin = 0;
        itemParams.leftMargin = 0;
    }

    protected final void addItem(PropertyItemBuilder row) {
        container.addView(row, itemParams);
    }

    private void applyWindowBackground() {
        ThemeManager.getInstance().getResourceProvider();
        setBackgroundColor(ResourceProvider.getColor("property_window_background_color"));
    }

    /**
     * Only theme changes act here, re-reading the background so it follows the new theme; other
     * event types are ignored.
     */
    public void notify(AppEvent e) {
        if (e.type == EventDispatcher.EVENT_THEME_CHANGED) {
            applyWindowBackground();
        }
    }
}
