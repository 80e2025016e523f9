/*
 * A FlipFrame overlay that plays a folder's opening effect from a DragInfo; setDragInfo must
 * supply all three views before performFlip. performFlip places a snapshot of the folder and
 * slides up to four of its icons and two title snapshots as DragPreviewView children. Each child
 * is driven by an ItemAnimator that a StartFlyRunnable takes up after its delay. dispatchDraw
 * steps every active animator by the wall clock. When the last one finishes with nothing pending,
 * it calls notifyFlipEnd and shows the folder's icons and overlay again. Layout is blocked while
 * animating, so the children keep their hand-set positions.
 */
package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.uc.browser.launcher.item.WidgetViewHost;
import com.uc.util.ItemAnimator;

import java.util.ArrayList;
import java.util.Iterator;

public final class ZoomPreviewView extends FlipFrame
{
    private DragInfo    dragInfo;
    /**
     * Title bounds of the dropped item, filled in performFlip.
     */
    private Rect        fromRect = new Rect();
    /**
     * Title bounds of the folder, filled in performFlip.
     */
    private Rect        toRect = new Rect();
    private Interpolator decelerator = new DecelerateInterpolator();
    private Interpolator linear = new LinearInterpolator();
    /**
     * Checked by isBusy and by dispatchDraw's end test; clearPending empties it.
     */
    private ArrayList   pending = new ArrayList();
    /**
     * Animators stepped on each draw; each leaves the list once finished.
     */
    ArrayList           activeAnimations = new ArrayList();
    /**
     * Set in performFlip and cleared when the last animator ends; while true, onLayout and
     * requestLayout do nothing.
     */
    private boolean     animating;

    public ZoomPreviewView(Context context)
    {
        super(context);
    }

    /**
     * A null folder snapshot skips only the folder image; the icon and title animations still run.
     */
    void performFlip()
    {
        animating = true;
        Bitmap bitmap = dragInfo.sourceView.createSnapshot(false);
        if (bitmap != null)
        {
            DragPreviewView previewView = new DragPreviewView(mContext);
            previewView.setBitmapMode(false);
            previewView.setBitmap(bitmap);
            addView(previewView);
            Rect rect = new Rect();
            dragInfo.sourceView.getFolderBounds(rect);
            // The snapshot sits at the folder bounds plus padding, e.g. bounds left 10 with
            // padding 4 puts it at x 14.
            int left = rect.left + dragInfo.sourceView.getPaddingLeft();
            int top = rect.top + dragInfo.sourceView.getPaddingTop();
            previewView.layout(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
            previewView.setFullSize(true);
        }
        animateStartingItems();
        // Both titles move up: the item title goes from offset 0 to minus its height (id 1), and
        // the folder title from plus its height to 0 (id 0).
        if ((dragInfo.itemView instanceof WidgetViewHost))
        {
            Bitmap itemTitle = ((WidgetViewHost)dragInfo.itemView).getTitleSnapshot();
            ((WidgetViewHost)dragInfo.itemView).getTitleBounds(fromRect);
            flyIn(itemTitle, fromRect, 1, linear);
        }
        Bitmap sourceTitle = dragInfo.sourceView.getTitleSnapshot();
        dragInfo.sourceView.getTitleBounds(toRect);
        flyIn(sourceTitle, toRect, 0, linear);
        notifyFlipBegin();
    }

    boolean isBusy()
    {
        return !pending.isEmpty();
    }

    /**
     * An incomplete DragInfo is ignored and the previous one kept, which may still be null.
     */
    public void setDragInfo(DragInfo dragInfo)
    {
        if (dragInfo == null || dragInfo.targetView == null || dragInfo.sourceView == null || dragInfo.itemView == null)
        {
            return;
        }
        this.dragInfo = dragInfo;
    }

    public DragInfo getDragInfo()
    {
        return dragInfo;
    }

    public void clearPending()
    {
        pending.clear();
    }

    /**
     * At most four icons. Each is hidden in the folder and replaced by a flying bitmap at its
     * rect. Each flight lasts 200 ms and starts 90 ms after the previous one, at 0, 90, 180 and
     * 270 ms.
     */
    private void animateStartingItems()
    {
        int i = Math.min(dragInfo.sourceView.getItemCount(), 4);
        long delay = 0L;
        for (int i1 = 0; i1 < i; i1++)
        {
            dragInfo.sourceView.setChildVisible(i1, false);
            Bitmap bitmap = dragInfo.sourceView.createIconBitmap(i1);
            Rect rect = new Rect();
            dragInfo.sourceView.getChildRect(rect, i1);
            scheduleFly(bitmap, rect, delay, 0, 200L, decelerator, true);
            delay += 90L;
        }
    }

    /**
     * Titles fly for 400 ms with no delay and without fill-parent.
     */
    private void flyIn(Bitmap bitmap, Rect rect, int animationId, Interpolator interpolator)
    {
        scheduleFly(bitmap, rect, 0L, animationId, 400L, interpolator, false);
    }

    /**
     * Animation id 0 slides the offset from the rect's height up to 0; any other id slides from 0
     * to minus the height. A 48 px tall rect gives 48 to 0, or 0 to -48.
     */
    private void scheduleFly(Bitmap bitmap, Rect rect, long delay, int animationId, long duration, Interpolator interpolator, boolean fillParent)
    {
        DragPreviewView dragPreviewView = new DragPreviewView(mContext);
        dragPreviewView.setBitmap(bitmap);
        addView(dragPreviewView);
        dragPreviewView.layout(rect.left, rect.top, rect.right, rect.bottom);
        dragPreviewView.setClipRect(new Rect(0, 0, rect.width(), rect.height()));
        dragPreviewView.setFullSize(true);
        dragPreviewView.setFillParent(fillParent);
        int i;
        int j;
        if (animationId == 0)
        {
            i = rect.height();
            j = 0;
        }
        else
        {
            i = 0;
            j = -rect.height();
        }
        dragPreviewView.setOffsetY(i);
        ItemAnimator itemAnimator = new ItemAnimator();
        itemAnimator.setDuration(duration);
        itemAnimator.setInterpolator(interpolator);
        itemAnimator.setTarget(dragPreviewView);
        itemAnimator.setFrom(i);
        itemAnimator.setTo(j);
        postDelayed(new StartFlyRunnable(this, itemAnimator), delay);
    }

    /**
     * Applies each animator's value for the current time as its view's vertical offset and drops
     * finished ones. invalidate then keeps frames coming while the list was non-empty at the start
     * of this pass.
     */
    protected void dispatchDraw(Canvas canvas)
    {
        if (!activeAnimations.isEmpty())
        {
            Iterator iterator = activeAnimations.iterator();
            long currentTimeMillis = System.currentTimeMillis();
            while (iterator.hasNext())
            {
                ItemAnimator itemAnimator = (ItemAnimator)iterator.next();
                int value = itemAnimator.valueAt(itemAnimator.elapsed(currentTimeMillis));
                DragPreviewView dragPreviewView = (DragPreviewView)itemAnimator.getTarget();
                dragPreviewView.setOffsetY(value);
                dragPreviewView.invalidate();
                if (itemAnimator.isFinished())
                {
                    iterator.remove();
                }
                // The flip ends only once no animator is active and none is pending.
                if (!activeAnimations.isEmpty() || !pending.isEmpty() || !activeAnimations.isEmpty())
                    continue;
                notifyFlipEnd();
                if (dragInfo.sourceView.getOverlayView() != null)
                {
                    dragInfo.sourceView.getOverlayView().setVisibility(View.VISIBLE);
                }
                // Shows again the same first four or fewer icons that animateStartingItems hid.
                value = Math.min(dragInfo.sourceView.getItemCount(), 4);
                for (int i = 0; i < value; i++)
                {
                    dragInfo.sourceView.setChildVisible(i, true);
                }
                animating = false;
            }
            invalidate();
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Skipped while animating, so a layout pass does not move the hand-placed preview children.
     */
    protected void onLayout(boolean flag, int left, int top, int right, int bottom)
    {
        if (!animating)
        {
            super.onLayout(flag, left, top, right, bottom);
        }
    }

    /**
     * While animating, requests are dropped rather than queued.
     */
    public void requestLayout()
    {
        if (!animating)
        {
            super.requestLayout();
        }
    }
}
