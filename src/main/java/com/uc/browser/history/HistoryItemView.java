/*
 * History list row built on IconTextView, with a fade background, an item data object and an
 * optional click listener. A right-section click resets the right state for section 1, notifies
 * the listener and then redraws the row.
 */
package com.uc.browser.history;

import android.graphics.Rect;

import com.uc.customview.iconbar.IconTextView;

public final class HistoryItemView extends IconTextView 

{

	private int position;
	private boolean selectable;	
	private HistoryItemData item = null;
	private HistoryItemClickListener clickListener;
	
	public HistoryItemView(boolean resetPressState){
		this.enableFadeBackground();
		this.selectable = resetPressState;
	}
	
	public boolean resetPressState()
	{  
		return selectable;
	}
	
	public void setItem(HistoryItemData data){ 
		this.item = data;
	} 
	
	 public HistoryItemData getItem(){  
		return item;
	}
	
    public void setClickListener(HistoryItemClickListener listener){
		this.clickListener = listener;
	}	
	
	/**
	 * The row counts as selected when its left section's state is 2.
	 */
	@Override
	public boolean isSelected(){
        return getLeftState() == 2;
    }
	
	@Override
	protected boolean isPointInIconRect(int section, Rect iconRect, int clickX)
	{
		// The left section's hit area extends 9 pixels left of its icon rectangle, and a null
		// rectangle never matches.
		if(section == 0){return iconRect != null && clickX >= iconRect.left - 9;}
		return super.isPointInIconRect(section, iconRect, clickX);
	}
	
	@Override
	protected void onRightClick(int i)
	{
		super.onRightClick(i);
		if(i == 1) {
			resetRightState();
		}
		if(clickListener != null) {
			clickListener.onClick(HistoryItemView.this);
		}
		callInvalidate();
	}

	public void handleUp(int pos){  
		this.position = pos;
	}

}
