package com.uc.browser.launcher.view;

import android.animation.Animator;

/**
 * Removes ended or canceled animators from the owner's animator list.
 *
 */
final class AnimatorCleanupListener
        implements Animator.AnimatorListener {
    /** The LauncherWidget view this listener belongs to. */
    final LauncherWidget owner;

    /**
     * Constructor.
     *
     * @param cellLayout A LauncherWidget instance.
     */
    AnimatorCleanupListener(final LauncherWidget cellLayout) {
        this.owner = cellLayout;
    }

    /**
     * Notification for the start of the animation.
     *
     * @param animation The started animation.
     */
    @Override
    public final void onAnimationStart(final Animator animation) {
        // Unused in this scenario.
    }

    /**
     * Notification for repetition of an animation.
     *
     * @param animation The repeated animation.
     */
    @Override
    public final void onAnimationRepeat(final Animator animation) {
        // Unused in this scenario.
    }

    /**
     * Notification for that an animation has ended.
     *
     * @param animation The ended animation.
     */
    @Override
    public final void onAnimationEnd(final Animator animation) {
        // Ended animators are removed from the list returned by LauncherWidget.animatorsOf, so the
        // list does not keep holding finished animators.
        LauncherWidget.animatorsOf(owner).remove(animation);
    }

    /**
     * Notification for that an animation has been canceled.
     *
     * @param animation The canceled animation.
     */
    @Override
    public final void onAnimationCancel(final Animator animation) {
        // Cancel is handled like end, so an animator stopped early does not stay in the list.
        LauncherWidget.animatorsOf(owner).remove(animation);
    }
}
