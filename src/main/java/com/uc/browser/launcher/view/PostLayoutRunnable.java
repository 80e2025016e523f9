/*
 * Posted by DragListener.acceptsDrop so the workspace's layout is suspended when the message queue
 * reaches it.
 */
package com.uc.browser.launcher.view;

final class PostLayoutRunnable implements Runnable
{
    final DragListener owner;

    PostLayoutRunnable(DragListener owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.owner.suspendLayout();
    }
}
