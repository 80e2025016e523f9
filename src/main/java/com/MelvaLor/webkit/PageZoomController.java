/*
 * Drives page zoom for a WebView: it applies scale changes while keeping the pivot point fixed on
 * screen, tracks the core's stage id and resets its ZoomScaleResolver whenever that id changes,
 * and reacts to double taps, page scale events and the end of zoom animations. The inherited
 * animating field doubles as the overview flag that is pushed to the resolver through
 * setOverviewMode. lastZoomTime and pendingOverview link onAnimationEnd to onScaleStep, while
 * hitTestResult and retryCount are filled in by HitTestRetryTask before zoomToHitTestRect runs.
 * Scale stats and zoom tips are sent from the page scale and animation end callbacks.
 */
package com.MelvaLor.webkit;

import android.graphics.Rect;

import com.MelvaLor.business.stat.WebStatManager;

class PageZoomController extends ZoomController implements ScaleListener {
   /**
    * Sentinel for lastZoomTime meaning no tip time is pending.
    */
   private static long NO_TIME = -1L;
   /**
    * Window after a recorded tip in which a zoom-in seen by onScaleStep marks pendingOverview.
    */
   private static int HOLD_TIMEOUT_MS = 3000;
   /**
    * Passed as the second showTip argument with tip 3 in onAnimationEnd.
    */
   private static int MAX_HOLD_TIME_MS = 3000;
   /**
    * Set by onScaleStep, cleared by onAnimationEnd after hiding the tip and by onPageScaleEnd.
    */
   private boolean pendingOverview = false;
   /**
    * Retries already made by HitTestRetryTask; it resets this to 0 when it stops.
    */
   int retryCount = 0;
   final ZoomScaleResolver scaleResolver;
   /**
    * Stage id last taken from core scale args; any different nonzero id resets the resolver's
    * state.
    */
   private int stageId = 0;
   /**
    * Time tip 3 was last shown, or NO_TIME; consumed by onScaleStep.
    */
   long lastZoomTime;
   final WebView webView2;
   /**
    * Filled by HitTestRetryTask from the view's last hit test; read by zoomToHitTestRect,
    * clampBounds and onAnimationEnd.
    */
   WebViewCore.WebKitHitTest hitTestResult = null;

   public PageZoomController(WebView view, WebViewCallbackProxy callbackProxy) {
      super(view, callbackProxy);
      this.lastZoomTime = NO_TIME;
      this.webView2 = view;
      this.scaleResolver = new ZoomScaleResolver(this, view);
   }

   /**
    * Null args skip the stage check but still reach the resolver; a new stage resets the resolver
    * before the args are applied, so they land on fresh state.
    */
   public final void applyScaleArgs(ZoomScaleResolver.CoreScaleArgs args) {
      if(args != null) {
         assert args.mStageId != 0;

         if(this.stageId != args.mStageId) {
            this.stageId = args.mStageId;
            this.resetScaleState();
         }
      }

      this.scaleResolver.applyCoreScaleArgs(args);
      this.webView2.notifyScaleChanged(false);
   }

   /**
    * Returns stageId, the stage id taken from the last core scale args, not a computed scale.
    */
   public final int getOverviewScale() {
      return this.stageId;
   }

   /**
    * Clears the resolver and switches to overview, the starting state for every new stage.
    */
   private void resetScaleState() {
      this.scaleResolver.reset();
      this.animating = true;
      this.scaleResolver.setOverviewMode(this.animating);
   }

   /**
    * Zero, negative and unchanged scales are ignored; others go through applyScale without
    * animation or force.
    */
   @Override
   public final void applyScaleBounds(float scale) {
      if(scale != this.currentScale && scale > 0.0F) {
         this.applyScale(scale, false, false);
      }

   }

   /**
    * The first argument is stored as maxScaleLimit and the second as minScaleLimit; applyScale,
    * onAnimationEnd and GestureZoomHandler use maxScaleLimit as a lower bound.
    */
   @Override
   public final void setScaleLimits(float maxScale, float minScale) {
      this.maxScaleLimit = maxScale;
      this.minScaleLimit = minScale;
   }

   @Override
   final float getMinZoomForViewport() {
      return this.scaleResolver.getOverviewZoomScale();
   }

   @Override
   public final void onLayoutChanged(int width, int height, int oldWidth, int oldHeight) {
      // Only size changes matter; the work is posted so it runs later from the view's message
      // queue rather than inside this callback.
      if(width != oldWidth || height != oldHeight) {
         assert this.webView2 != null;

         this.webView2.post(new PostLayoutRunnable(this, (byte)0));
      }

   }

   @Override
   protected final void applyScale(float scale, boolean animate, boolean force) {
      // The overview flag turns on when the requested scale is under maxScaleLimit and
      // maxScaleLimit is under baseScale; otherwise, if the resolver has an overview scale, the
      // flag follows whether the new scale matches it, and it stays as is when neither holds.
      boolean belowLimit = scale < this.maxScaleLimit;
      float newScale = this.clampScale(scale);
      boolean wasOverview = this.animating;
      if(belowLimit && this.maxScaleLimit < this.baseScale) {
         this.animating = true;
      } else if(this.scaleResolver.getOverviewZoomScale() > 0.0F) {
         boolean overview;
         if(!isScaleDifferent(newScale, this.scaleResolver.getOverviewZoomScale())) {
            overview = true;
         } else {
            overview = false;
         }

         this.animating = overview;
      }

      this.scaleResolver.setOverviewMode(this.animating);
      if(wasOverview != this.animating) {
         this.webView2.notifyScaleChanged(false);
      }

      // An unchanged scale returns here unless force is set, after the overview flag has already
      // been updated.
      if(newScale == this.currentScale && !force) {
         return;
      }

      float oldInverseScale = this.inverseScale;
      // The viewport is told only outside a gesture; during one, GestureZoomHandler is stepping
      // the scale.
      if(newScale != this.currentScale && !this.scaleStarted) {
         this.viewport.onScaleChanged(this.currentScale, newScale);
      }

      this.currentScale = newScale;
      this.inverseScale = 1.0F / newScale;
      // Scroll is left as is while history is drawn or an animation is pending.
      if(!this.webView2.mDrawHistory && !this.animationPending) {
         int scrollX = this.webView2.getScrollX();
         int scrollY = this.webView2.getScrollY();
         // Keep the pivot point at the same screen position after rescaling
         float ratio = oldInverseScale * newScale;
         float newScrollX = scrollX * ratio + (ratio - 1.0F) * this.pivotX;
         // Vertically the pivot is measured below the title bar, so the title height is removed
         // first.
         float newScrollY = (ratio - 1.0F) * (this.pivotY - (float)this.webView2.getTitleHeight()) + scrollY * ratio;
         this.webView2.mViewManager.scaleAll();
         // The scroll is pinned within the scaled content, with the title height added to the
         // vertical extent.
         int x = WebView.pinLocation(Math.round(newScrollX), this.webView2.getViewWidth(), (int)Math.floor((double)(this.webView2.contentWidth() * this.getScale())));
         int y = WebView.pinLocation(Math.round(newScrollY), this.webView2.getViewHeight(), (int)Math.floor((double)(this.webView2.contentHeight() * this.getScale())) + this.webView2.getTitleHeight());
         // When scrollToPosition returns false the viewport update is sent explicitly.
         if(!this.webView2.scrollToPosition(x, y)) {
            this.webView2.sendViewportUpdate();
         }
      }

      this.webView2.notifyScaleChanged(false);
   }

   /**
    * Closes a page scale event: reports the user's scale against the initial one when font scaling
    * is off and the scale is confirmed, applies any new stage, clears the tip timer and pending
    * overview, and restores the overview flag, which defaults to on.
    */
   @Override
   public final void onPageScaleEnd(ViewportState state) {
      float initialScale = this.scaleResolver.getInitialScale();
      if(!this.scaleResolver.isFontScaleActive() && initialScale > 0.0F && this.scaleResolver.isScaleConfirmed() && isScaleDifferent(this.currentScale, initialScale)) {
         WebStatManager.getInstance().reportZoomScale(this.currentScale, initialScale);
      }

      if(state.scaleArgs != null) {
         assert state.scaleArgs.mStageId != 0;

         if(this.stageId != state.scaleArgs.mStageId) {
            this.stageId = state.scaleArgs.mStageId;
            this.resetScaleState();
         }
      }

      this.lastZoomTime = NO_TIME;
      this.pendingOverview = false;
      this.animating = true;
      if(state.scaleArgs != null && state.scaleArgs.mRestoredZoomOverviewStatus != ZoomScaleResolver.CoreScaleArgs.ZOOM_OVERVIEW_UNDEFINED) {
         boolean overviewOn;
         // A defined restored status other than ZOOM_OVERVIEW_ON turns overview off.
         if(state.scaleArgs.mRestoredZoomOverviewStatus == ZoomScaleResolver.CoreScaleArgs.ZOOM_OVERVIEW_ON) {
            overviewOn = true;
         } else {
            overviewOn = false;
         }

         this.animating = overviewOn;
      }

      this.scaleResolver.setOverviewMode(this.animating);
      this.scaleResolver.onViewportScaleEnd(state);
      // The view is notified with true only when the reported density differs from the current
      // scale.
      if(state.density != this.currentScale && this.webView2 != null) {
         this.webView2.notifyScaleChanged(true);
      }

   }

   /**
    * Returns true only when the resolver asks for a scroll update, which is then done by
    * re-pinning the current scroll.
    */
   @Override
   public final boolean onPageScale(ViewportState state) {
      assert this.webView2 != null;
      assert state.lastScrollPos != null;

      if(state.scaleArgs != null) {
         assert state.scaleArgs.mStageId != 0;

         if(this.stageId != state.scaleArgs.mStageId) {
            this.stageId = state.scaleArgs.mStageId;
            this.resetScaleState();
         }
      }

      this.scaleResolver.onViewportScale(state);
      boolean scrolled;
      if(this.scaleResolver.needsScrollUpdate()) {
         this.scrollToCurrentPosition();
         scrolled = true;
      } else {
         scrolled = false;
      }

      return scrolled;
   }

   /**
    * Double taps act only with wide viewport on and double-tap zoom not blocked: in overview, or
    * already at the overview scale, the page zooms in; otherwise it zooms out to fit width.
    */
   @Override
   public final void onDoubleTap(float x, float y) {
      this.inProgress = false;
      WebSettings settings = this.webView2.getWebSettings();
      if(this.isWideViewportEnabled() && !this.webView2.isDoubleTapZoomBlocked()) {
         this.setPivot(x, y);
         // The anchor is the content point under the tap, in content coordinates.
         this.anchorX = this.webView2.viewToContentX((int)x + this.webView2.getScrollX());
         this.anchorY = this.webView2.viewToContentY((int)y + this.webView2.getScrollY());
         settings.setDoubleTapToastCount(0);
         this.refreshView();
         if(this.animating || !this.isScaleChanged(this.scaleResolver.getOverviewZoomScale())) {
            // The hit-test path is asynchronous: HitTestRetryTask later records and performs the
            // zoom, so nothing is recorded here.
            if(this.webView2.isHitTestZoomEnabled()) {
               this.webView2.post(new HitTestRetryTask(this, (byte)0));
               return;
            }

            float doubleTapScale = this.scaleResolver.getDoubleTapScale();
            this.scaleResolver.recordZoom(true, doubleTapScale);
            this.zoomToScale(doubleTapScale, false);
         } else {
            this.zoomToFitWidth();
            this.scaleResolver.recordZoom(false, this.scaleResolver.getOverviewZoomScale());
         }

      }
   }

   /**
    * Settles state after a zoom: records it, sends stats, hides a pending tip, then either picks a
    * tip at minimum scale or adjusts font scale and horizontal position.
    */
   @Override
   public final void onAnimationEnd() {
      this.scaleResolver.recordZoom(!this.animating, this.currentScale);
      if(this.stateDirty && this.scaleResolver.getLayoutStyle() == 2) {
         WebStatManager.getInstance().reportGeneral("h_152");
      }

      if(this.stateDirty && !this.scaleResolver.isFontScaleActive()) {
         WebStatManager.getInstance().reportGeneral("monhtj_28");
      }

      if(this.pendingOverview) {
         assert this.scaleResolver.isScaleConfirmed();

         if(this.webView2.getZoomTipHandler() != null) {
            this.webView2.getZoomTipHandler().hideTip();
         }

         this.pendingOverview = false;
      }

      if(this.stateDirty && this.isAtMinScale()) {
         // At minimum scale after a user zoom, disabled forced scalability shows tip 2; in the
         // default mode an unconfirmed scale after a zoom-in (onScale sets MODE_DOUBLE_TAP for a
         // larger scale) starts the hold timer and shows tip 3.
         int forceUserScalable = WebSettings.getInstance().getIntValue("PageForceUserScalable");
         if(forceUserScalable == WebSettings.FORCE_USER_SCALABLE_DISABLE) {
            if(this.webView2.getZoomTipHandler() != null) {
               this.webView2.getZoomTipHandler().showTip(2, 0);
            }
         } else if(forceUserScalable == WebSettings.FORCE_USER_SCALABLE_DEFAULT && !this.scaleResolver.isScaleConfirmed() && this.zoomMode == MODE_DOUBLE_TAP) {
            this.lastZoomTime = System.currentTimeMillis();
            if(this.webView2.getZoomTipHandler() != null) {
               this.webView2.getZoomTipHandler().showTip(3, MAX_HOLD_TIME_MS);
            }
         }
      } else {
         boolean adjustFont;
         if(this.scaleResolver.isFontScaleActive()) {
            adjustFont = true;
         } else {
            adjustFont = false;
         }

         // Layout style 1 with intelligent layout enabled never adjusts the font scale.
         if(this.scaleResolver.getLayoutStyle() == 1 && this.webView2.getWebSettings() != null && this.webView2.getWebSettings().getEnableIntelligentLayout()) {
            adjustFont = false;
         }

         if(adjustFont && Math.abs(this.currentScale - this.webView2.getFontScale()) >= ZOOM_EPSILON) {
            // Example: targetScale 1.0, maxScaleLimit 0.5 and minScaleLimit 4.0 give a tip range
            // of 0.8 to 3.0.
            float lowerBound = Math.max(0.8F * this.targetScale, this.maxScaleLimit);
            float upperBound = Math.min(3.0F * this.targetScale, this.minScaleLimit);
            // Font scale 0 is used when font adjust is on, the custom font size is 100 and the
            // current scale is within 0.05 of the font-optimized scale.
            if(this.webView2.isFontAdjustEnabled() && this.webView2.getWebSettings().getUcCustomFontSize() == 100 && Math.abs(this.currentScale - this.scaleResolver.getFontOptimizedScale()) <= 0.05F) {
               this.webView2.setFontScale(0.0F);
            } else {
               this.webView2.setFontScale(this.currentScale);
               if(this.webView2.getZoomTipHandler() != null && this.currentScale >= lowerBound && this.currentScale <= upperBound) {
                  this.webView2.getZoomTipHandler().showTip(1, 0);
               }
            }
         }

         // Runs only outside overview, for layout style 1, with a hit test kept and hit-test zoom
         // off.
         if(this.scaleResolver.getLayoutStyle() == 1 && !this.webView2.isHitTestZoomEnabled() && this.hitTestResult != null && !this.animating) {
            this.clampBounds();
         }
      }

   }

   /**
    * Scrolls horizontally so an enclosing block of the last hit test is centred in the visible
    * width, or placed 5 units from the left edge when wider; vertical scroll is left alone.
    */
   public final void clampBounds() {
      // Visible width in content units, e.g. 800 view pixels at scale 2 give 400.
      float visibleWidth = (float)this.webView2.getViewWidth() * this.inverseScale;
      Rect rect = new Rect();
      if(this.hitTestResult != null) {
         int length = this.hitTestResult.mEnclosingParentRects.length;
         Rect candidate = new Rect();
         boolean fits = false;
         // Search from the last enclosing rect for one that fits the visible width
         for(int i = length - 1; i >= 0; --i) {
            candidate = this.hitTestResult.mEnclosingParentRects[i];
            if((float)candidate.width() <= visibleWidth) {
               fits = true;
               break;
            }
         }

         // If none fits, candidate is element 0 after the loop and is accepted only up to 1.3
         // times the visible width; with an empty array rect stays empty and nothing scrolls.
         if(fits || (float)candidate.width() <= 1.3F * visibleWidth) {
            rect = candidate;
         }
      }

      if(!rect.isEmpty()) {
         float margin;
         if(visibleWidth - (float)rect.width() > 0.0F) {
            // Example: visible 400 and a rect 300 wide at left 120 give margin 50, so content x 70
            // is brought to the left edge; a left under the margin pins to 0.
            margin = (visibleWidth - (float)rect.width()) / 2.0F;
         } else {
            margin = 5.0F;
         }

         int dx = this.webView2.contentToViewX((float)rect.left < margin ? 0 : Math.round((float)rect.left - margin)) - this.webView2.getScrollX();
         this.webView2.pinScrollBy(dx, 0, true);
      }

   }

   @Override
   public final boolean canFling() {
      return this.scaleResolver.isMinScaleBounded();
   }

   public final void scrollToCurrentPosition() {
      int scrollX = this.webView2.getScrollX();
      int scrollY = this.webView2.getScrollY();
      int x;
      int y;
      // The cast assumes webView2 is a WebViewEx; the custom pins replace the standard clamp to
      // scaled content size.
      if(((WebViewEx)this.webView2).useCustomScrollPin()) {
         x = this.webView2.pinLocX(scrollX);
         y = this.webView2.pinLocY(scrollY);
      } else {
         x = WebView.pinLocation(scrollX, this.webView2.getViewWidth(), (int)Math.floor((double)(this.webView2.contentWidth() * this.getScale())));
         y = WebView.pinLocation(scrollY, this.webView2.getViewHeight(), (int)Math.floor((double)(this.webView2.contentHeight() * this.getScale())) + this.webView2.getTitleHeight());
      }

      this.webView2.scrollToPosition(x, y);
   }

   public final void invalidateResolver() {
      this.scaleResolver.clear();
   }

   /**
    * Consumes the hold timer set in onAnimationEnd on any zoom-in at minimum scale; a zoom-in
    * within HOLD_TIMEOUT_MS, e.g. 2000 ms after the tip, marks pendingOverview when the resolver
    * can restore overview, while 4000 ms does not.
    */
   @Override
   final void onScaleStep(float scale) {
      if(this.isAtMinScale() && !(scale <= this.currentScale) && this.lastZoomTime != NO_TIME) {
         if(System.currentTimeMillis() - this.lastZoomTime <= (long)HOLD_TIMEOUT_MS && this.scaleResolver.canRestoreOverview()) {
            this.pendingOverview = true;
         }

         this.lastZoomTime = NO_TIME;
      }

   }

   // Zooms so that the block enclosing the last hit test fits the view width
   void zoomToHitTestRect() {
      // Picks the first enclosing rect whose fit-to-width scale is at most 1.3 times targetScale
      // and pads it by 16 units each side within the content; if none qualifies, the last rect is
      // used unpadded. rect refers to the array element, so the padding changes the hit test's own
      // rect.
      Rect rect = new Rect();
      if(this.hitTestResult != null) {
         int length = this.hitTestResult.mEnclosingParentRects.length;
         for(int i = 0; i < length; i++) {
            rect = this.hitTestResult.mEnclosingParentRects[i];
            float maxFitScale = this.targetScale * 1.3F;
            if(!rect.isEmpty() && !((float)this.webView2.getViewWidth() / rect.width() > maxFitScale)) {
               rect.left = Math.max(0, rect.left - 16);
               rect.right = Math.min(this.webView2.contentWidth(), rect.right + 16);
               break;
            }
         }

         Rect firstRect = new Rect();
         if(length > 0) {
            firstRect = this.hitTestResult.mEnclosingParentRects[0];
         }

         // A chosen rect over 2.5 times the first one and at least the visible width falls back to
         // the first, e.g. 300 against 100 with 280 visible.
         if(rect.width() > 2.5F * firstRect.width() && rect.width() >= Math.round(this.webView2.getViewWidth() * this.inverseScale)) {
            rect = firstRect;
         }

         float widthRatio = (float)rect.width() / this.webView2.getViewWidth();
         // A rect taller than the view's proportion at fit-width is cut to a band centred on
         // anchorY, widthRatio * viewHeight tall, kept within the content.
         if((float)rect.height() / this.webView2.getViewHeight() > widthRatio * 1.3F) {
            int halfHeight = (int)(widthRatio * this.webView2.getViewHeight() / 2.0F);
            rect.top = Math.max(0, this.anchorY - halfHeight);
            rect.bottom = Math.min(this.webView2.contentHeight(), halfHeight + this.anchorY);
         }
      }

      float scale = this.targetScale;
      if(!rect.isEmpty()) {
         // The fit scale is capped at 1.3 times targetScale and clamped; targetScale stays when
         // the fit scale matches the current one.
         float fitScale = this.clampScale(Math.min((float)this.webView2.getViewWidth() / rect.width(), scale * 1.3F));
         if(isScaleDifferent(fitScale, this.currentScale)) {
            scale = fitScale;
         }
      }

      this.scaleResolver.recordZoom(true, scale);
      if(!rect.isEmpty() && isScaleDifferent(scale, this.currentScale)) {
         int viewWidth = this.webView2.getViewWidth();
         int viewHeight = this.webView2.getViewHeight();
         // When the rect fits, it is centred or held against the content's left or right edge, and
         // the pivot is solved so zooming around it moves the rect from its old screen spot to the
         // new one.
         if(Math.round(rect.width() * scale) <= viewWidth) {
            float oldLeft = rect.left * this.currentScale - this.webView2.getScrollX();
            float newLeft = rect.left * scale;
            float scaledWidth = rect.width() * scale;
            float scaledContentWidth = this.webView2.contentWidth() * scale;
            float centeredLeft = (viewWidth - scaledWidth) / 2.0F;
            if(!(centeredLeft > newLeft)) {
               if(centeredLeft > scaledContentWidth - newLeft - scaledWidth) {
                  newLeft = viewWidth - (scaledContentWidth - newLeft);
               } else {
                  newLeft = centeredLeft;
               }
            }

            // The pivot p satisfies p + (oldLeft - p) * scale / currentScale = newLeft; e.g.
            // current 1, scale 2, oldLeft 100 and newLeft 50 give p = 150. scale differs from
            // currentScale here, so the division is defined.
            float newPivotX = (oldLeft * scale - newLeft * this.currentScale) / (scale - this.currentScale);
            float oldTop = rect.top * this.currentScale + this.webView2.getTitleHeight() - this.webView2.getScrollY();
            float newTop = rect.top * scale + this.webView2.getTitleHeight();
            float scaledHeight = rect.height() * scale;
            float scaledContentHeight = this.webView2.contentHeight() * scale;
            float contentBottom = this.webView2.getTitleHeight() + scaledContentHeight;
            float centeredTop = (viewHeight - scaledHeight) / 2.0F;
            if(centeredTop > newTop) {
               centeredTop = newTop;
            } else if(centeredTop > contentBottom - newTop - scaledHeight) {
               centeredTop = viewHeight - (contentBottom - newTop);
            }

            this.setPivot(newPivotX, (oldTop * scale - centeredTop * this.currentScale) / (scale - this.currentScale));
            this.zoomToScale(scale, false);
         } else {
            // A rect wider than the view at the new scale keeps the pivot set by the tap.
            this.setPivot(this.pivotX, this.pivotY);
            this.zoomToScale(scale, false);
         }
      } else {
         // With no rect or no scale change, the second argument is true only when the fixed
         // viewport setting is off.
         this.zoomToScale(scale, !this.webView2.getWebSettings().getUseFixedViewport());
      }
   }
}
