/*
 * Custom-drawn search bar with a text-input area on the left and a fixed-width button on the
 * right, built without child views. updateLayout computes the geometry on every size change and on
 * refresh. onDraw paints both backgrounds, the hint and button labels, and then a highlight over
 * the pressed region. Touch handling records which region a press started in (0 none, 1 input, 2
 * button), redraws only the affected rects, and on release reports that region to the
 * SelectionListener.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class SearchWidgetView extends ViewGroup {
    private Rect inputRect;
    private Rect buttonRect;
    private Paint hintPaint;
    private Paint buttonTextPaint;
    private Paint selectedPaint;
    private Drawable inputBackground;
    private Drawable buttonBackground;
    private String hintText;
    private String buttonText;
    private int buttonWidth;
    private int hintPaddingLeft;
    private float hintX;
    private float hintY;
    private float buttonTextX;
    private float buttonTextY;
    private SelectionListener selectionListener;
    /**
     * 0 = nothing pressed, 1 = input area, 2 = button; drives both the highlight in onDraw and the
     * value passed to the listener.
     */
    private int selectedRegion;
    
    public SearchWidgetView(Context context) {
        super(context);
        this.inputRect = new Rect();
        this.buttonRect = new Rect();
        this.hintPaint = new Paint();
        this.buttonTextPaint = new Paint();
        this.selectedPaint = new Paint();
        this.selectedRegion = 0;
        ThemeManager.getInstance().getResourceProvider();
        this.hintText = ResourceProvider.getString(1840);
        this.buttonText = ResourceProvider.getString(1870);
        this.hintPaint.setTextSize(ResourceProvider.getDimension(R.dimen.homepage_search_widget_input_hint_text_size));
        this.hintPaint.setTextAlign(Paint.Align.LEFT);
        this.hintPaint.setAntiAlias(true);
        this.buttonTextPaint.setTextSize(ResourceProvider.getDimension(R.dimen.homepage_search_widget_button_text_size));
        this.buttonTextPaint.setTextAlign(Paint.Align.CENTER);
        this.buttonTextPaint.setAntiAlias(true);
        this.buttonWidth = ((int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_button_width));
        this.hintPaddingLeft = ((int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_input_hint_padding_left));
        this.loadThemeResources();
        // ViewGroup skips onDraw by default; without this nothing would be painted.
        this.setWillNotDraw(false);
        return;
    }
    
    private void loadThemeResources() {
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        this.inputBackground = resources.getDrawable("homepage_search_widget_input_view_bg.fixed.9.png");
        this.buttonBackground = resources.getDrawable("homepage_search_widget_button_bg.fixed.9.png");
        this.hintPaint.setColor(ResourceProvider.getColor("homepage_search_widget_input_hint_color"));
        this.buttonTextPaint.setColor(ResourceProvider.getColor("homepage_search_widget_button_text_color"));
        this.selectedPaint.setColor(ResourceProvider.getColor("homepage_search_widget_selected_color"));
        return;
    }
    
    private void updateLayout() {
        int width = this.getWidth();
        int height = this.getHeight();
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();
        // Example: width 300, all paddings 10 and buttonWidth 80 give buttonLeft 210, so the input
        // rect spans x 10..210 and the button 210..290, both between the top and bottom padding.
        int buttonLeft = width - paddingRight - this.buttonWidth;
        this.inputRect.set(paddingLeft, paddingTop, buttonLeft, height - paddingBottom);
        this.buttonRect.set(buttonLeft, paddingTop, width - paddingRight, height - paddingBottom);
        if (this.inputBackground != null) {
            this.inputBackground.setBounds(this.inputRect);
        }
        if (this.buttonBackground != null) {
            this.buttonBackground.setBounds(this.buttonRect);
        }
        this.hintX = ((float)(this.inputRect.left + this.hintPaddingLeft));
        // Baselines that centre each text vertically in its rect
        float inputHeight = this.inputRect.height();
        Paint.FontMetrics hintMetrics = this.hintPaint.getFontMetrics();
        // Example: inputRect top 5, height 40, metrics top -20 and bottom 5 give 20 + 7.5 + 5 =
        // 32.5, placing the glyph box midway in the rect.
        this.hintY = inputHeight * 0.5f - (hintMetrics.bottom + hintMetrics.top) * 0.5f + ((float)this.inputRect.top);
        // Integer halving of the button width; with width 80 and buttonLeft 210 the label is
        // centred at x 250.
        this.buttonTextX = ((float)(this.buttonRect.width() / 2 + buttonLeft));
        float buttonHeight = this.buttonRect.height();
        Paint.FontMetrics buttonMetrics = this.buttonTextPaint.getFontMetrics();
        this.buttonTextY = buttonHeight * 0.5f - (buttonMetrics.bottom + buttonMetrics.top) * 0.5f + ((float)this.buttonRect.top);
        return;
    }
    
    /**
     * Empty because the widget has no children; all placement happens in updateLayout.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
    
    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.updateLayout();
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.inputBackground != null) {
            this.inputBackground.draw(canvas);
        }
        if (this.buttonBackground != null) {
            this.buttonBackground.draw(canvas);
        }
        canvas.drawText(this.hintText, this.hintX, this.hintY, this.hintPaint);
        canvas.drawText(this.buttonText, this.buttonTextX, this.buttonTextY, this.buttonTextPaint);
        // The highlight is drawn last, so it covers the background and text of the selected rect;
        // region 0 draws none.
        switch (this.selectedRegion) {
            case 1: {
                canvas.drawRect(this.inputRect, this.selectedPaint);
                return;
            }
            case 2: {
                canvas.drawRect(this.buttonRect, this.selectedPaint);
                return;
            }
        }
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        // Actions use their raw MotionEvent values: 0 down, 1 up, 3 cancel, 4 outside. Moves (2)
        // are ignored, so the region chosen on down stays selected even if the finger slides off.
        switch (event.getAction()) {
            case 0: {
                if (this.inputRect.contains(x, y)) {
                    this.setSelectedRegion(1);
                    break;
                } else {
                    if (!this.buttonRect.contains(x, y)) {
                        this.setSelectedRegion(0);
                        break;
                    } else {
                        this.setSelectedRegion(2);
                        break;
                    }
                }
            }
            case 3: {
                this.setSelectedRegion(0);
                break;
            }
            // No break: after the listener is told the region, control falls into case 4 and
            // clears the selection.
            case 1: {
                int region = this.selectedRegion;
                if (this.selectionListener != null) {
                    // The listener also gets 0 when the press began outside both rects.
                    this.selectionListener.onRegionSelected(region);
                }
            }
            case 4: {
                this.setSelectedRegion(0);
                break;
            }
        }
        // Always true, consuming every event so the view keeps receiving the rest of the gesture.
        return true;
    }
    
    /**
     * Invalidates the rect of the old region and then the new one, so one highlight is erased and
     * the other drawn; setting the current region again does nothing.
     */
    private void setSelectedRegion(int region) {
        if (this.selectedRegion != region) {
            switch (this.selectedRegion) {
                case 2: {
                    this.invalidate(this.buttonRect);
                    break;
                }
                case 1: {
                    this.invalidate(this.inputRect);
                    break;
                }
            }
            this.selectedRegion = region;
            switch (this.selectedRegion) {
                case 2: {
                    this.invalidate(this.buttonRect);
                    break;
                }
                case 1: {
                    this.invalidate(this.inputRect);
                    break;
                }
            }
        }
    }
    
    public final void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
    
    /**
     * The reload must come before updateLayout, since newly fetched drawables need their bounds
     * set before onDraw paints them.
     */
    public final void refresh() {
        this.loadThemeResources();
        this.updateLayout();
        this.invalidate();
    }
}
