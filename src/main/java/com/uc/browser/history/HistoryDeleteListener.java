/*
 * Handles the single-delete confirmation for the row chosen by long press. On the yes button it
 * removes that item's data from the model and its row from the list, and it switches to the empty
 * view when nothing remains. Any other button returns false and leaves the dialog open.
 */
package com.uc.browser.history;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

class HistoryDeleteListener implements ClickInterceptor { 

	final HistoryPanel host;
	
    HistoryDeleteListener(HistoryPanel parent){
    	host = parent;
    }
    
	  @Override
	  public boolean handleClick(CustomDialog customdialog, int paramInt){  
	    if (paramInt != CustomDialog.yesButtonId)  {
	      return false;
	    }
	    // The selection fields are filled by HistoryPanel.onItemLongClick; with no selection the
	    // dialog is only dismissed.
	    if (host.selectedItem != null)  {
	      host.model.deleteHistoryData(host.selectedItem.getItem(), host.selectedItem.resetPressState());
	      HistoryPanel.notifyHistoryChanged();
	      host.listView.removeView(host.selectedPosition);
	      host.listView.callInvalidate();
	      host.listView.requestLayout();
	      if (host.model.isEmpty())  {
	    	  host.showMode(3);
	      }
	      StatsModel.addCustomStats("tzh_4");
	    }
	    customdialog.dismiss();
	    return true;
	  }
}
