/*
 * Plays a renderer-driven animation over a panel. startRenderer binds a PanelRenderer, shows the
 * panel layer and this view, and runs a linear 0-to-1 ValueAnimator for the renderer's duration.
 * Each frame goes to the renderer and then invalidates either its dirty bounds or the whole view,
 * depending on what the first draw learned about the canvas. refresh undoes the binding, hides the
 * view and gives the panel layer the static saved visibility.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.LinearInterpolator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import com.uc.util.Utilities;

public final class AnimatedPanelView extends View implements Refreshable, Animator.AnimatorListener,
		ValueAnimator.AnimatorUpdateListener {
	private PanelRenderer renderer;
	private PanelLayer panelLayer = null;
	/**
	 * Static, so one saved value is shared by every instance; refresh applies it to the panel
	 * layer.
	 */
	private static int panelVisibility = 0;

	private ValueAnimator animator;
	private Rect dirtyRect = new Rect();
	private static boolean animating = false;

	private int frameIndex = 0;
	/**
	 * Zero until the first draw with a renderer, then 1 if that canvas is hardware accelerated and
	 * -1 if not.
	 */
	private int hardwareAccelerated = 0;

	public AnimatedPanelView(Context context) {
		super(context);
	}

	public final void setPanelLayer(PanelLayer panelLayer) {
		if (panelLayer == null) {
			throw new IllegalArgumentException("panelLayer can't be null!");
		}
		this.panelLayer = panelLayer;
	}

	public static void setSavedVisibility(int visibility) {
		panelVisibility = visibility;
	}

	public static boolean isAnimating() {
		return animating;
	}

	/**
	 * setPanelLayer must be called first, because the panel layer is made visible without a null
	 * check.
	 */
	public final void startRenderer(PanelRenderer r) {
		if (r == null) {
			throw new IllegalArgumentException("Argument renderer can't be null!");
		}
		this.renderer = r;
		this.renderer.setTarget(this);
		// The animator is built once and reused, so later calls only reset its duration and
		// restart it.
		if (this.animator == null) {
			this.animator = ValueAnimator.ofFloat(0f, 1f);
			this.animator.setInterpolator(new LinearInterpolator());
			this.animator.addUpdateListener(this);
			this.animator.addListener(this);
		}
		this.panelLayer.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		this.animator.setDuration(this.renderer.getDuration());
		this.animator.start();
	}

	public final void draw(Canvas canvas) {
		if (this.renderer != null) {
			this.renderer.draw(canvas);
			if (this.hardwareAccelerated == 0) {
				this.hardwareAccelerated = (Utilities.isHardwareAccelerated(canvas) ? 1 : -1);
			}
		}
	}

	public final void onAnimationUpdate(ValueAnimator animator) {
		if (this.renderer != null) {
			this.renderer.onAnimationUpdate(animator);
			// Only a canvas found not accelerated gets the narrower dirty-rectangle invalidate; an
			// unknown or accelerated canvas redraws the whole view.
			if (this.hardwareAccelerated == -1) {
				this.renderer.getDirtyBounds(this.dirtyRect);
				invalidate(this.dirtyRect);
			} else {
				invalidate();
			}
		}
	}

	public final void onAnimationStart(Animator animator) {
		if (this.renderer != null) {
			this.renderer.onAnimationStart(animator);
		}
		// Saved visibility becomes invisible at every start, so refresh hides the panel layer
		// unless setSavedVisibility runs in between.
		panelVisibility = View.INVISIBLE;
		animating = true;
	}

	public final void onAnimationEnd(Animator animator) {
		animating = false;
		if (this.renderer != null) {
			this.renderer.onAnimationEnd(animator);
		}
	}

	public final void onAnimationCancel(Animator animator) {
		if (this.renderer != null) {
			this.renderer.onAnimationCancel(animator);
		}
	}

	public final void onAnimationRepeat(Animator animator) {
		if (this.renderer != null) {
			this.renderer.onAnimationCancel(animator);
		}
	}

	public final void refresh() {
		// Needs a bound renderer: calling this before startRenderer, or twice in a row,
		// dereferences null.
		setVisibility(View.INVISIBLE);
		this.renderer.setTarget(null);
		this.renderer = null;
		if (this.panelLayer != null)
			this.panelLayer.setVisibility(panelVisibility);
	}
}
