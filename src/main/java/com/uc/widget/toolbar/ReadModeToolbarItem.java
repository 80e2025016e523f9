/*
 * Builds a toolbar item with item id 30036 that, on international builds, paints a small read-mode
 * bitmap over its normal content. On those builds the constructor registers for theme-change
 * events, and notify reloads the on and off bitmaps through refreshTheme. While readMode is true,
 * onDraw overlays the on bitmap when the colour is GREEN and the off bitmap otherwise. On other
 * builds no observer is registered and the bitmaps stay null, so nothing extra is drawn.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public final class ReadModeToolbarItem extends ToolbarItem implements NotificationListener
{
    private boolean readMode;
    private IconColor iconColor;
    private Bitmap readModeOnIcon;
    private Bitmap readModeOffIcon;

    public ReadModeToolbarItem(Context context, String s, String s1)
    {
        super(context, 30036, s, s1, null);
        if(SettingModel.isInternationalVersion())
        {
            EventDispatcher.getInstance();
            EventDispatcher.registerObserver(this, EventDispatcher.THEME_CHANGED);
            // Loads both bitmaps now, because the observer only reloads them on later theme
            // changes.
            refreshTheme();
            iconColor = IconColor.GREY;
            readMode = false;
            // A RelativeLayout skips onDraw by default, so without this call the overlay would
            // never be painted.
            setWillNotDraw(false);
        }
    }

    public final void setReadMode(boolean flag)
    {
        // Stores the flag without invalidating, so the overlay appears or disappears on the next
        // draw.
        readMode = flag;
    }

    public final boolean isReadMode()
    {
        return readMode;
    }

    public final void setIconColor(IconColor iconcolor)
    {
        iconColor = iconcolor;
    }

    @Override
    public final void refreshTheme()
    {
        super.refreshTheme();
        if(SettingModel.isInternationalVersion())
        {
            ThemeManager.getInstance().getResourceProvider();
            readModeOnIcon = ResourceProvider.getBitmap("toolbar_forward_read_mode_on.png");
            readModeOffIcon = ResourceProvider.getBitmap("toolbar_forward_read_mode_off.png");
        }
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(readMode)
        {
            boolean drawBitMap = false;
            // Both bitmaps must be loaded, even though only one of them is drawn.
            if(null != readModeOffIcon && null != readModeOnIcon)
                drawBitMap = true;
            if(drawBitMap)
            {
                boolean landscape = false;
                // When getOrientation returns 2, the overlay sits at 47% of the width and 33% of
                // the height; otherwise it sits at 50% and 29%. For example, a 100x80 item in the
                // other case gets left 50 and top 23.
                if(Utilities.getOrientation() == 2)
                    landscape = true;
                int top;
                int left;
                if(landscape)
                {
                    top = (int)(0.33D * (double)getHeight());
                    left = (int)(0.47D * (double)getWidth());
                } else
                {
                    top = (int)(0.28999999999999998D * (double)getHeight());
                    left = (int)(0.5D * (double)getWidth());
                }
                // Any value other than GREEN, including a null colour, selects the off bitmap.
                if(iconColor == IconColor.GREEN)
                    canvas.drawBitmap(readModeOnIcon, left, top, null);
                else
                    canvas.drawBitmap(readModeOffIcon, left, top, null);
            }
        }
    }

    @Override
    public final void notify(AppEvent appevent)
    {
        // Events of other types are ignored.
        if(appevent.type == EventDispatcher.THEME_CHANGED)
            refreshTheme();
    }
}
