/*
 * Controller data for a novel list view: label, mode, read offset, loading state, filter, read
 * source and pre-read title.
 */
package com.MelvaLor.novel.controller;

public interface NovelListView extends ControllerData {
    String getLabel();

    int getMode();

    int getReadOffset();

    int hideLoading();

    void setFilter(LoadResult result);

    void setSource(ReadState readState);

    void setPreReadTitle(String title);

    ReadState getDataSource();
}
