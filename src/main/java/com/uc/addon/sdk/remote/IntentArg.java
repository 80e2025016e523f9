/*
 * Mutable holder for one public Intent.
 */
package com.uc.addon.sdk.remote;

import android.content.Intent;

public final class IntentArg {
   public Intent intent;
}
