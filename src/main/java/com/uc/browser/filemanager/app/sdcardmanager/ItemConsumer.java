package com.uc.browser.filemanager.app.sdcardmanager;

/**
 * Receives each item of a BatchedList when a delivery runs.
 */
interface ItemConsumer {
    void consume(Object item);
}
