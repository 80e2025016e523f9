/*
 * Extends a list with a pull-down header drawn above its content. A header must be set before any
 * header logic runs. onMeasure sizes the header to the list width, layoutContent places it just
 * above the content, and drawContent slides it into view by the top overscroll, with the optional
 * background filling the exposed gap. The scroll hooks damp downward pulls, cap upward scrolling
 * and pass the pull ratio to the header. When the touch ends, header progress 1 starts a refresh
 * and calls the ReleaseListener, and progress 2 springs back. finishRefresh ends a refresh and
 * springs back when the list is idle.
 */
package com.uc.customview.iconbar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import com.uc.customview.AddonDelegate;
import com.uc.customview.BaseView;

/**
 * 带下拉刷新头部的列表视图
 */
public class PullHeaderLayout extends BaseListView {

	private ProgressValueView header;
	private Drawable background;
	/**
	 * Last clear drag direction, updated once a move passes threshold either way and read on
	 * release to pick the spring-back target.
	 */
	private boolean pullingDown;
	/**
	 * Set by setHeader while a header is given; every header branch below is skipped while it is
	 * false, and disable() turns the header off again.
	 */
	private boolean enabled = false;
	
	private ReleaseListener listener;
	/**
	 * 12 percent of the header height, e.g. 12 px for a 100 px header; recomputed in onMeasure.
	 */
	private int threshold;
	private int lastY;

	/**
	 * 禁用滑动效果
	 */
	public final void disable() {
		enabled = false;
	}

	public final void setHeader(ProgressValueView header) {
		this.header = header;
		enabled = header != null;
		bindHeader();
	}
	
	private void bindHeader() {
		if (header != null) {
			// The header shares the list's adapter callback and is rebound when either changes.
			header.setAdapterCallback(mAdapterCallback);
		}
	}
	
	@Override
	public void setAdapterCallback(AddonDelegate callback) {
		super.setAdapterCallback(callback);
		bindHeader();
	}

	@Override
	public BaseView findChildAt(int offsetX, int offsetY) {
		if (enabled && header != null) {
			// While the list is pulled down, touches inside the exposed strip go to the header.
			int headerOffset = getOverScrollTop();
			if (headerOffset > 0 && offsetY < headerOffset) {
				return header;
			}
		}

		return super.findChildAt(offsetX, offsetY);
	}

	@Override
	public boolean onMeasure(int mw, int mh) {
		boolean consumed = super.onMeasure(mw, mh);
		if (enabled && header != null) {
			int availableWidth = getWidth();
			// Measured at exactly the list width; when it returns false it gets the list's item
			// height instead.
			if (!header.onMeasure(MeasureSpec.EXACTLY + availableWidth, 0)) {
				header.setSize(availableWidth, getItemHeight());
			}

			threshold = (int)(header.getHeight() * 0.12f);
		}

		return consumed;
	}

	@Override
	protected void layoutContent() {
		super.layoutContent();
		
		if (enabled && header != null) {
			// Placed one header height above the content top, so it stays hidden until the list is
			// pulled down.
			header.setPosition(getPaddingLeft() + 0,
					getPaddingTop() + 0 - header.getHeight());
			header.onLayout();
		}
	}

	@Override
	protected final void drawContent(Canvas c) {
		if (enabled) {
			if (background != null) {
				int headerOffset = getOverScrollTop();
				if (headerOffset > 0) {
					background.setBounds(0, 0, getWidth(), headerOffset);
					background.draw(c);
				}
			}

			if (header != null) {
				int headerOffset = getOverScrollTop();
				if (headerOffset > 0) {
					// Header 80 tall and pulled 30 draw it at y = -50, showing its bottom 30 px.
					int headerY = headerOffset - header.getHeight();
					c.save();
					c.translate(0, headerY);
					header.draw(c);
					c.restore();
				}
			}
		}

		super.drawContent(c);
	}

	/**
	 * 设置下拉刷新区域背景图片
	 */
	public final void setBackground(Drawable background) {
		this.background = background;
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		boolean consumed = super.onTouch(event);
		if (enabled) {
			int act = event.getAction();
			if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
				if (header != null) {
					switch (header.getProgress()) {
					case 1:
						// 拉到位后松手，开始刷新
						if (header != null) {
							header.onBegin();
							if (listener != null) {
								listener.onRelease();
							}
						}
						
						break;
					case 2:
						// 按拖动方向回弹到顶部或头部高度
						if (!isScrolling() && !isFlinging() && header != null) {
							int o = getOverScrollTop();
							int h = header.getHeight();
							if (o > 0) {
								// Header 80 and pull 50 go back to 0 if the last move was upward;
								// pulling down or pulls of 80 or more settle at the header height.
								int to = (o < h && !pullingDown) ? 0 : h;
								startScroll(to - o, true);
							}
						}
						
						break;
					}
				}
			}
		}

		return consumed;
	}
	
	public final void performRefresh() {
		if (enabled && header != null) {
			header.onBegin();
		}
	}
	
	@Override
	public boolean translateTouchEvent(MotionEvent event) {
		if (enabled && event != null) {
			int offset = (int)event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = offset;
				
				break;
			case MotionEvent.ACTION_MOVE:
				// lastY is set only on down, so this is the total drag since down.
				int mY = offset - lastY;
				if (mY > threshold) {
					pullingDown = true;
				}
				else if (mY < -threshold) {
					pullingDown = false;
				}
				
				break;
			}
		}
		return super.translateTouchEvent(event);
	}

	@Override
	protected final int clampScroll(int delta, int current) {
		if (enabled) {
			if (delta > 0) {
				float m = 1.0f;
				if (current > 0) {
					int h = getHeight();
					if (h > 0) {
						// Only the part beyond current is scaled, weaker as the pull nears 40
						// percent of view height: height 500 and current 100 give m = 0.5, and
						// delta 140 becomes 100 + round(0.5 × 40) = 120.
						m = 1.0f - (float)current / (h * 0.4f);
					}

					// m is kept within 0..1; below 0 it stops at 0, which holds the pull where it
					// is, and above 1 it falls back to 1, which means no damping.
					if (m < 0) {
						m = 0;
					}
					else if (m > 1.0f) {
						m = 1.0f;
					}
				}

				delta = Math.round(m * (delta - current)) + current;
			}

			if (delta < 0) {
				// Upward scrolling stops at content height minus view height, and at 0 when
				// content is shorter.
				int max = getContentHeight() - mHeight;
				if (max < 0) {
					max = 0;
				}
		
				if (delta < -max) {
					delta = -max;
				}
			}
		}
		else {
			delta = super.clampScroll(delta, current);
		}

		return delta;
	}

	@Override
	protected final int adjustScroll(int delta) {
		if (enabled && delta > 0) {
			if (header != null) {
				int h = header.getHeight();
				if (h > 0) {
					switch (header.getProgress()) {
					case 1:
						delta = h;
						break;
					case 2:
						break;
					default:
						delta = 0;
						break;
					}
				}
			}
		}
		else {
			delta = super.adjustScroll(delta);
		}

		return delta;
	}

	@Override
	protected final void onScroll(int offset) {
		if (enabled && offset >= 0 && header != null) {
			int h = header.getHeight();
			if (h > 0) {
				// Pull 40 on an 80 px header gives ratio 0.5.
				header.setRatio((float)offset / h);
			}
		}
	}

	public final void finishRefresh() {
		if (header != null) {
			header.onFinish();
			// Springs back only when no scroll, fling or touch is active and the header is still
			// exposed.
			if (!isScrolling() && !isFlinging() && !isTouching() && getOverScrollTop() > 0) {
				springBack();
			}
		}
	}

	public final void setMessage(String msg) {
		if (header != null) {
			header.setLabel(msg);
		}
	}
	
	public final void setListener(ReleaseListener listener) {
		this.listener = listener;
	}

}
