/*
 * Back-button handler for the source view: a tap forwards command 5 with code 20002 and no payload
 * through that view.
 */
package com.MelvaLor.novel.views;

import android.view.View;

final class NovelSourceBackClickListener implements View.OnClickListener {
    final NovelSourceView sourceView;

    NovelSourceBackClickListener(NovelSourceView novelSourceView) {
        this.sourceView = novelSourceView;
    }

    public final void onClick(View view) {
        this.sourceView.forwardCommand(5, 20002, null);
    }
}
