/*
 * Guide panel that covers the screen with a snapshot of a source window and plays a sun or moon
 * image pair over it as a small phase machine. startSlideIn enters phase 1 and slides the primary
 * image up; the end of that slide moves to phase 2, which fades the secondary image and asks the
 * host to dismiss. startFadeOut enters phase 3 and fades the images or the whole container; its
 * end or a 520 ms timeout restores the skin setting, reports action 108 and resets the phase to 0.
 * After a start call, the phase moves on only through advancePhase, which is fed by onAnimationEnd
 * and the two posted tasks.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;

/**
 * Full-screen panel that plays the sun or moon animation over a snapshot of
 * the source window and blocks all input meanwhile.
 */
public final class SunMoonGuidePanel extends GuideBaseView implements Animation.AnimationListener {

  private static final Interpolator SLOW_INTERPOLATOR = new ExpoEaseOutInterpolator();

  private BaseWindow sourceWindow;

  private FrameLayout container;

  private ImageView primaryImage;

  private ImageView secondaryImage;

  /**
   * 1 selects the sun images; 0 also darkens the snapshot and fades the container in during
   * slide-in.
   */
  private byte type;

  // the animation phase: 0 none, 1 appeared, 2 waiting, 3 disappeared
  byte phase = 0;

  /**
   * Each posted timeout is removed when its phase advances, and each checks the phase again before
   * acting.
   */
  private final Runnable phaseTimeout = new PhaseTickTask(this);

  private final Runnable hideTimeout = new HideStateTask(this);

  /**
   * True only when this panel switched skin on in the source window, so phase 3 switches it back
   * off only in that case.
   */
  private boolean restoreUnderlying = false;

  private Bundle extras;

  /**
   * Constructor.
   * 
   * @param context
   * @param handler
   * @param type 1 shows the sun, anything else the moon; 0 also darkens the
   *          snapshot of the source window.
   * @param sourceWindow
   */
  public SunMoonGuidePanel(Context context, WindowCallback handler, int type, BaseWindow sourceWindow) {
    super(context, handler);

    this.type = (byte) type;

    this.sourceWindow = sourceWindow;

    container = new SafeFrameLayout(this, context);
    primaryImage = new ImageView(context);
    secondaryImage = new ImageView(context);

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);

    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

    container.addView(primaryImage, layoutParams);
    container.addView(secondaryImage, layoutParams);

    if (null != this.sourceWindow) {
      if (!this.sourceWindow.isSkinEnabled()) {
        this.sourceWindow.setSkinEnabled(true);
        restoreUnderlying = true;
      }

      // snapshot of the source window as background
      View source = this.sourceWindow;
      BitmapDrawable snapshot = null;
      if (source != null) {
        // The bitmap matches the source window's current size and is filled by drawing the window
        // into it after skin was enabled above; if createBitmap returns null, the background is
        // set to null.
        Bitmap bitmap = BitmapUtils.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
          Canvas canvas = new Canvas(bitmap);
          source.draw(canvas);
          if (this.type == 0) {
            // For type 0, a fixed colour is drawn over the whole snapshot, on top of the window's
            // image.
            canvas.drawColor(0xE6000000);
          }
          snapshot = new BitmapDrawable(null, bitmap);
        }
      }
      container.setBackgroundDrawable(snapshot);
    }

    ResourceProvider theme = ThemeManager.getInstance().getCurrentTheme();

    if (this.type == 1) {
      primaryImage.setImageDrawable(theme.getDrawable("sun.png", false));
      secondaryImage.setImageDrawable(theme.getDrawable("sunshine.png", false));
    } else {
      primaryImage.setImageDrawable(theme.getDrawable("moon.png", false));
      secondaryImage.setImageDrawable(theme.getDrawable("star.png", false));
    }

    getBaseLayer().addView(container, createBaseLayerParams());

    markDetached();
  }
  
  public final void setExtras(Bundle extras) {
    this.extras = extras;
  }

  public final Bundle getExtras() {
    return this.extras;
  }

  /**
   * Alpha rises from 0 to 1 here, because type 0 in animateAlpha means rising alpha.
   */
  private void fadeView(View view, int duration, int repeatMode, boolean registerListener) {
    animateAlpha(view, 0, duration, repeatMode, registerListener);
  }

  /**
   * Passes 1, so the view's alpha falls from 1 to 0 over 500 ms.
   */
  private void fadeIn(View view, boolean registerListener) {
    animateAlpha(view, 1, 500, Animation.REVERSE, registerListener);
  }

  private void animateAlpha(
          View view, final int type, int duration, int repeatMode, boolean registerListener) {
    AlphaAnimation animation;

    if (type == 0) {
      animation = new AlphaAnimation(0.0f, 1.0f);
    } else {
      animation = new AlphaAnimation(1.0f, 0.0f);
    }

    animation.setRepeatCount(0);
    animation.setRepeatMode(repeatMode);
    animation.setDuration(duration);

    // Only animations started with the listener drive advancePhase through onAnimationEnd.
    if (registerListener) {
      animation.setAnimationListener(this);
    }

    view.startAnimation(animation);
  }

  /**
   * Starts the animation.
   */
  public final void startSlideIn() {
    phase = 1;

    if (type == 0) {
      fadeView(container, 500, Animation.RESTART, false);
    }

    // The image starts screenHeight pixels below its laid-out place and moves up to it in 300 ms;
    // the end of this move takes the panel from phase 1 to phase 2.
    primaryImage.startAnimation(
            new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.ABSOLUTE,         Utilities.screenHeight,
                    Animation.RELATIVE_TO_SELF, 0f)
            {{
                setInterpolator(SunMoonGuidePanel.SLOW_INTERPOLATOR);
                setDuration(300);
                setAnimationListener(SunMoonGuidePanel.this);
            }});
  }

  /**
   * Starts the fade-out.
   */
  public final void startFadeOut() {
    phase = 3;

    // True when the source is not a WebWindow, or is one showing its home page; then the whole
    // container fades, otherwise only the two images do.
    final boolean isHomePageOrNot = !(sourceWindow instanceof WebWindow)
  		  					  || ((WebWindow) sourceWindow).isHomePage();

    if (isHomePageOrNot) {
      fadeIn(container, true);
      container.invalidate();
    } else {
      fadeIn(primaryImage,   true);
      fadeIn(secondaryImage, false);
    }

    // Posted 20 ms after the 500 ms fade would end; whichever of the two runs first completes
    // phase 3, and the other then has no further effect.
    postDelayed(hideTimeout, 520);
  }

  final void advancePhase() {
    switch (phase) {
      case 1: {
        phase = 2;

        primaryImage.setVisibility(View.VISIBLE);

        fadeView(secondaryImage, 200, Animation.REVERSE, true);

        // Posted 20 ms after the 200 ms fade of the secondary image, whose end also leads here.
        postDelayed(phaseTimeout, 220);
        break;
      }

      case 2: {
        // The phase stays at 2; dismissal is handed to the host.
        removeCallbacks(phaseTimeout);

        if (null != host) {
          host.onDismiss();
        }
        break;
      }

      case 3: {
        removeCallbacks(hideTimeout);

        if (restoreUnderlying) {
          sourceWindow.setSkinEnabled(false);
          restoreUnderlying = false;
        }

        if (null != host) {
          host.onAction(108);
        }

        // Reset to 0 so a late HideStateTask or animation end changes nothing.
        phase = 0;
        break;
      }

      // Any other phase, including 0, just resets to 0.
      default: {
        phase = 0;
        break;
      }
    }
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    byte previous = phase;

    advancePhase();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {}

  /**
   * Blocks all events.
   */
  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    // Consuming every key and touch event keeps them from the views underneath while the panel is
    // shown.
    return true;
  }

  /**
   * Blocks all events.
   */
  @Override
  public final boolean dispatchTouchEvent(MotionEvent event) {
    return true;
  }

}
