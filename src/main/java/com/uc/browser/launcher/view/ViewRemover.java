/*
 * Runnable posted by ContainerSwitchCallback after a flip ends, which removes the finished
 * FlipFrame from that callback's LauncherWidget container.
 */
package com.uc.browser.launcher.view;

final class ViewRemover implements Runnable {
    final ContainerSwitchCallback owner;
    final FlipFrame view;

    ViewRemover(ContainerSwitchCallback containerSwitchCallback, FlipFrame flipFrame) {
        this.owner = containerSwitchCallback;
        this.view = flipFrame;
    }

    @Override
    public final void run() {
        this.owner.container.removeView(this.view);
    }
}
