package com.MelvaLor.webkit;

/**
 * The rectangle to highlight in the page, for message 532.
 */
final class HighlightRequest {
    int left;
    int top;
    int right;
    int bottom;
}
