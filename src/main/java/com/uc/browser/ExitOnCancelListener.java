/*
 * Ends the process with status -1 whenever the dialog is cancelled.
 */
package com.uc.browser;

import android.content.DialogInterface;

final class ExitOnCancelListener
  implements DialogInterface.OnCancelListener
{
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    System.exit(-1);
  }
}
