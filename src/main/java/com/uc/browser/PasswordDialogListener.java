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

  PasswordDialogListener(BrowserController paramBrowserController, int paramInt1, int paramInt2)
  {
    this.host = paramBrowserController;
    this.usernameViewId = paramInt1;
    this.passwordViewId = paramInt2;
  }

  @Override
  public final void onDialogEvent(CustomDialog paramCustomDialog, int paramInt)
  {
    if (paramInt == 9507092)
    {
      EditText localEditText1 = (EditText)paramCustomDialog.findViewById(this.usernameViewId);
      localEditText1.setSingleLine();
      localEditText1.requestFocus();
      EditText localEditText2 = (EditText)paramCustomDialog.findViewById(this.passwordViewId);
      localEditText2.setSingleLine();
      localEditText2.setInputType(128);
      localEditText2.setTransformationMethod(new PasswordTransformationMethod());
      paramCustomDialog.scheduleRefresh();
    }
    while (paramInt != 9508093)
      return;
    AuthHandler.getInstance().sendCancel();
  }
}
