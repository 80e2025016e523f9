/*
 * Plays the animation for dropping one launcher item onto another to form or fill a folder,
 * drawing preview views in an overlay container. bind must run first to supply the context and
 * container. startAnimation stores the drop's views and, for an icon target, fades and shrinks a
 * snapshot of that icon. It then shrinks and slides a copy of the dragged view toward the target
 * cell and posts FlipStartRunnable to flip the folder in 60 ms later. Each animation goes into
 * runningAnimations; when finishIfIdle finds that list empty, it posts AnimationEndRunnable, which
 * hands the stored views to the placer.
 */
package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.uc.browser.launcher.item.FolderWidgetView;
import com.uc.browser.launcher.item.LauncherIconView;
import com.uc.browser.launcher.item.WidgetViewHost;

import java.util.ArrayList;

public final class LaunchAnimator
{
    Context           context;
    OverlayContainer  container;
    /**
     * May be null, in which case AnimationEndRunnable skips placing and only restores the icon
     * background.
     */
    ItemPlacer        placer;
    LauncherWidget    parentView;
    FolderWidgetView  sourceView;
    CellLayout        cellLayout;
    /**
     * The drop target seen as WidgetViewHost; its folder bounds give cellRect.
     */
    WidgetViewHost    workspaceView;
    LauncherCellAnimator dragInfo;
    private final float startAngle = -90F;
    private final float endAngle = 0F;
    /**
     * Target cell in overlay-container coordinates: filled by getFolderBoundsInWindow, then
     * adjusted by requestRect. FlipStartRunnable fills it the same way again.
     */
    Rect       cellRect;
    private Interpolator decelerator;
    /**
     * Animations started and not yet cleared; isAnimating and finishIfIdle test its size, and
     * cancelAll empties it.
     */
    ArrayList  runningAnimations;
    private Interpolator delayInterpolator;
    
    public LaunchAnimator()
    {
        cellRect = new Rect();
        decelerator = new DecelerateInterpolator();
        runningAnimations = new ArrayList();
        // Fades driven by this stay fully opaque for their first 70%.
        delayInterpolator = new DelayedInterpolator(this);
    }

    /**
     * Must be called before startAnimation, which uses both the context and the container.
     */
    public void bind(Context context, OverlayContainer overlayContainer)
    {
        this.context = context;
        container = overlayContainer;
    }

    /**
     * Returns without storing anything unless the live view, item view, folder view and drag info
     * are non-null and the live view is a WidgetViewHost. cellLayoutZ and itemPlacer may be null;
     * the end step then skips placing.
     */
    public void startAnimation(CellLayout cellLayoutZ, LauncherWidget liveView, LauncherWidget itemView, FolderWidgetView sourceView, LauncherCellAnimator dragInfo, ItemPlacer itemPlacer)
    {
        if (liveView == null || itemView == null || sourceView == null || dragInfo == null)
        {
            return;
        }
        if (!(liveView instanceof WidgetViewHost))
        {
            return;
        }
        cellLayout = cellLayoutZ;
        workspaceView = (WidgetViewHost)liveView;
        this.sourceView = sourceView;
        parentView = itemView;
        this.dragInfo = dragInfo;
        placer = itemPlacer;
        workspaceView.getFolderBoundsInWindow(cellRect);
        container.requestRect(cellRect);
        // Only an icon target gets its own preview. Its snapshot stands in for the hidden icon
        // background and shrinks to half size over 250 ms. It stays opaque until 210 ms and is
        // gone at 300 ms.
        if ((workspaceView instanceof LauncherIconView))
        {
            DragPreviewView dragPreviewView = new DragPreviewView(context);
            dragPreviewView.setBitmap(workspaceView.getSnapshot());
            workspaceView.hideIconBackground();
            int i = cellRect.left;
            int i1 = cellRect.top;
            int i3 = cellRect.width();
            int i2 = cellRect.height();
            container.addView(dragPreviewView);
            dragPreviewView.setLayoutParams(new CellPositionParams(i, i1, i3, i2));
            dragPreviewView.layout(cellRect.left, cellRect.top, cellRect.right, cellRect.bottom);
            AnimationSet animationSet = new AnimationSet(false);
            Animation alphaAnimation = new AlphaAnimation(1F, 0F);
            alphaAnimation.setDuration(300L);
            alphaAnimation.setInterpolator(delayInterpolator);
            // Pivot at 7% of width and height, e.g. 5.6 px in from the top-left of an 80 px cell.
            Animation scaleAnimation = new ScaleAnimation(1F, 0.5F, 1F, 0.5F, Animation.RELATIVE_TO_SELF, 0.07F, Animation.RELATIVE_TO_SELF, 0.07F);
            scaleAnimation.setDuration(250L);
            scaleAnimation.setInterpolator(decelerator);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new PreviewEndListener(this));
            runningAnimations.add(animationSet);
            dragPreviewView.setFullSize(true);
            dragPreviewView.startAnimation(animationSet);
        }
        // The dragged view leaves the overlay and is copied, at its target size, into a new
        // preview that takes its place.
        container.removeOverlayView(dragInfo.dragView);
        DragPreviewView dragPreviewView = new DragPreviewView(context);
        dragPreviewView.setFullSize(true);
        // The drag view draws at its origin only while it is copied into the preview.
        dragInfo.dragView.setFullSize(true);
        dragPreviewView.setSourceViewSized(dragInfo.dragView, dragInfo.targetRect.width(), dragInfo.targetRect.height());
        dragInfo.dragView.setFullSize(false);
        container.addView(dragPreviewView);
        dragPreviewView.setLayoutParams(new CellPositionParams(dragInfo.targetRect.left, dragInfo.targetRect.top, dragInfo.targetRect.width(), dragInfo.targetRect.height()));
        dragPreviewView.layout(dragInfo.targetRect.left, dragInfo.targetRect.top, dragInfo.targetRect.right, dragInfo.targetRect.bottom);
        AnimationSet animationSet = new AnimationSet(false);
        Animation alphaAnimation = new AlphaAnimation(1F, 0F);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setInterpolator(delayInterpolator);
        // Pivot at the preview's top-left, so the translation below alone decides where the
        // shrunken copy ends up.
        Animation scaleAnimation = new ScaleAnimation(1F, 0.5F, 1F, 0.5F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F);
        scaleAnimation.setDuration(250L);
        scaleAnimation.setInterpolator(decelerator);
        // Centres the half-size copy in the cell. For a 100 px cell and an 80 px target, k = 100 -
        // 40 = 60 and i = 30; a copy wider than the cell gets no margin.
        int k = (int)(cellRect.width() - dragInfo.targetRect.width() * 0.5F);
        int i;
        if (k > 0)
        {
            i = k / 2;
        }
        else
        {
            i = 0;
        }
        k = (int)(cellRect.height() - dragInfo.targetRect.height() * 0.5F);
        int j;
        if (k > 0)
        {
            j = k / 2;
        }
        else
        {
            j = 0;
        }
        // Distance to the centred spot is divided by the 0.5 end scale. Example: cell left 200,
        // target left 50, margin 30 gives (30 + 200 - 50) / 0.5 = 360.
        int xOffset = (int)((i + cellRect.left - dragInfo.targetRect.left) / 0.5F);
        int yOffset = (int)((j + cellRect.top - dragInfo.targetRect.top) / 0.5F);
        Animation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0F, TranslateAnimation.ABSOLUTE, xOffset, TranslateAnimation.ABSOLUTE, 0F, TranslateAnimation.ABSOLUTE, yOffset);
        translateAnimation.setDuration(250L);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setAnimationListener(new PreviewEndListener(this));
        runningAnimations.add(animationSet);
        animationSet.setFillAfter(true);
        // A duration set on an AnimationSet is given to every child when the set initializes, so
        // this fade runs 250 ms instead of 300 and stays opaque for 175 ms.
        animationSet.setDuration(250L);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        dragPreviewView.startAnimation(animationSet);
        // The folder flip begins 60 ms in, while the 250 ms shrink and slide are still running.
        container.postDelayed(new FlipStartRunnable(this), 60L);
    }

    /**
     * Detaches the flip from its preview, leaves the preview visible and redraws the container,
     * then checks whether every animation is done.
     */
    final void onFlipEnd(DragPreviewView previewView)
    {
        previewView.setAnimation(null);
        container.invalidate();
        previewView.setVisibility(View.VISIBLE);
        finishIfIdle();
    }

    /**
     * The end step is posted to the container's queue rather than run inline.
     */
    final void finishIfIdle()
    {
        if (runningAnimations.isEmpty())
        {
            container.post(new AnimationEndRunnable(this));
        }
    }

    public boolean isAnimating()
    {
        return runningAnimations.size() != 0;
    }

    /**
     * Empties the list without stopping the animations themselves; afterwards isAnimating returns
     * false and finishIfIdle would post the end step.
     */
    public void cancelAll()
    {
        runningAnimations.clear();
    }
}
