package com.MelvaLor.context.config;

import android.net.Uri;

import java.net.InetAddress;

/**
 * Warms the name lookup for the last visited page at start-up, so that reopening it does not wait
 * for DNS. The caller waits at most the given time.
 */
public final class ConfigApplier
{
  public static void apply(String url, int timeoutMillis)
  {
    final String host = Uri.parse(url).getHost();
    if ((host == null) || (host.length() == 0)) {
      return;
    }
    Thread lookup = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          InetAddress.getByName(host);
        } catch (Throwable localThrowable) {
        }
      }
    });
    lookup.start();
    try {
      lookup.join(timeoutMillis);
    } catch (InterruptedException localInterruptedException) {
    }
  }
}
