/*
 * Carries a child's row and column in the download bar grid and turns them into a pixel offset and
 * size. computeBounds must run before layout, because x, y, width and height are only set there.
 */
package com.uc.browser.download;

import android.view.ViewGroup;

/**
 * 下载工具栏网格的布局参数
 */
public final class DownloadBarGridLayoutParams extends ViewGroup.MarginLayoutParams {

	/**
	 * X轴初始位置坐标
	 */
	int x;
	/**
	 * Y轴初始位置坐标
	 */
	int y; 
	/**
	 * 所在行
	 */
	public int row;
	/**
	 * 所在列
	 */
	public int column;
	/***
	 * 所属网格
	 */
	final DownloadBarGrid grid;
	
	public DownloadBarGridLayoutParams(DownloadBarGrid grid) {
		super(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		this.grid = grid;
	}

	public final void computeBounds(int width, int height, int hPadding, int verticalSpacing) {
		int x = column;
		int y = row;
		int cellWidth = width;
		int cellHeight = height;
		this.width = cellWidth - leftMargin - rightMargin;
		this.height = cellHeight - topMargin - bottomMargin;
		// Example: column 2 with 100 px cells and 20 px spacing gives x = 2 × 120 = 240, plus the
		// left margin.
		this.x = x * (cellWidth + hPadding) + leftMargin;
		this.y = y * (cellHeight + verticalSpacing) + topMargin;
	}

	@Override
	public final String toString() {
		return (new StringBuilder()).append("(").append(column).append(", ").append(row).append(")").toString();
	}
}
