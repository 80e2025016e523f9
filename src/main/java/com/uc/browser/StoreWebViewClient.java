/*
 * WebView client for the store page: once a page whose URL contains apk finishes, it hands the URL
 * to a VIEW intent on older platforms or queues it with the system download manager, then closes
 * the activity or the process. Every other link stays inside the same WebView.
 */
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

  StoreWebViewClient(StoreDialogClickListener listener)
  {
    this.owner = listener;
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    // A plain substring test, so apk anywhere in the URL matches, not only a .apk ending.
    if (url.contains("apk"))
    {
      // Below API level 9 the download manager is not used, and the URL goes to whatever activity
      // handles VIEW.
      if (Build.VERSION.SDK_INT < 9)
      {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        this.owner.context.startActivity(intent);
      }
      else
      {
        try
        {
          Context appContext = this.owner.context.getApplicationContext();
          // The download is queued only when external storage is mounted; otherwise nothing is
          // saved, but the close step below still runs.
          if (Environment.getExternalStorageState().equals("mounted"))
          {
            String downloadsDir = "/Downloads";
            String downloadsPath = Environment.getExternalStorageDirectory().getPath() + downloadsDir;
            File dir = new File(downloadsPath);
            if (!dir.exists())
              dir.mkdir();
            // Takes the text after the last slash and URL-decodes it, so .../files/my%20app.apk
            // gives my app.apk.
            String fileName = URLDecoder.decode(url.substring(1 + url.lastIndexOf("/")));
            // DownloadManager is reached through reflection
            try
            {
              Object downloadManager = appContext.getSystemService("download");
              Class requestClass = Class.forName("android.app.DownloadManager$Request");
              if ((downloadManager != null) && (requestClass != null))
              {
                Object[] uriArg = new Object[1];
                uriArg[0] = Uri.parse(url);
                Object request = requestClass.getConstructor(new Class[] { Uri.class }).newInstance(uriArg);
                Method setShowRunning = requestClass.getDeclaredMethod("setShowRunningNotification", new Class[] { Boolean.TYPE });
                Object[] showRunningArg = new Object[1];
                showRunningArg[0] = Boolean.valueOf(true);
                setShowRunning.invoke(request, showRunningArg);
                Method setVisible = requestClass.getDeclaredMethod("setVisibleInDownloadsUi", new Class[] { Boolean.TYPE });
                Object[] visibleArg = new Object[1];
                visibleArg[0] = Boolean.valueOf(true);
                setVisible.invoke(request, visibleArg);
                Method setDestination = requestClass.getDeclaredMethod("setDestinationInExternalPublicDir", new Class[] { String.class, String.class });
                Object[] destinationArgs = new Object[2];
                // The destination is the public /Downloads/ directory plus the decoded file name.
                destinationArgs[0] = (downloadsDir + "/");
                destinationArgs[1] = fileName;
                setDestination.invoke(request, destinationArgs);
                // setNotificationVisibility only exists from API level 11; value 1 is the mode
                // that shows the notification while running and after completion.
                if (Build.VERSION.SDK_INT >= 11)
                {
                  Method setVisibility = requestClass.getDeclaredMethod("setNotificationVisibility", new Class[] { Integer.TYPE });
                  Object[] visibilityArg = new Object[1];
                  visibilityArg[0] = Integer.valueOf(1);
                  setVisibility.invoke(request, visibilityArg);
                }
                Class managerClass = Class.forName("android.app.DownloadManager");
                // enqueue is looked up with the request object's runtime class as the parameter
                // type.
                Method enqueue = managerClass.getDeclaredMethod("enqueue", new Class[] { request.getClass() });
                Object[] requestArg = new Object[1];
                requestArg[0] = request;
                enqueue.invoke(downloadManager, requestArg);
              }
            }
            catch (Throwable t)
            {
            }
          }
        }
        catch (Exception e)
        {
        }
      }
      // Runs after every apk page whether or not the download was queued: an Activity context is
      // finished, and any other context ends the process.
      if (this.owner.context instanceof Activity)
        ((Activity)this.owner.context).finish();
      else
        System.exit(-1);
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Loads every link in this same view and returns true, so no URL leaves it for an external
    // app.
    view.loadUrl(url);
    return true;
  }
}
