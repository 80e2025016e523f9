/*
 * One grid cell for a FileEntry: a centre-cropped image, a bottom bar supplied by the subclass,
 * and one overlay that changes with the selected flag. With the flag true the overlay is a Button
 * whose click and long click go to the ItemSelectionListener; with it false it is a layout with a
 * badge icon whose click toggles the entry's selection. refreshState keeps the badge image and
 * mask colour in step with the entry's isSelected. updateNightMode tints the image when the theme
 * type is 1.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public abstract class ImageItemView extends RelativeLayout {
  private ImageView image;
  private FileEntry item;
  /**
   * Which overlay is attached: true for the click button, false for the badge layout.
   */
  private boolean selected;
  private Button clickButton;
  private RelativeLayout selectedFlagLayout;
  private ImageView selectedIcon;
  ItemSelectionListener listener;
  /**
   * Null until a night mode has been applied, so the first updateNightMode always applies one.
   */
  private Boolean nightMode;


  public ImageItemView(Context context, FileEntry item, ItemSelectionListener listener, boolean selected)
  {
    super(context);
    this.listener = listener;
    this.item = item;
    this.image = new ImageView(context);
    this.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // The image takes the full width at the item height from createFlagLayoutParams.
    addView(this.image, createFlagLayoutParams());
    // createBottomBar runs inside this constructor, before subclass field initializers;
    // initBottomBar calls it again and styles whatever it returns.
    ViewGroup bottomBar = createBottomBar();
    ThemeManager.getInstance().getResourceProvider();
    float bottomHeight = ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_bottom_bar_height);
    android.widget.RelativeLayout.LayoutParams layout = new android.widget.RelativeLayout.LayoutParams(-1, (int)bottomHeight);
    // Rule 12 is ALIGN_PARENT_BOTTOM, which pins the bar to the bottom of the cell.
    layout.addRule(12);
    addView(bottomBar, layout);
    // This attaches the first overlay before initBottomBar, which then builds the button
    // background and refreshes the badge.
    updateSelectedFlag(selected);
    initBottomBar();
  }

  protected abstract ViewGroup createBottomBar();


  /**
   * Theme type 1 counts as night; the filter is reapplied only when that differs from the last
   * applied mode.
   */
  public final void updateNightMode()
  {
    boolean enable;
    if(1 == ThemeManager.getInstance().getResourceProvider().getThemeType())
      enable = true;
    else
      enable = false;
    if(this.nightMode == null)
    {
      applyNightMode(enable);
      return;
    }
    if(enable != this.nightMode.booleanValue())
      applyNightMode(enable);
  }

  /**
   * The mode is recorded only when an image exists, so without one, later calls keep retrying.
   */
  private void applyNightMode(boolean nightMode)
  {
    if(this.image != null)
    {
      if(nightMode)
      {
        ThemeManager.getInstance().getResourceProvider();
        this.image.setColorFilter(ResourceProvider.getColor("filemanager_folder_grid_view_item_view_night_model_mask_color"), PorterDuff.Mode.SRC_ATOP);
      } else
      {
        this.image.clearColorFilter();
      }
      this.nightMode = Boolean.valueOf(nightMode);
    }
  }

  /**
   * A false flag first refreshes the badge. If an overlay is already attached and the flag is
   * unchanged, the method returns; otherwise it swaps overlays. If none is attached yet, it adds
   * the one for the flag. Example: built with false, the badge layout is added; a later call with
   * true removes it and adds the button.
   */
  public final void updateSelectedFlag(boolean selected)
  {
    if(!selected)
      refreshState();
    if(getClickButton().getParent() != null || getSelectedFlagLayout().getParent() != null)
    {
      if(this.selected == selected)
        return;
      if(selected)
      {
        if(getSelectedFlagLayout().getParent() != null)
          removeView(getSelectedFlagLayout());
        if(getClickButton().getParent() == null)
        {
          Button button = getClickButton();
          android.widget.RelativeLayout.LayoutParams layout = createFlagLayoutParams();
          addView(button, layout);
        }
      } else
      {
        if(getClickButton().getParent() != null)
          removeView(getClickButton());
        if(getSelectedFlagLayout().getParent() == null)
        {
          RelativeLayout layout = getSelectedFlagLayout();
          android.widget.RelativeLayout.LayoutParams layoutparams = createFlagLayoutParams();
          addView(layout, layoutparams);
        }
      }
    } else
    if(selected)
    {
      Button button = getClickButton();
      android.widget.RelativeLayout.LayoutParams layout = createFlagLayoutParams();
      addView(button, layout);
    } else
    {
      RelativeLayout layout = getSelectedFlagLayout();
      android.widget.RelativeLayout.LayoutParams layoutparams = createFlagLayoutParams();
      addView(layout, layoutparams);
    }
    this.selected = selected;
  }

  /**
   * Created once; its click and long click are forwarded to the listener through this cell.
   */
  private Button getClickButton()
  {
    if(clickButton == null)
    {
      clickButton = new Button(super.mContext);
      ImageItemClickListener clickListener = new ImageItemClickListener(this);
      clickButton.setOnClickListener(clickListener);
      ImageItemLongClickListener longClickListener = new ImageItemLongClickListener(this);
      clickButton.setOnLongClickListener(longClickListener);
    }
    return clickButton;
  }


  /**
   * Picks the checked or unchecked badge image from the entry's current selection and fetches it
   * again on each call.
   */
  private Drawable getSelectedDrawable()
  {
    String sDrawIdentifier;
    if(this.item.isSelected())
      sDrawIdentifier = "filemanager_image_view_item_view_selected.png";
    else
      sDrawIdentifier = "filemanager_image_view_item_view_waitting_selecte.png";
    return ThemeManager.getInstance().getResourceProvider().getDrawable(sDrawIdentifier);
  }

  /**
   * Created once with the badge image for the selection at that moment; refreshState replaces the
   * image later.
   */
  private ImageView getSelectedIcon()
  {
    if(selectedIcon == null)
    {
      selectedIcon = new ImageView(super.mContext);
      Drawable drawable = getSelectedDrawable();
      selectedIcon.setImageDrawable(drawable);
    }
    return selectedIcon;
  }

  /**
   * Created once: the badge is a fixed square placed top right (rules 11 and 10) with themed
   * margins, and a click on the layout toggles selection.
   */
  private RelativeLayout getSelectedFlagLayout()
  {
    if(selectedFlagLayout == null)
    {
      selectedFlagLayout = new RelativeLayout(super.mContext);
      RelativeLayout layout = selectedFlagLayout;
      ImageView selectedIcon = getSelectedIcon();
      ThemeManager.getInstance().getResourceProvider();
      android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams((int)ResourceProvider.getDimension(R.dimen.filemanager_image_view_item_view_selected), (int)ResourceProvider.getDimension(R.dimen.filemanager_image_view_item_view_selected));
      layoutparams.addRule(11);
      layoutparams.addRule(10);
      layoutparams.rightMargin = (int)ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_selected_flag_right_margin);
      layoutparams.topMargin = (int)ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_selected_flag_top_margin);
      layout.addView(selectedIcon, layoutparams);
      selectedFlagLayout.setOnClickListener(new SelectFlagClickListener(this));
    }
    return selectedFlagLayout;
  }

  /**
   * Sets the badge image and uses the selected mask colour as the layout background, or 0
   * (transparent) when the entry is not selected; it creates the layout if it does not exist yet.
   */
  public final void refreshState()
  {
    Drawable drawable = getSelectedDrawable();
    getSelectedIcon().setImageDrawable(drawable);
    if(item.isSelected())
    {
      RelativeLayout layout = getSelectedFlagLayout();
      ThemeManager.getInstance().getResourceProvider();
      int value = ResourceProvider.getColor("filemanager_folder_grid_view_item_view_selected_mask_color");
      layout.setBackgroundColor(value);
    } else
    {
      RelativeLayout layout = getSelectedFlagLayout();
      layout.setBackgroundColor(0);
    }
  }

  /**
   * Only swaps the entry; the badge and mask are redrawn only by a later refreshState or
   * updateSelectedFlag.
   */
  public final void setItem(FileEntry item)
  {
    this.item = item;
  }

  /**
   * Returns a new MATCH_PARENT-wide params object at the themed item height on each call.
   */
  private static RelativeLayout.LayoutParams createFlagLayoutParams()
  {
    ThemeManager.getInstance().getResourceProvider();
    float height = ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_height);
    android.widget.RelativeLayout.LayoutParams layout = new android.widget.RelativeLayout.LayoutParams(-1, (int)height);
    return layout;
  }

  public final ImageView getImageView()
  {
    return this.image;
  }

  public final FileEntry getItem()
  {
    return this.item;
  }

  /**
   * The click button gets a StateListDrawable holding only the pressed state, so it shows the
   * press colour while pressed and nothing otherwise.
   */
  public void initBottomBar()
  {
    ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
    ViewGroup bottom = createBottomBar();
    String imageName = "image_folder_grid_item_bottom_bar_bg.png";
    Drawable drawable = resource.getDrawable(imageName);
    bottom.setBackgroundDrawable(drawable);
    Button button = getClickButton();
    ThemeManager.getInstance().getResourceProvider();
    java.lang.String colorName = "filemanager_image_grid_view_item_press_color";
    int value = ResourceProvider.getColor(colorName);
    Drawable backgroundDrawable1 = new ColorDrawable(value);
    int state = android.R.attr.state_pressed;
    int statePressed[] = {state};
    StateListDrawable backgroundDrawable2 = new StateListDrawable();
    backgroundDrawable2.addState(statePressed, backgroundDrawable1);
    button.setBackgroundDrawable(backgroundDrawable2);
    refreshState();
  }

}
