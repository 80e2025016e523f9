/*
 * Frame layout that wraps the entrance view and hands each touch event to that view before its own
 * normal dispatch.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class TouchForwardLayout extends FrameLayout {

  final VideoSniffPanel owner;
  final GuideEntrance forwardView;

  TouchForwardLayout(VideoSniffPanel out, Context context, GuideEntrance view) {
    super(context);
    owner = out;
    forwardView = view;
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent event) {
    // The forwarded call's return value is ignored; whether the event is consumed is decided by
    // the superclass dispatch.
    forwardView.dispatchTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }
}
