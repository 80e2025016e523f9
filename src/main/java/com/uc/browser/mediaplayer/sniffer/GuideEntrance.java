package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.uc.framework.resources.ThemeManager;

/**
 * The quick entrance button shown at the page edge when videos were sniffed. The frame around it
 * takes the click and forwards every touch here, so the pressed image follows the finger.
 */
final class GuideEntrance extends ImageView {

  GuideEntrance(Context context) {
    super(context);
    setScaleType(ImageView.ScaleType.FIT_CENTER);
    StateListDrawable drawable = new StateListDrawable();
    drawable.addState(new int[] {android.R.attr.state_pressed},
        ThemeManager.getInstance().getResourceProvider().getDrawable("video_sniff_quick_entrance_pressed.png"));
    drawable.addState(new int[0],
        ThemeManager.getInstance().getResourceProvider().getDrawable("video_sniff_quick_entrance.png"));
    setImageDrawable(drawable);
  }
}
