/*
 * Posted by LaunchAnimator 60 ms after the drop animation starts. It snapshots the folder view and
 * places the snapshot over the folder's current bounds in the overlay container. It then flips the
 * snapshot in over 400 ms from -90 to 0 degrees. The flip is added to the animator's running list,
 * and a FlipEndListener holding the preview is attached to it.
 */
package com.uc.browser.launcher.view;

import android.graphics.Bitmap;

import com.uc.framework.animation.FlipAnimation;

final class FlipStartRunnable implements Runnable
{
    final LaunchAnimator owner;

    FlipStartRunnable(LaunchAnimator owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        DragPreviewView dragPreviewView = new DragPreviewView(owner.context);
        Bitmap snapshot = owner.sourceView.createSnapshot(false);
        dragPreviewView.setBitmap(snapshot);
        // Bounds are read again at run time and passed through container.requestRect, as
        // startAnimation does, so they match where the folder is now.
        owner.workspaceView.getFolderBoundsInWindow(owner.cellRect);
        owner.container.requestRect(owner.cellRect);
        dragPreviewView.layout(owner.cellRect.left, owner.cellRect.top, owner.cellRect.right, owner.cellRect.bottom);
        int width = owner.cellRect.width();
        int height = owner.cellRect.height();
        FlipAnimation flipAnimation = new FlipAnimation(-90F, 0F, width / 2, height, 0.0F, false);
        flipAnimation.setDuration(400L);
        // -1 is Animation.START_ON_FIRST_FRAME, so the flip starts on the first frame drawn after
        // startAnimation.
        flipAnimation.setStartTime(-1L);
        flipAnimation.setAnimationListener(new FlipEndListener(owner, dragPreviewView));
        dragPreviewView.setLayoutParams(new CellPositionParams(owner.cellRect.left, owner.cellRect.top, owner.cellRect.width(), owner.cellRect.height()));
        dragPreviewView.setFullSize(true);
        owner.container.addView(dragPreviewView);
        dragPreviewView.startAnimation(flipAnimation);
        owner.runningAnimations.add(flipAnimation);
    }
}
