package com.uc.widget.titlebar;

/**
 * The ordinal goes into the search URL tag, so reordering these constants changes the URLs sent.
 */
enum InputSource {
    FROM_USER_INPUT,    // Regular user input
    FROM_HISTROY,       // From history record instead of user input
    FROM_SUGGESTION,    // From suggestion list instead of user input
}
