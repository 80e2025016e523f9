/*
 * Controller data that supplies a keyword string.
 */
package com.MelvaLor.novel.controller;

public interface KeywordProvider extends ControllerData {
    String getKeyword();
}
