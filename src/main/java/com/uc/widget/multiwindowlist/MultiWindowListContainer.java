/*
 * Lays out the multi-window panel. The list sits at the top, with the new-window button centered
 * below it and the cloud-sync and incognito buttons on the same row at the list's left and right
 * edges. It can also draw itself from a bitmap snapshot. While that cache is enabled, the
 * container's content is painted once into an offscreen bitmap and then copied to the screen, and
 * measure and layout are skipped so the snapshot stays aligned. The cache is not used on a
 * hardware-accelerated canvas.
 */
package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.browser.IField;
import com.uc.util.Utilities;
import com.uc.util.BitmapUtils;
import com.uc.widget.ListViewEx;

public class MultiWindowListContainer extends RelativeLayout {
	
	/** 分页消失listview控件 */
	private ListViewEx listView;
	
	/** 新建窗口 */
	private LinearLayout newWindowButton;
	
	/** 同步库 */
	private View cloudSyncButton;
	
	/** 无痕模式 */
	@IField("mIncognitoModeButton")
    private View incognitoModeButton;

    /**
     * 是否启用位图缓存绘制
     */
    private boolean cacheEnabled = false;
    
    /**
     * 缓存位图是否需要重新绘制
     */
    private boolean cacheDirty = true;
    
    /**
     * 当前是否从缓存绘制，此时跳过测量和布局
     */
    private boolean drawingFromCache = false;
    
    /**
     * A canvas created by this view to draw itself
     */
    private Canvas cacheCanvas = new Canvas();
    
    /**
     * Previously created bitmap
     */
    private Bitmap cacheBitmap;
	
	/**
	 * 是否已检查过画布
	 */
	private boolean cacheChecked = false;
	
	/**
	 * 画布检查的结果，为true时不使用缓存
	 */
	private boolean unsupportedCanvas = false;
	
	/**
	 * 是否暂停使用缓存
	 */
	private boolean suppressCache = false;
	
	/**
	 * Each constructor sets bottom gravity; onLayout below places the children itself.
	 */
	public MultiWindowListContainer(Context context) {
		super(context);
        setGravity(Gravity.BOTTOM);
	}

	public MultiWindowListContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
        setGravity(Gravity.BOTTOM);
	}

	public MultiWindowListContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        setGravity(Gravity.BOTTOM);
	}
	
	/**
	 * 设置子视图
	 * @param panel 窗口列表
	 */
    public final void setViews(ListViewEx panel, 
    		LinearLayout newWindowButton,
    		View cloudSyncButton,
    		View incognitoModeButton) {
    	// onMeasure and onLayout use all four views without null checks, so this has to be called
    	// before the first measure pass.
    	this.listView = panel;
    	this.newWindowButton = newWindowButton;
    	this.cloudSyncButton = cloudSyncButton;
    	this.incognitoModeButton = incognitoModeButton;
    }

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // While the cached bitmap is shown, children keep their current positions.
        if (drawingFromCache) {
        	return;
        }
        
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        
        // The list sits at the top-left inside the padding, offset by its own margins, at its
        // measured size.
        RelativeLayout.LayoutParams _listViewLLP = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        int _listViewHeight = listView.getMeasuredHeight();
        int _listViewWidth = listView.getMeasuredWidth();
        int _listViewTop = paddingTop + _listViewLLP.topMargin;
        int _listViewBottom = _listViewTop + _listViewHeight;
        int _listViewLeftMargin = paddingLeft + _listViewLLP.leftMargin;
        int _listViewRightMargin = _listViewLeftMargin + _listViewWidth;
        listView.layout(_listViewLeftMargin, _listViewTop, _listViewRightMargin, _listViewBottom);
        
        RelativeLayout.LayoutParams _newLLP = (RelativeLayout.LayoutParams) newWindowButton.getLayoutParams();
        int _newHeight = newWindowButton.getMeasuredHeight();
        int _newWidth = newWindowButton.getMeasuredWidth();
        // Centered across the container's full width, ignoring padding; e.g. width 480 and button
        // width 120 give left 180.
        int _newWindowButtonLeft = (r - l - _newWidth) / 2;
        int _newWindowButtonTop = _listViewBottom + _newLLP.topMargin;
        newWindowButton.layout(_newWindowButtonLeft, _newWindowButtonTop, _newWindowButtonLeft + _newWidth, _newWindowButtonTop + _newHeight);
        
        LayoutParams _cloudLLP = (LayoutParams) cloudSyncButton.getLayoutParams();
        int _cloudHeight = cloudSyncButton.getMeasuredHeight();
        int _cloudWidth = cloudSyncButton.getMeasuredWidth();
        // The cloud-sync button aligns with the list's left edge and the incognito button with its
        // right edge; all three buttons start just below the list, each plus its own top margin.
        int _cloudButtonLeft = _listViewLeftMargin;
        int _cloudButtonRight = _listViewLeftMargin + _cloudWidth;
        int _cloudButtonTop = _listViewBottom + _cloudLLP.topMargin;
        cloudSyncButton.layout(_cloudButtonLeft, _cloudButtonTop, _cloudButtonRight, _cloudButtonTop + _cloudHeight);
        
        RelativeLayout.LayoutParams _incognitoMLP = (LayoutParams) incognitoModeButton.getLayoutParams();
        int _incognitoHeight = incognitoModeButton.getMeasuredHeight();
        int _incognitoWidth = incognitoModeButton.getMeasuredWidth();
        int _incognitoButtonRight = _listViewRightMargin;
        int _incognitoButtonLeft = _incognitoButtonRight - _incognitoWidth;
        int _incognitoModeButtonTop = _listViewBottom + _incognitoMLP.topMargin;
        incognitoModeButton.layout(_incognitoButtonLeft, _incognitoModeButtonTop, _incognitoButtonRight, _incognitoModeButtonTop + _incognitoHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Keeps the last size while drawing from cache, but only once a size exists, so the first
    	// pass still measures.
    	if (drawingFromCache && (getMeasuredWidth() != 0) && (getMeasuredHeight() != 0)) {
    		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    		return;
    	}
    	
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingTopAndBottom = getPaddingTop() + getPaddingBottom();
        int paddingLeftAndRight = getPaddingLeft() + getPaddingRight();
        
        LayoutParams _newWindowLP = (LayoutParams) newWindowButton.getLayoutParams();
        // The three buttons are measured exactly at their layout-param width and height.
        newWindowButton.measure(
        		MeasureSpec.makeMeasureSpec(_newWindowLP.width, MeasureSpec.EXACTLY), 
        		MeasureSpec.makeMeasureSpec(_newWindowLP.height, MeasureSpec.EXACTLY));
        int _newWindowTopBottomMargin = _newWindowLP.topMargin + _newWindowLP.bottomMargin;
        int _newWindowHeight = newWindowButton.getMeasuredHeight();
        int _newWindowTopAndBottom = paddingTopAndBottom + _newWindowTopBottomMargin + _newWindowHeight;
        
        LayoutParams _cloudSyncLP = (LayoutParams) cloudSyncButton.getLayoutParams();
        cloudSyncButton.measure(
        		MeasureSpec.makeMeasureSpec(_cloudSyncLP.width, MeasureSpec.EXACTLY), 
        		MeasureSpec.makeMeasureSpec(_cloudSyncLP.height, MeasureSpec.EXACTLY));

        int _cloudTopMargin = _cloudSyncLP.topMargin;
        int _cloudBottomMargin = _cloudSyncLP.bottomMargin;
        int _cloudHeight = cloudSyncButton.getMeasuredHeight();
        
        LayoutParams _incognitoModeButtonLP = (LayoutParams) incognitoModeButton.getLayoutParams();
        incognitoModeButton.measure(
        		MeasureSpec.makeMeasureSpec(_incognitoModeButtonLP.width, MeasureSpec.EXACTLY), 
        		MeasureSpec.makeMeasureSpec(_incognitoModeButtonLP.height, MeasureSpec.EXACTLY));

        
        RelativeLayout.LayoutParams _listViewLP = (LayoutParams) listView.getLayoutParams();
        int _listViewTopMargin = _listViewLP.topMargin;
        int _listViewBottomMargin = _listViewLP.bottomMargin;
        int _listViewTopAndBottom = _listViewTopMargin + _listViewBottomMargin;
        // The list may use at most the width inside the padding, and the height left after
        // padding, the new-window button with its margins and the list's own margins. E.g. height
        // 800, padding 16 on each side, button 60, button margins 10 and list margins 0 give at
        // most 698. The side buttons share the new-window row, so their heights are not
        // subtracted.
        listView.measure(
        		MeasureSpec.makeMeasureSpec(widthSize - paddingLeftAndRight, MeasureSpec.AT_MOST), 
        		MeasureSpec.makeMeasureSpec(heightSize - paddingTopAndBottom - _newWindowHeight - _newWindowTopBottomMargin - _listViewTopAndBottom, MeasureSpec.AT_MOST));
        int _listViewHeight = listView.getMeasuredHeight();
        
        // The height wraps the content: e.g. with the numbers above and a 500-pixel list, 0 + (32
        // + 10 + 60) + 500 = 602. The width comes from the spec.
        int measuredHeight = _listViewTopAndBottom + _newWindowTopAndBottom + _listViewHeight;
        setMeasuredDimension(
        		getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 
        		measuredHeight);
    }
    
    /**
     * The container's own bitmap cache replaces the platform drawing caches, so these setters
     * always pass false.
     */
    @Override
    public void setDrawingCacheEnabled(boolean flag) {
    	// 始终禁用自身的DrawingCache
    	super.setDrawingCacheEnabled(false);
    }
    
	@Override
	protected void setChildrenDrawingCacheEnabled(boolean enabled) {
		super.setChildrenDrawingCacheEnabled(false);
	}
	
	@Override
	protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(false);
	}
	
	/**
	 * Left empty, as is onAnimationEnd, so the base class's handling at animation start and end
	 * does not run.
	 */
	@Override
	protected void onAnimationStart() {		
	}

	@Override
	protected void onAnimationEnd() {		
	}
	
    /**
     * 设置是否开启layer
     * 
     * @param enabled
     */
    public final void setCacheEnabled(boolean enabled) {
        // Enabling marks the cache dirty so the next draw repaints it. Disabling also stops the
        // skipping of measure and layout, but the bitmap is kept until recycleCache().
        cacheEnabled = enabled;
        cacheDirty = enabled;
        if (!enabled) {
        	drawingFromCache = false;
        }
    }
    
    
    public final void recycleCache() {
    	// Does nothing when no usable bitmap exists; otherwise it frees it and marks the cache
    	// dirty, so the next cached draw allocates and paints a new one at the current size.
    	if (cacheBitmap != null && (!cacheBitmap.isRecycled())) {
    		cacheBitmap.recycle();
    		cacheBitmap = null;
    		cacheDirty = true;
    	}
    }

    @Override
    public void draw(Canvas canvas) {
    	// The canvas type is checked once, on the first draw; if that canvas was
    	// hardware-accelerated, the cache stays off for this view's lifetime.
    	if (!cacheChecked) {
    		cacheChecked = true;
    		unsupportedCanvas = Utilities.isHardwareAccelerated(canvas);
    	}
    	
    	if (cacheEnabled && !unsupportedCanvas && (!suppressCache)) {
    		// Set before drawing so that layout passes requested meanwhile are skipped by
    		// onMeasure and onLayout.
    		drawingFromCache = true;
    		
    		if (cacheBitmap == null) {
    			// Sized to the current view; if the view is resized later, the old bitmap stays
    			// until recycleCache().
    			cacheBitmap = BitmapUtils.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    			if (cacheBitmap == null) { // 创建缓存失败时改为直接绘制
    				// On failure the cache is off until the next setCacheEnabled(true), and the
    				// view draws directly.
    				cacheEnabled = false;
    				drawingFromCache = false;
    				
    				super.draw(canvas);
    				return;
    			}
    			
    			cacheCanvas.setBitmap(cacheBitmap);
    		}
    		
    		// The bitmap is re-rendered only when dirty, which only setCacheEnabled(true) and
    		// recycleCache() cause.
    		// Children changed in between are not shown until then.
    		if (cacheDirty) {
    			// Clears to transparent so nothing from the previous snapshot shows through.
    			cacheBitmap.eraseColor(0);
    			super.draw(cacheCanvas);
    			cacheDirty = false;
    		}
    		
    		// Copies the snapshot to the real canvas at the view's origin.
    		canvas.drawBitmap(cacheBitmap, 0.0f, 0.0f, Utilities.plainPaint);
    	} else {
    		super.draw(canvas);
    	}
    }
    
    /**
     * Clears suppressCache so draw may use the cache again.
     */
    public final void resetSuppression() {
    	suppressCache = false;
    }
	
}
