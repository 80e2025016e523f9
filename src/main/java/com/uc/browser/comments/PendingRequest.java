/*
 * Holds one tracked comment lookup: its title, url, creation time, result once completed, and the
 * set of entry ids that asked during it.
 */
package com.uc.browser.comments;

import java.util.HashSet;
import java.util.Set;

final class PendingRequest
{
  public String title;
  public String url;
  public boolean completed;
  public int resultCode;
  public int resultUrl;
  public long createdTime;
  final CommentsHandler owner;
  Set pendingIds;

  PendingRequest(CommentsHandler handler)
  {
    this.owner = handler;
    this.pendingIds = new HashSet();
  }
}
