/*
 * Shows and cancels status-bar notifications for native code, which names each notification by its
 * own int id. show posts a notification under a new Android id, records the pairing of native id
 * and Android id, then reports back through nativeHandle. cancel looks that pairing up to remove
 * the notification and report its closing.
 */
package com.MelvaLor.webkit;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.MelvaLor.Annotation.Jni;

import java.util.HashMap;

final class NotificationService
{
  /**
   * Android ids start at 256 and grow by one per show call, so each notification shown by this
   * object gets a distinct id.
   */
  private int nextNotificationId = 256;
  /**
   * Keys are native ids and values are Android ids, both boxed; a repeated native id replaces the
   * earlier entry.
   */
  private HashMap notificationIds = new HashMap();
  private long nativeHandle;
  private NotificationManager notificationManager;
  private Context context;

  @Jni
  public NotificationService(long paramLong)
  {
    this.nativeHandle = paramLong;
    this.context = UCMobileWebKit.getInstance().getContext();
    this.notificationManager = ((NotificationManager)this.context.getSystemService("notification"));
  }

  @Jni
  public final void show(int paramInt, String paramString1, String paramString2, String paramString3)
  {
    // paramString2 serves as both ticker and title, and paramString3 as the body text.
    Notification localNotification = new Notification(UCMobileWebKit.getInstance().getColorResourceId("notification_icon"), paramString2, System.currentTimeMillis());
    localNotification.flags |= 16;
    localNotification.setLatestEventInfo(this.context, paramString2, paramString3, null);
    this.notificationManager.notify(this.nextNotificationId, localNotification);
    this.notificationIds.put(paramInt, this.nextNotificationId);
    this.nextNotificationId += 1;
    nativeNotificationShowed(this.nativeHandle, paramInt);
  }

  @Jni
  public final void cancel(int paramInt)
  {
    // For an unknown or already cancelled id, remove returns null, so nothing is cancelled and
    // native code is not told.
    Integer localInteger = (Integer)this.notificationIds.remove(Integer.valueOf(paramInt));
    if (localInteger != null)
    {
      this.notificationManager.cancel(localInteger.intValue());
      nativeNotificationClosed(this.nativeHandle, paramInt);
    }
  }

  private static native void nativeNotificationShowed(long paramLong, int paramInt);

  private static native void nativeNotificationClosed(long paramLong, int paramInt);
}
