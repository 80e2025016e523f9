/*
 * Backs a three-checkbox dialog with SettingModel keys stored as "1" or "0": the first box maps to
 * IsReadMode, the second to TouchScrollMode and the third to VolumeKeyScrollMode. getState reads
 * these keys and onStateChanged writes them. Both onStateChanged and onFinished clear the current
 * window's cache when a window exists.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.dialog.CheckBoxDialogListener;
import com.uc.browser.dialog.CheckBoxState;

final class ReadModeSettingsCallback implements CheckBoxDialogListener {
   final WebWindowDialogs owner;

   ReadModeSettingsCallback(WebWindowDialogs owner) {
      this.owner = owner;
   }

   @Override
   public final void onFinished() {
      WebWindow window = WebWindowController.getCurrentWindow();
      if(window != null) {
         window.onClearCache();
      }

   }

   @Override
   public final void onFlagChanged(boolean changed) {
      // A true flag sends message 1089 to the window manager; false sends nothing.
      if(changed) {
         this.owner.windowManager.sendMessage(1089);
      }

   }

   @Override
   public final void onStateChanged(CheckBoxState state) {
      // A null state skips the writes but still clears the cache.
      if(state != null) {
         SettingModel.setValueByKey("TouchScrollMode", state.secondChecked?"1":"0");
         SettingModel.setValueByKey("IsReadMode", state.firstChecked?"1":"0");
         SettingModel.setValueByKey("VolumeKeyScrollMode", state.thirdChecked?"1":"0");
      }

      WebWindow window = WebWindowController.getCurrentWindow();
      if(window != null) {
         window.onClearCache();
      }

   }

   @Override
   public final CheckBoxState getState() {
      CheckBoxState state = new CheckBoxState();
      state.secondChecked = SettingModel.getBooleanValueByKey("TouchScrollMode");
      state.firstChecked = SettingModel.getBooleanValueByKey("IsReadMode");
      state.thirdChecked = SettingModel.getBooleanValueByKey("VolumeKeyScrollMode");
      return state;
   }
}
