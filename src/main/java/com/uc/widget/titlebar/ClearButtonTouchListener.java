package com.uc.widget.titlebar;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.uc.widget.TouchListener;

final class ClearButtonTouchListener implements TouchListener {
	final AddressInputView owner;

	ClearButtonTouchListener(AddressInputView addressinputview) {
		owner = addressinputview;
	}

	@Override
	public final boolean onTouch(MotionEvent motionevent) {
		boolean flag;
		Drawable adrawable[];
		String s;
		flag = true;
		adrawable = owner.inputMethodView.getDrawables();
		s = owner.inputMethodView.getText();

		// Only when the clear icon is shown and there is text. The hit area spans the icon width
		// plus the right padding at the field's right edge, full height, in screen coordinates.
		if (adrawable != null && adrawable.length > 2 && adrawable[2] != null && s != null
				&& s.length() > 0) {
			int ai[] = new int[2];
			owner.inputMethodView.getLocationOnScreen(ai);
			Rect rect = new Rect();
			rect.left = ai[0] + owner.inputMethodView.getMeasuredWidth()
					- owner.inputMethodView.getPaddingRight()
					- owner.iconDeletePressed.getIntrinsicWidth();
			rect.right = ai[0] + owner.inputMethodView.getMeasuredWidth();
			rect.top = ai[1];
			rect.bottom = ai[1] + owner.inputMethodView.getMeasuredHeight();
			int i = ai[0] + (int) motionevent.getX();
			int j = ai[1] + (int) motionevent.getY();
			if (rect.contains(i, j)) {
				// Down (0) on the icon arms it, and up (1) or cancel (3) while armed clears the
				// text. Touches inside the area are consumed; all others return false.
				if (owner.touchDownOnDelete
						&& (motionevent.getAction() == 3 || motionevent.getAction() == 1)) {
					owner.touchDownOnDelete = false;
					owner.inputMethodView.setText("");
					return flag;
				}
				if (motionevent.getAction() == 0) {
					owner.touchDownOnDelete = true;
					return flag;
				}
				return flag;
			}
		}

		return false;
	}
}
