package com.uc.widget.titlebar;

/**
 * Told the input text that passed UrlInputChecker's check.
 */
interface SuggestionListener {
    void onInputChecked(String input);
}
