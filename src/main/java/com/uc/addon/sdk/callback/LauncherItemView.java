/*
 * Adapts ValueListener to a typed onPayload callback by casting each value to Payload; any other
 * type throws ClassCastException.
 */
package com.uc.addon.sdk.callback;

import com.uc.addon.sdk.ValueListener;

public abstract class LauncherItemView implements ValueListener {
  @Override
  public final void onValue(Object value) {
    onPayload((Payload) value);
  }

  public abstract void onPayload(Payload payload);
}
