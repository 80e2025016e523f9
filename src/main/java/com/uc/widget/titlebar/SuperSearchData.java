package com.uc.widget.titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page search model's (47) answer: the search categories (SearchCategoryData, each with
 * its engines), the name of the default category and the search history texts, newest first.
 */
public class SuperSearchData {
    public List mSearchCategoryList = new ArrayList();
    public String mDefaultSearchCategoryName = "";
    public List mSearchHistoryList = new ArrayList();

    /**
     * A category's tag is its type number as text; the type goes into the "0*0*0" marker of a
     * search url. A tag that is no number throws, and the caller keeps the marker.
     */
    public static int searchTag2CategoryType(String searchTag) {
        return Integer.parseInt(searchTag.trim());
    }
}
