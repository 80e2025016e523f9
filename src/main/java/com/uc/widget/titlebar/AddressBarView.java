/*
 * Draws a title bar on one canvas as a split row of an address field and a search field, and
 * animates either field widening to fill the bar while a cancel label slides in from the right. A
 * tap calls switchState, which either lays out the end point at once or starts a timed animation.
 * While animating, onDraw advances a clock, calls layoutEditTransition or layoutSearchTransition
 * to recompute every rect, and redraws until the layout snaps to its end and calls reset. The
 * listener hears when a change begins, on each reset, and once per state change when it finishes,
 * through dispatchStateChange.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.MelvaLor.bp.R;
import com.MelvaLor.statemonitor.StateChangeDispatcher;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.IField;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

/**
 * 地址栏视图
 */
public class AddressBarView extends View {
    /**
     * Share of the row given to the address field in the split layout; the search field gets the
     * rest, 1 - 0.723 = 0.277, unless its minimum width is larger. With 960 px available, search
     * takes 265.92 and address 694.08.
     */
    private static final float SEARCH_EDIT_RATIO = 0.723f;

    /**
     * Shared by every text draw; drawText sets its color and size on each call, so no value
     * carries over from one text to the next.
     */
    protected Paint textPaint;

    // Various measures 

    /*地址栏左侧边距*/
    private float leftPadding;
    /*地址输入框与左侧距离*/
    private float innerPadding;
    /*地址输入框与搜索输入框间距*/
    private float rightPadding;
    /*额外间距，固定为0*/
    private float zeroPadding;
    /*快捷按钮边距*/
    protected float edgePadding;
    /*搜索图标在搜索输入框内的左边距*/
    protected float addSearchIconPadding;
    protected float searchIconTextPadding;
    protected float inputPadding;
    /**
     * Set to 0 here and not changed in this class; onDraw adds it to the left icon's x position
     * and to the address text margin.
     */
    protected float inputLeftOffset;

    /*地址栏内部inputbar的上下padding*/
    protected float topBottomPadding; 
    /*地址栏高度*/
    protected float barHeight; 
    protected float inputTextPadding;

    //Static elements
    protected String urlText; 
    protected String hintText;
    protected String cancelText; //取消

    protected float cancelTextSize;
    protected float textSize;  
    /**
     * Height of the vertical divider, which the layouts centre within barHeight.
     */
    protected int separatorHeight;
    
    /*地址输入框高度*/
    protected int inputHeight;

    // Anim miscs
    @IField("mRectAddressInput")
    protected Rect addressInputRect = new Rect();//地址输入框
    @IField("mRectSearchInput")
    protected Rect searchInputRect = new Rect();//搜索输入框
    /**
     * Rebuilt on every onDraw from iconRect2 and searchInputRect; it bounds and clips the hint
     * text.
     */
    protected Rect searchTextRect = new Rect();
    @IField("mRectQuickBtn")
    protected Rect quickBtnRect = new Rect();
    protected Rect cancelRect = new Rect();//取消按钮
    
    protected Rect iconRect = new Rect();  //左边按钮图标所在区域
    protected Rect textRect = new Rect();  //地址栏显示区域
    protected Rect iconRect2 = new Rect(); //搜索图标区域
    protected Rect separatorRect = new Rect(); //搜索面板分割所在位置（竖线）
    protected Rect quickBtnSeparatorRect = new Rect();//快捷按钮分割线

    protected Rect leftRect = new Rect();
    protected Rect hitRect = new Rect();

    /**
     * Both pressed-state backgrounds come from createStateDrawable; onTouchEvent sets them pressed
     * on a down and empty on an up, cancel or outside event.
     */
    protected StateListDrawable inputBackground;  //地址输入框背景
    protected StateListDrawable quickBtnBackground;//搜索输入框背景
    protected Drawable leftIcon;                  //地址栏图标
    protected Drawable urlBackground;             //地址栏背景
    protected Drawable searchIcon;                //搜索图标
    protected Drawable searchIconWithBg;
    protected Drawable separatorLine;
    protected Drawable separatorLineWithBg;       //搜索面板分割线（竖线）
    protected Drawable quickBtnSeparatorLine;     //快捷按钮分割线

    /**
     * 0 and 1 are address-bar states, 2 and 3 search states. 1 and 3 play their transition
     * backwards (see onDraw). It starts at 1, whose end point is the split arrangement that the
     * bar first shows.
     */
    protected int state = 1;
    protected int cancelTextColor;
    protected int inputTextColor;
    protected int inputTextColorWithBg;
    /**
     * Holds the time of the last frame rather than the start, because onDraw overwrites it each
     * frame so that elapsedTime grows by per-frame deltas.
     */
    protected long animStartTime;
    /**
     * Milliseconds into the current animation; an unanimated switch sets it straight to
     * animDuration.
     */
    protected long elapsedTime;
    /**
     * Animation length in ms, 200; setStateAnimated also posts animationRunnable at five times
     * this, 1000 ms.
     */
    protected long animDuration = 200;
    protected boolean animating;
    /**
     * Marks the frame after the layout snapped, on which onDraw reports the finished change.
     */
    protected boolean pendingRedraw;
    protected boolean drawn = false;

    /**
     * May be null; every call on it is guarded.
     */
    private TabListener listener;

    /*搜索文本宽度，固定宽度*/
    protected int hintWidth = 0;

    /**
     * Created on the first press of the address area and reused for later presses.
     */
    private LongPressTask longPressRunnable;

    /*用于动画展开计算的宽度比例*/
    protected float splitRatio = SEARCH_EDIT_RATIO; 
    /**
     * False only from the start of an animated switch until a layout snap or reset;
     * setStateAnimated drops requests while it is false.
     */
    protected boolean idle = true;
    /**
     * Cleared by each state switch and set by dispatchStateChange, so a finish is reported at most
     * once per switch; starting true means nothing is reported before the first switch.
     */
    private boolean notified = true;

    /**
     * Set true by setUrlText when given a url, false when asked to clear; onDraw then uses
     * urlBackground and the with-bg colors and icons, as on large screens.
     */
    private boolean urlCleared = false;
    protected Paint paint = new Paint();
    /**
     * Last touch position, stored for every event that is not dropped during an animation.
     */
    int touchX;
    int touchY;

    /**
     * Set true after an up on the address area has switched to state 0; reset on each down there.
     */
    boolean clicked = false;

    /**
     * Reset to false on each down on the address area; while true, an up there is consumed without
     * switching, and the value is passed as keepEditing to dispatchStateChange.
     */
    boolean longPressed = false;

    protected float quickBtnWidth;
    protected float quickBtnHeight;
    protected float cancelButtonWidth;
    protected float barcodeWidth;
    protected float barcodePaddingLeft;
    protected float barcodePaddingRight;
    /**
     * Set by layoutEditTransition, zeroed by reset, and subtracted from the address field's left
     * edge in getInputRegion.
     */
    protected float scrollOffset;
    protected float searchIconWidth;
    protected float editTextPaddingLeft;

    /**
     * Reads all fixed dimensions and strings; drawables come later, from loadDrawables.
     */
    public AddressBarView(final Context context) {
    	super(context);
    	setId(R.id.search_input_bar);
    	setWillNotDraw(false);
        ThemeManager.getInstance().getResourceProvider();
        mContext = context;
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Align.LEFT);
        textPaint.setAntiAlias(true);

        leftPadding = ResourceProvider.getDimension(R.dimen.address_padding0);
        innerPadding = ResourceProvider.getDimension(R.dimen.address_padding1);
        rightPadding = ResourceProvider.getDimension(R.dimen.address_padding2);
        zeroPadding = 0;
        edgePadding = ResourceProvider.getDimension(R.dimen.address_padding4);
        addSearchIconPadding = ResourceProvider.getDimension(R.dimen.add_search_icon_padding);
        searchIconTextPadding = ResourceProvider.getDimension(R.dimen.search_icon_text_padding);
        inputPadding = (int) ResourceProvider.getDimension(R.dimen.address_input_padding);
        inputLeftOffset = 0f;
        topBottomPadding = ResourceProvider.getDimension(R.dimen.address_bar_top_bottom_padding);
        barHeight = (int) ResourceProvider.getDimension(R.dimen.address_bar_height);
        inputTextPadding = ResourceProvider.getDimension(R.dimen.address_input_text_padding);
        
        ThemeManager.getInstance().getResourceProvider();
        urlText = ResourceProvider.getString(305);
        ThemeManager.getInstance().getResourceProvider();
        hintText = ResourceProvider.getString(306);
        ThemeManager.getInstance().getResourceProvider();
        cancelText = ResourceProvider.getString(307);
        cancelTextSize = ResourceProvider.getDimension(R.dimen.address_bar_cancel_text_size);
        textSize = ResourceProvider.getDimension(R.dimen.address_bar_text_size);
        separatorHeight = (int) ResourceProvider.getDimension(R.dimen.address_search_seperate_line_height);
        // The input band's height is the bar minus top and bottom padding; with bar 48 and padding
        // 6 it is 36, and the layouts place textRect at top (48 - 36) / 2 = 6.
        inputHeight = (int) (barHeight - (int) ResourceProvider.getDimension(R.dimen.address_bar_top_bottom_padding) * 2);
        editTextPaddingLeft = ResourceProvider.getDimension(R.dimen.address_input_view_edit_text_padding_left);

        textPaint.setTextSize(textSize);
        textPaint.measureText("A");
        // Measured once with textSize; both layouts add it into the search field's minimum width.
        hintWidth = (int) textPaint.measureText(hintText); 
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both layouts base every horizontal position on this field, so it must be set before
        // layoutForState runs.
        viewWidth = getMeasuredWidth();

        // Lays out the current state's end point, so a size change keeps the arrangement. This
        // needs separatorLine and searchIcon, so loadDrawables must run before the first size
        // change.
        layoutForState();

        if (listener != null) {
            listener.onReset();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected int viewWidth;

    /**
     * Lays out the current state's end point: time animDuration for 0 and 2 gives ratio 1, the
     * widened field; time 0 for 1 and 3 gives ratio 0, the split row.
     */
    private void layoutForState() {
        long time = (state == 0 || state == 2) ? animDuration : 0;
        if (state == 2 || state == 3) {
            layoutSearchTransition(time);
        } else {
            layoutEditTransition(time);
        }
    }

    /**
     * Large screens drop the view background and use the with-bg color for separatorLine as well,
     * so both divider variants match.
     */
    public final void loadDrawables() {
        final ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        searchIcon = rp.getDrawable("add_serch_icon.png");
        searchIconWithBg = rp.getDrawable("add_serch_icon_with_bg.png");
        if (Utilities.isLargeScreen){
        	setBackgroundDrawable(null);
        	inputBackground =  createStateDrawable();
        	quickBtnBackground = createStateDrawable();
            urlBackground = rp.getDrawable("add_url_bg.9.png");
            separatorLine =new ColorDrawable(ResourceProvider.getColor("address_search_seperate_line_color_with_bg"));
            separatorLineWithBg = new ColorDrawable(ResourceProvider.getColor("address_search_seperate_line_color_with_bg"));
            quickBtnSeparatorLine = new ColorDrawable(ResourceProvider.getColor("search_quickbtn_seperate_line_color"));
            cancelTextColor = ResourceProvider.getColor("address_bar_cancel_btn_text_color");
            inputTextColor = ResourceProvider.getColor("address_input_text_with_bg");
            inputTextColorWithBg = ResourceProvider.getColor("address_input_text_with_bg");
            quickBtnWidth = 0f;
        } else {
        	inputBackground =  createStateDrawable();
        	quickBtnBackground = createStateDrawable();
        	urlBackground = rp.getDrawable("add_url_bg.9.png");
            separatorLine =new ColorDrawable(ResourceProvider.getColor("address_search_seperate_line_color"));
            separatorLineWithBg = new ColorDrawable(ResourceProvider.getColor("address_search_seperate_line_color_with_bg"));
            quickBtnSeparatorLine = new ColorDrawable(ResourceProvider.getColor("search_quickbtn_seperate_line_color"));
            cancelTextColor = ResourceProvider.getColor("address_bar_cancel_btn_text_color");
            inputTextColor = ResourceProvider.getColor("adress_input_text");
            inputTextColorWithBg = ResourceProvider.getColor("address_input_text_with_bg");
            quickBtnWidth = ResourceProvider.getDimension(R.dimen.address_quick_button_width);
            quickBtnHeight = quickBtnWidth;
        }
        // Ends as zero in both branches, so quickBtnRect has no width, its isEmpty is true, and
        // the layouts reserve no room for the quick button.
        quickBtnWidth = 0f;
        searchIconWidth = ResourceProvider.getDimension(R.dimen.address_bar_search_icon_width);
        cancelButtonWidth = ResourceProvider.getDimension(R.dimen.address_cancel_button_width);
        barcodeWidth = ResourceProvider.getDimension(R.dimen.address_barcode_width);
        barcodePaddingLeft = ResourceProvider.getDimension(R.dimen.address_input_barcode_padding);
        barcodePaddingRight = ResourceProvider.getDimension(R.dimen.address_input_barcode_padding);
    }

    /**
     * reset first clears idle and animating so that setStateAnimated's guard accepts the request
     * even mid-animation; states 0 and 2 then play back to 1 and 3, while states 1 and 3 stay as
     * they are.
     */
    public final void toggleState() {
        reset();
        if (state == 0) {
            switchState(1);
        } else if (state == 2) {
            switchState(3);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!drawn) {
            drawn = true;
        }
        // Each frame adds the time since the last frame; states 1 and 3 count down, so in state 3
        // with 150 ms elapsed, time is 50 and the ratio 0.25. Elapsed time can pass animDuration,
        // pushing the ratio above 1 or below 0 until the layout's snap branch catches it.
        if (animating) {
            long cur = System.currentTimeMillis();
            elapsedTime += Math.abs(cur - animStartTime);
            animStartTime = cur;
            long time = elapsedTime;
            if (state == 1 || state == 3) {
                time = animDuration - elapsedTime;
            }
            if (state == 1 || state == 0) {
                layoutEditTransition(time);
            } else if (state == 3 || state == 2) {
                layoutSearchTransition(time);
            }
            // idle is true again only when the layout just snapped and called reset; this frame
            // still draws the final rects, and the finish is reported on the next frame, which
            // invalidate requests.
            if (idle) {
                animating = false;
                pendingRedraw = true;
            }
            invalidate();
        } else if (idle && pendingRedraw) {
            pendingRedraw = false;
            dispatchStateChange(longPressed, true);
        } 
        boolean isLarge = Utilities.isLargeScreen; 
        // One flag picks the with-bg background, text color, divider and search icon together.
        boolean largeUrl = isLarge || urlCleared;
        // draw edit background
        if (largeUrl) {
            drawClipped(canvas, urlBackground, textRect, null);
        }
        //draw edit    
        {
            // Fields, icon and hint are clipped to the inner band textRect; the cancel label is
            // drawn after restore, so this clip does not cut it.
            canvas.save();
            canvas.clipRect(textRect);

            drawClipped(canvas, inputBackground, addressInputRect, null);

            float textLeft = inputPadding + inputTextPadding;
            // draw left button
            if (leftIcon != null) {
                Rect b = leftIcon.getBounds();
                iconRect.set(b);
                iconRect.left = addressInputRect.left + (int) inputLeftOffset;
                iconRect.top = (int) ((barHeight - b.height()) / 2f);
                iconRect.right = iconRect.left + b.width();
                iconRect.bottom = iconRect.top + b.height();
                // As iconRect.left is addressInputRect.left + inputLeftOffset, this reduces to the
                // icon width plus twice inputLeftOffset, a margin measured from
                // addressInputRect.left in drawText; without an icon it is inputPadding +
                // inputTextPadding.
                textLeft = b.width() + inputLeftOffset - addressInputRect.left + iconRect.left;
                drawClipped(canvas, leftIcon, iconRect, addressInputRect);
            }
            // draw url
            int color = largeUrl ? inputTextColorWithBg : inputTextColor;
            // The address is cut to fit only when idle; mid-animation it is drawn whole and just
            // clipped.
            drawText(canvas, urlText, addressInputRect, (int) textLeft,
            		 0, color, textSize, Align.LEFT, true);
            drawClipped(canvas, quickBtnBackground, searchInputRect, null);
            
            // By default the hint starts just right of the search icon; search states recompute
            // the start from the field's left edge plus icon, padding and gap.
            searchTextRect.set((int)(iconRect2.right + searchIconTextPadding), searchInputRect.top, searchInputRect.right, searchInputRect.bottom);
            if (state == 3 || state == 2) {
            	int text_left_margin = (int)(searchInputRect.left + addSearchIconPadding + iconRect2.width() + (int) inputPadding + searchIconTextPadding);
                searchTextRect.set(text_left_margin, searchInputRect.top, searchInputRect.right, searchInputRect.bottom);
            }
            // draw hint text
            drawText(canvas, hintText, searchTextRect,
            		 (int) (inputPadding), (int) (inputPadding), color, textSize, Align.LEFT, false); 

            // draw separator line and search icon
            final Drawable separator = largeUrl ? separatorLineWithBg : separatorLine;
            // Divider and search icon are drawn after the field backgrounds so they stay on top.
            drawClipped(canvas, separator, separatorRect, null);
            drawClipped(canvas, largeUrl ? searchIconWithBg :searchIcon, iconRect2, null);
            canvas.restore();
        }
        
        // The quick-button divider is a 1 px line edgePadding left of the button, full bar height,
        // and is computed only when the button has area.
        if (!quickBtnRect.isEmpty()) {
        	quickBtnSeparatorRect.left = (int)(quickBtnRect.left - edgePadding);
        	quickBtnSeparatorRect.right = quickBtnSeparatorRect.left + 1;
        	quickBtnSeparatorRect.top = 0;
        	quickBtnSeparatorRect.bottom = (int) barHeight;

        	paint.setColor(Color.RED);
        }
        // draw cancel text
        drawText(canvas, cancelText, cancelRect, 0, 0, cancelTextColor, cancelTextSize, Align.CENTER, false);

        super.onDraw(canvas);
    }

    /**
     * Does nothing if the canvas, drawable or rect is null. The clip is r, narrowed by clip when
     * given, and save/restore keeps it from leaking. setBounds changes the drawable itself; for
     * leftIcon, iconRect keeps the icon's width and height, so the size onDraw reads next frame is
     * unchanged.
     */
    protected static void drawClipped(final Canvas canvas, final Drawable d, final Rect r, final Rect clip) {
        if (canvas == null || d == null || r == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(r);
        if (clip != null) {
            canvas.clipRect(clip);
        }
        d.setBounds(r);
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Spans from the address field's left edge, less scrollOffset and inputPadding, to the search
     * field's right edge, and from the view's top to its bottom in parent coordinates; on large
     * screens x is shifted by the view's window position. A new Rect is returned each call.
     */
    final Rect getInputRegion() {
    	Rect rt = new Rect();
        rt.left	= (int) (addressInputRect.left - scrollOffset - inputPadding);
        rt.top = getTop();
        rt.right = searchInputRect.right;
        rt.bottom = getBottom();
        if (Utilities.isLargeScreen) {
        	int[] loc = new int[] {0, 0};
        	getLocationInWindow(loc);
        	rt.offset(loc[0], 0);
        }
        return rt;
    }

    /**
     * 绘制文本内容
     * @param maxRect         文本所在区域
     * @param leftRightMargin 左边距
     * @param topBottomMargin 右边距
     * @param color             颜色
     * @param size               字体大小
     * @param align             对齐方式
     * @param truncate       是否截断
     */
    final protected void drawText(final Canvas canvas,String text, final Rect maxRect,
    		int leftRightMargin, int topBottomMargin, int color, float size, Paint.Align align, boolean truncate) {
        // Null or blank text draws nothing.
        if (canvas == null || text == null || text.trim().length() <= 0) {
            return;
        }
        canvas.save();

        textPaint.setColor(color);
        textPaint.setTextSize(size);

        // The clip's left margin is at least inputPadding while the text still starts at the given
        // margin: with maxRect.left 100, margin 4 and inputPadding 12, clipping starts at 112 but
        // drawing at 104.
        int clipLeft = (int) ((leftRightMargin < inputPadding ? inputPadding : leftRightMargin) + maxRect.left);
        // The parameter named topBottomMargin acts as the right margin here.
        int clipRight = (int) (maxRect.left + maxRect.width() - topBottomMargin);
        canvas.clipRect(clipLeft , 0 , clipRight, barHeight);
        if (truncate && idle) { //don't truncate text during animation
            int l = clipRight - clipLeft;
            if (text == null || text.trim().length() == 0 || l <= 0) {
                text = "";
            } else {
                // breakText counts how many leading characters fit in l pixels; a count of 0
                // leaves the text whole, and the clip hides what overflows.
                int count = textPaint.breakText(text, 0, text.length(), true, l, null);
                if (count > 0 && count <= text.length()) {
                    text = text.substring(0, count);
                }
            }
        }

        float textWidth = textPaint.measureText(text);
        float left;
        // Centering example: maxRect width 200 and text width 80 put the text 60 px right of
        // maxRect.left, plus the margin.
        if (align == Align.CENTER) {
            left = maxRect.left + (int) (0.5f * (maxRect.width() - textWidth)) + leftRightMargin + 0;
        } else {
            left = maxRect.left + leftRightMargin + 0;
        }

        FontMetrics fm = textPaint.getFontMetrics();
        // Puts the glyph box's middle on the bar's middle: with barHeight 100, top -30 and bottom
        // 8, the baseline is 50 - 0.5 * (-22) = 61.
        float top = 0.5f * barHeight - 0.5f * (fm.bottom + fm.top);
        canvas.drawText(text, left, top, textPaint);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean ret = true;
        
        // Touches during an animation are consumed and dropped, so a second switch cannot start
        // mid-way.
        boolean ignoreTouch = animating && !idle;
        if (ignoreTouch) {
            return true;
        }

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        touchX = x;
        touchY = y;
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The address area is tested before the search area, so it takes any point both
            // contain.
            if (hitTest(addressInputRect, x, y)) {
                inputBackground.setState(PRESSED_ENABLED_STATE_SET);
                separatorLine.setState(PRESSED_ENABLED_STATE_SET);
                separatorLineWithBg.setState(PRESSED_ENABLED_STATE_SET);
                clicked = false;
                longPressed = false;
                if (longPressRunnable == null) {
                    longPressRunnable = new LongPressTask(this);
                }
                // Only presses on the address area schedule the long-press task, after the system
                // long-press timeout.
                this.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
            } else if (hitTest(searchInputRect, x, y)) {
                quickBtnBackground.setState(PRESSED_ENABLED_STATE_SET);
                separatorLine.setState(PRESSED_ENABLED_STATE_SET);
                separatorLineWithBg.setState(PRESSED_ENABLED_STATE_SET);
            } else {
                isQuickBtnHit(x, y);
            }
            this.invalidate();
            // Every down, wherever it lands, is reported to StateChangeDispatcher.
            StateChangeDispatcher.getInstance().notifyStateChanged(5, null);
            break;
        case MotionEvent.ACTION_UP:
            if (hitTest(addressInputRect, x, y)) {
                // An up after a long press returns here, before the pressed-state reset below.
                if (!longPressed) {
                    if (listener != null) {
                        listener.onOpen();
                    }
                    // The listener hears onOpen before the switch to state 0; a search tap gives
                    // onClose and then state 2.
                    switchState(0);
                    clicked = true;
                } else {
                    return true;
                }
            } else if (hitTest(searchInputRect, x, y)) {
                if (listener != null) {
                    listener.onClose();
                }
                switchState(2);
            } else {
                isQuickBtnHit(x, y);
            }
            // fall through to reset the pressed states
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
        	inputBackground.setState(EMPTY_STATE_SET);
        	quickBtnBackground.setState(EMPTY_STATE_SET);
        	separatorLine.setState(EMPTY_STATE_SET);
        	separatorLineWithBg.setState(EMPTY_STATE_SET);
            this.invalidate();
            break;
        default:
            break;
        }
        return ret;
    }

    @Override
    public boolean performLongClick() {
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        this.switchState(0);
        return true;
    }

    /**
     * A null rect counts as a miss.
     */
    static boolean hitTest(final Rect rect, final int x, final int y) {
        return rect != null && rect.contains(x, y);
    }

    /**
     * Tests a copy of quickBtnRect grown on every side by the hot-area dimension, leaving the rect
     * itself unchanged; with an 8 px adjust, 900..940 becomes 892..948.
     */
    private boolean isQuickBtnHit(final int x, final int y) {
        Rect quickHotAreaBtn = new Rect(quickBtnRect);
        ThemeManager.getInstance().getResourceProvider();
        quickHotAreaBtn.left	= (int)(quickHotAreaBtn.left - ResourceProvider.getDimension(R.dimen.address_quick_btn_hot_area_adjust));
        quickHotAreaBtn.top =  (int)(quickHotAreaBtn.top - ResourceProvider.getDimension(R.dimen.address_quick_btn_hot_area_adjust));
        quickHotAreaBtn.right = (int)(quickHotAreaBtn.right + ResourceProvider.getDimension(R.dimen.address_quick_btn_hot_area_adjust));
        quickHotAreaBtn.bottom = (int)(quickHotAreaBtn.bottom + ResourceProvider.getDimension(R.dimen.address_quick_btn_hot_area_adjust));
        return quickHotAreaBtn.contains(x, y);
    }

    /**
     * 根据过度时间即背景所在区域和操作要求设置搜索框和地址栏的位置和大小
     * @param remaining  动画时间进度（毫秒）
     */
    protected void layoutSearchTransition(final long remaining) {
        // Width left for both fields after all paddings and the quick button.
        float quickBtnAreaWidth = viewWidth - (leftPadding + innerPadding + rightPadding + zeroPadding + edgePadding) - quickBtnWidth; 
        // Minimum search width: hint text, icon and divider plus every padding.
        float minEditWidth = hintWidth + searchIconWidth + separatorLine.getIntrinsicWidth() + leftPadding + innerPadding + rightPadding +
        		zeroPadding + edgePadding + inputPadding;
        splitRatio = SEARCH_EDIT_RATIO;
        
        //输入框宽度设置：根据百分比，取最大值保证最小显示，取默认约束
        //搜索栏和搜索button宽度设置
        final float inputWidth = Math.max(minEditWidth, (1 - splitRatio) * quickBtnAreaWidth);
        float addrWidth = quickBtnAreaWidth -  inputWidth;
       
        // Full width the search field grows to, leaving room on the right for the cancel button
        // and editTextPaddingLeft.
        float cancelButtomWidth = viewWidth - (leftPadding + zeroPadding + edgePadding) - cancelButtonWidth - editTextPaddingLeft;
        float centerX = leftPadding + cancelButtomWidth / 2f;
        float ratio = remaining / (float) animDuration;
        // Centre of the search field in the split row. With paddings of 10, addrWidth 694.08 and
        // inputWidth 265.92, this is 857.04, so at ratio 0 inputLeft is 857.04 - 132.96 = 724.08.
        float startCenter = inputWidth / 2f + (leftPadding + innerPadding + rightPadding + addrWidth); 
        float inputMinimum = (cancelButtomWidth - inputWidth) * ratio + inputWidth;
        float startX = startCenter + (centerX - startCenter) * ratio;
        float inputLeft = startX - inputMinimum / 2f;
        
        // Forward state 2 snaps once the width reaches full, and reverse state 3 once it is back
        // to split; reset ends the animation, and pinning ratio lands the quick and cancel buttons
        // on their end positions.
        if (state == 2  && inputMinimum >= cancelButtomWidth) {
        	inputLeft = leftPadding;
            ratio = 1;
            reset();
            inputMinimum = cancelButtomWidth;
        } else if (state == 3  && inputMinimum <= inputWidth) {
        	inputLeft = leftPadding + innerPadding + addrWidth + rightPadding;   
            ratio = 0;
            reset();
            inputMinimum = inputWidth;
        }
        // The address field keeps its width and stays rightPadding left of the search field, so it
        // slides off to the left as search widens.
        float addrLeft = inputLeft - rightPadding - addrWidth; //地址栏left位置
        // The quick button moves right by its width plus edgePadding as ratio goes 0 to 1, ending
        // outside the view.
        float quickBtnLeft = viewWidth - quickBtnWidth - edgePadding + (quickBtnWidth + edgePadding) * ratio;
        // Cancel slides in from the right edge: left is viewWidth at ratio 0 and viewWidth -
        // cancelButtonWidth at ratio 1.
        float cancelBtnLeft = viewWidth - cancelButtonWidth * ratio; 
              
        addressInputRect.set((int) addrLeft, 0, (int)addrWidth + (int) addrLeft, (int) barHeight); //地址栏区域
        searchInputRect.set((int) inputLeft, 0, (int) inputMinimum + (int) inputLeft, (int) barHeight);
        quickBtnRect.set((int) quickBtnLeft, (int) ((barHeight - quickBtnHeight) / 2), (int) quickBtnLeft + (int) quickBtnWidth,
                (int) ((barHeight - quickBtnHeight) / 2f + quickBtnHeight));
        cancelRect.set((int) cancelBtnLeft, 0, (int) cancelBtnLeft + (int) (cancelButtonWidth), (int) barHeight);
        // textRect does not depend on ratio; it is the fixed inner band that onDraw clips to.
        textRect.set((int) leftPadding, (int) (barHeight - inputHeight) / 2,
        		(int) ((viewWidth - quickBtnWidth - edgePadding * 2)), (int) (barHeight - inputHeight) / 2 + inputHeight);

        //内置分割线
        separatorRect.set((int) inputLeft, (int) (barHeight - separatorHeight) / 2, (int) inputLeft + 1,(int) (barHeight - separatorHeight) / 2 + separatorHeight);
        //分割左边部分
        leftRect.set(0, 0, separatorRect.left, (int) barHeight);
        
        // The search icon sits addSearchIconPadding inside the search field at its intrinsic size,
        // centred vertically.
        iconRect2.left = (int) (searchInputRect.left + addSearchIconPadding);
        iconRect2.right = iconRect2.left + searchIcon.getIntrinsicWidth();
        iconRect2.top = ((int) barHeight - searchIcon.getIntrinsicHeight()) / 2; 
        iconRect2.bottom = iconRect2.top + searchIcon.getIntrinsicHeight();
    }

    /**
     * 参照 layoutSearchTransition(long remaining)
     * @param time 动画时间进度（毫秒）
     */
    protected void layoutEditTransition(final long time) {
    	float quickBtnAreaWidth = viewWidth - (leftPadding + innerPadding + rightPadding + zeroPadding + edgePadding) - quickBtnWidth; 
        float minEditWidth = hintWidth + searchIconWidth + separatorLine.getIntrinsicWidth() + leftPadding + innerPadding + rightPadding + zeroPadding +
        		edgePadding + inputPadding;
        splitRatio = SEARCH_EDIT_RATIO;
        
        //输入框宽度设置：根据百分比，取最大值保证最小显示，取默认约束
        //搜索栏和搜索button宽度设置
        final float inputSearchSizeWidth = Math.max(minEditWidth, (1 - splitRatio) * quickBtnAreaWidth);
        float addrWidth = quickBtnAreaWidth -  inputSearchSizeWidth;
       
        // Here the full width subtracts rightPadding alone, not the left, zero and edge paddings
        // used by layoutSearchTransition.
        float cancelButtomWidth = viewWidth - rightPadding - cancelButtonWidth - editTextPaddingLeft;
        float centerX = leftPadding + cancelButtomWidth / 2f;
        float ratio = time / (float) animDuration;
        // Centre of the address field in the split row: leftPadding + innerPadding + addrWidth /
        // 2, for example 20 + 347.04 = 367.04.
        float startCenter = addrWidth / 2f + (leftPadding + innerPadding); 
        float inputMinimum = addrWidth + (cancelButtomWidth - addrWidth) *  ratio;
        float start = startCenter + (centerX - startCenter) *  ratio;
        float addrLft =  start - inputMinimum / 2f;
        float addrRgt =  start + inputMinimum / 2f;
        
        // Forward state 0 snaps at full width and reverse state 1 at split width, pinning ratio so
        // the cancel button ends fully shown or fully hidden.
        if (state == 0  && inputMinimum >= cancelButtomWidth) {
        	addrLft = leftPadding;
    		addrRgt = addrLft + cancelButtomWidth;
            ratio = 1;
            reset();
            inputMinimum = cancelButtomWidth;
        } else if (state == 1  && inputMinimum <= addrWidth) {
        	addrLft = leftPadding + innerPadding;     
    		reset();
            ratio = 0;   
            addrRgt = addrLft + addrWidth;
            inputMinimum = addrWidth;
        }
        float inputSearchLeft = addrLft - innerPadding;
        float quickBtnLeft = addrRgt + inputSearchSizeWidth + rightPadding + zeroPadding;
        float cancelBtnLeft = viewWidth - cancelButtonWidth  * ratio; 
        
        // The search field fills the gap between the address field's right edge and the cancel
        // button, less padding, kept within 0 and its split width. With cancel at 900, address
        // ending at 800 and padding 10, it is 90, so it narrows as cancel slides in.
        float searchApdatingWidth = cancelBtnLeft - addrRgt - (rightPadding + zeroPadding);
        if (searchApdatingWidth < 0)searchApdatingWidth = 0;
        if (searchApdatingWidth > inputSearchSizeWidth) searchApdatingWidth = inputSearchSizeWidth;
        // At the split end this equals leftPadding; as the address field widens it falls by the
        // added width.
        scrollOffset = (addrWidth-inputMinimum)  + inputSearchLeft;
        
        // Search field and divider start rightPadding right of the address field.
        float searcBtn_left = addrRgt + rightPadding;
        
        addressInputRect.set((int) addrLft, 0, (int)inputMinimum + (int) addrLft, (int) barHeight);
        searchInputRect.set((int) searcBtn_left, 0, (int) searchApdatingWidth + (int) searcBtn_left, (int) barHeight);
        quickBtnRect.set((int) quickBtnLeft, (int) ((barHeight - quickBtnHeight) / 2), (int) quickBtnLeft + (int) quickBtnWidth,
                (int) ((barHeight - quickBtnHeight) / 2f + quickBtnHeight));
        cancelRect.set((int) cancelBtnLeft, 0, (int) cancelBtnLeft + (int) (cancelButtonWidth), (int) barHeight);
        textRect.set((int) leftPadding, (int) (barHeight - inputHeight) / 2,
        		(int) ((viewWidth - quickBtnWidth - edgePadding * 2)), (int) (barHeight - inputHeight) / 2 + inputHeight);
        separatorRect.set((int) searcBtn_left, (int) (barHeight - separatorHeight) / 2, (int) searcBtn_left + 1,(int) (barHeight - separatorHeight) / 2 + separatorHeight);
      
        iconRect2.left = (int) (searchInputRect.left + addSearchIconPadding);
        iconRect2.right	= iconRect2.left + searchIcon.getIntrinsicWidth();
        iconRect2.top =  ((int) barHeight - searchIcon.getIntrinsicHeight()) / 2;
        iconRect2.bottom	= iconRect2.top + searchIcon.getIntrinsicHeight();
    }

    /**
     * @param state  目标状态：0、1为地址栏，2、3为搜索框
     */
    public void switchState(final int state) {
        setStateAnimated(state, true);
    }
    
    /**
     * @param state  目标状态
     * @param resumeToSearchMode 为true且开启动画时播放动画，否则直接切换状态
     */
    public final void setStateAnimated(final int state, final boolean resumeToSearchMode) {
    	// Requests during an animation are dropped; toggleState calls reset first to get past
    	// this.
    	if (!idle || animating) {
    		return;
    	}
    	this.state = state;
        if (listener != null) {
        	// Search states call tabCurrentStateAnimateBegan and address states
        	// tabDestStateAnimatedBeginBar, both before any layout changes.
        	if (this.state == 2 || this.state == 3) {
        		listener.tabCurrentStateAnimateBegan();
        	} else if ((this.state == 0 || this.state == 1)
        			&& listener != null) {
        		listener.tabDestStateAnimatedBeginBar();
        	}
        }

        notified = false;
        // Without animation, the final layout is applied at once. The listener is told at once,
        // with animationEnd false.
        if (!SettingModel.isAnimationEnabled() || !resumeToSearchMode) {
        	// Sets the clock to the end, then lays out the end point and reports at once with
        	// animationEnd false.
        	elapsedTime = animDuration;
        	reset();
        	layoutForState();
        	invalidate();
        	dispatchStateChange(longPressed, false);
        } else {
            idle = false;
            animating = true;
            animStartTime = System.currentTimeMillis();
            elapsedTime = 0;
            pendingRedraw = false;

            invalidate();
            
            // dispatchStateChange removes this callback, so it runs only if no finish has been
            // reported within five durations.
            postDelayed(animationRunnable, animDuration * 5);
        }
    }
    
    /**
     * Ends any animation, zeroes scrollOffset and calls onReset. The layouts call it at a snap, as
     * do toggleState and setStateAnimated.
     */
    public final void reset() {
        idle = true;
        animating = false;
        pendingRedraw = false;
        scrollOffset = 0;
        if (listener != null) {
            listener.onReset();
        }     
    }
    
    private Runnable animationRunnable = new ShowPageTask(this);

    /**
     * Address states report keepEditing, search states animationEnd; nothing is sent again until
     * the next switch clears notified.
     */
    protected final void dispatchStateChange( final boolean keepEditing, final boolean animationEnd) {
        if (notified || listener == null) {
            return;
        }
        if (state == 0 || state == 1) {
            listener.tabOperationFinish(state, keepEditing);
        } else if (state == 2 || state == 3) {
            listener.searchOperationFinish(state, animationEnd);
        }
        removeCallbacks(animationRunnable);
        notified = true;
    }
    
    /**
     * Returns a StateListDrawable with no state entries added.
     */
    private static StateListDrawable createStateDrawable() {
    	ThemeManager.getInstance().getResourceProvider();
        StateListDrawable drawable = new StateListDrawable();
    	return drawable;
    }

    public static void initStatic() {
    }

    /**
     * clearUrl restores the default string. Otherwise a blank url becomes the default string, and
     * a url for which URLUtil.isCurHelpPageUrl is true leaves the text unchanged.
     */
    public final void setUrlText(String url, final boolean clearUrl) {
        if (clearUrl) {
        	ThemeManager.getInstance().getResourceProvider();
            this.urlText = ResourceProvider.getString(305);
            urlCleared = false;
        } else {
            urlCleared = true;
            if (url == null || url.trim().length() == 0) {
            	ThemeManager.getInstance().getResourceProvider();
                url = ResourceProvider.getString(305);
            }
            if (!URLUtil.isCurHelpPageUrl(url)) {
                this.urlText = url;
            }
        }
        invalidate();
    }

    public final String getUrlText() {
        return urlText;
    }

    /**
     * Bounds are set to the intrinsic size at the origin, since onDraw reads the icon's width and
     * height from them.
     */
    final void setLeftIcon(final Drawable icon) {
        leftIcon = icon;
        if (leftIcon != null) {
            leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
        }
        invalidate();
    }

	/**
	 * Returns a copy, so callers cannot move the button's rect.
	 */
	public final Rect getQuickBtnRect() {
		return new Rect(quickBtnRect);
	}

    public final void setListener(final TabListener listener) {
        this.listener = listener;
    }
}
