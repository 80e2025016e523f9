package com.uc.browser.certificate;

/**
 * Receives the id of the clicked view, which PropertyItemBuilder forwards unchanged.
 */
public interface ItemClickListener {

    /**
     * Called when an item in the list is clicked.
     *
     * @param itemId The ID of the item that was clicked.
     */
    void onClick(int itemId);
}
