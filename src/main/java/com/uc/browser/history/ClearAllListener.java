/*
 * Handles the clear-all confirmation. On the yes button it deletes all history through the model,
 * announces the change and switches the panel to the empty view. Any other button returns false.
 */
package com.uc.browser.history;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

class ClearAllListener implements ClickInterceptor {

final HistoryPanel host;
    
    ClearAllListener(HistoryPanel parent){
    	host = parent;
    }

	  @Override
	  public boolean handleClick(CustomDialog customdialog, int paramInt){    	
    if (paramInt != CustomDialog.yesButtonId)  {
      return false;
    }
    host.model.delAllCommonReadModelAllHistory();    
    HistoryPanel.notifyHistoryChanged();	 
    // Saves the current view so that handleMessage can restore it when new history arrives while
    // the panel is empty.
    host.pendingMode = host.mode;    
    host.showMode(3); 
    StatsModel.addCustomStats("tzh_4");
    customdialog.dismiss();
    return true;
  }
}
