/*
 * One breadcrumb: a clickable label showing the last segment of a stored full path, followed by an
 * arrow image. The label's tag is the item itself, which lets NavigationBar's click handler
 * recover the full path from the tapped label.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public class NavigationItem extends LinearLayout
{
  private TextView label;
  private ImageView arrowView;
  private String path;

  public NavigationItem(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
    applyTheme();
  }

  public NavigationItem(Context context)
  {
    super(context);
    initViews();
    applyTheme();
  }

  private void applyTheme()
  {
    ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
    
    this.label.setTextColor(ResourceProvider.getColorStateList("navigation_text_selector.xml"));
    
    this.label.setBackgroundDrawable(provider.getDrawable("button_press.xml"));
  }

  private void initViews()
  {
    // 0 is HORIZONTAL, placing the arrow to the right of the label.
    setOrientation(0);
    
    this.label = new TextView(getContext());
    this.arrowView = new ImageView(getContext());
    
    ThemeManager.getInstance().getResourceProvider();
    
    // Unit 0 is COMPLEX_UNIT_PX, so the dimension value is taken as raw pixels.
    this.label.setTextSize(0, ResourceProvider.getDimension(R.dimen.filemanager_navigation_text_size));
    this.label.setClickable(true);
    this.label.setFocusable(true);
    // 16 is Gravity.CENTER_VERTICAL.
    this.label.setGravity(16);
    this.label.setPadding(
      (int)ResourceProvider.getDimension(R.dimen.filemanager_navigation_text_padding_left), 
      (int)ResourceProvider.getDimension(R.dimen.filemanager_navigation_text_padding_top), 
      (int)ResourceProvider.getDimension(R.dimen.filemanager_navigation_text_padding_right), 
      (int)ResourceProvider.getDimension(R.dimen.filemanager_navigation_text_padding_bottom));
    
    // NavigationBar.onClick casts the clicked view's tag to NavigationItem, so this tag must stay
    // set.
    this.label.setTag(this);
    
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
    params.gravity = 16;
    addView(this.label, params);
    addView(this.arrowView, params);
    
    applyTheme();
  }

  public final void setArrow(int mode)
  {
    Drawable drawable = null;
    
    // Mode 0 marks the last crumb and mode 1 the others; any other value clears the arrow because
    // drawable stays null.
    switch (mode)
    {
    case 0:
      drawable = ThemeManager.getInstance().getResourceProvider().getDrawable("navigation_arrow2.png");
      break;
    case 1:
      drawable = ThemeManager.getInstance().getResourceProvider().getDrawable("navigation_arrow.png");
    }
    

    this.arrowView.setImageDrawable(drawable);
  }

  public final void setPath(String path)
  {
    // The full path is kept for getPath, even though only the last segment is shown.
    this.path = path;
    String labelText = path;
    

    // show only the last path segment
    int index = labelText.lastIndexOf("/");
    // e.g. "/R/a/b" shows "b"; a path that ends in "/" or has no "/" at all is shown whole.
    if ((index >= 0) && (index + 1 < labelText.length())) {
      labelText = labelText.substring(index + 1);
    }
    
    this.label.setText(labelText);
  }

  public final String getPath()
  {
    return this.path;
  }

  public final void setClickListener(View.OnClickListener listener)
  {
    this.label.setOnClickListener(listener);
  }
}
