package com.uc.browser.launcher.item;

import android.graphics.Bitmap;

import com.uc.browser.launcher.view.ItemActionListener;

/**
 * Supplies icons and message counts to FolderWidgetView, which casts its dispatcher to this type.
 */
public interface IconDataProvider extends ItemActionListener
{
    /**
     * @param refId May be negative if have no references.
     */
    public Bitmap loadIcon(int widgetId, int refId);

    /**
     * @return 0 if no msg number.
     */
    public int getMsgNum(int widgetId, int refId);
}
