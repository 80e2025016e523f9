package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.uc.browser.mediaplayer.SnifferSite;
import com.uc.framework.BaseMessageHandler;

/**
 * The sniffed-video list over the page: a VideoSniffingListView at the bottom of a dimmed layer.
 * A tap outside the list or on its collapse block closes it; a picked video goes to the panel.
 */
final class GuideBubble implements VideoSniffingListView$IDelegate, View.OnClickListener {

  private final Context context;
  private final VideoSniffingListView$IDataSource dataSource;
  private final PanelCallback callback;
  private FrameLayout layer;
  private VideoSniffingListView listView;
  private boolean showing;

  GuideBubble(Context context, VideoSniffingListView$IDataSource dataSource, PanelCallback callback) {
    this.context = context;
    this.dataSource = dataSource;
    this.callback = callback;
  }

  final void show(boolean animated) {
    if (layer == null) {
      layer = new FrameLayout(context);
      layer.setBackgroundColor(0x80000000);
      layer.setOnClickListener(this);
      listView = new VideoSniffingListView(context, dataSource, this);
      listView.setClickable(true);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
      lp.gravity = Gravity.BOTTOM;
      layer.addView(listView, lp);
    }
    if (!showing) {
      showing = true;
      refresh();
      BaseMessageHandler.mWindowMgr.addViewToLayer(layer);
      if (animated) {
        AlphaAnimation fade = new AlphaAnimation(0.0F, 1.0F);
        fade.setDuration(200L);
        layer.startAnimation(fade);
      }
    }
  }

  final void dismiss(boolean animated) {
    if (showing) {
      showing = false;
      layer.clearAnimation();
      BaseMessageHandler.mWindowMgr.removeViewFromLayer(layer);
    }
  }

  final boolean isShowing() {
    return showing;
  }

  /**
   * New results of the panel: the source line and the rows follow them.
   */
  final void refresh() {
    if (listView != null) {
      listView.updateSourceText();
      listView.notifyListChanged();
    }
  }

  @Override
  public final void onClick(View v) {
    onCloseButtonClick();
  }

  @Override
  public final void onItemClick(SniffedVideoInfo videoInfo) {
    callback.handleItemAction(videoInfo);
  }

  @Override
  public final void onCloseButtonClick() {
    dismiss(false);
    callback.onPanelShown();
  }

  @Override
  public final SnifferSite getSniffStatType() {
    return callback.getSourceType();
  }
}
