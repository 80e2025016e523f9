package com.MelvaLor.novel.loader;

import com.MelvaLor.novel.controller.LoadResult;
import com.MelvaLor.novel.controller.ReadState;
import com.MelvaLor.novel.store.model.NovelBook;

/**
 * 小说阅读控制器监听器
 */
public interface ReaderListener {
    /** 章节内容加载 */
    void onPageLoaded(LoadResult result);
    /** 章节基本信息加载 */
    void onInfoLoaded(ReadState state);
    /** 本书的目录结构加载完毕 */
    void onBookLoaded(NovelBook novelBook);
    /** 下载状态改变 */
    void onStatus(String savePath, String status);
}
