package com.MelvaLor.webkit;

/**
 * A rect the core asks the view to bring into sight (view message 113), with the content size and
 * where the rect sits, as fractions, in the document and in the view.
 */
final class ShowRectData {
    int left;
    int top;
    int width;
    int height;
    int contentWidth;
    int contentHeight;
    float xPercentInDoc;
    float xPercentInView;
    float yPercentInDoc;
    float yPercentInView;
}
