/*
 * Where a search query came from: typed input, history or a suggestion.
 */
package com.uc.browser.homepage;

enum SearchSource {
    FROM_USER_INPUT,
    FROM_HISTROY,
    FROM_SUGGESTION
}
