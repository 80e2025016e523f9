/*
 * Draws a download icon animation on an AnimatedPanelView over one second. During the first half,
 * one copy of the icon flies from the start point to the end point. A second copy at the end point
 * scales and fades in, then bounces and tilts once the flight is over. setStartPoint and
 * setEndPoint must be called before startAnimation, which hands this renderer to the panel. Each
 * frame, onAnimationUpdate sets rects, rotation and alpha from the keyframe tables, onDraw paints
 * them and getDirtyRect reports the area to repaint. At the end the toolbar's new-task button is
 * shown and hideTask is posted.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Interpolator;

import com.MelvaLor.bp.R;
import com.uc.framework.AnimatedPanelView;
import com.uc.framework.PanelRenderer;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import android.animation.Animator;
import android.animation.ValueAnimator;

public final class DownloadFlyAnimation extends PanelRenderer {
   /**
    * Sampled only while the fraction is at most 0.5, so the flying icon grows from nothing to 1.1
    * times icon size at 0.4 and is at full size when the flight ends.
    */
   private static final float[][] moveScaleKeys = new float[][]{{0.0F, 0.0F}, {0.4F, 1.1F}, {0.5F, 1.0F}};
   private static final float[][] scaleKeys = new float[][]{{0.0F, 0.0F}, {0.233F, 1.1F}, {0.33F, 1.0F}, {1.0F, 1.0F}};
   private static final float[][] alphaKeys = new float[][]{{0.0F, 0.0F}, {0.233F, 255.0F}, {1.0F, 255.0F}};
   /**
    * Tilt in degrees of the landed icon: none until 0.5, then -20 at 0.65 and 10 at 0.9, and back
    * to 0 at the end.
    */
   private static final float[][] rotationKeys = new float[][]{{0.0F, 0.0F}, {0.5F, 0.0F}, {0.65F, -20.0F}, {0.9F, 10.0F}, {1.0F, 0.0F}};
   /**
    * Multiplied by 20 in onAnimationUpdate, so the landed icon sits up to 20 below the end point
    * at 0.65 and is back on it by 0.9.
    */
   private static final float[][] bounceKeys = new float[][]{{0.0F, 0.0F}, {0.5F, 0.0F}, {0.65F, 1.0F}, {0.9F, 0.0F}, {1.0F, 0.0F}};
   private int alpha;
   Animation.AnimationListener animListener = new FlyAnimationListener(this);
   private Rect currentRect = new Rect();
   private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
   private Rect flyRect = new Rect();
   private Bitmap icon;
   private int iconHeight;
   private int iconWidth;
   private Interpolator interpolator;
   /**
    * Area painted on the previous frame; getDirtyRect unions it in so the old position is
    * repainted too.
    */
   private Rect lastRect = new Rect();
   private RectF layerBounds = new RectF();
   private Runnable hideTask = new ShowFlyAnimationRunnable(this);
   private Point startPoint;
   private Point endPoint;
   private int rotation;
   private Rect tempRect = new Rect();
   private static int startPointYMin;
   WebWindowToolbar target;
   WebWindow window;

   public DownloadFlyAnimation() {
      this.loadResources();
   }

   public final DownloadFlyAnimation setEndPoint(Point endPoint) {
      this.endPoint = endPoint;
      return this;
   }

   @Override
   protected final long getDuration() {
      return 1000L;
   }

   public final void loadResources() {
      ThemeManager.getInstance().getTheme();
      startPointYMin = (int)ResourceProvider.getDimension(R.dimen.download_animation_start_point_y_min);
      this.icon = ResourceProvider.getBitmap("btn_newtask.png");
      this.iconWidth = this.icon.getWidth();
      this.iconHeight = this.icon.getHeight();
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      if(this.target != null) {
         this.target.setVisibility(0);
         this.target.setNewTaskVisible(true);
         this.getDirtyRect(this.anchor);
         // Ten seconds after the animation ends, hideTask plays the new-task button's exit
         // animation.
         this.postDelayed(this.hideTask, 10000L);
      }
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      super.onAnimationStart(animator);
      if(this.target != null) {
         this.target.layoutNewTaskButton();
         this.target.setNewTaskVisible(false);
      }
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      float fraction = animator.getAnimatedFraction();
      float x;
      float y;
      if(fraction <= 0.5F) {
         // Worked example: at fraction 0.25 progress is 0.5, so x is halfway between start and
         // end; at 0.5 progress is 1 and x equals the end x.
         float progress = fraction / 0.5F;
         x = (float)this.startPoint.x + (float)(this.endPoint.x - this.startPoint.x) * progress;
         if(this.interpolator == null) {
            this.interpolator = new AnticipateInterpolator(2.0F);
         }

         // AnticipateInterpolator with tension 2 goes below 0 early on, so y first moves away from
         // the end point before heading toward it.
         y = (float)(this.endPoint.y - this.startPoint.y) * this.interpolator.getInterpolation(progress) + (float)this.startPoint.y;
         float flyWidth = interpolateKeys(moveScaleKeys, fraction) * (float)this.iconWidth;
         float flyHeight = interpolateKeys(moveScaleKeys, fraction) * (float)this.iconHeight;
         layoutRect(this.flyRect, x, y, flyWidth, flyHeight);
      } else {
         // After the flight the rect is emptied, so onDraw skips the flying icon.
         layoutRect(this.flyRect, 0.0F, 0.0F, 0.0F, 0.0F);
      }

      x = (float)this.endPoint.x;
      y = (float)this.endPoint.y + interpolateKeys(bounceKeys, fraction) * 20.0F;
      float width = interpolateKeys(scaleKeys, fraction) * (float)this.iconWidth;
      float height = interpolateKeys(scaleKeys, fraction) * (float)this.iconHeight;
      layoutRect(this.currentRect, x, y, width, height);
      this.rotation = (int)interpolateKeys(rotationKeys, fraction);
      this.alpha = (int)interpolateKeys(alphaKeys, fraction);
      if(!this.currentRect.isEmpty()) {
         this.layerBounds.set(this.currentRect);
      }

   }

   @Override
   protected final void reset() {
      super.reset();
      this.currentRect.setEmpty();
   }

   public final DownloadFlyAnimation setStartPoint(Point startPoint) {
      this.startPoint = startPoint;
      return this;
   }

   /**
    * resetBounds runs before the checks. A missing point throws IllegalStateException, and a null
    * window or layer throws IllegalArgumentException. A pending hideTask from an earlier run is
    * cancelled so it does not fire during this one.
    */
   public final void startAnimation(WebWindow webWindow, AnimatedPanelView animLayer) {
      this.resetBounds(this.anchor);
      if(this.startPoint == null || this.endPoint == null) {
         throw new IllegalStateException("Please invoke from() and to() first before start download throw animation!");
      } else if(webWindow == null) {
         throw new IllegalArgumentException("webWindow can\'t be null");
      } else if(animLayer == null) {
         throw new IllegalArgumentException("animLayer can\'t be null");
      } else {
         this.cancelDelayed(this.hideTask);
         // If the start is not above the end, the end is lifted by startPointYMin; e.g. start y
         // 500, end y 500 and a minimum of 40 give end y 460, written into the Point passed to
         // setEndPoint.
         if(this.startPoint.y >= this.endPoint.y) {
            Point end = this.endPoint;
            end.y -= startPointYMin;
         }

         // The window's upper layer must be a WebWindowToolbar, or the cast throws
         // ClassCastException.
         this.target = (WebWindowToolbar)webWindow.getUpperLayer();
         this.window = webWindow;
         animLayer.startRenderer(this);
      }
   }

   @Override
   protected final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if(!this.flyRect.isEmpty()) {
         canvas.drawBitmap(this.icon, (Rect)null, this.flyRect, this.paint);
      }

      if(!this.currentRect.isEmpty()) {
         int saveCount = canvas.save();
         if(this.rotation != 0) {
            canvas.rotate((float)this.rotation, (float)this.currentRect.centerX(), (float)this.currentRect.centerY());
            canvas.setDrawFilter(this.drawFilter);
         }

         if(this.alpha != 0) {
            canvas.saveLayerAlpha(this.layerBounds, this.alpha, 20);
         }

         canvas.drawBitmap(this.icon, (Rect)null, this.currentRect, this.paint);
         canvas.restoreToCount(saveCount);
      }

      // tempRect holds the union from the last getDirtyRect call, which becomes the previous-frame
      // area for the next call.
      this.lastRect.set(this.tempRect);
   }

   @Override
   protected final void getDirtyRect(Rect bounds) {
      if(bounds != null) {
         unionRects(this.tempRect, this.flyRect, this.currentRect);
         bounds.set(this.tempRect);
         unionRects(bounds, this.tempRect, this.lastRect);
         if(bounds.isEmpty()) {
            // An empty result is widened to a 1 by 1 rect, so the reported bounds are never empty.
            bounds.set(0, 0, 1, 1);
         }

         if(this.rotation != 0) {
            // A rotated icon can reach past its unrotated rect, so the bottom is extended by one
            // icon height.
            bounds.bottom += this.currentRect.height();
         }
      }

   }
}
