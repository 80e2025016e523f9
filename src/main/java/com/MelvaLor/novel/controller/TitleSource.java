/*
 * Wraps a title string and its NovelController owner as a KeywordProvider whose getKeyword returns
 * the title unchanged.
 */
package com.MelvaLor.novel.controller;

final class TitleSource implements KeywordProvider {

    final NovelController owner;
    final String title;

    TitleSource(NovelController controller, String title) {
        owner = controller;
        this.title = title;
    }

    @Override
    public final String getKeyword() {
        return title;
    }
}
