/*
 * Load states of a thumbnail view; ordinal 0, UN_DEFIND, means no transition.
 */
package com.uc.browser.filemanager.app.view;

enum LoadState {
    UN_DEFIND, UN_INIT, LOADING, LOADED_FAIL, IMAGE_DISPLAYING
}
