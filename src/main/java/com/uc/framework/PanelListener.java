/*
 * Callbacks for a panel being shown, hidden, opened and closed, plus a key event hook that returns
 * a boolean.
 */
package com.uc.framework;

import android.view.KeyEvent;

public abstract interface PanelListener
{
  public abstract void onPanelShown(AbstractPanel panel);

  public abstract void onPanelHidden(AbstractPanel panel);

  public abstract void onPanelOpened(AbstractPanel panel);

  public abstract void onPanelClosed(AbstractPanel panel);

  public abstract boolean onKeyEvent(int keyCode, KeyEvent event);
}
