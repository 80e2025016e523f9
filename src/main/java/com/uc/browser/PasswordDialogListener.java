/*
 * Dialog event listener that sets up the user-name and password fields on one event id and sends
 * an auth cancel on another.
 */
package com.uc.browser;

import android.text.method.PasswordTransformationMethod;

import com.MelvaLor.Network.AuthHandler;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class PasswordDialogListener
  implements DialogDismissListener
{
  final BrowserController host;
  final int usernameViewId;
  final int passwordViewId;

  PasswordDialogListener(BrowserController controller, int usernameViewId, int passwordViewId)
  {
    this.host = controller;
    this.usernameViewId = usernameViewId;
    this.passwordViewId = passwordViewId;
  }

  @Override
  public final void onDialogEvent(CustomDialog dialog, int eventId)
  {
    // Both fields become single-line, the user-name field takes focus, and the password field gets
    // input type 128, the platform's text-password variation, plus a masking transformation before
    // a refresh is scheduled.
    if (eventId == 9507092)
    {
      EditText usernameView = (EditText)dialog.findViewById(this.usernameViewId);
      usernameView.setSingleLine();
      usernameView.requestFocus();
      EditText passwordView = (EditText)dialog.findViewById(this.passwordViewId);
      passwordView.setSingleLine();
      passwordView.setInputType(128);
      passwordView.setTransformationMethod(new PasswordTransformationMethod());
      dialog.scheduleRefresh();
    }
    // Returns for every event except 9508093, which alone reaches sendCancel.
    while (eventId != 9508093)
      return;
    AuthHandler.getInstance().sendCancel();
  }
}
