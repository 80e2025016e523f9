/*
 * One-method callback that PicViewContainer hands to its toolbar view.
 */
package com.uc.browser.picview;

public abstract interface ToolbarCallback
{
  public abstract void onAction();
}
