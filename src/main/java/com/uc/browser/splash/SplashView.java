package com.uc.browser.splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.AppState;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.pagecache.PageCacheConfig;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.io.File;

public final class SplashView extends ViewGroup {
    /**
     * Makes the callback fire only on the first dispatchDraw.
     */
    private boolean firstDraw = true;
    /**
     * Set when the small-device layout is chosen. That layout draws a plain background with the
     * small PNG instead of the full-width logo.
     */
    private boolean smallScreen = false;

    private BitmapDrawable snapshotDrawable;
    private Drawable logo;
    private Drawable smallLogo;
    private BitmapDrawable telecomLogo;
    private ThumbnailCallback listener;
    private Paint paint = new Paint();
    private String versionText;
    private String copyright1Text;
    private String copyright2Text;
    private SplashConfig config;
    /**
     * topColor and bottomColor are sampled from the logo's corners. logoTop is where the scaled
     * logo begins and can be negative on short screens.
     */
    private int topColor, bottomColor, logoTop;

    public SplashView(Context context) {
        super(context);
    }

    public final void setSnapshot(BitmapDrawable drawable) {
        snapshotDrawable = drawable;
    }

    /**
     * Also turns on bitmap filtering and anti-aliasing on the shared paint. The text fields are
     * set only in mode one; otherwise they stay null and their drawing is skipped.
     */
    public final void setConfig(SplashConfig splashConfig) {
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        config = splashConfig;
        if (splashConfig.isModeOne()) {
            String str = "9.7.6.428";
            String[] vec = str.split("\\.");
            StringBuffer lite = new StringBuffer();
            if (vec.length >= 2) {
                lite.append(vec[0]);
                lite.append(".");
                lite.append(vec[1]);
            }
            versionText = "v " + lite;
            copyright1Text = mContext.getString(R.string.splash_copyright1_text);
            copyright2Text = mContext.getString(R.string.splash_copyright2_text);
        }
    }

    /**
     * Left empty because the view has no children to place.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (snapshotDrawable != null) {
            // The bounds come from the bitmap's pixel size, not the view's size, so the snapshot
            // is drawn unscaled from the top-left corner.
            snapshotDrawable.setBounds(0, 0, snapshotDrawable.getBitmap().getWidth(), snapshotDrawable.getBitmap().getHeight());
            snapshotDrawable.draw(canvas);
        } else {
            // 加载中
            if (AppState.loadingFlag) {
                canvas.drawColor(getResources().getColor(R.color.splashwindow_bg_color_for_loading));
            } else if (config != null) {
                SplashConfig splashConfig = config;
                // In the small-device branch logo stays null, so this whole block, including the
                // operator-logo lookup, runs again on every draw.
                if (logo == null) {
                    logo = SplashManager.getCachedDrawable();
                    if (logo == null) {
                        if (splashConfig.isModeOne()) {
                            final ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
                            boolean pageCacheIsOn = PageCacheConfig.getInstance().isCacheEnabled();
                            // Small-size screens, or any screen with the page cache on, get the
                            // packaged small PNG layout. Other small screens try the thumbnail
                            // SplashController saved, and every other case loads the full JPEG.
                            if (Utilities.isSmallSize(Utilities.screenWidth, Utilities.screenHeight) || pageCacheIsOn) {
                                smallScreen = true;
                                logo = null;
                                smallLogo = resourceProvider.getDrawableFromPath("UCMobile/images/init_logo_small.png");
                            } else if (Utilities.isSmallScreen()) {
                                String path = SplashConfig.getSmallLogoPath();
                                File localImg = new File(path);
                                if (localImg.exists()) {
                                    logo = resourceProvider.getDrawableFromPath(path);
                                    // An unreadable thumbnail falls back to the full logo.
                                    if (logo == null) {
                                        logo = resourceProvider.loadDrawable("UCMobile/images/init_logo.jpg", false);
                                    }
                                } else {
                                    logo = resourceProvider.loadDrawable("UCMobile/images/init_logo.jpg", false);
                                }
                            } else {
                                logo = resourceProvider.loadDrawable("UCMobile/images/init_logo.jpg", false);
                            }
                        } else {
                            String path = config.getLogoPath();
                            logo = ThemeManager.getInstance().getResourceProvider().loadDrawable(path, false);
                        }

                        // for debug
                        if (logo != null) {
                            String msg = "splash image width: " + logo.getMinimumWidth() + ", height: " + logo.getMinimumHeight();
                        }
                    }

                    if (logo != null) {
                        // scale big logo
                        int logoHeight = (int) ((float) Utilities.cachedWidth / 480f * 854f);
                        logoTop = (Utilities.cachedHeight - logoHeight) / 2;
                        logo.setBounds(0, logoTop, Utilities.cachedWidth, logoTop + logoHeight);
                    }

                    if (splashConfig.isEnabled()) {
                        // 判断运营商
                        if (CommonUtils.isTelecomOperator(mContext)) {
                            Drawable bg = ThemeManager.getInstance().getResourceProvider().getDrawable("UCMobile/images/telecom_logo.png");
                            if (bg instanceof BitmapDrawable) {
                                telecomLogo = (BitmapDrawable) bg;
                            }
                        }
                    }

                    if (logo != null && logo instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable) logo;
                        // 获取左上角像素颜色
                        Bitmap bm = bd.getBitmap();
                        topColor = bm.getPixel(0, 0);
                        // 获取右下角像素颜色
                        bottomColor = bm.getPixel(bm.getWidth() - 1, bm.getHeight() - 1);
                    }
                }

                if (smallScreen) {
                    Resources resources = getResources();
                    canvas.drawColor(resources.getColor(R.color.splashwindow_bg_color_for_small_screen_device));
                    if (smallLogo != null) {
                        int w = resources.getDimensionPixelSize(R.dimen.splash_logo_for_small_device_width);
                        int h = resources.getDimensionPixelSize(R.dimen.splash_logo_for_small_device_height);
                        int left = (Utilities.cachedWidth - w) / 2;
                        int top = resources.getDimensionPixelSize(R.dimen.splash_logo_for_small_device_margin_top);
                        smallLogo.setBounds(left, top, left + w, top + h);
                        smallLogo.draw(canvas);
                    }
                } else {
                    // scaleX below scaleY means the screen is taller than 480:854, which leaves
                    // gaps above and below the logo. At 480x900, the top bar covers rows 0 to 24
                    // and the bottom bar rows 876 to 900, each reaching one row into the logo.
                    float scaleX = (float) Utilities.screenWidth / 480f;
                    float scaleY = (float) Utilities.screenHeight / 854f;
                    if (scaleX < scaleY) {
                        // fill the areas above and below the logo with its corner colors
                        paint.setColor(topColor);
                        canvas.drawRect(0, 0, Utilities.cachedWidth, logoTop + 1, paint);
                        paint.setColor(bottomColor);
                        canvas.drawRect(0, Utilities.cachedHeight - logoTop - 1, Utilities.cachedWidth, Utilities.cachedHeight, paint);
                    }
                    if (logo != null) {
                        logo.draw(canvas);
                    }
                }

                if (telecomLogo != null) {
                    // draw telecom logo with 5.2% screen height from the top
                    int imgW = telecomLogo.getBitmap().getWidth();
                    int imgH = telecomLogo.getBitmap().getHeight();
                    int l = (Utilities.cachedWidth - imgW) / 2;
                    // Placed 5.2% of the screen height from the top, for example 52 px on a 1000
                    // px screen, and centered horizontally at its own size.
                    int t = (int) (Utilities.screenHeight * 0.052f);
                    telecomLogo.setBounds(l, t, l + imgW, t + imgH);
                    telecomLogo.draw(canvas);
                }

                // The shadow applies to the text only. It is cleared at the end, so the shared
                // paint does not carry it into the bars on the next draw.
                boolean needShadow = !Utilities.isACVersion() && !SettingModel.isInternationalVersion();
                Resources resources = getResources();
                Rect textBounds = new Rect();
                if (needShadow) {
                    float radius = resources.getDimension(R.dimen.splash_text_shadow_radius);
                    float h = resources.getDimension(R.dimen.splash_text_shadow_dy);
                    int color = resources.getColor(R.color.splash_text_shadow_color);
                    paint.setShadowLayer(radius, 0, h, color);
                }
                int textFontSize, textBottomMargin, textColor;

                textFontSize = getResources().getDimensionPixelSize(R.dimen.splash_copyright_2_text_margin_bottom);
                int copyright2BottomY = getHeight() - textFontSize;
                Paint textPaint = paint;
                String text = copyright2Text;
                if (text != null) {
                    textFontSize = getResources().getDimensionPixelSize(R.dimen.splash_copyright_text_size);
                    textColor = getResources().getColor(R.color.splash_copyright_text_color);
                    drawCenteredText(canvas, textPaint, text, copyright2BottomY, textFontSize, textColor, textBounds);
                }

                textFontSize = getResources().getDimensionPixelSize(R.dimen.splash_copyright_1_text_margin_bottom);
                // Each line sits above the previous one by the measured text height plus its own
                // margin. For example, view height 800 and margin 20 give 780; a text height of 15
                // and margin 10 then give 755.
                int copyright1BottomY = copyright2BottomY - (textBounds.height() + textFontSize);
                textPaint = paint;
                text = copyright1Text;
                if (text != null) {
                    textFontSize = getResources().getDimensionPixelSize(R.dimen.splash_copyright_text_size);
                    textColor = getResources().getColor(R.color.splash_copyright_text_color);
                    drawCenteredText(canvas, textPaint, text, copyright1BottomY, textFontSize, textColor, textBounds);
                }

                textFontSize = getResources().getDimensionPixelSize(R.dimen.splash_version_text_margin_bottom);
                int versionBottomY = copyright1BottomY - (textBounds.height() + textFontSize);
                textPaint = paint;
                text = versionText;
                if (text != null) {
                    textFontSize = getResources().getDimensionPixelSize(R.dimen.splash_version_text_size);
                    textColor = getResources().getColor(R.color.splash_version_text_color);
                    drawCenteredText(canvas, textPaint, text, versionBottomY, textFontSize, textColor, textBounds);
                }

                paint.clearShadowLayer();
            }
        }

        // Runs after every branch. In the snapshot, loading and small-device cases the logo passed
        // along is null.
        if (firstDraw) {
            firstDraw = false;
            if (listener != null) {
                listener.onDrawableReady(logo);
            }
        }
    }

    /**
     * Centers the text at half the screen width and puts its baseline one measured text height
     * above bottomY. The size is applied in pixels, because applyDimension with COMPLEX_UNIT_PX
     * returns the value unchanged. The paint's alignment, size and color stay changed afterwards,
     * and textBounds is filled for the caller.
     */
    private void drawCenteredText(Canvas canvas, Paint textPaint, String drawText, int bottomY, int textFontSize, int textColor, Rect textBounds) {
        if (canvas != null && textPaint != null) {
            int textCenterX = (int) (Utilities.screenWidth * 0.5f);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textFontSize, getResources().getDisplayMetrics()));
            textPaint.setColor(textColor);
            textPaint.getTextBounds(drawText, 0, drawText.length(), textBounds);
            canvas.drawText(drawText, textCenterX, bottomY - textBounds.height(), textPaint);
        }
    }

    /**
     * The callback is used once, on the first draw.
     */
    public final void setListener(ThumbnailCallback callback) {
        listener = callback;
    }
}
