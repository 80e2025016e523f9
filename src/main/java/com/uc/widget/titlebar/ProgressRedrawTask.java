/*
 * Runnable that, when run, invalidates the ProgressBar it was built with so that it is redrawn.
 */
package com.uc.widget.titlebar;

/**
 * 重绘进度条.
 *
 */
final class ProgressRedrawTask implements Runnable {

    final ProgressBar progressBar;

    ProgressRedrawTask(ProgressBar bar){
        progressBar = bar;
    }

    @Override
    public final void run(){
        progressBar.invalidate();
    }

}
