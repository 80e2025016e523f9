package com.uc.framework;

import android.view.View;

import com.uc.widget.toolbar.ToolbarItems;
import com.uc.widget.toolbar.ToolbarListener;

/**
 * An interface defines the method of a toolbar view.
 */
public interface ToolbarView extends ToolbarListener {

    public void setState(byte state);

    public void addItems(ToolbarItems items);

    public String getLabel();

    public void update();

    public void refreshTheme();

    /**
     * Because this type extends ToolbarListener, implementers also receive the toolbar's item
     * clicks.
     */
    public View getContentView();

}
