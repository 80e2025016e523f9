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

/**
 * Three radio options plus a bottom button, wrapped around RadioListDialog. Selections are
 * reported through OrientationListener.
 */
public final class OrientationDialog
{
  /**
   * Ids come from Utilities.nextId() per instance. OrientationClickListener compares clicked ids
   * against these fields.
   */
  private int titleId = Utilities.nextId();
  int firstOptionId = Utilities.nextId();
  int secondOptionId = Utilities.nextId();
  int thirdOptionId = Utilities.nextId();
  private Context context = null;
  private RadioListDialog dialog = null;
  private OrientationListener listener = null;
  
  public OrientationDialog(Context paramContext)
  {
    this.context = paramContext;
    ThemeManager.getInstance().getResourceProvider();
    String str1 = ResourceProvider.getString(277);
    this.dialog = RadioListDialog.create(this.context, TitleStyle.Select, str1);
    int k = (int)this.context.getResources().getDimension(R.dimen.oritentation_dialog_title_bottom_margin);
    this.dialog.getWrapper().setTitleBottomMargin(k);
    ThemeManager.getInstance().getResourceProvider();
    String str2 = ResourceProvider.getString(278);
    ThemeManager.getInstance().getResourceProvider();
    String str3 = ResourceProvider.getString(279);
    ThemeManager.getInstance().getResourceProvider();
    String str4 = ResourceProvider.getString(280);
    // The button order fixes the selection codes: first is -1, second 0, third 1.
    // OrientationClickListener and setListener use the same mapping.
    this.dialog.addRadioGroup(this.titleId).addRadioButton(str2, this.firstOptionId);
    this.dialog.addRadioButton(str3, this.secondOptionId);
    this.dialog.addRadioButton(str4, this.thirdOptionId);
    // Margins are set on the wrapper's buttonParams object itself, not on a copy. The same object
    // is then passed to the bottom button below.
    LinearLayout.LayoutParams localLayoutParams1 = this.dialog.getWrapper().buttonParams;
    localLayoutParams1.topMargin = ((int)this.context.getResources().getDimension(R.dimen.dialog_orientation_dialog_button_top_margin));
    LinearLayout.LayoutParams localLayoutParams2 = localLayoutParams1;
    localLayoutParams2.bottomMargin = ((int)this.context.getResources().getDimension(R.dimen.dialog_button_top_margin));
    LinearLayout.LayoutParams localLayoutParams3 = this.dialog.getWrapper().buttonRowParams;
    CustomDialog localCustomDialog = this.dialog.getWrapper().addRowWithParams(1, localLayoutParams3);
    ThemeManager.getInstance().getResourceProvider();
    String str5 = ResourceProvider.getString(261);
    // The bottom button uses noButtonId, which the click listener treats as dismiss without a
    // choice.
    localCustomDialog.addTextButtonWithParams(str5, CustomDialog.noButtonId, localLayoutParams2);
  }
  
  /**
   * Ignored when the listener is null. The listener's current selection pre-checks the matching
   * button. Values other than -1, 0 or 1 leave nothing checked.
   */
  public final void setListener(OrientationListener paramOrientationListener)
  {
    if ((this.dialog != null) && (paramOrientationListener != null))
    {
      this.listener = paramOrientationListener;
      RadioListDialog localRadioListDialog = this.dialog;
      OrientationClickListener localOrientationClickListener = new OrientationClickListener(this, paramOrientationListener);
      localRadioListDialog.setButtonListener(localOrientationClickListener);
      switch (this.listener.getSelection())
      {
      default: 
        return;
      case -1: 
        // For -1 the first button also has its button drawable cleared.
        RadioButton localRadioButton1 = (RadioButton) this.dialog.getWrapper().findViewById(this.firstOptionId);
        localRadioButton1.setChecked(true);
        localRadioButton1.setButtonDrawable(null);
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
  
  /**
   * Does nothing if the dialog was never created.
   */
  public final void show()
  {
    if (this.dialog != null) {
      this.dialog.show();
    }
  }
}
