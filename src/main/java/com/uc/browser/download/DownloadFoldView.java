/*
 * Shows a header that pairs an icon with a label and keeps an ordered list of row views as its
 * container items. Press state drives both looks: enterPressedState and exitPressedState swap the
 * icon between the two drawables given to setBackgrounds, and onDraw picks the label colour from
 * getState on every draw. The row helpers all read and change the same getItems() list, and
 * onMeasure forces the height given to setFixedHeight.
 */
package com.uc.browser.download;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View.MeasureSpec;

import com.MelvaLor.bp.R;
import com.uc.customview.BaseView;
import com.uc.customview.container.ViewGroupHolder;
import com.uc.customview.iconbar.SimpleTextView;
import com.uc.customview.iconbar.ViewContainer;
import com.uc.customview.platformadapter.SlideInView;

import java.util.List;

final class DownloadFoldView extends ViewContainer {

	private SimpleTextView mIcon;
	private SimpleTextView mTextView;
	private Drawable mFoldDrawableNormal;
	private Drawable mFoldDrawablePressed;
	private int mHeight;
	
	/**
	 * Both colours stay 0 until their setters run, and a new colour takes effect at the next
	 * onDraw rather than at once.
	 */
	private int mTextNormalColor, mTextPresedColor;
	
	
	public void setContentText(String text) {
		mTextView.setText(text);
	}
	
	public void setCountText(String text, int size) {
		// For example, ("Video", 3) sets the label to "Video (3)".
		text = text + " (" + size + ")";
		mTextView.setText(text);
	}
	
	public void setNormalTextColor(int color) {
		mTextNormalColor = color;
	}
	
	public void setPressedTextColor(int color) {
		mTextPresedColor = color;
	}
	
	public DownloadFoldView(ViewGroupHolder context) {
		super(context);
		enableFadeBackground();
		// The icon and label are looked up by id once; later methods use these fields without
		// looking them up again.
		mIcon = (SimpleTextView) findViewById(R.id.download_fold_icon);
		mTextView = (SimpleTextView) findViewById(R.id.download_content_text);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// 状态1为按下
		if (getState() == 1) {
			mTextView.setTextColor(mTextPresedColor);
		} else {
			mTextView.setTextColor(mTextNormalColor);
		};
		super.onDraw(canvas);
	};

	public void setBackgrounds(Drawable normal, Drawable pressed ) {
		mFoldDrawableNormal = normal;
		mFoldDrawablePressed = pressed;
		// Applies the drawable for the current press state at once, so the icon is right even
		// before the next state change.
		Drawable curDrawable = isPressedState() 
				? mFoldDrawablePressed : mFoldDrawableNormal;
		mIcon.setBackgroundDrawable(curDrawable);
	}

	/**
	 * The group's rows, which the ExpandableGroupListView shows below it while it is expanded.
	 */
	public int getRowCount() {
		return getItems().size();
	}

	public BaseView getRowAt(int index) {
		// Out-of-range indexes, negative ones included, return null instead of throwing.
		if (index >= 0 && index < getItems().size()) {
			return (BaseView) getItems().get(index);
		}
		return null;
	}

	public boolean containsView(BaseView row) {
		return getItems().contains(row);
	}

	/**
	 * The selected group is the expanded one.
	 */
	public boolean isSelected() {
		return isExpanded();
	}

	public void clearChildren() {
		getItems().clear();
		requestLayout();
	}

	/**
	 * The web page views become the group's rows; set before the group is added to the list.
	 */
	public void setPageViews(List views) {
		getItems().clear();
		addItems(views);
	}

	/**
	 * Lays the page views out again after their web content changed.
	 */
	public void refreshViews() {
		List rows = getItems();
		for (int i = 0; i < rows.size(); i++) {
			// Only SlideInView rows also rebuild their layout, but every row is cast to BaseView,
			// so any other item type throws ClassCastException.
			if (rows.get(i) instanceof SlideInView) {
				((SlideInView) rows.get(i)).refreshLayout();
			}
			((BaseView) rows.get(i)).requestLayout();
		}
		callInvalidate();
	}

	public void setFixedHeight(int height) {
		mHeight = height;
	}
	
	@Override
	public void enterPressedState() {
		super.enterPressedState();
		mIcon.setBackgroundDrawable(mFoldDrawablePressed);
	};
	
	@Override
	public void exitPressedState() {
		super.exitPressedState();
		mIcon.setBackgroundDrawable(mFoldDrawableNormal);
	};
	
	@Override
	public boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width passes through unchanged; the height spec is mHeight plus the EXACTLY mode bits,
		// so setFixedHeight(48) measures exactly 48, and before any setFixedHeight the height is
		// exactly 0.
		return super.onMeasure(
				widthMeasureSpec,
				mHeight + MeasureSpec.EXACTLY);
	}
   }
