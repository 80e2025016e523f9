/*
 * Builds a pop-up panel from the add_favourite_panel layout holding bookmark, manual-bookmark,
 * navigation, desktop and enter controls, and routes their clicks through
 * AddFavouriteClickListener to the FavouriteActionListener in actionListener. The constructor
 * looks the controls up, themes them via onThemeChanged, sets the bookmark button's text and icon
 * from bookmarked, and only then installs the content view, because in the international version
 * its width is the largest measured button width gathered in maxWidth. resizeToScreenWidth later
 * builds the scale-in and scale-out animations around the touch point and places the panel.
 * Touches past the content's right edge and DISMISS_PANEL events call setOptionSelected.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.CompositeDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.Button;

public class AddFavouritePanel extends AbstractPanel {
   /**
    * Shared by every panel; the show animation uses it to overshoot slightly past full size before
    * settling.
    */
   private static final Interpolator interpolator = new OvershootInterpolator();
   private LinearLayout contentView2;
   private View.OnClickListener clickListener;
   /**
    * Chooses between remove and add: AddFavouriteClickListener reads it to pick the action, and
    * the constructor reads it for the bookmark button's text and icon and for whether the manual
    * control is shown.
    */
   boolean bookmarked;
   /**
    * True only when all five controls were found in the inflated layout; every block that touches
    * them is guarded by this check, so a layout missing any of them leaves the panel unthemed and
    * without click handling.
    */
   private boolean initialize() {
      return this.bookmarkButton != null && this.manualButton != null && this.navigationButton != null && this.desktopButton != null && this.enterButton != null;
   }

   @Override
   protected final void onShowEnd() {
      super.onShowEnd();
   }

   @Override
   protected final void onShowStart() {
      super.onShowStart();
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      boolean handled;
      // Action 0 is ACTION_DOWN: a press whose x lies beyond the content's measured width, that is
      // to its right, is consumed here and never reaches the children.
      if(event.getAction() == 0 && event.getX() > (float)this.contentView2.getMeasuredWidth()) {
         this.setOptionSelected(true);
         handled = true;
      } else {
         handled = super.dispatchTouchEvent(event);
      }

      return handled;
   }

   @Override
   public void notify(AppEvent event) {
      // DISMISS_PANEL calls setOptionSelected(false) only while the option is enabled;
      // THEME_CHANGED reloads every drawable and colour.
      if(event.type == EventDispatcher.DISMISS_PANEL) {
         if(this.isOptionEnabled()) {
            this.setOptionSelected(false);
         }
      } else if(event.type == EventDispatcher.THEME_CHANGED) {
         this.onThemeChanged();
      }

   }

   @Override
   public final void onThemeChanged() {
      ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
      if(provider != null) {
         if(this.initialize()) {
            // Three nine-patch pieces for the left, middle and right of the background;
            // resizeToScreenWidth later passes the touch-point ratio to its setRatio.
            this.background = new CompositeDrawable(new Drawable[]{provider.getDrawable("add_favourite_bg_left.9.png"), provider.getDrawable("add_favourite_bg_middle.9.png"), provider.getDrawable("add_favourite_bg_right.9.png")});
            this.contentView2.setBackgroundDrawable(this.background);
         }

         Drawable drawable;
         int paddingLeft;
         if(this.initialize()) {
            // The same left padding offsets every button icon and, in the international version,
            // also counts toward each measured width.
            paddingLeft = this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_padding_left);
            this.bookmarkButton.setCompoundDrawablePadding(this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_text_image_padding));
            drawable = provider.getDrawable("add_favourite_bookmark.png");
            // Bounds start at paddingLeft rather than 0, shifting the icon right: with paddingLeft
            // 10 and a 32 by 32 icon the bounds are (10, 0, 42, 32).
            drawable.setBounds(paddingLeft, 0, drawable.getIntrinsicWidth() + paddingLeft, drawable.getIntrinsicHeight());
            this.bookmarkButton.setCompoundDrawables(drawable, null, null, null);
            this.bookmarkButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
            this.bookmarkButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
            this.bookmarkButton.applyTheme();
            this.manualButton.setBackgroundDrawable(provider.getDrawable("add_favourite_bkm_manual_bg_selector.xml"));
            this.navigationButton.setCompoundDrawablePadding(this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_text_image_padding));
            drawable = provider.getDrawable("add_favourite_navi.png");
            drawable.setBounds(paddingLeft, 0, drawable.getIntrinsicWidth() + paddingLeft, drawable.getIntrinsicHeight());
            this.navigationButton.setCompoundDrawables(drawable, null, null, null);
            this.navigationButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
            this.navigationButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
            this.navigationButton.applyTheme();
            this.desktopButton.setCompoundDrawablePadding(this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_text_image_padding));
            drawable = provider.getDrawable("add_favourite_desktop.png");
            drawable.setBounds(paddingLeft, 0, drawable.getIntrinsicWidth() + paddingLeft, drawable.getIntrinsicHeight());
            this.desktopButton.setCompoundDrawables(drawable, null, null, null);
            ThemeManager.getInstance().getResourceProvider();
            this.desktopButton.setText(ResourceProvider.getString(330));
            this.desktopButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
            this.desktopButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
            this.desktopButton.applyTheme();
            if(SettingModel.isInternationalVersion()) {
               // Measures in at-most mode (Integer.MIN_VALUE) bounded by the screen size so the
               // button reports its natural width; with a 32-pixel icon, padding 10 and a measured
               // width of 150, maxWidth becomes at least 192. maxWidth only grows, including
               // across theme changes.
               this.desktopButton.measure(View.MeasureSpec.makeMeasureSpec(Utilities.screenWidth, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(Utilities.screenHeight, Integer.MIN_VALUE));
               int width = drawable.getIntrinsicWidth() + paddingLeft + this.desktopButton.getMeasuredWidth();
               this.maxWidth = Math.max(this.maxWidth, width);
            }

            this.enterButton.setCompoundDrawablePadding(this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_text_image_padding));
            drawable = provider.getDrawable("add_favourite_enter.png");
            drawable.setBounds(paddingLeft, 0, drawable.getIntrinsicWidth() + paddingLeft, drawable.getIntrinsicHeight());
            this.enterButton.setCompoundDrawables(drawable, null, null, null);
            ThemeManager.getInstance().getResourceProvider();
            this.enterButton.setText(ResourceProvider.getString(1118));
            this.enterButton.setTextColorName("add_favourite_btn_text_color_selector.xml");
            this.enterButton.setBackgroundName("add_favourite_btn_bg_selector.xml");
            this.enterButton.applyTheme();
            if(SettingModel.isInternationalVersion()) {
               this.enterButton.measure(View.MeasureSpec.makeMeasureSpec(Utilities.screenWidth, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(Utilities.screenHeight, Integer.MIN_VALUE));
               int width = paddingLeft + drawable.getIntrinsicWidth() + this.enterButton.getMeasuredWidth();
               this.maxWidth = Math.max(this.maxWidth, width);
            }

            // One line drawable is set on all three separators; each is looked up by id and
            // skipped if the layout lacks it.
            Drawable line = provider.getDrawable("add_favourite_line.9.png");
            ImageView separator = (ImageView)this.contentView2.findViewById(R.id.add_favourite_separate_line_1);
            if(separator != null) {
               separator.setBackgroundDrawable(line);
            }

            separator = (ImageView)this.contentView2.findViewById(R.id.add_favourite_separate_line_2);
            if(separator != null) {
               separator.setBackgroundDrawable(line);
            }

            separator = (ImageView)this.contentView2.findViewById(R.id.add_favourite_separate_line_3);
            if(separator != null) {
               separator.setBackgroundDrawable(line);
            }
         }
      }

   }

   @Override
   public final void resizeToScreenWidth() {
      super.resizeToScreenWidth();
      int x;
      // A null sourcePoint places the panel at x 0, and a null touchPoint gives y 0 and an anchor
      // ratio of 0.
      if(this.sourcePoint != null) {
         x = this.sourcePoint.x;
      } else {
         x = 0;
      }

      float pivotX = 0.0F;
      float anchorRatio;
      int y;
      if(this.touchPoint != null) {
         ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
         // The anchor ratio divides the touch x by the panel width: maxWidth in the international
         // version, otherwise the add_favourite_panel_width dimension, or the content's measured
         // width when no resource provider exists. For example, touch x 120 over width 480 gives
         // 0.25.
         if(SettingModel.isInternationalVersion()) {
            anchorRatio = (float)(1.0 * this.touchPoint.x / (provider == null?this.contentView2.getMeasuredWidth():this.maxWidth));
         } else {
            anchorRatio = (float)(1.0 * this.touchPoint.x / (provider == null?this.contentView2.getMeasuredWidth():ResourceProvider.getDimension(R.dimen.add_favourite_panel_width)));
         }

         y = this.touchPoint.y;
      } else {
         y = 0;
         anchorRatio = 0.0F;
      }

      if(this.touchPoint != null) {
         // pivotX always divides by the content's measured width, so it differs from anchorRatio
         // whenever that width differs from maxWidth or the dimension.
         pivotX = (float)(1.0 * this.touchPoint.x / this.contentView2.getMeasuredWidth());
      }

      // Scales from 0 to full size over 300 ms about x = pivotX of the parent and y = its top,
      // with the shared overshoot interpolator; the 200 ms hide animation mirrors it with the
      // default interpolator.
      ScaleAnimation showAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_PARENT, pivotX, Animation.RELATIVE_TO_PARENT, 0.0F);
      showAnimation.setDuration(300L);
      showAnimation.setInterpolator(interpolator);
      this.setShowAnimation(showAnimation);
      ScaleAnimation hideAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_PARENT, pivotX, Animation.RELATIVE_TO_PARENT, 0.0F);
      hideAnimation.setDuration(200L);
      this.setHideAnimation(hideAnimation);
      // Relies on background having been built by onThemeChanged, which happens only when a
      // resource provider existed and every control was found.
      this.background.setRatio(anchorRatio);
      this.setPosition(x, y);
   }

   public AddFavouritePanel(Context context) {
      super(context);
      this.contentView2 = null;
      this.bookmarkButton = null;
      this.manualButton = null;
      this.navigationButton = null;
      this.desktopButton = null;
      this.enterButton = null;
      this.sourcePoint = null;
      this.touchPoint = null;
      this.background = null;
      this.bookmarked = false;
      this.maxWidth = 0;
      this.actionListener = null;
      // The listener keeps a reference to this panel and reads its fields on each click, so one
      // instance serves all five controls.
      this.clickListener = new AddFavouriteClickListener(this);
      this.contentView2 = (LinearLayout)LayoutInflater.from(this.getContext()).inflate(R.layout.add_favourite_panel, null);

      assert this.contentView2 != null;

      this.bookmarkButton = (Button)this.contentView2.findViewById(R.id.add_favourite_bookmark);
      this.manualButton = (ImageView)this.contentView2.findViewById(R.id.add_favourite_bookmark_manual);
      this.navigationButton = (Button)this.contentView2.findViewById(R.id.add_favourite_navigation);
      this.desktopButton = (Button)this.contentView2.findViewById(R.id.add_favourite_desktop);
      this.enterButton = (Button)this.contentView2.findViewById(R.id.add_favourite_enter_bookmark_btn);
      if(this.initialize()) {
         this.bookmarkButton.setOnClickListener(this.clickListener);
         this.manualButton.setOnClickListener(this.clickListener);
         this.navigationButton.setOnClickListener(this.clickListener);
         this.desktopButton.setOnClickListener(this.clickListener);
         this.enterButton.setOnClickListener(this.clickListener);
      }

      // Themes the controls; it has to run after the lookups above, since it reads contentView2
      // and the buttons.
      this.onThemeChanged();
      if(this.initialize()) {
         ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
         if(provider != null) {
            Button button = this.bookmarkButton;
            String text;
            // The text and icon chosen by bookmarked replace the plain add icon that
            // onThemeChanged gave the bookmark button.
            if(this.bookmarked) {
               ThemeManager.getInstance().getResourceProvider();
               text = ResourceProvider.getString(1119);
            } else {
               ThemeManager.getInstance().getResourceProvider();
               text = ResourceProvider.getString(333);
            }

            button.setText(text);
            int paddingLeft = this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_button_padding_left);
            Drawable drawable;
            if(this.bookmarked) {
               drawable = provider.getDrawable("remove_favourite_bookmark.png");
            } else {
               drawable = provider.getDrawable("add_favourite_bookmark.png");
            }

            if(drawable != null) {
               drawable.setBounds(paddingLeft, 0, drawable.getIntrinsicWidth() + paddingLeft, drawable.getIntrinsicHeight());
               this.bookmarkButton.setCompoundDrawables(drawable, null, null, null);
            }

            if(SettingModel.isInternationalVersion()) {
               this.bookmarkButton.measure(View.MeasureSpec.makeMeasureSpec(Utilities.screenWidth, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(Utilities.screenHeight, Integer.MIN_VALUE));
               int width = drawable.getIntrinsicWidth() + paddingLeft + this.bookmarkButton.getMeasuredWidth();
               this.maxWidth = Math.max(this.maxWidth, width);
            }

            // drawable now holds the navigation icon, and the navigation measurement below uses
            // its intrinsic width.
            drawable = provider.getDrawable("add_favourite_navi.png");
            if(drawable != null) {
               drawable.setBounds(paddingLeft, 0, drawable.getIntrinsicWidth() + paddingLeft, drawable.getIntrinsicHeight());
               this.navigationButton.setCompoundDrawables(drawable, null, null, null);
            }

            if(this.bookmarked) {
               ThemeManager.getInstance().getResourceProvider();
               text = ResourceProvider.getString(1119);
            } else {
               ThemeManager.getInstance().getResourceProvider();
               text = ResourceProvider.getString(333);
            }

            this.bookmarkButton.setText(text);
            byte visibility;
            if(this.bookmarked) {
               // 8 is View.GONE and 0 View.VISIBLE: the manual-bookmark control is hidden and
               // takes no space once the page is bookmarked.
               visibility = 8;
            } else {
               visibility = 0;
            }

            this.manualButton.setVisibility(visibility);
            ThemeManager.getInstance().getResourceProvider();
            this.navigationButton.setText(ResourceProvider.getString(334));
            if(SettingModel.isInternationalVersion()) {
               this.navigationButton.measure(View.MeasureSpec.makeMeasureSpec(Utilities.screenWidth, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(Utilities.screenHeight, Integer.MIN_VALUE));
               int width = drawable.getIntrinsicWidth() + paddingLeft + this.navigationButton.getMeasuredWidth();
               this.maxWidth = Math.max(this.maxWidth, width);
            }
         }
      }

      // Runs last: in the international version the width is maxWidth, the largest icon-plus-text
      // width measured for the four text buttons; otherwise it is the fixed panel-width dimension.
      // Height -2 is WRAP_CONTENT.
      this.setContentView(this.contentView2, SettingModel.isInternationalVersion()?new RelativeLayout.LayoutParams(this.maxWidth, -2):new RelativeLayout.LayoutParams(this.getContext().getResources().getDimensionPixelSize(R.dimen.add_favourite_panel_width), -2));
   }

   Button bookmarkButton;
   private Point touchPoint;
   /**
    * Receives every FavouriteAction from the click listener; while it is null, clicks do nothing.
    */
   FavouriteActionListener actionListener;
   private CompositeDrawable background;
   Button navigationButton;
   Button desktopButton;
   private Point sourcePoint;
   ImageView manualButton;
   /**
    * Largest measured button width, used only in the international version for the content width
    * and the anchor ratio; starts at 0.
    */
   private int maxWidth;
   Button enterButton;
}
