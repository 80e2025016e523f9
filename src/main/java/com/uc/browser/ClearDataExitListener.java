/*
 * Dialog button handler that passes the app's own package name to SystemFacade.uninstallPackage,
 * dismisses the dialog and ends the process with status -1.
 */
package com.uc.browser;

import android.content.Context;
import android.content.DialogInterface;

import com.uc.util.SystemFacade;

final class ClearDataExitListener
  implements DialogInterface.OnClickListener
{
  final Context context;

  ClearDataExitListener(Context context)
  {
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    SystemFacade.uninstallPackage(this.context.getPackageName());
    dialog.dismiss();
    System.exit(-1);
  }
}
