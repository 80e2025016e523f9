package com.MelvaLor.webkit;

/** Takes over editing of a page's text field: told when editing starts (with its text) and ends. */
public interface TextEditCallback {
    void onEditStart(String content);

    void onEditEnd();
}
