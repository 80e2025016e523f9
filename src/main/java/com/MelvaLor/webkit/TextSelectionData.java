package com.MelvaLor.webkit;

/** The text selection the core reports for a field: its node, range and selection handle. */
final class TextSelectionData {
    int nodePointer;
    int selectionStart;
    int selectionEnd;
    int selectionHandle;

    TextSelectionData(int nodePointer, int start, int end, int handle) {
        this.nodePointer = nodePointer;
        this.selectionStart = start;
        this.selectionEnd = end;
        this.selectionHandle = handle;
    }
}
