/*
 * Holds one video's metadata and an ordered list of URLs that a cursor walks through. addUrl
 * appends a URL. next advances the cursor and returns the URL there, and hasNext reports whether
 * next would return a URL. current reads the URL at the cursor, which is the first URL before any
 * call to next.
 */
package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

import java.util.ArrayList;
import java.util.List;

public final class PlayList {
   private String title;
   private boolean completed;
   private int pageIndex;
   private int episodeIndex;
   private String url;
   private int position;
   private int duration;
   private int videoId;
   private int dramaId;
   private EpisodeDescribeID episodeDescribeId;
   /**
    * -1 means next has not been called yet; the first next moves it to 0 and returns the first
    * URL.
    */
   private int cursor = -1;
   private List urls = new ArrayList();
   public boolean needsRefresh = false;

   public final boolean isCompleted() {
      return this.completed;
   }

   public final void markCompleted() {
      this.completed = true;
   }

   public final int getPageIndex() {
      return this.pageIndex;
   }

   public final void setPageIndex(int pageIndex) {
      this.pageIndex = pageIndex;
   }

   public final String getTitle() {
      return this.title;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final String getUrl() {
      return this.url;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final int getPosition() {
      return this.position;
   }

   public final void setPosition(int position) {
      this.position = position;
   }

   public final int getDuration() {
      return this.duration;
   }

   public final void setDuration(int duration) {
      this.duration = duration;
   }

   public final void setVideoId(int videoId) {
      this.videoId = videoId;
   }

   public final void setDramaId(int dramaId) {
      this.dramaId = dramaId;
   }

   public final boolean hasNext() {
      // Example with two URLs: cursor -1 and cursor 0 give true, and cursor 1 gives false because
      // 1 < 1 fails.
      return this.urls != null && this.cursor < this.urls.size() - 1;
   }

   public final String next() {
      if (this.hasNext()) {
         ++this.cursor;
         return (String)this.urls.get(this.cursor);
      } else {
         // Past the end the cursor does not move, so every further call returns null.
         return null;
      }
   }

   public final void addUrl(String url) {
      this.urls.add(url);
   }

   public final String current() {
      // Cursor -1 (before any next) and cursor 0 both map to index 0; an empty list yields null
      // instead of throwing.
      int index = this.cursor > 0 ? this.cursor : 0;
      return index < this.urls.size() ? (String)this.urls.get(index) : null;
   }

   public final boolean isSingle() {
      // True only for exactly one URL; an empty list and longer lists both give false.
      return 1 == this.urls.size();
   }

   public final int getEpisodeIndex() {
      return this.episodeIndex;
   }

   public final void setEpisodeIndex(int episodeIndex) {
      this.episodeIndex = episodeIndex;
   }

   public final List getUrls() {
      // Returns the internal list itself, so changes the caller makes affect hasNext, next and
      // current.
      return this.urls;
   }

   public final EpisodeDescribeID getEpisodeDescribeId() {
      return this.episodeDescribeId;
   }

   public final void setEpisodeDescribeId(EpisodeDescribeID episodeDescribeId) {
      this.episodeDescribeId = episodeDescribeId;
   }
}
