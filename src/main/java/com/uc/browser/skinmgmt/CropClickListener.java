/*
 * Forwards a click on the view it is attached to to the crop screen's onSaveClicked.
 */
package com.uc.browser.skinmgmt;

import android.view.View;

final class CropClickListener
  implements View.OnClickListener
{
  final CropImage image;

  CropClickListener(CropImage cropImage)
  {
    this.image = cropImage;
  }

  @Override
  public final void onClick(View view)
  {
    this.image.onSaveClicked();
  }
}
