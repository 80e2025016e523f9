/*
 * Draws a row with icon slots on the left, icon slots on the right and a title with an optional
 * subtitle between them. A size change only sets layoutDirty. The next onDraw runs
 * layoutLeftIcons, layoutRightIcons and then layoutText, in that order, because the text box is
 * measured from the rects the two icon passes write. onTouch shares the selected indices and the
 * per-slot state arrays with handleUp. ACTION_DOWN presses the slot whose horizontal span holds
 * the finger. ACTION_UP fires onLeftClick or onRightClick only for that same slot, and a move over
 * 15 px cancels the press. Subclasses shift the drawing through the offset getters and react
 * through onLeftClick, onRightClick and onRightPressed.
 */
package com.uc.customview.iconbar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.uc.browser.IField;
import com.uc.customview.BaseView;
import com.uc.util.Utilities;

/**
 * 支持左图右字的View
 */
public class IconTextView extends BaseView {

	/**
	 * Left icon slots. setLeftIcon builds each inner array with three entries indexed by state (0
	 * normal, 1 pressed, 2 held), and onDraw draws the entry for the slot's state, falling back to
	 * entry 0.
	 */
	protected Drawable[][] leftIcons;
	
	// 左图标尺寸（宽、高）
	private int[][] leftIconSizes;

	/**
	 * 右按钮图标，每组按状态索引
	 */
	protected Drawable[][] rightIcons;
	
	//右按钮图标尺寸
	private int[][] rightIconSizes;
	
	/**
	 * Bounds of each left icon in view coordinates, written by layoutLeftIcons and read for
	 * drawing, for the text box and for hit tests on x alone.
	 */
	protected Rect[] leftRects;
	/**
	 * Right icon bounds laid out from the right edge leftwards, so index 0 is the rightmost slot;
	 * hit-tested through isPointInIconRect.
	 */
	@IField("mRightIconRects")
	protected Rect[] rightRects;

	/**
	 * -1 means no slot; handleUp clicks a left slot only when the up event lands on the slot
	 * stored here at down time.
	 */
	private int selectedIndex; //暂存左按钮索引
	/**
	 * Same rule as selectedIndex, for the right slots.
	 */
	private int selectedRight; //暂存右按钮索引
	
	//显示文字
	private String title, subtitle;
	// textSize
	private int titleSize = 22, subtitleSize = 16;
	
	// 主标横纵坐标，副标横纵坐标
	private int titleX, titleY, subtitleX, subtitleY;
	
	// 文字颜色数组
	private int[] titleColors = {Color.BLACK, Color.BLACK}, subtitleColors = {Color.BLACK, Color.BLACK};
	
	//左图标宽度
	private int leftIconWidth = -1;
	
	/**
	 * Pixel gaps between consecutive left icons and between consecutive right icons.
	 */
	private int leftIconSpacing, rightIconSpacing;
	
	/**
	 * Extra gap that layoutText puts after the left icons before the text starts; icon placement
	 * does not use it.
	 */
	private int leftPadding;
	
	/**
	 * 0正常,1按下,2保持（重置时不清除）
	 */
	private int[] leftStates, rightStates;

	// 主标偏移，副标偏移
	private int titleOffset, subtitleOffset;

	// 文本显示区域
	private Rect textBounds;

	/**
	 * Set only by onSizeChange and cleared by onDraw, so rects and truncated text are recomputed
	 * just once per size change.
	 */
	private boolean layoutDirty;
	
	/**
	 * One paint serves metric lookups and both texts; onDraw sets the color and size before each
	 * drawText.
	 */
	private Paint paint;
	
	/**
	 * Strings onDraw actually renders: the setters copy the full text here and layoutText swaps in
	 * a version cut to the text box width.
	 */
	private String displayTitle, displaySubtitle;
	
	/**
	 * Hit rect for the current left test: an enlarged copy for slot 0 with expanded touch,
	 * otherwise the same object as leftRects[i].
	 */
	private Rect touchRect;
	
	/**
	 * Down position that ACTION_MOVE measures drift against.
	 */
	private int downX, downY;
	
	/**
	 * 扩展左按钮点击热区
	 */
	private boolean expandTouchArea;

	/**
	 * @param leftIconWidth the leftIconWidth to set
	 */
	public final void setLeftIconWidth(int leftIconWidth) {
		// Values above 0 replace the icon width as the slot step in layoutLeftIcons, while
		// layoutText uses the icon width only while this is negative; -1 is the default.
		this.leftIconWidth = leftIconWidth;
	}

	/**
	 * @param leftIconSpacing the leftIconSpacing to set
	 */
	public final void setLeftIconSpacing(int leftIconSpacing) {
		this.leftIconSpacing = leftIconSpacing;
	}

	/**
	 * @param rightIconSpacing the rightIconSpacing to set
	 */
	public final void setRightIconSpacing(int rightIconSpacing) {
		this.rightIconSpacing = rightIconSpacing;
	}

	/**
	 * @param leftPadding the leftPadding to set
	 */
	public final void setLeftPadding(int leftPadding) {
		this.leftPadding = leftPadding;
	}

	/**
	 * 初始化
	 */
	public IconTextView() {
		super();
		
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	/**
	 * @param fontSize the fontSize to set
	 */
	public final void setTitleSize(int fontSize) {
		this.titleSize = fontSize;
	}

	/**
	 * @param fontSize the fontSize to set
	 */
	public final void setSubtitleSize(int fontSize) {
		this.subtitleSize = fontSize;
	}
	
	/**
	 * 设置图标边界
	 */
	private static void setDrawableBounds(Drawable[] icons, int w, int h) {
		// Bounds start at 0,0 because onDraw translates the canvas to the rect's top-left corner
		// before drawing; null arrays and null entries are skipped.
		if (icons != null) {
			for (Drawable icon : icons) {
				if (icon != null) {
					icon.setBounds(0, 0, w, h);
				}
			}
		}
	}
	
	/**
	 * 设置左图的尺寸
	 */
	public final void setLeftIconSize(int index, int w, int h) {
		
		// Lazily holds two slots, so index must be 0 or 1; the stored size wins over the
		// drawable's intrinsic size at the next layout.
		if (leftIconSizes == null) {
			leftIconSizes = new int[2][];
		}
		if (leftIconSizes[index] == null) {
			leftIconSizes[index] = new int[2];
		}
		leftIconSizes[index][0] = w;
		leftIconSizes[index][1] = h;
		
	}
	
	/**
	 * 设置右图的尺寸
	 */
	public final void setRightIconSize(int w, int h) {
		
		// Only slot 0, the rightmost icon, gets a configured size; other right slots keep
		// intrinsic sizes.
		if (rightIconSizes == null) {
			rightIconSizes = new int[3][];
		}
		if (rightIconSizes[0] == null) {
			rightIconSizes[0] = new int[2];
		}
		rightIconSizes[0][0] = w;
		rightIconSizes[0][1] = h;
	}
	
	/**
	 * @return the leftRect
	 */
	public final Rect getLeftRect() {
		// Null until a layout pass has created the first left rect.
		Rect leftRect = null;
		if (leftRects != null && leftRects.length > 0) {
			leftRect = leftRects[0];
		}
		return leftRect;
	}

	/**
	 * @return the rightIconRect
	 */
	public final Rect getRightIconRect() {
		// Slot 1 is the second icon from the right edge; null when it has not been laid out.
		Rect rightIconRect = null;
		if (rightRects != null && 1 < rightRects.length) {
			rightIconRect = rightRects[1];
		}
		return rightIconRect;
	}
	
	/**
	 * 设置左图标的位置
	 */
	protected final void layoutLeftIcons() {

		// Slots go left to right from the left padding. Size comes from setLeftIconSize if set,
		// else the normal drawable's intrinsic size, else the pressed one's, else 0 by 0.
		if (leftIcons == null)
			return;

		int lrx = getPaddingLeft();
		int h = getHeight(); // 按钮高度
		
		for (int i = 0; i < leftIcons.length; i++) {
			final Drawable[] icons = leftIcons[i];
			if (icons != null) {
				if (leftRects == null) {
					// Rects are created on first use and reused by later passes.
					leftRects = new Rect[2];
				}
				if (leftRects[i] == null) {
					leftRects[i] = new Rect();
				}
				int w = 0;
				int ih = 0;
				// 如果已配置左按钮图标尺寸，则按配置信息尺寸显示，否则按原图尺寸显示
				if (leftIconSizes != null && i < leftIconSizes.length && leftIconSizes[i] != null) {
					w = leftIconSizes[i][0];
					ih = leftIconSizes[i][1];
				}
				else {
					if (icons[0] != null) {
						w = icons[0].getIntrinsicWidth();
						ih = icons[0].getIntrinsicHeight();
					}
					else if (icons[1] != null) {
						w = icons[1].getIntrinsicWidth();
						ih = icons[1].getIntrinsicHeight();
					}
				}

				int ix = lrx;
				// Vertical centring, e.g. height 48 and icon height 20 give top 14, so the icon
				// spans 14 to 34.
				int iy = (h - ih) / 2; // 左图标按钮上下居中
				leftRects[i].set(ix, iy, ix + w, iy + ih);

				// 设置图标边界
				setDrawableBounds(icons, w, ih);

				// Advance: start 10, width 24, spacing 8 puts the next slot at 42; a positive
				// leftIconWidth replaces the 24.
				lrx = ix + (leftIconWidth > 0 ? leftIconWidth : w) + leftIconSpacing;
			}
		
		}
	}

	/**
	 * 设置右图标的位置
	 */
	protected final void layoutRightIcons() {
		
		if (rightIcons == null)
			return;
		
		// Right slots are packed leftwards from the inner right edge.
		int rrx = getWidth() - getPaddingRight(); // 右按钮起始位置减去paddingright
		int h = getHeight(); // 按钮高度
		for (int i = 0; i < rightIcons.length; i++) {
			
			final Drawable[] icons = rightIcons[i];
			if (icons != null) {
				if (rightRects == null) {
					rightRects = new Rect[3];
				}
				if (rightRects[i] == null) {
					rightRects[i] = new Rect();
				}
				int w = 0;
				int ih = 0;
				// 如果已配置右按钮图标尺寸，则按配置信息尺寸显示，否则按原图尺寸显示
				if (rightIconSizes != null && i < rightIconSizes.length && rightIconSizes[i] != null) {
					w = rightIconSizes[i][0];
					ih = rightIconSizes[i][1];
				}
				else {
					if (icons[0] != null) {
						w = icons[0].getIntrinsicWidth();
						ih = icons[0].getIntrinsicHeight();
					}
					else if (icons[1] !=null) {
						w = icons[1].getIntrinsicWidth();
						ih = icons[1].getIntrinsicHeight();
					}
				}

				// Example: width 320, right padding 10, icon width 30 give a rect from 280 to 310;
				// the next slot's right edge becomes 280 minus rightIconSpacing.
				int ix = rrx - w;
				int iy = (h - ih) / 2; // 右图标按钮上下居中
				rightRects[i].set(ix, iy, rrx, iy + ih);

				// 设置图标边界
				setDrawableBounds(icons, w, ih);

				rrx = ix - rightIconSpacing;
			}
		}
		}
	
	/**
	 * 设置字体的位置, 需要和layoutLeftIcons,layoutRightIcons配合使用
	 */
	protected final void layoutText() {
		
		// 必须要先调用layoutLeftIcons才能运行到这一步
		if (title == null && subtitle == null)
			return;

		// Width used by the left slots, with spacing only before slots after the first: two 24 px
		// icons, spacing 8 and leftPadding 6 give 62, added to the left padding below.
		int lrx = 0; // 左图走完后剩余的空间
		// 包括有左图和没有左图的情况
		if (leftIcons != null && leftRects != null) {
			for (int i = 0; i < leftIcons.length; i++) {
				if (leftIcons[i] != null && leftRects[i] != null) {
					lrx += leftIconWidth < 0 ? leftRects[i].width() : leftIconWidth;
					if (i > 0) {
						lrx += leftIconSpacing;
					}
				}
			}
		}

		lrx += leftPadding;

		// 右图占用的宽度
		int rrx = 0;
		if (rightIcons != null && rightRects != null) {
			for (int i = 0; i < rightIcons.length; i++) {
				// Each right rect adds its width plus one spacing, so the text stops one spacing
				// short of the leftmost right icon.
				if (rightRects[i] != null){
					rrx += rightRects[i].width() + rightIconSpacing;
				}
			}
		}

		rrx = getWidth() - getPaddingRight() - rrx;

		int x0 = getPaddingTop();
		int x1 = lrx + getPaddingLeft();
		int y1 = getHeight() - getPaddingBottom();
		if (textBounds == null) {
			textBounds = new Rect();
		}

		// The text box spans vertically from the top padding to the bottom padding.
		textBounds.set(x1, x0, rrx, y1);

		// Both strings are cut with a trailing ellipsis to the text box width at their own font
		// sizes.
		if (title != null) {
			// 按显示宽度截断标题
			displayTitle = Utilities.ellipsizeText(title, titleSize, textBounds.width(), TextUtils.TruncateAt.END);
		}
		if (subtitle != null) {
			displaySubtitle = Utilities.ellipsizeText(subtitle, subtitleSize, textBounds.width(), TextUtils.TruncateAt.END);
		}

		// 缓存标题文字的偏移量
		if (titleOffset == 0) {
			// Half of |ascent + descent| lifts a baseline so the glyphs sit centred; e.g. ascent
			// -20 and descent 5 give 7. It is computed while still 0 and then reused.
			paint.setTextSize(titleSize);
			Paint.FontMetrics fm = paint.getFontMetrics();
			titleOffset = (int)(Math.abs(fm.ascent + fm.descent) / 2.0f);
		}

		// With a subtitle the title baseline is titleSize below the top and the subtitle baseline
		// sits on the bottom edge. Without one the title is centred: top 0, bottom 48, offset 7
		// give baseline 31.
		if (subtitle != null) {
			titleX = textBounds.left;
			titleY = textBounds.top + titleSize;
		}
		else {
			titleX = textBounds.left;
			titleY = textBounds.top + (textBounds.bottom - textBounds.top) / 2 + titleOffset;
		}

		// 缓存副标题的偏移量
		if (subtitleOffset == 0) {
			paint.setTextSize(subtitleSize);
			Paint.FontMetrics fm = paint.getFontMetrics();
			subtitleOffset = (int)(Math.abs(fm.ascent + fm.descent) / 2.0f);
		}
		subtitleX = textBounds.left;
		subtitleY = textBounds.bottom;
	}
	
	/**
	 * 设置左按钮标题值
	 * @param title
	 */
	public final void setTitle(String title) {
		this.title = title;
		// Shows the full text until layoutText runs again, after a size change or a reset.
		this.displayTitle = this.title;
	}
	
	/**
	 * 设置副标题
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		this.displaySubtitle = subtitle;
	}
	
	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @return the subtitle
	 */
	public final String getSubtitle() {
		return subtitle;
	}

	/**
	 * 设置主标题文字颜色
	 * 
	 * @param position 0表示正常态，1表示按下态
	 * @param color 十六进制颜色
	 */
	public final void setTitleColor(int position, int color) {
		// position must be 0 or 1; onDraw uses entry 1 while getState() returns 1 and entry 0
		// otherwise.
		titleColors[position] = color;
	}
	
	/**
	 * 设置副标题文字颜色
	 * 
	 * @param position 0表示正常态，1表示按下态
	 * @param color 十六进制颜色
	 */
	public final void setSubtitleColor(int position, int color) {
		subtitleColors[position] = color;
	}
	
	/**
	 * 设置左按钮图标
	 * @param drawable 需要显示的图标
	 */
	public void setLeftIcon(Drawable drawable) {
		this.setLeftIcon(drawable, 0);
	}
	
	/**
	 * 设置左按钮图标
	 * @param icon 需要显示的图标
	 * @param index 设置左图的顺序
	 */
	public final void setLeftIcon(Drawable icon, int index) {
		
		// An empty slot gets a new three-entry array holding the icon as its normal drawable; a
		// filled slot only has entry 0 replaced, so pressed and held drawables remain. index must
		// be 0 or 1.
		if (leftIcons == null || leftIcons[index] == null) {
			Drawable[] drawables = new Drawable[3];
			drawables[0] = icon;
			setLeftIcons(drawables, index);
		}
		else {
			leftIcons[index][0] = icon;
		}
	}
	
	/**
	 * 设置左按钮图标数组
	 * @param icons 需要显示的图标
	 */
	public final void setLeftIcons(Drawable[] icons) {
		setLeftIcons(icons, 0);
	}
	/**
	 * 设置左按钮图标数组
	 * @param icons 需要显示的图标
	 * @param index 设置左图的顺序
	 */
	public final void setLeftIcons(Drawable[] icons, int index) {
		// Stores the caller's array itself, so later edits to it show at draw time; two slots are
		// allocated on first use.
		if (leftIcons == null) {
			leftIcons = new Drawable[2][];
		}
		this.leftIcons[index] = icons;
	}

	// 设置右按钮图标
	public final void setRightIcon(Drawable drawable) {
		this.setRightIcon(drawable, 0); 
	}
	
	/**
	 * 设置右按钮图标
	 * @param icon 需要显示的图标
	 * @param index 设置右图的顺序
	 */	
	public final void setRightIcon(final Drawable icon, final int index) {
		
		// Same as setLeftIcon, over three right slots.
		if (rightIcons == null || rightIcons[index] == null) {
			Drawable[] drawables = new Drawable[3];
			drawables[0] = icon;
			setRightIcons(drawables, index);
		}
		else {
		rightIcons[index][0] = icon;
	}
		
	}
	
	/**
	 * 设置右按钮图标数组
	 * @param icons 需要显示的图标
	 */
	public final void setRightIcons(Drawable[] icons, int index) {
		if (rightIcons == null) {
			rightIcons = new Drawable[3][];
		}
		this.rightIcons[index] = icons;
	}

	@Override
	public void onDraw(Canvas c) {

		// Layout runs lazily on the first draw after a size change.
		if (layoutDirty) {
			layoutDirty = false;

			layoutLeftIcons();
			layoutRightIcons();
			layoutText();
		}

		// 左图标
		if (leftIcons != null && leftRects != null) {
			for (int i = 0; i < leftIcons.length; i++) {
				// 横坐标偏移值, 需要和layoutLeftIcons,layoutText配合使用, 仅平移画布使用
				int leftOffset = getLeftIconOffset();
			Drawable[] icons = leftIcons[i]; 
			if (icons != null) {
				// save and restore keep each slot's translation away from the next slot and from
				// the text.
				c.save();
				if (leftRects!=null){
					Rect pRect=leftRects[i];
					if (pRect!=null){
						// 移动画布中心原点(LEFT TOP)
						c.translate(leftRects[i].left + leftOffset, leftRects[i].top + 0);
					}
				}

				// Draws the drawable for the slot's current state, or the normal one when that
				// state has none.
				if (leftStates != null && icons[leftStates[i]] != null) {
					icons[leftStates[i]].draw(c);
				}
				else if ((icons[0]) != null) {
					icons[0].draw(c);
				}
				
				c.restore();
			}
		}
		}

		// 右图标
		if (rightIcons != null && rightRects != null) {
			for (int i = 0; i < rightIcons.length; i++) {
				// 横坐标偏移值, 需要和layoutRightIcons,layoutText配合使用
				int rightOffset = getRightIconOffset(i);
			Drawable[] icons = rightIcons[i];
			if (icons != null) {
				c.save();

				if (rightRects[i] != null) {
					// 移动画布中心原点(LEFT TOP)
					c.translate(rightRects[i].left + rightOffset, rightRects[i].top + 0);
				}

					// Same state lookup as the left side, using rightStates.
					if (rightStates != null && icons[rightStates[i]] != null) {
						icons[rightStates[i]].draw(c);
				}
				else if ((icons[0]) != null) {
					icons[0].draw(c);
				}

				c.restore();
			}
		}
		}

		// 字标偏移量
		final int textOffset = getTextOffset();
		// Only state 1 switches both texts to their pressed colors.
		final byte state = getState();
		if (displayTitle != null && displayTitle.length() > 0) {
			// 正常态绘制字标
			int color = titleColors[0];

			// 按下态
			if (state == 1) {
				color = titleColors[1];
			}

			paint.setColor(color);
			paint.setTextSize(titleSize);
			c.drawText(displayTitle, titleX + textOffset, titleY + 0, paint);
		}
		
		if (displaySubtitle != null && displaySubtitle.length() > 0) {
			// 正常态绘制字标
			int color = subtitleColors[0];

			// 按下态
			if (state == 1) {
				color = subtitleColors[1];
			}

			paint.setColor(color);
			paint.setTextSize(subtitleSize);
			c.drawText(displaySubtitle, subtitleX + textOffset, subtitleY + 0, paint);
		}
	}

	/**
	 * Draw-time horizontal shifts for subclasses; rects and hit tests do not move with them.
	 * Defaults are 0.
	 */
	protected int getTextOffset() {
		return 0;
	}
	
	protected int getLeftIconOffset() {
		return 0;
	}

	protected int getRightIconOffset(int i) {
		return 0;
	}

	@Override
	protected void onSizeChange() {
		// Defers layout to the next onDraw.
		layoutDirty = true;
	}
	
	/**
	 * 重置相关内容
	 */
	@Override
	public void reset() {
		// Clears the texts and icons and zeroes every state, including the held state 2 that
		// resetPressState keeps; sizes, colors, spacings and rects stay.
		super.reset();
		
		if (isRunningAnimation()) {
			stopAnimation();
		}

		title = null;
		subtitle = null;
		displayTitle = null;
		displaySubtitle = null;
		leftIcons = null;
		rightIcons = null;
		
		titleX = 0;
		titleY = 0;
		selectedIndex = -1;// 暂存左按钮索引
		selectedRight = -1;// 暂存右按钮索引
		subtitleX = 0;
		subtitleY = 0;
	
		if (leftStates != null) {
			for (int i = 0; i < leftStates.length; i++) {
				leftStates[i] = 0;
			}
		}
		if (rightStates != null) {
			for (int i = 0; i < rightStates.length; i++) {
				rightStates[i] = 0;
			}
		}
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		
		//根据点击坐标设置对应图片显示
		int type = event.getAction();
		boolean confirm = false;
		
		int lx = (int)event.getX();
		int ly = (int)event.getY();

		switch (type) {
		// Clears old presses, then tests left slots before right ones; the first left hit returns
		// at once, so an overlapping right icon is not pressed.
		case MotionEvent.ACTION_DOWN:
			downX = (int)event.getX();
			downY = (int)event.getY();
			resetPressState();
			
			if (leftRects != null) {
				for (int i = 0; i < leftRects.length; i++) {
					// Expanded slot 0 grows to the full view height and by its own left offset on
					// both sides: height 60 and rect 10..34 by 18..42 give o = 18 and a hit rect
					// 0..44 by 0..60.
					if (expandTouchArea && i == 0 && leftRects[i] != null) {
						touchRect = new Rect(leftRects[i]);
						float o = (float) ((getHeight() - (leftRects[i].bottom - leftRects[i].top)) / 2);
						touchRect.bottom += (int) o;
						touchRect.top -= (int) o;
						touchRect.left -= leftRects[i].left;
						touchRect.right += leftRects[i].left;
					}
					else {
						touchRect = leftRects[i];
					}
					// Only x is tested, so any y inside the view counts.
					if (containsX(touchRect, lx)) {
						if (leftStates == null) {
							leftStates = new int[2];
							leftStates[i] = 1;
						}
						else {
							// 防止在第一按钮按下时将第二按钮的状态清除
							if (leftStates[i] != 2) {
								leftStates[i] = 1;
						}
						}
						
						//选择状态变化后刷新按钮区域
						callInvalidate();
						// 记录点击左图标对应index
						selectedIndex = i;
					// A left hit is consumed immediately without looking at right slots.
					confirm = true;
					return confirm;
				}
			}
			}

			if (rightRects != null) {
				for (int i = 0; i < rightRects.length; i++) {
					// The loop stops at the first hit, so the rightmost matching slot wins;
					// onRightPressed fires here on down, before any click.
					if (isPointInIconRect(i, rightRects[i], lx)) {
						if (rightStates == null) {
							rightStates = new int[3];
						}
						if (rightStates[i] != 2) {
							rightStates[i] = 1;
						}
						//选择状态变化后刷新按钮区域
						callInvalidate();
						// 记录点击右图标对应index
						selectedRight = i;
						onRightPressed(selectedRight);
						confirm = true;
						break;
					}
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			// handleUp runs before resetPressState because it needs the indices recorded at down.
			confirm = handleUp(lx);
			resetPressState();
			break;

		case MotionEvent.ACTION_MOVE:
			// 65536:X轴 131072:Y轴
			int orientation = 0;
			// Drift over 15 px on either axis clears the indices, so the later ACTION_UP fires no
			// click; smaller moves are reported as consumed.
			int bump = Math.abs(lx - downX);
			orientation |= bump > 15 ? 0x10000 : 0;
			bump = Math.abs(ly - downY);
			orientation |= bump > 15 ? 0x20000 : 0;

			if (orientation != 0) {
				resetPressState();
			}
			else {
				confirm = true;
			}

			break;

		// Cancel changes no state and reports false.
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		
		return confirm;
	}
	
	/**
	 * 启用扩展左按钮点击范围
	 */
	public final void enableExpandedTouch() {
		expandTouchArea = true;
	}

	/**
	 * 处理抬起事件，点击有效时回调对应按钮
	 */
	private boolean handleUp(int lx) {
		// 判断是否在左按钮区域
		boolean isLeftAnchor = false;
		// Rebuilds the same hit rects as ACTION_DOWN and checks every left and right slot,
		// returning true if any click fired.
		if (leftRects != null) {
			for (int i = 0; i < leftRects.length; i++) {
				if (expandTouchArea && i == 0 && leftRects[i] != null) {
					touchRect = new Rect(leftRects[i]);
					float off = (float) ((getHeight() - (leftRects[i].bottom - leftRects[i].top)) / 2);
					touchRect.bottom += (int) off;
					touchRect.top -= (int) off;
					touchRect.left -= leftRects[i].left;
					touchRect.right += leftRects[i].left;
				}
				else {
					touchRect = leftRects[i];
				}
				if (containsX(touchRect, lx) && selectedIndex == i) {
					isLeftAnchor = true;
					
					onLeftClick(i);
				}
			}
		}

		// 判断是否在右按钮区域
		boolean isRightAnchor = false;
		if (rightRects != null) {
			for (int i = 0; i < rightRects.length; i++) {
				if (isPointInIconRect(i, rightRects[i], lx) && selectedRight == i) {
					isRightAnchor = true;
					
					onRightClick(i);
				}
			}
		}
		
		return isLeftAnchor || isRightAnchor;
	}
	
	/**
	 * 左按钮点击有效时执行回调
	 */
	protected void onLeftClick(int index) {
		// 子类重载
	}

	/**
	 * 右按钮点击有效时执行回调
	 */
	protected void onRightClick(int index) {
		// 子类重载
	}

	/**
	 * Pressed states (1) go back to 0 but held states (2) stay, unlike reset.
	 */
	private void resetPressState() {
		// 重置按下状态（主要用于重置左右按钮的点击状态）
		selectedIndex = -1;// 暂存左按钮索引
		selectedRight = -1;// 暂存右按钮索引
	
		if (leftStates != null) {
			for (int i = 0; i < leftStates.length; i++) {
				if (leftStates[i] != 2) {
					leftStates[i] = 0;
				}
			}
		}
		if (rightStates != null) {
			for (int i = 0; i < rightStates.length; i++) {
				if (rightStates[i] != 2) {
					rightStates[i] = 0;
				}
			}
		}
	}

	/**
	 * 判断横坐标是否在区域内
	 */
	private static boolean containsX(Rect rect, int lx) {
		// Inclusive on both edges; a null rect never matches.
		if (rect != null) {
			if (lx >= rect.left && lx <= rect.right) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * The default ignores i and matches like containsX; overriding it changes right-slot hit areas
	 * for both down and up.
	 */
	protected boolean isPointInIconRect(int i, Rect rect, int lx) {
		if (rect != null) {
			if (lx >= rect.left && lx <= rect.right) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * 设置左图的状态
	 * @param i
	 */
	protected final void setLeftState(int i) {
		// Sets only slot 0; state 2 survives resetPressState.
		if (leftStates == null) {
			leftStates = new int[2];
		}
		leftStates[0] = i;
	}
	
	/**
	 * Reports 0 before any state array exists.
	 */
	public final int getLeftState() {
		int state = 0;
		if (leftStates != null) {
			state = leftStates[0];
		}
		return state;
	}

	/**
	 * A row counts as selected while it is in the selected state (1).
	 */
	public boolean isSelected() {
		return getState() == 1;
	}
	
	/**
	 * 重置右图标状态
	 */
	protected final void resetRightState() {
		
		// Clears only slot 1, the second from the right, even when it is held.
		if (rightStates == null) {
			rightStates = new int[3];
		}
		rightStates[1] = 0;
	}

	/**
	 * Called on ACTION_DOWN as soon as a right slot is hit.
	 */
	protected void onRightPressed(int i) {
	}
}
