/*
 * Runnable that `showEntrance` hands to `FeatureAccessHelper.showWithAccess`. It hides any open
 * guide list. The first time results exist, it positions a tip over the entrance layout, sends it
 * as message 1328, and schedules `DelayedShowTask` two seconds later.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.FrameLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.guide.GuideInfo;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class TipsShowTask implements Runnable {

  final VideoSniffPanel owner;
  final FrameLayout layout;

  TipsShowTask(VideoSniffPanel out, FrameLayout l) {
    owner = out;
    layout = l;
  }

  @Override
  public final void run() {
    Rect r = new Rect();
    // On-screen rectangle of the entrance layout, used to center the tip.
    layout.getGlobalVisibleRect(r);

    if (owner.isGuideShowing()) {
      owner.hideGuide();
    }

    // The setting flag records that the tip was shown. It is set before the tip is sent, so the
    // tip appears at most once.
    if (owner.dispatcher != null && !SettingFlags.getFlag("B3B5AEDEF92BB45824AC2642A11E36DC")) {
      if (owner.dataList != null && owner.dataList.size() > 0) {
        SettingFlags.setFlag("B3B5AEDEF92BB45824AC2642A11E36DC", true);

        GuideInfo info = new GuideInfo();
        info.visible = true;
        info.scale = 0.5F;
        ThemeManager tm = ThemeManager.getInstance();
        tm.getResourceProvider();

        int width = (int) ResourceProvider.getDimension(R.dimen.video_sniff_new_guide_tips_width);

        info.duration = width;
        // Centers horizontally on the layout: with left 100, right 500 and width 200, x is 300 -
        // 100 = 200.
        int x = (r.left + r.right) / 2 - info.duration / 2;
        int y = (r.top + r.bottom) / 2;
        info.position = new Point(x, y);
        tm = ThemeManager.getInstance();
        tm.getResourceProvider();

        String template = ResourceProvider.getString(1869);

        // Every "n" in string resource 1869 is replaced with the item count.
        info.text = template.replace("n", "" + owner.dataList.size());
        // The Handler created below binds to the current thread's Looper, so the delayed task runs
        // on this same thread.
        MessageDispatcher.sendMessage(1328, 0, 0, info);
        (new Handler()).postDelayed(new DelayedShowTask(owner), 2000L);
      }
    }
  }

}
