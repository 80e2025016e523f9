/*
 * Animator listener that flags a PageView as dragging and animating while an animation runs, and
 * clears both flags when the animation ends or is cancelled.
 */
package com.MelvaLor.novel.views;

import android.animation.Animator;

/**
 * 动画监听器，在动画期间标记视图状态
 */
final class ViewAnimatorListener implements Animator.AnimatorListener{

    final PageView readerView ;
    
    ViewAnimatorListener(PageView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        readerView.dragging = true;
        readerView.isAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        readerView.dragging = false;
        // Only a normal end triggers a redraw of the final state; cancel just clears the flags.
        readerView.invalidate();
        readerView.isAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        readerView.dragging = false;
        readerView.isAnimating = false;
    }
}
