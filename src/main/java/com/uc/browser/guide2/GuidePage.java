/*
 * Holds one guide page's sprites together with its index, which picks the page's play duration in
 * ScrollPhysics; drawItems paints them in the order they were added, so later sprites cover
 * earlier ones.
 */
package com.uc.browser.guide2;

import android.graphics.Canvas;

import com.uc.browser.animsprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GuidePage {
	protected List items;
	protected int index;
	public GuidePage(int index) { 
		items = new ArrayList();
		this.index = index;
	}
	
	public final void addItems(AnimatedSprite... items) {
		for (AnimatedSprite item : items) {
			this.items.add(item);
		}
	}
	
	public final void drawItems(Canvas canvas) {
		Iterator it = items.iterator();
		while(it.hasNext()) {
			AnimatedSprite s = (AnimatedSprite) it.next();
			s.draw(canvas);			
		}
	}
	public final List getItems() {
		return items;
	}
	public final int getIndex() { 
		return index;
	}
}
