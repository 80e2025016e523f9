/*
 * Empty final class that declares no fields and no methods.
 */
package com.uc.browser.mediaplayer;

public final class DramaUtils {
}
