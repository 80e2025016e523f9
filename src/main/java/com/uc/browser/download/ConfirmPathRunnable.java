/*
 * Deferred step that asks the dialog manager for a plain-file-type warning about the task. If a
 * warning comes back, it shows a confirmation with it; otherwise it runs the completion callback
 * directly.
 */
package com.uc.browser.download;

final class ConfirmPathRunnable implements Runnable {
    final DownloadDialogManager host;
    final DownloadTaskInfo info;
    final Runnable onDone;

    ConfirmPathRunnable(DownloadDialogManager manager, DownloadTaskInfo taskInfo, Runnable callback) {
        host = manager;
        info = taskInfo;
        onDone = callback;
    }

    @Override
    public final void run() {
        DownloadDialogManager manager = host;
        CharSequence sequence = DownloadDialogManager.buildPlainFileTypeWarning(info);
        // A null warning means there is nothing to confirm; otherwise onDone goes to
        // confirmUnsupportedFile instead of being run here.
        if (sequence != null)
            DownloadDialogManager.confirmUnsupportedFile(host, sequence, onDone);
        else
            onDone.run();
    }
}
