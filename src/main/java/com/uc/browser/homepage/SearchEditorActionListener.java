/*
 * Editor action handler for the home page's hidden search field. It consumes the action only when
 * the action id is 0 and the text is empty or only whitespace; otherwise default handling runs.
 */
package com.uc.browser.homepage;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final HomePageView owner;

  SearchEditorActionListener(HomePageView paramHomePageView)
  {
    this.owner = paramHomePageView;
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    CharSequence localCharSequence = paramTextView.getText();
    return (paramInt == 0) && (localCharSequence != null) && (localCharSequence.toString().trim().length() == 0);
  }
}
