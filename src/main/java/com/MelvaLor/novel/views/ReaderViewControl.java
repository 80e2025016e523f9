/*
 * Contract for a reader view: page turning and refresh, night mode and brightness, font size and
 * background colour, showing and hiding controls and settings, cache and layout resets, scrolling,
 * saving and restoring progress, plus pause, resume and page-loaded hooks.
 */
package com.MelvaLor.novel.views;

public interface ReaderViewControl {
    public boolean isPageTurning();
    
    public boolean isNightMode();

    void previousPage();

    void nextPage();

    void refreshPage();

    public void onPause();
    
    public void onResume();
    
    public void onPageLoaded();
    
    public void clearCache();
    
    public void scrollToBottom();

    public void scrollToTop();

    public void updateLayout();

    public void setReaderBackground(int color);
    
    public void setFontSize(int fontSize);

    public void showSettings();

    public void hideControls();

    public void showControls();

    public void onSettingsHidden();

    public void enableNightMode();

    public void disableNightMode();

    public void increaseBrightness();

    public void decreaseBrightness();

    public void resetLayout();

    public void saveProgress();
    
    public void restoreProgress();
}
