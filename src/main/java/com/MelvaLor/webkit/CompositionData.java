package com.MelvaLor.webkit;

/**
 * The composing text and its range for messages 610 to 613; mode carries the text generation the range belongs to.
 */
final class CompositionData {
    String text;
    int start;
    int end;
    int mode;
}
