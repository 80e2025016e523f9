/*
 * Receives the title names once they are built; IndexedNameCallback always passes exactly two
 * items.
 */
package com.uc.browser.filemanager.app;

import java.util.List;

public abstract interface NameListCallback {
    public abstract void onNamesReady(List list);

}
