/*
 * Lazily builds and caches one object per integer code for page views, controllers and background
 * tasks, so repeated requests for a code return the same instance. Constructor arguments (context,
 * dispatcher, appWindow) are used only on the first request for a code, and later calls ignore
 * them. Views get push and pop animations on every request, with the catalog code 260 using its
 * own set. releaseReaderWindow drops the reader window so the next request rebuilds it.
 */
package com.MelvaLor.novel.controller;

import android.content.Context;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.download.NovelDownloadManager;
import com.MelvaLor.novel.callback.NovelLoader;
import com.MelvaLor.novel.callback.NovelTaskBase;
import com.MelvaLor.novel.callback.UpdateManager;
import com.MelvaLor.novel.views.BaseNovelView;
import com.MelvaLor.novel.views.CatalogView;
import com.MelvaLor.novel.views.NovelReaderPage;
import com.MelvaLor.novel.views.NovelSearchPanel;
import com.MelvaLor.novel.views.NovelSourceView;
import com.MelvaLor.novel.views.NovelWebPanel;
import com.MelvaLor.novel.views.NovelWebWindow;
import com.MelvaLor.novel.views.bookshelf.BookshelfWindow;

/**
 * 页面、控制器工厂
 */
public final class WindowFactory {

    // 单例工厂
    private static WindowFactory polo;

    private WindowFactory() {
    }

    /**
     * The factory, and through it every cached view, controller and task, is reached from the
     * static field polo.
     */
    public static WindowFactory getInstance() {
        if (polo == null) {
            polo = new WindowFactory();
        }
        return polo;
    }

    // 页面
    private BookshelfWindow pageWindow;
    /**
     * Each view field is null until getWindow first receives its code, then holds that instance.
     */
    private NovelWebWindow readerWindow;
    private NovelSearchPanel settingsWindow;
    private NovelReaderPage searchWindow;
    private CatalogView catalogWindow;
    private NovelSourceView bookshelfWindow;
    private NovelWebPanel detailWindow;

    /**
     * 获取视图
     */
    public BaseNovelView getWindow(Context context, int type, NovelPageHost dispatcher) {
        // Codes 256 to 262 each map to one view; any other code returns null and sets no
        // animation.
        BaseNovelView window = null;
        switch (type) {
            case 256:
                if (pageWindow == null) {
                    pageWindow = new BookshelfWindow(context, dispatcher);
                }
                window = pageWindow;
                break;
            case 257:
                if (readerWindow == null) {
                    readerWindow = new NovelWebWindow(context, dispatcher);
                }
                window = readerWindow;
                break;
            case 258:
                if (settingsWindow == null) {
                    settingsWindow = new NovelSearchPanel(context, dispatcher);
                }
                window = settingsWindow;
                break;
            case 259:
                if (searchWindow == null) {
                    // initViews() runs once, right after construction; cached returns skip it.
                    searchWindow = new NovelReaderPage(context, dispatcher);
                    searchWindow.initViews();
                }
                window = searchWindow;
                break;
            case 260:
                if (catalogWindow == null) {
                    catalogWindow = new CatalogView(context, dispatcher);
                }
                window = catalogWindow;
                break;
            case 261:
                if (bookshelfWindow == null) {
                    bookshelfWindow = new NovelSourceView(context, dispatcher);
                }
                window = bookshelfWindow;
                break;
            case 262:
                if (detailWindow == null) {
                    detailWindow = new NovelWebPanel(context, dispatcher);
                }
                window = detailWindow;
                break;
            default:
                break;
        }
        if (window != null) {
            // Animations are set again on every call, even for cached views, so code 260 always
            // ends up with the catalog set and every other code with the default set.
            if (type == 260) {
                window.setEnterAnimation(R.anim.novel_window_catalog_push);
                window.setExitAnimation(R.anim.novel_window_catalog_pop);
                window.setWindowAnimStyle(R.style.WindowAnim_novel_catalog);
            } else {
                window.setEnterAnimation(R.anim.novel_window_push);
                window.setExitAnimation(R.anim.novel_window_pop);
                window.setWindowAnimStyle(R.style.WindowAnim_novel);
            }
        }
        return window;
    }

    /**
     * 释放对象
     */
    public void releaseReaderWindow() {
        // Only the code 257 cache is cleared, so the next request builds that window with the
        // caller's context while the other views stay cached.
        readerWindow = null;
    }

    private BookshelfController mainController;
    private NovelPresenter novelController;
    private ReaderPresenter chapterController;

    private SearchController listController;

    /**
     * 获取控制器
     */
    public BaseNovelController getController(int mode, ControllerListener appWindow) {
        // Modes 1, 2, 3 and 5 are served; any other mode, including 4, returns null. Each
        // controller is built with the appWindow passed on the first request for its mode.
        BaseNovelController controller = null;
        switch (mode) {
            case 1:
                if (mainController == null) {
                    mainController = new BookshelfController(appWindow);
                }
                controller = mainController;
                break;
            case 2:
                if (listController == null) {
                    listController = new SearchController(appWindow);
                }
                controller = listController;
                break;
            case 3:
                if (novelController == null) {
                    novelController = new NovelPresenter(appWindow);
                }
                controller = novelController;
                break;
            case 5:
                if (chapterController == null) {
                    chapterController = new ReaderPresenter(appWindow);
                }
                controller = chapterController;
                break;
            default:
                break;
        }
        return controller;
    }

    /**
     * 后台任务
     */
    private NovelLoader downloadTask;
    private UpdateManager cacheTask;
    private NovelDownloadManager downloadScheduler;

    /**
     * 获取任务
     */
    public NovelTaskBase getTask(int type, ResponseHandler dispatcher) {
        // Codes 4096, 4097 and 4098 each map to one task built with the dispatcher from the first
        // request; any other code returns null.
        NovelTaskBase task = null;
        switch (type) {
            case 4096:
                if (downloadTask == null) {
                    downloadTask = new NovelLoader(dispatcher);
                }
                task = downloadTask;
                break;
            case 4097:
                if (downloadScheduler == null) {
                    downloadScheduler = new NovelDownloadManager(dispatcher);
                }
                task = downloadScheduler;
                break;
            case 4098:
                if (cacheTask == null) {
                    cacheTask = new UpdateManager(dispatcher);
                }
                task = cacheTask;
                break;
            default:
                break;
        }
        return task;
    }
}
