/*
 * Holds one BaseWindow's flags, layer mode, pending state, animation style and animations as plain
 * fields with no locking. Most flags move one way. frozen, drawn, detached and the pending state
 * can only be set, and animating, animationEnabled and interceptEnabled can only be cleared. The
 * skin flag, layer mode, style and the two enter animations can be set freely.
 */
package com.uc.framework;

import android.view.animation.Animation;

import com.MelvaLor.bp.R;

public final class WindowState {
    private boolean frozen = false;
    private boolean drawn = false;
    /**
     * Starts true and can only be cleared, like animationEnabled and interceptEnabled.
     */
    private boolean animating = true;
    private boolean skinEnabled = false;
    private boolean detached = false;
    private boolean animationEnabled = true;
    private boolean interceptEnabled = true;
    private LayerMode layerMode = LayerMode.ONLY_USE_BASE_LAYER;
    /**
     * Stays -1 until advancePendingState, which only ever sets 2; nothing returns it to -1.
     */
    private int pendingState = -1;
    /**
     * -1 means unset; setting -1 again makes the next read fall back to the default style.
     */
    private int windowAnimStyle = -1;
    private Animation enterAnim;
    private Animation popEnterAnim;
    private Animation exitAnim;
    private Animation popExitAnim;

    public final void freeze() {
        this.frozen = true;
    }

    public final boolean isFrozen() {
        return this.frozen;
    }

    public final void markDrawn() {
        this.drawn = true;
    }

    public final boolean isDrawn() {
        return this.drawn;
    }

    public final void disableAnimating() {
        this.animating = false;
    }

    public final boolean isAnimating() {
        return this.animating;
    }

    public final void setLayerMode(LayerMode layerMode) {
        this.layerMode = layerMode;
    }

    public final LayerMode getLayerMode() {
        return this.layerMode;
    }

    public final int getPendingState() {
        return this.pendingState;
    }

    public final void advancePendingState() {
        this.pendingState = 2;
    }

    public final boolean isInterceptEnabled() {
        return this.interceptEnabled;
    }

    public final void disableIntercept() {
        this.interceptEnabled = false;
    }

    public final boolean isDetached() {
        return this.detached;
    }

    public final void markDetached() {
        this.detached = true;
    }

    public final void setSkinEnabled(boolean skinEnabled) {
        this.skinEnabled = skinEnabled;
    }

    public final boolean isSkinEnabled() {
        return this.skinEnabled;
    }

    public final void disableAnimationEnabled() {
        this.animationEnabled = false;
    }

    public final boolean isAnimationEnabled() {
        return this.animationEnabled;
    }

    public final Animation getEnterAnimation() {
        return this.enterAnim;
    }

    public final void setEnterAnimation(Animation enterAnim) {
        this.enterAnim = enterAnim;
    }

    public final Animation getExitAnimation() {
        return this.exitAnim;
    }

    public final Animation getPopEnterAnimation() {
        return this.popEnterAnim;
    }

    public final void setPopEnterAnimation(Animation popEnterAnim) {
        this.popEnterAnim = popEnterAnim;
    }

    public final Animation getPopExitAnimation() {
        return this.popExitAnim;
    }

    public final int getWindowAnimStyle() {
        // Resolves the default lazily: the first read of an unset style stores R.style.WindowAnim
        // and returns it.
        if (this.windowAnimStyle == -1) {
            this.windowAnimStyle = R.style.WindowAnim;
        }
        return this.windowAnimStyle;
    }

    public final void setWindowAnimStyle(int styleId) {
        this.windowAnimStyle = styleId;
    }
}
