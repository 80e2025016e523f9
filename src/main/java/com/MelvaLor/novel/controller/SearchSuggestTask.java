/*
 * Suggestion request used for debouncing: when run, it sends a type 5 ReaderRequest carrying the
 * controller's current searchWord as message type 4096, with the controller as callback.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.callback.ReaderRequest;

final class SearchSuggestTask implements Runnable {
    final SearchController controller;

    SearchSuggestTask(SearchController searchController) {
        this.controller = searchController;
    }

    @Override
    public final void run() {
        ReaderRequest request = new ReaderRequest(5);
        request.payload = this.controller.searchWord;
        this.controller.postMessageWithData(4096, request, this.controller);
    }
}
