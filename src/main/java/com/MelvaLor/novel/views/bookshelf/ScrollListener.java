/*
 * Empty marker type that ObservableScrollView accepts as its scroll listener.
 */
package com.MelvaLor.novel.views.bookshelf;

public interface ScrollListener {

}
