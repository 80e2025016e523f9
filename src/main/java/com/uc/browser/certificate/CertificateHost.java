/*
 * Joins close handling with indexed certificate text lookup for CertificatePanel's host.
 */
package com.uc.browser.certificate;

public interface CertificateHost extends PanelCloseListener, CertificateInfoProvider {

}
