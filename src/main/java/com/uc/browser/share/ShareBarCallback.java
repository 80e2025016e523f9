/*
 * Contract for a share bar: load an item, read the chosen targets, reset.
 */
package com.uc.browser.share;

import java.util.ArrayList;

public interface ShareBarCallback {
    void setData(ShareItem shareItem);
    ArrayList getSelectedItems();
    void reset();
}
