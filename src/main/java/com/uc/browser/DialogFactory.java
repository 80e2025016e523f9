package com.uc.browser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class DialogFactory
{
  public static Dialog createStoreDialog(Context paramContext, boolean paramBoolean, String paramString)
  {
    String str = String.format("http://wap.example?action=StoreLog&from=%s&m=template", new Object[] { paramString });
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
    try
    {
      ThemeManager.getInstance().ensureLoaded();
      localBuilder.setMessage(ResourceProvider.getString(paramBoolean ? 1745 : 704));
    }
    catch (Exception localException)
    {
      ThemeManager.getInstance().ensureLoaded();
      localBuilder.setMessage(ResourceProvider.getString(704));
    }
    ThemeManager.getInstance().ensureLoaded();
    localBuilder.setTitle(ResourceProvider.getString(681));
    if (!paramBoolean)
    {
      ThemeManager.getInstance().ensureLoaded();
      localBuilder.setPositiveButton(ResourceProvider.getString(705), new StoreDialogClickListener(paramContext, str));
    }
    ThemeManager.getInstance().ensureLoaded();
    localBuilder.setNegativeButton(ResourceProvider.getString(paramBoolean ? 1746 : 706), new StoreDialogCancelListener());
    localBuilder.setOnCancelListener(new ExitOnCancelListener());
    return localBuilder.create();
  }
}
