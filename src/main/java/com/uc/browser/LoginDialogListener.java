package com.uc.browser;

import com.MelvaLor.Network.AuthHandler;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class LoginDialogListener
  implements ClickInterceptor
{
  final BrowserController host;
  final int usernameViewId;
  final int passwordViewId;

  LoginDialogListener(BrowserController paramBrowserController, int paramInt1, int paramInt2)
  {
    this.host = paramBrowserController;
    this.usernameViewId = paramInt1;
    this.passwordViewId = paramInt2;
  }

  @Override
  public final boolean handleClick(CustomDialog paramCustomDialog, int paramInt)
  {
    EditText localEditText1 = (EditText)paramCustomDialog.findViewById(this.usernameViewId);
    EditText localEditText2 = (EditText)paramCustomDialog.findViewById(this.passwordViewId);
    String str1 = localEditText1.getText().toString();
    String str2 = localEditText2.getText().toString();
    boolean bool = false;
    if (CustomDialog.yesButtonId == paramInt)
    {
      String str4 = "user name:" + str1 + ", password:" + str2;
      AuthHandler.getInstance().sendCredentials(str1, str2);
      paramCustomDialog.dismiss();
      bool = true;
    }
    else if (CustomDialog.noButtonId == paramInt)
    {
      AuthHandler.getInstance().sendCancel();
      paramCustomDialog.dismiss();
      bool = true;
    }
    return bool;
  }
}
