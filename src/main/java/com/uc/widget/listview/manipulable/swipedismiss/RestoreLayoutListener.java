/*
 * Handles the end of each collapse started by DismissAnimationListener. The touch listener's
 * pendingAnimations count is lowered per finished collapse. Only when it reaches zero are all
 * queued rows reported together through the dismiss callback. They are then reset to full opacity,
 * no offset and a usable height so the list can reuse them.
 */
package com.uc.widget.listview.manipulable.swipedismiss;

import android.view.ViewGroup;
import android.widget.ListView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.uc.framework.animation.ViewHelper;

import java.util.Collections;
import java.util.List;

final class RestoreLayoutListener extends AnimatorListenerAdapter {
	final int height;
	final SwipeDismissTouchListener owner;
	
	/**
	 * @param originH 视图原有的布局高度
	 */
	RestoreLayoutListener(final SwipeDismissTouchListener owner, int originH) {
		this.owner = owner;
		height = originH;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		--owner.pendingAnimations;
		if (owner.pendingAnimations == 0) {
		  // 所有收起动画结束后统一回调被移除的位置
		  Collections.sort(owner.pendingItems);
		  
		  // Positions are copied in the list's order after sorting, so the callback receives them
		  // in DismissedItem's comparison order.
		  final int[] dismissedPositions = new int[owner.pendingItems.size()];
		  for (int i = owner.pendingItems.size() - 1; i >= 0; --i) {
		    dismissedPositions[i] = ((DismissedItem)owner.pendingItems.get(i)).position;
		  }
		  ListView listView = owner.listView;
		  owner.callback.onDismiss(dismissedPositions);
		  // 复位被移除视图的alpha、translate和高度，以便视图被复用
		  // 高度为1时恢复为默认的表项高度
		  for (DismissedItem item : (List<DismissedItem>)owner.pendingItems) {
			  ViewHelper.setAlpha(item.view, 1);
			  ViewHelper.setTranslationX(item.view, 0);
			  ViewGroup.LayoutParams lp = item.view.getLayoutParams();
			  // Every queued row gets this listener's saved height, that is, the one from the
			  // collapse that finished last. A saved height of 1 becomes the owner's itemHeight,
			  // and any other value is kept as is.
			  lp.height = height;
			  if (lp.height == 1) {
				  lp.height = owner.itemHeight;
			  }
			  item.view.setLayoutParams(lp);
		  }

		  owner.pendingItems.clear();
		}

	}
}
