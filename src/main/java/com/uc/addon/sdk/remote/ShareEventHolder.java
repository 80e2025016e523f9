/*
 * Decodes a ShareEventArg from a Bundle and keeps only its intent; the bundle is asserted non-null
 * first.
 */
package com.uc.addon.sdk.remote;

import android.content.Intent;
import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.DebugUtil;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;

public final class ShareEventHolder {
   public Intent intent;

   public ShareEventHolder(Bundle bundle) {
      DebugUtil.uc_assert(bundle != null, "bundle is null");
      ShareEventArg arg = new ShareEventArg();
      arg.fromBundle(bundle);
      this.intent = arg.intent;
   }
}
