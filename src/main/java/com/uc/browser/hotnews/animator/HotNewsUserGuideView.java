/*
 * Custom view that plays a one-shot guide animation. At construction it renders the message strip
 * and the button into two bitmaps sized from the screen and dimension resources, then builds an
 * AnimatorSet that slides the button from the right edge until it is fully off the left, fading it
 * out near the end. onDraw shows the message only to the left of the button's current x, so the
 * message appears wiped away as the button passes. Each animation frame invalidates the view, and
 * GuideViewHider hides the view when the set ends. startAnimator runs the animation, and
 * onThemeChange rebuilds everything.
 */
package com.uc.browser.hotnews.animator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import com.uc.util.Utilities;

public class HotNewsUserGuideView extends View implements ValueAnimator.AnimatorUpdateListener {
    private HotNewsAnimatorMsg mHotNewsAnimatorMsg;
    private HotNewsAnimatorBtn mHotNewsAnimatorBtn;

    private float              mFontSize;
    /**
     * 标示View的宽度
     */
    private float              mViewWidth;
    /**
     * 标示View的高度
     */
    private float              mViewHeight;
    /**
     * 标示按钮的宽度
     */
    private float              mBtnWidth;

    /**
     * The button starts flush with the right edge at mViewWidth - mBtnWidth and ends at
     * -mBtnWidth, fully off the left.
     */
    private float              mBtnStartX;
    private float              mBtnEndX;

    private AnimatorSet        mAnimatorSet;
    /**
     * Length of the slide in milliseconds; the fade timing in initAnimator is scaled from it.
     */
    private int                DURATION  = 1000;

    public HotNewsUserGuideView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The shorter screen side keeps the width the same in either orientation; the banner
        // margins are then subtracted from it.
        float downloadBarWidth = Math.min(Utilities.screenWidth, Utilities.screenHeight);

        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.getCurrentTheme();

        mViewWidth = downloadBarWidth - ResourceProvider.getDimension(R.dimen.home_page_adbanner_margin_left)
                - ResourceProvider.getDimension(R.dimen.home_page_adbanner_margin_right);
        mViewHeight = ResourceProvider.getDimension(R.dimen.hotnews_msg_height);
        mBtnWidth = ResourceProvider.getDimension(R.dimen.hotnews_userguide_btnwidth);
        mFontSize = ResourceProvider.getScaledDimension(true, R.dimen.hotnews_msg_textsize);

        initMsgView();
        initBtnView();
        initAnimator();
    }

    private void initMsgView() {
        ResourceProvider theme = ThemeManager.getInstance().getCurrentTheme();
        
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ResourceProvider.getColor("hotnews_userguide_msg_textcolor"));
        paint.setTextSize(mFontSize);
        Bitmap bitmap = Bitmap.createBitmap((int) mViewWidth, (int) mViewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable banbg = theme.getDrawable("hotnews_userguide_btn.9.png");
        banbg.setBounds(0, 0, (int) mViewWidth, (int) mViewHeight);
        banbg.draw(canvas);

        String messages = ResourceProvider.getString(1494);
        if (messages != null) {
            float textWidth = paint.measureText(messages);
            // Centres the text in the space left of the button, e.g. a view width of 600, a button
            // width of 150 and a text width of 250 give x = 100.
            float msgX = (mViewWidth - mBtnWidth - textWidth) / 2;
            FontMetrics ftm = paint.getFontMetrics();
            // Together with fontHeight, this places the baseline at height/2 - (ascent +
            // descent)/2, which centres the glyph box vertically because ascent is negative.
            float baseline = mViewHeight / 2 - ftm.descent;
            float fontHeight = (ftm.descent - ftm.ascent) / 2;
            canvas.drawText(messages, msgX, baseline + fontHeight, paint);
        }
        canvas.save();

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mHotNewsAnimatorMsg = new HotNewsAnimatorMsg(drawable);
    }

    private void initBtnView() {
        ResourceProvider theme = ThemeManager.getInstance().getCurrentTheme();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ResourceProvider.getColor("hotnews_userguide_btn_textcolor"));
        paint.setTextSize(mFontSize);
        Bitmap bitmap = Bitmap.createBitmap((int) mBtnWidth, (int) mViewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable banbg = theme.getDrawable("hotnews_userguide_btn.9.png");
        banbg.setBounds(0, 0, (int) mBtnWidth, (int) mViewHeight);
        banbg.draw(canvas);

        String btnText = ResourceProvider.getString(1493);
        if (btnText != null) {
            float textWidth = paint.measureText(btnText);
            float msgX = (mBtnWidth - textWidth) / 2;
            FontMetrics ftm = paint.getFontMetrics();
            float baseline = mViewHeight / 2 - ftm.descent;
            float fontHeight = (ftm.descent - ftm.ascent) / 2;
            canvas.drawText(btnText, msgX, baseline + fontHeight, paint);
        }
        canvas.save();

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mHotNewsAnimatorBtn = new HotNewsAnimatorBtn(drawable);
        mBtnStartX = mViewWidth - mBtnWidth;
        mBtnEndX = -mBtnWidth;
        mHotNewsAnimatorBtn.setX(mBtnStartX);
    }

    private void initAnimator() {
        mAnimatorSet = new AnimatorSet();
        ObjectAnimator moveBtn = ObjectAnimator
                .ofFloat(mHotNewsAnimatorBtn, "x", new float[] { mBtnStartX, mBtnEndX });
        moveBtn.setDuration(DURATION);
        // Each frame of either animator calls onAnimationUpdate, which invalidates the view so
        // onDraw runs with the new x.
        moveBtn.addUpdateListener(this);
        ObjectAnimator alphaBtn = ObjectAnimator.ofFloat(mHotNewsAnimatorBtn, "alpha", 1f, 0f);
        // The fade covers the last 2*btnWidth/viewWidth of the slide: e.g. a view width of 600 and
        // a button width of 150 give a 500 ms fade that starts after 500 ms and ends with the 1000
        // ms slide.
        alphaBtn.setDuration((long) (2 * mBtnWidth / mViewWidth * DURATION));
        alphaBtn.setStartDelay((long) ((mViewWidth - 2 * mBtnWidth) / mViewWidth * DURATION));
        alphaBtn.addUpdateListener(this);
        mAnimatorSet.playTogether(moveBtn, alphaBtn);
        mAnimatorSet.addListener(new GuideViewHider(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The message is drawn only while the button's x is positive, clipped to x + 10 so it
        // extends slightly under the button's left edge.
        if (mHotNewsAnimatorBtn.getX() > 0) {
            canvas.save();
            canvas.clipRect(0, 0, mHotNewsAnimatorBtn.getX() + 10, mViewHeight);
            mHotNewsAnimatorMsg.getDrawable().draw(canvas);
            canvas.restore();
        }
        canvas.save();
        // The button bitmap is placed at its animated x by translating the canvas, since its
        // drawable bounds start at 0.
        canvas.translate(mHotNewsAnimatorBtn.getX(), 0);
        mHotNewsAnimatorBtn.getDrawable().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    public void startAnimator() {
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    public void onThemeChange() {
        // Rebuilds both bitmaps and a new AnimatorSet from the current theme's resources.
        init();
        invalidate();
    }
}
