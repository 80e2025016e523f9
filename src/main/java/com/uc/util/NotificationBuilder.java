/*
 * Assembles a Notification with a custom RemoteViews layout from values set through chained
 * setters. Each setter stores one field and returns the builder. build reads all the fields at
 * once. Unless a ready contentView is held, it fills the icon, title, text and optional button in
 * R.layout.notification. It then copies the intents, ticker, sound, vibration, light and flag
 * fields into the notification. Fields that are never set keep zero, null or false, except when,
 * which is taken at construction, and audioStreamType, which starts as STREAM_DEFAULT.
 */
package com.uc.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.MelvaLor.bp.R;

public final class NotificationBuilder
{
    private Context context;
    private long when;
    private int icon;
    private CharSequence title;
    private CharSequence text;
    private boolean bigText = false;
    private CharSequence buttonText;
    private PendingIntent contentIntent;
    private PendingIntent deleteIntent;
    private PendingIntent buttonIntent;
    private CharSequence tickerText;
    private int iconResource;
    private int iconLevel;
    private int number;
    private Bitmap iconBitmap;
    private int flags;
    private int defaults;
    private Uri sound;
    private int audioStreamType;
    private long[] vibrate;
    private int ledColor;
    private int ledOnMs;
    private int ledOffMs;
    private RemoteViews contentView;
    
    public NotificationBuilder(Context context)
    {
        this.context = context;
        // The timestamp is fixed when the builder is created, not when build is called.
        this.when = System.currentTimeMillis();
        this.audioStreamType = Notification.STREAM_DEFAULT;
    }
    
    public NotificationBuilder setIcon(int resourceId)
    {
        this.icon = resourceId;
        return this;
    }
    
    public NotificationBuilder setTitle(CharSequence title)
    {
        this.title = title;
        return this;
    }
    
    public NotificationBuilder setText(CharSequence text)
    {
        this.text = text;
        return this;
    }
    
    public NotificationBuilder setBigText()
    {
        this.bigText = true;
        return this;
    }
    
    public NotificationBuilder setButtonText(CharSequence text)
    {
        this.buttonText = text;
        return this;
    }
    
    public NotificationBuilder setContentIntent(PendingIntent contentIntent)
    {
        this.contentIntent = contentIntent;
        return this;
    }
    
    public NotificationBuilder setDeleteIntent(PendingIntent deleteIntent)
    {
        this.deleteIntent = deleteIntent;
        return this;
    }
    
    public NotificationBuilder setButtonIntent(PendingIntent buttonIntent)
    {
        this.buttonIntent = buttonIntent;
        return this;
    }
    
    public NotificationBuilder setTicker(CharSequence tickerText)
    {
        this.tickerText = tickerText;
        return this;
    }
    
    public NotificationBuilder setIconResource(int iconResource)
    {
        this.iconResource = iconResource;
        return this;
    }
    
    public NotificationBuilder setIconBitmap(Bitmap iconBitmap)
    {
        this.iconBitmap = iconBitmap;
        return this;
    }
    
    public NotificationBuilder setAutoCancel()
    {
        // ORed into flags, so repeated calls give the same result. build may add FLAG_SHOW_LIGHTS
        // on top.
        flags |= Notification.FLAG_AUTO_CANCEL;
        return this;
    }
    
    public Notification build()
    {
        Notification notification = new Notification();
        notification.when = when;
        notification.icon = icon;
        notification.iconLevel = iconLevel;
        notification.number = number;
        RemoteViews contentView;
        if (this.contentView != null)
        {
            contentView = this.contentView;
        }
        else
        {
            contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
            // Icon sources are tried in order: the bitmap, then iconResource, then the status bar
            // icon. With none of them, the icon view is set to GONE so it takes no space.
            if (iconBitmap != null)
            {
                contentView.setImageViewBitmap(R.id.icon, iconBitmap);
            }
            else if (iconResource != 0)
            {
                contentView.setImageViewResource(R.id.icon, iconResource);
            }
            else if (icon != 0)
            {
                contentView.setImageViewResource(R.id.icon, icon);
            }
            else
            {
                contentView.setViewVisibility(R.id.icon, View.GONE);
            }
            if (title != null)
            {
                contentView.setTextViewText(R.id.title, title);
            }
            if (bigText)
            {
                // Big text lets the text wrap to two lines and shrinks it. The dimension is in
                // pixels while setTextSize expects scaled pixels, so it is divided by
                // scaledDensity: 24 px at density 2.0 gives 12.
                contentView.setBoolean(R.id.text, "setSingleLine", false);
                contentView.setInt(R.id.text, "setMaxLines", 2);
                contentView.setFloat(R.id.text, "setTextSize", context.getResources().getDimension(R.dimen.notification_content_text_size_small) / context.getResources().getDisplayMetrics().scaledDensity);
            }
            if (text != null) {
                contentView.setTextViewText(R.id.text, text);
            }
            // The button appears only when its text is set and the SDK is at least Ice Cream
            // Sandwich. buttonIntent is attached as given, even when it is null.
            if (buttonText != null && Utilities.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH))
            {
                contentView.setViewVisibility(R.id.button, View.VISIBLE);
                contentView.setTextViewText(R.id.button, buttonText);
                contentView.setOnClickPendingIntent(R.id.button, buttonIntent);
            }
        }
        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        notification.deleteIntent = deleteIntent;
        notification.tickerText = tickerText;
        notification.sound = sound;
        notification.audioStreamType = audioStreamType;
        notification.vibrate = vibrate;
        notification.ledARGB = ledColor;
        notification.ledOnMS = ledOnMs;
        notification.ledOffMS = ledOffMs;
        notification.defaults = defaults;
        notification.flags = flags;
        // The lights flag is set when both the on and off durations are non-zero, or when default
        // lights are requested, and it is added on top of the copied flags.
        if ((ledOnMs != 0) && (ledOffMs != 0)) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        return notification;
    }
}
