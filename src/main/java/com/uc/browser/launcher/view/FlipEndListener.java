package com.uc.browser.launcher.view;

import android.view.animation.Animation;

/**
 * Ends the folder flip: the animation is forgotten before onFlipEnd checks for idle.
 */
final class FlipEndListener implements Animation.AnimationListener
{
    final LaunchAnimator owner;
    final DragPreviewView previewView;

    FlipEndListener(LaunchAnimator owner, DragPreviewView previewView)
    {
        this.owner = owner;
        this.previewView = previewView;
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        owner.runningAnimations.remove(animation);
        owner.onFlipEnd(previewView);
    }
}
