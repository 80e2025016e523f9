/*
 * Runnable that DragState posts after an edge hold. It turns the workspace page, then re-arms the
 * owner's edge and zeroes its drag distance.
 */
package com.uc.browser.launcher.gesture;

import com.uc.browser.launcher.drag.LauncherWindow;

/**
 * Flips the workspace one page and lets the drag state arm the edge again.
 */
public final class PageFlipTask implements Runnable {

    PageFlipTask(DragState dragState){
    	owner = dragState;
    	
    }
	final DragState owner;

	private LauncherWindow state;
	private int direction;
	void setState(LauncherWindow value) {
		state = value;
	}
	public void run() {
		
		if (state != null) {
			
			// Direction 1 goes back one page; any other value goes forward.
			if (direction == 1) {
				state.getWorkspace().getCellPager()
						.previousPage();

			} else {
				state.getWorkspace().getCellPager().nextPage();
			}
			owner.edgeReady=1;			owner.dragDistance =0;

			
		}
	}

	
	
	void setDirection(int directon) {
		this.direction = directon ;
	
	}
}
