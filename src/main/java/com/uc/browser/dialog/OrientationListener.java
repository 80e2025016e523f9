/*
 * Supplies the current orientation selection and receives the chosen value, -1, 0 or 1.
 */
package com.uc.browser.dialog;

public abstract interface OrientationListener
{
  public abstract int getSelection();
  
  public abstract void onOptionChosen(int selection);
  
  public abstract void onSelectionChanged(int selection);
}
