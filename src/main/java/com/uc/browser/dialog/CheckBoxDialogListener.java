/*
 * Callbacks a CheckBoxDialog uses to read the initial box state and report the user's choices on
 * confirm.
 */
package com.uc.browser.dialog;

public abstract interface CheckBoxDialogListener
{
  public abstract CheckBoxState getState();
  
  public abstract void onFinished();
  
  public abstract void onFlagChanged(boolean paramBoolean);
  
  public abstract void onStateChanged(CheckBoxState paramCheckBoxState);
}
