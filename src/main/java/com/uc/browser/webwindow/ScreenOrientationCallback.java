/*
 * Links an orientation dialog to settings. The selection is read from SettingModel, and a changed
 * selection is saved under "ScreenSensorMode" as a decimal string. A chosen option is sent to the
 * window manager as message 1061 with the option as its first argument.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.dialog.OrientationListener;

final class ScreenOrientationCallback implements OrientationListener {
   final WebWindowDialogs owner;

   ScreenOrientationCallback(WebWindowDialogs owner) {
      this.owner = owner;
   }

   @Override
   public final int getSelection() {
      return SettingModel.getOrientationDataFromModel();
   }

   @Override
   public final void onOptionChosen(int option) {
      this.owner.windowManager.sendMessage(1061, option, 0);
   }

   @Override
   public final void onSelectionChanged(int selection) {
      SettingModel.setValueByKey("ScreenSensorMode", String.valueOf(selection));
   }
}
