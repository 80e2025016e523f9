/*
 * Timeout for the fade-out: advances the panel's phase once, unless the phase has already returned
 * to 0.
 */
package com.uc.browser.guide;

/**
 * Finalizes the animation.
 */
final class HideStateTask implements Runnable {
  final SunMoonGuidePanel panel;
  
  HideStateTask(SunMoonGuidePanel sunMoonGuidePanel) {
	this.panel = sunMoonGuidePanel;
  }

  @Override
  public final void run() {
	  if (panel.phase != 0) {
		  panel.advancePhase();
	  }
  }
}
