/*
 * Supplies the list an adapter reads for its count and items.
 */
package com.uc.browser.filemanager.app.view;

import java.util.List;

public interface ListDataProvider {
    List getItems();
}
