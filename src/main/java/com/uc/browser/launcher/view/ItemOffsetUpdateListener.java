/*
 * Update listener that copies each animated integer into the drag preview's alpha and redraws the
 * owner's overlay container.
 */
package com.uc.browser.launcher.view;

import android.animation.ValueAnimator;

final class ItemOffsetUpdateListener
    implements ValueAnimator.AnimatorUpdateListener
{

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The animator must produce Integer values, for example one built with ofInt; any other
        // value type fails this cast.
        int i = ((Integer)valueanimator.getAnimatedValue()).intValue();
        item.setPreviewAlpha(i);
        // The container is invalidated, not the preview, so the overlay that draws the preview
        // repaints.
        owner.container.invalidate();
    }

    final LauncherCellAnimator owner;
    final DragPreviewView item;

    ItemOffsetUpdateListener(LauncherCellAnimator launchercellanimator, DragPreviewView dragpreviewview)
    {
        owner = launchercellanimator;
        item = dragpreviewview;
    }
}
