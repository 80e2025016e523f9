/*
 * Plain record of one load outcome. reportLoadResult times only loads with status 0, and
 * onStateChanged reports lost availability with status 100.
 */
package com.MelvaLor.novel.controller;

import java.util.List;

public final class LoadResult {

    public List items;

    public String message;

    public int offset;

    public int size;

    public int status;

    public String title;
    
    public int total;

    public String chapterName;

    public int index;

    public LoadResult() {
        this.status = 0;
    }

    public LoadResult(int status) {
        this.status = 0;
        this.status = status;
    }
}
