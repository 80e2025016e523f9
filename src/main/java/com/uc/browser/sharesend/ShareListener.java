/*
 * Marker type for ShareAccountManager listeners; it declares no methods.
 */
package com.uc.browser.sharesend;

public interface ShareListener {
}
