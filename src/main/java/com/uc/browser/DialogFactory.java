/*
 * Builds the alert offered when a store download is needed; isMipsSo picks the message and button
 * set, and platformAbi goes into the store URL.
 */
package com.uc.browser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class DialogFactory
{
  public static Dialog createStoreDialog(Context context, boolean isMipsSo, String platformAbi)
  {
    // platformAbi fills the single %s, so for example "armeabi" gives from=armeabi in the query
    // string.
    String storeUrl = String.format("http://wap.example?action=StoreLog&from=%s&m=template", new Object[] { platformAbi });
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    try
    {
      ThemeManager.getInstance().ensureLoaded();
      // String 1745 is used for the MIPS case and 704 otherwise; if that lookup throws, the catch
      // retries with 704.
      builder.setMessage(ResourceProvider.getString(isMipsSo ? 1745 : 704));
    }
    catch (Exception e)
    {
      ThemeManager.getInstance().ensureLoaded();
      builder.setMessage(ResourceProvider.getString(704));
    }
    ThemeManager.getInstance().ensureLoaded();
    builder.setTitle(ResourceProvider.getString(681));
    // Only the non-MIPS dialog gets a positive button, and that button opens the store URL built
    // above.
    if (!isMipsSo)
    {
      ThemeManager.getInstance().ensureLoaded();
      builder.setPositiveButton(ResourceProvider.getString(705), new StoreDialogClickListener(context, storeUrl));
    }
    ThemeManager.getInstance().ensureLoaded();
    builder.setNegativeButton(ResourceProvider.getString(isMipsSo ? 1746 : 706), new StoreDialogCancelListener());
    // Cancelling the dialog, for example with the back key, ends the process.
    builder.setOnCancelListener(new ExitOnCancelListener());
    return builder.create();
  }
}
