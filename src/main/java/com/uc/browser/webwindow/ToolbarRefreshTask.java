/*
 * Rebuilds the toolbar from its pending snapshot. It applies the toolbar items to the window,
 * updates item state for the controller's current menu, releases the snapshot and refreshes the
 * window's toolbar state. Without a snapshot it does nothing.
 */
package com.uc.browser.webwindow;

import com.uc.widget.toolbar.Toolbar;
import com.uc.widget.toolbar.ToolbarItems;

final class ToolbarRefreshTask implements Runnable
{
    ToolbarRefreshTask(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public final void run()
    {
        final Toolbar toolbar = this.window.getToolbar();
        if (toolbar.hasSnapshot())
        {
            final ToolbarItems items = toolbar.getItems();
            this.window.applyToolbarItems(items);
            items.updateItemState(this.window.pageController.getCurrentMenuId(), false);
            toolbar.releaseSnapshot();
            this.window.refreshToolbarState();
        }
    }

    private final WebWindow window;
}
