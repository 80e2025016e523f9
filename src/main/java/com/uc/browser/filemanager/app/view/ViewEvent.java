/*
 * Inputs to the thumbnail state table: eight bind events that combine scrolling, same or different
 * folder, and cache hit, plus error and success.
 */
package com.uc.browser.filemanager.app.view;

enum ViewEvent {
    getView_scrolling_fileNameSame_withBitmapCache, getView_scrollIdel_fileNameSame_withBitmapCache,
    getView_scrolling_fileNameDiff_withBitmapCache,
    getView_scrollIdel_fileNameDiff_withBitmapCache,
    getView_scrolling_fileNameSame_withoutbitmapCache,
    getView_scrollIdel_fileNameSame_withoutbitmapCache,
    getView_scrolling_fileNameDiff_withoutbitmapCache,
    getView_scrollIdel_fileNameDiff_withoutBitmapCache, errorHappen,
    loadSuccess
}
