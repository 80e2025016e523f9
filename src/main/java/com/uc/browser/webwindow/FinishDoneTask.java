/*
 * Runnable that calls finishDoneButton on its window, so that step can be posted to run later.
 */
package com.uc.browser.webwindow;

final class FinishDoneTask implements Runnable
{
    FinishDoneTask(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public final void run()
    {
        this.window.finishDoneButton();
    }

    private final WebWindow window;
}
