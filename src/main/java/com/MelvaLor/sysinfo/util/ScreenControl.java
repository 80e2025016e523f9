/*
 * Applies screen settings through AppContext: the requested orientation as an ActivityInfo
 * constant, and window brightness scaled from 0–255 down to 0–1.
 */
package com.MelvaLor.sysinfo.util;

import android.view.Window;
import android.view.WindowManager;

import com.MelvaLor.context.AppContext;

public final class ScreenControl
{
   public static boolean setOrientation(int orientation, boolean auto)
   {
      // When auto is false the orientation argument is ignored and -1,
      // SCREEN_ORIENTATION_UNSPECIFIED, is requested.
      if (!auto)
      {
         AppContext.setRequestedOrientation(-1);
         return true;
      }
      // 转换为ActivityInfo的屏幕方向常量
      switch (orientation) {
      // 0 maps to landscape (0), 1 to reverse portrait (9), 2 to reverse landscape (8) and 3 to
      // portrait (1); any other value requests nothing but still returns true.
      case 0:
         AppContext.setRequestedOrientation(0);
         break;
      case 1:
         AppContext.setRequestedOrientation(9);
         break;
      case 2:
         AppContext.setRequestedOrientation(8);
         break;
      case 3:
         AppContext.setRequestedOrientation(1);
      }
      return true;
   }

   public static boolean setBrightness(int brightness)
   {
      try
      {
         Window window = AppContext.getWindow();
         WindowManager.LayoutParams lp = window.getAttributes();
         // -1 is passed through unscaled, since the platform reads it as "no brightness override".
         if (-1 == brightness)
            lp.screenBrightness = Float.valueOf(brightness);
         else // 0~255 映射到 0~1
            lp.screenBrightness = (Float.valueOf(brightness) * 0.003921569F);
         window.setAttributes(lp);
         return true;
      }
      catch (Exception e)
      {
      }
      // Returns false only when reading or setting the window attributes throws.
      return false;
   }
}
