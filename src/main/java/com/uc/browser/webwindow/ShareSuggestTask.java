/*
 * Runnable that shows the share-suggestion read-mode tip through the owner's window manager; the
 * page-finish callback schedules it after a delay.
 */
package com.uc.browser.webwindow;

final class ShareSuggestTask implements Runnable
{
  final WebWindowCallbacks owner;

  ShareSuggestTask(WebWindowCallbacks object)
  {
    this.owner = object;
  }

  @Override
  public final void run()
  {
    this.owner.windowManager.getReadModeGuide().showTip(PromptType.SUGGEST_SHARE_IN_FACEBOOK);
  }
}
