/*
 * Wraps a Service so callers can enter and leave the foreground state through one API on different
 * Android versions. Below Jelly Bean MR2, the constructor uses reflection on the service's class
 * to look up the two-argument startForeground and stopForeground pair. On every level it also
 * looks up the boolean setForeground method. The public methods prefer the pair, and otherwise
 * call setForeground and post or cancel the notification themselves. Both paths use notification
 * id 1000, so stopForeground clears what startForeground posted.
 */
package com.uc.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Helper so that callers can put a service in the foreground with
 * startForeground, or with setForeground where that is not available.
 */
public final class ForegroundCompat {
  private static final Class[] setForegroundParams = new Class[] {
      Boolean.TYPE
  };

  private static final Class[] startForegroundParams = new Class[] {
      Integer.TYPE, Notification.class
  };
  private static final Class[] stopForegroundParams = new Class[] {
      Boolean.TYPE
  };

  private NotificationManager notificationManager;
  private Method setForegroundMethod;
  private Method startForegroundMethod;
  private Method stopForegroundMethod;
  private Service service = null;

  /**
   * These argument arrays are reused on every call, so concurrent calls on one instance share
   * them.
   */
  private Object[] foregroundArgs = new Object[1];
  private Object[] startArgs = new Object[2];
  private Object[] stopArgs = new Object[1];

  public ForegroundCompat(Service service) {
    this.service = service;
    this.notificationManager =
        (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
    
    final int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      try {
        startForegroundMethod = this.service.getClass().getMethod("startForeground", startForegroundParams);
        stopForegroundMethod = this.service.getClass().getMethod("stopForeground", stopForegroundParams);
      } catch (Throwable t) {
      }
    }

    // setForeground is looked up on every SDK level. If it is missing, the constructor throws
    // IllegalStateException even when the start/stop pair was found.
    try {
      setForegroundMethod = this.service.getClass().getMethod("setForeground", setForegroundParams);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException("OS doesn't have Service.startForeground OR Service.setForeground!");
    }
  }

  /**
   * This is a wrapper around the new startForeground method, using the older
   * APIs if it is not available.
   */
  public void startForeground(Notification notification) {
    // startForegroundMethod is null on Jelly Bean MR2 or newer, or when its lookup failed, and
    // that selects the setForeground branch.
    if (startForegroundMethod != null) {
      this.startArgs[0] = Integer.valueOf(1000);
      this.startArgs[1] = notification;
      try {
        startForegroundMethod.invoke(this.service, this.startArgs);
      } catch (Throwable t) {
      }
    } else if(notificationManager != null) {
      this.foregroundArgs[0] = Boolean.TRUE;
      try {
        setForegroundMethod.invoke(this.service, this.foregroundArgs);
      } catch (Exception e) {
      }
      // setForeground takes no notification, so on this branch the notification is posted directly
      // under the same id.
      notificationManager.notify(1000, notification);
    }
  }

  /**
   * This is a wrapper around the new stopForeground method, using the older
   * APIs if it is not available.
   */
  public void stopForeground() {
    if (stopForegroundMethod != null) {
      // TRUE asks the platform to remove the notification along with the foreground state.
      this.stopArgs[0] = Boolean.TRUE;
      try {
        stopForegroundMethod.invoke(this.service, this.stopArgs);
      } catch (Throwable t) {
      }
    } else if(notificationManager != null) {
      // Cancels the notification first and then leaves the foreground, the reverse of the order
      // used in startForeground.
      this.notificationManager.cancel(1000);
      this.foregroundArgs[0] = Boolean.FALSE;
      try {
        this.setForegroundMethod.invoke(this.service, this.foregroundArgs);
      } catch (Exception e) {
      }
    }
  }
}
