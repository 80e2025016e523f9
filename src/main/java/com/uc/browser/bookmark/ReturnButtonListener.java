/*
 * Forwards a click on ReturnItemView's button to the view's ReturnListener, read at click time, so
 * a listener set after construction still applies; with none set the click is ignored.
 */
package com.uc.browser.bookmark;

import com.uc.customview.BaseView;
import com.uc.customview.ViewClickListener;

final class ReturnButtonListener implements ViewClickListener {
   ReturnButtonListener(ReturnItemView itemView) {
      this.owner = itemView;
   }

   @Override
   public final void onClick(BaseView view) {
      if(this.owner.listener != null) {
         this.owner.listener.onReturn();
      }

   }

   final ReturnItemView owner;
}
