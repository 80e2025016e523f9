package com.uc.browser.launcher.view;

import android.view.animation.Animation;

/**
 * Ends a fade-in started by LauncherWorkspace.fadeInView: the animation leaves the workspace's
 * list of running animations and the runnable, if any, runs.
 */
final class FadeInListener implements Animation.AnimationListener
{
    final LauncherWorkspace owner;
    private final Runnable runnable;

    FadeInListener(LauncherWorkspace owner, Runnable runnable)
    {
        this.owner = owner;
        this.runnable = runnable;
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        if(owner.animations != null)
            owner.animations.remove(animation);
        if(runnable != null)
            runnable.run();
    }
}
