/*
 * Posted task that removes an ItemRemovePostListener's preview view from the overlay container and
 * then runs that listener's optional callback.
 */
package com.uc.browser.launcher.view;

final class ItemRemoveRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        // All state is read through the listener, so the task sees its owner, item and callback.
        listener.owner.container.removeOverlayView(listener.item);
        if(listener.callback != null)
            listener.callback.run();
    }

    final ItemRemovePostListener listener;

    ItemRemoveRunnable(ItemRemovePostListener itemremovepostlistener)
    {
        listener = itemremovepostlistener;
    }
}
