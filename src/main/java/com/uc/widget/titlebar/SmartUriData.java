package com.uc.widget.titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart URI model's (6) answer to typed text: the matching addresses, best first.
 */
public class SmartUriData {
    private final List mUrlList = new ArrayList();

    public final List getUrlList() {
        return mUrlList;
    }
}
