/*
 * Lazily builds two AnimationSets, once each, and hands the same instances to every caller, so
 * views animated with them share one object. The show set grows a view from zero to full size
 * about its centre with an overshoot while fading in. The hide set does the reverse without
 * overshoot. Both last 300 ms and keep their end state.
 */
package com.uc.browser.launcher.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

// Shared scale-and-fade animation sets for showing and hiding
final class PopAnimations
{
    /**
     * Null until the first getShowAnimation call and never rebuilt after that; hideSet works the
     * same way.
     */
    private static AnimationSet showSet;
    private static AnimationSet hideSet;

    public static Animation getShowAnimation()
    {
        if (showSet == null)
        {
            showSet = new AnimationSet(false);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleAnimation.setDuration(300L);
            scaleAnimation.setInterpolator(new OvershootInterpolator());
            showSet.addAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(300L);
            // The fade uses FolderPanel's shared interpolator, so opacity and the overshooting
            // scale follow different curves.
            alphaAnimation.setInterpolator(FolderPanel.interpolator);
            showSet.addAnimation(alphaAnimation);
            // Fill-after keeps the view at full size and opacity once the set ends.
            showSet.setFillAfter(true);
        }
        return showSet;
    }

    public static Animation getHideAnimation()
    {
        if (hideSet == null)
        {
            hideSet = new AnimationSet(false);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleAnimation.setDuration(300L);
            // Here scale and alpha share FolderPanel.interpolator, so size and opacity fall
            // together.
            scaleAnimation.setInterpolator(FolderPanel.interpolator);
            hideSet.addAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(300L);
            alphaAnimation.setInterpolator(FolderPanel.interpolator);
            hideSet.addAnimation(alphaAnimation);
            // Fill-after leaves the view at zero scale and alpha once the set ends.
            hideSet.setFillAfter(true);
        }
        return hideSet;
    }
}
