/*
 * Per-row view references that ChapterListAdapter stores as the row's tag, so recycled rows are
 * rebound without searching their children.
 */
package com.MelvaLor.novel.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChapterItemHolder {
   View divider;
   RelativeLayout itemContainer;
   TextView newBadge;
   ImageView selectedIcon;
   TextView titleText;
   final ChapterListAdapter owner;

   ChapterItemHolder(ChapterListAdapter owner) {
      this.owner = owner;
   }
}
