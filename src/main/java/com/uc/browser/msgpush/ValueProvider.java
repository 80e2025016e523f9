package com.uc.browser.msgpush;

/**
 * Reads one setting's current value each time it is asked.
 */
interface ValueProvider {
    Object getValue();
}
