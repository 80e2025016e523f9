/*
 * Declares a final class with no fields, methods or behaviour.
 */
package com.uc.browser.mediaplayer;

public final class EmptyMediaHolder {
}
