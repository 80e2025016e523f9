/*
 * Frame layout whose draw catches and drops any Exception thrown while drawing itself or its
 * children, so the exception does not leave this method.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

  final class SafeFrameLayout extends FrameLayout {
	  
	final SunMoonGuidePanel owner;
	
    SafeFrameLayout(SunMoonGuidePanel sunMoonGuidePanel, Context context) {
      super(context);
      owner = sunMoonGuidePanel;
    }

    @Override
    public void draw(Canvas canvas) {
      try {
        super.draw(canvas);
      } catch (Exception ignored) {}
    }

  }
