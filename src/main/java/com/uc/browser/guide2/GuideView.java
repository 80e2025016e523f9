/*
 * Shows a three-page animated guide without ever moving the View itself: a private scroll offset,
 * running from 0 down to minus three screen widths, sets the play time of the current page's
 * sprites. Drags feed that offset through scrollBy, a release picks a direction, and snapToPage
 * starts a Scroller whose frames return through computeScroll into scrollTo. SwitchSprite buttons
 * on the current page are hit-tested first and block dragging while pressed. The listener hears
 * when the guide is first drawn, when to close (dragging past the last page, the back key, either
 * button) and when to share.
 */
package com.uc.browser.guide2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.uc.browser.animsprite.AnimatedSprite;
import com.uc.browser.animsprite.SwitchSprite;
import com.uc.util.Utilities;

import java.util.Iterator;

public final class GuideView extends View implements View.OnTouchListener {

	private GuidePage[] pages;
	
	private GuidePage currentPage;
	
	/**
	 * Page the offset last settled on; it changes only when a snap ends or is cut short, so during
	 * a drag it still names the starting page.
	 */
	private int currentIndex;
	
	/**
	 * Negative distance scrolled; page i rests at minus (i+1) screen widths, e.g. -960 for page 1
	 * on a 480-wide screen.
	 */
	private int scrollOffset;
	
	private int pendingDirection; // +1 for next page; 0 for this page; -1 for prev page; 
	
	private boolean animating;
	
	private float lastX;
	/**
	 * X of the press that began the drag, or -1 after a release.
	 */
	private float downX;
	
	GuideListener listener;
	
	private PaintFlagsDrawFilter drawFilter;
	
	private Scroller scroller;
	
	private VelocityTracker velocityTracker;
	
	// 引导页已经显示
	private boolean guideShown;
	
	private ScrollPhysics scrollPhysics;
	
	/**
	 * Set from a press on a button until the release; while it is set, move events do not drag.
	 */
	private boolean buttonPressed;
	
	private SwitchSprite pressedButton;
	
	private boolean touchLocked;
	
	public GuideView(Context context) {
		super(context);
		// The cast means the context must be an Activity.
		DisplayUtil.updateMetrics((Activity) mContext);
		setOnTouchListener(this);
		setClickable(true);
		setWillNotDraw(false);
		setBackgroundColor(Color.BLACK);
		scrollPhysics = new ScrollPhysics();
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		scroller = new Scroller(context, AnimatedSprite.decelerateInterpolator);
		velocityTracker = VelocityTracker.obtain();
		
		// Indices 0 to 2 pick each page's entry in ScrollPhysics.DURATIONS.
		GuidePage page1 = new GuidePage(0);
		GuidePage page2 = new GuidePage(1);
		GuidePage page3 = new GuidePage(2);
		
		LayoutHelper rectHelper = new LayoutHelper();
        
		// Page1
		AnimatedSprite page1Bg = AnimatedSprite.create("guide_bg1.jpg").setDuration(ScrollPhysics.DURATIONS[0]).
				setInterpolator(new DecelerateInterpolator());
		Rect startDestRect = rectHelper.measure(page1Bg)
                      		.scaleToScreen()
                      		.centerHorizontally()
                      		.centerVertically()
                      		.build();
		page1Bg.setStartDestRect(startDestRect).setDestOffset(0);
		page1.addItems(page1Bg);
		
		// Page2
		AnimatedSprite page2Bg1 = AnimatedSprite.copy(page1Bg).setDuration(ScrollPhysics.DURATIONS[1]).
				setDestOffset(-Utilities.cachedWidth); 
		// Page 2 pairs a copy of page 1's background, given a destination offset of minus one
		// width, with a new background whose start rect sits one screen width right of center.
		AnimatedSprite page2Bg2 = AnimatedSprite.create("guide_bg2.jpg").setDuration(ScrollPhysics.DURATIONS[1]);
		rectHelper.measure(page2Bg2);
		startDestRect = rectHelper
			.scaleToScreen()
			.centerHorizontally()
			.centerVertically()
			.offsetX(Utilities.cachedWidth)
			.build();
		page2Bg2.setStartDestRect(startDestRect).setDestOffset(-Utilities.cachedWidth);
		page2.addItems(page2Bg1, page2Bg2);
		
		// Page3
		AnimatedSprite page3Bg2 = AnimatedSprite.copy(page2Bg2).setDuration(ScrollPhysics.DURATIONS[2]).
				setDestOffset(-Utilities.cachedWidth);
		AnimatedSprite page3Bg3 = AnimatedSprite.create("guide_bg3.jpg").setDuration(ScrollPhysics.DURATIONS[2]);
		rectHelper.measure(page3Bg3);
		startDestRect = rectHelper
			.scaleToScreen()
			.centerHorizontally()
			.centerVertically()
			.offsetX(Utilities.cachedWidth)
			.build();
		page3Bg3.setStartDestRect(startDestRect).setDestOffset(-Utilities.cachedWidth);
		// Buttons keep their bitmap size and sit at margins of 115 and 40 on an 800-tall design;
		// each starts right of center by a scaled design distance and gets that distance back as a
		// negative destination offset.
		SwitchSprite startButton = SwitchSprite.create("guide_button.png", "guide_button_pressed.png");
		rectHelper.measure(startButton);
		startDestRect = rectHelper
			.centerHorizontally()
			.alignBottom(115)
			.offsetX(DisplayUtil.scaleFromDesign(539))
			.build();
		startButton.setStartDestRect(startDestRect).setDestOffset(-DisplayUtil.scaleFromDesign(539));
		startButton.setDuration(ScrollPhysics.DURATIONS[2]);
		startButton.setClickListener(new FinishClickListener(this));
		
		SwitchSprite shareButton = SwitchSprite.create("guide_share_btn.png", "guide_share_btn_pressed.png");
		rectHelper.measure(shareButton);
		startDestRect = rectHelper
			.centerHorizontally()
			.alignBottom(40)
			.offsetX(DisplayUtil.scaleFromDesign(500))
			.build();
		shareButton.setStartDestRect(startDestRect).setDestOffset(-DisplayUtil.scaleFromDesign(500));
		shareButton.setDuration(ScrollPhysics.DURATIONS[2]);
		shareButton.setClickListener(new ShareClickListener(this));
		
		page3.addItems(page3Bg2, page3Bg3, startButton, shareButton);
		
		pages = new GuidePage[] { page1, page2, page3 };
		// Matches the initial scroll offset of 0, which lies on page 0.
		currentPage = pages[0];
		currentIndex = 0;
	}
	
	public final void setListener(GuideListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void computeScroll() {
		// Each Scroller frame goes through the overridden scrollTo, so only sprite play times
		// change; once it stops, currentIndex comes from the resting offset, e.g. -960 on a
		// 480-wide screen gives page 1.
		if(scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		} else if(animating) {
			// 滑动停止
			currentIndex = ScrollPhysics.pageIndexAt(scrollOffset);
			animating = false; 
		}
	}
	
	public final void scrollBy(int x, int y) {
		// Clamps at minus one width, page 0's resting offset, so dragging right cannot replay page
		// 0 backwards.
		if(scrollOffset + x > -Utilities.cachedWidth) {
			scrollTo(-Utilities.cachedWidth, 0);
		} else {
			scrollTo(scrollOffset + x, 0);
		}
	}
	
	@Override
	public final void scrollTo(int x, int y) {
		// Beyond minus three widths, the last page's resting offset, the offset is pinned there
		// and the guide asks to close; dragging past page 3 ends the guide this way.
		if( x < -Utilities.cachedWidth * 3 ) {
			// 回调结束引导页面
			scrollOffset = -Utilities.cachedWidth * 3;
			listener.onFinish(this);
		} else {
			scrollOffset = x;
			// The page shown follows the offset at once, even mid-drag, while currentIndex does
			// not.
			int pageIndex = ScrollPhysics.pageIndexAt(scrollOffset); 
			currentPage = pages[pageIndex];
			// 计算duration时间 所有的item统一进行动画
			scrollPhysics.animatePage(currentPage, scrollOffset); 
			invalidate();
		}
	}
	
	private void snapToPage() {
		// The target is one page from currentIndex in pendingDirection, clamped at both ends; the
		// time is proportional to the remaining distance, e.g. 240 px on a 480 screen takes 500
		// ms.
		int stepOffset = ScrollPhysics.stepOffset(currentIndex, pendingDirection);
		int scrollDistance = stepOffset - scrollOffset;
		int duration = scrollPhysics.duration(currentIndex, scrollDistance);
		scroller.startScroll(scrollOffset, 0, scrollDistance, 0, duration);				
		animating = true;
		invalidate();
	}
	
	@Override
	public final void dispatchDraw(Canvas canvas) {
		// The first draw only starts the intro snap from 0 to page 0's rest, which clears the
		// first flag; drawing begins on the next frame, and onShown fires once on that first real
		// draw.
		if(scrollPhysics.isFirst()) {
			snapToPage();	
		} else {
			canvas.setDrawFilter(drawFilter);
			currentPage.drawItems(canvas);
			if(!guideShown) {
				listener.onShown();
				guideShown = true;
			}
		}
	}
	
	/**
	 * Every key event is consumed; releasing back asks the listener to close.
	 */
	public final boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				listener.onFinish(this);
			}
		}
		return true;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if(touchLocked) return true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// A press during a snap stops it and commits the page it was heading to when that
			// index is 0 to 2; the press then starts a new drag instead of hitting a button.
			if(animating) {
				scroller.abortAnimation();
				animating = false;
				if(currentIndex + pendingDirection >= 0 
						&& currentIndex + pendingDirection < 3  ) {
					currentIndex = currentIndex + pendingDirection;
					invalidate();
				}
				break;
			}
			// The first SwitchSprite on the current page whose target rect holds the point becomes
			// the pressed button.
			Iterator iterator = currentPage.getItems().iterator();
			while (iterator.hasNext()) {
				AnimatedSprite item = (AnimatedSprite) iterator.next();
				if (item instanceof SwitchSprite) {
					SwitchSprite button = (SwitchSprite) item;
					if(button.getTargetRect().contains(x, y)) {
						pressedButton = button;
						pressedButton.setChecked(true);
						buttonPressed = true;
						handled = true;
						invalidate();
						break;
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Leaving the button's rect unchecks it, and moving back in does not check it again.
			if( pressedButton != null && pressedButton.isChecked() ) {
				if( !pressedButton.getTargetRect().contains(x, y) ) {
					pressedButton.setChecked(false);
					invalidate();
				}
			}
			handled = handled || buttonPressed;
			break;
		}
		case MotionEvent.ACTION_UP: {
			if(buttonPressed) {
				// The click fires only if the release lands inside the pressed button's rect.
				if(pressedButton.getTargetRect().contains(x, y)) {
					pressedButton.setChecked(false);
					pressedButton.performClick();
					invalidate();
				}
				pressedButton = null;
				buttonPressed = false;
				handled = true;
			}
			break;
		}
		}
		if(!handled) {
			// This local holds the current event's x; the field this.downX keeps the press point.
			int downX = (int) event.getX();
			velocityTracker.addMovement(event);
		    switch(event.getAction()) {
		    case MotionEvent.ACTION_DOWN:
		        this.downX = downX;
		        this.lastX = downX;
		        break;
		    case MotionEvent.ACTION_UP: {
		    	velocityTracker.computeCurrentVelocity(1000);
		        float xVelocity = velocityTracker.getXVelocity();
		        // Release minus press, so a leftward swipe is negative and selects the next page.
		        int adjX = (int) (downX - this.downX);
			    pendingDirection = ScrollPhysics.swipeDirection(adjX, xVelocity);
			    snapToPage(); 
		        this.downX = -1;
		        velocityTracker.clear();
		        break;
		    }
		    case MotionEvent.ACTION_MOVE: // downX 为 -1 时重新记录起点
		        // A move with no recorded press starts the drag from here instead of jumping by
		        // the whole distance.
		        if (this.downX == -1) {
		          this.downX = downX;
		          this.lastX = downX;
		        } else {
		          // Applied step by step from the previous move, so a finger moving left lowers
		          // the offset and advances the guide.
		          float dx = downX - lastX;
		          lastX = downX;
		          scrollBy((int)dx, 0);
		        }
		    }
		}
		return true;
	}
}
