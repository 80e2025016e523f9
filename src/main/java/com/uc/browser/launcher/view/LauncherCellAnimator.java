package com.uc.browser.launcher.view;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.uc.browser.launcher.model.WidgetInfo;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import com.uc.util.AnimatedObject;
import com.uc.util.RectAnimationWrapper;

import java.util.ArrayList;

/**
 * A view controller which handles the logic of moving cell-layout items 
 */
public final class LauncherCellAnimator {
    
    /** Visual representation of the View being dragged */
    public DragPreviewView dragView;
    
    /** Active container holding the dragged item */
    public OverlayContainer container;
    
    public View sourceView;
    
    /** The widget whose close icon is revealed or faded out. */
    public View targetView;
    
    public WidgetInfo model;
    
    public CellLayout cellLayout;
    
    public boolean active = false;
    
    /** Touch offset from dragView's original position */
    public Point touchOffset = new Point();
    
    /** The original rect where dragView is placed. */
    public Rect originRect = new Rect();

    /** The current rect of dragView. */
    public Rect currentRect = new Rect();
    
    /** The scaled rect which dragView is laid out in */
    public Rect targetRect = new Rect();

    /** How the scaled rect is anchored: around its centre or at its top-left corner */
    private int animationState = 0;
    /**
     * NONE keeps the scaled rect centred on currentRect, and REVEALING grows it from currentRect's
     * top-left corner. With any other value, targetRect copies currentRect and the scale is
     * ignored.
     */
    private static final int NONE = 0;
    private static final int REVEALING = 1;
    
    /**
     * Holds the "scale" and "alpha" values that the ObjectAnimators below drive by property name.
     */
    private AnimatedObject animatedObject;
    ObjectAnimator fadeInAnimator;
    ObjectAnimator alphaAnimator;
    ObjectAnimator scaleAnimator;
    ObjectAnimator pulseAnimator;
    
    /** Collection of animators associated with this controller */
    ArrayList animators = new ArrayList();
    
    private Interpolator interpolator;
    private Rect lastRect;

    public LauncherCellAnimator() {
        animatedObject = new AnimatedObject();
        interpolator = new LinearInterpolator();
        lastRect = new Rect();
        
        // Starting at 1.0 means the first updateLayout call leaves currentRect unscaled.
        animatedObject.setScale(1.0f);
    }
    
    /** Attach dragView to the container of the workspace and make it overlay */
    public final void setContainer(OverlayContainer container) {
        // dragView must already be set. A null container only clears the field and does not detach
        // dragView from a previous container.
        this.container = container;
        if (this.container != null) {
            // Gives dragView fresh params, which updateLayout then fills in on every change.
            CellPositionParams lp = new CellPositionParams();
            dragView.setLayoutParams(lp);
            this.container.addOverlayView(dragView);
        }
    }
    
    /** Detach from container */
    public final void detach() {
        // Requires a non-null container.
        container.removeOverlayView(dragView);
        container.invalidate();
    }
    
    /** Move currentRect so that it follows the given pointer position
     *  @param x pointer x
     *  @param y pointer y
     */
    public final void updatePosition(int x, int y) {
        if (dragView != null) {
            // currentRect becomes originRect shifted by (pointer - touchOffset). For example,
            // originRect (0,0,100,80), touchOffset (30,20) and a pointer at (130,120) give
            // (100,100,200,180).
            int left = x - touchOffset.x;
            int top = y - touchOffset.y;
            
            currentRect.set(originRect.left, originRect.top, 
                    originRect.right, originRect.bottom);
            currentRect.offset(left, top);
            updateLayout();
        }
    }
    
    /** Attach animation to drag view 
     *  @param x animation destination x
     *  @param y animation destination y
     *  @param postRunnable callback handed to the listener which ends the animation
     */
    public final void animateTo(int x, int y, Runnable postRunnable) {
        if (currentRect != null && container != null) {
            ObjectAnimator a;
            OverlayContainer container = this.container;
            // Touches are blocked before the move starts. AnimEndRefreshListener is given the same
            // container and postRunnable.
            container.blockTouches();
            
            // Animates only the left and top of currentRect, through RectAnimationWrapper, so its
            // width and height stay the same.
            PropertyValuesHolder leftPvh = PropertyValuesHolder.ofInt("left", currentRect.left, x);
            PropertyValuesHolder topPvh = PropertyValuesHolder.ofInt("top", currentRect.top, y);
            a = android.animation.ObjectAnimator.ofPropertyValuesHolder(
                    new RectAnimationWrapper(currentRect), leftPvh, topPvh);
            
            // Measure the speed of the animation by the travel distance
            int dx = Math.abs(currentRect.left - x);
            int dy = Math.abs(currentRect.top - y);
            int dist = (int) Math.sqrt(dx * dx + dy * dy);
            
            // The duration is about 1 ms per 1.5 px, with a floor of 140 ms. A move of (300,400)
            // is 500 px, giving 333 ms; a move of 150 px would give 100 ms, which becomes 140.
            a.setDuration(
                    Math.max((long) (dist/1.5f), 140));
            // Each frame recomputes targetRect and the layout from the moving currentRect.
            a.addUpdateListener(new LayoutUpdateListener(this));
            a.addListener(new AnimEndRefreshListener(this, postRunnable, container));
            a.start();
            animators.add(a);
        }
    }
    
    /** Start a light pulse */
    public final void pulse() {
        // Pulse and scale animations drive the same "scale" property, so each one cancels the
        // other before starting.
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            // Stop the scale animation if it was running
            scaleAnimator.cancel();
        }
        // Grows from whatever scale is current up to 1.1 over 130 ms.
        pulseAnimator = android.animation.ObjectAnimator.ofFloat(
                animatedObject, "scale", new float[] {animatedObject.getScale(), 1.1f});
        pulseAnimator.setDuration(130);
        pulseAnimator.addUpdateListener(new ExpandUpdateListener(this));
        pulseAnimator.addListener(new AnimEndCleanupListener(this));
        pulseAnimator.start();
        animators.add(pulseAnimator);
    }
    
    /** Return dragView to its original size */
    public final void resetScale() {
        // Takes 130 ms, like pulse, and runs no callback.
        animateScale(1.0f, 130, null);
    }
    
    /** Animate dragView to the targeted scale */
    public final void animateScale(float scale, long duration, Runnable postRunnable) {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        // Scale around the centre of the current rect
        this.animationState = NONE;
        scaleAnimator = android.animation.ObjectAnimator.ofFloat(
                animatedObject, "scale", new float[] {animatedObject.getScale(), scale});
        scaleAnimator.setDuration(duration);
        scaleAnimator.addUpdateListener(new ExpandFrameListener(this));
        scaleAnimator.addListener(new AnimEndCallbackListener(this, postRunnable));
        scaleAnimator.start();
        animators.add(scaleAnimator);
    }

    /** Fade in a copy of the widget's close icon */
    public final void animateReveal(Runnable postRunnable) {
        // If there is no container, or targetView is not a LauncherWidget, nothing happens and
        // postRunnable never runs.
        if (container != null 
                && targetView != null
                && targetView instanceof LauncherWidget) {
            LauncherWidget widget = (LauncherWidget) targetView;
            if (widget.canClose()) {
                // copy the close icon onto an overlay view
                final DragPreviewView dragViewCopy = new DragPreviewView(container.getContext());
                container.addOverlayView(dragViewCopy);
                dragViewCopy.setBitmapMode(true);
                
                dragViewCopy.setPreviewDrawable(widget.getCloseIcon());
                
                Rect location = new Rect();
                widget.copyBounds(location);
    
                // Set the properties for the dragViewCopy
                Rect origialTarget = new Rect();
                container.requestChildRect(targetView, origialTarget);
                // The icon bounds start relative to the widget. Offsetting them by the widget's
                // rect in the container gives container coordinates: bounds at (10,5) in a widget
                // at (200,300) end up at (210,305).
                location.offset(origialTarget.left, origialTarget.top);
                
                // Width and height are the icon's size, as in fadeOutView.
                CellPositionParams lp = new CellPositionParams(
                        location.left, location.top, 
                        location.width(),
                        location.height());
                dragViewCopy.setLayoutParams(lp);
    
                // Runs from 0 to 255, the same range the alpha animators use, over 120 ms.
                final ValueAnimator offsetAnimator = 
                    ValueAnimator.ofInt(0, 255);
                animators.add(offsetAnimator);
                offsetAnimator.setDuration(120);
                offsetAnimator.addUpdateListener(new ItemOffsetUpdateListener(this, dragViewCopy));
    
                offsetAnimator.addListener(
                        new ItemRemovePostListener(this, dragViewCopy, postRunnable));
                offsetAnimator.start();
            } else {
                // A widget without a close icon still gets postRunnable, after the same 120 ms the
                // fade would take.
                widget.postDelayed(new RunnableWrapper(this, postRunnable), 120);
            }
        }
    }
    
    /** Fade out a copy of the widget's close icon */
    public final void fadeOutView() {
        // Runs no callback, and does nothing when the widget cannot close.
        if (container != null 
                && targetView != null
                && targetView instanceof LauncherWidget) {
            LauncherWidget widget = (LauncherWidget) targetView;
            if (widget.canClose()) {
                // copy the close icon onto an overlay view
                final DragPreviewView dragViewCopy = new DragPreviewView(container.getContext());
                dragViewCopy.setBitmapMode(true);
                
                dragViewCopy.setPreviewDrawable(widget.getCloseIcon());
                container.addOverlayView(dragViewCopy);
                
                Rect location = new Rect();
                widget.copyBounds(location);
    
                // Set the properties for the dragViewCopy
                Rect origialTarget = new Rect();
                container.requestChildRect(targetView, origialTarget);
                location.offset(origialTarget.left, origialTarget.top);
                
                CellPositionParams lp = new CellPositionParams(
                        location.left, location.top, 
                        location.width(),
                        location.height());
                dragViewCopy.setLayoutParams(lp);
    
                // A separate AnimatedObject, so fading the copy leaves dragView's own alpha
                // untouched.
                final AnimatedObject alphaObject = new AnimatedObject();
                final ObjectAnimator offsetAnimator = 
                    android.animation.ObjectAnimator.ofInt(alphaObject, "alpha", 
                            new int[] {255, 0});
                offsetAnimator.setDuration(120);
                offsetAnimator.addUpdateListener(new AlphaUpdateListener(this, dragViewCopy, alphaObject));
                offsetAnimator.addListener(new ItemDetachListener(this, dragViewCopy));
                offsetAnimator.start();
                animators.add(offsetAnimator);
            }
        }
    }
    
    // Each ended animator is dropped from its field, so the running checks above see it gone.
    static void resetAnimationState(LauncherCellAnimator owner) {
        owner.pulseAnimator = null;
    }

    static void clearAnimationState(LauncherCellAnimator owner) {
        owner.scaleAnimator = null;
    }

    static void finishAnimation(LauncherCellAnimator owner) {
        owner.fadeInAnimator = null;
    }

    static void completeAnimation(LauncherCellAnimator owner) {
        owner.alphaAnimator = null;
    }

    /** Fade into drag-preview */
    public final void fadeIn() {
        // fadeIn and animateAlpha both drive "alpha" on the same object, so each cancels the other
        // first.
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        fadeInAnimator = android.animation.ObjectAnimator.ofInt(
                animatedObject, "alpha", 
                new int[] {animatedObject.getAlpha(), 255});
        
        fadeInAnimator.setDuration(200);
        fadeInAnimator.setInterpolator(interpolator);
        fadeInAnimator.addUpdateListener(
                new WorkspaceUpdateListener(this));
        fadeInAnimator.addListener(
                new PostAnimEndListener(this));
        fadeInAnimator.start();
        animators.add(fadeInAnimator);
    }

    /** Fade dragView to a slightly translucent alpha */
    public final void fadeToDefault() {
        // 226 of 255 is about 89% opacity, reached over 200 ms.
        animateAlpha(200, 226, null);
    }
    
    /** Animate alpha */
    public final void animateAlpha(long duration, int alpha, Runnable postRunnable) {
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
        alphaAnimator = android.animation.ObjectAnimator.ofInt(
                animatedObject, "alpha", 
                new int[] {animatedObject.getAlpha(), alpha});
        
        alphaAnimator.setDuration(duration);
        alphaAnimator.setInterpolator(interpolator);
        alphaAnimator.addUpdateListener(
                new WorkspaceRefreshListener(this));
        alphaAnimator.addListener(new AnimEndRunListener(this, postRunnable));
        alphaAnimator.start();
        animators.add(alphaAnimator);
    }
    
    /** Convert AnimatedObject.alpha to dragView's alpha */
    protected final void applyAlpha() {
        int alpha = animatedObject.getAlpha();
        if (dragView != null) {
            dragView.setPreviewAlpha(alpha);
            // container must be set whenever dragView is.
            container.invalidate();
        }
    }
    
    /** Apply AnimatedObject.scale to dragView's layout */
    protected final void updateLayout() {
        int orignalWidth = currentRect.width();
        int originalHeight = currentRect.height();

        // Example: currentRect (100,100,200,180) at scale 1.1 gives 110x88. NONE yields
        // (95,96,205,184) and REVEALING yields (100,100,210,188).
        int width = Math.round(orignalWidth * animatedObject.getScale());
        int height = Math.round(originalHeight * animatedObject.getScale());
        
        int left = currentRect.left;
        int top = currentRect.top;
        int right = currentRect.right;
        int bottom = currentRect.bottom;
        
        switch (animationState) {
        
        case NONE:
            // Keep the scaled rect centred, then fall through to size it
            left = currentRect.left - (width - orignalWidth) / 2;
            top = currentRect.top - (height - originalHeight) / 2;
            
        case REVEALING:
            bottom = top + height;
            right = left + width;
            break;
            
        default:
            break;
        }
        targetRect.set(left, top, right, bottom);
        
        
        if (dragView != null) {
            CellPositionParams lp = 
                (CellPositionParams) dragView.getLayoutParams();
            
            // Without params, neither the layout nor the screen is touched.
            if (lp != null) {
                // column and row receive pixel coordinates here, not cell indexes.
                lp.column = targetRect.left;
                lp.row = targetRect.top;
                lp.width = targetRect.width();
                lp.height = targetRect.height();
                
                // Both the old and the new area are redrawn so no trace is left behind. lastRect
                // is empty before the first update, so that step is skipped the first time.
                if (lastRect.width() > 0) {
                    container.invalidate(lastRect);
                }
                container.invalidate(targetRect);
                lastRect.set(targetRect);
            }
        }
    }

    public final void getCurrentRect(Rect outRect) {
        // A null outRect is ignored.
        if (outRect != null) {
            outRect.set(currentRect);
        }
    }
    
    /**
     * Set a bounding rect on dragView so as to hide the parts beyond 
     * the bound.
     */
    public final void getViewBounds(Rect bounds) {
        dragView.setClipRect(bounds);
    }
    
    /** Whether any started animation is still in the list */
    public final boolean isAnimating() {
        // Stays true while any animator remains in the list. Nothing in this class removes
        // entries.
        return !animators.isEmpty();
    }
}
