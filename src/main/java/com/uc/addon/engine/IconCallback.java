/*
 * Reacts to the remote addon reporting a new icon name: reloads the large icon through the
 * container's source, stores the name, then notifies the detail's callback on the engine handler
 * and fires the source's listeners.
 */
package com.uc.addon.engine;

import android.graphics.Bitmap;

final class IconCallback implements com.uc.addon.sdk.AddonIconListener {
   final AddonContainer owner;

   IconCallback(AddonContainer owner) {
      this.owner = owner;
   }

   @Override
   public final void onIconChanged(String iconName) {
      // Null and the name already stored are ignored, so repeated reports of the same icon do not
      // reload the bitmap.
      if(iconName != null && !iconName.equals(this.owner.iconName)) {
         if(this.owner.info.largeIcon != null) {
            this.owner.info.largeIcon = null;
         }

         Bitmap bitmap = this.owner.source.loadBitmap(iconName);
         this.owner.info.largeIcon = bitmap;
         this.owner.iconName = iconName;
         if(this.owner.info != null) {
            AddonListCallback callback = this.owner.info.getCallback();
            if(callback != null) {
               EngineContext.getHandler().post(new InfoCallbackTask(this.owner, callback));
            }
         }

         if(this.owner.source != null) {
            this.owner.source.fireListener();
         }

      }
   }
}
