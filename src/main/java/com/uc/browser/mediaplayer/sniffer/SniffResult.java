/*
 * Value holder for one sniff outcome kept in the controller's ring buffer. Equality and hashing
 * depend only on the URL, so two results for the same page count as one entry whatever their
 * resource lists.
 */
package com.uc.browser.mediaplayer.sniffer;

import com.uc.util.StringUtils;

import java.util.List;

final class SniffResult {

  public String url;
  public List resources;
  public String title;
  final SniffController owner;

  public SniffResult(SniffController outer, String url, List rs, String t) {
    owner = outer;

    this.url = url;
    resources = rs;
    title = t;
  }

  @Override
  public final int hashCode() {
    // A null or empty URL hashes to 0.
    return StringUtils.isEmpty(url) ? 0 : url.hashCode();
  }

  @Override
  public final boolean equals(Object res) {
    if (res != null && res instanceof SniffResult) {
      return hashCode() == res.hashCode();
    }
    return false;
  }
}
