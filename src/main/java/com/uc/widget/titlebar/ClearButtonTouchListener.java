/*
 * Turns touches on the edit box's clear icon into a clear action. A press inside the icon area
 * arms touchDownOnDelete, and a later up or cancel inside the area empties the text.
 */
package com.uc.widget.titlebar;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.uc.widget.TouchListener;

final class ClearButtonTouchListener implements TouchListener {
	final AddressInputView owner;

	ClearButtonTouchListener(AddressInputView view) {
		owner = view;
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		boolean handled;
		Drawable drawables[];
		String text;
		handled = true;
		drawables = owner.inputMethodView.getDrawables();
		text = owner.inputMethodView.getText();

		// Active only when drawable slot 2 is set and the box has text. Otherwise it returns
		// false, so the edit box handles the touch normally.
		if (drawables != null && drawables.length > 2 && drawables[2] != null && text != null
				&& text.length() > 0) {
			int location[] = new int[2];
			owner.inputMethodView.getLocationOnScreen(location);
			Rect rect = new Rect();
			// The hit area is in screen coordinates: it runs from the icon width plus the right
			// padding in from the right edge, out to that edge, at full height. For example, at x
			// 0 with width 400, padding 40 and icon 30, it spans 330 to 400.
			rect.left = location[0] + owner.inputMethodView.getMeasuredWidth()
					- owner.inputMethodView.getPaddingRight()
					- owner.iconDeletePressed.getIntrinsicWidth();
			rect.right = location[0] + owner.inputMethodView.getMeasuredWidth();
			rect.top = location[1];
			rect.bottom = location[1] + owner.inputMethodView.getMeasuredHeight();
			// Event coordinates are relative to the view, so the view's screen offset is added
			// before the hit test.
			int touchX = location[0] + (int) event.getX();
			int touchY = location[1] + (int) event.getY();
			if (rect.contains(touchX, touchY)) {
				// Any touch inside the area is consumed, even one that does not arm or fire the
				// clear.
				if (owner.touchDownOnDelete
						&& (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
					owner.touchDownOnDelete = false;
					owner.inputMethodView.setText("");
					return handled;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					owner.touchDownOnDelete = true;
					return handled;
				}
				return handled;
			}
		}

		return false;
	}
}
