/*
 * Updates a shortcut icon preview once a file has been chosen: onFileChosen stops any running
 * animation on the icon view, re-enables the action button, and shows either a default image or
 * the chosen file, passed through the resource provider's transformDrawable. Nothing happens while
 * iconView is null.
 */
package com.uc.browser.bookmark;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.Button;

import java.io.File;

public final class ShortcutIconHolder {
   private static final int defaultSize = Utilities.nextId();
   private ImageView iconView;
   private String iconPath;
   public final int size = Utilities.nextId();
   private Button actionButton;

   ShortcutIconHolder() {}

   final void onFileChosen(Bundle bundle) {
      if(this.iconView != null) {
         this.iconView.clearAnimation();
         ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
         this.actionButton.setEnabled(true);
         this.iconPath = "UCMobile/images/def_shortcut.png";
         // Bundle.getInt returns 0 for a missing key, so only an explicit result of 1 switches to
         // the chosen file; path "/sdcard/icons" and name "a.png" give "/sdcard/icons/a.png" with
         // the '/' separator.
         if(bundle != null && bundle.getInt("bundle_silent_download_icon_result") == 1) {
            this.iconPath = bundle.getString("bundle_filechoose_file_path") + File.separatorChar + bundle.getString("bundle_filechoose_file_name");
         }

         Drawable drawable = provider.getDrawable(this.iconPath);
         provider.transformDrawable(drawable);
         this.iconView.setBackgroundDrawable(drawable);
      }

   }
}
