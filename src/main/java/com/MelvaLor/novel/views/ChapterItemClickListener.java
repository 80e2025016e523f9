/*
 * Handles taps on catalog rows. A tap inside the chapter list stores that chapter as the owner's
 * current chapter and forwards a command, and every tap also records usage statistics.
 */
package com.MelvaLor.novel.views;

import android.view.View;
import android.widget.AdapterView;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.store.model.ChapterInfo;

final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
   final CatalogView owner;

   ChapterItemClickListener(CatalogView owner){
      this.owner = owner;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      if(owner.chapters != null && owner.chapters.size() > position) {
         owner.currentChapter = (ChapterInfo)owner.chapters.get(position);
         owner.forwardCommand(5, 10002, owner);
      }

      // The last row logs one stat key; any other row, including an out-of-range position or a
      // null list, logs the other.
      if(owner.chapters != null && owner.chapters.size() - 1 == position) {
         StatsModel.addCustomStats("ksb_a_1_1");
      } else {
         StatsModel.addCustomStats("ksb_a_2_2");
      }

      if(owner.titleBar4 != null && 301 == owner.titleBar4.currentMode) {
         StatsModel.addCustomStats("ksb_r_3b");
      }

   }
}
