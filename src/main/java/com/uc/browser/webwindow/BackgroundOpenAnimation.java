/*
 * Draws a bitmap that flies from a start point to an end point while growing and shrinking, as a
 * renderer run by an AnimatedPanelView. Callers set the points with from2 and to2, set
 * finishCallback, and then call start. On each animator tick, onAnimationUpdate recomputes
 * currentRect, onDraw paints the bitmap into it, and getDirtyRect reports the area that changed.
 * When the animation ends it runs finishCallback and raises the window count on a toolbar item.
 * For a non-home page in full screen, it also hides the bar again 500 ms later through
 * DelayedShowTask.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Interpolator;

import com.uc.framework.AnimatedPanelView;
import com.uc.framework.PanelRenderer;
import android.animation.Animator;
import android.animation.ValueAnimator;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.toolbar.ToolbarItem;

/**
 * Background bitmap animation for new window opening animation
 * 
 */
public final class BackgroundOpenAnimation extends PanelRenderer {

	/**
	 * [i][0]: animation fraction
	 * [i][1]: scale of the bitmap size
	 */
	private static final float[][] WIDTH_KEYFRAMES =
        {{0,0.5f},
         {0.33f,1},
         {1,0.5f}};
	/**
	 * Same layout as WIDTH_KEYFRAMES: the height scale starts at half size, reaches full size a
	 * third of the way through and returns to half size at the end.
	 */
	private static final float[][] HEIGHT_KEYFRAMES =
		{{0,0.5f},
         {0.33f,1},
         {1,0.5f}};

	/**
	 * Set by start and read again by onAnimationEnd and DelayedShowTask, so it must stay set until
	 * the delayed task has run.
	 */
	WebWindow webWindow = null;
	private Point fromPoint = new Point();
	private Point toPoint = new Point();
	private Bitmap background;
	/**
	 * Rectangle drawn in the previous frame; it stays empty until the first onDraw, which is how
	 * getDirtyRect recognises the first frame.
	 */
	private RectF lastRect = new RectF();
	private RectF currentRect = new RectF();
	private int bitmapWidth;
	private int bitmapHeight;
    private Paint paint = new Paint();
    private Interpolator xInterpolator;
    private Interpolator yInterpolator;

	public BackgroundOpenAnimation() {
		ThemeManager tm = ThemeManager.getInstance();
		tm.getResources();
		// The bitmap size is read once here, and every frame scales it by the keyframe factors.
		background = ResourceProvider.getBitmap("flyer_open_background.png");

		bitmapWidth = background.getWidth();
		bitmapHeight = background.getHeight();
	}
	
	public final BackgroundOpenAnimation from2(Point point) {
		this.fromPoint.set(point.x, point.y);
		return this;
	}
	
	public final BackgroundOpenAnimation to2(Point point) {
		this.toPoint.set(point.x, point.y);
		return this;
	}

    /**
     * Posted by onAnimationEnd to hide the bar that start showed.
     */
    private Runnable showTask = new DelayedShowTask(this); 
    /** Run when the animation ends; set by whoever starts it. */
    Runnable finishCallback;
    
	/**
	 * Start open in background animation
	 */
	public final void start(WebWindow wWebWindow, AnimatedPanelView animatedPanelView) {
		if (this.fromPoint == null || toPoint == null) {
			throw new IllegalStateException("Please invoke from() and to() first before start open in background animation!");
		}
		if (wWebWindow == null) {
			throw new IllegalArgumentException("webWindow can't be null");
		} else if (animatedPanelView == null) {
			throw new IllegalArgumentException("animLayer can't be null");
		} else {
			this.webWindow = wWebWindow;
			// In full screen a non-home page has its bar shown while the animation runs;
			// onAnimationEnd uses the same test to hide it again.
			if (!webWindow.isHomePage() && this.webWindow.isFullScreenMode()) {
				wWebWindow.showBar(true);
			}
			
			animatedPanelView.startRenderer(this);
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(this.background, null,
				this.currentRect, paint);
		// Saved after drawing so the next getDirtyRect can include the area this frame covered.
		this.lastRect.set(this.currentRect);
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		float fraction = ((Float) animator.getAnimatedValue()).floatValue();
        if(xInterpolator == null) xInterpolator = new AccelerateDecelerateInterpolator();
        // x follows an accelerate-decelerate curve, so the bitmap starts and stops slowly along
        // the horizontal axis.
        float x = fromPoint.x + ((toPoint.x - fromPoint.x) * xInterpolator.getInterpolation(fraction));
        
        // Tension 2 makes y first move a little away from toPoint before heading to it, giving a
        // pull-back before the flight.
        if(yInterpolator == null) yInterpolator = new AnticipateInterpolator(2);
        float y = fromPoint.y + ((toPoint.y - fromPoint.y) * yInterpolator.getInterpolation(fraction));
        
        float width = interpolateKeys(WIDTH_KEYFRAMES, fraction) * bitmapWidth;
        float height = interpolateKeys(HEIGHT_KEYFRAMES, fraction) * bitmapHeight;
        
        // currentRect is centred on (x, y); for example, x = 100 with width = 40 spans 80 to 120.
        currentRect.left = x - width / 2;
        currentRect.right = x + width / 2;
        currentRect.top = y - height / 2;
        currentRect.bottom = y + height / 2;

	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		// finishCallback is called without a null check, so whoever starts the animation must set
		// it first.
		finishCallback.run();
		
		// The toolbar item with id 30039 carries a window count; its state is set to that count
		// plus one to account for the newly opened window.
		ToolbarItem windowManage = this.webWindow.getToolbar().getItems().findItemById(30039);
		this.webWindow.setItemState(windowManage.getWinNum() + 1, true);
		if ((!this.webWindow.isHomePage()) && this.webWindow.isFullScreenMode()) {
			this.postDelayed(this.showTask, 500L);
		}
	}

	@Override
	protected final long getDuration() {
		// Duration grows with the distance from fromPoint.y to the bottom of the cached height,
		// scaled to 800 ms and clamped to 400–800 ms. With a height of 1000, y = 250 gives 600 ms,
		// and y = 800 gives 160 ms, which is raised to 400 ms.
		return Math.max(
				400L,
				Math.min(
						800L, 
						(long)( (float)( Utilities.cachedHeight - this.fromPoint.y) / (float) Utilities.cachedHeight * 800.0f)));
	}

	@Override
	protected final void getDirtyRect(Rect output) {
		if (output != null) {
			// On the first frame there is no previous rectangle, so only the current one is dirty.
			if(lastRect.isEmpty()) {
				output.left = Math.round(currentRect.left);
				output.top = Math.round(currentRect.top);
				output.right = Math.round(currentRect.right);
				output.bottom = Math.round(currentRect.bottom);
			} else {
                // After that, the union of both rectangles is reported so the area the moving
                // bitmap left behind is redrawn too.
                output.left = Math.round(Math.min(currentRect.left, lastRect.left));
                output.top = Math.round(Math.min(currentRect.top, lastRect.top));
                output.right = Math.round(Math.max(currentRect.right, lastRect.right));
                output.bottom = Math.round(Math.max(currentRect.bottom, lastRect.bottom));
			}
		}
	}
}
