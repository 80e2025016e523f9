package com.uc.browser.voiceinput;

/**
 * Told what happened to a list of recognition results: a row picked, the list confirmed as a
 * whole, or the list closed without either.
 */
public interface ResultSelectionListener {
    void onIndexSelected(int index);

    void onSelectionConfirmed();

    void onSelectionCancelled();
}
