/*
 * Receives a piece of text through onText.
 */
package com.uc.addon.adapter;

public interface TextCallback {
    void onText(String text);
}
