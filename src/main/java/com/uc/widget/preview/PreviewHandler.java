/*
 * Runs the delayed messages that PreviewTabView posts. Codes 256 and 512 reset the buffer, apply
 * that target and hide the view, while codes 1 and 2 only hide it.
 */
package com.uc.widget.preview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PreviewHandler extends Handler
{
    final PreviewTabView owner;

    PreviewHandler(PreviewTabView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Hide messages arriving after the pager is hidden do nothing, so repeated or late hides are
        // harmless.
        if (msg.what != 256 && msg.what != 512 && owner.tabPager.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Unlike 1 and 2, codes 256 and 512 are acted on even when the pager is no longer visible.
        if (msg.what == 256)
        {
            owner.callback.resetBuffer();
            owner.applyTarget(256);
            owner.hide();
        } else
        if (msg.what == 512)
        {
            owner.callback.resetBuffer();
            owner.applyTarget(512);
            owner.hide();
            return;
        }
        if (msg.what == 2)
        {
            owner.hide();
        }
        else if (msg.what == 1)
        {
            owner.hide();
        }
    }
}
