/*
 * Click listener on the entrance layout. It forwards every click to the panel's `onEntryClick`,
 * which opens the guide list.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.View;

final class EntryClickListener implements View.OnClickListener {

  final VideoSniffPanel owner;

  EntryClickListener(VideoSniffPanel out) {
    owner = out;
  }

  @Override
  public final void onClick(View v) {
    owner.onEntryClick();
  }
}
