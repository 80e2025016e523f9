/*
 * Draws one line of text, using textColor in state 0 and pressedTextColor in every other state.
 * onMeasure does both sizing and layout. The width comes from an exact or at-most spec, with the
 * text ellipsized to fit while truncation is on, or from the text's measured width when
 * unspecified. The height is the font height plus padding, raised to an exact spec. onMeasure then
 * caches the baseline point from gravity, and onDraw just draws displayText there. Touches go to
 * the click delegate only while the view is clickable.
 */
package com.uc.customview.iconbar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.uc.customview.BaseView;
import com.uc.util.Utilities;

/**
 * 单一文本组件
 */
public final class SimpleTextView extends BaseView {

	private int gravity = Gravity.CENTER_VERTICAL;
	private ViewGroup.LayoutParams layoutParams = null;
	private int textSize = 16, textColor = Color.BLACK, pressedTextColor = Color.BLACK;
	private String text, displayText;
	private int textX, textY;
	// 竖向居中时的标题偏移量
	private int halfAscent;
	/**
	 * Top-to-baseline distance for non-centred text, computed on the first measure while 0.
	 */
	private int fullAscent;
	
	private TextUtils.TruncateAt ellipsize;
	
	private Paint paint;
	
	private boolean truncate; //总开关，运行期间可切换

	/**
	 * 获取布局参数
	 */
	public final ViewGroup.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public SimpleTextView() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);

		ellipsize = TextUtils.TruncateAt.END;
		truncate = true;
	}

	/**
	 * 设置文本
	 * 
	 * @param text
	 */
	public final void setText(String text) {
		this.text = text;
		// Shows untruncated until the next onMeasure.
		this.displayText = this.text;
	}

	/**
	 * 获取文本
	 * 
	 * @return
	 */
	public final String getText() {
		return text;
	}

	/**
	 * 设置文字大小
	 * 
	 * @param textSize
	 *            文字大小
	 */
	public final void setTextSize(int textSize) {
		this.textSize = textSize;
		paint.setTextSize(this.textSize);
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param color
	 *            文字颜色
	 */
	public final void setTextColor(int color) {
		textColor = color;
	}
	
	/**
	 * 设置文字按下状态颜色
	 */
	public final void setPressedTextColor(int color) {
		pressedTextColor = color;
	}

	@Override
	public final boolean onMeasure(int mw, int mh) {
		int mode = MeasureSpec.getMode(mw);
		int width = MeasureSpec.getSize(mw);
		if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
			if (truncate) {
				// In both modes the view takes the full offered width, and the text is fitted to
				// it minus horizontal padding.
				displayText = Utilities.ellipsizeText(text, textSize, width - getPaddingLeft() - getPaddingRight(), ellipsize); //省略号，不是所有setText的文本都要省略
			} else {
				displayText = text;
			}
		} else if (mode == MeasureSpec.UNSPECIFIED) {
			// Unspecified width: measured text plus padding, or 5 px with no text; displayText is
			// not truncated.
			width = text != null ? (int)paint.measureText(text) : 5;
			width += getPaddingLeft() + getPaddingRight();
		} else {
			width = 0;
		}

		int height = getPaddingTop() + getPaddingBottom();
		Paint.FontMetrics fm = paint.getFontMetrics();
		// e.g. ascent -15 and descent 4 give 19 plus vertical padding; an exact spec can only make
		// it taller.
		height += (int)(-fm.ascent + fm.descent);

		int h = MeasureSpec.getSize(mh);
		mode = MeasureSpec.getMode(mh);
		if (mode == MeasureSpec.EXACTLY) {
			if (h > height) {
				height = h;
			}
		}

		setSize(width, height);

		textX = getPaddingLeft();
		if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
			if (displayText != null) {
				// Centring ignores padding: width 200 and text 120 give x = 40, and text wider
				// than the view starts at 0.
				textX = (int)paint.measureText(displayText);
				textX = (getWidth() - textX) / 2;
				if (textX <= 0) {
					textX = 0;
				}
			}
		}

		textY = getPaddingTop();
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
			height = getHeight() - getPaddingTop() - getPaddingBottom();
			// Midpoint of the padded area plus half the ascent, e.g. height 40, no padding and
			// halfAscent 5 give baseline 25.
			height = height / 2 + getPaddingTop();
			// 缓存标题文字的偏移量
			if (halfAscent == 0) {
				Paint.FontMetrics fontMetrics = paint.getFontMetrics();
				halfAscent = (int) Math.abs(fontMetrics.ascent + fontMetrics.descent) / 2;
			}
			
			textY = height + halfAscent;
		}
		else {
			if (fullAscent == 0) {
				fullAscent = (int)-paint.getFontMetrics().ascent;
			}
			
			textY += fullAscent;
		}

		return true;
	}

	/**
	 * 设置文本显示的位置
	 * 
	 * @param gravity
	 */
	public final void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public final void setEllipsize(TextUtils.TruncateAt ellipsize) {
		this.ellipsize = ellipsize;
	}
	
	public final void disableTruncate() {
		truncate = false;
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		return isClickable() ? clickEventDelegate().handleTouch(event) : false;
	}

	@Override
	public final void onDraw(Canvas c) {
		if (displayText == null) {
			return;
		}

		// 0为正常态，其余为按下态
		if (getState() == 0) {
			paint.setColor(textColor);
		} else {
			paint.setColor(pressedTextColor);
		}

		c.drawText(displayText, textX, textY, paint);
	}

}
