package com.uc.browser.launcher.view;

final class ItemEventListener implements ItemClickListener2
{
    final LauncherWorkspace owner;

    ItemEventListener(LauncherWorkspace owner)
    {
        this.owner = owner;
    }

    /**
     * Hands the selection to the workspace's static handler.
     */
    public void onItemSelected(PullDownMenuItem pullDownMenuItem)
    {
        LauncherWorkspace.handleMenuSelection(owner, pullDownMenuItem);
    }
}
