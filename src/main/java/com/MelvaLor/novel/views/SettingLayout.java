/*
 * LinearLayout for the setting panel that, before normal dispatch, re-enables the brightness
 * slider when the slider is disabled and the panel reports the touch inside it.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 设置面板布局
 *
 */
final class SettingLayout extends LinearLayout {

    final NovelReaderSettingPanel settingPanel;
    
    public SettingLayout(NovelReaderSettingPanel settingPanel, Context context) {
        super(context);
        
        this.settingPanel = settingPanel;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 亮度条不可用时，触摸点满足面板的判断则交由面板处理
        if (!settingPanel.brightnessSlider.isEnabled() && NovelReaderSettingPanel.isTouchInSlider(settingPanel, ev)) {
            NovelReaderSettingPanel.enableSlider(settingPanel);
        }
        
        // Enabling before dispatch lets this same event reach the slider.
        return super.dispatchTouchEvent(ev);
    }
}
