/*
 * Share item subtype that adds a label and an enabled flag, which is off by default.
 */
package com.uc.browser.share;

final class DefaultShareItem extends ShareItem {
    String label;
    boolean enabled = false;
}
