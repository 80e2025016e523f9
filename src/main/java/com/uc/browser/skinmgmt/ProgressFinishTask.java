package com.uc.browser.skinmgmt;

/**
 * Ends a ProgressTask: it stops listening to the activity and closes the progress dialog.
 */
final class ProgressFinishTask implements Runnable {
    final ProgressTask task;

    ProgressFinishTask(ProgressTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.removeLifecycleListener(task);
        // The dialog may already be gone with its window when the activity was destroyed.
        if (task.dialog.getWindow() != null) {
            task.dialog.dismiss();
        }
    }
}
