/*
 * Paints the skin background into a view's rect from static state shared by all callers. When
 * enabled, it fills the rect with a solid color and/or a gradient laid out over the whole screen.
 * When disabled, it draws a slice of the cached wallpaper bitmap scaled into the rect, with the
 * gradient on top if one is set. The region argument picks which slice of the screen or wallpaper
 * the rect stands for, so views at different heights line up with one continuous background.
 */
package com.uc.browser.skinmgmt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.uc.util.Utilities;

public final class SkinDrawer
{
  /**
   * setEnabled(false) clears the color and the gradient, but setGradient can set a gradient again
   * afterward, and the disabled path then draws it over the wallpaper.
   */
  private static boolean enabled = false;
  private static int backgroundColor = 0;
  private static LinearGradientDrawable overlay;
  /**
   * Scratch rects reused by every call instead of being allocated per draw, so all callers share
   * them.
   */
  private static final Rect screenRect = new Rect();
  private static final Rect bitmapRect = new Rect();

  static void setEnabled(boolean isEnabled)
  {
    enabled = isEnabled;
    if (!enabled)
    {
      backgroundColor = 0;
      overlay = null;
    }
  }

  static void setBackgroundColor(int color)
  {
    backgroundColor = color;
  }

  static void setGradient(int[] colors, float[] positions)
  {
    overlay = new LinearGradientDrawable(colors, positions);
  }

  public static void drawBackground(Canvas canvas, Rect rect, int region)
  {
    drawBackgroundWithPaint(canvas, rect, region, null);
  }

  // region selects the part of the skin that is drawn into rect
  public static void drawBackgroundWithPaint(Canvas canvas, Rect rect, int region, Paint paint)
  {
    if ((canvas == null) || (rect == null))
      return;
    if (enabled)
    {
      // Nothing is drawn when the drawer is enabled with neither a color nor a gradient; a color
      // of 0 counts as unset.
      if ((backgroundColor == 0) && (overlay == null))
        return;
      if (backgroundColor != 0)
      {
        canvas.save();
        canvas.clipRect(rect);
        canvas.drawColor(backgroundColor);
        canvas.restore();
      }
      if (overlay != null)
      {
        // For an unlisted region, bitmapRect keeps whatever the previous call left in it.
        switch (region)
        {
        case 0:
          setBottomRect(bitmapRect);
          break;
        case 1:
          setOffsetBottomRect(bitmapRect, rect.height());
          break;
        case 2:
          setBottomRectOfHeight(bitmapRect, rect.height());
          break;
        case 3:
          setFullRect(bitmapRect);
          break;
        default:
          break;
        }
        canvas.save();
        canvas.clipRect(rect);
        // Shifts the canvas up by the slice's top so that the screen-sized gradient lines up with
        // the rect. Example: region 0 on a 1920-high screen with cachedHeight 150 gives top 1770,
        // so a rect starting at y 0 shows the gradient's bottom 150 px.
        canvas.translate(0.0F, -bitmapRect.top);
        screenRect.set(0, 0, Utilities.screenWidth, Utilities.screenHeight);
        drawOverlay(canvas, screenRect);
        canvas.restore();
      }
    }
    else
    {
      Bitmap bitmap = WallpaperImageLoader.getCachedBitmap();
      if (bitmap == null)
        return;
      switch (region)
      {
      case 0:
        setBottomRect(bitmapRect);
        break;
      case 1:
        setOffsetBottomRect(bitmapRect, rect.height());
        break;
      case 2:
        setBottomRectOfHeight(bitmapRect, rect.height());
        break;
      case 3:
        setFullRect(bitmapRect);
        break;
      default:
        break;
      }
      canvas.save();
      // drawBitmap scales the wallpaper slice to fill rect, so a slice whose proportions differ
      // from rect is stretched.
      canvas.drawBitmap(bitmap, bitmapRect, rect, paint);
      canvas.restore();
      if (overlay != null)
      {
        canvas.save();
        canvas.clipRect(rect);
        // bitmapRect is in bitmap pixels here, so its top is converted to screen pixels by
        // screenWidth over bitmap width before the gradient is shifted.
        canvas.translate(0.0F, -bitmapRect.top * (float)Utilities.screenWidth / bitmap.getWidth());
        screenRect.set(0, 0, Utilities.screenWidth, Utilities.screenHeight);
        drawOverlay(canvas, screenRect);
        canvas.restore();
      }
    }
  }

  /**
   * The whole screen when enabled, the whole wallpaper otherwise; with no cached bitmap, rect is
   * left unchanged.
   */
  private static void setFullRect(Rect rect)
  {
    if (enabled)
    {
      rect.set(0, 0, Utilities.screenWidth, Utilities.screenHeight);
      return;
    }
    Bitmap bitmap = WallpaperImageLoader.getCachedBitmap();
    if (bitmap != null)
      rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
  }

  /**
   * Bottom strip starting at screenHeight minus cachedHeight. For the wallpaper, that offset is
   * scaled by bitmap width over screen width. Example: a 540-wide bitmap on a 1080x1920 screen
   * with cachedHeight 120 starts at row 900.
   */
  private static void setBottomRect(Rect rect)
  {
    if (enabled)
    {
      rect.set(0, Utilities.screenHeight - Utilities.cachedHeight, Utilities.screenWidth, Utilities.screenHeight);
      return;
    }
    Bitmap bitmap = WallpaperImageLoader.getCachedBitmap();
    if (bitmap != null)
      rect.set(0, (int)((float)bitmap.getWidth() / Utilities.screenWidth * (Utilities.screenHeight - Utilities.cachedHeight)), bitmap.getWidth(), bitmap.getHeight());
  }

  /**
   * Starts at the same top as setBottomRect, but spans only the given height instead of running to
   * the bottom.
   */
  private static void setOffsetBottomRect(Rect rect, int height)
  {
    if (enabled)
    {
      int top = Utilities.screenHeight - Utilities.cachedHeight;
      rect.set(0, top, Utilities.screenWidth, top + height);
      return;
    }
    Bitmap bitmap = WallpaperImageLoader.getCachedBitmap();
    if (bitmap != null)
    {
      float f = (float)bitmap.getWidth() / Utilities.screenWidth;
      int top = (int)(f * (Utilities.screenHeight - Utilities.cachedHeight));
      rect.set(0, top, bitmap.getWidth(), (int)(f * height) + top);
    }
  }

  /**
   * Strip of the given height that ends at the bottom of the screen or wallpaper. For the
   * wallpaper, the height is scaled by bitmap width over screen width.
   */
  private static void setBottomRectOfHeight(Rect rect, int height)
  {
    if (enabled)
    {
      int bottom = Utilities.screenHeight;
      rect.set(0, bottom - height, Utilities.screenWidth, bottom);
      return;
    }
    Bitmap bitmap = WallpaperImageLoader.getCachedBitmap();
    if (bitmap != null)
    {
      float f = (float)bitmap.getWidth() / Utilities.screenWidth;
      int bitmapHeight = bitmap.getHeight();
      rect.set(0, bitmapHeight - (int)(f * height), bitmap.getWidth(), bitmapHeight);
    }
  }

  private static void drawOverlay(Canvas canvas, Rect rect)
  {
    if (overlay != null)
    {
      overlay.setBounds(rect);
      overlay.draw(canvas);
    }
  }

  /**
   * True when the drawer is enabled, even with no color or gradient set, or when a wallpaper
   * bitmap is cached.
   */
  public static boolean isAvailable()
  {
    return (enabled) || (WallpaperImageLoader.getCachedBitmap() != null);
  }
}
