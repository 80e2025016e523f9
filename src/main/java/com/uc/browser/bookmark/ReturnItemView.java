/*
 * Lays out a fixed-height list row with a path label on the left, a return button on the right and
 * a one-pixel divider along the bottom, using the custom BaseView measure and layout calls.
 * onMeasure takes the row width, measureChildren sizes the button exactly and gives the path the
 * width that remains, and onLayout positions the three children. A tap on the button reaches the
 * ReturnListener set through setListener by way of ReturnButtonListener.
 */
package com.uc.browser.bookmark;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.MelvaLor.bp.R;
import com.uc.customview.BaseView;
import com.uc.customview.iconbar.SimpleTextView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class ReturnItemView extends BookmarkBaseView {
   /**
    * The defaults of 44, 88 and 65 are replaced in the constructor by dimension resources.
    */
   private int buttonHeight = 44;
   private int buttonMarginLeft;
   private int buttonWidth = 88;
   SimpleTextView button;
   BaseView divider;
   private int itemHeight = 65;
   ReturnListener listener;
   SimpleTextView pathView;

   public ReturnItemView() {
      ThemeManager.getInstance().getResourceProvider();
      this.button = new SimpleTextView();
      this.addView(this.button);
      this.button.setTextSize((int)ResourceProvider.getDimension(R.dimen.return_item_button_textsize));
      this.button.setClickListener(new ReturnButtonListener(this));
      this.pathView = new SimpleTextView();
      this.addView(this.pathView);
      this.pathView.setEnable(false);
      this.pathView.setTextSize((int)ResourceProvider.getDimension(R.dimen.return_item_path_textsize));
      // Truncating at the start keeps the end of a long path visible.
      this.pathView.setEllipsize(TextUtils.TruncateAt.START);
      int padding = (int)ResourceProvider.getDimension(R.dimen.return_item_x_padding);
      this.setPaddingLeft(padding);
      this.setPaddingRight(padding);
      this.buttonMarginLeft = (int)ResourceProvider.getDimension(R.dimen.return_item_btn_margin_left);
      this.itemHeight = (int)ResourceProvider.getDimension(R.dimen.return_item_height);
      ThemeManager.getInstance().getResourceProvider();
      this.button.setText(ResourceProvider.getString(361));
      this.buttonWidth = (int)ResourceProvider.getDimension(R.dimen.return_item_button_width);
      this.buttonHeight = (int)ResourceProvider.getDimension(R.dimen.return_item_button_height);
      // 17 is Gravity.CENTER, centring the label inside the fixed-size button.
      this.button.setGravity(17);
      this.divider = new BaseView();
      this.addView(this.divider);
      this.divider.setEnable(false);
   }

   // Measure specs: 1073741824 is the exact mode, Integer.MIN_VALUE the at-most mode.
   private void measureChildren() {
      int widthSpec = this.buttonWidth + 1073741824;
      int heightSpec = this.buttonHeight + 1073741824;
      this.button.onMeasure(widthSpec, heightSpec);
      int measuredButtonWidth = this.button.getWidth();
      // The path gets the row width less the button, both paddings and the button margin: width
      // 480, button 88, paddings of 16 each and margin 8 leave 352.
      int pathWidth = this.getWidth() - measuredButtonWidth - this.getPaddingLeft() - this.getPaddingRight() - this.buttonMarginLeft;
      // At-most mode lets the label shrink to its text; a non-positive remainder falls back to 100
      // so the spec size stays positive.
      int pathSpec = (pathWidth <= 0 ? 100 : pathWidth) + Integer.MIN_VALUE;
      this.pathView.onMeasure(pathSpec, heightSpec);
      // The divider is exactly the row width and, as 1073741825 is the exact mode plus 1, exactly
      // 1 pixel high.
      this.divider.onMeasure(this.getWidth() + 1073741824, 1073741825);
   }

   @Override
   public final boolean onMeasure(int widthSpec, int heightSpec) {
      int width;
      // The top two bits hold the mode and the low 30 bits the size; only an exact spec supplies
      // the width, and any other mode gives 100. Height is always itemHeight, whatever heightSpec
      // says.
      if((widthSpec & 0xc0000000) == 1073741824) {
         width = widthSpec & 0x3fffffff;
      } else {
         width = 100;
      }

      this.setSize(width, this.itemHeight);
      this.measureChildren();
      return true;
   }

   @Override
   public final void onLayout() {
      // The button sits against the right padding, centred vertically: row height 65 and button
      // height 44 give top 10 by integer division.
      int left = this.getWidth() - this.getPaddingRight() - this.button.getWidth();
      int top = (this.getHeight() - this.button.getHeight()) / 2;
      this.button.setPosition(left, top);
      left = this.getPaddingLeft();
      top = (this.getHeight() - this.pathView.getHeight()) / 2;
      this.pathView.setPosition(left, top);
      this.divider.setPosition(0, this.getHeight() - 1);
   }

   public final void setListener(ReturnListener listener) {
      this.listener = listener;
   }

   public final void setPath(String path) {
      this.pathView.setText(path);
      // The label is measured in at-most mode, so new text can change its width; remeasuring
      // before invalidating keeps its size in step with the text.
      this.measureChildren();
      this.callInvalidate();
   }

   @Override
   public final void applyTheme() {
      ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
      this.setBackgroundDrawable(provider.getDrawable("baselist_group_bg_normal.xml"));
      this.button.setBackgroundDrawable(new Drawable[]{provider.getDrawable("return_item_right_btn.9.png"), provider.getDrawable("return_item_right_btn_pressed.9.png"), null});
      this.button.setTextColor(ResourceProvider.getColor("return_item_btn_text_color"));
      this.button.setPressedTextColor(ResourceProvider.getColor("return_item_btn_text_pressed_color"));
      this.pathView.setTextColor(ResourceProvider.getColor("return_item_text_color"));
      this.divider.setBackgroundDrawable(new ColorDrawable(ResourceProvider.getColor("baselist_divider_color")));
   }
}
