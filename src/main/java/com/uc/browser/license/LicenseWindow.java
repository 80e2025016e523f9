/*
 * Builds the license screen by inflating a layout that holds a LicenseView, a pre-checked checkbox
 * and a confirm button, then adds it to the base layer and acts as the LicenseView's page
 * listener. Links reported by the view go through showPage or showHome into switchPage. switchPage
 * swaps the displayed text and hides the home button only on the greeting page. On its first draw
 * the window notifies its handler, and it consumes every touch that reaches it.
 */
package com.uc.browser.license;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.BaseWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.CheckBox;

/**
 * 
 *	用户协议及隐私声明功能，添加到 BaseLayer
 */

public final class LicenseWindow extends BaseWindow implements LicensePageListener {

    private RelativeLayout contentView;
    private LicenseView licenseView;
    /**
     * The handler that owns this window; its notifyCallback runs once on the first draw.
     */
    LicenseWindowHandler controller;
    /**
     * Cleared on the first dispatchDraw, so the notification happens once per window instance.
     */
    private boolean firstDraw = true;

	public LicenseWindow(Context p_context, LicenseWindowHandler callback) {
		super(p_context, callback);
		
		this.controller = callback;
        ViewGroup parent = this.getBaseLayer();

        if (contentView == null) {
            contentView = (RelativeLayout) ((LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.user_privacy, null);

            LinearLayout licenseContainer = (LinearLayout) contentView.findViewById(R.id.licenseview_container);

            licenseView = new LicenseView(this.mContext);
            licenseView.setPageListener(this);
            // licenseView must exist before switchPage, which writes into it; the greeting page is
            // shown first.
            this.switchPage(URL_HELLO);
            // -1 is MATCH_PARENT for both width and height.
            licenseContainer.addView(licenseView, -1, -1);

            final CheckBox checkbox = (CheckBox) contentView.findViewById(R.id.uCCheckBox1);
            ThemeManager.getInstance().getCurrentTheme();
            checkbox.setText(ResourceProvider.getString(867));
            // The box starts checked, so confirming without touching it posts true.
            checkbox.setChecked(true);
            checkbox.init();

            Button btnExecute = (Button) contentView.findViewById(R.id.uCButton1);
            ThemeManager.getInstance().getCurrentTheme();
            btnExecute.setText(ResourceProvider.getString(1092));
            btnExecute.setOnClickListener(new AgreementClickListener(this, checkbox ));
        }

        parent.addView(contentView , this.createBaseLayerParams());
        this.disableAnimationEnabled();
	}
    
    /**
     * Internal page addresses. switchPage compares them by exact string, and any other URL leaves
     * the view unchanged.
     */
    private static final String URL_HELLO = "ext:lp:lp_hello";
    private static final String URL_AGREEMENT = "ext:lp:lp_agreement";
    private static final String URL_PRIVATE = "ext:lp:lp_private";
    private static final String URL_PLAN = "ext:lp:lp_plan";

    /**
     * 根据不同uri切换 LicenseView 内容
     * 
     */
    private void switchPage(String url) {
        if (URL_HELLO.equals(url) ) {
            ThemeManager.getInstance().getCurrentTheme();
            licenseView.setContent(ResourceProvider.getString(1753));
            // The greeting is the home page, so it has no home button; each other page shows one.
            licenseView.setHomeButtonVisibility(View.GONE);
            
        } else if(URL_AGREEMENT.equals(url) ) {
            ThemeManager.getInstance().getCurrentTheme();
            licenseView.setContent(ResourceProvider.getString(1754));
            licenseView.setHomeButtonVisibility(View.VISIBLE);
            
        } else if(URL_PRIVATE.equals(url)) {
            ThemeManager.getInstance().getCurrentTheme();
            licenseView.setContent(ResourceProvider.getString(1755));
            licenseView.setHomeButtonVisibility(View.VISIBLE);
            
        } else if (URL_PLAN.equals(url)) {
            ThemeManager.getInstance().getCurrentTheme();
            licenseView.setContent(ResourceProvider.getString(1756));
            licenseView.setHomeButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据内部url（如协议、隐私页面url）， 展示该url 内容页面， 
     * @see com.uc.browser.license.LicensePageListener#showPage(java.lang.String)
     */
    @Override
    public final void showPage(String url) {
        switchPage(url);
    }
    
    /**
     * 展示"主页"内容页面， 
     * @see com.uc.browser.license.LicensePageListener#showHome()
     */
    @Override
    public final void showHome() {
        switchPage(URL_HELLO);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (firstDraw) {
            firstDraw = false;
            // Tells the handler the window is being drawn, before the first frame is painted.
            this.controller.notifyCallback();
        }
        super.dispatchDraw(canvas);
    }

    @Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch the children did not handle, so none goes back to the parent.
		return true;
	}


}
