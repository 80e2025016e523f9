/*
 * Contract shared by ChapterLoader and OnlineReader for a reading page. Each load call takes a
 * ReaderListener, which the shown implementations keep for later callbacks, and returns a
 * LoadResult at once.
 */
package com.MelvaLor.novel.loader;

import com.MelvaLor.novel.controller.LoadResult;
import com.MelvaLor.novel.controller.ReadState;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;

/**
 * 小说加载控制接口
 */
public interface ReadController {
    /**
     * 绑定正在阅读的对象
     */
    boolean attach(ReadState readState);
    /**
     * 重新绑定阅读对象
     */
    void bind(ReadState readState);
    /**
     * 读取当前章节的内容
     * 
     * @return 当前内容结果
     */
    LoadResult loadCurrent(ReaderListener listener);
    
    /**
     * 加载下一章的内容
     * 
     * @return 本轮加载结果
     */
    LoadResult loadNext(ReaderListener listener);
    
    /**
     * 加载上一章的内容
     * 
     * @return 本轮加载结果
     */
    LoadResult loadPrevious(ReaderListener listener);
    /**
     * 加载目录结构
     */
    NovelBook getChapterList(boolean loadNow, ReaderListener listener);
    /**
     * 根据完整的章节信息加载指定的页面
     * @param chapter 章节信息
     * @param listener 加载回调
     */
    LoadResult loadWithChapter(ChapterInfo chapter, ReaderListener listener);
    /**
     * Sets the current chapter to the catalog entry at newIndex without loading its text; both
     * shown implementations return null when there is no such entry.
     */
    ReadState jumpTo(int newIndex);
    /**
     * 检查是否正在执行加载命令
     */
    boolean isLoading();
    /**
     * 获取章节数量
     */
    int getChapterCount();
    /**
     * 获取当前正在阅读的章节序号
     */
    int getPageIndex();
    
    /**
     * 设置偏移量
     */
    void setOffset(int offset);
    
    /**
     * 保存当前的阅读进度
     */
    void saveProgress();
    /**
     * 获取当前阅读状态
     */
    ReadState getInfo();
}
