/*
 * Plain holder for the three check box values, one field per row.
 */
package com.uc.browser.dialog;

public final class CheckBoxState {
    public boolean firstChecked;
    public boolean secondChecked;
    public boolean thirdChecked;
}
