package com.uc.browser.mediaplayer;

import com.uc.widget.dialog.DialogCallbacks;
import com.uc.widget.dialog.DialogKind;

/**
 * Download or update dialog of the video add-on: the dialog itself starts the download; closing
 * it any other way cancels the pending action.
 */
final class AddonRecommendListener implements DialogCallbacks {
    final VideoDownloadManager manager;
    final DialogKind kind;
    final PlayerAction action;

    AddonRecommendListener(VideoDownloadManager videodownloadmanager, DialogKind dialogkind, PlayerAction playeraction) {
        manager = videodownloadmanager;
        kind = dialogkind;
        action = playeraction;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onDismiss() {
        if (action != null) {
            action.onCancel();
        }
    }

    @Override
    public final void onCancel() {
        if (action != null) {
            action.onCancel();
        }
    }
}
