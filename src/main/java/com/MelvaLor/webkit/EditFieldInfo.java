package com.MelvaLor.webkit;

/**
 * The selection the core reports for an edit field or the page: its type (0 none, 1 caret, 2
 * range), the native selection handle, the field's node, the range, and the selection mode the
 * core was in (2 while a word or a field caret is being selected).
 */
final class EditFieldInfo {
    int selectionType;
    int selectionHandle;
    int nodePointer;
    int selectionStart;
    int selectionEnd;
    int mode;

    EditFieldInfo(int selectionType, int selectionHandle, int nodePointer, int start, int end) {
        this.selectionType = selectionType;
        this.selectionHandle = selectionHandle;
        this.nodePointer = nodePointer;
        this.selectionStart = start;
        this.selectionEnd = end;
    }
}
