package com.uc.browser;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Positive button of the unzip-failure dialog: relaunches the browser, so that the next boot
 * unzips the libraries again (WorkHandler has already dropped the partly extracted ones).
 */
final class ErrorDialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final Activity activity;

  ErrorDialogConfirmListener(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    AppRestarter.restart(this.activity, false);
  }
}
