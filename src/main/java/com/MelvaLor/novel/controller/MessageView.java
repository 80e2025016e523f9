/*
 * Controller data that can show a text hint.
 */
package com.MelvaLor.novel.controller;

public interface MessageView extends ControllerData {
    void showHint(String str);
}
