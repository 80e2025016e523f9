/*
 * Radio-group listener for the setting panel. When the current theme type is 1 and the panel is
 * not suppressing its listener, it refreshes the page. It then saves the selection and requests a
 * layout update.
 */
package com.MelvaLor.novel.views;

import android.widget.RadioGroup;

import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.framework.resources.ThemeManager;

/**
 * 设置面板单选组的选中监听器
 *
 */
final class SettingCheckedListener implements RadioGroup.OnCheckedChangeListener {
    
    final NovelReaderSettingPanel settingPanel;
    
    SettingCheckedListener(NovelReaderSettingPanel settingPanel) {
        this.settingPanel = settingPanel;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        
        if (ThemeManager.getInstance().getCurrentTheme().getThemeType() == 1 && !settingPanel.suppressListener)
            settingPanel.callback.refreshPage();
        
        // The checked radio id itself is stored as the background colour value.
        BookshelfManager.getInstance().setBackgroundColor(checkedId);
        
        settingPanel.callback.updateLayout();
    }
}
