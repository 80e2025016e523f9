/*
 * Implements BrightnessProvider over the brightness data stored in SettingModel.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.brightness.BrightnessData;
import com.uc.browser.brightness.BrightnessProvider;
import com.uc.framework.resources.ThemeManager;

final class BrightnessCallback implements BrightnessProvider {
   final WebWindowDialogs owner;

   BrightnessCallback(WebWindowDialogs owner) {
      this.owner = owner;
   }

   @Override
   public final BrightnessData load() {
      return SettingModel.getBrightnessData();
   }

   @Override
   public final void save(BrightnessData data) {
      // save changes only the current theme mode's entry: it reloads the stored data, copies that
      // mode's auto flag and brightness from the argument, and writes it back, so other modes keep
      // their values.
      BrightnessData stored = SettingModel.getBrightnessData();
      int mode = ThemeManager.getInstance().getTheme().getMode();
      stored.setAutoFlag(mode, data.getAutoFlag(mode));
      stored.setBrightness(mode, data.getBrightness(mode));
      SettingModel.setBrightnessData(stored);
   }
}
