/*
 * Callback that receives a single text string.
 */
package com.uc.widget;

public interface TextCallback {

    void onText(String text);
}
