/*
 * Share dialog callback for CommentsHandler. Showing, dismissing or resetting the dialog each
 * re-show the comment popup and call removeShareCallback, which posts message 1426 with this
 * callback.
 */
package com.uc.browser.comments;

import com.uc.browser.share.ShareDialogCallback;

final class ShareCallbackAdapter
  implements ShareDialogCallback
{
  final CommentsHandler owner;

  ShareCallbackAdapter(CommentsHandler handler)
  {
    this.owner = handler;
  }

  @Override
  public final void onShow()
  {
    this.owner.mView.showIfHidden();
    CommentsHandler.removeShareCallback(this.owner);
  }

  @Override
  public final void onDismiss()
  {
    this.owner.mView.showIfHidden();
    CommentsHandler.removeShareCallback(this.owner);
  }

  @Override
  public final void onReset()
  {
    this.owner.mView.showIfHidden();
    CommentsHandler.removeShareCallback(this.owner);
  }
}
