/*
 * Touch listener that, on ACTION_UP (action 1), saves the panel's brightness data and records a
 * custom stats event.
 */
package com.MelvaLor.novel.views;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.StatsModel;

/**
 * 设置面板的触摸监听器，抬起时处理并记录统计
 *
 */
final class SettingTouchListener implements View.OnTouchListener {
    
    final NovelReaderSettingPanel settingPanel;
    
    SettingTouchListener(NovelReaderSettingPanel settingPanel) {
        this.settingPanel = settingPanel;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        
        if (1 == event.getAction()) {
            settingPanel.saveBrightnessData();
            StatsModel.addCustomStats("ksb_c_5");
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
