package com.uc.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLDecoder;

final class StoreWebViewClient extends WebViewClient
{
  final StoreDialogClickListener owner;

  StoreWebViewClient(StoreDialogClickListener paramStoreDialogClickListener)
  {
    this.owner = paramStoreDialogClickListener;
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    if (paramString.contains("apk"))
    {
      if (Build.VERSION.SDK_INT < 9)
      {
        Intent localIntent2 = new Intent("android.intent.action.VIEW");
        localIntent2.setData(Uri.parse(paramString));
        this.owner.context.startActivity(localIntent2);
      }
      else
      {
        try
        {
          Context localContext1 = this.owner.context.getApplicationContext();
          if (Environment.getExternalStorageState().equals("mounted"))
          {
            String str2 = "/Downloads";
            String str3 = Environment.getExternalStorageDirectory().getPath() + str2;
            File localFile = new File(str3);
            if (!localFile.exists())
              localFile.mkdir();
            String str4 = URLDecoder.decode(paramString.substring(1 + paramString.lastIndexOf("/")));
            // DownloadManager is reached through reflection
            try
            {
              Object localObject = localContext1.getSystemService("download");
              Class localClass = Class.forName("android.app.DownloadManager$Request");
              if ((localObject != null) && (localClass != null))
              {
                Object[] arrayOfObject1 = new Object[1];
                arrayOfObject1[0] = Uri.parse(paramString);
                Object localObject2 = localClass.getConstructor(new Class[] { Uri.class }).newInstance(arrayOfObject1);
                Method localMethod1 = localClass.getDeclaredMethod("setShowRunningNotification", new Class[] { Boolean.TYPE });
                Object[] arrayOfObject2 = new Object[1];
                arrayOfObject2[0] = Boolean.valueOf(true);
                localMethod1.invoke(localObject2, arrayOfObject2);
                Method localMethod2 = localClass.getDeclaredMethod("setVisibleInDownloadsUi", new Class[] { Boolean.TYPE });
                Object[] arrayOfObject3 = new Object[1];
                arrayOfObject3[0] = Boolean.valueOf(true);
                localMethod2.invoke(localObject2, arrayOfObject3);
                Method localMethod3 = localClass.getDeclaredMethod("setDestinationInExternalPublicDir", new Class[] { String.class, String.class });
                Object[] arrayOfObject4 = new Object[2];
                arrayOfObject4[0] = (str2 + "/");
                arrayOfObject4[1] = str4;
                localMethod3.invoke(localObject2, arrayOfObject4);
                if (Build.VERSION.SDK_INT >= 11)
                {
                  Method localMethod4 = localClass.getDeclaredMethod("setNotificationVisibility", new Class[] { Integer.TYPE });
                  Object[] arrayOfObject5 = new Object[1];
                  arrayOfObject5[0] = Integer.valueOf(1);
                  localMethod4.invoke(localObject2, arrayOfObject5);
                }
                Class localClass2 = Class.forName("android.app.DownloadManager");
                Method localMethod5 = localClass2.getDeclaredMethod("enqueue", new Class[] { localObject2.getClass() });
                Object[] arrayOfObject6 = new Object[1];
                arrayOfObject6[0] = localObject2;
                localMethod5.invoke(localObject, arrayOfObject6);
              }
            }
            catch (Throwable localThrowable)
            {
            }
          }
        }
        catch (Exception localException1)
        {
        }
      }
      if (this.owner.context instanceof Activity)
        ((Activity)this.owner.context).finish();
      else
        System.exit(-1);
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    paramWebView.loadUrl(paramString);
    return true;
  }
}
