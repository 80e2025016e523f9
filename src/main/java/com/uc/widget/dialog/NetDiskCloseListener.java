package com.uc.widget.dialog;

import android.view.View;

/**
 * The close button of the net-disk dialog.
 */
final class NetDiskCloseListener implements View.OnClickListener {
    final NetDiskDialog dialog;

    NetDiskCloseListener(NetDiskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss2();
    }
}
