package com.uc.widget.toast;

import android.view.View;

/**
 * One queued ToastManager request: type 0 plain toast, 1 progress panel, 2 custom view.
 */
final class ToastRequest {
    final ToastManager owner;
    final byte type;
    final String text;
    final int duration;
    View customView;

    ToastRequest(ToastManager owner, byte type, String text, int duration) {
        this.owner = owner;
        this.type = type;
        this.text = text;
        this.duration = duration;
    }
}
