/*
 * Supplies the text that a certificate list row shows for its integer tag.
 */
package com.uc.browser.certificate;

public interface CertificateInfoProvider {
	String getInfo(int tag);
}
