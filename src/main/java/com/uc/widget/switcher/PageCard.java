/*
 * Holds one page snapshot with a size and a position, and paints it over a nine-patch shadow. The
 * animations set the bitmap, size and position every frame and then call draw, which rebuilds the
 * bounds from the latest values. The bitmap is held only through a weak reference, so a card never
 * keeps a page image alive. If that image has been collected or recycled, the card paints a plain
 * rectangle in its place.
 */
package com.uc.widget.switcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ThemeManager;

import java.lang.ref.WeakReference;

/**
 * 绘制了一张图片，确定了大小、位置。作为cards数组的一个单位
 */
final class PageCard
{
  private Paint paint;
  private Point size;
  private Point position; 
  private Rect bounds;
  private Drawable shadow;
  private WeakReference bitmapRef;
  
  private boolean visible;
  private int shadowInset;

  public PageCard(Context context)
  {
    this.size       = new Point();
    this.position   = new Point();
    this.bounds     = new Rect();
    this.paint      = new Paint();
    this.visible    = true;
    
    // SRC mode writes the source pixels, alpha included, instead of blending them with what is
    // already on the canvas.
    this.paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC ) );
    
    Resources res = context.getResources();
    this.shadowInset = (int) res.getDimension( R.dimen.window_switcher_shadow_size );
    this.shadow = ThemeManager.getInstance().getTheme().getDrawable("shadow_public.9.png");
  }

  @SuppressWarnings("unchecked")
  public final void setBitmap(Bitmap bitmap)
  {
    // A null bitmap is ignored, so the card keeps whatever it showed before.
    if (bitmap == null)
      return ;
    // A new weak reference is made only for a different bitmap, or when none exists yet.
    if (bitmapRef == null || bitmap != bitmapRef.get())
      bitmapRef = new WeakReference(bitmap);
  }
  
  public final void setSize(int width, int height)
  {
    this.size.x = width;
    this.size.y = height;
  }
  
  public final void setPosition(int x, int y) 
  {
    this.position.x = x;
    this.position.y = y;
  }

  /**
   * Returns the card's own Point, so changing it moves the card.
   */
  public final Point getPosition()
  {
    return this.position;
  }

  //根据尺寸和位置绘制
  public final void draw(Canvas canvas)
  {
    if (!visible)
      return ;
    
    bounds.left   = position.x;
    bounds.top    = position.y;
    bounds.right  = position.x + size.x;
    bounds.bottom = position.y + size.y;
    
    // The shadow reaches shadowInset past each side of the bounds, so it frames the page drawn on
    // top of it.
    shadow.setBounds(bounds.left - shadowInset,
        bounds.top - shadowInset, bounds.right + shadowInset,
        bounds.bottom+shadowInset);
    shadow.draw(canvas);
    
    // When nothing can be drawn, the bounds are filled with the paint instead.
    if (bitmapRef == null || bitmapRef.get() == null || ((Bitmap) bitmapRef.get()).isRecycled() )
    {
      canvas.drawRect(bounds, paint);
      return ;
    }
    
    Bitmap bmp = (Bitmap) bitmapRef.get();
    
    //尺寸与图片不一致时缩放绘制
    if (bounds.width() != bmp.getWidth())
    {
      // Only width is compared. A bitmap of matching width but a different height is drawn
      // unscaled at the card's position.
      canvas.drawBitmap(bmp, null, bounds, paint);
    }
    else
    {
      canvas.drawBitmap(bmp, position.x, position.y, paint);
    }
  }
}
