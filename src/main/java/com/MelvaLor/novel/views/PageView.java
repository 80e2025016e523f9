/*
 * Shows the reader page and turns touches into page flips. For each flip it asks ChapterPager for
 * the next or previous page, gives that page and the displayed bitmap to PageCurlDrawer, and moves
 * the curl offset either by the finger or by a ValueAnimator whose update listener feeds the
 * drawer. When not dragging, onDraw either commits the rendered page (settled) or rolls the page
 * bounds back, then draws the display bitmap. Taps pick previous, menu or next by screen zone;
 * drags pick a direction from the first move past the touch slop.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import android.animation.ValueAnimator;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.toast.ToastManager;

/**
 * 翻页视图
 * 
 */
public final class PageView extends View  {
	/**
	 * Set on a drag past the touch slop and cleared by a menu tap; while true, onDraw paints the
	 * curl instead of a plain page.
	 */
	boolean dragging;
	/**
	 * When a tap arrives with this true, the page change is applied at once without the animator;
	 * this class only clears it.
	 */
	boolean isAnimating;
	/**
	 * Chooses, at the next non-drag draw, between committing the rendered page and restoring the
	 * previous bounds.
	 */
	private boolean settled = true;

	/**
	 * Package-visible because PageViewAnimatorListener writes the animated offset into it.
	 */
	PageCurlDrawer pageCurl = new PageCurlDrawer();
	/**
	 * Stays true from ACTION_DOWN until a move passes the slop, so at ACTION_UP true means a tap.
	 */
	private volatile boolean touchDown;
	private int downX;
	private VelocityTracker velocityTracker;
	/**
	 * 章节分页器
	 */
	private ChapterPager chapterPager;

	private ResourceProvider theme = ThemeManager.getInstance().getCurrentTheme();
	private ValueAnimator animator = ValueAnimator.ofInt(0, 1);

	public PageView(Context context, ReaderViewControl control) 
	{
		super(context);
		callback = control;
		chapterPager = new ChapterPager(callback);
		velocityTracker = VelocityTracker.obtain();
		// setFrameDelay is static and sets the frame delay for every ValueAnimator in the process.
		ValueAnimator.setFrameDelay(25L);
		animator.setDuration(200L);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(new PageViewAnimatorListener(this));
		animator.addListener(new ViewAnimatorListener(this));
		setBackgroundColor(0);
	}

	private ReaderViewControl callback;

	/**
	 * 绘制当前页或翻页动画
	 */
	@Override
	protected final void onDraw(Canvas c) {
		super.onDraw(c);
		if (dragging)
			// 移动为复制的bitmap
			pageCurl.draw(c);
		else if (settled) {
			// Commits the render bitmap into the display bitmap before drawing it.
			animator.cancel();
			chapterPager.restoreOrCommit(true);
			Bitmap bp = chapterPager.getDisplayBitmap();
			if (bp != null && !bp.isRecycled()) {
				c.drawBitmap(bp, 0, 0, null);
			}
		} else {
			// Restores the bounds saved by renderPage; the display bitmap still holds the old
			// page.
			chapterPager.restoreOrCommit(false);
			// 第一张图为canvas上的bitmap
			Bitmap bp = chapterPager.getDisplayBitmap();
			if (bp != null && !bp.isRecycled()){
				c.drawBitmap(bp, 0, 0, null);
			}
			animator.cancel();
		}
	}
    private int lastX;
	private volatile boolean pendingPress;
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		velocityTracker.addMovement(ev);

		int pressedX = (int) ev.getX();
		
		// 记录是否已在章节首尾，以及是否正向章节外滑动
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (callback.isPageTurning() && chapterPager.isAtChapterEnd()) {
				flipRight = true;
			} else if (callback.isNightMode() && chapterPager.isAtChapterStart()) {
               flipLeft = true;
			}
                      
			break;
		  }
		case MotionEvent.ACTION_MOVE: {
			if (pressedX - downX > 0 && flipLeft == true) {
				prevAllowed = true;
			} else if (pressedX - downX < 0 && flipRight == true) 
			{
				nextAllowed = true;
			}
			break;
		}
		}

		// 点击的话，不轻易绘图
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (!dragging) {
				pendingPress = true;
				drawn = false;
				// The shown page becomes the curl's current page before any drag renders a
				// neighbour.
				pageCurl.setFirstBitmap(chapterPager.getDisplayBitmap());
			}
			touchDown = true;
			downX = x;
			lastX = x;
			break;
		}
		case MotionEvent.ACTION_UP: {
			handleUp: {
			if (touchDown) {
				int width = getWidth();
				int height = getHeight();

				int SINGLETAP_NEXT = 2;
				int SINGLETAP_MUNE = 1;
				int SINGLETAP_PREV = 0;
				int singleTapCode = SINGLETAP_NEXT;
				// E.g. on 1080x1920: the menu zone is 360 < x < 720 with 640 < y ≤ 1280; previous
				// is x < 360, or 360 ≤ x < 720 with y ≤ 640; everything else, including x ≥ 720,
				// is next.
				if (x < (width * 2 / 3) && (x < (width / 3) || y <= (height * 2 / 3))) {
					if (x > (width / 3) && (x > (width * 2 / 3) || y > (height / 3))) {
						singleTapCode = SINGLETAP_MUNE;
					} else {
						singleTapCode = SINGLETAP_PREV;
					}
				}
				if (singleTapCode == SINGLETAP_MUNE) {
					callback.onPageLoaded();
					dragging = false;

				} else {
					if (singleTapCode == SINGLETAP_NEXT) {
						if (callback.isPageTurning() && chapterPager.isAtChapterEnd()) {
							ToastManager
									.getInstance()
									.showToast(
											ResourceProvider.getString(1797),
											Toast.LENGTH_SHORT);
							// Leaves the labeled block, so only the cleanup at the end of
							// ACTION_UP runs.
							break handleUp;
						}
					} else {
						if (callback.isNightMode() && chapterPager.isAtChapterStart()) {
							ToastManager
							.getInstance()
							.showToast(
									ResourceProvider.getString(1796),
									Toast.LENGTH_SHORT);
							break handleUp;
						}
					}
					String head = "onSingleTap mIsAnimating " + isAnimating;
					// The target page is set without animating, and settled makes the next onDraw
					// commit it.
					if (isAnimating) {
						settled = true;
						if (singleTapCode == SINGLETAP_NEXT) {
							pageCurl.setBitmaps(
									chapterPager.renderPage(2), 
									chapterPager.getDisplayBitmap());
						} else {
							pageCurl.setBitmaps(
									chapterPager.getDisplayBitmap(), 
									chapterPager.renderPage(0));
						}
						isAnimating = false;
						invalidate();
					} else {
						settled = true;
						// Forward puts the new page first and animates the offset from full width
						// to 0, sliding the old page off; backward animates 0 to full width so the
						// previous page covers the screen.
						if (singleTapCode == SINGLETAP_NEXT) {
							pageCurl.setBitmaps(
									chapterPager.renderPage(2), 
									chapterPager.getDisplayBitmap());
							animator.setIntValues(Utilities.screenWidth, 0);
						} else {
							pageCurl.setBitmaps(
									chapterPager.getDisplayBitmap(), 
									chapterPager.renderPage(0));
							animator.setIntValues(0, Utilities.screenWidth);
						}
						animator.start();
					}
				}
			} else {
				// Units of 1000 give velocity in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				float xVelocity = this.velocityTracker.getXVelocity();
				if (!nextAllowed && !prevAllowed)
				{
					if (animator.isRunning()) {
						animator.end();
					}
					// A leftward drag completes when the curl passed 8/9 of the width (on 1080 px,
					// more than 120 px of travel) or the fling is faster than 200 px/s leftward;
					// otherwise settled is false and the page springs back.
					if (flipDirection > 1) {
						if (pageCurl.getOffset() < Utilities.screenWidth * 8 / 9
								|| xVelocity < -200) {
							settled = true;
							animator.setIntValues((int) pageCurl.getOffset(),
									0);
						} else {
							settled = false;
							animator.setIntValues((int) pageCurl.getOffset(),
									Utilities.screenWidth);
						}
					} else {
						// A rightward drag completes when the offset passed 1/9 of the width or
						// the fling is faster than 200 px/s rightward.
						if (pageCurl.getOffset() > Utilities.screenWidth * 1
								/ 9 || xVelocity > 200) {
							settled = true;
							animator.setIntValues((int) pageCurl.getOffset(),
									Utilities.screenWidth);
						} else {
							settled = false;
							animator.setIntValues((int) pageCurl.getOffset(), 0);
						}
					}
					animator.start();
				}
			}
			}
			// Runs for every ACTION_UP, including taps stopped by a toast, so no flag leaks into
			// the next gesture.
			touchDown = false;
			downX = -1;
			velocityTracker.clear();
			flipLeft = false; flipRight = false;
			prevAllowed = false;nextAllowed = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			ViewConfiguration conf = ViewConfiguration.get(this.getContext());
			boolean exceedSlop = Math.abs(x - downX) > conf.getScaledTouchSlop();
			if (exceedSlop) {
				// From here on, ACTION_UP treats the gesture as a drag rather than a tap.
				touchDown = false;
				boolean toast;
				if (prevAllowed) {
					ToastManager
							.getInstance()
							.showToast(
									ResourceProvider.getString(1796),
									Toast.LENGTH_SHORT);
					toast = true;
				} else if (nextAllowed) {
					ToastManager
							.getInstance()
							.showToast(
									ResourceProvider.getString(1797),
									Toast.LENGTH_SHORT);
					toast = true;
				} else {
					toast = false;
				}
				if (!toast) {
					if (pendingPress) {
						pendingPress = false;
						// The start offset is full width for a leftward drag and 0 for a rightward
						// one; lastX is moved by the slop so the slop distance is not applied to
						// the curl. E.g. downX 500, slop 16, x 480 gives a first delta of -4.
						if (x < lastX) {
							pageCurl.setOffset(Utilities.screenWidth);
							lastX -= conf.getScaledTouchSlop();
						} else {
							pageCurl.setOffset(0);
							lastX += conf.getScaledTouchSlop();
						}
					}
					dragging = true;

					float delta = x - lastX;
					lastX = x;

					// A leftward step means the next page (2), otherwise the previous page (0).
					int flipDirection = (int) delta < 0 ? 2 : 0;

					// Only the first drag step fixes flipDirection and renders the target page;
					// later moves just shift the offset.
					if (!drawn) {
						this.flipDirection = flipDirection;
						if (flipDirection > 1) {
							pageCurl.setBitmaps(chapterPager.renderPage(2), chapterPager.getDisplayBitmap());
						} else {
							pageCurl.setBitmaps(chapterPager.getDisplayBitmap(), chapterPager.renderPage(0));
						}
						drawn = true;
					}
					pageCurl.moveOffset((int) delta);
					invalidate();
				}
			}
			break;
		}
		}

		// Every event is consumed so the view receives the rest of the gesture.
		return true;
	}
	
    private boolean flipLeft;
    private boolean flipRight;
    private boolean prevAllowed;
    private boolean nextAllowed;
    private boolean drawn;
    /**
     * Direction chosen on the first drag step; ACTION_UP uses it to pick the completion
     * thresholds.
     */
    private int flipDirection;

	public final void reloadColors() {
		chapterPager.reloadTextColors();
		// Re-measures forward from the current page start so the page is redrawn in the new
		// colours.
		chapterPager.reMeasure(true);
		invalidate();
	}
	
	public final void changeFontSize(boolean zoomin) {
		chapterPager.changeFontSize(zoomin);
		chapterPager.reMeasure(true);
		invalidate();
	}
	public final void setChapter(String chapterText, String title, boolean offset) {
		chapterPager.setChapter(chapterText, title, offset);
		// With offset true the page is measured forward from the pending index; otherwise backward
		// from the chapter end, giving the last page.
		chapterPager.reMeasure(offset);
		invalidate();
	}
	
	public final void reloadLayout() {
		chapterPager.reloadColors();
		chapterPager.reMeasure(true);
		invalidate();
	}
	
	public final void resetIndices() {
		chapterPager.resetIndices();
	}

	public final void clearChapter() {
		chapterPager.clearChapter();
	}

	public final int getByteOffset() {
		return chapterPager.getByteOffset();
	}
	
	public void setPendingIndex(int idx) {
		chapterPager.setPendingIndex(idx);
	}
	
	public int getPageBytes(boolean isForward) {
		return chapterPager.getPageBytes(isForward);
	}

	public int getTotalBytes() {
		return chapterPager.getTotalBytes();
	}
}
