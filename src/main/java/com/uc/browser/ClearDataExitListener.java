package com.uc.browser;

import android.content.Context;
import android.content.DialogInterface;

import com.uc.util.SystemFacade;

final class ClearDataExitListener
  implements DialogInterface.OnClickListener
{
  final Context context;

  ClearDataExitListener(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SystemFacade.uninstallPackage(this.context.getPackageName());
    paramDialogInterface.dismiss();
    System.exit(-1);
  }
}
