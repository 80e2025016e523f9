/*
 * Runs one reader request off the main thread and hands its result back to the owning
 * NovelDownloadManager on the main thread. Only request type 260 does any work. It builds a query
 * from the book name and author, posts it to the address held under the "book_download" parameter,
 * and parses the reply into catalog update info. Every other type yields null. resultCode is never
 * changed from 0, so the owner always receives 0 with the result.
 */
package com.MelvaLor.novel.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.MelvaLor.novel.callback.ReaderRequest;
import com.MelvaLor.novel.catalog.CatalogJson;
import com.MelvaLor.novel.catalog.NovelNetwork;
import com.MelvaLor.novel.catalog.NovelNetworkException;
import com.uc.browser.UcParamManager;

final class LoadContentTask extends AsyncTask {
    private ReaderRequest request;
    private int resultCode;
    final NovelDownloadManager owner;

    public LoadContentTask(NovelDownloadManager controller, ReaderRequest request) {
        super();
        resultCode = 0;
        owner = controller;
        this.request = request;
    }

    @Override
    protected Object doInBackground(Object... args) {
        if (request == null)
            return null;
        // Unknown types produce null, and onPostExecute still reports that null to the owner.
        switch (request.type) {
            default:
                return null;

            case 260:
                String novelName = request.bookName;
                String novelAuthor = request.author;

                // Stays null when the name or author is empty, the built query is empty, the reply
                // is empty, or NovelNetworkException is thrown. Null is then passed on as the
                // result.
                com.MelvaLor.novel.store.model.CatalogUpdateInfo task = null;
                try {
                    if (!TextUtils.isEmpty(novelName)
                            && !TextUtils.isEmpty(novelAuthor)) {
                        String params = CatalogJson.buildQueryJson(novelName,
                                novelAuthor);
                        if (!TextUtils.isEmpty(params)) {
                            String result = NovelNetwork.postRequest(
                                    UcParamManager
                                            .getParam("book_download"),
                                    params);
                            if (!TextUtils.isEmpty(result)) {
                                task = CatalogJson.parseNovelInfo(result);
                            }
                        }
                    }

                } catch (NovelNetworkException e) {
                }

                return task;
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Runs on the main thread after doInBackground and completes the request through the
        // manager's notifyResult, with index 0 and the parsed info or null.
        owner.notifyResult(request, resultCode, obj);
        super.onPostExecute(obj);
    }
}
