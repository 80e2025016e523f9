package com.uc.browser;

import android.content.DialogInterface;

/**
 * Negative button of the unzip-failure dialog: the browser cannot run without its libraries.
 */
final class ErrorDialogCancelListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    System.exit(-1);
  }
}
