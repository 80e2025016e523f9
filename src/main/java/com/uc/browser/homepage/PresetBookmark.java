/*
 * One preset bookmark: a display title and a URL, both filled from the preset asset file.
 */
package com.uc.browser.homepage;

public final class PresetBookmark {
    public String title;
    public String url;
}
