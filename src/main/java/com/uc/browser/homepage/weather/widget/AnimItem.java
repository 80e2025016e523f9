/*
 * Holds the state of one animated element: its size, type, collapsed and expanded positions,
 * translation, tag, drawables, parent link and its started, ended, done and selected flags. A raw
 * progress value from setProgress is read back in three ways. getProgress returns it unchanged.
 * getInterpolatedProgress applies the main interpolator. getFinalProgress prefers the progress
 * interpolator and otherwise falls back to the interpolated value. draw and measure do nothing
 * here and invalidate only calls measure, so subclasses must supply drawing and layout.
 */
package com.uc.browser.homepage.weather.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

public class AnimItem {
	private int width;
	/**
	 * Raw progress, stored as given with no clamping.
	 */
	private float progress;
	private float translateY;
	private int height;
	private int type;
	private int pivotX;
	private int pivotY;
	private int shiftX;
	private int shiftY;
	private Object tag;
	private Drawable background;
	private Interpolator interpolator;
	private Interpolator progressInterpolator;
	private Drawable overlay;
	private AnimItem parent;
	/**
	 * Reset to 0 whenever a parent is set, and no shown method sets it to anything else.
	 */
	private int childIndex;
	private float translateX;
	private int anchorOffsetX;
	private int anchorOffsetY;
	private boolean selected;
	private boolean done;
	private boolean ended;
	private boolean started;
	private boolean visible;

	/**
	 * The type given here is also what getId returns, because there is no separate id field.
	 */
	public AnimItem(int i) {
		type = i;
	}

	public final int getType() {
		return type;
	}

	public final void setParent(AnimItem p) {
		parent = p;
		childIndex = 0;
	}

	/**
	 * Anchors this item to another: it is then drawn after the anchor's right edge, bottom-aligned
	 * with it, moved by the anchor offsets.
	 */
	public final void setAnchor(AnimItem anchor) {
		setParent(anchor);
	}

	public final void setAnchorOffsetX(int x) {
		anchorOffsetX = x;
	}

	public final void setAnchorOffsetY(int y) {
		anchorOffsetY = y;
	}

	public final int getAnchorOffsetX() {
		return anchorOffsetX;
	}

	public final int getAnchorOffsetY() {
		return anchorOffsetY;
	}

	public final int getId() {
		return type;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final AnimItem getParent() {
		return parent;
	}

	public final boolean hasParent() {
		return parent != null;
	}

	public final int getChildIndex() {
		return childIndex;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final float getTranslateX() {
		return translateX;
	}

	public final float getTranslateY() {
		return translateY;
	}

	public final void setTranslation(float x, float y) {
		translateX = x;
		translateY = y;
	}

	public float getLeftF() {
		return (float) width;
	}

	public float getTopF() {
		return (float) height;
	}

	public final boolean isDone() {
		return done;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean enable) {
		selected = enable;
	}

	public final void markDone() {
		done = true;
	}

	public final void setSize(int x, int y) {
		width = x;
		height = y;
	}

	public final void setBackground(Drawable d) {
		background = d;
		// Setting a background drops any overlay reference.
		overlay = null;
	}

	protected final Drawable getBackground() {
		return background;
	}

	public void draw(Canvas c) {
	}

	public void measure() {
	}

	public void invalidate() {
		// Invalidation is only a re-measure, so a subclass that overrides measure also changes
		// what invalidate does.
		measure();
	}

	public void setProgress(float p) {
		progress = p;
	}

	public final float getProgress() {
		return progress;
	}

	/**
	 * Example: with no interpolator and progress 0.4 this returns 0.4; with an interpolator it
	 * returns that interpolator's value for 0.4.
	 */
	public final float getInterpolatedProgress() {
		if (interpolator != null) {
			return interpolator.getInterpolation(progress);
		}
		return progress;
	}

	public final float getFinalProgress() {
		// The progress interpolator replaces the main one rather than running after it, since both
		// read the raw progress.
		if (progressInterpolator != null) {
			return progressInterpolator.getInterpolation(progress);
		}
		return getInterpolatedProgress();
	}

	public final void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public final void markStarted() {
		started = true;
	}

	/**
	 * Started items are drawn from their collapsed position as it is; the others slide in from
	 * above the collapsed band.
	 */
	public final boolean isShifted() {
		// Reads the same flag as isStarted.
		return started;
	}

	public final void markEnded() {
		ended = true;
	}

	public final boolean isEnded() {
		return ended;
	}

	public final boolean isStarted() {
		return started;
	}

	/**
	 * Collapsed coordinates are kept in the shift fields and expanded ones in the pivot fields.
	 */
	public final int getCollapsedX() {
		return shiftX;
	}

	public final int getCollapsedY() {
		return shiftY;
	}

	public final int getExpandedX() {
		return pivotX;
	}

	public final int getExpandedY() {
		return pivotY;
	}

	public final void setCollapsedPosition(int x, int y) {
		shiftX = x;
		shiftY = y;
	}

	public final void setExpandedPosition(int x, int y) {
		pivotX = x;
		pivotY = y;
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}

	public final Object getTag() {
		return tag;
	}

	public final void setProgressInterpolator(Interpolator pi) {
		progressInterpolator = pi;
	}
}
