/*
 * Joins close handling with SiteInfoCallback and declares no methods of its own.
 */
package com.uc.browser.certificate;

public interface CertificateListener extends PanelCloseListener,
SiteInfoCallback {
	
}
