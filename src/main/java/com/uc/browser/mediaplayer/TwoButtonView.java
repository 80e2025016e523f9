/*
 * A frame that holds a download button and a full-screen button, inflated from a layout and pinned
 * to the top-right corner. Clicks reach the DramaSettings listener through DownloadClickListener
 * and FullScreenClickListener, so they have no effect until setListener has been called.
 * hideButtons and showButtons switch the two buttons between GONE and VISIBLE.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.MelvaLor.bp.R;

public final class TwoButtonView extends FrameLayout {
   DramaSettings listener = null;
   private ImageButton downloadButton;
   private ImageButton fullscreenButton;
   private Context context;
   private View view;

   public TwoButtonView(Context context) {
      super(context);
      this.context = context;
      this.view = LayoutInflater.from(this.context).inflate(R.layout.media_ac_two_button, null);
      // -2 is WRAP_CONTENT; gravity 53 is TOP (48) | RIGHT (5).
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
      params.gravity = 53;
      int margin = (int)this.context.getResources().getDimension(R.dimen.media_controller_ac_two_button_margin);
      // There is no left margin; the top, right and bottom margins all use the same dimension.
      params.setMargins(0, margin, margin, margin);
      this.addView(this.view, params);
      this.downloadButton = (ImageButton)this.findViewById(R.id.ac_download_button);
      this.fullscreenButton = (ImageButton)this.findViewById(R.id.ac_fullscreen_button);
      // Each button is wired only if the inflated layout contains it.
      if (this.downloadButton != null) {
         this.downloadButton.setOnClickListener(new DownloadClickListener(this));
      }

      if (this.fullscreenButton != null) {
         this.fullscreenButton.setOnClickListener(new FullScreenClickListener(this));
      }

   }

   public final void setListener(DramaSettings listener) {
      this.listener = listener;
   }

   public final boolean areButtonsVisible() {
      // True only while the inflated layout has a parent and the full-screen button is VISIBLE;
      // the download button is not checked.
      return this.view != null && this.view.getParent() != null && this.fullscreenButton.getVisibility() == 0;
   }

   public final void hideButtons() {
      if (this.fullscreenButton != null) {
         this.fullscreenButton.setVisibility(8);
      }

      if (this.downloadButton != null) {
         this.downloadButton.setVisibility(8);
      }

   }

   public final void showButtons(boolean showDownload) {
      if (this.fullscreenButton != null) {
         this.fullscreenButton.setVisibility(0);
      }

      // Passing false leaves the download button's visibility as it was instead of hiding it.
      if (showDownload && this.downloadButton != null) {
         this.downloadButton.setVisibility(0);
      }

   }
}
