package com.uc.browser.homepage;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class HomePageDialogClickListener implements ClickInterceptor {
    final HomePageContextMenuHandler handler;
    
    HomePageDialogClickListener(HomePageContextMenuHandler handler) {
        
        super();
        this.handler = handler;
        return;
    }
    
    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        // Only the yes button deletes the selected history entry; other buttons do nothing here.
        if (buttonId == CustomDialog.yesButtonId) {
            HomePageWindow.deleteSelectedHistory(this.handler.window);
        }
        return false;
    }
}
