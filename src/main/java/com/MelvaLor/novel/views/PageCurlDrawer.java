package com.MelvaLor.novel.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 翻页动画的绘制类 Page Curl
 * 
 */
public final class PageCurlDrawer 
{
	private ResourceProvider theme = ThemeManager.getInstance().getCurrentTheme();
	/**
	 * 当前翻动的偏移量
	 */
	protected float offset;
	/**
	 * 当前页的bitmap
	 */
	protected Bitmap currentBitmap;
	/**
	 * 翻动页的bitmap
	 */
	protected Bitmap nextBitmap;

	public PageCurlDrawer() {
		int fromcolor = ResourceProvider.getColor("novel_innerreader_pageshadow_fromcolor");
		int tocolor = ResourceProvider.getColor("novel_innerreader_pageshadow_tocolor");
		shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{fromcolor, tocolor});

		// The shadow strip is half as wide as the dimension resource.
		shadowWidth = ResourceProvider.getDimension(R.dimen.novel_reader_page_shadowwidth)/2;
	}
	
	/**
	 * 设置绘图偏移量
	 * 
	 * @param offset
	 */
	public final void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * 增加offset
	 * 
	 * @param offset
	 */
	public final void moveOffset(int offset) {
		this.offset += offset;
	}
	
	/**
	 * 获取offset
	 */
	public final float getOffset() {
		return offset;
	}
	
	/**
	 * 设置绘图Bitmap 调用前外界需保证bitamp有效
	 * 
	 * @param c
	 *            当前页Bitmap
	 * @param n
	 *            翻动页Bitmap
	 */
	public final void setBitmaps(Bitmap c, Bitmap n) {
		currentBitmap = c;
		nextBitmap = n;
	}

	/**
	 * 设置第一次绘制Bitmap，当前页直接进入翻动页面时使用
	 * 
	 * @param f
	 *            Bitmap
	 */
	public final void setFirstBitmap(Bitmap f) {
		currentBitmap = f;
	}
	
	/**
	 * 绘制页面
	 * 
	 * @param c
	 */
	public final void draw(Canvas c) {
		// Both bitmaps must be present and not recycled, or nothing is drawn at all, not even the
		// current page.
		if (currentBitmap == null || currentBitmap.isRecycled() || nextBitmap == null ||  nextBitmap.isRecycled()) {
			return;
		}

		// The offset is cut to whole pixels, and values above the width are capped below.
		int x = (int) offset;
		c.save();
		// The size of nextBitmap sets the drawn and clipped area for both bitmaps.
		int cWidth = nextBitmap.getWidth();
		int cHeight = nextBitmap.getHeight();
		
		c.clipRect(0, 0, cWidth, cHeight);// 设置裁剪区域

		// Draw the current page
		//如果x>screenWidth，需要把x设置到等于screenWidth
		if(x > cWidth)
			x = cWidth;
		// Positive x, e.g. width 480, x 120: currentBitmap columns 120..480 stay in place, the
		// last 120 columns of nextBitmap are drawn at 0..120, and the shadow starts at 120.
		if (x > 0) { // Flipped to left page
			// Draw the current bitmap right side because the page flips
			// from left to right
			if (currentBitmap != null)
				c.drawBitmap(currentBitmap,// 画当前页
						new Rect(x, 0, cWidth, cHeight),// 当前页截取区域
						new Rect(x, 0, cWidth, cHeight),// 当前页显示区域
						null);

			// Draw the left page left side
			if (nextBitmap != null) {
				c.drawBitmap(nextBitmap,// 画翻动页
								new Rect(cWidth - x, 0, cWidth, cHeight),// 翻动页截取区域
								new Rect(0, 0, x, cHeight),// 翻动页显示区域
								null);
				drawShadow(c, x, cHeight);
			}			
		} else {
			// Zero or negative x, e.g. x -120: currentBitmap columns 120..480 slide to 0..360,
			// nextBitmap columns 360..480 show in place, and the shadow starts at 360. At x 0 the
			// current page covers everything.
			c.drawBitmap(nextBitmap,// 画翻动页
					new Rect(cWidth + x, 0, cWidth, cHeight),// 翻动页截取区域
					new Rect(cWidth + x, 0, cWidth, cHeight),// 翻动页显示区域
					null);
			c.drawBitmap(currentBitmap,// 画当前页
					new Rect(-x, 0, cWidth, cHeight),// 当前页截取区域
					new Rect(0, 0, cWidth + x, cHeight),// 当前页显示区域
					null);
			drawShadow(c,  x + cWidth, cHeight);
		}
		c.restore();
	}
	
    private GradientDrawable shadowDrawable;
    private float shadowWidth;
    
    private void drawShadow(Canvas c, int left, int cHeight) {
        if (shadowDrawable != null) 
        {
            // The shadow runs right from the given edge for shadowWidth pixels over the full
            // height.
            shadowDrawable.setBounds(left, 0, (int)(left + shadowWidth), (int) cHeight);
            shadowDrawable.draw(c);
        }
    }
    
}
