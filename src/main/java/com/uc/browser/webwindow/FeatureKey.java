/*
 * Identifies the features whose access FeatureAccessHelper manages.
 */
package com.uc.browser.webwindow;

public enum FeatureKey {
	VideoSniff, GodComments
}
