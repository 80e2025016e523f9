/*
 * Full-screen overlay that paints a mask colour and four theme images anchored to the right edge
 * of the screen, and turns a tap on one of them into owner.hideLoading. All bounds are computed
 * once in the constructor from dimension resources and the screen width. onDraw paints in a fixed
 * order, and onTouchEvent flips the pressed flag that chooses between the two button images.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public final class AddonGuideView extends View { 
	final AddonGuidePanel owner;
	private Drawable tipDrawable;
	private Drawable knowNormalDrawable;
	private Drawable knowPressedDrawable;
	private Drawable lineDrawable;
	private Drawable quickDrawable;
	private Rect knowButtonRect = new Rect();
	//遮罩层颜色
	private int maskColor = 0x00000000;	
	/**
	 * Set by a down inside knowButtonRect and cleared by the next up or cancel; it picks which
	 * button image is drawn.
	 */
	private boolean pressed;
	public AddonGuideView(AddonGuidePanel addonGuide, Context context) {
        super(context);
        owner = addonGuide;
        //插件引导
        ResourceProvider theme = ThemeManager.getInstance().getCurrentTheme();
        tipDrawable = theme.getDrawable("guide_addon_tip.png");
        knowNormalDrawable = theme.getDrawable("guide_addon_btn_know_normal.png");
        knowPressedDrawable = theme.getDrawable("guide_addon_btn_know_pressed.png");
        lineDrawable = theme.getDrawable("guide_addon_line.png");
        maskColor = ResourceProvider.getColor("mask_bg_color");
        quickDrawable = theme.getDrawable("guide_addon_btn_quick.png");
        //确定快捷按钮图标的位置
        int imgWidth = (int) ResourceProvider.getDimension(R.dimen.address_quick_button_width);
        int imgTop = (int) ResourceProvider.getDimension(R.dimen.address_bar_top_bottom_padding);
        int imgHeight = (int) ResourceProvider.getDimension(R.dimen.address_bar_height) - 2*imgTop;
        int imgRight = (int) ResourceProvider.getDimension(R.dimen.address_padding4);
        // The slot is right-aligned, ending imgRight pixels before the screen's right edge; for
        // example, a 720 screen, width 60 and padding 10 give a left edge of 650.
        int imgLeft = Utilities.screenWidth - imgWidth - imgRight;
        Rect quickAreaRect = new Rect();
        quickAreaRect.set(imgLeft, imgTop, imgLeft+imgWidth, imgTop+imgHeight);
        //计算等比例图标信息
        int qCenterX = quickAreaRect.centerX();
        int qCenterY = quickAreaRect.centerY();
        float qWidth = ResourceProvider.getDimension(R.dimen.userguide_addon_btn_quick_width);
        float qHeight = ResourceProvider.getDimension(R.dimen.userguide_addon_btn_quick_height);
        // Scales the image to the slot width while keeping the ratio of its own width and height
        // dimensions; for example, 40 by 30 in a 60-wide slot becomes 60 by 45. The height is
        // computed before qWidth is overwritten, so this order matters.
        qHeight = imgWidth * qHeight/qWidth;
        qWidth  = imgWidth;
        // Centres the scaled image on the slot centre, so a taller image extends evenly above and
        // below the slot.
        float qLeft   = qCenterX - qWidth/2f;
        float qTop    = qCenterY - qHeight/2f;
        float qRight  = qLeft + qWidth;
        float qBottom = qTop + qHeight;
        quickDrawable.setBounds((int)qLeft, (int)qTop, (int)qRight, (int)qBottom);
        
        float kHeight = ResourceProvider.getDimension(R.dimen.userguide_addon_btn_know_height);
        float kWidth = ResourceProvider.getDimension(R.dimen.userguide_addon_btn_know_width);
        float kRightMargin = ResourceProvider.getDimension(R.dimen.userguide_addon_btn_know_margin_right);
        float kTopMargin = ResourceProvider.getDimension(R.dimen.userguide_addon_btn_know_margin_top);
        // Same right-aligned pattern as the slot: the left edge is screen width minus width minus
        // right margin, and the top is the margin itself.
        float kLeft = Utilities.screenWidth - kWidth - kRightMargin;
        float kRight = kLeft + kWidth;
        float kTop = 0f + kTopMargin;
        float kBottom = kTop + kHeight;
        // knowButtonRect serves as the hit area in onTouchEvent and as the bounds of both button
        // states, so the two images swap in place.
        knowButtonRect.set((int)kLeft, (int)kTop, (int)kRight, (int)kBottom);
        knowNormalDrawable.setBounds(knowButtonRect);
        knowPressedDrawable.setBounds(knowButtonRect);
        
        // The tip and the line follow the same right-edge layout, each with its own width, height
        // and margins.
        float tHeight = ResourceProvider.getDimension(R.dimen.userguide_addon_tip_height);
        float tWidth = ResourceProvider.getDimension(R.dimen.userguide_addon_tip_width);
        float tTopMargin = ResourceProvider.getDimension(R.dimen.userguide_addon_tip_margin_top);
        float tRightMargin = ResourceProvider.getDimension(R.dimen.userguide_addon_tip_margin_right);
        float tLeft = Utilities.screenWidth - tWidth - tRightMargin;
        float tRight = tLeft + tWidth;
        float tTop = 0f + tTopMargin;
        float tBottom = tTop + tHeight;
        tipDrawable.setBounds((int)tLeft, (int)tTop, (int)tRight, (int)tBottom);
        
        float lHeight = ResourceProvider.getDimension(R.dimen.userguide_addon_line_height);
        float lWidth = ResourceProvider.getDimension(R.dimen.userguide_addon_line_width);
        float lTopMargin = ResourceProvider.getDimension(R.dimen.userguide_addon_line_margin_top);
        float lRightMargin = ResourceProvider.getDimension(R.dimen.userguide_addon_line_margin_right);
        float lLeft = Utilities.screenWidth - lWidth - lRightMargin;
        float lRight = lLeft + lWidth;
        float lTop = 0f + lTopMargin;
        float lBottom = lTop + lHeight;
        lineDrawable.setBounds((int)lLeft, (int)lTop, (int)lRight, (int)lBottom);
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The mask fills the whole canvas first, so the images drawn after it stay on top of it.
		canvas.drawColor(maskColor);
		quickDrawable.draw(canvas);
		tipDrawable.draw(canvas);
		lineDrawable.draw(canvas);
		if ( pressed ) {
			knowPressedDrawable.draw(canvas);
		}else {
			knowNormalDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		float x = evt.getX();
        float y = evt.getY();
        int action = evt.getAction();
        // Only a down inside the button arms it; downs elsewhere are consumed but change nothing.
        if (action == MotionEvent.ACTION_DOWN) {
        	if (knowButtonRect.contains((int)x, (int)y)) {
        		pressed = true;
        		invalidate();
        	}
        }else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
        	if (pressed) {
        		pressed = false;
            	invalidate();
            	playSoundEffect(AudioManager.FX_KEY_CLICK);
            	owner.hideLoading();
        	}
        }
		// Returning true for every event keeps the gesture's later events, including the up,
		// coming to this view.
		return true;
	}
}
