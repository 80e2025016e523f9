/*
 * Vertical bar with a title row (title text and one action button), a thin cursor strip and a
 * horizontal scroll row of skin item tabs. The cursor acts as a scroll indicator: its width is the
 * visible fraction of the tab row, and its offset follows the scroll position reported through
 * onIndexChanged. Button clicks, tab clicks and tab long presses go to the SkinData listener, and
 * a button click carries this bar's tabIndex. Every change to the tab row re-measures it and
 * recomputes the cursor, and layout scrolls the selected tab into view.
 */
package com.uc.browser.skinmgmt;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.Button;
import com.uc.widget.HorizontalScrollViewEx;
import com.uc.widget.IndexListener;
import com.uc.widget.TabCursor;

public final class SkinTabBar extends LinearLayout
  implements View.OnClickListener, View.OnLongClickListener, IndexListener
{
  private TextView titleView;
  private LinearLayout titleRow;
  private Button actionButton;
  private HorizontalScrollViewEx scrollView;
  private LinearLayout tabContainer;
  private TabCursor cursor;
  /**
   * Receives button clicks, tab clicks and long presses; while it is null they are ignored.
   */
  private SkinData listener;
  /**
   * Passed to onMenuSelected to identify this bar when its button is pressed.
   */
  private int tabIndex;
  /**
   * Cursor offset in bar pixels: the scroll position scaled by bar width over tab row width.
   */
  private int scrollOffset = 0;
  /**
   * Cursor width in pixels, 0 until updateCursor runs.
   */
  private int cursorWidth = 0;
  /**
   * The constructor replaces this with the themed dimension before the cursor is created.
   */
  private int cursorHeight = 3;
  private int cursorPadding = 0;
  /**
   * Color given to the cursor at creation; refreshTheme replaces it with the themed cursor color.
   */
  private int cursorColor = -8013337;

  public SkinTabBar(Context context, int tabIndex)
  {
    super(context);
    // Theme resources must be loaded before the dimensions below are read.
    ThemeManager.getInstance().ensureLoaded();
    // 1 is LinearLayout.VERTICAL; the tab container below uses 0, which is HORIZONTAL.
    setOrientation(1);
    this.tabIndex = tabIndex;
    this.titleRow = new LinearLayout(context);
    this.titleView = new TextView(context);
    // Unit 0 is pixels, so the dimension value is used as it is.
    this.titleView.setTextSize(0, ResourceProvider.getDimension(R.dimen.skin_frame_title_textsize));
    this.actionButton = new com.uc.widget.Button(context);
    this.actionButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.skin_frame_button_textsize));
    this.actionButton.setBackgroundName("skin_button_bg_selector.xml");
    this.actionButton.setTextColorName("skin_button_text_color_selector.xml");
    this.actionButton.setOnClickListener(this);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Weight 1 lets the title take whatever space the
    // button leaves.
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
    titleParams.weight = 1.0F;
    this.titleRow.addView(this.titleView, titleParams);
    int buttonHeight = (int)ResourceProvider.getDimension(R.dimen.skin_frame_button_height);
    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, buttonHeight);
    this.titleRow.addView(this.actionButton, buttonParams);
    addView(this.titleRow);
    this.cursorHeight = (int)ResourceProvider.getDimension(R.dimen.skin_frame_cursor_height);
    this.cursor = new TabCursor(context);
    // The cursor starts 0 wide, and updateCursor sets its width once the tabs are measured.
    this.cursor.init(this.cursorWidth, this.cursorHeight, this.cursorPadding, this.cursorColor);
    LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(-1, this.cursorHeight);
    cursorParams.topMargin = ((int)ResourceProvider.getDimension(R.dimen.skin_frame_cursor_margin_top));
    addView(this.cursor, cursorParams);
    this.scrollView = new HorizontalScrollViewEx(context);
    this.scrollView.setHorizontalScrollBarEnabled(false);
    this.scrollView.setHorizontalFadingEdgeEnabled(false);
    this.scrollView.setVerticalScrollBarEnabled(false);
    this.scrollView.setVerticalFadingEdgeEnabled(false);
    // The bar listens for scroll changes so it can move the cursor.
    this.scrollView.setIndexListener(this);
    Utilities.disableOverScroll(this.scrollView);
    this.tabContainer = new LinearLayout(context);
    this.tabContainer.setOrientation(0);
    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-2, -2);
    // The container wraps its content, so its measured width is the full tab row width used in the
    // cursor ratio.
    this.scrollView.addView(this.tabContainer, containerParams);
    LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
    scrollParams.topMargin = ((int)ResourceProvider.getDimension(R.dimen.skin_frame_scrollview_margin_top));
    addView(this.scrollView, scrollParams);
    // Runs last because it touches the title, cursor, button and tab row, which must all exist by
    // then.
    refreshTheme();
  }

  /**
   * Can be called again after a theme change; it reapplies colors and padding and refreshes every
   * tab.
   */
  public final void refreshTheme()
  {
    ThemeManager.getInstance().ensureLoaded();
    this.titleView.setTextColor(ResourceProvider.getColor("skin_frame_title_text_color"));
    ColorDrawable background = new ColorDrawable(ResourceProvider.getColor("skin_frame_cursor_background_color"));
    this.cursor.setBackgroundDrawable(background);
    this.cursor.setCursorColor(ResourceProvider.getColor("skin_frame_cursor_color"));
    this.actionButton.applyTheme();
    int padding = (int)ResourceProvider.getDimension(R.dimen.skin_frame_button_padding_horizontal);
    this.actionButton.setPadding(padding, 0, padding, 0);
    // Every child of the tab row must be an AbstractSkinItemView, or the cast fails.
    int count = this.tabContainer.getChildCount();
    for (int i = 0; i < count; i++)
      ((AbstractSkinItemView)this.tabContainer.getChildAt(i)).refresh();
  }

  public final void hideCursor()
  {
    // 8 is View.GONE, so the hidden cursor also gives up its layout space.
    if (this.cursor != null)
      this.cursor.setVisibility(8);
  }

  // scrolls the first selected tab into view
  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    int count = this.tabContainer.getChildCount();
    for (int i = 0; i < count; i++)
    {
      AbstractSkinItemView item = (AbstractSkinItemView)this.tabContainer.getChildAt(i);
      if (!item.isSelected())
        continue;
      // The tab is scrolled just enough to bring its far edge inside the visible area. Example: a
      // tab ending at 900 in a 720-wide view scrolled to 0 scrolls to 180.
      if (item.getRight() - this.scrollView.getScrollX() > this.scrollView.getWidth())
        this.scrollView.scrollTo(item.getRight() - this.scrollView.getWidth(), 0);
      else if (item.getLeft() - this.scrollView.getScrollX() < 0)
        this.scrollView.scrollTo(item.getLeft(), 0);
      break;
    }
  }

  public final void setTitle(String title)
  {
    this.titleView.setText(title);
  }

  public final void setButtonText(String text)
  {
    this.actionButton.setText(text);
  }

  public final void setListener(SkinData listener)
  {
    this.listener = listener;
  }

  // inserts before the last child, which stays at the end
  public final void addTab(AbstractSkinItemView item)
  {
    item.setOnClickListener(this);
    item.setOnLongClickListener(this);
    // With an empty row the index is -1, so the first tab is simply appended.
    int index = this.tabContainer.getChildCount() - 1;
    if (index >= 0)
      this.tabContainer.addView(item, index);
    else
      this.tabContainer.addView(item);
    // Re-measures the row so that the cursor reflects the new total width.
    updateCursor(true);
  }

  public final void removeTab(AbstractSkinItemView item)
  {
    this.tabContainer.removeView(item);
    updateCursor(true);
  }

  public final AbstractSkinItemView getFirstTab()
  {
    // Returns null when the row has no tabs.
    return this.tabContainer.getChildCount() > 0 ? (AbstractSkinItemView)this.tabContainer.getChildAt(0) : null;
  }

  public final void removeAllTabs()
  {
    this.tabContainer.removeAllViews();
    updateCursor(true);
  }

  /**
   * remeasure measures the tab row with unspecified specs to get its full natural width.
   * onSizeChanged passes false and reuses the last measurement.
   */
  private void updateCursor(boolean remeasure)
  {
    if (remeasure)
      this.tabContainer.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
    int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    // ratio is the visible width over the full row width, and the cursor width scales the visible
    // width by it. Example: a 600 px bar over a 1200 px row gives ratio 0.5 and a 300 px cursor. A
    // ratio of 1 or more means every tab fits, and the cursor is hidden.
    float ratio = (float)width / this.tabContainer.getMeasuredWidth();
    this.cursorWidth = ((int)(width * ratio));
    if (ratio >= 1.0F)
    {
      this.cursor.setCursorVisible(false);
    }
    else
    {
      this.cursor.setCursorVisible(true);
      this.cursor.setCursorWidth(this.cursorWidth);
    }
    int scrollX = this.scrollView.getScrollX();
    this.scrollView.getScrollY();
    // Reapplies the cursor offset from the current scroll so that it matches the new widths.
    onIndexChanged(scrollX);
  }

  @Override
  protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    updateCursor(false);
  }

  @Override
  public final void onIndexChanged(int scrollX)
  {
    // Maps the scroll position to a cursor offset by the same ratio. Example: scrollX 600 over a
    // 1200 px row in a 600 px bar gives offset 300, which puts the 300 px cursor at the far end.
    this.scrollOffset = (int)((float)scrollX / this.tabContainer.getMeasuredWidth() * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()));
    this.cursor.setCursorOffset(this.scrollOffset);
  }

  @Override
  public final void onClick(View view)
  {
    if (this.listener != null)
    {
      // The action button reports this bar's tabIndex; any other clicked view is a tab and is
      // passed on as the item.
      if (view == this.actionButton)
      {
        this.listener.onMenuSelected(this.tabIndex);
      }
      else
      {
        // Besides the action button, only tabs get this listener, so any other view here is a
        // AbstractSkinItemView.
        AbstractSkinItemView item = (AbstractSkinItemView)view;
        this.listener.onItemSelected(item);
      }
    }
  }

  @Override
  public final boolean onLongClick(View view)
  {
    // A long press is consumed only when a listener is set; otherwise false is returned and the
    // press is left unconsumed.
    boolean handled;
    if (this.listener != null)
    {
      AbstractSkinItemView item = (AbstractSkinItemView)view;
      this.listener.onItemLongPress(item);
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
}
