/*
 * Timeout for the waiting phase: advances the panel's phase once, unless the phase has already
 * reached 3.
 */
package com.uc.browser.guide;

/**
 * Ticks through the animation phases.
 */
final class PhaseTickTask implements Runnable {
	final SunMoonGuidePanel panel;
	
	PhaseTickTask(SunMoonGuidePanel sunMoonGuidePanel) {
		this.panel = sunMoonGuidePanel;
	}

	@Override
	public final void run() {
		if (panel.phase != 3) {
			panel.advancePhase();
		}
	}
}
