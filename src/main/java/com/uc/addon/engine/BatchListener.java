/*
 * Receives each batch of items collected by BatchDispatcher, as a copied list.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

public interface BatchListener {
    void onBatch(ArrayList items);
}
