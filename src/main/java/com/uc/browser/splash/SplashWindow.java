/*
 * Wraps SplashView in a window, with one constructor per kind of splash: a config-driven logo, a
 * prepared bitmap, and a loading screen that adds a rotating icon and a caption. The constructors
 * use container and splashView right after super, so they depend on createBaseLayer having run
 * inside the base constructor. hideLoading adds the SplashView filling the container. The loading
 * constructor then adds the icon and caption after it, so they draw on top.
 */
package com.uc.browser.splash;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.BaseWindow;
import com.uc.framework.LayerMode;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class SplashWindow extends BaseWindow {
    private SplashWindowListener listener;
    /**
     * These fields have no initializers. They are assigned in createBaseLayer during the
     * superclass constructor, and an explicit initializer would run afterwards and overwrite them.
     */
    private ViewGroup container;
    private SplashView splashView;

    public SplashWindow(Context context, SplashWindowListener splashWindowListener, SplashConfig splashConfig) {
        super(context, splashWindowListener, LayerMode.ONLY_USE_BASE_LAYER);
        // The view resolves the actual logo on its first draw, from this config.
        splashView.setConfig(splashConfig);
        listener = splashWindowListener;
        hideLoading();
    }

    public SplashWindow(Context context, SplashWindowListener splashWindowListener, BitmapDrawable bitmapDrawable) {
        super(context, splashWindowListener, LayerMode.ONLY_USE_BASE_LAYER);
        // The view draws this bitmap as is and skips the logo logic.
        splashView.setSnapshot(bitmapDrawable);
        listener = splashWindowListener;
        hideLoading();
    }

    public SplashWindow(Context context, SplashWindowListener splashWindowListener) {
        super(context, splashWindowListener, LayerMode.ONLY_USE_BASE_LAYER);
        listener = splashWindowListener;
        // Passing no snapshot makes the view paint its loading background when
        // AppState.loadingFlag is set.
        splashView.setSnapshot((BitmapDrawable) null);
        hideLoading();

        ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        Drawable iconDrawable = resource.getDrawable("splash_loading.png");
        ImageView icon = new ImageView(mContext);
        iconParams.gravity = Gravity.CENTER;
        icon.setBackgroundDrawable(iconDrawable);
        container.addView(icon, iconParams);

        // A full turn around the icon's own center, taking 1500 ms at constant speed.
        RotateAnimation animation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator line = new LinearInterpolator();
        animation.setInterpolator(line);
        animation.setDuration(1500);
        animation.setRepeatMode(Animation.RESTART);
        icon.startAnimation(animation);

        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.splash_version_text_size));
        textView.setText(ThemeManager.getInstance().getResourceProvider().getString(1744));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.splash_loading_text_color));

        FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        // With center gravity, the top margin moves the caption's center down by the margin plus
        // half the icon height. For example, a margin of 10 and an icon of 64 px give 42 px, which
        // puts the caption below the icon's center.
        int textViewBottom = (int) ResourceProvider.getDimension(R.dimen.splash_loading_text_margin_top) + (iconDrawable.getIntrinsicHeight() / 2);
        textViewParams.topMargin = textViewBottom;
        container.addView(textView, textViewParams);
    }

    /**
     * Must run once per window: adding a view that already has a parent throws
     * IllegalStateException.
     */
    private void hideLoading() {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(splashView, p);
    }

    @Override
    protected final ViewGroup createBaseLayer() {
        container = new FrameLayout(getContext());
        splashView = new SplashView(getContext());
        return container;
    }

    /**
     * Forwards the callback to the view, which calls it on its first draw.
     */
    public final void setListener(ThumbnailCallback cb) {
        splashView.setListener(cb);
    }

}
