/*
 * Callback that FreeMenu.hide invokes after the menu has been made invisible.
 */
package com.uc.widget;

public interface DismissListener {
    void onDismiss();
}
