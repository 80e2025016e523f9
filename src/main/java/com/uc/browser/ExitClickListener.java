/*
 * Button handler that dismisses the dialog and then ends the process with status -1.
 */
package com.uc.browser;

import android.content.DialogInterface;

final class ExitClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    System.exit(-1);
  }
}
