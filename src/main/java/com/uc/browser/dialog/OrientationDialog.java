/*
 * Builds a radio-list dialog with three options and a button that carries noButtonId, then
 * preselects the option matching the listener's current selection. setListener installs
 * OrientationClickListener; without that call, clicks are not reported and no option is
 * preselected. show only displays the dialog.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.RadioListDialog;
import com.uc.widget.dialog.TitleStyle;

public final class OrientationDialog
{
  /**
   * Used as the id of the radio group that holds the three options.
   */
  private int titleId = Utilities.nextId();
  int firstOptionId = Utilities.nextId();
  int secondOptionId = Utilities.nextId();
  int thirdOptionId = Utilities.nextId();
  private Context context = null;
  private RadioListDialog dialog = null;
  private OrientationListener listener = null;
  
  public OrientationDialog(Context context)
  {
    this.context = context;
    ThemeManager.getInstance().getResourceProvider();
    this.dialog = RadioListDialog.create(this.context, TitleStyle.Select, ResourceProvider.getString(277));
    // getDimension returns a float in pixels, truncated here to int.
    this.dialog.getWrapper().setTitleBottomMargin((int)this.context.getResources().getDimension(R.dimen.oritentation_dialog_title_bottom_margin));
    ThemeManager.getInstance().getResourceProvider();
    String firstOption = ResourceProvider.getString(278);
    ThemeManager.getInstance().getResourceProvider();
    String secondOption = ResourceProvider.getString(279);
    ThemeManager.getInstance().getResourceProvider();
    String thirdOption = ResourceProvider.getString(280);
    // The radio group is created first, so the three buttons are added to it in order.
    this.dialog.addRadioGroup(this.titleId).addRadioButton(firstOption, this.firstOptionId);
    this.dialog.addRadioButton(secondOption, this.secondOptionId);
    this.dialog.addRadioButton(thirdOption, this.thirdOptionId);
    // The wrapper's shared params object is changed in place, so these margins apply to the button
    // added below.
    LinearLayout.LayoutParams buttonParams = this.dialog.getWrapper().buttonParams;
    buttonParams.topMargin = ((int)this.context.getResources().getDimension(R.dimen.dialog_orientation_dialog_button_top_margin));
    buttonParams.bottomMargin = ((int)this.context.getResources().getDimension(R.dimen.dialog_button_top_margin));
    CustomDialog buttonRow = this.dialog.getWrapper().addRowWithParams(1, this.dialog.getWrapper().buttonRowParams);
    ThemeManager.getInstance().getResourceProvider();
    // This button uses noButtonId, so OrientationClickListener dismisses the dialog without
    // reporting a selection.
    buttonRow.addTextButtonWithParams(ResourceProvider.getString(261), CustomDialog.noButtonId, buttonParams);
  }
  
  public final void setListener(OrientationListener orientationListener)
  {
    // If the dialog or the listener is null, nothing is changed.
    if ((this.dialog != null) && (orientationListener != null))
    {
      this.listener = orientationListener;
      this.dialog.setButtonListener(new OrientationClickListener(this, orientationListener));
      // A selection outside -1 to 1 leaves the radio buttons as they are.
      switch (this.listener.getSelection())
      {
      default: 
        return;
      case -1: 
        RadioButton firstButton = (RadioButton) this.dialog.getWrapper().findViewById(this.firstOptionId);
        firstButton.setChecked(true);
        firstButton.setButtonDrawable(null);
        return;
      case 0: 
        ((RadioButton) this.dialog.getWrapper().findViewById(this.secondOptionId)).setChecked(true);
        return;
      case 1: 
        ((RadioButton) this.dialog.getWrapper().findViewById(this.thirdOptionId)).setChecked(true);
        return;
      }
    }
  }
  
  public final void show()
  {
    if (this.dialog != null) {
      this.dialog.show();
    }
  }
}
