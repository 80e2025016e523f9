/*
 * Click handler for a user-name and password dialog that sends the typed values to the auth
 * handler on yes, or sends a cancel on no.
 */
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

  LoginDialogListener(BrowserController controller, int usernameViewId, int passwordViewId)
  {
    this.host = controller;
    this.usernameViewId = usernameViewId;
    this.passwordViewId = passwordViewId;
  }

  @Override
  public final boolean handleClick(CustomDialog dialog, int buttonId)
  {
    // Both views are looked up and read on every click before the button is checked, so each id
    // must resolve to an EditText in this dialog or the cast or getText call throws.
    EditText usernameView = (EditText)dialog.findViewById(this.usernameViewId);
    EditText passwordView = (EditText)dialog.findViewById(this.passwordViewId);
    String userName = usernameView.getText().toString();
    String password = passwordView.getText().toString();
    boolean handled = false;
    // Yes and no both dismiss and return true; any other button returns false and leaves the
    // dialog open.
    if (CustomDialog.yesButtonId == buttonId)
    {
      String credentials = "user name:" + userName + ", password:" + password;
      AuthHandler.getInstance().sendCredentials(userName, password);
      dialog.dismiss();
      handled = true;
    }
    else if (CustomDialog.noButtonId == buttonId)
    {
      AuthHandler.getInstance().sendCancel();
      dialog.dismiss();
      handled = true;
    }
    return handled;
  }
}
