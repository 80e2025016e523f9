/*
 * Receives a row tap as a position, or a button press as an action code plus position.
 */
package com.uc.addon.adapter;

public interface SelectionCallback {
    void onSelect(int position);

    void onSelectAction(int action, int position);
}
