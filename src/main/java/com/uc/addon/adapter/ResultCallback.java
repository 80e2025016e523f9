/*
 * Delivers results as one ArrayList and two further Lists.
 */
package com.uc.addon.adapter;

import java.util.ArrayList;
import java.util.List;

public interface ResultCallback {
    void onResults(ArrayList items, List list, List otherList);
}
