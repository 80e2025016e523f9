package com.uc.browser.homepage;

import com.uc.framework.WindowEventListener;

public interface EditWindowListener extends WindowEventListener
{

    public void dismissWindow();

    // Adds an item with the given title and url.
    public boolean addItem(final String title, final String url);
}
