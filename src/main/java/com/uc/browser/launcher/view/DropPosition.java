package com.uc.browser.launcher.view;

import android.view.View;

/**
 * Where a dragged widget lands: the view it drops onto and the menu action that the drop runs.
 */
final class DropPosition
{
    final View target;
    final int action;

    DropPosition(View target, int action)
    {
        this.target = target;
        this.action = action;
    }
}
