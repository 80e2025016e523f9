/*
 * Lays out download bar items in a grid of fixed-size cells across the screen width. setItemCount
 * derives the column count, the row count and the spare horizontal spacing, and it must precede
 * addItem, which turns a position into a row and column. onMeasure sizes each child through its
 * DownloadBarGridLayoutParams, and onLayout places each child at the offset computed there plus
 * padding.
 */
package com.uc.browser.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

final class DownloadBarGrid extends ViewGroup {

	/**
	 * 一行数量
	 */
	private int columnCount;
	/**
	 * 列间距
	 */
	private int horizontalPadding;
	/**
	 * 宽
	 */
	private int itemWidth;
	/**
	 * 高
	 */
	private int itemHeight;
	/**
	 * 总数量
	 */
	private int itemCount;
	/**
	 * 行间距 
	 */
	private int verticalSpacing;
	/**
	 * 行数
	 */
	private int rowCount;
	
	/***
	 * 下载工具栏的插件管理封装类
	 */
	final DownloadBar bar;

	public DownloadBarGrid(DownloadBar bar, Context context) {
		super(context);
		this.verticalSpacing = 0;
		this.horizontalPadding = 0;
		this.bar = bar;
		ThemeManager.getInstance().getResourceProvider();
		// Cell size comes from dimension resources and is not recomputed afterwards; a theme
		// refresh only redraws colours and drawables.
		itemWidth = (int) ResourceProvider
				.getDimension(R.dimen.download_addon_item_width);
		itemHeight = (int) ResourceProvider
				.getDimension(R.dimen.download_addon_item_height);
		updateBackground();
	}

	private void updateBackground() {
		ThemeManager.getInstance().getResourceProvider();
		setBackgroundColor(ResourceProvider
				.getColor("download_addon_bg"));
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		// Width is always the screen width, whatever the parent's spec. Height is the larger of
		// the offered height and the height the rows need; for example, two rows of 80 with no
		// spacing or padding need 160.
		int widthSize = Utilities.screenWidth;
		int haveHeight = getPaddingTop() + getPaddingBottom() + rowCount * itemHeight + (rowCount - 1) * verticalSpacing;
		int mesHeight = haveHeight < heightSize ? heightSize : haveHeight;
		setMeasuredDimension(widthSize, mesHeight);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int width = itemWidth;
			int height = itemHeight;
			DownloadBarGridLayoutParams layoutparams = (DownloadBarGridLayoutParams)child.getLayoutParams();
			// Each child is measured exactly to its cell size less its margins, as set by
			// computeBounds.
			layoutparams.computeBounds(width, height, horizontalPadding, verticalSpacing);
			child.measure(MeasureSpec.makeMeasureSpec(layoutparams.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(layoutparams.height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(widthSize, mesHeight);
	}

	@Override
	protected final void onLayout(boolean flag, int l, int t, int r, int b) {
		int childc = getChildCount();
		for (int k = 0; k < childc; k++) {
			View view = getChildAt(k);
			// GONE children keep their cell but are not positioned.
			if (view.getVisibility() != View.GONE) {
				DownloadBarGridLayoutParams layoutparams = (DownloadBarGridLayoutParams)view.getLayoutParams();
				int realX = layoutparams.x + getPaddingLeft();
				int realY = layoutparams.y + getPaddingTop();
				int realWidth = layoutparams.width;
				int realHeight = layoutparams.height;
				view.layout(realX, realY, realX + realWidth, realY + realHeight);
			}
		}
	}

	public final void setItemCount(int count) {
		itemCount = count;
		// Requires a screen at least itemWidth wide, since a zero column count would make the
		// divisions below throw.
		columnCount = Utilities.screenWidth / itemWidth;
		rowCount = itemCount / columnCount;
		if (itemCount % columnCount != 0) {
			rowCount++;
		}
		// Leftover width is spread between columns. A 480 px screen with 100 px cells gives 4
		// columns and 80 spare px, so 20 px per gap; 6 items then need 2 rows.
		horizontalPadding = (Utilities.screenWidth % itemWidth) / columnCount;
		requestLayout();
	}

	public final boolean addItem(View view, int position) {
		DownloadBarGridLayoutParams layoutparams = new DownloadBarGridLayoutParams(this);
		// Position 6 with 4 columns lands at row 1, column 2; positions beyond rowCount times
		// columnCount are refused and return false.
		layoutparams.row = position / columnCount;
		layoutparams.column = position % columnCount;
		boolean isSuccess = false;
		if (layoutparams.column >= 0 && layoutparams.column <= columnCount - 1
				&& layoutparams.row >= 0 && layoutparams.row <= rowCount - 1) {
			addView(view, layoutparams);
			isSuccess = true;
		}
		return isSuccess;
	}

	public final void refreshItems() {
		updateBackground();
		// Every child must be a DownloadBarItem, as the cast requires.
		for (int i = 0; i < getChildCount(); i++) {
			((DownloadBarItem) getChildAt(i)).updateTheme();
		}
	}
}
