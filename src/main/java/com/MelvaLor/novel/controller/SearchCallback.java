/*
 * Controller data that gives the typed word and receives result lists tagged by a type code.
 */
package com.MelvaLor.novel.controller;

import java.util.List;

public interface SearchCallback extends ControllerData {
    String getWord();

    void onResults(int type, String word, String[] words, List list);
}
