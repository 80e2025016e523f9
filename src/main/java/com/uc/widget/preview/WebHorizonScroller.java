package com.uc.widget.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.AppState;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.util.BitmapUtils;
import com.uc.util.DebugLog;
import com.uc.util.TapCounter;
import com.uc.util.Utilities;
import com.uc.widget.toolbar.Toolbar;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Swipe navigation handler: watches touch events on the web window and decides
 * whether the user swipes back/forward. Delegates to a PreviewViewBase for the
 * slide animation of the current and adjacent pages.
 */
public final class WebHorizonScroller implements NotificationListener, PreviewCallback {
	/**
	 * Either 16 or 32; only 16 makes createPreview build a view.
	 */
	private int viewType;
	private PreviewViewBase preview;
	private WebWindow webWindow;
	private WebWindowApi webWindowApi;
	private float pressX;
	private float downY;
	private Context context;
	private Handler handler;
	private long lastUpTime;
	private long lastResumeTime;
	// Action decided by the last touch event, -1 if none
	private int pendingAction;
	// Touch events recorded for later replay
	private ArrayList bufferedEvents;
	private Rect hitRect;
	private boolean restorePending;
	private Runnable restoreTask;
	/**
	 * Package-private so ScrollRestoreTask can clear it. While it is true, interceptTouchEvent
	 * records touches even though the gesture is enabled.
	 */
	boolean pendingReset;
	/**
	 * Set by onNavigate: 2 after a back result and 1 after a forward result, both only at page
	 * index 1; 3 for a type 3 result.
	 */
	private int swipeDirection;
	private long recordStartTime;
	private boolean hasMoveStart;
	private boolean touchEnded;
	private boolean replaying;
	public static int ACTION_NONE = 0;
	public static int ACTION_HINT = 1;
	public static int ACTION_NAVIGATE = 2;
	private long downTime;
	private float dragStartX;
	private float lastX;
	private float lastY;
	private boolean touchEnabled;
	private float minFlingVelocity;
	private VelocityTracker velocityTracker;
	/**
	 * 0 while no slide runs. 1 comes from 0x0100 or a type 2 result, and 2 from 0x0200 or a type 1
	 * result.
	 */
	private int scrollDirection;
	private int pendingScrollOffset;
	// Preview bitmap cache
	private static PreviewBuffer previewCache;
	// Current page snapshot
	private Bitmap currentBitmap;
	// Preview content bitmap (slide preview)
	private Bitmap sideBitmap;
	private boolean dragging;
	// Set when the release velocity counts as a fling
	private boolean flinging;
	private boolean offsetApplied;
	private boolean pendingRefresh;
	/**
	 * False from rotateLeft until onHidden; no new drag starts in that time.
	 */
	private boolean enabled;

    public WebHorizonScroller(Context context, WebWindow webWindowx, WebWindowApi pWebPanel) {
    	this.scrollDirection = 0;
    	this.viewType = 16;
    	this.downTime = 0L;
    	this.dragStartX = -1;
    	this.lastX = -1;
    	this.lastY = -1;
    	this.dragging = false;
    	this.enabled = true;
    	this.touchEnabled = true;
    	this.pendingScrollOffset = 0;
    	this.pendingRefresh = false;
    	this.swipeDirection = 0;
    	this.pendingAction = -1;
    	this.bufferedEvents = null;
    	this.hitRect = new Rect();
    	this.restorePending = false;
    	this.restoreTask = new ScrollRestoreTask(this);
        this.context = context;
        this.webWindow = webWindowx;
        this.webWindowApi = pWebPanel;
        createPreview(this.viewType);

        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this,
                EventDispatcher.EVENT_TYPE_1);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this,
                EventDispatcher.EVENT_TYPE_6);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this,
                EventDispatcher.EVENT_TYPE_4);

        // The cache is static, so all instances share one PreviewBuffer and only the first
        // constructor creates it.
        if (previewCache == null) {
			previewCache = new PreviewBuffer();
		}
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * Instantiate the preview view for the given view type and add it
     * to the web window's middle layer.
     */
    private void createPreview(int type) {
    	PreviewViewBase view = null;
    	// Only type 16 builds a view; any other type keeps the current preview.
    	switch (type) {
    	case 16:
    		view = new PreviewTabView(context, this);
    		break;
    	}

    	if (view == null) {
    		return;
    	}
    	if (preview != null) {
    		webWindow.getMiddleLayer().removeView(preview);
    	}
    	preview = view;
    	this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    	if (preview != null) {
    		preview.setVisibility(View.INVISIBLE);
    	}
    	webWindow.getMiddleLayer().addView(preview);
    }

    public final void toggleViewType() {
    	if (viewType == 32) {
			viewType = 16;
		} else {
			viewType = 32;
		}
    	createPreview(viewType);
    }

	@Override
	public final boolean isReady() {
        return dragging;
    }

	public final boolean isEnabled() {
		return this.enabled;
    }

    public final void setTouchEnabled(boolean enabled) {
    	touchEnabled = enabled;
    }

    public final int getPreviewState() {
    	return preview.getPageIndex();
    }

	/**
	 * Records touch events that arrive outside the visible toolbar while the
	 * preview is shown, or before the restore task has run, so that they can
	 * be replayed later. Returns true if the event was recorded.
	 */
	public final boolean interceptTouchEvent(MotionEvent ev) {
    	boolean consumed = false;

		// replayBufferedEvents sets replaying while it dispatches, so those events pass through
		// instead of being recorded again.
		if (!replaying) {
			// Toolbar wants this touch
			Toolbar toolbar = webWindow.getToolbar();
			toolbar.getHitRect(hitRect);
			boolean toolbarWants = (toolbar.getVisibility() == View.VISIBLE && hitRect.contains((int) ev.getX(), (int) ev.getY()));

			// Records when the toolbar does not take the touch and either a restore is still
			// pending, or the gesture is disabled with no drag and no restore queued.
			if (!toolbarWants &&
					((!restorePending && !dragging && !enabled) || pendingReset)) {

				// Withhold the touch from the underlying view
				if (bufferedEvents == null) {
					bufferedEvents = new ArrayList();
				}

				int action = ev.getAction();
				// After an up, cancel or outside event, touches are still consumed but not
				// recorded until replayBufferedEvents resets touchEnded.
				if (!touchEnded) {
					// A copy is kept because the framework reuses the passed event after dispatch.
					MotionEvent copy = MotionEvent.obtain(ev);
					bufferedEvents.add(copy);
					// Updated on every recorded event, so the replay window counts from the last
					// one.
					recordStartTime = System.currentTimeMillis();
				}

				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ||
						action == 4) {
					// Gesture ended, stop recording
					touchEnded = true;
				}

				consumed = true;
			} else {
				consumed = false;
			}
		}

		return consumed;
	}

	/**
	 * Replays the recorded touch events into the web window if they were
	 * recorded within the last three seconds, then clears them.
	 */
	public final void replayBufferedEvents() {
    	touchEnded = false;

    	if (bufferedEvents != null && bufferedEvents.size() > 0) {
    		long timestamp = System.currentTimeMillis();
    		long elapsed = timestamp - recordStartTime;

    		// Replays only within 3000 ms of the last recording. A negative gap from a clock
    		// change also drops the events.
    		if (elapsed >= 0 && elapsed <= 3000) {
    			replaying = true;

    			// An exception stops the replay, but replaying is still reset and the list
    			// cleared.
    			try {
    				Iterator iter = bufferedEvents.iterator();
    				while (iter.hasNext()) {
    					webWindow.dispatchTouchEvent((MotionEvent) iter.next());
    				}
    			} catch (Exception ex) {
    			}

    			replaying = false;
    			bufferedEvents.clear();
    		} else {
    			bufferedEvents.clear();
    		}
    	}
    }

	/**
	 * Touch handler for swipe back/forward navigation.
	 * Returns true if the event was used by the preview.
	 *
	 * Action codes:
	 * - ACTION_NONE: swipe navigation is disabled for this move
	 * - ACTION_HINT: passed to the web window right away
	 * - ACTION_NAVIGATE: passed to the web window after the preview hides
	 */
	public final boolean handleTouchEvent(MotionEvent event) {
    	boolean swipeHandled = false;

    	if (touchEnabled) {
			float eventX = event.getX();
			float eventY = event.getY();
			boolean swipeNavEnabled = SettingModel.isEnableSwipeForwardOrBackward();
			// -1 means no decision; ACTION_DOWN always leaves it at -1.
			int intent = -1;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Note the initial touch coordinates for intent detection
				pressX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// On release: determine swipe intent
				lastUpTime = System.currentTimeMillis();
				float dx = eventX - pressX;
				float dy = eventY - downY;
        		if (webWindow != null) {
        			// Example: a touchSlop of 8 needs 16 px of horizontal travel, and 32 px of
        			// vertical travel below.
        			int edgeThreshold = (AppState.touchSlop << 1);

        			// && binds tighter than ||, so the image_document check applies only to the
        			// leftward, forward swipe.
        			if (dx > edgeThreshold && webWindow.canGoBackNow() ||
        					dx < -edgeThreshold && webWindow.canGoForwardNow() &&
        					webWindow.getWebValue("image_document", 1) == null) {

        				if (swipeNavEnabled || Math.abs(dy) >= (edgeThreshold << 1)) {
        					// Quick swipe shortly after a preview navigation
        					if (lastResumeTime == 0L ||
        							lastUpTime - lastResumeTime <= 0L ||
        							lastUpTime - lastResumeTime >= 2000L ||
        							!(swipeDirection == 1 && dx > edgeThreshold ||
        									swipeDirection == 2 && dx < -edgeThreshold)) {
        						break;
        					}
        					intent = ACTION_NAVIGATE;
        				} else {
        					// With swipe navigation off and little vertical travel, the web window
        					// gets the hint at once.
        					intent = ACTION_HINT;
        				}
        			}
        		}

				break;
			case MotionEvent.ACTION_MOVE:
				if (!swipeNavEnabled) {
					intent = ACTION_NONE; // Don't navigate swipes
				}
				break;
			}

			// Overwritten on every event, so onHidden sees the action of the last handled touch.
			pendingAction = intent;
			if (webWindow != null && intent == ACTION_HINT) {
	        	webWindow.setSwipeAction(intent);
			}

			// Only -1 and ACTION_NAVIGATE reach the drag logic below.
			boolean ignoreAction = (intent == ACTION_NONE) ||
				(intent == ACTION_HINT);

			if (!ignoreAction) {
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				}
		        if (velocityTracker != null) {
		        	velocityTracker.addMovement(event);
		        }
		        boolean draggingStart = false;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (preview != null) {
						preview.clearGesture();
					}
					flinging = false;
					offsetApplied = false;
					downTime = System.currentTimeMillis();
					dragStartX = event.getX();
					hasMoveStart = false;
					
					if (this.dragging && preview != null) {
						if (preview.getVisibility() == View.VISIBLE) {
							draggingStart = true;
						}
					}
					break;
				// Cancel and outside events drop the tracker and fall through to the up handling,
				// so they never count as a fling.
				case MotionEvent.ACTION_CANCEL:
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
				case 4:
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
				case MotionEvent.ACTION_UP:
					long gestureTime = System.currentTimeMillis() - downTime;
					float deltaX = event.getX() - dragStartX;
					if (velocityTracker != null) {
						// Units of 1000 give pixels per second. Example: a minimum fling velocity
						// of 50 needs 100 px/s in the swipe's direction.
						velocityTracker.computeCurrentVelocity(1000);
						float velocity = velocityTracker.getXVelocity();
						if ((velocity >= minFlingVelocity * 2 && deltaX > 0) ||
							(velocity < -minFlingVelocity * 2 && deltaX < 0)) {
							flinging = true;
						}
					}
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
					// The average speed in px per ms must exceed 0.4. Example: 200 px in 300 ms
					// gives 0.67 and commits. With float division, zero elapsed time and nonzero
					// travel gives infinity, which passes.
					boolean shouldCommit = ((flinging) && (Math.abs(deltaX) / gestureTime > 0.4f));
					dragStartX = -1;
					lastX = -1;
					lastY = -1;
					downTime = 0L;
					offsetApplied = false;
					if (dragging) {
						if (preview.getVisibility() == View.VISIBLE || preview.isLocked()) {
							preview.onRelease(shouldCommit);
						}
						dragging = false;
						draggingStart = true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// The first move seeds lastX and lastY, so that move's own step delta is 0.
					if (!hasMoveStart) {
						lastX = event.getX();
						lastY = event.getY();
						hasMoveStart = true;
					}
					float dx2 = event.getX();
					float dragDeltaX = dx2 - lastX;
					float dragDeltaY = event.getY() - lastY;
					float dragDelta = dx2 - dragStartX;
					// Home page: block swipe navigation if nothing to scroll to
					if (webWindow.isHomePage()) {
						if (dragDelta > 0 && !webWindow.canGoBackNow() ||
							dragDelta < 0 && !webWindow.canGoForwardNow()) {
							break;
						}
					}
					// Off the home page any move starts the drag. On it, the total travel must
					// exceed touchSlop and the step must be more horizontal than vertical.
					if (((Math.abs(dragDelta) > AppState.touchSlop &&
							Math.abs(dragDeltaX) > Math.abs(dragDeltaY)) ||
							!webWindow.isHomePage()) && !dragging && enabled) {
						dragging = true;
		        		// onHidden passes a navigation on only while the page index is still 1.
		        		preview.setPageIndex(1);
		        		preview.resetToCenter();
	        			draggingStart = true;
					} else if (dragging) {
						draggingStart = true;
					}
					break;
				}
				if (draggingStart) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						float moveX = event.getX();
						float moveDx = moveX - lastX;
						// First significant scroll: compensate for the touch slop
						if (offsetApplied == false && webWindow.isHomePage()) {
							if (moveDx >= AppState.touchSlop) {
								moveDx -= AppState.touchSlop;
								moveX -= AppState.touchSlop;
							} else if (moveDx < -AppState.touchSlop) {
								moveDx += AppState.touchSlop;
								moveX += AppState.touchSlop;
							}
							offsetApplied = true;
						}
						if (dragging) {
							preview.onScroll(moveDx, moveX - dragStartX);
						}
						lastX = event.getX();
						lastY = event.getY();
						break;
					}
					// Every event during or ending a drag is consumed, including the up that
					// releases it.
					swipeHandled = true;
				}
			}
    	}

    	return swipeHandled;
    }

	/**
	 * If a restore is pending, posts the task that clears the pending-reset
	 * flag and replays the recorded touch events.
	 */
	public final void postRestore() {
		// Cleared before posting, so repeated calls queue the task only once.
		if (restorePending) {
			restorePending = false;
			handler.post(restoreTask);
		}
	}

    public final void cancelPreview() {
    	if (preview != null && preview.getVisibility() == View.VISIBLE) {
    		// Dropping the recorded events leaves the restore task nothing to replay.
    		if (bufferedEvents != null) {
				bufferedEvents.clear();
			}
    		preview.enableInteraction();
        }
    }

    /**
	 * Requests a back or forward preview bitmap from the web window API.
	 * Computes the visible content offset, builds source and destination
	 * rects and passes them with the cached bitmap.
	 */
	public final void bindPreview(int tabIndexx, boolean isBackNavigate) {
		// Pick the class cache: left for back, right for forward
    	Bitmap targetBitmap;
    	if (isBackNavigate) {
    		targetBitmap = previewCache.getLeftBitmap();
    	} else {
    		targetBitmap = previewCache.getRightBitmap();
	}
		Rect startRect;
		Rect targetRect;
    	int scrollY = 0;
    	// Full screen and full web modes use no offset. Example: a bar of 48 and a saved offset of
    	// 10 give a target rect from 58 to screenHeight + 58.
    	if (!webWindow.isFullScreenMode() && !webWindow.isFullWebMode()) {
    		scrollY = (getScrollOffset(isBackNavigate));
    	}
    	startRect = (new Rect(0, 0, Utilities.screenWidth, Utilities.screenHeight));
    	targetRect = (new Rect(0, scrollY, Utilities.screenWidth, Utilities.screenHeight + scrollY));

    	webWindowApi.handleTouchAt(tabIndexx, true, isBackNavigate, targetRect, startRect, targetBitmap);
    }

    @Override
    public final Bitmap getCenterBitmap() {
		// Center page -> refresh current page viewport snapshot
    	currentBitmap = previewCache.getCenterBitmap();
        // The home page is drawn directly. Other pages are copied from below the visible part of
        // the bar.
        if (this.webWindow.isHomePage()) {
        	this.webWindow.drawSnapshot(currentBitmap, false, true, true);
        } else {
	        int addrbarHeight = (int) this.context.getResources()
				.getDimension(R.dimen.address_bar_height);
	        int scrollYPos = webWindowApi.getContentView().getScrollY();
	        int scrollOff = 0;
	        if (this.webWindow.isFullScreenMode() || this.webWindow.isFullWebMode()) {
	            scrollOff = 0;
	        } else if (scrollYPos > addrbarHeight) {
	        	// Beyond scroll threshold, addrbar stays hidden
	            scrollOff = 0;
	        } else {
	            // Example: a bar of 48 and scrollY 20 leave 28 px of bar visible, so the source
	            // starts 28 px down.
	            scrollOff = addrbarHeight - scrollYPos;
	        }
        	String curr = "WebHorizonScroller::getCurrentBuf==>> currentOffset = "+scrollOff;
        	Rect bmpSrc = new Rect(0, scrollOff,
    				                          Utilities.screenWidth, Utilities.screenHeight + scrollOff);
        	Rect bmpSrc2 = new Rect(0, 0, Utilities.screenWidth, Utilities.screenHeight);
        	webWindowApi.drawInto(bmpSrc, bmpSrc2, currentBitmap);
        }
        String curr = "WebHorizonScroller::getCurrentBuf==>> mCurrentPageBuf = "+currentBitmap;
        return currentBitmap;
    }

	@Override
	public final Bitmap getRightBitmap() {
		// Back page
		String currentUrl = webWindowApi.getUrl();
		String urlMsg = "WebHorizonScroller::getLeftBuf==>>backUrl = "+currentUrl;
		if (currentUrl == null) {
			return null;
		}

		// Reuse the existing class cache
		sideBitmap = previewCache.getLeftBitmap();
		// Slot 0 is reused only when onBackOrForwardPreview has set both pending and visible.
		if (previewCache.isPending(0) && previewCache.isVisible(0)) {
			preview.setPreviewBitmap(true, sideBitmap, true);
			return sideBitmap;
		} else {
			// The home URL is drawn locally instead of being requested.
			if (currentUrl.equals("ext:lp:home")) {
				preview.setPreviewBitmap(true, refreshSideBitmap(), true);
				return sideBitmap;
			}
		}

		int leftOffset = 0;
		if (!this.webWindow.isFullScreenMode() && !this.webWindow.isFullWebMode()) {
        	leftOffset = getScrollOffset(true);
		}
		String leftoffMsg = "WebHorizonScroller==>>getLeftBuf....leftOffset = "+ leftOffset;
		Rect startRect = (new Rect(0, 0,
                Utilities.screenWidth, Utilities.screenHeight));
    	Rect targetRect = (new Rect(0, leftOffset,
                Utilities.screenWidth, Utilities.screenHeight + leftOffset));
    	String message = "WebHorizonScroller::getLeftBuf==>>requestBackOrForwardPreview bmp = "+sideBitmap;
    	// Requests with isBack true into the left-slot bitmap, then returns null to the caller.
    	webWindowApi.handleTouchAt(-1, false, true, targetRect, startRect, sideBitmap);

		return null;
	}

	@Override
	public final Bitmap getLeftBitmap() {
		// Forward page
		String currentUrl = webWindowApi.getOriginalUrl();
		String urlMsg = "WebHorizonScroller::getRightBuf==>>forwardUrl = "+currentUrl;
		// No forward preview for image documents, matching the forward-swipe check in
		// handleTouchEvent.
		if (currentUrl == null || this.webWindow.getWebValue("image_document", 1) != null) {
			return null;
		}
		// Reuse the existing class cache
		sideBitmap = previewCache.getRightBitmap();
		// Slot 2 is reused only when onBackOrForwardPreview has set both pending and visible.
		if (previewCache.isPending(2) && previewCache.isVisible(2)) {
			preview.setPreviewBitmap(false, sideBitmap, true);
            return sideBitmap;
		} else {
			if (currentUrl.equals("ext:lp:home")) {
				preview.setPreviewBitmap(false, refreshSideBitmap(), true);
				return sideBitmap;
			}
		}

		int rightOffset = 0;
		if (!this.webWindow.isFullScreenMode() && !this.webWindow.isFullWebMode()) {
        	rightOffset = getScrollOffset(false);
		}
		String offMsg = "WebHorizonScroller==>>getRightBuf....rightOffset = "+rightOffset;
		Rect startRect = (new Rect(0, 0,
                Utilities.screenWidth, Utilities.screenHeight));
    	Rect targetRect = (new Rect(0, rightOffset, Utilities.screenWidth,
                Utilities.screenHeight + rightOffset));
    	String message = "WebHorizonScroller::getRightBuf==>>requestBackOrForwardPreview bmp = "+sideBitmap;
    	webWindowApi.handleTouchAt(-1, false, false, targetRect, startRect, sideBitmap);

		return null;
	}

    /**
     * Draws a snapshot of the web window into the side bitmap.
     */
    private Bitmap refreshSideBitmap() {
        webWindow.drawSnapshot(sideBitmap, false, true, true);
        webWindow.onResumeBar();
    	return sideBitmap;
    }

    /**
     * Called when a back/forward preview bitmap has been rendered.
     * For cached requests the matching cache slot is marked pending/visible,
     * otherwise the bitmap goes straight to the preview view.
     */
    public final void onBackOrForwardPreview(int pageIndex, boolean source, boolean isBack, Bitmap bitmap, boolean available) {
    	String message = "WebHorizonScroller::onResponeBackOrForwardPreview==>> isBack = "+isBack+", bitmap = "+bitmap+", hasPreview = "+available;
    	// Cached results only update slot flags. They are matched by tab index against slot 0
    	// first, then slot 2, and ignored if neither matches.
    	if (source) {
    		// Check whether a preview cache slot matches this index
    		if (!available) {
    			if (previewCache.getTabIndex(0) == pageIndex) {
    				// A failed render clears only visible; pending keeps its value.
    				previewCache.setVisible(0, false);
    			} else if (previewCache.getTabIndex(2) == pageIndex) {
    				previewCache.setVisible(2, false);
    			}
    		} else {
    			if (previewCache.getTabIndex(0) == pageIndex) {
    				previewCache.setPending(0, true);
    				previewCache.setVisible(0, true);
    			} else if (previewCache.getTabIndex(2) == pageIndex) {
    				previewCache.setPending(2, true);
    				previewCache.setVisible(2, true);
    			}
    		}
    	} else {
    		preview.setPreviewBitmap(isBack, bitmap, available);
    	}
    }

    public final void resetScrollDirection() {
    	if (scrollDirection != 0) {
    		scrollDirection = 0;
    		preview.enableInteraction();
    	}
    }

    /**
     * Shows the preview view and starts a slide in the given direction.
     */
    public final void startScrollPreview(int method) {
		preview.setVisibility(View.VISIBLE);
		// Any other value shows the preview without starting a slide.
		if (method == 0x0100) {
			scrollDirection = 1;
			preview.navigateTo(0x0100);
		} else if (method == 0x0200) {
			scrollDirection = 2;
			preview.navigateTo(0x0200);
		}
	}

public final void saveScrollOffset(int yOffset) {
		// Read back by getScrollOffset with index -1 for back and 1 for forward.
		webWindow.putWebValue("WebHorizonScroller", Integer.valueOf(yOffset));
	}

/**
 * Returns the saved scroll offset of the back (isBack) or forward page plus the
 * address bar height, or 0 if the saved offset exceeds the bar height.
 * */
	private int getScrollOffset(boolean isBack) {
    	int scrollOff = 0;
		if (isBack) {
			Object backY = webWindow.getWebValue("WebHorizonScroller", -1);
			if (backY != null) {
				scrollOff = (Integer) backY;
			}
		} else {
			Object rightY = webWindow.getWebValue("WebHorizonScroller", 1);
			if (rightY != null) {
				scrollOff = (Integer) rightY;
			}
		}

		int addrbarHeight = (int) this.context.getResources()
				.getDimension(R.dimen.address_bar_height);

		// Example with a bar of 48: a saved 10 gives 58, -10 gives 38, and 60 gives 0.
		if (Math.abs(scrollOff) <= addrbarHeight) {
			return addrbarHeight + scrollOff;
		}
		return 0;
	}

	@Override
	public final void rotateLeft() {
		DebugLog.appendTimestamp();
    	// Counted once per slide, before a direction is set.
    	if (this.scrollDirection == 0) {
    		StatsModel.addCustomStats("ffabb_000");
    	}

		this.webWindow.refreshBar();
		// Show the preview view
		this.preview.setVisibility(View.VISIBLE);
		// Hide the web content while the preview is shown
		this.webWindow.getBaseLayer().setVisibility(View.GONE);
		// Disabling here makes interceptTouchEvent record touches and stops new drags until
		// onHidden.
		this.enabled = false;
	}

	/**
	 * Called when the preview animation finishes. Restores the page's scroll
	 * position and web content, re-enables the gesture and passes a pending
	 * navigation action to the web window.
	 */
	@Override
	public final void onHidden() {
		DebugLog.appendTimestamp();
		// Restore the page's scrolled position
		int barHeight = (int) this.context.getResources().getDimension(R.dimen.address_bar_height);
		// Only offsets in (0, bar] are applied. Example: a bar of 48 and an offset of 30 scroll
		// the content by 18.
		if (pendingScrollOffset <= barHeight && pendingScrollOffset > 0) {
			this.webWindowApi.getContentView().scrollBy(0, barHeight - pendingScrollOffset);
			pendingScrollOffset = 0;
		}

		if (this.webWindow != null) {
	        this.webWindow.getBaseLayer().setVisibility(View.VISIBLE);
		}

		// Set by an EVENT_TYPE_1 that arrived while the gesture was disabled.
		if (this.pendingRefresh) {
	        this.pendingRefresh = false;
		}

		if (this.webWindow != null) {
	        this.webWindow.onTouchEnd();
	        // Repaint the web window after settling
	        this.webWindow.invalidate();
		}

		// Re-enable back/forward gesture
		this.enabled = true;
		// Touches are recorded until postRestore() has run the restore task
		this.restorePending = true;
		this.pendingReset = true;
		// Starts the 2000 ms window for a quick follow-up swipe in handleTouchEvent.
		this.lastResumeTime = System.currentTimeMillis();

		// A type 3 result sets swipeDirection to 3, which suppresses the pending navigation.
		if (this.webWindow != null && this.pendingAction == ACTION_NAVIGATE &&
			this.preview.getPageIndex() == 1 && this.swipeDirection != 3) {
			this.webWindow.setSwipeAction(this.pendingAction);
    	}
    }

	@Override
	public final void resetBuffer() {
		this.webWindow.refreshBar();
		this.webWindow.onTouchEnd();
	}

	@Override
    public final void onNavigate(int type) {
    	String message = "onNotifyScrollResult ScrollResult = "+type;
    	if (type == 2) {  // Back navigation result
            if (this.scrollDirection == 0) {
                StatsModel.addCustomStats("ffabb_002");
            }

            this.scrollDirection = 1;
            // Applied in onHidden once the preview is hidden.
            pendingScrollOffset = getScrollOffset(true);
        	this.webWindow.reloadOrHome();
        	if (preview.getPageIndex() == 1) {
				// Lets a leftward swipe within 2000 ms of onHidden navigate in handleTouchEvent.
				this.swipeDirection = 2;
			}
        	TapCounter.getInstance().endSession(1);

    	} else if (type == 1) {  // Forward navigation result
    		if (this.scrollDirection == 0) {
                StatsModel.addCustomStats("ffabb_002");
    		}

            this.scrollDirection = 2;
            pendingScrollOffset = getScrollOffset(false);
            this.webWindow.reloadCurrent();
            TapCounter.getInstance().endSession(2);
        	if (preview.getPageIndex() == 1) {
				// Lets a rightward swipe within 2000 ms of onHidden navigate in handleTouchEvent.
				this.swipeDirection = 1;
			}

       	} else if (type == 3) {

            StatsModel.addCustomStats("ffabb_001");
    		if (preview != null) {
    			int scrollOffset = preview.getScrollOffset();
    			TapCounter.getInstance().beginSession(scrollOffset);
    		}

    		// 3 matches neither quick-swipe direction and blocks the action in onHidden.
    		this.swipeDirection = 3;
    	}

    }

    @Override
	public final boolean canScrollPrevious() {
		// Back is refused only when all three conditions hold.
		if (this.webWindow.isMenuPinned() && this.webWindow.isBarLocked() && this.webWindow.isHomeWithForward()) {
			return false;
		}
		return this.webWindow.canGoBackNow();
	}

	@Override
	public final boolean canScrollNext() {
		return this.webWindow.canGoForwardNow();
	}

    @Override
    public final void notify(AppEvent event) {
    	if (event.type == EventDispatcher.EVENT_TYPE_1) {
        	previewCache.releaseAll();

        	// While the gesture is disabled, the refresh is only flagged; onHidden clears the
        	// flag.
        	if (!this.enabled) {
	        	this.pendingRefresh = true;
			}

    	} else if (event.type == EventDispatcher.EVENT_TYPE_6) {

    	} else if (event.type == EventDispatcher.EVENT_TYPE_4) {
    		// event.data must be a Boolean here; false drops every cached and held bitmap.
    		if (!((Boolean) event.data).booleanValue()) {
	        	previewCache.releaseAll();
	        	sideBitmap = null;
	        	currentBitmap = null;
	        	preview.clearBitmaps();
    		}
    	}
    }

	public final void resetPreview() {
		if (preview != null) {
			preview.hide();
		}
	}

	public final int getBitmapBytes() {
		// Counts only the two bitmaps this instance holds, not the shared cache.
		int bytes = 0;
		bytes += BitmapUtils.byteCount(sideBitmap);
		bytes += BitmapUtils.byteCount(currentBitmap);
		return bytes;
	}

	@Override
	public final void onRelease(boolean resumeOrRestore) {
		if (this.webWindow != null) {
			this.webWindow.setWebShown(resumeOrRestore);
		}
	}

	@Override
	public final void commitPage() {
		if (this.webWindow != null) {
			this.webWindow.refreshWebView();
		}
	}

	public static PreviewBuffer getPreviewBuffer() {
		return previewCache;
	}
}
