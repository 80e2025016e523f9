package com.uc.browser;

import android.content.DialogInterface;

/**
 * The store dialog's negative button: the browser cannot run on this device, so it ends.
 */
final class StoreDialogCancelListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    System.exit(-1);
  }
}
