/*
 * Title-bar window that shows one of two settings panels and swaps them in showState according to
 * a state code. Code 1308 selects the browser-list panel, and any other code except 1310 selects
 * the set-default panel. 1310 is both the starting state and a code that showState ignores.
 * Regaining focus replays the current state, and losing focus clears contentShown, so the next
 * showState call restyles the panel even when the state has not changed.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.view.View;

import com.uc.framework.TitleBarWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class DefaultBrowserWindow extends TitleBarWindow
{

    /**
     * Because showState returns early for 1310, no panel exists until some other state is
     * requested.
     */
    private int currentState = 1310;
    private BaseSettingView contentPanel;
    private boolean focused = true; // current focused state
    private boolean contentShown = false;

    public DefaultBrowserWindow(Context context, WindowEventListener listener)
    {
        super(context, listener);

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (focused != hasFocus)
        {
            if (hasFocus)
            {
                showState(currentState);
            }
            focused = hasFocus;
        }

        if (!hasFocus)
        {
            contentShown = false;
        }
    }

    @Override
    protected final View createDivider()
    {
        return null;
    }

    final void showState(int state)
    {
        // Returns early only while the panel for this state is already shown; after a focus loss
        // the same state falls through to applyStyle.
        if (contentShown && state == currentState)
        {
            return;
        }
        if (state == 1310)
        {
            return;
        }
        ResourceProvider resource = ThemeManager.getInstance().getProvider();
        // The panel is rebuilt only when the state really changes, and the old panel is removed
        // before the new one is added, so the base layer holds at most one panel.
        if (state != currentState)
        {
            currentState = state;
            if (contentPanel != null)
            {
                getBaseLayer().removeView(contentPanel);
            }
            if (state == 1308)
            {
                contentPanel = new BrowserListSettingView(getContext());
            }
            else
            {
                contentPanel = new SetDefaultSettingView(getContext());
            }
            contentPanel.rebuild(resource);

            setTitle(contentPanel.getTitle());
            getBaseLayer().addView(contentPanel, createDividerLayoutParams());
        }

        if (contentPanel != null)
        {
            contentPanel.applyStyle(resource);
        }
        contentShown = true;
    }

    @Override
    public final void onLayerReady()
    {
        if (contentPanel != null)
        {
            contentPanel.applyTheme();
        }

        super.onLayerReady();
    }

}
