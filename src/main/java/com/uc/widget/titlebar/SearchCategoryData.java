package com.uc.widget.titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * One search category of SuperSearchData: its name, tag, default engine and engines
 * (SearchEngineData).
 */
public class SearchCategoryData {
    public String mName;
    public String mSearchTag;
    public String mDefaultSearchEngineName;
    public List mSearchEngineList = new ArrayList();
}
